/*
 * Lets the signed-in user edit the profile and shows their promo code and their loyalty-card QR
 * code. setup fills the form from the stored UserInfo, then starts two asynchronous requests,
 * promo code and loyalty, and draws a QR code at once. Saving sends the form fields, the stored
 * CNP and the four marketing checkboxes to updateProfile. A successful save stores the returned
 * UserInfo in settings, returns RESULT_OK and closes the screen. mProgressDialog is one shared
 * dialog: every path that ends a request dismisses it and sets it to null, so later callbacks find
 * nothing to close.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.GetLoyaltyResult;
import ro.ralvatro.cinemaone.data.PromoCodeResult;
import ro.ralvatro.cinemaone.data.UserInfoResult;
import ro.ralvatro.cinemaone.database.models.LoyaltyCard;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.database.models.UserInfo;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.utils.QRCodeUtils;

public class ProfileActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.et_last_name)
    public EditText mEtLastName;
    @BindView(R.id.et_first_name)
    public EditText mEtFirstName;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_address)
    public EditText mEtAddress;
    @BindView(R.id.tv_promo_code_title)
    public TextView mPromoCodeTitle;
    @BindView(R.id.tv_promo_code)
    public TextView mPromoCode;
    @BindView(R.id.iv_qr_code)
    public ImageView mIvQRCode;

    @BindView(R.id.marketing_email)
    public CheckBox marketing_email;

    @BindView(R.id.marketing_sms)
    public CheckBox marketing_sms;

    @BindView(R.id.marketing_telefon)
    public CheckBox marketing_telefon;

    @BindView(R.id.marketing_social_media)
    public CheckBox marketing_social_media;

    @BindView(R.id.tv_data_nastere)
    public TextView dataNastere;

    /**
     * mLastName, mFirstName, mPhone and mAddress are copies of the form text taken at each save.
     * mCNP is set only from the stored user info in setup and is sent back unchanged.
     */
    private String mLastName;
    private String mFirstName;
    private String mPhone;
    private String mAddress;
    private String mCNP;

    /**
     * Shared by the save, promo code and loyalty requests. null means no dialog is showing, and
     * every dismiss is followed by setting it to null.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        setup();

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            mToolbarTitle.setText(getString(R.string.profile_title));
        }
    }

    @Override
    protected void onDestroy() {
        // A request still pending when the screen goes leaves no dialog behind; its late answer
        // finds none to dismiss.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClick() {
        // Any dialog still open, for example from setup's requests, is closed first so only one
        // shows at a time.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        mLastName = mEtLastName.getText().toString();
        mFirstName = mEtFirstName.getText().toString();
        mPhone = mEtPhone.getText().toString();
        mAddress = mEtAddress.getText().toString();
        // Only the two names are required, and a single space already counts as filled. Phone and
        // address may be empty.
        if (mLastName.length() == 0 || mFirstName.length() == 0) {
            Toast.makeText(this, R.string.err_profile_fields_required, Toast.LENGTH_SHORT).show();
        } else {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.profile_please_wait));
            mProgressDialog.show();

            CinemaApiClient.getCinemaService().updateProfile(
                    mLastName,
                    mFirstName,
                    mPhone,
                    mCNP,
                    mAddress,
                    marketing_email.isChecked(),
                    marketing_sms.isChecked(),
                    marketing_telefon.isChecked(),
                    marketing_social_media.isChecked(),
                    new Callback<UserInfoResult>() {
                        @Override
                        public void failure(RetrofitError error) {
                            // When isAuthError reports the failure as an authentication error,
                            // nothing is shown from this screen.
                            if (!isAuthError(error)) {
                                showError(getString(R.string.err_save_failed));
                            }
                        }

                        @Override
                        public void success(UserInfoResult result, Response response) {
                            // A null body or a result code of 0 means the save failed. The
                            // server's error text is appended only when it is non-empty; for
                            // example an error "x" gives the save-failed message followed by ":
                            // x".
                            if (result == null || result.getResult() == 0) {
                                if (result != null && (result.getError() != null) && (result.getError().length() > 0)) {
                                    showError(getString(R.string.err_save_failed) + ": " + result.getError());
                                } else {
                                    showError(getString(R.string.err_save_failed));
                                }
                            } else {
                                showResult(result);
                            }
                        }
                    }
            );
        }
    }

    @OnClick(R.id.btn_change_password)
    public void onBtnChangePasswordClick() {
        // Schimbarea parolei
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
    }

    private void setup() {
        // Without stored settings the screen closes at once. The return skips reading UserInfo,
        // but onCreate still goes on to set up the toolbar after this call.
        if (!AppApplication.getSettings().hasSettings()) {
            finish();
            return;
        }

        // initial nu afisam elementele pentru promo code
        mPromoCodeTitle.setVisibility(View.GONE);
        mPromoCode.setVisibility(View.GONE);

        UserInfo userInfo = AppApplication.getSettings().getUserInfo();

        mEtLastName.setText(userInfo.getLastName());
        mEtFirstName.setText(userInfo.getFirstName());
        mEtPhone.setText(userInfo.getPhone());
        // The birth date is only displayed; it is not part of the updateProfile call.
        dataNastere.setText(userInfo.getData_nastere());
        mEtAddress.setText(userInfo.getAddress());
        mCNP = userInfo.getCnp();

        // Pressing Enter in the phone field saves the form. Only ACTION_DOWN is handled, so one
        // key press saves once, and returning true consumes the key.
        mEtPhone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    onBtnSaveClick();

                    return true;
                }

                return false;
            }
        });


        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        // A box is ticked only for the exact string "true". A null or any other value leaves the
        // box as the layout set it; nothing here unticks a box.
        if (userInfo.getReceive_marketing_email() != null) {
            if (userInfo.getReceive_marketing_email().equals("true")) {
                marketing_email.setChecked(true);
            }
        }

        if (userInfo.getReceive_marketing_sms() != null) {
            if (userInfo.getReceive_marketing_sms().equals("true")) {
                marketing_sms.setChecked(true);
            }
        }

        if (userInfo.getReceive_marketing_social_media() != null) {
            if (userInfo.getReceive_marketing_social_media().equals("true")) {
                marketing_social_media.setChecked(true);
            }
        }

        if (userInfo.getReceive_marketing_telefon() != null) {
            if (userInfo.getReceive_marketing_telefon().equals("true")) {
                marketing_telefon.setChecked(true);
            }
        }

        // One dialog covers both requests below. The first callback that dismisses it closes it
        // for both.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.profile_please_wait));
        mProgressDialog.show();

        // The promo code is requested for the current cinema and the user's email. Failures show
        // no message and keep the promo views hidden.
        CinemaApiClient.getCinemaService().promoCode(
                AppApplication.getSettings().getCinemaID(),
                userInfo.getEmail(),
                new Callback<PromoCodeResult>() {
                    @Override
                    public void failure(RetrofitError error) {
                        // nu afisam erori pentru aceasta interogare
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }

                        mPromoCodeTitle.setVisibility(View.GONE);
                        mPromoCode.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(PromoCodeResult result, Response response) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }

                        // A null result or an empty code keeps both promo views hidden, as setup
                        // left them.
                        if ((result == null) || TextUtils.isEmpty(result.getPromoCode())) {
                            // nu afisam promo code
                            mPromoCodeTitle.setVisibility(View.GONE);
                            mPromoCode.setVisibility(View.GONE);
                        } else {
                            mPromoCodeTitle.setVisibility(View.VISIBLE);
                            mPromoCode.setText(result.getPromoCode());
                            mPromoCode.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );

        // Loyalty failures show a message unless isAuthError reports an authentication error. Any
        // non-null error field, even an empty one, takes the error path instead of showResult.
        CinemaApiClient.getCinemaService().getLoyalty(
                AppApplication.getSettings().getCinemaID(),
                new Callback<GetLoyaltyResult>() {
                    @Override
                    public void failure(RetrofitError error) {
                        if (!isAuthError(error)) {
                            showError(getString(R.string.err_loyalty_update_fail));
                        }
                    }

                    @Override
                    public void success(GetLoyaltyResult result, Response response) {
                        if (result == null) {
                            showError(getString(R.string.err_loyalty_update_fail));
                        } else {
                            if (result.getError() != null)
                                showError(getString(R.string.err_loyalty_update_fail) + ": " + result.getError());
                            else
                                showResult(result);
                        }
                    }
                }
        );


        // A QR code for a fixed text is drawn straight away. showResult for the loyalty answer may
        // later replace it with the card's code. An encoding failure leaves the image unchanged.
        try {
            Bitmap bitmap = QRCodeUtils.encodeAsBitmap("123");

            mIvQRCode.setImageBitmap(bitmap);

        } catch (WriterException e) {
        }
    }

    /**
     * Every failure path closes the shared dialog before showing its short toast.
     */
    void showError(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * This is the only way the screen reports success to its caller. The returned user info
     * replaces the stored one and is saved before RESULT_OK is set and the screen closes.
     */
    void showResult(UserInfoResult result) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        Settings settings = AppApplication.getSettings();
        settings.setUserInfo(result.getUserInfo());
        AppApplication.getInstance().saveSettings(settings);

        setResult(Activity.RESULT_OK);
        finish();
    }

    void showResult(GetLoyaltyResult result) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        // Cards for other cinemas are skipped, and the loop stops at the first card for the
        // current cinema whether or not it has a card. When getHasCard is not 1, the QR view keeps
        // its earlier image and visibility.
        for (LoyaltyCard card : result.getCards()) {
            if (card.getCinemaId() != AppApplication.getSettings().getCinemaID())
                continue;

            if (card.getHasCard() == 1) {
                mIvQRCode.setVisibility(View.VISIBLE);

                try {
                    // If encoding fails, the view is already visible but keeps the QR code that
                    // setup drew.
                    Bitmap bitmap = QRCodeUtils.encodeAsBitmap(card.getCardCode());

                    mIvQRCode.setImageBitmap(bitmap);

                } catch (WriterException e) {
                }
            }

            break;
        }
    }
}
