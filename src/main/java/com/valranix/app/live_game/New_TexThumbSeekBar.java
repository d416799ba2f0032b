/*
 * Seek bar that draws a stepped value label next to the thumb, choosing the label's source on each
 * draw from the manager's live slider type. For "spins" it maps progress into the range from the
 * spin minimum to the balance clamped to min..max, snaps to the spin step and draws an
 * icon-and-text layout. For "cash" it does the same with the cash settings, formats the value as
 * dollars, draws it with a shared TextPaint, and can disable the bar when the cash max or the
 * balance is zero. A touch only starts a drag when the press lands inside the thumb bounds kept by
 * setThumb.
 */
package com.valranix.app.live_game;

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
import com.valranix.app.wheel_Ui.TextThumbSeekBar;

import java.util.Locale;

public class New_TexThumbSeekBar extends AppCompatSeekBar {
    private static final String TAG = TextThumbSeekBar.class.getSimpleName();

    /**
     * Thumb height in pixels, used as a horizontal offset for both label types.
     */
    private int mThumbSize;
    private TextPaint mTextPaint;
    /**
     * Set only through setThumb; onTouchEvent reads its bounds, so a thumb must be set before
     * touches arrive.
     */
    private Drawable mThumb;
    private boolean iswheelSpinning =false;
    /**
     * Reused on every cash draw to measure the label, so no new Rect is allocated per frame.
     */
    Rect bounds;
    Bitmap icon;
    Context context;
    TextView test_textView;

    public New_TexThumbSeekBar(Context context) {

        this(context, null);
        this.context=context;
    }

    public New_TexThumbSeekBar(Context context, AttributeSet attrs) {
        // Falls back to the platform seekBarStyle, and all constructors end in the three-argument
        // one.
        this(context, attrs, android.R.attr.seekBarStyle);
        this.context=context;
    }

