/*
 * Shows a login screen with a chosen cinema location and offers email, Google or password-reset
 * flows against the cinema backend. setup, called from onCreate after view binding, fills the
 * location spinner, sizes and loads a random poster, and builds the progress dialog and the Google
 * API client. Each login path checks its inputs, stores the chosen cinema ID in the shared
 * Settings, shows mProgressDialog and calls the backend. The reply lands in mLoginCallback or
 * mLoginResultCallback, which save the token and user data and open HomeActivity. On failure they
 * close the dialog through showError.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.BasicResult;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.LoginResult;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.utils.FontHelper;
import ro.ralvatro.cinemaone.utils.KeyValue;
import ro.ralvatro.cinemaone.utils.LocaleUtils;

/**
 * Implements the connection-failure listener so enableAutoManage in setup can report Google Play
 * Services errors back to this activity.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Shared by every backend call here. It is created in setup, shown before each request, and
     * closed either by a success handler or by showError.
     */
    ProgressDialog mProgressDialog;
    private String mEmail;
    private String mPassword;
    private GoogleApiClient mGoogleApiClient;

    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
    private static final int REQUEST_CODE_FACEBOOK = 9001;
    /**
     * Passed to startActivityForResult by onGoogleLoginClick, and matched in onActivityResult to
     * read the sign-in result.
     */
    private static final int REQUEST_CODE_GOOGLE = 9123;
    private static final int REQUEST_LOGIN_EMAIL = 9124;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.fl_poster)
    public View mFlPoster;

    @BindView(R.id.iv_poster_background)
    public ImageView mIvPosterBackground;

    @BindView(R.id.btn_google)
    public Button mBtnLoginGoogle;

    @BindView(R.id.btn_login)
    public Button mBtnLoginEmail;

    @BindView(R.id.et_email)
    public EditText mEtEmail;

    @BindView(R.id.et_password)
    public EditText mEtPassword;

    @BindView(R.id.location_spinner)
    public Spinner mLocationSpinner;

    /**
     * Calls LocaleUtils.updateConfig during construction, before onCreate inflates any layout.
     */
    public LoginActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Binding must come before setup, which reads the bound spinner, poster frame, buttons and
        // text fields.
        ButterKnife.bind(this);

        setup();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Tracker tracker = AppApplication.getInstance().getDefaultTracker();
        // No screen view is sent if the application has no tracker. The screen is named by the
        // fully qualified class name.
        if (tracker != null) {
            tracker.setScreenName(this.getClass().getName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An email-login activity that returns RESULT_OK sends the user straight to HomeActivity
        // and closes this screen.
        if (requestCode == REQUEST_LOGIN_EMAIL && resultCode == RESULT_OK) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }

        if (requestCode == REQUEST_CODE_GOOGLE) {

            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Log.d("cinemaone", "handleSignInResult:" + result.isSuccess() + result.getStatus().getStatusCode());

            // An unsuccessful Google result falls through the method without showing the dialog,
            // so the user stays on the form.
            if (result.isSuccess()) {
                // Signed in with Google; log in to the cinema backend with the ID token.
                Settings settings = AppApplication.getSettings();

                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {
                    mProgressDialog.show();
                    // onGoogleLoginClick refused an empty key before starting sign-in, so the key
                    // here is "1" or "2" and parseInt succeeds.
                    String cinemaIdStr = ((KeyValue)mLocationSpinner.getSelectedItem()).getKey();
                    // The cinema ID goes into the shared settings before the request, so it is
                    // already set when the success callback saves the settings.
                    settings.setCinemaID(Integer.parseInt(cinemaIdStr));
                    // Sends the Google ID token together with device details from Settings. The
                    // reply is handled by mLoginResultCallback.
                    CinemaApiClient.getCinemaService().loginGoogle(
                            Integer.parseInt(cinemaIdStr),
                            acct.getIdToken(),
                            settings.getPhoneTypeId(),
                            settings.getCode(),
                            settings.getOsVersion(),
                            settings.getMake(),
                            settings.getModel(),
                            mLoginResultCallback);
                }
                // Returns whether or not an account was present. With no account, no request is
                // sent and the dialog is never shown.
                return;
            }
        }  else if (resultCode == RESULT_OK) {
            mProgressDialog.show();
            return;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Could not connect to Google Play Services.
        Log.d("cinemaone", "onConnectionFailed:" + connectionResult);
    }

    /**
     * Starts Google sign-in only after a real location is chosen. The prompt entry has an empty
     * key, which is rejected here.
     */
    @OnClick(R.id.btn_google)
    public void onGoogleLoginClick() {
        if (((KeyValue)mLocationSpinner.getSelectedItem()).getKey().length() == 0) {
            Toast.makeText(this, R.string.err_login_location_required, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE);
    }

    @OnClick(R.id.btn_login)
    public void onEmailLoginClick() {
        // Empty email or password is reported before the location is checked, so that message wins
        // when both are missing.
        if (mEtEmail.getText().toString().length() == 0 || mEtPassword.getText().toString().length() == 0) {
            Toast.makeText(this, R.string.err_login_fields_required, Toast.LENGTH_SHORT).show();
            return;
        }
        String cinemaIdStr = ((KeyValue)mLocationSpinner.getSelectedItem()).getKey();
        if (cinemaIdStr.length() == 0) {
            Toast.makeText(this, R.string.err_login_location_required, Toast.LENGTH_SHORT).show();
            return;
        }
        mEmail = mEtEmail.getText().toString();
        mPassword = mEtPassword.getText().toString();

        // The dialog stays open until mLoginCallback either dismisses it on success or calls
        // showError.
        mProgressDialog.show();

        Settings settings = AppApplication.getSettings();
        settings.setCinemaID(Integer.parseInt(cinemaIdStr));

        CinemaApiClient.getCinemaService().login(
                Integer.parseInt(cinemaIdStr),
                mEmail,
                mPassword,
                settings.getPhoneTypeId(),
                settings.getCode(),
                settings.getOsVersion(),
                settings.getMake(),
                settings.getModel(),
                mLoginCallback);
    }
    /**
     * Needs only the email. No location or cinema ID is sent with the reset request.
     */
    @OnClick(R.id.tv_forgot_password)
    public void onForgotPasswordClick() {
        if (mEtEmail.getText().toString().length() == 0) {
            Toast.makeText(this, R.string.err_email_field_required, Toast.LENGTH_SHORT).show();
            return;
        }

        mEmail = mEtEmail.getText().toString();

        mProgressDialog.show();
        CinemaApiClient.getCinemaService().forgotPassword(mEmail, new Callback<BasicResult>() {
            @Override
            public void success(BasicResult result, Response response) {
                // A null body or a result of 0 counts as failure. The server's error text is shown
                // when a body exists, otherwise the generic unexpected-error string.
                if (result == null || result.getResult() == 0) {
                    showError(result != null ? result.getError() : getString(R.string.err_unexpected));
                    return;
                }
                // The progress dialog is closed before the instructions dialog opens, so only one
                // is visible.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                new AlertDialog.Builder(LoginActivity.this)
                        .setTitle(getString(R.string.forgot_password))
                        .setMessage(getString(R.string.forgot_password_instructions))
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

            @Override
            public void failure(RetrofitError error) {
                showError(getString(R.string.err_unexpected));
            }
        });
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClick() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * Handles the backend reply to Google login. A missing token means failure, and any server
     * error is appended after ": " to the login-failed text. For example, an error of "x" shows
     * the login-failed string followed by ": x".
     */
    private Callback<LoginResult> mLoginResultCallback = new Callback<LoginResult>() {
        @Override
        public void success(LoginResult result, Response response) {
            if (result == null || result.getToken() == null) {
                String error = getString(R.string.err_login_failed);
                if (result != null && result.getError() != null) {
                    error += ": " + result.getError();
                }
                showError(error);
                return;
            }
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            Settings settings = AppApplication.getSettings();
            // Token, user info, card flag and promo code are copied into the shared settings and
            // then persisted in one saveSettings call.
            settings.setToken(result.getToken());
            settings.setUserInfo(result.getUserInfo());
            settings.setHasCard(result.getHasCard());
            settings.setPromoCode(result.getPromoCode());
            AppApplication.getInstance().saveSettings(settings);

            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            // Marks the HomeActivity start with authentication_complete set to true.
            intent.putExtra("authentication_complete", true);
            startActivity(intent);
            finish();
        }

        @Override
        public void failure(RetrofitError error) {
            String errorMessage = getString(R.string.err_login_failure);
            showError(errorMessage);
        }
    };


    /**
     * Handles the backend reply to email login. Its success path matches mLoginResultCallback
     * except that finish is called before the HomeActivity start.
     */
    private Callback<LoginResult> mLoginCallback = new Callback<LoginResult>() {
        @Override
        public void success(LoginResult result, Response response) {
            if (result == null || result.getToken() == null) {
                String error = getString(R.string.err_login_failed);
                if (result != null && result.getError() != null) {
                    error += ": " + result.getError();
                }
                showError(error);
                return;
            }
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            Settings settings = AppApplication.getSettings();
            settings.setToken(result.getToken());
            settings.setUserInfo(result.getUserInfo());
            settings.setHasCard(result.getHasCard());
            settings.setPromoCode(result.getPromoCode());
            AppApplication.getInstance().saveSettings(settings);

            // finish only schedules this activity to close, so the lines after it still run and
            // HomeActivity is started.
            finish();
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            intent.putExtra("authentication_complete", true);
            startActivity(intent);
        }

        @Override
        public void failure(RetrofitError error) {
            String errorMessage = getString(R.string.err_unexpected);
            showError(errorMessage);
        }
    };

    /**
     * Prepares the whole screen once from onCreate. Later handlers rely on the spinner adapter,
     * mProgressDialog and mGoogleApiClient set here.
     */
    void setup() {
        // Spinner keys are cinema IDs; the empty key is the "choose location" prompt.
        ArrayList<KeyValue> values = new ArrayList<>();
        // The empty key marks the prompt entry. Both login handlers treat an empty key as no
        // location chosen.
        values.add(new KeyValue("", getResources().getString(R.string.choose_location)));
        values.add(new KeyValue("1", "Brasov"));
        values.add(new KeyValue("2", "Satu Mare"));

        ArrayAdapter<KeyValue> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.item_simple_spinner, values);
        mLocationSpinner.setPopupBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.primary)));
        int cinemaId = AppApplication.getSettings().getCinemaID();
        mLocationSpinner.setAdapter(spinnerArrayAdapter);
        // The stored cinema ID is used as the spinner position, which works because index 1 holds
        // key "1" and index 2 holds key "2". An ID of 0 selects the prompt.
        mLocationSpinner.setSelection(cinemaId);

        final DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Gives the poster frame a 2:3 shape from the full display width. For example, 1080 px
        // wide gives a height of (int)(1080 * 1.5) = 1620 px.
        int height = (int)(dm.widthPixels * 1.5);
        ViewGroup.LayoutParams layoutParams = mFlPoster.getLayoutParams();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = height;
        mFlPoster.setLayoutParams(layoutParams);

        String posterUrl = DatabaseHandler.getInstance(this).getRandomMoviePoster();
        // With no poster in the local database, nothing is loaded and the image view keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(posterUrl)) {
            // replace changes every "http:" to "https:". A URL that already starts with "https:"
            // does not contain "http:", so it is left unchanged.
            posterUrl = posterUrl.replace("http:", "https:");
            Picasso.with(this).load(posterUrl).into(mIvPosterBackground);
        }

        // The toolbar becomes the action bar with its title, home and up elements all hidden.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Enter in the password field submits the email login.
        mEtPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the key-down event of Enter submits and is consumed. The matching key-up
                // returns false, so each Enter press triggers exactly one submit.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            onEmailLoginClick();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // Created here rather than in a field initializer because it needs the activity as its
        // context.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.login_please_wait));

        // An ID token is requested because loginGoogle sends acct.getIdToken() to the backend.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends connection errors to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        Typeface font = FontHelper.getFontAwesome(getApplicationContext());
        mBtnLoginGoogle.setTypeface(font);
        mBtnLoginEmail.setTypeface(font);

        // Prefills the email from the last saved user, if the settings hold one.
        Settings settings = AppApplication.getSettings();
        if (settings != null && settings.getUserInfo() != null) {
            mEtEmail.setText(settings.getUserInfo().getEmail());
        }
    }

    /**
     * The failure paths of the callbacks end here, so the progress dialog is closed before the
     * message appears.
     */
    void showError(String message) {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
