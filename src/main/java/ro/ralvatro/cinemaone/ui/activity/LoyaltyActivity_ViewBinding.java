/*
 * Connects LoyaltyActivity's @BindView fields and its about-card click handler to views in the
 * inflated layout, and undoes that in unbind. The constructor looks up each ID under the source
 * view and casts it to the field's type. It keeps the button in its own field so the listener can
 * be removed later. unbind clears the target first, so a second call fails at once.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.widget.SquareImageView;

public class LoyaltyActivity_ViewBinding implements Unbinder {
    private LoyaltyActivity target;

    private View viewBtnAboutLoyaltyCard;

    /**
     * The default source is the window's decor view, so the layout must already be set, as
     * onCreate does by calling setContentView before ButterKnife.bind.
     */
    public LoyaltyActivity_ViewBinding(LoyaltyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoyaltyActivity_ViewBinding(final LoyaltyActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing ID or a view of the wrong type fails immediately,
        // with an error naming the quoted field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTvNoLoyaltyCard = Utils.findRequiredViewAsType(source, R.id.tv_no_loyalty_card, "field 'mTvNoLoyaltyCard'", TextView.class);
        target.mLlGrid = Utils.findRequiredView(source, R.id.ll_grid, "field 'mLlGrid'");
        target.mTvPuncteDisponibile = Utils.findRequiredViewAsType(source, R.id.tv_puncte_disponibile, "field 'mTvPuncteDisponibile'", TextView.class);
        target.mTvPuncteAcumulate = Utils.findRequiredViewAsType(source, R.id.tv_puncte_acumulate, "field 'mTvPuncteAcumulate'", TextView.class);
        target.mTvPuncteConsumate = Utils.findRequiredViewAsType(source, R.id.tv_puncte_consumate, "field 'mTvPuncteConsumate'", TextView.class);
        target.mTvPuncteExpirate = Utils.findRequiredViewAsType(source, R.id.tv_puncte_expirate, "field 'mTvPuncteExpirate'", TextView.class);
        target.mIvQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQRCode'", SquareImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_about_loyalty_card, "method 'onAboutLoyaltyCardClick'");
        viewBtnAboutLoyaltyCard = view;
        // DebouncingOnClickListener filters rapid repeat clicks before it calls the activity's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutLoyaltyCardClick();
            }
        });
    }

    @Override
    public void unbind() {
        LoyaltyActivity target = this.target;
        // target also serves as the bound flag: once it is null, any further unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mTvNoLoyaltyCard = null;
        target.mLlGrid = null;
        target.mTvPuncteDisponibile = null;
        target.mTvPuncteAcumulate = null;
        target.mTvPuncteConsumate = null;
        target.mTvPuncteExpirate = null;
        target.mIvQRCode = null;

        // Removing the listener lets the button stop referring back to the activity through the
        // anonymous listener, which holds target.
        viewBtnAboutLoyaltyCard.setOnClickListener(null);
        viewBtnAboutLoyaltyCard = null;
    }
}
