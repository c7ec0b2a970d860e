package app.tasks;

import static app.TestSupport.idle;
import static app.TestSupport.load;
import static app.TestSupport.page;
import static app.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.browser.MessageDialog;
import app.browser3.AppUtils;
import app.config.AppConfig;
import app.startup.MainActivity;
import app.state.StateBundleProvider;
import registry.StateRegistry;
import x12c.td45.cp0o.flashlight.activity.FlashlightActivity;

@RunWith(RobolectricTestRunner.class)
public class RemainingPartsTest {
    /** The copy button asks for the clipboard by a hidden name the system does not know, and meets null. */
    @Test
    public void theCopyButtonReachesTheClipboardThroughAHiddenServiceName() {
        MainActivity activity = start(true, false);
        View copy = activity.findViewById(com.nadex.payweb.R.id.copy);
        try {
            copy.performClick();
            fail();
        } catch (NullPointerException expected) {
            // The message names ClipboardManager, which shows the failure is the clipboard lookup.
            assertTrue(expected.getMessage().contains("ClipboardManager"));
        }
    }

    @Test
    public void inBrowserModeBackAndForwardStayUsableAndMoveThroughTheHistory() {
        for (boolean x5 : new boolean[] {true, false}) {
            MainActivity activity = start(x5, false);
            // Each URL is put in the history and then loaded, leaving the page on "two".
            for (String url : new String[] {"https://example.com/one", "https://example.com/two"}) {
                shadowOf(page(activity)).pushEntryToHistory(url);
                load(activity, url);
            }
            // In browser mode both buttons stay enabled, even at the end of the history.
            assertTrue(activity.backButton.isEnabled() && activity.forwardButton.isEnabled());
            activity.backButton.performClick();
            assertEquals("https://example.com/one", page(activity).getUrl());
            activity.forwardButton.performClick();
            // Each click reaches the page exactly once.
            assertEquals(1, shadowOf(page(activity)).getGoBackInvocations());
            assertEquals(1, shadowOf(page(activity)).getGoForwardInvocations());
        }
    }

    @Test
    public void theHomeToolbarItemReachesTheWindowCallbackWhichLoadsHome() {
        MainActivity activity = start(true, false);
        load(activity, "https://example.com/elsewhere");
        activity.findViewById(com.nadex.payweb.R.id.home).performClick();
        assertEquals(AppConfig.homeUrl, activity.x5WebView.getUrl());
    }

    @Test
    public void aQueryFieldFocusChangeGoesToTheSearchViewsStoredListener() {
        SearchView search = new SearchView(RuntimeEnvironment.getApplication());
        View.OnFocusChangeListener focus = search.queryField.getOnFocusChangeListener();
        // Before a listener is stored, a focus change does nothing and throws nothing.
        focus.onFocusChange(search.queryField, true);
        List<Object> heard = new ArrayList<>();
        // The stored listener is handed the SearchView, not the query field.
        search.setOnQueryTextFocusChangeListener((view, hasFocus) -> heard.add(view == search && hasFocus));
        focus.onFocusChange(search.queryField, true);
        assertEquals(List.of(true), heard);
    }

    @Test
    public void flashlightStateCollectsBothProvidersAndItsEndUnregistersItsOwn() {
        ActivityController<FlashlightActivity> controller = Robolectric.buildActivity(FlashlightActivity.class).setup();
        FlashlightActivity activity = controller.get();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        Bundle registry = saved.getBundle("registry");
        // The saved "registry" bundle holds one entry from each of the two providers.
        assertEquals(2, registry.size());
        controller.pause().stop().destroy();
        // After destroy, only one entry is left in the activity's own registry.
        assertEquals(1, activity.registryOwner.registry.saveState().size());
        assertTrue(activity.getController().closed);
        try {
            // A null registry fails at once, with a message that starts with "Parameter ".
            new StateBundleProvider((StateRegistry) null);
            fail();
        } catch (NullPointerException expected) {
            assertTrue(expected.getMessage().startsWith("Parameter "));
        }
    }

    @Test
    public void putValueToastsFromAnyContextAndTheErrorAlert() {
        // Only the text between the quotes is kept, cut at ']': a="Alice]" stores Alice.
        AppUtils.putValue("quoted", "a=\"Alice]\"");
        AppUtils.putValue("plain", "Bob");
        // A later value for the same key does not replace the first.
        AppUtils.putValue("quoted", "a=\"Carol\"");
        assertEquals("Alice", AppUtils.valueMap.get("quoted"));
        assertEquals("Bob", AppUtils.valueMap.get("plain"));
        Context application = RuntimeEnvironment.getApplication();
        AppUtils.showToast(application, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        int shown = ShadowDialog.getShownDialogs().size();
        // A null context shows no dialog and throws nothing.
        MessageDialog.showErrorAlert(null, "ignored");
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        MessageDialog.showErrorAlert(application, "Disk full");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disk full", shadowOf(alert).getMessage().toString());
        // The positive button dismisses the alert once the looper has idled.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(!alert.isShowing());
    }
}
