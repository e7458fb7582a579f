/*
 * Looks up one notification in DatabaseHandler by the id passed in the intent, marks it read and
 * writes that back. It then fills the image, title, description and URL views from it. All of this
 * runs inside onCreate, and a failed lookup closes the screen at once.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Notification;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

/**
 * Shows one stored notification, named by its server id in the "id_notification" extra, and marks
 * it read.
 */
public class NotificationDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.ivNotificationImage)
    public ImageView mIvNotificationImage;

    @BindView(R.id.tvNotificationTitle)
    public TextView mTvNotificationTitle;

    @BindView(R.id.tvNotificationDescription)
    public TextView mTvNotificationDescription;

    @BindView(R.id.tvNotificationUrl)
    public TextView mTvNotificationUrl;

    private Notification mNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            mToolbarTitle.setText(getString(R.string.drawer_item_notifications));
        }

        setup();
    }

    private void setup() {
        // A missing extra falls back to 0, which is then looked up like any other id.
        long notificationID = getIntent().getLongExtra("id_notification", 0);
        mNotification = DatabaseHandler.getInstance(getApplicationContext()).getNotificationByNotificationID(notificationID);
        // When no row matches, the screen finishes without showing anything, and the return keeps
        // the views below from being filled.
        if (mNotification == null) {
            finish();
            return;
        }

        // Read is stored as the int 1, and the change is written back with updateNotification
        // before any view is filled.
        mNotification.setRead(1);
        DatabaseHandler.getInstance(getApplicationContext()).updateNotification(mNotification);

        // Picasso is called only for a non-empty image URL; otherwise the image view keeps
        // whatever its layout sets.
        if (!TextUtils.isEmpty(mNotification.getImage())) {
            Picasso.with(this).load(mNotification.getImage()).into(mIvNotificationImage);
        }
        mTvNotificationTitle.setText(mNotification.getTitle());
        mTvNotificationDescription.setText(mNotification.getDescription());
        mTvNotificationUrl.setText(mNotification.getUrl());
    }

    @OnClick(R.id.btnBack)
    public void onBackClick() {
        onBackPressed();
    }
}
