// Stand-in for the game server: accounts, access and refresh tokens, SMS codes, balances and
// referrals, kept in memory.
package com.valranix.server;

import static com.valranix.server.GameServer.errors;
import static com.valranix.server.GameServer.iso;
import static com.valranix.server.GameServer.json;
import static com.valranix.server.GameServer.map;
import static com.valranix.server.GameServer.money;
import static com.valranix.server.GameServer.str;
import static com.valranix.server.GameServer.titled;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

final class Accounts {
    /** Access tokens live this many seconds; the app reads "exp" as a lifetime. */
    private static final int TOKEN_SECONDS = 3600;
    private static final int SIGNUP_SPINS = 100;
    private static final int SMS_RESEND_MS = 20_000;
    private static final int REFERRAL_GOAL = 50;
    private static final double REFERRAL_REWARD = 5.0;
    private static final int PAGE = 10;
    private static final String SHARE_LINK = "https://prizewheel.example";
    /** Calling code → ISO country, for the countries referral sign-up supports. */
    private static final String[][] COUNTRIES = {{"1", "US"}, {"44", "GB"}, {"91", "IN"}};

    static final class User {
        int id;
        String email;
        String password;
        String firstName;
        String lastName;
        int utcOffset;
        String referralCode;
        String phoneNumber;
        long createdAt;
        long updatedAt;
        double cash;
        int spins;
        long balanceCreatedAt;
        long balanceUpdatedAt;
        /** The referral that brought this user in, or null. */
        Referral referral;
    }

    static final class Referral {
        int id;
        User referrer;
        User referee;
        int progress;
        boolean referrerClaimed;
        boolean refereeClaimed;
        /** Page cursor: strictly increasing. */
        long stamp;
    }

    private static final class Sms {
        String code;
        long sentAt;
    }

    private final SecureRandom secrets;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> byEmail = new HashMap<>();
    private final Map<String, User> byCode = new HashMap<>();
    private final Map<String, User> byFacebook = new HashMap<>();
    private final Map<String, User> accessTokens = new HashMap<>();
    private final Map<String, Long> accessExpiry = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Set<String> verifiedNumbers = new HashSet<>();
    private final List<Referral> referrals = new ArrayList<>();
    private long lastStamp;

    Accounts(SecureRandom secrets) {
        this.secrets = secrets;
    }

    // ------------------------------------------------------------------ sign-up and log-in

    MockResponse emailAvailable(JsonObject body) {
        String email = normalEmail(str(body, "email"));
        if (email == null) {
            return json(200, map("error", "Invalid email address."));
        }
        return json(200, map("available", !byEmail.containsKey(email)));
    }

    MockResponse register(JsonObject body) {
        String email = normalEmail(str(body, "email"));
        String firstName = str(body, "firstName");
        String lastName = str(body, "lastName");
        String password = str(body, "password");
        String code = str(body, "referralCode");
        String phone = str(body, "phoneNumber");
        if (email == null) {
            return errors(400, "Invalid email address.");
        }
        if (byEmail.containsKey(email)) {
            return errors(409, "Email already exist.");
        }
        if (isBlank(firstName) || isBlank(lastName)) {
            return errors(400, "First and last name are required.");
        }
        String weak = passwordProblem(password);
        if (weak != null) {
            return errors(400, weak);
        }
        User referrer = null;
        if (code != null) {
            referrer = byCode.get(code.toUpperCase());
            if (referrer == null) {
                return errors(400, "Invalid referral code.");
            }
            if (phone == null || !verifiedNumbers.contains(phone)) {
                return errors(400, "Verify your phone number to use a referral code.");
            }
            for (User other : users) {
                if (phone.equals(other.phoneNumber)) {
                    return errors(400, "This phone number has already been used.");
                }
            }
        }
        User user = newUser(email, firstName, lastName, body.has("utcOffset") ? body.get("utcOffset").getAsInt() : 0);
        user.password = password;
        if (referrer != null) {
            user.phoneNumber = phone;
            Referral referral = new Referral();
            referral.id = referrals.size() + 1;
            referral.referrer = referrer;
            referral.referee = user;
            referral.stamp = nextStamp();
            referrals.add(referral);
            user.referral = referral;
        }
        return json(201, authBundle(user, true));
    }

