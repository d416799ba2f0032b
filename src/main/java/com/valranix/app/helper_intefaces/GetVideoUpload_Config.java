/*
 * Single no-argument callback with no return value.
 */
package com.valranix.app.helper_intefaces;

public interface GetVideoUpload_Config {
    void getVideoUploadConfig();
}
