/*
 * Shows the confirmation for the most recently stored booking. onCreate binds the views and runs
 * setup, which loads that booking into mBooking, finishes when there is none, and fills the poster
 * images, toolbar title and detail lines. The share menu and the add-to-calendar button both build
 * their content from mBooking. Sharing sends a plain-text summary with the movie and date. The
 * calendar button opens the system calendar editor, prefilled with title, description, start time
 * and venue address.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.Date;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.utils.DateHelper;

public class BookCompleteActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.fl_poster)
    public View mFlPoster;
    @BindView(R.id.iv_poster_background)
    public ImageView mIvPosterBackground;
    @BindView(R.id.iv_poster_small)
    public ImageView mIvPosterSmall;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_seats)
    public TextView mTvSeats;
    @BindView(R.id.tv_event)
    public TextView mTvEvent;
    @BindView(R.id.tv_last_name)
    public TextView mTvLastName;
    @BindView(R.id.tv_first_name)
    public TextView mTvFirstName;
    @BindView(R.id.tv_email)
    public TextView mTvEmail;
    @BindView(R.id.tv_phone)
    public TextView mTvPhone;
    @BindView(R.id.tv_booking_code)
    public TextView mTvBookingCode;

    @BindView(R.id.tv_location)
    public TextView mLocation;

    @BindView(R.id.tv_subtitle_description)
    public TextView mTvSubtitleDescription;

    /**
     * Set once in setup from the database's last booking, then read by the share and calendar
     * handlers.
     */
    private Booking mBooking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_complete);
        ButterKnife.bind(this);

        setup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // The provider gets its share intent once, when the menu is built.
        ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.share));
        shareActionProvider.setShareIntent(getDefaultShareIntent());
        return true;
    }

    private Intent getDefaultShareIntent() {
        // Starts from the action bar title or an empty string; when a booking is loaded, the text
        // is replaced by the formatted movie and long date.
        String text = getSupportActionBar() != null && getSupportActionBar().getTitle() != null ? getSupportActionBar().getTitle().toString() : "";

        if (mBooking != null) {
            String bookingDate = DateHelper.toRomanianLongDate(DateHelper.parseDateTime(mBooking.getDate()));
            text = getString(R.string.booking_share_details, mBooking.getMovie(), bookingDate);
        }

        // A text/plain send whose subject is the app name and whose body is the text built above.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        return shareIntent;
    }

    @OnClick(R.id.btn_add_to_calendar)
    public void onBtnAddToCalendarClick() {
        Date beginTime;
        // If the date fails to parse, the calendar event starts at the current time instead of the
        // button failing.
        try {
            beginTime = DateHelper.parseDateTime(mBooking.getDate());
        } catch (Exception ex) {
            beginTime = new Date();
        }
        String title = getString(R.string.app_name) + " " + mBooking.getMovie();

        String description = getString(R.string.booking_details_calendar_description, mBooking.getFirstName(), mBooking.getLastName(), mBooking.getCode(), mBooking.getSeatsLabel(), mBooking.getRoom());
        // An alternative content value of 1 picks the alternative description resource, with the
        // same five arguments.
        if (mBooking.getAlternativeContent() == 1) {
            description = getString(R.string.booking_details_alternative_calendar_description, mBooking.getFirstName(), mBooking.getLastName(), mBooking.getCode(), mBooking.getSeatsLabel(), mBooking.getRoom());
        }

        // Prepends a fixed sentence with the name, code, seats and room to whichever resource text
        // was chosen.
        description = "Rezervarea a fost inregistrata pe numele " + mBooking.getFirstName() + " " + mBooking.getLastName() + ", iar codul rezervarii este " + mBooking.getCode() + ". Locurile dumneavoastra sunt " + mBooking.getSeatsLabel() + ", in " + mBooking.getRoom() + ". " + description;

        String eventLocation = "";
        // Cinema 1 or 2 maps to a venue address resource; any other id leaves the location empty.
        if (mBooking.getCinemaID() == 1) {
            eventLocation = getString(R.string.venue_address_bv);
        } else if (mBooking.getCinemaID() == 2) {
            eventLocation = getString(R.string.venue_address_sm);
        }

        // ACTION_INSERT on the events URI opens the calendar editor for the user to confirm; only
        // a begin time is given, and the event is marked busy.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTime())
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, eventLocation)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        startActivity(intent);
    }

    private void setup() {
        mBooking = DatabaseHandler
                .getInstance(getApplicationContext())
                .getLastBooking();

        // With no stored booking the screen closes and returns, so the lines below, which all read
        // mBooking, are skipped.
        if (mBooking == null) {
            finish();
            return;
        }

        int cinema = mBooking.getCinemaID();
        // Cinema 1 or 2 selects a location label; any other id leaves the layout's text.
        if (cinema == 1) {
            mLocation.setText(getString(R.string.booking_location_brasov));
        } else if (cinema == 2) {
            mLocation.setText(getString(R.string.booking_location_satu_mare));
        }

        // Dimensions
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // The poster frame is square and sized from the system display width; 1080 px wide gives
        // 1080 by 1080.
        int height = (int) (displayMetrics.widthPixels * 1.0);

        ViewGroup.LayoutParams layoutParams = mFlPoster.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mFlPoster.setLayoutParams(layoutParams);

        // The same poster URL, switched from http to https, is loaded into both the background and
        // the small image; an empty poster leaves both as laid out.
        if (!TextUtils.isEmpty(mBooking.getPoster())) {
            Picasso.with(BookCompleteActivity.this)
                    .load(mBooking.getPoster().replace("http:", "https:"))
                    .into(mIvPosterBackground);
        }

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(mBooking.getMovie());
        }

        if (!TextUtils.isEmpty(mBooking.getPoster())) {
            Picasso.with(BookCompleteActivity.this)
                    .load(mBooking.getPoster().replace("http:", "https:"))
                    .into(mIvPosterSmall);
        }
        mTvTitle.setText(mBooking.getMovie());

        // The stored date string is parsed and shown as a long date together with the room through
        // a format resource.
        String date = getString(R.string.booking_date_details_2, DateHelper.toRomanianLongDate(DateHelper.parseDateTime(mBooking.getDate())), mBooking.getRoom());
        mTvEvent.setText(date);
        // Each detail line is a fixed Romanian label followed by the booking value.
        mTvSeats.setText("Locurile: " + mBooking.getSeatsLabel());
        mTvBookingCode.setText("Cod rezervare: " + mBooking.getCode());
        mTvLastName.setText("Nume: " + mBooking.getLastName());
        mTvFirstName.setText("Prenume: " + mBooking.getFirstName());
        mTvEmail.setText("Email: " + mBooking.getEmail());
        mTvPhone.setText("Telefon: " + mBooking.getPhone());

        // Only an alternative content value of 1 sets the warning text; otherwise the subtitle
        // keeps its layout text.
        if (mBooking.getAlternativeContent() == 1) {
            mTvSubtitleDescription.setText(R.string.book_complete_alternative_warning);
        }
    }

}
