/*
 * Shows the current contest for the chosen cinema and lets the user submit a contest code.
 * onCreate binds the views and sets the toolbar title, then calls setup(). setup() closes the
 * screen if there are no settings; otherwise it shows a progress dialog and requests the contest.
 * The request's callbacks lead to showResult or showError, and both dismiss that dialog.
 * Submitting a code sends the stored user details with the entered code, and the server's reply
 * text appears in an alert. mProgressDialog is shared by setup, both result paths and onDestroy.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.ContestResult;
import ro.ralvatro.cinemaone.database.models.Settings;
import ro.ralvatro.cinemaone.ui.adapter.ContestsArrayAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

public class ContestActivity extends BaseActivity {

	@BindView(R.id.tv_contest_description) public TextView mContestDescription;
	@BindView(R.id.tv_contest_title) public TextView mContestTitle;
	@BindView(R.id.toolbar) public Toolbar mToolbar;
	@BindView(R.id.toolbar_title) public TextView mToolbarTitle;
	@BindView(R.id.et_contest_code) public EditText mContestCode;
	@BindView(R.id.sv_contest) public ScrollView mContest;
	@BindView(R.id.sv_no_contest) public ScrollView mNoContest;
	@BindView(R.id.btn_send_contest_code) public Button mContestCodeSendButton;
	@BindView(R.id.iv_contest_picture) public ImageView mContestImage;

	public ContestsArrayAdapter mAdapter;
	/**
	 * Holds the one progress dialog that is showing, and is null when none is shown. Every path
	 * that ends loading dismisses it and nulls it.
	 */
	private ProgressDialog mProgressDialog;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contest);
		// Must follow setContentView, because binding looks up the ids in the content that was
		// just set.
		ButterKnife.bind(this);
		setSupportActionBar(mToolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			String title = getString(R.string.drawer_item_contest);
			// Only cinema IDs 1 and 2 add a suffix; any other ID keeps the plain title. For
			// example, ID 2 produces "<contest title> - <satu_mare string>".
			if (AppApplication.getSettings().getCinemaID() == 1) {
				title = title.concat(" - ").concat(getString(R.string.brasov));
			} else if (AppApplication.getSettings().getCinemaID() == 2) {
				title = title.concat(" - ").concat(getString(R.string.satu_mare));
			}
			mToolbarTitle.setText(title);
		}
		// Runs even when there is no support action bar; in that case the title simply stays
		// unset.
		setup();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog so that it does not outlive the activity's window.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	private void setup() {
		// Without settings there is no cinema ID or user info to use, so the screen closes. The
		// return stops the rest of setup from running.
		if (!AppApplication.getSettings().hasSettings()) {
			finish();
			return;
		}
		mContestCodeSendButton.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Reacts only to ACTION_DOWN, so one Enter press submits once rather than on both
				// down and up. Returning true consumes the key.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					onCodeSendClick();
					return true;
				}
				return false;
			}
		});
		// Drops any earlier dialog before creating a new one, so only one is ever tracked.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.loyalty_please_wait));
		mProgressDialog.show();
		// Retrofit 1 delivers these callbacks on the main thread, so they can update views
		// directly. A null body is treated as a failure.
		CinemaApiClient.getCinemaService().
				getContest(AppApplication.getSettings().getCinemaID(), new Callback<ContestResult>() {
					@Override
					public void success(ContestResult result, Response response) {
						if (result == null) {
							showError(getString(R.string.err_loyalty_update_fail));
						} else {
							showResult(result);
						}
					}
					@Override
					public void failure(RetrofitError error) {
						// For errors that isAuthError reports as true, this callback shows nothing
						// further.
						if (!isAuthError(error)) {
							showError(getString(R.string.err_loyalty_update_fail));
						}
					}
				});
	}

	/**
	 * If the code field is empty, a toast appears and nothing is sent. Otherwise the code is sent
	 * with the first name, last name, email, phone, cinema ID and address from the stored user
	 * info, in that argument order.
	 */
	@OnClick(R.id.btn_send_contest_code) public void onCodeSendClick() {
		if ((mContestCode.getText().toString().length() == 0)
				|| (mContestCode.getText().toString().length() == 0)) {
			Toast.makeText(this, R.string.err_login_fields_required, Toast.LENGTH_SHORT).show();
		} else {
			String code = mContestCode.getText().toString();
			Settings settings = AppApplication.getSettings();
			CinemaApiClient.getCinemaService().validatecontestcode(settings.getUserInfo().getFirstName(),
					settings.getUserInfo().getLastName(), settings.getUserInfo().getEmail(), settings.getUserInfo().getPhone(),
					settings.getCinemaID(), settings.getUserInfo().getAddress(), code, mCodeSendCallback);
		}
	}

	/**
	 * On success it shows the reply's getError() text in a dialog that cannot be cancelled, so
	 * only OK closes it. On failure it toasts a generic unexpected-error message.
	 */
	private Callback<ContestResult.Message> mCodeSendCallback = new Callback<ContestResult.Message>() {
		@Override
		public void success(ContestResult.Message result, Response response) {
			new AlertDialog.Builder(ContestActivity.this).setTitle(getString(R.string.promo_resuslt))
					.setMessage(result.getError())
					.setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();
		}

		@Override
		public void failure(RetrofitError error) {
			String errorMessage = getString(R.string.err_unexpected);
			showError(errorMessage);
		}
	};


	void showError(String message) {
		// Also works when no dialog is showing, because the null check skips the dismiss step.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	void showResult(ContestResult result) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		// Only the first contest is displayed. A null or empty list shows the no-contest view
		// instead, and the two scroll views are toggled so that exactly one is visible.
		List<ContestResult.Contest> list = result.getContests();
		if (list != null && (list.size() > 0)) {
			mContest.setVisibility(View.VISIBLE);
			mNoContest.setVisibility(View.GONE);
			ContestResult.Contest contest = list.get(0);
			mContestTitle.setText(contest.getName());
			mContestDescription.setText(contest.getDescription());
			Picasso.with(this).load(contest.getImage_url().replace("http:", "https:")).into(mContestImage);
		} else {
			mContest.setVisibility(View.GONE);
			mNoContest.setVisibility(View.VISIBLE);
		}
	}
}
