/*
 * Lets a new user create an account from a form of name, email, phone, password, birth date and
 * consent checkboxes. Saving first checks that the fields are filled, the age is at least 16 and
 * the two passwords match. It then posts the form, the device details from Settings and the
 * choices from the marketing options dialog to the cinema API. A token in the reply is stored with
 * the user info in the saved settings and closes the screen; any other reply shows a toast. The
 * birth date comes only from a date picker, which writes it in the same dd-MM-yyyy pattern that
 * the age check parses.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.RegisterResult;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.ui.fragment.OptiuniMarketingFragment;
import ro.ralvatro.cinemaone.utils.LocaleUtils;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.et_last_name)
    public EditText mEtLastName;
    @BindView(R.id.et_first_name)
    public EditText mEtFirstName;
    @BindView(R.id.et_email)
    public EditText mEtEmail;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_password)
    public EditText mEtPassword;
    @BindView(R.id.et_password_confirm)
    public EditText mEtPasswordConfirm;
    @BindView(R.id.checkbox_peste_16_ani)
    public CheckBox mPeste16AniCheckbox;
    @BindView(R.id.checkbox_termeni_si_conditii_accord)
    public CheckBox mTermeniSiConditiiCheckbox;
    @BindView(R.id.checkbox_prelucrare_date_scopuri_marketing)
    public CheckBox mAccordPrelucrareDateMarketingCheckbox;
    @BindView(R.id.et_data_nastere)
    public EditText dataNastereText;

    private String mLastName;
    private String mFirstName;
    private String mEmail;
    private String mPhone;
    private String mPassword;
    private String mPasswordConfirm;
    private String mDataNastere;
    private DatePickerDialog dataNastereDialog;
    /**
     * Shared by the date picker, which writes the birth date text, and by getAge, which parses it
     * back, so the two always use the same pattern.
     */
    private SimpleDateFormat dateFormatter;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the marketing options dialog whose radio buttons and checkboxes are read when saving;
     * it is set when the consent box is checked or when the dialog is restored with the screen.
     */
    OptiuniMarketingFragment optiuniMarketingFragment;

    public RegisterActivity() {
        // Runs when the object is constructed, before any lifecycle callback of the activity.
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setup();

        // init toolbar
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(getString(R.string.register_title));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker tracker = AppApplication.getInstance().getDefaultTracker();
        // With no tracker, no screen view is recorded.
        if (tracker != null) {
            tracker.setScreenName(this.getClass().getName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A recreated screen takes back the marketing dialog the system restored with it. A dialog
        // already closed is not restored and its choices are gone, so the box is cleared to ask
        // for them again.
        optiuniMarketingFragment = (OptiuniMarketingFragment) getFragmentManager().findFragmentByTag("dialog");
        if (optiuniMarketingFragment == null) {
            mAccordPrelucrareDateMarketingCheckbox.setChecked(false);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClick() {
        // Any dialog left open by an earlier attempt is closed before a new one can be created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        mLastName = mEtLastName.getText().toString().trim();
        mFirstName = mEtFirstName.getText().toString().trim();
        mEmail = mEtEmail.getText().toString().trim();
        mPhone = mEtPhone.getText().toString().trim();
        mPassword = mEtPassword.getText().toString().trim();
        mPasswordConfirm = mEtPasswordConfirm.getText().toString().trim();
        mDataNastere = dataNastereText.getText().toString().trim();

        if (TextUtils.isEmpty(mLastName) || TextUtils.isEmpty(mFirstName) || TextUtils.isEmpty(mEmail) ||
                TextUtils.isEmpty(mPassword) || TextUtils.isEmpty(mPasswordConfirm) || TextUtils.isEmpty(mPhone) ||
                        TextUtils.isEmpty(mDataNastere) || !mPeste16AniCheckbox.isChecked() ||
                        !mAccordPrelucrareDateMarketingCheckbox.isChecked() || (!mTermeniSiConditiiCheckbox.isChecked() &&
                (
                        (!(optiuniMarketingFragment.suntDeAcord.isSelected() && optiuniMarketingFragment.nuSuntDeAcord.isSelected() && optiuniMarketingFragment.intreabaMaiTarziu.isSelected())
                )))) {
            Toast.makeText(this, R.string.err_login_fields_required, Toast.LENGTH_SHORT).show();
        } else {
            // An unreadable birth date gives an age of 0 from getAge, so it is rejected here as
            // under 16.
            if (getAge(mDataNastere) < 16) {
                Toast.makeText(this, R.string.err_age_below_16, Toast.LENGTH_SHORT).show();
            } else if (mPassword.compareTo(mPasswordConfirm) != 0) {
            Toast.makeText(this, R.string.err_password_mismatch, Toast.LENGTH_SHORT).show();
        } else {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.register_change_please_wait));
            mProgressDialog.show();

            Settings settings = AppApplication.getSettings();

            String accordStr = "";
            // The first checked choice, in this order, decides the value sent; with none checked
            // an empty string is sent.
            if (optiuniMarketingFragment.suntDeAcord.isChecked()) {
                accordStr = "sunt_de_acord";
            } else if (optiuniMarketingFragment.nuSuntDeAcord.isChecked()) {
                accordStr = "nu_sunt_de_acord";
            } else if (optiuniMarketingFragment.intreabaMaiTarziu.isChecked()) {
                accordStr = "intraba_mai_tarziu";
            }

                CinemaApiClient.getCinemaService().register(mEmail, mPassword, mLastName, mFirstName, mPhone,
                        settings.getPhoneTypeId(), settings.getCode(), settings.getOsVersion(), settings.getMake(),
                        settings.getModel(), mPeste16AniCheckbox.isChecked(), mTermeniSiConditiiCheckbox.isChecked(),
                        mAccordPrelucrareDateMarketingCheckbox.isChecked(), accordStr,
                        optiuniMarketingFragment.marketing_email.isChecked(), optiuniMarketingFragment.marketing_sms.isChecked(),
                        optiuniMarketingFragment.marketing_telefon.isChecked(), optiuniMarketingFragment.marketing_social_media.isChecked(),
                        mDataNastere,
                        new Callback<RegisterResult>() {
                            @Override
                            public void success(RegisterResult result, Response response) {
                                if (result != null && result.getToken() != null) {
                                    showResult(result);
                                } else {
                                    // The server's error text is appended only when it is present
                                    // and not empty.
                                    if (result != null && result.getError() != null && result.getError().length() > 0) {
                                        showError(getString(R.string.err_register_failed) + " : " + result.getError());
                                    } else {
                                        showError(getString(R.string.err_register_failed));
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                showError(getString(R.string.err_unexpected));
                            }
                        });
            }
        }
    }

    private void setup() {
        // Locale.US keeps the digits ASCII whatever the device locale, so the text the picker
        // writes can always be parsed again.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // With no input type the soft keyboard does not open, so the field is filled only by the
        // picker.
        dataNastereText.setInputType(InputType.TYPE_NULL);
        setDateTimeField();
    }

    /**
     * Returns whole years since the birth date, or 0 if the text does not parse. A year is taken
     * as 365.25 days and the result is rounded down: 5843 days gives 15.997, which becomes 15,
     * while 5844 days gives exactly 16. A birth date in the future gives a negative age.
     */
    private int getAge(String birthday) {
        Date birthdayDate;
        try {
            birthdayDate = dateFormatter.parse(birthday);
        } catch (ParseException e) {
            return 0;
        }
        Date todaysDate = new Date();

        //This variable will store the time interval between
        // current date and the user birthday.
        long timeSpan = todaysDate.getTime() - birthdayDate.getTime();

        // Now we need to convert the timeSpan in years
        double milliseconds_in_one_year = 1000.0 * 3600.0 * 24.0 * 365.25;
        return (int) Math.floor(timeSpan / milliseconds_in_one_year);
    }

    private void setDateTimeField() {
        dataNastereText.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        // The picker opens on today's date. The month it reports starts at 0, the same as
        // Calendar.set expects, so it is passed on unchanged.
        dataNastereDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                dataNastereText.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Closes the progress dialog first, so a failed request does not leave it on screen.
     */
    private void showError(String error) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    private void showResult(RegisterResult result) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        Settings settings = AppApplication.getSettings();
        // The token and user info are saved together before the screen closes, so the screen that
        // opened this one sees a signed-in user.
        settings.setToken(result.getToken());
        settings.setUserInfo(result.getUserInfo());
        AppApplication.getInstance().saveSettings(settings);

        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the birth date field sends its clicks to this listener.
        if (view == dataNastereText) {
            dataNastereDialog.show();
        }
    }

    public void onAccordMarketingClicked(View view) {
        // The dialog opens only when the click leaves the box checked. The tag "dialog" is the one
        // onRestoreInstanceState looks up to find it again.
        if (mAccordPrelucrareDateMarketingCheckbox.isChecked()) {
            optiuniMarketingFragment = new OptiuniMarketingFragment();
            optiuniMarketingFragment.show(getFragmentManager(), "dialog");
        }
    }

    public void onPeste16AniClicked(View view) {
    }

    public void onTermeniSiConditiiClicked(View view) {
    }
}
