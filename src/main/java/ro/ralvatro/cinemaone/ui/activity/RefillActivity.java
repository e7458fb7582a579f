/*
 * Lets the signed-in user choose a ticket for a refill, either by scanning its barcode with the
 * ZXing integrator or by tapping a seat button built from the user's orders at the current cinema.
 * On creation it starts three independent Retrofit calls. One fetches the orders that become the
 * seat buttons, and two read config values that are stored as the product and transaction limits
 * in the shared RefillShoppingCart singleton. Both ticket paths end in checkTicketAndContinue,
 * which asks the server about the barcode. When refill is allowed and a seat code comes back, it
 * writes the ticket into the cart and opens RefillProductActivity.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.GetOrdersForRefillResult;
import ro.ralvatro.cinemaone.data.GetTicketDetailsRefillResult;
import ro.ralvatro.cinemaone.data.IntValueResult;
import ro.ralvatro.cinemaone.data.RefillOrder;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.utils.RefillShoppingCart;

public class RefillActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through RefillActivity_ViewBinding,
     * and are set back to null by its unbind.
     */
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.btn_scan_ticket)
    public Button mScanBtn;
    @BindView(R.id.tv_message)
    public TextView mTvMessage;
    @BindView(R.id.ll_seats)
    public LinearLayout mSeatsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refill);
        // Binding must come before setSupportActionBar and setup, because both use the bound views
        // and would otherwise see null fields.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The built-in title is hidden so that only the custom toolbar_title TextView shows
            // the screen name.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(getString(R.string.refill_title));
        }

        setup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Emptying the cart here, not only in onCreate, also discards any ticket and product
        // selection when the user comes back from the product screen.
        RefillShoppingCart.INSTANCE.emptyCart();
    }

    private void setup() {
        mScanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanTicket();
            }
        });
        // The three requests are not chained, so their callbacks may arrive in any order.
        getTicketsFromInternet();

        getProductsLimit();
        getTransactionsLimit();
    }

    private void scanTicket() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those are passed on to super. A cancelled scan gives a non-null result with null
        // contents and is ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                checkTicketAndContinue(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void getTicketsFromInternet() {
        String email = AppApplication.getSettings().getUserInfo().getEmail();
        CinemaApiClient.getCinemaService().getOrderForRefill(email, AppApplication.getSettings().getCinemaID(), new Callback<GetOrdersForRefillResult>() {
            @Override
            public void success(GetOrdersForRefillResult getOrdersForRefillResult, Response response) {
                // A null result, a null order list and an empty order list all fall through to the
                // instructions message.
                if (getOrdersForRefillResult != null && getOrdersForRefillResult.getOrders() != null && getOrdersForRefillResult.getOrders().size() > 0) {
                    List<RefillOrder> refillOrders = new ArrayList<>();
                    for (RefillOrder o : getOrdersForRefillResult.getOrders()) {
                        // Orders with no seats are dropped. For example, orders with seat counts 0
                        // and 2 leave one order to render.
                        if (o.getSeatsCount() > 0) {
                            refillOrders.add(o);
                        }
                    }

                    // The outer check already ensures the list is non-empty, so this branch runs
                    // exactly when every order had zero seats.
                    if (refillOrders.size() == 0 && getOrdersForRefillResult.getOrders() != null && getOrdersForRefillResult.getOrders().size() > 0) {
                        mTvMessage.setText(R.string.refill_order_found_no_seats);
                    } else if (refillOrders.size() > 0) {
                        mTvMessage.setText(R.string.refill_order_found);
                        renderSeats(refillOrders);
                    }
                } else {
                    mTvMessage.setText(R.string.no_order_found_refill_instructions);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request shows the same instructions as an empty result, both as a toast
                // and in the message view.
                Toast.makeText(RefillActivity.this, R.string.no_order_found_refill_instructions, Toast.LENGTH_LONG).show();
                mTvMessage.setText(R.string.no_order_found_refill_instructions);
            }
        });
    }

    private void getProductsLimit() {
        // The key string is sent as is, so it has to match the config name the server knows.
        CinemaApiClient.getCinemaService().configValue(AppApplication.getSettings().getCinemaID(), "LimitaProduseRefill", new Callback<IntValueResult>() {
            @Override
            public void success(IntValueResult intValueResult, Response response) {
                RefillShoppingCart.INSTANCE.setProductsLimit(intValueResult.getValue());
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(RefillActivity.this, "ERROR Config.KEY_LIMITA_PRODUSE_REFILL", Toast.LENGTH_LONG).show();
                // If the request fails, the product limit falls back to 2.
                RefillShoppingCart.INSTANCE.setProductsLimit(2);
            }
        });
    }

    private void getTransactionsLimit() {
        CinemaApiClient.getCinemaService().configValue(AppApplication.getSettings().getCinemaID(), "LimitaTranzactiiRefill", new Callback<IntValueResult>() {
            @Override
            public void success(IntValueResult intValueResult, Response response) {
                RefillShoppingCart.INSTANCE.setTransactionsLimit(intValueResult.getValue());
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(RefillActivity.this, "ERROR Config.KEY_LIMITA_TRANZACTII_REFILL", Toast.LENGTH_LONG).show();
                // If the request fails, the transaction limit falls back to 0.
                RefillShoppingCart.INSTANCE.setTransactionsLimit(0);
            }
        });
    }

    /**
     * Each order becomes a vertical group with a 20-pixel margin on every side, holding one
     * full-width button per comma-separated seat label. For example, "A1,A2" gives two buttons
     * with indexes 0 and 1.
     */
    private void renderSeats(List<RefillOrder> orders) {
        for (RefillOrder order : orders) {
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(20, 20, 20, 20);
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The labels are split without trimming, so "A1, A2" shows " A2" with its leading
            // space.
            String[] seats = order.getSeatsLabel().split(",");
            for (int i = 0; i < seats.length; ++i) {
                Button button = new Button(new ContextThemeWrapper(this, R.style.Button_Tint_Secondary));
                button.setText(seats[i]);
                button.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                // The loop variable is copied into a final local so the click listener can capture
                // it.
                final int finalI = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        seatClicked(order, finalI);
                    }
                });
                layout.addView(button);
            }

            mSeatsLayout.addView(layout);
        }
    }

    private void seatClicked(RefillOrder order, int index) {
        // The tapped label's index picks the ticket code at the same position, so both comma lists
        // must have the same order and length. For example, with labels "A1,A2" and codes "X,Y",
        // tapping A2 sends "Y".
        checkTicketAndContinue(order.getTicketCodes().split(",")[index]);
    }

    private void checkTicketAndContinue(final String barcode) {
        CinemaApiClient.getCinemaService().getTicketDetailsRefill(barcode, AppApplication.getSettings().getCinemaID(), new Callback<GetTicketDetailsRefillResult>() {
            @Override
            public void success(GetTicketDetailsRefillResult r, Response response) {
                if (r != null) {
                    // Only the exact string "1" allows a refill. Any other value, null included,
                    // shows the transaction-limit message with the limit currently held in the
                    // cart.
                    if ("1".equals(r.getAllowRefill())) {
                        // A missing or empty seat code is reported the same way as an unknown
                        // ticket.
                        if (r.getSeatCode() != null && !r.getSeatCode().isEmpty()) {
                            goToRefillProducts(r, barcode);
                        } else {
                            Toast.makeText(RefillActivity.this, R.string.ticket_not_found_refill, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(RefillActivity.this, getString(R.string.refill_transaction_limit_message, RefillShoppingCart.INSTANCE.getTransactionsLimit()), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(RefillActivity.this, R.string.ticket_not_found_refill, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(RefillActivity.this, R.string.ticket_not_found_refill, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void goToRefillProducts(GetTicketDetailsRefillResult r, String barcode) {
        // RefillProductActivity reads the seat code for its title from this singleton, so it must
        // be set before that screen starts.
        RefillShoppingCart.INSTANCE.setTicketDetails(r.getIdSeat(), r.getSeatCode(), r.getIdRoom(), r.getRoom(), barcode);
        Intent intent = new Intent(this, RefillProductActivity.class);
        // When this result returns, parseActivityResult does not match request code 5, so
        // onActivityResult hands it to super.
        startActivityForResult(intent, 5);
    }
}
