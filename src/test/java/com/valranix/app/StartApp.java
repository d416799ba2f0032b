package com.valranix.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine: the stand-in game server, then AppController and the launcher
 * activity as a phone creates them. -Dsteps="click:Log in;type:et_email_address=a@b.co;id:btn_login"
 * taps shown texts or views by id and types into fields, following each screen the app opens; at the
 * end it prints what the screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        SERVER.runLiveGame(true);
        startFrames();
        Activity screen = launch();
        settle(500);
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            String kind = step.substring(0, step.indexOf(':')), arg = step.substring(step.indexOf(':') + 1);
            if (kind.equals("click")) clickText(screen, arg);
            else if (kind.equals("id")) click(screen, id(screen, arg));
            else if (kind.equals("type")) type(screen, id(screen, arg.substring(0, arg.indexOf('='))), arg.substring(arg.indexOf('=') + 1));
            else if (kind.equals("open")) screen = start(new Intent().setClassName(screen, screen.getPackageName() + "." + arg));
            settle(kind.equals("wait") ? Long.parseLong(arg) : 500);
            Intent next = shadowOf(screen).getNextStartedActivity();
            while (next != null && next.getComponent() == null) next = shadowOf(screen).getNextStartedActivity();
            if (next != null) screen = start(next);
        }
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
        print(screen.getWindow().getDecorView(), "");
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    /** Lets the server answer and the main looper run what the answers post, for about millis. */
    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + name + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + " ");
        }
    }
}
