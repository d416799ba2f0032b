/*
 * Draws a dollar label for each middle-wheel slot on a transparent surface that sits above the
 * window, using its own background thread. surfaceCreated builds the text paint and starts the
 * loop in run(), which clears and redraws the labels about every 40 ms. surfaceDestroyed clears
 * the running flag and waits for the loop to end. insert_txt supplies the base amounts, the
 * amounts to show and the per-slot position maps, and setUserBet multiplies the base amounts into
 * the shown amounts. Those two methods and the label drawing are synchronized on this view, so the
 * lists are never changed in the middle of a frame.
 */
package com.valranix.app.new_wheel.middle_wheel;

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
import com.valranix.app.wheel_Ui.ThreeLayersWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The SurfaceHolder callbacks start and stop the drawing thread, and run() is the body of that
 * thread.
 */
public class Middle_Wheel_text_layer extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private static final String TAG = Middle_Wheel_text_layer.class.getSimpleName();
    /**
     * This is volatile because the UI thread writes it (surfaceCreated, surfaceDestroyed,
     * setIsRunning) and the drawing thread reads it.
     */
    private volatile boolean isThreadRunning;
    private Thread thread;
    private boolean isStandardFreshRateEnabled;
    /**
     * It starts at 0, so the first pass of the loop always draws at once.
     */
    private long lastDrawTimeInMillSec;
    private RectF mRange = new RectF();
    private SurfaceHolder mSurfaceHolder;
    ThreeLayersWheel.WheelSpinListener mWheelSpinListener;

    private Middle_Wheel_Pie_View middle_wheel_pie_view;
    private HashMap<String, Float> hm_middlewheel_text_x_y;

    private int mRadius;
    /**
     * Set in onMeasure to half the square's side.
     */
    private int mCenter;

    int bitmap1Width;
    int bitmap1Height;

    int canvasValue;
    /**
     * Passes null attributes to the two-argument constructor.
     */
    public Middle_Wheel_text_layer(Context context) {
        this(context, null);
        this.context=context;
    }

    private Context context;

    public Middle_Wheel_text_layer( Context context, AttributeSet attrs) {
        super(context, attrs);

        mSurfaceHolder = getHolder();

        mSurfaceHolder.addCallback(this);

        // Placing the surface on top and making its format TRANSPARENT lets the wheel underneath
        // show wherever no label is drawn.
        setZOrderOnTop(true);
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);

        setFocusable(true);
        setFocusableInTouchMode(true);

        setKeepScreenOn(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        int min = Math.min(width, height);

        mCenter = min / 2;

        // Forces a square view using the smaller measured side; for example, 1080x1500 becomes
        // 1080x1080 with mCenter 540.
        setMeasuredDimension(min, min);
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }


    private boolean updating = false;

    /**
     * Setting this to false makes run() exit after its current pass.
     */
    public void setIsRunning(boolean value){
        isThreadRunning = value;
    }
