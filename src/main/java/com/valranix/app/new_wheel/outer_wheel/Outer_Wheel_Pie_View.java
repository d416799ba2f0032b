/*
 * Draws the outer prize wheel as equal colored wedges, one per item, with optional icons, a center
 * image, and the dollar values placed along the rim. Each onDraw rebuilds three index-aligned
 * lists (values and label positions with angles), using zero placeholders for slices whose value
 * is 0. update_outer_wheel decides what happens with those lists. In one mode the view draws the
 * labels from wheel_val_list itself; in the other it hands the lists to an Outer_Wheel_text_layer.
 * rotateTo spins the whole view for nine seconds to land on a slice, then reports that slice's
 * value through PieRotateListener.
 */
package com.valranix.app.new_wheel.outer_wheel;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.valranix.app.new_wheel.inner_wheel.LuckyWheelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Outer_Wheel_Pie_View extends View {

    private Paint mArcPaint;
    private Paint mTextPaint;
    private Paint coverpaint;

    private Paint mBackgroundPaint;

    private RectF mRange = new RectF();
    private int mRadius;

    private int mCenter;
    private int mPadding;

    private PieRotateListener mPieRotateListener;
    private List<Outer_Wheel_items> mLuckyItemList;
    private int mTargetIndex;
    private Drawable drawableCenterImage;

    private float y=0;

    private long now=0,lastDrawTimeInMillSec;
    private float delay=75;
    private int refreshInterval=40;
    private boolean isStandardFreshRateEnabled;
    Outer_Wheel_text_layer textLayer;
    /**
     * text and temp_text get one entry per slice on each draw: the slice value, or 0 for a blank
     * slice.
     */
    private ArrayList<Float> text;
    private ArrayList<Float> temp_text;
    private HashMap<String,Float> hm_outerwheel_text_x_y;
    /**
     * Holds one map per slice with keys "x", "y" and "angle", giving where the label is drawn and
     * how it is rotated; blank slices store x and y as 0.
     */
    private ArrayList<HashMap<String,Float>> lst_outerwheel_text_x_y;

    public Outer_Wheel_Pie_View(Context context) {
        super(context);
    }

    public Outer_Wheel_Pie_View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPieRotateListener(PieRotateListener pieRotateListener) {
        this.mPieRotateListener = pieRotateListener;
    }

    private void init() {
        mArcPaint = new Paint();
        coverpaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setDither(true);

        mTextPaint = new Paint();
        mTextPaint.setColor(textColor);
        mTextPaint.setTypeface(Typeface.createFromAsset(getResources().getAssets(),"wheel_text_font.otf"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics()));

        // Spans mPadding to mPadding + mRadius; with width 400 and padding 10, that is 10 to 390.
        mRange = new RectF(mPadding, mPadding, mPadding + mRadius, mPadding + mRadius);
    }

    public void setData(List<Outer_Wheel_items> luckyItemList) {
        this.mLuckyItemList = luckyItemList;
        invalidate();
    }

    public void setPieBackgroundColor(int pieBackgroundColor) {
        this.defaultBackgroundColor = pieBackgroundColor;
        invalidate();
    }

    public void setPieCenterImage(Drawable drawable) {
        this.drawableCenterImage = drawable;
        invalidate();
    }



    /**
     * Takes effect on the next draw, because init rebuilds the text paint from textColor each
     * time.
     */
    public void setPieTextColor(int pieTextColor) {
        this.textColor = pieTextColor;
        invalidate();
    }

    private float mStartAngle = 0;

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
        // With no items, nothing is drawn at all, not even the background or the center image.
        if (mLuckyItemList == null) {
            return;
        }

        // Recreated on every frame so that index i in each list matches item i for this frame
        // only.
        text=new ArrayList<>();
        temp_text=new ArrayList<>();
        lst_outerwheel_text_x_y=new ArrayList<>();

        drawBackgroundColor(canvas, defaultBackgroundColor);

        // init also reloads the typeface from assets and sets a 13dp text size on each draw.
        init();

        float tmpAngle = mStartAngle;
        // With 8 items each slice spans 45 degrees, and slice i starts at mStartAngle + 45·i.
        float sweepAngle = (360f / mLuckyItemList.size());

        for (int i = 0; i < mLuckyItemList.size(); i++) {
            mArcPaint.setColor(mLuckyItemList.get(i).color);
            canvas.drawArc(mRange, tmpAngle, sweepAngle, true, mArcPaint);
            // A nonzero value records a real label position through drawText; a zero value takes
            // the placeholder branch so indexes stay aligned.
            if (mLuckyItemList.get(i).value != 0) {
                drawText(canvas, tmpAngle, sweepAngle, mLuckyItemList.get(i).value);
            }
            else
            {
                // Empty slice: keep list positions aligned with a zero placeholder
                text.add((float) 0.00);
                temp_text.add((float) 0.00);
                hm_outerwheel_text_x_y=new HashMap<>();
                hm_outerwheel_text_x_y.put("x",(float)0.00);
                hm_outerwheel_text_x_y.put("y",(float)0.00);
                // For the first slice at 0 degrees this stores 190; drawOuterwheelText skips the
                // entry because x is 0.
                hm_outerwheel_text_x_y.put("angle",180+tmpAngle+10);
                lst_outerwheel_text_x_y.add(hm_outerwheel_text_x_y);

            }
            // A nonzero icon is treated as a drawable resource id and decoded again on every draw.
            if (mLuckyItemList.get(i).icon != 0) {
                drawImage(
                        canvas,
                        tmpAngle,
                        BitmapFactory.decodeResource(getResources(), mLuckyItemList.get(i).icon));
            }
            tmpAngle += sweepAngle;
        }

        // update_outer_wheel always sets updateText and onStart to opposite values, so one frame
        // either draws labels here or passes them to the text layer, never both.
        if(updateText)
        {
            drawOuterwheelText(canvas);
        }

        // The center image is drawn after the slices and labels so it sits on top of them.
        drawCenterImage(canvas, drawableCenterImage);

        if(onStart)
        {
            passDataToTextLayer();
       }
    }

    private void passDataToTextLayer() {
        // Sends data only once at least one slice has been recorded and a layer has been set
        // through passDataToLayerThread.
        if(text!=null &&text.size()>0 && textLayer!=null)
        {
            textLayer.insert_outer_Text(text,temp_text,lst_outerwheel_text_x_y,wheel_val_list,this,onStart);
        }
    }

    private int defaultBackgroundColor = 0xFFFFFFFF;
    private int textColor=0xFFFFFFFF;
    private void drawBackgroundColor(Canvas canvas, int backgroundColor) {
        // White means "no background"; any other color fills a circle of radius mCenter at the
        // view's center.
        if (backgroundColor == 0xFFFFFFFF) {
            return;
        }
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(backgroundColor);
        canvas.drawCircle(mCenter,mCenter,mCenter,mBackgroundPaint);
    }

    /**
     * Only stores the layer; data reaches it on the next draw while onStart is true.
     */
    public void passDataToLayerThread(Outer_Wheel_text_layer textLayer) {
        this.textLayer=textLayer;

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

        setMeasuredDimension(width, width);
    }

    private void drawImage(Canvas canvas, float tmpAngle, Bitmap bitmap) {
        // This is half the icon's side: with mRadius 380 and 8 items it is 380/8 + 10 = 57, giving
        // a 114-pixel square.
        int imgWidth =  mRadius / mLuckyItemList.size() + 10;

        // Integer division gives the half-slice offset: 360/8/2 = 22, so the first icon sits at 22
        // degrees, converted to radians.
        double angle = (tmpAngle + 360 / mLuckyItemList.size() / 2) * Math.PI / 180;

        Rect rect = new Rect((int) mRange.left, (int) mRange.top, (int) mRange.right, (int) mRange.bottom);

        int centerX = (rect.left + rect.right) / 2;
        int centerY = (rect.top + rect.bottom) / 2;
        // The icon center lies 50 pixels inside the rim; with a 380-pixel rectangle, radius is 190
        // and the icon sits 140 from center.
        int radius = (rect.right - rect.left) / 2;

        int x = (int) (centerX + (radius - 50) * Math.cos(angle));
        int y = (int) (centerY + (radius - 50) * Math.sin(angle));
        RectF rectF = new RectF(
                x - imgWidth,
                y  - imgWidth,
                x + imgWidth,
                y + imgWidth
        );
        Matrix matrix = new Matrix();
        // Turns the icon to its slice's start angle plus 100 degrees; the bitmap is first scaled
        // to 90×90 and then stretched into rectF.
        matrix.postRotate(tmpAngle+90+10);
        Bitmap rotateBitmap=Bitmap.createScaledBitmap(bitmap, 90, 90, true);

        Bitmap bitmap_rotation= Bitmap.createBitmap(rotateBitmap,0,0,rotateBitmap.getWidth(),rotateBitmap.getHeight(),matrix,true);

        canvas.drawBitmap(bitmap_rotation, null, rectF, null);
    }

    private void drawCenterImage(Canvas canvas, Drawable drawable) {
        Bitmap bitmap = LuckyWheelUtils.drawableToBitmap(drawable);
        // Scaled to a fixed 80×80 and centered on the measured view.
        bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, false);

        canvas.drawBitmap(
                bitmap,
                getMeasuredWidth() / 2 - bitmap.getWidth() / 2,
                getMeasuredHeight() / 2 - bitmap.getHeight() / 2,
                null
        );
    }


    private void drawText(Canvas canvas, float tmpAngle, float sweepAngle, float value) {

        Rect rect = new Rect((int) mRange.left, (int) mRange.top, (int) mRange.right, (int) mRange.bottom);

        int centerX = (rect.left + rect.right) / 2;
        int centerY = (rect.top + rect.bottom) / 2;
        int radius = (rect.right - rect.left) / 2;

        Path path = new Path();
        path.addArc(mRange, tmpAngle, sweepAngle);

        float textWidth = mTextPaint.measureText(String.valueOf(value));

        // The label angle sits just before mid-slice: a 45-degree slice starting at 0 gives (41/2)
        // = 20.5 degrees.
        double angle = (((sweepAngle-4) / 2 ) + tmpAngle) * Math.PI / 180; // Rotation Angle

        int z1=(mRadius)/mLuckyItemList.size()  ;

        int z2=((mRadius/2)/4);

        // x uses radius − 10 and y uses radius − 15; with radius 190 at 20.5 degrees that is about
        // centerX + 168.6 and centerY + 61.3.
        float x1 = (float) (centerX + (radius - 10) * Math.cos(angle));
        float y1 = (float) (centerY + (radius - 15) * Math.sin(angle));

        // Nothing is drawn here; the value and position are only recorded for drawOuterwheelText
        // or the text layer.
        temp_text.add(value);
        text.add(value);
        hm_outerwheel_text_x_y=new HashMap<>();
        hm_outerwheel_text_x_y.put("x",x1);
        hm_outerwheel_text_x_y.put("y",y1);
        // The label is rotated 186 degrees past the slice start.
        hm_outerwheel_text_x_y.put("angle",tmpAngle+176+10);
        lst_outerwheel_text_x_y.add(hm_outerwheel_text_x_y);

    }

    /**
     * Integer division: 8 items give 45 × index, while 7 items give 51 × index instead of 51.43.
     */
    private float getAngleOfIndexTarget() {
        return (360 / mLuckyItemList.size()) * mTargetIndex;
    }

    private int mRoundOfNumber = 4;

    public void setRound(int round) {
        this.mRoundOfNumber = round;
    }

    private boolean isRunning = false;

    /**
     * Calls made while a spin is running are ignored; isRunning is set when the animation starts
     * and cleared when it ends.
     */
    public void rotateTo(int targetIndex) {
        if (isRunning) {
            return;
        }

        // The target is stored one higher than the caller's index before it feeds
        // getAngleOfIndexTarget.
        mTargetIndex = targetIndex + 1;
        // Resetting to 0 makes every spin start from the same angle, so targetRotation alone
        // decides where it lands.
        setRotation(0);

        // Example with 4 rounds, 8 items and targetIndex 2: mTargetIndex is 3, giving 1440 + 270 −
        // 135 + 22 = 1597 degrees.
        float targetRotation = mRoundOfNumber * 360 + 270 - getAngleOfIndexTarget() + (360 / mLuckyItemList.size()) / 2;

        animate().setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(9 * 1000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        isRunning = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        isRunning = false;
                        if (mPieRotateListener != null) {

                            // Reads the caller's zero-based targetIndex from wheel_val_list, which
                            // must already hold at least targetIndex + 1 values. The English
                            // locale keeps '.' as the decimal mark, so 5.5 becomes "5.50".
                            String valueText=String.format(Locale.ENGLISH,"%.2f",wheel_val_list.get(targetIndex));

                            mPieRotateListener.rotateDone(valueText,wheel_val_list.get(targetIndex));

                            Log.e("Outer_List_Value","//"+valueText);

                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .rotation(targetRotation)
                .start();
    }

    private boolean updating=false;

    private boolean drawCover=false;
    private boolean cover_reverse_animate=false;
    /**
     * updateText makes onDraw draw the labels itself; onStart makes it hand them to the text
     * layer.
     */
    private boolean updateText=false;
    private boolean onStart=true;
    /**
     * These are the values shown on the labels, index-aligned with the slices and filled through
     * updateValueList.
     */
    private ArrayList<Float> wheel_val_list=new ArrayList<>();
    public interface PieRotateListener {
        void rotateDone(String valueText,float value);

    }

    private void drawOuterwheelText(Canvas canvas) {
        // Index i also reads wheel_val_list, so it must hold at least one value per slice.
        int size=lst_outerwheel_text_x_y.size();

        if (size>0 && wheel_val_list.size()>0)
        {
            for (int i=0;i<size;i++)
            {
                // save and restore keep each label's rotation from carrying over to the next one.
                canvas.save();

                // An x of 0 marks a blank slice's placeholder, so no label is drawn for it.
                if (lst_outerwheel_text_x_y.get(i).get("x") !=0)
                {
                    canvas.rotate(lst_outerwheel_text_x_y.get(i).get("angle"),lst_outerwheel_text_x_y.get(i).get("x"),lst_outerwheel_text_x_y.get(i).get("y"));

                    // Formats as dollars with two decimals, so 5.5 draws as "$5.50", rotated about
                    // the label's own anchor point.
                    canvas.drawText(String.format(Locale.ENGLISH,"$%.2f",wheel_val_list.get(i)),lst_outerwheel_text_x_y.get(i).get("x"),lst_outerwheel_text_x_y.get(i).get("y"),mTextPaint);
                }
                canvas.restore();
            }
        }
    }

    public void resetWheelAnimation() {
        // The spring's final position is rotation 0.
        final SpringAnimation springAnimation = new SpringAnimation(
                this, DynamicAnimation.ROTATION, 0);

        // After 100 ms the view jumps to 90 degrees, then springs back to 0 with stiffness 200.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setRotation(90);


                springAnimation.getSpring().setStiffness(200);
                springAnimation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {

                    }
                });
                // Start the animation
                springAnimation.start();

            }
        }, 100);

    }

    public void animateCover(boolean drawCover) {
        this.drawCover=drawCover;
    }
    public void reverseanimateCover(boolean cover_reverse_animate) {
        this.cover_reverse_animate=cover_reverse_animate;
    }

    /**
     * true makes this view draw the labels and stop sending data to the text layer; false does the
     * reverse. postInvalidate lets this be called off the UI thread.
     */
    public void update_outer_wheel(boolean updateText) {
        this.updateText = updateText;
        onStart=!updateText;
        postInvalidate();
    }


    /**
     * Copies the elements into its own list, so later changes to the caller's list are not seen.
     * It does not redraw; the new values appear on the next draw.
     */
    public void updateValueList(ArrayList<Float> value_List) {
        wheel_val_list.clear();
        wheel_val_list.addAll(value_List);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass through the wheel.
        return false;
    }

}
