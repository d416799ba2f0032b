/*
 * RecyclerView adapter that lists campaign Action items by their text. Tapping a row passes that
 * action's URL to the host's openWebView and then finishes the host. The Context given to the
 * constructor is cast both to Activity and to Campaign_Options, so it must be a Campaign_Options
 * activity. The row count follows the size of the list passed in.
 */
package com.valranix.app.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valranix.app.Campaign_Options;
import com.valranix.app.R;
import com.valranix.app.model.campaign.Action;

import java.util.ArrayList;
import java.util.List;

public class Camp_Options_RCV extends RecyclerView.Adapter<Camp_Options_RCV.MyViewHolder> {
    private ArrayList<Action> data;
    private Context context;
    private LayoutInflater mInflater;

    public Camp_Options_RCV(Context context, ArrayList<Action> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // position is captured when the row is bound, and it is the index the click hands to
        // openPage.
        holder.text_title.setText(data.get(position).getText());
        holder.ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is handed to the host first, then the host activity closes.
                openPage(position);
                ((Activity)context).finish();
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Delegates to the superclass, which binds through the two-argument method, so payloads
        // produce no partial update.
        super.onBindViewHolder(holder, position, payloads);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = mInflater.inflate(R.layout.option_item, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text_title;
        LinearLayout ll_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            // ll_title is the clickable row, and text_title holds the action's text.
            text_title = itemView.findViewById(R.id.text_title);
            ll_title = itemView.findViewById(R.id.ll_title);
        }
    }


    private void openPage(int position){
        ((Campaign_Options)context).openWebView(data.get(position).getUrl());
    }
}
