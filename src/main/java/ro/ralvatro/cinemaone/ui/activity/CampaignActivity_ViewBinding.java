/*
 * Connects a CampaignActivity's toolbar, title, text views, image, scroll area, rules button and
 * stars layout to its fields by id, and nulls them all in unbind. Every lookup is required: a
 * missing id or a view of another class throws with the quoted field name in the message. The
 * one-argument constructor searches the window's decor view, so it needs the content view to be
 * set already. No click listeners are attached here; the rules button gets its listener later from
 * the activity. unbind clears the target reference first, so a second call throws instead of
 * running again.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class CampaignActivity_ViewBinding implements Unbinder {
    private CampaignActivity target;

    public CampaignActivity_ViewBinding(CampaignActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds in the same order as the layout fields are declared in the activity; if any lookup
     * throws, the fields already assigned stay set.
     */
    public CampaignActivity_ViewBinding(CampaignActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
        target.mScrollCampaign = Utils.findRequiredViewAsType(source, R.id.scroll_campaign, "field 'mScrollCampaign'", ScrollView.class);
        target.mCampaignPicture = Utils.findRequiredViewAsType(source, R.id.iv_campaign_picture, "field 'mCampaignPicture'", ImageView.class);
        target.mCampaignPeriod = Utils.findRequiredViewAsType(source, R.id.txt_campaign_period, "field 'mCampaignPeriod'", TextView.class);
        target.mGatheringPeriod = Utils.findRequiredViewAsType(source, R.id.txt_gathering_period, "field 'mGatheringPeriod'", TextView.class);
        target.mUsageDeadline = Utils.findRequiredViewAsType(source, R.id.txt_usage_deadline, "field 'mUsageDeadline'", TextView.class);
        target.mCampaignRules = Utils.findRequiredViewAsType(source, R.id.btn_campaign_rules, "field 'mCampaignRules'", Button.class);
        target.mCongrats = Utils.findRequiredViewAsType(source, R.id.txt_congrats, "field 'mCongrats'", TextView.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'mCode'", TextView.class);
        target.mStarsLayout = Utils.findRequiredViewAsType(source, R.id.ll_stars, "field 'mStarsLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CampaignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before nulling the fields makes any later unbind fail at the
        // check above.
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mTitle = null;
        target.mScrollCampaign = null;
        target.mCampaignPicture = null;
        target.mCampaignPeriod = null;
        target.mGatheringPeriod = null;
        target.mUsageDeadline = null;
        target.mCampaignRules = null;
        target.mCongrats = null;
        target.mCode = null;
        target.mStarsLayout = null;
    }
}
