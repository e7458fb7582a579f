/*
 * Downloads the product list for the configured cinema and derives a category list from it, then
 * stores the categories first and the products second. On success it stamps the products update
 * time and notifies observers of both products and product categories, since both were rebuilt
 * from one response. An exception is printed, and then the timestamp and both notifications are
 * skipped.
 */
package ro.ralvatro.cinemaone.services;

import android.app.IntentService;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ro.ralvatro.cinemaone.app.AppApplication;
import ro.ralvatro.cinemaone.data.CinemaApiClient;
import ro.ralvatro.cinemaone.data.GetProductsResult;
import ro.ralvatro.cinemaone.database.AppContentProvider;
import ro.ralvatro.cinemaone.database.DatabaseHandler;
import ro.ralvatro.cinemaone.database.models.Category;
import ro.ralvatro.cinemaone.database.models.Product;
import ro.ralvatro.cinemaone.database.models.Settings;

public class GetProductsService extends IntentService {

    public GetProductsService() {
        super("GetProductsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean wasSuccessful = false;
        try {

            GetProductsResult result = CinemaApiClient.getCinemaService().getProducts(AppApplication.getSettings().getCinemaID());
            if (result != null && result.getProducts() != null) {

                //parse categories
                List<Integer> categoryIds = new ArrayList<>();
                // Each distinct category ID becomes one Category, filled from the first product
                // that carries it. For products with category IDs 3, 5, 3 in that order, two
                // categories are built, and category 3 takes the first product's name and image.
                List<Category> parsedCategories = new ArrayList<>();
                for (Product product : result.getProducts()) {
                    if (!categoryIds.contains(product.getCategoryID())) {
                        Category category = new Category();
                        category.setCategoryID(product.getCategoryID());
                        category.setCategoryName(product.getCategory());
                        category.setCategoryImage(product.getOnlineImage());
                        parsedCategories.add(category);
                        // categoryIds grows alongside parsedCategories, so the contains check
                        // above sees every ID already turned into a category.
                        categoryIds.add(product.getCategoryID());
                    }
                }

                DatabaseHandler.getInstance(getApplicationContext()).setCategories(parsedCategories);
                DatabaseHandler.getInstance(getApplicationContext()).setProducts(result.getProducts());
            }
            wasSuccessful = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!wasSuccessful)
            return;

        Settings settings = AppApplication.getSettings();
        settings.setLastUpdateProducts(Calendar.getInstance().getTime().getTime());
        AppApplication.getInstance().saveSettings(settings);

        AppContentProvider.notifyProviderOnProductsChange(getApplicationContext());
        AppContentProvider.notifyProviderOnProductCategoriesChange(getApplicationContext());

    }
}
