/*
 * Shows a list of benefits as two kinds of rows: level headers and partner entries. Each
 * BenefitData's isHeader flag picks the view type, and the view type picks the layout and holder
 * in onCreateViewHolder. onBindViewHolder reads the same flag again to cast the holder and fill
 * it. The adapter keeps the list it was given rather than copying it, so addBenefit and
 * setBenefitEnabled change the caller's list. A row whose isEnabled is false shows the disabled
 * overlay on top of its content.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import ro.ralvatro.cinemaone.R;

public class BenefitsArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Index in this list is the adapter position; every override reads it with get(position).
     */
    private List<BenefitData> mBenefitsData;

    public static final int BENEFIT_TYPE_HEADER = 1;
    public static final int BENEFIT_TYPE_PARTNER = 2;

    public BenefitsArrayAdapter(Context context, List<BenefitData> benefitsData) {
        mContext = context;
        mBenefitsData = benefitsData;
    }

    /**
     * The item is appended, then only that one slot is announced. With 3 items, the new item lands
     * at index 3, which is size() - 1 after the add.
     */
    public void addBenefit(BenefitData benefitData) {
        mBenefitsData.add(benefitData);
        notifyItemInserted(mBenefitsData.size() - 1);
    }

    /**
     * Only the data flag changes; without a notify call the shown row keeps its overlay until it
     * is bound again.
     */
    public void setBenefitEnabled(int position) {
        mBenefitsData.get(position).isEnabled = true;
    }

    @Override
    public int getItemViewType(int position) {
        // isHeader true gives BENEFIT_TYPE_HEADER and anything else gives BENEFIT_TYPE_PARTNER, so
        // only these two types reach onCreateViewHolder from here.
        boolean isHeader = mBenefitsData.get(position).isHeader;
        if (isHeader) {
            return BENEFIT_TYPE_HEADER;
        } else {
            return BENEFIT_TYPE_PARTNER;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case BENEFIT_TYPE_HEADER:
                // Passing parent with attachToRoot false gives the row layout params from the
                // RecyclerView without adding the row to it; the RecyclerView attaches it later.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_benefit_header, parent, false);
                return new BenefitHeaderViewHolder(view);
            case BENEFIT_TYPE_PARTNER:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_benefit_partner, parent, false);
                return new BenefitPartnerViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BenefitData benefitData = mBenefitsData.get(position);
        if (benefitData.isHeader) {
            // The cast holds because getItemViewType chose the holder type from the same isHeader
            // flag at this position.
            BenefitHeaderViewHolder benefitHeaderViewHolder = (BenefitHeaderViewHolder) holder;
            // The bound position is kept as the row view's tag.
            benefitHeaderViewHolder.mItem.setTag(position);
            // The level and visits strings are filled into the benefits_level_visits format for
            // the title.
            benefitHeaderViewHolder.mTvTitle.setText(mContext.getString(R.string.benefits_level_visits, benefitData.level, benefitData.visits));
            // An enabled benefit hides the overlay with GONE, and a disabled one shows it.
            benefitHeaderViewHolder.mDisabled.setVisibility(benefitData.isEnabled ? View.GONE : View.VISIBLE);
        } else {
            BenefitPartnerViewHolder benefitPartnerViewHolder = (BenefitPartnerViewHolder) holder;
            benefitPartnerViewHolder.mItem.setTag(position);

            // A null or empty logo skips loading, cancels a load still pending for this row and
            // clears the view. Every "http:" in the URL is replaced by "https:" before loading.
            if (!TextUtils.isEmpty(benefitData.partnerLogo)) {
                Picasso.with(mContext)
                        .load(benefitData.partnerLogo.replace("http:", "https:"))
                        .into(benefitPartnerViewHolder.mIvLogo);
            } else {
                Picasso.with(mContext).cancelRequest(benefitPartnerViewHolder.mIvLogo);
                benefitPartnerViewHolder.mIvLogo.setImageDrawable(null);
            }

            benefitPartnerViewHolder.mTvDescription.setText(benefitData.partnerDescription);
            benefitPartnerViewHolder.mDisabled.setVisibility(benefitData.isEnabled ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mBenefitsData.size();
    }

    /**
     * Data for one row. Headers use level and visits, partners use partnerDescription and
     * partnerLogo, and both kinds read isEnabled.
     */
    public static class BenefitData {
        public boolean isHeader;
        public String level;
        public String visits;
        public String partnerName;
        public String partnerDescription;
        public String partnerLogo;
        public boolean isEnabled;
    }

    public static class BenefitHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.benefit_item)
        View mItem;
        @BindView(R.id.v_disabled)
        View mDisabled;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        public BenefitHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class BenefitPartnerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.benefit_item)
        View mItem;
        @BindView(R.id.v_disabled)
        View mDisabled;
        @BindView(R.id.iv_logo)
        ImageView mIvLogo;
        @BindView(R.id.tv_description)
        TextView mTvDescription;

        public BenefitPartnerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            Resources mResources = Resources.getSystem();
            DisplayMetrics mDisplayMetrics = mResources.getDisplayMetrics();

            // The logo size comes from the full display width in the system metrics: the width is
            // a sixth of it, and the height is 1.2 times that, truncated. On a 1080-pixel-wide
            // display this gives 180 by 216 pixels.
            int mLogoWidth = (mDisplayMetrics.widthPixels / 6);
            int mLogoHeight = (int) (mLogoWidth * 1.2);

            // The params the logo got from inflation are changed in place and then set back, so
            // the view takes the new size.
            ViewGroup.LayoutParams mLayoutParams = mIvLogo.getLayoutParams();
            mLayoutParams.width = mLogoWidth;
            mLayoutParams.height = mLogoHeight;
            mIvLogo.setLayoutParams(mLayoutParams);
        }
    }
}
