/*
 * Holds two listeners: one for an upload URL or a request error, one for upload success or
 * failure.
 */
package com.valranix.app.captureVideo;

public class UploadVideoCallBack {

    public interface GetVideoUrl{
        void getS3Url(String url);
        void onRequestError();
    }

   public interface UploadVideponS3 {
        void onSuceessVideoUloadOnS3();
        void onErrorVideoUploadonS3();
    }
}
