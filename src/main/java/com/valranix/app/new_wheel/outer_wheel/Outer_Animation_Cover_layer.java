/*
 * Draws a square view holding a full pie of equal wedges, one per color in the list, starting at
 * angle 0 and going round. onMeasure sets the square size, padding and center, and onDraw calls
 * init each time to rebuild the paint and the bounding rectangle from those values before drawing
 * the wedges. Touch events are never consumed.
 */
package com.valranix.app.new_wheel.outer_wheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class Outer_Animation_Cover_layer extends View{

    private Paint mArcPaint;
    private Paint mTextPaint;
    private Paint coverpaint;

    private Paint mBackgroundPaint;//背景颜色

    private RectF mRange = new RectF();//饼状图的矩形区域
    private int mRadius;//饼状图的半径

    private int mCenter;//圆心位置，其实就是圆心的坐标
    private int mPadding;//padding值

    private Outer_Wheel_Pie_View.PieRotateListener mPieRotateListener;
    private int mTargetIndex;
    private Drawable drawableCenterImage;

    private float y=0;

    private List<Integer> color;

    private long now=0,lastDrawTimeInMillSec;
    private float delay=75;
    private int refreshInterval=40;
    Outer_Wheel_text_layer textLayer;


    public Outer_Animation_Cover_layer(Context context) {
        super(context);
    }

    public Outer_Animation_Cover_layer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init() {
        mArcPaint = new Paint();
        coverpaint = new Paint();

        mArcPaint.setAntiAlias(true);
        mArcPaint.setDither(true);


        // The rectangle runs from mPadding to mPadding + mRadius on both axes; with width 400 and
        // padding 10, mRadius is 380, so it spans 10 to 390.
        mRange = new RectF(mPadding, mPadding, mPadding + mRadius, mPadding + mRadius);
    }

    /**
     * onDraw reads this list's size without a null check, so setData must run before the first
     * draw.
     */
    public void setData(List<Integer> color) {
        this.color = color;
        invalidate();
    }


    /**
     * Stretches the bitmap into the view's measured bounds, inset on each side by half the
     * padding.
     */
    private void drawPieBackgroundWithBitmap(Canvas canvas, Bitmap bmp) {
        canvas.drawBitmap(
                bmp,
                null,
                new Rect(mPadding / 2, mPadding / 2,
                        getMeasuredWidth() - mPadding / 2,
                        getMeasuredHeight() - mPadding / 2),
                null
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackgroundColor(canvas, defaultBackgroundColor);

        // init runs on every draw, so the paint and rectangle always follow the latest onMeasure
        // values.
        init();

        float tmpAngle = mStartAngle;
        // Each color gets an equal share of the circle; 8 colors give 45 degrees each, and an
        // empty list runs no loop iterations.
        float sweepAngle = (360f / color.size());
        Log.e("SweepAngle_O","==>"+sweepAngle+"//"+color.size());

        for (int i = 0; i < color.size(); i++) {
            mArcPaint.setColor(color.get(i));
            Log.e("DrawArc","yes"+String.valueOf(color.get(i))+"/"+tmpAngle);
                // Passing true for useCenter joins each arc to the center, so each color fills a
                // wedge rather than a ring segment.
                canvas.drawArc(mRange, tmpAngle, sweepAngle, true, mArcPaint);
            tmpAngle += sweepAngle;
        }

    }

    private int defaultBackgroundColor = 0xFFFFFFFF;
    private int textColor=0xFFFFFFFF;
    private void drawBackgroundColor(Canvas canvas, int backgroundColor) {
        // White is the "no background" value; any other value draws a circle of radius mCenter at
        // the view's center.
        if (backgroundColor == 0xFFFFFFFF) {
            return;
        }
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(mCenter,mCenter,mCenter,mBackgroundPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取圆形
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());

        // Only the left padding is read, and it falls back to 10 when unset.
        mPadding = getPaddingLeft() == 0 ? 10 : getPaddingLeft();
        mRadius = width - mPadding * 2;

        // 中心点
        mCenter = width / 2;

        // Forces a square view whose side is the smaller measured dimension.
        setMeasuredDimension(width, width);
    }

     public void setRound(int round) {
        this.mRoundOfNumber = round;
    }

    private boolean isRunning = false;

    private int mRoundOfNumber = 4;
    private boolean isStandardFreshRateEnabled;
    private float mStartAngle=0;

    private void drawCenterImage(Canvas canvas, Drawable drawable) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass on to whatever lies beneath this layer.
        return false;
    }

}
