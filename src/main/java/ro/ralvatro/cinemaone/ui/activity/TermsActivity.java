/*
 * Shows the terms and conditions. setup first shows the copy stored in the local database.
 * refreshTerms then asks the API for the terms of the selected cinema ID, and on success stores
 * them and shows them. A failed request leaves whatever text is already on screen.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.GetTermsResult;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Term;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

public class TermsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.tvTerms)
    TextView tvTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        ButterKnife.bind(this);
        // setup runs before the request, so the stored copy is visible while the request is
        // pending.
        setup();

        refreshTerms();
    }

    private void refreshTerms() {
        CinemaApiClient.getCinemaService().getTerms(AppApplication.getSettings().getCinemaID(), new Callback<GetTermsResult>() {
            @Override
            public void success(GetTermsResult result, Response response) {
                Term term = new Term();
                term.setDescription(result.getDescription());
                // The new terms are stored before they are shown, so the next visit can show them
                // at once.
                DatabaseHandler.getInstance(getApplicationContext()).insertTerm(term);
                showTerm(term);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void setup() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            mToolbarTitle.setText(getString(R.string.terms_and_conditions_title));
        }
        Term term = DatabaseHandler.getInstance(getApplicationContext()).getTerm();
        showTerm(term);
    }

    private void showTerm(Term term) {
        // A null term leaves the text view as it is.
        if (term == null) {
            return;
        }

        tvTerms.setText(term.getDescription());
    }
}
