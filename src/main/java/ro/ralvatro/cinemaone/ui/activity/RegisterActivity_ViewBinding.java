/*
 * Connects a RegisterActivity's view fields to views found by id under a root view, and sends taps
 * on the save button to the activity's onBtnSaveClick. All lookups run in the constructor, so a
 * missing or wrongly typed view fails as soon as the binding is made. unbind later clears every
 * field and the button listener, and it may be called only once per binding.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class RegisterActivity_ViewBinding implements Unbinder {

  @NonNull
  private RegisterActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the save button has no field on the
   * activity.
   */
  private View btnSaveView;

  @UiThread
  public RegisterActivity_ViewBinding(@NonNull RegisterActivity target) {
    // Searches from the window's decor view, so every bound id must exist somewhere in the
    // activity's content hierarchy by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(@NonNull final RegisterActivity target, @NonNull View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mEtFirstName'", EditText.class);
    target.mEtLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mEtLastName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'", EditText.class);
    target.mPeste16AniCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox_peste_16_ani, "field 'mPeste16AniCheckbox'", CheckBox.class);
    target.mTermeniSiConditiiCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox_termeni_si_conditii_accord, "field 'mTermeniSiConditiiCheckbox'", CheckBox.class);
    target.mAccordPrelucrareDateMarketingCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox_prelucrare_date_scopuri_marketing, "field 'mAccordPrelucrareDateMarketingCheckbox'", CheckBox.class);
    target.dataNastereText = Utils.findRequiredViewAsType(source, R.id.et_data_nastere, "field 'dataNastereText'", EditText.class);

    btnSaveView = Utils.findRequiredView(source, R.id.btn_save, "method 'onBtnSaveClick'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls onBtnSaveClick only once.
    btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(@NonNull View p0) {
        target.onBtnSaveClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A repeated unbind call stops here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the guard above trips on any later call even if
    // this one fails partway.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mEtFirstName = null;
    target.mEtLastName = null;
    target.mEtPhone = null;
    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mEtPasswordConfirm = null;
    target.mPeste16AniCheckbox = null;
    target.mTermeniSiConditiiCheckbox = null;
    target.mAccordPrelucrareDateMarketingCheckbox = null;
    target.dataNastereText = null;

    // Removing the listener drops the anonymous listener's reference to the activity before the
    // view reference itself is released.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
