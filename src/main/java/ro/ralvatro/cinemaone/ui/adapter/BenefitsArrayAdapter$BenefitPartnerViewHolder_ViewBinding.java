/*
 * Connects a benefit partner holder to the views of its row and later releases them. The
 * constructor stores the row, the disabled overlay, the logo ImageView and the description
 * TextView in the holder's fields. unbind nulls all four fields and drops the holder reference.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class BenefitsArrayAdapter$BenefitPartnerViewHolder_ViewBinding implements Unbinder {
  private BenefitsArrayAdapter.BenefitPartnerViewHolder target;

  @UiThread
  public BenefitsArrayAdapter$BenefitPartnerViewHolder_ViewBinding(
      BenefitsArrayAdapter.BenefitPartnerViewHolder target, View source) {
    this.target = target;

    target.mItem = Utils.findRequiredView(source, R.id.benefit_item, "field 'mItem'");
    target.mDisabled = Utils.findRequiredView(source, R.id.v_disabled, "field 'mDisabled'");
    // The typed lookups find the view by id under source and return it as the requested class.
    // Here they are ImageView for the logo and TextView for the description.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    BenefitsArrayAdapter.BenefitPartnerViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem = null;
    target.mDisabled = null;
    target.mIvLogo = null;
    target.mTvDescription = null;
  }
}
