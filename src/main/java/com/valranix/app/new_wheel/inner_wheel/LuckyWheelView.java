/*
 * Builds a wheel from lucky_wheel_layout. init reads the styled colors and cursor, inflates the
 * layout, looks up the pie, progress, cover and cursor views, then applies the settings and
 * registers itself as the pie's rotate listener. Items, rounds and spins go straight through to
 * the PielView, and its rotateDone comes back here.
 */
package com.valranix.app.new_wheel.inner_wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valranix.app.R;

import java.util.List;

/**
 * Wraps lucky_wheel_layout and forwards settings and spins to the PielView inside, relaying its
 * rotateDone to the listener.
 */
public class LuckyWheelView extends RelativeLayout implements PielView.PieRotateListener {
    private PielView pielView;
    private ImageView ivCursorView;
    /**
     * Both are assigned in init from the inflated layout and stay null until it runs.
     */
    public ProgressBar inner_progress;
    public ImageView inner_wheel_cover;

    //basic properties defined in xml file
    private int mBackgroundColor;
    private int mTextColor;
    private Drawable mCursorImage;

    private LuckyRoundItemSelectedListener mLuckyRoundItemSelectedListener;

    @Override
    public void rotateDone() {
        // A spin that ends before a listener is set is dropped without notice.
        if (mLuckyRoundItemSelectedListener != null) {
            mLuckyRoundItemSelectedListener.LuckyRoundItemSelected();
        }
    }

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected();
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        mLuckyRoundItemSelectedListener = listener;
    }

    public LuckyWheelView(Context paramContext) {
        super(paramContext);
        init(paramContext, null);
    }

    public LuckyWheelView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx, attrs);
    }

    //get the basic properties
    private void init(Context ctx, AttributeSet attrs) {
        // Without attrs, both colors stay 0 (transparent) and the cursor stays null, and those
        // values are still passed on below.
        if (attrs != null) {
            // Read by position like the sibling wheels: 0 background color, 2 cursor, 3 text
            // color. Index 1, the center image, is not read: PielView has no center image.
            TypedArray t = ctx.obtainStyledAttributes(attrs, R.styleable.LuckyWheelView);
            mBackgroundColor = t.getColor(0, 0xffcc0000);
            mTextColor = t.getColor(3, 0xffffffff);
            mCursorImage = t.getDrawable(2);
            t.recycle();
        }

        // The frame is not attached during inflation; addView at the end of init attaches it.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.lucky_wheel_layout, this, false);

        pielView = frameLayout.findViewById(R.id.pieView);
        inner_progress = frameLayout.findViewById(R.id.inner_progress);
        inner_wheel_cover = frameLayout.findViewById(R.id.inner_wheel_cover);
        ivCursorView = frameLayout.findViewById(R.id.cursorView);

        pielView.setPieRotateListener(this);
        pielView.setPieBackgroundColor(mBackgroundColor);
        pielView.setPieTextColor(mTextColor);

        ivCursorView.setImageDrawable(mCursorImage);

        addView(frameLayout);
    }

    public void resetWheel() {
        pielView.resetWheelAnimation();
    }

    public void setData(List<LuckyItem> luckyItemList) {
        pielView.setData(luckyItemList);
    }

    public void setRound(int no_of_round) {
        pielView.setRound(no_of_round);
    }

    /**
     * The result arrives later through rotateDone, not as a return value.
     */
    public void startLuckyWheelWithTargetIndex(int index) {
        pielView.rotateTo(index);
    }
}
