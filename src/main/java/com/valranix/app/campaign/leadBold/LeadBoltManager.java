/*
 * Drives LeadBolt (AppTracker) ads. The constructor turns on SDK logging and registers the module
 * listener but caches nothing, so a loadAd before anything is cached takes a caching branch and
 * shows nothing. loadAd shows a ready module if there is one and otherwise caches one. The
 * listener passes results to LeadBolt.CallBack: a loaded module means playing, any failure asks
 * for the next network, and a close re-caches the same type, then reports either a claim or a
 * plain close. The context must be an Activity, because the listener casts it to run on the UI
 * thread.
 */
package com.valranix.app.campaign.leadBold;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.apptracker.android.util.AppLog;
import com.valranix.app.AppController;

import java.util.ArrayList;
import java.util.List;

public class LeadBoltManager implements LeadBolt.LoadAd, LeadBolt.LoadInterstitial, LeadBolt.LoadRewarded  {
    private Context context;
    LeadBolt.CallBack callBack;
    /**
     * Code 14 selects the rewarded path here, unlike the 12 that ChartBoostManager uses.
     */
    private int RW = 14;
    private int INT = 13;
    private int CAMP_ID;
    private List<Integer> list = new ArrayList<>();
    private int NETWORK=0;




    public LeadBoltManager(Context context, LeadBolt.CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        AppLog.enableLog(true);
        AppTracker.setModuleListener(leadboltListener);
    }
    private int INDEX=0;
    @Override
    public void loadAd( int NETWORK) {

        // Example: loadAd(14) with a reward module ready shows it at once; if none is ready it
        // only starts caching and returns without showing anything.
        if (RW==NETWORK)
        {
            if (AppTracker.isAdReady("reward")) {
                showAd_Rw();
            }
            else{
                loadAd_Rw();
            }
        }
        else {
            // Other codes prefer a ready interstitial, fall back to a ready rewarded module, and
            // otherwise only cache an interstitial.
            if (AppTracker.isAdReady("inapp")) {
                showAd_Int();
            } else if (AppTracker.isAdReady("reward")) {
                showAd_Rw();
            } else {
                loadAd_Int();
            }
        }

    }
    @Override
    public void loadAd_Int() {
        // The current module is destroyed before a new interstitial is cached.
        AppTracker.destroyModule();
        AppTracker.loadModuleToCache(context,"inapp");
    }

    @Override
    public void showAd_Int() {
        AppTracker.loadModule(context,"inapp");
    }

    @Override
    public void loadAd_Rw() {
        // Both rewarded calls pass the value of getHYPMX_UUID as the third argument to the SDK.
        AppTracker.loadModuleToCache(context,"reward",AppController.getManager().getHYPMX_UUID());

    }

    @Override
    public void showAd_Rw() {
        AppTracker.loadModule(context,"reward",AppController.getManager().getHYPMX_UUID());
    }

    private AppModuleListener leadboltListener = new AppModuleListener() {
        //Called when module is cached.
        @Override
        public void onModuleCached(final String type) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (type.equals("inapp")) {


                    } else if (type.equals("reward")) {

                    }
                }
            });
        }

        //Called when module is loaded.
        @Override
        public void onModuleLoaded(String type) {

            // Interstitial and rewarded both report playing; any other type string reports
            // nothing.
            if (type.equals("inapp")) {
                callBack.leadBolt_onAdPlaying();
            } else if (type.equals("reward")) {
                callBack.leadBolt_onAdPlaying();

            }
        }

        //Called when module fails.
        @Override
        public void onModuleFailed(String type, String message, boolean isRetrying) {
            // Both branches ask for the next network, so a failure moves on even when the SDK says
            // it is retrying.
            if (isRetrying) {

                Log.e("onModuleFailed-if", "yes" + message);
                callBack.leadBolt_loadNext();
            } else {
                Log.e("onModuleFailed-else", "yes");
                callBack.leadBolt_loadNext();

            }
        }


        //Called when module is closed.
        @Override
        public void onModuleClosed(final String type, final boolean isCompleted) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The closed type is cached again, so the next loadAd for it can usually show
                    // at once.
                    if (type.equals("inapp")) {
                        loadAd_Int();

                    } else if (type.equals("reward")) {
                        loadAd_Rw();

                    }

                    /*
                    If the completion flag is true,
                    then the user should be rewarded here if reward ad is shown.
                     */
                    if (isCompleted) {
                        callBack.leadBolt_claimCampaign();
                    }
                    else {
                        // Closes that are not marked completed, such as a rewarded video left
                        // early, only report a close with no claim.
                        callBack.leadBolt_onModuleClosed();
                    }
                }
            });
        }

        //Called when module is clicked.
        @Override
        public void onModuleClicked(String type) {

        }


    };



}
