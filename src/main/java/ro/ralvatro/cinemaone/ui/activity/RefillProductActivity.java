/*
 * Lists the refill products for the current cinema and moves on to RefillShoppingCartActivity once
 * something is selected. The title shows the seat code that RefillActivity stored in
 * RefillShoppingCart, so this screen expects the ticket details to be set already. setup fetches
 * the products and hands them to RefillProductsAdapter. The continue button checks the cart's menu
 * map, not the adapter. Whenever the activity restarts after being stopped, it finishes and
 * relaunches itself with the same intent, which fetches the products again.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.GetProductsResult;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.ui.adapter.RefillProductsAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.utils.RefillShoppingCart;

public class RefillProductActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.rv_products)
    public RecyclerView mRecyclerView;
    @BindView(R.id.btn_continue_to_cart)
    public Button mBtnContinue;

    protected int mLastCinemaId;
    public RefillProductsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refill_product);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(getString(R.string.products_title_refill, RefillShoppingCart.INSTANCE.getSeatCode()));
        }
        mLastCinemaId = AppApplication.getSettings().getCinemaID();

        setup();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Recreate the screen whenever it comes back to the foreground
        finish();
        // The new instance runs onCreate and setup again and reloads the product list. This code
        // does not touch the cart.
        startActivity(getIntent());
    }

    void setup() {
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty menu map keeps the user on this screen with a short prompt.
                if(RefillShoppingCart.INSTANCE.getMenuMap().isEmpty()){
                    Toast.makeText(RefillProductActivity.this, R.string.refill_select_products, Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(RefillProductActivity.this, RefillShoppingCartActivity.class);
                    // The cart screen is started with request code 5, the same code RefillActivity
                    // uses to open this screen.
                    startActivityForResult(intent, 5);
                }
            }
        });
        CinemaApiClient.getCinemaService().getProductsForRefill(AppApplication.getSettings().getCinemaID(), new Callback<GetProductsResult>() {
            @Override
            public void success(GetProductsResult getProductsResult, Response response) {
                // The product list is passed to the adapter exactly as returned.
                renderProducts(getProductsResult.getProducts());
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure no adapter is set, so the list stays empty and only a toast is shown.
                showError(getString(R.string.err_unexpected));
            }
        });
    }

    private void renderProducts(List<Product> products) {
        mAdapter = new RefillProductsAdapter(RefillProductActivity.this, products);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A grid with a span count of 1 lays the products out in a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(RefillProductActivity.this, 1));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showError(String errorMessage) {
        Toast.makeText(RefillProductActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
