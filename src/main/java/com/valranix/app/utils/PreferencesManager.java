/*
 * Persists the app's user, session, wheel, slider, tournament, referral and device values in one
 * private Android SharedPreferences file, with a typed getter and setter per key. The constructor
 * opens the file and creates one Editor, and every setter on the instance reuses it. Each setter
 * puts a single value and commits synchronously before returning, so any later getter on the same
 * file sees the new value. Getters do not fail when a key is absent; they return a fixed default
 * chosen per key, "0" for most strings and 0 for most numbers. clearPreference removes every key
 * at once, so every getter falls back to its default.
 */
package com.valranix.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Several instances can exist at the same time. Within one process, getSharedPreferences returns
 * the same shared object for the same file name, so reads and committed writes agree across
 * instances. Each instance still holds its own Editor.
 */
public class PreferencesManager {
    /**
     * Name of the backing preferences file. If this is changed, a new empty file is opened, values
     * saved under the old name are no longer read, and every getter returns its default until the
     * matching setter runs again.
     */
    private static final String PREF_NAME = "com.valranix.app_V2";
    /**
     * Key for the launch flag. Like the file name it is a static constant, while the keys below
     * are per-instance fields that hold the same fixed strings.
     */
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    /**
     * MODE_PRIVATE limits the file to processes running under this app's user id. It is passed
     * once, when the file is opened in the constructor.
     */
    private int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * From here down, each field is a key name, not a stored value. Each key that has accessors is
     * written by exactly one typed setter and read back with the same type. If a key were written
     * as one type and read as another, SharedPreferences would throw ClassCastException. Renaming
     * a key string leaves the old data in the file, where it is no longer read.
     */
    private String USER_ID = "id";
    private String HYPMX_UUID = "hypMX_uuid";
    private String UTC_OFFSET = "utcOffset";
    private String LAST_NAME = "l_name";
    private String FIRST_NAME = "f_name";
    private String SUSPENDED = "suspended";
    private String CREATED_AT = "createdAt";
    private String UPDATED_AT = "updatedAt";
    private String BAL_CREATED_AT = "bal_createdAt";
    private String BAL_UPDATED_AT = "bal_updatedAt";
    private String SPINS = "spins";
    private String CASH = "cash";
    /**
     * Holds the access-token string. The refresh token is kept under a separate key just below.
     */
    private String ACCESS_TOKEN = "token";
    /**
     * Stored as a long. Both getTOK_EXP and setTOK_EXP use getLong/putLong, so the stored type
     * must stay long.
     */
    private String TOK_EXP ="tok_exp";
    private String REFRES_TOKEN = "rf_tok";
    private String EMAIL = "email";
    private String INNERWEELCOLOR = "in_w_color";
    private String MIDDLEWHEELVALUES = "m_w_values";
    private String OUTERWHEELVALUES = "o_w_values";
    private String INNERWHEEL_SEL_COLOR = "i_w_s_colors";
    private String MIDDLE_SEL_COLOR = "m_w_s_colors";
    private String OUTER__SEL_COLOR = "o_w_s_colors";
    private String SLIDER_CASH_MIN = "s_c_min";
    private String SLIDER_CASH_MAX = "s_c_max";
    private String SLIDER_SPIN_MIN = "s_s_min";
    private String SLIDER_SPIN_MAX = "s_s_max";
    private String LIVE_SLIDER_CASH_MIN = "l_s_c_min";
    private String LIVE_SLIDER_CASH_MAX = "l_s_c_max";
    private String LIVE_SLIDER_SPIN_MAX = "l_s_s_max";
    private String LIVE_SLIDER_SPIN_MIN = "l_s_s_min";
    private String MIDDLE_WHEEL_MULTI_VAL = "m_w_m_val";
    private String OUTTER_WHEEL_MULTI_VAL = "o_w_m_val";
    private String ROUND_1_COLORS = "r_1_colors";
    private String ROUND_2_COLORS ="r_2_colors";
    private String ROUND_3_COLORS = "r_3_colors";
    private String SLIDER_STEP = "sldr_step";
    private String SPIN_STEPS = "spn_step";
    private String LIVE_SLIDER_CASH_STEP = "live_sldr_cash_step";
    private String LIVE_SLIDER_SPIN_STEPS = "live_sldr_spn_step";
    private String SLIDER_TYPE = "sldr_type";
    private String UUID = "uuid";
    private String MIDDLE_WHEEL_BLACK = "m_w_black";
    private String OUTER_WHEEL_BLACK = "o_w_black";
    private String WHEEL_HASH = "w_h";
    private String GAME_SECRET = "g_s";
    private String GAME_ID = "guid";
    private String CON_VALUE = "c_value";
    private String CLAIM_AMOUNT = "c_amount";
    private String SPIN_CONVERSION = "s_conv";
    private String CASH_CONVERSION = "c_cash";
    /**
     * This key is read and written through getLIVE_SLIDER_CONVERSION_VAL and
     * setLIVE_SLIDER_CONVERSION_VAL, whose names leave out the word CASH.
     */
    private String LIVE_SLIDER_CASH_CONVERSION_VAL = "l_s_c_v";
    private String LIVE_SLIDER_SPIN_CONVERSION_VAL = "l_s_s_c_v";
    private String TOURNAMEN_ID = "t_id";
    private String TOURNAMENT_START = "t_start";
    private String TOURNAMENT_PRIZE = "t_prize";
    private String TOURNAMENT_TITLE = "t_title";
    private String TOURNAMENT_IMAGE_URL ="t_image";
    private String TOURNAMENT_VIDEO_URL = "t_video";
    /**
     * This key is read and written through getTOURNAMENTFEE_TYPE and setTOURNAMENTFEE_TYPE, not
     * through accessors named after the field.
     */
    private String TOURNAMENT_TYPE ="t_type";
    private String TOURNAMENT_AMOUNT ="t_amount";
    private String DEVICE_BRAND ="d_b";
    private String DEVICE_OS = "d_os";
    private String DEVICE_MODEL ="d_m";
    private String LIVE_SLD_TYPE ="l_s_t";
    /**
     * Holds a boolean, unlike the refresh-token key above, which holds a string. The two keys are
     * distinct strings, so writing one never overwrites the other.
     */
    private String UPDATE_TOKEN = "rf_t";
    private String TOURNAMENT_TOKEN ="t_token";
    private String TOURNAMENT_ENTRY_TIME ="t_entry_time";
    private String CURRENT_UTC = "c_utc";
    private String SLIDER_PREFRENCE = "s_f";
    private String MNM_CASHWINING_AMT = "mnm_cashwamt";
    private String MNM_SPINWINING_AMT = "mnm_spinwamt";
    private String V_UPLOADSTATUS = "v_upload_status";
    private String SIGNUP_TYPE = "s_type";
    private String REFERRAL_REWARDTYPE = "r_ft";
    private String REFERRAL_REWARDAMOUNT = "r_ra";
    private String REF_REQUIREDPROGRESS = "r_rp";
    private String REF_ACTIVESTATUS = "r_as";
    private String REG_PHONENUM = "r_phnNum";
    private String REG_PHONECOUNTRY_CODE = "r_phn_c_code";
    private String FORMATTED_REG_PHONE = "f_r_phone";
    private String REFERAL_CODE = "r_code";
    private String TWITTER_SHARETEXT = "tw_st";
    private String FACEBOOK_SHARETEXT = "fb_st";
    private String SMS_SHARETEXT = "sms_st";
    private String EMAIL_SHARETEXT = "e_st";
    private String USER_PROGRESS = "u_p";
    private String REFERALS_PAGINATION_TIMESTAMP = "r_p_ts";
    private String USERREFERRAL_ID = "urf_ID";
    private String REFERRALREWARD_CLAMSTATUS = "rr_cs";
    private String EMAIL_SUB = "email_sub";
    private String REFERRAL_GOAL = "r_goal";
    private String FB_SHARELINK = "fb_share_link";
    private String CAMP_HASH = "camp_hash";
    private String ENGCAMP_HASH = "calimcamp_hash";
    private String CAMP_LIST_STRING = "c_l_s";
    private String LOGOUT = "logOut";
    private String RECALLAPI_TIMER_VAL = "r_call_timer_val";


