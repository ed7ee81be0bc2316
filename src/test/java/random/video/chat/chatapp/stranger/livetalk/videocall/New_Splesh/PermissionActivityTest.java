/*
 * Tests for PermissionActivity, which shows a privacy dialog at launch and asks for permissions
 * through the permissions library's PermissionsActivity. The dialog's text carries a clickable
 * policy link that opens a page, and its allow button closes it. The activity's allow button
 * starts PermissionsActivity, and the answer given there decides whether StartScreen opens. Back
 * counts one ad click and opens ExitActivity while this activity keeps running.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.nabinbhandari.android.permissions.PermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.AdManager;
import random.video.chat.chatapp.stranger.livetalk.videocall.AdState;
import random.video.chat.chatapp.stranger.livetalk.videocall.R;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    @Before
    public void setUp() {
        // The back test counts clicks on a static counter, so state is reset before every test.
        AdState.reset();
    }

    @Test
    public void privacyDialogLinksThePolicyAndAllowClosesIt() {
        Robolectric.setupActivity(PermissionActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.txt1);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The first clickable span covers the link words plus the closing quote mark that follows
        // them in the dialog text.
        assertEquals("Privacy Policy\"", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        links[0].onClick(text);
        // The link starts its page from the application context, so its intent is read from the
        // application's shadow rather than the activity's.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://policy.example/privacy", page.getDataString());
        dialog.findViewById(R.id.allow).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Allow without the permissions, then the user's answer to the system's question. */
    private static Intent allowAndAnswer(PermissionActivity activity, boolean allow) {
        activity.allowButton.performClick();
        // The intent the allow button started is used to build a real PermissionsActivity. That
        // activity's next started intent is the system request, which AdState.answerPermissions
        // answers with the given choice.
        Activity asking = Robolectric.buildActivity(PermissionsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        AdState.answerPermissions(asking, shadowOf(asking).getNextStartedActivity(), allow);
        // Whatever PermissionActivity starts after the answer, or null if it starts nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void allowThenTheUserAllowingOpensStartScreen() {
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        assertEquals(StartScreen.class.getName(), allowAndAnswer(activity, true).getComponent().getClassName());
    }

    @Test
    public void allowThenTheUserRefusingStaysHere() {
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        // A refused request leaves the activity where it is, with no intent started.
        assertNull(allowAndAnswer(activity, false));
    }

    @Test
    public void backCountsAClickAndOpensExitScreen() {
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        activity.onBackPressed();
        // One back press takes the reset counter to exactly one.
        assertEquals(1, AdManager.adClickCount);
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
