/*
 * Holds the details of one order as Gson fills them from the "getOrderDetails" reply, exposed
 * through getters only. Each field takes its value from the JSON key of the same name. Dates,
 * prices and quantities arrive as text and are handed back unparsed.
 */
package com.normenix.sudafarmsmerchants.modile;

/**
 * The details of one order ("getOrderDetails"), read by Gson. prodectID is null when the order
 * names no product.
 */
public class OrderDetailsResult {

    private String orderNo;
    private int statusID;
    private String statusName;
    private String orderDate;
    private String optionalMessage;
    /**
     * This is a boxed Integer, so a missing or null value stays null. The primitive int statusID
     * would read as 0 in the same case.
     */
    private Integer prodectID;
    private String productName;
    private String price;
    private String imagePath;
    private String productQuantity;
    private String totalPrice;

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatusID() {
        return statusID;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOptionalMessage() {
        return optionalMessage;
    }

    public Integer getProdectID() {
        return prodectID;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getProductQuantity() {
        return productQuantity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
