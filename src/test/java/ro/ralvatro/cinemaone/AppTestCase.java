package ro.ralvatro.cinemaone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.database.models.UserInfo;
import stub.server.StubServer;

/**
 * Runs each test against a fresh stand-in server on the port the app's URL setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String EMAIL = "ana.pop@example.com";
    protected static final String PASSWORD = "parola123";
    /** A poster the app's image loader reads from the app itself. */
    protected static final String POSTER = "android.resource://ro.ralvatro.cinemaone/drawable/img_poster_placeholder";

    @Before
    public void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
        // Each test gets a new application, so the database singleton must not outlive the last.
        ReflectionHelpers.setStaticField(DatabaseHandler.class, "sInstance", null);
        // ButterKnife turns clicks off until the main looper runs its re-enable task, which a
        // test that ends right after a click never runs.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Idles the main looper until the condition holds, so the app's server answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** Waits for the image loader to fill the view; it delivers in batches timed by the paused clock. */
    protected static void waitForImage(ImageView view) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getDrawable() != null;
        });
    }

    /** Clicks, then runs what the click posted (dialog buttons act there; ButterKnife re-enables clicks there). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Runs the work of the IntentService the intent names on this thread, as its worker would. */
    @SuppressWarnings("unchecked")
    protected static void runService(Intent intent) {
        try {
            Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            if (!IntentService.class.isAssignableFrom(type)) {
                return;
            }
            IntentService service = Robolectric.buildService(type, intent).create().get();
            Method handle = type.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void runService(Class<? extends IntentService> service) {
        runService(new Intent(RuntimeEnvironment.getApplication(), service));
    }

    protected static boolean dialogShowing(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Gives the app a session of the seeded account at cinema 1, as a login leaves it. */
    protected static Settings logIn() {
        Settings settings = AppApplication.getSettings();
        synchronized (StubServer.store()) {
            JsonObject account = StubServer.store().account(EMAIL);
            settings.setToken(StubServer.store().login(account));
            settings.setUserInfo(new Gson().fromJson(account.get("user_info"), UserInfo.class));
        }
        settings.setCinemaID(1);
        AppApplication.getInstance().saveSettings(settings);
        return settings;
    }
}
