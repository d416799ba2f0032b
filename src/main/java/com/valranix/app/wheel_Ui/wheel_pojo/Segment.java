/*
 * Gson maps the "color", "emoji" and "prize" keys of a segment object onto these fields, and
 * leaves any field null when its key is absent.
 */
package com.valranix.app.wheel_Ui.wheel_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Segment {

    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("emoji")
    @Expose
    private Integer emoji;
    @SerializedName("prize")
    @Expose
    private Prize prize;


    private int color_id;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getEmoji() {
        return emoji;
    }

    public void setEmoji(Integer emoji) {
        this.emoji = emoji;
    }

    public Prize getPrize() {
        return prize;
    }

    public void setPrize(Prize prize) {
        this.prize = prize;
    }


    public int getColor_id() {
        return color_id;
    }

    public void setColor_id(int color_id) {
        this.color_id = color_id;
    }
}
