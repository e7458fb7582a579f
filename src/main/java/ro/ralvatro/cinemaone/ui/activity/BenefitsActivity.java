/*
 * Loads the partner benefits for the selected cinema and lists them under level headers. setup
 * shows a progress dialog and starts the asynchronous getBenefits call. The callback ends in
 * showError, which dismisses the dialog and shows a toast, or in showResult, which fills the
 * summary and builds the adapter. The dialog field is shared by these methods and set to null once
 * dismissed, so a second dismissal is skipped.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.GetBenefitsResult;
import ro.ralvatro.cinemaone.database.models.Benefit;
import ro.ralvatro.cinemaone.ui.adapter.BenefitsArrayAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

/**
 * Shows the user's loyalty level and visits at the selected cinema, and the partner benefits of
 * every level under a header per level. Levels the user's visits have not reached yet are shown
 * disabled.
 */
public class BenefitsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.tv_benefits_summary)
    public TextView mTvBenefitsSummary;
    @BindView(R.id.rv_benefits)
    public RecyclerView mRecyclerView;

    /**
     * Non-null only from the start of the request until showError or showResult dismisses it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefits);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(getString(R.string.benefits_title));
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        setup();
    }

    private void setup() {
        if (!AppApplication.getSettings().hasSettings()) {
            finish();
        }

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loyalty_please_wait));
        mProgressDialog.show();

        CinemaApiClient.getCinemaService().getBenefits(
                AppApplication.getSettings().getCinemaID(),
                new Callback<GetBenefitsResult>() {
                    @Override
                    public void success(GetBenefitsResult result, Response response) {
                        // A null body counts as a failure and shows the generic message; a server
                        // error string is appended after a colon.
                        if (result == null) {
                            showError(getString(R.string.err_loyalty_update_fail));
                            return;
                        }

                        if (result.getError() != null) {
                            showError(getString(R.string.err_loyalty_update_fail) + ": " + result.getError());
                            return;
                        }

                        showResult(result.getBenefits());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // isAuthError, from BaseActivity, decides whether the failure is an
                        // authentication error; only other failures show a toast here.
                        if (!isAuthError(error)) {
                            showError(getString(R.string.err_loyalty_update_fail));
                        }
                    }
                });
    }

    void showError(String error) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The benefits come ordered by level; each one carries the user's current level name and
     * visit count.
     */
    void showResult(List<Benefit> benefits) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        // An empty or missing list shows only the no-benefits summary and leaves the list without
        // an adapter.
        if (benefits == null || benefits.isEmpty()) {
            mTvBenefitsSummary.setText(getString(R.string.no_benefits_summary));
            return;
        }

        // Only the first entry is read to build the summary.
        Benefit first = benefits.get(0);
        mTvBenefitsSummary.setText(getString(R.string.benefits_level_visits, first.getCurrent_level_name(), first.getCurrent_visit_no())
                + "\n" + getString(R.string.benefits_summary));

        // Visit counts arrive as strings, and parseInt throws NumberFormatException on text that
        // is not a number.
        int visits = Integer.parseInt(first.getCurrent_visit_no());

        BenefitsArrayAdapter adapter = new BenefitsArrayAdapter(this, new ArrayList<BenefitsArrayAdapter.BenefitData>());
        // level holds the level of the last header added. Starting it at null makes the first
        // benefit open a header, and each change of level opens another. position counts every
        // row, headers included, so it matches the adapter index. For example, with 7 visits, two
        // benefits at a 5-visit level and one at a 10-visit level, the rows are header 0, benefits
        // 1 and 2, header 3 and benefit 4. Only positions 0 to 2 are enabled.
        String level = null;
        int position = 0;
        for (Benefit benefit : benefits) {
            // A level counts as reached when the visits are at least its required count. The
            // header takes the enabled state of its first benefit.
            boolean enabled = visits >= Integer.parseInt(benefit.getLevel_visits_no());

            if (!benefit.getLevel().equals(level)) {
                level = benefit.getLevel();

                BenefitsArrayAdapter.BenefitData header = new BenefitsArrayAdapter.BenefitData();
                header.isHeader = true;
                header.level = benefit.getLevel();
                header.visits = benefit.getLevel_visits_no();
                adapter.addBenefit(header);
                if (enabled) {
                    adapter.setBenefitEnabled(position);
                }
                position++;
            }

            BenefitsArrayAdapter.BenefitData partner = new BenefitsArrayAdapter.BenefitData();
            partner.partnerName = benefit.getPartner_name();
            // The description repeats the partner name on the line above the promo name.
            partner.partnerDescription = benefit.getPartner_name() + "\n" + benefit.getPromo_name();
            partner.partnerLogo = benefit.getPartner_logo();
            adapter.addBenefit(partner);
            if (enabled) {
                adapter.setBenefitEnabled(position);
            }
            position++;
        }

        // The adapter is attached only after all rows have been added.
        mRecyclerView.setAdapter(adapter);
    }
}
