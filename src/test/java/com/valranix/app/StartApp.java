package com.valranix.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine: the stand-in game server, then AppController and the launcher
 * activity as a phone creates them. -Dsteps="click:Log in;type:et_email_address=a@b.co;id:btn_login"
 * taps shown texts or views by id, types into fields and slides seek bars to a percent
 * (slide:NAME=50), in the topmost dialog first, then the screen; nav taps the toolbar's navigation
 * icon and back presses Back; network:off and network:on switch the device's connection, and
 * push:JSON taps a push carrying that data. It follows each screen the app opens, goes back to the
 * one below when a screen finishes, handing on its result, and runs the app's clock with the real
 * one; as a phone does, it plays the videos that a screen is given and fills a recording's file, and
 * prints the intents that other apps take and each shown web page's URL. -Dsteps.file=FILE takes
 * more steps as lines are appended to FILE, until a line quit. It prints what the screen and its
 * dialogs show, with the toasts since the last printout, and when it stops saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    /** A screen of the task, and the request that its result answers (null when none is awaited). */
    private static class Screen {
        final ActivityController<Activity> activity;
        final Intent request;

        Screen(ActivityController<Activity> activity, Intent request) {
            this.activity = activity;
            this.request = request;
        }
    }

    /** The screens a person can go back through, the shown one last. */
    private final Deque<Screen> task = new ArrayDeque<>();
    private int toasts;

    @Test
    public void start() throws Exception {
        SERVER.runLiveGame(true);
        startFrames();
        task.add(new Screen(created(launchIntent()), null));
        settle(500);
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) step(step);
        print();
        String file = System.getProperty("steps.file");
        if (file == null) {
            picture();
            return;
        }
        Path path = Paths.get(file);
        for (int done = 0; ; ) {
            String[] lines = (Files.exists(path) ? new String(Files.readAllBytes(path), StandardCharsets.UTF_8) : "").split("\n", -1);
            if (done == lines.length - 1) {
                settle(100);
                continue;
            }
            String step = lines[done++].trim();
            if (step.equals("quit")) {
                picture();
                return;
            }
            if (step.isEmpty()) continue;
            try {
                step(step);
            } catch (AssertionError | JSONException e) {
                System.out.println("step failed: " + e.getMessage());
            }
            print();
        }
    }

    private void step(String step) throws InterruptedException, JSONException {
        System.out.println("> " + step);
        assertTrue("the app is closed", !task.isEmpty());
        int colon = step.indexOf(':');
        String kind = colon < 0 ? step : step.substring(0, colon), arg = step.substring(colon + 1);
        Activity screen = shown();
        if (kind.equals("click") || kind.equals("id")) press(view(kind, arg));
        else if (kind.equals("type")) ((TextView) view("id", arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
        else if (kind.equals("slide")) slide((SeekBar) view("id", arg.substring(0, arg.indexOf('='))), Double.parseDouble(arg.substring(arg.indexOf('=') + 1)) / 100);
        else if (kind.equals("nav")) {
            View icon = navigation(screen.getWindow().getDecorView());
            assertTrue("no toolbar navigation icon is shown", icon != null);
            press(icon);
        } else if (kind.equals("back")) {
            List<Dialog> dialogs = dialogs();
            if (dialogs.isEmpty()) screen.onBackPressed();
            else dialogs.get(0).onBackPressed();
        } else if (kind.equals("open")) screen.startActivity(new Intent().setClassName(screen, screen.getPackageName() + "." + arg));
        else if (kind.equals("network")) network(arg.equals("on"));
        else if (kind.equals("push")) OneSignal.openNotification(new JSONObject(arg));
        else assertTrue("no step " + kind, kind.equals("wait"));
        settle(kind.equals("wait") ? Long.parseLong(arg) : 500);
    }

    private Activity shown() {
        return task.getLast().activity.get();
    }

    /** The shown screen's shown dialogs, the topmost first. */
    private List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialogs.remove(dialog);
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (dialog.isShowing() && (owner == shown() || !(owner instanceof Activity))) dialogs.add(0, dialog);
        }
        return dialogs;
    }

    /** The shown view with this text (click) or id name (id), in the topmost dialog first, then the screen. */
    private View view(String kind, String arg) {
        List<View> windows = new ArrayList<>();
        for (Dialog dialog : dialogs()) windows.add(dialog.getWindow().getDecorView());
        windows.add(shown().getWindow().getDecorView());
        int id = shown().getResources().getIdentifier(arg, "id", shown().getPackageName());
        for (View window : windows) {
            View view = kind.equals("click") ? find(window, arg) : id == 0 ? null : window.findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        throw new AssertionError(kind.equals("click") ? "no view shows " + arg : "no view " + arg + " is shown");
    }

    /** The toolbar's navigation icon, which has neither id nor text. */
    private static View navigation(View view) {
        if (view instanceof Toolbar && view.isShown()) {
            for (int i = 0; i < ((Toolbar) view).getChildCount(); i++) {
                View child = ((Toolbar) view).getChildAt(i);
                if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == ((Toolbar) view).getNavigationIcon()) return child;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = navigation(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A tap as a person makes it: the text's nearest tappable view takes it, whatever its listener answers. */
    private static void press(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        assertTrue("can't be tapped, not enabled: " + view, view.isEnabled());
        view.performClick();
    }

    /**
     * Runs the app for about millis of real time, its clock moved on by the real time that passed,
     * while the server answers, then follows the screens it opened and closed.
     */
    private void settle(long millis) throws InterruptedException {
        long last = System.currentTimeMillis(), end = last + millis;
        do {
            Thread.sleep(10);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            follow();
            if (task.isEmpty()) return;
            playVideos(shown().getWindow().getDecorView());
            film(shown());
        } while (last < end);
    }

    /**
     * As the system does: opens the screens the app started, the shown one stopped below them, and
     * closes the finished ones, handing a finished shown screen's result to the one below.
     */
    private void follow() {
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult next; !task.isEmpty() && (next = shadowOf(shown()).getNextStartedActivityForResult()) != null; ) started.add(next);
        Collections.reverse(started);
        for (IntentForResult next : started) {
            if (next.intent.getComponent() == null) {
                handOn(next.intent);
                continue;
            }
            Intent request = next.requestCode >= 0 ? next.intent
                    : (next.intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 ? task.getLast().request : null;
            if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) for (Screen screen : task) screen.activity.get().finish();
            task.getLast().activity.pause().stop();
            task.add(new Screen(created(next.intent), request));
        }
        while (!task.isEmpty() && shown().isFinishing()) {
            Screen done = task.removeLast();
            done.activity.pause().stop().destroy();
            if (task.isEmpty() || shown().isFinishing()) continue;
            task.getLast().activity.restart();
            if (done.request != null) {
                shadowOf(shown()).receiveResult(done.request, shadowOf(done.activity.get()).getResultCode(), shadowOf(done.activity.get()).getResultIntent());
            }
            task.getLast().activity.resume();
        }
        for (Iterator<Screen> below = task.iterator(); below.hasNext(); ) {
            ActivityController<Activity> screen = below.next().activity;
            if (screen.get().isFinishing()) {
                screen.destroy();
                below.remove();
            }
        }
    }

    /** Prints an intent for another app as that app receives it: for a chooser, the intent inside it. */
    private static void handOn(Intent intent) {
        Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()) && chosen != null) intent = chosen;
        StringBuilder line = new StringBuilder("to another app: ").append(intent.getAction());
        if (intent.getData() != null) line.append(" data=").append(intent.getDataString());
        if (intent.getType() != null) line.append(" type=").append(intent.getType());
        for (String key : intent.getExtras() == null ? Collections.<String>emptySet() : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            if (value instanceof CharSequence) line.append(' ').append(key).append('=').append(value);
        }
        System.out.println(line);
    }

    private void print() {
        if (task.isEmpty()) {
            System.out.println("=== the app is closed ===");
            return;
        }
        Activity screen = shown();
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
        print(screen.getWindow().getDecorView(), "");
        for (Dialog dialog : dialogs()) {
            System.out.println("--- dialog ---");
            print(dialog.getWindow().getDecorView(), "");
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : shown.subList(toasts, shown.size())) {
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        toasts = shown.size();
    }

    /** Saves what the screen shows to target/screen.png: once, at the end, since drawing runs every view's onDraw. */
    private void picture() throws Exception {
        if (task.isEmpty()) return;
        View root = shown().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && (((TextView) view).getText().length() > 0 || view instanceof CompoundButton)) {
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " (on)" : " (off)") : "";
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + name + (((TextView) view).getText() + state).trim());
        }
        if (view instanceof WebView) System.out.println(indent + "[WebView] " + ((WebView) view).getUrl());
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + " ");
        }
    }
}
