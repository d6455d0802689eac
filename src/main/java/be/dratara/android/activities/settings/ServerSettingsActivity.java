/*
 * Lets the user register the app with a customer number and PIN. onCreate prefills the customer
 * number saved in the "ServerSettingPrefs" secure preferences. onSubmit sends the number, PIN and
 * device info to the portal check through AppDataManager; on a non-null result it clears the
 * stored HTTP headers and login response, saves the returned service URL, customer number and PIN,
 * and restarts at LauncherActivity. A null result, a failed request or a non-numeric number closes
 * the progress dialog and shows a warning dialog, chosen by status code for failed requests.
 */
package be.dratara.android.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import be.dratara.android.LauncherActivity;
import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.datamanager.AppDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.DeviceInfoHelper;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.Log;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.UnbindDrawables;
import be.dratara.framework.client.model.portal.PinCheck;

public class ServerSettingsActivity extends LanguageActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Passes the root layout to UnbindDrawables after the activity has been torn down.
        UnbindDrawables.unbindDrawables(findViewById(R.id.serversettingslayout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.info("ServerSettingsActivity::onCreate", this);
        getSupportActionBar().setTitle(R.string.TRL000465);
        setContentView(R.layout.activity_server_settings);

        // onSubmit writes through the same store name and key; reads and writes must agree on
        // both, or the saved values are not found.
        SecurePreferences securePreferences = new SecurePreferences(this, "ServerSettingPrefs", "SECURE_PREFERENCES_KEY_PLACEHOLDER", true);
        String customerNr =  securePreferences.getString("customerNr", null);

        // Prefills only when a number was saved before; otherwise the field keeps its layout
        // default.
        if(customerNr != null) {
            ((EditText)findViewById(R.id.customerID)).setText(customerNr);
        }

    }

    //region public methods
    public void onSubmit(View v) {
        try {
            final String customerId = ((EditText) findViewById(R.id.customerID)).getText().toString();
            final String pinCode = ((EditText) findViewById(R.id.pinCode)).getText().toString();

            PinCheck val = new PinCheck();
            // parseInt throws NumberFormatException for empty, non-numeric or out-of-int-range
            // input. The catch below handles it, and no request is sent.
            val.setCustomerNR(Integer.parseInt(customerId));

            val.setPincode(pinCode);
            val.setInfo(DeviceInfoHelper.getDeviceInfo(this));

            // The first lambda handles a response and the second handles a failed request. Both
            // run later, after onSubmit has returned.
            AppDataManager.portalCheckCustomerPin(val, true, this, result -> {
                // A null result is treated as a rejected check and gets the same dialog as an
                // unexpected status code.
                if (result != null){
                    // Stored HTTP headers and the cached login response are cleared before the new
                    // server settings are saved.
                    DatabaseHelper.getInstance(ServerSettingsActivity.this).clearHttpHeaders();
                    DatabaseHelper.getInstance(ServerSettingsActivity.this).clearAppLoginResponse();

                    SecurePreferences securePreferences = new SecurePreferences(ServerSettingsActivity.this, "ServerSettingPrefs", "SECURE_PREFERENCES_KEY_PLACEHOLDER", true);
                    // The service URL comes from the portal's answer, while the customer number
                    // and PIN are the typed values kept as entered.
                    securePreferences.put("webServicesUrl", result.getServiceUrl());
                    securePreferences.put("customerNr", customerId);
                    securePreferences.put("pinCode", pinCode);

                    // The launcher is started and this screen finished, so Back does not return to
                    // the settings form.
                    Intent intent = new Intent(ServerSettingsActivity.this, LauncherActivity.class);
                    JsonClient.dismissProgressDialog();
                    startActivity(intent);
                    ServerSettingsActivity.this.finish();
                } else {
                    JsonClient.dismissProgressDialog();
                    Log.info("Bad setting response == null or empty", ServerSettingsActivity.this);
                    DialogGenerator.showDialog(R.string.TRL004725, R.string.TRL000849, R.drawable.iconwarning, ServerSettingsActivity.this, false);
                }
            }, (statusCode, headers, responseBytes, e, errorWrapper) -> {
                JsonClient.dismissProgressDialog();
                // Status 0 is logged as the server being offline, and 403 as the connector not
                // being activated. Only the 403 case calls showDialog with true as its last
                // argument; every other status gets the same dialog as a null result.
                if (statusCode == 0){
                    Log.exception("AsyncHttpResponseHandlerGps server is offline", e, ServerSettingsActivity.this);
                    DialogGenerator.showDialog(R.string.TRL004463, R.string.TRL000849, R.drawable.iconwarning, ServerSettingsActivity.this, false);
                } else if (statusCode == 403) {
                    Log.warning("ServerSettingsActivity::onSubmit onFailure 403 ; appconnector not activated", ServerSettingsActivity.this);
                    JsonClient.dismissProgressDialog();
                    DialogGenerator.showDialog(R.string.TRL004742, R.string.TRL000849, R.drawable.iconwarning, ServerSettingsActivity.this, true);
                } else {
                    Log.warning("ServerSettingsActivity::onSubmit onFailure " + statusCode, ServerSettingsActivity.this);
                    JsonClient.dismissProgressDialog();
                    DialogGenerator.showDialog(R.string.TRL004725, R.string.TRL000849, R.drawable.iconwarning, ServerSettingsActivity.this, false);
                }
            });
        } catch (NumberFormatException ex){
            // Only a non-numeric or out-of-range customer number reaches here, and it gets the
            // same warning dialog as a rejected check.
            Log.warning("ServerSettingsActivity::onSubmit NumberFormatException", this);
            JsonClient.dismissProgressDialog();
            DialogGenerator.showDialog(R.string.TRL004725, R.string.TRL000849, R.drawable.iconwarning, ServerSettingsActivity.this, false);
        }
    }

    //endregion
}
