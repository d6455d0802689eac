/*
 * First step of a password reset: the user enters a login ID, an email address or both, depending
 * on flags passed in the intent, and asks the server to start the reset. On success, or when the
 * user says they already have a code, it opens VerifyResetPasswordActivity, passing on the same
 * flags, the policy and whatever was typed, and then finishes itself. checkInput builds a
 * newline-separated list of errors, and onReset only contacts the server when that list is empty.
 */
package be.dratara.android.activities.useraccount.resetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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

public class RequestResetPasswordActivity extends LanguageActivity {

    /**
     * Read from intent extras in onCreate and forwarded unchanged to the verify screen. Together
     * they decide which fields are shown, validated and sent.
     */
    private boolean resetPasswordUseLoginID;
    private boolean resetPasswordUseEmailAddress;
    private ResetPasswordPolicies resetPasswordPolicy;

    @Override
    public void onDestroy() {
        super.onDestroy();
        UnbindDrawables.unbindDrawables(findViewById(R.id.requestresetpasswordlayout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.info("RequestResetPasswordActivity::onCreate", this);

        getSupportActionBar().setTitle(R.string.TRL003893);

        setContentView(R.layout.activity_reset_password_request);

        // getExtras() must be non-null, so the activity has to be started with extras. A missing
        // boolean key reads as false, which hides the matching field.
        resetPasswordUseLoginID = this.getIntent().getExtras().getBoolean("useLoginID");
        resetPasswordUseEmailAddress = this.getIntent().getExtras().getBoolean("useEmailAddress");
        // The policy arrives as an object extra and is cast back. If the key is absent it is null,
        // and null is passed on to the request and the next screen.
        resetPasswordPolicy = (ResetPasswordPolicies) this.getIntent().getExtras().get("resetPasswordPolicy");

        if (findViewById(R.id.userID) == null) {
            Log.info("findview null...", this);
        }

        // Hidden fields stay in the layout, so later findViewById calls still find them.
        if (!resetPasswordUseLoginID) {
            findViewById(R.id.userID).setVisibility(View.GONE);
        }

        if (!resetPasswordUseEmailAddress) {
            findViewById(R.id.email).setVisibility(View.GONE);
        }
    }

    /**
     * A public click handler taking a View. It skips the server request and goes straight to code
     * entry, passing showDialog false so no toast is shown.
     */
    public void onHasCode(View view) {
        this.startVerifyResetPasswordIntent(false);
    }

    private void startVerifyResetPasswordIntent(boolean showDialog) {

        Intent verifyResetPasswordIntent = new Intent(this, VerifyResetPasswordActivity.class);

        verifyResetPasswordIntent.putExtra("useLoginID", resetPasswordUseLoginID);
        verifyResetPasswordIntent.putExtra("useEmailAddress", resetPasswordUseEmailAddress);
        verifyResetPasswordIntent.putExtra("resetPasswordPolicy", resetPasswordPolicy);

        // Text is forwarded whether or not the field is visible.
        if (findViewById(R.id.userID) != null) {
            verifyResetPasswordIntent.putExtra("userID", ((EditText) findViewById(R.id.userID)).getText().toString());
        }

        if (findViewById(R.id.email) != null) {
            verifyResetPasswordIntent.putExtra("email", ((EditText) findViewById(R.id.email)).getText().toString());
        }

        // Tells the verify screen whether to show its toast. It is true only after a successful
        // request.
        verifyResetPasswordIntent.putExtra("showDialog", showDialog);

        startActivity(verifyResetPasswordIntent);

        // Finishing removes this screen, so pressing back on the verify screen does not return
        // here.
        finish();
    }

    public void onReset(View view) {

        Log.info("RequestResetPasswordActivity::onReset", this);

        String errors = checkInput();

        // An empty error string means every enabled field holds non-blank text.
        if (errors.equals("")) {
            ResetPasswordOptions options = new ResetPasswordOptions();
            options.setResetPasswordModeEnum(ResetPasswordModes.Request);
            options.setResetPasswordPolicyEnum(resetPasswordPolicy);

            // Only the fields enabled by the flags are copied into the request, trimmed of
            // surrounding whitespace.
            if (resetPasswordUseEmailAddress) {
                options.setEmailAddress(((EditText) findViewById(R.id.email)).getText().toString().trim());
            }

            if (resetPasswordUseLoginID) {
                options.setUserName(((EditText) findViewById(R.id.userID)).getText().toString().trim());
            }

            // Any non-blank response string is treated as a message to show as a warning. A null
            // or blank string counts as success and moves on to verification with showDialog true.
            UserAccountDataManager.resetPassword(options, true, this, response -> {
                if (response.getString() != null && !response.getString().trim().equals("")) {
                    DialogGenerator.showDialog(response.getString(), R.string.TRL001063, R.drawable.iconwarning,
                            RequestResetPasswordActivity.this, false);
                } else {
                    startVerifyResetPasswordIntent(true);
                }

                // Runs in both branches, so the progress dialog closes whether the request
                // succeeded or not.
                JsonClient.dismissProgressDialog();
            });
        } else {
            DialogGenerator.showDialog(errors, R.string.TRL001063, R.drawable.iconwarning,
                    RequestResetPasswordActivity.this, false);
        }
    }

    private String checkInput() {

        StringBuilder result = new StringBuilder();

        // Only enabled fields are checked, and whitespace-only input counts as empty. With both
        // flags set and both fields blank, the result is two messages joined by one newline.
        if (resetPasswordUseLoginID && ((EditText) findViewById(R.id.userID)).getText().toString().trim().equals("")) {
            result.append(getString(R.string.TRL000496, getString(R.string.TRL000896)));
        }

        if (resetPasswordUseEmailAddress && ((EditText) findViewById(R.id.email)).getText().toString().trim().equals("")) {
            // A newline is added only between messages, so a single error has no leading line
            // break.
            if (!result.toString().equals("")) {
                result.append("\n");
            }

            result.append(getString(R.string.TRL000496, getString(R.string.TRL004377)));
        }

        return result.toString();
    }
}
