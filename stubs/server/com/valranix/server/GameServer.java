// Stand-in for the game server: a plain in-memory server that answers the app's REST calls and the
// live tournament's websocket from what the app sends. It listens on 127.0.0.1 only.
package com.valranix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class GameServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Routes that need "Authorization: Bearer <access token>". */
    private static final Set<String> AUTHED = new HashSet<>(Arrays.asList(
            "POST /account/change-password", "GET /account", "GET /account/balance", "POST /account/balance/payout",
            "GET /config/wheel", "POST /game", "PUT /game", "PUT /game/claim", "GET /config/video",
            "GET /campaigns", "GET /campaigns/engagements", "POST /campaigns/claim",
            "GET /tournament", "GET /tournament/registered/*", "POST /tournament/register",
            "GET /referrals", "POST /referrals/*/claim", "GET /referrals/me",
            "POST /video/upload/*", "PUT /video/upload/*/complete"));

    private static final double MIN_STORY_CASH = 1.0;
    private static final int MIN_STORY_SPINS = 20;

    private final Object lock = new Object();
    private final MockWebServer server = new MockWebServer();
    private final SecureRandom secrets = new SecureRandom();
    private final Accounts accounts;
    private final Wheel wheel;
    private final Campaigns campaigns;
    private final LiveGame live;
    private final Map<Integer, Video> videos = new HashMap<>();
    private final Map<String, MockResponse> nextAnswers = new HashMap<>();

    private static final class Video {
        int id;
        Accounts.User user;
        String type;
        String key;
        long bytes = -1;
    }

    public GameServer() {
        this(System.nanoTime());
    }

    /** seed drives the outcomes the server draws: wheel segments and live round results. */
    public GameServer(long seed) {
        Random random = new Random(seed);
        accounts = new Accounts(secrets);
        wheel = new Wheel(random, secrets);
        campaigns = new Campaigns(accounts);
        live = new LiveGame(lock, random, secrets);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response;
                synchronized (lock) {
                    try {
                        response = route(request);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        response = errors(500, "Internal error.");
                    }
                }
                // The app builds a client per call: a kept-alive connection would hold a thread on each side for minutes.
                return response.getWebSocketListener() != null ? response : response.setHeader("Connection", "close");
            }
        });
    }

    public void start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.out.println("[game-server] listening on " + baseUrl() + " (websocket " + socketUrl() + ")");
    }

    /** The REST base URL, e.g. http://127.0.0.1:40123; the app's paths start with a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public String socketUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/live";
    }

    public void shutdown() throws IOException {
        live.runLiveGame(false);
        live.closeAll();
        server.shutdown();
    }

    /** The last SMS code sent to this number (as the app sends it, with "+"), or null. */
    public String smsCode(String number) {
        synchronized (lock) {
            return accounts.smsCode(number);
        }
    }

    /**
     * The next request on route ("POST /app/login") gets this answer, as a real server's gateway
     * page or another version of its API may give.
     */
    public void answerNext(String route, int code, String body) {
        synchronized (lock) {
            nextAnswers.put(route, new MockResponse().setResponseCode(code).setBody(body));
        }
    }

    /** Opens the next round of the current tournament: roundStart to every connected player. */
    public void startRound() {
        live.startRound();
    }

    /** Closes the picks if still open, draws the round's results and sends roundEnd. */
    public void endRound() {
        live.endRound();
    }

    /** Sends the number of connected players to every connected player. */
    public void pushPlayers() {
        live.pushPlayers();
    }

    /** Pays the prize, sends tournamentEnd with the next tournament and closes every socket with 4001 a few seconds later. */
    public void endTournament() {
        live.endTournament();
    }

    /** Whether the live game's info offers the store from now on (it does at the start). */
    public void store(boolean active) {
        live.store(active);
    }

    /** true: rounds run on the server's clock from the tournament's start; false: stop the clock. */
    public void runLiveGame(boolean auto) {
        live.runLiveGame(auto);
    }

    private MockResponse route(RecordedRequest request) {
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return live.upgrade(request.getHeader("token"));
        }
        String method = request.getMethod();
        String path = request.getRequestUrl().encodedPath();
        String[] seg = path.split("/");
        String param = null;
        String route = method + " " + path;
        if (path.matches("/tournament/registered/[^/]+")) {
            param = seg[3];
            route = method + " /tournament/registered/*";
        } else if (path.matches("/referrals/[^/]+/claim")) {
            param = seg[2];
            route = method + " /referrals/*/claim";
        } else if (path.matches("/video/upload/[^/]+/complete")) {
            param = seg[3];
            route = method + " /video/upload/*/complete";
        } else if (path.matches("/video/upload/[^/]+")) {
            param = seg[3];
            route = method + " /video/upload/*";
        } else if (path.matches("/uploads/[^/]+")) {
            param = seg[2];
            route = method + " /uploads/*";
        }

        if (nextAnswers.containsKey(route)) {
            return nextAnswers.remove(route);
        }
        Accounts.User user = null;
        if (AUTHED.contains(route)) {
            user = accounts.bearer(request.getHeader("Authorization"));
            if (user == null) {
                return errors(401, "Not authenticated.");
            }
        }

        switch (route) {
            case "POST /app/email-available":
                return accounts.emailAvailable(body(request));
            case "POST /app/register":
                return accounts.register(body(request));
            case "POST /app/login":
                return accounts.login(body(request));
            case "POST /app/login/token":
                return accounts.tokenLogin(body(request));
            case "POST /app/login/facebook":
                return accounts.facebookLogin(body(request));
            case "POST /auth/refresh":
                return accounts.refresh(body(request));
            case "POST /app/forgot-password":
                return accounts.forgotPassword(body(request));
            case "POST /app/sms/verify":
                return accounts.sendSmsCode(body(request));
            case "PUT /app/sms/verify":
                return accounts.checkSmsCode(body(request));
            case "GET /config/referrals":
                return accounts.referralConfig();
            case "POST /referrals/code":
                return accounts.checkReferralCode(body(request));
            case "POST /account/change-password":
                return accounts.changePassword(user, form(request));
            case "GET /account":
                return accounts.account(user);
            case "GET /account/balance":
                return json(200, Accounts.balance(user));
            case "POST /account/balance/payout":
                return accounts.payout(user, form(request));
            case "GET /referrals":
                return accounts.referrals(user, request.getRequestUrl().queryParameter("t"));
            case "POST /referrals/*/claim":
                return accounts.claimReferral(user, param);
            case "GET /referrals/me":
                return json(200, map("progress", Accounts.userReferral(user)));
            case "GET /config/wheel":
                return json(200, wheel.config());
            case "POST /game":
                return wheel.start(user, body(request));
            case "PUT /game":
                return wheel.next(user, body(request));
            case "PUT /game/claim":
                return wheel.claim(user, body(request));
            case "GET /campaigns":
                return campaigns.list();
            case "GET /campaigns/engagements":
                return campaigns.engagements(user);
            case "POST /campaigns/claim":
                return campaigns.claim(user, body(request));
            case "GET /tournament":
                return live.tournamentInfo();
            case "GET /tournament/registered/*":
                return live.registered(user, param);
            case "POST /tournament/register":
                return live.register(user, body(request));
            case "GET /config/video":
                return json(200, map("minCash", MIN_STORY_CASH, "minSpins", MIN_STORY_SPINS));
            case "POST /video/upload/*":
                return newUpload(user, param, request);
            case "PUT /uploads/*":
                return receiveUpload(param, request);
            case "PUT /video/upload/*/complete":
                return completeUpload(user, param);
            default:
                return errors(404, "Not found.");
        }
    }

    /** Step 1 of a story upload: hands out a URL on this server that takes the file with a PUT. */
    private MockResponse newUpload(Accounts.User user, String type, RecordedRequest request) {
        if (!type.equals("wheel") && !type.equals("live") && !type.equals("sidepick")) {
            return errors(400, "Unknown video type.");
        }
        JsonElement obj;
        try {
            obj = JsonParser.parseString(request.getBody().readUtf8());
        } catch (RuntimeException e) {
            obj = null;
        }
        if (obj == null || !obj.isJsonObject()) {
            return errors(400, "The video details are missing.");
        }
        Video video = new Video();
        video.id = videos.size() + 1;
        video.user = user;
        video.type = type;
        video.key = hex(secrets, 16);
        videos.put(video.id, video);
        return json(200, map("id", video.id, "url", baseUrl() + "/uploads/" + video.id + "?key=" + video.key));
    }

    private MockResponse receiveUpload(String id, RecordedRequest request) {
        Video video = videos.get(parseInt(id));
        if (video == null || !video.key.equals(request.getRequestUrl().queryParameter("key"))) {
            return new MockResponse().setResponseCode(403);
        }
        video.bytes = request.getBodySize();
        System.out.println("[game-server] " + video.type + " story video " + video.id + " from user " + video.user.id
                + ": " + video.bytes + " bytes");
        return new MockResponse().setResponseCode(200);
    }

    private MockResponse completeUpload(Accounts.User user, String id) {
        Video video = videos.get(parseInt(id));
        if (video == null || video.user != user) {
            return errors(404, "No such video.");
        }
        if (video.bytes < 0) {
            return errors(400, "The video has not been uploaded.");
        }
        return json(200, map("id", video.id, "type", video.type, "complete", true));
    }

    // ---------------------------------------------------------------- helpers shared by the parts

    static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    /** {"errors":[message]}, the error shape most of the app reads. */
    static MockResponse errors(int code, String message) {
        return json(code, map("errors", new String[]{message}));
    }

    /** {"title":...,"errors":[message]}, read by change-password and payout. */
    static MockResponse titled(int code, String title, String message) {
        return json(code, map("title", title, "errors", new String[]{message}));
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static JsonObject body(RecordedRequest request) {
        try {
            JsonElement element = JsonParser.parseString(request.getBody().readUtf8());
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static Map<String, String> form(RecordedRequest request) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return fields;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static Double num(JsonObject object, String key) {
        try {
            JsonElement value = object.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsDouble();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The app's date form: yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC. */
    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Rounds to whole cents. */
    static double money(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    static String hex(SecureRandom random, int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder text = new StringBuilder();
        for (byte b : raw) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
