/*
 * Splits the "tickets_codes" extra on commas and gives the pieces, in their original order, to a
 * TicketsCodesArrayAdapter shown in a vertical list.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;

import ro.ralvatro.cinemaone.R;
import ro.ralvatro.cinemaone.ui.adapter.TicketsCodesArrayAdapter;
import ro.ralvatro.cinemaone.ui.base.BaseActivity;

/**
 * Shows one QR code per ticket of an order. The codes come comma separated in the
 * "tickets_codes" extra.
 */
public class TicketCodesActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.rv_tickets)
    public RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_codes);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(getString(R.string.ticket_codes_title));
        }

        String ticketsCodes = getIntent().getStringExtra("tickets_codes");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // String.split drops trailing empty pieces but keeps inner ones and any spaces. "A1,B2"
        // and "A1,B2," both give two rows, while "A1,,B2" gives three with an empty middle row.
        // Arrays.asList wraps the result as a fixed-size list.
        mRecyclerView.setAdapter(new TicketsCodesArrayAdapter(Arrays.asList(ticketsCodes.split(","))));
    }
}
