/*
 * Turns each incoming live-game message into a typed model and hands it to the Live_Game_handler
 * given at construction. The type comes from setResponseType, which stores it in r_type and then
 * dispatches the message. The class also builds outgoing pick and info JSON, and runs the
 * registration and retry dialogs. It animates the side-pick estimation panel and the buy button,
 * and copies next-tournament data into AppController's manager. State shared between calls
 * includes the dialog references, pick flags and buy_url. It also includes the Integer tag on
 * ll_sidePick_est, which the panel animations use to tell whether the panel is collapsed, expanded
 * or reset.
 */
package com.valranix.app.live_game;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.support.annotation.StringDef;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valranix.app.AppController;
import com.valranix.app.Live_Game_Activity;
import com.valranix.app.R;
import com.valranix.app.Webview_Activity;
import com.valranix.app.captureVideo.VideoUpload_LiveModel;
import com.valranix.app.captureVideo.VideoUpload_SidePick;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * One instance serves the Activity and handler passed to the constructor. Several callbacks cast a
 * Context to Live_Game_Activity, so the Context handed to the dialog methods must be that
 * activity, or the cast throws ClassCastException when the callback runs.
 */
public class Live_Game_Manager {
    /**
     * Event-type strings accepted by setResponseType and matched in checkresponseType; each
     * selects one parsing method below.
     */
    private static final String INFO="info";
    private static final String CANPICK="canPickUpdate";
    private static final String C_PICK_ACK="colorPickAck";
    private static final String S_PICK_ACK="sidePickAck";
    private static final String ROUNDSTART="roundStart";
    private static final String ROUNDEND="roundEnd";
    private static final String T_START="tournamentStart";
    private static final String T_CLOSE="tournamentClose";
    private static final String T_END="tournamentEnd";
    private static final String PLAYER_COUNT="players";

    /**
     * Emoji codes as carried in a side pick's emoji entry; each code is also the index into
     * emojiArray used by getEmoJiURL.
     */
    private static final int CRY=0;
    private static final int DOLLAR=1;
    private static final int SKULL=2;
    private static final int UNICORN=3;
    private static final int ROCKET=4;

    /**
     * SOURCE retention means the annotation only guides lint checks; nothing checks the int at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CRY,DOLLAR,SKULL,UNICORN,ROCKET})
    public @interface Check_EmoJI {}

    /**
     * Order must follow the emoji codes: CRY (0) maps to emoji_1 and ROCKET (4) maps to emoji_5.
     */
    private int[] emojiArray = { R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4, R.drawable.emoji_5};

    /**
     * Written into the "event" field of the JSON built by getColorPickJson.
     */
    private String COLOR_PICK="colorPick";

    /**
     * Written into the "event" field of the JSON built by getSidePickJson.
     */
    private String SIDE_PICK="sidePick";


    /**
     * Both pick flags are only stored here; their setters and getters are the only code that
     * touches them.
     */
    private boolean colorPick=false;
    private  boolean sidePick=false;
    /**
     * Like Check_EmoJI, this constraint is enforced by lint only, so any string can still reach
     * setResponseType at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ INFO, CANPICK,C_PICK_ACK,S_PICK_ACK,ROUNDSTART,ROUNDEND,T_START,T_CLOSE,T_END,PLAYER_COUNT })
    public @interface ResponseType {}

    /**
     * Starts as INFO, so a checkresponseType call made before any setResponseType parses the
     * message as an Info_Model.
     */
    String r_type=INFO;

    private Dialog dialog;
    /**
     * showRegistrationDialog returns its dialog without storing it here, but its dismiss listener
     * resets this field to null.
     */
    private Dialog reg_dialog;
    private Activity context;
    private View slected_View;
    private Live_Game_handler live_game_handler;
    private WebView live_web_view;
    private WebSocket_Manager webSocket_manager;
    private Live_Winning_Dialog winningDialog;
    private Snackbar buybutton_snackbar;

    public Live_Game_Manager(Activity context, Live_Game_handler live_game_handler)
    {
        this.live_game_handler=live_game_handler;
        this.context=context;
    }

