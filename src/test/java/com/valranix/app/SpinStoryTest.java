package com.valranix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;

import com.valranix.app.captureVideo.Record_SpinStory_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A spin story: after a big win, recorded on the camera and uploaded in three steps. */
@RunWith(RobolectricTestRunner.class)
public class SpinStoryTest extends AppTestBase {

    @Test
    public void aBigWinsStoryIsRecordedAndUploaded() throws Exception {
        register("story@example.com", "Secret1");
        New_Home_Screen home = logIn("story@example.com", "Secret1");
        // What the middle wheel does on a $5 win, then its Collect button.
        AppController.getManager().setCLAIM_AMOUNT("5.00");
        home.onCollect("$5.00", "5.00", "1");
        Dialog story = ShadowDialog.getLatestDialog();
        assertTrue(story.findViewById(R.id.ll_recordStory_m).isShown());
        story.findViewById(R.id.ll_recordStory_m).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent recording = null;
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(Record_SpinStory_Activity.class.getName())) recording = next;
        }
        assertEquals("wheel", recording.getStringExtra("type"));
        assertEquals("{\"GUID\":\"" + AppController.getManager().getGAME_ID() + "\"}", recording.getStringExtra("obj"));
        Activity recorder = start(recording);
        click(recorder, R.id.btn_record_story);
        assertEquals("Stop", text(recorder, R.id.btn_record_story));
        // The camera's recording, as the media stack writes it.
        MediaRecorder media = ReflectionHelpers.getField(recorder, "mediaRecorder");
        File video = new File(shadowOf(media).getOutputPath());
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        click(recorder, R.id.btn_record_story);
        waitFor("the upload", recorder::isFinishing);
        assertEquals("Spin story uploaded.", ShadowToast.getTextOfLatestToast());
        assertEquals("2", AppController.getManager().getV_UPLOADSTATUS());
        assertFalse(video.exists());
    }
}
