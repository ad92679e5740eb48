package com.normenix.sudafarmsmerchants.Interface;

/**
 * this interface will used to pass order actions from an adapter to its listener
 */

public interface AdapterCallback {

    /**
     * Passes both the server order ID and the adapter row position of that order.
     */
    void onCancelOrder(int orderID , int orderPosition);

    void onConfirmationOrder(int orderID , int orderPosition);

}
