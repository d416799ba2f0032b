package com.valranix.app.new_wheel.inner_wheel;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Inner_Arc_Angle_Animation extends Animation{

    private Inner_Arc_Animate_view arcView;

    float angle;
    private float oldAngle, newAngle;

    public Inner_Arc_Angle_Animation(Inner_Arc_Animate_view view, int newAngle) {
        // The start angle is read when the animation is built, not when it begins running. The
        // view holds it negated, as applyTransformation writes it.
        oldAngle = -view.getArcAngle();
        this.newAngle = newAngle;
        arcView = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // A linear blend where oldAngle 0, newAngle 90 and interpolatedTime 0.5 give 45.
        angle = oldAngle + (newAngle - oldAngle) * interpolatedTime;
        Log.e("Arc_Angle","==>"+angle);
        // The angle is applied negated.
        arcView.setArcAngle(-angle);
        arcView.requestLayout();
    }
}
