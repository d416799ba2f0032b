/*
 * Declares a config request interface and its success and error callback interface.
 */
package com.valranix.app.configAll;

public class ConfigAll {
    public interface GetConfigAll{
        void getConfigAll();
    }

    public interface CallBack{
        void onSuccessConfigAll();
        void onerrorConfigAll();

    }
}
