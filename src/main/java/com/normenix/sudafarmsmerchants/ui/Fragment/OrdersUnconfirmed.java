/*
 * Shows the merchant's unconfirmed orders in a list and lets each row confirm or cancel its order
 * with a server request. onCreateView reads the stored user id and email, attaches an
 * OrdersUnconfirmedRAD adapter that gets this fragment as its AdapterCallback, and starts the list
 * request. Row taps arrive through onConfirmationOrder or onCancelOrder, which must store the row
 * index in ITEM_POSITION before the matching process method reads it. A reply body of exactly "1"
 * removes the captured order from the adapter's list. Any other body, an HTTP error or a network
 * failure shows a toast and leaves the list as it is.
 */
package com.normenix.sudafarmsmerchants.ui.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.ApiWebservice.Genrator;
import com.normenix.sudafarmsmerchants.ApiWebservice.Operation;
import com.normenix.sudafarmsmerchants.ApiWebservice.Webservice;
import com.normenix.sudafarmsmerchants.Interface.AdapterCallback;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.modile.OrdersResult;
import com.normenix.sudafarmsmerchants.utils.Constants;
import com.normenix.sudafarmsmerchants.utils.OrdersUnconfirmedRAD;
import com.normenix.sudafarmsmerchants.utils.UserData;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersUnconfirmed extends Fragment implements AdapterCallback {

    @BindView(R.id.UnconfirmedOrders_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.UnconfirmedOrders_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.UnconfirmedOrders_isEmpty)
    TextView mIsEmpty;

    /**
     * The adapter is created once per view and is the only list the row actions change. Removals
     * go through recyclerAd.getOrdersData(), not through ordersResult.
     */
    OrdersUnconfirmedRAD recyclerAd;
    /**
     * Starts as the empty list given to the adapter. A successful load reassigns it to the
     * response list, which is then passed to setOrdersData.
     */
    ArrayList<OrdersResult> ordersResult;
    /**
     * User id and email are copied from UserData when the view is created and sent with every
     * request of this fragment.
     */
    private int userID;
    private String userEmail;
    /**
     * Row index of the last confirm or cancel tap. It is read when the request is sent, and that
     * row's order is kept for the reply.
     */
    private int ITEM_POSITION;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.f_orders_unconfirmed, container, false);
        ButterKnife.bind(this, rootView);
        // loadData runs before the static USER_ID and USER_EMAIL are read, so the copies below
        // hold what it loaded.
        UserData.getInstance(getContext()).loadData();
        userID = UserData.USER_ID;
        userEmail = UserData.USER_EMAIL;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ordersResult = new ArrayList<>();
        // The adapter starts with an empty list so the RecyclerView has one before the
        // asynchronous load returns, and it gets this fragment to report row taps.
        recyclerAd = new OrdersUnconfirmedRAD(getContext(), ordersResult, this);
        mRecyclerView.setAdapter(recyclerAd);
        // The load is started from onCreateView, so each recreation of the view sends a fresh
        // request.
        loadOrdersUnconfirmedProcess();

        return rootView;
    }

    @Override
    public void onConfirmationOrder(int position, int orderID) {
        // Stored first because confirmationOrderProcess uses ITEM_POSITION to pick which order
        // object the reply will remove.
        ITEM_POSITION = position;
        confirmationOrderProcess(orderID);
    }

    @Override
    public void onCancelOrder(int position, int orderID) {
        ITEM_POSITION = position;
        cancelOrderProcess(orderID);
    }

    /**
     * Asks for this user's orders with the unconfirmed status id. The progress bar stays visible
     * until the reply or the failure callback hides it.
     */
    private void loadOrdersUnconfirmedProcess() {
        mProgressBar.setVisibility(View.VISIBLE);
        Webservice webservice = Genrator.createService(Webservice.class);
        Call<ArrayList<OrdersResult>> call = webservice.getOrdersByStatus(Operation.GET_ORDER_BY_STATUE_OPERATION, userID, userEmail, Constants.ID_STATUS_UNCONFIRMED_ORDER);
        call.enqueue(new Callback<ArrayList<OrdersResult>>() {
            @Override
            public void onResponse(Call<ArrayList<OrdersResult>> call, Response<ArrayList<OrdersResult>> response) {
                // The reply can arrive after the fragment is detached. Returning here keeps views
                // and resources untouched in that case.
                if (!isAdded()) return;

                mProgressBar.setVisibility(View.INVISIBLE);

                // Success needs both a 2xx response and a non-null body. Anything else shows the
                // connection error toast.
                if (response.body() != null && response.isSuccessful()) {
                    Log.i("connection state", "Success");
                    ordersResult = response.body();
                    // For an empty list only the empty text is shown, and the adapter keeps its
                    // empty list. Nothing in this class hides that text again.
                    if (!ordersResult.isEmpty()) {
                        recyclerAd.setOrdersData(ordersResult);
                        // The whole data set is replaced, so the whole list is redrawn.
                        recyclerAd.notifyDataSetChanged();
                    } else mIsEmpty.setVisibility(View.VISIBLE);

                } else {
                    showConnectionErrorToast();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<OrdersResult>> call, Throwable t) {
                if (!isAdded()) return;
                Log.e("Failure", "error:" + t.getMessage());
                mProgressBar.setVisibility(View.INVISIBLE);
                showConnectionErrorToast();
            }
        });

    }

    /**
     * The order object is captured now, before the asynchronous call. The reply then removes that
     * object even if another tap changes ITEM_POSITION in the meantime. For example, confirm on
     * row 2 and then cancel on row 0 before the first reply: the first reply still removes the
     * order that was in row 2.
     */
    private void confirmationOrderProcess(final int orderID) {
        final OrdersResult order = recyclerAd.getOrdersData().get(ITEM_POSITION);
        mProgressBar.setVisibility(View.VISIBLE);
        Webservice webservice = Genrator.createService(Webservice.class);
        // Sends the confirmed status id for this orderID. The server answers with a plain-text
        // body.
        Call<ResponseBody> call = webservice.updateOrderStatus(Operation.UPDATE_ORDER_STATUS_OPERATION, userID, userEmail, orderID, Constants.ID_STATUS_CONFIRMED_ORDER_DONE);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) return;
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        Log.i("connection state", "Success");
                        // Reading the body with string() can throw IOException, which the catch
                        // below turns into the error toast.
                        checkOrderConfirmationResult(response.body().string(), order);
                    } else showConnectionErrorToast();
                } catch (IOException e) {
                    e.printStackTrace();
                    showConnectionErrorToast();
                } finally {
                    // Runs on every path, including the IOException one, so the progress bar never
                    // stays visible after a reply.
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                Log.e("Failure", "error:" + t.getMessage());
                mProgressBar.setVisibility(View.INVISIBLE);
                showConnectionErrorToast();
            }
        });
    }

    private void cancelOrderProcess(final int orderID) {
        // Same capture as in confirmationOrderProcess: the reply acts on the object tapped now,
        // not on whatever ITEM_POSITION holds later.
        final OrdersResult order = recyclerAd.getOrdersData().get(ITEM_POSITION);
        mProgressBar.setVisibility(View.VISIBLE);
        Webservice webservice = Genrator.createService(Webservice.class);
        // Same request as the confirmation, but with the cancel status id.
        Call<ResponseBody> call = webservice.updateOrderStatus(Operation.UPDATE_ORDER_STATUS_OPERATION, userID, userEmail, orderID, Constants.ID_STATUS_CANCEL_ORDER);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) return;
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        Log.i("connection state", "Success");
                        checkCancelOrderResult(response.body().string(), order);
                    } else showConnectionErrorToast();
                } catch (IOException e) {
                    e.printStackTrace();
                    showConnectionErrorToast();
                } finally {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                Log.e("Failure", "error:" + t.getMessage());
                mProgressBar.setVisibility(View.INVISIBLE);
                showConnectionErrorToast();
            }
        });
    }

    /**
     * Only an exact body of "1" counts as success. Any other text, such as "0", shows the failure
     * toast and keeps the row.
     */
    private void checkOrderConfirmationResult(String result, OrdersResult order) {
        if (result.equals("1")) {
            Toasty.success(getContext(), getString(R.string.message_success_update_status), Toast.LENGTH_SHORT, true).show();
            // Removes the tapped order from the adapter's own list, then redraws the whole list.
            recyclerAd.getOrdersData().remove(order);
            recyclerAd.notifyDataSetChanged();
        } else Toasty.error(getContext(), getString(R.string.message_filer_update_update_status), Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Same rule as checkOrderConfirmationResult: "1" removes the captured order, and any other
     * body keeps it and shows the cancel failure toast.
     */
    private void checkCancelOrderResult(String result, OrdersResult order) {
        if (result.equals("1")) {
            Toasty.success(getContext(), getString(R.string.message_success_cancel_order), Toast.LENGTH_SHORT, true).show();
            recyclerAd.getOrdersData().remove(order);
            recyclerAd.notifyDataSetChanged();
        } else Toasty.error(getContext(), getString(R.string.message_filer_update_cancel_order), Toast.LENGTH_SHORT, true).show();
    }

    /**
     * One shared toast for HTTP errors, body read errors and network failures.
     */
    private void showConnectionErrorToast() {
        Toasty.error(getContext(), getResources().getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT, true).show();
    }
}
