/*
 * Second step of a password reset: the user enters the verification code and a new password twice,
 * with the login ID and email prefilled from the request screen. onCreate reads the same flags and
 * policy as that screen to hide unused fields, and shows a toast when the user arrives from a
 * successful request. onReset validates locally through checkInput, then sends an Apply request
 * through UserAccountDataManager. It shows either the server's message as a warning or a success
 * dialog.
 */
package be.dratara.android.activities.useraccount.resetpassword;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.datamanager.UserAccountDataManager;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.Log;
import be.dratara.android.util.UnbindDrawables;
import be.dratara.framework.client.enumerators.security.ResetPasswordModes;
import be.dratara.framework.client.enumerators.security.ResetPasswordPolicies;
import be.dratara.framework.client.model.useraccount.ResetPasswordOptions;

public class VerifyResetPasswordActivity extends LanguageActivity {

    private boolean resetPasswordUseLoginID;
    private boolean resetPasswordUseEmailAddress;
    private ResetPasswordPolicies resetPasswordPolicy;

    @Override
    public void onDestroy() {
        super.onDestroy();
        UnbindDrawables.unbindDrawables(findViewById(R.id.verifyresetpasswordlayout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.info("VerifyResetPasswordActivity::onCreate", this);

        getSupportActionBar().setTitle(R.string.TRL003893);

        resetPasswordUseLoginID = this.getIntent().getExtras().getBoolean("useLoginID");
        resetPasswordUseEmailAddress = this.getIntent().getExtras().getBoolean("useEmailAddress");

        setContentView(R.layout.activity_reset_password_verify);

        // As on the request screen, a missing boolean extra reads as false and hides the field,
        // and a missing policy becomes null.
        resetPasswordUseLoginID = this.getIntent().getExtras().getBoolean("useLoginID");
        resetPasswordUseEmailAddress = this.getIntent().getExtras().getBoolean("useEmailAddress");
        resetPasswordPolicy = (ResetPasswordPolicies) this.getIntent().getExtras().get("resetPasswordPolicy");

        if (!resetPasswordUseLoginID) {
            findViewById(R.id.userID).setVisibility(View.GONE);
        }

        if (!resetPasswordUseEmailAddress) {
            findViewById(R.id.email).setVisibility(View.GONE);
        }

        // Prefills the field from the text the request screen forwarded, visible or not.
        if (findViewById(R.id.userID) != null) {
            ((EditText) findViewById(R.id.userID)).setText(getIntent().getExtras().getString("userID"));
        }

        if (findViewById(R.id.email) != null) {
            ((EditText) findViewById(R.id.email)).setText(getIntent().getExtras().getString("email"));
        }

        // True only when the request step succeeded. Arriving through the have-a-code button shows
        // no toast.
        if (this.getIntent().getExtras().getBoolean("showDialog")) {
            Toast.makeText(this, R.string.TRL004225, Toast.LENGTH_LONG).show();
        }
    }

    public void onReset(View view) {

        Log.info("VerifyResetPasswordActivity::onReset", this);

        String errors = checkInput();

        if (errors.equals("")) {
            ResetPasswordOptions options = new ResetPasswordOptions();
            options.setResetPasswordModeEnum(ResetPasswordModes.Apply);
            options.setResetPasswordPolicyEnum(resetPasswordPolicy);
            // Unlike the request screen, both user name and email are always sent, including the
            // text of hidden fields.
            options.setUserName(((EditText) findViewById(R.id.userID)).getText().toString().trim());
            options.setEmailAddress(((EditText) findViewById(R.id.email)).getText().toString().trim());
            // The new password is trimmed before sending, while checkInput compares the untrimmed
            // texts. For example, "abc " typed in both fields passes the check, and "abc" is sent.
            options.setPassword(((EditText) findViewById(R.id.newPassword)).getText().toString().trim());
            options.setVerificationCode(((EditText) findViewById(R.id.verificationCode)).getText().toString().trim());

            // A non-blank response string is shown as a warning. Otherwise a success dialog is
            // shown, and its last argument is true, unlike the warning dialogs.
            UserAccountDataManager.resetPassword(options, true, this, response -> {
                if (response.getString() != null && !response.getString().trim().equals("")) {
                    DialogGenerator.showDialog(response.getString(), R.string.TRL001063, R.drawable.iconwarning,
                            VerifyResetPasswordActivity.this, false);
                } else {
                    DialogGenerator.showDialog(R.string.TRL004226, R.string.TRL000237, R.drawable.iconinfo,
                            VerifyResetPasswordActivity.this, true);
                }

                // Dismissed after either dialog is shown, so the progress indicator never outlives
                // the response.
                JsonClient.dismissProgressDialog();
            });
        } else {
            DialogGenerator.showDialog(errors, R.string.TRL001063, R.drawable.iconwarning,
                    VerifyResetPasswordActivity.this, false);
        }
    }

    private String checkInput() {

        StringBuilder result = new StringBuilder();

        // Only enabled fields are required, and whitespace-only input counts as empty, matching
        // the request screen's rules.
        if (resetPasswordUseLoginID && ((EditText) findViewById(R.id.userID)).getText().toString().trim().equals("")) {
            result.append(getString(R.string.TRL000496, getString(R.string.TRL000896)));
        }

        if (resetPasswordUseEmailAddress && ((EditText) findViewById(R.id.email)).getText().toString().trim().equals("")) {
            if (!result.toString().equals("")) {
                result.append("\n");
            }

            result.append(getString(R.string.TRL000496, getString(R.string.TRL004377)));
        }

        // Compares the raw texts of the two password fields, so two empty fields pass. No check
        // here requires the password or the verification code to be filled in.
        if (!((EditText) findViewById(R.id.newPassword)).getText().toString().equals(((EditText) findViewById(R.id.newPasswordConfirm)).getText().toString())) {
            if (!result.toString().equals("")) {
                result.append("\n");
            }

            // The mismatch message joins the others. With a blank login ID and a mismatch, the
            // result is two lines.
            result.append(getString(R.string.TRL001722));
        }

        return result.toString();
    }
}
