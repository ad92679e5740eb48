/*
 * Lists the merchant's cancelled orders. onCreateView inflates the layout, binds its three views,
 * reads the user id and email from UserData, attaches an adapter over an empty list with the
 * default item animator, and then calls loadOrdersCanceledProcess. That method sends an
 * asynchronous Retrofit request asking for orders whose status is ID_STATUS_CANCEL_ORDER. When the
 * reply comes back, the callback hides the progress bar and then either fills the adapter, shows
 * the empty-state text or shows an error toast.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class OrdersCanceled extends Fragment {

    @BindView(R.id.OC_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.OC_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.OC_isEmpty)
    TextView mIsEmpty;
    /**
     * Filled from UserData in onCreateView and passed along with the status id to identify whose
     * orders to fetch.
     */
    private int userID;
    private String userEmail;
    /**
     * Begins empty so the adapter has a list before the reply, then points to the reply's list.
     */
    ArrayList<OrdersResult> ordersResult;
    OrdersRAD recyclerAd;

    public OrdersCanceled() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_orders_canceled, container, false);
        // Assigns the three bound fields; every later step in this method and the callbacks relies
        // on them.
        ButterKnife.bind(this, view);
        //User ID.
        UserData.getInstance(getContext()).loadData();
        // loadData runs first, then the static fields are copied into this fragment.
        userID = UserData.USER_ID;
        userEmail = UserData.USER_EMAIL;
        //SetUp RecyclerView.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The default animator animates item changes in the list.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ordersResult = new ArrayList<>();
        recyclerAd = new OrdersRAD(getContext(), ordersResult);
        mRecyclerView.setAdapter(recyclerAd);
        // Runs after setAdapter so the callback can update recyclerAd as soon as a reply arrives.
        loadOrdersCanceledProcess();
        return view;
    }

    //Load Orders Canceled Method.
    private void loadOrdersCanceledProcess() {
        //Show ProgressBar.
        mProgressBar.setVisibility(View.VISIBLE);
        //Operations Methods.
        Call<ArrayList<OrdersResult>> call;
        //Create Service.
        Webservice client = Genrator.createService(Webservice.class);
        //Call Operation Method.
        call = client.getOrdersByStatus(Operation.GET_ORDER_BY_STATUE_OPERATION, userID, userEmail, Constants.ID_STATUS_CANCEL_ORDER);
        //Enqueue
        call.enqueue(new Callback<ArrayList<OrdersResult>>() {
            @Override
            public void onResponse(Call<ArrayList<OrdersResult>> call, Response<ArrayList<OrdersResult>> response) {
                // Drops the reply if the fragment is no longer attached, since views and resources
                // may then be unusable.
                if (!isAdded()) return;
                mProgressBar.setVisibility(View.INVISIBLE);
                // Treats a missing body or an unsuccessful status code alike, as a connection
                // error.
                if (response.body() != null && response.isSuccessful()){
                    Log.i("connection state", "Success");
                    //Get Data
                    ordersResult = response.body();
                    // With zero cancelled orders the list stays empty and mIsEmpty becomes visible
                    // instead; with, say, two orders the adapter receives both and redraws.
                    if (!ordersResult.isEmpty()){
                        //SetUp RecyclerView
                        recyclerAd.setOrdersData(ordersResult);
                        recyclerAd.notifyDataSetChanged();
                    }
                    else mIsEmpty.setVisibility(View.VISIBLE);
                }else showConnectionErrorToast();
            }

            @Override
            public void onFailure(Call<ArrayList<OrdersResult>> call, Throwable t) {
                // The same attachment check as onResponse guards the toast, which needs a context.
                if (!isAdded()) return;
                Log.e("Failure", "error:" + t.getMessage());
                mProgressBar.setVisibility(View.INVISIBLE);
                showConnectionErrorToast();
            }
        });
    }

    //Show Connection Error Toast.
    private void showConnectionErrorToast() {
        Toasty.error(getContext(), getResources().getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT, true).show();
    }
}
