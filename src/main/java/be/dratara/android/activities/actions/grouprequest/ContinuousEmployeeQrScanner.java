/*
 * Scans employee QR codes one after another, reads each code's text as JSON into an Employee, and
 * gathers distinct employees by ID until the user ends the scan. onResume starts continuous
 * decoding, after a runtime camera permission check on API 23 and up. The barcode callback colours
 * and fills the name label and plays a beep for each new result. endScan writes the gathered list
 * as JSON into the launching intent and finishes. The callback and endScan share the employees
 * list, and the callback also uses lastScannedQrCode to skip repeats.
 */
package be.dratara.android.activities.actions.grouprequest;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import be.dratara.android.Constants;
import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.Log;
import be.dratara.framework.client.model.personnel.employee.Employee;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.ArrayList;
import java.util.List;

public class ContinuousEmployeeQrScanner extends LanguageActivity {

	public static final int REQUEST_CODE = 187;

	public static final String EMPLOYEES_EXTRAS = "employees";

	private CompoundBarcodeView barcodeView;
	/**
	 * Text of the previous decode. A result with the same text is ignored, so a code held in front
	 * of the camera is handled once and not on every frame.
	 */
	private String lastScannedQrCode = "";
	private boolean cameraPermissionRequested = false;

	private List<Employee> employees = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_continuous_employee_qr_scanner);
	}

	@TargetApi(23)
	private void checkMarshMallowCameraPermission(final Activity activity) {
		// With the permission held, scanning starts at once. Otherwise one request is made, and
		// scanning starts on a later onResume once the permission is granted.
		if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
			// The permission is requested only once per activity instance.
			if (cameraPermissionRequested) {
				return;
			}
			cameraPermissionRequested = true;
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
				Toast.makeText(activity, R.string.TRL004620, Toast.LENGTH_LONG).show();
			}
			// Activity.requestPermissions exists only from API 23, which is why the method carries
			// @TargetApi(23) and is only reached from the SDK check in onResume.
			activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, Constants.PERMISSION_CAMERA_BARCODE);
		} else {
			zxingScan();
		}
	}

	private void zxingScan() {
		// barcodeView stays null until the first scan starts, which is why onPause and onKeyDown
		// test it for null.
		barcodeView = findViewById(R.id.barcode_scanner);
		barcodeView.decodeContinuous(callback);
		barcodeView.resume();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Below API 23 the camera permission is granted at install time, so scanning can start
		// directly.
		if (Build.VERSION.SDK_INT >= 23) {
			checkMarshMallowCameraPermission(this);
		} else {
			zxingScan();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (barcodeView != null) {
			barcodeView.pause();
		}

	}

	public void endScan(View view) {
		Intent intent = getIntent();
		JsonMapper<List<Employee>> mapper = new JsonMapper<>(this);
		// Results go back in the same intent that started the activity, under EMPLOYEES_EXTRAS,
		// and the caller receives them as RESULT_OK.
		intent.putExtra(EMPLOYEES_EXTRAS, mapper.write(employees));

		setResult(RESULT_OK, intent);
		finish();
	}

	private BarcodeCallback callback = new BarcodeCallback() {
		@Override
		public void barcodeResult(BarcodeResult result) {
			if (result.getText() != null) {
				try {
					String code = result.getText();

					// Only the last text is remembered. Scanning A, then B, then A again handles
					// the second A, and isAlreadyScanned then catches it by ID.
					if(!code.equals(lastScannedQrCode)) {
						lastScannedQrCode = code;

						JsonMapper<Employee> jsonMapper = new JsonMapper<>(ContinuousEmployeeQrScanner.this);
						// An unparsable code, a null employee or one without a name all end in the
						// red error label. Any exception thrown here is caught below with the same
						// red label and error beep.
						Employee employee = jsonMapper.readNoError(code.getBytes(), Employee.class);

						if(employee != null && employee.getEmployeeName() != null) {
							// An employee whose ID is already in the list gets the orange label
							// and is not added a second time.
							if(isAlreadyScanned(employee)) {
								((TextView) findViewById(R.id.name_textview)).setTextColor(ContextCompat.getColor(ContinuousEmployeeQrScanner.this, R.color.orange));
								((TextView) findViewById(R.id.name_textview)).setText(R.string.TRL004886);
								playBeep(R.raw.beep_error);
							} else {
								Log.info("ContinuousEmployeeQrScanner::barcodeResult " + employee.getEmployeeID(), ContinuousEmployeeQrScanner.this);
								employees.add(employee);
								((TextView) findViewById(R.id.name_textview)).setTextColor(ContextCompat.getColor(ContinuousEmployeeQrScanner.this, R.color.green));
								((TextView) findViewById(R.id.name_textview)).setText(employee.getEmployeeName());
								playBeep(R.raw.beep_ok);
							}

						} else {
							((TextView) findViewById(R.id.name_textview)).setTextColor(ContextCompat.getColor(ContinuousEmployeeQrScanner.this, R.color.red));
							((TextView) findViewById(R.id.name_textview)).setText(R.string.TRL001063);
							playBeep(R.raw.beep_error);
						}
					}
				} catch (Throwable exc) {
					((TextView) findViewById(R.id.name_textview)).setTextColor(ContextCompat.getColor(ContinuousEmployeeQrScanner.this, R.color.red));
					((TextView) findViewById(R.id.name_textview)).setText(R.string.TRL001063);
					playBeep(R.raw.beep_error);
				}
			}
		}

		@Override
		public void possibleResultPoints(List<ResultPoint> resultPoints) {
		}
	};

	/**
	 * Checks if the employee is already in the list.
	 * @param employee Employee to check
	 * @return True if employee is already scanned
	 */
	private void playBeep(int resId) {
		// A new player is created for each beep and released in its completion listener, so one
		// player is freed per finished sound.
		MediaPlayer player = MediaPlayer.create(this, resId);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}

	private boolean isAlreadyScanned(Employee employee) {
		// Linear search by employee ID over the employees accepted so far.
		for(Employee emp : employees) {
			if(emp.getEmployeeID() == employee.getEmployeeID()) {
				return true;
			}
		}

		return false;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events go to the barcode view first and reach the default handling only when it does
		// not consume them.
		return ((barcodeView != null && barcodeView.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event));
	}
}
