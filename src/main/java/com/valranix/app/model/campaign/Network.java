package com.valranix.app.model.campaign;

import java.util.List;

/**
 * An ad-network campaign from GET /campaigns. start and end are UTC ISO dates; sdk, when present,
 * lists the network ids to try in turn.
 */
public class Network {
    protected int priority;
    protected int campaign;
    protected int network;
    protected String name;
    protected String start;
    protected String end;
    protected int timeslots;
    protected int limit;
    protected Object reward;
    protected List<Integer> sdk;
    protected String createdAt;
    protected String updatedAt;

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
