/*
 * Loads the notifications from DatabaseHandler once, when the screen is created, and hands them to
 * a NotificationsAdapter shown in a one-column list. Nothing here reloads them later, so changes
 * made elsewhere appear only when the screen is created again.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Notification;
import ro.ralvatro.cinemaone.ui.adapter.NotificationsAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

/**
 * Lists the stored notifications that are not deleted, newest first. The adapter opens the
 * details on a tap and deletes on a long press.
 */
public class NotificationActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    public NotificationsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            mToolbarTitle.setText(getString(R.string.drawer_item_notifications));
        }

        // setup runs after ButterKnife.bind because it uses mRecyclerView.
        setup();
    }

    private void setup() {
        // getVisibleNotifications returns null when there are none, which leaves the list empty.
        List<Notification> notifications = DatabaseHandler.getInstance(getApplicationContext()).getVisibleNotifications();
        // Either constructor leaves mAdapter non-null, so setAdapter below always receives an
        // adapter.
        if (notifications == null) {
            mAdapter = new NotificationsAdapter(this);
        } else {
            mAdapter = new NotificationsAdapter(this, notifications);
        }

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A grid with a span count of 1 lays out items as a single vertical column, one
        // notification per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(mAdapter);
    }
}
