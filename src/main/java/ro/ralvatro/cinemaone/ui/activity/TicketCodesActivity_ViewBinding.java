/*
 * Connects TicketCodesActivity's toolbar, title and ticket list to views found by ID, and clears
 * them again. The one-argument constructor searches the window's decor view, so the layout must
 * already be set. unbind sets the three fields to null, and a second call throws because the
 * target is already gone.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class TicketCodesActivity_ViewBinding implements Unbinder {
    private TicketCodesActivity target;

    public TicketCodesActivity_ViewBinding(TicketCodesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TicketCodesActivity_ViewBinding(TicketCodesActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // The list is looked up under the rv_tickets ID and must be a RecyclerView, or the lookup
        // fails.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tickets, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TicketCodesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mRecyclerView = null;
    }
}
