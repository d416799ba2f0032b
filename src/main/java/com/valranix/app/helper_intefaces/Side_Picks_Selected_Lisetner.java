package com.valranix.app.helper_intefaces;

import android.app.Dialog;

public interface Side_Picks_Selected_Lisetner {
    void onSelectedSidePickItem(String side_id, String name, Dialog dialog, int spinCount, String storyType, int side_item_id);
}
