// Stand-in for the LeadBolt (AppTracker) SDK: caching a module ("inapp", "reward") succeeds at
// once; loading a module plays nothing but reports, on the main thread, what a module watched to
// its end reports: loaded, then closed as completed. A loaded module is no longer cached.
package com.apptracker.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.apptracker.android.listener.AppModuleListener;

import java.util.HashSet;
import java.util.Set;

public class AppTracker {
    private static AppModuleListener moduleListener;
    private static final Set<String> cached = new HashSet<>();

    public static void setModuleListener(AppModuleListener listener) {
        moduleListener = listener;
    }

    public static boolean isAdReady(String placement) {
        return cached.contains(placement);
    }

    public static void destroyModule() {
    }

    public static void loadModuleToCache(Context context, String placement) {
        loadModuleToCache(context, placement, null);
    }

    public static void loadModuleToCache(Context context, final String placement, String userId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            cached.add(placement);
            moduleListener.onModuleCached(placement);
        });
    }

    public static void loadModule(Context context, String placement) {
        loadModule(context, placement, null);
    }

    public static void loadModule(Context context, final String placement, String userId) {
        cached.remove(placement);
        new Handler(Looper.getMainLooper()).post(() -> {
            moduleListener.onModuleLoaded(placement);
            moduleListener.onModuleClosed(placement, true);
        });
    }
}