    /**
     * Read handle for the file. All getters query it directly, and it reflects every committed
     * write.
     */
    SharedPreferences pref;
    /**
     * Created once and shared by every setter on this instance. Each setter follows its put with
     * commit, so no edit is left pending between calls. Any put added without a commit would be
     * written by whichever setter commits next.
     */
    SharedPreferences.Editor editor;
    /**
     * Context the file was opened from. After construction, only the constructor uses it.
     */
    Context _context;

    /**
     * The file must be opened before pref and editor exist, so no accessor can be called until
     * this constructor has finished.
     */
    public PreferencesManager(Context context) {
        this._context = context;
        // Opens, or creates on first use, the named file. On a fresh install it is empty, and
        // every getter returns its default.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // A single Editor is taken here rather than one per setter. The setters all rely on this
        // shared instance.
        editor = pref.edit();
    }

    public String getTOURNAMENT_TOKEN() {
        // Returns "0" when no tournament token has been saved yet.
        return pref.getString(TOURNAMENT_TOKEN, "0");
    }

    public void setTOURNAMENT_TOKEN(String value){
        this.editor.putString(TOURNAMENT_TOKEN, value);
        // commit writes to storage on the calling thread and returns only after the write
        // finishes. The setters below all follow this same put-then-commit pattern.
        this.editor.commit();
    }

