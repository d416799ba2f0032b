/*
 * Holds the full game state from the "info" message, filled by field name. The nested types mirror
 * the nested JSON objects. Result is also used by Round_End_Model, and Balance, Reward, Slider and
 * Conversions come from the referral and wheel packages, so one shape serves several screens.
 * Primitive fields read 0 or false when their key is missing, while object and list fields stay
 * null.
 */
package com.valranix.app.live_game;

import com.valranix.app.referrals.Reward;
import com.valranix.app.referrals.referrals_progress.claim.Balance;
import com.valranix.app.wheel_Ui.wheel_pojo.Conversions;
import com.valranix.app.wheel_Ui.wheel_pojo.Slider;

import java.util.ArrayList;

/**
 * The "info" socket message: the whole game state. colorPick and sidePick hold the ids already
 * picked this round, or null.
 */
public class Info_Model {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public static class Payload {
        private int round;
        private Balance balance;
        private int points;
        private int playerCount;
        /**
         * The same flag that Round_Start_model.Payload carries for roundStart and canPickUpdate.
         */
        private boolean canPick;
        private String colorPick;
        private String sidePick;
        /**
         * The color choices, each with an id, a display name and a color.
         */
        private ArrayList<ColorPicks> colorPicks;
        /**
         * The side-pick choices; SidePicks explains how each one picks its emoji.
         */
        private ArrayList<SidePicks> sidePicks;
        private Store store;
        /**
         * Null when no side-pick wager has been placed.
         */
        private SidePickWager sidePickWager;
        private TournamentResult tournamentResult;
        private Result result;
        /**
         * Slider and Conversions are wheel types, carried here so the game screen gets them from
         * the same message.
         */
        private Slider slider;
        private Conversions conversions;

        public int getRound() {
            return round;
        }

        public Balance getBalance() {
            return balance;
        }

        public int getPoints() {
            return points;
        }

        public int getPlayerCount() {
            return playerCount;
        }

        public boolean getCanPick() {
            return canPick;
        }

        public String getColorPick() {
            return colorPick;
        }

        public String getSidePick() {
            return sidePick;
        }

        public ArrayList<ColorPicks> getColorPicks() {
            return colorPicks;
        }

        public ArrayList<SidePicks> getSidePicks() {
            return sidePicks;
        }

        public Store getStore() {
            return store;
        }

        public SidePickWager getSidePickWager() {
            return sidePickWager;
        }

        public TournamentResult getTournamentResult() {
            return tournamentResult;
        }

        public Result getResult() {
            return result;
        }

        public Slider getSlider() {
            return slider;
        }

        public Conversions getConversions() {
            return conversions;
        }
    }

    /**
     * One color choice: its id, display name and color.
     */
    public static class ColorPicks {
        private String id;
        private String name;
        private String color;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * emojiImage 0-4 picks a built-in emoji; any other value uses emojiImageUrl.
     */
    public static class SidePicks {
        private String id;
        private String color;
        /**
         * For example, 3 uses the fourth built-in emoji, while 7 falls back to emojiImageUrl.
         */
        private int emojiImage;
        private String emojiImageUrl;
        private int multiplier;

        public String getId() {
            return id;
        }

        public String getColor() {
            return color;
        }

        public int getEmojiImage() {
            return emojiImage;
        }

        public String getEmojiImageUrl() {
            return emojiImageUrl;
        }

        /**
         * The only setter in these models, so the image url can be replaced after parsing.
         */
        public void setEmojiImageUrl(String emojiImageUrl) {
            this.emojiImageUrl = emojiImageUrl;
        }

        public int getMultiplier() {
            return multiplier;
        }
    }

    /**
     * Whether the store is active, and the link it opens.
     */
    public static class Store {
        private boolean active;
        private String link;

        public boolean isActive() {
            return active;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * The side-pick wager already placed this round; amount is kept as text.
     */
    public static class SidePickWager {
        private String type;
        /**
         * A String rather than a number, so a value such as "10" keeps the exact text it arrived
         * with.
         */
        private String amount;

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }
    }

    public static class TournamentResult {
        /**
         * The reward from the tournament result.
         */
        private Reward reward;

        public Reward getReward() {
            return reward;
        }
    }

    /**
     * A round's result, also sent with "roundEnd".
     */
    public static class Result {
        private SidePickResult sidePick;

        public SidePickResult getSidePick() {
            return sidePick;
        }
    }

    /**
     * output is the signed side-pick win or loss, or null.
     */
    public static class SidePickResult {
        private Reward output;

        public Reward getOutput() {
            return output;
        }
    }
}
