package ro.ralvatro.cinemaone.utils;

/**
 * One option of a refill menu component, built from the product's component lists.
 */
public class RefillOption {
    private String name;
    private String id;
    private String quantity;
    private String image;

    public RefillOption(String name, String id, String quantity, String image) {
        this.name = name;
        this.id = id;
        this.quantity = quantity;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getImage() {
        return image;
    }
}
