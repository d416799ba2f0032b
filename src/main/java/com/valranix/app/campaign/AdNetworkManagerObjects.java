/*
 * Holds, in one mutable object, the per-network manager instances, an AdColony interstitial, a
 * campaign id, a network id, an index and a list of integers. Each is read and written through a
 * plain getter and setter pair with no checks or side effects. Nothing in this class ties the
 * fields to each other; callers decide which ones to fill.
 */
package com.valranix.app.campaign;

import com.adcolony.sdk.AdColonyInterstitial;
import com.valranix.app.campaign.appLovin.AppLoving_manager;
import com.valranix.app.campaign.hyperMx.HyperMx_manager;
import com.valranix.app.campaign.vungul.Vungul_Manager;

import java.util.List;

/**
 * Ad Network Manager
 */
public class AdNetworkManagerObjects {
    /**
     * The manager references and the interstitial are null until their setters run.
     */
    private Vungul_Manager vungul_manager;
    private HyperMx_manager hyperMx_manager;
    /**
     * CampID, Index and networkId start at 0, so a getter called before its setter returns 0
     * rather than failing.
     */
    private int CampID = 0;
    private int Index  = 0;
    /**
     * Stays null until setList is called; setList keeps the caller's list reference, so later
     * changes made by either side are seen by both.
     */
    private List<Integer> list;
    private int networkId = 0;
    private AdColonyInterstitial adColonyInterstitial;

    private AppLoving_manager appLoving_manager;

    /*Vungle*/
    public Vungul_Manager getVungul_manager() {
        return vungul_manager;
    }

    public void setVungul_manager(Vungul_Manager vungul_manager) {
        this.vungul_manager = vungul_manager;
    }


    /*HyperMax*/
    public HyperMx_manager getHyperMx_manager() {
        return hyperMx_manager;
    }

    public void setHyperMx_manager(HyperMx_manager hyperMx_manager) {
        this.hyperMx_manager = hyperMx_manager;
    }


    /*Campaign ID*/
    public int getCampID() {
        return CampID;
    }

    public void setCampID(int campID) {
        CampID = campID;
    }

    /*AdColoney Interstial*/
    public AdColonyInterstitial getAdColonyInterstitial() {
        return adColonyInterstitial;
    }

    public void setAdColonyInterstitial(AdColonyInterstitial adColonyInterstitial) {
        this.adColonyInterstitial = adColonyInterstitial;
    }

    /*App Lovin Manager*/
    public AppLoving_manager getAppLoving_manager() {
        return appLoving_manager;
    }

    public void setAppLoving_manager(AppLoving_manager appLoving_manager) {
        this.appLoving_manager = appLoving_manager;
    }


    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }


    public int getNetworkId() {
        return networkId;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }
}
