/*
 * Shows the contents of the shared ShoppingCart singleton in three sections (tickets, menus,
 * products) with the cart's grand total, and from there starts checkout or empties the cart. Each
 * section is shown or collapsed in onCreate by toggling its views and the weight of its
 * ScrollView, and the ticket loop also sums the points that checkout receives. Checkout opens
 * CreateOrderActivity with the cart's fields as extras and request code 5; a RESULT_OK answer for
 * that code is handed to this screen's caller and the screen closes. After a restart the screen
 * relaunches itself so the lists are rebuilt from the cart as it is then.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.database.models.Fee;
import ro.ralvatro.cinemaone.ui.adapter.CartProductsAdapter;
import ro.ralvatro.cinemaone.ui.adapter.CartTicketsAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.utils.ShoppingCart;

public class ShoppingCartActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.btn_buy)
    public Button mBtnBuy;

    @BindView(R.id.btn_empty_cart)
    public Button mBtnEmptyCart;

    @BindView(R.id.tv_tickets)
    public TextView mTicketsTitle;

    @BindView(R.id.tv_menus)
    public TextView mMenusTitle;

    @BindView(R.id.tv_products)
    public TextView mProductsTitle;

    @BindView(R.id.s_cart_tickets)
    public ScrollView mCartTickets;

    @BindView(R.id.s_cart_menus)
    public ScrollView mCartMenus;

    @BindView(R.id.s_cart_products)
    public ScrollView mCartProducts;

    @BindView(R.id.tv_cart_total)
    public TextView mCartTotal;

    @BindView(R.id.rv_cart_tickets)
    public RecyclerView mTicketsRecyclerView;

    @BindView(R.id.rv_cart_menus)
    public RecyclerView mMenusRecyclerView;

    @BindView(R.id.rv_cart_products)
    public RecyclerView mProductsRecyclerView;

    /**
     * Created in onCreate from snapshots of the cart: the ticket adapter takes the list returned
     * by getTickets, and the other two take new lists built from the keys of the menu and product
     * maps.
     */
    public CartTicketsAdapter mTicketsAdapter;
    public CartProductsAdapter mMenusAdapter;
    public CartProductsAdapter mProductsAdapter;

    /**
     * Sum over ticket fees of points times quantity, passed to checkout as "current_points"; it
     * stays 0 when the cart holds no tickets.
     */
    public float currentPoints = 0.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            String str = getString(R.string.cos_cumparaturi_title);
            // Cinema IDs 1 and 2 get " - " plus their own string resource after the title; any
            // other ID leaves the plain title.
            if (AppApplication.getSettings().getCinemaID() == 1) {
                str = str.concat(" - ").concat( getString(R.string.brasov));
            } else if (AppApplication.getSettings().getCinemaID() == 2) {
                str = str.concat(" - ").concat( getString(R.string.satu_mare));
            }

            // The title is set only inside this branch, so it stays empty when no support action
            // bar exists.
            mToolbarTitle.setText(str);
        }

        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A confirmation is asked only when menus or products are in the cart; with both
                // maps empty, checkout starts at once.
                if (ShoppingCart.INSTANCE.getMenuMap().isEmpty() && ShoppingCart.INSTANCE.getProductMap().isEmpty()) {
                    goToBuy();
                } else {
                    showBuyConfirmationDialog();
                }
            }
        });

        mBtnEmptyCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEmptyCartConfirmationDialog();
            }
        });

        double total = ShoppingCart.INSTANCE.getGrandTotal();
        // The pattern keeps at least one integer digit and exactly two decimals, e.g. 37.5 becomes
        // "Total: 37.50 lei" and 0.5 becomes "Total: 0.50 lei".
        DecimalFormat df = new DecimalFormat("#0.00");
        mCartTotal.setText("Total: " + df.format(total) + " lei");

        List<Fee> tickets = ShoppingCart.INSTANCE.getTickets();
        if (tickets.isEmpty()) {
            mTicketsTitle.setVisibility(View.GONE);
            mTicketsRecyclerView.setVisibility(View.GONE);
            // The cast needs the ScrollView's parent to be a LinearLayout. Weight 0 gives the
            // empty section no share of the free height, so the filled sections split it.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCartTickets.getLayoutParams();
            layoutParams.weight = 0;
            mCartTickets.setLayoutParams(layoutParams);
        } else {
            mTicketsTitle.setVisibility(View.VISIBLE);
            mTicketsRecyclerView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCartTickets.getLayoutParams();
            layoutParams.weight = 1;
            mCartTickets.setLayoutParams(layoutParams);

            // Reset before summing, so the value reflects only the tickets read here.
            currentPoints = 0.0f;
            for(Fee fee : tickets) {
                // For example, a fee worth 10 points with quantity 2 and one worth 5 with quantity
                // 1 give 10*2 + 5*1 = 25.0.
                currentPoints += fee.getPointsNo() * ShoppingCart.INSTANCE.getTicketQuantity(fee).intValue();
            }
        }
        // The adapter is attached even when the list is empty, so the RecyclerView always has an
        // adapter.
        mTicketsAdapter = new CartTicketsAdapter(tickets);
        mTicketsRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mTicketsRecyclerView.setAdapter(mTicketsAdapter);

        // The order of the rows follows the key order of the menu map; the list is raw, so its
        // element type is not checked here.
        List menus = new ArrayList<>(ShoppingCart.INSTANCE.getMenuMap().keySet());
        if (menus.isEmpty()) {
            mMenusTitle.setVisibility(View.GONE);
            mMenusRecyclerView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCartMenus.getLayoutParams();
            layoutParams.weight = 0;
            mCartMenus.setLayoutParams(layoutParams);
        } else {
            mMenusTitle.setVisibility(View.VISIBLE);
            mMenusRecyclerView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCartMenus.getLayoutParams();
            layoutParams.weight = 1;
            mCartMenus.setLayoutParams(layoutParams);
        }
        // Menus and products use the same adapter type, each with its own list of keys.
        mMenusAdapter = new CartProductsAdapter(menus);
        mMenusRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mMenusRecyclerView.setAdapter(mMenusAdapter);

        List products = new ArrayList<>(ShoppingCart.INSTANCE.getProductMap().keySet());
        if (products.isEmpty()) {
            mProductsTitle.setVisibility(View.GONE);
            mProductsRecyclerView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCartProducts.getLayoutParams();
            layoutParams.weight = 0;
            mCartProducts.setLayoutParams(layoutParams);
        } else {
            mProductsTitle.setVisibility(View.VISIBLE);
            mProductsRecyclerView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCartProducts.getLayoutParams();
            layoutParams.weight = 1;
            mCartProducts.setLayoutParams(layoutParams);
        }
        // Same show-or-collapse pattern as tickets and menus, applied to the products section.
        mProductsAdapter = new CartProductsAdapter(products);
        mProductsRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mProductsRecyclerView.setAdapter(mProductsAdapter);
    }

    /**
     * Collapses the products section exactly as onCreate does for an empty product map; it leaves
     * the adapter and the cart untouched.
     */
    public void hideProductList() {
        mProductsTitle.setVisibility(View.GONE);
        mProductsRecyclerView.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCartProducts.getLayoutParams();
        layoutParams.weight = 0;
        mCartProducts.setLayoutParams(layoutParams);
    }

    private void goToBuy() {
        // open create order
        Intent createOrderIntent = new Intent(this, CreateOrderActivity.class);
        // Every extra is read from the cart at the moment of the call, not when the screen was
        // built.
        ShoppingCart sc = ShoppingCart.INSTANCE;
        createOrderIntent.putExtra("id_event", sc.getIdEvent());
        createOrderIntent.putExtra("id_booking", sc.getIdBooking());
        createOrderIntent.putExtra("seats_labels", sc.getSeatLabels());
        createOrderIntent.putExtra("seats_ids", sc.getSeatIDs());
        createOrderIntent.putExtra("are_canapele", sc.getAreCanapele());
        createOrderIntent.putExtra("fee_ids", sc.getFeeIDs());
        createOrderIntent.putExtra("client_category_ids", sc.getClientCategoryIDs());
        createOrderIntent.putExtra("total", sc.getTotal());
        createOrderIntent.putExtra("orange_codes", sc.getOrangeCodes());
        // Uses the points computed in onCreate, which are 0 when the cart held no tickets.
        createOrderIntent.putExtra("current_points", currentPoints);
        // Request code 5 is the one onActivityResult checks before passing the result on.
        startActivityForResult(createOrderIntent, 5);
    }

    private void emptyCart() {
        // The shared cart is cleared first, so HomeActivity and any later screen see it empty.
        ShoppingCart.INSTANCE.emptyCart();

        Intent homeIntent = new Intent(this, HomeActivity.class);
        startActivity(homeIntent);
        // Finishing removes this screen from the back stack, so Back does not return to the
        // emptied cart.
        finish();
    }

    private void showEmptyCartConfirmationDialog() {
        // "Yes" empties the cart and leaves for HomeActivity; "No" only closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(R.string.empty_cart_confirmation);
        alertDialog.setPositiveButton(R.string.da, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int btn) {
                emptyCart();
            }
        });
        alertDialog.setNegativeButton(R.string.nu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int btn) {
                // The dialog is checked for null before it is dismissed.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    private void showBuyConfirmationDialog() {
        // "Yes" starts the same checkout as the direct path; "No" closes the dialog and leaves the
        // cart as it was.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(R.string.buy_products_confirmation);
        alertDialog.setPositiveButton(R.string.da, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int btn) {
                goToBuy();
            }
        });
        alertDialog.setNegativeButton(R.string.nu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int btn) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A placed order answers RESULT_OK: it is passed on and this screen closes.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Set only by onRestart and read by onResume; a fresh instance starts with false, so the
     * relaunched screen does not relaunch itself again until it is restarted in turn.
     */
    boolean mRestarted;

    @Override
    public void onRestart(){
        super.onRestart();
        mRestarted = true;
    }

    /**
     * After a restart a fresh instance replaces this one, so onCreate runs again against the
     * current cart; it takes over the caller's result. A result that closed this screen (it
     * arrives between onRestart and onResume) leaves it closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mRestarted && !isFinishing()) {
            // The original intent, with its extras, is reused for the new instance, and the
            // forward flag makes that instance's result go to this screen's caller.
            startActivity(getIntent().addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            finish();
        }
    }
}
