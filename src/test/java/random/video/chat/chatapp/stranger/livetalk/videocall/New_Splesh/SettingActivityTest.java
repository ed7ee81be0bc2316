/*
 * Tests for SettingActivity's update check, started by clicking the update row and then running
 * the queued main-thread work. The release to compare against is read from the file named by the
 * "appupdater.source" system property. Without that property the installed version "1.0" counts as
 * current and a toast appears. A file with a higher versionCode produces a dialog whose button
 * opens the market page for the app's own package.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import random.video.chat.chatapp.stranger.livetalk.videocall.AdState;
import random.video.chat.chatapp.stranger.livetalk.videocall.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Holds the release file and removes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AdState.reset();
    }

    @After
    public void tearDown() {
        // System properties are process-wide, so the source is cleared to keep one test's release
        // file from affecting another test.
        System.clearProperty("appupdater.source");
    }

    private static SettingActivity checkForUpdate() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.update_ll).performClick();
        // The update result is posted to the main looper, so it is run here before the caller
        // reads toasts or dialogs.
        AdState.idle();
        return settings;
    }

    @Test
    public void sameReleaseShowsUpToDateToast() {
        SettingActivity settings = checkForUpdate();
        assertEquals("Version :--1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        assertEquals("Your App Is Upto Date !", ShadowToast.getTextOfLatestToast());
        // With a current version no dialog exists at all, not merely a hidden one.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerReleaseOpensUpdateDialogWhoseButtonOpensTheStore() throws Exception {
        File release = folder.newFile("release.json");
        // versionCode 2 is higher than the installed code; the url in the file is not the one
        // opened, since the assertion below expects a market address built from the package name.
        Files.write(release.toPath(), ("{\"versionName\":\"1.1\",\"versionCode\":2,\"releaseNotes\":\"\","
                + "\"url\":\"https://play.google.com/store/apps/details?id=x\"}").getBytes());
        // Must be set before the check runs, because the check reads the source when the row is
        // clicked.
        System.setProperty("appupdater.source", release.getPath());
        SettingActivity settings = checkForUpdate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.update_btn_layout).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
