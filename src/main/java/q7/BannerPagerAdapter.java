/*
 * Pages are made on demand by getItem, which passes only the index in the fragment's arguments.
 * Each BannerFragment then reads its AdItem from the static AdManager.adItems in onCreateView.
 * getCount caps the pager at four and drops to the list size when fewer apps are held: 2 items
 * give 2 pages, and 0 give none.
 */
package q7;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;

import app.core.AdManager;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;

/**
 * Pages of the "more apps" banner: one for each of the first four AdManager.adItems (the grid
 * starts at the fifth).
 */
public class BannerPagerAdapter extends FragmentPagerAdapter {

    public BannerPagerAdapter(FragmentManager fragmentManager) {
        // Only the visible page reaches RESUMED, and the other pages are held at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The index goes into the arguments rather than a field, because arguments survive when
        // the system recreates the fragment.
        args.putInt("position", position);
        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return Math.min(4, AdManager.adItems.size());
    }

    /**
     * One page: the app's icon and title; a tap opens its store page.
     */
    public static class BannerFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_banner_page, container, false);
            // Read when the view is built, so adItems must still hold this index whenever the page
            // is created again.
            final AdItem item = AdManager.adItems.get(getArguments().getInt("position"));
            Glide.with(this).load(item.iconUrl).into((ImageView) view.findViewById(R.id.banner_icon));
            ((TextView) view.findViewById(R.id.banner_title)).setText(item.title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + item.packageName)));
                }
            });
            return view;
        }
    }
}
