/*
 * Plays a campaign video from the "url" extra full screen, with a progress bar timed to its
 * length, then moves on. Window features and orientation are set from "orType" before the layout
 * is inflated. inIt then attaches the VideoView listeners. A missing URL, a playback error or an
 * unknown duration forwards to Campaign_Options with the "option" parcel and
 * FLAG_ACTIVITY_FORWARD_RESULT, so the caller's result comes from that screen. Buffering reports
 * pause and resume the video and the shared progressAnimator, using the view's tag as a stalled
 * flag. A full bar leads to Campaign_Options when option has actions. Otherwise it returns result
 * code 4.
 */
package com.valranix.app;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.valranix.app.model.campaign.Options;

public class campaign_Video_Player extends AppCompatActivity {
    /**
     * 0 and any unknown value mean portrait, 1 means landscape, and 2 leaves orientation unset. A
     * missing extra reads as 0.
     */
    int orType =0;
    String adUrl;
    Options option;
    /**
     * Stays false until the bar completes with no actions. Until then onBackPressed ignores the
     * back key.
     */
    boolean viewStatus = false;
    MediaPlayer mediaPlayer;
    ProgressBar ad_progress;
    /**
     * Built in onPrepared only when the duration is positive, and left null otherwise. Its end is
     * what leaves this screen on a normal run.
     */
    ValueAnimator progressAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.nxt_sch_dark));

        // Without extras, adUrl stays null, and inIt forwards at once with a null option.
        if(this.getIntent().getExtras() != null){
            option =this.getIntent().getExtras().getParcelable("option");
            orType = this.getIntent().getExtras().getInt("orType");
            adUrl = this.getIntent().getExtras().getString("url");
        }

        //Set orientation for video play
        switch (orType) {
            // Each branch calls requestWindowFeature, which Android accepts only before
            // setContentView. That is why this switch comes first.
            case 0:
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }

        setContentView(R.layout.activity_show__internal__camp);
        inIt();
    }

    private void inIt() {
       ad_progress = findViewById(R.id.ad_progress);
       final FrameLayout player_progress = findViewById(R.id.player_progress);
       final VideoView video_view = findViewById(R.id.video_view);

       if(adUrl != null){
           video_view.setVideoURI(Uri.parse(adUrl));
       }
       else {
           // With no URL there is nothing to play, so the options screen takes over and the
           // caller's result is forwarded to it.
           Intent main = new Intent(this, Campaign_Options.class);
           main.putExtra("option",option);
           main.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
           startActivity(main);
           // finish does not end inIt, so the listeners below are still attached to the view.
           finish();
       }

        // End of playback does nothing by itself. Leaving is driven by the progress animator
        // reaching 1000.
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
            }
        });


        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final MediaPlayer mediaPlayer, int i, final int i1) {
                Intent main = new Intent(campaign_Video_Player.this, Campaign_Options.class);
                main.putExtra("option",option);
                main.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(main);
                campaign_Video_Player.this.finish();
                // Returning true tells VideoView the error was handled, so it shows no error dialog
                // of its own on this finishing activity.
                return true;
            }
        });

        // Layout depends on screen height and video width. On a 1920 px tall screen with a 1920
        // wide video, configVideoview_longerSize pins all four edges. On a 1280 px screen with an
        // 854 wide video, configVideoview is called with split true and pins top and bottom.
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(final android.media.MediaPlayer player)
            {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dm.heightPixels > 1280) {
                    if(player.getVideoWidth() >= 1280)
                        configVideoview_longerSize(video_view, false);
                    else
                        configVideoview_longerSize(video_view, true);
                }
                else {
                    if(player.getVideoWidth() >= 1280)
                        configVideoview(video_view, false);
                    else
                        configVideoview(video_view, true);
                }

                // Playback starts before the buffering listener is added, so later reports below
                // 50 can still pause it.
                video_view.start();

                // Kept in a field because wait_andStart_Progress reads the duration later.
                mediaPlayer = player;
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

                        // A buffering percentage below 50 pauses playback and the bar and sets the
                        // tag to 0. At 50 or more, the video resumes only when the tag reads "0".
                        if (percent >= 50) {
                            // The animator is null only when no positive duration was known in
                            // onPrepared. Each such report posts another delayed check.
                            if (progressAnimator == null) {
                                wait_andStart_Progress(player_progress, video_view);
                            } else {
                                // The tag holds an Integer from setTag, so it is compared through
                                // toString. Only a view stalled by a low report is restarted.
                                if (video_view.getTag().toString().equalsIgnoreCase("0")) {
                                    // Setting 1 stops later reports at 50 or more from restarting
                                    // the video and the bar again.
                                    video_view.setTag(1);

                                    video_view.start();
                                    player_progress.setVisibility(View.INVISIBLE);
                                    // After a stall the bar goes on from where it was paused.
                                    if (progressAnimator.isStarted())
                                        progressAnimator.resume();
                                    else
                                        progressAnimator.start();
                                }
                            }
                        } else {
                            // Stall marker read by the branch above when buffering recovers.
                            video_view.setTag(0);
                            video_view.pause();
                            if (progressAnimator != null)
                                progressAnimator.pause();
                        }
                    }
                });

                // The animator runs for the video's duration in ms. For a 30000 ms video, the bar
                // moves about 33 units per second. A stream of unknown duration (-1) gets none, and
                // wait_andStart_Progress sends it on to Campaign_Options.
                if (mediaPlayer.getDuration() > 0)
                    setVideProgress(mediaPlayer.getDuration(), ad_progress);

                if (progressAnimator != null)
                    progressAnimator.cancel();
            }
        });

    }


    /**
     * Waits 3000 ms on the main thread's Handler. If the duration is then positive, it starts the
     * video and the bar and marks the view as running with tag 1. Otherwise it hands over to
     * Campaign_Options.
     */
    private void wait_andStart_Progress(final FrameLayout player_progress, final VideoView videoView) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mediaPlayer.getDuration() >0) {
                    videoView.setTag(1);

                    videoView.start();
                    player_progress.setVisibility(View.INVISIBLE);
                    // The bar begins 100 ms later because of the start delay set in
                    // setVideProgress.
                    progressAnimator.start();
                }
                // Without a bar every buffering report posts this check; only the first forwards.
                else if (!isFinishing()) {
                    Intent main = new Intent(campaign_Video_Player.this, Campaign_Options.class);
                    main.putExtra("option",option);
                    main.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(main);
                    finish();
                }
            }
        }, 3000);
    }

    //Aligns the video view to the parent edges depending on video width and orientation type
    private void configVideoview(VideoView videoView, boolean split){
        // The cast requires the VideoView to sit directly in a RelativeLayout. Rules are only
        // added here, never cleared.
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // split stretches the view between top and bottom only. Otherwise it fills all four edges,
        // or for orType 2 spans left to right only.
        if(split){
            para.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        }
        else {
            if(orType !=2) {
                para.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                para.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
            else {
                para.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
            }
        }
        videoView.setLayoutParams(para);
    }



    /**
     * Same rules as configVideoview for wide videos. split adds no rule here, so narrower videos
     * keep the layout's own placement.
     */
    private void configVideoview_longerSize(VideoView videoView, boolean split){
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) videoView.getLayoutParams();

        if(!split){
            if(orType !=2) {
                para.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                para.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
            else {
                para.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
            }
        }
        videoView.setLayoutParams(para);
    }





    private void setVideProgress(int duration, final ProgressBar ad_progress){
        // Counts 0 to 1000 linearly over the video's duration in ms. For a 15000 ms video the
        // value is about 500 some 7.6 s after start, counting the 100 ms delay, and pauses push
        // this later.
        progressAnimator = ValueAnimator.ofInt(0,1000);
        progressAnimator.setDuration(duration);
        progressAnimator.setStartDelay(100);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame copies the animated value straight into ad_progress.
                ad_progress.setProgress((int)animation.getAnimatedValue());

                // The final frame lands exactly on 1000, so this branch runs once, at the end.
                if((int)animation.getAnimatedValue() == 1000) {
                    // With actions to offer, the options screen is opened and the caller's result
                    // goes to it. Otherwise this screen closes itself.
                    if(option.getActions() != null && option.getActions().size() > 0) {
                        Intent main = new Intent(campaign_Video_Player.this, Campaign_Options.class);
                        main.putExtra("option", option);
                        main.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(main);
                        finish();
                    }
                    else {
                        // Must be set before the delayed onBackPressed, which does nothing while
                        // it is false.
                        viewStatus = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onBackPressed();
                            }
                        }, 500);
                    }
                }
            }

        });
    }


    @Override
    public void onBackPressed() {
        // Back is swallowed until the video counts as seen. super is never called, so the system
        // back action never runs here.
        if(viewStatus) {
            Intent resIntent = new Intent();
            resIntent.putExtra("seen", "yes");
            // Result code 4 with "seen" set to "yes" reports a completed view to the caller.
            setResult(4, resIntent);
            campaign_Video_Player.this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Holds the bar, and so the exit it leads to, while the screen is away.
        if (progressAnimator != null)
            progressAnimator.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before onPrepared has built the animator this does nothing.
        if (progressAnimator != null)
            progressAnimator.resume();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for configuration changes the activity handles itself. Both
        // orientations resume a paused bar in the same way.
        switch (newConfig.orientation){
            case Configuration.ORIENTATION_PORTRAIT:
                if (progressAnimator != null) {
                    if (progressAnimator.isPaused()) {
                        progressAnimator.resume();
                    }
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (progressAnimator != null) {
                    if (progressAnimator.isPaused()) {
                        progressAnimator.resume();
                    }
                }
                break;
        }
    }
}
