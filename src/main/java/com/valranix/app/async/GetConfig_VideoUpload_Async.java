/*
 * Fetches video-upload limits with RxJava, running the request on a new thread and delivering the
 * reply on the Android main thread. It then stores the minimum cash and spin amounts in the
 * AppController manager. Nothing is reported back to the caller.
 */
package com.valranix.app.async;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.helper_intefaces.GetVideoUpload_Config;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class GetConfig_VideoUpload_Async implements GetVideoUpload_Config {
    @Override
    public void getVideoUploadConfig() {
        // The Disposable returned by subscribeWith is not kept, so this subscription cannot be
        // cancelled from here.
        getObservable().subscribeWith(getObserver());
    }

    private Observable<JsonObject> getObservable() {
        return ApiClient.createService_withHeather(Web_Interface.class)
                .getConfig_videoUpload()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private DisposableObserver<JsonObject> getObserver() {
        return new DisposableObserver<JsonObject>() {

            @Override
            public void onNext(JsonObject jsonObject) {
                try {

                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    // Both keys must be present, and if either is missing neither value is
                    // written. A parse failure is swallowed by the empty catch, and onError
                    // ignores request failures the same way.
                    if (jsonObject1.has("minCash") && jsonObject1.has("minSpins")) {

                        AppController.getManager().setMNM_CASHWINING_AMT((float) jsonObject1.getDouble("minCash"));
                        AppController.getManager().setMNM_SPINWINING_AMT(jsonObject1.getInt("minSpins"));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
