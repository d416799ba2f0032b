/*
 * Live_Winning_Dialog calls this on OK with the prefixed amount text and the current story type.
 */
package com.valranix.app.live_game;

public interface Live_WinningDialog_CallBack {
    void ok_winning_dialog(String amount,String storyType);
}
