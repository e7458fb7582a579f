/*
 * Shows a schedule with one tab per day for the next 60 days, each tab holding a DayEventsFragment
 * built from that day's offset. The toolbar title names the cinema chosen in the app settings.
 * Picking an event opens RoomActivity. If that screen reports success, this activity passes the
 * same result data back to its caller and closes.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.ui.fragment.DayEventsFragment;
import ro.ralvatro.cinemaone.ui.fragment.EventsFragment;
import ro.ralvatro.cinemaone.utils.DateHelper;

public class DaysEventsListActivity extends BaseActivity implements EventsFragment.EventsFragmentCallback {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.vp_schedule)
    public ViewPager mScheduleViewPager;
    @BindView(R.id.vp_schedule_tabs)
    public TabLayout mScheduleTabs;
    private DaysPagerAdapter mViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_events_list);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // The title text is set only when the support action bar exists; otherwise mToolbarTitle
        // keeps its layout text.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);


            String toolbarTitle = getString(R.string.schedule_title);
            // Cinema ID 1 appends the brasov string after " - " and 2 appends the satu_mare
            // string; any other ID leaves the bare schedule title.
            if (AppApplication.getSettings().getCinemaID() == 1) {
                toolbarTitle = toolbarTitle.concat(" - ").concat(getString(R.string.brasov));
            } else if (AppApplication.getSettings().getCinemaID() == 2) {
                toolbarTitle = toolbarTitle.concat(" - ").concat(getString(R.string.satu_mare));
            }

            mToolbarTitle.setText(toolbarTitle);
        }

        mViewPagerAdapter = new DaysPagerAdapter(getSupportFragmentManager());
        mScheduleViewPager.setAdapter(mViewPagerAdapter);
        // The tabs are built from the adapter's page titles, so the adapter must be set on the
        // pager first.
        mScheduleTabs.setupWithViewPager(mScheduleViewPager);
    }


    /**
     * A page index equals the days from today: page 0 is today and page 59 is 59 days later.
     */
    public class DaysPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<String> mDays;

        public DaysPagerAdapter(FragmentManager fm) {
            super(fm);
            mDays = new ArrayList<>();


            Calendar c = Calendar.getInstance();

            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            // one tab per day, starting today, for 60 days
            int i = 0;
            do {
                // A label is the short weekday name, a line break, then the day of the month, e.g.
                // the tab for the 15th shows the weekday above 15.
                mDays.add(DateHelper.getRomanianWeekdayShort(c.get(Calendar.DAY_OF_WEEK)) +
                        "\n" +
                        c.get(Calendar.DAY_OF_MONTH));

                // Adding to DAY_OF_MONTH rolls over month ends, so the label after the 31st shows
                // 1.
                c.add(Calendar.DAY_OF_MONTH, 1);
                ++i;
            } while (i < 60);
        }

        @Override
        public Fragment getItem(int i) {
            // The fragment receives only the page index, not the label or a date.
            return DayEventsFragment.newInStance(i);
        }

        @Override
        public int getCount() {
            // This is always 60, fixed when the adapter is built.
            return mDays.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDays.get(position);
        }
    }

    @Override
    public void onEventSelected(long eventDbID) {
        Intent intent = new Intent(this, RoomActivity.class);
        intent.putExtra("id_event", eventDbID);
        // Request code 5 is what onActivityResult matches to recognise the RoomActivity result.
        startActivityForResult(intent, 5);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5) {
            // Only success is forwarded; a cancelled room screen leaves this list open so another
            // event can be picked.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }

        }
    }
}
