/*
 * Holds the operation names sent as the "operation" value with each request to the single
 * index.php endpoint, where the server uses that value to pick which action to run. Each value is
 * sent exactly as written, so a value must not change unless the server's name changes with it.
 */
package com.normenix.sudafarmsmerchants.ApiWebservice;

public class Operation {
    // Authentication Operations.
    public static final String LOGIN_OPERATION = "login";
    /**
     * The server matches on this string value, not on the constant's name, so the spelling here is
     * the one that counts.
     */
    public static final String REGISTER_OPERATION = "regsterUser";
    public static final String RESET_PASSWORD_OPERATION = "resPass";
    /**
     * Sent in the "operation" field of a reset request, which asks the server for the code that
     * passwordReset later sends back.
     */
    public static final String RES_PASS_REQ_OPERATION = "resPassReq";
    public static final String CHECH_PHONENUMBER_OPERATION = "checkPhoneNumber";


    // Products Operations
    public static final String GET_PRODUCTS_OPERATION = "getUserProduct";
    public static final String ADD_PRODUCT_OPERATION = "addProduct";
    public static final String UPDATE_PRODUCT_OPERATION = "updateProduct";
    public static final String DELETE_PRODUCT_OPERATION = "deleteProduct";
    public static final String GET_PRODUCT_COMMENTS_OPERATION = "getProductComments";
    public static final String GET_PRODUCTS_DETAILS_OPERATION = "getProductDetails";
    public static final String ADD_COMMENT_OPERATION ="addComment";





    // Values For Image that will pass in Server
    public static final String PRODUCT_IMAGE_NAME = "ProductImage";


    // Order Operations.
    public static final String GET_ALL_ORDERS_OPERATION = "getAllOrders";
    public static final String GET_ORDER_BY_STATUE_OPERATION = "getOrdersByStatusID";
    public static final String GET_ORDER_DETAILS_OPERATION = "getOrderDetails";
    /**
     * Its casing differs from the other values, and it is sent with that casing as is.
     */
    public static final String UPDATE_ORDER_STATUS_OPERATION = "UpdateOrderStatus";



}
