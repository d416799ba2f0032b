/*
 * Runs a one-shot fade sequence on the wheel views and then asks the callback to start the inner
 * wheel. start_animation fades both progress bars out together over 800 ms. When that ends, the
 * outer cover fades in to alpha 0.4. When the outer cover finishes, the middle cover fades in to
 * 0.4 after a 400 ms delay, and the end of that step calls start_inner_Wheel. Each stage is
 * started from the end listener of the stage before it, so the order is fixed and the whole chain
 * takes about 800 + 20 + 400 + 20 = 1240 ms.
 */
package com.valranix.app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valranix.app.helper_intefaces.Round0_Animation_Call_Back;

public class Round0_Animation {
    private Context context;
    private Round0_Animation_Call_Back round0_animation_call_back;
    private ValueAnimator middle_wheel_cover_animator,outer_wheel_cover_animator,middle_wheel_progress_animator,outer_wheel_progress_animator;
    private ProgressBar middle_progress,outer_progress;
    private ImageView middle_wheel_cover,outer_wheel_cover;
    private boolean reverse=false;

    public Round0_Animation(Context context, Round0_Animation_Call_Back round0_animation_call_back, ProgressBar middle_progress, ProgressBar outer_progress, ImageView middle_wheel_cover, ImageView outer_wheel_cover) {

        this.context=context;
        this.middle_progress=middle_progress;
        this.outer_progress=outer_progress;
        this.middle_wheel_cover=middle_wheel_cover;
        this.outer_wheel_cover=outer_wheel_cover;
        this.round0_animation_call_back=round0_animation_call_back;

        // The covers go from alpha 0 up to 0.4, so each one ends partly see-through, not opaque.
        middle_wheel_cover_animator =ValueAnimator.ofFloat(0.0f, 0.4f);
        outer_wheel_cover_animator=ValueAnimator.ofFloat(0.0f,0.4f);

        middle_wheel_progress_animator=ValueAnimator.ofFloat(0.4f,0.0f);
        outer_wheel_progress_animator=ValueAnimator.ofFloat(0.4f,0.0f);


        // Each frame writes the animated value straight into the view's alpha property, so the
        // cover keeps its final 0.4 after the animator stops.
        middle_wheel_cover_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float valu=(float) valueAnimator.getAnimatedValue();
                middle_wheel_cover.setAlpha(valu);
            }
        });

        outer_wheel_cover_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float valu=(float) valueAnimator.getAnimatedValue();
                outer_wheel_cover.setAlpha(valu);
            }
        });

        middle_wheel_cover_animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                        super.onAnimationCancel(animator);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // ValueAnimator also calls onAnimationEnd after a cancel, so cancelling
                        // this animator still starts the inner wheel.
                        round0_animation_call_back.start_inner_Wheel();
                        super.onAnimationEnd(animator);

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        super.onAnimationRepeat(animator);
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);

                    }

                    @Override
                    public void onAnimationPause(Animator animator) {
                        super.onAnimationPause(animator);
                    }

                    @Override
                    public void onAnimationResume(Animator animator) {
                        super.onAnimationResume(animator);
                    }
                }
        );

        outer_wheel_cover_animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The middle cover is started only here, so it cannot begin before the outer cover
                // has reached 0.4.
                animateMiddleCover();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                super.onAnimationRepeat(animator);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);

            }

            @Override
            public void onAnimationPause(Animator animator) {
                super.onAnimationPause(animator);
            }

            @Override
            public void onAnimationResume(Animator animator) {
                super.onAnimationResume(animator);
            }
        });
    }

    public void start_animation()
    {
        // Both progress bars share one AlphaAnimation instance so they fade in step. The animation
        // changes only how the views are drawn, not their alpha property. That is why the end
        // listener sets alpha to 0 by hand; without it the bars would reappear once the animation
        // ended.
        AlphaAnimation animation=new AlphaAnimation(0.5f,0.0f);
        animation.setDuration(800);
        middle_progress.startAnimation(animation);
        outer_progress.startAnimation(animation);

        // The listener is attached after startAnimation, but on the same thread before the next
        // frame is drawn, so it still receives the end event.
        animation.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        middle_progress.setAlpha(0.0f);
                        outer_progress.setAlpha(0.0f);
                        animateOuterCover();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                }
        );

    }

    private void animateOuterCover()
    {
        // At 20 ms the cover change is practically instant. The duration is set again on every
        // call, so repeated runs behave the same way.
        outer_wheel_cover_animator.setDuration(20);
        outer_wheel_cover_animator.start();
    }

    private void animateMiddleCover()
    {

        middle_wheel_cover_animator.setDuration(20);
        // The 400 ms start delay sets the visible pause between the outer cover and the middle
        // cover appearing.
        middle_wheel_cover_animator.setStartDelay(400);
        middle_wheel_cover_animator.start();
    }
}
