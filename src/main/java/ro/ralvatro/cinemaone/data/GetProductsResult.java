/*
 * Wraps a product list, which both getProducts and getProductsForRefill parse into.
 */
package ro.ralvatro.cinemaone.data;

import java.util.List;

import ro.ralvatro.cinemaone.database.models.Product;

public class GetProductsResult {

    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }
}
