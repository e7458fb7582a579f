/*
 * Builds the ticket-type screen for a set of already chosen seats. setup reads the event, seat ids
 * and sofa groups from the launching Intent, loads the event, movie and fees from the local
 * database, and inflates one row per fee. Each row is driven by an inner FeeItemButton that holds
 * its count and maximum. Plus and minus change a row's count by the fee's ticket number, sometimes
 * after a confirmation dialog or a server check of an orange code, and then call refreshTotal,
 * which rebuilds mSelectedTickets and the shown total. The continue button expands the selection
 * into parallel id arrays, stores them in the shared ShoppingCart, opens the product screen and
 * passes its OK result back.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.data.CampaignDetailsResult;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.SimpleStringResult;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Event;
import ro.ralvatro.cinemaone.database.models.Fee;
import ro.ralvatro.cinemaone.database.models.Movie;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.utils.DateHelper;
import ro.ralvatro.cinemaone.utils.ShoppingCart;

public class FeeActivity extends BaseActivity {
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
    @BindView(R.id.tv_event)
    public TextView mTvEvent;
    @BindView(R.id.tv_seats)
    public TextView mTvSeats;
    @BindView(R.id.ll_fees)
    public LinearLayout mLayoutFees;
    @BindView(R.id.tv_total)
    public TextView mTvTotal;
    private Event mEvent;
    private Movie mMovie;
    private long mIdEvent;
    private long mIdBooking;
    /**
     * One Fee entry per selected ticket unit, the sofa entries first; refreshTotal rebuilds this
     * list from scratch on every change.
     */
    private ArrayList<Fee> mSelectedTickets;
    /**
     * Orange codes the server has accepted, in the order they were accepted; minus on an orange
     * row removes the last one.
     */
    List<String> mOrangeCodes = new ArrayList<>();
    /**
     * Two fixed decimals, e.g. 25f gives "25.00" and 7.5f gives "7.50".
     */
    DecimalFormat formatter = new DecimalFormat("#0.00");
    ArrayList<FeeItemButton> mFeeItemButtons;
    /**
     * Every chosen seat id, sofa seats included; setup closes the screen if this is null or empty.
     */
    private int[] mSeatsIDs;
    private String mSeatsLabels;
    /**
     * Together with campaignCategoryId, decides whether the fee of that client category gets a row
     * (see setup) and caps its count at 2 in plus.
     */
    boolean showCampaignCategory = false;
    int campaignCategoryId;
    CampaignDetailsResult.CampaignDetails campaignDetailsObject;
    private ArrayList<Fee> mFees;
    /**
     * One One4Two Fee per sofa group, filled once in setup; refreshTotal and onBtnContinueClick
     * both read it.
     */
    private ArrayList<Fee> mSelectedTicketsCanapea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee);
        ButterKnife.bind(this);
        setup();
    }

    /**
     * Request code 5 is the one onBtnContinueClick uses for the product screen; an OK result is
     * forwarded with its data and this screen closes, any other result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Requires the entry count to equal the seat count minus one per sofa group, so each two-seat
     * group counts once. Example: 4 seats with one sofa group need 3 entries, the One4Two entry
     * plus 2 regular ones.
     */
    @OnClick(R.id.btn_continue)
    public void onBtnContinueClick() {
        if (mSelectedTickets != null
                && mSelectedTickets.size() == (mSeatsIDs.length - mSelectedTicketsCanapea.size())) {
            // Sized for one slot per seat: each One4Two entry fills two slots and each other entry
            // fills one. In the example 3 entries + 1 group give 4 slots.
            int[] ticketIds = new int[mSelectedTickets.size() + mSelectedTicketsCanapea.size()];
            int[] clientCategoryIds = new int[mSelectedTickets.size() + mSelectedTicketsCanapea.size()];
            List<Integer> ticketIdsList = new ArrayList<>();
            List<Integer> clientCategoryIdsList = new ArrayList<>();
            float totalPrice = 0.0f;
            for (int i = 0; i < mSelectedTickets.size(); i++) {
                Fee fee = mSelectedTickets.get(i);
                // a One4Two ticket covers two seats
                if (fee.getName().contains("One4Two")) {
                    ticketIdsList.add(mSelectedTickets.get(i).getFeeId());
                    ticketIdsList.add(mSelectedTickets.get(i).getFeeId());
                    clientCategoryIdsList.add(mSelectedTickets.get(i).getClientCategoryId());
                    clientCategoryIdsList.add(mSelectedTickets.get(i).getClientCategoryId());
                    totalPrice += mSelectedTickets.get(i).getPrice();
                } else {
                    ticketIdsList.add(mSelectedTickets.get(i).getFeeId());
                    clientCategoryIdsList.add(mSelectedTickets.get(i).getClientCategoryId());
                    // Each regular entry stands for one count unit, so it adds price /
                    // ticketsNumber. Example: price 30 with ticketsNumber 2 adds 15 per entry, 30
                    // for the pair. A ticketsNumber of 0 adds nothing.
                    if (fee.getTicketsNumber() != 0) {
                        totalPrice += mSelectedTickets.get(i).getPrice() / fee.getTicketsNumber();
                    }
                }
            }
            for (int i = 0; i < ticketIdsList.size(); i++) {
                ticketIds[i] = ticketIdsList.get(i);
            }
            for (int i = 0; i < clientCategoryIdsList.size(); i++) {
                clientCategoryIds[i] = clientCategoryIdsList.get(i);
            }
            // Copies the accepted orange codes into the array form that the cart call takes.
            String[] orangeCodes = new String[mOrangeCodes.size()];
            for (int i = 0; i < mOrangeCodes.size(); i++) {
                orangeCodes[i] = mOrangeCodes.get(i);
            }
            ShoppingCart.INSTANCE.addTickets(mSelectedTickets);
            // The number of sofa groups is passed along with the seat ids so the cart can tell the
            // two seat kinds apart.
            ShoppingCart.INSTANCE.addTicketExtras(mIdEvent, mIdBooking, mSeatsLabels, mSeatsIDs, mSelectedTicketsCanapea.size(), ticketIds,
                    clientCategoryIds, totalPrice, orangeCodes);

            // Request code 5 is matched in onActivityResult.
            startActivityForResult(new Intent(this, ProductCategoryActivity.class), 5);
        } else {
            Toast.makeText(this, R.string.err_choose_ticket_types, Toast.LENGTH_SHORT).show();
        }
    }

    private void setup() {
        // Clears any tickets left in the shared cart from an earlier pass before this selection
        // starts.
        ShoppingCart.INSTANCE.deleteTickets();
        // Collects every seat id that belongs to a sofa group.
        Set inSet = new CopyOnWriteArraySet();
        mIdEvent = getIntent().getLongExtra("id_event", 0);
        mIdBooking = getIntent().getLongExtra("id_booking", 0);
        mSeatsLabels = getIntent().getStringExtra("seats_labels");
        mSeatsIDs = getIntent().getIntArrayExtra("seats_ids");
        showCampaignCategory = getIntent().getBooleanExtra("show_campaign_category", false);
        campaignCategoryId = getIntent().getIntExtra("campaign_category_id", 0);
        campaignDetailsObject = (CampaignDetailsResult.CampaignDetails) getIntent().getSerializableExtra("campaign_details");
        // sofa seat groups are separated by "&&&", seat ids within a group by "##"
        String canapele_seats = getIntent().getStringExtra("canapele_seats");
        String[] canapele_seats_arr = {};
        // Example: "12##13&&&20##21" gives two groups and inSet {12, 13, 20, 21}. Integer.valueOf
        // throws NumberFormatException on a part that is not a number.
        if (canapele_seats != null && canapele_seats.length() > 0) {
            canapele_seats_arr = canapele_seats.split("&&&");
            for (String canapele_seat : canapele_seats_arr) {
                for (String str : canapele_seat.split("##")) {
                    inSet.add(Integer.valueOf(str));
                }
            }
        }
        // Checked only after the sofa string has been parsed; with no seats there is nothing to
        // price, so the screen closes.
        if (mSeatsIDs == null || mSeatsIDs.length == 0) {
            finish();
            return;
        }
        // Regular seats are those in no sofa group. Example: seats {12, 13, 14} with the groups
        // above give outSet {14}.
        Set outSet = new CopyOnWriteArraySet();
        for (int seatId : mSeatsIDs) {
            if (!inSet.contains(Integer.valueOf(seatId))) {
                outSet.add(Integer.valueOf(seatId));
            }
        }

        // Each missing piece (event, movie, fees) closes the screen before any view is filled.
        mEvent = DatabaseHandler.getInstance(getApplicationContext()).getEventByDbID(mIdEvent);
        if (mEvent == null) {
            finish();
            return;
        }

        mMovie = DatabaseHandler.getInstance(getApplicationContext()).getMovie(mEvent.getCinemaID(), mEvent.getMovieID());
        if (mMovie == null) {
            finish();
            return;
        }
        mFees = DatabaseHandler.getInstance(getApplicationContext()).getFees(mEvent.getCinemaID(), mEvent.getEventID());
        if (mFees == null || mFees.size() == 0) {
            finish();
            return;
        }

        // Makes the poster frame square and as wide as the screen, using the system display
        // metrics.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int posterHeight = (int) (1.0f * dm.widthPixels);
        ViewGroup.LayoutParams lpImage = mFlPoster.getLayoutParams();
        lpImage.width = dm.widthPixels;
        lpImage.height = posterHeight;
        mFlPoster.setLayoutParams(lpImage);

        if (!TextUtils.isEmpty(mMovie.getPoster())) {
            // Forces the poster URL to https before loading.
            Picasso.with(this).load(mMovie.getPoster().replace("http:", "https:")).into(mIvPosterBackground);
        }

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(R.string.fee_title);
        }

        if (!TextUtils.isEmpty(mMovie.getPoster())) {
            Picasso.with(this).load(mMovie.getPoster().replace("http:", "https:")).into(mIvPosterSmall);
        }
        mTvTitle.setText(mMovie.getTitle());
        String bookingDate = getString(R.string.booking_date_details_2, DateHelper.toRomanianLongDate(new Date(mEvent.getDateTimestamp())), mEvent.getRoom());
        mTvEvent.setText(bookingDate);
        String seatsStr = getString(R.string.seat_selection) + mSeatsLabels;
        mTvSeats.setText(seatsStr);

        mSelectedTickets = new ArrayList<>();
        mSelectedTicketsCanapea = new ArrayList<>();
        mFeeItemButtons = new ArrayList<>();
        // Starts from the sofa price only, because every other row begins at count 0.
        float total = 0;
        boolean showCanapeaFee = false;
        boolean hasRegularSeats = outSet.size() > 0;
        for (Fee fee : mFees) {
            View item = getLayoutInflater().inflate(R.layout.item_fee_type, mLayoutFees, false);
            // A regular row is built only when at least one regular seat exists, and One4Two fees
            // never get a regular row.
            if ((hasRegularSeats && !fee.getName().contains("One4Two"))) {
                // Skips the campaign category fee unless it is enabled and at least two regular
                // seats exist. Example: with the campaign shown and one regular seat, the fee gets
                // no row.
                if (!(fee.getClientCategoryId() == campaignCategoryId && (!showCampaignCategory || outSet.size() < 2))) {
                    // Max is the seat count minus two per sofa group, i.e. the regular seats when
                    // each group has two seats. Example: 4 seats with 1 group give max 2.
                    FeeItemButton feeItemButton = new FeeItemButton(item.findViewById(R.id.btn_remove_ticket), item.findViewById(R.id.tv_ticket_count),
                            item.findViewById(R.id.btn_add_ticket), fee, mSeatsIDs.length - 2 * canapele_seats_arr.length);
                    mFeeItemButtons.add(feeItemButton);
                    item.setTag(feeItemButton);
                    String ticketLabel = fee.getName() + " - " + formatter.format(fee.getPrice()) + "lei";
                    ((TextView) item.findViewById(R.id.tv_event_title)).setText(ticketLabel);
                    mLayoutFees.addView(item);
                }
            }

            // Sofa rows have their buttons hidden and their max set to the group count. Unlike the
            // regular rows, the label shows the raw float price.
            if (inSet.size() > 0) {
                if (fee.getName().contains("One4Two")) {
                    FeeItemButton feeItemButton = new FeeItemButton(item.findViewById(R.id.btn_remove_ticket), item.findViewById(R.id.tv_ticket_count),
                            item.findViewById(R.id.btn_add_ticket), fee, canapele_seats_arr.length, true);
                    mFeeItemButtons.add(feeItemButton);
                    item.setTag(feeItemButton);
                    String ticketLabel = fee.getName() + " - " + fee.getPrice() + "lei";
                    ((TextView) item.findViewById(R.id.tv_event_title)).setText(ticketLabel);
                    mLayoutFees.addView(item);
                    showCanapeaFee = true;
                    // Only the text shows the group count; the row's mCount stays 0, so
                    // refreshTotal counts sofa tickets through mSelectedTicketsCanapea and not
                    // twice.
                    feeItemButton.getmTvCount().setText(String.format(Locale.getDefault(), "%s", (canapele_seats_arr.length)));
                    total += canapele_seats_arr.length * feeItemButton.getFee().getPrice();

                    // Reset before filling, so the list ends with one entry per group for the last
                    // One4Two fee met.
                    mSelectedTicketsCanapea.clear();

                    for (String canapele_seat : canapele_seats_arr) {
                        mSelectedTicketsCanapea.add(fee);
                    }
                }
            }
        }

        // pad a single fee row with two invisible placeholder rows
        if (mFeeItemButtons.size() == 1) {
            for (int i = 0; i < 2; i++) {
                View item = getLayoutInflater().inflate(R.layout.item_fee_type, mLayoutFees, false);
                // The placeholders use detached views, so no click reaches them and their count
                // stays 0; refreshTotal still iterates them.
                FeeItemButton feeItemButton = new FeeItemButton(new Button(getApplicationContext()), new TextView(getApplicationContext()),
                        new Button(getApplicationContext()), new Fee(), 0);
                mFeeItemButtons.add(feeItemButton);
                item.setTag(feeItemButton);
                item.setVisibility(View.INVISIBLE);
                mLayoutFees.addView(item);
            }
        }

        // Seeds the selection with the sofa entries, so a booking made only of sofa seats already
        // passes the continue check.
        if (mSelectedTicketsCanapea.size() > 0) {
            mSelectedTickets.addAll(mSelectedTicketsCanapea);
        }
        // The first total shows two decimals, as refreshTotal does.
        mTvTotal.setText("Total: " + formatter.format(total) + " lei");
        // Modal notice, closed only by its OK button, shown whenever a One4Two row was built.
        if (showCanapeaFee) {
            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this);
            alertDialog2.setTitle(R.string.one4TwoAlertTitle)
                    .setMessage(R.string.one4TwoAlertMessage)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Sofa entries add their full price each, then every row adds count entries and count * price
     * / ticketsNumber. Example: one sofa at 40 plus a row at 30 with ticketsNumber 1 and count 2
     * gives 40 + 60 = "100.00". A row whose ticketsNumber is 0 adds entries but no price.
     */
    private void refreshTotal() {
        mSelectedTickets.clear();
        float total = 0.0f;
        if (mSelectedTicketsCanapea.size() > 0) {
            for (Fee fee : mSelectedTicketsCanapea) {
                total += fee.getPrice();
            }
            mSelectedTickets.addAll(mSelectedTicketsCanapea);
        }
        for (FeeItemButton feeItemButton : mFeeItemButtons) {
            for (int i = 0; i < feeItemButton.getCount(); i++) {
                mSelectedTickets.add(feeItemButton.getFee());
            }
            if (feeItemButton.getFee().getTicketsNumber() != 0) {
                total += feeItemButton.getCount() * feeItemButton.getFee().getPrice() / feeItemButton.getFee().getTicketsNumber();
            }


        }
        String totalPrice = formatter.format(total);
        mTvTotal.setText("Total: " + totalPrice + " lei");
    }

    /**
     * Asks the server to validate a code. The row count changes only after a valid response, so it
     * stays unchanged while the call is pending or fails. A reply for a step that another code has
     * already taken is dropped, so codes and count stay in step.
     */
    public void checkOrangeCode(String orangeCode, final FeeItemButton feeItemButton, final int newCount) {
        CinemaApiClient
                .getCinemaService()
                .orangeCheck(mEvent.getCinemaID(), orangeCode, "", new Callback<SimpleStringResult>() {
                    @Override
                    public void success(SimpleStringResult simpleStringResult, Response response) {
                        // Validity is judged by whether the result text contains "Valid".
                        if (simpleStringResult.getResult().contains("Valid")) {
                            // newCount was computed as the count at click time plus ticketsNumber;
                            // if the count has moved since, the reply is stale. Example: count 0,
                            // ticketsNumber 1, newCount 1 applies only while the count is still 0.
                            if (feeItemButton.mCount + feeItemButton.mFee.getTicketsNumber() != newCount)
                                return;
                            // The code is recorded only here, after a valid and current reply, so
                            // minus can later remove it.
                            mOrangeCodes.add(orangeCode);
                            feeItemButton.mCount = newCount;
                            feeItemButton.mTvCount.setText(String.format(Locale.getDefault(), "%s", newCount));
                            refreshTotal();
                        } else {
                            Toast codeErrorToast = Toast.makeText(FeeActivity.this,
                                    "Codul " + orangeCode + " este invalid.",
                                    Toast.LENGTH_LONG);
                            codeErrorToast.setGravity(Gravity.CENTER, 0, 0);
                            codeErrorToast.show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showError(getString(R.string.err_unexpected));
                    }
                });
    }

    private void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * One fee row: its two buttons, count text, fee, current count of ticket units (moved in steps
     * of the fee's ticketsNumber) and a max that plus enforces.
     */
    class FeeItemButton {
        private Button mBtnMinus;
        private Button mBtnPlus;
        private TextView mTvCount;
        private Fee mFee;
        private int mCount;
        private int mMax;

        public TextView getmTvCount() {
            return mTvCount;
        }

        public void setmTvCount(TextView mTvCount) {
            this.mTvCount = mTvCount;
        }

        /**
         * Wires both buttons to minus and plus; the views may be detached, as for the placeholder
         * rows.
         */
        public FeeItemButton(Button minus, TextView tvCount, Button plus, Fee fee, int max) {
            mBtnMinus = minus;
            mBtnPlus = plus;
            mTvCount = tvCount;
            mFee = fee;
            mMax = max;

            mBtnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    minus();
                }
            });
            mBtnPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    plus();
                }
            });
        }


        /**
         * Same wiring, but can hide both buttons so the count cannot change from the screen; setup
         * uses it for sofa rows.
         */
        public FeeItemButton(Button minus, TextView tvCount, Button plus, Fee fee, int max, boolean hidePlusMinus) {
            mBtnMinus = minus;
            mBtnPlus = plus;
            mTvCount = tvCount;
            mFee = fee;
            mMax = max;

            if (hidePlusMinus) {
                mBtnMinus.setVisibility(View.INVISIBLE);
                mBtnPlus.setVisibility(View.INVISIBLE);
            }
            mBtnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    minus();
                }
            });
            mBtnPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    plus();
                }
            });
        }


        public Fee getFee() {
            return mFee;
        }

        public void setFee(Fee fee) {
            mFee = fee;
        }

        public int getCount() {
            return mCount;
        }

        public void setCount(int count) {
            mCount = count;
        }

        public int getMax() {
            return mMax;
        }

        public void setMax(int max) {
            mMax = max;
        }

        public Button getmBtnMinus() {
            return mBtnMinus;
        }

        public Button getmBtnPlus() {
            return mBtnPlus;
        }

        /**
         * Steps down by ticketsNumber and ignores steps below 0. Example: count 2 with
         * ticketsNumber 2 goes to 0; from 0 the step to -2 is refused.
         */
        public void minus() {
            int newCount = mCount - mFee.getTicketsNumber();
            if (newCount < 0)
                return;
            // For an orange fee, removes the most recently accepted code from the activity-wide
            // list and tells the user which one was removed.
            if (mFee.getIsOrangeCategory() == 1) {
                String orangeCode = mOrangeCodes.get(mOrangeCodes.size() - 1);
                mOrangeCodes.remove(orangeCode);
                Toast codeErrorToast = Toast.makeText(FeeActivity.this,
                        "Codul orange " + orangeCode + " a fost sters.",
                        Toast.LENGTH_SHORT);
                codeErrorToast.setGravity(Gravity.CENTER, 0, 0);
                codeErrorToast.show();
            }
            mCount = newCount;
            mTvCount.setText(String.format(Locale.getDefault(), "%s", newCount));
            refreshTotal();
        }

        /**
         * Steps up by ticketsNumber and refuses to go above max. Orange fees wait for a code and a
         * server check; the campaign category fee needs a confirmation and stops at 2; any other
         * fee applies at once.
         */
        public void plus() {
            final int newCount = mCount + mFee.getTicketsNumber();
            if (newCount > mMax)
                return;
            if (mFee.getIsOrangeCategory() == 1) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(FeeActivity.this);
                alertDialog.setTitle("Introduceti codul orange");
                alertDialog.setView(R.layout.orange_code);
                alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Dialog dialogDetails = (Dialog) dialog;
                        EditText etCode = dialogDetails.findViewById(R.id.orange_code_input);
                        String code = etCode.getText().toString().trim();
                        // Empty input closes the dialog and changes nothing.
                        if (TextUtils.isEmpty(code)) {
                            dialog.dismiss();
                            return;
                        }
                        // A code already accepted is refused locally, before any server call.
                        if (mOrangeCodes.contains(code)) {
                            dialog.dismiss();
                            Toast codeErrorToast = Toast.makeText(FeeActivity.this,
                                    "Codul " + code + " a fost deja introdus.",
                                    Toast.LENGTH_LONG);
                            codeErrorToast.setGravity(Gravity.CENTER, 0, 0);
                            codeErrorToast.show();
                            return;
                        }
                        dialog.dismiss();
                        // Passes the newCount captured when plus was pressed; checkOrangeCode
                        // compares it with the count when the reply arrives.
                        checkOrangeCode(code, FeeItemButton.this, newCount);
                    }
                });
                alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();
            } else {
                if (mFee.getClientCategoryId() == campaignCategoryId) {
                    // The campaign category row never goes past a count of 2.
                    if (mCount == 2)
                        return;
                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(FeeActivity.this);
                    alertDialog2.setTitle(R.string.campaign_select_fee_title)
                            .setMessage(R.string.campaign_select_fee_message)
                            .setCancelable(true)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The count changes only when the user confirms; choosing no
                                    // leaves it as it was.
                                    mCount = newCount;
                                    mTvCount.setText(String.format(Locale.getDefault(), "%s", newCount));
                                    refreshTotal();
                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();

                } else {
                    mCount = newCount;
                    mTvCount.setText(String.format(Locale.getDefault(), "%s", newCount));
                    refreshTotal();
                }

            }
        }
    }
}
