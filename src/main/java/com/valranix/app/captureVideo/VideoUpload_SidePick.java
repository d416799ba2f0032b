/*
 * Parcelable holder of a tournament id and a round number, so it can be written into and rebuilt
 * from an Android Parcel.
 */
package com.valranix.app.captureVideo;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoUpload_SidePick implements Parcelable {
    private String tournamentId;
    private int round;

    public String getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is tournamentId, then round. The Parcel constructor must read in the
        // same order, or the fields get the wrong bytes.
        dest.writeString(this.tournamentId);
        dest.writeInt(this.round);
    }

    public VideoUpload_SidePick() {
    }

    protected VideoUpload_SidePick(Parcel in) {
        this.tournamentId = in.readString();
        this.round = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<VideoUpload_SidePick> CREATOR = new Parcelable.Creator<VideoUpload_SidePick>() {
        @Override
        public VideoUpload_SidePick createFromParcel(Parcel source) {
            return new VideoUpload_SidePick(source);
        }

        @Override
        public VideoUpload_SidePick[] newArray(int size) {
            return new VideoUpload_SidePick[size];
        }
    };
}