    /**
     * Dispatches on the stored r_type, which Java's string switch compares with equals. A type
     * that matches no case leaves the message unhandled without any error.
     */
    public void checkresponseType(final String message )
    {
        switch (getResponseType())
        {

            case Live_Game_Manager.CANPICK:
            {
                canPickUpdate(message);

                break;
            }

            case Live_Game_Manager.C_PICK_ACK:
            {
                colorPickAck(message);
                break;
            }

            case Live_Game_Manager.ROUNDEND:
            {
                roundEnd(message);
                break;
            }

            case Live_Game_Manager.ROUNDSTART:
            {
                roundStart(message);
                break;
            }

            case Live_Game_Manager.S_PICK_ACK:
            {
                sidePickAck(message);
                break;
            }

            case Live_Game_Manager.T_CLOSE:
            {
                tournamentClose(message);
                break;
            }

            case Live_Game_Manager.T_START:
            {
                tournamentStart(message);
                break;
            }

            case Live_Game_Manager.T_END:
            {
                tournamentEnd(message);
                break;
            }

            case Live_Game_Manager.PLAYER_COUNT:
            {
                playerCountUpdate(message);
                break;
            }
            case Live_Game_Manager.INFO:
            {
                info(message);
                break;
            }
        }
    }

    /**
     * Returns "res:/" followed by the drawable's integer resource id for codes 0 to 4. Any other
     * code returns the url argument unchanged. For example, type 2 yields "res:/" plus the id of
     * R.drawable.emoji_3, while type 7 keeps the server URL.
     */
    private String getEmoJiURL(int type, String url)
    {
        switch (type)
        {
            case Live_Game_Manager.CRY:
                url = "res:/"+emojiArray[0];
                break;
            case Live_Game_Manager.DOLLAR:
                url = "res:/"+emojiArray[1];
                break;
            case Live_Game_Manager.SKULL:
                url = "res:/"+emojiArray[2];
                break;
            case Live_Game_Manager.UNICORN:
                url = "res:/"+emojiArray[3];
                break;
            case Live_Game_Manager.ROCKET:
                url = "res:/"+emojiArray[4];
                break;
        }

        return url;
    }


    /**
     * Matches a side pick by its "id" entry, case-insensitively, against the side_id argument. It
     * returns null for an empty list or when no id matches. The emoji entry must be numeric, or
     * parseInt throws NumberFormatException.
     */
    public HashMap<String,String> getEmogiLastStateData(ArrayList<Info_Model.SidePicks> side_picks, String side_id) {
        for (Info_Model.SidePicks value : side_picks)
        {
            // Each pick is converted to strings first, so the id comparison and the emoji parse
            // below work on the String.valueOf forms.
            HashMap<String ,String > hashMap= convertSidepickToHM(value);
            if( hashMap.get("id").equalsIgnoreCase(side_id))
            {
               int type = Integer.parseInt(hashMap.get("emoji"));
               String url=hashMap.get("url");
               String mulVal=hashMap.get("mulVal");
                // Swaps in the bundled drawable when the emoji code is known. Otherwise the image
                // URL from the pick stays in the map.
                url=getEmoJiURL(type,url);
                hashMap.put("url",url);
                hashMap.put("mulVal",mulVal);

                return  hashMap;

            }
        }

          return null ;
    }

    /**
     * Flattens a side pick into five string entries. The emoji code and multiplier go through
     * String.valueOf, which lets getEmogiLastStateData parse the emoji back with Integer.parseInt.
     */
    private HashMap<String,String> convertSidepickToHM(Info_Model.SidePicks side)
    {
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("color",side.getColor());
        hashMap.put("emoji",String.valueOf(side.getEmojiImage()));
        hashMap.put("url",side.getEmojiImageUrl());
        hashMap.put("mulVal",String.valueOf(side.getMultiplier()));
        hashMap.put("id",side.getId());

        return hashMap;
    }


    /**
     * Parses the message as an Info_Model and hands it to the handler. Only IllegalStateException
     * is caught and reported through exceptionInInfo. Any other exception from parsing or from the
     * handler reaches the caller of setResponseType.
     */
    private void info(String message) {
        Gson gson = new Gson();
        try {
            Info_Model info_model=gson.fromJson(message, Info_Model.class);
            live_game_handler.info_handler(info_model);
        }
        catch (IllegalStateException exc)
        {
            Log.e("Exp_InFO-->",""+exc.toString());
            live_game_handler.exceptionInInfo();
        }


    }

    /**
     * Plain holders for views and dialogs the activity wants to reach later; this class never
     * reads them itself.
     */
    public void setSelctedView(View view)
    {
        this.slected_View=view;
    }

    public View getSelectedView()
    {
        return slected_View;
    }

    public void setDialogInstance(Dialog dialog)
    {
        this.dialog=dialog;
    }

    public Dialog getDialogInstance()
    {
        return dialog;
    }

    public void setLiveWebView( WebView live_web_view) {
        this.live_web_view = live_web_view;
    }

    public WebView getLiveWebView()
    {
        return live_web_view;
    }

    public void setRegDialogInstance(Dialog reg_dialog) {
        this.reg_dialog = reg_dialog;
    }

    public Dialog getRegisterDialogInstance()
    {
        return reg_dialog;
    }

    public boolean isColorPick() {
        return colorPick;
    }

