// Stand-in for the game server: the three-round prize wheel. The server holds the wheel's config,
// takes the wager at round 0, draws where each wheel stops and credits a win once when claimed.
package com.valranix.server;

import static com.valranix.server.GameServer.errors;
import static com.valranix.server.GameServer.json;
import static com.valranix.server.GameServer.map;
import static com.valranix.server.GameServer.money;
import static com.valranix.server.GameServer.num;
import static com.valranix.server.GameServer.str;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;

/**
 * Models a three-round prize wheel in memory: the constructor builds the wheel config and stamps
 * it with the first 16 hex digits of a SHA-1 of its JSON, which start requires back as configHash.
 * start checks the wager, debits it in spins or cash, opens a session under a random GUID and
 * draws round 0 from the injected Random. next plays round 1, then round 2, only while the GUID
 * and the secret issued with the last win match. claim credits the last round's win once, and a
 * later losing round resets that win to zero first.
 */
final class Wheel {
    private static final String GOLD = "#E7D252";
    private static final String BLUE = "#28B5C3";
    private static final String GREEN = "#39B54A";
    private static final String RED = "#DA1C5C";
    private static final String BLACK = "#231F20";

    /** Per round: the colours the player picks from, each segment's colour and its prize (null: none). */
    private static final String[][] SELECTIONS = {
            {GOLD, BLUE},
            {GOLD, BLUE},
            {GOLD, BLUE, GREEN, RED}};
    private static final String[][] COLORS = {
            {GOLD, BLUE, GOLD, BLUE, GOLD, BLUE, GOLD, BLUE, GOLD, BLUE, GOLD, BLUE},
            {GOLD, BLUE, GOLD, BLUE, BLACK, GOLD, BLUE, GOLD, BLUE, GOLD, BLUE, BLACK},
            {GREEN, RED, GREEN, RED, BLACK, GREEN, RED, GREEN, RED, BLACK}};
    private static final Integer[][] PRIZES = {
            {null, null, null, null, null, null, null, null, null, null, null, null},
            {1, 1, 2, 2, null, 1, 1, 3, 3, 1, 1, null},
            {2, 2, 3, 3, null, 5, 5, 10, 10, null}};

    static final float CASH_MIN = 0.25f;
    static final float CASH_MAX = 5f;
    static final float CASH_STEP = 0.25f;
    static final int SPINS_MIN = 1;
    static final int SPINS_MAX = 50;
    static final int SPINS_STEP = 1;
    /** spins / SPINS_PER * CASH_PER is a spin wager's cash value. */
    static final float CASH_PER = 1f;
    static final int SPINS_PER = 10;

    private static final class Session {
        String guid;
        String secret;
        Accounts.User user;
        /** The round PUT /game plays next: 1 or 2; 0 once no round may follow. */
        int nextRound;
        /** The wager's cash value. */
        double bet;
        double win;
        boolean claimed;
    }

    private final Random random;
    private final SecureRandom secrets;
    private final Map<String, Object> config;
    private final String hash;
    private final Map<String, Session> sessions = new HashMap<>();

    Wheel(Random random, SecureRandom secrets) {
        this.random = random;
        this.secrets = secrets;
        List<Object> rounds = new ArrayList<>();
        for (int r = 0; r < 3; r++) {
            List<Object> segments = new ArrayList<>();
            for (int s = 0; s < COLORS[r].length; s++) {
                segments.add(map("color", COLORS[r][s], "prize", PRIZES[r][s] == null ? null : map("amount", PRIZES[r][s])));
            }
            rounds.add(map("selections", SELECTIONS[r], "segments", segments));
        }
        config = map(
                "slider", map("cash", map("min", CASH_MIN, "max", CASH_MAX, "step", CASH_STEP),
                        "spins", map("min", SPINS_MIN, "max", SPINS_MAX, "step", SPINS_STEP)),
                "conversions", map("cash", CASH_PER, "spins", SPINS_PER),
                "rounds", rounds);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(GameServer.GSON.toJson(config).getBytes("UTF-8"));
            hash = String.format("%040x", new BigInteger(1, digest)).substring(0, 16);
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        config.put("hash", hash);
    }

