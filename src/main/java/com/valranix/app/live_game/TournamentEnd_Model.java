/*
 * Holds the tournamentEnd payload: the final balance, the reward won, and what is known about the
 * next tournament. The nested Info has the same keys as the tournament listing, so the same fields
 * can be read from either source.
 */
package com.valranix.app.live_game;

import com.valranix.app.referrals.Reward;
import com.valranix.app.referrals.referrals_progress.claim.Balance;

/**
 * The "tournamentEnd" socket message. reward and nextTournament may be null.
 */
public class TournamentEnd_Model {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        private Balance balance;
        private Reward reward;
        private NextTournament nextTournament;

        public Balance getBalance() {
            return balance;
        }

        public Reward getReward() {
            return reward;
        }

        public NextTournament getNextTournament() {
            return nextTournament;
        }
    }

    public static class NextTournament {
        /**
         * Whether the player is already registered for the next tournament.
         */
        private boolean registered;
        private Info info;

        public boolean getRegistered() {
            return registered;
        }

        public Info getInfo() {
            return info;
        }
    }

    /**
     * Same keys as GET /tournament. prize is an Object, so Gson gives a Double for any number and
     * saveNxtTournamentData can test its type.
     */
    public static class Info {
        private String tournamentId;
        /**
         * start and entryTime are kept as the raw strings from the message; they are not parsed
         * here.
         */
        private String start;
        private String entryTime;
        private Object prize;
        private String title;
        private String imageUrl;
        private String videoUrl;
        /**
         * The entry fee uses the same Reward type as the tournament reward.
         */
        private Reward fee;

        public String getTournamentId() {
            return tournamentId;
        }

        public String getStart() {
            return start;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public Object getPrize() {
            return prize;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public Reward getFee() {
            return fee;
        }
    }
}