    public void setColorPick(boolean colorPick) {
        this.colorPick = colorPick;
    }

    public boolean isSidePick() {
        return sidePick;
    }

    public void setSidePick(boolean sidePick) {
        this.sidePick = sidePick;
    }

    public WebSocket_Manager getWebSocket_manager() {
        return webSocket_manager;
    }

    public void setWebSocket_manager(WebSocket_Manager webSocket_manager) {
        this.webSocket_manager = webSocket_manager;
    }

    public Live_Winning_Dialog getWinningDialog() {
        return winningDialog;
    }

    public void setWinningDialog(Live_Winning_Dialog winningDialog) {
        this.winningDialog = winningDialog;
    }

    /**
     * Passes only four values to the handler: the accepted flag, the round, the cash balance and
     * the spin count. Any other field in the ack is dropped here.
     */
    private void colorPickAck(String message) {
        Gson gson = new Gson();
        Color_Pick_Ack_Model color_pick_ack_model = gson.fromJson(message, Color_Pick_Ack_Model.class);

        boolean accepted = color_pick_ack_model.getPayload().getAccepted();
        int round = color_pick_ack_model.getPayload().getRound();
        double cash = color_pick_ack_model.getPayload().getBalance().getCash();
        int spins = color_pick_ack_model.getPayload().getBalance().getSpins();

        live_game_handler.colorPickAck(accepted,round,cash,spins);

    }


    /**
     * Reads the same four values as colorPickAck, but from the side-pick acknowledgement model.
     */
    private void sidePickAck(String message) {
        Gson gson = new Gson();
        Side_Pick_Ack_Model side_pick_ack_model = gson.fromJson(message, Side_Pick_Ack_Model.class);

        boolean accepted = side_pick_ack_model.getPayload().getAccepted();
        int round = side_pick_ack_model.getPayload().getRound();
        double cash = side_pick_ack_model.getPayload().getBalance().getCash();
        int spins = side_pick_ack_model.getPayload().getBalance().getSpins();

        live_game_handler.sidePickAck(accepted,round,cash,spins);
    }


    /**
     * Unlike the ack methods, this and the following parsers forward the whole parsed model to the
     * handler.
     */
    private void canPickUpdate(String message) {
        Gson gson = new Gson();
        CanPickUpdate_Model canPickUpdate_model = gson.fromJson(message, CanPickUpdate_Model.class);
        live_game_handler.canPic_Handler(canPickUpdate_model);
    }

    private void roundEnd(String message) {
        Gson gson = new Gson();
        Round_End_Model round_end_model = gson.fromJson(message, Round_End_Model.class);
        live_game_handler.roundEnd(round_end_model);
    }

    private void roundStart(String message) {
        Gson gson = new Gson();
        Round_Start_model round_start_model = gson.fromJson(message, Round_Start_model.class);
        live_game_handler.roundStart(round_start_model);
    }

    private void tournamentClose(String message)
    {

    }

    private void tournamentEnd(String message)
    {
        Gson gson = new Gson();
        final TournamentEnd_Model tournamentEnd_model = gson.fromJson(message, TournamentEnd_Model.class);
        live_game_handler.tournamentEnd(tournamentEnd_model);
    }

    private void tournamentStart(String message) {
    }

    private void playerCountUpdate(String message)
    {
        Gson gson = new Gson();
        PlayerCountModel playerCountModel = gson.fromJson(message, PlayerCountModel.class);
        live_game_handler.playerCountUpdate(playerCountModel);

    }


    @ResponseType
    public String getResponseType() {
        return r_type;
    }

    /**
     * Stores the type before dispatching it. The type therefore persists, and later
     * checkresponseType calls that give no new type reuse it.
     */
    public void setResponseType(@ResponseType String r_type,String message) {
        this.r_type = r_type;
        checkresponseType(message);
    }


    /**
     * Produces {"event":"colorPick","payload":{"selected":<color>}}. For example, "red" gives
     * {"event":"colorPick","payload":{"selected":"red"}}.
     */
    public String getColorPickJson(String color) {
        JsonObject parent = new JsonObject();

        JsonObject payload = new JsonObject();
        payload.addProperty("selected", color);

        parent.addProperty("event", COLOR_PICK);
        parent.add("payload", payload);


        return parent.toString();
    }


    /**
     * The amount goes out as a JSON string, not a number. For example, side "s1", wallet "cash"
     * and amount "5" give
     * {"event":"sidePick","payload":{"selected":"s1","wager":{"type":"cash","amount":"5"}}}.
     */
    public String getSidePickJson(String side_id, String wallet_type, String amount) {
        JsonObject parent = new JsonObject();

        JsonObject payload = new JsonObject();
        payload.addProperty("selected", side_id);

        JsonObject wager = new JsonObject();
        wager.addProperty("type", wallet_type);
        wager.addProperty("amount", amount);

        payload.add("wager", wager);
        parent.addProperty("event", SIDE_PICK);
        parent.add("payload", payload);
        return parent.toString();
    }


