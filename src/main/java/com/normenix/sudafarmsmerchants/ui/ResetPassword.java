/*
 * Runs a two-step password reset against the web service. The email form sends the trimmed,
 * pattern-checked address as a reset request, and a "1" reply swaps in the code panel. From there
 * the entered code and new password go out with the email kept from the first step, and a "1"
 * reply to that closes the screen. showView and hideView toggle three panels, the email form, the
 * code panel and a loading panel, so only the loading panel shows while a request is pending, and
 * every callback path ends by putting a form back on screen.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.ApiWebservice.Genrator;
import com.normenix.sudafarmsmerchants.ApiWebservice.Operation;
import com.normenix.sudafarmsmerchants.ApiWebservice.Webservice;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.utils.ValidationText;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPassword extends AppCompatActivity {

    String password;
    /**
     * onClick_RestPassword captures email and the second request reuses it, so the code step
     * depends on the first step having run; validationData fills code and password.
     */
    String email, code;

    @BindView(R.id.verifyLayout)
    LinearLayout verifyLayout;
    @BindView(R.id.inputCodeLayout)
    LinearLayout inputCodeLayout;
    @BindView(R.id.loadingProgress)
    LinearLayout loadingProgress;

    @BindView(R.id.edit_email)
    EditText mEmail;
    @BindView(R.id.edit_code)
    EditText mCode;
    @BindView(R.id.edit_newPass)
    EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        ButterKnife.bind(this);


        // Start with the email form alone; the code panel only appears once the server accepts the
        // reset request.
        showView(verifyLayout);
        hideView(loadingProgress, inputCodeLayout);
    }


    public void onClick_RestPassword(View view) {
        email = mEmail.getText().toString().trim();
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches())
            mEmail.setError(getString(R.string.ErrorWritingEmail));
        else
            initiateResetPasswordProcess(email);

    }

    /**
     * validationData both reads the code and password into the fields and marks bad inputs, so it
     * has to run before finishResetPasswordProcess uses them.
     */
    public void onClick_verifyCode(View view) {
        if (validationData())
            finishResetPasswordProcess(email, code, password);
    }


    private void initiateResetPasswordProcess(String email) {

        // Hiding both forms while the loading panel shows keeps the user from sending another
        // request before this one answers.
        showView(loadingProgress);
        hideView(verifyLayout, inputCodeLayout);
        Webservice webservice = Genrator.createService(Webservice.class);
        Call<ResponseBody> call = webservice.passwordResetRequest(Operation.RES_PASS_REQ_OPERATION, email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Starts false, so an error status, an IOException or any reply other than "1"
                // makes the finally block restore the email form; on "1"
                // validationResultInitiateProcess has already shown the code panel.
                boolean isSuccess = false;
                try {

                    if (response.isSuccessful()) {
                        // The body is read as plain text and matched as a status code, not parsed
                        // as JSON.
                        String concationState = response.body().string();
                        isSuccess = validationResultInitiateProcess(concationState);

                    } else
                        Toasty.error(ResetPassword.this, getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT, true).show();

                } catch (IOException e) {
                    e.getMessage();
                    showConactionErrorToast();
                } finally {
                    // on success the code-entry layout stays visible
                    if (!isSuccess) {
                        showView(verifyLayout);
                        hideView(inputCodeLayout, loadingProgress);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Failure", "Error:" + t.getMessage());
                Toasty.error(ResetPassword.this, getResources().getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT, true).show();
                showView(verifyLayout);
                hideView(inputCodeLayout, loadingProgress);

            }
        });
    }

    /**
     * Maps the reply text to a toast and a result: "1" shows success and switches to the code
     * panel, "-1" shows a warning, and anything else, such as "0" or an empty body, shows the
     * generic failure; only "1" returns true.
     */
    private boolean validationResultInitiateProcess(String concatState) {

        boolean isSuccess = false;

        switch (concatState) {

            case "1":
                isSuccess = true;
                Toasty.success(ResetPassword.this, getString(R.string.message_successResetPass), Toast.LENGTH_LONG, true).show();
                showView(inputCodeLayout);
                hideView(verifyLayout, loadingProgress);
                break;
            case "-1":
                isSuccess = false;
                Toasty.warning(ResetPassword.this, getString(R.string.message_IsEmailNotExits), Toast.LENGTH_LONG, true).show();
                break;
            default:
                isSuccess = false;
                Toasty.error(ResetPassword.this, getString(R.string.message_FailResetPass), Toast.LENGTH_LONG, true).show();
        }

        return isSuccess;

    }

    /**
     * Sends the email from the first step with the code and new password;
     * validationResultFinishProcess reports the outcome.
     */
    private void finishResetPasswordProcess(String email, String code, String password) {
        showView(loadingProgress);
        hideView(verifyLayout, inputCodeLayout);
        Webservice webservice = Genrator.createService(Webservice.class);
        Call<ResponseBody> call = webservice.passwordReset(Operation.RESET_PASSWORD_OPERATION, email, code, password);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String state = response.body().string();
                        validationResultFinishProcess(state);
                    } else
                        showConactionErrorToast();

                } catch (IOException e) {
                    e.getMessage();
                    showConactionErrorToast();
                } finally {
                    // Whatever the outcome, the code panel comes back so a wrong code can be
                    // corrected and resent; after a "1" reply the activity is already finishing.
                    showView(inputCodeLayout);
                    hideView(verifyLayout, loadingProgress);

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Failure", "Error:" + t.getMessage());
                showConactionErrorToast();
                // The code panel comes back for a retry.
                showView(inputCodeLayout);
                hideView(verifyLayout, loadingProgress);
            }
        });
    }

    /**
     * "1" shows success and finishes the activity, "0" shows a warning and leaves the code panel
     * for another try, and any other text shows the generic reset failure.
     */
    private void validationResultFinishProcess(String stateResultChangingProcess) {
        switch (stateResultChangingProcess) {
            case "1":
                Toasty.success(ResetPassword.this, getString(R.string.message_successChangePassword), Toast.LENGTH_LONG, true).show();
                finish();
                break;

            case "0":
                Toasty.warning(ResetPassword.this, getString(R.string.message_FailChangePassword), Toast.LENGTH_LONG, true).show();
                break;

            default:
                Toasty.error(ResetPassword.this, getString(R.string.message_FailResetPass), Toast.LENGTH_LONG, true).show();

        }

    }

    /**
     * Every check runs even after one fails, so the code and password fields can show errors at
     * the same time. The code must be non-empty and match the reset code pattern, the password
     * only has to be non-empty, and an empty email fails without any visible error. For example,
     * an empty code with password "abc" marks only the code field and returns false.
     */
    private boolean validationData() {
        boolean isValid = true;
        code = mCode.getText().toString().trim();
        password = mPassword.getText().toString().trim();

        if (code.isEmpty() || !ValidationText.valid(code, ValidationText.CODE_RESET_PASSWORD_PATTERN)) {
            mCode.setError(getString(R.string.ErrorWritingCode));
            isValid = false;
        }

        if (password.isEmpty()) {
            mPassword.setError(getString(R.string.ErrorWritingPassword));
            isValid = false;
        }

        if (email.isEmpty())
            isValid = false;

        return isValid;
    }

    private void showView(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the hidden panels' space in the layout, unlike GONE, so the screen does not
     * reflow as the panels swap.
     */
    private void hideView(View... views) {
        for (View v : views) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    private void showConactionErrorToast() {
        Toasty.error(ResetPassword.this, getResources().getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT, true).show();

    }


}
