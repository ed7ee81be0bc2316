/*
 * Shows a single-column list of room entries built from AdManager's user arrays, then reads one
 * Firebase node, "randomvideochat", to fill AdManager's request settings. With those settings it
 * resets the static videoItems list that NewLiveChatActivity reads and posts a Volley request to
 * the fetched uri. Native ads are requested three at a time when none are cached, or woven into
 * the list when some already are. A Timer keeps inserting random active counts and refreshing the
 * adapter until onDestroy cancels it.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.newchat;

import android.os.Bundle;
import android.util.Log;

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

import room.RoomItem;

import app.core.AdManager;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;

import video.VideoItem;

import chatui.ApiRequest;
import chatui.AdInsertionListener;
import chatui.AdLoadedCallback;
import chatui.ChatAdapter;
import chatui.NoOpErrorListener;
import chatui.VideoListResponseListener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class NewVideochatActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Static so that NewLiveChatActivity can read it; it is replaced with a new empty list each
     * time the Firebase callback runs.
     */
    public static ArrayList<VideoItem> videoItems = new ArrayList<>();
    /**
     * Starts with 51 values and grows by one on every timer run.
     */
    public ArrayList<Object> activeCounts = new ArrayList<>();
    public List<RoomItem> entries;
    /**
     * Static; it holds the last position the timer wrote to and is read on the UI thread for
     * logging.
     */
    public static int insertIndex;
    public List<Object> items;
    public ChatAdapter adapter;
    public AdLoader adLoader;
    public Timer timer;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving this screen counts as one action toward AdManager's interstitial limit.
        AdManager.adClickCount+=1;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_videochat);
        recyclerView = findViewById(R.id.Recyclerview);

        // The loop runs for i from 0 to 50, so it adds 51 counts, each from 3500 to 4499.
        for (int i = 0; i <= 50; i++) {
            int activeCount = new Random().nextInt(1000) + 3500;
            activeCounts.add(activeCount);
        }
        // Firebase delivers this callback later on the main thread, after onCreate has finished,
        // so items and adapter are already set when it reads them.
        FirebaseDatabase.getInstance().getReference("randomvideochat").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                AdManager.uri= snapshot.child("uri").getValue(String.class);
                AdManager.appKey= snapshot.child("appkey").getValue(String.class);
                AdManager.os= snapshot.child("os").getValue(String.class);
                AdManager.version= snapshot.child("ver").getValue(Integer.class);
                AdManager.type= snapshot.child("type").getValue(String.class);

                videoItems = new ArrayList<>();
                RequestQueue queue = Volley.newRequestQueue(NewVideochatActivity.this);
                queue.add(new ApiRequest(NewVideochatActivity.this, Request.Method.POST, AdManager.uri, new VideoListResponseListener(NewVideochatActivity.this), new NoOpErrorListener(NewVideochatActivity.this)));
                // Creates the list so that the size check below can tell whether any ads are
                // cached.
                if (AdManager.nativeAds == null) {
                    AdManager.nativeAds = new ArrayList<>();
                }
                if (AdManager.nativeAds != null && AdManager.nativeAds.size() <= 0) {
                    AdLoader.Builder builder = new AdLoader.Builder(NewVideochatActivity.this, AdManager.nativeId)
                            .forNativeAd(new AdLoadedCallback(NewVideochatActivity.this)).withAdListener(new AdInsertionListener(NewVideochatActivity.this));
                    NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
                    adLoader = builder.withNativeAdOptions(optionsBuilder.build())
                            .build();
                    // Requests 3 native ads; their handling is left to AdLoadedCallback and
                    // AdInsertionListener.
                    adLoader.loadAds(new AdRequest.Builder().build(), 3);
                }else {
                    if (AdManager.nativeAds != null && AdManager.nativeAds.size() > 0) {
                        // insert a native ad after every fourth list entry, cycling through the loaded ads
                        int adIndex = -1;
                        // The counter starts at 3, so the first ad lands at index 2, after two
                        // entries; it is then reset and reaches 5 again at index 6, so later ads
                        // go at 6, 10, 14 with three entries between. Because items grows as ads
                        // are added, the loop bound is read again on each pass. With 3 cached ads
                        // the sequence is 0, 1, 2, then index 3 is out of range and wraps to 0.
                        int listItemCount = 3;
                        for (int i = 0; i < items.size(); i++) {
                            if (listItemCount == 5) {
                                adIndex++;
                                if (adIndex >= 0 && adIndex < AdManager.nativeAds.size()) {
                                    Log.e("devtag", adIndex + "");
                                    items.add(i, AdManager.nativeAds.get(adIndex));
                                } else {
                                    Log.e("devtag", "0");
                                    adIndex = 0;
                                    items.add(i, AdManager.nativeAds.get(adIndex));
                                }
                                listItemCount = 1;
                            }
                            listItemCount++;
                        }
                        adapter.updateItems(items);
                    }
                    adapter.updateItems(items);
                }
            }
        });
        items = new ArrayList<>();
        entries= new ArrayList<>();
       // userNames and userIcons are read with the same index, so both must be at least as long
       // as userImages.
       for(int i=0;i< AdManager.userImages.length;i++){
            RoomItem item=new RoomItem();
            item.imageRes= AdManager.userImages[i];
            item.name= AdManager.userNames[i];
            // Each entry gets its own count in the same 3500 to 4499 range.
            item.activeCount=new Random().nextInt(1000) + 3500;
            item.iconRes= AdManager.userIcons[i];
            entries.add(item);
        }
        items.addAll(entries);
        // The adapter starts with the entries only; the Firebase callback later passes the list
        // with any inserted ads.
        adapter = new ChatAdapter(NewVideochatActivity.this, items);
        recyclerView.setAdapter(adapter);
        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(NewVideochatActivity.this, 1);
        recyclerView.setLayoutManager(layoutManager);
        timer = new Timer();
        // Runs every 1500 ms starting at once, on the Timer's own thread. Each run inserts one
        // active count at an index from 0 to 6, so activeCounts keeps growing.
        timer.scheduleAtFixedRate(new TimerTask() {
                                      @Override
                                      public void run() {
                                          insertIndex = new Random().nextInt(7);
                                          int activeCount = new Random().nextInt(1000) + 3500;
                                          activeCounts.add(insertIndex, activeCount);
                                          // RecyclerView must be refreshed on the main thread, so
                                          // the notify call is posted there from the Timer thread.
                                          runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                adapter.notifyDataSetChanged();
                                                                Log.e("randomgenerate", "---" + insertIndex);
                                                            }
                                                        }
                                          );
                                      }
                                  }
                , 0, 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further timer runs, so the task no longer posts refreshes to a
        // destroyed activity.
        timer.cancel();
    }
}
