package ro.ralvatro.cinemaone.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;

/** Opens the screens of a logged-in user as the home screen's drawer does. */
abstract class ProfileTestCase extends AppTestCase {

    /** Picks the drawer item on the home screen and starts the screen its intent names. */
    static <T extends Activity> T openFromDrawer(long item, Class<T> screen) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        java.lang.reflect.Field field = HomeActivity.class.getDeclaredField("navDrawer");
        field.setAccessible(true);
        ((Drawer) field.get(home)).setSelection(item, true);
        Intent intent = shadowOf(home).getNextStartedActivity();
        while (intent.getComponent() == null || !intent.getComponent().getClassName().endsWith("Activity")) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** No progress dialog is left showing: the screen has its server answers. */
    static boolean loaded() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }
}
