/*
 * Sets up a titled toolbar, then starts an ACTION_VIEW intent for the URI in the "pdf" extra and
 * finishes. The screen is therefore not left on the back stack.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

/**
 * Hands the PDF at the "pdf" URL extra to the app that views it, then closes.
 */
public class PDFActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.title_activity_pdf));
        }

        // The system picks the app that handles ACTION_VIEW for this URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("pdf"))));
        finish();
    }
}
