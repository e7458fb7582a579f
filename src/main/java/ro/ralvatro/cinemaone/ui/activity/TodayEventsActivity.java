/*
 * Lists the selected cinema's events from now until six in the morning of the next day, loaded
 * from the content provider with a CursorLoader. Tapping an event with a positive id opens
 * RoomActivity for a result. A successful booking passes that result back to this activity's
 * caller and closes this screen. The cinema id from the app settings sets both the toolbar title
 * suffix and the query filter.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.ui.adapter.TodayEventsCursorAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

public class TodayEventsActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks to recognise the result coming back from
     * RoomActivity.
     */
    private static final int REQUEST_BOOKING = 5;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.rv_today_events)
    public RecyclerView mRecyclerView;
    /**
     * Starts without a cursor; the loader swaps one in.
     */
    public TodayEventsCursorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_events);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            String text = getString(R.string.today_events_title);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, and cancelled bookings, leave this screen open.
        if (requestCode == REQUEST_BOOKING && resultCode == RESULT_OK) {
            // Passes the booking's result data on unchanged, so the screen that started this one
            // receives it.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void setup() {
        mAdapter = new TodayEventsCursorAdapter(this, null);
        mAdapter.setListener(new TodayEventsCursorAdapter.OnTodayEventItemClickListener() {
            @Override
            public void onTodayEventItemClick(int position, View view) {
                long eventID = mAdapter.getItemId(position);
                // Positions whose item id is not positive do nothing.
                if (eventID > 0) {
                    Intent intentRoom = new Intent(TodayEventsActivity.this, RoomActivity.class);
                    intentRoom.putExtra("id_event", eventID);
                    startActivityForResult(intentRoom, REQUEST_BOOKING);
                }
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(mAdapter);

        // Loader id 2 only has to be unique within this activity's loader manager.
        getSupportLoaderManager().initLoader(2, null, mLoaderCallbacks);
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The window runs from now to 06:00 on the next calendar day. At 20:15 on the 10th,
            // from is 20:15; the calendar then moves to 00:00 on the 10th, then 00:00 on the 11th,
            // then 06:00 on the 11th. At 02:00 the end is still 06:00 of the following day, not of
            // the current one.
            Calendar calendar = Calendar.getInstance();
            long from = calendar.getTime().getTime();
            // Zeroing all four time fields moves the calendar to the start of today before the day
            // is added.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.HOUR, 6); //Data pana la 6 dimineata
            long to = calendar.getTime().getTime();

            // The projection names the columns requested from the provider.
            final String projection[] = {"_id", "id_event", "date", "id_room", "room", "id_movie", "title", "poster", "badge", "format", "length", "rating"};
            // Cinema id, from and to go into the query string, the times in milliseconds. No
            // selection or sort order is passed, so the provider decides the ordering.
            return new CursorLoader(TodayEventsActivity.this,
                    Uri.parse("content://ro.ralvatro.cinemaone.provider/event/date/?id_cinema=" + AppApplication.getSettings().getCinemaID() + "&from=" + from + "&to=" + to),
                    projection,
                    null,
                    null,
                    null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // New results replace the adapter's cursor; this screen has no spinner to stop.
            mAdapter.swapCursor(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Removing the cursor on reset keeps the adapter from reading a cursor the loader is
            // releasing.
            mAdapter.swapCursor(null);
        }
    };
}
