/*
 * Shows an email, password and confirmation form, checks the input on the device and sends a
 * registration request, reporting progress and outcome through the ResponseListener callbacks.
 * onCreateView inflates the layout, binds the fields and makes the fragment the button's click
 * handler. onClick validates the input, then calls ApiRouter.postRegisterUser with this fragment
 * as listener and its activity. onStart shows a progress dialog and onFinish dismisses it.
 * onSuccess and onFailure each show a toast; onFailure uses the server's error sentence when the
 * body parses.
 */
package com.dalderel.coe.offers.fragment;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderel.coe.offers.R;
import com.dalderel.coe.offers.api.ApiRouter;
import com.dalderel.coe.offers.api.GsonHelper;
import com.dalderel.coe.offers.api.data.ErrorResponse;
import com.dalderel.coe.offers.net.LoadingTaskUiParams;
import com.dalderel.coe.offers.net.ResponseListener;

/**
 * Class for sign up view
 */
public class SignupFragment extends BaseFragment
        implements View.OnClickListener, ResponseListener {

    /**
     * Request id handed to the API call and passed back as requestId in every callback.
     */
    private static final int API_REQ_REGISTER = 0xF1;

    /**
     * Package-private rather than private so the generated injector in this package can assign
     * them; they are null until onCreateView binds them.
     */
    @InjectView(R.id.edtxt_email) EditText mEmailEditText;
    @InjectView(R.id.edtxt_password) EditText mPasswordEditText;
    @InjectView(R.id.edtxt_password_confirm) EditText mPasswordConfirmationEditText;
    @InjectView(R.id.btn_signup) Button mSignupButton;


    public SignupFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgmt_login_signup, container, false);
        // Binding must come before the listener is set below, since mSignupButton is null until
        // then.
        ButterKnife.inject(this, view);

        mSignupButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the email is trimmed; spaces in a password count toward its length and must match
        // the confirmation exactly.
        final String email = mEmailEditText.getText().toString().trim();
        final String password = mPasswordEditText.getText().toString();
        final String passwordConfirmation = mPasswordConfirmationEditText.getText().toString();

        // Checks stop at the first failure, so only one field shows an error. For a valid email
        // with a five-character password, the password field is flagged and the confirmation is
        // never compared.
        if(!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            mEmailEditText.setError("Invalid email address");
        else if(password.length() < 8)
            mPasswordEditText.setError("Minimum of 8 characters required");
        else if(!password.equals(passwordConfirmation)) {
            mPasswordConfirmationEditText.setError("Password confirmation doesn't match.");
        }
        else
            ApiRouter.postRegisterUser(API_REQ_REGISTER, email, password,
                    passwordConfirmation, this, getActivity());
    }

    @Override
    public void onStart(int requestId, String url, LoadingTaskUiParams properties) {
        showProgressDialog(null, "Creating User");
    }

    @Override
    public void onSuccess(int requestId, String url, String jsonResponse,
                          LoadingTaskUiParams properties, boolean isFromCache) {
        Toast.makeText(getActivity(), "User created successfully. Please check your " +
                "inbox for the confirmation email.", Toast.LENGTH_SHORT).show();
        //if user sign up was success message user to check his email inbox for confirmation
    }

    @Override
    public void onFailure(int requestId, String url, String jsonErrorResponse,
                          int responseCode, LoadingTaskUiParams properties, boolean isFromCache) {
        // A connection failure leaves an empty body with code -1, so errorResponse can be null
        // here, as it is for a body that is not JSON.
        ErrorResponse errorResponse = GsonHelper.getErrorResponse(jsonErrorResponse);

        //show single error message in toast
        Toast.makeText(getActivity(), errorResponse != null ? errorResponse.error_messages_sentence
                : "Unknown error occured, please try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish(int requestId, String url, String jsonResponse,
                         int responseCode, LoadingTaskUiParams properties, boolean isFromCache) {
        dismissProgressDialog();
    }
}
