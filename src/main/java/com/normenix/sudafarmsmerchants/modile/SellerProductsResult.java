/*
 * Holds one product of the seller's list as Gson fills it, read through getters only.
 */
package com.normenix.sudafarmsmerchants.modile;

/**
 * One product of the seller's list ("getUserProduct"), read by Gson.
 */
public class SellerProductsResult {

    /**
     * This is a primitive int, so a missing id reads as 0, unlike the nullable prodectID of
     * OrderDetailsResult.
     */
    private int prodectID;
    private String productName;
    private String price;
    private String quantity;
    private String unit_name;
    private String imagePath;

    public int getProdectID() {
        return prodectID;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getImagePath() {
        return imagePath;
    }
}
