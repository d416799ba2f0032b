/*
 * Draws a square wheel of coloured wedges from a LuckyItem list and spins it by animating the
 * view's own rotation. onMeasure fixes the square size, inset, mRadius and mCenter, and onDraw
 * then calls init to rebuild the paints and mRange from them before drawing each wedge, its
 * optional icon and its recorded text position. rotateTo turns a slice index and a round count
 * into a target rotation, runs a 7-second decelerating spin and tells the PieRotateListener when
 * it ends, while isRunning makes calls arriving mid-spin return at once. resetWheelAnimation jumps
 * to 135° after 200 ms and springs back to 0. Touches are never consumed.
 */
package com.valranix.app.new_wheel.inner_wheel;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PielView extends View {
    private Paint mArcPaint;
    private Paint mTextPaint;
    private Paint mBackgroundPaint;
    private Paint coverpaint;
    /**
     * Bounding square of the wedges, replaced by init on every draw from mPadding and mRadius.
     */
    private RectF mRange = new RectF();
    private int mRadius;
    private int mPadding;
    private Drawable drawableCenterImage;
    /**
     * Degrees where the first wedge starts; in Canvas arcs 0° points to 3 o'clock and angles grow
     * clockwise.
     */
    private float mStartAngle = 0;
    private List<LuckyItem> mLuckyItemList;
    private int mCenter;
    /**
     * Full turns added to each spin before it lands; 4 unless setRound changes it.
     */
    private int mRoundOfNumber = 4;

    /**
     * Holds id + 1 from rotateTo, read by getAngleOfIndexTarget.
     */
    private int mTargetIndex;
    private float targetAngle;
    /**
     * True from the spin's onAnimationStart until its onAnimationEnd.
     */
    private boolean isRunning = false;
    private PieRotateListener mPieRotateListener;
    private int defaultBackgroundColor = Color.WHITE;
    private int textColor = Color.WHITE;
    /**
     * Slice indices as floats, cleared at the start of each draw and refilled by drawText while
     * updating is false.
     */
    private ArrayList<Float> text = new ArrayList<>();
    private ArrayList<Float> temp_text = new ArrayList<>();
    private boolean updating = false;
    private float targetAnimtionDegress;
    private boolean drawCover = false;
    /**
     * One map per slice with keys "x", "y" and "angle", rebuilt on each draw.
     */
    private ArrayList<HashMap<String, Float>> lst_innerwheel_text_x_y;
    private HashMap<String, Float> hm_innerwheel_text_x_y;
    private boolean cover_reverse_animate = false;

    public PielView(Context context) {
        super(context);

    }

    public PielView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Called from the spin's onAnimationEnd once rotation reaches its target.
     */
    public interface PieRotateListener {
        void rotateDone();
    }

    /**
     * Set the listener notified when a rotation finishes
     *
     * @param mPieRotateListener
     */
    public void setPieRotateListener(PieRotateListener mPieRotateListener) {
        this.mPieRotateListener = mPieRotateListener;
    }

    /**
     * 初始化画笔
     */
    private void init() {
        //弧形画笔
        mArcPaint = new Paint();
        coverpaint = new Paint();
        //消除锯齿
        mArcPaint.setAntiAlias(true);
        //防抖动
        mArcPaint.setDither(true);
        //文字画笔
        mTextPaint = new Paint();
        mTextPaint.setColor(0XFFFFFFFF);
        //文字大小
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        //矩形
        mRange = new RectF(mPadding, mPadding, mPadding
                + mRadius, mPadding + mRadius);// 饼状图绘制区域
    }

    /**
     * Stores the list reference and requests a redraw; a null list makes onDraw draw nothing, and
     * an empty one draws no wedges.
     */
    public void setData(List<LuckyItem> mLuckyItemList) {
        this.mLuckyItemList = mLuckyItemList;

        invalidate();
    }

    public void setPieBackgroundColor(int color) {
        this.defaultBackgroundColor = color;
        invalidate();
    }

    public void setPieTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    /**
     * draw dial
     *
     * @param canvas
     * @param backgroundIMG
     */
    private void drawPieBackgroundWithBitmap(Canvas canvas, Bitmap backgroundIMG) {
        // Bitmap fills the view inset by half the padding on each side, e.g. a 300 px view with
        // padding 10 spans 5..295.
        Rect rect = new Rect(mPadding / 2, mPadding / 2, getMeasuredWidth() - mPadding / 2, getMeasuredHeight() - mPadding / 2);
        canvas.drawBitmap(backgroundIMG, null, rect, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data only the base View drawing happens.
        if (mLuckyItemList == null) return;

        // Rebuilt on each draw with one x/y/angle map and one value per slice, while init() resets
        // the paints and mRange from the current measurements.
        lst_innerwheel_text_x_y = new ArrayList<>();
        text.clear();
        temp_text.clear();
        //初始化
        init();
        //获取块儿的个数
        int itemCount = mLuckyItemList.size();
        float tmpAngle = mStartAngle;//开始的角度
        // Equal wedges, e.g. 6 items give 60° each, starting at 0, 60, 120, 180, 240 and 300 when
        // mStartAngle is 0.
        float sweepAngle = 360f / itemCount;//调用  Canvas.drawArc()方法时 需要传入的参数
        for (int i = 0; i < itemCount; i++) {
            //绘制盘块
            mArcPaint.setColor(mLuckyItemList.get(i).color);//设置块的颜色。
            // useCenter true closes each arc through the centre, giving a pie wedge rather than a
            // bare arc.
            canvas.drawArc(mRange, tmpAngle, sweepAngle, true, mArcPaint);
            //绘制文本
            drawText(canvas, tmpAngle, sweepAngle, i);
            //绘制图标
            if (mLuckyItemList.get(i).icon != 0) {
                // The icon bitmap is decoded from resources again for every slice on every draw.
                drawImage(canvas, tmpAngle, BitmapFactory.decodeResource(getResources(), mLuckyItemList.get(i).icon));
            }
            tmpAngle += sweepAngle;//开始的角度

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //取长度最小的边
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());//Math.min()返回两个数中较小的一个

        // Only the left padding is read; when it is 0 a 10 px inset is used on all sides.
        mPadding = getPaddingLeft() == 0 ? 10 : getPaddingLeft();//PaddingLeft:当前元素相对于父元素左侧位置
        // mRadius is the side of the square pie rect. For example, 300x400 gives width=300, inset 10,
        // mRadius 280, mRange 10..290 and mCenter 150.
        mRadius = width - mPadding * 2;//绘制Arcde  半径
        mCenter = width / 2;//求出饼状图的中心点（x,y）
        // Forces a square view so the wedges and icon positions share one centre.
        setMeasuredDimension(width, width);//将计算的宽和高设置为View的大小

    }


    /**
     * draw icon
     *
     * @param canvas
     * @param startAngle
     * @param bitmap
     */
    private void drawImage(Canvas canvas, float startAngle, Bitmap bitmap) {
        // Icon side shrinks with slice count, e.g. mRadius 280 and 6 items give 46 px.
        int imgWidth = mRadius / mLuckyItemList.size();//设置图片宽度
        // Half-wedge offset uses integer division, so 7 items give start + 25°, not 25.7°, before
        // conversion to radians.
        float angle = (float) ((startAngle + (360 / mLuckyItemList.size() / 2)) * Math.PI / 180);

        // Icon centre sits mRadius/4 from mCenter along the wedge's middle, e.g. 70 px when
        // mRadius is 280.
        int x = (int) (mCenter + mRadius / 2 / 2 * Math.cos(angle));
        int y = (int) (mCenter + mRadius / 2 / 2 * Math.sin(angle));
        // Square of side imgWidth centred on (x, y); odd widths lose a pixel to integer halving.
        Rect mImgRect = new Rect(x - imgWidth / 2, y - imgWidth / 2, x + imgWidth / 2, y + imgWidth / 2);
        canvas.drawBitmap(bitmap, null, mImgRect, null);
    }

    /**
     * draw text
     *
     * @param canvas
     * @param startAngle
     * @param sweepAngle
     * @param sliceIndex
     */
    private void drawText(Canvas canvas, float startAngle, float sweepAngle, float sliceIndex) {
        Rect rect_canvas = new Rect((int) mRange.left, (int) mRange.top, (int) mRange.right, (int) mRange.bottom);
        // With mRange 10..290 this gives centre 150 and radius_canvas 140.
        int centerX = (rect_canvas.left + rect_canvas.right) / 2;
        int centerY = (rect_canvas.top + rect_canvas.bottom) / 2;
        int radius_canvas = (rect_canvas.right - rect_canvas.left) / 2;

        Path path = new Path();
        path.addArc(mRange, startAngle, sweepAngle);

        float textSize = mTextPaint.measureText(String.valueOf(sliceIndex));
        double radius;
        // Aim point sits slightly before the wedge's middle, e.g. a 60° wedge starting at 0 gives
        // 27.5°.
        double radians = (((sweepAngle - 5) / 2 + startAngle) * Math.PI / 180);

        float angle = mRadius;
        float segelAngle = mLuckyItemList.size();
        double anglevalue = mRadius / 2;
        int divisor = 4;
        // The point lies 15 px inside the outer edge, e.g. 125 px from centre when radius_canvas
        // is 140.
        radius = (radius_canvas - 15);
        float x = (float) (centerX + Math.cos(radians) * radius);
        float y = (float) (centerY + Math.sin(radians) * radius);

        // Indices are appended only while updating is false; otherwise the cleared lists stay
        // empty for this draw.
        if (!updating) {
            temp_text.add(sliceIndex);
            text.add(sliceIndex);
        }
        hm_innerwheel_text_x_y = new HashMap<>();
        hm_innerwheel_text_x_y.put("x", x);
        hm_innerwheel_text_x_y.put("y", y);
        // Stored angle is the wedge's start plus 190°, not the aim point's angle.
        hm_innerwheel_text_x_y.put("angle", startAngle + 190);
        lst_innerwheel_text_x_y.add(hm_innerwheel_text_x_y);
    }


    /**
     * CAL the angle of each block
     *
     * @return
     */

    private float getAngleOfIndexTarget() {
        // Integer division: 6 items and mTargetIndex 3 give 60 * 3 = 180°, while 7 items use 51°
        // steps.
        return (360 / mLuckyItemList.size()) * mTargetIndex;
    }

    /**
     * Takes effect on the next rotateTo call, not on a spin already running.
     */
    public void setRound(int numberOfRound) {
        this.mRoundOfNumber = numberOfRound;

    }

    /**
     * start rotate
     *
     * @param id
     */
    public void rotateTo(int id) {
        //If there is already a rotation, return
        if (isRunning) {
            return;
        }
        // The index is shifted by one, then halfWedge adds back half a wedge, so the middle of slice
        // id ends at 270°, the top.
        mTargetIndex = id + 1;
        // Each spin starts from 0°, so any earlier rotation is dropped and targetAngle is
        // absolute.
        setRotation(0f);
        float halfWedge = (float) (360 / mLuckyItemList.size() / 2);

        // With 6 items, 4 rounds and id 2: 1440 + 270 - 180 + 30 = 1560°, i.e. 120° past whole
        // turns, which moves the slice-2 middle from 150° to 270°.
        targetAngle = mRoundOfNumber * 360 + 270 - getAngleOfIndexTarget()+ halfWedge;

        PathInterpolatorCompat.create(0.25f, 0.2f, 0.1f, 0.99f);
        // ViewPropertyAnimator rotates over 7000 ms, slowing toward the end, from the current 0°
        // to targetAngle.
        animate().setInterpolator(new DecelerateInterpolator()).setDuration(7000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isRunning = true;

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isRunning = false;
                // The listener is optional; without one the spin ends silently.
                if (null != mPieRotateListener)
                    mPieRotateListener.rotateDone();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).rotation(targetAngle).start();


    }

    public void resetWheelAnimation() {
        // Spring drives the ROTATION property toward a final value of 0°.
        final SpringAnimation springAnimation = new SpringAnimation(this, DynamicAnimation.ROTATION, 0);
        // Handler binds to the calling thread's Looper, so this must be called on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Jumps to 135° first so the spring, with stiffness 200, visibly swings back to
                // 0°.
                setRotation(135f);
                springAnimation.getSpring().setStiffness(200);

                springAnimation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean canceled, float value, float velocity) {

                    }
                });

                springAnimation.start();
            }
        }, 200);


    }


    public void animateCover(boolean drawCover) {
        this.drawCover = drawCover;

    }

    public void reverseanimateCover(boolean drawCover) {
        this.cover_reverse_animate = drawCover;

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false means the view never handles touches, so dragging cannot turn the wheel.
        return false;
    }
}
