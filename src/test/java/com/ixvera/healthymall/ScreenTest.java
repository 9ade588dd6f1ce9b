/*
 * Base class for the screen tests. Each test starts its own ApiServer and stores its host in the
 * api.host property. The static helpers open activities, click views, act on the latest dialog and
 * read toasts, and each action is followed by settle so that queued work has run before the
 * assertion.
 */
package com.ixvera.healthymall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixvera.stub.ApiServer;

import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, and the new host replaces the property's
        // previous value for every test.
        server = new ApiServer(0).start();
        System.setProperty("api.host", server.host());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Six rounds of idling every known looper and then parking 20 ms of real time, about 120 ms
     * per call, so results posted from other threads land in a later round and get run.
     */
    public static void settle() {
        for (int i = 0; i < 6; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
            LockSupport.parkNanos(20_000_000);
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Extras come as key, value pairs of strings: open(X, "id", "101") puts id="101". An odd count
     * throws on the missing last value.
     */
    protected static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(screen, intent);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Robolectric removes the intent it returns from its queue, so each call yields the next
     * started activity, or null when none is left.
     */
    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Acts on the most recently shown AlertDialog; if none has been shown, getLatestAlertDialog
     * gives null and the call throws.
     */
    protected static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        settle();
    }

    protected static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    protected static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static void chooseItem(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        settle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
