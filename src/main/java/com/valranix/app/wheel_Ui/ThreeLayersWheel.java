/*
 * Draws three concentric coloured rings on a transparent SurfaceView from a background thread,
 * spins each ring toward a chosen slice, and reports where it stopped through a listener. The
 * constructor reads the ring sizes and stacks the radii, onMeasure squares the view and sets the
 * centre, and surfaceCreated builds the paints, bounding squares and outline paths before starting
 * the render loop in run. luckyStartWheel gives a ring a starting speed, and each frame adds that
 * speed to the ring's start angle and lowers it by one until it reaches zero. The ring draw
 * methods also record one label position per slice, and the label passes at the end of draw read
 * those positions back by index. The speeds, angles and flags are written by callers and read by
 * the render thread.
 */
package com.valranix.app.wheel_Ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.valranix.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ThreeLayersWheel extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private static final String TAG = "ThreeLayersWheel";

    /**
     * ARGB slice colours with full alpha; every colour table below is built from these five.
     */
    private static final int WHEEL_BLACK = 0xFF000000;
    private static final int WHEEL_GOLD = 0xFFE2DD50;
    private static final int WHEEL_GREEN = 0xFF00C64B;
    private static final int WHEEL_BLUE = 0xFF00B8C2;
    private static final int WHEEL_RED = 0xFFE4005B;

    private static final float CIRCLE_ANGLE = 360;
    private static final float HALF_CIRCLE_ANGLE = 180;

    /**
     * Milliseconds between frames: 40 (25 frames per second) in the standard rate, 1000 in the
     * slow rate chosen by setStandardRefreshRate.
     */
    private int refreshInterval = 40;
    private boolean isStandardFreshRateEnabled;
    private volatile boolean isThreadRunning;
    private Thread thread;
    /**
     * Uptime of the last frame; it starts at 0, so the first pass of run draws at once.
     */
    private long lastDrawTimeInMillSec;

    private float mTextSize;
    /**
     * Half the shorter side, set in onMeasure and used as both the x and the y of the ring centre.
     */
    private int mCenter;
    /**
     * luckyStartWheel uses these counts for the spin angle math, while each frame slices a ring by
     * the length of its colour or value array.
     */
    private int innerWheelSliceCount = 8;
    private int middleWheelSliceCount = 16;
    private int outerWheelSliceCount = 24;
    private int baseRadius;
    private int wheelOutlineStrokeWidth;
    /**
     * Radii of each ring's centre line, where its stroke is drawn; they are filled in by the
     * constructor so the rings touch edge to edge.
     */
    private float innerWheelRadius;
    private float middleWheelRadius;
    private float outerWheelRadius;
    private int wheelPointerSize;
    private int wheelPointerPositionOffset;
    private int innerWheelStrokeWidth;
    private int middleWheelStrokeWidth;
    private int outerWheelStrokeWidth;
    /**
     * Canvas arc angles are in degrees, clockwise from three o'clock, so -90 puts the first
     * slice's leading edge at twelve o'clock.
     */
    private float innerWheelStartAngle = -90;
    private float middleWheelStartAngle = -90;
    private float outerWheelStartAngel = -90;
    /**
     * Set by a frame drawn while the ring still has speed, and cleared by run when it reports the
     * stop.
     */
    private boolean innerWheelStarted = false;
    private boolean middleWheelStarted = false;
    private boolean outerWheelStarted = false;
    /**
     * Degrees added to a ring's start angle on the next frame; each frame lowers it by one.
     */
    private double innerSpeed;
    private double middleSpeed;
    private double outerSpeed;
    /**
     * One entry per ring (inner, middle, outer); a value above 0 makes drawCoverOnWheels paint
     * that ring's cover.
     */
    private int[] wheelCoversStatus;
    /**
     * Slice index each ring was last sent to, read by the stop callbacks to look up the stopped
     * slice's value.
     */
    private int[] targetStopWheelSliceIndex = new int[3];
    private boolean isInnerWheelSpinning;
    private boolean isMiddleWheelSpinning;
    private boolean isOuterWheelSpinning;
    /**
     * Colour of the target slice, captured when the spin starts and passed to the stop callback.
     */
    private int innerWheelStopColor;
    private int middleWheelStopColor;
    private int outerWheelStopColor;

    private SurfaceHolder _sh;
    private Paint centerWhitePaint;
    private Paint innerWheelPaint;
    private Paint middleWheelPaint;
    private Paint outerWheelPaint;
    private Paint wheelOutlinePaint;
    private Paint innerWheelCoverPaint;
    private Paint otherWheelsCoverPaint;
    private Path innerWheelOutlinePath;
    private Path middleWheelOutlinePath;
    private Path outerWheelOutlinePath;
    private DrawWheelHelper drawWheelHelper;
    /**
     * Bounding squares of each ring's centre-line circle, passed to drawArc together with a stroke
     * as wide as the ring.
     */
    RectF innerWheelRange;
    RectF middleWheelRange;
    RectF outerWheelRange;

    Paint mTextPaint;
    private String mPrizeName[] = {"单反相机", "IPad", "恭喜发财", "衣服一套", "IPad", "Iphone", "衣服一套", "恭喜发财"};

    /**
     * Per-slice amounts shown on the middle ring; they run parallel to middleWheelColors and
     * middleWheelMult, and setUserBet overwrites them.
     */
    private float[] middleWheelValues = {0.1f, 0.1f,0.1f,0f,0.1f,0.1f,0.1f,0.1f,0.1f,0.1f,0.1f,0f,0.1f,0.1f,0.1f,0.01f};
    private float middleWheelValues_test[] =  {0f, 0f,0f,0f,0f, 0f, 0f,0f,0f,0f,0f,0f,0f,0f,0f,0f};
    private float[] outerWheelValues  = {0.4f, 0.4f,1f,0.4f,0.4f,0f,0.4f,0.4f,0.4f,0.4f,0.4f,0f,0.4f,0.4f,1f,0.4f,0.4f,0f,0.4f,0.1f,0.4f,0.4f,0.4f,0f};
    /**
     * Per-slice multipliers; a 0 shows the icon instead of an amount, and a non-zero value scales
     * the bet in setUserBet.
     */
    private int[] middleWheelMult = {1,1,1,0,1,1,1,1,1,1,1,0,1,1,1,1};
    private int [] outerWheelMult = {1,1,1,1,1,0,1,1,1,1,1,0,1,1,1,1,1,0,1,1,1,1,1,0};

    /**
     * Stays null until configInnerWheel or the first inner frame assigns it; null or empty falls
     * back to the backup table.
     */
    private int [] innerWheelColors;
    private int [] backup_innerWheelColors = {WHEEL_BLUE,WHEEL_GOLD,WHEEL_BLUE,WHEEL_GOLD,WHEEL_BLUE,WHEEL_GOLD,WHEEL_BLUE,WHEEL_GOLD};


    private int [] middleWheelColors = { WHEEL_BLUE, WHEEL_GOLD,  WHEEL_BLUE, WHEEL_BLACK,
                                       WHEEL_BLUE, WHEEL_GOLD,  WHEEL_BLUE, WHEEL_GOLD,
                                       WHEEL_BLUE, WHEEL_GOLD,  WHEEL_BLUE, WHEEL_BLACK,
                                       WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_GOLD};

    private int [] outerWheelColors  = {WHEEL_BLUE, WHEEL_GOLD, WHEEL_RED, WHEEL_GOLD, WHEEL_BLUE, WHEEL_BLACK,
                                        WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_BLACK,
                                        WHEEL_BLUE, WHEEL_GOLD, WHEEL_GREEN, WHEEL_GOLD, WHEEL_BLUE, WHEEL_BLACK,
                                        WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_GOLD, WHEEL_BLUE, WHEEL_BLACK,};

    private Context context;
    List<Float> temp_list;
    /**
     * Label anchors keyed "x", "y" and "angle"; the lists are rebuilt on each frame and hold one
     * entry per slice in slice order.
     */
    private HashMap<String, Float> hm_middlewheel_text_x_y;
    private HashMap<String, Float> hm_outerwheel_text_x_y;
    private HashMap<String, Float> hm_outer_icon_xy;
    private ArrayList<HashMap<String, Float>> lst_middlewheel_text_x_y;
    private ArrayList<HashMap<String, Float>> lst_outerwheel_text_x_y;
    private ArrayList<HashMap<String, Float>> lst_outericon;

    /**
     * Only this constructor stores the context field; the two-argument form leaves it null and
     * reads resources through the view itself.
     */
    public ThreeLayersWheel(Context context) {
        this(context, null);
        this.context = context;
    }

    public ThreeLayersWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        _sh = getHolder();
        _sh.addCallback(this);
        // With the surface above the window and a transparent pixel format, anything the frame
        // does not paint shows what lies beneath.
        setZOrderOnTop(true);
        _sh.setFormat(PixelFormat.TRANSPARENT);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
        // 12sp converted to pixels for the current display density.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                12, getResources()
                        .getDisplayMetrics());
        baseRadius = getResources().getDimensionPixelSize(R.dimen.base_wheel_radius);
        wheelOutlineStrokeWidth = getResources().getDimensionPixelSize(R.dimen.wheel_outline_stroke_width);
        wheelPointerSize = getResources().getDimensionPixelSize(R.dimen.wheel_pointer_size);
        wheelPointerPositionOffset = getResources().getDimensionPixelSize(R.dimen.wheel_pointer_position_offset);
        innerWheelStrokeWidth = getResources().getDimensionPixelSize(R.dimen.inner_wheel_stroke_width);
        middleWheelStrokeWidth = getResources().getDimensionPixelSize(R.dimen.middle_wheel_stroke_width);
        outerWheelStrokeWidth = getResources().getDimensionPixelSize(R.dimen.outer_wheel_stoke_width);

        // Each ring's centre line sits half its own stroke beyond the previous ring's outer edge,
        // using integer halves. Example: base 100, strokes 20, 30 and 40 give radii 110,
        // 110+10+15=135 and 135+15+20=170.
        innerWheelRadius = baseRadius + innerWheelStrokeWidth / 2;
        middleWheelRadius = innerWheelRadius + innerWheelStrokeWidth / 2 + middleWheelStrokeWidth / 2;
        outerWheelRadius = middleWheelRadius + middleWheelStrokeWidth / 2 + outerWheelStrokeWidth / 2;
        wheelCoversStatus = new int[]{0, 0, 0};
    }

    /**
     * Squares the view to its shorter side. Example: 1080x1500 becomes 1080x1080 with mCenter 540.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        mCenter = Math.min(measuredWidth, measuredHeight) / 2;
        setMeasuredDimension(Math.min(measuredWidth, measuredHeight), Math.min(measuredWidth, measuredHeight));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Paints, ranges and paths are built here rather than in the constructor because they need
        // the measured size and mCenter.
        drawWheelHelper = new DrawWheelHelper(mCenter, mCenter, wheelOutlineStrokeWidth, wheelPointerPositionOffset, wheelPointerSize);
        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD)); // 字体
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.WHITE);
        centerWhitePaint = new Paint();
        centerWhitePaint.setAntiAlias(true);
        centerWhitePaint.setDither(true);
        centerWhitePaint.setColor(Color.WHITE);
        innerWheelPaint = drawWheelHelper.getWheelPaint(innerWheelStrokeWidth);
        middleWheelPaint = drawWheelHelper.getWheelPaint(middleWheelStrokeWidth);
        outerWheelPaint = drawWheelHelper.getWheelPaint(outerWheelStrokeWidth);
        wheelOutlinePaint = drawWheelHelper.getWheelOutlinePaint();
        setLayerType(View.LAYER_TYPE_SOFTWARE, wheelOutlinePaint);

        innerWheelCoverPaint = drawWheelHelper.getWheelCoverPain(0);
        otherWheelsCoverPaint = drawWheelHelper.getWheelCoverPain(1);
        // onMeasure made the view square, so the width alone gives both axes; the right and bottom
        // edges are width minus the left edge, which equals center plus radius for an even width.
        int measuredWidth = getMeasuredWidth();
        int center = measuredWidth / 2;
        innerWheelRange = new RectF(center - innerWheelRadius, center - innerWheelRadius, measuredWidth - (center - innerWheelRadius), measuredWidth - (center - innerWheelRadius));
        middleWheelRange = new RectF(center - middleWheelRadius, center - middleWheelRadius, measuredWidth - (center - middleWheelRadius), measuredWidth - (center - middleWheelRadius));
        outerWheelRange = new RectF(center - outerWheelRadius, center - outerWheelRadius, measuredWidth - (center - outerWheelRadius), measuredWidth - (center - outerWheelRadius));
        innerWheelOutlinePath = drawWheelHelper.getPath(innerWheelRadius, innerWheelStrokeWidth);
        middleWheelOutlinePath = drawWheelHelper.getPath(middleWheelRadius, middleWheelStrokeWidth);
        // The outer outline path is drawn 10 pixels outside the outer ring's centre-line radius.
        outerWheelOutlinePath = drawWheelHelper.getPath(outerWheelRadius + 10, outerWheelStrokeWidth);

        // Every surfaceCreated starts a new drawing thread. surfaceDestroyed clears the flag and
        // waits for the thread to finish.
        thread = new Thread(this);
        isThreadRunning = true;
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag ends the loop in run, and join blocks the caller until the current
        // frame finishes, so the canvas is not locked after the surface is gone.
        isThreadRunning = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status that the caught exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        // Each pass polls the uptime clock and draws only once refreshInterval milliseconds have
        // passed since the last frame.
        while (isThreadRunning) {
            if ((SystemClock.uptimeMillis() - lastDrawTimeInMillSec) >= refreshInterval) {
                lastDrawTimeInMillSec = SystemClock.uptimeMillis();
                draw();
            }
            // A stop is reported once per spin. A frame drawn with positive speed sets the Started
            // and Spinning flags; Started is cleared here, after the draw code has reset Spinning.
            // mWheelSpinListener must be set before the first spin finishes.
            if (!isInnerWheelSpinning) {
                if (innerWheelStarted) {
                    innerWheelStarted = false;
                    mWheelSpinListener.onInnerWheelStop(innerWheelStopColor);
                }
            }
            if (!isMiddleWheelSpinning) {
                if (middleWheelStarted) {
                    middleWheelStarted = false;
                    Log.e("OnWheelMStop","??"+middleWheelStopColor+"//"+middleWheelValues[targetStopWheelSliceIndex[1]]);

                    // The value reported is the middle ring's amount at the slice the spin was
                    // sent to.
                    mWheelSpinListener.onMiddleWheelStop(middleWheelStopColor,middleWheelValues[targetStopWheelSliceIndex[1]]);
                }
            }
            if (!isOuterWheelSpinning) {
                if (outerWheelStarted) {
                    outerWheelStarted = false;
                    mWheelSpinListener.onOuterWheelStop(outerWheelStopColor,outerWheelValues[targetStopWheelSliceIndex[2]]);
                }
            }
        }
    }

    /**
     * lockCanvas returns null while the surface is unavailable, and that frame is skipped. Rings
     * are painted outer to inner, each followed by its outline, so inner rings lie over outer
     * ones. Covers come next, and the labels last, so the amounts stay visible over covers. Any
     * exception is logged, and the canvas is still posted in finally.
     */
    private void draw() {
        Canvas canvas = _sh.lockCanvas();
        if (canvas != null) {
            try {
                // Fresh lists are needed before the ring draws, which append one label anchor per
                // slice.
                lst_middlewheel_text_x_y = new ArrayList<HashMap<String, Float>>();
                lst_outerwheel_text_x_y = new ArrayList<HashMap<String, Float>>();
                drawBg(canvas);
                drawCenterWhite(canvas);
                drawOuterWheel(canvas);
                drawWheelOutline(canvas, 2);
                drawMiddleWheel(canvas);
                drawWheelOutline(canvas, 1);
                drawInnerWheel(canvas);
                drawWheelOutline(canvas, 0);
                drawCoverOnWheels(canvas);
                drawmiddlewheelText(canvas);
                drawouterWheelText(canvas);
            } catch (Exception e) {
                Log.e(TAG, "draw: " + e.toString());
            } finally {
                if (_sh != null) {
                    _sh.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * Takes effect on the next frame; any value above 0 shows that ring's cover.
     */
    public void setWheelCoversStatus(int innerVisibility, int middleVisibility, int outerVisibility) {
        wheelCoversStatus[0] = innerVisibility;
        wheelCoversStatus[1] = middleVisibility;
        wheelCoversStatus[2] = outerVisibility;
    }

    /**
     * Each slice amount becomes multiplier times bet. Example: a bet of 2.5 gives 2.5 for
     * multiplier 1 and 0 for multiplier 0. Because configMiddleWheel and configOuterWheel keep the
     * caller's arrays, these writes also change those arrays.
     */
    public  void setUserBet(float bet){

        for (int i =0;i<middleWheelValues.length;i++){
            if(middleWheelMult!=null&&middleWheelMult.length>0){
                middleWheelValues[i] = middleWheelMult[i]*bet;
            }else{
                middleWheelValues[i] = 1.0f*bet; //默認倍率爲1
            }
        }
        for (int i =0;i<outerWheelValues.length;i++){
            if(outerWheelMult!=null&&outerWheelMult.length>0){
                outerWheelValues[i] = outerWheelMult[i]*bet;
            }else{
                outerWheelValues[i] = 1.0f*bet; //默認倍率爲1
            }
        }

    }


    /**
     * The inner cover is a filled disc out to the inner ring's outer edge, so it also hides the
     * white centre. The middle and outer covers are full 360-degree stroked arcs as wide as their
     * ring. The shared paint gets its stroke width reset before each use.
     */
    private void drawCoverOnWheels(Canvas canvas) {
        if (wheelCoversStatus.length != 3) {
            throw new IllegalArgumentException();
        }
        for (int wheel = 0; wheel < 3; wheel++) {
            if (wheelCoversStatus[wheel] > 0) {
                switch (wheel) {
                    case 0:
                        canvas.drawCircle(mCenter, mCenter, innerWheelRadius + innerWheelStrokeWidth / 2, innerWheelCoverPaint);
                        break;
                    case 1:
                        otherWheelsCoverPaint.setStrokeWidth(middleWheelStrokeWidth);
                        canvas.drawArc(middleWheelRange, 0, CIRCLE_ANGLE, false, otherWheelsCoverPaint);
                        break;
                    case 2:
                        otherWheelsCoverPaint.setStrokeWidth(outerWheelStrokeWidth);
                        canvas.drawArc(outerWheelRange, 0, CIRCLE_ANGLE, false, otherWheelsCoverPaint);
                        break;
                }
            }
        }

    }

    /**
     * 0 is the inner ring, 1 the middle and 2 the outer; any other value draws nothing.
     */
    private void drawWheelOutline(Canvas canvas, int zoneType) {
        switch (zoneType) {
            case 0:
                canvas.drawPath(innerWheelOutlinePath, wheelOutlinePaint);
                break;
            case 1:
                canvas.drawPath(middleWheelOutlinePath, wheelOutlinePaint);
                break;
            case 2:
                canvas.drawPath(outerWheelOutlinePath, wheelOutlinePaint);
                break;
        }
    }

    private void drawCenterWhite(Canvas canvas) {
        // Fills the area inside the inner ring, whose inner edge is at baseRadius.
        canvas.drawCircle(mCenter, mCenter, baseRadius, centerWhitePaint);
    }

    /**
     * Draws nothing, so the transparent surface shows through behind the rings.
     */
    private void drawBg(Canvas canvas) {

    }

    private void drawInnerWheel(Canvas canvas) {
        int sliceCount;
        // Falls back to the backup colours and stores them, so later frames and luckyStartWheel
        // see the same table.
        if (innerWheelColors == null) {
            innerWheelColors = backup_innerWheelColors;
            sliceCount =innerWheelColors.length;
        } else {
            if (innerWheelColors.length == 0) {
                innerWheelColors = backup_innerWheelColors;
                sliceCount =innerWheelColors.length;
            } else {
                sliceCount = innerWheelColors.length;
            }
        }
        float startAngle = innerWheelStartAngle;
        // Example: 8 colours give 45-degree slices.
        float sweepAngle = CIRCLE_ANGLE / sliceCount;
        for (int i = 0; i < sliceCount; i++) {
            innerWheelPaint.setColor(innerWheelColors[i]);
            canvas.drawArc(innerWheelRange, startAngle, sweepAngle, false, innerWheelPaint);
            startAngle += sweepAngle;
        }
        // The speed is added after drawing, so the move shows on the next frame. A fractional
        // speed ends with one negative step: 2.4 adds 2.4, 1.4, 0.4 and then -0.6 before it is
        // cleared to 0. The frame that finds the speed at 0 or below clears the spinning flag,
        // which lets run report the stop.
        innerWheelStartAngle += innerSpeed;
        if (innerSpeed > 0) {
            innerWheelStarted = true;
            isInnerWheelSpinning = true;
            innerSpeed--;
        } else {
            innerSpeed = 0;
            isInnerWheelSpinning = false;
        }
    }

    private void drawMiddleWheel(Canvas canvas) {
        // Slices come from the values array, so the colour and multiplier arrays must be at least
        // as long. A shorter array throws inside draw, where the exception is logged.
        int sliceCount = middleWheelValues.length;
        float startAngle = middleWheelStartAngle;
        float sweepAngle = CIRCLE_ANGLE / sliceCount;
        int i = middleWheelSliceCount/2;
        for (int j = 0; j < sliceCount; j++) {
            middleWheelPaint.setColor(middleWheelColors[j]);

            canvas.drawArc(middleWheelRange, startAngle, sweepAngle, false, middleWheelPaint);

            // Both branches add exactly one label entry per slice, which keeps the list index
            // equal to the slice index for drawmiddlewheelText. With a null multiplier table, no
            // entries are added.
            if (middleWheelMult != null) {
                if(middleWheelMult[j] == 0){
                        drawMiddleWheelIcon(startAngle,BitmapFactory.decodeResource(getContext()
                                .getResources(), R.drawable.zero_emoji_big),canvas);
                }else {
                    drawMiddleWheelText(startAngle, sweepAngle,
                            String.format(Locale.ENGLISH, "%.2f", middleWheelValues[j]), canvas);
                }
            }

            startAngle += sweepAngle;
        }
        middleWheelStartAngle += middleSpeed;
        if (middleSpeed > 0) {
            middleWheelStarted = true;
            isMiddleWheelSpinning = true;
            middleSpeed--;
        } else {
            middleSpeed = 0;
            isMiddleWheelSpinning = false;
        }


    }

    private void drawOuterWheel(Canvas canvas) {
        // Example: 24 values give 15-degree slices.
        int sliceCount = outerWheelValues.length;
        float startAngle = outerWheelStartAngel;
        float sweepAngle = CIRCLE_ANGLE / sliceCount;

        for (int i = 0; i < sliceCount; i++) {
            outerWheelPaint.setColor(outerWheelColors[i]);

            canvas.drawArc(outerWheelRange, startAngle, sweepAngle, false, outerWheelPaint);
            if (outerWheelMult != null) {
                if(outerWheelMult[i] == 0){
                        drawOuterWheelIcon(startAngle,BitmapFactory.decodeResource(getContext()
                                .getResources(), R.drawable.zero_emoji_big),canvas);
                }else {
                    drawOuterWheelText(startAngle, sweepAngle,
                            String.format(Locale.ENGLISH, "%.2f", outerWheelValues[i]), canvas);

                }
            }
            startAngle += sweepAngle;
        }
        outerWheelStartAngel += outerSpeed;
        if (outerSpeed > 0) {
            outerWheelStarted = true;
            isOuterWheelSpinning = true;
            outerSpeed--;
        } else {
            outerSpeed = 0;
            isOuterWheelSpinning = false;
        }
    }

    /**
     * Only records where the label goes; the text itself is drawn later by drawmiddlewheelText.
     * The point sits on the ring's centre line at the slice's middle angle. Example: centre 540,
     * radius 135, start -90 and sweep 22.5 give -78.75 degrees and a point near (566.3, 407.6).
     */
    private void drawMiddleWheelText(float startAngel, float sweepAngel, String name, Canvas canvas) {

        Rect srcRect = new Rect((int) middleWheelRange.left, (int) middleWheelRange.top, (int) middleWheelRange.right, (int) middleWheelRange.bottom); //绘制在什么区域

        int centerX = (srcRect.left + srcRect.right) / 2;
        int centerY = (srcRect.top + srcRect.bottom) / 2;
        // Half the truncated range width, which is the middle ring's centre-line radius to within
        // a pixel.
        int radius = (srcRect.right - srcRect.left) / 2;

        Path path = new Path();
        path.addArc(middleWheelRange, startAngel, sweepAngel);
        float textWidth = mTextPaint.measureText(name);
            double angle = (startAngel + (sweepAngel / 2)) * Math.PI / HALF_CIRCLE_ANGLE;

            float x = (float) (centerX + radius * Math.cos(angle));
            float y = (float) (centerY + radius * Math.sin(angle));

            hm_middlewheel_text_x_y = new HashMap<String, Float>();
            hm_middlewheel_text_x_y.put("x", x);
            hm_middlewheel_text_x_y.put("y", y);
            // The label is rotated by the slice's start angle plus 190 degrees about its own
            // anchor point.
            hm_middlewheel_text_x_y.put("angle", startAngel + HALF_CIRCLE_ANGLE + 10);
            lst_middlewheel_text_x_y.add(hm_middlewheel_text_x_y);


    }

    /**
     * Records the outer ring's label anchor in the same way as drawMiddleWheelText, on the outer
     * centre line. With 24 slices the anchor sits 7.5 degrees past the slice start.
     */
    private void drawOuterWheelText(float startAngel, float sweepAngel, String name, Canvas canvas) {

        Rect srcRect = new Rect((int) outerWheelRange.left, (int) outerWheelRange.top, (int) outerWheelRange.right, (int) outerWheelRange.bottom); //绘制在什么区域

        int centerX = (srcRect.left + srcRect.right) / 2;
        int centerY = (srcRect.top + srcRect.bottom) / 2;
        int radius = (srcRect.right - srcRect.left) / 2;

        double angle = (startAngel + (sweepAngel / 2)) * Math.PI / HALF_CIRCLE_ANGLE;
        Path path = new Path();
        path.addArc(outerWheelRange, startAngel, sweepAngel);
        float textWidth = mTextPaint.measureText(name);
        float x = (float) (centerX + radius * Math.cos(angle));
        float y = (float) (centerY + radius * Math.sin(angle));

        hm_outerwheel_text_x_y = new HashMap<String, Float>();
        hm_outerwheel_text_x_y.put("x", x);
        hm_outerwheel_text_x_y.put("y", y);
        hm_outerwheel_text_x_y.put("angle", startAngel + HALF_CIRCLE_ANGLE + 10);
        lst_outerwheel_text_x_y.add(hm_outerwheel_text_x_y);


    }

    /**
     * Places an icon a quarter of the outer radius from the centre, at the middle angle of an
     * inner-ring slice that begins at startAngel. The icon fills a square whose half-side is
     * outerWheelRadius/20.
     */
    private void drawPrizeIcon(float startAngel, Bitmap icon,Canvas canvas) {
        int imgWidth = (int) outerWheelRadius / 20;
        double angle = (CIRCLE_ANGLE / innerWheelSliceCount / 2) + startAngel;
        angle = angle * Math.PI / HALF_CIRCLE_ANGLE;
        int x = (int) (mCenter + outerWheelRadius / 4 * Math.cos(angle));
        int y = (int) (mCenter + outerWheelRadius / 4 * Math.sin(angle));
        canvas.drawBitmap(icon, null, new RectF(x - imgWidth, y - imgWidth, x + imgWidth, y + imgWidth), null);

    }

    /**
     * Draws the icon centred on the middle ring's centre line at the slice's middle angle.
     * Example: a radius of 135 gives a half-side of 16, so the icon fills a 32-pixel square.
     */
    private void drawMiddleWheelIcon(float startAngel, Bitmap icon,Canvas canvas) {
        //绘制图片的区域

        Rect srcRect = new Rect((int) middleWheelRange.left, (int) middleWheelRange.top, (int) middleWheelRange.right, (int) middleWheelRange.bottom); //绘制在什么区域

        int centerX = (srcRect.left + srcRect.right) / 2;
        int centerY = (srcRect.top + srcRect.bottom) / 2;
        int radius = (srcRect.right - srcRect.left) / 2;

        //图片宽，数值加减得到短边
        int imgWidth = (int) middleWheelRadius / 8;
        double angle = (CIRCLE_ANGLE / middleWheelValues.length/2) + startAngel;
        angle = angle * Math.PI / HALF_CIRCLE_ANGLE;

        //定位圆心位置，中点0点那个

        int x = (int) (centerX + radius * Math.cos(angle));
        int y = (int) (centerY + radius * Math.sin(angle));

        RectF rect = new RectF(x - imgWidth, y - imgWidth, x + imgWidth, y + imgWidth); //绘制在什么区域

        Matrix m = new Matrix();
        m.postRotate((startAngel + 90+10)); // 旋转角度

        // The bitmap is scaled to 80x80 and then rotated by the start angle plus 100 degrees. The
        // rotated bitmap's bounding box is larger than 80x80, and drawBitmap squeezes that whole
        // box into rect.
        icon = Bitmap.createScaledBitmap(icon,80,80,true);
        Bitmap bm = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), m, true);
        canvas.drawBitmap(bm, null, rect, null);


        // A placeholder entry at (0, 0) keeps one list entry per slice, so later indexes still
        // match their slices.
        hm_middlewheel_text_x_y = new HashMap<String, Float>();
        hm_middlewheel_text_x_y.put("x", (float) 0);
        hm_middlewheel_text_x_y.put("y", (float) 0);
        hm_middlewheel_text_x_y.put("angle", startAngel + HALF_CIRCLE_ANGLE + 10);
        lst_middlewheel_text_x_y.add(hm_middlewheel_text_x_y);
    }


    /**
     * Same as drawMiddleWheelIcon on the outer ring, with a half-side of outerWheelRadius/10.
     */
    private void drawOuterWheelIcon(float startAngel, Bitmap icon,Canvas canvas) {
        //绘制图片的区域

        Rect srcRect = new Rect((int) outerWheelRange.left, (int) outerWheelRange.top, (int) outerWheelRange.right, (int) outerWheelRange.bottom); //绘制在什么区域

        int centerX = (srcRect.left + srcRect.right) / 2;
        int centerY = (srcRect.top + srcRect.bottom) / 2;
        int radius = (srcRect.right - srcRect.left) / 2;

        //图片宽，数值加减得到短边
        int imgWidth = (int) outerWheelRadius / 10;
        double angle = (CIRCLE_ANGLE / outerWheelValues.length/2) + startAngel;
        angle = angle * Math.PI / HALF_CIRCLE_ANGLE;


        //定位圆心位置，中点0点那个

        int x = (int) (centerX + radius * Math.cos(angle));
        int y = (int) (centerY + radius * Math.sin(angle));

        RectF rect = new RectF(x - imgWidth, y - imgWidth, x + imgWidth, y + imgWidth); //绘制在什么区域

        Matrix m = new Matrix();
        m.postRotate((startAngel + 90+10)); // 旋转角度

        icon = Bitmap.createScaledBitmap(icon,80,80,true);
        Bitmap bm = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), m, true);
        canvas.drawBitmap(bm, null, rect, null);


        hm_outerwheel_text_x_y = new HashMap<String, Float>();
        hm_outerwheel_text_x_y.put("x", (float) 0);
        hm_outerwheel_text_x_y.put("y", (float) 0);
        hm_outerwheel_text_x_y.put("angle", startAngel + HALF_CIRCLE_ANGLE + 10);
        lst_outerwheel_text_x_y.add(hm_outerwheel_text_x_y);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * wheelType 0, 1 and 2 are the inner, middle and outer rings, and other values are ignored.
     * stopAtWhichSlice must index that ring's colour table. The refresh interval is shared, so
     * starting the inner ring puts every ring on one frame per second until a middle or outer
     * start sets 40 ms again.
     */
    public void luckyStartWheel(int wheelType, int stopAtWhichSlice) {

        switch (wheelType) {
            case 0:
                setStandardRefreshRate(false);
                innerSpeed = calculateSpeedForWantedResult(innerWheelSliceCount, stopAtWhichSlice, 0);
                // Before the first frame or configInnerWheel the colors are still unset; the frame
                // would draw the backup.
                innerWheelStopColor = (innerWheelColors == null ? backup_innerWheelColors : innerWheelColors)[stopAtWhichSlice];
                // Each ring keeps its own target index, which its stop callback reads.
                targetStopWheelSliceIndex[0] = stopAtWhichSlice;
                break;
            case 1:
                setStandardRefreshRate(true);
                middleSpeed = calculateSpeedForWantedResult(middleWheelSliceCount, stopAtWhichSlice, 1);
                middleWheelStopColor = middleWheelColors[stopAtWhichSlice];
                targetStopWheelSliceIndex[1] = stopAtWhichSlice;
                break;
            case 2:
                setStandardRefreshRate(true);
                outerSpeed = calculateSpeedForWantedResult(outerWheelSliceCount, stopAtWhichSlice, 2);
                outerWheelStopColor = outerWheelColors[stopAtWhichSlice];
                targetStopWheelSliceIndex[2] = stopAtWhichSlice;
                break;
        }
    }

    /**
     * Marks the ring as spinning and returns a random start speed. The total travel then runs
     * three full turns past the slice's base angle, plus up to one more slice. Example: 16 slices
     * and index 3 give a 22.5-degree slice and base 180-45=135. The distances 1215 and 1237.5 give
     * speeds from about 48.80 to 49.25.
     */
    private double calculateSpeedForWantedResult(int sliceCount, int sliceIndex, int wheelIndex) {
        if (wheelIndex == 0) {
            isInnerWheelSpinning = true;
        } else if (wheelIndex == 1) {
            isMiddleWheelSpinning = true;
        } else if (wheelIndex == 2) {
            isOuterWheelSpinning = true;
        }
        float sliceAngle = CIRCLE_ANGLE / sliceCount;
        float baseAngle = HALF_CIRCLE_ANGLE - (sliceIndex - 1) * sliceAngle;
        float maxDistance = sliceAngle + baseAngle + 1080;
        // speed drops by 1 per frame, so covering distance d needs a start speed v with v(v+1)/2 = d
        float minSpeed = (float) ((Math.sqrt((baseAngle + 1080) * 8 + 1) - 1) / 2);
        float maxSpeed = (float) ((Math.sqrt(maxDistance * 8 + 1) - 1) / 2);
        return minSpeed + Math.random() * (maxSpeed - minSpeed);
    }

    /**
     * Must be set before any spin finishes, since run calls the listener without a null check.
     */
    public void setWheelSpinListener(WheelSpinListener listener) {
        mWheelSpinListener = listener;
    }

    WheelSpinListener mWheelSpinListener;

    /**
     * The callbacks run on the render thread, so any view changes they make need posting to the
     * main thread.
     */
    public interface WheelSpinListener {
        void onInnerWheelStop(int stopColor);

        /**
         * multi is the amount on the slice the ring was sent to.
         */
        void onMiddleWheelStop(int stopColor, float multi);

        void onOuterWheelStop(int stopColor, float multi);
    }

    /**
     * true selects 40 ms between frames; false selects 1000 ms.
     */
    public void setStandardRefreshRate(boolean drawAsUsual) {
        if (drawAsUsual) {
            refreshInterval = 40;
        } else {
            refreshInterval = 1000;
        }
    }

    /**
     * Draws each recorded label as a dollar amount, centred because the text paint is
     * centre-aligned, with its baseline 10 pixels below the anchor. The canvas is rotated about
     * the anchor by the stored angle, and save/restore keeps the rotations from piling up. Entry i
     * is printed with middleWheelValues[i], which relies on the lists holding one entry per slice
     * in slice order.
     */
    private void drawmiddlewheelText(Canvas c){
        int size = lst_middlewheel_text_x_y.size();
        for (int i=0;i<size;i++){

            c.save();
            c.rotate(lst_middlewheel_text_x_y.get(i).get("angle"),
                    lst_middlewheel_text_x_y.get(i).get("x"), lst_middlewheel_text_x_y.get(i).get("y"));

            c.drawText(String.format(Locale.CANADA,"$%.2f",middleWheelValues[i]), lst_middlewheel_text_x_y.get(i).get("x"), lst_middlewheel_text_x_y.get(i).get("y") + 10, mTextPaint);
            c.restore();
        }

    }

    /**
     * Same as drawmiddlewheelText, for the outer ring's labels and values.
     */
    private void drawouterWheelText(Canvas c){
        int size = lst_outerwheel_text_x_y.size();
        for (int i=0;i<size;i++){

            c.save();
            c.rotate(lst_outerwheel_text_x_y.get(i).get("angle"),
                    lst_outerwheel_text_x_y.get(i).get("x"), lst_outerwheel_text_x_y.get(i).get("y"));

            c.drawText(String.format(Locale.CANADA,"$%.2f",outerWheelValues[i]), lst_outerwheel_text_x_y.get(i).get("x"), lst_outerwheel_text_x_y.get(i).get("y") + 10, mTextPaint);
            c.restore();
        }

    }

    /**
     * An empty values array leaves the ring unchanged. The caller's arrays are kept as they are,
     * not copied, and colours and multipliers are read at each values index, so they must be at
     * least as long.
     */
    public void configMiddleWheel(int [] colors,float [] values,int [] mult){
        if(values.length>0){
            middleWheelValues = values;
            middleWheelColors = new int[colors.length];
            middleWheelColors = colors;
            middleWheelMult = new int[mult.length];
            middleWheelMult = mult;
        }
    }
    /**
     * Same as configMiddleWheel, for the outer ring.
     */
    public void configOuterWheel(int [] colors,float [] values,int [] mult){
        if(values.length>0){
            outerWheelValues = values;
            outerWheelColors = colors;
            outerWheelMult = new int[mult.length];
            outerWheelMult = mult;
        }
    }
    /**
     * A null or empty colours array restores the backup inner colours.
     */
    public void configInnerWheel(int [] colors){
        if(colors==null){
            innerWheelColors = backup_innerWheelColors;
        }else{
            if(colors.length==0) {
                innerWheelColors = backup_innerWheelColors;
            }else{
                innerWheelColors = colors;
            }
        }

    }


    /**
     * Sets the ring's start angle in degrees for the next frame; -90 puts the first slice at
     * twelve o'clock.
     */
    public void reseStartAnngle(int angle){
        innerWheelStartAngle = angle;
    }
    public void resetMiddleStartAngle(int angle){
        middleWheelStartAngle = angle;
    }
    public void resetOuterStartAndle(int angle){
        outerWheelStartAngel = angle;
    }

}
