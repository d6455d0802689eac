/*
 * Lets the user change their password by entering the current password and the new one twice, and
 * in some cases offers a link to the reset-password screen. The message given to newInstance is
 * kept in a static field. In onCreateView, that message and the login options decide whether the
 * forgot-password link is shown. On submit, the two new-password fields must match before a
 * ChangePasswordPayload is sent through UserAccountDataManager. The reply string then picks either
 * a success dialog with cleared fields or a warning dialog.
 */
package be.dratara.android.fragments.useraccount.changepassword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import be.dratara.android.R;
import be.dratara.android.activities.useraccount.resetpassword.RequestResetPasswordActivity;
import be.dratara.android.datamanager.UserAccountDataManager;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.LaunchHelper;
import be.dratara.android.util.TranslationHelper;
import be.dratara.framework.client.model.useraccount.ChangePasswordPayload;
import be.dratara.framework.client.model.useraccount.LoginOptions;

/**
 * Fragment for changing password
 *
 */
public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Being static, the value is shared by every instance, and the latest newInstance call decides
	 * what any later onCreateView sees.
	 */
	private static String lastMessage;

	public static ChangePasswordFragment newInstance(String msg) {
		lastMessage = msg;
		return new ChangePasswordFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_change_password, container, false);

		// The link is hidden when there are no login options, reset is not allowed, no message was
		// given, or the message differs from the translation fetched for 5015. It is shown and
		// wired only when all four checks pass.
		getAvailableActivity(activity -> LaunchHelper.getLoginOptions(activity, loginOptions -> {
			if (loginOptions == null || !loginOptions.getAllowResetPassword() || lastMessage == null ||
					!lastMessage.equals(TranslationHelper.getTranslation(activity, 5015))) {
				view.findViewById(R.id.forgotPasswordSpace).setVisibility(View.GONE);
				view.findViewById(R.id.tvForgotPassword).setVisibility(View.GONE);
				return;
			}

			view.findViewById(R.id.forgotPasswordSpace).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tvForgotPassword).setVisibility(View.VISIBLE);
			// The click uses the same loginOptions object that made the link visible, so its reset
			// settings are passed on.
			view.findViewById(R.id.tvForgotPassword).setOnClickListener(view1 -> onForgotPassword(activity, loginOptions));
		}));

		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getAvailableView(view -> {
			Button submitButton = (Button) view.findViewById(R.id.submitButton);
			submitButton.setOnClickListener(this);
		});
	}
	
	@Override
	public void onClick(View view) {
		tryChangePassword();
	}
	
	/**
	 * Check that both new passwords match and send the password change
	 */
	private void tryChangePassword() {
		getAvailableView(view -> getAvailableActivity(activity -> {
			// error stays empty unless the new passwords differ. Only a non-empty error shows the
			// warning at the end, so a mismatch never reaches the service.
			String error = "";
			String oldPassword = ((EditText) view.findViewById(R.id.currentPassword)).getText().toString();
			String newPassword = ((EditText) view.findViewById(R.id.newPassword)).getText().toString();
			String newPasswordConfirm = ((EditText) view.findViewById(R.id.newPasswordConfirm)).getText().toString();
			
			// Only equality is checked here, so two empty new passwords match and are sent on.
			if (newPassword.equals(newPasswordConfirm)) {
				ChangePasswordPayload payload = new ChangePasswordPayload();
				payload.setOldPassword(oldPassword);
				payload.setNewPassword(newPassword);
				
				UserAccountDataManager.changePassword(payload, true, activity, password -> {
					if(password != null) {
						// An empty reply string means success. Any other text is shown as the
						// warning message, and a null reply gets a generic warning instead.
						if (password.getString().equals("")) {
							((EditText) view.findViewById(R.id.currentPassword)).setText("");
							((EditText) view.findViewById(R.id.newPassword)).setText("");
							((EditText) view.findViewById(R.id.newPasswordConfirm)).setText("");

							// The keyboard is hidden only when the service exists and a focused
							// view with a window token is present, so none of these lookups is
							// dereferenced while null.
							InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
							if(imm != null) {
								View focusedView = activity.getCurrentFocus();
								if (focusedView != null && focusedView.getWindowToken() != null) {
									imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
								}
							}

							DialogGenerator.showDialog(R.string.TRL001726, R.string.TRL000237, R.drawable.iconinfo, activity, true);
						} else {
							DialogGenerator.showDialog(password.getString(), R.string.TRL001063, R.drawable.iconwarning, activity, false);
						}
					} else {
						DialogGenerator.showDialog(R.string.TRL003084, R.string.TRL001063, R.drawable.iconwarning, activity, false);
					}

					// The progress dialog is dismissed on all three outcomes, after the matching
					// dialog is shown.
					JsonClient.dismissProgressDialog();
				});
			} else {
				error = getString(R.string.TRL001722);
			}

			if (!error.equals("")) {
				DialogGenerator.showDialog(error, R.string.TRL001063, R.drawable.iconwarning, activity, false);
			}
		}));
	}

	/**
	 * Passes the three reset-password settings from the login options to
	 * RequestResetPasswordActivity as extras, then finishes the current activity so it is removed
	 * from the back stack.
	 */
	public void onForgotPassword(Activity activity, LoginOptions loginOptions) {
		Intent intent = new Intent(activity, RequestResetPasswordActivity.class);
		intent.putExtra("useLoginID", loginOptions.getResetPasswordUseLoginID());
		intent.putExtra("useEmailAddress", loginOptions.getResetPasswordUseEmailAddress());
		intent.putExtra("resetPasswordPolicy", loginOptions.getResetPasswordPolicyEnum());
		startActivity(intent);
		activity.finish();
	}
}
