/*
 * Reacts to the responses of the app's HTTP calls on behalf of one activity. Every failure is
 * logged, the progress dialog is dismissed and connectivity is checked. When the device is online,
 * the status code picks the reaction: retry after an SSL handshake abort, relogin with stored
 * cookie data and then replay of the last request on 401, the server's own message on 491,
 * navigation to the change-password page on 492, and warning dialogs otherwise. Replays use the
 * RetryBean that JsonClient records for JSON and GET requests. Success only dismisses the dialog
 * and logs.
 */
package be.dratara.android.json;

import android.app.Activity;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.LoginDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.Log;
import be.dratara.android.util.NetworkUtil;
import be.dratara.framework.client.model.useraccount.AppLoginData;
import be.dratara.framework.client.model.useraccount.AppLoginResponse;
import be.dratara.framework.client.model.useraccount.LoginData;
import be.dratara.framework.client.model.useraccount.LoginResponse;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncHttpResponseHandlerGps extends AsyncHttpResponseHandler 
{
    /**
     * Supplies context for logging, the database helper and dialogs; the 492 branch also requires
     * it to be a MainActivity.
     */
    private Activity activity;

    public AsyncHttpResponseHandlerGps(final Activity pActivity)
    {
        this.activity = pActivity;
    }

    /**
     * Runs the same failure logic as onFailure under a separate public name.
     */
    public void superFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e)
    {
        doOnFailure(statusCode, headers, responseBody, e);
    }
    
    @Override
    public void onFailure(final int pStatusCode, final Header[] pHeaders, final byte[] pResponseBody, final Throwable pEx) 
    {
        doOnFailure(pStatusCode, pHeaders, pResponseBody, pEx);
    }
    
    private void doOnFailure(final int pStatusCode, final Header[] pHeaders, final byte[] pResponseBody, final Throwable pEx) 
    {
        // Stays empty when there is no body, as in the 412 offline failure that JsonClient sends
        // itself; the 491 branch then cannot parse it.
        String lJsonContent = "";

        if (pResponseBody != null)
        {
            // The bytes are decoded with the platform default charset.
            lJsonContent = new String(pResponseBody);
        }

        Log.warning("AsyncHttpResponseHandlerGps onFailure (" + pStatusCode + ")\n" + lJsonContent + " ; " + pEx.getMessage(), activity);
        // Dismissed first in every branch, including those that replay the request without opening
        // a new progress dialog.
        JsonClient.dismissProgressDialog();

        // With no connection, every status code ends in the offline dialog of the else branch
        // below. This includes the 412 that JsonClient sends after its own offline check.
        if (NetworkUtil.checkInternet(activity))
        {
            final int lStatusCode = pStatusCode;

            // 0 and 404 share one branch. Only a 0 whose exception message contains the SSL
            // handshake text is retried; every other case shows the server-offline dialog.
            if (lStatusCode == 0 || lStatusCode == 404)
            {
                if (lStatusCode == 0 && pEx.getMessage() != null && pEx.getMessage().indexOf("SSL handshake aborted") != -1)
                {
                    // SSL handshake error: retry the last call
                    Log.warning("SSL handshake error detected, retry last call", activity);

                    // The bean describes the most recent JSON or GET request; multipart posts
                    // record none. After a replay, retry has already cleared the slot, so a second
                    // handshake failure usually shows the dialog instead of retrying again.
                    final RetryBean retryBean = JsonClient.getRetryBean();

                    if (retryBean != null)
                    {
                        JsonClient.retry(retryBean);
                    }
                    else
                    {
                        Log.warning("SSL handshake error detected and retryBean == null", activity);
                        DialogGenerator.showDialog(
                            R.string.TRL004463, 
                            R.string.TRL000849, 
                            R.drawable.iconwarning, 
                            activity, 
                            false);
                    }
                }
                else
                {
                    Log.exception("AsyncHttpResponseHandlerGps server is offline", pEx, activity);

                    DialogGenerator.showDialog(
                        R.string.TRL004463, 
                        R.string.TRL000849, 
                        R.drawable.iconwarning, 
                        activity, 
                        false);
                }
            }
            else if (lStatusCode == 401)
            {
                // relogin and retry the last call
                Log.warning("AsyncHttpResponseHandlerGps onFailure, network authentication required (401), app will relogin and retry last call", activity);

                // get last call info
                final RetryBean retryBean = JsonClient.getRetryBean();

                // The retry bean is read above, before appLogin starts another request that may
                // replace it, so the replay targets the request that got the 401. Without a saved
                // login response there is no cookie data to relogin with, and only a dialog is
                // shown.
                final String sAppLoginResponse = DatabaseHelper.getInstance(activity).getAppLoginResponse();

                if (sAppLoginResponse != null)
                {
                    // The mapper has no activity, so a parse error shows no dialog of its own; it
                    // yields null, which the check below handles.
                    final AppLoginResponse appLoginResponse = (new JsonMapper<AppLoginResponse>(null)).read(sAppLoginResponse.getBytes(), AppLoginResponse.class);

                    if (appLoginResponse == null || appLoginResponse.getLoginResponse() == null)
                    {
                        Log.warning("AsyncHttpResponseHandlerGps onFailure relogin failed because stored loginResponse == null", activity);
                        DialogGenerator.showDialog(
                            R.string.TRL003084, 
                            R.string.TRL000849, 
                            R.drawable.iconwarning, 
                            activity, 
                            true);
                        return;
                    }

                    Log.info("AsyncHttpResponseHandlerGps onFailure,trying relogin loginResponse cookiedata " + (appLoginResponse.getLoginResponse().getCookieData() != null ? "present" : "null"), activity);
                    final LoginData loginData = new LoginData();
                    loginData.setHostName(DatabaseHelper.getInstance(activity).getUniqueDeviceId());
                    loginData.setCookieData(appLoginResponse.getLoginResponse().getCookieData());
                    loginData.setRememberMe(true);

                    final AppLoginData appLoginData = new AppLoginData();
                    appLoginData.setLoginData(loginData);
                    appLoginData.setApiVersion(Constants.API_VERSION);

                    Log.info("AsyncHttpResponseHandlerGps onFailure,trying relogin", activity);

                    // On success, the new profile ID, session ID and culture are saved as the HTTP
                    // headers. The replay sent by retry then picks them up in JsonClient's
                    // injectHeaders.
                    LoginDataManager.appLogin(appLoginData, false, activity, (AppLoginResponse res) -> 
                    {
                        if (res != null && res.getLoginResponse() != null)
                        {
                            final LoginResponse loginResponse = res.getLoginResponse();

                            final int profileID = loginResponse.getProfileID();
                            final String sessionID = loginResponse.getSessionID();
                            final String culture = loginResponse.getCulture();

                            DatabaseHelper.getInstance(activity).saveHttpHeaders(profileID, sessionID, culture);

                            JsonClient.retry(retryBean);
                        }
                        else
                        {
                            Log.warning("AsyncHttpResponseHandlerGps onFailure relogin failed because loginResponse == null", activity);
                            DialogGenerator.showDialog(
                                R.string.TRL003084, 
                                R.string.TRL000849, 
                                R.drawable.iconwarning, 
                                activity, 
                                true);
                        }
                    });
                }
                else
                {
                    Log.warning("AsyncHttpResponseHandlerGps onFailure relogin failed because sAppLoginResponse == null", activity);
                    DialogGenerator.showDialog(
                        R.string.TRL003084, 
                        R.string.TRL000849, 
                        R.drawable.iconwarning, 
                        activity, 
                        true);
                }
            }
            else if (lStatusCode == 403)
            {
                Log.warning("AsyncHttpResponseHandlerGps onFailure 403 ; appconnector not activated", activity);
                DialogGenerator.showDialog(
                    R.string.TRL004742, 
                    R.string.TRL000849, 
                    R.drawable.iconwarning, 
                    activity, 
                    true);
            }
            else if (lStatusCode == 491)
            {
                Log.warning("AsyncHttpResponseHandlerGps onFailure 491 ; wachtwoord gewijzigd", activity);

                try 
                {
                    // The body must be a JSON object with a string field "message", which becomes
                    // the dialog text. Any parse error, including on the empty body, closes the
                    // activity instead.
                    final JSONObject jObj = new JSONObject(lJsonContent);
                    final String strMessage = jObj.getString("message");

                    DialogGenerator.showDialog(
                        strMessage, 
                        R.string.TRL000849, 
                        R.drawable.iconwarning, 
                        activity, 
                        true);
                } 
                catch (Throwable e) 
                {
                    Log.warning("AsyncHttpResponseHandlerGps onFailure 491 ; wachtwoord gewijzigd ; failed to read json", activity);
                    activity.finish();
                }
            }
            else if (lStatusCode == 492)
            {
                Log.warning("AsyncHttpResponseHandlerGps onFailure 492 ; wachtwoord vervallen", activity);
                // The cast assumes the handler was built with a MainActivity; any other activity
                // throws ClassCastException here.
                final MainActivity mainActivity = (MainActivity)activity;
                mainActivity.navigate("startpage-useraccount-changepassword");
                // The title is set 50 ms after navigation is requested. Timer runs its task on a
                // background thread, so the call is posted back with runOnUiThread. The task
                // cancels its timer so the timer thread ends.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() 
                {
                    @Override
                    public void run()
                    {
                        timer.cancel();
                        activity.runOnUiThread(() -> ((MainActivity)activity).setActionBarTitle(R.string.TRL005014));
                    }
                }, 50);
            }
            else if (lStatusCode == 503)
            {
                Log.exception("AsyncHttpResponseHandlerGps appserver is offline (503)", pEx, activity);
                DialogGenerator.showDialog(
                    R.string.TRL004463, 
                    R.string.TRL000849, 
                    R.drawable.iconwarning, 
                    activity, 
                    false);
            }
            else
            {
                // Every other status lands here, for example 500, or 412 while online. It shows
                // "Software error:" with the code, plus the raw body when there is one.
                if (pResponseBody == null)
                {
                    Log.exception("AsyncHttpResponseHandlerGps on Failure " + lStatusCode, pEx, activity);
                    DialogGenerator.showDialog(
                        "Software error:\n" + lStatusCode, 
                        R.string.TRL000849, 
                        R.drawable.iconwarning, 
                        activity, 
                        false);
                }
                else
                {
                    Log.exception("AsyncHttpResponseHandlerGps on Failure " + lStatusCode + "\n" + new String(pResponseBody), pEx, activity);

                    DialogGenerator.showDialog(
                        "Software error:\n" + lStatusCode + "\n" + new String(pResponseBody), 
                        R.string.TRL000849, 
                        R.drawable.iconwarning, 
                        activity, 
                        false);
                }
            }
        }
        else
        {
            // Without a connection the status code is not examined, and the same dialog as for an
            // offline server is shown.
            Log.info("AsyncHttpResponseHandlerGps device is offline", activity);
            DialogGenerator.showDialog(
                R.string.TRL004463, 
                R.string.TRL000849, 
                R.drawable.iconwarning, 
                activity, 
                false);
        } 
    }

    @Override
    public void onSuccess(final int pStatusCode, final Header[] pHeaders, final byte[] pResponseBody)
    {
        // The status and body are not read here.
        JsonClient.dismissProgressDialog();
        Log.info("AsyncHttpResponseHandlerGps onSuccess", activity);
    }
}