    Map<String, Object> config() {
        return config;
    }

    /** POST /game: round 0, the inner wheel. */
    MockResponse start(Accounts.User user, JsonObject body) {
        if (!hash.equals(str(body, "configHash"))) {
            return errors(400, "The wheel has changed. Please try again.");
        }
        Integer selected = selection(body, 0);
        JsonObject wager = body.has("wager") && body.get("wager").isJsonObject() ? body.getAsJsonObject("wager") : new JsonObject();
        String type = str(wager, "type");
        Double amount = num(wager, "amount");
        if (selected == null || amount == null || !("spins".equals(type) || "cash".equals(type))) {
            return errors(400, "Invalid game request.");
        }
        double bet;
        if (type.equals("spins")) {
            int spins = (int) Math.round(amount);
            if (spins < SPINS_MIN || spins > SPINS_MAX) {
                return errors(400, "The wager is outside the allowed range.");
            }
            if (spins > user.spins) {
                return errors(403, "Not enough spins.");
            }
            Accounts.addSpins(user, -spins);
            bet = money((double) spins / SPINS_PER * CASH_PER);
        } else {
            double cash = money(amount);
            if (cash < CASH_MIN || cash > CASH_MAX) {
                return errors(400, "The wager is outside the allowed range.");
            }
            if (cash > user.cash) {
                return errors(403, "Not enough cash.");
            }
            Accounts.addCash(user, -cash);
            bet = cash;
        }
        Session session = new Session();
        session.guid = GameServer.hex(secrets, 16);
        session.user = user;
        session.bet = bet;
        sessions.put(session.guid, session);

        int segment = random.nextInt(COLORS[0].length);
        boolean won = COLORS[0][segment].equals(SELECTIONS[0][selected]);
        session.nextRound = won ? 1 : 0;
        Map<String, Object> reply = reply(session, won, segment);
        reply.put("balance", Accounts.balance(user));
        return json(200, reply);
    }

    /** PUT /game: round 1 (middle wheel) or round 2 (outer wheel) of a game won so far. */
    MockResponse next(Accounts.User user, JsonObject body) {
        Session session = session(user, body);
        if (session == null || session.nextRound == 0) {
            return errors(400, "This game cannot continue.");
        }
        int round = session.nextRound;
        Integer selected = selection(body, round);
        if (selected == null) {
            return errors(400, "Invalid colour.");
        }
        int segment = random.nextInt(COLORS[round].length);
        Integer prize = PRIZES[round][segment];
        boolean won = prize != null && COLORS[round][segment].equals(SELECTIONS[round][selected]);
        session.win = won ? money(prize * session.bet) : 0;
        session.nextRound = won && round == 1 ? 2 : 0;
        return json(200, reply(session, won, segment));
    }

    /** PUT /game/claim: credits the last win once; a repeat of the same claim answers the same. */
    MockResponse claim(Accounts.User user, JsonObject body) {
        Session session = session(user, body);
        if (session == null || session.win <= 0) {
            return errors(400, "There is nothing to claim.");
        }
        if (!session.claimed) {
            session.claimed = true;
            session.nextRound = 0;
            Accounts.addCash(user, session.win);
        }
        return json(200, map("prize", map("amount", session.win, "type", "cash"), "balance", Accounts.balance(user)));
    }

    private Map<String, Object> reply(Session session, boolean won, int segment) {
        Map<String, Object> state = map("GUID", session.guid, "continue", won);
        if (won) {
            session.secret = GameServer.hex(secrets, 16);
            state.put("nextMove", map("secret", session.secret));
        } else {
            session.secret = null;
        }
        return map("session", state, "results", map("segment", segment));
    }

    private Session session(Accounts.User user, JsonObject body) {
        Session session = sessions.get(String.valueOf(str(body, "GUID")));
        if (session == null || session.user != user || session.secret == null || !session.secret.equals(str(body, "secret"))) {
            return null;
        }
        return session;
    }

    private static Integer selection(JsonObject body, int round) {
        Double selected = num(body, "selectedColor");
        if (selected == null || selected < 0 || selected >= SELECTIONS[round].length) {
            return null;
        }
        return selected.intValue();
    }
}
