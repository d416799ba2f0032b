/*
 * Runs a demo of a side panel that opens in two steps. Its height grows from 0 to 60dp, then its
 * width grows from 50dp to 220dp while an arrow icon and two text rows fade in. A reverse chain
 * undoes these steps in the opposite order. Each step starts the next from its onAnimationEnd
 * listener, so the order of the chain lives in those callbacks. The panel's view tag holds the
 * last animated width and guards both directions against starting from the wrong state. A switch
 * separately scales two labels so the selected one is full size.
 */
package com.valranix.app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TestUi extends AppCompatActivity {

    ValueAnimator valueAnimator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ui);

        findViewById(R.id.startanim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Starts the opening chain; it runs only if the panel's tag passes the guard in
                // startSidePickEst_Animation.
                startSidePickEst_Animation(false);




            }
        });

        findViewById(R.id.reverseAnim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the closing chain, which runs only while the tag records the full width.
                reverseSidePickEst_Animation(true);
            }
        });

       final SwitchCompat switchCompat=findViewById(R.id.switch_spBal);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked makes txt_useSpins full size and shrinks txt_useBal to 0.8; unchecked
                // does the opposite, each over 300 ms.
                if(isChecked)
                {
                    findViewById(R.id.txt_useSpins).animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                    findViewById(R.id.txt_useBal).animate().scaleX(0.8f).scaleY(0.8f).setDuration(300).start();
                }

                else
                {
                    findViewById(R.id.txt_useBal).animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                    findViewById(R.id.txt_useSpins).animate().scaleX(0.8f).scaleY(0.8f).setDuration(300).start();
                }
            }
        });

        // These listeners only log and return false, so the events are not consumed and the switch
        // handles them as usual.
        switchCompat.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                Log.e("OnDrag","yes");
                return false;
            }
        });
        switchCompat.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                Log.e("OnGenericMotion","yes");
                return false;
            }
        });

        switchCompat.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                Log.e("OnHover","yes");
                return false;
            }
        });

    }

    /**
     * With false, grows the panel height from 0 to 60dp and then chains the width and arrow steps.
     * With true, plays the height back from 60dp to 0 and chains nothing more.
     */
    public void startSidePickEst_Animation(final boolean reverseVal)
    {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final LinearLayout sidePickLayout=findViewById(R.id.ll_sidePick_est);
        // dp are converted to pixels by the screen density and truncated: at density 2.0, 50dp
        // becomes 100 px and 60dp becomes 120 px.
        int collapsedWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, metrics);
        int fullHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, metrics);
        ValueAnimator valueAnimator= ValueAnimator.ofInt(0,fullHeight);
        valueAnimator.setStartDelay(200);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame writes the animated height into the panel's existing LinearLayout
                // params.
                sidePickLayout.setLayoutParams(setHeightWidth(true,sidePickLayout,(int)animation.getAnimatedValue()));
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the forward run continues. It swaps in the double arrow, starts the width
                // growth and fades the arrow in, all at the same moment.
                if(!reverseVal) {
                    ((ImageView) findViewById(R.id.arrow_img)).setImageResource(R.drawable.double_arrow);
                    reverseSidePickEst_Animation(false);
                    doubleArrowAlpha(reverseVal);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // reverse() on an animator that has not started plays from the end value back to the
        // start, here from 60dp down to 0.
        if(reverseVal)
            valueAnimator.reverse();
        else {
            Log.e("TagVal", "-->" + sidePickLayout.getTag() + "//" + collapsedWidth);
            // The forward run starts only when the tag reads the collapsed width or "0". At
            // density 2.0, a tag of 100 left by a finished close passes, a tag of 440 (still open)
            // fails, and a null tag starts nothing.
            if ((sidePickLayout.getTag() != null && sidePickLayout.getTag().toString().equalsIgnoreCase(String.valueOf(collapsedWidth)))
                    || (sidePickLayout.getTag() != null && sidePickLayout.getTag().toString().equalsIgnoreCase("0")))
                valueAnimator.start();
        }
    }

    /**
     * Fades the arrow from alpha 0 to 1 over 200 ms after a 100 ms delay. With true, it plays from
     * 1 back to 0 and keeps the current image.
     */
    public void doubleArrowAlpha(final boolean reverseVal)
    {
        final ImageView  arrowImg=findViewById(R.id.arrow_img);
        if(!reverseVal)
        arrowImg.setImageResource(R.drawable.double_arrow);
        ValueAnimator valueAnimator= ValueAnimator.ofFloat(0,1);
        valueAnimator.setStartDelay(100);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                arrowImg.setAlpha((float)animation.getAnimatedValue());

            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        if(reverseVal)
            valueAnimator.reverse();
        else
            valueAnimator.start();
    }

    /**
     * Despite the name, false widens the panel from 50dp to 220dp and true narrows it back.
     */
    public void reverseSidePickEst_Animation(final boolean reverseVal)
    {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int fullWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, metrics);
        int collapsedWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, metrics);
        final LinearLayout sidePickLayout=findViewById(R.id.ll_sidePick_est);

        ValueAnimator valueAnimator= ValueAnimator.ofInt(collapsedWidth,fullWidth);
        valueAnimator.setStartDelay(100);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The tag is stored as an Integer of the current width; the guards compare its
                // toString() with String.valueOf of the target width. At density 2.0, a finished
                // widening leaves 440.
                sidePickLayout.setTag((int)animation.getAnimatedValue());
                sidePickLayout.setLayoutParams(setHeightWidth(false,sidePickLayout,(int)animation.getAnimatedValue()));
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After narrowing, the height closes; after widening, the wager and estimated-win
                // rows fade in.
                if(reverseVal)
                    startSidePickEst_Animation(true);
                else
                estWinTextAnimation(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        if(reverseVal) {

            // Closing runs only from the fully open state. The text fade-out, the width narrowing
            // and the arrow fade-out then start together.
            if (sidePickLayout.getTag() != null && sidePickLayout.getTag().toString().equalsIgnoreCase(String.valueOf(fullWidth))) {
                estWinTextAnimation(true);
                valueAnimator.reverse();
                doubleArrowAlpha(reverseVal);
            }
        }
        else
            valueAnimator.start();
    }

    /**
     * Fades ll_wager and ll_estWin together from alpha 0 to 1; with true, from 1 to 0.
     */
    private void estWinTextAnimation(final boolean reverseVal)
    {
        final LinearLayout ll_wager=findViewById(R.id.ll_wager);
        final LinearLayout ll_estWin=findViewById(R.id.ll_estWin);
        ValueAnimator valueAnimator= ValueAnimator.ofFloat(0,1);
        valueAnimator.setStartDelay(100);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ll_wager.setAlpha((float)animation.getAnimatedValue());
                ll_estWin.setAlpha((float)animation.getAnimatedValue());
            }
        });

        if(reverseVal)
            valueAnimator.reverse();
        else
            valueAnimator.start();
    }

    /**
     * Changes the layout's current params in place and returns the same object. The cast assumes
     * the panel sits inside a LinearLayout, otherwise it throws ClassCastException. Passing the
     * result to setLayoutParams is what makes the view lay itself out again.
     */
    public LinearLayout.LayoutParams setHeightWidth(boolean isHeight,LinearLayout layout,int size)
    {

        LinearLayout.LayoutParams currentParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        if(isHeight)
            currentParams.height = size;
        else
            currentParams.width = size;

        return currentParams;
    }
}
