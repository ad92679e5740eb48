package com.normenix.sudafarmsmerchants.ApiWebservice;

import com.normenix.sudafarmsmerchants.modile.AddCommentResult;
import com.normenix.sudafarmsmerchants.modile.OrderDetailsResult;
import com.normenix.sudafarmsmerchants.modile.OrdersResult;
import com.normenix.sudafarmsmerchants.modile.ProductCommentsResult;
import com.normenix.sudafarmsmerchants.modile.ProductDetailsResult;
import com.normenix.sudafarmsmerchants.modile.SellerProductsResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Webservice interface to do post request an http request and return the response.
 */
public interface Webservice {

    // <<< --------------------------------- Authentication Service ---------------------------------->>> //

    /**
     * This method will send http request using http post method to add new merchant in server.
     * @param operation      type of operation to determine which action to do in server side api.
     * @param firstName      the first name of merchant to be added in server.
     * @param lastName       the last name of merchant to be added in server.
     * @param email          the email of merchant to be added in server.
     * @param phoneNumber    the phone number of merchant to be added in server.
     * @param city           the city of merchant to be added in server.
     * @param password       the password of merchant to be added in server.
     * @return The return value will be Response Body object.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ResponseBody> registerUser(@Field("operation")String operation,
                                    @Field("first_name")String firstName,
                                    @Field("last_name") String lastName,
                                    @Field("email") String email,
                                    @Field("phone_number") String phoneNumber,
                                    @Field("city") String city,
                                    @Field("password") String password);


    /**
     * This method will send http request using http post method to check if phone number registered before.
     * @param operation      type of operation to determine which action to do in server side api.
     * @param number    the phone number to check in server.
     * @return The return value will be Response Body object.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ResponseBody> checkNumber(@Field("operation")String operation , @Field("phoneNumber")String number);


    /**
     * This method will send http request using http post method to get user data using user email and password.
     * @param operation type of the required operation
     * @param email User Email
     * @param password User Password
     * @return The return value will be Response Body object.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ResponseBody> login(@Field("operation") String operation,
                             @Field("Email") String email,
                             @Field("Password") String password
    );


    /**
     * This method will send http request using http post method to add new password reset request.
     * @param operation  type of operation to determine which action to do in server side api.
     * @param email      the user email who request to reset password.
     * @return The return value will be Response Body object.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ResponseBody> passwordResetRequest(@Field("operation")String operation,
                                            @Field("email") String email);

    /**
     * This method will send http request using http post method to Update User Password.
     * @param operation     the string type of operation to determine which action to do in server side api.
     * @param email         the email of the user who request to reset password.
     * @param password      the new password value.
     * @param code          the verification code that sent to user email.
     * @return The return value will be Response Body object.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ResponseBody> passwordReset(@Field("operation") String operation,
                                     @Field("email") String email ,
                                     @Field("code") String code ,
                                     @Field("password") String password);



    // <<< --------------------------------- Products Service ---------------------------------->>> //

    /**
     * This method will send http request using http post method to get products list for specific user .
     * @param operation type of the required operation
     * @param UserID User ID
     * @param UserEmail User Email
     * @return The return value will be a list of seller products.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ArrayList<SellerProductsResult>> getProducts(@Field("operation") String operation,
                                                @Field("UserID") int UserID,
                                                @Field("UserEmail") String UserEmail);


    /**
     * Sends a new product as a multipart POST so image files travel in the same request as the
     * text values. Every text value, including operation and the numeric IDs, must already be
     * wrapped in a RequestBody. Part names are sent exactly as written and are separate keys from
     * those in updateProduct, so a name changed here must also change on the server. The files
     * list has no name of its own because each MultipartBody.Part carries its own form name. An
     * empty list sends the product with no image parts. Like the other calls, the request goes to
     * index.php and the operation part decides the server action. The result comes back as a raw
     * ResponseBody, so the caller must read and parse it and close it when done.
     */
    @Multipart
    @POST("index.php")
    Call<ResponseBody> addProduct(@Part("operation") RequestBody operation,
                                  @Part("UserID") RequestBody id,
                                  @Part("UserEmail") RequestBody UserEmail,
                                  @Part("ProdcutName") RequestBody productName,
                                  @Part("Price") RequestBody price ,
                                  @Part("Quantity") RequestBody quantity,
                                  @Part("MinimumQuantity")RequestBody minimumQuantity,
                                  @Part("ProductUnitID") RequestBody productUnitID,
                                  @Part("Description") RequestBody description,
                                  @Part("DeliveryLocation") RequestBody deliveryLocation,
                                  @Part("CategoryID") RequestBody categoryID,
                                  @Part List<MultipartBody.Part> files);




