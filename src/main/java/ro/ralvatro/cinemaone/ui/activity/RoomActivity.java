/*
 * Shows the seat map for one cinema event, lets the user pick seats, checks the selection and
 * hands it to the booking or payment screen. setup() loads the event, an optional existing booking
 * and the movie from the local database, starts two campaign requests, then calls refreshList().
 * Its server callback runs showRoom(), which caches the room and fees and builds one SeatButton
 * per drawn seat. The shared select listener keeps mSeats and the paired-seat collections in step
 * with the buttons. continueOrder() runs the count, row and margin checks before starting the next
 * activity with request code 5, whose successful result is passed back up and closes this screen.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CampaignDetailsResult;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.GetEventResult;
import ro.ralvatro.cinemaone.data.IntValueResult;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Booking;
import ro.ralvatro.cinemaone.database.models.Event;
import ro.ralvatro.cinemaone.database.models.Fee;
import ro.ralvatro.cinemaone.database.models.Movie;
import ro.ralvatro.cinemaone.database.models.Room;
import ro.ralvatro.cinemaone.database.models.Seat;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.ui.widget.SeatButton;
import ro.ralvatro.cinemaone.utils.DateHelper;
import ro.ralvatro.cinemaone.utils.SeatMarginValidation;

public class RoomActivity extends BaseActivity {
    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.toolbar_title) public TextView mToolbarTitle;
    @BindView(R.id.btn_book) public Button mBtnBook;
    @BindView(R.id.btn_buy) public Button mBtnBuy;
    @BindView(R.id.tv_details) public TextView mTvDetails;
    @BindView(R.id.tv_seats) public TextView mTvSeats;
    @BindView(R.id.btn_buy_from_booking) public Button mBtnBuyFromBooking;
    @BindView(R.id.scrollable_places) public RelativeLayout mScrollablePlaces;
    @BindView(R.id.fl_poster) public View mFlPoster;
    @BindView(R.id.iv_poster_background) public ImageView mIvPosterBackground;
    @BindView(R.id.pb_loading) public ProgressBar mPbLoading;

    /**
     * Local database ID of the event, used with getEventByDbID; server calls use
     * mEvent.getEventID() instead.
     */
    private long mIdEvent;
    /**
     * A value above 0 means an existing booking is being turned into a purchase: the buttons are
     * switched and the seats in mSeatsIDs start out selected.
     */
    private long mIdBooking;
    private Room mRoom;
    private Event mEvent;
    private Movie mMovie;
    private Booking mBooking;
    private String mSeatsLabels;
    /**
     * Booked seat IDs from the intent; seatDetails iterates them whenever mBooking is set, so they
     * must be present in that case.
     */
    private int[] mSeatsIDs;
    /**
     * Selected seats in the order they were picked; a paired button adds two entries, and every
     * seat limit is compared against this size.
     */
    private ArrayList<Seat> mSeats = new ArrayList<>();
    /**
     * Every drawn button in the order of mRoom.getSeats(). The row checks reset their counters
     * when the row number changes, so they treat each row as one run of consecutive buttons
     * ordered by column.
     */
    private List<SeatButton> mSeatButtons = new ArrayList<>();
    /**
     * These limits stay 0 until showRoom reads the event info; while mEventBuyMaxSeats is 0,
     * onBeforeSelected refuses every selection.
     */
    int mEventBookingActive = 0;
    int mEventBookingMaxSeats = 0;
    int mEventBuyMaxSeats = 0;
    int mEventMinSeatsRow = 0;

    /**
     * Keyed by the button's getCanapeaHash(), value "parentID##childID". The values are joined in
     * continueOrder, and a Hashtable does not keep them in selection order.
     */
    Map<String, String> canapeleSelectate = new Hashtable<>();
    /**
     * Holds both IDs of each selected pair as strings; remove(Object) takes out only the first
     * equal entry.
     */
    List<String> canapeleSelectateList = new ArrayList<>();
    /**
     * Written by the campaign callback, which may arrive after the user continues; until then
     * false is passed on.
     */
    boolean showCampaignCategory = false;
    /**
     * Stays null until the config request succeeds, so the extra passed to FeeActivity can be
     * null.
     */
    Integer campaignCategoryId;
    // child seat ID -> parent seat ID
    Map<Integer, Integer> canapele = new HashMap<>();


    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_room);
        ButterKnife.bind(this);
        setup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5 is the request code continueOrder uses. Forwarding the result data and finishing
        // closes this screen once the order is completed; any other result keeps the user on the
        // seat map.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @OnClick(R.id.btn_book)
    public void onBtnBookClick() {
        continueOrder(true);
    }

    @OnClick(R.id.btn_buy)
    public void onBtnBuyClick() {
        continueOrder(false);
    }

    @OnClick(R.id.btn_buy_from_booking)
    public void onBtnBuyFromBookingClick() {
        // Buying from a booking takes the same path as a plain purchase; continueOrder carries
        // mIdBooking so the next screen can tell the two apart.
        continueOrder(false);
    }

    private void setup() {
        // Both campaign requests are asynchronous and only fill fields read later by
        // continueOrder, so they do not hold up loading the room.
        getShowCampaignCategory();
        getCampaignCategoryId();
        mIdEvent = getIntent().getLongExtra("id_event", 0);
        mIdBooking = getIntent().getLongExtra("id_booking", 0);
        mSeatsLabels = getIntent().getStringExtra("seats_labels");
        mSeatsIDs = getIntent().getIntArrayExtra("seats_ids");
        mEvent = DatabaseHandler.getInstance(getApplicationContext()).getEventByDbID(mIdEvent);
        // finish() does not stop this method, so the return is needed to avoid using a null event
        // below.
        if (mEvent == null) {
            finish();
            return;
        }

        if (mIdBooking > 0) {
            mBooking = DatabaseHandler.getInstance(getApplicationContext()).getBookingByID(mIdBooking);
            mBtnBook.setVisibility(View.INVISIBLE);
            mBtnBuy.setVisibility(View.INVISIBLE);
            mBtnBuyFromBooking.setVisibility(View.VISIBLE);
        } else {
            mBooking = null;
            mBtnBook.setVisibility(View.VISIBLE);
            mBtnBuy.setVisibility(View.VISIBLE);
            mBtnBuyFromBooking.setVisibility(View.INVISIBLE);
        }

        mMovie = DatabaseHandler.getInstance(getApplicationContext()).getMovie(mEvent.getCinemaID(), mEvent.getMovieID());
        if (mMovie == null) {
            finish();
            return;
        }

        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // The poster frame is made square, as tall as the screen is wide; a 1080 px wide screen
        // gives a 1080 x 1080 frame.
        int height = (int)(dm.widthPixels * 1.);
        ViewGroup.LayoutParams lp = mFlPoster.getLayoutParams();
        lp.width = dm.widthPixels;
        lp.height = height;
        mFlPoster.setLayoutParams(lp);
        if (!TextUtils.isEmpty(mMovie.getPoster())) {
            // The URL scheme is switched from http: to https: before loading.
            Picasso.with(this).load(mMovie.getPoster().replace("http:", "https:")).into(mIvPosterBackground);
        }

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(mMovie.getTitle());
        }

        // Two lines: the short date, then the time followed by the room name.
        String details = DateHelper.toRomanianShortDate(new Date(mEvent.getDateTimestamp())) + "\n"
                + DateHelper.toRomanianTime(new Date(mEvent.getDateTimestamp())) + " - " + mEvent.getRoom();
        mTvDetails.setText(details);

        refreshList();
    }

    void refreshList() {
        // The room layout is requested only on the first load; later responses may omit it and the
        // cached mRoom is reused.
        boolean fetchRoom = mRoom == null; // fetch the room only when it is not loaded yet
        mPbLoading.setVisibility(View.VISIBLE);
        CinemaApiClient.getCinemaService().getEventWithSeats(mEvent.getCinemaID(), mEvent.getEventID(), fetchRoom ? 1 : 0, 1, new Callback<GetEventResult>() {

            @Override
            public void success(GetEventResult getEventResult, Response response) {
                // Any exception while building the seat map is printed and swallowed, so the
                // loading indicator stays visible and the map may be left partly built.
                try {
                    showRoom(getEventResult);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A failed request only shows a toast; the activity stays open with no seats
                // drawn.
                showError(getString(R.string.err_unexpected));
            }
        });
    }

    /**
     * Builds the prefix followed by the codes; for A1 and A2 the text ends in "A1, A2" after the
     * trailing ", " is cut. With no seats only the prefix is shown, so nothing is cut.
     */
    protected void refreshSeats() {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.seat_selection));
        for (Seat seat : mSeats)
            sb.append(seat.getCode()).append(", ");
        mTvSeats.setText(mSeats.isEmpty() ? sb.toString() : sb.substring(0, sb.length()-2));
    }

    private void showRoom(GetEventResult eventResult) {
        if (eventResult == null)
            return;
        // The response is unusable if it has no event info, or if neither it nor an earlier
        // response supplied a room; the server's error text is preferred over the generic one.
        if (eventResult.getEventInfo() == null || (eventResult.getRoom() == null && mRoom == null)) {
            if (eventResult.getError() != null && eventResult.getError().length() > 0)
                showError(eventResult.getError());
            else
                showError(getString(R.string.err_unexpected));

            finish();
            return;
        }
        if (mRoom == null && eventResult.getRoom() != null) {
            // The room is cached once and also saved to the database; it must be set before the
            // seat check below, which reads mRoom.
            mRoom = eventResult.getRoom();
            DatabaseHandler.getInstance(getApplicationContext()).setRoom(mRoom);
        }

        if (eventResult.getFees() != null) {
            for (Fee fee : eventResult.getFees()) {
                // Fees are stamped with this event's cinema and event IDs before they are stored,
                // so they can be found for this event.
                fee.setCinemaID(mEvent.getCinemaID());
                fee.setEventID(mEvent.getEventID());
            }
            DatabaseHandler.getInstance(getApplicationContext()).setFees(eventResult.getFees());
            mBtnBuy.setEnabled(true);
        } else {
            Toast.makeText(this, getString(R.string.err_buy_for_event_unavailable), Toast.LENGTH_SHORT).show();
            // Without fees, buying is disabled but booking can still be allowed further down.
            mBtnBuy.setEnabled(false);
        }

        if (mRoom == null || mRoom.getSeats() == null)
            return;

        // The limits are re-read from each response, since the room may be cached but the event
        // rules are fetched every time.
        mEventBookingActive = eventResult.getEventInfo().getBookingActive();
        mEventBookingMaxSeats = eventResult.getEventInfo().getBookingMaxSeats();
        mEventBuyMaxSeats = eventResult.getEventInfo().getBuyMaxSeats();
        mEventMinSeatsRow = eventResult.getEventInfo().getMinSeatsRow();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Cell size is a quarter inch taken from the screen dpi, and a paired seat gets half an
        // inch; with ydpi 400, h is 100 px and hDouble is 200 px.
        int w = (int) (dm.xdpi / 4.0f);
        int h = (int) (dm.ydpi / 4.0f);
        int hDouble = (int) (dm.ydpi / 2.0f);

        // This first pass maps each child seat ID to its parent, so the second pass can tell plain
        // seats, parents and children apart.
        for (Seat s : mRoom.getSeats()) {
            if (s.getId_parent()!=0)
            {
                canapele.put(s.getSeatID(),s.getId_parent());
            }
        }
        for (Seat s : mRoom.getSeats()) {
            // Seats marked not valid get no button, so getSeatAtRowAndColumn later returns null
            // for them.
            if (s.getIsValid() == 0) {
                continue;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(h, w);
            // Position comes straight from the grid: column 3 with w of 80 px gives a left margin
            // of 240 px.
            int leftM = s.getColumnNo() * w;
            int topM = s.getRowNo() * h;
            params.leftMargin = leftM;
            params.topMargin = topM;

            // Seats that are neither a parent nor a child get their own button. A child matches
            // neither this branch nor the next, so it only appears inside its parent's button.
            if(!canapele.containsValue(s.getSeatID()) && !canapele.containsKey(s.getSeatID()))
            {
                SeatButton button = new SeatButton(this, s);
                seatDetails(button, dm, eventResult, s, params);
            }
            else if(canapele.containsValue(s.getSeatID()))
            {
                // a sofa is drawn as one double-width button holding the parent and its child seat
                params.width = hDouble;
                // Takes the first seat whose parent is this seat; if none is found the button is
                // built with a null child.
                Seat child = null;
                for(Seat p:
                        mRoom.getSeats()){
                    if(p.getId_parent()==s.getSeatID()) {
                        child = p;
                        break;
                    }
                }
                SeatButton button = new SeatButton(this, s, child, true);
                seatDetails(button, dm, eventResult, s, params);
            }
        }
        // With booking inactive the button is disabled and dimmed. When booking becomes active
        // again only enabled is restored, so the alpha stays at 0.5.
        if (mEventBookingActive == 0) {
            Toast.makeText(this, getString(R.string.err_book_for_event_unavailable), Toast.LENGTH_SHORT).show();
            mBtnBook.setEnabled(false);
            mBtnBook.setAlpha(0.5f);
        }
        else
            mBtnBook.setEnabled(true);

        // In booking mode seatDetails has already filled mSeats with the booked seats, so the
        // label is refreshed once all buttons exist.
        if (mBooking != null)
            refreshSeats();

        mPbLoading.setVisibility(View.GONE);
    }

    private void seatDetails(SeatButton button, DisplayMetrics dm, GetEventResult eventResult, Seat s, RelativeLayout.LayoutParams params) {
        // The text size is multiplied by the scaled density, which also tracks the user's font
        // scale.
        button.setTextSize(dm.scaledDensity * 9);
        if (eventResult.getEventInfo() != null && eventResult.getEventInfo().getSeatsUnavailable() != null && eventResult.getEventInfo().getSeatsUnavailable().contains(s.getSeatID())) {
            // Seats the server reports as unavailable are disabled.
            button.setDisabled(true);
        }
        if (mBooking != null) {
            boolean isSeatSelected = false;
            for (int id : mSeatsIDs) {
                if (id == s.getSeatID()) {
                    isSeatSelected = true;
                    break;
                }
            }
            if (isSeatSelected) {
                // A seat of the booking being bought is re-enabled and selected even if the server
                // lists it as unavailable, since it belongs to this booking; its child is added
                // too, as onSelected would.
                button.setDisabled(false);
                button.setSelected(true);
                mSeats.add(s);

                if (button.getSeatChild() != null) {
                    mSeats.add(button.getSeatChild());
                    canapeleSelectate.put(button.getCanapeaHash(),button.getSeat().getSeatID() + "##" + button.getSeatChild().getSeatID() );
                    canapeleSelectateList.add(String.valueOf(button.getSeat().getSeatID()));
                    canapeleSelectateList.add(String.valueOf(button.getSeatChild().getSeatID()));
                }
            }
    }

        // The listener and the shared button list are attached to every button, whether or not it
        // is in the booking.
        button.setSelectListener(mSeatButtonListener);
        mSeatButtons.add(button);
        mScrollablePlaces.addView(button, params);
    }

    private SeatButton.SelectListener mSeatButtonListener = new SeatButton.SelectListener() {

        @Override
        public boolean onBeforeSelected(SeatButton button) {
            // before adding another seat, check that the maximum number of seats is not reached

            if (mSeats.size() >= mEventBuyMaxSeats) {
                // The message language follows the app locale setting: "ro" gives Romanian text,
                // any other value gives English.
                Toast.makeText(RoomActivity.this,
                        (TextUtils.equals(AppApplication.getSettings().getLocale(), "ro")
                                ? "Puteti selecta maxim " + mEventBuyMaxSeats + " locuri" : "You can select a maximum of " + mEventBuyMaxSeats + " seats"),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        // if seat was selected {button.isSelected()}
        // check if canape, then add both seats, for UI individual seats are grouped ones
        // otherwise only the seat is put in a list (mSeats)
        // if seat unselected {!button.isSelected()}
        // check again if canape, then remove both seats
        @Override
        public void onSelected(SeatButton button) {
            if (button.isSelected()) {
                mSeats.add(button.getSeat());
                if (button.getSeatChild() != null) {
                    mSeats.add(button.getSeatChild());
                    canapeleSelectate.put(button.getCanapeaHash(),button.getSeat().getSeatID() + "##" + button.getSeatChild().getSeatID() );

                    canapeleSelectateList.add(String.valueOf(button.getSeat().getSeatID()));
                    canapeleSelectateList.add(String.valueOf(button.getSeatChild().getSeatID()));
                }
            }
            else
            {
                // Removal relies on Seat equality with the instance added on selection; the pair's
                // map entry and both list entries are removed together.
                mSeats.remove(button.getSeat());
                if(button.getSeatChild() != null) {
                    mSeats.remove(button.getSeatChild());
                    canapeleSelectate.remove(button.getCanapeaHash());
                    canapeleSelectateList.remove(String.valueOf(button.getSeat().getSeatID()));
                    canapeleSelectateList.remove(String.valueOf(button.getSeatChild().getSeatID()));
                }
            }
            refreshSeats();
        }
    };

    private void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    private void continueOrder(boolean booking) {
        // The checks run in order: something selected, the maximum for the chosen mode, row
        // layout, then margins; the first failure shows a toast and stops.
        if (mSeats == null || mSeats.size() == 0) {
            Toast.makeText(this, R.string.err_no_seats_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        if (booking && mSeats.size() > mEventBookingMaxSeats) {
            Toast.makeText(this, getString(R.string.err_seats_over_max, mEventBookingMaxSeats), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!booking && mSeats.size() > mEventBuyMaxSeats) {
            Toast.makeText(this, getString(R.string.err_seats_over_max, mEventBuyMaxSeats), Toast.LENGTH_SHORT).show();
            return;
        }

        // Each event sets a minimum number of seats per row (mEventMinSeatsRow):
        // a row may hold none of the selected seats or at least that many, unless it holds all of them.
        if (!validateSeatsInRow()) {
            return;
        }
        if (!validateSelectionMargins())
            return;

        Intent intent;
        if (booking) {
            intent = new Intent(this, BookActivity.class);
        } else {
            intent = new Intent(this, FeeActivity.class);
            // The campaign extras are only sent on the buy path and carry whatever the async
            // requests had returned by now, possibly null.
            intent.putExtra("campaign_details", campaignDetailsObject);
            intent.putExtra("show_campaign_category", showCampaignCategory);
            intent.putExtra("campaign_category_id", campaignCategoryId);
        }
        // The event's database ID is passed, matching what this activity itself reads from its
        // intent.
        intent.putExtra("id_event", mEvent.getDbId());
        StringBuilder sb = new StringBuilder();
        int[] seatsIDs = new int[mSeats.size()];
        int n = 0;
        // Labels and IDs are built in selection order, so seatsIDs[i] belongs to the i-th label.
        for (Seat seat : mSeats) {
            sb.append(", ").append(seat.getCode());
            seatsIDs[n] = seat.getSeatID();
            n++;
        }

        StringBuilder sbCanapele = new StringBuilder();
        // The pair values are joined with "&&&", e.g. "11##12&&&15##16"; with no pairs an empty
        // string is sent.
        for (Iterator<String> iterator =canapeleSelectate.values().iterator();iterator.hasNext();)
        {
            sbCanapele.append(iterator.next());
            if(iterator.hasNext())  sbCanapele.append("&&&");
        }

        // mSeats is non-empty here, so the builder starts with ", " and substring(2) drops it.
        intent.putExtra("seats_labels", sb.substring(2));
        intent.putExtra("seats_ids", seatsIDs);
        intent.putExtra("canapele_seats", sbCanapele.toString());

        // 0 for a new order, otherwise the booking being bought.
        intent.putExtra("id_booking", mIdBooking);
        // Request code 5 is the one onActivityResult waits for.
        startActivityForResult(intent, 5);
    }

    // shows an error if the selected seats on a row are not next to each other,
    // or if a row holds fewer selected seats than mEventMinSeatsRow (unless it holds all of them)
    boolean validateSeatsInRow()  {
        // The first pass catches gaps: for a row laid out as selected, free, selected, eleLeft
        // goes 1, 0, and the second selected seat is counted. A taken seat is disabled and so does
        // not reset eleLeft, which means selected, taken, selected passes.
        int sizeSelected = mSeats.size();
        // eleLeft per row: -1 no seat selected yet, 1 inside a selection, 0 a free seat followed a selection
        int row = -1;
        int selectedOnRow = 0;
        int eleLeft = -1;

        int notSelectedOnSelected = 0;
        for (SeatButton seatButton : mSeatButtons) {
            if (seatButton.getSeat().getRowNo() != row) {
                row = seatButton.getSeat().getRowNo();
                eleLeft = -1;
            }
            // a seat selected after a free gap means the selection is not contiguous
            if (seatButton.isSelected() && eleLeft != 0)
                eleLeft = 1;
            else if (!seatButton.isSelected() && seatButton.isEnabled() && eleLeft == 1)
                eleLeft = 0;
            if (seatButton.isSelected() && eleLeft == 0)
                notSelectedOnSelected++;
        }

        if (notSelectedOnSelected>0) {
            Toast.makeText(this, getString(R.string.err_seats_not_in_a_row), Toast.LENGTH_SHORT).show();
            return false;
        }
        row = -1;
        // The second pass counts selected seats per row and judges a row when the next one starts.
        // With a minimum of 2 and three seats split 2 + 1, the row holding 1 is below both the
        // minimum and the total, so the check fails; a row holding every selected seat always
        // passes.
        boolean matchValidation = true;
        for (SeatButton seatButton : mSeatButtons) {
            if (seatButton.getSeat().getRowNo() != row) {
                if (selectedOnRow > 0 && selectedOnRow < sizeSelected &&
                        selectedOnRow < mEventMinSeatsRow) {
                    matchValidation = false;
                    break;
                }
                row = seatButton.getSeat().getRowNo();
                selectedOnRow = 0;
            }
            // A sofa's button holds two seats, the same as it adds to mSeats.
            if (seatButton.isSelected())
                selectedOnRow += seatButton.getSeatChild() != null ? 2 : 1;
        }
        // The last row has no next row to start, so it is judged here.
        if (selectedOnRow > 0 && selectedOnRow < sizeSelected && selectedOnRow < mEventMinSeatsRow)
            matchValidation = false;
        if (!matchValidation) {
            Toast.makeText(this, getString(R.string.err_seats_min_per_row, mEventMinSeatsRow), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    boolean validateSelectionMargins() {
        // Works per row on the span from the leftmost to the rightmost selected plain seat, then
        // looks one and two columns past each end. An isAvailable other than 1 is treated as
        // taken, and a null lookup means no drawn seat at that position.
        List<SeatMarginValidation> listvalidare = new ArrayList<>();

        // leftmost and rightmost selected column per row, sofa seats excluded
        for (Seat st : mSeats)
        {
            if (canapele.containsValue(st.getSeatID()) || canapele.containsKey(st.getSeatID()))
                continue;

            // Every entry with the same row is widened, so the row's span grows to cover each
            // selected seat in it.
            boolean gasit = false;
            for (SeatMarginValidation val : listvalidare) {
                if (val.getRow() == st.getRowNo() ){
                    if (val.getMaxCol() < st.getColumnNo())
                        val.setMaxCol(st.getColumnNo());
                    if (val.getMinCol() > st.getColumnNo())
                        val.setMinCol(st.getColumnNo());
                    gasit = true;
                }
            }
            if (!gasit)
                listvalidare.add(new SeatMarginValidation(st.getRowNo(), st.getColumnNo(), st.getColumnNo()));
        }

        boolean validareEroare = false;

        // checks the two seats on each side of the selection for isolated free seats
        for (SeatMarginValidation val: listvalidare) {
            Seat sLeft = getSeatAtRowAndColumn(val.getRow(), val.getMinCol() - 1);
            Seat sLeft1 = getSeatAtRowAndColumn(val.getRow(), val.getMinCol() - 2);
            Seat sRight = getSeatAtRowAndColumn(val.getRow(), val.getMaxCol() + 1);
            Seat sRight1 = getSeatAtRowAndColumn(val.getRow(), val.getMaxCol() + 2);

            // Fails when picking would leave one free seat on the left: e.g. column 1 taken,
            // column 2 free and a single seat selected at column 3. The second half of the test
            // catches the same single gap on the right.
            if (sLeft != null && sLeft.getIsValid() == 1 && sLeft.getIsAvailable() == 1) {
                if (sLeft1 != null) {
                    if (((sLeft1.getIsValid() != 1 || sLeft1.getIsAvailable() != 1)
                            && (val.getMaxCol() == val.getMinCol() || sRight == null))
                            || (sRight != null && sRight.getIsValid() == 1 && sRight.getIsAvailable() == 1
                            && sRight1 != null && sRight1.getIsValid() == 1 && sRight1.getIsAvailable() != 1))
                    {
                        validareEroare = true;
                        break;
                    }
                }
                else
                {
                    // With no seat two columns to the left, a single free seat on the right before
                    // a taken seat fails. If the right side has at least two free seats, the scan
                    // walks right to the first taken seat; the check fails if none is found or it
                    // is less than two columns away from the right neighbour.
                    if (sRight != null && sRight.getIsValid() == 1 && sRight.getIsAvailable() == 1
                            && sRight1 != null && sRight1.getIsValid() == 1 && sRight1.getIsAvailable() != 1)
                    {
                        validareEroare = true;
                        break;
                    }
                    if (sRight != null && sRight.getIsValid() == 1 && sRight.getIsAvailable() == 1
                            && sRight1 != null && sRight1.getIsAvailable() == 1)
                    {
                        int next = sRight.getColumnNo() + 1;
                        Seat st;
                        do {
                            st = getSeatAtRowAndColumn(val.getRow(), next);
                            if (st != null && st.getIsValid() == 1 && st.getIsAvailable() != 1)
                                break;
                            next++;
                        } while (st != null);
                        if (st == null || st.getColumnNo() - sRight.getColumnNo() < 2)
                        {
                            validareEroare = true;
                            break;
                        }
                    }
                }
            }

            // The right side is only checked when the next seat to the right exists and is free.
            if (sRight == null || sRight.getIsValid() != 1 || sRight.getIsAvailable() != 1)
                continue;

            if (sRight1 != null) {
                // Passes when the seat two to the right is also free, or when the selection spans
                // several columns and a left neighbour exists, as long as the left side does not
                // leave a single free seat before a taken one.
                if (((sRight1.getIsValid() == 1 && sRight1.getIsAvailable() == 1) || (( val.getMaxCol() != val.getMinCol()) && sLeft != null))
                        && (!(sLeft != null && sLeft.getIsValid() == 1 && sLeft.getIsAvailable() == 1 && sLeft1 != null && sLeft1.getIsValid() == 1 && sLeft1.getIsAvailable() != 1)))
                {
                    continue;
                }
            }
            else if (!(sLeft != null && sLeft.getIsValid() == 1 && sLeft.getIsAvailable() == 1
                    && sLeft1 != null && sLeft1.getIsValid() == 1 && sLeft1.getIsAvailable() != 1))
            {
                // With nothing two to the right, it passes unless the left side also has two free
                // seats; in that case it scans left for the first taken seat and passes only if
                // that seat is at least two columns from the left neighbour.
                if (sLeft == null || sLeft.getIsValid() != 1 || sLeft.getIsAvailable() != 1
                        || sLeft1 == null || sLeft1.getIsAvailable() != 1)
                {
                    continue;
                }
                int next = sLeft.getColumnNo() - 1;
                Seat st;
                do {
                    st = getSeatAtRowAndColumn(val.getRow(), next);
                    if (st != null && st.getIsValid() == 1 && st.getIsAvailable() != 1)
                        break;
                    next--;
                } while (st != null);
                if (st != null && (sLeft.getColumnNo() - st.getColumnNo()) >= 2)
                {
                    continue;
                }
            }
            validareEroare = true;
            break;
        }
        if (validareEroare)
        {
            // This message reuses the per-row minimum as its format argument.
            Toast.makeText(this, getString(R.string.err_seats_not_in_order, mEventMinSeatsRow), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Linear search over the drawn buttons. Invalid seats and paired children have no button of
     * their own, so they return null just like positions beyond the row's ends, and the scans
     * treat such a null as the end of the row.
     */
    Seat getSeatAtRowAndColumn(int row, int col) {
        Seat aceast = null;
        for (SeatButton b : mSeatButtons)
            if (b.getSeat().getRowNo() == row && b.getSeat().getColumnNo() == col) {
                aceast = b.getSeat();
                break;
            }
        return aceast;
    }

    boolean validateSelectionMarginsInRow() {
        boolean matchValidation = true;
        int row = -1;
        int selectedLeftCol = -1, disabledLeftCol = -1, selectedRightCol = -1, disabledRightCol = -1;
        for (SeatButton seatButton : mSeatButtons) {
            if (seatButton.getSeat().getRowNo() != row) {
                row = seatButton.getSeat().getRowNo();
                if (selectedLeftCol != -1 && disabledLeftCol > -1 && (selectedLeftCol - 1 - disabledLeftCol > 0)
                        && (selectedLeftCol - 1 - disabledLeftCol < mEventMinSeatsRow)) {
                    matchValidation = false;
                    break;
                }
                if (selectedLeftCol != -1 && disabledRightCol > -1 && (disabledRightCol - 1 - selectedRightCol > 0)
                        && (disabledRightCol - 1 - selectedRightCol < mEventMinSeatsRow)) {
                    matchValidation = false;
                    break;
                }
                selectedLeftCol = -1;
                disabledLeftCol = -1;
                selectedRightCol = -1;
                disabledRightCol = -1;
            }
            if (selectedLeftCol == -1 && seatButton.isSelected())
                selectedLeftCol = seatButton.getSeat().getColumnNo();
            if (seatButton.isSelected())
                selectedRightCol = seatButton.getSeat().getColumnNo();
            if (selectedLeftCol == -1 && disabledLeftCol == -1 && !seatButton.isEnabled())
                disabledLeftCol = seatButton.getSeat().getColumnNo();
            if (selectedRightCol > -1 && !seatButton.isEnabled() && disabledRightCol == -1)
                disabledRightCol = seatButton.getSeat().getColumnNo();
        }
        if (!matchValidation) {
            Toast.makeText(this, getString(R.string.err_seats_not_in_order, mEventMinSeatsRow), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Set by the campaign callback and sent to FeeActivity as is, so it stays null until that
     * callback has run.
     */
    CampaignDetailsResult.CampaignDetails campaignDetailsObject;

    private void getShowCampaignCategory() {
        // The request uses the signed-in user's email and the cinema ID from the app settings.
        String email = AppApplication.getSettings().getUserInfo().getEmail();
        int cinemaID = AppApplication.getSettings().getCinemaID();

        CinemaApiClient.getCinemaService().campaignDetailsByEmail(cinemaID, email, new Callback<CampaignDetailsResult>() {
            @Override
            public void success(CampaignDetailsResult campaignResult, Response response) {
                System.out.println("ok");

                CampaignDetailsResult.CampaignDetails campaignDetails = campaignResult.getCampaign_details();

                // decide whether the campaign category is shown
                if (campaignDetails == null) {
                    showCampaignCategory = false;
                }
                else if (campaignDetails.getCurrent_points().compareTo(campaignDetails.getPoints_for_benefit_limit()) < 0) {
                    showCampaignCategory = false;
                } else if (campaignDetails.getIs_benefit_validated() == 1) {
                    showCampaignCategory = false;
                } else
                    showCampaignCategory = true;

                // kept to pass the campaign details on to FeeActivity
                campaignDetailsObject = campaignDetails;
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.out.println("not ok");
                // On failure campaignDetailsObject keeps its previous value, which is null unless
                // an earlier call succeeded.
                showCampaignCategory = false;
            }
        });
    }

    private void getCampaignCategoryId() {
        int cinemaID = AppApplication.getSettings().getCinemaID();

        // The config value fetched for this cinema is stored as the category ID; a failed request
        // leaves campaignCategoryId as it was.
        CinemaApiClient.getCinemaService().configValue(cinemaID, "CategorieCampanieStelute", new Callback<IntValueResult>() {
            @Override
            public void success(IntValueResult result, Response response) {
                campaignCategoryId = result.getValue();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
    }
}
