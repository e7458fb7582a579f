/*
 * Connects ContestActivity's fields to its layout views and routes taps on the send button to
 * onCodeSendClick. unbind() nulls every bound field, detaches the button's listener, and makes any
 * later unbind call throw.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class ContestActivity_ViewBinding implements Unbinder {
  private ContestActivity target;

  /**
   * A separate reference to the send button, so unbind() can remove its listener after the
   * activity's field has been cleared.
   */
  private View codeSendButtonView;

  public ContestActivity_ViewBinding(ContestActivity target) {
    // Searches the whole window from the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public ContestActivity_ViewBinding(final ContestActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mContestDescription = Utils.findRequiredViewAsType(source, R.id.tv_contest_description, "field 'mContestDescription'", TextView.class);
    target.mContestTitle = Utils.findRequiredViewAsType(source, R.id.tv_contest_title, "field 'mContestTitle'", TextView.class);
    target.mContestImage = Utils.findRequiredViewAsType(source, R.id.iv_contest_picture, "field 'mContestImage'", ImageView.class);
    target.mContestCode = Utils.findRequiredViewAsType(source, R.id.et_contest_code, "field 'mContestCode'", EditText.class);
    // One lookup serves both the field and the click handler. castView then throws if the view is
    // not a Button.
    view = Utils.findRequiredView(source, R.id.btn_send_contest_code, "field 'mContestCodeSendButton' and method 'onCodeSendClick'");
    target.mContestCodeSendButton = Utils.castView(view, R.id.btn_send_contest_code, "field 'mContestCodeSendButton'", Button.class);
    codeSendButtonView = view;
    // The debouncing listener filters rapid repeat taps, so the send handler is not called again
    // for each extra tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodeSendClick();
      }
    });
    target.mNoContest = Utils.findRequiredViewAsType(source, R.id.sv_no_contest, "field 'mNoContest'", ScrollView.class);
    target.mContest = Utils.findRequiredViewAsType(source, R.id.sv_contest, "field 'mContest'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ContestActivity target = this.target;
    // The target field doubles as the bound flag, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mContestDescription = null;
    target.mContestTitle = null;
    target.mContestImage = null;
    target.mContestCode = null;
    target.mContestCodeSendButton = null;
    target.mNoContest = null;
    target.mContest = null;

    // Uses its own reference because target.mContestCodeSendButton is already null at this point.
    codeSendButtonView.setOnClickListener(null);
    codeSendButtonView = null;
  }
}
