// Stand-in for SpringAnimation of the support library's dynamic-animation 28.0.0 (not served):
// animates the view property from its current value to the spring's rest position along a damped
// spring curve (unit mass, starting at rest), over the time the spring takes to settle, then calls
// the end listeners.
package android.support.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

public final class SpringAnimation extends DynamicAnimation {
    private final View view;
    private final Property<View, Float> property;
    private final SpringForce spring;

    public SpringAnimation(View view, Property<View, Float> property, float finalPosition) {
        this.view = view;
        this.property = property;
        this.spring = new SpringForce(finalPosition);
    }

    public SpringForce getSpring() {
        return spring;
    }

    public void start() {
        final double omega = Math.sqrt(spring.stiffness);
        final double zeta = spring.dampingRatio;
        final double omegaD = omega * Math.sqrt(1 - zeta * zeta);
        // The envelope e^(-zeta*omega*t) falls below 2% after 4 / (zeta*omega) seconds.
        final double seconds = 4 / (zeta * omega);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, spring.finalPosition);
        animator.setDuration((long) (seconds * 1000));
        animator.setInterpolator(fraction -> {
            if (fraction >= 1f) {
                return 1f;
            }
            double t = fraction * seconds;
            return (float) (1 - Math.exp(-zeta * omega * t)
                    * (Math.cos(omegaD * t) + zeta * omega / omegaD * Math.sin(omegaD * t)));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (OnAnimationEndListener listener : endListeners) {
                    listener.onAnimationEnd(SpringAnimation.this, false, spring.finalPosition, 0f);
                }
            }
        });
        animator.start();
    }
}
