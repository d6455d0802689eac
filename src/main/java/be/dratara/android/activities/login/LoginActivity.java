/*
 * Login screen built from a LoginOptions JSON string passed in the intent extra "loginoptions".
 * The layout is set in onResume, so onContentChanged runs on every resume: it re-reads the
 * options, applies the saved language and picks which login form and switches are visible.
 * onSubmit builds the credentials from the visible form and sends them through
 * LoginDataManager.appLogin. On success it stores the response, session headers and filter
 * preferences, then hands off to StartUpHelper. Language menu items go through changeLanguage,
 * which saves the choice via LanguageHelper and re-applies every visible text.
 */
package be.dratara.android.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.activities.settings.ServerSettingsActivity;
import be.dratara.android.activities.useraccount.resetpassword.RequestResetPasswordActivity;
import be.dratara.android.datamanager.LoginDataManager;
import be.dratara.android.datamanager.SelectionsDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.UnbindDrawables;
import be.dratara.android.util.fontawesome.IconDrawable;
import be.dratara.android.util.fontawesome.fa.FontAwesomeIcons;
import be.dratara.framework.client.model.useraccount.AppLoginData;
import be.dratara.framework.client.model.useraccount.AppLoginResponse;
import be.dratara.framework.client.model.useraccount.Crumble;
import be.dratara.framework.client.model.useraccount.LoginData;
import be.dratara.framework.client.model.useraccount.LoginOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoginActivity extends LanguageActivity {
	/**
	 * Assigned in onContentChanged before loadLocale, because loadLocale leads to setDomainList,
	 * which skips the spinner while this is null.
	 */
	private Spinner domainSpinner;
	/**
	 * Parsed anew on each onContentChanged and read later by updateTexts, onSubmit and
	 * onForgotPassword.
	 */
	private LoginOptions loginOptions;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and releases drawables under the login layout root.
		UnbindDrawables.unbindDrawables(findViewById(R.id.login_layout));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.info("LoginActivity::onCreate", this);
		this.getSupportActionBar().setTitle(R.string.applicationname);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Setting the layout here rather than in onCreate triggers onContentChanged on every
		// resume, so the form is rebuilt and any typed input is lost each time the activity
		// returns.
		setContentView(R.layout.activity_login);
	}

	@Override
	public void onContentChanged()
	{
		super.onContentChanged();


		// Fill fields
		domainSpinner = (Spinner) findViewById(R.id.domain);
		// Fails with a NullPointerException if the intent has no extras or no "loginoptions"
		// string.
		String loginOptionsResponse = getIntent().getExtras().getString("loginoptions");
		Log.info("LoginActivity::onCreate loginOptionsResponse = " + loginOptionsResponse, this);
		loginOptions = new JsonMapper<LoginOptions>(this).read(loginOptionsResponse.getBytes(), LoginOptions.class);
		// Has to come after loginOptions is parsed, since it ends in updateTexts, which reads the
		// login type and rebuilds the domain spinner.
		loadLocale();

		String[] domainlist = loginOptions.getDomainList();
		
		// The forgot-password link stays visible unless the options forbid resets.
		if(!loginOptions.getAllowResetPassword()){
			findViewById(R.id.tvForgotPassword).setVisibility(View.GONE);
		}
		// Type 2 is badge-only: the badge form replaces the user id/password form and the badge
		// field takes focus.
		if(loginOptions.getLoginType() == 2) {
			Log.info("LoginActivity::onResume loginType == 2 ; show badgeLayout", this);
			findViewById(R.id.badgeLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.userIdPasswordLayout).setVisibility(View.GONE);
			findViewById(R.id.badge).requestFocus();
		}
		// Every type except 4 and 6 gets a placeholder first row in the domain spinner.
		boolean hasEmptySelection = loginOptions.getLoginType() != 4 &&
				loginOptions.getLoginType() != 6;
		// Types 1 and 3 hide the domain label and spinner; every other type fills the spinner
		// here, even though updateTexts has already done so.
		if(loginOptions.getLoginType() == 1 || loginOptions.getLoginType() == 3) {
			Log.info("LoginActivity::onResume hiding domain", this);
			findViewById(R.id.tvDomain).setVisibility(View.GONE);
			domainSpinner.setVisibility(View.GONE);
		} else {
			setDomainList(domainlist, hasEmptySelection);
		}

		// Show or hide the login type switches
		if((loginOptions.getLoginType() & 2) == 2) {
			findViewById(R.id.tvUseBadgeLogin).setVisibility(View.VISIBLE);
			findViewById(R.id.badgeSpace).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tvUseBadgeLogin).setVisibility(View.GONE);
			findViewById(R.id.badgeLayout).setVisibility(View.GONE);
		}

		// Only type 2 hides the switch back to user id login, because that type has no user id
		// form to return to.
		if(loginOptions.getLoginType() == 2){
			findViewById(R.id.tvUseUserIdLogin).setVisibility(View.GONE);
			findViewById(R.id.userSpace).setVisibility(View.GONE);
		} else{
			findViewById(R.id.tvUseUserIdLogin).setVisibility(View.VISIBLE);
			findViewById(R.id.userSpace).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * A null domainList leaves only the placeholder, or no rows at all. For example, ["A","B"]
	 * with a placeholder yields ["<text>","A","B"], so index 0 is not a real domain.
	 */
	private void setDomainList(String[] domainList, boolean hasEmptySelection)
	{
		if (domainSpinner != null)
		{
			List<String> domains = new ArrayList<String>();
			if(domainList != null) {
				Collections.addAll(domains, domainList);
			}
			if (hasEmptySelection) {
				domains.add(0, "<" + getString(R.string.TRL000361) + ">");
			}

			String[] array = domains.toArray(new String[domains.size()]);

			ArrayAdapter<String> domainAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, array);
			domainAdapter
					.setDropDownViewResource(R.layout.spinner_layout);
			// A new adapter replaces the old one, so the spinner selection is reset each time the
			// list is rebuilt.
			domainSpinner.setAdapter(domainAdapter);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);

		MenuItem item = menu.findItem(R.id.menu_overflow);
		// Icons are drawn from the FontAwesome font: white on the overflow button, black on the
		// settings item.
		item.setIcon(new IconDrawable(this, FontAwesomeIcons.fa_ellipsis_v)
						.colorRes(R.color.white)
						.actionBarSize());
		item = menu.findItem(R.id.action_settings);
		item.setIcon(new IconDrawable(this, FontAwesomeIcons.fa_cogs)
						.colorRes(R.color.black)
						.actionBarSize());
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem de = menu.findItem(R.id.action_de);
		MenuItem nl = menu.findItem(R.id.action_nl);
		MenuItem en = menu.findItem(R.id.action_en);
		MenuItem fr = menu.findItem(R.id.action_fr);
		// Titles are set on each prepare, so after invalidateOptionsMenu they are fetched again
		// from resources in the newly applied locale.
		de.setTitle(R.string.TRL000359);
		nl.setTitle(R.string.TRL000356);
		en.setTitle(R.string.TRL000358);
		fr.setTitle(R.string.TRL000357);

		return true;
	}

	private void changeLanguage(String lang)
	{
		Log.info("LoginActivity::changeLanguage: " + lang, this);
		LanguageHelper helper = new LanguageHelper();
		helper.changeLanguage(lang, this);
		// Views that are already inflated keep their old strings, so they have to be set again
		// after the locale changes.
		updateTexts();
		// Forces onPrepareOptionsMenu to run again so the language titles follow the new locale.
		invalidateOptionsMenu();
	}

	private void loadLocale() {
		SecurePreferences prefs = new SecurePreferences(this, "LocalePrefs", "PREFERENCES_KEY_PLACEHOLDER", true);
		// An empty default means no language has been saved; LanguageHelper then changes nothing,
		// but updateTexts still runs.
		String savedLang = prefs.getString("Language", "");
		Log.info("LoginActivity::loadLocale: " + savedLang, this);
		changeLanguage(savedLang);
	}

	private void updateTexts() {
		Log.info("LoginActivity::updateTexts", this);
		((TextView)findViewById(R.id.tvLogin)).setText(R.string.TRL001729);
		((EditText) findViewById(R.id.userId)).setHint(R.string.TRL000896);
		((EditText) findViewById(R.id.password)).setHint(R.string.TRL000905);
		((TextView)findViewById(R.id.tvDomain)).setText(R.string.TRL003442);
		((Button) findViewById(R.id.submitButton)).setText(R.string.TRL001500);
		((TextView)findViewById(R.id.tvForgotPassword)).setText(R.string.TRL003886);
		((TextView)findViewById(R.id.tvUseBadgeLogin)).setText(R.string.TRL001730);
		((TextView)findViewById(R.id.badgeLabel)).setText(R.string.TRL001730);
		((TextView)findViewById(R.id.tvUseUserIdLogin)).setText(R.string.TRL001729);
		((TextView)findViewById(R.id.tvForgotPasswordBadge)).setText(R.string.TRL003886);
		((TextView) findViewById(R.id.badge)).setHint(R.string.TRL000010);
		((Button) findViewById(R.id.submitButtonBadge)).setText(R.string.TRL001500);

		boolean hasEmptyRow = loginOptions.getLoginType() != 4 &&
				loginOptions.getLoginType() != 6;
		// Rebuilds the spinner so the placeholder row is shown in the new language.
		setDomainList(loginOptions.getDomainList(), hasEmptyRow);
	}

	@Override public boolean onOptionsItemSelected(final MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.action_nl) {
			changeLanguage("nl");
			return true;
		}

		if (id == R.id.action_fr) {
			changeLanguage("fr");
			return true;
		}

		if (id == R.id.action_en) {
			changeLanguage("en");
			return true;
		}

		if (id == R.id.action_de) {
			changeLanguage("de");
			return true;
		}

		if (id == R.id.action_settings)
		{
			final Intent serverSettingsActivity = new Intent(this, ServerSettingsActivity.class);
			startActivity(serverSettingsActivity);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void onSubmit(View view) {
		Log.info("LoginActivity::onSubmit", this);
		// Hide the keyboard
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm != null && getCurrentFocus() != null &&
				getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// Build login data
		LoginData loginData	= new LoginData();
		loginData.setRememberMe(true);
		// Whichever form onUseBadge or onUseUserId last left visible decides whether a login id
		// and password or a badge are sent.
		if(findViewById(R.id.userIdPasswordLayout).getVisibility() == View.VISIBLE) {
			loginData.setLoginID(((EditText) findViewById(R.id.userId)).getText().toString());
			loginData.setPassword(((EditText) findViewById(R.id.password)).getText().toString());
			Spinner domain = (Spinner) findViewById(R.id.domain);
			boolean hasEmptyRow = loginOptions.getLoginType() != 4 &&
					loginOptions.getLoginType() != 6;
			// With a placeholder row, position 0 sends an empty domain instead of the placeholder
			// text.
			loginData.setDomain(hasEmptyRow && domain.getSelectedItemPosition() == 0
					? "" : (String) domain.getSelectedItem());
			loginData.setHostName(DatabaseHelper.getInstance(this).getUniqueDeviceId());
		} else {
			loginData.setBadge(((EditText) findViewById(R.id.badge)).getText().toString());
			loginData.setUseCard(true);
		}

		final AppLoginData sLoginData = new AppLoginData();
		sLoginData.setLoginData(loginData);
		sLoginData.setApiVersion(Constants.API_VERSION);

		Log.info("LoginActivity::onSubmit sLoginData", this);

		// Do the actual login
		LoginDataManager.appLogin(sLoginData, true, this,
			(response) -> {
				Log.info("LoginActivity::onSubmit isAuthenticated = " + response.getLoginResponse().isAuthenticated(), this);
				if (response.getLoginResponse().isAuthenticated()) {
					// On success the server's culture replaces the language chosen from the menu.
					changeLanguage(response.getLoginResponse().getCulture());

					SecurePreferences loginPrefs = new SecurePreferences(this, "Login", "PREFERENCES_KEY_PLACEHOLDER", true);
					String json = new JsonMapper<AppLoginResponse>(this).write(response);
					// The whole response is serialized to JSON and kept in the database alongside
					// the preferences written below.
					DatabaseHelper.getInstance(this).saveAppLoginResponse(json);

					loginPrefs.put("loginname",	response.getLoginResponse().getProfileName());
					SecurePreferences filterPrefs = new SecurePreferences(this, "filterPrefs", "PREFERENCES_KEY_PLACEHOLDER", true);
					loginPrefs.put("geolocationrequired",
							String.valueOf(response.getLoginResponse().isGeolocationRequired()));
					filterPrefs.put("filteruser",	String.valueOf(response.getLoginResponse().getProfileID()));
					filterPrefs.put("filterusername",	response.getLoginResponse().getProfileName());
					// Resets the personnel group filter to the fixed "-1"/"myGPS" pair on every
					// successful login.
					filterPrefs.put("filtergrouppersonnel",	"-1");
					filterPrefs.put("filtergroupnamepersonnel",	"myGPS");

					// Clear the login and password fields
					((EditText) findViewById(R.id.userId)).setText("");
					((EditText) findViewById(R.id.password)).setText("");

					// Save credentials
					DatabaseHelper db = DatabaseHelper.getInstance(this);
					// Stores the profile id, session id and culture as HTTP headers for later
					// requests.
					db.saveHttpHeaders(response.getLoginResponse().getProfileID(), response.getLoginResponse().getSessionID(), response.getLoginResponse().getCulture());

					// Only a password change is allowed: start up straight away
					if (response.getLoginResponse().getCrumbles().size() == 1 &&
					    ((Crumble) response.getLoginResponse().getCrumbles().get(0))
									    .getHistoryToken().equals("startpage-useraccount-changepassword")) {
						JsonClient.dismissProgressDialog();
						new StartUpHelper().startUp(this, response, null, null);
					} else {
						if (!checkHomeCrumble(response.getLoginResponse().getCrumbles())) {
							JsonClient.dismissProgressDialog();
							// No "startpage" crumble was found, so a warning dialog is shown.
							DialogGenerator.showDialog(R.string.TRL004853, R.string.TRL001063, R.drawable.iconwarning, this, false);
						} else {
							// Determine the default group
							SelectionsDataManager.
									getSelections(false, this, (selections) -> {

										if (selections.length > 0) {
											// Sorts with the selections' natural ordering; the
											// first element after sorting becomes the default
											// group filter, overwriting any stored value.
											Arrays.sort(selections);
											// Override existing setting
											filterPrefs.put("filtergroupgroup", String.valueOf(selections[0].getSelectionID()));
											filterPrefs.put("filtergroupnamegroup", selections[0].getRecordLabel());
										}
									});
						}
						// Reached after either branch of the home-page check.
						new StartUpHelper().startUp(this, response, null, null);
					}
				} else {
					JsonClient.dismissProgressDialog();
					// Rejected logins show the server's last message in a warning dialog and leave
					// the form as it is.
					DialogGenerator.showDialog(response.getLoginResponse().getLastMessage(),
									R.string.TRL004097, R.drawable.iconwarning, this, false);
				}
			});
	}

	/**
	 * Needs an exact, case-sensitive match on "startpage"; an empty list returns false.
	 */
	private boolean checkHomeCrumble(List<Crumble> crumbles){
		Log.info("LoginActivity::checkHomeCrumble (" + crumbles.size() + ")", this);
		Log.info("LoginActivity::checkHomeCrumble search for startpage", this);
		for (Crumble crumble: crumbles){
			Log.info("   LoginActivity::checkHomeCrumble checking " + crumble.getHistoryToken(), this);

			if(crumble.getHistoryToken().equals("startpage")){
				return true;
			}
		}
		return false;
	}

	public void onForgotPassword(View view){
		Log.info("LoginActivity::onForgotPassword", this);
		Intent intent = new Intent(this, RequestResetPasswordActivity.class);
		// Passes on the reset options from loginOptions so the reset screen knows which
		// identifiers to ask for and which policy applies.
		intent.putExtra("useLoginID", loginOptions.getResetPasswordUseLoginID());
		intent.putExtra("useEmailAddress", loginOptions.getResetPasswordUseEmailAddress());
		intent.putExtra("resetPasswordPolicy", loginOptions.getResetPasswordPolicyEnum());
		startActivity(intent);
	}

	/**
	 * Switches to the badge form; onSubmit will then send the badge with the card flag set.
	 */
	public void onUseBadge(View view){
		Log.info("LoginActivity::onUseBadge", this);
		findViewById(R.id.badgeLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.userIdPasswordLayout).setVisibility(View.GONE);
		findViewById(R.id.badge).requestFocus();
	}

	/**
	 * Switches back to the user id/password form, which onSubmit then uses for the credentials.
	 */
	public void onUseUserId(View view){
		Log.info("LoginActivity::onUseUserId", this);
		findViewById(R.id.badgeLayout).setVisibility(View.GONE);
		findViewById(R.id.userIdPasswordLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.userId).requestFocus();
	}
}
