/*
 * Builds the middle-wheel widget by inflating middle_wheel_layout and wiring up its pie view,
 * progress bar, cover and cursor image. Most public methods pass straight through to the pie view.
 * Colors and images come from the LuckyWheelView styled attributes when the XML supplies them.
 * When the pie view finishes a rotation, the selected value is relayed to an optional listener.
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

public class Middle_Wheel_view extends RelativeLayout implements Middle_Wheel_Pie_View.PieRotateListener {
    private Middle_Wheel_Pie_View pielView;
    private ImageView ivCursorView;
    public ProgressBar middle_wheel_progress;
    public ImageView middle_wheel_cover;

    //basic properties defined in xml file
    private int mBackgroundColor;
    private Drawable mCenterImage;
    private int mTextColor;
    private Drawable mCursorImage;

    private LuckyRoundItemSelectedListener mLuckyRoundItemSelectedListener;

    /**
     * The pie view calls this when a spin ends; the value is dropped if no listener has been set.
     */
    @Override
    public void rotateDone(String value) {
        if (mLuckyRoundItemSelectedListener != null) {
            mLuckyRoundItemSelectedListener.LuckyRoundItemSelected(value);
        }
    }

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(String value);
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        mLuckyRoundItemSelectedListener = listener;
    }

    /**
     * With null attributes, both colors stay 0 and the cursor and center drawables stay null.
     */
    public Middle_Wheel_view(Context paramContext) {
        super(paramContext);
        init(paramContext, null);
    }

    public Middle_Wheel_view(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx, attrs);
    }

    //get the basic properties
    private void init(Context ctx, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by index: 0 is the background color, 1 the center image, 2 the
            // cursor image and 3 the text color (default opaque white).
            TypedArray t = ctx.obtainStyledAttributes(attrs, R.styleable.LuckyWheelView);
            mBackgroundColor = t.getColor(0, 0xffcc0000);
            mTextColor = t.getColor(3, 0xffffffff);
            mCursorImage = t.getDrawable(2);
            mCenterImage = t.getDrawable(1);
            // The TypedArray is recycled only after every read, since it cannot be used
            // afterwards.
            t.recycle();
        }

        // The layout is inflated with attachToRoot false so this view supplies its layout params,
        // then added explicitly at the end of init.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.middle_wheel_layout, this, false);

        pielView = frameLayout.findViewById(R.id.pieView);
        middle_wheel_progress = frameLayout.findViewById(R.id.middle_wheel_progress);
        middle_wheel_cover = frameLayout.findViewById(R.id.middle_wheel_cover);
        ivCursorView = frameLayout.findViewById(R.id.cursorView);

        // Registering this view as the listener is what lets rotateDone reach
        // mLuckyRoundItemSelectedListener.
        pielView.setPieRotateListener(this);
        pielView.setPieBackgroundColor(mBackgroundColor);
        pielView.setPieCenterImage(mCenterImage);
        pielView.setPieTextColor(mTextColor);

        ivCursorView.setImageDrawable(mCursorImage);

        addView(frameLayout);
    }

    public void resetWheel(Reset_Middle_Text_layer_Call_back callBack){
        pielView.resetWheelAnimation(callBack);
    }

    public void update_middle_wheel(boolean updateText){
        pielView.update_middle_wheel(updateText);
    }

    public void setLuckyWheelBackgrouldColor(int color) {
        pielView.setPieBackgroundColor(color);
    }

    public void setLuckyWheelCursorImage(int resId) {
        // This sets the resource as the ImageView's background, so it sits behind any image
        // drawable set from attributes rather than replacing it.
        ivCursorView.setBackgroundResource(resId);
    }

    public void setLuckyWheelCenterImage(Drawable image) {
        pielView.setPieCenterImage(image);
    }

    public void setLuckyWheelTextColor(int color) {
        pielView.setPieTextColor(color);
    }

    public void setData(ArrayList<Middle_Wheel_items> paramArrayList) {
        pielView.setData(paramArrayList);
    }

    /**
     * Passes the text layer through to the pie view, and each call is traced in the log under the
     * tag "TextPass".
     */
    public void textLayerObject(Middle_Wheel_text_layer textLayer){
        Log.e("TextPass","===");
        pielView.passDataToLayerThread(textLayer);
    }

    public void setRound(int no_of_round){
        pielView.setRound(no_of_round);
    }

    /**
     * Starts a spin toward the slot at the given index.
     */
    public void startLuckyWheelWithTargetIndex(int index) {
        pielView.rotateTo(index);
    }
}
