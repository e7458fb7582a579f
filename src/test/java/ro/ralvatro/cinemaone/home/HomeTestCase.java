package ro.ralvatro.cinemaone.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.Drawer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;

/** Starts Home as login leaves it and runs the services the screens start. */
public abstract class HomeTestCase extends AppTestCase {

    /** Home after login at cinema 1, its movie fetch run and the list filled. */
    protected HomeActivity openHome() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                        .putExtra("authentication_complete", true)).setup().get();
        runStartedServices(home);
        waitFor(() -> home.mAdapter.getItemCount() > 0);
        return home;
    }

    /** Runs each IntentService the activity started, as Android would on its worker thread. */
    protected static void runStartedServices(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedService()) != null) {
            runService(intent);
        }
    }

    protected static Drawer drawer(HomeActivity home) {
        try {
            Field field = HomeActivity.class.getDeclaredField("navDrawer");
            field.setAccessible(true);
            return (Drawer) field.get(home);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the list out and returns the holder shown at the position. */
    protected static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position);
    }

    protected static String text(android.view.View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
