/*
 * Draws a wheel of colored pie slices, one per item, with optional per-slice icons, value labels
 * and a centered image, and spins the whole view to a chosen slice. Each onDraw rebuilds three
 * index-aligned per-slice lists: display values, raw values, and text x, y and angle. After
 * update_middle_wheel(true) the view draws the labels itself; otherwise it hands those lists to
 * the Middle_Wheel_text_layer. The printed amounts come from wheel_val_list, which setUserBet
 * rescales from the raw values of the last draw. rotateTo and resetWheelAnimation animate the
 * view's own rotation and report completion through their callbacks.
 */
package com.valranix.app.new_wheel.middle_wheel;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.valranix.app.new_wheel.inner_wheel.LuckyWheelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class Middle_Wheel_Pie_View extends View {

    private boolean isThreadRunning;
    private Paint mArcPaint;
    private PieRotateListener mPieRotateListener;
    private Paint mTextPaint;
    private Paint mBackgroundPaint;
    /**
     * Bounding square for the slices; init rebuilds it on every draw from mPadding and mRadius, so
     * it follows the latest measurement.
     */
    private RectF mRange = new RectF();
    /**
     * Despite the name, this is the full side of the square slice area, not half of it: measured
     * side minus twice the padding.
     */
    private int mRadius;
    /**
     * Left padding, or 10 when the left padding is 0; the same inset is used on all four sides.
     */
    private int mPadding;
    /**
     * Half the square side, used both as the center coordinate and as the radius of the background
     * circle.
     */
    private int mCenter;
    // Starting angle of the first slice, initialized to 0
    private float mStartAngle = 0;
    // Number of full turns before the wheel stops. The default setting is 4
    private int mRoundOfNumber = 4;
    // This value is the target you ultimately stop
    private int mTargetIndex;
    // Whether a spin animation is running
    private boolean isRunning = false;
    // Items drawn as the slices of the wheel
    private ArrayList<Middle_Wheel_items> mLuckyItemList;
    // default background
    private int defaultBackgroundColor = Color.WHITE;
    // default text color
    private int textColor = Color.WHITE;
    private long lastDrawTimeInMillSec;
    private boolean isStandardFreshRateEnabled;


    private Canvas canvas;
    private Paint coverpaint;


    public Middle_Wheel_Pie_View(Context context) {
        super(context);
    }

    public Middle_Wheel_Pie_View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * set PieRotateListener
     *
     * @param pieRotateListener PieRotateListener
     */
    public void setPieRotateListener(PieRotateListener pieRotateListener) {
        this.mPieRotateListener = pieRotateListener;
    }

    /**
     * Initialize all the objects you need
     */
    private void init() {
        // Runs on every draw, so a color from setPieTextColor takes effect on the next invalidate.
        // It needs mPadding and mRadius from onMeasure.
        mArcPaint = new Paint();
        coverpaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setDither(true);
        mTextPaint = new Paint();
        mTextPaint.setColor(textColor);

        mTextPaint.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "wheel_text_font.otf"));
        mTextPaint.setTextSize(TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                        getResources().getDisplayMetrics()));

        mRange = new RectF(mPadding, mPadding, mPadding + mRadius, mPadding + mRadius);

    }

    /**
     * Use this method to trigger the onDraw() method and draw the pie layout. Nothing is drawn until this method is called
     *
     * @param dataList A list of wheel items
     */
    public void setData(ArrayList<Middle_Wheel_items> dataList) {

        // Keeps the caller's list rather than a copy, so later changes to it appear on the next
        // redraw.
        this.mLuckyItemList = dataList;
        invalidate();
    }

    public void passDataToLayerThread(Middle_Wheel_text_layer middle_wheel_text_layer) {

        this.textLayer = middle_wheel_text_layer;
        invalidate();
    }

    /**
     * Set the background color of pie
     *
     * @param color the background color of pie
     */
    public void setPieBackgroundColor(int color) {
        this.defaultBackgroundColor = color;
        invalidate();
    }

    /**
     * set the center image of pie
     *
     * @param drawable the center image of pie
     */
    public void setPieCenterImage(Drawable drawable) {
        this.drawableCenterImage = drawable;
        invalidate();
    }

    /**
     * set the text color of pie
     *
     * @param color the text color of pie
     */
    public void setPieTextColor(int color) {
        // Only stored here; init copies it into a fresh text paint on the next draw.
        this.textColor = color;
        invalidate();
    }

    private void drawPieBackgroundWithBitmap(Canvas canvas, Bitmap bitmap) {
        // Insets the bitmap by half the padding on every side of the measured view.
        Rect rect =
                new Rect(mPadding / 2,
                        mPadding / 2,
                        getMeasuredWidth() - mPadding / 2,
                        getMeasuredHeight() - mPadding / 2);
        canvas.drawBitmap(bitmap, null, rect, null);
    }

    /**
     * Per-slice display values (item value times betTest, or 0 for a slice without a value),
     * rebuilt on every draw.
     */
    private ArrayList<Float> text;

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Without items nothing is drawn, and the per-slice lists keep their previous contents.
        this.canvas = canvas;
        if (mLuckyItemList == null) {
            return;
        }
        // Fresh lists every pass, so entry i always describes slice i of the current item list.
        text = new ArrayList<>();
        temp_text = new ArrayList<>();
        lst_middlewheel_text_x_y = new ArrayList<>();


        boolean updateText = this.updateText;

        drawBackgroundColor(canvas, defaultBackgroundColor);
        // Runs after the background because the background paint is independent; the slice
        // rectangle is only ready once init has run.
        init();
        float tmpAngle = mStartAngle;
        // With 8 items each slice spans 45 degrees, and drawing starts at mStartAngle, measured
        // clockwise from the 3 o'clock position.
        float sweepAngle = 360f / mLuckyItemList.size();

        for (int i = 0; i < mLuckyItemList.size(); i++) {
            mArcPaint.setColor(mLuckyItemList.get(i).color);

            // useCenter true closes each arc to the center, so the slices form a filled pie.
            canvas.drawArc(mRange, tmpAngle, sweepAngle, true, mArcPaint);

            if (mLuckyItemList.get(i).value != 0) {
                drawText(canvas, tmpAngle, sweepAngle, mLuckyItemList.get(i).value);
            } else {
                // Placeholder entries keep the three lists aligned with the items. An x of 0 tells
                // drawmiddlewheelText to skip the slice.
                text.add(0f);
                temp_text.add(0f);
                hm_middlewheel_text_x_y = new HashMap<>();
                hm_middlewheel_text_x_y.put("x", 0f);
                hm_middlewheel_text_x_y.put("y", 0f);
                hm_middlewheel_text_x_y.put("angle", 180 + tmpAngle + 10f);
                lst_middlewheel_text_x_y.add(hm_middlewheel_text_x_y);

            }

            // Image
            if (mLuckyItemList.get(i).icon != 0) {
                // The icon resource is decoded again on every draw.
                drawImage(canvas,
                        tmpAngle,
                        BitmapFactory.decodeResource(getResources(), mLuckyItemList.get(i).icon));
            }
            tmpAngle += sweepAngle;
        }

        // The labels go on top of all the slices and icons but under the center image.
        if (updateText) drawmiddlewheelText(canvas);

        // center image
        drawCenterImage(canvas, drawableCenterImage);
        Log.e("Configh_Size", "==>" + text.size());
        // Only while onStart is true (the initial state, or after update_middle_wheel(false)) does
        // the text layer receive the freshly built lists and the current printed values.
        if (onStart && textLayer != null) textLayer.insert_txt(text, temp_text, lst_middlewheel_text_x_y, wheel_val_list, this, onStart);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isThreadRunning = false;
    }


    private void drawBackgroundColor(Canvas canvas, int color) {
        // Color.WHITE is the int -1, so the default white background draws nothing.
        if (color == -1) {
            return;
        }
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(color);
        canvas.drawCircle(mCenter, mCenter, mCenter, mBackgroundPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square view using the smaller dimension. For a 500 by 600 view with no left
        // padding: side 500, padding 10, mRadius 480, mCenter 250.
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
        mPadding = getPaddingLeft() == 0 ? 10 : getPaddingLeft();
        mRadius = width - mPadding * 2;
        // Center Coordinates
        mCenter = width / 2;
        setMeasuredDimension(width, width);

    }

    private void drawImage(Canvas canvas, float tmpAngle, Bitmap bitmap) {
        Rect tmpRect =
                new Rect((int) mRange.left, (int) mRange.top, (int) mRange.right, (int) mRange.bottom);

        int rectExactCenterX = (tmpRect.left + tmpRect.right) / 2;
        int rectExactCenterY = (tmpRect.top + tmpRect.bottom) / 2;

        // For a 480 slice area, the icon center sits 240 - 70 = 170 from the middle.
        int iconRadius = ((tmpRect.right - tmpRect.left) / 2) - 70;
        // Half the side of the icon's target rectangle, so with 480 and 8 items the icon fills a
        // 120 by 120 box.
        int width = mRadius / mLuckyItemList.size();
        float centerCoordinateInPie =
                tmpAngle + 360 / mLuckyItemList.size() / 2;
        double angleInRad = centerCoordinateInPie * Math.PI / 180;

        int x0Coordinate = (int) (rectExactCenterX + iconRadius * Math.cos(angleInRad));
        int y0Coordinate = (int) (rectExactCenterY + iconRadius * Math.sin(angleInRad));


        RectF rectF =
                new RectF(x0Coordinate - width, y0Coordinate - width, x0Coordinate + width,
                        y0Coordinate + width);
        Matrix matrix = new Matrix();
        // Turns the icon so it lines up with its slice; the 80 by 80 bitmap is then stretched into
        // rectF.
        matrix.postRotate(tmpAngle + 90f + 10f);
        bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);

        canvas.drawBitmap(
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true),
                null,
                rectF,
                null);
    }

    Middle_Wheel_text_layer textLayer;
    private Drawable drawableCenterImage;

    private void drawCenterImage(Canvas canvas, Drawable drawable) {
        Bitmap bitmap = LuckyWheelUtils.drawableToBitmap(drawable);
        // Always 90 by 90 and centered in the measured view, scaled without filtering.
        Bitmap tmpBitmap = Bitmap.createScaledBitmap(bitmap, 90, 90, false);
        canvas.drawBitmap(tmpBitmap,
                getMeasuredWidth() / 2 - tmpBitmap.getWidth() / 2,
                getMeasuredHeight() / 2 - tmpBitmap.getHeight() / 2,
                null);
    }

    /**
     * Raw item values per slice (0 for a slice without a value); setUserBet and setUserBetTest
     * multiply these.
     */
    private ArrayList<Float> temp_text;

    private HashMap<String, Float> hm_middlewheel_text_x_y;
    /**
     * Per-slice maps with keys x, y and angle, holding the text anchor and the canvas rotation for
     * the label.
     */
    private ArrayList<HashMap<String, Float>> lst_middlewheel_text_x_y;

    // Records the value and text position of a slice; the text is drawn later in drawmiddlewheelText
    private void drawText(Canvas canvas, float tmpAngle, float sweepAngle, float mValue) {
        Rect tmpRect =
                new Rect((int) mRange.left, (int) mRange.top, (int) mRange.right, (int) mRange.bottom);
        int rectExactCenterX = (tmpRect.left + tmpRect.right) / 2;
        int rectExactCenterY = (tmpRect.top + tmpRect.bottom) / 2;
        int radius = ((tmpRect.right - tmpRect.left) / 2);

        Path path = new Path();
        String mText = String.valueOf(mValue);
        float mTextWidth = mTextPaint.measureText(mText);


        float tmp = sweepAngle - 5f;
        // Aims 2.5 degrees before the slice middle. With a 45-degree slice starting at 0 the angle
        // is 20 degrees, and with a radius of 240 the anchor is 230 out: (250 + 216.1, 250 + 78.7)
        // = (466.1, 328.7).
        double angleInRad = (tmpAngle + ((tmp / 2))) * Math.PI / 180;


        int temp_scale = mRadius / 2 / 4;
        float x0Coordinate = (float) (rectExactCenterX + (radius - 10) * Math.cos(angleInRad));
        float y0Coordinate = (float) (rectExactCenterY + (radius - 10) * Math.sin(angleInRad));


        temp_text.add(mValue);
        text.add(mValue * betTest);


        hm_middlewheel_text_x_y = new HashMap<>();
        hm_middlewheel_text_x_y.put("x", x0Coordinate);
        hm_middlewheel_text_x_y.put("y", y0Coordinate);
        // The label is rotated 190 degrees past the slice start, which flips it to read toward the
        // center.
        hm_middlewheel_text_x_y.put("angle", tmpAngle + 180 + 10f);
        lst_middlewheel_text_x_y.add(hm_middlewheel_text_x_y);


    }

    private float getAngleOfIndexTarget() {
        // The index is used as given; rotateTo has already added 1 to it.
        return (360f / mLuckyItemList.size()) * mTargetIndex;
    }

    public void setRound(int mRoundOfNumber) {
        this.mRoundOfNumber = mRoundOfNumber;
    }

    public void rotateTo(final int index) {
        // The slice stopped on is one past the index. The listener reports wheel_val_list at the
        // unshifted index.
        mTargetIndex = index + 1;
        setRotation(0f);

        // Rotation is absolute and starts from 0, so the animation turns clockwise through whole
        // rounds plus an offset that brings the target slice toward canvas angle 270, the top of
        // the view. With 8 items, 4 rounds and index 2: mTargetIndex is 3, the target angle is 45
        // * 3 = 135, and targetRotation is 1440 + 270 - 135 + 22 = 1597. The half-slice term uses
        // integer division, so 7 items give 51 / 2 = 25.
        float targetRotation = ((mRoundOfNumber * 360f) + 270) - getAngleOfIndexTarget() + (360 / mLuckyItemList.size()) / 2;
        // Seven seconds, slowing toward the end; isRunning is true only between the start and end
        // callbacks.
        animate().setInterpolator(new
                DecelerateInterpolator())
                .setDuration(7000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        isRunning = true;

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        isRunning = false;
                        if (mPieRotateListener != null) {
                            // Locale.ENGLISH keeps the decimal point as a dot. The value must
                            // exist in wheel_val_list at this index, or get throws.
                            String value = String.format(Locale.ENGLISH, "%.2f", wheel_val_list.get(index));
                            mPieRotateListener.rotateDone(value);

                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).rotation(targetRotation).start();
    }

    public interface PieRotateListener {
        void rotateDone(String value);

    }

    private Reset_Middle_Text_layer_Call_back reset_middle_text_layer_call_back;

    public void resetWheelAnimation(final Reset_Middle_Text_layer_Call_back reset_middle_text_layer_call_back) {
        this.reset_middle_text_layer_call_back = reset_middle_text_layer_call_back;
        // Jumps to 90 degrees and bounces back to 0 over 1.5 seconds; the callback runs only when
        // the bounce ends.
        setRotation(90f);

        animate().setInterpolator(new BounceInterpolator())
                .setDuration(1500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        reset_middle_text_layer_call_back.reset_middle_text_layer();


                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).rotation(0F).start();


    }

    private void drawmiddlewheelText(Canvas canvas) {

        Log.e("drawmiddlewheelText", "==");
        int size = lst_middlewheel_text_x_y.size();

        // wheel_val_list is read at the same index as the positions, so it needs at least one
        // entry per slice.
        if (size > 0 && wheel_val_list.size() > 0) {

            for (int i = 0; i < size; i++) {

                // Save and restore around each label keep its rotation from carrying over to the
                // next slice.
                canvas.save();
                if (lst_middlewheel_text_x_y.get(i).get("x") != 0f) {
                    canvas.rotate(
                            lst_middlewheel_text_x_y.get(i).get("angle"),
                            lst_middlewheel_text_x_y.get(i).get("x"),
                            lst_middlewheel_text_x_y.get(i).get("y")
                    );

                    String value = String.format(Locale.ENGLISH, "$%.2f", wheel_val_list.get(i));

                    canvas.drawText(
                            value,
                            lst_middlewheel_text_x_y.get(i).get("x"),
                            lst_middlewheel_text_x_y.get(i).get("y"),
                            mTextPaint);
                }
                canvas.restore();
            }

        }
    }

    /**
     * When true, onDraw draws the value labels itself instead of leaving them to the text layer.
     */
    private boolean updateText = false;

    public void update_middle_wheel_text(ArrayList<Float> val_list) {
        // Copies the values: the text layer passes its own list and keeps changing it.
        wheel_val_list.clear();
        wheel_val_list.addAll(val_list);

    }

    private boolean onStart = true;

    public void update_middle_wheel(boolean updateText) {
        this.updateText = updateText;
        // The two modes exclude each other: drawing the text here turns off the hand-off to the
        // text layer, and the reverse. postInvalidate lets this be called off the UI thread.
        onStart = !updateText;
        postInvalidate();

    }

    /**
     * Amounts printed on the slices and reported when a spin ends, indexed by slice.
     */
    private ArrayList<Float> wheel_val_list = new ArrayList<>();

    public void updateValueLisr(ArrayList<Float> val_list) {

        // Unlike update_middle_wheel_text, this shares the caller's list, so setUserBet later
        // writes into that same list.
        this.wheel_val_list = val_list;

    }

    private boolean updating = false;

    /**
     * Needs a completed draw, since temp_text is only filled there. Nonzero entries become raw
     * value times bet: 2.5 with a bet of 4 gives 10.
     */
    public void setUserBet(float value, boolean updateBet) {
        if (wheel_val_list != null)
            for (int i = 0; i < wheel_val_list.size(); i++) {

                if (wheel_val_list.get(i) != 0f) {
                    wheel_val_list.set(i, temp_text.get(i) * value);
                }

            }
        if (value > 1) {
            // The flag is only changed for bets above 1.
            this.updateBet = updateBet;
        }

        if (textLayer != null) {
            // Sends the rescaled list, the same object, on to the layer.
            textLayer.update_values_list(wheel_val_list);
        }

    }

    private boolean drawCover = false;
    private boolean cover_reverse_animate = false;

    public void animateCover(boolean drawCover) {
        this.drawCover = drawCover;
    }

    public void reverseanimateCover(boolean cover_reverse_animate) {
        this.cover_reverse_animate = cover_reverse_animate;
    }

    private boolean updateBet = false;
    // The multiplier of the last setUserBetTest; each draw rebuilds text from the item values
    // times it.
    private float betTest = 1f;

    public void setUserBetTest(float value) {
        Log.e("val", "==" + value);
        betTest = value;
        // Rescales the current text list at once. The invalidate then rebuilds text from the same
        // multiplier, so both give the same numbers. text must exist from an earlier draw.
        for (int i = 0; i < text.size(); i++) {

            if (text.get(i) != 0f) {
                float temp2 = temp_text.get(i) * value;
                Log.e("if_drawmiddlewheelTex_M", "==" + temp2);
                text.set(i, temp2);
            }

        }
        invalidate();
    }

    private float y = 0;
    private long now = 0;
    private float delay = 75;
    private int refreshInterval = 1000;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches unconsumed: this view gets no later events of the
        // gesture, and they reach whatever else handles them.
        return false;
    }
}
