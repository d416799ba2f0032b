/*
 * Fetches the wheel configuration from the web API on a new thread and handles the result on the
 * main thread. onNext walks the first three rounds, turns each segment's hex color into an int,
 * and collects colors, prize amounts and selection strings into per-wheel arrays. It then writes
 * these arrays as Arrays.toString text, together with the hash, slider limits, steps and
 * conversions, into AppController's manager. Only after that does it hand the response to
 * Wheel_Helper. Failures are logged and reported through the helper instead.
 */
package com.valranix.app.wheel_Ui;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.valranix.app.AppController;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;
import com.valranix.app.wheel_Ui.wheel_pojo.Round;
import com.valranix.app.wheel_Ui.wheel_pojo.Segment;
import com.valranix.app.wheel_Ui.wheel_pojo.WheelData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

public class WheelData_Binder  implements Set_Wheel_data {

    /**
     * Receives the parsed data or the error message; observeOn makes both calls arrive on the main
     * thread.
     */
    private Wheel_Helper wheel_helper;
    private Context context;
    /**
     * The arrays are reallocated for each response, so they hold only the latest successful load.
     */
    private float[] middleWheelValues;
    private float[] outterWheelValues;


    private int[] middle_wheel_mul_amt;
    private int[] outerwheel_mul_amt;

    private int[] middlewheelColors;
    private int[] outerwheelColors;
    private String[] round_2_colors;
    private String[] round_1_colors;
    private String[] round_0_colors;
    private int[] innerWheelColors;


    public WheelData_Binder(Context context, Wheel_Helper wheel_helper) {
        this.wheel_helper = wheel_helper;
        this.context = context;
    }


    @Override
     public void getWheelData() {
        // Each call sends a new request and builds a new observer, and both write into this
        // instance's fields.
        this.getObservable().subscribeWith(this.getObserver());

    }

