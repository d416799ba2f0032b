package com.valranix.app.utils;

import android.view.View;

/**
 * Makes a tapped view unclickable for a moment, so a quick second tap is dropped. Only the
 * clickable flag is touched; views the game disables stay disabled.
 */
public class MultiClickPreventer {
    private static final long DELAY_MS = 1000;

    public static void preventMultiClick(final View view) {
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, DELAY_MS);
    }
}
