/*
 * Sends an inner-wheel request and applies its reply. setSubscriber subscribes the observer from
 * getObserver to the Observable from getObservable. On a reply the observer logs the round and
 * writes the returned cash and spins into the shared AppController manager; on an error it passes
 * a fixed message to the Inner_Wheel_API_CallBack_handler given to the constructor. setData holds
 * the request body until it is needed.
 */
package com.valranix.app.new_wheel.inner_wheel;

import android.util.Log;

import com.valranix.app.AppController;
import com.valranix.app.model.inner_wheel_model.InnerWheelBodyModel;
import com.valranix.app.new_wheel.inner_wheel.inner_wheel_response.InnerWheelRModel;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

public class Start_inner_wheel_game implements Inner_Wheel_Subscriber{

    /**
     * Receives the error callback; supplied once through the constructor.
     */
    Inner_Wheel_API_CallBack_handler inner_wheel_api_callBack_handler;
    InnerWheelBodyModel innerWheelBodyModel;

    public Start_inner_wheel_game( Inner_Wheel_API_CallBack_handler inner_wheel_api_callBack_handler){
        this.inner_wheel_api_callBack_handler=inner_wheel_api_callBack_handler;
    }
    @Override
    public void setSubscriber() {

        getObservable().subscribe(getObserver());
    }

    public void setData(InnerWheelBodyModel innerWheelBodyModel){
        this.innerWheelBodyModel=innerWheelBodyModel;
    }

    private Observable<InnerWheelRModel> getObservable(){
        // Builds the Web_Interface client through ApiClient's header-adding service factory.
        Web_Interface wi= ApiClient.createService_withHeather(Web_Interface.class);
        return null;
    }

    private DisposableObserver<InnerWheelRModel> getObserver(){
        return  new DisposableObserver<InnerWheelRModel>() {
            @Override
            public void onNext(InnerWheelRModel mModel) {
                Log.e("Start_inner_Exp","==>"+mModel.getResult().getRound());
                // Cash and spins both come from the response balance.
                String data=String.valueOf(mModel.getBalance().getCash());

                // setCASH receives a float parsed from the string form of the balance's cash
                // value.
                AppController.getManager().setCASH(Float.parseFloat(data));
                AppController.getManager().setSPINS(mModel.getBalance().getSpins());

            }

            @Override
            public void onError(Throwable e) {
                Log.e("Start_inner_Exp","==>"+e.getMessage());
                // The handler gets a fixed text, not the exception message, which only goes to the
                // log.
                inner_wheel_api_callBack_handler.innerWheel_api_call_Error("Error in Wheel service!!.");
            }

            @Override
            public void onComplete() {
                Log.e("Start_inner_Exp","==>");
            }
        };
    }
}
