/*
 * Contact screen that turns taps on two sets of contact entries into intents for other apps: an
 * email composer, a map, a social profile page and a website. Each click handler is bound to both
 * an icon view and its text label, so tapping either one does the same thing. setup() configures
 * the toolbar title and gives every icon view an icon font, so that their text shows as symbols.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.utils.FontHelper;

public class ContactActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_new);
        ButterKnife.bind(this);

        setup();
    }

    @OnClick(value = {R.id.tv_email_icon, R.id.tv_email})
    public void onEmailClick() {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps; the address comes from
        // a string resource.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.contact_email), null)));
    }

    @OnClick(value = {R.id.tv_map_icon, R.id.tv_map})
    public void onMapClick() {
        // The map URI is taken whole from a string resource, so that resource must hold a complete
        // URI that a maps app can open.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_map_coordinates_bv))));
    }

    @OnClick(value = {R.id.tv_facebook_icon, R.id.tv_facebook})
    public void onFacebookClick() {
        // The URL is a fixed base with a string resource appended, so the resource must hold only
        // the page's path.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/" + getString(R.string.contact_facebook))));
    }

    @OnClick(value = {R.id.tv_website_icon, R.id.tv_website})
    public void onWebsiteClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_website))));
    }

    @OnClick(value = {R.id.tv_email_icon_sm, R.id.tv_email_sm})
    public void onEmailSmClick() {
        // Uses the same contact_email address as onEmailClick.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.contact_email), null)));
    }

    @OnClick(value = {R.id.tv_map_icon_sm, R.id.tv_map_sm})
    public void onMapSmClick() {
        // Uses a different coordinates resource from onMapClick.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_map_coordinates_sm))));
    }

    @OnClick(value = {R.id.tv_facebook_icon_sm, R.id.tv_facebook_sm})
    public void onFacebookSmClick() {
        // Same form as onFacebookClick, but with a different profile resource.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/" + getString(R.string.contact_facebook_sm))));
    }

    @OnClick(value = {R.id.tv_website_icon_sm, R.id.tv_website_sm})
    public void onWebsiteSmClick() {
        // Opens the same contact_website resource as onWebsiteClick.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_website))));
    }


    private void setup() {
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(getString(R.string.contact_title));
        }

        // Lists all ten icon views, including the two phone icons, so that each one gets the icon
        // font.
        int[] icons = new int[]{R.id.tv_phone_icon, R.id.tv_email_icon, R.id.tv_facebook_icon, R.id.tv_website_icon, R.id.tv_map_icon,
                R.id.tv_phone_icon_sm, R.id.tv_email_icon_sm, R.id.tv_facebook_icon_sm, R.id.tv_website_icon_sm, R.id.tv_map_icon_sm};

        // The font is loaded once and shared by every icon.
        Typeface iconFont = FontHelper.getFontAwesome(getApplicationContext());
        // The cast assumes each id refers to a TextView in this layout; an id not in the layout
        // makes findViewById return null, and the call then throws.
        for (int iconId : icons) {
            ((TextView) (findViewById(iconId))).setTypeface(iconFont);
        }
    }
}
