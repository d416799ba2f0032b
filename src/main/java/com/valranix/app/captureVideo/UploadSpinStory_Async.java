/*
 * Uploads one recorded video through three blocking HTTP calls, run in order on the worker thread.
 * The model JSON is posted to getS3Link for the given type. A 200 reply supplies an id and an
 * upload URL, and the file bytes go to that URL. Only if that upload returns 200 is the SpinStory
 * folder emptied, the upload status set to "2" and a confirmation sent for the id. Any exception
 * is logged and the task returns null.
 */
package com.valranix.app.captureVideo;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.webUtils.ApiClient;
import com.valranix.app.webUtils.Web_Interface;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class UploadSpinStory_Async extends AsyncTask {
    /**
     * Sent as the first argument to getS3Link; the constructor always replaces this default.
     */
    private String type = "wheel";
    private String videoPath = "";
    MultipartBody.Part filePart = null;
    private String modelObj;

    public UploadSpinStory_Async(String type, String modelObj, String videoPath) {
        this.type = type;
        this.modelObj = modelObj;
        this.videoPath = videoPath;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            // This task writes "2" only after a 200 upload, so any earlier failure leaves "1".
            AppController.getManager().setV_UPLOADSTATUS("1");//Statrt Upload.
            //Step1 : Preapre Model for upload Video
            Web_Interface uploadVideo_RX = ApiClient.createService_withHeather(Web_Interface.class);
            RequestBody requestBodyOutput = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), modelObj);
            //Get Link by SPing Story
            Response<JsonObject> response = uploadVideo_RX.getS3Link(type, requestBodyOutput).execute();
            if(response.code()==200){
            //Get and prepare Straing URL
            JSONObject jsonObject = new JSONObject(response.body().toString());
            int id = jsonObject.getInt("id");
            String uploadURL = jsonObject.getString("url");
            int code = uploadVideoToS3(getBaseURL(uploadURL), getQueryfromURL(uploadURL), uploadURL);
            if (code == 200) {
                // Files are deleted only after a 200 upload, so a failed upload keeps the local
                // video.
                clearFolder();//Clear Folder
                AppController.getManager().setV_UPLOADSTATUS("2");//Video Upload Completed.
                senduploadConfirmation(id);
            }

            }


        } catch (Exception e) {
            Log.e("ExpIn->UplSpinStoryAsyc", "/" + e.getMessage());
        }
        return null;
    }

    private String getBaseURL(String url) {
        try {
            URL uri = new URL(url);
            return uri.getProtocol() + "://" + uri.getHost();
        } catch (MalformedURLException e) {
            return "0";
        }

    }

    private String getQueryfromURL(String url) {
        try {
            URL uri = new URL(url);
            return uri.getPath() + "?" + uri.getQuery();
        } catch (MalformedURLException e) {
            return "0";
        }

    }

    private int uploadVideoToS3(String BaseUrl, String query, String uploadUrl) {
        try {
            //Read File
            InputStream inputStream = new FileInputStream(new File(videoPath));
            // The buffer is sized by available(). The loop repeats read until the buffer is full
            // or the stream ends, since one read may return fewer bytes.
            byte[] bytes = new byte[inputStream.available()];
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = inputStream.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            inputStream.close();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
            Web_Interface uploadVideo_s3 = ApiClient.createServiceFor_AWSS3(Web_Interface.class, BaseUrl);
            // Returns the upload's HTTP status code. Any exception gives 0, which the caller
            // treats as a failure.
            return uploadVideo_s3.uploadVideotoS3(uploadUrl, requestBody).execute().code();
        } catch (Exception e) {
            Log.e("ExpIn-->uploadVideoToS3", "/" + e.getMessage());
            return 0;
        }
    }

    private int senduploadConfirmation(int id) {
        try {
            Web_Interface con_rx = ApiClient.createService_withHeather(Web_Interface.class);
            return con_rx.uploadConfirmation(String.valueOf(id)).execute().code();
        } catch (Exception e) {
            Log.e("Exp-->senduploadConfir", "/" + e.getMessage());
            return 0;

        }
    }

    //After upload clear SpinStory Folder;
    private void clearFolder() {
        // Deletes each entry directly inside SpinStory. A non-empty subfolder is not removed,
        // because File.delete fails on it.
        File valranixFolder = new File(Environment.getExternalStorageDirectory(), "SpinStory");
        if (valranixFolder.exists()) {
            File[] files = valranixFolder.listFiles();
            for (File deleteFile : files) {
                deleteFile.delete();
            }

        }
    }
}
