/*
 * Collects the customer's contact details and the current shopping cart, then submits one combined
 * ticket-and-product order to the cinema service and opens the returned payment URL in the
 * browser. onCreate binds the views and runs setup, which picks a products-only flow when the cart
 * has no tickets, or a ticket flow fed by intent extras and local database rows. A click on the
 * order button validates and saves the contact fields and flattens the seats, fees, categories and
 * cart into comma-separated strings. It then runs a chain of callbacks: an optional code
 * check-and-lock, the campaign points popup (showPopUps), the payment-time lookup (showBuyAlert),
 * the confirmation dialog (showBuyAlertWithMinutes) and finally addMixtOrder. The shared progress
 * dialog is shown at the click and dismissed either at an early exit or when the order call
 * returns.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CampaignDetailsResult;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.IntValueResult;
import ro.ralvatro.cinemaone.data.OrderResult;
import ro.ralvatro.cinemaone.data.SimpleStringResult;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Event;
import ro.ralvatro.cinemaone.database.models.Movie;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.database.models.UserInfo;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.utils.DateHelper;
import ro.ralvatro.cinemaone.utils.KeyValue;
import ro.ralvatro.cinemaone.utils.ProductWrapper;
import ro.ralvatro.cinemaone.utils.ShoppingCart;

public class CreateOrderActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.et_first_name)
    public EditText mEtFirstName;

    @BindView(R.id.et_last_name)
    public EditText mEtLastName;

    @BindView(R.id.et_phone)
    public EditText mEtPhone;

    @BindView(R.id.et_email)
    public EditText mEtEmail;

    @BindView(R.id.et_address)
    public EditText mEtAddress;

    @BindView(R.id.iv_poster_background)
    public ImageView mIvPosterBackground;

    @BindView(R.id.tv_details)
    public TextView mTvDetails;

    @BindView(R.id.tt_location)
    public TextView mLocation;

    @BindView(R.id.tv_seats)
    public TextView mTvSeats;

    @BindView(R.id.btn_order)
    public Button btnOrder;

    @BindView(R.id.fl_poster)
    public View mFlPoster;

    @BindView(R.id.tv_order_explanation3)
    public TextView tv_order_explanation3;

    /**
     * Local database id of the event from the "id_event" extra, used to load mEvent; it stays 0 in
     * the products-only flow.
     */
    private long mIdEvent;

    /**
     * Booking id from the "id_booking" extra; only a value above 0 causes the booking's code to be
     * loaded into mBookingCode.
     */
    private long mIdBooking;

    /**
     * Sent with the order; it is an empty string in the products-only flow and when no booking id
     * was passed.
     */
    private String mBookingCode;

    private String mSeatsLabels;

    /**
     * The ticket flow requires at least one seat id here, otherwise setup finishes the activity.
     */
    private int[] mSeatsIDs;

    /**
     * Starts as an empty array, but the ticket flow replaces it with getIntArrayExtra, which
     * yields null when the extra is absent, so the joining code checks for null.
     */
    private int[] mFeeIDs = new int[0];

    private int[] mClientCategoryIDs = new int[0];

    /**
     * Sent as the order total; onBtnOrderClick overwrites it with the cart's grand total, so the
     * "total" extra read in setup is replaced before any request.
     */
    private float mTotal = 0;

    private ProgressDialog mProgressDialog;

    private Event mEvent;

    private Movie mMovie;

    /**
     * Assigned only in the ticket flow; when non-empty it triggers the check-and-lock call, and
     * its indexes line up with the entries of that call's response.
     */
    private String orangeCodes[];

    /**
     * A value above 0 shows the third explanation text and adds an extra paragraph to the
     * confirmation message.
     */
    private int areCanapea = 0;

    /**
     * Points this order adds to a campaign; the campaign popup is considered only when it is above
     * 0.
     */
    private float currentPoints = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before setup, because setup writes into the bound views; setup
        // may finish the activity before it is shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        ButterKnife.bind(this);
        setup();
    }

    @OnClick(R.id.btn_order)
    public void onBtnOrderClick() {
        // The dialog is built lazily on the first click and reused afterwards; it is not
        // cancelable, so the user cannot act while the requests are in flight.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.fee_please_wait));
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.show();

        final Settings settings = AppApplication.getSettings();

        String lastName = mEtLastName.getText().toString().trim();
        String firstName = mEtFirstName.getText().toString().trim();

        String phone = mEtPhone.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        String address = mEtAddress.getText().toString().trim();

        // All five fields are required; the dialog is already showing, so it must be dismissed
        // before returning.
        if (TextUtils.isEmpty(lastName) ||
                TextUtils.isEmpty(firstName) ||
                TextUtils.isEmpty(email) ||
                TextUtils.isEmpty(phone) ||
                TextUtils.isEmpty(address)) {
            mProgressDialog.dismiss();
            Toast.makeText(this, R.string.err_order_fields_required, Toast.LENGTH_SHORT).show();
            return;
        }

        // The entered details are written back to settings, so setup can prefill them on the next
        // visit.
        UserInfo userInfo = AppApplication.getSettings().getUserInfo();
        userInfo.setAddress(address);
        userInfo.setEmail(email);
        userInfo.setPhone(phone);
        userInfo.setFirstName(firstName);
        userInfo.setLastName(lastName);
        AppApplication.getSettings().setUserInfo(userInfo);

        // Each id list is joined by prefixing every value with a comma and dropping the first
        // character, e.g. {12, 15, 18} gives ",12,15,18" and then "12,15,18"; a null or empty
        // array leaves "".
        String seatsIDsTemp = "";
        String fidsTemp = "";
        String ccidsTemp = "";
        if (mSeatsIDs != null && mSeatsIDs.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int seatId : mSeatsIDs) {
                stringBuilder.append(",").append(seatId);
            }

            seatsIDsTemp = stringBuilder.substring(1);
        }

        if (mFeeIDs != null && mFeeIDs.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int feeId : mFeeIDs) {
                stringBuilder.append(",").append(feeId);
            }

            fidsTemp = stringBuilder.substring(1);
        }

        if (mClientCategoryIDs != null && mClientCategoryIDs.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int ccid : mClientCategoryIDs) {
                stringBuilder.append(",").append(ccid);
            }

            ccidsTemp = stringBuilder.substring(1);
        }

        // The anonymous callbacks below can only capture effectively final locals, hence these
        // copies.
        final String seatsIDs = seatsIDsTemp;
        final String fids = fidsTemp;
        final String ccids = ccidsTemp;

        // The five builders are parallel lists: entry i of each describes the same line item, so
        // every loop below appends to all five together.
        StringBuilder productsIDs = new StringBuilder();
        StringBuilder productsCount = new StringBuilder();
        StringBuilder productsPrice = new StringBuilder();
        StringBuilder productsIsMenu = new StringBuilder();
        StringBuilder productsMenuOptions = new StringBuilder();

        HashMap<Product, Integer> productMap = ShoppingCart.INSTANCE.getProductMap();
        Set<Product> productSet = productMap.keySet();
        // Plain products send one entry each with their cart quantity; their menu-options slot is
        // an empty segment.
        for (Product product : productSet) {
            productsIDs.append(",").append(product.getID());
            productsCount.append(",").append(productMap.get(product));
            productsPrice.append(",").append(product.getSellPrice());
            productsIsMenu.append(",").append(product.getIsMenu());
            // '#' separates option segments, so with two plain products followed by one menu row
            // with option ids O, the builder holds "##" then "#O", which becomes "##O" after the
            // leading character is dropped and splits into "", "" and O, matching the three
            // product ids.
            productsMenuOptions.append('#');
        }

        // each menu option row is sent as a separate product with quantity 1
        HashMap<Product, ProductWrapper> menuMap = ShoppingCart.INSTANCE.getMenuMap();
        Set<Product> menuSet = menuMap.keySet();
        // A menu product contributes one entry per option row, each with quantity 1, the product's
        // sell price and that row's option ids.
        for (Product product : menuSet) {
            ProductWrapper productWrapper = menuMap.get(product);
            List<List<KeyValue>> options = productWrapper.getOptions();

            for (List<KeyValue> optionRow : options) {
                productsIDs.append(",").append(product.getID());
                productsCount.append(",").append(1);
                productsPrice.append(",").append(product.getSellPrice());
                productsIsMenu.append(",").append(product.getIsMenu());
                productsMenuOptions.append("#").append(productWrapper.getOptionsIdsForRow(optionRow));
            }
        }

        // Every builder starts with its separator, so the first character is dropped; an empty
        // cart yields "".
        final String productsIDsFinal = productsIDs.length() > 0 ? productsIDs.substring(1) : "";
        final String productsCountFinal = productsCount.length() > 0 ? productsCount.substring(1) : "";
        final String productsPriceFinal = productsPrice.length() > 0 ? productsPrice.substring(1) : "";
        final String productsIsMenuFinal = productsIsMenu.length() > 0 ? productsIsMenu.substring(1) : "";
        final String productsMenuOptionsFinal = productsMenuOptions.length() > 0 ? productsMenuOptions.substring(1) : "";

        // The total comes from the cart at click time, not from the intent extra.
        mTotal = (float) ShoppingCart.INSTANCE.getGrandTotal();

        // In the products-only flow mEvent is never loaded, so 0 is sent as the event id.
        final int dbIdEvent = mEvent != null ? mEvent.getEventID() : 0;

        // orangeCodes is only set in the ticket flow, which finishes the activity unless mEvent
        // and mMovie were found, so both can be dereferenced here.
        if (orangeCodes != null && orangeCodes.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String code : orangeCodes) {
                stringBuilder.append(",").append(code);
            }

            String orangeCustomerCodes = stringBuilder.substring(1);
            // An empty string is used when the movie has no code, and that value is passed on to
            // the order.
            String orangeFilmCode = "";
            if (mMovie.getOrangeCode() != null) {
                orangeFilmCode = mMovie.getOrangeCode();
            }

            String orangeFilmCodeTemp = orangeFilmCode;

            // every code must come back as locked before the order can go on
            CinemaApiClient.getCinemaService().orangeCheckAndLock(mEvent.getCinemaID(), orangeCustomerCodes, mMovie.getOrangeCode(), new Callback<SimpleStringResult>() {
                @Override
                public void success(SimpleStringResult simpleStringResult, Response response) {
                    String resultString = simpleStringResult.getResult();

                    List<Integer> indexOfInvalidCodes = new ArrayList<>();
                    String array[] = resultString.split(",");
                    for (int i = 0; i < array.length; ++i) {
                        if (!array[i].contains("Locked")) {
                            indexOfInvalidCodes.add(i);
                        }
                    }

                    // Only when every code is locked does the order move on to the campaign check.
                    if (indexOfInvalidCodes.isEmpty()) {
                        showPopUps(firstName, lastName, email, phone, address, settings, dbIdEvent, seatsIDs, fids, ccids,
                                productsIDsFinal, productsCountFinal, productsPriceFinal,
                                productsIsMenuFinal, productsMenuOptionsFinal, orangeCustomerCodes, orangeFilmCodeTemp);
                    } else {
                        String message;
                        // More than one invalid code gets a plural message listing them; exactly
                        // one gets the singular form.
                        if (indexOfInvalidCodes.size() > 1) {
                            List<String> invalidCodesString = new ArrayList<>();
                            for (Integer index : indexOfInvalidCodes) {
                                invalidCodesString.add(orangeCodes[index]);
                            }

                            message = "Codurile Orange " + TextUtils.join(", ", invalidCodesString) + " sunt invalide";
                        } else {
                            message = "Codul Orange " + orangeCodes[indexOfInvalidCodes.get(0)] + " este invalid";
                        }

                        // With invalid codes the order stops here: the progress dialog is
                        // dismissed and a centered long toast is shown.
                        mProgressDialog.dismiss();
                        Toast toast = Toast.makeText(CreateOrderActivity.this, message, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed lock request also stops the order.
                    mProgressDialog.dismiss();
                    showError(getString(R.string.err_unexpected));
                }
            });
        } else {
            // Without codes the lock step is skipped and empty strings are sent for both code
            // parameters.
            showPopUps(firstName, lastName, email, phone, address, settings, dbIdEvent, seatsIDs, fids, ccids,
                    productsIDsFinal, productsCountFinal, productsPriceFinal, productsIsMenuFinal,
                    productsMenuOptionsFinal, "", "");
        }
    }

    private void showError(String mess) {
        Toast.makeText(this, mess, Toast.LENGTH_SHORT).show();
    }

    /**
     * Final step of the chain, reached only through the confirmation dialog's OK button. It sends
     * the contact details, the cinema from settings, the event id, the joined id lists, mTotal,
     * the phone type, mBookingCode, the product lists and the codes. A result with a URL completes
     * the order; a result with no URL shows the server's error; a null result or a failed request
     * shows a toast and asks the service to unlock the codes.
     */
    private void addMixtOrder(final String firstName, String lastName, String email, String phone, String address, final Settings settings, int dbIdEvent, String seatsIds,
                              String fids, String ccids, String products, String productsCount, String productsPrice,
                              String productsIsMenu, String productsMenuOptionsFinal, final String orangeCustomerCodes, final String orangeFilmCode) {

        CinemaApiClient.getCinemaService().addMixtOrder(firstName, lastName, email, phone, "", address,
                settings.getCinemaID(), dbIdEvent, seatsIds, fids, ccids,
                mTotal, settings.getPhoneTypeId(), mBookingCode, products, productsCount, productsPrice,
                productsIsMenu, productsMenuOptionsFinal, orangeCustomerCodes, orangeFilmCode,
                new Callback<OrderResult>() {
                    @Override
                    public void success(OrderResult result, Response response) {
                        // Both callbacks dismiss the progress dialog shown in onBtnOrderClick.
                        mProgressDialog.dismiss();

                        // A null result is handled like a failed request, including releasing the
                        // locked codes.
                        if (result == null) {
                            Toast.makeText(getApplicationContext(), R.string.err_order_try_again_later, Toast.LENGTH_SHORT).show();

                            // mEvent is null in the products-only flow, so the unlock request is
                            // sent only in the ticket flow.
                            if (mEvent != null) {
                                CinemaApiClient.getCinemaService()
                                        .orangeUnlock(mEvent.getCinemaID(), orangeCustomerCodes, orangeFilmCode,
                                                new Callback<SimpleStringResult>() {
                                                    // A successful unlock needs no feedback; only a
                                                    // failed unlock shows a toast.
                                                    @Override
                                                    public void success(SimpleStringResult simpleStringResult, Response response) {

                                                    }

                                                    @Override
                                                    public void failure(RetrofitError error) {
                                                        Toast.makeText(getApplicationContext(), R.string.err_orange, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                            }
                        } else {
                            // A URL in the result means the order was accepted; without one, the
                            // result's error text goes to showErrorAlert.
                            if (result.getUrl() != null) {
                                Settings settings = AppApplication.getSettings();

                                // Settings are replaced only when the server returns user info.
                                if (null != result.getUserInfo()) {
                                    settings.setUserInfo(result.getUserInfo());
                                }

                                settings.setLastUpdateTickets(0l);
                                settings.setLastUpdateBookings(0l);

                                // Persists the updated settings before the cart is cleared and the
                                // activity leaves.
                                AppApplication.getInstance().saveSettings(settings);

                                // The cart is emptied only after an accepted order, so any failure
                                // leaves it intact for another attempt.
                                ShoppingCart.INSTANCE.emptyCart();

                                // Home is started first and the browser intent second, so the
                                // payment page opens on top of home and this activity finishes
                                // with RESULT_OK.
                                Intent homeActivity = new Intent(CreateOrderActivity.this, HomeActivity.class);
                                startActivity(homeActivity);

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(result.getUrl()));
                                startActivity(intent);

                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showErrorAlert(result.getError());
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.err_order_try_again_later, Toast.LENGTH_SHORT).show();

                        if (mEvent != null) {
                            CinemaApiClient.getCinemaService()
                                    .orangeUnlock(mEvent.getCinemaID(), orangeCustomerCodes, orangeFilmCode,
                                            new Callback<SimpleStringResult>() {
                                                @Override
                                                public void success(SimpleStringResult simpleStringResult, Response response) {

                                                }

                                                @Override
                                                public void failure(RetrofitError error) {
                                                    Toast.makeText(getApplicationContext(), R.string.err_orange, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                        }
                    }
                }
        );
    }

    /**
     * Prepares the screen for one of two flows and finishes the activity when there is nothing to
     * order or a required row is missing.
     */
    private void setup() {

        // The cart counts as empty only with no tickets and both product and menu totals exactly
        // 0.
        boolean isShoppingCartEmpty = ShoppingCart.INSTANCE.getTickets().isEmpty() &&
                ShoppingCart.INSTANCE.getProductTotal() == .0 &&
                ShoppingCart.INSTANCE.getMenuTotal() == .0;

        if (isShoppingCartEmpty) {
            finish();
            return;
        }

        // Cinema ids 1 and 2 map to their location strings; any other id leaves the label as laid
        // out.
        int cinemaId = AppApplication.getSettings().getCinemaID();
        if (cinemaId == 1) {
            mLocation.setText(getString(R.string.cinema_brasov));
        } else if (cinemaId == 2) {
            mLocation.setText(getString(R.string.cinema_satu_mare));
        }

        // Products-only flow: no tickets, so there is no event, movie, seats or booking code, and
        // the toolbar shows the products title.
        if (ShoppingCart.INSTANCE.getTickets().isEmpty()) {

            mBookingCode = "";

            tv_order_explanation3.setVisibility(View.INVISIBLE);

            setSupportActionBar(mToolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);

                mToolbarTitle.setText(getString(R.string.drawer_item_products));
            }

            mTvDetails.setText(getString(R.string.order_bar_products));
            mTvDetails.setAllCaps(false);

            // Prefills the form from saved user info when present.
            UserInfo userInfo = AppApplication.getSettings().getUserInfo();
            if (userInfo != null) {
                mEtEmail.setText(userInfo.getEmail());
                mEtPhone.setText(userInfo.getPhone());
                mEtLastName.setText(userInfo.getLastName());
                mEtFirstName.setText(userInfo.getFirstName());
                mEtAddress.setText(userInfo.getAddress());
            }
        } else {
            // Ticket flow: everything comes from the intent extras, and absent array extras come
            // back as null.
            mIdEvent = getIntent().getLongExtra("id_event", 0);
            mIdBooking = getIntent().getLongExtra("id_booking", 0);
            mSeatsLabels = getIntent().getStringExtra("seats_labels");
            mSeatsIDs = getIntent().getIntArrayExtra("seats_ids");
            mFeeIDs = getIntent().getIntArrayExtra("fee_ids");
            mClientCategoryIDs = getIntent().getIntArrayExtra("client_category_ids");
            mTotal = getIntent().getFloatExtra("total", 0);
            areCanapea = getIntent().getIntExtra("are_canapele", 0);
            orangeCodes = getIntent().getStringArrayExtra("orange_codes");
            currentPoints = getIntent().getFloatExtra("current_points", 0);

            // A positive areCanapea shows the third explanation; otherwise it is kept invisible,
            // still taking layout space.
            if(areCanapea > 0)
            {
                tv_order_explanation3.setVisibility(View.VISIBLE);
            }
            else
            {
                tv_order_explanation3.setVisibility(View.INVISIBLE);
            }

            // The ticket flow needs at least one seat, the event row and the movie row; missing
            // any of them finishes the activity.
            if (mSeatsIDs == null || mSeatsIDs.length == 0) {
                finish();
                return;
            }

            mEvent = DatabaseHandler.getInstance(getApplicationContext()).getEventByDbID(mIdEvent);
            if (mEvent == null) {
                finish();
                return;
            }

            // A booking code is looked up only for a positive booking id; otherwise an empty code
            // is sent.
            if (mIdBooking > 0l) {
                mBookingCode = DatabaseHandler.getInstance(getApplicationContext()).getBookingByID(mIdBooking).getCode();
            } else {
                mBookingCode = "";
            }

            mMovie = DatabaseHandler.getInstance(getApplicationContext()).getMovie(mEvent.getCinemaID(), mEvent.getMovieID());
            if (mMovie == null) {
                finish();
                return;
            }

            // The poster frame is sized from the screen width times this ratio, e.g. a
            // 1080-pixel-wide screen gives a 1080 by 1080 frame.
            float ratio = 1f;

            // Uses the system display metrics rather than the activity's resources.
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

            int height = (int) (displayMetrics.widthPixels * ratio);

            ViewGroup.LayoutParams layoutParams = mFlPoster.getLayoutParams();
            layoutParams.width = displayMetrics.widthPixels;
            layoutParams.height = height;
            mFlPoster.setLayoutParams(layoutParams);

            if (!TextUtils.isEmpty(mMovie.getPoster())) {
                String imageURL = mMovie.getPoster();
                // The poster URL is switched from http to https before Picasso loads it into the
                // background image.
                imageURL = imageURL.replace("http:", "https:");
                Picasso.with(this).load(imageURL).into(mIvPosterBackground);
            }

            setSupportActionBar(mToolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);

                mToolbarTitle.setText(mMovie.getTitle());
            }

            // Two lines: the short date, then the time followed by the room.
            String details = DateHelper.toRomanianShortDate(new Date(mEvent.getDateTimestamp()))
                    + "\n" + DateHelper.toRomanianTime(new Date(mEvent.getDateTimestamp()))
                    + " - " + mEvent.getRoom();

            mTvDetails.setText(details);
            mTvDetails.setAllCaps(true);

            // The seat labels are appended directly after the seat_selection text.
            mTvSeats.setText(getString(R.string.seat_selection) + mSeatsLabels);

            UserInfo userInfo = AppApplication.getSettings().getUserInfo();
            if (userInfo != null) {
                mEtEmail.setText(userInfo.getEmail());
                mEtPhone.setText(userInfo.getPhone());
                mEtLastName.setText(userInfo.getLastName());
                mEtFirstName.setText(userInfo.getFirstName());
                mEtAddress.setText(userInfo.getAddress());
            }
        }
    }

    /**
     * A null message falls back to the generic try-again text; the dialog cannot be dismissed
     * except by OK, which finishes with RESULT_CANCELED.
     */
    private void showErrorAlert(String errorMessage) {

        if (null == errorMessage) {
            errorMessage = getString(R.string.err_fee_try_again_later);
        }

        new AlertDialog.Builder(CreateOrderActivity.this)
                .setTitle(R.string.err_fee_fail)
                .setMessage(errorMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Fetches campaign details for the entered email and, when this order adds points to a
     * running, not yet validated campaign the customer has not completed, shows a points dialog
     * first. Every path, including a failed request, ends in showBuyAlert with the same arguments.
     */
    private void showPopUps(final String firstName, final String lastName, final String email, final String phone, final String address, final Settings settings, final int dbIdEvent, final String seatsIds,
                            final String fids, final String ccids, final String products, final String productsCount, final String productsPrice,
                            final String productsIsMenu, final String productsMenuOptionsFinal, final String orangeCustomerCodes, final String orangeFilmCode) {

        final int cinemaId = AppApplication.getSettings().getCinemaID();

        CinemaApiClient.getCinemaService().campaignDetailsByEmail(cinemaId, email, new Callback<CampaignDetailsResult>() {
            @Override
            public void success(CampaignDetailsResult campaignDetailsResult, Response response) {
                System.out.println("ok");

                CampaignDetailsResult.CampaignDetails cpd = campaignDetailsResult.getCampaign_details();

                // All of these must hold: this order adds points, campaign details exist, the
                // customer's points are below the benefit limit, and the benefit is not validated.
                if (currentPoints > 0 && cpd != null && cpd.getCurrent_points().compareTo(cpd.getPoints_for_benefit_limit()) < 0
                        && cpd.getIs_benefit_validated() == 0) {

                    // Start and end dates are parsed in the device's default time zone; a parse
                    // failure leaves them null and skips the popup.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date startDate = null, endDate = null;

                    try {
                        startDate = formatter.parse(cpd.getStart_date());
                        endDate = formatter.parse(cpd.getEnd_date());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Date today = new Date();

                    // The popup is shown only when today lies strictly between the start and end
                    // dates.
                    if (startDate != null && endDate != null && startDate.before(today) && endDate.after(today)) {

                        // Worked example: current points 7, this order adds 2 and the limit is 10,
                        // so the total is 9 and the difference is 1, which picks the
                        // points-gathered message with "2.0" and "10"; with current points 8 the
                        // difference is 0 and the all-points message is used.
                        BigDecimal totalPoints = cpd.getCurrent_points().add(BigDecimal.valueOf(currentPoints));
                        double difference = cpd.getPoints_for_benefit_limit().subtract(totalPoints).doubleValue();
                        String message;
                        if (difference <= 0) {
                            message = getString(R.string.campaign_buy_all_points_gathered, String.valueOf(cpd.getPoints_for_benefit_limit().intValue()));
                        } else {
                            // Exactly one added point picks the singular message.
                            if (currentPoints == 1) {
                                message = getString(R.string.campaign_buy_one_point_gathered, String.valueOf(cpd.getPoints_for_benefit_limit().intValue()));
                            } else {
                                message = getString(R.string.campaign_buy_points_gathered, String.valueOf(currentPoints), String.valueOf(cpd.getPoints_for_benefit_limit().intValue()));
                            }
                        }


                        // The dialog is not cancelable; OK continues to showBuyAlert.
                        new AlertDialog.Builder(CreateOrderActivity.this)
                                .setTitle(getString(R.string.campaign_buy_title))
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        showBuyAlert(firstName, lastName, email, phone, address, settings, dbIdEvent, seatsIds, fids,
                                                ccids, products, productsCount, productsPrice, productsIsMenu, productsMenuOptionsFinal,
                                                orangeCustomerCodes, orangeFilmCode);
                                    }
                                })
                                .show();
                    } else {
                        showBuyAlert(firstName, lastName, email, phone, address, settings, dbIdEvent, seatsIds, fids,
                                ccids, products, productsCount, productsPrice, productsIsMenu, productsMenuOptionsFinal,
                                orangeCustomerCodes, orangeFilmCode);
                    }
                } else {
                    showBuyAlert(firstName, lastName, email, phone, address, settings, dbIdEvent, seatsIds, fids,
                            ccids, products, productsCount, productsPrice, productsIsMenu, productsMenuOptionsFinal,
                            orangeCustomerCodes, orangeFilmCode);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                System.out.println("not ok");
                showBuyAlert(firstName, lastName, email, phone, address, settings, dbIdEvent, seatsIds, fids,
                        ccids, products, productsCount, productsPrice, productsIsMenu, productsMenuOptionsFinal,
                        orangeCustomerCodes, orangeFilmCode);
            }
        });
    }

    /**
     * Builds the payment confirmation text with the given minutes, in English when the locale is
     * "en" and in Romanian otherwise. An extra paragraph is added first when areCanapea is
     * positive. The dialog cannot be dismissed except by OK, which submits the order through
     * addMixtOrder.
     */
    private void showBuyAlertWithMinutes(final String firstName, final String lastName, final String email, final String phone, final String address, final Settings settings, final int dbIdEvent, final String seatsIds,
                                         final String fids, final String ccids, final String products, final String productsCount, final String productsPrice,
                                         final String productsIsMenu, final String productsMenuOptionsFinal, final String orangeCustomerCodes, final String orangeFilmCode, int minutes) {
        String langlocale = AppApplication.getSettings().getLocale();
        String message;
        String title;

        // A null locale falls through to the Romanian text.
        if (langlocale != null && AppApplication.getSettings().getLocale().equals("en")) {
            message = "";
            if(areCanapea >0)
            {
                message +="Thank you for choosing the One For Two package. Your cinema experience will be double. You can pick up the package at the register marked with One For Two.\n";
            }
            message +="For purchasing the tickets you will be redirected in the browser to the payment website. Please finish the transaction within " + minutes + " minutes otherwise your seats will be canceled and put to sale again.   ";
            title = "Buy Tickets";
        } else {
            message = "";
            if(areCanapea >0)
            {
                message +="Iti multumim ca ai ales pachetul One For Two. Experienta ta de cinema, va fi dubla. Pachetul il puteti ridica de la casa special amenajata si semnalizata cu One For Two.\n";
            }
            message +="Pentru achitarea biletelor veti fi redirectionat in browser catre fereastra de plata. Va rugam sa finalizati tranzactia in maxim " + minutes + " minute, in caz contrar locurile selectate vor fi anulate si repuse in vanzare.";
            title = "Achitare bilete";
        }

        new AlertDialog.Builder(CreateOrderActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        addMixtOrder(firstName, lastName, email, phone, address, settings, dbIdEvent, seatsIds, fids, ccids,
                                products, productsCount, productsPrice, productsIsMenu, productsMenuOptionsFinal,
                                orangeCustomerCodes, orangeFilmCode);
                    }
                })
                .show();
    }

    /**
     * Looks up how many minutes the customer has to pay from the "TimpAsteptarePentruPlata" config
     * value for the current cinema, then shows the confirmation; a failed lookup uses 10 minutes,
     * so the chain always continues.
     */
    private void showBuyAlert(final String firstName, final String lastName, final String email, final String phone, final String address, final Settings settings, final int dbIdEvent, final String seatsIds,
                              final String fids, final String ccids, final String products, final String productsCount, final String productsPrice,
                              final String productsIsMenu, final String productsMenuOptionsFinal, final String orangeCustomerCodes, final String orangeFilmCode) {
        final int cinemaId = AppApplication.getSettings().getCinemaID();

        CinemaApiClient.getCinemaService().configValue(cinemaId, "TimpAsteptarePentruPlata", new Callback<IntValueResult>() {
            @Override
            public void success(IntValueResult intValueResult, Response response) {
                // The value is inserted as-is into the confirmation message.
                int minutes = intValueResult.getValue();

                showBuyAlertWithMinutes(firstName, lastName, email, phone, address, settings, dbIdEvent, seatsIds, fids, ccids,
                        products, productsCount, productsPrice, productsIsMenu, productsMenuOptionsFinal, orangeCustomerCodes, orangeFilmCode, minutes);
            }

            @Override
            public void failure(RetrofitError error) {
                // Fallback of 10 minutes when the config request fails.
                showBuyAlertWithMinutes(firstName, lastName, email, phone, address, settings, dbIdEvent, seatsIds, fids, ccids,
                        products, productsCount, productsPrice, productsIsMenu, productsMenuOptionsFinal, orangeCustomerCodes, orangeFilmCode, 10);
            }
        });
    }

    private void showSuccessAlert(final String url) {

        String langlocale = AppApplication.getSettings().getLocale();
        String message;
        String title;

        if (langlocale != null && AppApplication.getSettings().getLocale().equals("en")) {
            message = "";
            if(areCanapea >0)
            {
                message +="Thank you for choosing the One For Two package. Your cinema experience will be double. You can pick up the package at the register marked with One For Two.\n";
            }
            message +="For purchasing the tickets you will be redirected in the browser to the payment website. Please finish the transaction within 15 minutes otherwise your seats will be canceled and put to sale again.   ";
            title = "Buy Tickets";
        } else {
            message = "";
            if(areCanapea >0)
            {
                message +="Iti multumim ca ai ales pachetul One For Two. Experienta ta de cinema, va fi dubla. Pachetul il puteti ridica de la casa special amenajata si semnalizata cu One For Two.\n";
            }
            message +="Pentru achitarea biletelor veti fi redirectionat in browser catre fereastra de plata. Va rugam sa finalizati tranzactia in maxim 15 minute, in caz contrar locurile selectate vor fi anulate si repuse in vanzare.";
            title = "Achitare bilete";
        }

        new AlertDialog.Builder(CreateOrderActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        Intent homeActivity = new Intent(CreateOrderActivity.this, HomeActivity.class);
                        startActivity(homeActivity);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .show();
    }
}
