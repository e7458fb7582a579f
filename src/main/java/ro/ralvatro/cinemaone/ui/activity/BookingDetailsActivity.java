/*
 * Shows one stored booking, found by the "id_booking" extra, and offers actions on it: buying
 * tickets for its seats, confirming or cancelling it through the cinema API, adding it to the
 * device calendar, and sharing a text summary. onCreate binds the views, then setup fills them and
 * decides which buttons show, and location permission is requested when neither fine nor coarse is
 * held. While the activity is in the foreground, location fixes arrive on the main thread.
 * updateUI enables confirmation only when the device is within 3 km of the booking's cinema and
 * the showtime has not passed. Confirm and cancel both ask in a dialog first and close the screen
 * on success, and a successful purchase in RoomActivity is passed back to this activity's caller.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;

import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.data.CancelBookingResult;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.ConfirmBookingResult;
import ro.ralvatro.cinemaone.database.AppContentProvider;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.database.models.Event;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.ui.receiver.BookingReceiver;
import ro.ralvatro.cinemaone.utils.BookingStateEnum;
import ro.ralvatro.cinemaone.utils.DateHelper;
import ro.ralvatro.cinemaone.utils.QRCodeUtils;

public class BookingDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.tv_code)
    public TextView mTvCode;

    @BindView(R.id.tv_cinema)
    public TextView mTvCinema;

    @BindView(R.id.iv_poster)
    public ImageView mIvPoster;

    @BindView(R.id.tv_movie)
    public TextView mTvMovie;

    @BindView(R.id.tv_event)
    public TextView mTvEvent;

    @BindView(R.id.tv_room)
    public TextView mTvRoom;

    @BindView(R.id.tv_seats)
    public TextView mTvSeats;

    @BindView(R.id.btn_add_to_calendar)
    public Button mAddToCalendar;

    @BindView(R.id.btn_buy_tickets)
    public Button mBuyTickets;

    @BindView(R.id.iv_qr_code)
    public ImageView mIvQRCode;

    @BindView(R.id.btn_confirm_booking)
    public Button mConfirmBooking;

    @BindView(R.id.btn_cancel_booking)
    public Button mCancelBooking;

    /**
     * Local database id read from the "id_booking" extra, which defaults to 0 when the extra is
     * absent.
     */
    private long mBookingID;
    /**
     * Loaded once in setup and then read by every click handler, by updateUI and by the share
     * intent.
     */
    private Booking mBooking;
    /**
     * Assigned only when buying tickets, from the event looked up by the booking's server event
     * id.
     */
    private Event mEvent;

    @BindView(R.id.tv_subtitle_description)
    public TextView mTvSubtitleDescription;

    @BindView(R.id.tv_confirm_description)
    public TextView tvConfirmDescription;

    /**
     * Starting enabled state of the confirm button, taken from the "confirm_enabled" extra (false
     * when absent). Later location results can switch the button either way.
     */
    private boolean mConfirmEnabled;

    /**
     * Ties the permission result back to the request made in onCreate.
     */
    private static final int REQUEST_LOCATION_PERM = 4433;
    private static final int REQUEST_CHECK_SETTINGS = 4434;
    /**
     * Updates are requested every 10 s. With the fastest interval at 5 s, fixes that other
     * requests produce sooner are delivered at most once per 5 s.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    private FusedLocationProviderClient fusedLocationClient;

    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Boxed flag that setup sets to true. onResume unboxes it, so it must be assigned before
     * onResume first runs or that call would throw NullPointerException.
     */
    protected Boolean mRequestingLocationUpdates;
    protected String mLastUpdateTime;
    /**
     * Latest fix from the location callback, which updateUI compares with the cinema's position.
     */
    protected Location mCurrentLocation;
    /**
     * Both are rebuilt on each updateUI call: locationA holds the current coordinates and
     * locationB holds the cinema's.
     */
    private Location locationA;
    private Location locationB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_details);

        ButterKnife.bind(this);

        // The visible title comes from the custom toolbar_title view while the built-in title is
        // hidden. The text is set only when an action bar exists.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(getString(R.string.booking_details_title));
        }

        // Runs before the location setup, so mBooking and mRequestingLocationUpdates are assigned
        // before any fix can reach updateUI.
        setup();

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The request and callback must exist before any start or stop call. onPause calls stop,
        // so they are built here in onCreate.
        createLocationRequest();

        // Updates start from onRequestPermissionsResult once granted, or from onResume when either
        // is already held.
        if (!isLocationPermissionGranted()) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, REQUEST_LOCATION_PERM);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant array is not read. Permission state is checked afresh instead, so denying both
        // permissions leaves updates off.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Fine or coarse alone is enough, as startLocationUpdates accepts either one.
        if (requestCode == REQUEST_LOCATION_PERM && isLocationPermissionGranted()) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fine or coarse alone is enough, as startLocationUpdates accepts either one.
        if (isLocationPermissionGranted()) {
            if (mRequestingLocationUpdates) {
                startLocationUpdates();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates stop whenever the activity leaves the foreground and restart in onResume. No
        // fixes arrive while another screen, such as the calendar editor or RoomActivity, is on
        // top.
        stopLocationUpdates();
    }

    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A null result is ignored, so the confirm button keeps its current state.
                if (locationResult == null) {
                    return;
                }
                // Each fix in a batch is applied in order, so the last one decides the confirm
                // button's state.
                for (Location location : locationResult.getLocations()) {
                    mCurrentLocation = location;
                    updateUI();
                }
            }
        };
    }

    private void startLocationUpdates() {
        // The permission is checked again here because requestLocationUpdates needs it. When
        // neither permission is held, the method returns without starting anything.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Delivery on the main looper lets the callback change views directly through updateUI.
        fusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                Looper.getMainLooper());
    }

    private void stopLocationUpdates() {
        // The same callback instance that was given to requestLocationUpdates identifies which
        // updates to stop.
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);

        MenuItem menuItem = menu.findItem(R.id.share);
        // The cast expects the share menu item to declare a ShareActionProvider. The share intent
        // is built once, from the booking as loaded at the time the menu is created.
        ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItem);
        shareActionProvider.setShareIntent(getDefaultShareIntent());
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 is the one passed by onBtnBuyTicketsClick. On RESULT_OK, the same result and data
        // go to whoever started this activity, and this activity then closes. Any other result
        // leaves the screen open.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            this.setResult(resultCode, data);
            finish();
        }
    }

    @OnClick(R.id.btn_buy_tickets)
    public void onBtnBuyTicketsClick() {
        Intent intent = new Intent(this, RoomActivity.class);
        // Seat ids are stored as a comma-separated string. For example, "14, 15" splits to "14"
        // and " 15", which trim and parse to [14, 15]. An empty or non-numeric piece makes
        // parseInt throw NumberFormatException.
        String[] seats = mBooking.getSeatsIds().split(",");
        int[] seatsIds = new int[seats.length];
        for (int s = 0; s < seats.length; s++)
            seatsIds[s] = Integer.parseInt(seats[s].trim());
        // The event is looked up by its server id, and its local db id is what RoomActivity
        // receives. When the event is no longer stored locally, buying is refused with a toast.
        mEvent = DatabaseHandler.getInstance(getApplicationContext()).getEventByEventID(mBooking.getIdEvent());
        if (mEvent == null) {
            Toast.makeText(this, R.string.err_buy_for_event_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // RoomActivity receives the event's local db id, the seat labels, the parsed seat ids and
        // the booking's db id.
        intent.putExtra("id_event", mEvent.getDbId());
        intent.putExtra("seats_labels", mBooking.getSeatsLabel());
        intent.putExtra("seats_ids", seatsIds);
        intent.putExtra("id_booking", mBooking.getDbId());
        startActivityForResult(intent, 5);
    }


    @OnClick(R.id.btn_confirm_booking)
    public void onBtnConfirmBookingClick() {

        new AlertDialog.Builder(this)
                .setMessage(R.string.book_confirm_warning)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The API is called with the booking's code, email and cinema id, after
                        // the dialog has already been dismissed.
                        CinemaApiClient.getCinemaService().confirmBooking(
                                mBooking.getCode(),
                                mBooking.getEmail(),
                                mBooking.getCinemaID(),
                                new Callback<ConfirmBookingResult>() {
                                    @Override
                                    public void success(ConfirmBookingResult confirmBookingResult, Response response) {
                                        // Any non-null error field counts as failure, even an
                                        // empty one, and a null result or null error counts as
                                        // success. For example, error "" gives the bare failure
                                        // text, while error "expired" appends ": expired".
                                        if (confirmBookingResult != null && confirmBookingResult.getError() != null) {
                                            String message = getString(R.string.err_book_confirm_fail);
                                            if (confirmBookingResult.getError() != null && confirmBookingResult.getError().length() > 0)
                                                message += ": " + confirmBookingResult.getError();
                                            Toast.makeText(BookingDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(BookingDetailsActivity.this, R.string.book_confirm_complete, Toast.LENGTH_SHORT).show();
                                            // Notifying the provider lets observers of bookings
                                            // see the change. The local booking row itself is not
                                            // modified here.
                                            AppContentProvider.notifyProviderOnBookingsChange(getApplicationContext());
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // Network or HTTP failures show the generic message and
                                        // leave the screen open.
                                        Toast.makeText(BookingDetailsActivity.this, getString(R.string.err_book_confirm_fail), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.no, null).show();
    }

    @OnClick(R.id.btn_cancel_booking)
    public void onBtnCancelBookingClick() {

        new AlertDialog.Builder(this)
                .setMessage(R.string.book_cancel_warning)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CinemaApiClient.getCinemaService().cancelBooking(
                                mBooking.getCode(),
                                mBooking.getEmail(),
                                mBooking.getCinemaID(),
                                new Callback<CancelBookingResult>() {
                                    @Override
                                    public void success(CancelBookingResult cancelBookingResult, Response response) {
                                        // Success is any non-zero result. A null body or a result
                                        // of 0 takes the failure branch, which appends the server
                                        // error when it is non-empty.
                                        if (cancelBookingResult != null && cancelBookingResult.getResult() != 0) {
                                            Toast.makeText(BookingDetailsActivity.this, R.string.book_cancel_complete, Toast.LENGTH_SHORT).show();
                                            // The local row is removed and observers notified
                                            // before alarm handling. This happens even when the
                                            // event is no longer stored, and in that case no
                                            // reminder alarm is cancelled.
                                            DatabaseHandler.getInstance(getApplicationContext()).removeBooking(mBooking.getDbId());
                                            AppContentProvider.notifyProviderOnBookingsChange(getApplicationContext());

                                            // Alarms are cancelled only when the event is still
                                            // stored, because their request codes are derived from
                                            // its event id.
                                            Event event = DatabaseHandler.getInstance(getApplicationContext()).getEventByEventID(mBooking.getIdEvent());
                                            if (event != null) {
                                                String[] seats = mBooking.getSeatsIds().split(",");
                                                int[] seatsIds = new int[seats.length];
                                                for (int s = 0; s < seats.length; s++)
                                                    seatsIds[s] = Integer.parseInt(seats[s].trim());

                                                // Cancel the reminder alarms scheduled for this booking
                                                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                                                Intent notiIntent = new Intent(BookingDetailsActivity.this, BookingReceiver.class);
                                                // The two reminders use notification ids 2342 and
                                                // 2343, the same values that are added to the
                                                // request codes below.
                                                notiIntent.putExtra(BookingReceiver.NOTIFICATION_ID, 2342);
                                                notiIntent.putExtra(BookingReceiver.NOTIFICATION_ID_EVENT, event.getDbId());
                                                notiIntent.putExtra(BookingReceiver.NOTIFICATION_SEATS_LABEL, mBooking.getSeatsLabel());
                                                notiIntent.putExtra(BookingReceiver.NOTIFICATION_SEATS_IDS, seatsIds);

                                                // The request code and target must match the ones
                                                // used when the reminder was scheduled, or cancel
                                                // finds nothing. PendingIntent matching ignores
                                                // extras. For example, event id 100 gives request
                                                // codes 2542 and 2543.
                                                PendingIntent pi = PendingIntent.getBroadcast(
                                                        getApplicationContext(),
                                                        2 * event.getEventID() + 2342,
                                                        notiIntent,
                                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                                alarmManager.cancel(pi);

                                                Intent notiIntent2 = new Intent(BookingDetailsActivity.this, BookingReceiver.class);
                                                notiIntent2.putExtra(BookingReceiver.NOTIFICATION_ID, 2343);
                                                notiIntent.putExtra(BookingReceiver.NOTIFICATION_ID_EVENT, event.getDbId());

                                                PendingIntent pi2 = PendingIntent.getBroadcast(
                                                        getApplicationContext(),
                                                        2 * event.getEventID() + 2343,
                                                        notiIntent2,
                                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                                alarmManager.cancel(pi2);
                                            }
                                            // Only the success branch closes the screen. A failed
                                            // cancel keeps it open so the user can retry.
                                            finish();
                                        } else {
                                            String message = getString(R.string.err_book_cancel_fail);
                                            if (cancelBookingResult != null && cancelBookingResult.getError() != null && cancelBookingResult.getError().length() > 0)
                                                message += ": " + cancelBookingResult.getError();
                                            Toast.makeText(BookingDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        Toast.makeText(BookingDetailsActivity.this, getString(R.string.err_book_cancel_fail), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.no, null).show();

    }

    @OnClick(R.id.btn_add_to_calendar)
    public void onBtnAddToCalendarClick() {

        // If the stored date fails to parse, the calendar start time falls back to the moment of
        // the click.
        Date startDate = new Date();
        try {
            startDate = DateHelper.parseDateTime(mBooking.getDate());
        } catch (Exception e) {
        }

        String title = getString(R.string.app_name) + " " + mBooking.getMovie();
        String description = getString(
                R.string.booking_details_calendar_description,
                mBooking.getFirstName(),
                mBooking.getLastName(),
                mBooking.getCode(),
                mBooking.getSeatsLabel(),
                mBooking.getRoom()
        );

        // Bookings flagged as alternative content (value 1) use a different description text with
        // the same arguments.
        if (mBooking.getAlternativeContent() == 1) {
            description = getString(
                    R.string.booking_details_alternative_calendar_description,
                    mBooking.getFirstName(),
                    mBooking.getLastName(),
                    mBooking.getCode(),
                    mBooking.getSeatsLabel(),
                    mBooking.getRoom()
            );
        }

        String location = "";
        // Only cinema ids 1 and 2 have addresses, and any other id leaves the calendar location
        // empty.
        if (mBooking.getCinemaID() == 1)
            location = getString(R.string.venue_address_bv);
        else if (mBooking.getCinemaID() == 2)
            location = getString(R.string.venue_address_sm);

        // ACTION_INSERT opens the calendar app's editor prefilled with these values. No end time
        // is given, and nothing is saved until the user saves it there.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getTime())
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        startActivity(intent);
    }

    private void setup() {
        // These are set before the booking lookup, so they hold values even when the lookup fails
        // and setup returns early.
        mRequestingLocationUpdates = true;
        mLastUpdateTime = "";

        mBookingID = getIntent().getLongExtra("id_booking", 0);
        mBooking = DatabaseHandler.getInstance(getApplicationContext()).getBookingByID(mBookingID);
        // With no stored booking the activity closes, but the rest of onCreate still runs after
        // setup returns.
        if (mBooking == null) {
            finish();
            return;
        }

        // Cinema ids other than 1 and 2 leave the cinema text as the layout defines it.
        if (mBooking.getCinemaID() == 1) {
            mTvCinema.setText(getString(R.string.cinema_title_bv));
        } else if (mBooking.getCinemaID() == 2) {
            mTvCinema.setText(getString(R.string.cinema_title_sm));
        }

        mConfirmEnabled = getIntent().getBooleanExtra("confirm_enabled", false);
        // The extra is applied before any location fix arrives. setConfirmButtonState disables the
        // button again when the showtime has passed.
        setConfirmButtonState(mConfirmEnabled);

        mTvMovie.setText(mBooking.getMovie());
        if (!TextUtils.isEmpty(mBooking.getPoster())) {
            String link = mBooking.getPoster();
            link = link.replace("http:", "https:");
            Picasso.with(getApplicationContext()).load(link).into(mIvPoster);
        }
        Date date = DateHelper.parseDateTime(mBooking.getDate());
        String text = getString(R.string.booking_date_details, DateHelper.toRomanianLongDate(date));
        Spannable spannableText = new SpannableString(text);
        // Bold starts at character 5 of the formatted string, so the text before it stays plain.
        // If the formatted string were shorter than 5 characters, setSpan would throw. The later
        // spans follow the same rule at offsets 13 and 7.
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 5, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvEvent.setText(spannableText);

        text = getString(R.string.booking_code_details, mBooking.getCode());
        spannableText = new SpannableString(text);
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 13, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCode.setText(spannableText);

        text = mBooking.getRoom();
        spannableText = new SpannableString(text);
        // The whole room name is bold, since the span starts at 0.
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvRoom.setText(spannableText);

        text = getString(R.string.booking_seats_details, mBooking.getSeatsLabel());
        spannableText = new SpannableString(text);
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 7, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSeats.setText(spannableText);

        try {
            // The QR image encodes the booking code. On WriterException the image view is left
            // empty.
            Bitmap bitmap = QRCodeUtils.encodeAsBitmap(mBooking.getCode());
            mIvQRCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
        }

        Date now = new Date();

        // Once the showtime has passed, all four action buttons are hidden. Otherwise, buy and
        // cancel show only for the ACTIVA or CONFIRMATA states, and confirm and calendar keep
        // their layout visibility.
        if (now.after(date)) {
            mBuyTickets.setVisibility(View.GONE);
            mCancelBooking.setVisibility(View.GONE);
            mConfirmBooking.setVisibility(View.GONE);
            mAddToCalendar.setVisibility(View.GONE);
        } else {
            if (BookingStateEnum.ACTIVA.getId() == mBooking.getIdBookingState()
                    || BookingStateEnum.CONFIRMATA.getId() == mBooking.getIdBookingState()) {
                mBuyTickets.setVisibility(View.VISIBLE);
                mCancelBooking.setVisibility(View.VISIBLE);
            } else {
                mBuyTickets.setVisibility(View.GONE);
                mCancelBooking.setVisibility(View.GONE);
            }
        }

        // For alternative content, the subtitle is replaced with its own warning.
        if (mBooking.getAlternativeContent() == 1) {
            mTvSubtitleDescription.setText(R.string.book_complete_alternative_warning);
        }
    }

    /**
     * Example: with state true and a showtime of yesterday, the button is first enabled, then the
     * recursive call with false disables it and dims it to 0.5 alpha. With a showtime of tomorrow,
     * it stays enabled at full alpha.
     */
    private void setConfirmButtonState(boolean state) {
        mConfirmBooking.setEnabled(state);
        if (state) {
            Date date = DateHelper.parseDateTime(mBooking.getDate());
            Date now = DateHelper.getNow();
            if (now.after(date)) {
                setConfirmButtonState(false);
            } else {
                mConfirmBooking.setAlpha(1.0f);
            }
        } else {
            mConfirmBooking.setAlpha(0.5f);
        }
    }

    private boolean isLocationPermissionGranted() {
        int fine_location = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        int coarse_location = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Either permission is enough for this to return true.
        return coarse_location == PackageManager.PERMISSION_GRANTED
                || fine_location == PackageManager.PERMISSION_GRANTED;
    }

    private void updateUI() {
        if (mCurrentLocation != null) {
            // Only latitude and longitude are copied, so the comparison ignores the fix's altitude
            // and accuracy.
            locationA = new Location("Location current");
            locationA.setLatitude(mCurrentLocation.getLatitude());
            locationA.setLongitude(mCurrentLocation.getLongitude());

            locationB = new Location("Location cinema");

            // Cinema coordinates come from string resources parsed as doubles. Any cinema id other
            // than 1 or 2 disables confirmation and skips the distance check.
            if (mBooking.getCinemaID() == 1) {
                locationB.setLatitude(Double.parseDouble(this.getString(R.string.contact_latitude_bv)));
                locationB.setLongitude(Double.parseDouble(this.getString(R.string.contact_longitude_bv)));
            } else if (mBooking.getCinemaID() == 2) {
                locationB.setLatitude(Double.parseDouble(this.getString(R.string.contact_latitude_sm)));
                locationB.setLongitude(Double.parseDouble(this.getString(R.string.contact_longitude_sm)));
            } else {
                setConfirmButtonState(false);
                return;
            }

            // Confirmation is only allowed within 3 km of the cinema
            if ((locationA.distanceTo(locationB) < 3000 && locationA.distanceTo(locationB) >= 0)
                    || (locationA.getLatitude() == locationB.getLatitude()
                    && locationA.getLongitude() == locationB.getLongitude())) {
                // Reached when the distance in metres is below 3000 (2999 passes, 3000 does not)
                // or the coordinates are exactly equal. This branch turns confirm on whatever the
                // "confirm_enabled" extra said. setConfirmButtonState still disables it for a past
                // showtime, and the button setup hid then stays hidden.
                mConfirmBooking.setEnabled(true);
                if (!DateHelper.getNow().after(DateHelper.parseDateTime(mBooking.getDate())))
                    mConfirmBooking.setVisibility(View.VISIBLE);
                setConfirmButtonState(true);
            } else {
                // Beyond the distance limit, the button is disabled and dimmed, but its visibility
                // is left unchanged.
                setConfirmButtonState(false);
            }
        }
    }

    private Intent getDefaultShareIntent() {

        // When no booking is loaded, the text falls back to the action bar title. Otherwise the
        // formatted movie and date replace it.
        String shareText = "";
        if (getSupportActionBar() != null && getSupportActionBar().getTitle() != null)
            shareText = getSupportActionBar().getTitle().toString();

        if (mBooking != null) {
            String dateStr = DateHelper.toRomanianLongDate(DateHelper.parseDateTime(mBooking.getDate()));
            shareText = getString(R.string.booking_share_details, mBooking.getMovie(), dateStr);
        }

        // The intent is sent as plain text, with the app name as subject, for whichever app the
        // user picks in the share menu.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        return intent;
    }
}
