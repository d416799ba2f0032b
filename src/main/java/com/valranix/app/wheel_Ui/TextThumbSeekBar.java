/*
 * Draws a value label beside the thumb of a seek bar and treats progress as a 0–100 scale. On each
 * draw it reads the slider type, limits, step and current spins or cash from AppController's
 * manager. It maps progress to a value between the minimum and the clamped current amount, rounds
 * that to the step, and paints it at a horizontal offset proportional to progress. Touches that
 * start off the thumb are refused, so the bar only moves by dragging the thumb.
 */
package com.valranix.app.wheel_Ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valranix.app.AppController;
import com.valranix.app.R;

import java.util.Locale;

public class TextThumbSeekBar extends AppCompatSeekBar {
    private static final String TAG = "TextThumbSeekBar";
    private Drawable mThumb;

    /**
     * Read once at construction; added to the label's x so the text starts past the thumb.
     */
    private int mThumbSize=getResources().getDimensionPixelSize(R.dimen.three_wheel_game_thumb_height);
    /**
     * Configured in the constructor, but onDraw resets its size to 18dp on every pass.
     */
    private TextPaint mTextPaint = new TextPaint();

    private boolean iswheelSpinning=false;

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.three_wheel_game_text_size));
        mTextPaint.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "wheel_text_font.otf"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // Reused by the cash branch's getTextBounds so each frame does not allocate a new Rect.
        bounds = new Rect();
        icon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.spins_icon_small);

    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        // onTouchEvent hit-tests against the bounds of whatever drawable was last passed here.
        mThumb = thumb;
    }

    Rect bounds;
    Bitmap icon;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mTextPaint.setTextSize( TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getContext().getResources().getDisplayMetrics()));

        // The type match ignores case; "0" or any value other than "spins" or "cash" leaves only
        // the stock bar drawn.
        if(!AppController.getManager().getSLIDER_TYPE().equalsIgnoreCase("0")) {
            if (AppController.getManager().getSLIDER_TYPE().equalsIgnoreCase("spins")) {


                double SpinSeekValue =
                        AppController.getManager().getSPINS();

                double RatioAppliedMin = AppController.getManager().getSLIDER_SPIN_MIN();
                double RatioAppliedMax = AppController.getManager().getSLIDER_SPIN_MAX();
                // Clamps the spin count into [min, max]: for example, 250 spins with min 10 and
                // max 200 becomes 200.
                SpinSeekValue = Math.min(Math.max(SpinSeekValue, RatioAppliedMin), RatioAppliedMax);


                double ratio     = getProgress() / 100.0;
                // With ratio 0.5, value 200, min 10 and step 20: 10 + 0.5 × 190 = 105, remainder 5
                // is under 10, so the label shows 100.
                double spinValue = (stepProgress(ratio, SpinSeekValue, RatioAppliedMin, AppController.getManager().getSPIN_STEPS()));

                String text = String.valueOf((int) spinValue);


                double halfWidth = getWidth() / 2d;
                // The cast binds before the division: a width of 401 gives halfWidth 200.5, then
                // (int) 200 / 2 = 100.
                int branding_icon_width = (int) halfWidth / 2;
                double span = getWidth() - branding_icon_width;

                // The label travels across three quarters of the width: at width 400 the span is
                // 300, so progress 50 puts it 150 px in.
                double offset = span * ratio;
                float  x      = (float) offset;


                float text_x = getPaddingLeft() + mThumbSize + x;
                float text_y = getHeight() / 2f;

                // The spin count is drawn as a text view with the spins icon beside it
                LinearLayout ll=new LinearLayout(getContext());
                ll.setGravity(Gravity.CENTER);
                TextView   tv = new TextView(getContext());
                tv.setIncludeFontPadding(false);
                // Converting 23 from px returns 23 unchanged, and TextView.setTextSize(float) then
                // treats it as sp.
                tv.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 23, getContext().getResources().getDisplayMetrics()));
                tv.setTextColor(Color.WHITE);
                tv.setCompoundDrawablePadding(5);
                tv.setGravity(Gravity.CENTER);
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.spins_icon_small,0,0,0);
                tv.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "wheel_text_font.otf"));
                tv.setText(text);
                ll.addView(tv);


                // ll was just created and never laid out, so w and h are 0 here and the measure
                // and layout calls below depend only on text_x and text_y.
                int w = ll.getWidth();
                int h = ll.getHeight();

                float lHeight = mTextPaint.getFontMetrics().bottom;

                canvas.translate((int)text_x, (int)(text_y));

                ll.measure(w+(int)text_x, h+(int)text_y);
                ll.layout(((int)text_x), (int)(text_y), w+(int)text_x, h+(int)text_y);
                ll.draw(canvas);

            }else if (AppController.getManager().getSLIDER_TYPE().equalsIgnoreCase("cash")) {
                double cashValue = AppController.getManager().getCASH();

                double RatioAppliedMin = AppController.getManager().getSLIDER_CASH_MIN();
                double RatioAppliedMax = AppController.getManager().getSLIDER_CASH_MAX();
                cashValue =  Math.min(Math.max(cashValue, RatioAppliedMin), RatioAppliedMax);


                // This runs during every draw. A cash max of 0 or zero cash disables the bar; its
                // max stays 100, the scale that every reader of the progress divides by.
                if(AppController.getManager().getSLIDER_CASH_MAX() == 0) {
                    setEnabled(false);
                }else if(AppController.getManager().getCASH() == 0){
                    setEnabled(false);
                }


                double ratio = getProgress() / 100.0;
                // With ratio 0.25, cash 40, min 0 and step 2.5: 0.25 × 40 = 10, which is already a
                // multiple, so the label reads "$10.00".
                cashValue = (stepProgress(ratio, cashValue, RatioAppliedMin, AppController.getManager().getSLIDER_STEP()));

                // Locale.CANADA pins the decimal point to '.', and %.2f always shows two decimals,
                // so 12.5 prints as "$12.50".
                String text = String.format(Locale.CANADA, "$%.2f", cashValue);


                // The measured text height is used below to centre the baseline vertically.
                mTextPaint.getTextBounds(text, 0, text.length(), bounds);

                double halfWidth = getWidth() / 2d;


                int    branding_icon_width = (int) halfWidth / 2;
                double span                = getWidth() - branding_icon_width;

                double offset = span * ratio;
                float  x      = (float) offset;

                int vertical_clamp = -5;
                int x_padding      = -10;

                float text_x = getPaddingLeft() + x_padding + mThumbSize + x;

                // Puts the baseline half the text height below the view's middle, so the text is
                // centred, then lifts it 5 px.
                float text_y = vertical_clamp + getHeight() / 2f + +bounds.height() / 2f;


                // With CENTER alignment, text_x is the horizontal middle of the text, not its left
                // edge.
                canvas.drawText(text , text_x,  text_y, mTextPaint);

            }
        }
       
    }


    /**
     * Interpolates linearly from the minimum (ratio 0) to the passed value (ratio 1), which acts
     * as the upper end, and then snaps the result to the step.
     */
    private double stepProgress(double ratio, double cashValue, double RatioAppliedMin, double stepValue) {
        cashValue = (ratio * (cashValue - RatioAppliedMin)) + RatioAppliedMin;
        cashValue = steps(cashValue, stepValue);
        return cashValue;
    }

    // Rounds the value to the nearest multiple of the step size
    private double steps(double value, double stepSize) {
        // A zero step returns the value unrounded instead of the NaN that value % 0 would give.
        if(stepSize==0){
            return value;
        }
        double remainder = (value % stepSize);
        double newValue = 0;

        // Ties and larger remainders round up: with step 5, a value of 8 (remainder 3) becomes 10,
        // and 7 (remainder 2) becomes 5. Java's % keeps the dividend's sign, so −3 gives 0.
        if (remainder >=(stepSize/2)  ) {
            newValue = value + stepSize - remainder;
        } else {
            newValue = value - remainder;
        }
        return newValue;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so pointer-down events of a second finger go to the final
        // branch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Only start tracking when the touch lands on the thumb
            if((event.getX() >= mThumb.getBounds().left  && event.getX() <= mThumb.getBounds().right) &&
                    (event.getY() <= mThumb.getBounds().bottom  && event.getY() >= mThumb.getBounds().top)) {

                super.onTouchEvent(event);
            }else{
                // Returning false for the down event means this view gets no further events of
                // that gesture.
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The superclass takes the up to end the drag: it stops tracking and releases the thumb.
            super.onTouchEvent(event);

        } else {
            super.onTouchEvent(event);
        }
        return true;

    }


    public void setMinMax(float mSliderMin, float mSliderMax,float  mSliderStep) {
        // Only requests a redraw; onDraw reads the limits and step from the manager on each pass.
        this.invalidate();
    }

    public void wheelStatus_Update(boolean iswheelSpinning) {
        // Stores the spinning state in the field for later reads.
        this.iswheelSpinning = iswheelSpinning;
    }


}
