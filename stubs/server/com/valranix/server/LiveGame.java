// Stand-in for the game server: live tournaments (info, registration, tournament tokens) and the
// live game over the websocket: info on connect, colour and side picks, rounds, player count and
// the tournament's end.
package com.valranix.server;

import static com.valranix.server.GameServer.errors;
import static com.valranix.server.GameServer.iso;
import static com.valranix.server.GameServer.json;
import static com.valranix.server.GameServer.map;
import static com.valranix.server.GameServer.money;
import static com.valranix.server.GameServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

final class LiveGame {
    private static final int TOURNAMENT_CLOSED = 4001;
    private static final long LEAD_MS = 60_000;
    /** Entry to the live game opens this long before the start; registration is open until the end. */
    private static final long ENTRY_MS = 15_000;
    private static final long PICK_MS = 20_000;
    private static final long RESULT_MS = 5_000;
    private static final long GAP_MS = 5_000;
    private static final long END_MS = 3_000;
    private static final int ROUNDS = 5;
    private static final int PRIZE = 100;
    private static final int FEE_SPINS = 10;
    private static final int POINTS = 100;

    private static final String[][] COLOR_PICKS = {
            {"c1", "Red", "#DA1C5C"}, {"c2", "Blue", "#28B5C3"}, {"c3", "Green", "#39B54A"},
            {"c4", "Gold", "#E7D252"}, {"c5", "Purple", "#8E44AD"}};
    /** id, colour, built-in emoji (0-4), multiplier. */
    private static final Object[][] SIDE_PICKS = {
            {"s1", "#F39C12", 0, 2}, {"s2", "#27AE60", 1, 3}, {"s3", "#7F8C8D", 2, 5},
            {"s4", "#9B59B6", 3, 10}, {"s5", "#E74C3C", 4, 20}};

    private static final double CASH_MIN = 0.1;
    private static final double CASH_MAX = 5;
    private static final double CASH_STEP = 0.1;
    private static final int SPINS_MIN = 1;
    private static final int SPINS_MAX = 50;
    private static final int SPINS_STEP = 1;

    private static final class Tournament {
        String id;
        int number;
        long start;
        long entry;
        int round;
        boolean canPick;
        boolean roundOpen;
        boolean ended;
        long phaseAt;
        final Map<Accounts.User, Player> players = new LinkedHashMap<>();
    }

    private static final class Player {
        Accounts.User user;
        int points;
        String colorPick;
        String sidePick;
        String wagerType;
        String wagerAmount;
        Map<String, Object> output;
        Map<String, Object> reward;
    }

    private final Object lock;
    private final Random random;
    private final SecureRandom secrets;
    private final Map<String, Tournament> tournaments = new HashMap<>();
    private final Map<String, Accounts.User> tokens = new HashMap<>();
    private final Map<Accounts.User, String> tokenOf = new HashMap<>();
    private final Map<WebSocket, Player> sockets = new LinkedHashMap<>();
    private Tournament current;
    private ScheduledExecutorService clock;
    private boolean storeActive = true;

    LiveGame(Object lock, Random random, SecureRandom secrets) {
        this.lock = lock;
        this.random = random;
        this.secrets = secrets;
        current = newTournament();
    }

    private Tournament newTournament() {
        Tournament t = new Tournament();
        t.number = tournaments.size() + 1;
        t.id = "T" + (1000 + t.number);
        t.start = System.currentTimeMillis() + LEAD_MS;
        t.entry = t.start - ENTRY_MS;
        tournaments.put(t.id, t);
        return t;
    }

    // ------------------------------------------------------------------ REST

    MockResponse tournamentInfo() {
        return json(200, info(current));
    }

    private static Map<String, Object> info(Tournament t) {
        return map("tournamentId", t.id, "start", iso(t.start), "entryTime", iso(t.entry), "prize", PRIZE,
                "title", "Live Tournament #" + t.number, "imageUrl", "https://media.example/tournaments/" + t.id + ".jpg",
                "videoUrl", "https://media.example/tournaments/" + t.id + ".mp4", "fee", map("type", "spins", "amount", FEE_SPINS));
    }

