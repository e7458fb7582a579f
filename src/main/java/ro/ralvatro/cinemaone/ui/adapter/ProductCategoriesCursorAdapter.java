/*
 * Shows product categories from a database cursor as rows with a name and an image, and reports
 * taps to a listener. RecyclerViewCursorAdapter moves the cursor to each row before calling the
 * three-argument onBindViewHolder here, so the column reads get that row's values. The adapter
 * itself is the click listener for every row. onCreateViewHolder attaches it once per holder,
 * onBindViewHolder writes the row position into the tag, and onClick forwards that position and
 * the view to the listener given to setListener.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.content.Context;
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

import ro.ralvatro.cinemaone.R;

public class ProductCategoriesCursorAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    private OnCategoryItemClickListener mListener;

    public interface OnCategoryItemClickListener{
        public void onCategoryItemClick(int position, View view);
    }

    public void setListener(OnCategoryItemClickListener listener) {
        mListener = listener;
    }

    public ProductCategoriesCursorAdapter(Context context, Cursor cursor){
        super(cursor);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor, int position) {
        String productCategoryName = cursor.getString(cursor.getColumnIndex("category_name"));

        ProductCategoriesViewHolder productCategoriesViewHolder = (ProductCategoriesViewHolder) viewHolder;
        // The position is stored for onClick and rewritten on every bind, so a recycled row
        // reports its new position.
        productCategoriesViewHolder.mItem.setTag(position);
        productCategoriesViewHolder.mCategoryName.setText(productCategoryName);

        String productImage = cursor.getString(cursor.getColumnIndex("category_image"));
        boolean hasImage = !TextUtils.isEmpty(productImage);
        // The image is loaded only when the URL is non-empty, with http: rewritten to https:.
        // Otherwise a pending load is cancelled and the image cleared.
        if(hasImage){
            Picasso.with(mContext)
                    .load(cursor.getString(cursor.getColumnIndex("category_image")).replace("http:","https:"))
                    .into(productCategoriesViewHolder.mImage);
        }else{
            // A load started for an earlier row could otherwise still finish into this recycled
            // holder's image.
            Picasso.with(mContext).cancelRequest(productCategoriesViewHolder.mImage);
            productCategoriesViewHolder.mImage.setImageDrawable(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View productCategoryView = LayoutInflater.from(mContext).inflate(R.layout.item_product_category,viewGroup,false);
        ProductCategoriesViewHolder productCategoriesViewHolder=new ProductCategoriesViewHolder(productCategoryView);
        // One listener, the adapter, serves all rows, so it is attached at creation rather than on
        // each bind.
        productCategoriesViewHolder.mItem.setOnClickListener(this);

        return productCategoriesViewHolder;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until setListener has been called with a listener.
        if (v.getId() == R.id.product_category_item && null != mListener) {
            mListener.onCategoryItemClick((int) v.getTag(), v);
        }
    }

    public static class ProductCategoriesViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_category_name) TextView mCategoryName;
        @BindView(R.id.iv_category_image) ImageView mImage;
        @BindView(R.id.product_category_item) View mItem;

        public ProductCategoriesViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            // The image is a third of the screen width and 1.5 times as tall. For example, a
            // 1080-px-wide screen gives 360 by 540 px.
            int imageViewWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
            ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
            layoutParams.width = imageViewWidth;
            double heightRatio = 1.5;
            layoutParams.height = (int) (imageViewWidth * heightRatio);
            mImage.setLayoutParams(layoutParams);
        }
    }
}
