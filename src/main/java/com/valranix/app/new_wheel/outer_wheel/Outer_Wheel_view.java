/*
 * Builds a wheel widget by inflating a layout that holds the pie view, a cursor image, a progress
 * bar and a cover image, then styles the pie view from XML attributes. Its public methods forward
 * to the pie view, which holds the data, colors and rotation. When the pie view reports that a
 * rotation ended, the result is passed on to the registered item-selected listener.
 */
package com.valranix.app.new_wheel.outer_wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valranix.app.R;

import java.util.List;

public class Outer_Wheel_view extends RelativeLayout implements Outer_Wheel_Pie_View.PieRotateListener {
    /**
     * May be null; rotation results are then dropped.
     */
    private LuckyRoundItemSelectedListener mLuckyRoundItemSelectedListener;
    private ImageView ivCursorView;
    private Outer_Wheel_Pie_View pielView;
    private int mBackgroundColor;
    private Drawable mCenterImage;
    private Drawable mCursorImage;
    private int mTextColor;
    /**
     * Public so callers can show or hide them directly.
     */
    public ProgressBar outer_wheel_progress;
    public ImageView outer_wheel_cover;

    public interface LuckyRoundItemSelectedListener {
        public void LuckyRoundItemSelected(String valueText, float value);
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener luckyRoundItemSelectedListener) {
        mLuckyRoundItemSelectedListener = luckyRoundItemSelectedListener;
    }

    public Outer_Wheel_view(Context context) {
        super(context);
        init(context, null);
    }

    public Outer_Wheel_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes the colors stay 0 and the images null, and those are still passed to
        // the pie view below.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LuckyWheelView);
            // Attribute indices: 0 background color, 1 center image, 2 cursor, 3 text color
            mBackgroundColor = typedArray.getColor(0, 0xFFCC0000);
            mTextColor = typedArray.getColor(3, Color.WHITE);

            mCursorImage = typedArray.getDrawable(2);

            mCenterImage = typedArray.getDrawable(1);
            // A missing color falls back to the default given; a missing drawable gives null.
            typedArray.recycle();
        }
        // Inflated without attaching, then added as a child at the end of init.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.outer_wheel_layout, this, false);
        pielView = frameLayout.findViewById(R.id.pieView);

        ivCursorView = frameLayout.findViewById(R.id.cursorView);
        outer_wheel_progress = frameLayout.findViewById(R.id.outer_wheel_progress);
        outer_wheel_cover = frameLayout.findViewById(R.id.outer_wheel_cover);

        // Registers this view, so rotateDone below receives the pie view's results.
        pielView.setPieRotateListener(this);
        pielView.setPieBackgroundColor(mBackgroundColor);
        pielView.setPieCenterImage(mCenterImage);
        pielView.setPieTextColor(mTextColor);

        ivCursorView.setImageDrawable(mCursorImage);


        addView(frameLayout);
    }

    public void textLayerObject(Outer_Wheel_text_layer outer_wheel_text_layer) {
        Log.e("TextPass", "===");
        pielView.passDataToLayerThread(outer_wheel_text_layer);
    }

    public void resetWheel() {
        pielView.resetWheelAnimation();
    }

    public void setLuckyWheelBackgrouldColor(int bColor) {
        pielView.setPieBackgroundColor(bColor);
    }

    /**
     * Sets the cursor's background, so an image drawable set from the attributes stays drawn over
     * it.
     */
    public void setLuckyWheelCursorImage(int resId) {
        ivCursorView.setBackgroundResource(resId);
    }

    public void setLuckyWheelCenterImage(Drawable drawable) {
        pielView.setPieCenterImage(drawable);
    }

    public void setLuckyWheelTextColor(int textColor) {
        pielView.setPieTextColor(textColor);
    }

    public void setData(List<Outer_Wheel_items> data) {
        pielView.setData(data);
    }

    public void setRound(int round) {
        pielView.setRound(round);
    }

    /**
     * The index is passed unchanged to the pie view's rotateTo.
     */
    public void startLuckyWheelWithTargetIndex(int index) {
        pielView.rotateTo(index);
    }

    @Override
    public void rotateDone(String value, float val_cash_rew) {
        if (mLuckyRoundItemSelectedListener != null) {
            mLuckyRoundItemSelectedListener.LuckyRoundItemSelected(value, val_cash_rew);
        }
    }

}
