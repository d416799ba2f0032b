/*
 * Lists side picks, each row showing its multiplier, an emoji image and a background tinted with
 * the item's color, and reports a tapped pick to a Side_Picks_Selected_Lisetner. Emoji codes 0 to
 * 4 pick one of five bundled drawables, whose resource URI is written back into the item so a tap
 * passes the image that is shown; any other code uses the item's own URL. A tap also sends the
 * dialog, the id, color and multiplier, and the seek bar's progress read at tap time rather than
 * at bind time.
 */
package com.valranix.app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valranix.app.R;
import com.valranix.app.helper_intefaces.Side_Picks_Selected_Lisetner;
import com.valranix.app.live_game.Info_Model;
import com.valranix.app.live_game.New_TexThumbSeekBar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class Side_picks_Adapter extends RecyclerView.Adapter<Side_picks_Adapter.MyViewHolder> {


    /**
     * Held by reference, so loadEmoji's URL updates land in the caller's own items.
     */
    private ArrayList<Info_Model.SidePicks> side_pick_items;
    private Context context;
    private LayoutInflater mInflater;
    private Side_Picks_Selected_Lisetner side_picks_selected_lisetner;
    private Dialog dialog;
    private New_TexThumbSeekBar new_texThumbSeekBar;
    /**
     * Each constant is the index into emojiArray, so CRY maps to emoji_1 and ROCKET to emoji_5;
     * the two must stay in the same order.
     */
    private static final int CRY = 0;
    private static final int DOLLAR = 1;
    private static final int SKULL = 2;
    private static final int UNICORN = 3;
    private static final int ROCKET = 4;
    private int[] emojiArray = {R.drawable.emoji_1,R.drawable.emoji_2,R.drawable.emoji_3,R.drawable.emoji_4,R.drawable.emoji_5};
    private View slided_view;

    public Side_picks_Adapter(Context context, ArrayList<Info_Model.SidePicks> side_pick_items, Side_Picks_Selected_Lisetner side_picks_selected_lisetner, Dialog dialog,New_TexThumbSeekBar new_texThumbSeekBar) {
        this.context = context;
        this.side_pick_items = side_pick_items;
        this.mInflater = LayoutInflater.from(context);
        this.side_picks_selected_lisetner = side_picks_selected_lisetner;
        this.dialog = dialog;
        this.new_texThumbSeekBar = new_texThumbSeekBar;

    }


    @NonNull
    @Override
    public Side_picks_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view;
        view = mInflater.inflate(R.layout.side_pick_item, parent, false);
        return new Side_picks_Adapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder_detail, final int position) {

        holder_detail.txt_mul_val.setText(String.valueOf(side_pick_items.get(position).getMultiplier()));
        loadEmoji(side_pick_items.get(position).getEmojiImage(),holder_detail,side_pick_items.get(position).getEmojiImageUrl(),position);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // item needs a valid color such as "#RRGGBB". SRC_ATOP keeps the drawable's shape and
        // alpha while replacing its color.
        Drawable drawable = ContextCompat.getDrawable(context,R.drawable.side_picks_bg);
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(side_pick_items.get(position).getColor()), PorterDuff.Mode.SRC_ATOP));
        holder_detail.ll_side_picks.setBackground(drawable);

        // Runs after loadEmoji has set the item's URL, so the listener receives the bundled
        // resource URI for codes 0 to 4.
        holder_detail.ll_side_picks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 side_picks_selected_lisetner.onSelectedSidePickItem(side_pick_items.get(position).getId(),side_pick_items.get(position).getColor(),dialog,new_texThumbSeekBar.getProgress(),side_pick_items.get(position).getEmojiImageUrl(),side_pick_items.get(position).getMultiplier());
            }
        });
    }

    @Override
    public int getItemCount() {
        return side_pick_items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_mul_val;
        LinearLayout ll_side_picks;
        SimpleDraweeView img_emo_sidePick;
        public MyViewHolder(View view) {
            super(view);
            txt_mul_val = view.findViewById(R.id.txt_mul_val);
            ll_side_picks = view.findViewById(R.id.ll_side_picks);
            img_emo_sidePick = view.findViewById(R.id.img_emo_sidePick);

        }
    }



    /**
     * Source-only retention means lint checks calls against the five constants, but any int read
     * at runtime still reaches loadEmoji and takes its default branch.
     */
    @IntDef({CRY,DOLLAR,SKULL,UNICORN,ROCKET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Check_EmoJI{
    }

    /**
     * Besides loading the image, each built-in case overwrites the item's emojiImageUrl, so later
     * binds and taps see the resource URI instead of the URL the item arrived with.
     */
    private void loadEmoji(@Check_EmoJI int emoji, MyViewHolder holder, String url,int position) {
        Log.e("emoji","-->"+emoji);
        switch (emoji) {
            case CRY:
                // "res:/" plus a drawable id forms a resource URI that SimpleDraweeView loads from
                // the app's own drawables.
                holder.img_emo_sidePick.setImageURI(Uri.parse("res:/" + emojiArray[0]));
                side_pick_items.get(position).setEmojiImageUrl("res:/" + emojiArray[0]);
                break;
            case DOLLAR:
                holder.img_emo_sidePick.setImageURI(Uri.parse("res:/" + emojiArray[1]));
                side_pick_items.get(position).setEmojiImageUrl("res:/" + emojiArray[1]);
                break;
            case SKULL:
                holder.img_emo_sidePick.setImageURI(Uri.parse("res:/" + emojiArray[2]));
                side_pick_items.get(position).setEmojiImageUrl("res:/" + emojiArray[2]);
                break;
            case UNICORN:
                holder.img_emo_sidePick.setImageURI(Uri.parse("res:/" + emojiArray[3]));
                side_pick_items.get(position).setEmojiImageUrl("res:/" + emojiArray[3]);
                break;
            case ROCKET:
                holder.img_emo_sidePick.setImageURI(Uri.parse("res:/" + emojiArray[4]));
                side_pick_items.get(position).setEmojiImageUrl("res:/" + emojiArray[4]);
                break;
            default:
                // not a built-in emoji: fall back to the item's own image url
                if(url!=null) {
                    holder.img_emo_sidePick.setImageURI(Uri.parse(url));
                    side_pick_items.get(position).setEmojiImageUrl(url);
                } else {
                    // a recycled row drops the previous item's image
                    holder.img_emo_sidePick.setImageDrawable(null);
                }
                break;
        }
    }


}
