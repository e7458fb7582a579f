/*
 * Holds the app's single main cart: plain products with counts, menus with per-unit option rows,
 * and the ticket selection for one show. Products with getIsMenu() equal to 0 go to productMap and
 * the others go to menuMap. Each change adjusts productTotal or menuTotal by one sell price, while
 * ticketTotal comes only from addTicketExtras, and getGrandTotal adds the three. The nested
 * ShoppingMovie keeps the ticket data and is replaced whole on emptyCart or deleteTickets.
 */
package ro.ralvatro.cinemaone.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.ralvatro.cinemaone.database.models.Fee;
import ro.ralvatro.cinemaone.database.models.Product;

/**
 * Helper class containing the shopping cart
 */
public enum ShoppingCart {
    /**
     * The single enum constant gives one shared cart for the whole process.
     */
    INSTANCE;

    /**
     * Maps each plain product to its unit count; menus are kept apart in menuMap.
     */
    HashMap<Product, Integer> productMap = new HashMap<>();
    HashMap<Product, ProductWrapper> menuMap = new HashMap<>();

    private ShoppingMovie shoppingMovie = new ShoppingMovie();

    double ticketTotal = 0;
    double productTotal = 0;
    double menuTotal = 0;

    /**
     * Menus are ignored here and go through addMenuToShoppingWithOptions instead. Each call adds
     * one unit and one sell price, so three calls at 8.0 leave a count of 3 and add 24.0.
     */
    public void incrementProductQuantity(Product product) {
        if (product.getIsMenu() == 0) {
            if (productMap.containsKey(product)) {
                productMap.put(product, productMap.get(product) + 1);
            } else {
                productMap.put(product, 1);
            }
            productTotal += product.getSellPrice();
        }
    }

    /**
     * Appends one unit's option row to a menu already in the cart, or creates the menu with qty 1,
     * then adds one sell price to menuTotal.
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
     * Drops the row at index and one unit, and removes the menu once qty hits zero. The price is
     * subtracted in both cases, and a menu not in the cart is left alone.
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
     * When deleteIfZeroQuantity is false, a product that reaches zero stays in the map with count
     * 0. The sell price is subtracted whenever the product was present.
     */
    public void decrementProductQuantity(Product product, boolean deleteIfZeroQuantity) {
        if (product.getIsMenu() == 0) {
            if (productMap.containsKey(product)) {
                productMap.put(product, productMap.get(product) - 1);
                if (productMap.get(product) == 0 && deleteIfZeroQuantity) {
                    productMap.remove(product);
                }
                productTotal -= product.getSellPrice();
            }
        }
    }


    public ProductWrapper getMenuFromShoppingCart(Product menu) {
        return menuMap.get(menu);
    }


    /**
     * Reads the count from productMap or menuMap depending on getIsMenu(), returning 0 when the
     * item is absent.
     */
    public Integer getProductQuantity(Product product) {
        if (product.getIsMenu() == 0) {
            return productMap.get(product) != null ? productMap.get(product) : 0;
        } else {
            return menuMap.get(product) != null ? menuMap.get(product).getQty() : 0;
        }
    }

    public double getGrandTotal() {
        return ticketTotal + menuTotal + productTotal;
    }

    public void emptyCart() {
        productMap.clear();
        menuMap.clear();
        shoppingMovie = new ShoppingMovie();
        ticketTotal = 0;
        productTotal = 0;
        menuTotal = 0;
    }

    /**
     * Only the ticket data and its total are reset.
     */
    public void deleteTickets() {
        shoppingMovie = new ShoppingMovie();
        ticketTotal = 0;
    }

    /**
     * Stores the list as the selection and recounts it at once, so getTickets and
     * getTicketQuantity reflect it; ticketTotal is not changed here.
     */
    public void addTickets(List<Fee> tickets) {
        shoppingMovie.setSelectedTickets(tickets);
        shoppingMovie.calculateTicketCount();
    }

