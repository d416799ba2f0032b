package com.valranix.app.new_wheel.inner_wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring drawn from the top whose sweep is arcAngle; Inner_Arc_Angle_Animation and
 * ArcAngleAnimation animate it (they pass the angle negated, so it sweeps anticlockwise).
 */
public class Inner_Arc_Animate_view extends View {
    private Paint mArcPaint;
    private RectF mRange = new RectF();
    private float arcAngle = 0;

    public Inner_Arc_Animate_view(Context context) {
        this(context, null);
    }

    public Inner_Arc_Animate_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setColor(Color.WHITE);
        mArcPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
    }

    public float getArcAngle() {
        return arcAngle;
    }

    public void setArcAngle(float arcAngle) {
        this.arcAngle = arcAngle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the rect's edge, so the rect is inset by half of it.
        float inset = mArcPaint.getStrokeWidth() / 2;
        mRange.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mRange, -90, arcAngle, false, mArcPaint);
    }
}
