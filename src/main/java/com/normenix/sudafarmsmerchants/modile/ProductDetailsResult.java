/*
 * Carries the details of one product as Gson fills them from the "getProductDetails" reply, read
 * through getters only. Every value, numbers included, stays as text. The snake_case fields take
 * their names from the JSON keys they are matched to.
 */
package com.normenix.sudafarmsmerchants.modile;

/**
 * The details of one product ("getProductDetails"), read by Gson. images holds the image names
 * joined by commas.
 */
public class ProductDetailsResult {

    private String productName;
    private String price;
    private String quantity;
    private String minimum_quantity;
    private String unit_name;
    private String category;
    private String description;
    private String deliveryLocation;
    private String productDate;
    /**
     * This is one string, so a caller that wants the single image names has to split it on commas.
     */
    private String images;

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getMinimum_quantity() {
        return minimum_quantity;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public String getProductDate() {
        return productDate;
    }

    public String getImages() {
        return images;
    }
}
