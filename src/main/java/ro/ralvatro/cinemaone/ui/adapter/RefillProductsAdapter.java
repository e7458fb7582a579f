/*
 * Lists refill products as rows showing a name, a description, a cart quantity, and add and remove
 * buttons; the price is filled in but kept hidden. The quantity is read from
 * RefillShoppingCart.INSTANCE on each bind. Neither button changes the cart here. Add opens
 * SelectMenuRefillProductActivity and remove opens UnselectMenuRefillProductActivity, each with
 * the row's product under the extra key "product". Remove opens its screen only while the row
 * shows a nonzero quantity.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.ui.activity.SelectMenuRefillProductActivity;
import ro.ralvatro.cinemaone.ui.activity.UnselectMenuRefillProductActivity;
import ro.ralvatro.cinemaone.utils.RefillShoppingCart;

public class RefillProductsAdapter extends RecyclerView.Adapter<RefillProductsAdapter.ProductViewHolder> {
    private List<Product> mProducts;
    private Context mContext;
    private Product product;
    private RecyclerView mRecyclerView;

    private RecyclerView.ViewHolder viewHolder;

    public RefillProductsAdapter(Context context, List<Product> products) {
        mProducts = products;
        mContext = context;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        viewHolder = holder;
        // The click listeners capture this local product, not the field set on the next line. That
        // way each row's buttons act on that row's own product even after other rows bind.
        final Product product = mProducts.get(position);
        this.product = product;
        final String productName = product.getProductName();
        final String productDescription = product.getProductDescription();
        final double price = product.getSellPrice();
        // The pattern gives at least one integer digit and exactly two decimals, so 5.5 becomes
        // "5.50" and 0.5 becomes "0.50".
        final DecimalFormat df = new DecimalFormat("#0.00");
        final String productPrice = df.format(price);

        holder.mProduct = product;
        holder.mItem.setTag(position);
        holder.mProductName.setText(productName);
        holder.mProductDescription.setText(productDescription);
        holder.mPrice.setText(productPrice + " lei");
        // The price text is set, but INVISIBLE hides the view while keeping its space in the
        // layout, unlike GONE.
        holder.mPrice.setVisibility(View.INVISIBLE);
        // The remove listener later parses this text back to an int, so it must hold a plain
        // number.
        holder.mQuantity.setText(RefillShoppingCart.INSTANCE.getProductQuantity(product).toString());

        holder.mAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectMenuRefillProductActivity.class);
                // The started screen must read the product under the same key, "product".
                intent.putExtra("product", product);
                mContext.startActivity(intent);
            }
        });
        holder.mRemoveProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int totalQuantity = Integer.valueOf(holder.mQuantity.getText().toString());
                // A row showing 0 has nothing to unselect, so no screen opens.
                if (totalQuantity == 0) return;
                Intent intent = new Intent(mContext, UnselectMenuRefillProductActivity.class);
                intent.putExtra("product", product);
                mContext.startActivity(intent);
            }
        });

        // A product without an image cancels a load still pending for this row and clears it.
        if (!TextUtils.isEmpty(product.getOnlineImage())) {
            // Every "http:" in the address is replaced by "https:" before Picasso loads it into
            // this row's image view.
            String httpsUrl = product.getOnlineImage().replace("http:", "https:");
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
        Product mProduct;


        public ProductViewHolder(View itemView) {
            super(itemView);
            // Binding fills mImage, which the sizing below depends on, so it has to run first.
            ButterKnife.bind(this, itemView);

            // adjust the size of the image view
            int imageSize = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
            ViewGroup.LayoutParams params = mImage.getLayoutParams();
            // The width is a third of the screen width and the height is 1.5 times that, so a
            // 1080-pixel screen gives 360 by 540.
            params.width = imageSize;
            params.height = (int) (imageSize * 1.5);
            mImage.setLayoutParams(params);
        }
    }
}