    /**
     * Lets callers flip the launch flag, typically to false after the first run has been handled.
     */
    public void setFirstTimeLaunch(boolean isFirstTime) {
        this.editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        this.editor.commit();
    }
    public boolean isFirstTimeLaunch() {
        // Defaults to true. It therefore reads true on a fresh install, and again after
        // clearPreference, until setFirstTimeLaunch stores a value.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    /**
     * Removes every key in the file, including the launch flag, tokens and balances. For example,
     * after setSPINS(40) and then clearPreference(), getSPINS() returns 0 and isFirstTimeLaunch()
     * returns true.
     */
    public void clearPreference() {
        this.editor.clear();
        this.editor.commit();
    }

    public int getUSER_ID() {
        // Returns 0 when no user id is stored, so callers cannot tell "not set" apart from a
        // stored id of 0.
        return pref.getInt(USER_ID, 0);
    }

    public void setUSER_ID(int USER_ID) {
        // The parameter shadows the key field, so this.USER_ID is what selects the key "id". Here
        // dropping "this." would not compile, because putInt needs a String key.
        this.editor.putInt(this.USER_ID, USER_ID);
        this.editor.commit();
    }

    public int getUTC_OFFSET() {
        return pref.getInt(UTC_OFFSET, 0);
    }

    public void setUTC_OFFSET(int utc){
        this.editor.putInt(UTC_OFFSET,utc);
        this.editor.commit();
    }
    public String getLAST_NAME() {
        return pref.getString(LAST_NAME, "0");
    }

    public void setLAST_NAME(String LAST_NAME) {
        // This String setter shows why this. matters. If this.LAST_NAME were replaced by the
        // parameter, the code would still compile, but each name would be stored under a key equal
        // to itself, and getLAST_NAME would keep returning "0".
        this.editor.putString(this.LAST_NAME, LAST_NAME);
        this.editor.commit();
    }

    public String getFIRST_NAME() {
        return pref.getString(FIRST_NAME, "0");
    }

    public void setFIRST_NAME(String FIRST_NAME) {
        this.editor.putString(this.FIRST_NAME, FIRST_NAME);
        this.editor.commit();
    }

    public boolean getSUSPENDED() {
        // Defaults to false, so an account reads as not suspended until the flag is stored.
        return pref.getBoolean(SUSPENDED, false);
    }

    public void setSUSPENDED(boolean SUSPENDED) {
        this.editor.putBoolean(this.SUSPENDED, SUSPENDED);
        this.editor.commit();
    }


    public boolean getUPDATE_TOKEN() {
        // Defaults to true, so this flag reads as set until setUPDATE_TOKEN(false) is stored.
        return pref.getBoolean(UPDATE_TOKEN, true);
    }

    public void setUPDATE_TOKEN(boolean v) {
        this.editor.putBoolean(this.UPDATE_TOKEN, v);
        this.editor.commit();
    }

    public String getCREATED_AT() {
        return pref.getString(CREATED_AT, "0");
    }

    public void setCREATED_AT(String CREATED_AT) {
        this.editor.putString(this.CREATED_AT, CREATED_AT);
        this.editor.commit();
    }

    public String getUPDATED_AT() {
        return pref.getString(UPDATED_AT, "0");
    }

    public void setUPDATED_AT(String UPDATED_AT) {
        this.editor.putString(this.UPDATED_AT, UPDATED_AT);
        this.editor.commit();
    }

    public String getBAL_CREATED_AT() {
        // Unlike most string getters here, this one defaults to an empty string instead of "0". A
        // check against "0" will not detect the unset case.
        return pref.getString(BAL_CREATED_AT, "");
    }

    public void setBAL_CREATED_AT(String BAL_CREATED_AT) {
        this.editor.putString(this.BAL_CREATED_AT, BAL_CREATED_AT);
        this.editor.commit();
    }

    public String getBAL_UPDATED_AT() {
        return pref.getString(BAL_UPDATED_AT, "0");
    }

    public void setBAL_UPDATED_AT(String BAL_UPDATED_AT) {
        this.editor.putString(this.BAL_UPDATED_AT, BAL_UPDATED_AT);
        this.editor.commit();
    }

    public int getSPINS() {
        return pref.getInt(SPINS, 0);
    }

    public void setSPINS(int SPINS) {
        this.editor.putInt(this.SPINS, SPINS);
        this.editor.commit();
    }

    public float getCASH() {
        // Cash is kept as a 32-bit float. A value such as 12.35 is read back as the nearest float,
        // not the exact decimal.
        return pref.getFloat(CASH, 0);
    }

    public void setCASH(float CASH) {
        this.editor.putFloat(this.CASH, CASH);
        this.editor.commit();
    }

    public String getINNERWEELCOLOR() {
        return pref.getString(INNERWEELCOLOR, "0");
    }

    public void setINNERWEELCOLOR(String INNERWEELCOLOR) {
        this.editor.putString(this.INNERWEELCOLOR, INNERWEELCOLOR);
        this.editor.commit();
    }

    public String getINNERWHEEL_SEL_COLOR() {
        return pref.getString(INNERWHEEL_SEL_COLOR, "0");
    }

    public void setINNERWHEEL_SEL_COLOR(String INNERWHEEL_SEL_COLOR) {
        this.editor.putString(this.INNERWHEEL_SEL_COLOR, INNERWHEEL_SEL_COLOR);
        this.editor.commit();
    }

    public String getMIDDLE_SEL_COLOR() {
        return pref.getString(MIDDLE_SEL_COLOR, "0");
    }

    public void setMIDDLE_SEL_COLOR(String MIDDLE_SEL_COLOR) {
        this.editor.putString(this.MIDDLE_SEL_COLOR, MIDDLE_SEL_COLOR);
        this.editor.commit();
    }

    public String getOUTER__SEL_COLOR() {
        return pref.getString(OUTER__SEL_COLOR, "0");
    }

    public void setOUTER__SEL_COLOR(String OUTER__SEL_COLOR) {
        this.editor.putString(this.OUTER__SEL_COLOR, OUTER__SEL_COLOR);
        this.editor.commit();
    }


    public String getMIDDLE_WHEEL_MULTI_VAL() {
        return pref.getString(MIDDLE_WHEEL_MULTI_VAL, "0");
    }

    public void setMIDDLE_WHEEL_MULTI_VAL(String MIDDLE_WHEEL_MULTI_VAL) {
        this.editor.putString(this.MIDDLE_WHEEL_MULTI_VAL, MIDDLE_WHEEL_MULTI_VAL);
        this.editor.commit();
    }


    public String getOUTTER_WHEEL_MULTI_VAL() {
        return pref.getString(OUTTER_WHEEL_MULTI_VAL, "0");
    }

    public void setOUTTER_WHEEL_MULTI_VAL(String OUTTER_WHEEL_MULTI_VAL) {
        this.editor.putString(this.OUTTER_WHEEL_MULTI_VAL, OUTTER_WHEEL_MULTI_VAL);
        this.editor.commit();
    }


    public String getMIDDLEWHEELVALUES() {
        return pref.getString(MIDDLEWHEELVALUES, "0");
    }

    public void setMIDDLEWHEELVALUES(String MIDDLEWHEELVALUES) {
        this.editor.putString(this.MIDDLEWHEELVALUES, MIDDLEWHEELVALUES);
        this.editor.commit();
    }

    public String getOUTERWHEELVALUES() {
        return pref.getString(OUTERWHEELVALUES, "0");
    }

    public void setOUTERWHEELVALUES(String OUTERWHEELVALUES) {
        this.editor.putString(this.OUTERWHEELVALUES, OUTERWHEELVALUES);
        this.editor.commit();
    }

    public String getROUND_1_COLORS() {
        return pref.getString(ROUND_1_COLORS, "0");
    }

    public void setROUND_1_COLORS(String ROUND_1_COLORS) {
        this.editor.putString(this.ROUND_1_COLORS, ROUND_1_COLORS);
        this.editor.commit();
    }

    public String getROUND_2_COLORS() {
        return pref.getString(ROUND_2_COLORS, "0");
    }

    public void setROUND_2_COLORS(String ROUND_2_COLORS) {
        this.editor.putString(this.ROUND_2_COLORS, ROUND_2_COLORS);
        this.editor.commit();

    }

    public String getROUND_3_COLORS() {
        return pref.getString(ROUND_3_COLORS, "0");
    }

    public void setROUND_3_COLORS(String ROUND_3_COLORS) {
        this.editor.putString(this.ROUND_3_COLORS, ROUND_3_COLORS);
        this.editor.commit();
    }

    public float getSLIDER_CASH_MIN() {
        // Defaults to 1, while getSLIDER_CASH_MAX defaults to 0. Before either is stored, the
        // minimum therefore reads larger than the maximum.
        return pref.getFloat(SLIDER_CASH_MIN, 1);
    }

    public void setSLIDER_CASH_MIN(float SLIDER_CASH_MIN) {
        this.editor.putFloat(this.SLIDER_CASH_MIN, SLIDER_CASH_MIN);
        this.editor.commit();
    }


    public float getLIVE_SLIDER_CASH_MIN() {
        // Defaults to 1, mirroring the non-live minimum. The live maximum and the spin bounds
        // below default to 0.
        return pref.getFloat(LIVE_SLIDER_CASH_MIN, 1);
    }

    public void setLIVE_SLIDER_CASH_MIN(float LIVE_S_CASH) {
        this.editor.putFloat(this.LIVE_SLIDER_CASH_MIN, LIVE_S_CASH);
        this.editor.commit();
    }

    public float getLIVE_SLIDER_CASH_MAX() {
        return pref.getFloat(LIVE_SLIDER_CASH_MAX, 0);
    }

    public void setLIVE_SLIDER_CASH_MAX(float LIVE_S_CASH) {
        this.editor.putFloat(this.LIVE_SLIDER_CASH_MAX, LIVE_S_CASH);
        this.editor.commit();
    }
    public int getLIVE_SLIDER_SPIN_MAX() {
        return pref.getInt(LIVE_SLIDER_SPIN_MAX, 0);
    }

    public void setLIVE_SLIDER_SPIN_MAX(int LIVE_S_SPIN) {
        this.editor.putInt(this.LIVE_SLIDER_SPIN_MAX, LIVE_S_SPIN);
        this.editor.commit();
    }

    public int getLIVE_SLIDER_SPIN_MIN() {
        return pref.getInt(LIVE_SLIDER_SPIN_MIN, 0);
    }

    public void setLIVE_SLIDER_SPIN_MIN(int LIVE_S_SPIN) {
        this.editor.putInt(this.LIVE_SLIDER_SPIN_MIN, LIVE_S_SPIN);
        this.editor.commit();
    }

    public float getLIVE_SLIDER_CONVERSION_VAL() {
        // Reads the live cash conversion key with a 0f default. The spin counterpart below uses
        // its own int key.
        return pref.getFloat(LIVE_SLIDER_CASH_CONVERSION_VAL, 0f);
    }

    public void setLIVE_SLIDER_CONVERSION_VAL(float LIVE_SLIDER_CASH_CONVERSION_VAL) {
        this.editor.putFloat(this.LIVE_SLIDER_CASH_CONVERSION_VAL, LIVE_SLIDER_CASH_CONVERSION_VAL);
        this.editor.commit();
    }


    /**
     * The spin conversion is stored as an int, while the cash conversion above is a float. The two
     * keys are separate, so setting one leaves the other unchanged.
     */
    public int getLIVE_SLIDER_SPIN_CONVERSION_VAL() {
        return pref.getInt(LIVE_SLIDER_SPIN_CONVERSION_VAL, 0);
    }

    public void setLIVE_SLIDER_SPIN_CONVERSION_VAL(int LIVE_S_SPIN) {
        this.editor.putInt(this.LIVE_SLIDER_SPIN_CONVERSION_VAL, LIVE_S_SPIN);
        this.editor.commit();
    }


    public float getSLIDER_CASH_MAX() {
        return pref.getFloat(SLIDER_CASH_MAX, 0);
    }

    public void setSLIDER_CASH_MAX(float SLIDER_CASH_MAX) {
        this.editor.putFloat(this.SLIDER_CASH_MAX, SLIDER_CASH_MAX);
        this.editor.commit();
    }
    public int getSLIDER_SPIN_MIN() {
        return pref.getInt(SLIDER_SPIN_MIN, 0);
    }

    public void setSLIDER_SPIN_MIN(int SLIDER_SPIN_MIN) {
        this.editor.putInt(this.SLIDER_SPIN_MIN, SLIDER_SPIN_MIN);
        this.editor.commit();
    }

    public int getSLIDER_SPIN_MAX() {
        return pref.getInt(SLIDER_SPIN_MAX, 0);
    }

    public void setSLIDER_SPIN_MAX(int SLIDER_SPIN_MAX) {
        this.editor.putInt(this.SLIDER_SPIN_MAX, SLIDER_SPIN_MAX);
        this.editor.commit();
    }

    public float getLIVE_SLIDER_CASH_STEP() {
        // The cash step defaults to 1, but the spin step further below defaults to 0. Code that
        // divides by or loops on the stored step should allow for the 0 case.
        return pref.getFloat(LIVE_SLIDER_CASH_STEP, 1);
    }

    public void setLIVE_SLIDER_CASH_STEP(float LIVE_SLIDER_CASH_STEP) {
        this.editor.putFloat(this.LIVE_SLIDER_CASH_STEP, LIVE_SLIDER_CASH_STEP);
        this.editor.commit();
    }

    public int getLIVE_SLIDER_SPIN_STEPS() {
        return pref.getInt(LIVE_SLIDER_SPIN_STEPS, 0);
    }

    public void setLIVE_SLIDER_SPIN_STEPS(int LIVE_SLIDER_SPIN_STEPS) {
        this.editor.putInt(this.LIVE_SLIDER_SPIN_STEPS, LIVE_SLIDER_SPIN_STEPS);
        this.editor.commit();
    }

    public float getSLIDER_STEP() {
        // The non-live cash step also defaults to 1. SPIN_STEPS, read next, defaults to 0.
        return pref.getFloat(SLIDER_STEP, 1);
    }

    public void setSLIDER_STEP(float SLIDER_STEP) {
        this.editor.putFloat(this.SLIDER_STEP, SLIDER_STEP);
        this.editor.commit();
    }

    public int getSPIN_STEPS() {
        return pref.getInt(SPIN_STEPS, 0);
    }

    public void setSPIN_STEPS(int SPIN_STEPS) {
        this.editor.putInt(this.SPIN_STEPS, SPIN_STEPS);
        this.editor.commit();
    }


    public String getACCESS_TOKEN() {
        return pref.getString(ACCESS_TOKEN, "0");
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.editor.putString(this.ACCESS_TOKEN, ACCESS_TOKEN);
        this.editor.commit();
    }

    public long getTOK_EXP() {
        // Returns 0 when no expiry has been stored, so any positive expiry value compares greater
        // than the unset state.
        return pref.getLong(TOK_EXP, 0);
    }

    public void setTOK_EXP(long TOK_EXP) {
        this.editor.putLong(this.TOK_EXP, TOK_EXP);
        this.editor.commit();
    }
    public String getREFRES_TOKEN() {
        // Returns "0" when absent, the same default as the access token, so both tokens read "0"
        // after clearPreference.
        return pref.getString(REFRES_TOKEN, "0");
    }

    public void setREFRES_TOKEN(String REFRES_TOKEN) {
        this.editor.putString(this.REFRES_TOKEN, REFRES_TOKEN);
        this.editor.commit();
    }

    public String getEmail() {
        // Default "0" means an unset email is indistinguishable from a stored literal "0".
        return pref.getString(EMAIL, "0");
    }

    public void setEmail(String EMAIL) {
        this.editor.putString(this.EMAIL, EMAIL);
        this.editor.commit();
    }

    public String getSLIDER_TYPE() {
        return pref.getString(SLIDER_TYPE, "0");
    }

    public void setSLIDER_TYPE(String SLIDER_TYPE) {
        this.editor.putString(this.SLIDER_TYPE, SLIDER_TYPE);
        this.editor.commit();
    }

    public String getUUID() {
        // Separate from HYPMX_UUID. Each has its own key, and both default to "0".
        return pref.getString(UUID, "0");
    }

    public void setUUID(String UUID) {
        this.editor.putString(this.UUID, UUID);
        this.editor.commit();
    }

    public int getMIDDLE_WHEEL_BLACK() {
        // Stored as an int with a 0 default. The outer-wheel counterpart uses a separate key with
        // the same default.
        return pref.getInt(MIDDLE_WHEEL_BLACK, 0);
    }

    public void setMIDDLE_WHEEL_BLACK(int MIDDLE_WHEEL_BLACK) {
        this.editor.putInt(this.MIDDLE_WHEEL_BLACK, MIDDLE_WHEEL_BLACK);
        this.editor.commit();
    }

    public int getOUTER_WHEEL_BLACK() {
        return pref.getInt(OUTER_WHEEL_BLACK, 0);
    }

    public void setOUTER_WHEEL_BLACK(int OUTER_WHEEL_BLACK) {
        this.editor.putInt(this.OUTER_WHEEL_BLACK, OUTER_WHEEL_BLACK);
        this.editor.commit();
    }

    public String getWHEEL_HASH() {
        // String hash with a "0" default. Callers comparing against a newly received hash will see
        // a mismatch whenever nothing was stored yet.
        return pref.getString(WHEEL_HASH, "0");
    }

    public void setWHEEL_HASH(String WHEEL_HASH) {
        this.editor.putString(this.WHEEL_HASH, WHEEL_HASH);
        this.editor.commit();
    }


    public String getGAME_SECRET() {
        // Stored as a plain string under key "g_s" and returned as-is, defaulting to "0".
        return pref.getString(GAME_SECRET, "0");
    }

    public void setGAME_SECRET(String GAME_SECRET) {
        this.editor.putString(this.GAME_SECRET, GAME_SECRET);
        this.editor.commit();
    }

    public String getGAME_ID() {
        return pref.getString(GAME_ID, "0");
    }

    public void setGAME_ID(String GAME_ID) {
        this.editor.putString(this.GAME_ID, GAME_ID);
        this.editor.commit();
    }

    public String getCLAIM_AMOUNT() {
        // The claim amount is kept as a string, not a number. Callers must parse it, and the
        // default "0" parses to zero.
        return pref.getString(CLAIM_AMOUNT, "0");
    }

    public void setCLAIM_AMOUNT(String CLAIM_AMOUNT) {
        this.editor.putString(this.CLAIM_AMOUNT, CLAIM_AMOUNT);
        this.editor.commit();
    }

    public String getTOURNAMEN_ID() {
        // Tournament id is a string with a "0" default. The start time, entry time, prize, title,
        // media links and amount below follow the same pattern.
        return pref.getString(TOURNAMEN_ID, "0");
    }

    public void setTOURNAMEN_ID(String TOURNAMEN_ID) {
        this.editor.putString(this.TOURNAMEN_ID, TOURNAMEN_ID);
        this.editor.commit();
    }

    public String getTOURNAMENT_START() {
        return pref.getString(TOURNAMENT_START, "0");
    }

    public void setTOURNAMENT_START(String TOURNAMENT_START) {
        this.editor.putString(this.TOURNAMENT_START, TOURNAMENT_START);
        this.editor.commit();
    }

    public String getTOURNAMENT_ENTRY_TIME() {
        return pref.getString(TOURNAMENT_ENTRY_TIME, "0");
    }

    public void setTOURNAMENT_ENTRY_TIME(String TOURNAMENT_ENTRY_TIME) {
        this.editor.putString(this.TOURNAMENT_ENTRY_TIME, TOURNAMENT_ENTRY_TIME);
        this.editor.commit();
    }

    public String getCURRENT_UTC() {
        return pref.getString(CURRENT_UTC, "0");
    }

    public void setCURRENT_UTC(String CURRENT_UTC) {
        this.editor.putString(this.CURRENT_UTC, CURRENT_UTC);
        this.editor.commit();
    }


    public String getTOURNAMENT_PRIZE() {
        return pref.getString(TOURNAMENT_PRIZE, "0");
    }

    public void setTOURNAMENT_PRIZE(String PRIZE) {
        this.editor.putString(this.TOURNAMENT_PRIZE, PRIZE);
        this.editor.commit();
    }

    public String getTOURNAMENT_TITLE() {
        return pref.getString(TOURNAMENT_TITLE, "0");
    }

    public void setTOURNAMENT_TITLE(String title) {
        this.editor.putString(this.TOURNAMENT_TITLE, title);
        this.editor.commit();
    }

    public String getTOURNAMENT_IMAGE_URL() {
        return pref.getString(TOURNAMENT_IMAGE_URL, "0");
    }

    public void setTOURNAMENT_IMAGE_URL(String imageUrl) {
        this.editor.putString(this.TOURNAMENT_IMAGE_URL, imageUrl);
        this.editor.commit();
    }

    public String getTOURNAMENT_VIDEO_URL() {
        return pref.getString(TOURNAMENT_VIDEO_URL, "0");
    }

    public void setTOURNAMENT_VIDEO_URL(String TOURNAMENT_VIDEO_URL) {
        this.editor.putString(this.TOURNAMENT_VIDEO_URL, TOURNAMENT_VIDEO_URL);
        this.editor.commit();
    }

    public String getTOURNAMENTFEE_TYPE() {
        // Reads the key declared as TOURNAMENT_TYPE. The accessor name differs from the field
        // name, but only this getter and setter touch that key.
        return pref.getString(TOURNAMENT_TYPE, "0");
    }

    public void setTOURNAMENTFEE_TYPE(String TOURNAMENT_TYPE) {
        this.editor.putString(this.TOURNAMENT_TYPE, TOURNAMENT_TYPE);
        this.editor.commit();
    }

    public String getTOURNAMENT_AMOUNT() {
        // Kept as a string. Callers must convert it before any arithmetic.
        return pref.getString(TOURNAMENT_AMOUNT, "0");
    }

    public void setTOURNAMENT_AMOUNT(String TOURNAMENT_AMOUNT) {
        this.editor.putString(this.TOURNAMENT_AMOUNT, TOURNAMENT_AMOUNT);
        this.editor.commit();
    }

    
    public int getSPIN_CONVERSION() {
        return pref.getInt(SPIN_CONVERSION, 0);
    }

    public void setSPIN_CONVERSION(int SPIN_CONVERSION) {
        this.editor.putInt(this.SPIN_CONVERSION, SPIN_CONVERSION);
        this.editor.commit();
    }
    public float getCASH_CONVERSION() {
        return pref.getFloat(CASH_CONVERSION, 0);
    }

    public void setCASH_CONVERSION(float CASH_CONVERSION) {
        this.editor.putFloat(this.CASH_CONVERSION, CASH_CONVERSION);
        this.editor.commit();
    }

    public float getMNM_CASHWINING_AMT() {
        // Defaults to 0.25F when unset. This is a non-zero minimum, unlike the other cash bounds
        // here.
        return pref.getFloat(MNM_CASHWINING_AMT, 0.25F);
    }

    public void setMNM_CASHWINING_AMT(float MNM_CASHWINING_AMT) {
        this.editor.putFloat(this.MNM_CASHWINING_AMT, MNM_CASHWINING_AMT);
        this.editor.commit();
    }

    public int getMNM_SPINWINING_AMT() {
        // Defaults to 25 when unset. It pairs with the 0.25F cash default above.
        return pref.getInt(MNM_SPINWINING_AMT, 25);
    }

    public void setMNM_SPINWINING_AMT(int MNM_SPINWINING_AMT) {
        this.editor.putInt(this.MNM_SPINWINING_AMT, MNM_SPINWINING_AMT);
        this.editor.commit();
    }

    public String getDEVICE_BRAND() {
        // The device brand, OS and model are each stored as strings, and each defaults to "0".
        return pref.getString(DEVICE_BRAND, "0");
    }

    public void setDEVICE_BRAND(String v) {
        this.editor.putString(this.DEVICE_BRAND, v);
        this.editor.commit();
    }

    public String getDEVICE_OS() {
        return pref.getString(DEVICE_OS, "0");
    }

    public void setDEVICE_OS(String v) {
        this.editor.putString(this.DEVICE_OS, v);
        this.editor.commit();
    }

    public String getDEVICE_MODEL() {
        return pref.getString(DEVICE_MODEL, "0");
    }

    public void setDEVICE_MODEL(String v) {
        this.editor.putString(this.DEVICE_MODEL, v);
        this.editor.commit();
    }

    public String getLIVE_SLD_TYPE() {
        return pref.getString(LIVE_SLD_TYPE, "0");
    }

    public void setLIVE_SLD_TYPE(String LIVE_SLD_TYPE) {
        this.editor.putString(this.LIVE_SLD_TYPE, LIVE_SLD_TYPE);
        this.editor.commit();
    }

    public String getSLIDER_PREFRENCE() {
        // Defaults to the literal "default" instead of "0". SIGNUP_TYPE below does the same.
        return pref.getString(SLIDER_PREFRENCE, "default");
    }

    public void setSLIDER_PREFRENCE(String v) {
        this.editor.putString(this.SLIDER_PREFRENCE, v);
        this.editor.commit();
    }

    public String getV_UPLOADSTATUS() {
        return pref.getString(V_UPLOADSTATUS, "0");
    }

    public void setV_UPLOADSTATUS(String v) {
        this.editor.putString(this.V_UPLOADSTATUS, v);
        this.editor.commit();
    }

    public String getSIGNUP_TYPE() {
        // Returns "default" until a sign-up type is stored.
        return pref.getString(SIGNUP_TYPE, "default");
    }

    public void setSIGNUP_TYPE(String v) {
        this.editor.putString(this.SIGNUP_TYPE, v);
        this.editor.commit();
    }

    public String getREFERRAL_REWARDTYPE() {
        // Defaults to "cash" when no reward type has been stored.
        return pref.getString(REFERRAL_REWARDTYPE, "cash");
    }

    public void setREFERRAL_REWARDTYPE(String v) {
        this.editor.putString(this.REFERRAL_REWARDTYPE, v);
        this.editor.commit();
    }

    public float getREFERRAL_REWARDAMOUNT() {
        // Defaults to 1F when no reward amount has been stored.
        return pref.getFloat(REFERRAL_REWARDAMOUNT, 1F);
    }

    public void setREFERRAL_REWARDAMOUNT(float v) {
        this.editor.putFloat(this.REFERRAL_REWARDAMOUNT, v);
        this.editor.commit();
    }

    public int getREF_REQUIREDPROGRESS() {
        // Defaults to 10, so a progress check against this value uses 10 until the value is
        // stored.
        return pref.getInt(REF_REQUIREDPROGRESS, 10);
    }

    public void setREF_REQUIREDPROGRESS(int v) {
        this.editor.putInt(this.REF_REQUIREDPROGRESS, v);
        this.editor.commit();
    }

    public boolean getREF_ACTIVESTATUS() {
        // Defaults to false until the referral status is stored.
        return pref.getBoolean(REF_ACTIVESTATUS, false);
    }

    public void setREF_ACTIVESTATUS(boolean v) {
        this.editor.putBoolean(this.REF_ACTIVESTATUS, v);
        this.editor.commit();
    }

    public String getREG_PHONENUM() {
        // Returns a fixed all-zero number string with a leading plus until a number is saved.
        // getFORMATTED_REG_PHONE uses the same default.
        return pref.getString(REG_PHONENUM, "+0000000000");
    }

    public void setREG_PHONENUM(String v) {
        this.editor.putString(this.REG_PHONENUM, v);
        this.editor.commit();
    }

    public String getREG_PHONECOUNTRY_CODE() {
        // Defaults to the two-letter code "CN" when no country code is stored.
        return pref.getString(REG_PHONECOUNTRY_CODE, "CN");
    }

    public void setREG_PHONECOUNTRY_CODE(String v) {
        this.editor.putString(this.REG_PHONECOUNTRY_CODE, v);
        this.editor.commit();
    }

    public String getFORMATTED_REG_PHONE() {
        return pref.getString(FORMATTED_REG_PHONE, "+0000000000");
    }

    public void setFORMATTED_REG_PHONE(String v) {
        this.editor.putString(this.FORMATTED_REG_PHONE, v);
        this.editor.commit();
    }

    public String getREFERAL_CODE() {
        // Defaults to seven zeros when no referral code is stored.
        return pref.getString(REFERAL_CODE, "0000000");
    }

    public void setREFERAL_CODE(String v) {
        this.editor.putString(this.REFERAL_CODE, v);
        this.editor.commit();
    }

    public String getTWITTER_SHARETEXT() {
        // Each share-text getter, from here through the email one, defaults to "0". Callers should
        // check for that value before sharing.
        return pref.getString(TWITTER_SHARETEXT, "0");
    }

    public void setTWITTER_SHARETEXT(String v) {
        this.editor.putString(this.TWITTER_SHARETEXT, v);
        this.editor.commit();
    }

    public String getFACEBOOK_SHARETEXT() {
        return pref.getString(FACEBOOK_SHARETEXT, "0");
    }

    public void setFACEBOOK_SHARETEXT(String v) {
        this.editor.putString(this.FACEBOOK_SHARETEXT, v);
        this.editor.commit();
    }

    public String getSMS_SHARETEXT() {
        return pref.getString(SMS_SHARETEXT, "0");
    }

    public void setSMS_SHARETEXT(String v) {
        this.editor.putString(this.SMS_SHARETEXT, v);
        this.editor.commit();
    }

    public String getEMAIL_SHARETEXT() {
        return pref.getString(EMAIL_SHARETEXT, "0");
    }

    public void setEMAIL_SHARETEXT(String v) {
        this.editor.putString(this.EMAIL_SHARETEXT, v);
        this.editor.commit();
    }

    public int getUSER_PROGRESS() {
        // Stored as an int with a 0 default. It is often compared with getREF_REQUIREDPROGRESS,
        // whose default is 10.
        return pref.getInt(USER_PROGRESS, 0);
    }

    public void setUSER_PROGRESS(int v) {
        this.editor.putInt(this.USER_PROGRESS, v);
        this.editor.commit();
    }

    public long getREFERALS_PAGINATION_TIMESTAMP() {
        // Stored as a long with a 0L default, so the first page request starts from zero.
        return pref.getLong(REFERALS_PAGINATION_TIMESTAMP, 0L);
    }

    public void setREFERALS_PAGINATION_TIMESTAMP(long v) {
        this.editor.putLong(this.REFERALS_PAGINATION_TIMESTAMP, v);
        this.editor.commit();
    }

    public int getUSERREFERRAL_ID() {
        return pref.getInt(USERREFERRAL_ID, 0);
    }

    public void setUSERREFERRAL_ID(int v) {
        this.editor.putInt(this.USERREFERRAL_ID, v);
        this.editor.commit();
    }

    public boolean getREFERRALREWARD_CLAMSTATUS() {
        // Defaults to true, so the claim status reads as set until false is stored.
        return pref.getBoolean(REFERRALREWARD_CLAMSTATUS, true);
    }

    public void setREFERRALREWARD_CLAMSTATUS(boolean v) {
        this.editor.putBoolean(this.REFERRALREWARD_CLAMSTATUS, v);
        this.editor.commit();
    }

    public String getEMAIL_SUB() {
        // Defaults to a fixed non-empty subject line rather than "0", so the email share subject
        // is never blank.
        return pref.getString(EMAIL_SUB, "Prizewheel");
    }

    public void setEMAIL_SUB(String v) {
        this.editor.putString(this.EMAIL_SUB, v);
        this.editor.commit();
    }

    public boolean getREFERRAL_GOAL() {
        // Defaults to false. Its setter, setREFERRAL_GOAL, is placed further down, after the
        // campaign accessors.
        return pref.getBoolean(REFERRAL_GOAL, false);
    }

    public String getCAMP_HASH() {
        // Defaults to "1", while ENGCAMP_HASH and CAMP_LIST_STRING default to "0". On a fresh
        // install the stored campaign hashes therefore differ from each other.
        return pref.getString(CAMP_HASH, "1");
    }

    public void setCAMP_HASH(String v){
        this.editor.putString(this.CAMP_HASH,v);
        this.editor.commit();
    }

    public String getHYPMX_UUID() {
        return pref.getString(HYPMX_UUID, "0");
    }

    public void setHYPMX_UUID(String v){
        this.editor.putString(this.HYPMX_UUID,v);
        this.editor.commit();
    }

    public String getENGCAMP_HASH() {
        return pref.getString(ENGCAMP_HASH, "0");
    }

    public void setENGCAMP_HASH(String v){
        this.editor.putString(this.ENGCAMP_HASH,v);
        this.editor.commit();
    }

    public String getCAMP_LIST_STRING() {
        // The campaign list is kept as one string. Callers must split or parse it, and the default
        // is "0".
        return pref.getString(CAMP_LIST_STRING, "0");
    }

    public void setCAMP_LIST_STRING(String v){
        this.editor.putString(this.CAMP_LIST_STRING,v);
        this.editor.commit();
    }

    /**
     * Writes the flag read by getREFERRAL_GOAL.
     */
    public void setREFERRAL_GOAL(boolean v) {
        this.editor.putBoolean(this.REFERRAL_GOAL, v);
        this.editor.commit();
    }

    public String getFB_SHARELINK() {
        // Returns a fixed link string until a share link is stored.
        return pref.getString(FB_SHARELINK, "https://prizewheel.example");
    }

    public void setFB_SHARELINK(String v) {
        this.editor.putString(this.FB_SHARELINK, v);
        this.editor.commit();
    }

    public boolean isLOGOUT() {
        // Defaults to false. clearPreference also removes this key, so the flag reads false again
        // after a clear.
        return pref.getBoolean(LOGOUT, false);
    }

    public void setLOGOUT(boolean v) {
        this.editor.putBoolean(this.LOGOUT, v);
        this.editor.commit();
    }

    public int getRECALLAPI_TIMER_VAL() {
        // Defaults to 50 when no timer value has been stored.
        return pref.getInt(RECALLAPI_TIMER_VAL, 50);
    }

    public void setRECALLAPI_TIMER_VAL(int v) {
        // Like every setter here, this puts the value on the shared Editor and commits it at once.
        this.editor.putInt(this.RECALLAPI_TIMER_VAL, v);
        this.editor.commit();
    }
}
