/*
 * Binds the six view fields of a NotificationDetailsActivity and wires the back button to
 * onBackClick. The button view is kept so unbind() can detach its listener. unbind() clears the
 * fields, the listener and the target, and throws if called twice.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

/**
 * Binds NotificationDetailsActivity's views and sends clicks on the back button to its handler.
 */
public class NotificationDetailsActivity_ViewBinding implements Unbinder {
  private NotificationDetailsActivity target;

  /**
   * Held only so unbind() can remove the click listener set on it.
   */
  private View viewBtnBack;

  public NotificationDetailsActivity_ViewBinding(NotificationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listener can still call it after the constructor
   * returns.
   */
  public NotificationDetailsActivity_ViewBinding(final NotificationDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mIvNotificationImage = Utils.findRequiredViewAsType(source, R.id.ivNotificationImage, "field 'mIvNotificationImage'", ImageView.class);
    target.mTvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.tvNotificationTitle, "field 'mTvNotificationTitle'", TextView.class);
    target.mTvNotificationDescription = Utils.findRequiredViewAsType(source, R.id.tvNotificationDescription, "field 'mTvNotificationDescription'", TextView.class);
    target.mTvNotificationUrl = Utils.findRequiredViewAsType(source, R.id.tvNotificationUrl, "field 'mTvNotificationUrl'", TextView.class);
    // Looked up without a type cast because only setOnClickListener is needed; the description
    // names the handler in the failure message.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    viewBtnBack = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
    // quick double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mIvNotificationImage = null;
    target.mTvNotificationTitle = null;
    target.mTvNotificationDescription = null;
    target.mTvNotificationUrl = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