    MockResponse registered(Accounts.User user, String id) {
        Tournament t = tournaments.get(id);
        if (t == null) {
            return errors(404, "No such tournament.");
        }
        if (!t.players.containsKey(user)) {
            return json(200, map("registered", false));
        }
        return json(200, map("registered", true, "token", token(user)));
    }

    /** Entry is open until the tournament ends; the fee is paid once. */
    MockResponse register(Accounts.User user, JsonObject body) {
        Tournament t = tournaments.get(String.valueOf(str(body, "tournamentId")));
        if (t == null) {
            return errors(400, "No such tournament.");
        }
        if (t.ended) {
            return errors(400, "This tournament has ended.");
        }
        if (!t.players.containsKey(user)) {
            if (user.spins < FEE_SPINS) {
                return errors(400, "You need " + FEE_SPINS + " spins to enter.");
            }
            Accounts.addSpins(user, -FEE_SPINS);
            Player player = new Player();
            player.user = user;
            t.players.put(user, player);
        }
        return json(200, map("balance", Accounts.balance(user), "token", token(user)));
    }

    private String token(Accounts.User user) {
        String token = tokenOf.get(user);
        if (token == null) {
            token = "tt_" + GameServer.hex(secrets, 16);
            tokenOf.put(user, token);
            tokens.put(token, user);
        }
        return token;
    }

    // ------------------------------------------------------------------ websocket

