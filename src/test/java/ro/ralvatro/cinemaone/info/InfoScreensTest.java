/*
 * Opens the about and contact screens directly by intent and checks their toolbar titles, texts
 * and links. The contact test walks a table with one row per contact line of each of the two
 * cinemas. Each row gives the icon view id, the text view id, the expected intent action and the
 * expected data URI. Both views of every row are tapped.
 */
package ro.ralvatro.cinemaone.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ro.ralvatro.cinemaone.AppTestCase;
import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.activity.AboutUsActivity;
import ro.ralvatro.cinemaone.ui.activity.ContactActivity;

public class InfoScreensTest extends AppTestCase {

    @Test
    public void aboutUsShowsTheLogoAndTheAboutText() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class)).setup().get();

        assertEquals(about.getString(R.string.about_us_title), about.mToolbarTitle.getText().toString());
        assertEquals(about.getString(R.string.about_us_description),
                ((TextView) about.findViewById(R.id.tv_about_us)).getText().toString());
        // The logo is taken as the first child of the about text's parent layout, so this lookup
        // depends on that layout order.
        ImageView logo = (ImageView) ((android.view.ViewGroup) about.findViewById(R.id.tv_about_us).getParent()).getChildAt(0);
        assertNotNull(logo.getDrawable());
    }

    @Test
    public void everyContactLineOpensItsIntentForBothCinemas() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class)).setup().get();
        assertEquals(contact.getString(R.string.contact_title), contact.mToolbarTitle.getText().toString());

        Object[][] lines = {
                {R.id.tv_email_icon, R.id.tv_email, Intent.ACTION_SENDTO, "mailto:contact%40example.com"},
                {R.id.tv_map_icon, R.id.tv_map, Intent.ACTION_VIEW, "geo:45.6427,25.5887?q=45.6427,25.5887"},
                {R.id.tv_facebook_icon, R.id.tv_facebook, Intent.ACTION_VIEW, "http://www.facebook.com/example.brasov"},
                {R.id.tv_website_icon, R.id.tv_website, Intent.ACTION_VIEW, "https://example.com"},
                {R.id.tv_email_icon_sm, R.id.tv_email_sm, Intent.ACTION_SENDTO, "mailto:contact%40example.com"},
                {R.id.tv_map_icon_sm, R.id.tv_map_sm, Intent.ACTION_VIEW, "geo:47.7920,22.8856?q=47.7920,22.8856"},
                {R.id.tv_facebook_icon_sm, R.id.tv_facebook_sm, Intent.ACTION_VIEW, "http://www.facebook.com/example.satumare"},
                {R.id.tv_website_icon_sm, R.id.tv_website_sm, Intent.ACTION_VIEW, "https://example.com"},
        };
        // The icon and the text of a line must both start the same intent; each click's intent is
        // taken off the recorded queue before the next click.
        for (Object[] line : lines) {
            for (int i = 0; i < 2; i++) {
                click(contact.findViewById((Integer) line[i]));
                Intent opened = shadowOf(contact).getNextStartedActivity();
                // The view's resource name is the assertion message, so a failure names the exact
                // view that opened the wrong intent.
                String view = contact.getResources().getResourceEntryName((Integer) line[i]);
                assertEquals(view, line[2], opened.getAction());
                assertEquals(view, line[3], opened.getDataString());
            }
        }
    }
}
