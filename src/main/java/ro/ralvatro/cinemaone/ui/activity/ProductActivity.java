/*
 * Shows the products of one category in a one-column list fed by a CursorLoader. setup creates the
 * adapter with no cursor and starts loader 1. When the query finishes, its cursor is swapped into
 * the adapter; on reset, it is swapped out again. mCategoryId must be read from the intent before
 * setup, because the loader builds its URI from it.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.ui.adapter.ProductsCursorAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

/**
 * Lists the products of the "id_category" extra from the content provider. Plain products are
 * added and removed in the list; menus open the select and unselect screens.
 */
public class ProductActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.rv_products)
    public RecyclerView mRecyclerView;

    public ProductsCursorAdapter mAdapter;

    long mCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);

        // A missing extra leaves the id at 0, which goes into the query URI unchanged.
        mCategoryId = getIntent().getLongExtra("id_category", 0);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            mToolbarTitle.setText(getString(R.string.drawer_item_products));
        }

        setup();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A menu chosen or removed on another screen changes the quantities shown here.
        mAdapter.notifyDataSetChanged();
    }

    void setup() {
        // Starts with a null cursor, so the list is empty until onLoadFinished delivers rows.
        mAdapter = new ProductsCursorAdapter(this, null);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(mAdapter);

        // initLoader reuses an existing loader with id 1, for example after a configuration
        // change, instead of creating a new one.
        getSupportLoaderManager().initLoader(1, null, mLoaderCallbacks);
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The category travels as a query parameter on the provider URI, with all
            // Product.FIELDS columns and no selection or sort order. For example, category 7 gives
            // .../product/category/?id_category=7.
            return new CursorLoader(ProductActivity.this,
                    Uri.parse("content://ro.ralvatro.cinemaone.provider/product/category/?id_category=" + mCategoryId),
                    Product.FIELDS,
                    null,
                    null,
                    null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            mAdapter.swapCursor(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Swapping in null makes the adapter stop using the old cursor once the loader resets.
            mAdapter.swapCursor(null);
        }
    };
}
