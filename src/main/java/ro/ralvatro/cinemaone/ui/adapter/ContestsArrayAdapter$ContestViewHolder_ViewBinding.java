/*
 * Binds one contest row. The constructor finds the description TextView, the image ImageView and
 * the rules Button by id in source and stores them on the holder, and unbind clears them.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class ContestsArrayAdapter$ContestViewHolder_ViewBinding implements Unbinder {
  private ContestsArrayAdapter.ContestViewHolder target;

  public ContestsArrayAdapter$ContestViewHolder_ViewBinding(ContestsArrayAdapter.ContestViewHolder target,
      View source) {
    this.target = target;

    // The description view is stored in mTvTitle. Each lookup throws when its id is missing or the
    // view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvTitle'", TextView.class);
    target.ivContestImage = Utils.findRequiredViewAsType(source, R.id.ivContestImage, "field 'ivContestImage'", ImageView.class);
    target.btnContestRules = Utils.findRequiredViewAsType(source, R.id.btnContestRules, "field 'btnContestRules'", Button.class);
  }

  @Override
  public void unbind() {
    ContestsArrayAdapter.ContestViewHolder target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.ivContestImage = null;
    target.btnContestRules = null;
  }
}
