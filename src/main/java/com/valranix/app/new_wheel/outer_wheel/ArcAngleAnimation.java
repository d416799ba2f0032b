package com.valranix.app.new_wheel.outer_wheel;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.valranix.app.new_wheel.inner_wheel.Inner_Arc_Animate_view;

/**
 * Animates an arc angle linearly from the view's current arc angle to a target, pushing each
 * intermediate value back into the view.
 */
public class ArcAngleAnimation extends Animation {

        float angle;
        float tmpAngle = 0.00f;
        float sweepAngle = 0.00f;

        private Inner_Arc_Animate_view arcView;

        private float oldAngle;
        private float newAngle;

    public ArcAngleAnimation(Inner_Arc_Animate_view arcView, int angle) {
            // The start value is read once here, when the animation is built, not when it starts
            // running. The view holds it negated, as applyTransformation writes it.
            this.oldAngle = -arcView.getArcAngle();
            this.newAngle = angle;
            this.arcView = arcView;
            sweepAngle = (360/8);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {

            // Linear interpolation: old 0, new 90 at halfway gives 45.
            angle = (oldAngle + ((newAngle - oldAngle) * interpolatedTime));

            Log.e("Arc_Angle","==>"+angle);

            // The view receives the negated value.
            arcView.setArcAngle(-angle);
            arcView.requestLayout();
        }

}
