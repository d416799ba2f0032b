/*
 * Gson-mapped lists under the "internal" and "networks" keys, holding Internal and Network
 * entries; each list stays null when its key is absent from the JSON, and the setters store the
 * given list reference.
 */
package com.valranix.app.model.campaign;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Campaigns {

    @SerializedName("internal")
    @Expose
    private ArrayList<Internal> internal = null;
    @SerializedName("networks")
    @Expose
    private ArrayList<Network> networks = null;

    public ArrayList<Internal> getInternal() {
        return internal;
    }

    public void setInternal(ArrayList<Internal> internal) {
        this.internal = internal;
    }

    public ArrayList<Network> getNetworks() {
        return networks;
    }

    public void setNetworks(ArrayList<Network> networks) {
        this.networks = networks;
    }

}
