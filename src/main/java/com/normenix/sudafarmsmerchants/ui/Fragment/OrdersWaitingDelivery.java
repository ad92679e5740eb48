/*
 * Shows a read-only list of the merchant's orders in the waiting-for-delivery status. onCreateView
 * reads the stored user id and email, sets up an OrdersRAD adapter on an empty list with a default
 * item animator, and starts one asynchronous request. A non-empty reply replaces the adapter's
 * data. An empty reply shows the empty text, and any error or failure shows a connection toast.
 * Both callbacks return early when the fragment is no longer added.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.ApiWebservice.Genrator;
import com.normenix.sudafarmsmerchants.ApiWebservice.Operation;
import com.normenix.sudafarmsmerchants.ApiWebservice.Webservice;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.modile.OrdersResult;
import com.normenix.sudafarmsmerchants.utils.Constants;
import com.normenix.sudafarmsmerchants.utils.OrdersRAD;
import com.normenix.sudafarmsmerchants.utils.UserData;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersWaitingDelivery extends Fragment {

    @BindView(R.id.OWD_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.OWD_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.OWD_isEmpty)
    TextView mIsEmpty;

    /**
     * The adapter is built with an empty list, and its data is replaced once by the load reply.
     */
    OrdersRAD recyclerAd;
    /**
     * Reassigned to the response list on a successful load and passed to setOrdersData.
     */
    ArrayList<OrdersResult> ordersResult;
    private int userID;
    private String userEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.f_orders_waiting_delivery, container, false);
        ButterKnife.bind(this, rootView);
        // loadData runs before the static user fields are read, so the request uses the stored id
        // and email.
        UserData.getInstance(getContext()).loadData();
        userID = UserData.USER_ID;
        userEmail = UserData.USER_EMAIL;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ordersResult = new ArrayList<>();
        recyclerAd = new OrdersRAD(getContext(), ordersResult);
        mRecyclerView.setAdapter(recyclerAd);
        // The request is sent each time the view is created. Nothing in this class refreshes the
        // list afterwards.
        loadOrdersWaitingDeliveryProcess();
        return rootView;
    }

    /**
     * Asks for this user's orders with the waiting-delivery status id. The progress bar is shown
     * until either callback hides it.
     */
    private void loadOrdersWaitingDeliveryProcess() {
        mProgressBar.setVisibility(View.VISIBLE);
        Webservice webservice = Genrator.createService(Webservice.class);
        Call<ArrayList<OrdersResult>> call = webservice.getOrdersByStatus(Operation.GET_ORDER_BY_STATUE_OPERATION, userID, userEmail, Constants.ID_STATUS_WAITING_DELIVER_ORDER);
        call.enqueue(new Callback<ArrayList<OrdersResult>>() {
            @Override
            public void onResponse(Call<ArrayList<OrdersResult>> call, Response<ArrayList<OrdersResult>> response) {
                // Returns early when the fragment has been detached before the reply arrived, so
                // no view is touched.
                if (!isAdded()) return;

                mProgressBar.setVisibility(View.INVISIBLE);

                // Needs both a 2xx status and a non-null body. Otherwise the connection error
                // toast is shown.
                if (response.body() != null && response.isSuccessful()) {
                    Log.i("connection state", "Success");
                    ordersResult = response.body();
                    // An empty list only shows the empty text. The adapter keeps the empty list it
                    // was built with.
                    if (!ordersResult.isEmpty()) {
                        recyclerAd.setOrdersData(ordersResult);
                        recyclerAd.notifyDataSetChanged();
                    } else mIsEmpty.setVisibility(View.VISIBLE);
                } else
                    showConnectionErrorToast();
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
     * A single toast serves both HTTP errors and network failures.
     */
    private void showConnectionErrorToast() {
        Toasty.error(getContext(), getResources().getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT, true).show();
    }
}
