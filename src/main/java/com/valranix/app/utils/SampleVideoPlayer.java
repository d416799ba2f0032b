/*
 * A VideoView that, once setVideoSize has been called, measures itself to a 300:200 aspect ratio
 * and reports the end of playback to listeners registered through addVideoCompletedListener. init
 * installs the base class's completion and error listeners. The public setOnCompletionListener
 * throws, so no other code can replace that completion handler. When playback completes, the
 * MediaPlayer is reset and attached back to this view's surface before the listeners run.
 */
package com.valranix.app.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

public class SampleVideoPlayer extends VideoView {

    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Listeners run in the order they were added; a listener added twice runs twice, and there is
     * no way to remove one.
     */
    private final List<OnVideoCompletedListener> mOnVideoCompletedListeners = new ArrayList<OnVideoCompletedListener>(1);

    public SampleVideoPlayer(Context context) {
        super(context);
        init();
    }
    public SampleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public SampleVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        MediaController mediaController = new MediaController(getContext());
        mediaController.setAnchorView(this);
        // This goes through super because this class's own setOnCompletionListener throws.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mediaPlayer) {
                // reset() puts the player back in its idle state, so a new data source is needed
                // before it can play again; setDisplay then binds it back to this view's surface
                // holder.
                mediaPlayer.reset();
                mediaPlayer.setDisplay(getHolder());
                for (OnVideoCompletedListener listener : mOnVideoCompletedListeners) {
                    listener.onVideoCompleted();
                }
            }
        });


        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Returning true reports every error as handled, so VideoView shows no error
                // dialog.
                return true;
            }
        });

    }

    @Override
    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        // completion events are delivered through addVideoCompletedListener instead
        throw new UnsupportedOperationException();
    }

    /**
     * Fixes the display size at 300x200; the arguments are ignored.
     *
     * @param width
     * @param height
     */
    public void setVideoSize(int width, int height) {
        mVideoWidth = 300;
        mVideoHeight = 200;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes stay 0 until setVideoSize runs. In that case the ratio block below is skipped
        // and the view keeps whatever getDefaultSize derives from the measure specs.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Cross-multiplying compares the two aspect ratios without division. For example, with
            // 300x200 and 900x900 of space, 300*900 is greater than 200*900, so height shrinks to
            // 900*200/300 = 600, giving 900x600.
            if ( mVideoWidth * height > mVideoHeight * width ) {
                height = width * mVideoHeight / mVideoWidth;
            } else if (mVideoWidth * height < mVideoHeight * width ) {
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void play() {
        start();
    }

    public void addVideoCompletedListener(OnVideoCompletedListener listener) {
        // Listeners are only appended, and each one is notified from the completion handler set up
        // in init.
        this.mOnVideoCompletedListeners.add(listener);
    }

    public static interface OnVideoCompletedListener {
        public void onVideoCompleted();
    }
}
