package com.ralvotra.zkbs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the server stand-in on 127.0.0.1: the service setting
 * (system property zkbs.service.url) points Urls at it before the app first reads it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInHarness {
    protected static StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("zkbs.service.url", server.ledServiceUrl());
        }
        server.reset();
    }

    /** Runs the steps while the stand-in's port refuses, then starts it again on that port; returns their result. */
    protected static <T> T whileStopped(Callable<T> steps) throws Exception {
        int port = server.port();
        server.stop();
        try {
            return steps.call();
        } finally {
            server = StandInServer.start(port);
        }
    }

    /** Starts what the manifest names as MAIN/LAUNCHER, as the home screen does. */
    protected static Activity startFromLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        main.setClassName(context, launcher.activityInfo.name);
        return launch(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main);
    }

    /** Runs the main looper until the condition holds, while replies come in on worker threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity the way Android would, created, started and resumed. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A deliberate tap: Utils.isFastDoubleClick drops taps within 2 s of real time of the last one. */
    protected static void click(Activity activity, int id) {
        try {
            Field last = Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens an activity that nothing in the app starts, by the explicit intent the manifest must resolve. */
    protected static <T extends Activity> T launchDeclared(Class<T> type) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), type.getName());
        assertNotNull(type.getSimpleName() + " is not declared",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return launch(type, intent);
    }

    /** Opens the login screen by its explicit intent. */
    protected static LoginActivity openLogin() {
        return launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** Logs in on a new login screen and opens the MainActivity that it starts. */
    protected static MainActivity login(String account, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        submitLogin(login, account, password);
        waitUntil(login::isFinishing);
        return follow(login, MainActivity.class);
    }

    /** Types the account and password on the login screen and taps its login button. */
    protected static void submitLogin(LoginActivity login, String account, String password) {
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_password, password);
        click(login, R.id.bt_login_go);
    }

    /** The text of the activity's TextView with that id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with that id inside the view, a list row for one. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The drawable resource that the activity's ImageView with that id shows. */
    protected static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The fragment of MainActivity's tab, by the tag its FragmentPagerAdapter gives it. */
    protected static Fragment tab(MainActivity main, int position) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewPager + ":" + position);
    }

    /** The device list of MainActivity's tab. */
    protected static ListView tabList(MainActivity main, int position) {
        return (ListView) tab(main, position).getView().findViewById(R.id.listview);
    }

    /**
     * Hands a reply that the stand-in never gives (a list that is now empty) to the handler field of
     * the screen, as WQHttpUtils hands a reply: what 1, the text in obj; then lets the next frames
     * lay out what asked for it.
     */
    protected static void reply(Object screen, String handlerField, String json) {
        try {
            Field handler = screen.getClass().getDeclaredField(handlerField);
            handler.setAccessible(true);
            ((Handler) handler.get(screen)).obtainMessage(1, json).sendToTarget();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * A pull to refresh: SwipeRefreshLayout (support-v4 21) calls its listener only from the end of
     * its circle's view animation, which Robolectric does not draw, and keeps the listener private.
     */
    protected static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