    MockResponse login(JsonObject body) {
        String email = normalEmail(str(body, "email"));
        User user = email == null ? null : byEmail.get(email);
        if (user == null || user.password == null || !user.password.equals(str(body, "password"))) {
            return errors(401, "Invalid email or password.");
        }
        return json(200, authBundle(user, true));
    }

    /** Log-in with an earlier session's refresh token (the migration of an old sign-in). */
    MockResponse tokenLogin(JsonObject body) {
        User user = refreshTokens.get(String.valueOf(str(body, "token")));
        if (user == null) {
            return errors(401, "This sign-in has expired. Please log in.");
        }
        return json(200, authBundle(user, false));
    }

    /** Any Facebook access token is taken as a Facebook identity: the first use creates its account. */
    MockResponse facebookLogin(JsonObject body) {
        String token = str(body, "token");
        if (isBlank(token)) {
            return errors(400, "Facebook token missing.");
        }
        // Nothing is checked with Facebook here. The token string itself is the key, so a second,
        // different token for the same person creates a second account with a new
        // fb…@facebook.example email.
        User user = byFacebook.get(token);
        if (user == null) {
            String email;
            do {
                email = "fb" + GameServer.hex(secrets, 5) + "@facebook.example";
            } while (byEmail.containsKey(email));
            user = newUser(email, "Facebook", "User", 0);
            byFacebook.put(token, user);
        }
        return json(200, authBundle(user, false));
    }

    MockResponse refresh(JsonObject body) {
        User user = refreshTokens.get(String.valueOf(str(body, "refreshToken")));
        if (user == null) {
            return errors(401, "Invalid refresh token.");
        }
        return json(200, map("accessToken", newAccessToken(user), "exp", TOKEN_SECONDS));
    }

    MockResponse forgotPassword(JsonObject body) {
        String email = normalEmail(str(body, "email"));
        if (email == null || !byEmail.containsKey(email)) {
            return json(200, map("error", "No account uses this email."));
        }
        // No email is sent here. The address is only printed to the server's standard output, even
        // though the reply says a reset link went out.
        System.out.println("[game-server] password reset email sent to " + email);
        return json(200, map("message", "We have sent a password reset link to " + email + "."));
    }

    MockResponse changePassword(User user, Map<String, String> form) {
        if (user.password == null || !user.password.equals(form.get("previous"))) {
            return titled(400, "Error Authenticating User", "Your current password is incorrect.");
        }
        String weak = passwordProblem(form.get("new"));
        if (weak != null) {
            return titled(400, "Invalid Password", weak);
        }
        user.password = form.get("new");
        user.updatedAt = System.currentTimeMillis();
        accessTokens.values().removeIf(u -> u == user);
        refreshTokens.values().removeIf(u -> u == user);
        return json(200, map("auth", auth(user)));
    }

    MockResponse account(User user) {
        return json(200, map("id", user.id, "email", user.email, "utcOffset", user.utcOffset,
                "referralCode", user.referralCode, "firstName", user.firstName, "lastName", user.lastName,
                "createdAt", iso(user.createdAt), "updatedAt", iso(user.updatedAt)));
    }

    MockResponse payout(User user, Map<String, String> form) {
        String email = normalEmail(form.get("email"));
        if (email == null) {
            return titled(400, "Invalid Email", "Enter a valid email address for the payout.");
        }
        if (user.cash <= 0) {
            return titled(400, "Insufficient Balance", "You have no cash to pay out.");
        }
        // Nothing is paid out here. The amount and address are only printed to standard output,
        // and then the whole cash balance is set to zero through addCash.
        System.out.println("[game-server] payout of $" + String.format("%.2f", user.cash) + " to " + email);
        addCash(user, -user.cash);
        return json(202, map("balance", balance(user)));
    }

    /** The user for "Bearer <token>" if the token is current, else null. */
    User bearer(String header) {
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        String token = header.substring(7);
        User user = accessTokens.get(token);
        if (user == null || accessExpiry.get(token) < System.currentTimeMillis()) {
            return null;
        }
        return user;
    }

    // ------------------------------------------------------------------ SMS verification

