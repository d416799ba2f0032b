/*
 * Chooses which campaign to run now from internal campaigns plus ad-network entries, which are
 * copied into Internal objects so both kinds are handled alike. There are two paths.
 * getCurrentCampaign and getNextCampaign walk a priority-sorted campList with the shared cursor
 * count. bindCampaignAndEng pairs each campaign with its Engagement in camp_mapList, and
 * getCampaign then takes the best in-window pair and reports it through Filter_Campaign_CallBack.
 * Time windows are compared as UTC strings in the "dd/MM/yyyy - hh:mm:ss a" pattern, and the
 * server's ISO start and end values are converted into that pattern first. A campaign is passed
 * over when the number of its seen timestamps inside the current time slot reaches its limit.
 */
package com.valranix.app.campaign;

import android.annotation.SuppressLint;
import android.util.Log;

import com.instacart.library.truetime.TrueTime;
import com.valranix.app.campaign.campaign_engage.CampaignEngagement;
import com.valranix.app.campaign.campaign_engage.Engagement;
import com.valranix.app.model.campaign.Internal;
import com.valranix.app.model.campaign.Network;
import com.valranix.app.utils.Get_time_Slots;
import com.valranix.app.webUtils.Constants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class Campaign_Manager {

    /**
     * Priority-sorted list used by the cursor path; it is the same list object passed to
     * getCurrentCampaign, so entries added there are visible to the caller too.
     */
    private ArrayList<Internal> campList;
    /**
     * Campaign and engagement pairs built by bindCampaignAndEng; getCampaign removes one entry per
     * call, so repeated calls move down the list until it is empty.
     */
    private ArrayList<Binded_Camp_Object> camp_mapList;
    /**
     * Cursor into campList shared by getCurrentCampaign, getCampaignIndex and getNextCampaign; it
     * only grows, since getCampaignIndex increments it and nothing here resets it.
     */
    int count = 0;
    /**
     * Last campaign chosen; getCurrentCampaign returns the previous pick when no entry qualifies,
     * or null if nothing was ever picked.
     */
    private Internal internalCamp;
    /**
     * Receiver for getCampaign's outcome, set by bindCampaignAndEng and reused on later
     * getCampaign calls.
     */
    private Filter_Campaign_CallBack filter_campaign_callBack;


    int indexValue = 0;

    public Campaign_Manager() {

        Log.e("Intialize_campmanager", "Yes");
    }


    /**
     * Adds network entries to the caller's campList, sorts it by ascending priority and picks the
     * entry at count if its window holds the current UTC time, otherwise the next one that does.
     * With count past the end of the list, nothing new is picked.
     */
    public Internal getCurrentCampaign(ArrayList<Internal> campList, ArrayList<Network> networkList) {


        // The UTC time is written in the same 12-hour pattern that getStartDate and getEndDate
        // produce, so isTimeWith_in_Interval can parse all three strings alike.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        String currentDateandTime = sdf.format(new Date());


        if (campList != null) {

            if (networkList != null) {


                if (networkList.size() > 0) {

                    // Each network entry is copied field by field into a new Internal so both
                    // kinds sort and compare through one type; the sdk list is taken only when it
                    // is non-empty.
                    for (int i = 0; i < networkList.size(); i++) {

                        Internal internal = new Internal();
                        internal.setPriority(networkList.get(i).getPriority());
                        internal.setCampaign(networkList.get(i).getCampaign());
                        internal.setNetwork(networkList.get(i).getNetwork());
                        internal.setName(networkList.get(i).getName());
                        internal.setStart(networkList.get(i).getStart());
                        internal.setEnd(networkList.get(i).getEnd());
                        internal.setTimeslots(networkList.get(i).getTimeslots());
                        internal.setLimit(networkList.get(i).getLimit());
                        internal.setReward(networkList.get(i).getReward());

                        if (networkList.get(i).getSdk() != null) {

                            if (networkList.get(i).getSdk().size() > 0)
                                internal.setSdk(networkList.get(i).getSdk());
                        }


                        internal.setCreatedAt(networkList.get(i).getCreatedAt());
                        internal.setUpdatedAt(networkList.get(i).getUpdatedAt());

                        campList.add(internal);

                    }

                }
            }

            this.campList = campList;
            // Sorts the caller's own list in place by ascending priority, so priorities 3, 1, 2
            // end up as 1, 2, 3; equal priorities keep their order because the sort is stable.
            Collections.sort(campList, priorityBasedComparator);

            // The bounds check keeps get from failing once count has moved past the end; in that
            // case the start is null and the else branch runs.
            String camp_start_time = count < campList.size() ? campList.get(count).getStart() : null;

            if (count < campList.size() && isTimeWith_in_Interval(currentDateandTime, getEndDate(campList.get(count).getEnd()), getStartDate(camp_start_time))) {
                internalCamp = campList.get(count);
            } else {
                // getCampaignIndex first increments count, so the entry at count is not tested
                // again and the search begins at the next one.
                int index = getCampaignIndex();

                if (index > -1) {
                    internalCamp = campList.get(index);
                }
            }

        } else {

            // With no caller list, a new list is built only from networkList; if that is null or
            // empty nothing is chosen and the previous internalCamp is returned.
            if (networkList != null) {

                if (networkList.size() > 0) {

                    campList = new ArrayList<>();
                    for (int i = 0; i < networkList.size(); i++) {

                        Internal internal = new Internal();
                        internal.setPriority(networkList.get(i).getPriority());
                        internal.setCampaign(networkList.get(i).getCampaign());
                        internal.setNetwork(networkList.get(i).getNetwork());
                        internal.setName(networkList.get(i).getName());
                        internal.setStart(networkList.get(i).getStart());
                        internal.setEnd(networkList.get(i).getEnd());
                        internal.setTimeslots(networkList.get(i).getTimeslots());
                        internal.setLimit(networkList.get(i).getLimit());


                        if (networkList.get(i).getSdk() != null) {

                            if (networkList.get(i).getSdk().size() > 0)
                                internal.setSdk(networkList.get(i).getSdk());
                        }

                        internal.setReward(networkList.get(i).getReward());
                        internal.setCreatedAt(networkList.get(i).getCreatedAt());
                        internal.setUpdatedAt(networkList.get(i).getUpdatedAt());

                        campList.add(internal);

                    }

                    this.campList = campList;


                    Collections.sort(campList, priorityBasedComparator);

                    String camp_start_time = count < campList.size() ? campList.get(count).getStart() : null;

                    if (count < campList.size() && isTimeWith_in_Interval(currentDateandTime, getEndDate(campList.get(count).getEnd()), getStartDate(camp_start_time))) {
                        internalCamp = campList.get(count);
                    } else {
                        int index = getCampaignIndex();

                        if (index > -1) {
                            internalCamp = campList.get(index);
                        }
                    }
                }
            }

        }

        return internalCamp;
    }


    // Advances count to the next campaign whose start/end window contains the current UTC time.
    private int getCampaignIndex() {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentDateandTime = sdf.format(new Date());
        count = count + 1;

        // Each recursion level re-reads the clock; the search ends with -1 once count reaches the
        // list size, leaving count at or past that size.
        if (count < campList.size()) {
            if (isTimeWith_in_Interval(currentDateandTime, getEndDate(campList.get(count).getEnd()), getStartDate(campList.get(count).getStart())))
                return count;
            else {
                return getCampaignIndex();
            }
        }

        return -1;
    }

    /**
     * Moves to the next in-window campaign after count and checks its seen count against its limit
     * in the current time slot, recursing to move further when the limit is reached. It needs
     * campList from an earlier getCurrentCampaign call. The result is read from internalCamp,
     * which the deepest call sets, so an exhausted list yields an empty Internal rather than null.
     */
    public Internal getNextCampaign(CampaignEngagement campaignEngagement) {


        // Reset to an empty Internal so that this is what gets returned when no further campaign
        // exists.
        internalCamp = new Internal();
        int indx = getCampaignIndex();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Stays in use only when no engagement's campaign id matches this campaign.
        Engagement engagement = new Engagement();

        String currentDateandTime = sdf.format(new Date());
        if (indx > -1) {

            Internal internal = campList.get(indx);
            internalCamp = campList.get(indx);

            if (campaignEngagement.getEngagements() != null) {

                if (campaignEngagement.getEngagements().size() != 0) {

                    // The first engagement whose campaign id equals this campaign's wins;
                    // Objects.equals makes two null ids count as a match.
                    for (int i = 0; i < campaignEngagement.getEngagements().size(); i++) {
                        if (Objects.equals(internal.getCampaign(), campaignEngagement.getEngagements().get(i).getCampaign())) {

                            engagement = campaignEngagement.getEngagements().get(i);
                            break;
                        }
                    }
                }
            }

            if (engagement.getSeen() != null) {

                if (engagement.getSeen().size() > 0) {

                    // Counts the seen timestamps that fall inside the slot Get_time_Slots returns
                    // for this campaign's timeslots value and the current time.
                    int seen_size = getSeenNumber(engagement, new Get_time_Slots().getTimeSlots(internal.getTimeslots(), currentDateandTime));

                    // At or over the limit, for example 3 views against a limit of 3, the
                    // recursive call advances count again and overwrites internalCamp, which is
                    // then returned below.
                    if (seen_size >= internal.getLimit()) {
                        getNextCampaign(campaignEngagement);
                    }
                }

            }

        }


        return internalCamp;
    }


    /**
     * Orders by ascending priority number, so a smaller number is tried first.
     */
    Comparator<Internal> priorityBasedComparator = new Comparator<Internal>() {
        @Override
        public int compare(Internal o1, Internal o2) {

            return Integer.compare(o1.getPriority(), o2.getPriority());
        }
    };


    /**
     * Parses the three strings with the same pattern and the same default zone, so their relative
     * order is kept. The window is open at both ends, so a time equal to the start or the end
     * counts as outside. Any parse failure, such as the fallback string from getStartDate or
     * getEndDate, gives false.
     */
    public boolean isTimeWith_in_Interval(String currentDateandTime, String endTime, String startTime) {

        boolean result = false;

        try {

            @SuppressLint("SimpleDateFormat") DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");

            Date camp_end_time = sdf.parse(endTime);

            @SuppressLint("SimpleDateFormat") DateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");
            Date camp_start_time = timeFormat.parse(startTime);


            @SuppressLint("SimpleDateFormat") DateFormat currentFormat = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");
            Date currentTime = currentFormat.parse(currentDateandTime);

            if (camp_end_time.after(currentTime) && camp_start_time.before(currentTime)) {
                result = true;
            }

        } catch (Exception e) {

            e.printStackTrace();
            result = false;

        }
        return result;
    }


    /**
     * Converts an ISO UTC timestamp with milliseconds and a trailing Z into the 12-hour UTC
     * display pattern; for example a time of 14:05:30.000Z becomes 02:05:30 PM on the same day. On
     * a parse failure it logs and returns a fixed string that does not fit the display pattern.
     */
    public String getStartDate(String dateTime) {

        try {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));


            Date startDateTime = sdf.parse(dateTime);

            TimeZone tz = TimeZone.getTimeZone("UTC");
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");
            displayFormat.setTimeZone(tz);


            return displayFormat.format(startDateTime);
        } catch (Exception ex) {


            Log.e("DateParseExp==>", "//" + ex.toString());
        }

        return "0000-00-00 00:00:00";

    }

    /**
     * Same conversion as getStartDate, applied to a campaign's end value.
     */
    public String getEndDate(String dateTime) {

        try {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date endDateTime = sdf.parse(dateTime);

            TimeZone tz = TimeZone.getTimeZone("UTC");
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");
            displayFormat.setTimeZone(tz);

            return displayFormat.format(endDateTime);
        } catch (Exception ex) {

            Log.e("DateParseExp==>", "//" + ex.toString());
        }

        return "0000-00-00 00:00:00";

    }

    /**
     * Reads a UTC display-pattern time, rewrites it in the device zone and parses it back to the
     * same instant. It then stores in Constants.timediffrence the milliseconds from now to that
     * instant, which is positive when the instant lies ahead. Now comes from TrueTime once it is
     * initialized, otherwise from the device clock.
     */
    private String UTC_localDateConverter(String dateFromServer) {


        String localDateTime = "";

        try {
            @SuppressLint("SimpleDateFormat") DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a", Locale.getDefault());

            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date ServerDate = sdf.parse(dateFromServer);
            TimeZone tzDefault = TimeZone.getDefault();
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a", Locale.getDefault());
            sdf2.setTimeZone(tzDefault);


            localDateTime = sdf2.format(ServerDate);

            Date dateAfterconvert = sdf2.parse(localDateTime);

            Date systemDate = new Date();

            Date trueTime = null;

            if (TrueTime.isInitialized()) {
                trueTime = TrueTime.now();
            } else trueTime = systemDate;

            // For example, an end time 90 seconds after now stores 90000.
            Constants.timediffrence = dateAfterconvert.getTime() - trueTime.getTime();

            return localDateTime;

        } catch (Exception ex) {


            Log.e("DateParseExp==>", "//" + ex.toString());
        }

        return "0000-00-00 00:00:00";


    }

    /**
     * Counts the seen timestamps, given as ISO strings, that fall strictly between the slot's
     * startTime and endTime entries; a null seen list, a null slot or an empty list gives 0.
     */
    public int getSeenNumber(Engagement engagement, HashMap<String, String> timeSlot) {


        ArrayList<String> seen = engagement.getSeen();


        if (seen != null) {

            if (timeSlot != null) {

                if (seen.size() > 0) {

                    int seen_count = 0;

                    for (int i = 0; i < seen.size(); i++) {

                        // Each timestamp is first converted by getStartDate into the display
                        // pattern used for the comparison.
                        if (isTimeWith_in_Interval(getStartDate(seen.get(i).toString()), timeSlot.get("endTime"), timeSlot.get("startTime"))) {
                            seen_count++;
                        }
                    }

                    return seen_count;


                } else return 0;

            } else return 0;

        } else return 0;


    }


    /**
     * Orders the pairs by their campaign's priority, in the same way as priorityBasedComparator.
     */
    Comparator<Binded_Camp_Object> priorityComparator = new Comparator<Binded_Camp_Object>() {
        @Override
        public int compare(Binded_Camp_Object o1, Binded_Camp_Object o2) {
            return Integer.compare(o1.getCampaign().getPriority(), o2.getCampaign().getPriority());
        }
    };

    Comparator<Network> priorityBasedComparator_network = new Comparator<Network>() {
        @Override
        public int compare(Network o1, Network o2) {
            return Integer.compare(o1.getPriority(), o2.getPriority());
        }
    };

    public void subCampManager(int index) {

    }

    /**
     * Builds camp_mapList from internal campaigns followed by copied network entries, attaches to
     * each the engagement whose campaign id matches, sorts the pairs by priority and then picks
     * one through getCampaign. Null lists or engagements are replaced by empty ones, so with no
     * input a non-null callback receives noCampAvailable.
     */
    public void bindCampaignAndEng(ArrayList<Internal> campaignModelsList, ArrayList<Network> networkList, CampaignEngagement campaignEngagement, Filter_Campaign_CallBack filter_campaign_callBack) {

        if (campaignModelsList == null) campaignModelsList = new ArrayList<>();
        if (networkList == null) networkList = new ArrayList<>();

        if (campaignEngagement == null) {

            ArrayList<Engagement> engagementArrayList = new ArrayList<>();
            campaignEngagement = new CampaignEngagement();
            campaignEngagement.setEngagements(engagementArrayList);

        } else if (campaignEngagement.getEngagements() == null) {
            ArrayList<Engagement> engagementArrayList = new ArrayList<>();
            campaignEngagement = new CampaignEngagement();
            campaignEngagement.setEngagements(engagementArrayList);

        }

        this.filter_campaign_callBack = filter_campaign_callBack;

        camp_mapList = new ArrayList<>();


        ArrayList<Internal> allCampList = new ArrayList<>();
        // Internal campaigns go first and network entries after them; the stable sort below keeps
        // this order among equal priorities, so an internal campaign wins a tie.
        allCampList.addAll(campaignModelsList);


        ArrayList<Internal> networkCampList = new ArrayList<>();

        for (int i = 0; i < networkList.size(); i++) {

            Internal internal = new Internal();
            internal.setPriority(networkList.get(i).getPriority());
            internal.setCampaign(networkList.get(i).getCampaign());
            internal.setNetwork(networkList.get(i).getNetwork());
            internal.setName(networkList.get(i).getName());
            internal.setStart(networkList.get(i).getStart());
            internal.setEnd(networkList.get(i).getEnd());
            internal.setTimeslots(networkList.get(i).getTimeslots());
            internal.setLimit(networkList.get(i).getLimit());
            internal.setReward(networkList.get(i).getReward());

            if (networkList.get(i).getSdk() != null) {

                if (networkList.get(i).getSdk().size() > 0)
                    internal.setSdk(networkList.get(i).getSdk());
            }

            internal.setCreatedAt(networkList.get(i).getCreatedAt());
            internal.setUpdatedAt(networkList.get(i).getUpdatedAt());

            networkCampList.add(internal);
        }


        allCampList.addAll(networkCampList);


        if (campaignEngagement.getEngagements().size() > 0) {

            for (int i = 0; i < allCampList.size(); i++) {

                // Each pair first gets its own empty engagement, so a campaign with no match still
                // has a non-null, empty seen list.
                ArrayList<String> seenList = new ArrayList<>();
                Engagement engagement = new Engagement();
                engagement.setSeen(seenList);

                Binded_Camp_Object binded = new Binded_Camp_Object();
                binded.setCampaign(allCampList.get(i));
                binded.setEngagement(engagement);
                camp_mapList.add(binded);
            }

            for (int i = 0; i < campaignEngagement.getEngagements().size(); i++) {

                for (int j = 0; j < camp_mapList.size(); j++) {

                    // Every pair whose campaign id matches takes this engagement; if two
                    // engagements share an id, the later one in the list is the one kept.
                    if (Objects.equals(campaignEngagement.getEngagements().get(i).getCampaign(), camp_mapList.get(j).getCampaign().getCampaign())) {
                        camp_mapList.get(j).setEngagement(campaignEngagement.getEngagements().get(i));
                    }
                }


            }

        } else {

            // With no engagements at all, one empty engagement is shared by every pair; its seen
            // list is never filled here.
            ArrayList<String> seenList = new ArrayList<>();
            Engagement engagement = new Engagement();
            engagement.setSeen(seenList);

            for (int i = 0; i < allCampList.size(); i++) {

                Binded_Camp_Object binded = new Binded_Camp_Object();
                binded.setCampaign(allCampList.get(i));
                binded.setEngagement(engagement);
                camp_mapList.add(binded);
            }

        }


        // Sorting after the merge lets getCampaign take the first in-window entry as the best one.
        Collections.sort(camp_mapList, priorityComparator);

        getCampaign();


    }


    /**
     * Takes the first in-window pair from camp_mapList and removes it in every case. If its seen
     * count in the current slot has reached the limit, it tries again with the rest. Otherwise it
     * starts the campaign, sending network 0 to startInternal and any other value to
     * startADNetwork. When no pair is in its window, noCampAvailable is sent if a callback is set.
     */
    public void getCampaign() {


        final int campIndex = calculateTime_Slot();


        if (campIndex > -1) {

            final Binded_Camp_Object bind = camp_mapList.get(campIndex);


            // Also updates Constants.timediffrence through get_Time_Slot as a side effect.
            HashMap<String, String> timeSlot = get_Time_Slot(bind.getCampaign().getTimeslots());


            if (bind.getEngagement().getSeen() != null && bind.getEngagement().getSeen().size() > 0) {


                int seen_size = checkLimits(bind, timeSlot);

                // For example, a limit of 2 with two seen times in this slot skips the campaign,
                // while one seen time lets it start.
                if (seen_size >= bind.getCampaign().getLimit()) {

                    camp_mapList.remove(campIndex);
                    getCampaign();
                } else {

                    camp_mapList.remove(campIndex);

                    //Send That Camp..
                    if (bind.getCampaign().getNetwork() == 0) {

                        filter_campaign_callBack.startInternal(bind.getCampaign());
                    } else {

                        filter_campaign_callBack.startADNetwork(bind.getCampaign());
                    }

                }


            } else {

                camp_mapList.remove(campIndex);
                if (bind.getCampaign().getNetwork() == 0) {

                    filter_campaign_callBack.startInternal(bind.getCampaign());
                } else {

                    filter_campaign_callBack.startADNetwork(bind.getCampaign());
                }

            }


        } else {

            if (filter_campaign_callBack != null) filter_campaign_callBack.noCampAvailable();
        }

    }

    /**
     * Fetches the slot for the id at the current UTC time and, when the slot has an endTime,
     * records the time left until that end in Constants.timediffrence.
     */
    private HashMap<String, String> get_Time_Slot(int time_slot_id) {


        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));


        String currentDateandTime = sdf.format(new Date());


        HashMap<String, String> timeSlot = new Get_time_Slots().getTimeSlots(time_slot_id, currentDateandTime);

        if (timeSlot.containsKey("endTime")) {

            convertDateToMillis(timeSlot.get("endTime"));


        }

        return timeSlot;


    }

    private void convertDateToMillis(String endTime) {


        UTC_localDateConverter(endTime);

    }


    /**
     * Returns the index of the first pair whose start-to-end window holds now, or -1 when there is
     * none or the list is null; now is TrueTime when it is initialized, otherwise the device
     * clock.
     */
    private int calculateTime_Slot() {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - hh:mm:ss a");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));


        Date systemTime = new Date();
        Date currentTime = null;

        if (TrueTime.isInitialized()) {

            currentTime = TrueTime.now();
        } else currentTime = systemTime;

        String currentDateandTime = sdf.format(currentTime);

        if (camp_mapList != null) {

            for (int i = 0; i < camp_mapList.size(); i++) {

                Binded_Camp_Object binded = camp_mapList.get(i);

                String camp_start_time = binded.getCampaign().getStart();


                if (isTimeWith_in_Interval(currentDateandTime, getEndDate(binded.getCampaign().getEnd()), getStartDate(camp_start_time))) {
                    return i;
                }

            }
        }


        return -1;
    }


    /**
     * Counts in the same way as getSeenNumber but without null checks; getCampaign calls it only
     * after confirming that the seen list is non-empty.
     */
    private int checkLimits(Binded_Camp_Object binded, HashMap<String, String> timeSlot) {

        int seen_Count = 0;

        for (int i = 0; i < binded.getEngagement().getSeen().size(); i++) {

            if (isTimeWith_in_Interval(getStartDate(binded.getEngagement().getSeen().get(i).toString()), timeSlot.get("endTime"), timeSlot.get("startTime"))) {


                seen_Count = seen_Count + 1;
            }


        }


        return seen_Count;
    }


}
