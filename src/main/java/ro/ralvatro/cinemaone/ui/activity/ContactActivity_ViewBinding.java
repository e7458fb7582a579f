/*
 * Connects the contact screen's views to ContactActivity. It looks up the toolbar and its title
 * and stores them in the activity's fields. It then attaches a click listener to sixteen views, in
 * icon-and-text pairs, and each listener calls one of eight handler methods on the activity. The
 * views are kept in this object's own fields so that unbind() can later detach every listener,
 * clear the activity's view fields, and drop its reference to the activity.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class ContactActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); this field also records whether the bindings have already been
   * cleared.
   */
  private ContactActivity target;

  /**
   * The view fields below are kept only so that unbind() can remove the listeners it set; the
   * activity never reads them.
   */
  private View emailIcon;

  private View email;

  private View mapIcon;

  private View map;

  private View facebookIcon;

  private View facebook;

  private View websiteIcon;

  private View website;

  private View emailIconSm;

  private View emailSm;

  private View mapIconSm;

  private View mapSm;

  private View facebookIconSm;

  private View facebookSm;

  private View websiteIconSm;

  private View websiteSm;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout. setContentView must already have run, or the lookups fail.
   */
  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order, and the first missing id throws. Views after that id are then left
   * without listeners.
   */
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a Toolbar. The quoted
    // text names the field in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The icon and the text of each contact row both call the same handler, so tapping either one
    // has the same effect.
    view = Utils.findRequiredView(source, R.id.tv_email_icon, "method 'onEmailClick'");
    emailIcon = view;
    // Butter Knife's debouncing listener filters rapid repeat taps before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email, "method 'onEmailClick'");
    email = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_map_icon, "method 'onMapClick'");
    mapIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_map, "method 'onMapClick'");
    map = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_facebook_icon, "method 'onFacebookClick'");
    facebookIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_facebook, "method 'onFacebookClick'");
    facebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_website_icon, "method 'onWebsiteClick'");
    websiteIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebsiteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_website, "method 'onWebsiteClick'");
    website = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebsiteClick();
      }
    });
    // The _sm views repeat the same four rows but call separate handlers (onEmailSmClick and so
    // on). Both sets must therefore exist in the layout for binding to succeed.
    view = Utils.findRequiredView(source, R.id.tv_email_icon_sm, "method 'onEmailSmClick'");
    emailIconSm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailSmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_sm, "method 'onEmailSmClick'");
    emailSm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailSmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_map_icon_sm, "method 'onMapSmClick'");
    mapIconSm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapSmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_map_sm, "method 'onMapSmClick'");
    mapSm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapSmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_facebook_icon_sm, "method 'onFacebookSmClick'");
    facebookIconSm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookSmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_facebook_sm, "method 'onFacebookSmClick'");
    facebookSm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookSmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_website_icon_sm, "method 'onWebsiteSmClick'");
    websiteIconSm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebsiteSmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_website_sm, "method 'onWebsiteSmClick'");
    websiteSm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebsiteSmClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so that it no longer holds views from a layout that is
    // being torn down.
    target.mToolbar = null;
    target.mToolbarTitle = null;

    // Each listener captures the activity. Removing it keeps the views from calling, or retaining,
    // an activity whose bindings are cleared.
    emailIcon.setOnClickListener(null);
    emailIcon = null;
    email.setOnClickListener(null);
    email = null;
    mapIcon.setOnClickListener(null);
    mapIcon = null;
    map.setOnClickListener(null);
    map = null;
    facebookIcon.setOnClickListener(null);
    facebookIcon = null;
    facebook.setOnClickListener(null);
    facebook = null;
    websiteIcon.setOnClickListener(null);
    websiteIcon = null;
    website.setOnClickListener(null);
    website = null;
    emailIconSm.setOnClickListener(null);
    emailIconSm = null;
    emailSm.setOnClickListener(null);
    emailSm = null;
    mapIconSm.setOnClickListener(null);
    mapIconSm = null;
    mapSm.setOnClickListener(null);
    mapSm = null;
    facebookIconSm.setOnClickListener(null);
    facebookIconSm = null;
    facebookSm.setOnClickListener(null);
    facebookSm = null;
    websiteIconSm.setOnClickListener(null);
    websiteIconSm = null;
    websiteSm.setOnClickListener(null);
    websiteSm = null;
  }
}
