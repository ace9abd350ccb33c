/*
 * Checks InterstitialHelperBase's pending-action rules against a stub helper whose ad timing and
 * readiness are fixed when it is built. The tests cover when showWithCallback runs the action,
 * that it runs only once, and that a newer action replaces one not yet run. A fake pause broadcast
 * is also fed to the audio receiver to check what it records in the base class's static fields,
 * which reset clears after every test.
 */
package com.mivorio.dev691939.app732685;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /**
     * The ActionTiming constant comes back as the ad state, ready answers both isLoaded and
     * isReady, and showAd shows nothing.
     */
    static class Helper extends InterstitialHelperBase {
        final int state;
        final boolean ready;

        Helper(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        protected int getAdState() { return state; }
        protected boolean isLoaded() { return ready; }
        protected void loadAd() { }
        protected boolean showAd(Activity activity) { return false; }
        protected boolean isReady() { return ready; }
    }

    static class Count implements Runnable {
        int runs;

        public void run() { runs++; }
    }

    /**
     * The audio fields are static, so without this a value set by one test would carry into the
     * next.
     */
    @After
    public void reset() {
        InterstitialHelperBase.audioPaused = false;
        InterstitialHelperBase.currentAudioItem = null;
    }

    @Test
    public void runsAtOnceWhenImmediateAfterShowOrNoAdReady() {
        // Each pair is a timing and a readiness, with 1 meaning ready; for example {ON_LOADED, 0}
        // must return false and still run the action at once, because no ad is ready to wait for.
        int[][] cases = {{ActionTiming.IMMEDIATE, 1}, {ActionTiming.AFTER_SHOW, 1},
                {ActionTiming.IMMEDIATE, 0}, {ActionTiming.ON_LOADED, 0}};
        for (int[] k : cases) {
            Count c = new Count();
            Helper h = new Helper(k[0], k[1] == 1);
            assertEquals(k[1] == 1, h.showWithCallback(c));
            assertEquals(1, c.runs);
            // A later load must not run the finished action a second time.
            h.onAdLoaded();
            assertEquals(1, c.runs);
        }
    }

    @Test
    public void waitsForTheAdAndRunsOnce() {
        Helper h = new Helper(ActionTiming.ON_LOADED, true);
        Count c = new Count();
        h.showWithCallback(c);
        // ON_LOADED ignores a failure and waits for a load, and two loads still give only one run.
        h.onAdFailed();
        assertEquals(0, c.runs);
        h.onAdLoaded();
        h.onAdLoaded();
        assertEquals(1, c.runs);

        h = new Helper(ActionTiming.ON_LOADED_OR_FAILED, true);
        c = new Count();
        h.showWithCallback(c);
        assertEquals(0, c.runs);
        // ON_LOADED_OR_FAILED runs on the failure, and the load that follows finds nothing
        // pending.
        h.onAdFailed();
        h.onAdLoaded();
        assertEquals(1, c.runs);

        // The same helper takes a new action after the first has run.
        c = new Count();
        h.showWithCallback(c);
        h.onAdLoaded();
        assertEquals(1, c.runs);
    }

    @Test
    public void replacedActionNeverRuns() {
        Helper h = new Helper(ActionTiming.ON_LOADED, true);
        Count first = new Count();
        Count second = new Count();
        h.showWithCallback(first);
        h.showWithCallback(second);
        h.onAdLoaded();
        assertEquals(0, first.runs);
        assertEquals(1, second.runs);
    }

    /**
     * Answers "Paused" for every string extra and the item for every parcelable extra, whatever
     * the key, so the receiver's extra names don't matter here.
     */
    private static Intent paused(final AudioItem item) {
        return new Intent("") {
            @Override
            public String getStringExtra(String name) { return "Paused"; }

            @SuppressWarnings("unchecked")
            @Override
            public <T extends Parcelable> T getParcelableExtra(String name) { return (T) item; }
        };
    }

    @Test
    public void receiverRecordsItemOncePerPause() {
        AudioItem item = new AudioItem();
        // The receiver records an item only while audioPaused is set, and it clears the flag, so
        // the second pause leaves the first item in place.
        InterstitialHelperBase.audioPaused = true;
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        receiver.onReceive(null, paused(item));
        assertSame(item, InterstitialHelperBase.currentAudioItem);
        assertFalse(InterstitialHelperBase.audioPaused);
        receiver.onReceive(null, paused(new AudioItem()));
        assertSame(item, InterstitialHelperBase.currentAudioItem);
    }
}
