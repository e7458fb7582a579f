/*
 * Connects a BookingDetailsActivity's layout views to its fields and sends four button clicks to
 * its handler methods, then undoes all of it in unbind. The constructor looks up every view by id
 * inside the source view and throws if one is absent or of the wrong class, so the layout must
 * already be inflated. The four clickable buttons are also kept in private fields so unbind can
 * detach their listeners after the target's own fields are cleared. From construction until unbind
 * the target's bound fields are all set; unbind may run only once, and a second call throws.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class BookingDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound/unbound flag: set in the constructor and cleared first thing in unbind.
     */
    private BookingDetailsActivity target;

    /**
     * Private copies of the clickable views, held so unbind can still reach them after nulling the
     * target's button fields.
     */
    private View viewBtnBuyTickets;

    private View viewBtnConfirmBooking;

    private View viewBtnCancelBooking;

    private View viewBtnAddToCalendar;

    /**
     * Looks up views under the window's decor view, so it only works once the activity has called
     * setContentView.
     */
    public BookingDetailsActivity_ViewBinding(BookingDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BookingDetailsActivity_ViewBinding(final BookingDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted field name in its message when the id is missing from
        // the layout or the view is not of the given class.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTvCinema = Utils.findRequiredViewAsType(source, R.id.tv_cinema, "field 'mTvCinema'", TextView.class);
        target.mTvMovie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'mTvMovie'", TextView.class);
        target.mIvPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'mIvPoster'", ImageView.class);
        target.mTvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'mTvEvent'", TextView.class);
        target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
        target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
        target.mTvSeats = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'mTvSeats'", TextView.class);
        target.mIvQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQRCode'", ImageView.class);
        target.tvConfirmDescription = Utils.findRequiredViewAsType(source, R.id.tv_confirm_description, "field 'tvConfirmDescription'", TextView.class);
        target.mTvSubtitleDescription = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_description, "field 'mTvSubtitleDescription'", TextView.class);
        // Found as a plain View first because the same object is cast into the target field, saved
        // for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.btn_buy_tickets, "field 'mBuyTickets' and method 'onBtnBuyTicketsClick'");
        target.mBuyTickets = Utils.castView(view, R.id.btn_buy_tickets, "field 'mBuyTickets'", Button.class);
        viewBtnBuyTickets = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before its reset
        // is posted back, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on; the handler takes no arguments.
                target.onBtnBuyTicketsClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_confirm_booking, "field 'mConfirmBooking' and method 'onBtnConfirmBookingClick'");
        target.mConfirmBooking = Utils.castView(view, R.id.btn_confirm_booking, "field 'mConfirmBooking'", Button.class);
        viewBtnConfirmBooking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnConfirmBookingClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_cancel_booking, "field 'mCancelBooking' and method 'onBtnCancelBookingClick'");
        target.mCancelBooking = Utils.castView(view, R.id.btn_cancel_booking, "field 'mCancelBooking'", Button.class);
        viewBtnCancelBooking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelBookingClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_add_to_calendar, "field 'mAddToCalendar' and method 'onBtnAddToCalendarClick'");
        target.mAddToCalendar = Utils.castView(view, R.id.btn_add_to_calendar, "field 'mAddToCalendar'", Button.class);
        viewBtnAddToCalendar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnAddToCalendarClick();
            }
        });
    }

    @Override
    public void unbind() {
        BookingDetailsActivity target = this.target;
        // Guards against unbinding twice, since every field below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views so they are not used or retained after
        // unbinding.
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mTvCinema = null;
        target.mTvMovie = null;
        target.mIvPoster = null;
        target.mTvEvent = null;
        target.mTvCode = null;
        target.mTvRoom = null;
        target.mTvSeats = null;
        target.mIvQRCode = null;
        target.tvConfirmDescription = null;
        target.mTvSubtitleDescription = null;
        target.mBuyTickets = null;
        target.mConfirmBooking = null;
        target.mCancelBooking = null;
        target.mAddToCalendar = null;

        // The anonymous listeners capture target, so removing them lets the views stop referring
        // to the activity.
        viewBtnBuyTickets.setOnClickListener(null);
        viewBtnBuyTickets = null;
        viewBtnConfirmBooking.setOnClickListener(null);
        viewBtnConfirmBooking = null;
        viewBtnCancelBooking.setOnClickListener(null);
        viewBtnCancelBooking = null;
        viewBtnAddToCalendar.setOnClickListener(null);
        viewBtnAddToCalendar = null;
    }
}
