/*
 * Binds CreateOrderActivity's layout views into its fields, wires the order button's click to
 * onBtnOrderClick, and undoes both in unbind. The constructor must run after the activity's
 * content view is set, because every lookup is required. unbind may run only once, and afterwards
 * the activity's view fields are null.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class CreateOrderActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private CreateOrderActivity target;

    /**
     * Kept apart from target.btnOrder so that unbind can still remove the click listener after the
     * activity's field has been nulled.
     */
    private View btnOrderView;

    @UiThread
    public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
        // Searches the whole window decor view, so views anywhere in the activity's layout are
        // found, including the toolbar.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the quoted field if the id is missing or
        // the view has another type. A layout change that drops one of these ids therefore breaks
        // the screen at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mFlPoster = Utils.findRequiredView(source, R.id.fl_poster, "field 'mFlPoster'");
        target.mIvPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mIvPosterBackground'", ImageView.class);
        target.tv_order_explanation3 = Utils.findRequiredViewAsType(source, R.id.tv_order_explanation3, "field 'tv_order_explanation3'", TextView.class);
        target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'mTvDetails'", TextView.class);
        target.mTvSeats = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'mTvSeats'", TextView.class);
        target.mEtLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mEtLastName'", EditText.class);
        target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mEtFirstName'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.tt_location, "field 'mLocation'", TextView.class);
        View view;
        // The button is fetched once as a plain View, so the same reference can be cast for the
        // field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onBtnOrderClick'");
        target.btnOrder = Utils.castView(view, R.id.btn_order, "field 'btnOrder'", Button.class);
        btnOrderView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap does not call onBtnOrderClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnOrderClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderActivity target = this.target;
        // A second unbind call throws instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mFlPoster = null;
        target.mIvPosterBackground = null;
        target.tv_order_explanation3 = null;
        target.mTvDetails = null;
        target.mTvSeats = null;
        target.mEtLastName = null;
        target.mEtFirstName = null;
        target.mEtPhone = null;
        target.mEtEmail = null;
        target.mEtAddress = null;
        target.mLocation = null;
        target.btnOrder = null;

        // Detaching the listener stops a late click from reaching onBtnOrderClick on the unbound
        // activity.
        btnOrderView.setOnClickListener(null);
        btnOrderView = null;
    }
}
