// Stand-in for the game server: the "get spins" campaigns (internal videos and ad networks 1-16),
// each user's engagements with them, and the rewards claimed for watching.
package com.valranix.server;

import static com.valranix.server.GameServer.errors;
import static com.valranix.server.GameServer.iso;
import static com.valranix.server.GameServer.json;
import static com.valranix.server.GameServer.map;
import static com.valranix.server.GameServer.num;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

final class Campaigns {
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** Names of the network ids the app switches on (the app's own mediation constants for 6-14). */
    private static final String[] NETWORK_NAMES = {"", "Mediation A", "Network 2", "InMobi", "Network 4", "Mediation B",
            "HyprMX", "AdColony", "AppLovin", "Vungle", "AdMob", "Appnext interstitial", "Appnext rewarded",
            "Leadbolt interstitial", "Leadbolt rewarded", "Network 15", "Network 16"};

    private static final class Campaign {
        int id;
        int network;
        int priority;
        String name;
        long start;
        long end;
        int timeslots;
        int limit;
        String rewardType;
        int rewardSpins;
        double rewardCash;
        List<Integer> sdk;
        Map<String, Object> extra = new LinkedHashMap<>();
    }

    private final Accounts accounts;
    private final Map<Integer, Campaign> campaigns = new LinkedHashMap<>();
    private final Map<Accounts.User, Map<Integer, List<Long>>> seen = new HashMap<>();
    private final long createdAt = System.currentTimeMillis();
    private final String hash;

    Campaigns(Accounts accounts) {
        this.accounts = accounts;
        String[] videos = {"Spin Story of the week", "Tournament highlights"};
        for (int i = 0; i < videos.length; i++) {
            Campaign video = campaign(100 + i, 0, i + 1, videos[i], 4, 3, "spins", 10, 0);
            video.extra.put("videoUrl", "https://media.example/campaigns/video-" + (i + 1) + ".mp4");
            video.extra.put("orientation", i);
            video.extra.put("options", map("actions", Arrays.asList(
                    map("text", "Watch the next live show", "url", "https://prizewheel.example/live"),
                    map("text", "Follow us", "url", "https://prizewheel.example/follow"))));
        }
        for (int network = 1; network <= 16; network++) {
            Campaign ad = campaign(200 + network, network, 10 + network, NETWORK_NAMES[network], 24, 5,
                    network % 4 == 0 ? "cash" : "spins", 5, 0.05);
            if (network == 1) {
                ad.sdk = Arrays.asList(6, 7, 8, 9, 10);
            } else if (network == 5) {
                ad.sdk = Arrays.asList(12, 14, 11, 13);
            }
        }
        hash = Integer.toHexString(GameServer.GSON.toJson(lists()).hashCode());
    }

    private Campaign campaign(int id, int network, int priority, String name, int timeslots, int limit,
                              String rewardType, int rewardSpins, double rewardCash) {
        Campaign campaign = new Campaign();
        campaign.id = id;
        campaign.network = network;
        campaign.priority = priority;
        campaign.name = name;
        campaign.start = createdAt - DAY;
        campaign.end = createdAt + 365 * DAY;
        campaign.timeslots = timeslots;
        campaign.limit = limit;
        campaign.rewardType = rewardType;
        campaign.rewardSpins = rewardSpins;
        campaign.rewardCash = rewardCash;
        campaigns.put(id, campaign);
        return campaign;
    }

    MockResponse list() {
        return json(200, map("campaigns", lists(), "hash", hash));
    }

    private Map<String, Object> lists() {
        List<Object> internal = new ArrayList<>();
        List<Object> networks = new ArrayList<>();
        for (Campaign c : campaigns.values()) {
            Map<String, Object> item = map("campaign", c.id, "network", c.network, "priority", c.priority, "name", c.name,
                    "start", iso(c.start), "end", iso(c.end), "timeslots", c.timeslots, "limit", c.limit,
                    "reward", reward(c), "sdk", c.sdk, "createdAt", iso(createdAt), "updatedAt", iso(createdAt));
            item.putAll(c.extra);
            (c.network == 0 ? internal : networks).add(item);
        }
        return map("internal", internal, "networks", networks);
    }

    MockResponse engagements(Accounts.User user) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Long>> entry : seenBy(user).entrySet()) {
            List<String> times = new ArrayList<>();
            for (long time : entry.getValue()) {
                times.add(iso(time));
            }
            list.add(map("campaign", entry.getKey(), "seen", times));
        }
        return json(200, map("engagements", list, "hash", hash));
    }

    /** A view counts inside the campaign's dates and within its limit for the current slot of the UTC day. */
    MockResponse claim(Accounts.User user, JsonObject body) {
        Double id = num(body, "campaign");
        Campaign campaign = id == null ? null : campaigns.get(id.intValue());
        if (campaign == null) {
            return errors(400, "No such campaign.");
        }
        long now = System.currentTimeMillis();
        if (now < campaign.start || now > campaign.end) {
            return errors(400, "This campaign is not running.");
        }
        long slot = DAY / campaign.timeslots;
        long slotStart = now - Math.floorMod(now, DAY) + (Math.floorMod(now, DAY) / slot) * slot;
        List<Long> views = seenBy(user).computeIfAbsent(campaign.id, k -> new ArrayList<>());
        int inSlot = 0;
        for (long time : views) {
            if (time >= slotStart && time < slotStart + slot) {
                inSlot++;
            }
        }
        if (inSlot >= campaign.limit) {
            return errors(400, "You have watched this campaign enough for now. Try again later.");
        }
        views.add(now);
        if (campaign.rewardType.equals("spins")) {
            Accounts.addSpins(user, campaign.rewardSpins);
            accounts.addReferralProgress(user, campaign.rewardSpins);
        } else {
            Accounts.addCash(user, campaign.rewardCash);
        }
        return json(200, map("balance", Accounts.balance(user), "referral", Accounts.userReferral(user), "reward", reward(campaign)));
    }

    private Map<Integer, List<Long>> seenBy(Accounts.User user) {
        return seen.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private static Map<String, Object> reward(Campaign c) {
        return c.rewardType.equals("spins") ? map("amount", c.rewardSpins, "type", "spins") : map("amount", c.rewardCash, "type", "cash");
    }
}
