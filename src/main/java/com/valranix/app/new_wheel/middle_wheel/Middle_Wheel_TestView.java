/*
 * Builds a compound view around the middle wheel. Construction reads optional styled attributes,
 * inflates the layout, wires the inner pie view and cursor, and registers itself as the pie's
 * rotation listener. Every other public method forwards straight to the pie view, so callers set
 * data, bets, rounds and cover animations here while the pie view draws and spins. When a spin
 * ends, the pie view calls rotateDone, which hands the string on to the selection listener if one
 * is set.
 */
package com.valranix.app.new_wheel.middle_wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valranix.app.R;

import java.util.ArrayList;

/**
 * Wraps the inflated pie_view_test layout and forwards its calls to the Middle_Wheel_Pie_View inside.
 * A finished rotation is passed on to the selection listener.
 */
public class Middle_Wheel_TestView extends RelativeLayout implements Middle_Wheel_Pie_View.PieRotateListener {
    /**
     * Filled only from XML attributes; a view built in code keeps 0 and null here, and those are
     * still passed to the pie view and cursor in init.
     */
    private int mBackgroundColor;
    private int mTextColor;
    private Drawable mCursorImage;
    private Drawable mCenterImage;

    private Middle_Wheel_Pie_View pielView;
    private ImageView ivCursorView;
    /**
     * Public so callers can show or hide the loading indicator and cover image directly.
     */
    public ProgressBar middle_wheel_progress;
    public ImageView middle_wheel_cover;

    private LuckyRoundItemSelectedListener mLuckyRoundItemSelectedListener;

    @Override
    public void rotateDone(String data) {
        // With no listener registered the result is simply dropped.
        if (mLuckyRoundItemSelectedListener != null) {
            mLuckyRoundItemSelectedListener.LuckyRoundItemSelected(data);
        }
    }

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(String value);
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener luckyRoundItemSelectedListener) {
        mLuckyRoundItemSelectedListener = luckyRoundItemSelectedListener;
    }

    public Middle_Wheel_TestView(Context context) {
        super(context);
        init(context, null);
    }

    public Middle_Wheel_TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            // Indices 0 to 3 read the LuckyWheelView attributes by position; each getter falls
            // back to its default when the attribute is unset, and recycle returns the array once
            // all four are read.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LuckyWheelView);
            mBackgroundColor = typedArray.getColor(0, 0xffcc0000);
            mTextColor = typedArray.getColor(3, 0xffffffff);
            mCursorImage = typedArray.getDrawable(2);
            mCenterImage = typedArray.getDrawable(1);
            typedArray.recycle();
        }
        // Inflated with attachToRoot false so the layout's root keeps its own parameters; it is
        // added as a child only at the end, after every inner view is configured.
        FrameLayout mFrameLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.pie_view_test, this, false);
        pielView = mFrameLayout.findViewById(R.id.pieView);

        middle_wheel_progress = mFrameLayout.findViewById(R.id.middle_wheel_progress);
        middle_wheel_cover = mFrameLayout.findViewById(R.id.middle_wheel_cover);
        ivCursorView = mFrameLayout.findViewById(R.id.cursorView);
        pielView.setPieRotateListener(this);
        pielView.setPieBackgroundColor(mBackgroundColor);
        pielView.setPieCenterImage(mCenterImage);
        pielView.setPieTextColor(mTextColor);
        ivCursorView.setImageDrawable(mCursorImage);
        addView(mFrameLayout);
    }

    public void setUserBet(float bet) {
        pielView.setUserBetTest(bet);
    }

    public void animateCover(boolean drawCover) {
        pielView.animateCover(drawCover);
    }
    public void reverseanimateCover(boolean cover_reverse_animate) {
        pielView.reverseanimateCover(cover_reverse_animate);
    }
    public void resetWheel(Reset_Middle_Text_layer_Call_back callBack) {
        pielView.resetWheelAnimation(callBack);
    }
    public void update_middle_wheel(boolean updateText){
        pielView.update_middle_wheel(updateText);
    }
    public void setLuckyWheelBackgrouldColor(int color) {
        pielView.setPieBackgroundColor(color);
    }

    public void setLuckyWheelCursorImage(int resId) {
        // Sets the background, so a drawable from XML, set as the image, draws over it.
        ivCursorView.setBackgroundResource(resId);
    }

    public void setLuckyWheelCenterImage(Drawable centerImage) {
        pielView.setPieCenterImage(centerImage);
    }

    public void setLuckyWheelTextColor(int color) {
        pielView.setPieTextColor(color);
    }

    public void setData(ArrayList<Middle_Wheel_items> data) {
        Log.e("setData", "===" + data.size());
        pielView.setData(data);
    }
    public void textLayerObject(Middle_Wheel_text_layer layerObject) {
        pielView.passDataToLayerThread(layerObject);
    }
    public void setRound(int round) {
        pielView.setRound(round);
    }

    public void startLuckyWheelWithTargetIndex(int index) {
        pielView.rotateTo(index);
    }
}
