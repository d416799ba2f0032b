/*
 * Parcelable holder of a tournament id and an amount, so it can be written into and rebuilt from
 * an Android Parcel.
 */
package com.valranix.app.captureVideo;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoUpload_LiveModel implements Parcelable {
    private String tournamentId;
    private double amount;

    public String getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is tournamentId, then amount. The Parcel constructor must read in the
        // same order, or the fields get the wrong bytes.
        dest.writeString(this.tournamentId);
        dest.writeDouble(this.amount);
    }

    public VideoUpload_LiveModel() {
    }

    protected VideoUpload_LiveModel(Parcel in) {
        this.tournamentId = in.readString();
        this.amount = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<VideoUpload_LiveModel> CREATOR = new Parcelable.Creator<VideoUpload_LiveModel>() {
        @Override
        public VideoUpload_LiveModel createFromParcel(Parcel source) {
            return new VideoUpload_LiveModel(source);
        }

        @Override
        public VideoUpload_LiveModel[] newArray(int size) {
            return new VideoUpload_LiveModel[size];
        }
    };
}
