/*
 * Implements ConfigAll.GetConfigAll, holding the context and ConfigAll.CallBack passed to its
 * constructor.
 */
package com.valranix.app.configAll;

import android.content.Context;

public class ConfigAll_RX implements ConfigAll.GetConfigAll {
    ConfigAll.CallBack callBack;
    Context context;

    public ConfigAll_RX(Context context, ConfigAll.CallBack callBack) {
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void getConfigAll() {
        
    }
}