    /**
     * Produces {"getInfo":{}}, a request carrying an empty object.
     */
    public String getInfoJson()
    {
        JsonObject parent=new JsonObject();
        parent.add("getInfo",new JsonObject());
        return parent.toString();
    }

    /**
     * Builds a transparent, full-screen, bottom-anchored dialog that the back key cannot cancel.
     * It wires the register and cancel controls and shows the dialog. It then fills in the status
     * text, the fee icon and the amount. The returned dialog is what the caller may store through
     * setRegDialogInstance.
     */
    public Dialog showRegistrationDialog(final Context context)
    {
        AppController.getManager().setSLIDER_PREFRENCE("default");
        final Dialog reg_dialog = new Dialog(context);
        reg_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        reg_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reg_dialog.setContentView(R.layout.registeration_dialog);
        reg_dialog.setCancelable(false);
        reg_dialog.getWindow().setGravity(Gravity.BOTTOM);
        final Window window = reg_dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.DialogAnimation_sidePicks;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        reg_dialog.getWindow().setAttributes(layoutParams);
        reg_dialog.getWindow().setDimAmount(0);
        final LinearLayout ll_register = reg_dialog.findViewById(R.id.ll_register_live);
        final LinearLayout llamount = reg_dialog.findViewById(R.id.ll_amt_live);
        final TextView txt_status = reg_dialog.findViewById(R.id.txt_reg_status_live);
        final TextView txtAmount = reg_dialog.findViewById(R.id.txt_amount_live);
        final ImageView image_loader = reg_dialog.findViewById(R.id.img_s_loader_nxt_live);
        final ImageView img_cancel = reg_dialog.findViewById(R.id.img_cancel);
        // The animator runs the amount area's weight from 0.3 down to 0. Reversing it runs the
        // weight from 0 up to 0.3.
        ValueAnimator valueAnimator=registrationValueAnimator(llamount);

        // A stored amount other than "0" reverses the animator, so the amount area opens out to a
        // 0.3 weight.
        if(AppController.getManager().getTOURNAMENT_AMOUNT().equalsIgnoreCase("0")) {
            txtAmount.setText("");
        }
        else
        {
            valueAnimator.reverse();
        }

        // Bundles the dialog's views and animator so that registrationSuccessfull and
        // registrationTournamentFailed can later update the same views.
        final  Live_registration_Dialog live_registration_dialog=new Live_registration_Dialog();
        live_registration_dialog.setDialog(reg_dialog);
        live_registration_dialog.setImage_loader(image_loader);
        live_registration_dialog.setLl_register(ll_register);
        live_registration_dialog.setTxt_status(txt_status);
        live_registration_dialog.setTxtAmount(txtAmount);
        live_registration_dialog.setLlamount(llamount);
        live_registration_dialog.setValueAnimator(valueAnimator);

        // The loader shows and the status clears before the activity's registerTournament is
        // called with the bundle.
        ll_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                image_loader.setVisibility(View.VISIBLE);
                txt_status.setText("");
                ((Live_Game_Activity)context).registerTournament(live_registration_dialog);
            }
        });

        // Clears the stored reference on every dismissal, including the automatic dismissal in
        // registrationSuccessfull.
        reg_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setRegDialogInstance(null);
            }
        });

        // Dismisses first, then hands the back press to the activity.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reg_dialog.dismiss();
                ((Live_Game_Activity)context).onBackPressed();
            }
        });

        if (!reg_dialog.isShowing())
        {
            reg_dialog.show();
        }

         txt_status.setText("REGISTER TO PLAY");
        // A fee type of "spins" or "spin", in any case, gets the spins icon. Every other type,
        // including "cash" and the cleared value "0", gets the cash-out icon.
        if(AppController.getManager().getTOURNAMENTFEE_TYPE().equalsIgnoreCase("spins")||AppController.getManager().getTOURNAMENTFEE_TYPE().equalsIgnoreCase("spin"))
            txtAmount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.spins_icon_small),null,null,null);
        else
            txtAmount.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.cashout_icon_medium),null,null,null);
        txtAmount.setText(AppController.getManager().getTOURNAMENT_AMOUNT());
        // Re-enabled here because registrationSuccessfull disables the register control.
        ll_register.setEnabled(true);

        return reg_dialog;
    }


    /**
     * Shows a retry dialog with a 10-second countdown. The user can reconnect at once with the
     * retry button, or leave with the cancel icon. Unlike the registration dialog, this one can be
     * cancelled with the back key.
     */
    public void showRetryDialog(final Context context)
    {
        final Dialog retry_dialog = new Dialog(context);
        retry_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        retry_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retry_dialog.setContentView(R.layout.live_retry_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(retry_dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        retry_dialog.getWindow().setAttributes(layoutParams);
        retry_dialog.getWindow().setDimAmount(0);
        retry_dialog.setCancelable(true);
        Button retry_btn=retry_dialog.findViewById(R.id.btn_retryNow);
        final ImageView img_cancel = retry_dialog.findViewById(R.id.img_cancel);

        TextView ret_msg=retry_dialog.findViewById(R.id.txt_sec);

        // The countdown starts before the dialog is shown. After 10 s it calls ReconnectToSockect
        // unless the retry button or the cancel icon cancels it first.
        final CountDownTimer countDownTimer=startRetryTimer(ret_msg,context,retry_dialog);

        // onFinish runs by hand first, so the countdown text becomes "0 Second" and
        // ReconnectToSockect is called right away. cancel then stops the timer, so the reconnect
        // does not fire a second time when the 10 seconds run out.
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
        });

        // The destroyed check keeps the dismiss and back press from running on an activity that is
        // already gone.
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!((Live_Game_Activity)context).isDestroyed()) {
                    countDownTimer.cancel();
                    retry_dialog.dismiss();
                    ((Live_Game_Activity) context).onBackPressed();
                }
            }
        });

        // The dialog is shown only while the activity is alive, and only if it is not already
        // showing.
        if(!((Live_Game_Activity)context).isDestroyed()) {
            if (!retry_dialog.isShowing()) {
                retry_dialog.show();
            }
        }

    }

    /**
     * Turns the open registration dialog into its registered state, then closes it and starts the
     * socket connection 700 ms later.
     */
    public void registrationSuccessfull(final Context context,  final Live_registration_Dialog live_registration_dialog)
    {

        live_registration_dialog.getTxt_status().setText("Registered");
        live_registration_dialog.getTxtAmount().setText("");
        // Collapses the amount area only when its weight is exactly 0.3, the end value of the
        // expanding reverse run. A weight of 0, left when the amount was "0", is not animated
        // again.
        if(((LinearLayout.LayoutParams)live_registration_dialog.getLlamount().getLayoutParams()).weight==0.3f)
        live_registration_dialog.getValueAnimator().start();
        live_registration_dialog.getLl_register().setBackground(ContextCompat.getDrawable(context, R.drawable.registered_t_bg));
        live_registration_dialog.getLl_register().setEnabled(false);
        live_registration_dialog.getImage_loader().setVisibility(View.INVISIBLE);

        // The delay leaves the registered state visible for a moment. If the user has already
        // closed the dialog, neither the dismiss nor connectToSockect runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(live_registration_dialog.getDialog()!=null) {
                    if (live_registration_dialog.getDialog().isShowing()) {
                        live_registration_dialog.getDialog().dismiss();
                        ((Live_Game_Activity) context).connectToSockect();
                    }
                }

            }
        },700);



    }
    /**
     * Puts the dialog back to its unregistered look, so the user can press register again.
     */
    public void registrationTournamentFailed( Live_registration_Dialog live_registration_dialog)
    {
        live_registration_dialog.getTxt_status().setText("REGISTER TO PLAY");
        live_registration_dialog.getLl_register().setEnabled(true);
        live_registration_dialog.getImage_loader().setVisibility(View.INVISIBLE);
    }

    /**
     * Each frame writes the weight straight into the view's existing LinearLayout params. Changing
     * the params object alone does not re-measure the view, so requestLayout has to follow.
     */
    private ValueAnimator registrationValueAnimator(final LinearLayout llamount)
    {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.3F, 0F);
        valueAnimator.setStartDelay(400);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {


                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams)llamount.getLayoutParams();
                params.weight= (float) valueAnimator.getAnimatedValue();
                llamount.requestLayout();

            }
        });
        return valueAnimator;
    }

    /**
     * Creates and starts a 10-second timer that ticks every second. The returned timer is already
     * running.
     */
    private CountDownTimer startRetryTimer(final TextView textView, final Context context, final Dialog retry_dialog)
    {
        CountDownTimer  countDownTimer=new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {


                // toSeconds truncates the remaining time. For example, 9,980 ms shows "9
                // Seconds.", 1,500 ms shows "1 Second." and 400 ms shows "0 Seconds.".
                long sec= TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                String retry="";
                if(sec>1)
                {
                    retry=sec+" Seconds.";
                }
                else if(sec==1)
                {
                    retry=sec+" Second.";
                }
                else
                {
                    retry=sec+" Seconds.";
                }
                textView.setText(retry);
            }

            // Reached either when the countdown ends or through the retry button's direct call.
            // Both paths pass the dialog to ReconnectToSockect.
            public void onFinish() {
                textView.setText("0 Second");
                ((Live_Game_Activity)context).ReconnectToSockect(retry_dialog);



            }

        };
        return countDownTimer.start();
    }


    /**
     * Copies the next tournament's info from a tournament-end message into AppController's
     * manager, as strings. These values are what showRegistrationDialog later reads for the fee
     * type and amount.
     */
    public void saveNxtTournamentData(TournamentEnd_Model tournamentEnd_model)
    {
        AppController.getManager().setTOURNAMEN_ID(tournamentEnd_model.getPayload().getNextTournament().getInfo().getTournamentId());
        AppController.getManager().setTOURNAMENT_START(tournamentEnd_model.getPayload().getNextTournament().getInfo().getStart());
        AppController.getManager().setTOURNAMENT_ENTRY_TIME(tournamentEnd_model.getPayload().getNextTournament().getInfo().getEntryTime());
        // An Integer or a Double prize is formatted with grouping and no decimals, with half-even
        // rounding. For example, 1234567 becomes "1,234,567" and 2500.75 becomes "2,501". A prize
        // of any other type leaves the previously stored prize in place.
        if(tournamentEnd_model.getPayload().getNextTournament().getInfo().getPrize() instanceof Integer)
        {
            String priz = new DecimalFormat("#,###,###").
                    format(tournamentEnd_model.getPayload().getNextTournament().getInfo().getPrize());
            AppController.getManager().setTOURNAMENT_PRIZE(priz);
        }
        else if(tournamentEnd_model.getPayload().getNextTournament().getInfo().getPrize() instanceof Double)
        {
            String priz = new DecimalFormat("#,###,###").
                    format(tournamentEnd_model.getPayload().getNextTournament().getInfo().getPrize());
            AppController.getManager().setTOURNAMENT_PRIZE(priz);
        }
        AppController.getManager().setTOURNAMENT_TITLE(tournamentEnd_model.getPayload().getNextTournament().getInfo().getTitle());
        AppController.getManager().setTOURNAMENT_IMAGE_URL(tournamentEnd_model.getPayload().getNextTournament().getInfo().getImageUrl());
        AppController.getManager().setTOURNAMENT_VIDEO_URL(tournamentEnd_model.getPayload().getNextTournament().getInfo().getVideoUrl());
        AppController.getManager().setTOURNAMENTFEE_TYPE(tournamentEnd_model.getPayload().getNextTournament().getInfo().getFee().getType());

        // A cash fee keeps its full value, so 2.5 is stored as "2.5". Any other fee type is cast
        // to int first, which truncates: 3.0 becomes "3" and 2.9 becomes "2".
        if(tournamentEnd_model.getPayload().getNextTournament().getInfo().getFee().getType().equalsIgnoreCase("cash"))
        {
            AppController.getManager().setTOURNAMENT_AMOUNT(String.valueOf(tournamentEnd_model.getPayload().getNextTournament().getInfo().getFee().getAmount()));
        }
        else
        {
            AppController.getManager().setTOURNAMENT_AMOUNT(String.valueOf((int)tournamentEnd_model.getPayload().getNextTournament().getInfo().getFee().getAmount()));
        }
    }

    /**
     * Resets every stored tournament value to "0". A registration dialog built afterwards then
     * takes the amount "0" path and shows the cash-out icon.
     */
    public void clearLastTournamentdata()
    {
        AppController.getManager().setTOURNAMEN_ID("0");
        AppController.getManager().setTOURNAMENT_START("0");
        AppController.getManager().setTOURNAMENT_ENTRY_TIME("0");
        AppController.getManager().setTOURNAMENT_PRIZE("0");
        AppController.getManager().setTOURNAMENT_TITLE("0");
        AppController.getManager().setTOURNAMENT_IMAGE_URL("0");
        AppController.getManager().setTOURNAMENT_VIDEO_URL("0");
        AppController.getManager().setTOURNAMENTFEE_TYPE("0");
        AppController.getManager().setTOURNAMENT_AMOUNT("0");
    }

    /**
     * Starts the expansion only when the panel's tag reads "0" (reset) or the collapsed width. A
     * call made while the panel is expanded or still animating does nothing.
     */
    public void showWinningEstimation()
    {
        startSidePickEst_Animation(false);
    }

    /**
     * Starts the collapse only when the panel's tag equals the full expanded width.
     */
    public void hideWinningEstimation()
    {
        reverseSidePickEst_Animation(true);
    }

    /**
     * An Integer 0 tag prints as "0", which is one of the two values that let
     * startSidePickEst_Animation begin.
     */
    public void resetSidePickEstimationAnimation()
    {
        LinearLayout linearLayout=context.findViewById(R.id.ll_sidePick_est);
        linearLayout.setTag(0);
    }
    /**
     * Animates the panel's height between 0 and 60dp. Forward, after a 300 ms delay, it grows the
     * height. On finishing it switches to the double arrow, widens the panel and fades the arrow
     * in. With reverseVal true it shrinks the height back to 0 regardless of the tag, and nothing
     * follows.
     */
    public void startSidePickEst_Animation(boolean reverseVal)
    {
        final LinearLayout linearLayout=context.findViewById(R.id.ll_sidePick_est);
        // collapsedWidth is 50dp, the same pixel value reverseSidePickEst_Animation uses as
        // the collapsed width and leaves in the tag. On a 2.0 density screen that is 100px, and
        // the tag then reads "100".
        final int collapsedWidth=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        // Despite the variable name, this is the full 60dp height the panel grows to.
        int minimized=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        ValueAnimator valueAnimator= ValueAnimator.ofInt(0,minimized);
        valueAnimator.setStartDelay(300);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                linearLayout.setLayoutParams(setHeightWidth(true,linearLayout,(Integer) valueAnimator.getAnimatedValue()));
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only the forward run chains on. The reverse run is itself the last step of the
                // collapse sequence.
                if(!reverseVal)
                {
                    ImageView img=context.findViewById(R.id.arrow_img);
                    img.setImageResource(R.drawable.double_arrow);
                    reverseSidePickEst_Animation(false);
                    doubleArrowAlpha(reverseVal);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        if(reverseVal)
        {
            valueAnimator.reverse();
        }
        else if ((linearLayout.getTag()!=null && linearLayout.getTag().toString().equalsIgnoreCase(String.valueOf(collapsedWidth))) ||(linearLayout.getTag()!=null && linearLayout.getTag().toString().equalsIgnoreCase("0")))
        {
            valueAnimator.start();
        }
    }

    /**
     * Fades the arrow image in from 0 to 1 over 200 ms after a 100 ms delay. Reversing fades it
     * back to 0. The forward run also makes sure the double-arrow drawable is set.
     */
    private void doubleArrowAlpha(boolean reverseVal)
    {
        final ImageView img=context.findViewById(R.id.arrow_img);
        if(!reverseVal)
        {
            img.setImageResource(R.drawable.double_arrow);
        }
        ValueAnimator valueAnimator= ValueAnimator.ofFloat(0,1);
        valueAnimator.setStartDelay(100);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {


                img.setAlpha((Float) valueAnimator.getAnimatedValue());
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        if(reverseVal)
        {
            valueAnimator.reverse();
        }
        else
        {
            valueAnimator.start();
        }

    }

    /**
     * Animates the panel's width between 50dp and 220dp and records every frame's width in the
     * tag. Expanding (false) is followed by fading in the wager and estimate rows. Collapsing
     * (true) fades those rows and the arrow out while narrowing the panel, then shrinks its height
     * through startSidePickEst_Animation(true).
     */
    public void reverseSidePickEst_Animation(boolean reverseVal)
    {

        // Both widths are truncated to whole pixels. At density 2.625, for example, 220dp gives
        // 577 and 50dp gives 131. The tag check below repeats this same calculation, so the
        // comparison matches the recorded end value.
        int expanded=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, context.getResources().getDisplayMetrics());
        int minimized=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());

        final LinearLayout linearLayout=context.findViewById(R.id.ll_sidePick_est);
        ValueAnimator valueAnimator= ValueAnimator.ofInt(minimized,expanded);
        valueAnimator.setStartDelay(100);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The tag is written before the layout change, so it always holds the latest
                // width, including the final 577 or 131 from the example above.
                linearLayout.setTag((Integer) valueAnimator.getAnimatedValue());
                linearLayout.setLayoutParams(setHeightWidth(false,linearLayout,(Integer) valueAnimator.getAnimatedValue()));
            }
        });


        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if(reverseVal)
                {
                    startSidePickEst_Animation(true);
                }
                else
                {
                    estWinTextAnimation(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        if(reverseVal)
        {
            // After a finished expansion the tag holds the expanded width. If the panel is
            // collapsed, reset or mid-animation, nothing happens.
            if ((linearLayout.getTag()!=null && linearLayout.getTag().toString().equalsIgnoreCase(String.valueOf(expanded)))) {

                estWinTextAnimation(true);
                valueAnimator.reverse();
                doubleArrowAlpha(reverseVal);
            }
        }
        else
        {
            valueAnimator.start();
        }

    }
    /**
     * Fades the wager and estimate rows together from 0 to 1 over 200 ms after 100 ms. Reversing
     * runs the fade from 1 back to 0.
     */
    private void estWinTextAnimation(boolean rev)
    {
        final LinearLayout ll_wager=context.findViewById(R.id.ll_wager);
        final LinearLayout ll_estWin=context.findViewById(R.id.ll_estWin);
        ValueAnimator valueAnimator1= ValueAnimator.ofFloat(0,1);
        valueAnimator1.setStartDelay(100);
        valueAnimator1.setDuration(200);
        valueAnimator1.setInterpolator(new LinearInterpolator());
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                ll_wager.setAlpha((Float) valueAnimator.getAnimatedValue());
                ll_estWin.setAlpha((Float) valueAnimator.getAnimatedValue());
            }
        });
        if(rev)
        {
            valueAnimator1.reverse();
        }
        else
        {
            valueAnimator1.start();
        }


    }
    /**
     * Changes and returns the view's own params object. The vertical flag decides whether the
     * value goes into height or width, so the parameter named height carries the width when
     * vertical is false.
     */
    private LinearLayout.LayoutParams setHeightWidth(boolean vertical,LinearLayout view,int height)
    {
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)view.getLayoutParams();

        if(vertical)
        {
            layoutParams.height=height;
        }
        else
        {
            layoutParams.width=height;
        }
        return layoutParams;
    }

    /**
     * Writes the chosen wager amount and the winning estimate into the panel that the animations
     * above show and hide.
     */
    public void setSIDE_PICK_estData(String amt,String est)
    {
        TextView txtWager=context.findViewById(R.id.txt_sel_wagerAmt);
        txtWager.setText(amt);

       TextView txtEst=context.findViewById(R.id.txt_winEst);
        txtEst.setText(est);
    }

    /**
     * Builds the model, turns it into a JSON string with Gson, and re-parses that string as an
     * org.json JSONObject. If re-parsing fails, it logs the error and returns null.
     */
    public JSONObject getLiveObj(String tournamentId, double amount)
    {
        Gson gson = new Gson();

        VideoUpload_LiveModel liveModel=new VideoUpload_LiveModel();

        liveModel.setTournamentId(tournamentId);
        liveModel.setAmount(amount);

        String json = gson.toJson(liveModel);
        try
        {
            return new JSONObject(json);
        }
        catch (Exception exc)
        {
            Log.e("ExpIn_getLiveObj-->",exc.getMessage());
        }

        return null;
    }

    /**
     * Works the same way as getLiveObj, but for a side-pick upload model that carries the round
     * instead of an amount.
     */
    public JSONObject getSidePickObj(String tournamentId,int round)
    {
        Gson gson = new Gson();

        VideoUpload_SidePick sidePickModel=new VideoUpload_SidePick();

        sidePickModel.setTournamentId(tournamentId);
        sidePickModel.setRound(round);

        String json = gson.toJson(sidePickModel);
        try
        {
            return new JSONObject(json);
        }
        catch (Exception exc)
        {
            Log.e("ExpIn_getSidePickObj-->",exc.getMessage());
        }

        return null;
    }

    /**
     * Holds the URL from the latest showBuyButton call, for callBuy_Webpage to open.
     */
    private String buy_url="";

    /**
     * Stores the URL on every call, even when the button is already showing. Only a GONE button is
     * made visible, slid back to translationY 0 and given its click listener.
     */
    public void showBuyButton(LinearLayout button,String url)
    {
        buy_url=url;
        if (button.getVisibility()==View.GONE) {
            button.setVisibility(View.VISIBLE);
            // setListener(null) removes the listener left by dismissBuyButton. A view's property
            // animator keeps its listener between animations, so without this the slide-in would
            // end by hiding the button again.
            button.animate().setListener(null).translationY(0)
                    .setStartDelay(500)
                    .setDuration(300)
                    .start();

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBuy_Webpage();
                }
            });
        }
    }

    /**
     * Slides the button down 50 px over 300 ms after a 500 ms delay, then marks it GONE. That GONE
     * state is what lets a later showBuyButton show it again.
     */
    public void dismissBuyButton(final LinearLayout ll_buy)
    {
        ll_buy.animate()
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        ll_buy.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .translationY(50)
                .setStartDelay(500)
                .setDuration(300)
                .start();
    }

    /**
     * Opens Webview_Activity with the type "buy", the title "Buy" and the stored buy_url as
     * extras.
     */
    public void callBuy_Webpage()
    {
        Intent intent=new Intent(context, Webview_Activity.class);
        intent.putExtra("type","buy");
        intent.putExtra("title","Buy");
        intent.putExtra("buy_url",buy_url);
        context.startActivity(intent);
    }
}
