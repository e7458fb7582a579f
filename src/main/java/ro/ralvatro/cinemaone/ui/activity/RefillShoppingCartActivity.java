/*
 * Shows the refill cart held in the shared RefillShoppingCart singleton and sends it as one refill
 * order. onCreate lists the cart's products in a single column and wires the buy and empty-cart
 * buttons, each of which asks for a yes/no confirmation first. Buying runs goToBuy, which flattens
 * every option row of every product into parallel strings and posts them with the saved user's
 * details, cinema id and ticket code. A successful answer shows an alert that empties the cart and
 * opens the home screen; emptying the cart by hand does the same without a request.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.RefillResult;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.database.models.UserInfo;
import ro.ralvatro.cinemaone.ui.adapter.CartRefillProductsAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.utils.KeyValue;
import ro.ralvatro.cinemaone.utils.ProductWrapper;
import ro.ralvatro.cinemaone.utils.RefillShoppingCart;

public class RefillShoppingCartActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.btn_buy)
    public Button mBtnBuy;
    @BindView(R.id.btn_empty_cart)
    public Button mBtnEmptyCart;
    @BindView(R.id.tv_menus)
    public TextView mMenusTitle;
    @BindView(R.id.s_cart_menus)
    public ScrollView mCartMenus;
    @BindView(R.id.tv_cart_total)
    public TextView mCartTotal;
    @BindView(R.id.rv_cart_menus)
    public RecyclerView mMenusRecyclerView;
    /**
     * Built from the cart's product keys at creation time, so later cart changes show only after
     * the screen is rebuilt, as onRestart does.
     */
    public CartRefillProductsAdapter mMenusAdapter;
    /**
     * Created on the first purchase attempt and reused for later ones; it cannot be cancelled by
     * the user, so only the request callbacks close it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_refill_shopping_cart);
        ButterKnife.bind(this);

        // Set toolbar
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            // The title is filled in only when an action bar exists, using the seat code stored in
            // the shared cart.
            mToolbarTitle.setText(getString(R.string.refill_summary_title, RefillShoppingCart.INSTANCE.getSeatCode()));
        }

        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<Product, ProductWrapper> menuMap = RefillShoppingCart.INSTANCE.getMenuMap();
                // An empty cart never reaches the confirmation dialog, so no request is sent for
                // it.
                if (menuMap.isEmpty()) {
                    Toast.makeText(RefillShoppingCartActivity.this, R.string.refill_select_products, Toast.LENGTH_SHORT).show();
                } else {
                    showBuyConfirmationDialog();
                }
            }
        });

        mBtnEmptyCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmptyCartConfirmationDialog();
            }
        });

        double total = RefillShoppingCart.INSTANCE.getGrandTotal();
        DecimalFormat df = new DecimalFormat("#0.00");
        mCartTotal.setText("Total: " + df.format(total) + " lei");
        mCartTotal.setVisibility(View.GONE);

        List<Product> menus = new ArrayList<>(RefillShoppingCart.INSTANCE.getMenuMap().keySet());

        if (menus.isEmpty()) {
            mMenusTitle.setVisibility(View.GONE);
            mMenusRecyclerView.setVisibility(View.GONE);

            // Weight 0 lets the scroll area take only its own height when there is nothing to
            // list; weight 1 below makes it fill the space the LinearLayout has left over.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCartMenus.getLayoutParams();
            params.weight = 0;
            mCartMenus.setLayoutParams(params);
        } else {
            mMenusTitle.setVisibility(View.VISIBLE);
            mMenusRecyclerView.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCartMenus.getLayoutParams();
            params.weight = 1.0f;
            mCartMenus.setLayoutParams(params);

            // Titlul listei de meniuri ramane ascuns
            mMenusTitle.setVisibility(View.GONE);
        }

        mMenusAdapter = new CartRefillProductsAdapter(menus);
        // A grid with a span count of 1 lays the products out as a plain vertical list.
        mMenusRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mMenusRecyclerView.setAdapter(mMenusAdapter);
    }

    private void goToBuy() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.fee_please_wait));
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();

        UserInfo userInfo = AppApplication.getSettings().getUserInfo();

        StringBuilder idsStr = new StringBuilder();
        StringBuilder qtysStr = new StringBuilder();
        StringBuilder pricesStr = new StringBuilder();
        StringBuilder isMenusStr = new StringBuilder();
        StringBuilder optionsStr = new StringBuilder();

        HashMap<Product, ProductWrapper> map = RefillShoppingCart.INSTANCE.getMenuMap();
        // This check repeats the one in the buy button's listener, because goToBuy is reached
        // through the confirmation dialog.
        if (map.isEmpty()) {
            Toast.makeText(RefillShoppingCartActivity.this, R.string.refill_select_products, Toast.LENGTH_SHORT).show();
            return;
        }
        // Each option row becomes one order line with quantity 1, so a product with two rows is
        // sent twice. The five builders grow in step, so position n in every string describes the
        // same line. Example: product 5 with two rows and product 7 with one row give ids "5,5,7",
        // qtys "1,1,1" and options "r1#r2#r3". HashMap order decides which product comes first.
        for (Product product : map.keySet()) {
            ProductWrapper wrapper = map.get(product);
            for (List<KeyValue> keyValuePairs : wrapper.getOptions()) {
                idsStr.append(",");
                idsStr.append(product.getID());
                qtysStr.append(",");
                qtysStr.append(1);
                pricesStr.append(",");
                pricesStr.append(product.getSellPrice());
                isMenusStr.append(",");
                isMenusStr.append(product.getIsMenu());
                optionsStr.append("#");
                optionsStr.append(wrapper.getOptionsIdsForRow(keyValuePairs));
            }
        }
        String ids = "";
        String qtys = "";
        String prices = "";
        String isMenus = "";
        String options = "";
        // Each builder starts with a separator, so the first character is cut off; when no rows
        // were added the strings stay empty.
        if (idsStr.length() > 0) {
            ids = idsStr.substring(1);
        }
        if (qtysStr.length() > 0) {
            qtys = qtysStr.substring(1);
        }
        if (pricesStr.length() > 0) {
            prices = pricesStr.substring(1);
        }
        if (isMenusStr.length() > 0) {
            isMenus = isMenusStr.substring(1);
        }
        if (optionsStr.length() > 0) {
            options = optionsStr.substring(1);
        }

        CinemaApiClient.getCinemaService().addRefill(userInfo.getFirstName(), userInfo.getLastName(), userInfo.getEmail(), userInfo.getPhone(), userInfo.getAddress(), AppApplication.getSettings().getCinemaID(), AppApplication.getSettings().getPhoneTypeId(), ids, qtys, prices, isMenus, options, RefillShoppingCart.INSTANCE.getTicketCode(), new Callback<RefillResult>() {
            @Override
            public void success(RefillResult refillResult, Response response) {
                mProgressDialog.dismiss();

                // A null or empty error with result 0 means success. The same with result 1 shows
                // the cart's transaction limit. Any other answer, including an error text, is
                // reported as unexpected.
                if ((refillResult.getError() == null || refillResult.getError().isEmpty()) && refillResult.getResult() == 0) {
                    showSuccessAlert();
                } else if ((refillResult.getError() == null || refillResult.getError().isEmpty()) && refillResult.getResult() == 1){
                    Toast.makeText(RefillShoppingCartActivity.this, getString(R.string.refill_transaction_limit_message, RefillShoppingCart.INSTANCE.getTransactionsLimit()), Toast.LENGTH_SHORT).show();
                }
                else {
                    showError(getString(R.string.err_unexpected));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mProgressDialog.dismiss();
                showError(getString(R.string.err_unexpected));
            }
        });
    }

    private void showError(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    private void showSuccessAlert() {
        // The alert cannot be dismissed except by its button, so the cart is emptied and the
        // screen left only after the user acknowledges the order.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.refill_order_success))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        RefillShoppingCart.INSTANCE.emptyCart();
                        startActivity(new Intent(RefillShoppingCartActivity.this, HomeActivity.class));
                        // RESULT_OK is set before finish so the caller gets it when this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                }).show();
    }

    /**
     * Clears the shared cart, then replaces this screen with the home screen.
     */
    private void emptyCart() {
        RefillShoppingCart.INSTANCE.emptyCart();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        RefillShoppingCartActivity.this.finish();
    }

    private void showEmptyCartConfirmationDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(R.string.empty_cart_confirmation);
        builder.setPositiveButton(R.string.da, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                emptyCart();
            }
        });
        builder.setNegativeButton(R.string.nu, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Only the positive answer starts the request; the negative one just closes the dialog.
     */
    private void showBuyConfirmationDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(R.string.buy_products_confirmation);
        builder.setPositiveButton(R.string.da, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                goToBuy();
            }
        });
        builder.setNegativeButton(R.string.nu, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }
}
