/*
 * Shows the movie list for the selected cinema and a navigation drawer that opens the app's other
 * screens. The list comes from a content provider through a cursor loader. onCreate builds the
 * drawer header and the drawer before calling setup, because setup reads the header view and
 * updates drawer icons. setup then connects the adapter and the loader, and onCreate finishes with
 * network calls for token registration, the latest version, notifications and the refill flag. The
 * selected cinema lives in the shared settings, while mLastCinemaId records which cinema the
 * current loader was built for; refreshData and the cinema drawer items compare the two to decide
 * when to reload. Notifications fetched from the server are merged into the local database, and a
 * broadcast receiver, registered only between onResume and onPause, triggers a new fetch.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.ImageHolder;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.BasicResult;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.GetNotificationsResult;
import ro.ralvatro.cinemaone.data.GetVersionResult;
import ro.ralvatro.cinemaone.data.IntValueResult;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Movie;
import ro.ralvatro.cinemaone.database.models.Notification;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.services.GetMoviesService;
import ro.ralvatro.cinemaone.services.LocationUpdatesService;
import ro.ralvatro.cinemaone.ui.adapter.MoviesCursorAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.ui.receiver.PromoReceiver;
import ro.ralvatro.cinemaone.utils.ShoppingCart;

/**
 * Acts as its own swipe-to-refresh listener, which reloads movies, and as the click listener for
 * the two language toggles in the drawer header.
 */
