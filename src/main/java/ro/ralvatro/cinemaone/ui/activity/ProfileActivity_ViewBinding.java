/*
 * Binds ProfileActivity's views and its two click handlers. Each @BindView field is filled by
 * looking up its ID under a root view. The save and change-password buttons get listeners that
 * call the matching @OnClick methods. unbind clears the fields and removes both listeners.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * The button views are kept, not only their listeners, so that unbind can detach the listeners
   * again.
   */
  private View viewBtnSave;

  private View viewBtnChangePassword;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The window's decor view is used as the root, so it must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    // One local variable is reused for both button lookups before each view is stored in its own
    // field.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mEtLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mEtLastName'", EditText.class);
    target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mEtFirstName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mPromoCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_promo_code_title, "field 'mPromoCodeTitle'", TextView.class);
    target.mPromoCode = Utils.findRequiredViewAsType(source, R.id.tv_promo_code, "field 'mPromoCode'", TextView.class);
    target.mIvQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQRCode'", ImageView.class);
    target.marketing_email = Utils.findRequiredViewAsType(source, R.id.marketing_email, "field 'marketing_email'", CheckBox.class);
    target.marketing_sms = Utils.findRequiredViewAsType(source, R.id.marketing_sms, "field 'marketing_sms'", CheckBox.class);
    target.marketing_telefon = Utils.findRequiredViewAsType(source, R.id.marketing_telefon, "field 'marketing_telefon'", CheckBox.class);
    target.marketing_social_media = Utils.findRequiredViewAsType(source, R.id.marketing_social_media, "field 'marketing_social_media'", CheckBox.class);
    target.dataNastere = Utils.findRequiredViewAsType(source, R.id.tv_data_nastere, "field 'dataNastere'", TextView.class);
    // The description string "method 'onBtnSaveClick'" names the handler in the error that
    // ButterKnife raises if the button is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onBtnSaveClick'");
    viewBtnSave = view;
    // ButterKnife's debouncing listener drops a click that arrives before clicks are re-enabled on
    // the main thread, so a quick double tap calls onBtnSaveClick once. The phone field's Enter
    // key calls onBtnSaveClick directly and does not go through this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'onBtnChangePasswordClick'");
    viewBtnChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnChangePasswordClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind fails instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mEtLastName = null;
    target.mEtFirstName = null;
    target.mEtPhone = null;
    target.mEtAddress = null;
    target.mPromoCodeTitle = null;
    target.mPromoCode = null;
    target.mIvQRCode = null;
    target.marketing_email = null;
    target.marketing_sms = null;
    target.marketing_telefon = null;
    target.marketing_social_media = null;
    target.dataNastere = null;

    // The listeners capture the activity, so removing them stops the buttons from keeping it
    // reachable after unbind.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnChangePassword.setOnClickListener(null);
    viewBtnChangePassword = null;
  }
}
