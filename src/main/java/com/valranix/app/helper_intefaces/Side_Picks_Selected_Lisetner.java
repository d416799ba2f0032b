/*
 * Reports one chosen item with its id, color, open dialog, slider value, image URL and multiplier.
 */
package com.valranix.app.helper_intefaces;

import android.app.Dialog;

public interface Side_Picks_Selected_Lisetner {
    void onSelectedSidePickItem(String side_id, String color, Dialog dialog, int sliderProgress, String emojiImageUrl, int multiplier);
}
