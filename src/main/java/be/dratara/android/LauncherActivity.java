/*
 * Serves as the startup screen. onCreate, when launched by a view intent, pulls a history token
 * and an encrypted data parameter out of the URI and keeps both only if decryption succeeds. Every
 * onResume then runs logon, which opens the server settings screen when no web service URL is
 * stored, and otherwise runs LaunchHelper's checks. Their callback shows a warning dialog, opens
 * the login screen, or applies the user's culture and hands the saved token and data to
 * StartUpHelper.
 */
package be.dratara.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import be.dratara.android.activities.login.LanguageHelper;
import be.dratara.android.activities.login.LoginActivity;
import be.dratara.android.activities.login.StartUpHelper;
import be.dratara.android.activities.settings.ServerSettingsActivity;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.Crypto;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.HistoryParameters;
import be.dratara.android.util.LaunchHelper;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.UnbindDrawables;
import be.dratara.android.util.fontawesome.Iconify;
import be.dratara.framework.client.model.useraccount.AppLoginResponse;
import be.dratara.framework.client.model.useraccount.LoginOptions;

public class LauncherActivity extends Activity {

    /**
     * Set only when decryption succeeds in onCreate; otherwise null, and passed to StartUpHelper
     * as is.
     */
    private String historyToken;
    private String decryptedData;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The startup_layout root comes from activity_startup, set in onCreate.
        UnbindDrawables.unbindDrawables(findViewById(R.id.startup_layout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.info("LauncherActivity::onCreate", this);

        // Runs on each creation, before the layout is set.
        Iconify.initializeAllFontAwesomeModules();

        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Log.info("LauncherActivity::onCreate ACTION_VIEW -> parse parameters", this);
            Uri uri = intent.getData();
            // String.valueOf turns a missing parameter into the text "null" rather than null, so
            // the startsWith call cannot fail; a leading '#' is dropped, e.g. "#home" becomes
            // "home".
            String historyToken = String.valueOf(HistoryParameters.getHistoryParameters(uri.toString()).get("historytoken"));
            if (historyToken.startsWith("#"))
                historyToken = historyToken.substring(1, historyToken.length());
            String dataEncrypted = String.valueOf(HistoryParameters.getHistoryParameters(uri.toString()).get("data"));

            Log.info("LauncherActivity::onCreate ACTION_VIEW uri " + uri.toString(),this);
            Log.info("LauncherActivity::onCreate ACTION_VIEW historyToken " + historyToken, this);
            Log.info("LauncherActivity::onCreate ACTION_VIEW dataEncrypted " + dataEncrypted, this);

            // If decrypt throws, neither field is assigned, so the history token is discarded
            // together with the data and both stay null on a fresh instance.
            String decryptedData = "";
            try {
                decryptedData = Crypto.decrypt(dataEncrypted);
                Log.info("LauncherActivity::onCreate data decrypted", this);

                this.historyToken = historyToken;
                this.decryptedData = decryptedData;
            } catch (Exception e) {
                Log.info("LauncherActivity::onCreate dataDecryption failed", this);
            }

        }

        // The layout is set whether or not the intent was a view action.
        setContentView(R.layout.activity_startup);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the launch checks repeat each time this
        // activity comes back to the front.
        logon();
    }

    private void logon() {

        Log.info("LauncherActivity::logon", this);

        SecurePreferences settings = new SecurePreferences(this, ConstantsSecurePreferences.STORE_SERVER_SETTINGS,
                ConstantsSecurePreferences.KEY, true);
        // The "" default makes a missing entry and an empty stored URL take the same branch.
        String webServiceUrl = settings.getString(ConstantsSecurePreferences.KEY_SERVER_SETTINGS_WEBSERVICE_URL, "");

        if (webServiceUrl.equals("")) {
            Log.info("LauncherActivity::logon webservice url not setted",this);
            Log.info("LauncherActivity::logon : found no ConstantsSecurePreferences.KEY_SERVER_SETTINGS_WEBSERVICE_URL",this);
            startServerSettingsIntent();
        } else {
            // The callback receives the launch result: null means the checks failed, a missing
            // login response means the user must log in, and anything else means an authenticated
            // start.
            LaunchHelper.launch( response -> {
                Log.info("LauncherActivity::onResume onLaunchChecksFinished", LauncherActivity.this);

                // No finish call in this branch, so the activity stays open behind the dialog.
                if (response == null) {
                    DialogGenerator.showDialog(R.string.TRL004459, R.string.TRL000849, R.drawable.iconwarning, LauncherActivity.this, true);
                } else if (response.getLoginResponse() == null) {
                    showLogin(response);
                } else {
                    // The culture from the login response is applied before startUp is called.
                    LanguageHelper languageHelper = new LanguageHelper();
                    languageHelper.changeLanguage(response.getLoginResponse().getCulture(), LauncherActivity.this);
                    StartUpHelper startUpHelper = new StartUpHelper();
                    startUpHelper.startUp(LauncherActivity.this, response, historyToken, decryptedData);
                }
            }, this );
        }
    }

    private void startServerSettingsIntent() {
        Log.info("LauncherActivity::startServerSettingsIntent", this);
        startActivity(new Intent(this, ServerSettingsActivity.class));
        // Finishing takes this activity off the back stack; without it, Back from settings would
        // resume it and logon would route straight back to settings while the URL stays empty.
        finish();
    }

    private void showLogin(
            AppLoginResponse launchResponse) {

        Log.info("LauncherActivity::showLogin", this);

        LoginOptions loginOptions = launchResponse.getLoginOptions();

        JsonMapper<LoginOptions> jsonMapper = new JsonMapper<>(this);
        // LoginOptions travel as a JSON string in the intent extra, and the receiver must parse it
        // back with the same key.
        String loginOptionJson = jsonMapper.write(loginOptions);

        Intent intent = new Intent(LauncherActivity.this, LoginActivity.class);
        intent.putExtra(ConstantsExtras.LOGIN_OPTIONS, loginOptionJson);

        // Zero for both resources means no transition animation.
        overridePendingTransition(0, 0);
        startActivity(intent);
        finish();
    }
}
