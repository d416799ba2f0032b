/*
 * Mutable holder that bundles a Dialog with its registration row, amount and status text, loader
 * image, animator and amount row. It has only an empty constructor and getter/setter pairs, so
 * every field stays null until a setter runs, and it builds no views itself.
 * Tournament_RegistrationCallBack_OnLive passes an instance through both outcomes, so the receiver
 * can update the views of the same dialog.
 */
package com.valranix.app.live_game;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Live_registration_Dialog {
    private Dialog dialog;
    private LinearLayout ll_register;
    private TextView txtAmount;
    private TextView txt_status;
    private ImageView image_loader;
    private ValueAnimator valueAnimator;
    private LinearLayout llamount;

    /**
     * Leaves all fields null, so callers must fill them through the setters before any getter
     * result is used.
     */
    public Live_registration_Dialog() {
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public LinearLayout getLl_register() {
        return ll_register;
    }

    public void setLl_register(LinearLayout ll_register) {
        this.ll_register = ll_register;
    }

    public TextView getTxtAmount() {
        return txtAmount;
    }

    public void setTxtAmount(TextView txtAmount) {
        this.txtAmount = txtAmount;
    }

    public TextView getTxt_status() {
        return txt_status;
    }

    public void setTxt_status(TextView txt_status) {
        this.txt_status = txt_status;
    }

    public ImageView getImage_loader() {
        return image_loader;
    }

    public void setImage_loader(ImageView image_loader) {
        this.image_loader = image_loader;
    }

    public ValueAnimator getValueAnimator() {
        return valueAnimator;
    }

    public void setValueAnimator(ValueAnimator valueAnimator) {
        this.valueAnimator = valueAnimator;
    }

    public LinearLayout getLlamount() {
        return llamount;
    }

    public void setLlamount(LinearLayout llamount) {
        this.llamount = llamount;
    }
}
