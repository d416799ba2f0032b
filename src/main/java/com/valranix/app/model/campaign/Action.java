/*
 * A parcelable pair of a row label and a url, passed inside Options through Intent extras. The
 * parcel carries the two strings in a fixed order: writeToParcel writes text then url, and the
 * Parcel constructor must read them back in that same order.
 */
package com.valranix.app.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One link offered after a campaign video: its row label and the page it opens.
 */
public class Action implements Parcelable {
    private String text;
    private String url;

    protected Action(Parcel in) {
        text = in.readString();
        url = in.readString();
    }

    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // 0 because neither field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(url);
    }
}
