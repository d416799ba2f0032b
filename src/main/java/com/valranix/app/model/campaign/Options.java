/*
 * Carries an internal campaign's list of Action objects across a Parcel. writeToParcel writes the
 * list with writeTypedList, and the Parcel constructor reads it back with Action.CREATOR, so the
 * two must stay in step if fields are ever added.
 */
package com.valranix.app.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An internal campaign's options. It travels to campaign_Video_Player and Campaign_Options as the
 * "option" extra.
 */
public class Options implements Parcelable {
    private ArrayList<Action> actions;

    protected Options(Parcel in) {
        actions = in.createTypedArrayList(Action.CREATOR);
    }

    public static final Creator<Options> CREATOR = new Creator<Options>() {
        @Override
        public Options createFromParcel(Parcel in) {
            return new Options(in);
        }

        @Override
        public Options[] newArray(int size) {
            return new Options[size];
        }
    };

    /**
     * Returns the field itself, so a caller's changes to the list reach this object.
     */
    public ArrayList<Action> getActions() {
        return actions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(actions);
    }
}
