/*
 * Shows one movie's details, loaded from the local database, and offers trailer, schedule,
 * rating-info and share actions. onCreate sets up the toolbar and marks the notification that
 * opened the screen as read. Then setup resolves mMovie and fills the views, and the click
 * handlers and the share intent read mMovie afterwards. The schedule button opens the events list
 * with request code 5, and onActivityResult passes an OK result from it on to this screen's caller
 * and closes. The poster is sized from the screen width at a 2:3 ratio and loaded from the
 * network.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Movie;
import ro.ralvatro.cinemaone.database.models.Notification;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

public class MovieActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.tv_personal_data_title)
    public TextView mTitle;

    @BindView(R.id.tv_description)
    public TextView mDescription;

    @BindView(R.id.tv_format)
    public TextView mFormat;

    @BindView(R.id.v_imdb_separator)
    public View mImdbSeparator;

    @BindView(R.id.tv_imdb_label)
    public TextView mImdbLabel;

    @BindView(R.id.tv_imdb_rank)
    public TextView mImdbRank;

    @BindView(R.id.v_rating_separator)
    public View mRatingSeparator;

    @BindView(R.id.tv_rating)
    public TextView mRating;

    @BindView(R.id.tv_synopsis)
    public TextView mSynopsis;

    @BindView(R.id.iv_poster_background)
    public ImageView mIvPosterBackground;

    @BindView(R.id.btn_view_schedule)
    public Button mViewSchedule;

    /**
     * Set by setup from one of the two movie ID extras; when neither finds a movie, the activity
     * finishes.
     */
    private Movie mMovie;

    private static final int REQ_START_STANDALONE_PLAYER = 1;

    private static final int REQ_RESOLVE_SERVICE_MISSING = 2;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // A notification ID above -1 marks that stored notification as read; -1 is the default
        // when the extra is absent, and an ID with no stored notification is skipped.
        long notificationID = getIntent().getLongExtra("notification_id_extra", -1);

        if (notificationID > -1) {
            Notification notification = DatabaseHandler.getInstance(this).getNotificationByNotificationID(notificationID);
            if (notification != null) {
                notification.setRead(1);
                DatabaseHandler.getInstance(this).updateNotification(notification);
            }
        }

        setup();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);

        MenuItem shareItem = menu.findItem(R.id.share);
        // The share provider gets its intent once, when the menu is created, built from whatever
        // mMovie holds at that moment.
        ShareActionProvider actionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        actionProvider.setShareIntent(getDefaultShareIntent());

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 5 is the request code used by onClickViewSchedule. On RESULT_OK the returned data goes
        // unchanged to this activity's caller and the screen closes; any other result leaves it
        // open.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @OnClick(R.id.tv_view_trailer)
    public void onClickViewTrailer() {
        // A null or blank trailer link makes the click do nothing.
        if (mMovie.getTrailer() != null && mMovie.getTrailer().trim().length() != 0) {
            // A link without "v=" makes the split index fail, and the outer catch swallows that
            // and any failure of the fallback, so the click then does nothing.
            try {
                // Take the YouTube video id from the "v=" query parameter
                String trailerId = mMovie.getTrailer().split("v=")[1];
                // Drops any later query parameters: for watch?v=abc123&t=10 the split gives
                // abc123&t=10, and the cut at '&' leaves abc123.
                int ampersandPosition = trailerId.indexOf('&');
                if (ampersandPosition != -1) {
                    trailerId = trailerId.substring(0, ampersandPosition);
                }

                // Tries the YouTube app scheme first. If starting it throws, for example when no
                // app handles vnd.youtube, the stored link is opened instead.
                try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + trailerId));
                    viewIntent.putExtra("force_fullscreen", true);
                    startActivity(viewIntent);
                } catch (Exception ex) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mMovie.getTrailer()));
                    startActivity(viewIntent);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @OnClick(R.id.btn_view_schedule)
    public void onClickViewSchedule() {
        Intent intent = new Intent(this, EventsListActivity.class);
        // Passes the movie's database ID, not its movie ID; request code 5 ties the answer to
        // onActivityResult.
        intent.putExtra("id_movie", mMovie.getDbId());
        startActivityForResult(intent, 5);
    }

    @OnClick(R.id.tv_rating)
    public void onClickRating() {
        // Matching is on the upper-cased rating, so "ag" also shows the AG text; a code other than
        // the four listed shows no toast.
        switch (mMovie.getRating().toUpperCase()) {
            case "AG":
                Toast.makeText(this, R.string.rating_ag, Toast.LENGTH_SHORT).show();
                break;
            case "AP 12":
                Toast.makeText(this, R.string.rating_ap12, Toast.LENGTH_SHORT).show();
                break;
            case "N 15":
                Toast.makeText(this, R.string.rating_n15, Toast.LENGTH_SHORT).show();
                break;
            case "IM 18":
                Toast.makeText(this, R.string.rating_im18, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void setup() {
        // Uses the whole-screen width from the system resources and makes the poster 1.5 times as
        // tall: a 1080 px wide screen gives 1080 x 1620.
        final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final int height = (int) (width * 1.5);
        final ViewGroup.LayoutParams layoutParams = mIvPosterBackground.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mIvPosterBackground.setLayoutParams(layoutParams);

        // The coming_soon extra hides the schedule button; when it is absent it defaults to false
        // and the button shows.
        if (getIntent().getBooleanExtra("coming_soon", false)) {
            mViewSchedule.setVisibility(View.GONE);
        } else {
            mViewSchedule.setVisibility(View.VISIBLE);
        }

        // Lookup order: first by the movie ID from id_movie_notification (default -1), then by the
        // database ID from id_movie (default 0). If both return null, the screen closes before any
        // view is filled.
        long id_movie_notification = getIntent().getLongExtra("id_movie_notification", -1);

        mMovie = DatabaseHandler.getInstance(getApplicationContext()).getMovieByMovieID(id_movie_notification);

        if (mMovie == null) {
            mMovie = DatabaseHandler.getInstance(getApplicationContext()).getMovieByDbID(getIntent().getLongExtra("id_movie", 0));

            if (mMovie == null) {
                finish();
                return;
            }
        }

        String title = mMovie.getTitle();
        // The description is built as HTML: the director and actor lines each end in <br><br>,
        // then genre and length share one line, joined by " - " only when both are present.
        StringBuilder description = new StringBuilder();
        if (!TextUtils.isEmpty(mMovie.getDirectors())) {
            description.append(getString(R.string.producers_details)).append(mMovie.getDirectors()).append("<br><br>");
        }
        if (!TextUtils.isEmpty(mMovie.getActors())) {
            description.append(getString(R.string.actors_details)).append(mMovie.getActors()).append("<br><br>");
        }
        if (!TextUtils.isEmpty(mMovie.getGenre())) {
            description.append(mMovie.getGenre());

            if (mMovie.getLength() > 0) {
                description.append(" - ");
            }
        }
        if (mMovie.getLength() > 0) {
            // Length counts minutes: 135 gives 2h 15min, and 45 gives 0h 45min.
            int hours = mMovie.getLength() / 60;
            int minutes = mMovie.getLength() % 60;
            description.append(hours).append("h ").append(minutes).append("min");
        }

        final String format = mMovie.getFormat();
        final String imdbRank = " - " + mMovie.getRankImdb();
        final String rating = mMovie.getRating();

        String poster = mMovie.getPoster();
        if (!TextUtils.isEmpty(poster)) {
            // The link is switched from http: to https: before Picasso loads it; an empty poster
            // leaves the image view without a loaded image.
            poster = poster.replace("http:", "https:");
            Picasso.with(this).load(poster).into(mIvPosterBackground);
        }

        // Title and description go through Html.fromHtml, so the <br> tags and any markup in the
        // stored text are rendered, not shown as text.
        mTitle.setText(Html.fromHtml(title));
        mDescription.setText(Html.fromHtml(description.toString()));

        if (TextUtils.isEmpty(format)) {
            mFormat.setVisibility(View.GONE);
        } else {
            mFormat.setVisibility(View.VISIBLE);
            mFormat.setText(format);
        }

        // The IMDb label and rank show only when a rank exists, and their separator only when a
        // format is shown as well.
        if (TextUtils.isEmpty(mMovie.getRankImdb())) {
            mImdbSeparator.setVisibility(View.GONE);
            mImdbLabel.setVisibility(View.GONE);
            mImdbRank.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(format)) {
                mImdbSeparator.setVisibility(View.GONE);
            } else {
                mImdbSeparator.setVisibility(View.VISIBLE);
            }
            mImdbLabel.setVisibility(View.VISIBLE);
            mImdbRank.setVisibility(View.VISIBLE);
            mImdbRank.setText(imdbRank);
        }

        // Without a rating, the rating text and its separator both end up hidden; with one, both
        // are shown and the rating text is set.
        if (TextUtils.isEmpty(rating)) {
            if (TextUtils.isEmpty(format) && TextUtils.isEmpty(imdbRank)) {
                mRatingSeparator.setVisibility(View.GONE);
            } else {
                mRatingSeparator.setVisibility(View.VISIBLE);
            }
            mRating.setVisibility(View.GONE);
            mRatingSeparator.setVisibility(View.GONE);
        } else {
            mRatingSeparator.setVisibility(View.VISIBLE);
            mRating.setVisibility(View.VISIBLE);
            mRating.setText(rating);
        }

        mSynopsis.setText(mMovie.getSynopsis());
    }

    /**
     * Builds a plain-text ACTION_SEND with the app name as subject. The text falls back to the
     * action bar title, or empty if there is none, and is replaced by the movie title plus a fixed
     * Romanian promotional line once mMovie is loaded.
     */
    private Intent getDefaultShareIntent() {
        String title = "";
        if (getSupportActionBar() != null && getSupportActionBar().getTitle() != null) {
            title = getSupportActionBar().getTitle().toString();
        }

        if (mMovie != null) {

            title = mMovie.getTitle() + ", ruleaza la Cinema One.";
            title += "\n" + "Rezerva sau cumpara bilet, direct din aplicatia de mobil.";
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, title);

        return intent;
    }

    /**
     * True when at least one installed activity matches the intent; a null or empty query result
     * gives false.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }
}
