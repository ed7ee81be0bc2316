/*
 * Builds the home list of sticker rooms, reads remote settings from Firebase, and refills the
 * shared video list that LiveChatActivity reads. onCreate registers a one-time Firebase read,
 * builds allItems from the AdManager sticker arrays and hands them to CallRoomAdapter. When the
 * read returns, the settings go into AdManager statics and a Volley POST goes to AdManager.uri.
 * Native ads are then either loaded or mixed into allItems. A Timer inserts random active counts
 * into a list that every room shares and refreshes the adapter until onDestroy cancels it.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.core.AdManager;
import app.core.CallRoomAdapter;
import app.loader.AdListenerImpl;
import app.loader.MyOnNativeLoadedListener;
import app.loader.VideoListResponseListener;
import chatui.ApiRequest;
import chatui.ChatProfile;
import chatui.NoOpErrorListener;
import video.VideoItem;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MainActivity extends AppCompatActivity {

    /**
     * Static so LiveChatActivity can pick a clip from it. It is replaced with a new empty list
     * each time the remote settings arrive, before the video request is sent.
     */
    public static ArrayList<VideoItem> videoItems = new ArrayList<>();
    /**
     * Written on the Timer thread on each tick and read on the UI thread for logging.
     */
    public static int insertIndex;
    public List<Object> allItems;
    public RecyclerView recyclerView;
    public CallRoomAdapter adapter;
    /**
     * One list object that every ChatProfile below holds, so insertions made by the timer are
     * visible through each item.
     */
    public ArrayList<Integer> activeCounts = new ArrayList<>();
    public List<ChatProfile> stickerItems;
    public AdLoader adLoader;
    public Timer myTimer;

    /**
     * Static so other screens, such as LiveChatActivity, reuse it. The system-bar flag lets the
     * window paint the status and navigation bar colours set next.
     */
    public static void applyTransparentWindow(final Activity activity) {
        Window w = activity.getWindow();
        Drawable background = activity.getResources().getDrawable(R.drawable.background);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        w.setNavigationBarColor(activity.getResources().getColor(R.color.black));
        w.setBackgroundDrawable(background);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back press counts toward the interstitial limit used by other screens.
        AdManager.adClickCount++;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        applyTransparentWindow(this);

        recyclerView = findViewById(R.id.Recyclerview);

        // Read the remote settings, then fetch the video list and the native ads
        FirebaseDatabase.getInstance().getReference("randomvideochat").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each setting is copied into an AdManager static field; uri becomes the POST
                // target below.
                AdManager.uri = dataSnapshot.child("uri").getValue(String.class);
                AdManager.appKey = dataSnapshot.child("appkey").getValue(String.class);
                AdManager.os = dataSnapshot.child("os").getValue(String.class);
                AdManager.version = dataSnapshot.child("ver").getValue(Integer.class);
                AdManager.type = dataSnapshot.child("type").getValue(String.class);

                MainActivity.videoItems = new ArrayList<>();
                RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
                requestQueue.add(new ApiRequest(MainActivity.this, Request.Method.POST, AdManager.uri,
                        new VideoListResponseListener(MainActivity.this), new NoOpErrorListener(MainActivity.this)));

                // A null list is replaced with an empty one, so the next check takes the loading
                // branch.
                if (AdManager.nativeAds == null) {
                    AdManager.nativeAds = new ArrayList<>();
                }

                if(AdManager.nativeAds != null && AdManager.nativeAds.size() <= 0) {
                    AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, AdManager.nativeId)
                            .forNativeAd(new MyOnNativeLoadedListener(MainActivity.this))
                            .withAdListener(new AdListenerImpl(MainActivity.this));

                    NativeAdOptions.Builder options = new NativeAdOptions.Builder();

                    adLoader = builder.withNativeAdOptions(options.build()).build();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Requests up to three native ads, which go to the listeners given to the
                    // builder.
                    adLoader.loadAds(adRequest, 3);
                } else {
                    if (AdManager.nativeAds != null && AdManager.nativeAds.size() > 0) {
                        int adIndex = -1;

                        int listItemCount = 3;

                        int nativeAdListSize = AdManager.nativeAds.size();

                        // Put a native ad in front of every fourth item, cycling through the loaded ads
                        for (int i = 0; i < allItems.size(); i++) {
                            // listItemCount starts at 3, so ads are inserted at positions 2, 6, 10, and
                            // so on. The list grows with each insertion, and the loop also walks
                            // over the shifted items.
                            if (listItemCount == 5) {

                                // Ads cycle. With two loaded, the inserts use ad 0, ad 1, then ad
                                // 0 again (index 2 is out of range, so it resets to 0), then ad 1.
                                adIndex++;

                                if (adIndex >= 0 && adIndex < nativeAdListSize) {
                                    Log.e("jordan", "" + adIndex);
                                    allItems.add(i, AdManager.nativeAds.get(adIndex));
                                    listItemCount = 1;
                                } else {
                                    Log.e("jordan", "0");
                                    allItems.add(i, AdManager.nativeAds.get(0));
                                    adIndex = 0;
                                    listItemCount = 1;
                                }

                            }

                            listItemCount++;
                        }

                        adapter.setItems(allItems);

                    }

                    // Called on both branches, so the adapter gets allItems even when ads were
                    // only requested.
                    adapter.setItems(allItems);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Fifteen starting active counts, each from 3000 to 4999.
        for (int i = 1; i <= 15; i++) {

            Log.e("mainactivity", "-sticker----"+AdManager.stickerImages.length);

            int activeCount = new Random().nextInt(2000) + 3000;
            activeCounts.add(activeCount);
        }

        allItems = new ArrayList<>();
        stickerItems = new ArrayList<>();

        // The four sticker arrays are read at the same index, so each must have at least
        // stickerImages.length entries.
        for (int i = 0; i < AdManager.stickerImages.length; i++) {

            ChatProfile item = new ChatProfile();
            item.imageRes = AdManager.stickerImages[i];
            item.position = AdManager.stickerPositions[i];
            item.subtitle = AdManager.stickerSubtitles[i];
            item.title = AdManager.stickerTitles[i];
            // The list reference is assigned, not copied, so every item shares the same counts.
            item.activeCounts = activeCounts;

            stickerItems.add(item);

        }

        allItems.addAll(stickerItems);

        adapter = new CallRoomAdapter(this, allItems);

        Log.e("mainactivity", "-----" + activeCounts.size());

        // A span count of 1 lays the rooms out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // Every 2.5 s, starting at once, adds one active count at a random index from 1 to 14. The list
        // always has at least 15 entries, so the index is in range. The task runs on the Timer
        // thread, which is why the adapter refresh is posted to the UI thread.
        myTimer = new Timer();
        myTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                insertIndex = new Random().nextInt(14) + 1;

                int activeCount = new Random().nextInt(2000) + 3000;
                activeCounts.add(insertIndex, activeCount);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        adapter.notifyDataSetChanged();
                        Log.e("randomgenerate", "---" + insertIndex);
                    }
                });
            }
        }, 0L, 2500L);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so the timer no longer posts adapter refreshes after the
        // activity is destroyed.
        myTimer.cancel();
    }
}