    /**
     * This method will send http request using http post method to update a product of specific user.
     * @param operation type of the required operation
     * @return The return value will be Response Body object.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ResponseBody> updateProduct(@Field("operation") String operation,
                                     @Field("UserID") int UserID,
                                     @Field("UserEmail") String UserEmail,
                                     @Field("ProductID") int productID,
                                     @Field("ProductName") String productName,
                                     @Field("Price") String price,
                                     @Field("Quantity") String quantity,
                                     @Field("MinimumQuantity") String minimumQuantity,
                                     @Field("Description") String description,
                                     @Field("DeliveryLocation")String deliveryLocation);



    /**
     * This method will send http request using http post method to delete product for specific user and return result.
     * @param operation type of the required operation
     * @param UserID User ID
     * @param UserEmail User Email
     * @return The return value will be Response Body object.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ResponseBody> deleteProduct(@Field("operation") String operation,
                                     @Field("UserID") int UserID,
                                     @Field("UserEmail") String UserEmail,
                                     @Field("ProductID") int productID);


    /**
     * This method will send http request using http post method to get product comments for specific product.
     * @param operation type of the required operation
     * @param productId The id of product to get comments of.
     * @return The return value will be a list of product comments.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ArrayList<ProductCommentsResult>> getProductComments(@Field("operation") String operation,
                                                              @Field("ProductID") int productId);



    /**
     * This method will send http request using http post method to get product details for specific product.
     * @param operation type of the required operation
     * @param productId The id of product to get details of.
     * @return The return value will be the product details.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ProductDetailsResult> getProductDetails(@Field("operation") String operation,
                                                 @Field("ProductID") int productId);


    /**
     * This method will send http request using http post method to add comment for a specific product for specific user.
     * @param operation type of the required operation
     * @param UserID User ID
     * @param UserEmail User Email.
     * @param productId The id of product to add the comment on.
     * @param comment The comment value.
     * @return The return value will be the add comment result.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<AddCommentResult> addCommentOnProduct(@Field("operation") String operation,
                                               @Field("UserID") int UserID,
                                               @Field("UserEmail") String UserEmail,
                                               @Field("ProductID") int productId,
                                               @Field("Comment") String comment);




    // <<< --------------------------------- Orders Service ---------------------------------->>> //

    /**
     * This method will send http request using http post method to get orders list.
     * @param operation type of the required operation
     * @param UserID User ID
     * @param UserEmail User Email.
     * @return The return value will be a list of orders.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ArrayList<OrdersResult>> getAllOrders(@Field("operation") String operation,
                                               @Field("UserID") int UserID,
                                               @Field("UserEmail") String UserEmail);

    /**
     * This method will send http request using http post method to get order details for specific order id.
     * @param operation type of the required operation
     * @param UserID User ID
     * @param UserEmail User Email
     * @param orderID Order ID.
     * @return The return value will be the order details.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<OrderDetailsResult> getOrderDetails(@Field("operation") String operation,
                                             @Field("UserID") int UserID,
                                             @Field("UserEmail") String UserEmail,
                                             @Field("OrderID") int orderID);

    /**
     * This method will send http request using http post method to get orders array list for specific status.
     * @param operation type of the required operation
     * @param UserID User ID
     * @param UserEmail User Email.
     * @param statusId Status ID.
     * @return The return value will be a list of orders.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ArrayList<OrdersResult>> getOrdersByStatus(@Field("operation") String operation,
                                                    @Field("UserID") int UserID,
                                                    @Field("UserEmail") String UserEmail,
                                                    @Field("StatusID") int statusId);

    /**
     * This method will send http request using http post method to update the status of a specific order.
     * @param operation type of the required operation
     * @param UserID User ID
     * @param UserEmail User Email.
     * @param orderID Order ID.
     * @param newStatusID New Status ID.
     * @return The return value will be Response Body object.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ResponseBody> updateOrderStatus(@Field("operation") String operation,
                                         @Field("UserID") int UserID,
                                         @Field("UserEmail") String UserEmail,
                                         @Field("orderID") int orderID,
                                         @Field("newStatusID") int newStatusID);

}
