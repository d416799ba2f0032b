/*
 * Robolectric test of the spin story. The test plays wheel games on fresh accounts until a win on
 * the middle wheel offers a story, then taps it and checks the recording intent's extras. It then
 * records and stops in the recorder and expects the upload to finish with its toast, the upload
 * status and the deleted video file. startFrames runs before the test.
 */
package com.valranix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;

import com.valranix.app.captureVideo.Record_SpinStory_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A spin story: after a big win, recorded on the camera and uploaded in three steps. */
@RunWith(RobolectricTestRunner.class)
public class SpinStoryTest extends AppTestBase {

    @Before
    public void drawFrames() {
        startFrames();
    }

    @Test
    public void aBigWinsStoryIsRecordedAndUploaded() throws Exception {
        // Games of ten spins ($1.00) until the middle wheel wins: each of its wins reaches the story minimum ($1.00).
        New_Home_Screen home = null;
        // The loop ends only once a dialog holding the record-story view is shown, and gives up
        // after 40 games.
        for (int games = 0; dialogWith(R.id.ll_recordStory_m) == null; games++) {
            assertTrue("no middle win in 40 games", games < 40);
            // A game needs ten spins, so a new account's home screen is opened when there is none
            // yet or fewer than ten spins are left.
            if (home == null || prefs().getSPINS() < 10) home = home(newAccount());
            // The lambda below needs an effectively final reference, and home is reassigned inside
            // the loop.
            New_Home_Screen playing = home;
            slide(home, tenSpins(prefs().getSPINS()) / 100.0);
            if (spin(home, R.id.ll_blue) && spin(home, R.id.ll_blue)) {
                click(dialogWith(R.id.btn_collect), R.id.btn_collect);
            } else {
                play("the next game", () -> playing.findViewById(R.id.ll_blue).isEnabled() || prefs().getSPINS() == 0);
            }
        }
        Dialog story = dialogWith(R.id.ll_recordStory_m);
        assertTrue(story.findViewById(R.id.ll_recordStory_m).isShown());
        // A story amount of $1.00, $2.00 or $3.00 is accepted.
        assertTrue(text(story, R.id.txt_amt_m).matches("\\$[123]\\.00"));
        story.findViewById(R.id.ll_recordStory_m).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent recording = null;
        // Drains every started intent and keeps the last one aimed at the recording activity.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(Record_SpinStory_Activity.class.getName())) recording = next;
        }
        assertEquals("wheel", recording.getStringExtra("type"));
        // obj carries the current game id as GUID in JSON.
        assertEquals("{\"GUID\":\"" + AppController.getManager().getGAME_ID() + "\"}", recording.getStringExtra("obj"));
        Activity recorder = start(recording);
        click(recorder, R.id.btn_record_story);
        assertEquals("Stop", text(recorder, R.id.btn_record_story));
        // The recorder's private MediaRecorder gives the output path, read before stopping so the
        // file's removal can be checked after the upload.
        MediaRecorder media = ReflectionHelpers.getField(recorder, "mediaRecorder");
        File video = new File(shadowOf(media).getOutputPath());
        film(recorder);
        click(recorder, R.id.btn_record_story);
        waitFor("the upload", recorder::isFinishing);
        assertEquals("Spin story uploaded.", ShadowToast.getTextOfLatestToast());
        // An upload status of "2" marks the finished upload.
        assertEquals("2", AppController.getManager().getV_UPLOADSTATUS());
        assertFalse(video.exists());
    }
}
