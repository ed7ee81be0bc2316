/*
 * Shows a mixed list of room rows and native ads in a RecyclerView, choosing each row's layout and
 * binding from the runtime type of the list element. getItemViewType tags each position,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder and element back to that same pair, so the three must stay in step. Tapping a room opens
 * ConnectingActivity, sometimes only after an interstitial, using a tap counter and the shared ad
 * held in the static AdManager. updateItems swaps in a new list and redraws every row.
 */
package chatui;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import app.core.AdManager;

import room.RoomItem;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;
import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.ConnectingActivity;
import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.NewVideochatActivity;

/**
 * One list mixes room rows (RoomItem) and native ads (NativeAd). View type 3 marks an ad and 1 marks
 * everything else; creation and binding both branch on that value.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final AppCompatActivity activity;
    public LayoutInflater inflater;
    /**
     * The constructor and updateItems replace this with the caller's list reference, so later
     * edits the caller makes to that list appear after the next notify.
     */
    public List<Object> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Any element that is not a NativeAd falls into this branch and is cast to RoomItem, so
        // the list may hold only those two types.
        if (itemViewType != 3) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            RoomItem roomItem = (RoomItem) items.get(position);
            // Bind data to item views
            itemViewHolder.roomImage.setImageResource(roomItem.imageRes);
            itemViewHolder.roomIcon.setImageResource(roomItem.iconRes);
            itemViewHolder.activeCountText.setText("" + roomItem.activeCount);
            Log.e("possssss", "------" + NewVideochatActivity.insertIndex);
            itemViewHolder.activeCountText.setText(roomItem.activeCount + "");
            itemViewHolder.nameText.setText(roomItem.name + "");
            // A recycled row gets a fresh listener on each bind, replacing the one left by its
            // previous item.
            itemViewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counter grows on every tap, even offline or with ads off, and is reset
                    // only when an interstitial is dismissed.
                    AdManager.adClickCount += 1;

                    if (AdManager.isOnline(activity)) {
                        if (AdManager.adsEnabled) {
                            // The test is strictly greater: with an adClickLimit of 2, taps one
                            // and two open ConnectingActivity directly and the third tap is the
                            // first that can show an interstitial.
                            if (AdManager.adClickCount > AdManager.adClickLimit) {
                                if (AdManager.interstitialAd != null) {
                                    // The ad is shown only while the app process is at least in
                                    // the STARTED state, that is, visible to the user.
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdManager.isAdShowing = true;
                                        AdManager.interstitialAd.show(activity);
                                    }
                                    // On this path navigation happens only inside these callbacks,
                                    // after the ad is dismissed or fails to show, not right after
                                    // show().
                                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();

                                            // Dismissal requests the next ad, drops the spent one
                                            // and resets the tap counter, so another adClickLimit
                                            // taps must pass before the next interstitial.
                                            AdManager.loadInterstitial(activity);
                                            AdManager.interstitialAd = null;
                                            AdManager.adClickCount = 0;
                                            AdManager.isAdShowing = false;

                                            Intent intent = new Intent(activity, ConnectingActivity.class);
                                            activity.startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            // The counter is not reset here, so the next tap finds
                                            // interstitialAd null and takes the branch that
                                            // requests a fresh ad.
                                            AdManager.interstitialAd = null;
                                            AdManager.isAdShowing = false;
                                            activity.startActivity(new Intent(activity, ConnectingActivity.class));

                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();

                                        }
                                    });
                                } else {
                                    // No ad ready: request one and navigate at once. adClickCount is
                                    // kept, so the next tap tries again.
                                    AdManager.loadInterstitial(activity);
                                    AdManager.isAdShowing = false;

                                    Intent intent = new Intent(activity, ConnectingActivity.class);
                                    activity.startActivity(intent);
                                }

                            } else {

                                // Below the limit the tap opens ConnectingActivity at once, as it
                                // also does with ads disabled or when offline.
                                Intent intent = new Intent(activity, ConnectingActivity.class);
                                activity.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(activity, ConnectingActivity.class);
                            activity.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(activity, ConnectingActivity.class);
                        activity.startActivity(intent);
                    }
                }
            });

        } else {
            // Only an AdViewHolder can reach here, since onCreateViewHolder builds one for view
            // type 3.
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            final NativeAd nativeAd =
                    (NativeAd) items.get(position);
            NativeAdView adView = adViewHolder.adView;

            MediaView mediaView = adView.findViewById(R.id.ad_media);
            // setMediaView registers the view with the ad view; setMediaContent then fills it from
            // this ad.
            adView.setMediaView(mediaView);
            if (adView.getMediaView() != null) {
                mediaView.setMediaContent(nativeAd.getMediaContent());
            }

            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

            // Each asset view is looked up in the rec_google_ad_native layout and registered with
            // the ad view as that asset's view before its text is set.
            adView.setHeadlineView(adView.findViewById((R.id.ad_headline)));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStoreView(adView.findViewById(R.id.ad_store));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // Both branches set visibility, because a recycled holder may still carry the state of
            // an earlier ad.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            // A missing icon collapses with GONE, while a missing price or store only turns
            // INVISIBLE and keeps its space in the layout.
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            // Called last, after every asset view is registered and filled, to tie this ad to the
            // view.
            adView.setNativeAd(nativeAd);
        }
    }

    public ChatAdapter(AppCompatActivity activity, List<Object> items) {
        this.activity = activity;
        // The inflater is made once from the activity and reused by each onCreateViewHolder call.
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    public void updateItems(List<Object> items) {
        this.items = items;
        // notifyDataSetChanged rebinds every visible row, even when the only change is inserted
        // ads.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count covers ads as well as rooms, because both sit in the same list.
        return items.size();
    }

    /**
     * For a list of room, room, ad, positions 0 and 1 give 1 and position 2 gives 3.
     */
    @Override
    public int getItemViewType(int position) {
        // Determine the view type for the given position
        return (items.get(position) instanceof NativeAd) ? 3 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the appropriate layout for the view type
        if (viewType != 3) {
            // Any type other than 3 gets the room layout, matching the room branch of
            // onBindViewHolder.
            View itemView = inflater.inflate(R.layout.room_adapter, parent, false);
            return new ItemViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.rec_google_ad_native, parent, false);
            return new AdViewHolder(itemView);
        }
    }

    /**
     * Holds only the NativeAdView found by R.id.ad_view; its child asset views are looked up at
     * bind time.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdView adView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);

            // Assign views for ad content
            adView = itemView.findViewById(R.id.ad_view);
        }
    }

    /**
     * Caches the row's views once per holder, so binding does not search the layout on every
     * scroll.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView roomImage;
        public final ImageView roomIcon;
        public TextView nameText;
        public TextView activeCountText;
        public CardView card;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Initialize your item views
            card = itemView.findViewById(R.id.Card);
            roomImage = itemView.findViewById(R.id.ImgRoom);
            roomIcon = itemView.findViewById(R.id.ImgRoomIcon);
            nameText = itemView.findViewById(R.id.txtRoomName);
            activeCountText = itemView.findViewById(R.id.txtRoomActiveCount);
        }
    }
}
