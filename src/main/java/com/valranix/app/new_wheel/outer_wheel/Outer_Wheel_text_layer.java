/*
 * Draws the outer wheel's payout values as dollar text on a transparent SurfaceView stacked above
 * other views, using a background thread that redraws about every 60 ms while the surface exists.
 * Callers hand in base values and text positions through insert_outer_Text, and setUserBet
 * multiplies the base values into the shown values and pushes them to the pie view. The insert,
 * scale and text-drawing methods are synchronized on this view, so the drawing thread never reads
 * the lists while a caller is rewriting them. Drawing starts only after surfaceCreated has built
 * the paint.
 */
package com.valranix.app.new_wheel.outer_wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valranix.app.AppController;
import com.valranix.app.new_wheel.middle_wheel.Middle_Wheel_text_layer;
import com.valranix.app.wheel_Ui.ThreeLayersWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class Outer_Wheel_text_layer extends SurfaceView implements Runnable, SurfaceHolder.Callback {
    private SurfaceHolder mSurfaceHolder;
    private Context context;
    /**
     * Volatile so a change made on the UI thread by surfaceDestroyed or setIsRunning is seen by
     * the drawing loop.
     */
    private volatile boolean isThreadRunning;
    private Thread thread;

    private RectF mRange = new RectF();
    private int mRadius;
    private int mCenter;

    private boolean updating = false;
    Paint mTextPaint;

    /**
     * Starts at 0, so the first loop pass draws as soon as uptime exceeds refreshInterval.
     */
    private long lastDrawTimeInMillSec;
    private boolean isStandardFreshRateEnabled;
    /**
     * 13 dp turned into pixels for this display when the view is built; at density 3 it is 39 px.
     */
    private float mTextSize = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
    int bitmap1Width, bitmap1Height, Canvas;
    private static final String TAG = Middle_Wheel_text_layer.class.getSimpleName();
    ThreeLayersWheel.WheelSpinListener mWheelSpinListener;
    private HashMap<String, Float> hm_middlewheel_text_x_y;

    private Outer_Wheel_Pie_View outer_wheel_pie_view;

    private ArrayList<Float> wheel_val_list = new ArrayList<>();
    /**
     * One map per label, read by the keys x, y and angle; held by reference from the caller, not
     * copied.
     */
    private ArrayList<HashMap<String, Float>> lst_outerwheel_text_x_y = new ArrayList<HashMap<String, Float>>();
    /**
     * Values shown on the wheel; each index matches the same index in lst_outerwheel_text_x_y.
     */
    private ArrayList<Float> text_outer = new ArrayList<Float>();
    /**
     * Unscaled base values that setUserBet multiplies into text_outer.
     */
    private ArrayList<Float> temp_text_outer = new ArrayList<Float>();

    /**
     * Only this constructor stores context; the two-argument one leaves it null.
     */
    public Outer_Wheel_text_layer(Context context) {
        this(context, null);
        this.context = context;
    }

    public Outer_Wheel_text_layer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        // With a transparent pixel format, putting the surface on top lets the wheel underneath
        // show through the cleared areas.
        setZOrderOnTop(true);
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Forces a square: a 1080 by 1920 measure becomes 1080 by 1080 with mCenter 540.
        int min = Math.min(getMeasuredWidth(), getMeasuredHeight());

        mCenter = min / 2;

        setMeasuredDimension(min, min);
    }

    private float mStartAngle = 0;
    private int refreshInterval = 60;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The paint is rebuilt on each surface creation, before the thread starts, so draw never
        // runs with it unset.
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "wheel_text_font.otf"));

        mTextPaint.setTextSize(mTextSize);

        // A new thread starts each time the surface is created. It loops until surfaceDestroyed or
        // setIsRunning(false) clears the flag; surfaceDestroyed also waits for it to end.
        thread = new Thread(this);
        isThreadRunning = true;
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag ends the loop; join then blocks the caller until run returns, so no
        // canvas is locked after the surface goes away.
        isThreadRunning = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status rather than swallowing it.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        // The loop has no sleep; between draws it keeps checking the clock.
        while (isThreadRunning) {
            long now = SystemClock.uptimeMillis();
            // Draws only once refreshInterval ms (60) have passed since lastDrawTimeInMillSec.
            if (now - lastDrawTimeInMillSec >= refreshInterval) {
                lastDrawTimeInMillSec = now;
                draw();
            }
        }
    }

    private void draw() {
        int i = temp_text_outer.size();

        // lockCanvas returns null when the surface is not ready, and that frame is then skipped.
        final Canvas canvas = mSurfaceHolder.lockCanvas();
        if (canvas != null) {
            try {

                // CLEAR mode wipes the previous frame's text to full transparency before
                // redrawing.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                drawOuterwheelText(canvas);

            } catch (Exception ex) {
                Log.e(TAG, "draw:// " + ex.toString());
            } finally {
                if (mSurfaceHolder != null) {
                    try {
                        mSurfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (IllegalStateException ise) {
                        Log.e("SurfaceHolderExp-->", ":" + ise.toString());
                    }
                }
            }
        }

    }

    public synchronized void insert_outer_Text(ArrayList<Float> text_outer_recived, ArrayList<Float> temp_text_outer_recived,
                                  ArrayList<HashMap<String, Float>> lst_outerwheel_text_x_y_recived,
                                  ArrayList<Float> list_recived,
                                  Outer_Wheel_Pie_View outer_wheel_pie_view_recive, boolean is_value_scale) {

        // A null or empty base list leaves all earlier data untouched.
        if (temp_text_outer_recived != null && temp_text_outer_recived.size() > 0) {

            // The two value lists are copied, while the position list, value list and pie view are
            // stored by reference.
            text_outer.clear();
            text_outer.addAll(text_outer_recived);

            temp_text_outer.clear();
            temp_text_outer.addAll(temp_text_outer_recived);

            this.lst_outerwheel_text_x_y = lst_outerwheel_text_x_y_recived;

            this.outer_wheel_pie_view = outer_wheel_pie_view_recive;

            this.wheel_val_list=list_recived;


            // Slider type is matched ignoring case: spins scales by the cash conversion, cash by
            // the slider minimum, and any other type keeps the values as received.
            if (is_value_scale) {

                if (AppController.getManager().getSLIDER_TYPE().equalsIgnoreCase("spins")) {
                    setUserBet(AppController.getManager().getCASH_CONVERSION());
                } else if (AppController.getManager().getSLIDER_TYPE().equalsIgnoreCase("cash")) {
                    setUserBet(AppController.getManager().getSLIDER_CASH_MIN());
                }
            }

        }
    }

    private synchronized void drawOuterwheelText(Canvas canvas) {


        // Runs on the drawing thread while holding this view's lock, so insert_outer_Text and
        // setUserBet wait for it.
        int size = lst_outerwheel_text_x_y.size();

        if (size > 0 && text_outer.size() >0) {

            for (int indexword = 0; indexword < size; indexword++) {

                canvas.save();

                // Entries whose x is 0 are skipped. The canvas turns by angle around the label's
                // own point, so each label lies along its slice, and save and restore stop the
                // turns from adding up. text_outer needs an entry for each position; a shorter
                // list throws and draw logs it.
                if (lst_outerwheel_text_x_y.get(indexword).get("x") != 0) {
                    canvas.rotate(lst_outerwheel_text_x_y.get(indexword).get("angle"),
                            lst_outerwheel_text_x_y.get(indexword).get("x"),
                            lst_outerwheel_text_x_y.get(indexword).get("y"));

                    canvas.drawText(
                            String.format(Locale.ENGLISH, "$%.2f", text_outer.get(indexword)),
                            lst_outerwheel_text_x_y.get(indexword).get("x"),
                            lst_outerwheel_text_x_y.get(indexword).get("y"),
                            mTextPaint);
                }

                canvas.restore();
            }
        }
    }


    public synchronized void setUserBet(float cash_val) {

        // text_outer only gets entries in insert_outer_Text, which also stores the pie view.
        // Example: base 0.5 with cash_val 4 becomes 2.0 and shows as $2.00.
        if (text_outer.size() > 0) {

            for (int i = 0; i < temp_text_outer.size(); i++) {

                text_outer.set(i, temp_text_outer.get(i) * cash_val);
            }
            // The pie view receives this same list object.
            outer_wheel_pie_view.updateValueList(text_outer);
        }
    }


    /**
     * Setting false stops the loop without waiting; setting true afterwards does not start a new
     * thread, only surfaceCreated does.
     */
    public void setIsRunning(boolean isRunning) {
        isThreadRunning = isRunning;
    }

    /**
     * Does nothing until insert_outer_Text has stored a pie view.
     */
    public void updateouterWheel(boolean isUpdate) {
        if (outer_wheel_pie_view != null) {
            outer_wheel_pie_view.update_outer_wheel(isUpdate);
        }
    }


}