    MockResponse sendSmsCode(JsonObject body) {
        String number = str(body, "number");
        String[] country = number == null ? null : country(number);
        if (country == null) {
            return errors(400, "This phone number is not supported.");
        }
        Sms last = sms.get(number);
        long now = System.currentTimeMillis();
        if (last != null && now - last.sentAt < SMS_RESEND_MS) {
            return errors(429, "Please wait before asking for another code.");
        }
        Sms sent = new Sms();
        sent.code = String.format("%06d", secrets.nextInt(1_000_000));
        sent.sentAt = now;
        sms.put(number, sent);
        // No SMS is sent here. The six-digit code only appears on standard output or through
        // smsCode, so the app gets it by reading it from there, not from a message.
        System.out.println("[game-server] SMS code for " + number + " : " + sent.code);
        String national = number.substring(1 + country[0].length());
        return json(200, map("phoneNumber", number, "nationalFormat", nationalFormat(country[0], national),
                "countryCode", country[1]));
    }

    MockResponse checkSmsCode(JsonObject body) {
        String number = str(body, "phoneNumber");
        Sms sent = number == null ? null : sms.get(number);
        if (sent == null) {
            return errors(400, "Ask for a verification code first.");
        }
        if (!sent.code.equals(str(body, "code"))) {
            return errors(400, "The verification code is not correct.");
        }
        verifiedNumbers.add(number);
        return json(200, map("verified", true, "phoneNumber", number));
    }

    String smsCode(String number) {
        Sms sent = sms.get(number);
        return sent == null ? null : sent.code;
    }

    // ------------------------------------------------------------------ referrals

    MockResponse referralConfig() {
        List<Object> countries = new ArrayList<>();
        for (String[] country : COUNTRIES) {
            countries.add(map("countryCode", country[1].toLowerCase()));
        }
        String text = "Join me on Prize Wheel with my code {referralCode} and we both get $"
                + String.format("%.2f", REFERRAL_REWARD) + "!";
        return json(200, map(
                "active", true,
                "requiredProgress", REFERRAL_GOAL,
                "reward", map("amount", REFERRAL_REWARD, "type", "cash"),
                "shareButtons", map(
                        "twitter", map("text", text, "link", SHARE_LINK),
                        "facebook", map("text", text, "link", SHARE_LINK),
                        "sms", map("text", text + " ", "link", SHARE_LINK),
                        "email", map("text", text + " ", "link", SHARE_LINK, "subject", "Spin the Prize Wheel with me")),
                "supportedCountries", countries));
    }

    MockResponse checkReferralCode(JsonObject body) {
        String code = str(body, "code");
        if (code == null || !code.matches("[A-Za-z0-9]{6}")) {
            return json(400, map("title", "A referral code has 6 letters or digits."));
        }
        return json(200, map("valid", byCode.containsKey(code.toUpperCase())));
    }

    /** The caller's referred friends, oldest first, PAGE at a time after the cursor t. */
    MockResponse referrals(User user, String t) {
        long after = 0;
        if (t != null && !t.isEmpty()) {
            try {
                after = Long.parseLong(t);
            } catch (NumberFormatException e) {
                return errors(400, "Invalid cursor.");
            }
        }
        List<Object> page = new ArrayList<>();
        long timestamp = after;
        for (Referral referral : referrals) {
            if (referral.referrer == user && referral.stamp > after && page.size() < PAGE) {
                page.add(map("id", referral.id, "type", "1", "firstName", referral.referee.firstName,
                        "lastName", referral.referee.lastName, "progress", referral.progress,
                        "requiredProgress", REFERRAL_GOAL, "claimed", referral.referrerClaimed));
                timestamp = referral.stamp;
            }
        }
        return json(200, map("referrals", page, "timestamp", timestamp));
    }

    /** Referrer and referee each claim the reward once, when the goal is reached. */
    MockResponse claimReferral(User user, String id) {
        int index = GameServer.parseInt(id) - 1;
        Referral referral = index >= 0 && index < referrals.size() ? referrals.get(index) : null;
        if (referral == null || (referral.referrer != user && referral.referee != user)) {
            return errors(404, "No such referral.");
        }
        if (referral.progress < REFERRAL_GOAL) {
            return errors(400, "The referral goal has not been reached yet.");
        }
        boolean asReferrer = referral.referrer == user;
        if (asReferrer ? referral.referrerClaimed : referral.refereeClaimed) {
            return errors(400, "This reward has already been claimed.");
        }
        if (asReferrer) {
            referral.referrerClaimed = true;
        } else {
            referral.refereeClaimed = true;
        }
        addCash(user, REFERRAL_REWARD);
        return json(200, map("balance", balance(user)));
    }

