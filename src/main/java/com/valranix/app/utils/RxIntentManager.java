package com.valranix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Launches the stored intent for a result through a one-item Observable. Observable.just emits
 * synchronously on subscribe, so startActivityForResult runs on the calling thread before
 * callActivity returns. The context must be an Activity, and requestCode is the code reported
 * back to onActivityResult.
 */
public class RxIntentManager
{
    private Context context;
    private Intent i;
    private int requestCode;

    public RxIntentManager(Context context, Intent i, int requestCode) {
        this.context = context;
        this.i = i;
        this.requestCode = requestCode;
    }

    public void callActivity()
    {
        Observable.just(i).subscribe(new Observer<Intent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Intent i) {

                ((Activity) context).startActivityForResult(i,requestCode);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
