/*
 * Collects the customer's contact details for a chosen screening and seat set, then sends the
 * booking to the cinema service. onCreate binds the views and calls setup, which reads the event
 * database id, seat labels and seat ids from the launching intent. Setup then loads the event and
 * movie from the local database, fills the header and prefills the form from stored user info,
 * finishing early when any of these is missing. Tapping the book button checks the form and posts
 * the booking. On success the result is stored locally, two reminder alarms are scheduled and the
 * activity finishes with RESULT_OK; otherwise an error is shown.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.BookingResult;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.database.models.Event;
import ro.ralvatro.cinemaone.database.models.Movie;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.database.models.UserInfo;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.ui.receiver.BookingReceiver;
import ro.ralvatro.cinemaone.utils.DateHelper;

public class BookActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.fl_poster)
    public View mFlPoster;

    @BindView(R.id.iv_poster_background)
    public ImageView mIvPosterBackground;

    @BindView(R.id.tv_details)
    public TextView mTvDetails;
    @BindView(R.id.tv_seats)
    public TextView mTvSeats;

    @BindView(R.id.et_last_name)
    public EditText mEtLastName;

    @BindView(R.id.et_first_name)
    public EditText mEtFirstName;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_email)
    public EditText mEtEmail;

    @BindView(R.id.tt_location)
    public TextView mLocation;

    /**
     * Local database id of the event, read from the "id_event" extra; it is used only to look up
     * mEvent, while the server call uses mEvent.getEventID().
     */
    private long mIdEvent;
    private Event mEvent;
    private Movie mMovie;
    /**
     * Seat text shown after the seat selection label; only the ids in mSeatsIDs are sent to the
     * server.
     */
    private String mSeatsLabels;
    private int[] mSeatsIDs;
    /**
     * Created on the first tap and reused for later taps; it is not cancelable, so it stays up
     * until the form check or the server callback dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        ButterKnife.bind(this);

        setup();
    }

    @OnClick(R.id.btn_book)
    public void onBtnBookClick() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.booking_please_wait));
            progressDialog.setCancelable(false);
        }
        // The dialog is shown before the form check, so every exit path, including the empty-field
        // return below, must dismiss it.
        progressDialog.show();

        final String lastName = mEtLastName.getText().toString();
        final String firstName = mEtFirstName.getText().toString();
        final String phone = mEtPhone.getText().toString();
        final String email = mEtEmail.getText().toString();
        // All four fields must be non-empty; only the length is checked, so a field holding just
        // spaces passes.
        if (lastName.length() == 0 || firstName.length() == 0 || email.length() == 0 || phone.length() == 0) {
            progressDialog.dismiss();
            Toast.makeText(this, R.string.err_booking_fields_required, Toast.LENGTH_SHORT).show();
            return;
        }

        // The same Settings object is read here and then changed and saved inside the callback.
        final Settings settings = AppApplication.getSettings();

        // create seats ids string
        StringBuilder seatsIDs = new StringBuilder();
        // Each id gets a leading comma: ids {12, 13} build ",12,13", and substring(1) leaves
        // "12,13"; setup finishes the activity when the array is null or empty, so a comma is
        // always there to drop.
        for (int idSeat : mSeatsIDs) {
            seatsIDs.append(",");
            seatsIDs.append(idSeat);
        }
        seatsIDs = new StringBuilder(seatsIDs.substring(1));

        final int cinema = settings.getCinemaID();
        final int idEvent = mEvent.getEventID();
        final String finalSeatsIDs = seatsIDs.toString();
        final int phoneIdentifier = settings.getPhoneTypeId();
        // The reply arrives through the callback below, which both dismisses the dialog and
        // decides between the success path and the error messages.
        CinemaApiClient.getCinemaService().addBooking(firstName, lastName, email, phone, cinema, idEvent, finalSeatsIDs, phoneIdentifier, new Callback<BookingResult>() {
            @Override
            public void success(BookingResult bookingResult, Response response) {
                progressDialog.dismiss();

                // A null body gets the same toast as a network failure; a body without a booking
                // is a refusal, and its error text goes to showErrorAlert.
                if (bookingResult == null) {
                    Toast.makeText(getApplicationContext(), R.string.err_booking_try_again_later, Toast.LENGTH_SHORT).show();
                } else if (bookingResult.getBooking() != null) {
                    // The returned user info replaces the stored one, but a null address or cnp
                    // keeps the stored value, so fields the server leaves out are not wiped.
                    if (bookingResult.getUserInfo() != null) {
                        UserInfo oldUserInfo = settings.getUserInfo();
                        if (bookingResult.getUserInfo().getAddress() == null) {
                            bookingResult.getUserInfo().setAddress(oldUserInfo.getAddress());
                        }
                        if (bookingResult.getUserInfo().getCnp() == null) {
                            bookingResult.getUserInfo().setCnp(oldUserInfo.getCnp());
                        }
                        settings.setUserInfo(bookingResult.getUserInfo());
                    }

                    // Records the booking locally with the event's server id and the joined seat
                    // ids before the settings are saved.
                    DatabaseHandler handler = DatabaseHandler.getInstance(getApplicationContext());
                    handler.addBookingForFee(bookingResult.getBooking(), mEvent.getEventID(), finalSeatsIDs);
                    // Resets the stored bookings update stamp to 0 before the settings are saved.
                    settings.setLastUpdateBookings(0);
                    AppApplication.getInstance().saveSettings(settings);
                    // Passes the same joined seat string that was sent, so the reminder carries
                    // exactly the booked seats.
                    showSuccessAlert(bookingResult.getBooking(), finalSeatsIDs);

                } else {
                    showErrorAlert(bookingResult.getError());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();

                // Any transport or HTTP error ends in the same retry-later toast, with no alert,
                // and the activity stays open.
                Toast.makeText(getApplicationContext(), R.string.err_booking_try_again_later, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setup() {
        // Missing extras give 0 for the event id and null for the label string and the id array.
        mIdEvent = getIntent().getLongExtra("id_event", 0);
        mSeatsLabels = getIntent().getStringExtra("seats_labels");
        mSeatsIDs = getIntent().getIntArrayExtra("seats_ids");

        // The checks run in the order seats, event, movie; each failure finishes the activity and
        // returns, so later lines can use mSeatsIDs, mEvent and mMovie.
        if (mSeatsIDs == null || mSeatsIDs.length == 0) {
            finish();
            return;
        }

        mEvent = DatabaseHandler
                .getInstance(getApplicationContext())
                .getEventByDbID(mIdEvent);

        if (mEvent == null) {
            finish();
            return;
        }

        mMovie = DatabaseHandler
                .getInstance(getApplicationContext())
                .getMovie(mEvent.getCinemaID(), mEvent.getMovieID());

        if (mMovie == null) {
            finish();
            return;
        }

        // Cinema id 1 or 2 selects one of two location strings; any other id leaves the label as
        // the layout sets it.
        int cinema = AppApplication.getSettings().getCinemaID();
        if (cinema == 1) {
            mLocation.setText(getString(R.string.cinema_brasov));
        } else if (cinema == 2) {
            mLocation.setText(getString(R.string.cinema_satu_mare));
        }

        // Dimensions
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // The height equals the width, so the poster frame is square; a screen 1080 px wide gives
        // 1080 by 1080. The width comes from the system display metrics, not this window.
        int height = (int) (displayMetrics.widthPixels * 1.0);

        ViewGroup.LayoutParams layoutParams = mFlPoster.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mFlPoster.setLayoutParams(layoutParams);

        if (!TextUtils.isEmpty(mMovie.getPoster())) {
            // Poster URLs are switched from http to https before loading; an empty or null poster
            // leaves the image view as laid out.
            Picasso.with(BookActivity.this)
                    .load(mMovie.getPoster().replace("http:", "https:"))
                    .into(mIvPosterBackground);
        }

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(mMovie.getTitle());
        }

        // Builds two lines: the short date, then the time followed by " - " and the room; Date
        // reads the event timestamp as milliseconds.
        String details = DateHelper.toRomanianShortDate(new Date(mEvent.getDateTimestamp())) + "\n"
                + DateHelper.toRomanianTime(new Date(mEvent.getDateTimestamp())) + " - "
                + mEvent.getRoom();
        mTvDetails.setText(details);

        mTvSeats.setText(getString(R.string.seat_selection) + mSeatsLabels);

        if (!AppApplication.getSettings().hasSettings()) {
            finish();
        }

        // Prefills the four form fields from the stored user info; the user can edit them before
        // booking.
        UserInfo userInfo = AppApplication.getSettings().getUserInfo();
        mEtEmail.setText(userInfo.getEmail());
        mEtPhone.setText(userInfo.getPhone());
        mEtLastName.setText(userInfo.getLastName());
        mEtFirstName.setText(userInfo.getFirstName());
    }

    /**
     * The dialog is not cancelable, so only OK closes it, and OK ends the activity with
     * RESULT_CANCELED. A null server message falls back to the generic not-registered text.
     */
    void showErrorAlert(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.err_booking_fail)
                .setMessage(message == null ? getString(R.string.err_booking_not_registered) : message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }).show();
    }

    void showSuccessAlert(Booking booking, String finalSeatsIDs) {
        // Splits the joined seat string back into ints for the reminder extras; "12,13" gives {12,
        // 13}.
        String[] split = finalSeatsIDs.split(",");
        int[] idsSeats = new int[split.length];
        for (int i = 0; i < split.length; i++)
            idsSeats[i] = Integer.parseInt(split[i]);

        // The first reminder, notification id 2342, carries the event database id, the booking's
        // seat label and the seat ids.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        int notificationId = 2342;
        Intent iReceiver = new Intent(BookActivity.this, BookingReceiver.class);
        iReceiver.putExtra(BookingReceiver.NOTIFICATION_ID, notificationId);
        iReceiver.putExtra(BookingReceiver.NOTIFICATION_ID_EVENT, mEvent.getDbId());
        iReceiver.putExtra(BookingReceiver.NOTIFICATION_SEATS_LABEL, booking.getSeatsLabel());
        iReceiver.putExtra(BookingReceiver.NOTIFICATION_SEATS_IDS, idsSeats);
        // The request code adds twice the event id, so bookings for different events keep separate
        // alarms: 2342 + 2 * id is even and 2343 + 2 * id odd, so no reminder takes another's code.
        // FLAG_UPDATE_CURRENT replaces the extras when the same event is booked again.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), notificationId + 2 * mEvent.getEventID(), iReceiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Fires 45 minutes (60 - 15) before the event time; an event at 20:00 triggers at 19:15.
        alarmManager.set(AlarmManager.RTC_WAKEUP, mEvent.getDateTimestamp() - TimeUnit.MINUTES.toMillis(60 - 15), pendingIntent);

        // The second reminder, id 2343, carries only the notification and event ids and fires 35
        // minutes (60 - 25) before the event, at 19:25 for a 20:00 event.
        notificationId = 2343;
        Intent iReceiverDefaultMessage = new Intent(BookActivity.this, BookingReceiver.class);
        iReceiverDefaultMessage.putExtra(BookingReceiver.NOTIFICATION_ID, notificationId);
        iReceiverDefaultMessage.putExtra(BookingReceiver.NOTIFICATION_ID_EVENT, mEvent.getDbId());
        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), notificationId + 2 * mEvent.getEventID(), iReceiverDefaultMessage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, mEvent.getDateTimestamp() - TimeUnit.MINUTES.toMillis(60 - 25), pendingIntent);

        // The caller gets RESULT_OK with "new_booking" set to 1, while the error path returns
        // RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putExtra("new_booking", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

}
