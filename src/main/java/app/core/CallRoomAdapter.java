/*
 * Binds a mixed list in which NativeAd objects become ad rows and every other item is cast to
 * ChatProfile. getItemViewType and onCreateViewHolder agree on 3 for ads and 1 for profiles. A
 * profile tap either opens FindPersonActivity at once or first shows AdManager.interstitialAd.
 * When the ad is shown, its callbacks open the screen after it closes or fails.
 */
package app.core;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import chatui.ChatProfile;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;
import random.video.chat.chatapp.stranger.livetalk.videocall.activity.FindPersonActivity;

/**
 * ChatAdapter's twin for MainActivity: profile rows (ChatProfile) and native ads (view type 3).
 * A profile row shows its entry of the shared figures list; a tap keeps the room in selectedRoom
 * and opens FindPersonActivity, through the interstitial once the click limit is passed.
 */
public class CallRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static and set to the tapped row's title before any ad decision, so it already holds the
     * room when the next screen opens.
     */
    public static String selectedRoom;
    public final AppCompatActivity activity;
    public LayoutInflater inflater;
    public List<Object> items;

    public CallRoomAdapter(AppCompatActivity activity, List<Object> items) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row. AdListenerImpl.placeAds calls
     * this with MainActivity.allItems after inserting ads.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Every tap path ends here: directly, after the interstitial is dismissed, after a failed
     * show, or when no ad is held yet.
     */
    public void openFindPerson() {
        activity.startActivity(new Intent(activity, FindPersonActivity.class));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any type other than 3 is a profile row, so every item that is not a NativeAd must be a
        // ChatProfile or the cast fails.
        if (getItemViewType(position) != 3) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final ChatProfile profile = (ChatProfile) items.get(position);
            itemViewHolder.roomImage.setImageResource(profile.imageRes);
            itemViewHolder.nameText.setText(profile.title);
            // The count is looked up by the profile's own position. Concatenating it with an empty
            // string passes text to setText instead of an int that would be read as a resource id.
            itemViewHolder.activeCountText.setText(profile.activeCounts.get(profile.position) + "");
            itemViewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedRoom = profile.title;
                    // Counted before the check. With a limit of 3, the count reaches 4 on the
                    // fourth tap, and 4 > 3 lets the ad be tried.
                    AdManager.adClickCount += 1;
                    if (AdManager.isOnline(activity) && AdManager.adsEnabled
                            && AdManager.adClickCount > AdManager.adClickLimit) {
                        if (AdManager.interstitialAd != null) {
                            // Shows the ad only while the app's process is at least STARTED, so
                            // the ad is not opened while the app is in the background.
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(activity);
                            }
                            // Dismissal reloads, clears the held ad, resets the count and opens
                            // the screen. A failed show clears the ad and opens the screen but
                            // keeps the count. The next tap then passes the limit again, finds no
                            // ad, starts a load and opens directly.
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // The load reports through a later callback, so nulling the
                                    // field on the next line does not drop the ad it brings.
                                    AdManager.loadInterstitial(activity);
                                    AdManager.interstitialAd = null;
                                    AdManager.adClickCount = 0;
                                    AdManager.isAdShowing = false;
                                    openFindPerson();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    AdManager.interstitialAd = null;
                                    AdManager.isAdShowing = false;
                                    openFindPerson();
                                }
                            });
                        } else {
                            // With no ad held, a load is started for a later tap and the screen
                            // opens without waiting. The count is not reset, so each following tap
                            // keeps trying.
                            AdManager.loadInterstitial(activity);
                            AdManager.isAdShowing = false;
                            openFindPerson();
                        }
                    } else {
                        openFindPerson();
                    }
                }
            });
        } else {
            // Ad rows are filled by FindPersonActivity's shared native-ad binder.
            FindPersonActivity.populateNativeAd((NativeAd) items.get(position), ((AdViewHolder) holder).adView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (items.get(position) instanceof NativeAd) ? 3 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must stay in step with getItemViewType: 3 inflates the native-ad layout and anything
        // else inflates the room row.
        if (viewType != 3) {
            return new ItemViewHolder(inflater.inflate(R.layout.room_adapter, parent, false));
        }
        return new AdViewHolder(inflater.inflate(R.layout.rec_google_ad_native, parent, false));
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdView adView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView roomImage;
        public TextView nameText;
        public TextView activeCountText;
        public CardView card;

        public ItemViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.Card);
            roomImage = itemView.findViewById(R.id.ImgRoom);
            nameText = itemView.findViewById(R.id.txtRoomName);
            activeCountText = itemView.findViewById(R.id.txtRoomActiveCount);
        }
    }
}
