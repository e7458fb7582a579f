/*
 * Shows one movie's upcoming screenings for the selected cinema. It loads the movie by the id
 * passed in the intent, draws a square poster header and builds one tab per screening date.
 * PagerAdapter groups the movie's events by date label and hands each group to an EventsFragment,
 * with this activity as the callback. Choosing an event opens RoomActivity, and a successful
 * result goes back to this activity's caller before it closes.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Event;
import ro.ralvatro.cinemaone.database.models.Movie;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.ui.fragment.EventsFragment;
import ro.ralvatro.cinemaone.utils.DateHelper;

public class EventsListActivity extends BaseActivity implements EventsFragment.EventsFragmentCallback {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.fl_poster)
    public View mFlPoster;
    @BindView(R.id.iv_poster_background)
    public ImageView mIvPosterBackground;
    @BindView(R.id.vp_schedule)
    public ViewPager mScheduleViewPager;
    @BindView(R.id.vp_schedule_tabs)
    public TabLayout mScheduleTabs;
    private PagerAdapter mViewPagerAdapter;
    private Movie mMovie;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_list);
        ButterKnife.bind(this);

        // System display metrics describe the whole screen rather than this window, so the width
        // is the full device width in pixels.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

        int size = displayMetrics.widthPixels;

        // square poster area, as wide as the screen
        ViewGroup.LayoutParams params = mFlPoster.getLayoutParams();
        params.width = displayMetrics.widthPixels;
        params.height = size;
        mFlPoster.setLayoutParams(params);


        // A missing extra reads as 0, which is then looked up like any other id.
        long movieDbID = getIntent().getLongExtra("id_movie", 0);
        mMovie = DatabaseHandler.getInstance(getApplicationContext()).getMovieByDbID(movieDbID);

        // Without a movie nothing can be shown, so the activity closes before touching the
        // toolbar, poster or tabs.
        if (mMovie == null) {
            finish();
            return;
        }

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);


            mToolbarTitle.setText(mMovie.getTitle());
        }

        if (!TextUtils.isEmpty(mMovie.getPoster())) {
            // Every "http:" in the poster address becomes "https:". An empty or null poster skips
            // loading and leaves the image view as the layout sets it.
            Picasso.with(this).load(mMovie.getPoster().replace("http:", "https:")).into(mIvPosterBackground);
        }


        int cinemaID = AppApplication.getSettings().getCinemaID();
        // Events are filtered by both cinema and movie, and their order sets the tab order below.
        ArrayList<Event> events = DatabaseHandler.getInstance(this).getEvents(cinemaID, mMovie.getMovieID());

        mViewPagerAdapter = new PagerAdapter(this, getSupportFragmentManager(), events);
        mScheduleViewPager.setAdapter(mViewPagerAdapter);
        mScheduleTabs.setupWithViewPager(mScheduleViewPager);

        // Custom tab views must be set after setupWithViewPager has created the tabs from the page
        // titles; each one replaces the default tab look with the item_event_title layout.
        for (int i = 0; i < mScheduleTabs.getTabCount(); i++) {
            TabLayout.Tab tab = mScheduleTabs.getTabAt(i);
            tab.setCustomView(mViewPagerAdapter.getTabView(i));
        }

    }


    public class PagerAdapter extends FragmentStatePagerAdapter {
        Context context;
        /**
         * Maps each date label to its events. mEventsDates holds the same labels as an ordered
         * list that gives each page its position.
         */
        private HashMap<String, ArrayList<Event>> mEvents;
        private ArrayList<String> mEventsDates;

        /**
         * Builds an adapter with no pages.
         */
        public PagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            mEvents = new HashMap<>();
            mEventsDates = new ArrayList<>();
            this.context = context;
        }

        public PagerAdapter(Context context, FragmentManager fm, List<Event> events) {
            this(context, fm);

            init(events);

        }

        @Override
        public Fragment getItem(int i) {
            // Each page gets its date label, that date's events and the activity as the selection
            // callback.
            return EventsFragment.newInStance(mEventsDates.get(i), mEvents.get(mEventsDates.get(i)), EventsListActivity.this);
        }

        @Override
        public int getCount() {
            return mEventsDates.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mEventsDates.get(position);
        }

        // groups upcoming events by their date label, keeping first-seen order
        private void init(List<Event> events) {
            // The cutoff is the current moment, not midnight, so a screening earlier today is
            // dropped.
            Date today = Calendar.getInstance().getTime();

            for (Event event : events) {
                Date date = new Date(event.getDateTimestamp());

                if (date.getTime() < today.getTime()) {
                    continue;
                }

                String dateText = DateHelper.toRomanianDate(date);

                long diff = date.getTime() - today.getTime();
                // The conversion truncates: an event 29 days and 23 hours away counts as 29 days
                // and gets no month line, while one 30 days away does.
                long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);


                // From 30 days on, the month abbreviation is added under the date, giving a
                // two-line label.
                if (diffDays >= 30) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);

                    dateText += "\n"+ DateHelper.getRomanianMonthShort(c.get(Calendar.MONTH));

                    Log.d("EVENT", dateText);
                }

                // The first event with a label creates both its list and its tab; later events
                // with the same label join that list.
                if (!mEvents.containsKey(dateText)) {
                    mEvents.put(dateText, new ArrayList<>());

                    mEventsDates.add(dateText);
                }

                mEvents.get(dateText).add(event);
            }
        }

        public View getTabView(int position) {
            // Inflated with no parent view; the returned view is installed through setCustomView.
            View txView = LayoutInflater.from(context).inflate(R.layout.item_event_title, null);
            TextView tv = txView.findViewById(R.id.custom_text);
            tv.setText(getPageTitle(position));
            return txView;
        }
    }


    @Override
    public void onEventSelected(long eventDbID) {
        Intent intent = new Intent(this, RoomActivity.class);
        intent.putExtra("id_event", eventDbID);

        // Request code 5 links this launch to the check in onActivityResult.
        startActivityForResult(intent, 5);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5) {
            // Only a successful room result is forwarded with its data; otherwise this list stays
            // open.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }

        }
    }
}
