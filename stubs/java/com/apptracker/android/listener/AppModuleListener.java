// Stand-in for the LeadBolt (AppTracker) SDK's module listener.
package com.apptracker.android.listener;

public interface AppModuleListener {
    void onModuleCached(String placement);

    void onModuleLoaded(String placement);

    void onModuleFailed(String placement, String error, boolean isCached);

    void onModuleClosed(String placement, boolean isCompleted);

    void onModuleClicked(String placement);
}
