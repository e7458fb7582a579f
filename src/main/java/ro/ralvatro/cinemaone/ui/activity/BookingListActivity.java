/*
 * Lists the user's bookings from a content provider and starts a background service to fetch fresh
 * ones. onCreate titles the toolbar by cinema and calls setup, which starts a refresh, hooks up
 * swipe-to-refresh and the adapter, and starts loader 2; each finished load swaps its cursor into
 * the adapter and stops the refresh spinner. onResume refreshes again when the stored last-update
 * time is more than ten minutes old. Tapping a row opens BookingDetailsActivity with that row's
 * id.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

import java.util.Calendar;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.services.GetBookingsService;
import ro.ralvatro.cinemaone.ui.adapter.BookingsCursorAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

public class BookingListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.rv_bookings)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public BookingsCursorAdapter mAdapter;

    /**
     * Cinema id read from settings each time the loader is created.
     */
    protected int mLastCinemaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_list);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            String title = getString(R.string.booking_list_title);
            // Cinema 1 and 2 get a city suffix; any other id leaves the plain title.
            if (AppApplication.getSettings().getCinemaID() == 1) {
                title = title.concat(" - ").concat(getString(R.string.brasov));
            } else if (AppApplication.getSettings().getCinemaID() == 2) {
                title = title.concat(" - ").concat(getString(R.string.satu_mare));
            }
            mToolbarTitle.setText(title);
        }

        setup();
    }

    @Override
    public void onResume() {
        super.onResume();
        long updateTime = AppApplication.getSettings().getLastUpdateBookings();
        long currentTime = Calendar.getInstance().getTime().getTime();
        // 10 * 60 * 1000 = 600000 ms, ten minutes; a last update 9 minutes ago skips the refresh,
        // 11 minutes ago triggers it. onResume also runs right after onCreate, whose setup has
        // already started one refresh.
        if ((currentTime - updateTime) > 10 * 60 * 1000) {
            refreshData();
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {

            mLastCinemaId = AppApplication.getSettings().getCinemaID();
            // Passes the current time in milliseconds as the now query parameter, with no
            // selection, selection arguments or sort order.
            return new CursorLoader(BookingListActivity.this, Uri.parse("content://ro.ralvatro.cinemaone.provider/booking?now=" + Calendar.getInstance().getTime().getTime()), Booking.FIELDS, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            // Hands the new cursor to the adapter, which then redraws the list.
            mAdapter.swapCursor(data);
            // Turns off the spinner that refreshData turned on, whether the refresh came from a
            // swipe or from code.
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Clears the adapter so it stops reading a cursor the loader is about to release.
            mAdapter.swapCursor(null);
        }
    };

    private void setup() {
        // Runs before the adapter exists; it only touches mSwipeRefreshLayout, which ButterKnife
        // has already bound.
        refreshData();

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new BookingsCursorAdapter(this, null);
        mAdapter.setListener(new BookingsCursorAdapter.OnBookingItemClickListener() {
            @Override
            public void onBookingItemClick(int pos, View v) {
                Intent intent = new Intent(BookingListActivity.this, BookingDetailsActivity.class);
                // Sends the cursor row id for this position as a long extra named id_booking.
                intent.putExtra("id_booking", mAdapter.getItemId(pos));
                startActivity(intent);
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A grid with one span lays the bookings out in a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(mAdapter);

        // initLoader reuses an existing loader with id 2 if one is already running, otherwise
        // calls onCreateLoader.
        getSupportLoaderManager().initLoader(2, null, mLoaderCallbacks);
    }

    public void refreshData() {
        // Shows the spinner; onLoadFinished hides it again once the provider returns rows.
        if (!mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(true);
        // Started through the application context, so the service does not depend on this
        // activity.
        Intent intent = new Intent(getApplicationContext(), GetBookingsService.class);
        getApplicationContext().startService(intent);
    }
}
