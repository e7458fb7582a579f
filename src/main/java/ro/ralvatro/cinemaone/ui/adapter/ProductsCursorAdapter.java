/*
 * Lists products from a database cursor with name, description, price, cart quantity and image,
 * and lets the user change the cart quantity from each row. Each bind builds a Product from the
 * current cursor row, which the base RecyclerViewCursorAdapter has already moved to that position,
 * and reads its quantity from ShoppingCart.INSTANCE. Plain products are added to and removed from
 * the cart directly, with the shown count updated in place. Menu products instead open a select or
 * unselect screen with the product attached.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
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

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.ui.activity.SelectMenuProductActivity;
import ro.ralvatro.cinemaone.ui.activity.UnselectMenuProductActivity;
import ro.ralvatro.cinemaone.utils.ShoppingCart;

public class ProductsCursorAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private RecyclerView.ViewHolder viewHolder;
    private Product product;

    public ProductsCursorAdapter(Context context, Cursor cursor){
        super(cursor);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor, int position) {
        this.viewHolder = viewHolder;

        String productName = cursor.getString(cursor.getColumnIndex("product_name"));
        String productDescription = cursor.getString(cursor.getColumnIndex("product_description"));
        double priceDouble = cursor.getDouble(cursor.getColumnIndex("sell_price"));
        // Formats with at least one integer digit and exactly two decimals. For example, 12.5
        // becomes "12.50" and 0.5 becomes "0.50".
        String sellPrice = new DecimalFormat("#0.00").format(priceDouble);

        final Product product = new Product(cursor);
        this.product = product;

        final ProductViewHolder productViewHolder = (ProductViewHolder)viewHolder;
        // The holder keeps this row's Product, so the add and remove handlers act on the item
        // currently bound, even after recycling.
        productViewHolder.mProduct = product;
        productViewHolder.mItem.setTag(position);
        productViewHolder.mProductName.setText(productName);
        productViewHolder.mProductDescription.setText(productDescription);
        productViewHolder.mPrice.setText(sellPrice + " lei");

        // set quantity
        Integer productQuantity = ShoppingCart.INSTANCE.getProductQuantity(product);
        // The shown count starts from the cart. The button handlers then change this text
        // themselves instead of rebinding.
        productViewHolder.mQuantity.setText(productQuantity.toString());

        // set on click listeners
        productViewHolder.mAddProduct.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // getIsMenu() == 0 marks a plain product; any other value is treated as a menu.
                if(product.getIsMenu() == 0){
                    ShoppingCart.INSTANCE.incrementProductQuantity(productViewHolder.mProduct);
                    // The new count is derived from the displayed text, so "2" becomes "3". It
                    // matches the cart only as long as the text started from getProductQuantity.
                    int quantity = Integer.valueOf(productViewHolder.mQuantity.getText().toString());
                    int newQuantity = quantity + 1;
                    productViewHolder.mQuantity.setText(String.valueOf(newQuantity));
                }else{
                    // start activity to select menu products
                    Intent intent = new Intent(mContext,SelectMenuProductActivity.class);
                    intent.putExtra("product",product);
                    mContext.startActivity(intent);
                }
            }
        });

        productViewHolder.mRemoveProduct.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int quantity = Integer.valueOf(productViewHolder.mQuantity.getText().toString());

                // A shown count of 0 ends the click here for menu products too, so there is no
                // decrement and no unselect screen.
                if(quantity == 0){
                    return;
                }

                if(product.getIsMenu() == 0){
                    final boolean applyImmediately = true;
                    // applyImmediately is passed as true, then the shown count drops by one, so
                    // "3" becomes "2".
                    ShoppingCart.INSTANCE.decrementProductQuantity(productViewHolder.mProduct, applyImmediately);
                    int newQuantity = quantity - 1;
                    productViewHolder.mQuantity.setText(String.valueOf(newQuantity));
                }else{
                    // start activity to unselect the menu products that were selected previously
                    Intent intent = new Intent(mContext,UnselectMenuProductActivity.class);
                    // The whole product goes into the intent under "product", as it does for the
                    // select screen.
                    intent.putExtra("product",product);
                    mContext.startActivity(intent);
                }
            }
        });

        String productImage = cursor.getString(cursor.getColumnIndex("online_image"));
        boolean hasImage = !TextUtils.isEmpty(productImage);
        // Same image rule as the category rows: only non-empty URLs, with http: rewritten to
        // https:. Without one, a pending load is cancelled and the image cleared.
        if(hasImage){
            Picasso.with(mContext)
                    .load(cursor.getString(cursor.getColumnIndex("online_image")).replace("http:","https:"))
                    .into(productViewHolder.mImage);
        }else{
            // As in the category adapter, this stops a load started for an earlier row from
            // filling this recycled view.
            Picasso.with(mContext).cancelRequest(productViewHolder.mImage);
            productViewHolder.mImage.setImageDrawable(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View productView = LayoutInflater.from(mContext).inflate(R.layout.item_product,viewGroup,false);
        // No listeners are attached here. onBindViewHolder sets fresh add and remove listeners on
        // every bind.
        ProductViewHolder productViewHolder=new ProductViewHolder(productView);
        return productViewHolder;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.product_item) View mItem;

        @BindView(R.id.iv_image) ImageView mImage;

        @BindView(R.id.tv_product_name) TextView mProductName;
        @BindView(R.id.tv_product_description) TextView mProductDescription;
        @BindView(R.id.tv_price) TextView mPrice;

        @BindView(R.id.tv_quantity) TextView mQuantity;
        @BindView(R.id.btn_add_product) TextView mAddProduct;
        @BindView(R.id.btn_remove_product) TextView mRemoveProduct;

        /**
         * Not bound to a view; onBindViewHolder sets it to the current row's Product.
         */
        Product mProduct;

        public ProductViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            // Same sizing as the category image: a third of the screen width and 1.5 times as
            // tall, so 1080 px gives 360 by 540.
            int imageViewWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
            ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
            layoutParams.width = imageViewWidth;
            double heightRatio = 1.5;
            layoutParams.height = (int) (imageViewWidth * heightRatio);
            mImage.setLayoutParams(layoutParams);
        }
    }
}
