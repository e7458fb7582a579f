/*
 * Connects a benefit header holder to the views of its row and later releases them. The
 * constructor looks up the row, the disabled overlay and the title TextView by id under the source
 * view and stores them in the holder's fields. unbind nulls those same three fields.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class BenefitsArrayAdapter$BenefitHeaderViewHolder_ViewBinding implements Unbinder {
  private BenefitsArrayAdapter.BenefitHeaderViewHolder target;

  @UiThread
  public BenefitsArrayAdapter$BenefitHeaderViewHolder_ViewBinding(
      BenefitsArrayAdapter.BenefitHeaderViewHolder target, View source) {
    this.target = target;

    target.mItem = Utils.findRequiredView(source, R.id.benefit_item, "field 'mItem'");
    target.mDisabled = Utils.findRequiredView(source, R.id.v_disabled, "field 'mDisabled'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BenefitsArrayAdapter.BenefitHeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem = null;
    target.mDisabled = null;
    target.mTvTitle = null;
  }
}
