/*
 * Assigns ChangePasswordActivity's toolbar, title and three password fields from its layout,
 * connects the save button's clicks to onBtnSaveClick, and undoes both in unbind. The one-argument
 * constructor searches the activity window's decor view. Each lookup is required, so a missing or
 * wrongly typed view throws while binding instead of leaving a null field. unbind works once; a
 * second call throws IllegalStateException because target has already been cleared.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View btnSaveView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mEtCurrentPassword = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'mEtCurrentPassword'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_save, "method 'onBtnSaveClick'");
    btnSaveView = view;
    // DebouncingOnClickListener drops rapid repeat taps, which keeps one tap from starting several
    // overlapping save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above rejects any later call.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mEtCurrentPassword = null;
    target.mEtNewPassword = null;
    target.mEtConfirmPassword = null;

    // Removing the listener stops the button from calling into the activity after unbinding.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
