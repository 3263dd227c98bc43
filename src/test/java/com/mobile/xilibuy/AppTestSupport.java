package com.mobile.xilibuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.mobile.xilibuy.activity.home.ui.HomeActivity;
import com.mobile.xilibuy.activity.home.ui.InitActivity;
import com.mobile.xilibuy.activity.logon.ui.LoginActivity;
import com.mobile.xilibuy.app.AppContext;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/**
 * Base of the app's tests: one stub server for the JVM, which the app reaches through the JVM's proxy setting
 * (README.md), its state seeded anew before each test; and the few moves a user makes on the real screens.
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
        type(login, R.id.view_user_name, name);
        type(login, R.id.view_user_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> !DialogActivity.prefs.getString("TOKEN", "").isEmpty());
        shadowOf(login).getNextStartedActivity(); // the home screen it goes back to
    }

    /** Waits until every request the app sent is answered and its answer handled. */
    protected static void settle() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AppContext.getInstance().getExecutor();
        waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Waits until the screen hands a package to the installer, checks the intent and gives the package's text. */
    protected static String installedPackage(Activity screen) throws Exception {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8);
    }

    /** The app from its launcher: the splash, then the home screen it starts. */
    protected static HomeActivity homeFromSplash() {
        InitActivity splash = open(InitActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return openNext(splash, HomeActivity.class);
    }

    /** The app from its splash, on the home screen's tab (1 cart, 2 favourites, 3 mine). */
    protected static HomeActivity homeFromSplash(int tab) {
        HomeActivity home = homeFromSplash();
        settle();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        return home;
    }

    /** The home screen opened by itself (not from the splash) on the tab, its first load done. */
    protected static HomeActivity homeTab(int tab) {
        HomeActivity home = open(HomeActivity.class);
        settle();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        settle();
        waitLoaded(home);
        return home;
    }

    /** The cart tab's badge (Robolectric's TabHost keeps the indicators on the tab specs). */
    protected static TextView cartBadge(HomeActivity home) {
        TabHost tabs = home.findViewById(android.R.id.tabhost);
        return shadowOf(shadowOf(tabs).getSpecByTag(home.getString(R.string.xl_cart))).getIndicatorAsView().findViewById(R.id.txtCount);
    }

    /** The text of the screen's view. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a view inside parent (a list row, a dialog's window). */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types the text into the screen's edit field. */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The list's row i as its adapter makes it. */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The width of the picture shown, -1 while it is still the placeholder. */
    protected static int pictureWidth(ImageView v) {
        Drawable d = v.getDrawable();
        return d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() != R.drawable.logo
                ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    /** A new temp PNG of the width (2 pixels high), as a picture on the phone. */
    protected static File png(int width) throws Exception {
        File f = File.createTempFile("pick", ".png");
        ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Registers an empty media store and mounts the storage the camera writes to. */
    protected static void mediaStore() {
        Media.paths.clear();
        Robolectric.setupContentProvider(Media.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The phone's media store: its pictures' paths by number, content://media/external/images/media/N. */
    public static class Media extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        /** Adds the picture at path to the store and gives its content: address. */
        public static Uri add(String path) {
            paths.add(path);
            return Uri.parse("content://media/external/images/media/" + (paths.size() - 1));
        }

        /** The path added last: after the camera's button, the file the camera was told to write. */
        public static String scanned() {
            return paths.get(paths.size() - 1);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /** The scan that the platform asks for when the camera is to write a file (targetSdk below 30). */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, add(arg));
            return b;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {paths.get(Integer.parseInt(args != null ? args[0] : uri.getLastPathSegment()))}); // "_id = ?" or .../N
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
