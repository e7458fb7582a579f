package ro.ralvatro.cinemaone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import ro.ralvatro.cinemaone.app.AppApplication;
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

    @Before
    public void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
        // ButterKnife ignores clicks until a main-looper post re-enables them; a test that ends
        // right after a click leaves that post undone, and the next test's clicks would be lost.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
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
