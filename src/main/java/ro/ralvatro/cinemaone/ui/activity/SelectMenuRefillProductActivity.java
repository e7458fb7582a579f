/*
 * Shows the options of a refill menu product as a single-column RecyclerView list. onCreate reads
 * the product from the intent's "product" extra and calls setup. setup parses the comma-separated
 * component names, quantities, ids and images in parallel and flattens every option into one
 * RefillOption list, which renderProducts hands to RefillOptionsAdapter together with the product.
 * setupOld instead builds inflated product rows and per-unit spinners directly inside
 * mLinearLayout.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.ui.adapter.RefillOptionsAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;
import ro.ralvatro.cinemaone.utils.KeyValue;
import ro.ralvatro.cinemaone.utils.RefillOption;

public class SelectMenuRefillProductActivity extends BaseActivity {

    TextView mQuantity;
    /**
     * Set in onCreate and read by setup, setupOld and the adapter, so the intent must carry the
     * extra.
     */
    Product selectedProduct;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.select_menu_product_layout)
    public LinearLayout mLinearLayout;
    @BindView(R.id.rv_products)
    public RecyclerView mRecyclerView;
    /**
     * Created in renderProducts and replaced each time that method runs.
     */
    public RefillOptionsAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_menu_refill_product);
        ButterKnife.bind(this);
        // The cast requires the extra to have been stored as a serializable Product.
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

    private void setupOld() {
        // Uses the same parallel comma-split parsing as setup: index i of each array describes one
        // component.
        String[] menuComponents = selectedProduct.getComponent_names().split(",");
        String[] quantities = selectedProduct.getComponent_quantities().split(",");
        String[] ids = selectedProduct.getComponent_ids().split(",");
        // The image list must have at least as many comma entries as there are names, or images[i]
        // throws.
        String[] images = selectedProduct.getComponent_images().split(",");

        int i = 0;
        for (String ignored : menuComponents) {
            final String[] componentOptions = extract(menuComponents[i]);
            final String[] componentQuantity = extract(quantities[i]);
            final String[] componentIds = extract(ids[i]);
            final String[] componentImages = extractImages(images[i]);

            final List<KeyValue> keyValues = new ArrayList<KeyValue>();
            int j = 0;
            // An empty-key placeholder is added only when a component has more than one option.
            if (componentOptions.length != 1) {
                keyValues.add(new KeyValue("", getString(R.string.alege)));
            }
            for (String ignoredCo : componentOptions) {
                // Inflated against mLinearLayout without attaching, so the parent's layout params
                // apply; the row is added explicitly further down.
                View view = LayoutInflater.from(this).inflate(R.layout.item_product, mLinearLayout, false);
                View productItem = view.findViewById(R.id.product_item);
                ImageView ivImage = view.findViewById(R.id.iv_image);
                TextView tvPoductName = view.findViewById(R.id.tv_product_name);
                TextView tvPoductDescription = view.findViewById(R.id.tv_product_description);
                TextView tvQuantity = view.findViewById(R.id.tv_quantity);

                // The image width is a third of the full screen width and its height is 1.5 times
                // that width; for example, 1080 px gives 360 by 540.
                int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                int size = screenWidth / 3;
                ViewGroup.LayoutParams params = ivImage.getLayoutParams();
                params.width = size;
                params.height = (int) (size * 1.5);

                ivImage.setLayoutParams(params);
                // The tag holds the option's index within its component, not within the whole
                // product.
                productItem.setTag(j);
                tvPoductName.setText(componentOptions[j]);
                tvQuantity.setText("0");

                // Empty image entries skip loading, so that image view keeps whatever its layout
                // sets.
                if (!TextUtils.isEmpty(componentImages[j])) {
                    String imgUrl = componentImages[j].replace("http:", "https:");
                    Picasso.with(this)
                            .load(imgUrl)
                            .into(ivImage);
                }

                // Option rows and spinner rows go into the same container: first all rows for a
                // component, then its spinners.
                mLinearLayout.addView(view);

                keyValues.add(new KeyValue(componentIds[j], componentOptions[j]));
                j++;
            }

            final ArrayAdapter<Object> menuOptionsAdapter = new ArrayAdapter<Object>(this, R.layout.item_simple_spinner, keyValues.toArray());
            // Only the first quantity value is used, truncated, so "2.9" gives two spinners.
            final double parsedQuantitiy = Double.valueOf(componentQuantity[0]);
            final int quantityInt = (int) parsedQuantitiy;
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
    }

    /**
     * Flattens all components into one list, where each option carries its own name, id and image
     * plus its component's first quantity value.
     */
    private void setup() {
        String[] menuComponents = selectedProduct.getComponent_names().split(",");
        String[] quantities = selectedProduct.getComponent_quantities().split(",");
        String[] ids = selectedProduct.getComponent_ids().split(",");
        String[] images = selectedProduct.getComponent_images().split(",");

        List<RefillOption> refillOptions = new ArrayList<>();
        int i = 0;
        for (String ignored : menuComponents) {
            final String[] componentOptions = extract(menuComponents[i]);
            final String[] componentQuantity = extract(quantities[i]);
            final String[] componentIds = extract(ids[i]);
            // The image entry is cut differently from the others: extractImages skips a fixed
            // prefix instead of splitting on '-'.
            final String[] componentImages = extractImages(images[i]);

            int j = 0;
            for (String ignoredCo : componentOptions) {
                // Example: with options ["Cola","Fanta"], ids ["11","12"] and quantity ["2"], this
                // adds ("Cola","11","2",image 0) and ("Fanta","12","2",image 1). The quantity
                // stays a string here.
                refillOptions.add(new RefillOption(componentOptions[j], componentIds[j], componentQuantity[0], componentImages[j]));
                j++;
            }
            i++;
        }
        // The adapter is built only after every component has been parsed, so a malformed segment
        // fails before anything is shown.
        renderProducts(refillOptions);
    }

    private void renderProducts(List<RefillOption> refillOptions) {
        // The product is passed along with the options, so the adapter can relate each option back
        // to its menu.
        mAdapter = new RefillOptionsAdapter(this, refillOptions, selectedProduct);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A grid with a span count of 1 lays the items out as one column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(mAdapter);
    }

    // Takes the part after '-' and splits it into its '#'-separated values
    private String[] extract(String menuComponent){
        // Throws if the segment has no '-', and text after a second '-' is dropped: "A-b-c" gives
        // ["b"].
        String[] split = menuComponent.split("-");
        return split[1].split("#");
    }

    // Skips the two-character prefix and splits the rest into '#'-separated image URLs
    private String[] extractImages(String menuComponent){
        // Throws on strings shorter than two characters; for example, "xyU1#U2" gives ["U1","U2"],
        // and a string of exactly two characters gives [""].
        return menuComponent.substring(2).split("#");
    }
}