// Text related

    private float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
    /**
     * This stays null until surfaceCreated builds it, and the drawing thread only starts after
     * that.
     */
    Paint mTextPaint;
    /**
     * Amounts as drawn, where index i goes with position map i in lst_middlewheel_text_x_y.
     */
    private ArrayList<Float> text= new ArrayList<>();
    /**
     * Base amounts that setUserBet multiplies to fill text.
     */
    private ArrayList<Float> temp_text = new ArrayList<>();
    private ArrayList<Float> wheel_val_list = new ArrayList<>();

    private ArrayList<HashMap<String,Float>> lst_outerwheel_text_x_y = new ArrayList<>();

    /**
     * Minimum gap between frames in milliseconds; 40 ms allows at most 25 frames a second.
     */
    private int refreshInterval = 40;




    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "wheel_text_font.otf"));
        mTextPaint.setTextSize(mTextSize);


        // Each surface creation starts a fresh loop thread; surfaceDestroyed clears the flag that
        // ends it and waits for it to end.
        thread = new Thread(this);
        isThreadRunning = true;
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The flag is cleared before the join so the loop can finish its current frame and end
        // before the surface goes away; if the wait is interrupted, the interrupt status is
        // restored.
        isThreadRunning = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private float mStartAngle = -90;

    @Override
    public void run() {
        while (isThreadRunning) {
            // The loop polls uptime and draws only once the interval has passed; with the last
            // draw at 1000, it skips at 1039 and draws at 1040.
            if ((SystemClock.uptimeMillis() - lastDrawTimeInMillSec) >= refreshInterval) {
                lastDrawTimeInMillSec = SystemClock.uptimeMillis();
                draw();
            }
        }
    }

    private ArrayList<HashMap<String,Float>> lst_middlewheel_text_x_y= new ArrayList<>();
    private boolean onStart = true;

    float last_progress_val;
    private void draw() {
        Canvas canvas = mSurfaceHolder.lockCanvas();
        if (canvas != null) {
            try {
                // CLEAR mode wipes the previous frame to fully transparent pixels, which a
                // transparent overlay needs before each redraw.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                drawmiddlewheelText(canvas);
            } catch (Exception e) {
                // Drawing errors are logged and swallowed, so the loop keeps running.
                Log.e(TAG, "draw: " + e.toString());
            } finally {
                if (mSurfaceHolder != null) {
                    try {
                        // Posting happens in finally, so the locked canvas is released even when
                        // drawing fails.
                        mSurfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (IllegalStateException e) {
                        Log.e("SurfaceHolderExp-->", ":" + e.toString());
                    }
                }
            }
        }
    }

    /**
     * Does nothing if list is null or empty; otherwise it copies list and temp_list, which must
     * then be non-null, and keeps the position list and pie view by reference. For data
     * notifications it applies a multiplier chosen by slider type: "spins" uses CASH_CONVERSION
     * and "cash" uses SLIDER_CASH_MIN, while any other type leaves text as copied.
     */
    public synchronized void insert_txt(ArrayList<Float> list,ArrayList<Float> temp_list, ArrayList<HashMap<String, Float>> _lst_middlewheel_text_x_y, ArrayList<Float> wheel_val_list, Middle_Wheel_Pie_View middle_wheel_pie_view , boolean is_from_notify_data){
        if((list!=null) && (list.size()>0)){

            text.clear();
            text.addAll(list);

            temp_text.clear();
            temp_text.addAll(temp_list);
            this.lst_middlewheel_text_x_y= _lst_middlewheel_text_x_y;
            this.middle_wheel_pie_view = middle_wheel_pie_view;



            if(is_from_notify_data) {
                if (AppController.getManager().getSLIDER_TYPE().equalsIgnoreCase("spins")) {
                    setUserBet(AppController.getManager().getCASH_CONVERSION());
                } else if (AppController.getManager().getSLIDER_TYPE().equalsIgnoreCase("cash")) {
                    setUserBet(AppController.getManager().getSLIDER_CASH_MIN());
                }
            }
        }
    }


    private synchronized void drawmiddlewheelText(Canvas canvas) {


        // Each position map needs "x", "y" and "angle" keys, and text must hold at least as many
        // entries as there are maps.
        int total_text = lst_middlewheel_text_x_y.size();
        if((total_text>0) && (text.size()>0)){
            for (int pos = 0; pos < total_text; pos++){

                // save and restore keep each label's rotation from carrying over to the next
                // label.
                canvas.save();
                // A slot whose x is exactly 0 is skipped and draws no label.
                if(lst_middlewheel_text_x_y.get(pos).get("x")!=0.0f){
                    canvas.rotate(lst_middlewheel_text_x_y.get(pos).get("angle"), lst_middlewheel_text_x_y.get(pos).get("x"), lst_middlewheel_text_x_y.get(pos).get("y"));
                    // Locale.ENGLISH keeps a dot as the decimal mark on every device; for example,
                    // 1.5 is drawn as "$1.50".
                    canvas.drawText(String.format(Locale.ENGLISH,"$%.2f",text.get(pos)), lst_middlewheel_text_x_y.get(pos).get("x"), lst_middlewheel_text_x_y.get(pos).get("y"), mTextPaint);

                }
                canvas.restore();
            }

        }
    }
    /**
     * Sets each shown amount to base times total; for example, a base of 0.5 with a total of 20
     * gives 10.0, drawn as "$10.00". It walks text.size(), so temp_text must have at least as many
     * entries, and the pie view must already have been set by insert_txt.
     */
    public synchronized void setUserBet(float total){
        if(temp_text.size()>0) {
            for (int pos = 0; pos < text.size(); pos++) {
                float cash = temp_text.get(pos);
                cash = cash * total;
                text.set(pos, cash);
            }
            middle_wheel_pie_view.update_middle_wheel_text(text);

        }
    }

    public void updateMiddleWheel(boolean updateText) {
        // Does nothing until insert_txt has supplied the pie view.
        if (middle_wheel_pie_view != null) {
            middle_wheel_pie_view.update_middle_wheel(updateText);
        }
    }



    public void update_values_list(ArrayList<Float> list) {
    }
}