    /**
     * Copies the booking details into the current ShoppingMovie and makes total the ticket part of
     * the grand total, widened from float to double.
     */
    public void addTicketExtras(long idEvent, long idBooking, String seatLabels, int[] seatIDs, int areCanapele, int[] feeIDs, int[] clientCategoryIDs, float total, String[] orangeCodes) {
        shoppingMovie.idEvent = idEvent;
        shoppingMovie.idBooking = idBooking;
        shoppingMovie.seatLabels = seatLabels;
        shoppingMovie.seatIDs = seatIDs;
        shoppingMovie.areCanapele = areCanapele;
        shoppingMovie.feeIDs = feeIDs;
        shoppingMovie.clientCategoryIDs = clientCategoryIDs;
        shoppingMovie.total = total;
        shoppingMovie.orangeCodes = orangeCodes;

        ticketTotal = total;
    }

    public long getIdEvent() {
        return shoppingMovie.idEvent;
    }

    public long getIdBooking() {
        return shoppingMovie.idBooking;
    }

    public String getSeatLabels() {
        return shoppingMovie.seatLabels;
    }

    public int[] getSeatIDs() {
        return shoppingMovie.seatIDs;
    }

    public int getAreCanapele() {
        return shoppingMovie.areCanapele;
    }

    public int[] getFeeIDs() {
        return shoppingMovie.feeIDs;
    }

    public int[] getClientCategoryIDs() {
        return shoppingMovie.clientCategoryIDs;
    }

    public float getTotal() {
        return shoppingMovie.total;
    }

    public String[] getOrangeCodes() {
        return shoppingMovie.orangeCodes;
    }

    public List<Fee> getTickets() {
        return shoppingMovie.tickets;
    }

    /**
     * Returns 0 for a fee that was not in the last counted selection.
     */
    public Integer getTicketQuantity(Fee fee) {
        return shoppingMovie.ticketCountMap.get(fee) != null ? shoppingMovie.ticketCountMap.get(fee) : 0;
    }

    public HashMap<Product, Integer> getProductMap() {
        return productMap;
    }

    public HashMap<Product, ProductWrapper> getMenuMap() {
        return menuMap;
    }

    public ShoppingMovie getShoppingMovie() {
        return shoppingMovie;
    }

    public double getTicketTotal() {
        return ticketTotal;
    }

    public double getProductTotal() {
        return productTotal;
    }

    public double getMenuTotal() {
        return menuTotal;
    }

    /**
     * Inner class that models a movie shopping cart entry
     */
    private class ShoppingMovie {
        private List<Fee> selectedTickets = new ArrayList<>();
        private List<Fee> tickets = new ArrayList<>();
        private Map<Fee, Integer> ticketCountMap = new HashMap<>();

        long idEvent;
        long idBooking;
        String seatLabels;
        int[] seatIDs;
        int areCanapele;
        int[] feeIDs;
        int[] clientCategoryIDs;
        float total;
        String[] orangeCodes;

        private List<Fee> getSelectedTickets() {
            return selectedTickets;
        }

        private void setSelectedTickets(List<Fee> tickets) {
            selectedTickets = tickets;
        }

        /**
         * Calculate ticket quantity per ticket type
         */
        private void calculateTicketCount() {
            // Counts each fee, so [A, A, B] gives {A: 2, B: 1}. tickets then holds each distinct
            // fee once, in the HashMap's order rather than the selection order. Building a new map
            // means earlier counts never carry over.
            Map<Fee, Integer> ticketMap = new HashMap<>();
            for (Fee fee : selectedTickets) {
                if (ticketMap.containsKey(fee)) {
                    ticketMap.put(fee, ticketMap.get(fee) + 1);
                } else {
                    ticketMap.put(fee, 1);
                }
            }

            ticketCountMap = ticketMap;
            tickets = new ArrayList<>(ticketMap.keySet());
        }
    }
}
