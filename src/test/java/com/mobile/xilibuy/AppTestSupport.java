package com.mobile.xilibuy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.mobile.xilibuy.activity.logon.ui.LoginActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/**
 * Base of the app's tests: one stub server for the JVM, which the app reaches through the JVM's proxy setting
 * (DESIGN.md), its state seeded anew before each test; and the few moves a user makes on the real screens.
 */
public abstract class AppTestSupport {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    @Before
    public void reseed() throws Exception {
        server.reset();
    }

    /** Creates, starts and resumes the screen, as the system does when it is opened. */
    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that {@code from} started last, with its intent, and checks its class. */
    protected static <T extends Activity> T openNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper while the app's requests go to the server, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the screen's loading overlay is gone. */
    protected static void waitLoaded(DialogActivity screen) {
        waitFor(() -> screen.loadingView == null || screen.loadingView.getVisibility() != View.VISIBLE);
    }

    /** Logs in through the real login screen, as a user does, and waits for the ticket to be saved. */
    protected static void logIn(String name, String password) {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.view_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.view_user_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> !DialogActivity.prefs.getString("TOKEN", "").isEmpty());
    }

    /**
     * The dialog the screen showed last, with its texts and buttons: Robolectric prepares a dialog before the
     * dialog has set its layout (a device does it after), so the screen's onPrepareDialog is run again.
     */
    protected static Dialog shownDialog(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "onPrepareDialog",
                ClassParameter.from(int.class, shadowOf(screen).getLastShownDialogId()),
                ClassParameter.from(Dialog.class, dialog));
        return dialog;
    }

    protected static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }
}
