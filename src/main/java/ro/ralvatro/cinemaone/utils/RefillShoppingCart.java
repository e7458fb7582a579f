/*
 * Keeps a single app-wide cart for refill menus together with the ticket it is tied to. Each menu
 * product maps to a ProductWrapper whose rows hold one unit's options. Every add or remove also
 * moves menuTotal by the product's sell price, so changes made straight through getMenuMap bypass
 * that total. Lookups match Product keys by their equals and hashCode.
 */
package ro.ralvatro.cinemaone.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ro.ralvatro.cinemaone.database.models.Product;

/**
 * Helper class containing the shopping cart for refills
 */
public enum RefillShoppingCart {
    /**
     * The single enum constant gives one shared instance for the whole process.
     */
    INSTANCE;

    HashMap<Product, ProductWrapper> menuMap = new HashMap<>();
    double menuTotal = 0;

    /**
     * The limits are only stored and returned; no cart method here checks them, and emptyCart
     * leaves them unchanged.
     */
    int productsLimit = 0;
    int transactionsLimit = 0;
    //Refill Ticket Details
    int idSeat;
    String seatCode;
    int idRoom;
    String room;
    String ticketCode;

    public int getMenuCount(Product product) {
        return menuMap.containsKey(product) ? menuMap.get(product).getQty() : 0;
    }

    public int getRefillOptionCount(Product product, String option) {
        if (menuMap.containsKey(product)) {
            int count = 0;
            for (List<KeyValue> keyValueList : menuMap.get(product).getOptions()) {
                // Only the first entry of each row is compared, so every row must hold at least
                // one entry.
                if (option.equals(keyValueList.get(0).getKey())) {
                    count++;
                }
            }
            return count;
        } else {
            return 0;
        }
    }

    /**
     * Adding a menu already in the cart appends the row and raises qty by one; a new menu starts
     * with that row and qty 1. Either way menuTotal grows by one sell price, so two adds at 12.5
     * give 25.
     */
    public void addMenuToShoppingWithOptions(Product menu, List<KeyValue> menuKeyValueList) {
        if (menuMap.containsKey(menu)) {
            int qty = menuMap.get(menu).getQty();

            ProductWrapper wrapper = menuMap.get(menu);
            wrapper.getOptions().add(menuKeyValueList);
            wrapper.setQty(qty + 1);
        } else {
            List<List<KeyValue>> optionsList = new ArrayList<>();
            optionsList.add(menuKeyValueList);
            ProductWrapper wrapper = new ProductWrapper(optionsList, 1);
            menuMap.put(menu, wrapper);
        }
        menuTotal += menu.getSellPrice();
    }

    /**
     * Removes the first unit whose first option key matches, lowers qty by one, subtracts one sell
     * price from the total and drops the menu once its qty reaches zero.
     */
    public void removeOptionFromMenu(Product menu, String optionId) {
        if (menuMap.containsKey(menu)) {
            ProductWrapper wrapper = menuMap.get(menu);
            int index = 0;

            int iterateIndex = 0;
            for (List<KeyValue> keyValueList : wrapper.getOptions()) {
                if (optionId.equals(keyValueList.get(0).getKey())) {
                    index = iterateIndex;
                    break;
                }
                iterateIndex++;
            }

            wrapper.getOptions().remove(index);
            wrapper.setQty(wrapper.getQty() - 1);
            menuTotal -= menu.getSellPrice();
            if (wrapper.getQty() == 0) {
                menuMap.remove(menu);
            }
        }
    }

    /**
     * Removes the row at the given position, lowers qty by one and subtracts one sell price. The
     * entry leaves the map when qty reaches zero. A menu not in the cart is left alone.
     */
    public void removeOptionFromProduct(Product menu, int index) {
        if (menuMap.containsKey(menu)) {
            int qty = menuMap.get(menu).getQty();

            ProductWrapper wrapper = menuMap.get(menu);

            wrapper.removeOption(index);

            wrapper.setQty(qty - 1);

            if (wrapper.getQty() == 0) {
                menuMap.remove(menu);
            }
            menuTotal -= menu.getSellPrice();
        }
    }

    /**
     * Returns null when the menu is not in the cart.
     */
    public ProductWrapper getMenuFromShoppingCart(Product menu) {
        return menuMap.get(menu);
    }

    public Integer getProductQuantity(Product product) {
        if (menuMap.get(product) != null) {
            return menuMap.get(product).getQty();
        } else {
            return 0;
        }
    }

    public double getGrandTotal() {
        return menuTotal;
    }

    /**
     * Clears the menus, the total and the ticket details together so a new refill starts from
     * nothing.
     */
    public void emptyCart() {
        menuMap.clear();
        menuTotal = 0;
        idSeat = 0;
        seatCode = null;
        idRoom = 0;
        room = null;
        ticketCode = null;
    }

    public HashMap<Product, ProductWrapper> getMenuMap() {
        return menuMap;
    }

    public double getMenuTotal() {
        return menuTotal;
    }

    public int getProductsLimit() {
        return productsLimit;
    }

    public void setProductsLimit(int productsLimit) {
        this.productsLimit = productsLimit;
    }

    public int getTransactionsLimit() {
        return transactionsLimit;
    }

    public void setTransactionsLimit(int transactionsLimit) {
        this.transactionsLimit = transactionsLimit;
    }

    /**
     * Sets all ticket fields in one call; only seat code and ticket code have getters here.
     */
    public void setTicketDetails(int idSeat, String seatCode, int idRoom, String room, String ticketCode) {
        this.idSeat = idSeat;
        this.seatCode = seatCode;
        this.idRoom = idRoom;
        this.room = room;
        this.ticketCode = ticketCode;
    }

    public String getSeatCode() {
        return seatCode;
    }

    public void setSeatCode(String seatCode) {
        this.seatCode = seatCode;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }
}
