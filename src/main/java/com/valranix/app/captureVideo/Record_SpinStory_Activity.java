/*
 * Records a spin-story clip and hands it to the upload task. onResume opens the camera and starts
 * the preview, either at once or in onSurfaceTextureAvailable; onPause drops any take and releases
 * the camera. The single button toggles between startRecording and stopRecording through
 * isRecording. Recording unlocks the camera for MediaRecorder, and releaseRecorder locks it back,
 * so the recorder and the camera must be torn down in that order. A successful stop starts the
 * upload, and the screen finishes on either upload outcome.
 */
package com.valranix.app.captureVideo;

import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valranix.app.AppController;
import com.valranix.app.R;

import java.io.File;
import java.io.IOException;

/**
 * Records a short spin-story video of a win ("type" wheel, live or sidepick, with its "obj" JSON)
 * into the external SpinStory folder, then uploads it with UploadSpinStory_Async, which empties
 * that folder once the upload succeeds.
 */
public class Record_SpinStory_Activity extends AppCompatActivity implements TextureView.SurfaceTextureListener, UploadVideoCallBack.UploadVideponS3 {
    /**
     * In milliseconds, so 15 seconds. When the limit is reached, onInfo calls stopRecording, which
     * uploads the take just as a tap on Stop would.
     */
    private static final int MAX_DURATION = 15000;
    private String type, obj, videoPath;
    private AutoFitTextureView texture_spin_story;
    private Button btn_record_story;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    /**
     * Decides what the button does and whether onPause must tear down a recorder.
     */
    private boolean isRecording = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preview is turned 90 degrees below, which is right only in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_record_spin_story);

        // type and obj are not read here; they are passed unchanged to UploadSpinStory_Async.
        type = getIntent().getExtras().getString("type");
        obj = getIntent().getExtras().getString("obj");

        texture_spin_story = findViewById(R.id.texture_spin_story);
        btn_record_story = findViewById(R.id.btn_record_story);
        btn_record_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording)
                    stopRecording();
                else
                    startRecording();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopened on each resume because onPause releases it. The display orientation of 90
        // matches the portrait lock.
        camera = Camera.open();
        camera.setDisplayOrientation(90);
        texture_spin_story.setSurfaceTextureListener(this);
        // If the texture already exists, onSurfaceTextureAvailable will not fire again, so the
        // preview is started directly.
        if (texture_spin_story.isAvailable())
            startPreview(texture_spin_story.getSurfaceTexture());
    }

    @Override
    protected void onPause() {
        // Leaving mid-recording drops the take; nothing is uploaded.
        if (isRecording) {
            releaseRecorder();
            isRecording = false;
            btn_record_story.setText("Record");
        }
        // Runs after releaseRecorder, because releaseRecorder calls camera.lock() and needs the
        // camera still open.
        camera.release();
        camera = null;
        super.onPause();
    }

    private void startPreview(SurfaceTexture surfaceTexture) {
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException e) {
            Log.e("ExpIn-->startPreview", "/" + e.getMessage());
        }
    }

    private void startRecording() {
        File folder = new File(Environment.getExternalStorageDirectory(), "SpinStory");
        // The return value of mkdirs is ignored; it is false when the folder already exists.
        folder.mkdirs();
        // The millisecond timestamp gives each take its own file, in the form
        // SpinStory_<millis>.mp4.
        videoPath = new File(folder, "SpinStory_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();

        // MediaRecorder can use the camera only after it is unlocked; releaseRecorder locks it
        // again afterwards.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        // MediaRecorder requires this order: sources, then output format, then size and encoders,
        // and all of them before prepare().
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoSize(640, 480);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Matches the 90-degree preview rotation, so players show the video upright.
        mediaRecorder.setOrientationHint(90);
        mediaRecorder.setMaxDuration(MAX_DURATION);
        mediaRecorder.setOutputFile(videoPath);
        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
                    stopRecording();
            }
        });
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            btn_record_story.setText("Stop");
        } catch (Exception e) {
            Log.e("ExpIn-->startRecording", "/" + e.getMessage());
            releaseRecorder();
            Toast.makeText(this, "Could not start recording.", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        try {
            // stop() finalises the mp4 at videoPath before the upload reads it.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when it comes too soon after start() for any frame to be written.
            releaseRecorder();
            isRecording = false;
            btn_record_story.setText("Record");
            new File(videoPath).delete();
            return;
        }
        releaseRecorder();
        isRecording = false;
        // Left disabled because the activity finishes once the upload answers, so no second take
        // can start meanwhile.
        btn_record_story.setEnabled(false);
        btn_record_story.setText("Uploading...");

        // UploadSpinStory_Async reports nothing itself: the status it stores is "2" only once the
        // file has reached the server.
        new UploadSpinStory_Async(type, obj, videoPath) {
            @Override
            protected void onPostExecute(Object o) {
                if (AppController.getManager().getV_UPLOADSTATUS().equalsIgnoreCase("2"))
                    onSuceessVideoUloadOnS3();
                else
                    onErrorVideoUploadonS3();
            }
        }.execute();
    }

    private void releaseRecorder() {
        // reset() and then release() free the recorder, and null marks it gone. camera.lock()
        // returns the camera for the preview.
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        camera.lock();
    }

    @Override
    public void onSuceessVideoUloadOnS3() {
        Toast.makeText(this, "Spin story uploaded.", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onErrorVideoUploadonS3() {
        Toast.makeText(this, "Spin story upload failed.", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startPreview(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
