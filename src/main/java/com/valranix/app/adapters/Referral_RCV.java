/*
 * Backs a referral list in a RecyclerView where each Referral's type string picks one of three row
 * layouts: "0" numbered instruction steps, "1" a friend's spin progress with a collect button, and
 * "2" a trailing loading footer, with other numbers falling back to the step layout. Callers
 * append pages with updateList, toggle the footer spinner with handleProgress_visibilty and report
 * a reward claim's result with notifyOnPostion; the first two notify nothing, so the caller must.
 * A tap on a ready collect button records the row in collecting, rebinds it to pulse and passes
 * the row position and referral id to the Collect callback, and notifyOnPostion later clears that
 * state.
 */
package com.valranix.app.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valranix.app.AppController;
import com.valranix.app.R;
import com.valranix.app.referrals.referrals_progress.ReferralsProgress;
import com.valranix.app.referrals.referrals_progress.response.Referral;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Referral_RCV extends RecyclerView.Adapter<Referral_RCV.MyViewHolder>{

      private LayoutInflater mInflater;
      private Context context;
      /**
       * Holds all rows in display order; when a footer is present it is always the last element.
       */
      private ArrayList<Referral> lst_referralModel = new ArrayList<>();
      /**
       * Receives the claim request when a ready collect button is tapped.
       */
      private ReferralsProgress.Collect collect;
      /** The row whose reward is being collected, or -1. */
      private int collecting = -1;

      public Referral_RCV(Context context,ReferralsProgress.Collect collect) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.collect = collect;
    }


    /**
     * Drops a trailing footer before appending, so the old footer does not end up between the old
     * and new rows. Returns the index of the last existing row after that removal: four rows plus
     * a footer give 3, an empty list gives -1.
     */
    public int updateList(ArrayList<Referral> passedReferralList){
          int position = 0;
          if(lst_referralModel!=null){
              remove_Footer();
              position = lst_referralModel.size() - 1;
              lst_referralModel.addAll(passedReferralList);
          }else{
              remove_Footer();
              lst_referralModel = new ArrayList<>();
              lst_referralModel.addAll(passedReferralList);
          }

          return position;
    }



     /**
      * Only the last element is checked, so a footer anywhere else stays; an empty list is left
      * unchanged.
      */
     private void remove_Footer() {
        if(lst_referralModel.size()>0) {
            if (lst_referralModel.get(lst_referralModel.size() - 1).getType().equalsIgnoreCase("2")) {
                lst_referralModel.remove(lst_referralModel.size() - 1);
            }
        }
    }

    /**
     * Sets the spinner flag only when the last row is a footer and then returns the list size, the
     * footer's index plus one; six rows ending in a footer return 6, and no footer returns 0. The
     * footer must be rebound for the change to show.
     */
    public int handleProgress_visibilty(boolean showProgress){
          if(lst_referralModel!=null && lst_referralModel.size()>0) {
              if (lst_referralModel.get(lst_referralModel.size() - 1).getType().equalsIgnoreCase("2")) {
                  lst_referralModel.get(lst_referralModel.size() - 1).setShowProgress(showProgress);
                  return lst_referralModel.size();
              }
          }
          return 0;
    }

    /**
     * Clears collecting whatever row it held, stores the claim result and rebinds the row, which
     * shows the completed layout when isClaimed is true and the ready button again when false
     * while progress still meets the requirement. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    public void notifyOnPostion(int positon,boolean isClaimed){
          collecting = -1;
          lst_referralModel.get(positon).setClaimed(isClaimed);
          notifyItemChanged(positon);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

          // The type string is parsed as an int, so a non-numeric type throws
          // NumberFormatException; the mapping must match getItemViewType so each row gets the
          // holder built from its own layout.
          switch (Integer.parseInt(lst_referralModel.get(position).getType())) {
              case 0:
                  defaultLayout(myViewHolder, position);
                  break;
              case 1:
                  progressLayout(myViewHolder, position);
                  break;
              case 2:
                  footerLayout(myViewHolder, position);
                  break;

              default:
                  defaultLayout(myViewHolder, position);

          }
      }

    @NonNull
    @Override
    public Referral_RCV.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int rcvType) {

        View view;
        // rcvType comes from getItemViewType, so only 0, 1 and 2 arrive here.
        switch (rcvType){
            case 0:
                view = mInflater.inflate(R.layout.default_referrals_layout, parent, false);
                return new MyViewHolder(view);

            case 1:
                view = mInflater.inflate(R.layout.referralprogress_rcv, parent, false);
                return new MyViewHolder(view);

            case 2:
                view = mInflater.inflate(R.layout.rcv_footer, parent, false);
                return new MyViewHolder(view);

            default:
                view = mInflater.inflate(R.layout.default_referrals_layout, parent, false);
                return new MyViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        switch (Integer.parseInt(lst_referralModel.get(position).getType())){
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        return lst_referralModel.size();
    }

    /**
     * One holder class serves all three layouts; findViewById returns null for ids the inflated
     * layout lacks, so each bind method touches only the views of its own layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
       LinearLayout ll_main_default;
        LinearLayout ll_cliam_award;
        TextView txt_position;
        TextView txt_lbl;
        LinearLayout ll_mark;
        TextView txt_rewardAmt_collect;
        TextView txt_ref_name;
        TextView txt_remainingSpins;
        ProgressBar mf_progress_bar;
        LinearLayout ll_collect;
        FrameLayout progress_frame;
        FrameLayout player_progress_referral;
        public MyViewHolder(View view) {
            super(view);
            ll_main_default = view.findViewById(R.id.ll_main_default);
            ll_cliam_award = view.findViewById(R.id.ll_cliam_award);
            txt_position = view.findViewById(R.id.txt_position);
            txt_lbl = view.findViewById(R.id.txt_lbl);
            ll_mark = view.findViewById(R.id.ll_mark);
            txt_rewardAmt_collect = view.findViewById(R.id.txt_rewardAmt);
            txt_ref_name = view.findViewById(R.id.txt_ref_name);
            txt_remainingSpins = view.findViewById(R.id.txt_remainingSpins);
            mf_progress_bar = view.findViewById(R.id.mf_progress_bar);
            ll_collect = view.findViewById(R.id.ll_collect);
            progress_frame = view.findViewById(R.id.progress_frame);
            player_progress_referral = view.findViewById(R.id.player_progress_referral);
        }
    }



    /**
     * Step rows are styled by adapter position, not by the item: positions 0 and 2 are blue, 1 is
     * gold, and any later step row reuses the step-1 text. The number shown is position + 1.
     */
    private void defaultLayout(final MyViewHolder myViewHolder,final int position) {
        myViewHolder.txt_position.setText(String.valueOf(position+1));
        switch (position) {
            case 0:
                myViewHolder.ll_main_default.setBackgroundResource(R.color.blue);
                myViewHolder.txt_lbl.setText(context.getResources().getString(R.string.lbl_step_1));
                break;

            case 1:
                myViewHolder.ll_main_default.setBackgroundResource(R.color.gold);
                myViewHolder.txt_lbl.setText(context.getResources().getString(R.string.lbl_step_2));
                break;
            case 2:
                myViewHolder.ll_main_default.setBackgroundResource(R.color.blue);
                // Built from the manager's values, so a required progress of 10 and a reward of
                // 5.0f read "collects 10 spins. You'll both get $5.00!".
                myViewHolder.txt_lbl.setText("When your friend collects "+AppController.getManager().getREF_REQUIREDPROGRESS()+" spins. You'll both get $"+ formattReward(AppController.getManager().getREFERRAL_REWARDAMOUNT()) +"!");
                break;
            default:
                myViewHolder.ll_main_default.setBackgroundResource(R.color.blue);
                myViewHolder.txt_lbl.setText(context.getResources().getString(R.string.lbl_step_1));
                break;

        }


    }

    private void progressLayout(final MyViewHolder myViewHolder,final int position) {
        myViewHolder.txt_ref_name.setText(lst_referralModel.get(position).getFirstName()+" "+lst_referralModel.get(position).getLastName());
        // Claimed rows clear any pulse before hiding the button, because a recycled view may still
        // be running the previous row's animation.
        if(lst_referralModel.get(position).isClaimed()){
            myViewHolder.ll_collect.clearAnimation();
            myViewHolder.ll_collect.setVisibility(View.GONE);
            myViewHolder.ll_cliam_award.setBackgroundResource(R.color.white);
            myViewHolder.txt_ref_name.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.txt_remainingSpins.setTextColor(context.getResources().getColor(R.color.black));
            myViewHolder.ll_mark.setVisibility(View.VISIBLE);
            myViewHolder.progress_frame.setVisibility(View.GONE);
            myViewHolder.txt_remainingSpins.setText("COMPLETED ");

        }else{
            myViewHolder.progress_frame.setVisibility(View.VISIBLE);
            // Max is set before progress because ProgressBar clamps progress to the current max,
            // which may still be a previous row's smaller value.
            myViewHolder.mf_progress_bar.setMax(lst_referralModel.get(position).getRequiredProgress());
            // The bar is filled by the spins still missing, not those collected: required 10 and
            // progress 3 give a bar at 7 of 10.
            myViewHolder.mf_progress_bar.setProgress(lst_referralModel.get(position).getRequiredProgress() - lst_referralModel.get(position).getPrgoress());
            myViewHolder.ll_collect.setVisibility(View.VISIBLE);
            myViewHolder.ll_mark.setVisibility(View.GONE);
            myViewHolder.txt_rewardAmt_collect.setText("$"+formattReward(AppController.getManager().getREFERRAL_REWARDAMOUNT()));


            // collect button tag: 0 = not yet collectable, 1 = ready to collect, 2 = collecting
            if(lst_referralModel.get(position).getPrgoress() >= lst_referralModel.get(position).getRequiredProgress()){
                myViewHolder.txt_remainingSpins.setText("COMPLETED");
                myViewHolder.ll_cliam_award.setBackgroundResource(R.color.green);
                myViewHolder.ll_collect.setBackgroundResource(R.drawable.collectaward_rcv);
                myViewHolder.ll_cliam_award.setAlpha(0.9f);

                // Views are recycled, so the state comes from the row being collected, not the view.
                myViewHolder.ll_collect.setTag(position == collecting ? 2 : 1);

                // setTag stores a boxed Integer, so toString yields "2" for a collecting row.
                if(myViewHolder.ll_collect.getTag().toString().equalsIgnoreCase("2")){
                    myViewHolder.ll_collect.startAnimation(getAlphaAnimtion());
                }else{
                    myViewHolder.ll_collect.clearAnimation();
                }

                myViewHolder.txt_ref_name.setTextColor(context.getResources().getColor(R.color.white));
                myViewHolder.txt_remainingSpins.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                myViewHolder.txt_remainingSpins.setText("SPINS COLLECTED "+ lst_referralModel.get(position).getPrgoress() + "/" + lst_referralModel.get(position).getRequiredProgress());
                myViewHolder.ll_cliam_award.setBackgroundResource(R.color.white);
                myViewHolder.ll_collect.setBackgroundResource(R.drawable.disable_collectreward);
                myViewHolder.ll_cliam_award.setAlpha(1.0f);
                // Tag 0 makes the click listener ignore taps on a row that has not reached its
                // requirement.
                myViewHolder.ll_collect.setTag(0);
                myViewHolder.txt_ref_name.setTextColor(context.getResources().getColor(R.color.black));
                myViewHolder.txt_remainingSpins.setTextColor(context.getResources().getColor(R.color.black));
            }

            // The listener is replaced on every bind and captures this bind's position. Only tag 1
            // starts a claim, so taps on locked rows or on a row already collecting do nothing.
            // collecting is set before notifyItemChanged so the rebind starts the pulse, and
            // collecting holds one row at a time.
            myViewHolder.ll_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(myViewHolder.ll_collect.getTag().toString().equalsIgnoreCase("1")) {
                        myViewHolder.ll_collect.setTag(2);
                        collecting = position;
                        notifyItemChanged(position);
                        collect.collectReward(position, lst_referralModel.get(position).getId());
                    }
                }
            });

        }
    }

    /**
     * INVISIBLE rather than GONE keeps the footer's space, so the row height does not change when
     * the spinner toggles.
     */
    private void footerLayout(final MyViewHolder holder,int position) {
           if(lst_referralModel.get(position).isShowProgress()) {
               holder.player_progress_referral.setVisibility(View.VISIBLE);
           }else{
               holder.player_progress_referral.setVisibility(View.INVISIBLE);
           }
    }

    /**
     * Pulses a collecting button from alpha 1.0 to 0.6 over 300 ms and back, repeating until
     * clearAnimation is called; setFillAfter keeps the last alpha applied.
     */
    private Animation getAlphaAnimtion() {
        Animation anim = new AlphaAnimation(1.0f, 0.6f);
        anim.setDuration(300);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setFillAfter(true);
         return anim;
    }

    /**
     * Locale.ENGLISH keeps a '.' decimal separator on any device locale, and "0.00" always prints
     * two decimals and at least one integer digit: 5f gives "5.00", 0.5f gives "0.50".
     */
    private String formattReward(float rewardValue) {
        DecimalFormat df1 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df1.applyPattern("0.00");

        return df1.format(rewardValue);
    }
}
