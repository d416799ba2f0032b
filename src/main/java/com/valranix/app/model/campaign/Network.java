package com.valranix.app.model.campaign;

import java.util.List;

/**
 * An ad-network campaign from GET /campaigns. start and end are UTC ISO dates; sdk, when present,
 * lists the network ids to try in turn.
 */
public class Network {
    private int priority;
    private int campaign;
    private int network;
    private String name;
    private String start;
    private String end;
    private int timeslots;
    private int limit;
    private Object reward;
    private List<Integer> sdk;
    private String createdAt;
    private String updatedAt;

    public int getPriority() {
        return priority;
    }

    public int getCampaign() {
        return campaign;
    }

    public int getNetwork() {
        return network;
    }

    public String getName() {
        return name;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public int getTimeslots() {
        return timeslots;
    }

    public int getLimit() {
        return limit;
    }

    public Object getReward() {
        return reward;
    }

    public List<Integer> getSdk() {
        return sdk;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
