/*
 * Signs a user in against a remote login endpoint and offers a password-recovery request from a
 * dialog. Both fields are checked on every edit through MyTextWatcher and again before submitting.
 * submitLogin posts the credentials as a JSON body, and webCallForgotPassword posts to a URL that
 * carries the encoded email. Each request gets an IResponseJArray listener that parses the
 * returned JSON array with Gson into loginList or statusMessageList, reads only the first element
 * and cancels the shared progress dialog pd. Any parsing failure is routed to the listener's
 * errorResponse, which shows a generic retry message.
 */
package com.prinero.android.newsntv.activities.business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.business.Login;
import com.prinero.android.newsntv.models.business.StatusMessage;
import com.prinero.android.newsntv.utils.Constants;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LoginActivity extends AppCompatActivity {
    Activity activity;
    RelativeLayout btnLinkToRegisterScreen;
    private Button btnLogin;
    private Context context;
    private EditText etEmail;
    private EditText etPassword;
    private TextInputLayout inputLayoutEmail;
    private TextInputLayout inputLayoutPassword;
    List<Login> loginList;
    /**
     * One progress dialog shared by the login and password-recovery requests; each response
     * handler cancels it.
     */
    ProgressDialog pd;
    /**
     * Refilled by each password-recovery response; only element 0 is ever read.
     */
    List<StatusMessage> statusMessageList;
    TextView tvForgotPassword;
    /**
     * Hold the last submitted values; email is trimmed, password is kept exactly as typed.
     */
    private String email = "";
    private String password = "";
    private String contact = "";
    private String checkOut = "";

    @Override // android.support.v7.app.AppCompatActivity, android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setReferenceControls();
    }

    private void setReferenceControls() {
        this.loginList = new ArrayList<>();
        this.statusMessageList = new ArrayList<>();
        this.context = getApplicationContext();
        getIntent();
        this.activity = this;
        // Built with the activity, not the application context, because a dialog needs a window to
        // attach to.
        this.pd = Global.getProgessDialog(this.activity, getString(R.string.loading));
        this.tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
        this.inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email);
        this.inputLayoutEmail.setHint(getString(R.string.hint_email));
        this.inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_password);
        this.inputLayoutPassword.setHint(getString(R.string.hint_password));
        this.etEmail = (EditText) findViewById(R.id.etEmail);
        this.etPassword = (EditText) findViewById(R.id.etPassword);
        this.btnLogin = (Button) findViewById(R.id.btnLogin);
        this.btnLinkToRegisterScreen = (RelativeLayout) findViewById(R.id.btnLinkToRegisterScreen);
        this.etEmail.addTextChangedListener(new MyTextWatcher(this.etEmail));
        this.etPassword.addTextChangedListener(new MyTextWatcher(this.etPassword));
        this.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                LoginActivity.this.submitLogin();
            }
        });
        this.btnLinkToRegisterScreen.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this.getApplicationContext(), RegisterActivity.class);
                // Finishing first keeps this screen off the back stack, so leaving the register
                // screen does not return here.
                LoginActivity.this.finish();
                LoginActivity.this.startActivity(intent);
            }
        });
        this.tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                LoginActivity.this.showForgotPasswordDialog();
            }
        });
    }

    private boolean validateEmail() {
        String email = this.etEmail.getText().toString().trim();
        // The empty check comes first, so a blank field is flagged without running the pattern
        // match.
        if (email.isEmpty() || !isValidEmail(email)) {
            this.inputLayoutEmail.setError(getString(R.string.err_msg_email));
            requestFocus(this.etEmail);
            return false;
        }
        // Disabling the error clears a message left by an earlier failed check, along with the
        // space it took.
        this.inputLayoutEmail.setErrorEnabled(false);
        return true;
    }

    private boolean validatePassword() {
        // Only emptiness is checked, after trimming, so a password of spaces alone is rejected;
        // length and content are not checked.
        if (this.etPassword.getText().toString().trim().isEmpty()) {
            this.inputLayoutPassword.setError(getString(R.string.err_msg_password));
            requestFocus(this.etPassword);
            return false;
        }
        this.inputLayoutPassword.setErrorEnabled(false);
        return true;
    }

    static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void submitLogin() {
        // Short-circuit order: when the email is invalid, the password is not checked, so only the
        // email error and focus are shown.
        if (!validateEmail() || !validatePassword()) {
            return;
        }
        this.email = this.etEmail.getText().toString().trim();
        // Not trimmed, unlike the email: leading or trailing spaces become part of the password
        // sent, even though the emptiness check trims.
        this.password = this.etPassword.getText().toString();
        IResponseJArray responseListener = new IResponseJArray() {
            @Override // com.prinero.android.newsntv.interfaces.IResponseJArray
            public void jsonResponse(JSONArray jsonArray) throws JSONException {
                // Cleared before refilling so results from an earlier response can never be read
                // as element 0.
                if (LoginActivity.this.loginList.size() > 0) {
                    LoginActivity.this.loginList.clear();
                }
                try {
                    Gson gson = new Gson();
                    Login[] logins = gson.fromJson(jsonArray.toString(), Login[].class);
                    // Guarded so addAll is never handed null if Gson yields nothing.
                    if (logins != null) {
                        LoginActivity.this.loginList.addAll(Arrays.asList(logins));
                    }
                    // While the activity is finishing, neither the dialog nor any toast is
                    // touched.
                    if (!LoginActivity.this.isFinishing() && LoginActivity.this.pd != null) {
                        LoginActivity.this.pd.cancel();
                        // An empty array only closes the progress dialog, with no message to the
                        // user.
                        if (LoginActivity.this.loginList != null && LoginActivity.this.loginList.size() > 0) {
                            // A user id of 0 in the first entry means the server rejected the
                            // credentials. Any other value, for example 42, is stored under
                            // KEY_USER_LOGIN and the screen closes.
                            if (LoginActivity.this.loginList.get(0).getUserId() == 0) {
                                Toast.makeText(LoginActivity.this.getApplicationContext(), "Invalid email or password", Toast.LENGTH_LONG).show();
                            } else {
                                Global.storeIntegerValue(LoginActivity.this.getApplicationContext(), LoginActivity.this.getString(R.string.KEY_USER_LOGIN), LoginActivity.this.loginList.get(0).getUserId());
                                Toast.makeText(LoginActivity.this.getApplicationContext(), "Login successfully", Toast.LENGTH_LONG).show();
                                LoginActivity.this.finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse or UI failures reuse the error path with code 0 so the progress dialog
                    // still closes and the retry message appears.
                    errorResponse(0, e.toString());
                }
            }

            @Override // com.prinero.android.newsntv.interfaces.IResponseJArray
            public void errorResponse(int errorCode, String errorMessage) {
                try {
                    // errorResponse ignores the code and message it receives, and any exception
                    // inside it is swallowed.
                    if (!LoginActivity.this.isFinishing() && LoginActivity.this.pd != null) {
                        LoginActivity.this.pd.cancel();
                        Toast.makeText(LoginActivity.this.getApplicationContext(), LoginActivity.this.getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }
        };
        // The credentials travel in the request body, not in the URL.
        Login credentials = new Login();
        // The request body is the Gson JSON form of this Login object.
        credentials.setEmailAddress(this.email);
        credentials.setPassword(this.password);
        new PostRequestJArray(getApplicationContext(), responseListener, Constants.GET_LOGIN, new Gson().toJson(credentials)).postDataWithoutParameters(false);
        // The dialog is shown only when it is not already up, so repeated taps do not show it
        // again.
        if (this.pd != null && !this.pd.isShowing()) {
            this.pd.show();
        }
    }

    private void showForgotPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.password_assitance);
        builder.setMessage(R.string.password_msg);
        // Not cancelable, so only the Send or Cancel button closes it.
        builder.setCancelable(false);
        // A local field that shadows the login email field; it exists only inside this dialog.
        final EditText etEmail = new EditText(this);
        etEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etEmail.setHint(R.string.enter_your_email);
        builder.setView(etEmail);
        builder.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                String email = etEmail.getText().toString().trim();
                // Only emptiness is checked here; the email format is not checked before the
                // request.
                if (email.isEmpty()) {
                    Toast.makeText(LoginActivity.this.activity, R.string.incorrect_user_id, Toast.LENGTH_SHORT).show();
                } else {
                    LoginActivity.this.webCallForgotPassword(email, dialog);
                }
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void webCallForgotPassword(String email, final DialogInterface dialog) {
        IResponseJArray responseListener = new IResponseJArray() {
            @Override // com.prinero.android.newsntv.interfaces.IResponseJArray
            public void jsonResponse(JSONArray jsonArray) throws JSONException {
                // Cleared for the same reason as loginList: only element 0 of the newest response
                // may be read.
                if (LoginActivity.this.statusMessageList.size() > 0) {
                    LoginActivity.this.statusMessageList.clear();
                }
                try {
                    Gson gson = new Gson();
                    StatusMessage[] statusMessages = gson.fromJson(jsonArray.toString(), StatusMessage[].class);
                    if (statusMessages != null) {
                        LoginActivity.this.statusMessageList.addAll(Arrays.asList(statusMessages));
                    }
                    if (!LoginActivity.this.isFinishing() && LoginActivity.this.pd != null) {
                        LoginActivity.this.pd.cancel();
                        if (LoginActivity.this.statusMessageList != null && LoginActivity.this.statusMessageList.size() > 0) {
                            // Only status 1 cancels the dialog passed in; the first entry's
                            // message is shown whatever the status.
                            if (LoginActivity.this.statusMessageList.get(0).getStatus() == 1 && dialog != null) {
                                dialog.cancel();
                            }
                            Toast.makeText(LoginActivity.this.getApplicationContext(), LoginActivity.this.statusMessageList.get(0).getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // Routes failures to the error path, as the login listener does, so pd is
                    // always cancelled.
                    errorResponse(0, e.toString());
                }
            }

            @Override // com.prinero.android.newsntv.interfaces.IResponseJArray
            public void errorResponse(int errorCode, String errorMessage) {
                try {
                    if (!LoginActivity.this.isFinishing() && LoginActivity.this.pd != null) {
                        LoginActivity.this.pd.cancel();
                        Toast.makeText(LoginActivity.this.getApplicationContext(), LoginActivity.this.getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }
        };
        new PostRequestJArray(getApplicationContext(), responseListener, Constants.GET_PASSWORD_RECOVERY + encodeQueryValue(email), "[]").postDataWithoutParameters(false);
        if (this.pd != null && !this.pd.isShowing()) {
            this.pd.show();
        }
    }

    /**
     * Re-checks the one field it was created for after every edit, so its error appears or clears
     * as the user types.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            // The switch on the bound view's id picks which check to run; any other view is
            // ignored.
            switch (this.view.getId()) {
                case R.id.etEmail:
                    LoginActivity.this.validateEmail();
                    return;
                case R.id.etPassword:
                    LoginActivity.this.validatePassword();
                    return;
                default:
                    return;
            }
        }
    }
}
