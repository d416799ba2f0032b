/*
 * Gson model for session state: an identifier, a config hash, a flag telling whether play
 * continues, and the nested next move object.
 */
package com.valranix.app.new_wheel.inner_wheel.inner_wheel_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Session {

    /**
     * Maps the upper-case GUID key onto a camel-case field.
     */
    @SerializedName("GUID")
    @Expose
    private String gUID;
    @SerializedName("configHash")
    @Expose
    private String configHash;
    /**
     * The JSON key continue is a Java keyword, so the field carries a leading underscore and the
     * accessors are named getContinue and setContinue.
     */
    @SerializedName("continue")
    @Expose
    private Boolean _continue;
    @SerializedName("nextMove")
    @Expose
    private NextMove nextMove;

    public String getGUID() {
        return gUID;
    }

    public void setGUID(String gUID) {
        this.gUID = gUID;
    }

    public String getConfigHash() {
        return configHash;
    }

    public void setConfigHash(String configHash) {
        this.configHash = configHash;
    }

    public Boolean getContinue() {
        return _continue;
    }

    public void setContinue(Boolean _continue) {
        this._continue = _continue;
    }

    public NextMove getNextMove() {
        return nextMove;
    }

    public void setNextMove(NextMove nextMove) {
        this.nextMove = nextMove;
    }

}
