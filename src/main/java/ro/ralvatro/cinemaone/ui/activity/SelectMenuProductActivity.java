/*
 * Lets the user choose one option for each unit of each component of a menu product, then adds the
 * product with those choices to the shared shopping cart. onCreate reads the product from the
 * intent's "product" extra before setup runs. setup parses the product's comma-separated component
 * names, quantities and ids in parallel and adds one spinner row per unit of quantity. It then
 * installs the continue handler. That handler reads the choices back by walking the children of
 * mLinearLayout, and it expects each child to be a row whose first child is a spinner.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.utils.KeyValue;
import ro.ralvatro.cinemaone.utils.ShoppingCart;

public class SelectMenuProductActivity extends BaseActivity {

    TextView mQuantity;
    /**
     * Set in onCreate; both setup and the continue handler read it, so the intent must carry the
     * extra.
     */
    Product selectedProduct;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.btn_salveaza_optiuni)
    public Button mBtnContinue;
    @BindView(R.id.select_menu_product_layout)
    public LinearLayout mLinearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_menu_product);
        ButterKnife.bind(this);
        // The cast requires the extra to have been stored as a serializable Product.
        selectedProduct = (Product) getIntent().getSerializableExtra("product");
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The title is set only when an action bar exists; otherwise the toolbar title keeps
            // its layout text.
            mToolbarTitle.setText(selectedProduct.getProductName());
        }
        setup();
    }

    private void setup() {
        // The three strings are split by comma into parallel arrays, where index i of each
        // describes the same component. quantities and ids must have at least as many entries as
        // names, or the indexing below throws.
        String[] menuComponents = selectedProduct.getComponent_names().split(",");
        String[] quantities = selectedProduct.getComponent_quantities().split(",");
        String[] ids = selectedProduct.getComponent_ids().split(",");

        // i is advanced by hand next to the for-each loop, so that all three parallel arrays share
        // one index.
        int i = 0;
        for (String ignored : menuComponents) {
            final String[] componentOptions = extract(menuComponents[i]);
            final String[] componentQuantity = extract(quantities[i]);
            final String[] componentIds = extract(ids[i]);

            final List<KeyValue> keyValues = new ArrayList<KeyValue>();
            int j = 0;
            // Example: a name segment "Menu-Cola#Fanta" extracts to ["Cola","Fanta"], so the list
            // starts with an empty-key placeholder and then holds the two options. A single option
            // gets no placeholder and is therefore preselected.
            if (componentOptions.length != 1) {
                // The empty key marks the placeholder, which the continue handler refuses.
                keyValues.add(new KeyValue("", getString(R.string.alege)));
            }
            for (String ignoredCo : componentOptions) {
                // componentIds is indexed by the option position, so the id segment needs at least
                // as many '#' values as the name segment.
                keyValues.add(new KeyValue(componentIds[j], componentOptions[j]));
                j++;
            }

            // One adapter is shared by every spinner of this component, and each spinner still
            // keeps its own selection.
            final ArrayAdapter<Object> menuOptionsAdapter = new ArrayAdapter<Object>(this, R.layout.item_simple_spinner, keyValues.toArray());
            // Only the first value of the quantity segment is used. It is parsed as a double and
            // truncated, so "2" and "2.9" both give two spinners, and anything below 1 gives none.
            final double parsedQuantitiy = Double.valueOf(componentQuantity[0]);
            final int quantityInt = (int) parsedQuantitiy;
            // One spinner per unit of the component's quantity
            for (int k = 0; k < quantityInt; k++) {
                LinearLayout ll = new LinearLayout(this);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                int margin = 20;
                layoutParams.setMargins(margin, margin, margin, margin);
                ll.setLayoutParams(layoutParams);
                ll.setOrientation(LinearLayout.VERTICAL);

                Spinner spinner = new Spinner(this);
                spinner.setAdapter(menuOptionsAdapter);
                spinner.setId(View.generateViewId());

                spinner.setBackgroundColor(Color.parseColor("#245699"));
                spinner.setPopupBackgroundDrawable(new ColorDrawable(Color.parseColor("#1A3D7E")));
                spinner.setPadding(10, 30, 10, 30);

                ll.addView(spinner);
                mLinearLayout.addView(ll);
            }
            i++;
        }

        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every child is cast to a LinearLayout whose first child is a Spinner holding
                // KeyValue items.
                int childCount = mLinearLayout.getChildCount();
                List<KeyValue> componentsSelected = new ArrayList<KeyValue>();
                for (int j = 0; j < childCount; j++) {
                    String key = ((KeyValue) ((Spinner) ((LinearLayout) mLinearLayout.getChildAt(j))
                            .getChildAt(0)).getSelectedItem()).getKey();
                    // One placeholder selection stops the whole save with a toast, and nothing is
                    // added to the cart.
                    if(key.equals("")){
                        Toast.makeText(SelectMenuProductActivity.this, R.string.err_select_menu_options, Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        // Choices are collected in layout order, so the cart receives them grouped
                        // by component and in spinner order within each component.
                        KeyValue selectedItem = ((KeyValue) ((Spinner) ((LinearLayout) mLinearLayout.getChildAt(j)).getChildAt(0)).getSelectedItem());
                        componentsSelected.add(selectedItem);
                    }
                }
                ShoppingCart.INSTANCE.addMenuToShoppingWithOptions(selectedProduct, componentsSelected);
                // The activity closes only after the menu has been added, so a rejected selection
                // keeps the user on this screen.
                SelectMenuProductActivity.this.finish();
            }
        });
    }

    // Takes the part after '-' and splits it into its '#'-separated values
    private String[] extract(String menuComponent){
        // Throws if the segment has no '-', and text after a second '-' is dropped: "A-b-c" gives
        // ["b"].
        String[] split = menuComponent.split("-");
        return split[1].split("#");
    }
}
