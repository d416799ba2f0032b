package com.valranix.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.valranix.app.adapters.Camp_Options_RCV;
import com.valranix.app.model.campaign.Options;

/**
 * Lists the campaign's actions after its video. The result goes back to the home screen through
 * the player's FLAG_ACTIVITY_FORWARD_RESULT: code 4 with "seen"="yes", set up front so that every
 * way out (an action, the close button, Back) lets the home screen claim the watch.
 */
public class Campaign_Options extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_options);

        Intent resIntent = new Intent();
        resIntent.putExtra("seen", "yes");
        setResult(4, resIntent);

        inIt();
    }

    private void inIt() {
        Options option = getIntent().getParcelableExtra("option");
        RecyclerView rcv_options = findViewById(R.id.rcv_options);
        Button btn_close_options = findViewById(R.id.btn_close_options);

        rcv_options.setLayoutManager(new LinearLayoutManager(this));
        // The player also comes here when the video fails or has no url, and such a campaign may
        // have no actions.
        if (option.getActions() != null)
            rcv_options.setAdapter(new Camp_Options_RCV(this, option.getActions()));

        btn_close_options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called by Camp_Options_RCV, which finishes this screen right after.
     */
    public void openWebView(String url) {
        Intent intent = new Intent(this, Webview_Activity.class);
        intent.putExtra("type", "buy");
        intent.putExtra("title", "");
        intent.putExtra("buy_url", url);
        startActivity(intent);
    }
}
