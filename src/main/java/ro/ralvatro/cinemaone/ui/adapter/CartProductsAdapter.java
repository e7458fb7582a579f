/*
 * Shows the products in the shopping cart with add and remove controls that change quantities in
 * the ShoppingCart singleton. onBindViewHolder copies the name, sell price and cart quantity into
 * the holder and renders the details text from those holder fields. The click listeners then
 * update the cart, the holder and the texts together, and they rewrite the total in the hosting
 * ShoppingCartActivity. Menu products, where getIsMenu is not 0, are not changed here; a tap
 * starts SelectMenuProductActivity or UnselectMenuProductActivity with the product as the
 * "product" extra. The RecyclerView saved in onAttachedToRecyclerView supplies the context for all
 * of this.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.ui.activity.SelectMenuProductActivity;
import ro.ralvatro.cinemaone.ui.activity.ShoppingCartActivity;
import ro.ralvatro.cinemaone.ui.activity.UnselectMenuProductActivity;
import ro.ralvatro.cinemaone.utils.ShoppingCart;

public class CartProductsAdapter extends RecyclerView.Adapter<CartProductsAdapter.CartProductHolder> {

    private List<Product> productList;
    /**
     * Set on attach. Its context is cast to ShoppingCartActivity for the total text and is used to
     * start activities.
     */
    private RecyclerView mRecyclerView;

    public CartProductsAdapter(List<Product> productList) {
        this.productList = productList;

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public CartProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_product, parent, false);
        return new CartProductHolder(view);
    }

    /**
     * Reads only holder fields, so mProductName, mPrice and mTotalPrice must be set first. "#0.00"
     * keeps two decimals and at least one integer digit. For example, price 12.5 and total 37.5
     * give "Name - 12.50 lei\n Total: 37.50 lei".
     */
    private String getProductDetails(CartProductHolder holder) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String price = df.format(holder.mPrice);
        String total = df.format(holder.mTotalPrice);
        return holder.mProductName + " - " + price + " lei\n Total: " + total + " lei";
    }

    @Override
    public void onBindViewHolder(final CartProductHolder holder, int position) {

        final Product product = productList.get(position);

        final String productName = product.getProductName();
        final double price = product.getSellPrice();
        // The quantity comes from the cart rather than the product. The total is quantity times
        // price, for example 3 × 12.5 = 37.5.
        final Integer quantity = ShoppingCart.INSTANCE.getProductQuantity(product);
        final double total = quantity * price;

        holder.mProductName = productName;
        holder.mPrice = price;
        holder.mQuantity = quantity;
        holder.mTotalPrice = total;

        holder.mProductDetails.setText(getProductDetails(holder));

        holder.mProductQuantity.setText(quantity.toString());

        // The listeners below read mCartProduct at click time, so a recycled holder always acts on
        // the product bound last.
        holder.mCartProduct = product;

        // Each bind sets a new listener, which replaces the one from the holder's previous
        // product.
        holder.mAddCartProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mCartProduct.getIsMenu() == 0) {
                    ShoppingCart.INSTANCE.incrementProductQuantity(holder.mCartProduct);
                    // The current count is read back from the shown quantity text, then one is
                    // added. "3" becomes 4, and the row total becomes 4 times the price.
                    Integer quantity = Integer.valueOf(holder.mProductQuantity.getText().toString());
                    holder.mQuantity = quantity + 1;
                    holder.mTotalPrice = holder.mQuantity * holder.mPrice;
                    holder.mProductQuantity.setText(String.valueOf(holder.mQuantity));
                    holder.mProductDetails.setText(getProductDetails(holder));
                    // The grand total is taken from the cart after the change and shown with the
                    // same two-decimal pattern.
                    DecimalFormat df = new DecimalFormat("#0.00");
                    ((ShoppingCartActivity) mRecyclerView.getContext()).mCartTotal.setText("Total: " + df.format(ShoppingCart.INSTANCE.getGrandTotal()) + " lei");
                } else {
                    Intent intent = new Intent(mRecyclerView.getContext(), SelectMenuProductActivity.class);
                    intent.putExtra("product", holder.mCartProduct);
                    mRecyclerView.getContext().startActivity(intent);
                }
            }
        });

        holder.mRemoveCartProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown count is read again here, and a tap at 0 does nothing.
                Integer quantity = Integer.valueOf(holder.mProductQuantity.getText().toString());
                if (quantity == 0) {
                    return;
                }

                if (holder.mCartProduct.getIsMenu() == 0) {
                    ShoppingCart.INSTANCE.decrementProductQuantity(holder.mCartProduct, true);
                    holder.mQuantity = quantity - 1;
                    holder.mTotalPrice = holder.mQuantity * holder.mPrice;
                    holder.mProductQuantity.setText(String.valueOf(holder.mQuantity));
                    holder.mProductDetails.setText(getProductDetails(holder));
                    DecimalFormat df = new DecimalFormat("#0.00");
                    ((ShoppingCartActivity) mRecyclerView.getContext()).mCartTotal.setText("Total: " + df.format(ShoppingCart.INSTANCE.getGrandTotal()) + " lei");

                    // When this row reaches zero, the list is rebuilt from the keys of the cart's
                    // product map and the whole list is refreshed. If the rebuilt list is empty,
                    // the activity hides the product list.
                    if (holder.mQuantity == 0) {
                        productList = new ArrayList<>(ShoppingCart.INSTANCE.getProductMap().keySet());
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        if (productList.isEmpty()) {
                            // empty cart
                            ((ShoppingCartActivity) mRecyclerView.getContext()).hideProductList();
                        }
                    }
                } else {
                    Intent intent = new Intent(mRecyclerView.getContext(), UnselectMenuProductActivity.class);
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

    public static class CartProductHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_cart_product_details)
        TextView mProductDetails;
        @BindView(R.id.tv_cart_product_quantity)
        TextView mProductQuantity;
        @BindView(R.id.btn_add_cart_product)
        TextView mAddCartProduct;
        @BindView(R.id.btn_remove_cart_product)
        TextView mRemoveCartProduct;

        /**
         * Values from the last bind or click; getProductDetails renders from these rather than
         * from the product.
         */
        String mProductName;
        double mPrice;
        Integer mQuantity;
        double mTotalPrice;

        Product mCartProduct;

        public CartProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