    /** The handshake: a player of the current tournament is upgraded; anyone else gets 401. */
    MockResponse upgrade(String token) {
        Accounts.User user = token == null ? null : tokens.get(token);
        final Player player = user == null || current.ended ? null : current.players.get(user);
        if (player == null) {
            return errors(401, "Not registered for this tournament.");
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (lock) {
                    sockets.put(webSocket, player);
                    send(webSocket, "info", infoPayload(player));
                    pushPlayers();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                synchronized (lock) {
                    received(webSocket, player, text);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                gone(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                gone(webSocket);
            }
        });
    }

    private void gone(WebSocket webSocket) {
        synchronized (lock) {
            if (sockets.remove(webSocket) != null) {
                pushPlayers();
            }
        }
    }

    private void received(WebSocket webSocket, Player player, String text) {
        JsonObject message;
        try {
            JsonElement element = JsonParser.parseString(text);
            message = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return;
        }
        JsonObject payload = message.has("payload") && message.get("payload").isJsonObject()
                ? message.getAsJsonObject("payload") : new JsonObject();
        String event = str(message, "event");
        if ("colorPick".equals(event)) {
            String id = str(payload, "selected");
            boolean accepted = current.canPick && player.sidePick == null && colorIndex(id) >= 0;
            if (accepted) {
                player.colorPick = id;
            }
            send(webSocket, "colorPickAck", ack(player, accepted));
        } else if ("sidePick".equals(event)) {
            boolean accepted = current.canPick && player.colorPick != null && player.sidePick == null
                    && sideIndex(str(payload, "selected")) >= 0 && payload.has("wager") && payload.get("wager").isJsonObject()
                    && takeWager(player, payload.getAsJsonObject("wager"));
            if (accepted) {
                player.sidePick = str(payload, "selected");
            }
            send(webSocket, "sidePickAck", ack(player, accepted));
        }
    }

    /** Takes the side-pick wager from the balance when it is within the slider and the balance. */
    private boolean takeWager(Player player, JsonObject wager) {
        String type = str(wager, "type");
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(str(wager, "amount")));
        } catch (NumberFormatException e) {
            return false;
        }
        if ("spins".equals(type)) {
            int spins = (int) amount;
            if (spins != amount || spins < SPINS_MIN || spins > SPINS_MAX || spins > player.user.spins) {
                return false;
            }
            Accounts.addSpins(player.user, -spins);
            player.wagerAmount = String.valueOf(spins);
        } else if ("cash".equals(type)) {
            double cash = money(amount);
            if (cash < CASH_MIN || cash > CASH_MAX || cash > player.user.cash) {
                return false;
            }
            Accounts.addCash(player.user, -cash);
            player.wagerAmount = String.format("%.2f", cash);
        } else {
            return false;
        }
        player.wagerType = type;
        return true;
    }

    private Map<String, Object> ack(Player player, boolean accepted) {
        return map("accepted", accepted, "round", current.round, "balance", balance(player));
    }

    private Map<String, Object> infoPayload(Player player) {
        List<Object> colors = new ArrayList<>();
        for (String[] c : COLOR_PICKS) {
            colors.add(map("id", c[0], "name", c[1], "color", c[2]));
        }
        List<Object> sides = new ArrayList<>();
        for (Object[] s : SIDE_PICKS) {
            sides.add(map("id", s[0], "color", s[1], "emojiImage", s[2], "emojiImageUrl", null, "multiplier", s[3]));
        }
        return map("round", current.round, "balance", balance(player), "points", player.points,
                "playerCount", playerCount(), "canPick", current.canPick,
                "colorPick", current.roundOpen ? player.colorPick : null,
                "sidePick", current.roundOpen ? player.sidePick : null,
                "colorPicks", colors, "sidePicks", sides,
                "sidePickWager", current.roundOpen && player.sidePick != null
                        ? map("type", player.wagerType, "amount", player.wagerAmount) : null,
                "store", map("active", storeActive, "link", "https://prizewheel.example/store"),
                "tournamentResult", player.reward == null ? null : map("reward", player.reward),
                "result", player.output == null ? null : map("sidePick", map("output", player.output)),
                "slider", map("cash", map("min", CASH_MIN, "max", CASH_MAX, "step", CASH_STEP),
                        "spins", map("min", SPINS_MIN, "max", SPINS_MAX, "step", SPINS_STEP)),
                "conversions", map("cash", Wheel.CASH_PER, "spins", Wheel.SPINS_PER));
    }

    // ------------------------------------------------------------------ rounds, driven by tests or the clock

    void startRound() {
        synchronized (lock) {
            if (current.roundOpen) {
                endRound();
            }
            current.round++;
            current.roundOpen = true;
            current.canPick = true;
            current.phaseAt = System.currentTimeMillis();
            for (Player player : current.players.values()) {
                player.colorPick = null;
                player.sidePick = null;
                player.wagerType = null;
                player.wagerAmount = null;
            }
            broadcast("roundStart", map("round", current.round, "canPick", true));
        }
    }

    /** Stops the picks: canPickUpdate{canPick:false}. */
    private void closePicks() {
        current.canPick = false;
        current.phaseAt = System.currentTimeMillis();
        broadcast("canPickUpdate", map("canPick", false, "round", current.round));
    }

    void endRound() {
        synchronized (lock) {
            if (!current.roundOpen) {
                return;
            }
            if (current.canPick) {
                closePicks();
            }
            String color = COLOR_PICKS[random.nextInt(COLOR_PICKS.length)][0];
            String side = drawSidePick();
            System.out.println("[game-server] tournament " + current.id + " round " + current.round + ": colour " + color
                    + ", side pick " + side);
            for (Player player : current.players.values()) {
                if (color.equals(player.colorPick)) {
                    player.points += POINTS;
                }
                player.output = null;
                if (player.sidePick != null) {
                    int multiplier = (Integer) SIDE_PICKS[sideIndex(player.sidePick)][3];
                    double wager = Double.parseDouble(player.wagerAmount);
                    boolean won = side.equals(player.sidePick);
                    if (player.wagerType.equals("spins")) {
                        int spins = won ? (int) wager * multiplier : -(int) wager;
                        if (won) {
                            Accounts.addSpins(player.user, spins);
                        }
                        player.output = map("type", "spins", "amount", spins);
                    } else {
                        double cash = won ? money(wager * multiplier) : -wager;
                        if (won) {
                            Accounts.addCash(player.user, cash);
                        }
                        player.output = map("type", "cash", "amount", cash);
                    }
                }
            }
            current.roundOpen = false;
            current.phaseAt = System.currentTimeMillis();
            for (Map.Entry<WebSocket, Player> entry : sockets.entrySet()) {
                Player player = entry.getValue();
                send(entry.getKey(), "roundEnd", map("round", current.round, "points", player.points,
                        "balance", balance(player), "result", map("sidePick", map("output", player.output))));
            }
        }
    }

    /** A side pick wins with a chance inverse to its multiplier. */
    private String drawSidePick() {
        double total = 0;
        for (Object[] s : SIDE_PICKS) {
            total += 1.0 / (Integer) s[3];
        }
        double draw = random.nextDouble() * total;
        for (Object[] s : SIDE_PICKS) {
            draw -= 1.0 / (Integer) s[3];
            if (draw < 0) {
                return (String) s[0];
            }
        }
        return (String) SIDE_PICKS[SIDE_PICKS.length - 1][0];
    }

    void pushPlayers() {
        synchronized (lock) {
            broadcast("players", map("count", playerCount()));
        }
    }

    /** Splits the prize among the players with the most points, then closes every socket with 4001 after END_MS. */
    void endTournament() {
        synchronized (lock) {
            if (current.roundOpen) {
                endRound();
            }
            Tournament ended = current;
            ended.ended = true;
            ended.canPick = false;
            int best = 0;
            for (Player player : ended.players.values()) {
                best = Math.max(best, player.points);
            }
            List<Player> winners = new ArrayList<>();
            for (Player player : ended.players.values()) {
                if (best > 0 && player.points == best) {
                    winners.add(player);
                }
            }
            for (Player player : winners) {
                double share = money((double) PRIZE / winners.size());
                Accounts.addCash(player.user, share);
                player.reward = map("amount", share, "type", "cash");
            }
            current = newTournament();
            System.out.println("[game-server] tournament " + ended.id + " ended; next is " + current.id);
            final List<WebSocket> ending = new ArrayList<>(sockets.keySet());
            for (Map.Entry<WebSocket, Player> entry : sockets.entrySet()) {
                Player player = entry.getValue();
                send(entry.getKey(), "tournamentEnd", map("balance", balance(player), "reward", player.reward,
                        "nextTournament", map("registered", current.players.containsKey(player.user), "info", info(current))));
            }
            sockets.clear();
            // The players see the end and their reward for a while before the close.
            new Timer(true).schedule(new TimerTask() {
                @Override
                public void run() {
                    for (WebSocket webSocket : ending) {
                        webSocket.close(TOURNAMENT_CLOSED, "Tournament closed");
                    }
                }
            }, END_MS);
        }
    }

    void store(boolean active) {
        synchronized (lock) {
            storeActive = active;
        }
    }

    /** With auto, a clock runs the rounds from each tournament's start; without, it stops. */
    void runLiveGame(boolean auto) {
        synchronized (lock) {
            if (clock != null) {
                clock.shutdownNow();
                clock = null;
            }
            if (auto) {
                clock = Executors.newSingleThreadScheduledExecutor();
                clock.scheduleWithFixedDelay(this::tick, 1, 1, TimeUnit.SECONDS);
            }
        }
    }

    private void tick() {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            long since = now - current.phaseAt;
            if (current.round == 0) {
                if (now >= current.start) {
                    startRound();
                }
            } else if (current.canPick) {
                if (since >= PICK_MS) {
                    closePicks();
                }
            } else if (current.roundOpen) {
                if (since >= RESULT_MS) {
                    endRound();
                }
            } else if (since >= GAP_MS) {
                if (current.round >= ROUNDS) {
                    endTournament();
                } else {
                    startRound();
                }
            }
        }
    }

    void closeAll() {
        synchronized (lock) {
            for (WebSocket webSocket : sockets.keySet()) {
                webSocket.close(1001, "Server shutting down");
            }
            sockets.clear();
        }
    }

    // ------------------------------------------------------------------ helpers

    private int playerCount() {
        Set<Player> connected = new HashSet<>(sockets.values());
        return connected.size();
    }

    private void broadcast(String event, Map<String, Object> payload) {
        for (WebSocket webSocket : sockets.keySet()) {
            send(webSocket, event, payload);
        }
    }

    private static void send(WebSocket webSocket, String event, Map<String, Object> payload) {
        webSocket.send(GameServer.GSON.toJson(map("event", event, "payload", payload)));
    }

    private static Map<String, Object> balance(Player player) {
        return map("cash", player.user.cash, "spins", player.user.spins);
    }

    private static int colorIndex(String id) {
        for (int i = 0; i < COLOR_PICKS.length; i++) {
            if (COLOR_PICKS[i][0].equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static int sideIndex(String id) {
        for (int i = 0; i < SIDE_PICKS.length; i++) {
            if (SIDE_PICKS[i][0].equals(id)) {
                return i;
            }
        }
        return -1;
    }
}
