/*
 * Shows contests in a list, each row with a description, an image loaded by Picasso and a rules
 * button. Rows come from ContestData objects in a list that addContest can extend while it is
 * shown. The rules button is visible only when the contest has a description URL, and it opens
 * PDFActivity with that URL under the key "pdf". Inflation, image loading and activity starts all
 * use the context passed to the constructor.
 */
package ro.ralvatro.cinemaone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.activity.PDFActivity;

public class ContestsArrayAdapter extends RecyclerView.Adapter<ContestsArrayAdapter.ContestViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Passed-in list, kept by reference; addContest appends to it, so the caller's list grows too.
     */
    private List<ContestData> mContestsData;

    private OnContestItemClickListener mListener;

    public ContestsArrayAdapter(Context context, List<ContestData> contests) {
        mContext = context;
        mContestsData = contests;
    }

    public void setListener(OnContestItemClickListener listener) {
        mListener = listener;
    }

    public void addContest(ContestData cd) {
        mContestsData.add(cd);
        // The new contest sits at the last index, e.g. size 4 after the add gives position 3, so
        // only that row is inserted and bound.
        notifyItemInserted(mContestsData.size() - 1);
    }

    public ContestData getContest(int position) {
        return mContestsData.get(position);
    }

    @Override
    public ContestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_contest, parent, false);
        return new ContestViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContestViewHolder holder, int position) {
        ContestData cd = mContestsData.get(position);

        holder.mTvTitle.setText(cd.description);
        // The image URL is switched from http: to https: before loading. Contests with no image
        // skip the load, cancel one still pending for this row and clear the view.
        if(cd.image != null && !TextUtils.isEmpty(cd.image))
            Picasso.with(mContext).load(cd.image.replace("http:", "https:")).into(holder.ivContestImage);
        else {
            Picasso.with(mContext).cancelRequest(holder.ivContestImage);
            holder.ivContestImage.setImageDrawable(null);
        }

        // INVISIBLE hides the button but keeps its space, so rows keep the same layout with or
        // without rules.
        if(cd.descriptionUrl != null && !TextUtils.isEmpty(cd.descriptionUrl)) {
            holder.btnContestRules.setVisibility(View.VISIBLE);
        }
        else{
            holder.btnContestRules.setVisibility(View.INVISIBLE);
        }
        // The position is stored as a tag so the listener can find the contest at click time.
        // addContest appends at the end, so tags of rows already bound do not shift.
        holder.btnContestRules.setTag(position);
        holder.btnContestRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int tag = (int) v.getTag();
                ContestData cd = mContestsData.get(tag);
                // The URL is checked again on the contest read at click time before the PDF is
                // opened.
                if(cd.descriptionUrl != null && !TextUtils.isEmpty(cd.descriptionUrl)) {
                    Intent intent = new Intent(mContext, PDFActivity.class);
                    intent.putExtra("pdf", cd.descriptionUrl);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mContestsData.size();
    }

    @Override
    public void onClick(View v) {
    }

    public interface OnContestItemClickListener{
        public void onContestItemClick(int position, View v);
    }

    /**
     * Plain holder of a contest's image URL, description and rules URL. Binding checks whether
     * image and descriptionUrl are null or empty.
     */
    public static class ContestData {
        public String image, description, descriptionUrl;
    }

    public static class ContestViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_description)
        TextView mTvTitle;
        @BindView(R.id.ivContestImage)
        ImageView ivContestImage;
        @BindView(R.id.btnContestRules)
        Button btnContestRules;

        public ContestViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
