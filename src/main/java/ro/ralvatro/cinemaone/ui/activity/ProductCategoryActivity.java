/*
 * Shows the product categories stored in the app's content provider as a one-column list,
 * refreshed by a swipe, and leads on to a category's products or to the cart. Loader 1 builds a
 * CursorLoader over the category URI, and onLoadFinished swaps each new cursor into the adapter
 * and stops the refresh spinner. refreshData shows the spinner, restarts the loader only when the
 * cinema ID in settings differs from the one recorded at the last loader creation, and starts
 * GetProductsService. Both child screens are started with request code 5, so their results come
 * back through the same onActivityResult check.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.models.Category;
import ro.ralvatro.cinemaone.services.GetProductsService;
import ro.ralvatro.cinemaone.ui.adapter.ProductCategoriesCursorAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

/**
 * As the OnRefreshListener, the activity receives swipe gestures in onRefresh, which only calls
 * refreshData.
 */
public class ProductCategoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.rv_product_categories)
    public RecyclerView mRecyclerView;
    @BindView(R.id.btn_continue_to_cart)
    public Button mBtnContinue;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public ProductCategoriesCursorAdapter mAdapter;

    /**
     * Cinema ID read from settings each time onCreateLoader runs; it stays 0 until then.
     * refreshData compares it with the current setting to decide whether to rebuild the query.
     */
    protected int mLastCinemaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_category);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            mToolbarTitle.setText(getString(R.string.item_product_categories));
        }

        setup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An order placed from the cart answers RESULT_OK: it is passed on and this screen closes.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    void setup() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductCategoryActivity.this, ShoppingCartActivity.class);
                startActivityForResult(intent, 5);
            }
        });

        // The adapter starts without a cursor, so the list is empty until the first onLoadFinished
        // swaps one in.
        mAdapter = new ProductCategoriesCursorAdapter(this, null);
        mAdapter.setListener(new ProductCategoriesCursorAdapter.OnCategoryItemClickListener() {
            @Override
            public void onCategoryItemClick(int position, View v) {
                Intent intent = new Intent(ProductCategoryActivity.this, ProductActivity.class);
                // The "id" column of the item at the tapped position is passed on as the long
                // extra "id_category".
                int columnIndex = mAdapter.getItem(position).getColumnIndex("id");
                intent.putExtra("id_category", mAdapter.getItem(position).getLong(columnIndex));
                // This uses the same request code as the cart button, so a RESULT_OK coming back
                // from the product screen also closes this screen.
                startActivityForResult(intent, 5);
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 lays the grid out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(mAdapter);

        // On the first call initLoader creates loader 1 through onCreateLoader, which records
        // mLastCinemaId. After a configuration change it reuses the existing loader and its last
        // cursor.
        getSupportLoaderManager().initLoader(1, null, mLoaderCallbacks);

        // Because initLoader has just recorded the current cinema ID, this first refresh does not
        // restart the loader; it only shows the spinner and starts the service.
        refreshData();
    }

    public void refreshData() {
        // A swipe has already turned the spinner on, so it is set only when the call did not come
        // from a swipe.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        // Restarting drops the old loader and calls onCreateLoader again, which stores the new
        // cinema ID. The next refresh with the same cinema then skips the restart.
        if (mLastCinemaId != AppApplication.getSettings().getCinemaID()) {
            getSupportLoaderManager().restartLoader(1, null, mLoaderCallbacks);
        }

        // The service is started on every refresh. The spinner is cleared only in onLoadFinished,
        // not when the service ends.
        Intent intent = new Intent(this, GetProductsService.class);
        startService(intent);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Loader<Cursor> loader = null;

            // The ID is recorded when the query is built, so it always names the cinema that was
            // current for the loader now running.
            mLastCinemaId = AppApplication.getSettings().getCinemaID();

            String selection = null;
            String[] selectionArgs = null;

            // The only branch is default, so every loader ID gets the category query and loader is
            // never left null.
            switch (id) {
                default:
                    // The query has no selection and no sort order, so the cursor holds every
                    // category row with the Category.FIELDS columns.
                    loader = new CursorLoader(ProductCategoryActivity.this,
                            Uri.parse("content://ro.ralvatro.cinemaone.provider/category"),
                            Category.FIELDS,
                            selection,
                            selectionArgs,
                            null);
                    break;
            }

            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // The Cursor is now set up to provide a freshly loaded data.
            mAdapter.swapCursor(data);

            // The binding's unbind sets this field to null, so a load that finishes after that
            // must not touch it.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // This is called when the last Cursor provided to onLoadFinished()
            // above is about to be closed.  We need to make sure we are no
            // longer using it.
            mAdapter.swapCursor(null);
        }
    };
}
