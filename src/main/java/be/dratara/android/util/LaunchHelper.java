/*
 * Runs the launch sequence before login. First it asks the portal for the service URL, using the
 * customer number and PIN stored in secure preferences. Then it posts an app login that carries
 * the API version and, if one is cached, the previous session cookie. A compatible answer goes to
 * checkAppLoginResponse, which calls the callback and either caches the response or clears the
 * cache. Failures are routed by status code: to an offline login from the cached response, to a
 * version probe, or to the default failure handling. Several paths end in an error dialog without
 * calling the callback.
 */
package be.dratara.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.datamanager.AppDataManager;
import be.dratara.android.datamanager.LoginDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.json.JsonMapper;
import be.dratara.framework.client.model.portal.PinCheck;
import be.dratara.framework.client.model.useraccount.AppLoginData;
import be.dratara.framework.client.model.useraccount.AppLoginResponse;
import be.dratara.framework.client.model.useraccount.LoginData;

import java.net.URL;
import java.net.URLConnection;

public final class LaunchHelper {

    private LaunchHelper() {
        //not called
    }

    /**
     * The callback is reached only through checkAppLoginResponse; the empty service URL, version
     * mismatch and offline-without-cache paths only show dialogs.
     */
    public static void launch(LaunchCallback callback, Activity activity) {
        Log.info("LaunchHelper::launch", activity);
        checkPortal(activity, callback);
    }

    private static void checkPortal(Activity activity, LaunchCallback callback) {
        // The same preferences file is opened again in tryOfflineLogin, which reads the
        // webServicesUrl stored here.
        SecurePreferences preferences = new SecurePreferences(activity, "ServerSettingPrefs", "PREFERENCES_PASSWORD_PLACEHOLDER", true);

        String customerNR = preferences.getString("customerNr", null);
        String pincode = preferences.getString("pinCode", null);
        Log.info("LaunchHelper::checkPortal customerNR = " + customerNR, activity);
        // Only whether a PIN exists is logged, never its value.
        Log.info("LaunchHelper::checkPortal pincode present = " + (pincode != null), activity);

        try {
            PinCheck pinCheck = new PinCheck();
            // Integer.parseInt(null) also throws NumberFormatException, so a missing customer
            // number skips the portal check and launch continues with the stored settings.
            pinCheck.setCustomerNR(Integer.parseInt(customerNR));
            pinCheck.setPincode(pincode);
            pinCheck.setInfo(DeviceInfoHelper.getDeviceInfo(activity));

            // A null customerSetting is treated as the portal being unreachable.
            LoginDataManager.portalCheck(pinCheck, false, activity, customerSetting -> {
                if (customerSetting != null) {
                    Log.info("LaunchHelper::onSuccess", activity);

                    if (!customerSetting.getServiceUrl().equals("")) {
                        Log.info("LaunchHelper::onSuccess !empty serviceUrl", activity);

                        // Stored before doLaunch so later requests and the offline probe use the
                        // URL the portal just returned.
                        preferences.put("webServicesUrl", customerSetting.getServiceUrl());
                        doLaunch(callback, activity);

                    } else {
                        Log.info("LaunchHelper::onSuccess empty serviceUrl --> show error", activity);

                        // An empty URL from a reachable portal stops the launch with an error
                        // dialog.
                        DialogGenerator.showDialog(R.string.TRL004563, R.string.TRL000849, R.drawable.iconwarning, activity, true);
                    }
                } else {
                    Log.warning("LaunchHelper::checkPortal onFailure ; could not reach portal ; continue with old settings", activity);

                    doLaunch(callback, activity);
                }
            });

        } catch (NumberFormatException e) {
            Log.warning("LaunchHelper::checkPortal numberFormatException for customerNR or pincode ; continue with old settings", activity);

            doLaunch(callback, activity);
        }
    }

