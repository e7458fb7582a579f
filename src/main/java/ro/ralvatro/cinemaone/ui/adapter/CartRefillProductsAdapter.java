/*
 * Shows each refill product of a list as a cart row with its name, the quantity held in
 * RefillShoppingCart, and add and remove buttons. Tapping add opens
 * SelectMenuRefillProductActivity and tapping remove opens UnselectMenuRefillProductActivity, both
 * with the row's Product under the key "product". Both activities are started from the context of
 * the RecyclerView saved in onAttachedToRecyclerView, so the adapter must be attached before any
 * click.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.ui.activity.SelectMenuRefillProductActivity;
import ro.ralvatro.cinemaone.ui.activity.UnselectMenuRefillProductActivity;
import ro.ralvatro.cinemaone.utils.RefillShoppingCart;

public class CartRefillProductsAdapter extends RecyclerView.Adapter<CartRefillProductsAdapter.CartProductHolder> {

    public static class CartProductHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_add_cart_product)
        TextView mAddCartProduct;

        @BindView(R.id.btn_remove_cart_product)
        TextView mRemoveCartProduct;

        @BindView(R.id.tv_cart_product_details)
        TextView mProductDetails;

        @BindView(R.id.tv_cart_product_quantity)
        TextView mProductQuantity;

        /**
         * Product of the row last bound. The click listeners read it at click time, so a recycled
         * holder acts on the product it currently shows.
         */
        Product mCartProduct;

        String mProductName;
        double mPrice;
        Integer mQuantity;
        double mTotalPrice;

        public CartProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Passed-in list, kept by reference; getItemCount and binding read its current size and order.
     */
    private List<Product> productList;

    private RecyclerView mRecyclerView;

    public CartRefillProductsAdapter(List<Product> products) {
        this.productList = products;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Saved so the click handlers can start activities from its context.
        mRecyclerView = recyclerView;
    }

    @Override
    public CartProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cart_product, parent, false);

        return new CartProductHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CartProductHolder holder, int position) {

        Product cartProduct = productList.get(position);

        String productName = cartProduct.getProductName();
        double price = cartProduct.getSellPrice();
        // Quantity comes from the shared cart, not from the Product, and must not be null because
        // the multiplication below unboxes it.
        Integer quantity = RefillShoppingCart.INSTANCE.getProductQuantity(cartProduct);

        // Example: quantity 3 at price 12.5 gives 37.5. It is stored on the holder only and is not
        // put into the row's views.
        double totalPrice = quantity * price;

        holder.mProductName = productName;
        holder.mPrice = price;
        holder.mQuantity = quantity;
        holder.mTotalPrice = totalPrice;

        holder.mProductDetails.setText(productName);
        holder.mProductQuantity.setText(quantity.toString());

        holder.mCartProduct = cartProduct;

       holder.mAddCartProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mRecyclerView.getContext(), SelectMenuRefillProductActivity.class);
                intent.putExtra("product", holder.mCartProduct);
                mRecyclerView.getContext().startActivity(intent);
            }
        });

        holder.mRemoveCartProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The displayed quantity text is parsed, so removal starts only while the row
                // shows a non-zero count; with "0" nothing happens.
                if(Integer.valueOf(holder.mProductQuantity.getText().toString()) != 0) {
                    Intent intent = new Intent(mRecyclerView.getContext(), UnselectMenuRefillProductActivity.class);
                    intent.putExtra("product", holder.mCartProduct);
                    mRecyclerView.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }
}
