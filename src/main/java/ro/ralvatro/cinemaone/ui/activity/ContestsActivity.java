/*
 * Lists the contests for the chosen cinema. onCreate binds the views and sets the toolbar title,
 * then calls setup(). setup() closes the screen if there are no settings; otherwise it fills the
 * location label, attaches an empty adapter to the RecyclerView, shows a progress dialog and
 * requests the contests. The callbacks route to showResult, which appends each contest to the
 * adapter, or to showError; both dismiss the shared progress dialog.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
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
import ro.ralvatro.cinemaone.data.ContestsResult;
import ro.ralvatro.cinemaone.ui.adapter.ContestsArrayAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

public class ContestsActivity extends BaseActivity {

	@BindView(R.id.toolbar) public Toolbar mToolbar;
	@BindView(R.id.toolbar_title) public TextView mToolbarTitle;
	@BindView(R.id.rv_contests) public RecyclerView mRecyclerView;
	@BindView(R.id.tt_location) public TextView mLocation;

	public ContestsArrayAdapter mAdapter;
	/**
	 * The single progress dialog, which is null when none is showing. onDestroy dismisses it so
	 * that it does not outlive the window.
	 */
	private ProgressDialog mProgressDialog;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contests);
		ButterKnife.bind(this);
		setSupportActionBar(mToolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			mToolbarTitle.setText(getString(R.string.drawer_item_contests));
		}
		setup();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	private void setup() {
		// Without settings there is no cinema ID, so the screen closes. The return stops the list
		// from being set up.
		if (!AppApplication.getSettings().hasSettings()) {
			finish();
			return;
		}
		int cinemaID = AppApplication.getSettings().getCinemaID();
		// Cinema IDs other than 1 or 2 leave the label with whatever text the layout gives it.
		if (cinemaID == 1) {
			mLocation.setText(getString(R.string.cinema_brasov));
		} else if (cinemaID == 2) {
			mLocation.setText(getString(R.string.cinema_satu_mare));
		}
		// The adapter starts empty; rows arrive only later, through showResult.
		mAdapter = new ContestsArrayAdapter(this, new ArrayList<>());
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// A span count of 1 makes the grid a single-column list.
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
		mRecyclerView.setAdapter(mAdapter);
		// Discards any earlier dialog so that only the new one is tracked.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.loyalty_please_wait));
		mProgressDialog.show();
		// A null body goes to showError with the same message as a network failure.
		CinemaApiClient.getCinemaService().
				getContests(AppApplication.getSettings().getCinemaID(), new Callback<ContestsResult>() {
					@Override
					public void success(ContestsResult result, Response response) {
						if (result == null) {
							showError(getString(R.string.err_loyalty_update_fail));
						} else {
							showResult(result);
						}
					}
					@Override
					public void failure(RetrofitError error) {
						// When isAuthError returns true, this callback shows nothing.
						if (!isAuthError(error)) {
							showError(getString(R.string.err_loyalty_update_fail));
						}
					}
				});
	}


	void showError(String message) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Copies the description, description URL and image of each contest into a new ContestData,
	 * then calls addContest once per item in list order. For example, three contests lead to three
	 * addContest calls.
	 */
	void showResult(ContestsResult result) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		List<ContestsResult.Contest> list = result.getContests();
		for (int i = 0; i < list.size(); i++) {
			ContestsArrayAdapter.ContestData contest = new ContestsArrayAdapter.ContestData();
			contest.description = list.get(i).getDescription();
			contest.descriptionUrl = list.get(i).getDescription_url();
			contest.image = list.get(i).getImage();
			mAdapter.addContest(contest);
		}
	}
}
