package com.valranix.app.wheel_Ui.wheel_pojo;

import java.util.List;

/**
 * One wheel of /config/wheel: its segments and the "#RRGGBB" colours a player can pick.
 */
public class Round {
    private List<Segment> segments;
    private List<String> selections;

    public List<Segment> getSegments() {
        return segments;
    }

    public List<String> getSelections() {
        return selections;
    }
}
