/*
 * Shows the signed-in user's progress in a loyalty campaign at the selected cinema. setup titles
 * the toolbar and makes an asynchronous API call by cinema id and email; success passes the
 * returned details to renderCampaign and failure passes null. With null, renderCampaign hides the
 * scroll area and shows a not-available message; otherwise it fills the dates, rules button and
 * code message, then renderStars adds one star image per point needed for the benefit, each picked
 * by how much of that point is earned.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CampaignDetailsResult;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

public class CampaignActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.txt_title)
    public TextView mTitle;
    @BindView(R.id.scroll_campaign)
    public ScrollView mScrollCampaign;
    @BindView(R.id.iv_campaign_picture)
    public ImageView mCampaignPicture;
    @BindView(R.id.txt_campaign_period)
    public TextView mCampaignPeriod;
    @BindView(R.id.txt_gathering_period)
    public TextView mGatheringPeriod;
    @BindView(R.id.txt_usage_deadline)
    public TextView mUsageDeadline;
    @BindView(R.id.btn_campaign_rules)
    public Button mCampaignRules;
    @BindView(R.id.txt_congrats)
    public TextView mCongrats;
    @BindView(R.id.txt_code)
    public TextView mCode;
    @BindView(R.id.ll_stars)
    public LinearLayout mStarsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);
        ButterKnife.bind(this);

        setup();
    }

    private void setup() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            String title = getString(R.string.campaign_title);
            if (AppApplication.getSettings().getCinemaID() == 1) {
                title = title.concat(" - ").concat(getString(R.string.brasov));
            } else if (AppApplication.getSettings().getCinemaID() == 2) {
                title = title.concat(" - ").concat(getString(R.string.satu_mare));
            }
            mToolbarTitle.setText(title);
        }

        String email = AppApplication.getSettings().getUserInfo().getEmail();
        int cinemaId = AppApplication.getSettings().getCinemaID();

        // Retrofit 1 runs these callbacks on the Android main thread, so they can update views
        // directly.
        Callback<CampaignDetailsResult> callback = new Callback<CampaignDetailsResult>() {
            @Override
            public void success(CampaignDetailsResult campaignDetailsResult, Response response) {
                System.out.println("ok");
                // Null details take the same not-available path as a failed request.
                renderCampaign(campaignDetailsResult.getCampaign_details());
            }

            @Override
            public void failure(RetrofitError error) {
                System.out.println("not ok");
                renderCampaign(null);
            }
        };

        CinemaApiClient.getCinemaService().campaignDetailsByEmail(cinemaId, email, callback);
    }

    private void renderCampaign(final CampaignDetailsResult.CampaignDetails details) {
        if (details == null) {
            mTitle.setText(getString(R.string.campaign_not_available));
            mScrollCampaign.setVisibility(View.GONE);
            return;
        }
        mScrollCampaign.setVisibility(View.VISIBLE);
        mTitle.setText(details.getName());
        if (details.getPoster() != null && !details.getPoster().isEmpty()) {
            // Replaces every http: in the poster address with https: before Picasso loads it into
            // the image view.
            String poster = details.getPoster().replace("http:", "https:");
            Picasso.with(this).load(poster).into(mCampaignPicture);
        }

        // Turns server timestamps like yyyy-MM-dd HH:mm:ss into day.month.year text for display.
        SimpleDateFormat dateFormatServer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

        // Stays empty if parsing fails, so the formatted message shows a blank in that slot.
        String campaignStartDate = "";
        try {
            campaignStartDate = dateFormat.format(dateFormatServer.parse(details.getStart_date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String campaignEndDate = "";
        try {
            campaignEndDate = dateFormat.format(dateFormatServer.parse(details.getEnd_date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String campaignUsageDeadlineDate = "";
        try {
            campaignUsageDeadlineDate = dateFormat.format(dateFormatServer.parse(details.getValidation_limit_date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The campaign period runs from the start date to the usage deadline, while the gathering
        // period runs from start to end.
        mCampaignPeriod.setText(getString(R.string.campaign_period, campaignStartDate, campaignUsageDeadlineDate));
        mGatheringPeriod.setText(getString(R.string.campaign_gathering_period, campaignStartDate, campaignEndDate));
        mUsageDeadline.setText(getString(R.string.campaign_usage_deadline, campaignUsageDeadlineDate));
        mCampaignRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time; a null or empty rules URL makes the button do nothing.
                if (details.getRules_url() != null && !details.getRules_url().isEmpty()) {
                    Intent intent = new Intent(CampaignActivity.this, PDFActivity.class);
                    intent.putExtra("pdf", details.getRules_url());
                    startActivity(intent);
                }
            }
        });

        // BigDecimal compareTo compares values ignoring scale; for example 4.5 of a 5-point limit
        // is below it and hides both the message and the code.
        if (details.getCurrent_points().compareTo(details.getPoints_for_benefit_limit()) < 0) {
            mCongrats.setVisibility(View.GONE);
            mCode.setVisibility(View.GONE);
        } else {
            mCongrats.setVisibility(View.VISIBLE);
            // A flag of 1 shows the code-used message without the code; any other value shows the
            // won message and the code itself.
            if (details.getIs_benefit_validated() == 1) {
                mCongrats.setText(getString(R.string.campaign_code_used));
                mCode.setVisibility(View.GONE);
            } else {
                mCongrats.setText(getString(R.string.campaign_code_won));
                mCode.setVisibility(View.VISIBLE);
                mCode.setText(details.getBenefit_code());
            }
        }

        renderStars(details);
    }

    private void renderStars(CampaignDetailsResult.CampaignDetails details) {
        List<BigDecimal> points = new ArrayList<BigDecimal>();
        // intValue truncates, so current points of 3.75 give 3 full points and a remaining part of
        // 0.75.
        int pointsTotal = details.getPoints_for_benefit_limit().intValue();
        int pointsFull = details.getCurrent_points().intValue();
        BigDecimal pointsPart = details.getCurrent_points().subtract(BigDecimal.valueOf(pointsFull));

        // With 7.5 points against a limit of 5, this makes 5 full stars and no partial one.
        if (pointsFull > pointsTotal) {
            // safety truncate to the max points
            pointsFull = pointsTotal;
            pointsPart = BigDecimal.ZERO;
        }

        for (int i = 0; i < pointsFull; i++) {
            points.add(BigDecimal.ONE);
        }

        if (pointsPart.compareTo(BigDecimal.ZERO) > 0) {
            points.add(pointsPart);
        }

        // Converts 38 dp to pixels for the current screen density.
        int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());
        int widthInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getResources().getDisplayMetrics());

        // One layout params object is shared by every star.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthInPixels, heightInPixels);

        int i = 0;
        // Always draws exactly pointsTotal stars; positions past the earned list get zero and the
        // empty star. With 5.5 of 5 points the partial entry sits at index 5 and is never drawn.
        while (i < pointsTotal) {
            BigDecimal pointAmount = BigDecimal.ZERO;
            if (points.size() > i) {
                pointAmount = points.get(i);
            }

            ImageView star = new ImageView(this);
            star.setLayoutParams(params);

            // Exact double comparison; parts other than 1, 0.25, 0.5 or 0.75, such as 0.3, fall
            // through to the empty star.
            if(pointAmount.doubleValue() == 1) {
                star.setImageResource(R.drawable.stea_1_1);
            } else if (pointAmount.doubleValue() == 0.25) {
                star.setImageResource(R.drawable.stea_1_4);
            } else if (pointAmount.doubleValue() == 0.5) {
                star.setImageResource(R.drawable.stea_1_2);
            } else if (pointAmount.doubleValue() == 0.75) {
                star.setImageResource(R.drawable.stea_1_3);
            } else {
                star.setImageResource(R.drawable.stea_profil);
            }

            // Stars are appended after any children the layout already has.
            mStarsLayout.addView(star);

            i++;
        }
    }
}
