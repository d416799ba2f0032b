/*
 * Builds the app-wide helpers in onCreate and keeps them in static fields. Any code that runs
 * after Application.onCreate reaches the same PreferencesManager and FireBase_LogEventManager
 * through the static getters, and the Event_List through getInstance(). HyprMX starts here only
 * when the stored user id is positive; otherwise it waits for a call to the public
 * initializeHyprmx. OneSignal is started with a handler that turns an opened push carrying t_id
 * into a Live_Game_Activity launch.
 */
package com.valranix.app;

import android.app.Application;
import android.content.Intent;

import com.hyprmx.android.sdk.core.HyprMX;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.valranix.app.campaign.hyperMx.HyperMx_manager;
import com.valranix.app.firbaseAnalystic.Event_List;
import com.valranix.app.firbaseAnalystic.FireBase_LogEventManager;
import com.valranix.app.utils.PreferencesManager;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The Application: builds the one PreferencesManager, Event_List and FireBase_LogEventManager
 * that the whole app reaches statically, starts HyprMX for a logged-in user and hands tapped
 * tournament pushes to the live game.
 */
public class AppController extends Application {

    /**
     * Set at the start of onCreate, so the static getters return null if they are called before
     * the Application has been created.
     */
    private static AppController instance;
    private static PreferencesManager manager;
    private static FireBase_LogEventManager fireBaseEvent;
    private static HyperMx_manager hyperMx_manager;
    private Event_List event_list;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        manager = new PreferencesManager(getApplicationContext());
        fireBaseEvent = new FireBase_LogEventManager(getApplicationContext());
        event_list = new Event_List();
        // A user id of 0 or less skips HyprMX for this launch.
        if (manager.getUSER_ID() > 0)
            initializeHyprmx();
        // A tapped tournament push opens its live game; Live_Game_Activity checks its t_id.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
                    @Override
                    public void notificationOpened(OSNotificationOpenResult result) {
                        // additionalData is null when the push carries no custom data, which is
                        // why it is checked first.
                        JSONObject data = result.notification.payload.additionalData;
                        if (data != null && data.has("t_id")) {
                            Intent intent = new Intent(AppController.this, Live_Game_Activity.class);
                            intent.putExtra("camefrom", "noti");
                            // optString gives the value as text, so a numeric t_id of 42 arrives
                            // as "42".
                            intent.putExtra("t_id", data.optString("t_id"));
                            // The activity is started from the Application context rather than an
                            // Activity, which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                })
                .init();
    }

    public static AppController getInstance() {
        return instance;
    }

    public static PreferencesManager getManager() {
        return manager;
    }

    public static FireBase_LogEventManager getFireBaseEvent() {
        return fireBaseEvent;
    }

    public static void hyprMxmanager(HyperMx_manager hyperMxManager) {
        hyperMx_manager = hyperMxManager;
    }

    /**
     * An instance member, so callers go through getInstance() first, as Cash_Out_Activity does.
     */
    public Event_List getEvenListInstance() {
        return event_list;
    }

    /**
     * Gives the device its HyprMX user id once, and starts HyprMX with it.
     */
    public void initializeHyprmx() {
        // The stored value "0" means no id yet. The random UUID is saved, so every later start
        // reuses the same id for this install.
        if (manager.getHYPMX_UUID().equals("0"))
            manager.setHYPMX_UUID(UUID.randomUUID().toString());
        HyprMX.INSTANCE.initialize(this, manager.getHYPMX_UUID());
    }
}