    private static void doLaunch(LaunchCallback callback, Activity activity) {
        Log.info("LaunchHelper::doLaunch", activity);

        AppLoginData appLoginData = new AppLoginData();
        // The API version this app declares; the version mismatch dialogs print the same value.
        appLoginData.setApiVersion(Constants.API_VERSION);

        final DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity);
        // This JSON is the last authenticated response saved by checkAppLoginResponse. It is used
        // both for the cookie below and as the offline fallback captured by the failure handler.
        final String jsonCachedAppLoginResponse = databaseHelper.getAppLoginResponse();
        JsonMapper<AppLoginResponse> mapper = new JsonMapper<>(activity);
        if (jsonCachedAppLoginResponse != null) {
            Log.info("LaunchHelper::doLaunch jsonCachedAppLoginResponse != null", activity);

            AppLoginResponse cachedAppLoginResponse = mapper.read(jsonCachedAppLoginResponse.getBytes(), AppLoginResponse.class);

            // With a cache, the login carries the stored cookie, the device ID as host name and
            // remember-me; without one, no LoginData is set.
            appLoginData.setLoginData(new LoginData());
            appLoginData.getLoginData().setCookieData(cachedAppLoginResponse.getLoginResponse().getCookieData());
            appLoginData.getLoginData().setHostName(DatabaseHelper.getInstance(activity).getUniqueDeviceId());
            appLoginData.getLoginData().setRememberMe(true);
        }

