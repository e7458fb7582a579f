/*
 * Checks that the home drawer lists a refill item that opens RefillActivity, and that choosing the
 * Satu Mare cinema removes that item.
 */
package ro.ralvatro.cinemaone.refill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.activity.HomeActivity;
import ro.ralvatro.cinemaone.ui.activity.RefillActivity;

/** A tall screen, so every drawer item is laid out. */
@Config(qualifiers = "h3000dp")
public class RefillDrawerTest extends AppTestCase {

    @Test
    public void refillItemIsInTheDrawerOnlyWhereTheCinemaShowsRefill() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("authentication_complete", true)).setup().get();
        RecyclerView drawer = home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        String refill = home.getString(R.string.drawer_item_refill);
        // The refill item is awaited rather than read at once, since it may appear only after the
        // cinema's data arrives.
        waitFor(() -> item(drawer, refill) != null);
        item(drawer, refill).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(RefillActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        String satuMare = home.getString(R.string.drawer_item_cinema_satu_mare);
        item(drawer, satuMare).performClick();
        // After Satu Mare is chosen, the refill item must be gone while the Satu Mare item is
        // still laid out, which confirms the drawer was rebuilt.
        waitFor(() -> item(drawer, refill) == null && item(drawer, satuMare) != null);
    }

    /**
     * Searches only the laid-out children for a drawer-name label whose text equals the given
     * name, and returns that row or null when none matches.
     */
    private static View item(RecyclerView drawer, String name) {
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView label = drawer.getChildAt(i).findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_name);
            if (label != null && name.contentEquals(label.getText())) {
                return drawer.getChildAt(i);
            }
        }
        return null;
    }
}