    public New_TexThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        mThumbSize = getResources().getDimensionPixelSize(R.dimen.three_wheel_game_thumb_height);


        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.WHITE);
        // Converts 16sp to pixels for the current display density.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getContext().getResources().getDisplayMetrics()));

        // createFromAsset throws if the font file is absent from assets.
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(),"wheel_text_font.otf");
        mTextPaint.setTypeface(typeface);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        bounds =new Rect();

        icon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.spins_icon_small);

    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        // Keeps its own reference because the touch hit test needs the thumb's bounds.
        mThumb = thumb;
    }
    @Override
    protected void onDraw(Canvas c) {
        // The bar and thumb are drawn first, so the label paints on top of them.
        super.onDraw(c);

        // The slider type is read on every draw, and any value other than spins or cash draws only
        // the bare bar.
        if(AppController.getManager().getLIVE_SLD_TYPE().equalsIgnoreCase("spins")) {

            double balance = AppController.getManager().getSPINS();
            double min = AppController.getManager().getLIVE_SLIDER_SPIN_MIN();
            double max = AppController.getManager().getLIVE_SLIDER_SPIN_MAX();
            // Upper bound is the balance held inside min..max, e.g. min 10, max 100: a balance of
            // 250 gives 100, and a balance of 5 gives 10.
            double hi = Math.min(Math.max(balance, min), max);

            // Assumes progress is out of 100; stepProgress caps the result at hi, so a fraction
            // above 1 still labels at most hi.
            double fraction = getProgress() / (double) 100;
            // Integer steps give width minus a quarter, e.g. width 402: 201, then 100, then 302.
            int x = getWidth();
            int z = (x / 2);
            x = (z / 2);
            x = getWidth() - x;

            // Example: fraction 0.5, hi 100, min 10, step 5 gives 55, which is already a multiple
            // of 5.
            double stepped = stepProgress(fraction, hi, min, AppController.getManager().getLIVE_SLIDER_SPIN_STEPS());

            // The cast truncates any fractional part of the snapped value.
            String label=""+(int)stepped;
            //Draw textview container here

            float xPos = getPaddingLeft() + mThumbSize + (float) fraction * x;
            float yPos = getHeight() / 2.0F;  //Linear layout is generated from the centre of the slider

            //initialize Textview to layout
            LinearLayout linearLayout = new LinearLayout(context);
            // A new layout and TextView are built on every draw.
            linearLayout.setGravity(Gravity.CENTER);

            TextView textView = new TextView(context);
            textView.setIncludeFontPadding(false);

            // applyDimension in PX returns 20 unchanged, and the one-argument setTextSize reads
            // that value as sp.
            textView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getContext().getResources().getDisplayMetrics()));
            textView.setTextColor(Color.WHITE);
            textView.setCompoundDrawablePadding(5);
            textView.setGravity(Gravity.CENTER);
            // Puts the spins icon left of the number, with 5px of padding between them.
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.spins_icon_small, 0,0, 0);


            Typeface typeface = Typeface.createFromAsset(getResources().getAssets(),"wheel_text_font.otf");
            textView.setTypeface(typeface);

            textView.setText(label);
            linearLayout.addView(textView);

            //Textview Container measurement
            int width = linearLayout.getWidth();
            int height = linearLayout.getHeight();

            Paint.FontMetrics fm = mTextPaint.getFontMetrics();

            float textHeight = fm.bottom;

            c.translate((int)xPos, (int)yPos);
            linearLayout.measure ( (int)xPos + width, (int)yPos + height );
            linearLayout.layout ( (int)xPos, (int)yPos  , (int)xPos + width, (int)yPos + height );
            linearLayout.draw(c);

        }

        else if(AppController.getManager().getLIVE_SLD_TYPE().equalsIgnoreCase("cash")) {

            double balance = AppController.getManager().getCASH();
            double min = AppController.getManager().getLIVE_SLIDER_CASH_MIN();
            double max = AppController.getManager().getLIVE_SLIDER_CASH_MAX();
            double hi = Math.min(Math.max(balance, min), max);

            // Runs inside onDraw, so these max and enabled changes are applied again on each draw;
            // e.g. a zero balance with cash max 5 sets max to 500.
            if( AppController.getManager().getLIVE_SLIDER_CASH_MAX() == 0)
            {
                setMax(1);
                setEnabled(false);
            }
            else if ( AppController.getManager().getCASH() == 0)
            {
                setMax(((int)AppController.getManager().getLIVE_SLIDER_CASH_MAX())*100);
                setEnabled(false);
            }

            // With max raised to 500, progress can reach 500 and the fraction 5, but stepProgress
            // still caps the value at hi.
            double fraction = getProgress() / (double) 100;
            double stepped = stepProgress(fraction, hi, min, AppController.getManager().getLIVE_SLIDER_CASH_STEP());

            // Locale.CANADA fixes the decimal mark as a point, e.g. 12.5 becomes "$12.50".
            String label = String.format(Locale.CANADA, "$%.2f", stepped);
            // Text height from these bounds centres the baseline below.
            mTextPaint.getTextBounds(label, 0, label.length(), bounds);

            int x = getWidth();
            int y = (x / 2);
            x = (y / 2);
            x = getWidth() - x;


            // Shifted 10px further left than the spins label.
            float xPos = getPaddingLeft() - 10 + mThumbSize + (float) fraction * x;
            // The baseline drops half the text height below centre, e.g. height 60 and text 20
            // gives 30 - 5 + 10 = 35.
            float yPos = getHeight() / 2.0F - 5 + bounds.height() / 2.0F;

            c.drawText(label, xPos, yPos, mTextPaint);


        }

    }

    /**
     * Interpolates from the third argument to the second. Callers pass min third and the clamped
     * balance second, e.g. (0.5, 110, 10) gives 60 before snapping. The snapped value never
     * passes the second.
     */
    private double stepProgress(double fraction, double hi, double lo, double stepSize) {
        double stepped;
        stepped = (fraction * (hi - lo)) + lo;
        // The cap matters when steps rounds up, e.g. value 63, step 5, hi 64 rounds to 65 and is
        // capped to 64.
        stepped = Math.min(steps(stepped, stepSize), hi);
        return stepped;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press only starts a drag when it lands on the thumb itself
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Tests the press point against the thumb drawable's current bounds.
            if ((event.getX() >= New_TexThumbSeekBar.this.mThumb.getBounds().left && event.getX() <= New_TexThumbSeekBar.this.mThumb.getBounds().right)
                    && (event.getY() <= New_TexThumbSeekBar.this.mThumb.getBounds().bottom && event.getY() >= New_TexThumbSeekBar.this.mThumb.getBounds().top)) {
                super.onTouchEvent(event);
            } else {
                // Returning false on ACTION_DOWN means the view receives no further events from
                // that gesture.
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            super.onTouchEvent(event);
        } else {
            super.onTouchEvent(event);
        }
        // Every other path consumes the event, so moves and releases after an accepted press keep
        // reaching the bar.
        return true;
    }


    private double steps(double value, double stepSize) {

        double rounded = 0.0;
        // A zero step returns 0 early, because a double modulo by zero would give NaN.
        if(stepSize == 0) return 0.0;

        // Rounds half up to the nearest multiple, e.g. step 5: 37 becomes 35 and 38 becomes 40.
        double removed = value % stepSize;
        if (removed >= stepSize / 2.0) rounded = value + stepSize - removed;
        else rounded = value - removed;

        return rounded;
    }


}
