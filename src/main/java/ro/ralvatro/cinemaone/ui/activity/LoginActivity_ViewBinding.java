/*
 * Connects a LoginActivity to its poster, toolbar, login form and location spinner. Taps on the
 * Google, login, forgot-password and register controls go through debouncing listeners to the
 * matching activity methods. Views that carry listeners are kept in this object's own fields, so
 * unbind can detach them along with nulling the activity's fields. unbind works once, and a second
 * call throws.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * One field per clickable view. The forgot-password and register views are held only here,
   * because the activity has no fields for them.
   */
  private View viewBtnGoogle;

  private View viewBtnLogin;

  private View viewTvForgotPassword;

  private View viewBtnRegister;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The poster frame is bound as a plain View with no cast, since setup only changes its layout
    // params.
    target.mFlPoster = Utils.findRequiredView(source, R.id.fl_poster, "field 'mFlPoster'");
    target.mIvPosterBackground = Utils.findRequiredViewAsType(source, R.id.iv_poster_background, "field 'mIvPosterBackground'", ImageView.class);
    // The Google button serves both as a field and as a click source. It is found once untyped,
    // then cast to Button for mBtnLoginGoogle.
    view = Utils.findRequiredView(source, R.id.btn_google, "field 'mBtnLoginGoogle' and method 'onGoogleLoginClick'");
    target.mBtnLoginGoogle = Utils.castView(view, R.id.btn_google, "field 'mBtnLoginGoogle'", Button.class);
    viewBtnGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleLoginClick();
      }
    });
    // The email login button follows the same pattern, so one view both fills mBtnLoginEmail and
    // forwards taps to onEmailLoginClick.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLoginEmail' and method 'onEmailLoginClick'");
    target.mBtnLoginEmail = Utils.castView(view, R.id.btn_login, "field 'mBtnLoginEmail'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailLoginClick();
      }
    });
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mLocationSpinner = Utils.findRequiredViewAsType(source, R.id.location_spinner, "field 'mLocationSpinner'", Spinner.class);
    // Only the listener is attached here. The forgot-password view is stored just so unbind can
    // later clear it.
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onForgotPasswordClick'");
    viewTvForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegisterClick'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mFlPoster = null;
    target.mIvPosterBackground = null;
    target.mBtnLoginGoogle = null;
    target.mBtnLoginEmail = null;
    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mLocationSpinner = null;

    // Clearing the listeners drops the anonymous classes' hold on the final target, so the views
    // no longer keep the activity reachable.
    viewBtnGoogle.setOnClickListener(null);
    viewBtnGoogle = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvForgotPassword.setOnClickListener(null);
    viewTvForgotPassword = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}
