/*
 * Shows a one-column list of upcoming movies for the cinema selected in Settings. A CursorLoader
 * with id 2 queries the content provider for that cinema's coming-soon rows and feeds them to
 * MoviesComingSoonCursorAdapter. Opening the screen or pulling to refresh starts GetMoviesService.
 * The loader is restarted only when the selected cinema differs from mLastCinemaId, the cinema it
 * was built for. Tapping a movie opens MovieActivity with its id and a coming_soon flag, and
 * tapping its rating shows a toast describing that rating.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.materialdrawer.AccountHeader;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.models.Movie;
import ro.ralvatro.cinemaone.services.GetMoviesService;
import ro.ralvatro.cinemaone.ui.adapter.MoviesComingSoonCursorAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

public class ComingSoonActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_movies)
    public RecyclerView mRecyclerView;
    public MoviesComingSoonCursorAdapter mAdapter;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private AccountHeader mNavDrawerHeader = null;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    /**
     * The cinema id the current loader queries; refreshData compares it with the setting to decide
     * whether to rebuild the loader.
     */
    protected int mLastCinemaId;

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Recorded as the loader is built, so it matches the id in the query URI below.
            mLastCinemaId = AppApplication.getSettings().getCinemaID();
            // The cinema id is the last path segment: cinema 2 gives
            // .../movie/coming_soon_cinema/2. The query uses the Movie.FIELDS projection with no
            // selection and no sort order.
            return new CursorLoader(ComingSoonActivity.this, Uri.parse("content://ro.ralvatro.cinemaone.provider/movie/coming_soon_cinema/" + AppApplication.getSettings().getCinemaID()), Movie.FIELDS, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Each finished load stops the spinner that refreshData started.
            mAdapter.swapCursor(data);

            // Null-checked because the binding's unbind sets this field to null.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Releases the adapter's hold on the cursor the loader is about to drop.
            mAdapter.swapCursor(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            String title = getString(R.string.coming_soon_title);
            // Cinema ids 1 and 2 add a city name to the title; any other id keeps the plain title.
            if (AppApplication.getSettings().getCinemaID() == 1) {
                title = title.concat(" - ").concat(getString(R.string.brasov));
            } else if (AppApplication.getSettings().getCinemaID() == 2) {
                title = title.concat(" - ").concat(getString(R.string.satu_mare));
            }
            mToolbarTitle.setText(title);
        }
        setup();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    void setup() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new MoviesComingSoonCursorAdapter(this, null);
        mAdapter.setListener(new MoviesComingSoonCursorAdapter.OnMovieItemClickListener() {
            @Override
            public void onMovieItemClick(int position, View v) {
                Intent intent = new Intent(ComingSoonActivity.this, MovieActivity.class);
                // The adapter's item id for the tapped position is passed as the movie id.
                intent.putExtra("id_movie", mAdapter.getItemId(position));
                intent.putExtra("coming_soon", true);
                startActivity(intent);
            }

            @Override
            public void onMovieViewRatingClick(int position, View v) {
                Cursor cursor = mAdapter.getItem(position);
                if (cursor == null) {
                    return;
                }

                // A null rating becomes empty and matches no case, so no toast appears. Matching
                // ignores case, so "ap 12" gives the same toast as "AP 12"; any other value shows
                // nothing.
                String rating = cursor.getString(cursor.getColumnIndex("rating"));
                if (rating == null) {
                    rating = "";
                }

                switch (rating.toUpperCase()) {
                    case "IM 18":
                        Toast.makeText(ComingSoonActivity.this, R.string.rating_im18, Toast.LENGTH_SHORT).show();
                        break;
                    case "AP 12":
                        Toast.makeText(ComingSoonActivity.this, R.string.rating_ap12, Toast.LENGTH_SHORT).show();
                        break;
                    case "N 15":
                        Toast.makeText(ComingSoonActivity.this, R.string.rating_n15, Toast.LENGTH_SHORT).show();
                        break;
                    case "AG":
                        Toast.makeText(ComingSoonActivity.this, R.string.rating_ag, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A grid with a span count of 1 lays the items out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(mAdapter);
        // Id 2 must match the id passed to restartLoader in refreshData.
        getSupportLoaderManager().initLoader(2, null, mLoaderCallbacks);
        refreshData();
    }

    public void refreshData() {
        // The spinner is turned on here and turned off in onLoadFinished.
        if (!mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(true);
        // The loader is rebuilt only when the cinema has changed since it was created; otherwise
        // the existing query is kept.
        if (mLastCinemaId != AppApplication.getSettings().getCinemaID()) {
            getSupportLoaderManager().restartLoader(2, null, mLoaderCallbacks);
        }
        // The service is started on every refresh, whether or not the cinema changed.
        startService(new Intent(this, GetMoviesService.class));
    }
}
