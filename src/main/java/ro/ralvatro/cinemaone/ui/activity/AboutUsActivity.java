/*
 * Shows the about screen behind a toolbar whose up arrow returns to the caller, while the layout
 * supplies all the content.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

/**
 * The about page: the logo and the about text, both given by the layout.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // The default title is hidden and the text goes into the custom toolbar_title view
        // instead. It is set only when an action bar exists, which follows from the toolbar passed
        // just above.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            mToolbarTitle.setText(getString(R.string.about_us_title));
        }
    }
}
