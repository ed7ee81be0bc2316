/*
 * Binds a List<AdItem> held by reference, so changes to the caller's list appear once the adapter
 * is notified. Each bind loads the row's icon through Glide and attaches a click listener that
 * opens the store page for that row's package.
 */
package q7;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;

/**
 * Grid of promoted apps: each cell shows the icon and the title, and a tap opens the app's store
 * page.
 */
public class AdItemAdapter extends RecyclerView.Adapter<AdItemAdapter.ItemViewHolder> {
    public final Context context;
    /**
     * getItemCount reads this list's size, so the list must not shrink between a count and the
     * bind that follows it.
     */
    public final List<AdItem> items;

    public AdItemAdapter(Context context, List<AdItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Final, so the listener below captures this row's item. When a recycled view is bound
        // again, its listener is replaced with one for the new item.
        final AdItem item = items.get(position);
        // Glide's into() replaces any earlier load aimed at the same ImageView, so a recycled cell
        // does not end up with the previous row's icon.
        Glide.with(context).load(item.iconUrl).into(holder.icon);
        holder.title.setText(item.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends the package name as the id parameter of the store's details address,
                // then hands it to whatever app handles ACTION_VIEW.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + item.packageName)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.more_app_icon);
            title = itemView.findViewById(R.id.more_app_title);
        }
    }
}
