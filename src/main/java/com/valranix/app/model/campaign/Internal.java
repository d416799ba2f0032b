package com.valranix.app.model.campaign;

import java.util.List;

/**
 * A campaign from GET /campaigns: network 0 is an in-house video, other values an ad network.
 * Campaign_Manager also builds these from Network entries. orientation is 0 portrait, 1
 * landscape, 2 unset; it stays a primitive int so the Intent extra is read back with getInt.
 */
public class Internal extends Network {
    private Options options;
    private int orientation;
    private String videoUrl;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCampaign(int campaign) {
        this.campaign = campaign;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setTimeslots(int timeslots) {
        this.timeslots = timeslots;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setReward(Object reward) {
        this.reward = reward;
    }

    public void setSdk(List<Integer> sdk) {
        this.sdk = sdk;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Options getOptions() {
        return options;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
