/*
 * Launches a ZXing barcode scan and turns the scanned JSON into a navigation target. scanCode
 * first passes a runtime camera-permission check on API 23 and up. parseResult must be fed the
 * matching activity result. It maps the clocking type in the payload to a route string for
 * MainActivity.navigate, and shows a warning dialog for payloads it cannot use.
 */
package be.dratara.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.json.JsonMapper;
import be.dratara.framework.client.model.Clocking;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.HashMap;
import java.util.Map;

public final class BarcodeProcessor {

    private BarcodeProcessor(){}

    /**
     * The drawer is closed before scanning, even when the scan is then held back waiting for
     * permission.
     */
    public static void scanCode(MainActivity activity, Fragment fragment){

        activity.closeDrawer();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkMarshMallowCameraPermission(activity, fragment);
        } else {
            zxingScan(activity, fragment);
        }

    }

    /**
     * With a null fragment the scan is bound to the activity, so the result comes back to that
     * activity. Otherwise it is bound to the support fragment.
     */
    private static void zxingScan(Activity activity, Fragment fragment){

        IntentIntegrator integrator;

        if(fragment == null){
            integrator = new IntentIntegrator(activity);
        } else {
            integrator = IntentIntegrator.forSupportFragment(fragment);
        }

        integrator.setBeepEnabled(true);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }

    /**
     * When permission is denied, this call only asks for it, using
     * Constants.PERMISSION_CAMERA_BARCODE as the request code, and no scan starts here. The
     * rationale toast is shown only when the platform says the user has refused before.
     */
    private static void checkMarshMallowCameraPermission(Activity activity, Fragment fragment) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                Toast.makeText(activity,R.string.TRL004620, Toast.LENGTH_LONG).show();
            }

            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, Constants.PERMISSION_CAMERA_BARCODE);
        } else {
            zxingScan(activity, fragment);
        }
    }

    /**
     * Any Throwable inside, whether from parsing or from a null clocking, ends in the
     * invalid-barcode dialog instead of propagating.
     */
    public static void parseResult(MainActivity activity, int requestCode, int resultCode, Intent data){

        try {

            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            // A null result means this activity result did not come from a ZXing scan, so it is
            // ignored silently.
            if (result != null) {

                String result2 = result.getContents();

                Log.info("BarcodeProcessor:parseResult result = " + result2, activity);

                // Null contents mean no barcode data came back, as with a cancelled scan, so a
                // toast is shown instead of the dialog.
                if (result2 != null) {

                    JsonMapper<Clocking> jsonMapper = new JsonMapper<>(activity);
                    Clocking clocking = jsonMapper.readNoError(result2.getBytes(), Clocking.class);

                    Log.info("BarcodeProcessor:parseResult clocking.getClockingType() = " + clocking.getClockingType(), activity);

                    switch (clocking.getClockingTypeEnum()) {

                        case CostCenter:
                            // Cost centre barcodes are accepted only when the configuration allows
                            // them; otherwise they are treated like an invalid code.
                            if (!DatabaseHelper.getInstance(activity).isConfigAllowed("EnableCostCenter")) {
                                Log.warning("BarcodeProcessor:parseResult costCenter barcode, but EnableCostCenter is false", activity);
                                showWarningInvalidBarCode(activity);
                            } else {
                                String costCenterCD = clocking.getCostCenterCD();
                                // The route ends with the barcode's code. For example, cost centre
                                // code 42 gives "startpage-actions-virtualclock-CostCenter-42".
                                activity.navigate("startpage-actions-virtualclock-CostCenter-" + costCenterCD);
                            }
                            break;

                        case Jobtrip:
                            String jobtripCD = clocking.getJobtripCD();
                            activity.navigate("startpage-actions-virtualclock-Jobtrip-" + jobtripCD);
                            break;

                        // Order and OrderOperation share one path. Both codes are passed as query
                        // parameters, whatever values the payload holds for them.
                        case OrderOperation:
                        case Order:
                            String ordercd = clocking.getOrderCD();
                            String operationcd = clocking.getOperationCD();
                            HashMap<String,Object> queryParams = new HashMap<>();
                            queryParams.put("ordercd",ordercd);
                            queryParams.put("operationcd",operationcd);
                            String historyParams = HistoryParameters.createQueryString(queryParams);
                            activity.navigate("startpage-actions-jobcosting-startjobcosting" + historyParams);
                            break;

                        case StopOrder:
                            activity.navigate("startpage-actions-jobcosting-stopjobcosting");
                            break;

                        // Any other clocking type is rejected with the same warning dialog.
                        default:
                            Log.warning("BarcodeProcessor:parseResult fell in default", activity);
                            showWarningInvalidBarCode(activity);
                            break;

                    }

                } else {

                    Toast.makeText(activity, R.string.TRL004622, Toast.LENGTH_LONG).show();

                }
            }

        } catch (Throwable t){
            Log.info("BarcodeProcessor:parseResult caused an error", activity);
            showWarningInvalidBarCode(activity);
        }

    }

    private static void showWarningInvalidBarCode(Activity activity){
        DialogGenerator.showDialog(R.string.TRL004623, R.string.TRL000849, R.drawable.iconwarning, activity, false);
    }

}
