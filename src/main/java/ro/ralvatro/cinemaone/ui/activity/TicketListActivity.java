/*
 * Lists the user's stored orders from the content provider through a CursorLoader and opens
 * TicketDetailsActivity for a tapped order. A refresh starts GetOrdersService and shows the swipe
 * spinner. The spinner is switched off when the loader delivers a cursor, so the refresh and the
 * list are linked only through the provider's data. A refresh runs on creation, on swipe, and on
 * resume when the saved last-update time is more than ten minutes old.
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
import java.util.Date;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.models.Order;
import ro.ralvatro.cinemaone.services.GetOrdersService;
import ro.ralvatro.cinemaone.ui.adapter.TicketsCursorAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

public class TicketListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_tickets)
    public RecyclerView mRecyclerView;

    /**
     * Created in setup without a cursor; the loader supplies one later.
     */
    public TicketsCursorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            String text = getString(R.string.order_list_title);
            // Cinema ids 1 and 2 add a city name to the title; any other id leaves the plain
            // title.
            if (AppApplication.getSettings().getCinemaID() == 1) {
                text = text.concat(" - ").concat(getString(R.string.brasov));
            } else if (AppApplication.getSettings().getCinemaID() == 2) {
                text = text.concat(" - ").concat(getString(R.string.satu_mare));
            }
            mToolbarTitle.setText(text);
        }
        setup();
    }

    @Override
    public void onResume() {
        super.onResume();

        //Refresh data only every 10 minutes
        Date date = new Date();
        long now = date.getTime();
        // Milliseconds elapsed since the last-update time stored in the settings.
        long timeFromLastUpdate = now - AppApplication.getSettings().getLastUpdateTickets();
        // The threshold is 10 * 60 * 1000 = 600000 ms. onResume also runs right after onCreate, so
        // a stale timestamp can start the service a second time just after setup did.
        if (timeFromLastUpdate > 10 * 60 * 1000) {
            refreshData();
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void setup() {
        // Runs before the adapter and loader exist; it only uses the swipe layout and starts the
        // service.
        refreshData();

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new TicketsCursorAdapter(this, null);
        mAdapter.setListener(new TicketsCursorAdapter.OnTicketItemClickListener() {
            @Override
            public void onTicketItemClick(int position, View view) {
                Intent intentTickets = new Intent(TicketListActivity.this, TicketDetailsActivity.class);
                // The adapter's item id goes out as the "id_order" extra that
                // TicketDetailsActivity looks up.
                intentTickets.putExtra("id_order", mAdapter.getItemId(position));
                startActivity(intentTickets);
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A one-column grid lays the items out as a vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(mAdapter);

        // Loader id 2 only has to be unique within this activity. initLoader reuses an existing
        // loader with that id instead of creating a new one.
        getSupportLoaderManager().initLoader(2, null, mLoaderCallbacks);
    }

    public void refreshData() {
        // A swipe has already put the layout into the refreshing state, so the spinner is set only
        // when it is not already showing.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        Intent intentService = new Intent(getApplicationContext(), GetOrdersService.class);
        // Nothing here waits for the service; the spinner stops only in onLoadFinished.
        getApplicationContext().startService(intentService);
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The query URI carries the current time in milliseconds as "now", taken when the
            // loader is created. Order.FIELDS is the projection, and no selection or sort order is
            // passed.
            return new CursorLoader(TicketListActivity.this,
                    Uri.parse("content://ro.ralvatro.cinemaone.provider/order?now=" + Calendar.getInstance().getTime().getTime()),
                    Order.FIELDS,
                    null,
                    null,
                    null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Each cursor the loader delivers replaces the adapter's data.
            mAdapter.swapCursor(data);
            if (mSwipeRefreshLayout != null) {
                // Any delivered cursor ends the spinner, whether or not the service has finished.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Removing the cursor on reset keeps the adapter from reading a cursor the loader is
            // releasing.
            mAdapter.swapCursor(null);
        }
    };
}
