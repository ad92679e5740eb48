/*
 * Lists the comments on one product and lets the user post a new one. The product id comes from
 * the host activity's intent extras under Constants.PRODUCT_ID, and the user id and email come
 * from UserData. Loaded comments and a newly posted comment are both appended in place to
 * productComments, the list the adapter was built with, and each change is followed by a matching
 * insert notification. Invalid input, a rejected post and connection errors each show their own
 * toast.
 */
package com.normenix.sudafarmsmerchants.ui.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.normenix.sudafarmsmerchants.modile.AddCommentResult;
import com.normenix.sudafarmsmerchants.modile.ProductCommentsResult;
import com.normenix.sudafarmsmerchants.utils.Constants;
import com.normenix.sudafarmsmerchants.utils.ProductsCommentsRAD;
import com.normenix.sudafarmsmerchants.utils.UserData;
import com.normenix.sudafarmsmerchants.utils.ValidationText;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductComments extends Fragment {


    @BindView(R.id.comment_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.comment_input)
    EditText mCommentInput;
    @BindView(R.id.fab_addComment)
    FloatingActionButton mAddComment;
    @BindView(R.id.comments_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.EmptyComments)
    TextView mIsEmpty;

    /**
     * Passed to the adapter at creation. This class only changes it in place with add and addAll,
     * each followed by a matching insert notification.
     */
    ArrayList<ProductCommentsResult> productComments;
    ProductsCommentsRAD commentsRecyclerAd;
    private int userID;
    /**
     * Holds the trimmed text from the last valid tap. addCommentProcess reads it when building the
     * request.
     */
    private String comment;
    private String userEmail;
    /**
     * Read from the activity's intent. Bundle.getInt returns 0 when the key is absent.
     */
    private int productID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.f_product_comments, container, false);
        ButterKnife.bind(this, rootView);

        // This fragment needs a host activity whose intent carries the product id in its extras.
        Bundle extras = getActivity().getIntent().getExtras();
        productID = extras.getInt(Constants.PRODUCT_ID);
        UserData.getInstance(getContext()).loadData();
        userID = UserData.USER_ID;
        userEmail = UserData.USER_EMAIL;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        productComments = new ArrayList<>();
        commentsRecyclerAd = new ProductsCommentsRAD(getContext(), productComments);
        mRecyclerView.setAdapter(commentsRecyclerAd);
        loadProductCommentsProcess();
        mAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed first, so text of only spaces becomes "" and is rejected.
                // Non-empty text must also match TEXT_COMMENT_PATTERN, or a toast is shown and no
                // request is sent.
                comment = mCommentInput.getText().toString().trim();
                if (!comment.isEmpty() && ValidationText.valid(comment, ValidationText.TEXT_COMMENT_PATTERN))
                    addCommentProcess();
                else
                    Toast.makeText(getContext(), "تاكد من كتابة التعليق بشكل صحيح", Toast.LENGTH_SHORT).show();
            }
        });

        return rootView;
    }

    /**
     * Posts the comment with the user id, email and product id. The reply says whether it was
     * stored and returns the stored comment.
     */
    private void addCommentProcess() {
        mProgressBar.setVisibility(View.VISIBLE);
        Webservice webservice = Genrator.createService(Webservice.class);
        Call<AddCommentResult> call = webservice.addCommentOnProduct(Operation.ADD_COMMENT_OPERATION, userID, userEmail, productID, comment);
        call.enqueue(new Callback<AddCommentResult>() {
            @Override
            public void onResponse(Call<AddCommentResult> call, Response<AddCommentResult> response) {
                if (!isAdded()) return;
                // Any exception raised while handling the reply is only printed, with no toast.
                // The finally block still hides the progress bar.
                try {
                    if (response.isSuccessful()) {
                        Log.i("connection state", "Success");
                        // Only the state text "success" adds the comment. The returned comment
                        // goes at the end of the list, and the notified index is size - 1. For
                        // example, with 3 comments the new one lands at index 3, the size becomes
                        // 4, and position 3 is notified.
                        if (response.body().getState().equals("success")) {
                            productComments.add(response.body().getComment());
                            commentsRecyclerAd.notifyItemInserted(productComments.size() - 1);
                            mCommentInput.setText("");
                            // After the first comment is posted on a product that had none, the
                            // empty text is hidden.
                            if (mIsEmpty.getVisibility() == View.VISIBLE)
                                mIsEmpty.setVisibility(View.INVISIBLE);
                            Toasty.success(getContext(), getString(R.string.success_add_comment), Toast.LENGTH_LONG, true).show();
                        } else
                            Toasty.warning(getContext(), getString(R.string.failure_add_comment), Toast.LENGTH_LONG, true).show();
                    } else showConnectionErrorToast();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<AddCommentResult> call, Throwable t) {
                if (!isAdded()) return;
                Log.e("Failure", "error:" + t.getMessage());
                mProgressBar.setVisibility(View.INVISIBLE);
                showConnectionErrorToast();
            }
        });
    }

    /**
     * Fetches all comments for productID. This request sends no user data.
     */
    private void loadProductCommentsProcess() {
        mProgressBar.setVisibility(View.VISIBLE);
        Webservice webservice = Genrator.createService(Webservice.class);
        Call<ArrayList<ProductCommentsResult>> call = webservice.getProductComments(Operation.GET_PRODUCT_COMMENTS_OPERATION, productID);
        call.enqueue(new Callback<ArrayList<ProductCommentsResult>>() {
            @Override
            public void onResponse(Call<ArrayList<ProductCommentsResult>> call, Response<ArrayList<ProductCommentsResult>> response) {
                if (!isAdded()) return;

                mProgressBar.setVisibility(View.INVISIBLE);

                if (response.body() != null && response.isSuccessful()) {
                    Log.i("connection state", "Success");
                    // The reply is appended rather than replacing the list, so a comment posted
                    // before this reply arrived is kept.
                    productComments.addAll(response.body());
                    if (!productComments.isEmpty())
                        commentsRecyclerAd.notifyItemRangeInserted(productComments.size() - response.body().size(), response.body().size());
                    else mIsEmpty.setVisibility(View.VISIBLE);

                } else {
                    showConnectionErrorToast();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ProductCommentsResult>> call, Throwable t) {
                if (!isAdded()) return;
                Log.e("Failure", "error:" + t.getMessage());
                mProgressBar.setVisibility(View.INVISIBLE);
                showConnectionErrorToast();
            }
        });

    }

    /**
     * A single toast serves both HTTP errors and network failures for loading and posting.
     */
    private void showConnectionErrorToast() {
        Toasty.error(getContext(), getResources().getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT, true).show();

    }
}
