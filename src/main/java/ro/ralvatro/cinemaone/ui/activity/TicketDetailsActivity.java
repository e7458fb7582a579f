/*
 * Shows one stored order. setup reads the order id from the launching intent, loads the Order
 * through the database handler, and fills the bound views with cinema, movie, poster, date, room,
 * seats, code, total, extra products and a QR image of the order code. mOrder is loaded once in
 * setup, which onCreate calls after binding the views. Both button handlers read mOrder later, and
 * when no order is found the activity finishes. The calendar button sends an insert intent to the
 * calendar app, and the tickets button opens TicketCodesActivity with the order's ticket codes.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.Date;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Order;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.utils.DateHelper;
import ro.ralvatro.cinemaone.utils.QRCodeUtils;

public class TicketDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.tv_cinema)
    public TextView mTvCinema;
    @BindView(R.id.tv_movie)
    public TextView mTvMovie;
    @BindView(R.id.iv_poster)
    public ImageView mIvPoster;
    @BindView(R.id.tv_event)
    public TextView mTvEvent;
    @BindView(R.id.tv_code)
    public TextView mTvCode;
    @BindView(R.id.tv_total)
    public TextView mTvTotal;
    @BindView(R.id.tv_room)
    public TextView mTvRoom;
    @BindView(R.id.tv_seats)
    public TextView mTvSeats;
    @BindView(R.id.iv_qr_code)
    public ImageView mIvQRCode;
    @BindView(R.id.overlay_layer)
    public View mOverlayLayer;
    @BindView(R.id.btn_add_to_calendar)
    public Button mBtnAddToCalendar;
    @BindView(R.id.btn_show_tickets)
    public Button mBtnShowTickets;
    @BindView(R.id.tv_products_title)
    public TextView mProductsTitle;
    @BindView(R.id.tv_products)
    public TextView mProducts;

    /**
     * Taken from the "id_order" extra; it is 0 when the extra is absent.
     */
    private long mOrderID;
    /**
     * Loaded in setup and read by both click handlers.
     */
    private Order mOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_details);
        // Binding has to come before the toolbar setup and before setup, because both use the
        // bound fields.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The built-in title is hidden, so the text goes into the custom toolbar TextView
            // instead.
            mToolbarTitle.setText(getString(R.string.order_details_title));
        }
        setup();
    }

    @OnClick(R.id.btn_add_to_calendar)
    public void onBtnAddToCalendarClick() {
        // This is the fallback start time: if the stored date cannot be parsed, the empty catch
        // leaves dateFrom at the current moment and the event is still created.
        Date dateFrom = new Date();
        try {
            dateFrom = DateHelper.parseDateTime(mOrder.getDate());
        } catch (Exception e) {
        }
        // The readable date is used only inside the description text; the begin time goes in as
        // milliseconds.
        String date = DateHelper.toRomanianLongDate(dateFrom);
        // Builds an insert request for the calendar provider's events. The location is the address
        // resource for cinema id 1 or 2 and an empty string for any other id, and the event is
        // marked busy.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, dateFrom.getTime())
                .putExtra(CalendarContract.Events.TITLE, getString(R.string.app_name) + " " + mOrder.getMovie())
                .putExtra(CalendarContract.Events.DESCRIPTION, getString(R.string.ticket_details_calendar_description, mOrder.getMovie(), mOrder.getRoom(), date, mOrder.getCode(), mOrder.getSeatsLabel()))
                .putExtra(CalendarContract.Events.EVENT_LOCATION, mOrder.getCinemaID() == 1 ? getString(R.string.venue_address_bv) : (mOrder.getCinemaID() == 2 ? getString(R.string.venue_address_sm) : ""))
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        startActivity(intent);
    }

    @OnClick(R.id.btn_show_tickets)
    public void onShowTicketsClick() {
        Intent intent = new Intent(TicketDetailsActivity.this, TicketCodesActivity.class);
        // The ticket codes travel under the "tickets_codes" key, which TicketCodesActivity has to
        // read.
        intent.putExtra("tickets_codes", mOrder.getTicketCodes());
        startActivity(intent);
    }

    private void setup() {
        // TicketListActivity sends the adapter item id under this key.
        mOrderID = getIntent().getLongExtra("id_order", 0);
        mOrder = DatabaseHandler.getInstance(getApplicationContext()).getOrderByID(mOrderID);
        // Without an order there is nothing to show and both handlers would have no data, so the
        // activity closes at once.
        if (mOrder == null) {
            finish();
            return;
        }

        // Cinema ids other than 1 and 2 leave the layout's default text in place.
        if (mOrder.getCinemaID() == 1) {
            mTvCinema.setText(getString(R.string.cinema_title_bv));
        } else if (mOrder.getCinemaID() == 2) {
            mTvCinema.setText(getString(R.string.cinema_title_sm));
        }

        // A null movie hides every showing-related view and both buttons, leaving only code,
        // total, products and QR.
        if (mOrder.getMovie() != null) {
            mTvMovie.setText(mOrder.getMovie());

            if (!TextUtils.isEmpty(mOrder.getPoster())) {
                // Any "http:" in the URL becomes "https:" before Picasso loads it.
                Picasso.with(getApplicationContext()).load(mOrder.getPoster().replace("http:", "https:")).into(mIvPoster);
            }

            String date = getString(R.string.ticket_booking_date, DateHelper.toRomanianLongDate(DateHelper.parseDateTime(mOrder.getDate())));
            Spannable spannableDate = new SpannableString(date);
            // Bold runs from index 5 to the end, so the first five characters of the formatted
            // resource stay plain; changing the length of the resource's prefix moves where the
            // bold starts.
            spannableDate.setSpan(new StyleSpan(Typeface.BOLD), 5, date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvEvent.setText(spannableDate);

            String roomSpan = mOrder.getRoom();
            Spannable spannableRoom = new SpannableString(roomSpan);
            // The room name is bold over its whole length.
            spannableRoom.setSpan(new StyleSpan(Typeface.BOLD), 0, roomSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvRoom.setText(spannableRoom);

            //Seats
            String seatsSpan = getString(R.string.ticket_booking_seats, mOrder.getSeatsLabel());
            // The seats text is bold from index 7, which leaves the first seven characters of the
            // resource's label plain.
            Spannable spannableSeats = new SpannableString(seatsSpan);
            spannableSeats.setSpan(new StyleSpan(Typeface.BOLD), 7, seatsSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSeats.setText(spannableSeats);
        } else {
            mTvMovie.setVisibility(View.GONE);
            mIvPoster.setVisibility(View.GONE);
            mOverlayLayer.setVisibility(View.GONE);
            mTvEvent.setVisibility(View.GONE);
            mTvRoom.setVisibility(View.GONE);
            mTvSeats.setVisibility(View.GONE);
            mBtnAddToCalendar.setVisibility(View.GONE);
            mBtnShowTickets.setVisibility(View.GONE);
        }

        String codeSpan = getString(R.string.ticket_booking_code, mOrder.getCode());
        Spannable spannableCode = new SpannableString(codeSpan);
        // Bold begins just after the first colon. If the string has no colon, indexOf gives -1 and
        // the span covers the whole string from 0.
        int pos = codeSpan.indexOf(":");
        spannableCode.setSpan(new StyleSpan(Typeface.BOLD), pos + 1, codeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCode.setText(spannableCode);

        //Total
        DecimalFormat df = new DecimalFormat("#0.00");
        // The pattern "#0.00" always prints two decimals and at least one integer digit: 25 prints
        // as 25.00 and 0.5 as 0.50, with the default locale's decimal separator.
        String totalSpan = getString(R.string.ticket_booking_total, df.format(mOrder.getTotal()));
        Spannable spannableTotal = new SpannableString(totalSpan);
        // As with the seats, the first seven characters stay plain and the amount after them is
        // bold.
        spannableTotal.setSpan(new StyleSpan(Typeface.BOLD), 7, totalSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTotal.setText(spannableTotal);

        // The products block is hidden only when both products and menus are null or empty, so
        // getProductsString always receives at least one non-empty string.
        if ((mOrder.getProducts() == null || mOrder.getProducts().isEmpty()) && (mOrder.getMenus() == null || mOrder.getMenus().isEmpty())) {
            mProductsTitle.setVisibility(View.GONE);
            mProducts.setVisibility(View.GONE);
        } else {
            mProducts.setText(getProductsString(mOrder));
        }

        //QR Code
        Bitmap bitmap = null;
        try {
            // An encoding failure is only logged, and the QR view keeps what the layout gave it.
            bitmap = QRCodeUtils.encodeAsBitmap(mOrder.getCode());
            mIvQRCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Products and menus each hold three '#'-separated parts (names, quantities and prices), and
     * each part is a comma-separated list read by the same index. Every item becomes a line of the
     * form "quantity x name - price lei". For example, "Popcorn,Cola#2.0,1#12,8" gives "2 x
     * Popcorn - 12 lei" and "1 x Cola - 8 lei". Products come before menus.
     */
    private String getProductsString(Order order) {
        StringBuilder sbText = new StringBuilder();
        int quantity;

        //Products
        String products = order.getProducts();
        if (products != null && !products.isEmpty()) {
            String[] productsSplit = products.split("#");
            String[] productsName = productsSplit[0].split(",");
            String[] productsQty = productsSplit[1].split(",");
            String[] productsPrice = productsSplit[2].split(",");
            // The names list sets the item count, and the quantity and price lists are indexed in
            // step with it.
            for (int i = 0; i < productsName.length; ++i) {
                // Quantities may be stored with decimals; intValue truncates toward zero, so "2.0"
                // and "2.9" both print as 2.
                quantity = new Float(productsQty[i]).intValue();
                sbText.append("\n").append(quantity).append(" x ").append(productsName[i]).append(" - ").append(productsPrice[i]).append(" lei");
            }
        }

        //Menu
        String menus = order.getMenus();
        if (menus != null && !menus.isEmpty()) {
            String[] menuSplit = menus.split("#");
            String[] menuName = menuSplit[0].split(",");
            String[] menuQty = menuSplit[1].split(",");
            String[] menuPrice = menuSplit[2].split(",");
            for (int i = 0; i < menuName.length; ++i) {
                quantity = new Float(menuQty[i]).intValue();
                sbText.append("\n").append(quantity).append(" x ").append(menuName[i]).append(" - ").append(menuPrice[i]).append(" lei");
            }
        }

        // Every item line starts with "\n", so dropping the first character removes the leading
        // newline.
        return sbText.substring(1);
    }
}
