/*
 * Connects BookActivity's annotated fields to views in its layout and routes taps on the book
 * button to onBtnBookClick. The constructor looks up each view by id and fails if one is missing
 * or has the wrong type. unbind later clears those fields and the click listener, and it may run
 * only once.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class BookActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private BookActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same button.
     */
    private View btnBookView;

    public BookActivity_ViewBinding(BookActivity target) {
        // Uses the window's decor view as the root, so the views are searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public BookActivity_ViewBinding(final BookActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mFlPoster = Utils.findRequiredView(source, R.id.fl_poster, "field 'mFlPoster'");
        target.mIvPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mIvPosterBackground'", ImageView.class);
        target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'mTvDetails'", TextView.class);
        target.mTvSeats = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'mTvSeats'", TextView.class);
        target.mEtLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mEtLastName'", EditText.class);
        target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mEtFirstName'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.tt_location, "field 'mLocation'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_book, "method 'onBtnBookClick'");
        btnBookView = view;
        // The debouncing listener collapses rapid repeat taps, so a quick double tap does not send
        // two booking requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnBookClick();
            }
        });
    }

    @Override
    public void unbind() {
        BookActivity target = this.target;
        // A second call to unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mFlPoster = null;
        target.mIvPosterBackground = null;
        target.mTvDetails = null;
        target.mTvSeats = null;
        target.mEtLastName = null;
        target.mEtFirstName = null;
        target.mEtPhone = null;
        target.mEtEmail = null;
        target.mLocation = null;

        // Removing the listener drops the button's reference to this binding and, through it, to
        // the activity.
        btnBookView.setOnClickListener(null);
        btnBookView = null;
    }
}
