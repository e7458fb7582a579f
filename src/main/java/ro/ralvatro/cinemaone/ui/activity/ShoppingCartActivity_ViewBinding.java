/*
 * Connects ShoppingCartActivity's fourteen view fields to views found by ID under a root view, and
 * clears them again. The constructor assigns every field in one pass and keeps the activity as
 * target. unbind sets each field to null and may be called only once per binding.
 */
package ro.ralvatro.cinemaone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.ralvatro.cinemaone.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
    private ShoppingCartActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * or the lookups fail.
     */
    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType fails when an ID is missing or its view has another type; the quoted
     * field name appears in that error.
     */
    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
        target.mBtnEmptyCart = Utils.findRequiredViewAsType(source, R.id.btn_empty_cart, "field 'mBtnEmptyCart'", Button.class);
        target.mTicketsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tickets, "field 'mTicketsTitle'", TextView.class);
        target.mMenusTitle = Utils.findRequiredViewAsType(source, R.id.tv_menus, "field 'mMenusTitle'", TextView.class);
        target.mProductsTitle = Utils.findRequiredViewAsType(source, R.id.tv_products, "field 'mProductsTitle'", TextView.class);
        target.mCartTickets = Utils.findRequiredViewAsType(source, R.id.s_cart_tickets, "field 'mCartTickets'", ScrollView.class);
        target.mCartMenus = Utils.findRequiredViewAsType(source, R.id.s_cart_menus, "field 'mCartMenus'", ScrollView.class);
        target.mCartProducts = Utils.findRequiredViewAsType(source, R.id.s_cart_products, "field 'mCartProducts'", ScrollView.class);
        target.mCartTotal = Utils.findRequiredViewAsType(source, R.id.tv_cart_total, "field 'mCartTotal'", TextView.class);
        target.mTicketsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cart_tickets, "field 'mTicketsRecyclerView'", RecyclerView.class);
        target.mMenusRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cart_menus, "field 'mMenusRecyclerView'", RecyclerView.class);
        target.mProductsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cart_products, "field 'mProductsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShoppingCartActivity target = this.target;
        // The target is cleared before the fields, so a second call finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mBtnBuy = null;
        target.mBtnEmptyCart = null;
        target.mTicketsTitle = null;
        target.mMenusTitle = null;
        target.mProductsTitle = null;
        target.mCartTickets = null;
        target.mCartMenus = null;
        target.mCartProducts = null;
        target.mCartTotal = null;
        target.mTicketsRecyclerView = null;
        target.mMenusRecyclerView = null;
        target.mProductsRecyclerView = null;
    }
}
