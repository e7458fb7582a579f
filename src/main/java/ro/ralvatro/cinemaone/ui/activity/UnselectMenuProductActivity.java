/*
 * Reads a Product from the "product" extra and fetches that menu's ProductWrapper from the
 * ShoppingCart singleton. It builds one row per option list, with the option text and a remove
 * button. Tapping a button removes that row's index from the cart and finishes the screen. getMenu
 * and removeUnit are the only two places that touch the cart.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.utils.KeyValue;
import ro.ralvatro.cinemaone.utils.ProductWrapper;
import ro.ralvatro.cinemaone.utils.ShoppingCart;

/**
 * Lists the chosen units of a menu in ShoppingCart, one row with its options each, and removes
 * the unit the user picks.
 */
public class UnselectMenuProductActivity extends BaseActivity {

    Product selectedProduct;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.unselect_menu_product_layout)
    public LinearLayout mLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unselect_menu_product);
        ButterKnife.bind(this);
        // The toolbar title and both cart calls read this product, so the intent must carry it.
        selectedProduct = (Product) getIntent().getSerializableExtra("product");
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(selectedProduct.getProductName());
        }
        setup();
    }

    private void setup() {
        ProductWrapper wrapper = getMenu();

        int i = 0;
        for (List<KeyValue> row : wrapper.getOptions()) {
            // A final copy of the loop counter lets each button's listener keep its own row
            // position: the first row removes index 0, the second index 1, and so on.
            final int index = i;

            LinearLayout ll = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The margin is in raw pixels, not dp, so it looks smaller on denser screens.
            int margin = 20;
            layoutParams.setMargins(margin, margin, margin, margin);
            ll.setLayoutParams(layoutParams);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            TextView tvOptions = new TextView(this);
            // Zero width with weight 1 lets the text take all the space the button leaves.
            tvOptions.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tvOptions.setTextColor(Color.parseColor("#222222"));
            // trim removes surrounding whitespace, such as a trailing line break, from the text
            // the wrapper builds.
            tvOptions.setText(wrapper.getOptionsNamesForRowNewLine(row).trim());

            Button btnRemove = new Button(this);
            btnRemove.setText(R.string.sterge_optiune_meniu);
            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeUnit(index);
                    // Closing right after one removal means no second tap can use an index
                    // computed before that removal.
                    finish();
                }
            });

            ll.addView(tvOptions);
            ll.addView(btnRemove);
            mLinearLayout.addView(ll);
            i++;
        }
    }

    protected ProductWrapper getMenu() {
        return ShoppingCart.INSTANCE.getMenuFromShoppingCart(selectedProduct);
    }

    protected void removeUnit(int index) {
        ShoppingCart.INSTANCE.removeOptionFromProduct(selectedProduct, index);
    }
}