public class HomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.rv_movies)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    private static final int SECONDS_FOR_CHECKING_NOTIFS = 8;
    private long lastNotifcaitonCheckTime = 0;
    /**
     * Snapshot of the notifications already in the database, taken at the start of each fetch and
     * read by the fetch's success callback to skip duplicates.
     */
    List<Notification> allNotificationsList;
    Drawer navDrawer;
    public MoviesCursorAdapter mAdapter;
    /**
     * Cinema ID the current cursor loader was created for, assigned in onCreateLoader; it stays 0
     * until the first loader is created. Drawer icons, the refill check and the reload decision
     * all read it instead of the settings.
     */
    protected int mLastCinemaId;

    /**
     * Romanian and English toggles, looked up in the inflated drawer header rather than bound by
     * ButterKnife, since they live outside the activity layout.
     */
    private ToggleButton mRo, mEn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // A stored cinema ID of 0 means none was chosen yet, so the first cinema (1) becomes the
        // default before the title, the loader URI or the drawer checkmark read it.
        if (AppApplication.getSettings().getCinemaID() == 0) {
            AppApplication.getSettings().setCinemaID(1);
        }

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The built-in title is hidden so the custom toolbar TextView can show the app name
            // together with the cinema name.
            changeToolbarTitle();
        }

        // -1 is the default when the extra is absent, so only an intent carrying a real
        // notification ID marks that stored notification as read.
        long notID = getIntent().getLongExtra("notification_id_extra", -1);
        if (notID > -1) {
            Notification notification = DatabaseHandler.getInstance(this).getNotificationByNotificationID(notID);
            if (notification != null) {
                notification.setRead(1);
                DatabaseHandler.getInstance(this).updateNotification(notification);
            }

        }

        // The header must exist before the DrawerBuilder below and before setup(), which writes
        // the user's name into this header's view.
        mNavDrawerHeader = new AccountHeaderBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(true)
                .withAlternativeProfileHeaderSwitching(false)
                .withAccountHeader(R.layout.nav_drawer_header)
                .withDividerBelowHeader(false)
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .build();

        mRo = mNavDrawerHeader.getView().findViewById(R.id.btn_ro);
        mRo.setOnClickListener(this);
        mEn = mNavDrawerHeader.getView().findViewById(R.id.btn_en);
        mEn.setOnClickListener(this);

        String locale = AppApplication.getSettings().getLocale();
        // A locale other than "ro" or "en" matches no case and leaves both toggles in their layout
        // state.
        switch (locale) {
            case "ro":
                mEn.setChecked(false);
                mRo.setChecked(true);
                break;
            case "en":
                mEn.setChecked(true);
                mRo.setChecked(false);
                break;
        }

        // Identifiers link these items to the click handler: 19 and 20 are the two cinemas, whose
        // icons start transparent so a checkmark can be swapped in later, and 21 is the refill
        // item that showHideRefill adds or removes at runtime. Every item is non-selectable, so no
        // entry stays highlighted after a tap.
        navDrawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(mToolbar)
                .withAccountHeader(mNavDrawerHeader)
                .withHasStableIds(true)
                .addDrawerItems(
                        new SectionDrawerItem().withName(R.string.drawer_item_section_choose_cinema),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_cinema_brasov).withIcon(new ColorDrawable(Color.TRANSPARENT)).withIdentifier(19).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_cinema_satu_mare).withIcon(new ColorDrawable(Color.TRANSPARENT)).withIdentifier(20).withSelectable(false),
                        new SectionDrawerItem().withName(R.string.drawer_item_section_header_account),

                        new PrimaryDrawerItem().withName(R.string.drawer_item_program).withIdentifier(9).withIcon(R.drawable.ic_nav_drawer_program).withSelectable(false),

                        new PrimaryDrawerItem().withName(R.string.drawer_item_soon).withIdentifier(10).withIcon(R.drawable.ic_nav_drawer_coming_soon).withSelectable(false),

                        new PrimaryDrawerItem().withName(R.string.drawer_item_bookings).withIcon(R.drawable.ic_nav_drawer_bookings).withIdentifier(1).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_orders).withIcon(R.drawable.ic_nav_drawer_tickets).withIdentifier(2).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_products).withIcon(R.drawable.ic_nav_drawer_products).withIdentifier(16).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_shopping_cart).withIcon(R.drawable.ic_nav_drawer_shopping_cart).withIdentifier(17).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_contest).withIcon(R.drawable.ic_nav_drawer_contest).withIdentifier(15).withSelectable(false).withTextColor(Color.RED),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_campaign).withIcon(R.drawable.ic_nav_drawer_contest).withIdentifier(18).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_profile).withIcon(R.drawable.ic_nav_drawer_profile).withIdentifier(3).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_loyalty).withIcon(R.drawable.ic_nav_drawer_loyalty).withIdentifier(4).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_benefits).withIcon(R.drawable.ic_nav_drawer_benefits).withIdentifier(12).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_contests).withIcon(R.drawable.ic_nav_drawer_contests).withIdentifier(13).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_location).withIcon(R.drawable.ic_nav_drawer_location).withIdentifier(8).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_terms_and_condition).withIcon(R.drawable.ic_nav_drawer_terms).withIdentifier(11).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.drawer_item_logout).withIcon(R.drawable.ic_nav_drawer_logout).withIdentifier(5).withSelectable(false),
                        new SectionDrawerItem().withName(R.string.drawer_item_section_header_cinema),

                        new PrimaryDrawerItem().withName(R.string.drawer_item_about_us).withIcon(R.drawable.ic_nav_drawer_about_us).withIdentifier(7).withSelectable(false),

                        new PrimaryDrawerItem().withName(R.string.drawer_item_contact).withIcon(R.drawable.ic_nav_drawer_contact).withIdentifier(6).withSelectable(false)
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // intent stays null for logout and for the cinema switches, which act in
                        // place instead of opening a screen.
                        Intent intent = null;
                        if (drawerItem != null) {
                            if (drawerItem.getIdentifier() == 1) {
                                intent = new Intent(HomeActivity.this, BookingListActivity.class);
                            } else if (drawerItem.getIdentifier() == 2) {
                                intent = new Intent(HomeActivity.this, TicketListActivity.class);
                            } else if (drawerItem.getIdentifier() == 3) {
                                intent = new Intent(HomeActivity.this, ProfileActivity.class);
                            } else if (drawerItem.getIdentifier() == 4) {
                                intent = new Intent(HomeActivity.this, LoyaltyActivity.class);
                            } else if (drawerItem.getIdentifier() == 8) {
                                intent = new Intent(HomeActivity.this, LocationActivity.class);
                            } else if (drawerItem.getIdentifier() == 5) {
                                // Logout ends this activity without starting another one here.
                                AppApplication.getInstance().logout();
                                HomeActivity.this.finish();
                            } else if (drawerItem.getIdentifier() == 6) {
                                intent = new Intent(HomeActivity.this, ContactActivity.class);
                            } else if (drawerItem.getIdentifier() == 7) {
                                intent = new Intent(HomeActivity.this, AboutUsActivity.class);
                            } else if (drawerItem.getIdentifier() == 11) {
                                intent = new Intent(HomeActivity.this, TermsActivity.class);
                            } else if (drawerItem.getIdentifier() == 9) {
                                intent = new Intent(HomeActivity.this, DaysEventsListActivity.class);
                            } else if (drawerItem.getIdentifier() == 10) {
                                intent = new Intent(HomeActivity.this, ComingSoonActivity.class);
                            } else if (drawerItem.getIdentifier() == 12) {
                                intent = new Intent(HomeActivity.this, BenefitsActivity.class);
                            } else if (drawerItem.getIdentifier() == 13) {
                                intent = new Intent(HomeActivity.this, ContestsActivity.class);
                            } else if (drawerItem.getIdentifier() == 18) {
                                intent = new Intent(HomeActivity.this,CampaignActivity.class);
                            } else if (drawerItem.getIdentifier() == 15) {
                                intent = new Intent(HomeActivity.this, ContestActivity.class);
                            } else if (drawerItem.getIdentifier() == 16) {
                                intent = new Intent(HomeActivity.this, ProductCategoryActivity.class);
                            } else if (drawerItem.getIdentifier() == 17) {
                                intent = new Intent(HomeActivity.this, ShoppingCartActivity.class);
                            } else if (drawerItem.getIdentifier() == 19) {
                                // Switching is skipped when the tapped cinema is already the
                                // loaded one. Otherwise the order matters: the settings change
                                // first, so refreshData sees a different ID and restarts the
                                // loader, and the title reads the new ID. The cart is emptied
                                // because its contents belong to the previous cinema. The
                                // checkmark moves to the tapped item, and the refill flag is asked
                                // for again.
                                if (mLastCinemaId != 1) {
                                    AppApplication.getSettings().setCinemaID(1);
                                    refreshData();
                                    changeToolbarTitle();
                                    ShoppingCart.INSTANCE.emptyCart();
                                    navDrawer.updateIcon(19, new ImageHolder(R.drawable.ic_nav_drawer_check));
                                    navDrawer.updateIcon(20, new ImageHolder(new ColorDrawable(Color.TRANSPARENT)));
                                    checkRefill();
                                }
                            } else if (drawerItem.getIdentifier() == 20) {
                                if (mLastCinemaId != 2) {
                                    AppApplication.getSettings().setCinemaID(2);
                                    refreshData();
                                    changeToolbarTitle();
                                    ShoppingCart.INSTANCE.emptyCart();
                                    navDrawer.updateIcon(20, new ImageHolder(R.drawable.ic_nav_drawer_check));
                                    navDrawer.updateIcon(19, new ImageHolder(new ColorDrawable(Color.TRANSPARENT)));
                                    checkRefill();
                                }
                            } else if (drawerItem.getIdentifier() == 21) {
                                intent = new Intent(HomeActivity.this, RefillActivity.class);
                            }

                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                        // Returning false leaves the drawer to handle the click in its usual way
                        // after the intent is started.
                        return false;
                    }
                }).withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // The badge count is recomputed from the database each time the drawer
                        // opens, so notifications marked read elsewhere are reflected.
                        updateUnreadNotificationsCount();
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {

                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }
                })
                .withSavedInstance(savedInstanceState)
                .withShowDrawerOnFirstLaunch(false)
                .build();

        setup();

        showPromoCode();

        sendFCMToken();
        checkForUpdate();
        fetchNotifications();
        startService(new Intent(this, LocationUpdatesService.class));

        PromoReceiver.scheduleRetrievePromo(this);
    }

    /**
     * Builds the title from the app name and the city of the selected cinema; for example, cinema
     * 2 gives app_name + " - " + satu_mare, and any ID other than 1 or 2 shows the app name alone.
     */
    private void changeToolbarTitle() {
        String title = getString(R.string.app_name);
        if (AppApplication.getSettings().getCinemaID() == 1) {
            title = title.concat(" - ").concat(getString(R.string.brasov));
        } else if (AppApplication.getSettings().getCinemaID() == 2) {
            title = title.concat(" - ").concat(getString(R.string.satu_mare));
        }
        mToolbarTitle.setText(title);
    }

    public void onResume() {
        super.onResume();
        // Re-checks the refill flag whenever the screen returns, so a server-side change shows up
        // without a restart.
        checkRefill();
        // Registered on the application context and not exported, so only broadcasts from inside
        // the app reach it. The unregister in onPause has to use the same context and stay paired
        // with this call, or it throws for an unregistered receiver.
        getApplicationContext().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getApplicationContext().unregisterReceiver(mMessageReceiver);
    }

    /**
     * A count of 0 passes a null text, which clears the badge; otherwise the count is shown as
     * text, for example 3 becomes "3".
     */
    private void updateUnreadNotificationsCount() {
        long count = DatabaseHandler.getInstance(getApplicationContext()).getUnreadNotificationsCount();
        if (count == 0) {
            navDrawer.updateBadge(14, new StringHolder((String) null));
        } else {
            navDrawer.updateBadge(14, new StringHolder(count + ""));
        }
    }

    private void fetchNotifications() {
        final Settings settings = AppApplication.getSettings();

        // The local list is read before the request starts, so the success callback filters
        // against the stored state as of this call.
        allNotificationsList = DatabaseHandler.getInstance(getApplicationContext()).getAllNotifications();

        // The server is queried with the settings code; a failure is ignored and leaves the
        // database and badge unchanged.
        CinemaApiClient.getCinemaService().getNotifications(settings.getCode(), new Callback<GetNotificationsResult>() {
            @Override
            public void success(GetNotificationsResult getNotificationsResult, Response response) {
                // skip notifications already stored locally
                List<Notification> notificationsFiltered = new ArrayList<>();
                for (Notification notification : getNotificationsResult.getNotifications()) {
                    if (!notificationListContainsNotification(notification, allNotificationsList)) {
                        notificationsFiltered.add(notification);
                    }
                }
                // Only notifications whose ID is not already stored are inserted; for example,
                // stored IDs {3, 5} and server IDs {5, 7} insert only 7. Old entries are then
                // pruned, and the badge is refreshed last so it counts the final contents.
                DatabaseHandler.getInstance(getApplicationContext()).insertNotifications(notificationsFiltered);
                removeOldNotifications();
                updateUnreadNotificationsCount();
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void removeOldNotifications() {
        // The database handler decides which rows are old from the two numbers passed here.
        DatabaseHandler.getInstance(this).removeOldNotifications(14, 60);
    }

    private void checkForUpdate() {
        final Settings settings = AppApplication.getSettings();
        CinemaApiClient.getCinemaService().getLatestVersion(settings.getPhoneTypeId(), new Callback<GetVersionResult>() {
            @Override
            public void success(GetVersionResult result, Response response) {
                // The local version code is fixed at 44000, so the dialog appears only when the
                // server reports a higher code.
                int currVersion = 44000;
                int lastVersion = result.getVersionCode();
                if (currVersion < lastVersion) {
                    showAppUpdateDialog();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // String.valueOf keeps Log.d from receiving a null message when the error has
                // none.
                Log.d("Home", String.valueOf(error.getMessage()));
            }
        });
    }

    private void showAppUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTransparent);
        final View contentView = getLayoutInflater().inflate(R.layout.dialog_update_app, null);
        // The dialog cannot be dismissed by back or an outside touch; it closes only through its
        // two buttons.
        builder.setCancelable(false)
                .setView(contentView);
        final AlertDialog dialog = builder.show();

        (contentView.findViewById(R.id.btn_update_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String appPackageName = getPackageName();
                // The market: scheme opens the store app directly. When no activity handles it,
                // ActivityNotFoundException is thrown and the web store page is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                dialog.dismiss();
            }
        });

        contentView.findViewById(R.id.btn_update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void sendFCMToken() {
        // The token is read from default shared preferences and sent on every onCreate, even when
        // it is empty, together with the device details from the settings.
        String tokenFCM = PreferenceManager.getDefaultSharedPreferences(this).getString("FCM_TOKEN", "");
        Log.d("GCM_TOKEN", TextUtils.isEmpty(tokenFCM) ? "no token" : "token present");
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean("TOKEN_SENT_OK", false);
        final Settings settings = AppApplication.getSettings();
        CinemaApiClient.getCinemaService().registerGcm(tokenFCM, settings.getPhoneTypeId(), settings.getCode(), settings.getOsVersion(),
                settings.getMake(), settings.getModel(), new Callback<BasicResult>() {
                    @Override
                    public void success(BasicResult basicResult, Response response) {
                        Log.d("TAG", "SUCCESS TOKEN");
                        // commit writes the flag synchronously, so it is on disk when this
                        // callback returns.
                        PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).edit().putBoolean("TOKEN_SENT_OK", true).commit();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("TAG", "FAILURE TOKEN");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is shared by the today-schedule, movie and event-list screens. Any of
        // them returning RESULT_OK with a "new_booking" extra leads to the booking-complete
        // screen.
        if (requestCode == 5 && resultCode == RESULT_OK && data != null && data.hasExtra("new_booking")) {
            Intent intent = new Intent(HomeActivity.this, BookCompleteActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        getMenuInflater().inflate(R.menu.menu_main, m);

        return super.onCreateOptionsMenu(m);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        int itemId = mi.getItemId();

        if (itemId == R.id.schedule_today) {
            Intent intent = new Intent(HomeActivity.this, TodayEventsActivity.class);
            // Started for a result with code 5, so a booking made from there is picked up by
            // onActivityResult.
            startActivityForResult(intent, 5);
            return true;
        }

        return super.onOptionsItemSelected(mi);
    }

    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onClick(View v) {
        // Whichever toggle was clicked sets the locale and unchecks the other one. The settings
        // are saved and the whole process is restarted, so every screen is rebuilt with the new
        // locale.
        Settings settings = AppApplication.getSettings();
        switch (v.getId()) {
            case R.id.btn_ro:
                settings.setLocale("ro");
                mEn.setChecked(false);
                break;
            case R.id.btn_en:
                settings.setLocale("en");
                mRo.setChecked(false);
                break;
        }
        AppApplication.getInstance().saveSettings(settings);

        ProcessPhoenix.triggerRebirth(this);
    }

    void setup() {
        // Shown as last name, then first name, separated by a space.
        String name =
                AppApplication.getSettings().getUserInfo().getLastName() + " " + AppApplication.getSettings().getUserInfo().getFirstName();

        TextView userNameView = mNavDrawerHeader.getView().findViewById(R.id.tv_account_header_name);
        userNameView.setText(name);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The adapter starts with no cursor; onLoadFinished supplies one once the loader has
        // queried the provider.
        mAdapter = new MoviesCursorAdapter(this, null);
        mAdapter.setListener(new MoviesCursorAdapter.OnMovieItemClickListener() {
            @Override
            public void onMovieItemClick(int position, View v) {
                Intent intent = new Intent(HomeActivity.this, MovieActivity.class);
                // The adapter's item ID for the row is passed as the movie ID, and the screen is
                // started with request code 5 so a booking completed there reaches
                // onActivityResult.
                long movieId = mAdapter.getItemId(position);
                intent.putExtra("id_movie", movieId);
                startActivityForResult(intent, 5);
            }

            @Override
            public void onMovieViewScheduleClick(int position, View v) {
                Intent intent = new Intent(HomeActivity.this, EventsListActivity.class);
                long movieId = mAdapter.getItemId(position);
                intent.putExtra("id_movie", movieId);
                startActivityForResult(intent, 5);

            }

            @Override
            public void onMovieViewTrailerClick(int position, View v) {
                Cursor c = mAdapter.getItem(position);
                if (c == null) {
                    return;
                }

                // A null or blank trailer column ends the click without opening anything.
                int columnIndex = c.getColumnIndex("trailer");
                String linkTrailer = c.getString(columnIndex);
                if (linkTrailer == null) linkTrailer = "";
                linkTrailer = linkTrailer.trim();
                if (linkTrailer.length() == 0) {
                    return;
                }

                try {
                    String[] vSplit = linkTrailer.split("v=");
                    String vValue = vSplit[1];
                    int ampersandPosition = vValue.indexOf('&');
                    if (ampersandPosition != -1) {
                        vValue = vValue.substring(0, ampersandPosition);
                    }

                    try {
                        // The vnd.youtube URI asks the YouTube app to play the video full screen.
                        // If starting it throws, the original link is opened as a plain view
                        // intent instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + vValue));
                        intent.putExtra("force_fullscreen", true);
                        startActivity(intent);
                    } catch (Exception ex) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkTrailer));
                        startActivity(intent);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onMovieViewRatingClick(int position, View v) {
                Cursor c = mAdapter.getItem(position);
                if (c == null) {
                    return;
                }

                int columnIndex = c.getColumnIndex("rating");
                String movieRating = c.getString(columnIndex);
                if (movieRating == null) movieRating = "";
                // Upper-casing makes the match case-insensitive, so "ap 12" finds the "AP 12"
                // case. Any rating outside the four listed values shows no toast.
                movieRating = movieRating.toUpperCase();

                switch (movieRating) {
                    case "AG":
                        Toast.makeText(HomeActivity.this, R.string.rating_ag, Toast.LENGTH_SHORT).show();
                        break;
                    case "AP 12":
                        Toast.makeText(HomeActivity.this, R.string.rating_ap12, Toast.LENGTH_SHORT).show();
                        break;
                    case "IM 18":
                        Toast.makeText(HomeActivity.this, R.string.rating_im18, Toast.LENGTH_SHORT).show();
                        break;
                    case "N 15":
                        Toast.makeText(HomeActivity.this, R.string.rating_n15, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // A span count of 1 lays the movies out in a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Loader ID 1 is also the one refreshData restarts. initLoader creates the loader through
        // onCreateLoader, which sets mLastCinemaId before the drawer checkmark below reads it.
        LoaderManager.getInstance(this).initLoader(1, null, mLoaderCallbacks);

        refreshData();

        // Any loaded cinema other than 1 puts the checkmark on the second cinema.
        if (mLastCinemaId == 1) {
            navDrawer.updateIcon(19, new ImageHolder(R.drawable.ic_nav_drawer_check));
            navDrawer.updateIcon(20, new ImageHolder(new ColorDrawable(Color.TRANSPARENT)));
        } else {
            navDrawer.updateIcon(20, new ImageHolder(R.drawable.ic_nav_drawer_check));
            navDrawer.updateIcon(19, new ImageHolder(new ColorDrawable(Color.TRANSPARENT)));
        }
        checkRefill();
    }

    /**
     * Starts the refresh spinner, which onLoadFinished turns off. The loader is restarted only
     * when the settings name a different cinema from the one it was built for, since the cinema ID
     * is part of its URI; otherwise the existing loader keeps watching its query. The movie
     * service is started on every call to fetch fresh data.
     */
    public void refreshData() {

        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        if (mLastCinemaId != AppApplication.getSettings().getCinemaID()) {
            LoaderManager.getInstance(this).restartLoader(1, null, mLoaderCallbacks);
        }

        startService(new Intent(this, GetMoviesService.class));
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Recording the cinema here, at the moment the query is built, keeps mLastCinemaId
            // matched to the URI the cursor comes from.
            mLastCinemaId = AppApplication.getSettings().getCinemaID();
            return new CursorLoader(HomeActivity.this,
                    Uri.parse("content://ro.ralvatro.cinemaone.provider/movie/cinema/" + AppApplication.getSettings().getCinemaID()),
                    Movie.FIELDS, null, null, null);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
            // swapCursor hands the new cursor to the adapter; the loader keeps ownership of
            // closing it.
            mAdapter.swapCursor(cursor);
            // The spinner is turned off here because this is the point where a refresh, started by
            // swipe or by refreshData, actually completes.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            // Drops the adapter's reference so it no longer reads a cursor the loader is about to
            // close.
            mAdapter.swapCursor(null);
        }
    };

    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, 0);

        // True only when at least one activity can handle the intent; a null or empty result gives
        // false.
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    /**
     * Assigned in onCreate before setup, which reads it to reach the header's name view.
     */
    private AccountHeader mNavDrawerHeader = null;

    private void showPromoCode() {

        // The flag is set before the dialog is built, so the promo code is shown at most once per
        // install, even if the dialog is dismissed. When the code was already shown or is empty,
        // the no-card dialog is tried directly.
        boolean promoShown = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("promoShown", false);
        if (promoShown || TextUtils.isEmpty(AppApplication.getSettings().getPromoCode())) {
            showCardInfo();
            return;
        }

        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("promoShown", true).apply();

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTransparent);
        final View contentView = getLayoutInflater().inflate(R.layout.dialog_promo_code, null);
        // Cancelable, so dismissing by back or an outside touch closes the dialog without reaching
        // showCardInfo; only the OK button chains to it.
        builder.setCancelable(true)
                .setView(contentView);
        final AlertDialog dialog = builder.show();

        TextView tvPromoCode = contentView.findViewById(R.id.tv_promo_code);
        tvPromoCode.setText(AppApplication.getSettings().getPromoCode());

        (contentView.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showCardInfo();
            }
        });
    }

    private void showCardInfo() {

        // The no-card dialog appears only when the launching intent carries
        // authentication_complete=true and the stored card flag is not 1.
        if (getIntent() == null || !getIntent().getBooleanExtra("authentication_complete", false)
                || AppApplication.getSettings().getHasCard() == 1) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTransparent);
        final View contentView = getLayoutInflater().inflate(R.layout.dialog_no_card, null);
        builder.setCancelable(true)
                .setView(contentView);
        final AlertDialog dialog = builder.show();

        (contentView.findViewById(R.id.btn_apply_for_card)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opened here comes from the contact_card string resource.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_card)));
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Receiver that refreshes the notifications when a new one is announced.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast repeats the full fetch, which re-reads the local list first, so
            // notifications already stored are still filtered out.
            fetchNotifications();
        }
    };

    /**
     * Linear scan that compares notification IDs; a null list counts as containing nothing, so
     * every fetched notification would be inserted.
     */
    private boolean notificationListContainsNotification(Notification notification, List<Notification> notificationList){
        if(notificationList == null){
            return false;
        }
        for(Notification currentNotification : notificationList){
            if(currentNotification.getId_notification() == notification.getId_notification()){
                return true;
            }
        }
        return false;
    }

    private void checkRefill() {
        // Uses the cinema the loader was built for, and sends it to the server together with the
        // "ShowCinemaRefill" config key.
        int cinemaId = mLastCinemaId;
        String key = "ShowCinemaRefill";
        CinemaApiClient.getCinemaService().configValue(cinemaId, key,
                new Callback<IntValueResult>() {
                    @Override
                    public void success(IntValueResult intValueResult, Response response) {
                        int showRefill = intValueResult.getValue();

                        showHideRefill(showRefill);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed request is treated as a value of 0, which hides the refill
                        // item.
                        showHideRefill(0);
                    }
                });
    }

    /**
     * A value of 0 removes refill item 21. Any other value adds the item at position 11, but only
     * when it is missing, so repeated checks from onResume or cinema switches never insert a
     * duplicate.
     */
    private void showHideRefill(int showRefill) {
        if (showRefill == 0) {
            navDrawer.removeItem(21);
        }
        else if (navDrawer.getDrawerItem(21) == null) {
            navDrawer.addItemAtPosition(new PrimaryDrawerItem().withName(R.string.drawer_item_refill).withIcon(R.drawable.ic_nav_drawer_products).withIdentifier(21).withSelectable(false), 11);
        }
    }

}
