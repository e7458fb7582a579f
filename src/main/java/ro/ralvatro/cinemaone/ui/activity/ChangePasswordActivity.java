/*
 * Lets a signed-in user change their password. A save click or Enter on the confirmation field
 * first checks that all three fields are filled and that the new password matches its
 * confirmation. It then shows a progress dialog and sends the current and new passwords through
 * CinemaApiClient's service without blocking the UI. On success, showResult stores the returned
 * user info in Settings and finishes with RESULT_OK; a failed result or an error response goes to
 * showError, and an HTTP 403 closes the screen and logs the user out. mProgressDialog is created
 * when a request starts and cleared by showError, showResult or the next save click.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.UserInfoResult;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.et_current_password)
    public EditText mEtCurrentPassword;
    @BindView(R.id.et_new_password)
    public EditText mEtNewPassword;
    @BindView(R.id.et_confirm_password)
    public EditText mEtConfirmPassword;
    /**
     * Holds the dialog of the request in progress; null when no request has been started since it
     * was last cleared.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Snapshots of the three field texts, taken again on each save attempt.
     */
    private String mNewPassword;
    private String mConfirmPassword;
    private String mCurrentPassword;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must happen before setup(), which attaches a listener to mEtConfirmPassword, and
        // before the toolbar is used.
        ButterKnife.bind(this);

        // If setup() calls finish(), the rest of onCreate still runs, because finish only
        // schedules the activity to close.
        setup();

        setSupportActionBar(mToolbar);

        // The built-in title is hidden and the text goes into mToolbarTitle; nothing is set when
        // there is no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(getString(R.string.change_password_title));
        }
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClick() {
        // Clears any dialog left from an earlier attempt, so a repeated save does not leave an old
        // dialog on screen.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        mNewPassword = mEtNewPassword.getText().toString();
        mConfirmPassword = mEtConfirmPassword.getText().toString();
        mCurrentPassword = mEtCurrentPassword.getText().toString();
        // Emptiness is checked by length, so a field holding only spaces counts as filled.
        if (mNewPassword.length() == 0 || mConfirmPassword.length() == 0 || mCurrentPassword.length() == 0) {
            Toast.makeText(this, R.string.err_change_password_fields_required, Toast.LENGTH_SHORT).show();
            return;
        }
        // Exact comparison, so a difference in case or an extra space counts as a mismatch; the
        // new password is not compared with the current one.
        if (!mNewPassword.equals(mConfirmPassword)) {
            Toast.makeText(this, R.string.err_password_mismatch, Toast.LENGTH_SHORT).show();
            return;
        }

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.password_change_please_wait));
        mProgressDialog.show();

        CinemaApiClient.getCinemaService().changePassword(mCurrentPassword, mNewPassword, new Callback<UserInfoResult>() {
            @Override
            public void success(UserInfoResult userInfoResult, Response response) {
                // A null body or a result of 0 counts as failure, and any other result counts as
                // success. The server's error text is appended only when it is non-empty, giving
                // "<save failed>: <error>" instead of the plain message.
                if (userInfoResult == null || userInfoResult.getResult() == 0) {
                    if (userInfoResult != null && userInfoResult.getError() != null && userInfoResult.getError().length() > 0) {
                        showError(getString(R.string.err_save_failed) + ": " + userInfoResult.getError());
                    } else {
                        showError(getString(R.string.err_save_failed));
                    }
                    return;
                }
                showResult(userInfoResult);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Forbidden: the session is no longer valid, so log the user out
                if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 403) {
                    ChangePasswordActivity.this.finish();
                    AppApplication.getInstance().logout();
                } else {
                    showError(getString(R.string.err_save_failed));
                }
            }
        });
    }

    private void setup() {
        // With no stored settings the screen closes, but the key listener below is still attached.
        if (!AppApplication.getSettings().hasSettings()) {
            finish();
        }

        mEtConfirmPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down Enter event is consumed, so one press saves once; key-up
                // events and other keys return false and are handled normally.
                if (!(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }

                onBtnSaveClick();
                return true;
            }
        });
    }

    void showError(String errorMessage) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces only the user info in the stored Settings with the server's copy, saves it, and
     * reports RESULT_OK to the caller.
     */
    void showResult(UserInfoResult userInfoResult) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        Settings settings = AppApplication.getSettings();
        settings.setUserInfo(userInfoResult.getUserInfo());
        AppApplication.getInstance().saveSettings(settings);

        setResult(RESULT_OK);
        finish();
    }
}