    /** Spins a referred user collects count towards the referral goal. */
    void addReferralProgress(User user, int spins) {
        if (user.referral != null) {
            user.referral.progress = Math.min(REFERRAL_GOAL, user.referral.progress + spins);
        }
    }

    static Object userReferral(User user) {
        Referral referral = user.referral;
        if (referral == null) {
            return null;
        }
        return map("id", referral.id, "progress", referral.progress, "requiredProgress", REFERRAL_GOAL,
                "claimed", referral.refereeClaimed);
    }

    // ------------------------------------------------------------------ balances

    static Map<String, Object> balance(User user) {
        return map("cash", user.cash, "spins", user.spins, "createdAt", iso(user.balanceCreatedAt),
                "updatedAt", iso(user.balanceUpdatedAt));
    }

    static void addCash(User user, double amount) {
        user.cash = money(user.cash + amount);
        user.balanceUpdatedAt = System.currentTimeMillis();
    }

    static void addSpins(User user, int amount) {
        user.spins += amount;
        user.balanceUpdatedAt = System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ internals

    private User newUser(String email, String firstName, String lastName, int utcOffset) {
        User user = new User();
        user.id = users.size() + 1;
        user.email = email;
        user.firstName = firstName;
        user.lastName = lastName;
        user.utcOffset = utcOffset;
        String code;
        do {
            code = "";
            for (int i = 0; i < 6; i++) {
                code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(secrets.nextInt(32));
            }
        } while (byCode.containsKey(code));
        user.referralCode = code;
        user.createdAt = user.updatedAt = user.balanceCreatedAt = user.balanceUpdatedAt = System.currentTimeMillis();
        user.spins = SIGNUP_SPINS;
        users.add(user);
        byEmail.put(email, user);
        byCode.put(code, user);
        return user;
    }

    private Map<String, Object> authBundle(User user, boolean withCode) {
        Map<String, Object> profile = map("id", user.id, "email", user.email, "utcOffset", user.utcOffset,
                "firstName", user.firstName, "lastName", user.lastName);
        if (withCode) {
            profile.put("referralCode", user.referralCode);
        }
        profile.put("createdAt", iso(user.createdAt));
        profile.put("updatedAt", iso(user.updatedAt));
        return map("account", map("user", profile, "balance", balance(user), "referral", userReferral(user)),
                "auth", auth(user));
    }

    private Map<String, Object> auth(User user) {
        String refreshToken = "rt_" + GameServer.hex(secrets, 20);
        refreshTokens.put(refreshToken, user);
        return map("refreshToken", refreshToken, "jwt", map("accessToken", newAccessToken(user), "exp", TOKEN_SECONDS));
    }

    private String newAccessToken(User user) {
        String token = "at_" + GameServer.hex(secrets, 20);
        accessTokens.put(token, user);
        accessExpiry.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
        return token;
    }

    private long nextStamp() {
        lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis());
        return lastStamp;
    }

    private static String normalEmail(String email) {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return null;
        }
        return email.trim().toLowerCase();
    }

    private static String passwordProblem(String password) {
        if (password == null || password.length() < 6) {
            return "The password needs at least 6 characters.";
        }
        if (!password.matches(".*[A-Z].*")) {
            return "The password needs a capital letter.";
        }
        return null;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** {calling code, ISO country} for a "+<digits>" number of a supported country, else null. */
    private static String[] country(String number) {
        if (!number.matches("\\+\\d{6,15}")) {
            return null;
        }
        for (String[] country : COUNTRIES) {
            if (number.startsWith("+" + country[0])) {
                return country;
            }
        }
        return null;
    }

    private static String nationalFormat(String callingCode, String national) {
        if (callingCode.equals("1") && national.length() == 10) {
            return "(" + national.substring(0, 3) + ") " + national.substring(3, 6) + "-" + national.substring(6);
        }
        return "0" + national;
    }
}
