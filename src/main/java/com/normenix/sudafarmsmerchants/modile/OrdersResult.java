/*
 * Holds one row of an order list as Gson fills it, read through getters only. Quantity, price and
 * date stay as the server's text.
 */
package com.normenix.sudafarmsmerchants.modile;

/**
 * One row of an order list ("getAllOrders", "getOrdersByStatusID"), read by Gson.
 */
public class OrdersResult {

    /**
     * This is a primitive int, so a row without this key reads as 0.
     */
    private int orderID;
    private String orderNo;
    private String orderStatus;
    private String orderDate;
    private String quantity;
    private String totalPrice;

    public int getOrderID() {
        return orderID;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
