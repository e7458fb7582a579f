/*
 * Shows the options of one refill product as rows, each with a name, an image, a count, and add
 * and remove buttons. Counts come from RefillShoppingCart.INSTANCE, looked up by the refill
 * product given to the constructor and by the option's id. Add first checks the refill product's
 * total count against the cart's limit, and remove acts only while the row shows a nonzero count.
 * After either click the row's count text is changed in place, not rebound, so it stays as shown
 * until the row is bound again.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.utils.KeyValue;
import ro.ralvatro.cinemaone.utils.RefillOption;
import ro.ralvatro.cinemaone.utils.RefillShoppingCart;

public class RefillOptionsAdapter extends RecyclerView.Adapter<RefillOptionsAdapter.ProductViewHolder> {
    private List<RefillOption> mProducts;
    private Context mContext;
    private RefillOption product;
    private Product mRefillProduct;
    private RecyclerView mRecyclerView;

    private RecyclerView.ViewHolder viewHolder;

    /**
     * The list is kept by reference, so getItemCount and onBindViewHolder read whatever it holds
     * at the time they are called.
     */
    public RefillOptionsAdapter(Context context, List<RefillOption> products, Product refillProduct) {
        mProducts = products;
        mContext = context;
        mRefillProduct = refillProduct;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        viewHolder = holder;
        product = mProducts.get(position);
        final String productName = product.getName();

        // The listeners below read holder.mProduct rather than the product field, because that
        // field is replaced each time any row binds, while the holder keeps its own option.
        holder.mProduct = product;
        holder.mItem.setTag(position);
        holder.mProductName.setText(productName);
        // The count is read from the cart on every bind, so a recycled row shows the new option's
        // count, not the one it showed before.
        final int quantity = RefillShoppingCart.INSTANCE.getRefillOptionCount(mRefillProduct, product.getId());
        holder.mQuantity.setText(String.valueOf(quantity));

        holder.mAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int totalQuantity = RefillShoppingCart.INSTANCE.getMenuCount(mRefillProduct);
                int productsLimit = RefillShoppingCart.INSTANCE.getProductsLimit();
                // The limit covers all options of the refill product together, not just this one.
                // With a limit of 3 and 3 already chosen across options, the toast shows the limit
                // and nothing is added.
                if (totalQuantity >= productsLimit) {
                    Toast.makeText(mContext, mContext.getString(R.string.refill_products_limit, productsLimit), Toast.LENGTH_LONG).show();
                } else {
                    // The cart call takes a list of id-name pairs, and here the list holds only
                    // this option.
                    List<KeyValue> list = new ArrayList<>();
                    KeyValue kv = new KeyValue(holder.mProduct.getId(), holder.mProduct.getName());
                    list.add(kv);
                    RefillShoppingCart.INSTANCE.addMenuToShoppingWithOptions(mRefillProduct, list);
                    // The new count is the shown number plus one, not a fresh read from the cart.
                    // A row showing 2 becomes 3.
                    int optionQuantity = Integer.valueOf(holder.mQuantity.getText().toString());
                    optionQuantity++;
                    holder.mQuantity.setText(String.valueOf(optionQuantity));
                }
            }
        });
        holder.mRemoveProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int totalQuantity = Integer.valueOf(holder.mQuantity.getText().toString());
                // At zero the click does nothing: there is no cart call and no change to the text.
                if (totalQuantity != 0) {
                    RefillShoppingCart.INSTANCE.removeOptionFromMenu(mRefillProduct, holder.mProduct.getId());
                    totalQuantity--;
                    holder.mQuantity.setText(String.valueOf(totalQuantity));
                }
            }
        });

        // TextUtils.isEmpty covers null as well, so options without an image skip loading; a
        // load still pending for this row is cancelled and the image cleared.
        if (!TextUtils.isEmpty(product.getImage())) {
            // Every "http:" in the address becomes "https:" before Picasso loads it into this
            // row's image view.
            String httpsUrl = product.getImage().replace("http:", "https:");
            Picasso.with(mContext).load(httpsUrl).into(holder.mImage);
        } else {
            Picasso.with(mContext).cancelRequest(holder.mImage);
            holder.mImage.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_item)
        View mItem;
        @BindView(R.id.iv_image)
        ImageView mImage;
        @BindView(R.id.tv_product_name)
        TextView mProductName;

        @BindView(R.id.tv_product_description)
        TextView mProductDescription;
        @BindView(R.id.tv_price)
        TextView mPrice;
        @BindView(R.id.tv_quantity)
        TextView mQuantity;
        @BindView(R.id.btn_add_product)
        TextView mAddProduct;
        @BindView(R.id.btn_remove_product)
        TextView mRemoveProduct;
        RefillOption mProduct;


        public ProductViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because it fills mImage, which the size change below reads.
            ButterKnife.bind(this, itemView);

            // adjust the size of the image view
            int imageSize = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
            ViewGroup.LayoutParams params = mImage.getLayoutParams();
            // The width is a third of the screen width and the height one and a half times that. A
            // 1080-pixel-wide screen gives 360 by 540, and the int cast drops any fraction.
            params.width = imageSize;
            params.height = (int) (imageSize * 1.5);
            mImage.setLayoutParams(params);
        }
    }
}
