/*
 * Turning runs on a main-looper Handler with one Runnable, turnPage, which reposts itself after
 * each turn. schedule() removes any pending post before adding its own, so at most one turn is
 * queued. running records whether turning should go on, and it gates setInterval and the touch
 * pause.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.More;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every interval ms once startAutoScroll() starts it.
 * With cycle on, the last page is followed by the first; with stopScrollWhenTouch on, a touch
 * holds the turning until the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {
    public long interval = 1500;
    public boolean cycle = false;
    public boolean stopScrollWhenTouch = false;
    public boolean running = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // A missing adapter counts as zero pages. Then next is at least 0, so the pager either
            // stops or jumps to page 0.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            int next = getCurrentItem() + 1;
            // With 4 pages and page 3 showing, next is 4 and 4 >= 4. With cycle on it goes to page
            // 0; with cycle off running becomes false and nothing is reposted.
            if (next >= count) {
                if (!cycle) {
                    running = false;
                    return;
                }
                next = 0;
            }
            setCurrentItem(next, true);
            // The repost comes only after a turn, so the early return above is what ends the loop.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts turning the pages. */
    public void startAutoScroll() {
        running = true;
        schedule();
    }

    public void schedule() {
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, interval);
    }

    /**
     * When running, a new interval restarts the wait at once. Otherwise it is used from the next
     * startAutoScroll.
     */
    public void setInterval(long interval) {
        this.interval = interval;
        if (running) {
            schedule();
        }
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch pause applies only while turning is running. Lifting or cancelling the touch
        // restarts a full interval rather than resuming the old one.
        if (stopScrollWhenTouch && running) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(turnPage);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                schedule();
            }
        }
        // Every event is still passed on, so manual swiping works whether or not the pause
        // applied.
        return super.dispatchTouchEvent(ev);
    }
}
