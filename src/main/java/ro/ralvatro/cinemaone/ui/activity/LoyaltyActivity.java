/*
 * Shows the loyalty card for the cinema chosen in the app settings. onCreate sets up the toolbar,
 * then setup shows a progress dialog and asks the cinema API for loyalty data; the Retrofit
 * callback routes the answer to showError or showResult, and both dismiss the dialog first.
 * mProgressDialog is the one piece of state shared by these steps and onDestroy, and each of them
 * nulls it after dismissing so a later call finds nothing to close. showResult fills the points
 * grid and the QR code, or shows the no-card message, from the first card whose cinema ID matches
 * the settings.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.GetLoyaltyResult;
import ro.ralvatro.cinemaone.database.models.LoyaltyCard;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.ui.widget.SquareImageView;
import ro.ralvatro.cinemaone.utils.QRCodeUtils;

public class LoyaltyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.ll_grid)
    public View mLlGrid;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.tv_no_loyalty_card)
    public TextView mTvNoLoyaltyCard;

    @BindView(R.id.tv_puncte_disponibile)
    public TextView mTvPuncteDisponibile;

    @BindView(R.id.tv_puncte_acumulate)
    public TextView mTvPuncteAcumulate;

    @BindView(R.id.tv_puncte_consumate)
    public TextView mTvPuncteConsumate;

    @BindView(R.id.tv_puncte_expirate)
    public TextView mTvPuncteExpirate;

    @BindView(R.id.iv_qr_code)
    public SquareImageView mIvQRCode;

    /**
     * Set by setup just before the request is sent; showError, showResult and onDestroy each
     * dismiss it and set it back to null.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            String toolbarTitle = getString(R.string.loyalty_title);

            // Adds the city of the selected cinema to the title: ID 1 gives the loyalty title plus
            // " - " and the brasov string, ID 2 adds the satu_mare string, and any other ID leaves
            // the plain title.
            if (AppApplication.getSettings().getCinemaID() == 1) {
                toolbarTitle += " - " + getString(R.string.brasov);
            } else if (AppApplication.getSettings().getCinemaID() == 2) {
                toolbarTitle += " - " + getString(R.string.satu_mare);
            }

            mToolbarTitle.setText(toolbarTitle);
        }

        setup();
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

    @OnClick(R.id.btn_about_loyalty_card)
    public void onAboutLoyaltyCardClick() {
        // Opens the page whose address is kept in the about_loyalty_card_url string resource, in
        // whichever app handles that link.
        final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_loyalty_card_url)));
        startActivity(viewIntent);
    }

    private void setup() {

        // Without stored settings there is no cinema ID to ask about, so the screen closes before
        // any dialog is shown or request is made.
        if (!AppApplication.getSettings().hasSettings()) {
            finish();
            return;
        }

        // A dialog left from an earlier call is closed first, so repeated setup calls do not stack
        // dialogs.
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loyalty_please_wait));
        mProgressDialog.show();

        // The request carries the cinema ID from settings, and its result is handled only through
        // the callback below.
        CinemaApiClient.getCinemaService().getLoyalty(
                AppApplication.getSettings().getCinemaID(),
                new Callback<GetLoyaltyResult>() {
                    @Override
                    public void failure(final RetrofitError error) {
                        // Errors that isAuthError recognises get no toast here; every other
                        // failure shows the generic update-failed message.
                        if (!isAuthError(error)) {
                            showError(getString(R.string.err_loyalty_update_fail));
                        }
                    }

                    @Override
                    public void success(final GetLoyaltyResult getLoyaltyResult, final Response response) {
                        // A successful HTTP call can still fail. An empty body shows the generic
                        // message, and a body with an error field shows the generic message, then
                        // ": ", then the server's error text.
                        if (getLoyaltyResult == null) {
                            showError(getString(R.string.err_loyalty_update_fail));

                            return;
                        }

                        if (getLoyaltyResult.getError() != null) {
                            showError(getString(R.string.err_loyalty_update_fail) + ": " + getLoyaltyResult.getError());

                            return;
                        }

                        showResult(getLoyaltyResult);
                    }
                });
    }

    /**
     * Closes the progress dialog before showing the short toast, so the message is not left behind
     * the spinner.
     */
    void showError(String error) {

        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    void showResult(GetLoyaltyResult result) {

        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        // Only the first card whose cinema ID equals the settings' cinema ID is used, because the
        // loop breaks after it. If no card matches, or the list is empty, the grid and the no-card
        // text keep their current visibility.
        for(LoyaltyCard loyaltyCard : result.getCards()) {
            if (loyaltyCard.getCinemaId() != AppApplication.getSettings().getCinemaID()) {
                continue;
            }

            // A getHasCard value of 1 writes the four point counts as text through %s, shows the
            // grid and draws the card code as a QR bitmap. Any other value hides the grid and
            // shows the no-card message instead.
            if (loyaltyCard.getHasCard() == 1) {
                mTvPuncteDisponibile.setText(String.format(Locale.getDefault(), "%s", loyaltyCard.getPointsAvailable()));
                mTvPuncteAcumulate.setText(String.format(Locale.getDefault(), "%s", loyaltyCard.getPointsGained()));
                mTvPuncteConsumate.setText(String.format(Locale.getDefault(), "%s", loyaltyCard.getPointsConsumed()));
                mTvPuncteExpirate.setText(String.format(Locale.getDefault(), "%s", loyaltyCard.getPointsExpired()));

                mLlGrid.setVisibility(View.VISIBLE);
                mTvNoLoyaltyCard.setVisibility(View.GONE);

                // If the encoder throws WriterException, the image view keeps its current content
                // while the points stay visible.
                try {
                    Bitmap bitmap = QRCodeUtils.encodeAsBitmap(loyaltyCard.getCardCode());
                    mIvQRCode.setImageBitmap(bitmap);
                } catch (WriterException ignored) {
                }
            } else {
                mLlGrid.setVisibility(View.GONE);
                mTvNoLoyaltyCard.setVisibility(View.VISIBLE);
            }

            break;
        }
    }
}
