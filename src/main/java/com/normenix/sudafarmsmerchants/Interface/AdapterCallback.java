package com.normenix.sudafarmsmerchants.Interface;

/**
 * this interface will used to pass order actions from an adapter to its listener
 */

public interface AdapterCallback {

    /**
     * Passes both the adapter row position of the order and its server order ID.
     */
    void onCancelOrder(int orderPosition , int orderID);

    void onConfirmationOrder(int orderPosition , int orderID);

}