        AppDataManager.appLogin(appLoginData, false, activity,
                appLoginResponse -> {
                    Log.info("LaunchHelper::doLaunch POST appLogin onSuccess", activity);

                    // An incompatible server only shows the mismatch dialog; the callback is not
                    // called.
                    if (!appLoginResponse.getVersionResponse().isCompatible()) {
                        Log.info("LaunchHelper::doLaunch POST appLogin !isCompatible -> checkVersionMissmatch", activity);
                        checkVersionMissMatch(activity, appLoginResponse.getVersionResponse().getApiVersion());
                    } else {
                        Log.info("LaunchHelper::doLaunch POST appLogin isCompatible", activity);

                        checkAppLoginResponse(appLoginResponse, databaseHelper, activity, callback);
                    }
                },
                (statusCode, headers, responseBody, error, asyncHttpResponseHandlerGps) -> {
                    Log.info("LaunchHelper::doLaunch POST appLogin onFailure statusCode = " + statusCode, activity);

                    // Routing: a 503 or no internet goes to the offline login. When online, 0 also
                    // goes to the offline login, 404 goes to testPre73Version, and any other code,
                    // such as 500, goes to superFailure.
                    if (statusCode != 503 && NetworkUtil.checkInternet(activity)) {

                        if (statusCode == 0) {
                            Log.info("LaunchHelper::doLaunch onFailure statusCode == 0 || statusCode == 503", activity);

                            Log.info("LaunchHelper::doLaunch onFailure thread run", activity);

                            tryOfflineLogin(jsonCachedAppLoginResponse, mapper, databaseHelper, callback, activity);

                        } else if (statusCode == 404) {
                            Log.info("LaunchHelper::doLaunch 404", activity);

                            testPre73Version(jsonCachedAppLoginResponse, mapper, databaseHelper, callback, activity);
                        } else {
                            Log.info("LaunchHelper::doLaunch onFailure device is online and statusCode != 0 (" + statusCode + ")", activity);
                            asyncHttpResponseHandlerGps.superFailure(statusCode, headers, responseBody, error);
                        }
                    } else {
                        tryOfflineLogin(jsonCachedAppLoginResponse, mapper, databaseHelper, callback, activity);
                    }
                });
    }

    private static void checkVersionMissMatch(Activity activity, String serverVersion) {
        Log.info("LaunchHelper::doLaunch !isCompatible", activity);
        // An empty or null link gives a plain incompatibility dialog. Otherwise quote characters
        // are stripped so the link parses as a URI for the store dialog.
        LoginDataManager.checkVersionMissmatch(serverVersion, false, activity, link -> {
            if (link == null || link.length() == 0) {
                String messageBox = activity.getString(R.string.TRL004546) + "\n\n" + "App: " + Constants.API_VERSION + "\n" + "Server: " + serverVersion;
                DialogGenerator.showDialog(messageBox, R.string.TRL001063, R.drawable.iconwarning, activity, true);
            } else {
                link = link.replaceAll("\"", "");
                String messageBox = activity.getString(R.string.TRL004768) + "\n\n" + "App: " + Constants.API_VERSION + "\n" + "Server: " + serverVersion;
                showPlayStoreUpdate(link, messageBox, activity);
            }
        });
    }

    private static void testPre73Version(String jsonCachedAppLoginResponse, JsonMapper<AppLoginResponse> mapper, DatabaseHelper databaseHelper, LaunchCallback callback, Activity activity) {
        LoginDataManager.testPre73Version(false, activity,
                serverVersion -> {
                    // An unknown server version shows the mismatch dialog with "unknown" and also
                    // tries the offline login; a known version only shows the mismatch dialog.
                    if (serverVersion == null) {
                        Log.info("LaunchHelper::testPre73Version onFailure", activity);
                        checkVersionMissMatch(activity, "unknown");
                        tryOfflineLogin(jsonCachedAppLoginResponse, mapper, databaseHelper, callback, activity);
                    } else {
                        Log.info("LaunchHelper::testPre73Version onSuccess", activity);
                        checkVersionMissMatch(activity, serverVersion);
                    }
                });
    }

    public static void getLoginOptions(Activity activity, LaunchLoginOptionsCallback callback) {
        LoginDataManager.login(false, activity,
                loginOptions -> callback.onLoginOptionsLoaded(loginOptions));
    }

    /**
     * With a cached response, that response is checked as if it came from the server. Without one,
     * a background thread probes the stored URL, because network I/O is not allowed on the main
     * thread. The probe tells SSL failures apart from a plain offline error.
     */
    private static void tryOfflineLogin(final String jsonCachedAppLoginResponse, final JsonMapper<AppLoginResponse> mapper, final DatabaseHelper databaseHelper, final LaunchCallback callback, final Activity activity) {
        Log.info("LaunchHelper::tryOfflineLogin", activity);

        activity.runOnUiThread(() -> {
            if (jsonCachedAppLoginResponse != null) {
                Log.info("LaunchHelper::tryOfflineLogin jsonCachedAppLoginResponse != null", activity);

                AppLoginResponse appLoginResponse = mapper.read(jsonCachedAppLoginResponse.getBytes(), AppLoginResponse.class);
                checkAppLoginResponse(appLoginResponse, databaseHelper, activity, callback);
            } else {
                new Thread(() -> {
                    SecurePreferences preferences = new SecurePreferences(activity, "ServerSettingPrefs", "PREFERENCES_PASSWORD_PLACEHOLDER", true);

                    try {
                        String webServicesUrl = preferences.getString("webServicesUrl", "");
                        Log.info("LaunchHelper::doLaunch onFailure thread run webServicesUrl = " + webServicesUrl, activity);

                        // Shows the offline error and returns when there is no stored URL.
                        if (webServicesUrl == null || webServicesUrl.equals("")) {
                            activity.runOnUiThread(() -> DialogGenerator.showDialog(R.string.TRL004459, R.string.TRL000849, R.drawable.iconwarning, activity, true));
                            return;
                        }

                        URL url = new URL(webServicesUrl);
                        URLConnection conn = url.openConnection();
                        // The read timeout is 10000 ms, that is 10 seconds.
                        conn.setReadTimeout(10000);
                        // Reading the stream forces the connection and TLS handshake. If it
                        // succeeds, the stream is closed and the offline error is shown.
                        conn.getInputStream().close();
                        activity.runOnUiThread(() -> DialogGenerator.showDialog(R.string.TRL004459, R.string.TRL000849, R.drawable.iconwarning, activity, true));

                    } catch (Throwable e) {
                        // Only these four SSL exception types get the certificate message; any
                        // other failure, such as a timeout or an unknown host, shows the generic
                        // offline error.
                        if (e instanceof javax.net.ssl.SSLHandshakeException || e instanceof javax.net.ssl.SSLKeyException
                                || e instanceof javax.net.ssl.SSLProtocolException || e instanceof javax.net.ssl.SSLPeerUnverifiedException
                                ) {
                            Log.info("LaunchHelper::doLaunch SSL probleem ; show error to user", activity);

                            activity.runOnUiThread(() -> {
                                String message = e.getMessage();
                                // Keeps the text two characters past the first colon, so "prefix:
                                // detail" becomes "detail".
                                if (message.indexOf(':') != -1) {
                                    message = message.substring(message.indexOf(':') + 2);

                                }
                                String sslErrorMsg = activity.getResources().getString(R.string.TRL004790) + "\n\n";
                                // The second string is a format whose placeholder is filled with
                                // the third string.
                                sslErrorMsg += String.format(activity.getResources().getString(R.string.TRL004792), activity.getResources().getString(R.string.TRL004791));
                                sslErrorMsg += "\n\n" + message;
                                Log.info("LaunchHelper::doLaunch ; SLL error " + sslErrorMsg, activity);
                                DialogGenerator.showDialog(sslErrorMsg, R.string.TRL000849, R.drawable.iconwarning, activity, true);
                            });

                            // This runs on the background thread right after the dialog is posted,
                            // and only on these SSL errors.
                            preferences.clear();

                        } else {
                            Log.info("LaunchHelper::tryOfflineLogin jsonCachedAppLoginResponse == null", activity);
                            activity.runOnUiThread(() -> DialogGenerator.showDialog(R.string.TRL004459, R.string.TRL000849, R.drawable.iconwarning, activity, true));
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * When authenticated, the callback gets the response first and the response is then saved as
     * the cache for the next launch. Otherwise the cache is cleared and the callback still runs,
     * with a null response or one whose login part has been set to null.
     */
    private static void checkAppLoginResponse(AppLoginResponse appLoginResponse, DatabaseHelper databaseHelper, Activity activity, LaunchCallback callback) {
        Log.info("LaunchHelper::checkAppLoginResponse", activity);
        if (appLoginResponse != null && appLoginResponse.getLoginResponse() != null) {
            Log.info("LaunchHelper::checkAppLoginResponse appLoginResponse.getLoginResponse() = " + appLoginResponse.getLoginResponse(), activity);
            Log.info("LaunchHelper::checkAppLoginResponse appLoginResponse cookieData present = " + (appLoginResponse.getLoginResponse().getCookieData() != null), activity);
            Log.info("LaunchHelper::checkAppLoginResponse appLoginResponse isAuthenticated = " + appLoginResponse.getLoginResponse().isAuthenticated(), activity);
        }

        if (appLoginResponse != null && appLoginResponse.getLoginResponse() != null && appLoginResponse.getLoginResponse().isAuthenticated()) {
            Log.info("LaunchHelper::checkAppLoginResponse isAuthenticated", activity);
            callback.onLaunchChecksFinished(appLoginResponse);

            String jsonAppLoginResponse = new JsonMapper<AppLoginResponse>(activity).write(appLoginResponse);

            Log.info("LaunchHelper::checkAppLoginResponse calling DatabaseHelper::saveAppLoginResponse", activity);
            DatabaseHelper.getInstance(activity).saveAppLoginResponse(jsonAppLoginResponse);

        } else {
            Log.info("LaunchHelper::checkAppLoginResponse else", activity);
            databaseHelper.clearAppLoginResponse();

            if (appLoginResponse != null) {
                // Removing the login part lets the callback treat "not authenticated" as a null
                // login response.
                appLoginResponse.setLoginResponse(null);

            }

            callback.onLaunchChecksFinished(appLoginResponse);
        }
    }

    private static void showPlayStoreUpdate(String link, String message, final Activity context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        SpannableString msg = new SpannableString(message);
        Linkify.addLinks(msg, Linkify.ALL);

        // The dialog is not cancelable, so the user must either open the link or close the
        // activity.
        builder.setMessage(msg)
                .setCancelable(false)
                .setIcon(R.drawable.iconwarning)
                .setTitle(R.string.TRL001063)
                .setPositiveButton(R.string.TRL004767, (dialog12, id) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    context.startActivity(intent);
                })
                .setNegativeButton(R.string.TRL001418, (dialog1, id) -> context.finish());


        // The dialog is shown on the UI thread and skipped if the activity is finishing. The
        // movement method is set after show() because the message view exists only then, and the
        // Linkify links are not clickable without it.
        context.runOnUiThread(() -> {
            AlertDialog windowDialog = builder.create();
            if (!context.isFinishing()) {
                windowDialog.show();
                ((TextView) windowDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }
}
