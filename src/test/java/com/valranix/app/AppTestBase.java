package com.valranix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valranix.app.utils.PreferencesManager;
import com.valranix.server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a phone does, against the stand-in game server that one JVM shares: the
 * launcher activity from the package manager's launch intent, activities started by the intents
 * the app sends, and the main looper idled while the server answers.
 */
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static final GameServer SERVER = startServer();
    /** The tests' own client, one for all their calls: each client keeps a pool thread alive for minutes. */
    protected static final OkHttpClient HTTP = new OkHttpClient();

    private static GameServer startServer() {
        GameServer server = new GameServer(7);
        try {
            server.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("valranix.base_url", server.baseUrl());
        System.setProperty("valranix.socket_url", server.socketUrl());
        return server;
    }

    /** Starts the app from its launcher intent, as the home screen of a phone does. */
    protected Activity launch() {
        return start(launchIntent());
    }

    protected static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    protected <T extends Activity> T start(Intent intent) {
        return AppTestBase.<T>created(intent).get();
    }

    /** Creates, starts and resumes the activity that the intent names, as the system does. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> created(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> activity = Robolectric.buildActivity(type, intent).setup();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the next activity that from asked for, past permission requests, and returns it. */
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), intent != null);
        return start(intent);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while the server answers on its threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not clickable: " + activity.getResources().getResourceEntryName(id), view.performClick());
        idle();
    }

    /** Clicks the shown view whose text is this, as a person who reads the screen does. */
    protected static void clickText(Activity activity, String label) {
        View view = find(activity.getWindow().getDecorView(), label);
        assertTrue("no view shows " + label, view != null && view.performClick());
        idle();
    }

    protected static View find(View view, String label) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)
                && view.isShown()) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The frames a phone draws, one each 16 ms: the shown screen's views invalidated since the last
     * frame draw again (the wheels take their labels while they draw). Robolectric draws none.
     */
    protected static void startFrames() {
        FRAMES.run();
    }

    private static final Canvas CANVAS = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    private static final Set<View> DRAWN = Collections.newSetFromMap(new WeakHashMap<>());

    private static final Runnable FRAMES = new Runnable() {
        @Override
        public void run() {
            for (Activity shown : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                frame(shown.getWindow().getDecorView());
            }
            new Handler(Looper.getMainLooper()).postDelayed(this, 16);
        }
    };

    private static void frame(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) frame(((ViewGroup) view).getChildAt(i));
        } else if (view.getWidth() > 0 && (DRAWN.add(view) | view.isDirty())) {
            view.draw(CANVAS);
        }
    }

    /** The video each VideoView was given, once its playing was started. */
    private static final Map<VideoView, String> PLAYED = new WeakHashMap<>();

    /**
     * As a phone's media player does for each video that a shown VideoView below view is given:
     * prepares it, buffers it whole, and plays it for its 3 s to the end.
     */
    protected static void playVideos(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) playVideos(((ViewGroup) view).getChildAt(i));
        if (!(view instanceof VideoView) || !view.isShown()) return;
        ShadowVideoView video = shadowOf((VideoView) view);
        String uri = video.getVideoURIString();
        if (uri == null || video.getOnPreparedListener() == null || uri.equals(PLAYED.put((VideoView) view, uri))) return;
        MediaPlayer media = prepared((VideoView) view, 3000);
        if (media.isLooping()) {
            // Robolectric's player schedules each loop twice over, doubling its queued messages at each turn
            media.setLooping(false);
            media.setOnCompletionListener(played -> {
                played.seekTo(0);
                played.start();
            });
        }
        MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(media, "mOnBufferingUpdateListener");
        if (buffering != null) buffering.onBufferingUpdate(media, 100);
        media.start();
    }

    /** Prepares the video that view was given, this long in ms (-1: unknown), and hands the player to the view's listeners. */
    protected static MediaPlayer prepared(VideoView view, int duration) {
        ShadowVideoView video = shadowOf(view);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoURIString()), new ShadowMediaPlayer.MediaInfo(duration, 0));
        MediaPlayer media = new MediaPlayer();
        try {
            media.setDataSource(video.getVideoURIString());
            media.prepare();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        media.setOnCompletionListener(video.getOnCompletionListener());
        video.getOnPreparedListener().onPrepared(media);
        return media;
    }

    /** Puts a finger on the bar's thumb, drags it to x, where the bar is held, and lifts it there. */
    protected static void drag(SeekBar bar, float x) {
        Rect thumb = bar.getThumb().getBounds();
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, thumb.exactCenterX(), thumb.exactCenterY(), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x, thumb.exactCenterY(), 0));
        assertTrue("held while dragged", bar.isPressed());
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, thumb.exactCenterY(), 0));
        idle();
    }

    /** As the camera does while a screen's MediaRecorder records: a short clip in its output file. */
    protected static void film(Activity screen) {
        for (Field field : screen.getClass().getDeclaredFields()) {
            if (field.getType() != MediaRecorder.class) continue;
            MediaRecorder recorder = ReflectionHelpers.getField(screen, field.getName());
            if (recorder == null || shadowOf(recorder).getState() != ShadowMediaRecorder.STATE_RECORDING) continue;
            File clip = new File(shadowOf(recorder).getOutputPath());
            if (clip.length() > 0) continue;
            try (FileOutputStream out = new FileOutputStream(clip)) {
                out.write(new byte[4096]);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The device's network goes away or comes back; the platform then broadcasts the change. Not as
     * a sticky broadcast: Robolectric hands a sticky one to a receiver inside registerReceiver, where
     * a phone delivers it after the registering onCreate has returned.
     */
    protected static void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** Registers an account on the server as another client would, for tests that start at log-in; returns the answer. */
    protected static JsonObject register(String email, String password) {
        return api("POST", "/app/register", null,
                "{\"email\":\"" + email + "\",\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"utcOffset\":0,\"password\":\"" + password + "\"}");
    }

    /** Calls the server's REST API as another client would: the token as bearer if given, a JSON body unless null. */
    protected static JsonObject api(String method, String path, String token, String json) {
        Request.Builder request = new Request.Builder().url(SERVER.baseUrl() + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The access token of an account with the tests' password, logged in as another client would. */
    protected static String token(String email) {
        return api("POST", "/app/login", null, "{\"email\":\"" + email + "\",\"password\":\"Secret1\"}")
                .getAsJsonObject("auth").getAsJsonObject("jwt").get("accessToken").getAsString();
    }

    /** With the server's next answer on route replaced, tapping id fails once: this one toast and no next screen. */
    protected static void failsOnce(Activity screen, int id, String route, int code, String body, String toast) {
        SERVER.answerNext(route, code, body);
        int shown = ShadowToast.shownToastCount();
        click(screen, id);
        waitFor("the failure", () -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    /** Taps the toolbar's navigation button, which has neither id nor text. */
    protected static void navigate(Activity activity, int toolbar) {
        Toolbar bar = activity.findViewById(toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        idle();
    }

    /** Logs in through the app's own screens, from its start, and returns the home screen. */
    protected New_Home_Screen logIn(String email, String password) {
        Activity splash = launch();
        clickText(splash, "Log in");
        NewLoginActivity login = next(splash);
        type(login, R.id.et_email_address, email);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    private static int accounts;

    // ------------------------------------------------------------- the wheel game, played on the home screen

    protected static PreferencesManager prefs() {
        return AppController.getManager();
    }

    protected static String newAccount() {
        String email = "wheel" + (++accounts) + "." + System.nanoTime() + "@example.com";
        register(email, "Secret1");
        return email;
    }

    /** Logs in from the app's start; returns the home screen once its wheel config has loaded. */
    protected New_Home_Screen home(String email) {
        New_Home_Screen home = logIn(email, "Secret1");
        play("the wheel config", () -> !prefs().getWHEEL_HASH().equals("0") && (home.findViewById(R.id.ll_blue).isEnabled() || broke()));
        return home;
    }

    /** Slides the wager bar to this fraction of its length. */
    protected static void slide(New_Home_Screen home, double fraction) {
        slide((SeekBar) home.findViewById(R.id.skbar_three_wheel_game), fraction);
    }

    /** Moves the bar to this fraction of its range, as a drag does. */
    protected static void slide(SeekBar bar, double fraction) {
        bar.setProgress(bar.getMin() + (int) Math.round(fraction * (bar.getMax() - bar.getMin())));
        idle();
    }

    /** The progress, of 100, that wagers ten spins: the spin sliders run from 1 to the balance, 50 at most. */
    protected static int tenSpins(int balance) {
        return (int) Math.ceil(900.0 / (Math.min(balance, 50) - 1));
    }

    /** Runs the main looper on, 100 ms a step, while the server answers, until done holds. */
    protected static void play(String what, BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Taps a colour and plays the round out; true when the server answered a win. */
    protected static boolean spin(New_Home_Screen home, int colour) {
        String secret = prefs().getGAME_SECRET();
        tap(home, colour);
        play("the round to end", () -> dialogWith(R.id.btn_collect) != null || dialogWith(R.id.btn_countinue) != null
                || home.findViewById(R.id.txt_color_picker).isShown() && (home.findViewById(R.id.ll_blue).isEnabled() || broke()));
        return !secret.equals(prefs().getGAME_SECRET());
    }

    private static boolean broke() {
        return prefs().getSPINS() == 0 && prefs().getCASH() == 0;
    }

    /** Taps a view a person can tap: shown and enabled. */
    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(activity.getResources().getResourceEntryName(id) + " can't be tapped", view.isShown() && view.isEnabled());
        click(activity, id);
    }

    /** Plays inner rounds until one wins (the server draws the outcomes). */
    protected static void winInner(New_Home_Screen home) {
        for (int i = 0; i < 30; i++) {
            if (spin(home, R.id.ll_blue)) return;
        }
        throw new AssertionError("no inner win in 30 rounds");
    }

    /** Plays games until the middle wheel wins; its dialog is then shown. */
    protected static void winMiddle(New_Home_Screen home) {
        for (int i = 0; i < 30; i++) {
            winInner(home);
            if (spin(home, R.id.ll_blue)) return;
        }
        throw new AssertionError("no middle win in 30 games");
    }

    /** The shown dialog that holds this view, or null. */
    protected static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static void click(Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
        idle();
    }
}