    private Observable<WheelData> getObservable() {
        return ApiClient.createService_withHeather(Web_Interface.class).getWheelConfigs()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    private DisposableObserver<WheelData> getObserver() {
        return new DisposableObserver<WheelData>() {

            @Override
            public void onNext(WheelData wheelData) {

                // Assumes at least three rounds; with fewer, get(1) or get(2) throws before
                // anything is stored.
                round_0_colors=new String[wheelData.getRounds().get(0).getSelections().size()];
                round_1_colors=new String[wheelData.getRounds().get(1).getSelections().size()];
                round_2_colors=new String[wheelData.getRounds().get(2).getSelections().size()];

                innerWheelColors=new int[wheelData.getRounds().get(0).getSegments().size()];
                middlewheelColors=new int[wheelData.getRounds().get(1).getSegments().size()];
                outerwheelColors=new int[wheelData.getRounds().get(2).getSegments().size()];

                middleWheelValues=new float[wheelData.getRounds().get(1).getSegments().size()];
                outterWheelValues=new float[wheelData.getRounds().get(2).getSegments().size()];

                // Sized by segment count, so entry k lines up with segment k of the same wheel.
                middle_wheel_mul_amt=new int[wheelData.getRounds().get(1).getSegments().size()];
                outerwheel_mul_amt=new int[wheelData.getRounds().get(2).getSegments().size()];

                // Every round is visited, but rounds past index 2 match no branch and are skipped.
                for (int i=0; i<wheelData.getRounds().size(); i++) {

                    for (int k=0; k<wheelData.getRounds().get(i).getSegments().size(); k++) {

                        if(i==0) {

                            // Color.parseColor takes "#RRGGBB", "#AARRGGBB" or a named color and
                            // throws IllegalArgumentException otherwise. The int is written back
                            // into the segment, so bindWheelData also sees it.
                            wheelData.getRounds().get(i).getSegments().get(k).setColor_id(Color.parseColor(wheelData.getRounds().get(i).getSegments().get(k).getColor()));


                            innerWheelColors[k]=wheelData.getRounds().get(i).getSegments().get(k).getColor_id();


                            // Selections are copied by segment index: with 8 segments and 10
                            // selections, entries 8 and 9 stay null and print as "null".
                            if(k<wheelData.getRounds().get(i).getSelections().size()) {
                                round_0_colors[k] = wheelData.getRounds().get(i).getSelections().get(k);
                            }



                        }else if(i==1) {

                            wheelData.getRounds().get(i).getSegments().get(k).setColor_id(Color.parseColor(wheelData.getRounds().get(i).getSegments().get(k).getColor()));

                            middlewheelColors[k]=wheelData.getRounds().get(i).getSegments().get(k).getColor_id();

                            // A segment without a prize gets value 0, and its color is saved as
                            // the wheel's black color; if several segments lack a prize, the last
                            // one wins.
                            if (wheelData.getRounds().get(i).getSegments().get(k).getPrize()!=null) {

                                // The amount is boxed; a prize with a null amount throws
                                // NullPointerException here.
                                middleWheelValues[k]= wheelData.getRounds().get(i).getSegments().get(k).getPrize().getAmount().intValue();

                                middle_wheel_mul_amt[k]=wheelData.getRounds().get(i).getSegments().get(k).getPrize().getAmount();
                            }else{
                                middleWheelValues[k]= 0;
                                middle_wheel_mul_amt[k]=0;

                                AppController.getManager().setMIDDLE_WHEEL_BLACK(middlewheelColors[k]);
                            }

                            if(k<wheelData.getRounds().get(i).getSelections().size()) {
                                round_1_colors[k] = wheelData.getRounds().get(i).getSelections().get(k);
                            }


                        }else if(i==2) {

                            wheelData.getRounds().get(i).getSegments().get(k).setColor_id(Color.parseColor(wheelData.getRounds().get(i).getSegments().get(k).getColor()));

                            outerwheelColors[k]=wheelData.getRounds().get(i).getSegments().get(k).getColor_id();

                            if (wheelData.getRounds().get(i).getSegments().get(k).getPrize()!=null) {

                                outterWheelValues[k] = wheelData.getRounds().get(i).getSegments().get(k).getPrize().getAmount().intValue();

                                outerwheel_mul_amt[k] = wheelData.getRounds().get(i).getSegments().get(k).getPrize().getAmount();
                            }else{

                                outterWheelValues[k] = 0;
                                outerwheel_mul_amt[k] = 0;

                                AppController.getManager().setOUTER_WHEEL_BLACK(outerwheelColors[k]);
                            }


                            if(k<wheelData.getRounds().get(i).getSelections().size()) {
                                round_2_colors[k] = wheelData.getRounds().get(i).getSelections().get(k);
                            }
                        }


                    }
                }

                AppController.getManager().setWHEEL_HASH(wheelData.getHash());

                // Stored as text such as "[-65536, -16711936]", so readers must parse that
                // bracketed, comma-separated form.
                AppController.getManager().setINNERWHEEL_SEL_COLOR(Arrays.toString(innerWheelColors));
                AppController.getManager().setMIDDLE_SEL_COLOR(Arrays.toString(middlewheelColors));
                AppController.getManager().setOUTER__SEL_COLOR(Arrays.toString(outerwheelColors));

                // Float arrays print with a decimal part, for example "[5.0, 10.0]".
                AppController.getManager().setMIDDLEWHEELVALUES(Arrays.toString(middleWheelValues));
                AppController.getManager().setOUTERWHEELVALUES(Arrays.toString(outterWheelValues));

                AppController.getManager().setMIDDLE_WHEEL_MULTI_VAL(Arrays.toString(middle_wheel_mul_amt));
                AppController.getManager().setOUTTER_WHEEL_MULTI_VAL(Arrays.toString(outerwheel_mul_amt));

                // Round index i is stored under the ROUND_(i+1) key.
                AppController.getManager().setROUND_1_COLORS(Arrays.toString(round_0_colors));
                AppController.getManager().setROUND_2_COLORS(Arrays.toString(round_1_colors));
                AppController.getManager().setROUND_3_COLORS(Arrays.toString(round_2_colors));

                // TextThumbSeekBar reads these limits on every draw; SLIDER_STEP holds the cash
                // step and SPIN_STEPS the spin step.
                AppController.getManager().setSLIDER_CASH_MIN(wheelData.getSlider().getCash().getMin());

                AppController.getManager().setSLIDER_CASH_MAX(wheelData.getSlider().getCash().getMax());

                AppController.getManager().setSLIDER_SPIN_MIN(wheelData.getSlider().getSpins().getMin());

                AppController.getManager().setSLIDER_SPIN_MAX(wheelData.getSlider().getSpins().getMax());

                AppController.getManager().setSLIDER_STEP(wheelData.getSlider().getCash().getStep());

                AppController.getManager().setSPIN_STEPS(wheelData.getSlider().getSpins().getStep());

                AppController.getManager().setCASH_CONVERSION(wheelData.getConversions().getCash());

                AppController.getManager().setSPIN_CONVERSION(wheelData.getConversions().getSpins());

                // Called last, after every manager write, so the helper can already read the
                // stored values.
                wheel_helper.bindWheelData(wheelData,innerWheelColors,middleWheelValues);

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The fields keep the previous response's arrays, or null if no load has succeeded
                // yet.
                Log.e("onError", "==>" + e.getMessage());

                wheel_helper.showToastWheelError("Error in wheel set up");
            }

            @Override
            public void onComplete() {
                Log.e("Observer", "======> onComplete");
            }
        };
    }
}
