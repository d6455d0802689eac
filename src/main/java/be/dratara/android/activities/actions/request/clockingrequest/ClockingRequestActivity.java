/*
 * Edits, adds or removes one clocking detail of a clocking request. The request and its definition
 * arrive as JSON extras, together with the index of the detail to edit (-1 for a new one), the day
 * for a new detail and a few flags. onCreate sets the time picker. onResume shows or hides the job
 * trip spinner and the cost center field according to the definition. Submitting rebuilds the
 * request from JSON, applies the entered values, validates it through RequestClockingsDataManager
 * and checks the times against the employee's day model. It then returns the full details list as
 * JSON under "requestClockingDetailsJson". requestClockingBaseJson carries the request between
 * these steps.
 */
package be.dratara.android.activities.actions.request.clockingrequest;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import be.dratara.android.R;
import be.dratara.android.activities.LanguageActivity;
import be.dratara.android.datamanager.DayDetailsDataManager;
import be.dratara.android.datamanager.RequestClockingsDataManager;
import be.dratara.android.datamanager.ResourcesDataManager;
import be.dratara.android.db.DatabaseHelper;
import be.dratara.android.json.JsonClient;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.CrumbleHelper;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.Log;
import be.dratara.framework.client.enumerators.ResourceKeys;
import be.dratara.framework.client.enumerators.Status;
import be.dratara.framework.client.model.DayDetail;
import be.dratara.framework.client.model.ModelBase;
import be.dratara.framework.client.model.personnel.RequestClockingDefinitionBase;
import be.dratara.framework.client.model.personnel.RequestClockingDetail;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;
import be.dratara.framework.client.model.planning.DayModel;
import be.dratara.framework.client.model.timerecording.JobTrip;
import be.dratara.gwt.shared.client.HourConvertor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class ClockingRequestActivity extends LanguageActivity {

    private String requestClockingDefinitionBaseJson;
    private String requestClockingBaseJson;
	/**
	 * Position of the edited detail in the request's details list; -1 means a new detail is being
	 * created.
	 */
	private int selectedIndex = -1;
	/**
	 * Set after the first submit of a new detail. A later submit, for example after a validation
	 * error, then edits the appended last detail instead of appending another one.
	 */
	private boolean newRecordAdded = false;
    /**
     * When false, checkTimeErrors rejects any clocking later than the current time.
     */
    private boolean isAllowFuturePost = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		Log.info("ClockingRequestActivity::onCreate", this);

        getSupportActionBar().setTitle(R.string.TRL001787);
        setContentView(R.layout.activity_clocking_request);

        Intent intent = getIntent();
        this.isAllowFuturePost = intent.getBooleanExtra("isAllowFuturePost", false);
        requestClockingDefinitionBaseJson = getIntent().getStringExtra("requestClockingDefinitionBaseJson");
        requestClockingBaseJson = getIntent().getStringExtra("requestClockingBaseJson");
        selectedIndex = getIntent().getIntExtra("index", -1);

		((TimePicker)findViewById(R.id.time)).setIs24HourView(true);

        // A new detail starts at 00:00, and the remove button is hidden because nothing exists yet
        // to remove.
        if (selectedIndex == -1) {
			((TimePicker)findViewById(R.id.time)).setCurrentHour(0);
			((TimePicker)findViewById(R.id.time)).setCurrentMinute(0);

            findViewById(R.id.removeClockingButton).setVisibility(View.GONE);
        } else {
            JsonMapper<RequestClockingBase> requestClockingMapper = new JsonMapper<>(this);
            RequestClockingBase requestClockingBase = requestClockingMapper.read(requestClockingBaseJson.getBytes(), RequestClockingBase.class);

			Calendar cal = new GregorianCalendar(Locale.FRANCE);
			cal.setTime(requestClockingBase.getDetails().get(selectedIndex).getClockingDT());

			((TimePicker)findViewById(R.id.time)).setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
			((TimePicker)findViewById(R.id.time)).setCurrentMinute(cal.get(Calendar.MINUTE));

            // In approve mode an existing detail can be changed but not removed.
            boolean isApprove = getIntent().getBooleanExtra("isApprove", false);
            if (isApprove) {
                findViewById(R.id.removeClockingButton).setVisibility(View.GONE);
            } else {
                findViewById(R.id.removeClockingButton).setVisibility(View.VISIBLE);
            }
        }
    }

	@Override
	protected void onResume() {
		super.onResume();

		Log.info("ClockingRequestActivity::onResume", this);

		JsonMapper<RequestClockingDefinitionBase> jsonMapper = new JsonMapper<>(this);

		// Without a definition, neither setJobTrips nor setCostCenter runs, and the job trip and
		// cost center views keep their layout visibility.
		if (requestClockingDefinitionBaseJson != null) {
			RequestClockingDefinitionBase requestClockingDefinitionBase = jsonMapper.read(requestClockingDefinitionBaseJson.getBytes(), RequestClockingDefinitionBase.class);
			setJobTrips(requestClockingDefinitionBase);
			setCostCenter(requestClockingDefinitionBase);
		}

	}

	private void setJobTrips(RequestClockingDefinitionBase requestClockingDefinitionBase) {
		Log.info("ClockingRequestActivity::setJobTrips", this);
		if(requestClockingDefinitionBase.isAllowJobtrips()) {
			Log.info("ClockingRequestActivity::setJobTrips isAllowJobtrips is true", this);
			findViewById(R.id.tvJobTrip).setVisibility(View.VISIBLE);

			JsonMapper<RequestClockingBase> requestClockingBaseMapper = new JsonMapper<>(this);
			RequestClockingBase requestClockingBase = requestClockingBaseMapper.read(requestClockingBaseJson.getBytes(), RequestClockingBase.class);

			List<ResourceKeys> resourceKeys = new ArrayList<>();
			// The resource key depends on whether the request is for the logged-in profile itself
			// or for another employee.
			if ((requestClockingBase.getPersonnelID() == DatabaseHelper.getInstance(this).getHttpHeaders().getProfileID())) {
				resourceKeys.add(ResourceKeys.CANREQUESTMYJOBTRIPS);
			} else {
				resourceKeys.add(ResourceKeys.CANREQUESTJOBTRIPS);
			}

			// The spinner is filled asynchronously in this callback. If no models come back, it is
			// left without an adapter.
			ResourcesDataManager.getResources(resourceKeys, false, this, jobTripModels -> {
				if (jobTripModels != null) {

					List<JobTrip> jobTrips = new ArrayList<>();
					// An empty JobTrip at position 0 stands for "no job trip". Submitting treats
					// position 0 as none and clears the job trip of an edited detail.
					JobTrip noJobTrip = new JobTrip();
					jobTrips.add(noJobTrip);

					Log.info("ClockingRequestActivity::setJobTrips isAllowJobtrips is true ; jobTrips != null", this);
					for (ModelBase modelBase : jobTripModels) {
						jobTrips.add(new JobTrip(modelBase));
					}

					JobTripArrayAdapter<JobTrip> jobtripAdapter = new JobTripArrayAdapter<>(ClockingRequestActivity.this, android.R.layout.simple_spinner_item, jobTrips);
					jobtripAdapter.setDropDownViewResource(R.layout.spinner_layout);
					Spinner spinner = findViewById(R.id.jobTrip);
					spinner.setAdapter(jobtripAdapter);

					if (selectedIndex != -1) {
						JsonMapper<RequestClockingBase> jsonMapper = new JsonMapper<>(this);
						RequestClockingBase requestClocking = jsonMapper.read(requestClockingBaseJson.getBytes(), RequestClockingBase.class);

						if (requestClocking.getDetails().get(selectedIndex).getJobtrip() != null) {
							// The existing detail's job trip is preselected by matching jobtrip
							// ID. If none matches, the spinner stays on the empty entry.
							for (int i = 0; i < spinner.getCount(); i++) {
								JobTrip jobTrip = (JobTrip) spinner.getItemAtPosition(i);
								if (jobTrip.getJobtripID() == requestClocking.getDetails().get(selectedIndex).getJobtripID()) {
									spinner.setSelection(i);
									break;
								}
							}
						}
					}
				}
			});

		} else {
			findViewById(R.id.tvJobTrip).setVisibility(View.GONE);
			findViewById(R.id.jobTrip).setVisibility(View.GONE);
		}
	}

	private void setCostCenter(RequestClockingDefinitionBase requestClockingDefinitionBase) {
		Log.info("ClockingRequestActivity::setCostCenter", this);

		// The cost center field is shown only when the definition allows cost centers and the
		// given crumble key is available in the stored crumbles.
		if (requestClockingDefinitionBase.isAllowCostCenters() && be.dratara.framework.client.CrumbleHelper.isCrumbleAvailable(CrumbleHelper.getCrumbles(this), "startpage-actions-virtualclock-CostCenter-")) {
			Log.info("ClockingRequestActivity::setCostCenter entered if", this);
			findViewById(R.id.tvCostCenter).setVisibility(View.VISIBLE);
			findViewById(R.id.costCenter).setVisibility(View.VISIBLE);

			if (selectedIndex != -1) {
				JsonMapper<RequestClockingBase> jsonMapper = new JsonMapper<>(this);
				RequestClockingBase requestClocking = jsonMapper.read(requestClockingBaseJson.getBytes(), RequestClockingBase.class);

				if (requestClocking.getDetails().get(selectedIndex).getCostCenterCD() != null) {
					EditText costCenterEditText = findViewById(R.id.costCenter);
					costCenterEditText.setText(requestClocking.getDetails().get(selectedIndex).getCostCenterCD());
				}
			}
		} else {
			Log.info("ClockingRequestActivity::setCostCenter entered else", this);
			findViewById(R.id.tvCostCenter).setVisibility(View.GONE);
			findViewById(R.id.costCenter).setVisibility(View.GONE);
		}
	}

    public void onRemoveClocking(View v) {
        JsonMapper<RequestClockingBase> requestClockingMapper = new JsonMapper<>(this);
        RequestClockingBase requestClockingBase = requestClockingMapper.read(requestClockingBaseJson.getBytes(), RequestClockingBase.class);
        // The remove button is visible only for an existing detail outside approve mode, so
        // selectedIndex is a valid position here. The whole remaining list is returned.
        requestClockingBase.getDetails().remove(selectedIndex);
        String detailsJson = new JsonMapper<List<RequestClockingDetail>>(this).write(requestClockingBase.getDetails());

        Intent intent = getIntent();
        intent.putExtra("requestClockingDetailsJson", detailsJson);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onSubmit(View v) {

    	Log.info("ClockingRequestActivity::onSubmit", this);

		TimePicker timeField = findViewById(R.id.time);
		timeField.clearFocus();

		// 00:00 is the default for a new detail, so a midnight clocking is submitted only after
		// confirmation. The negative button just closes the dialog.
		if (timeField.getCurrentHour() == 0 && timeField.getCurrentMinute() == 0) {

			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb
					.setIcon(R.drawable.iconquestion)
					.setTitle(R.string.TRL002448)
					.setMessage(R.string.TRL004752)
					.setPositiveButton(R.string.TRL002448, (dialog, arg1) -> submitClocking())
					.setNegativeButton(R.string.TRL000077, null)
					.show();
		} else {
			submitClocking();
		}
	}

    private void submitClocking() {
		EditText costCenterText = findViewById(R.id.costCenter);
		Spinner jobTripSpinner = findViewById(R.id.jobTrip);
		TimePicker timeField = findViewById(R.id.time);
		// Clearing focus makes the picker take in a value still being typed before the hour and
		// minute are read.
		timeField.clearFocus();

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		//Hide keyboard
		if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		JsonMapper<RequestClockingBase> requestClockingMapper = new JsonMapper<>(this);
		final RequestClockingBase requestClockingBase = requestClockingMapper.read(requestClockingBaseJson.getBytes(), RequestClockingBase.class);

		if(selectedIndex == -1 && !newRecordAdded) {
			RequestClockingDetail newRequestClocking = new RequestClockingDetail();

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);

			Date startDate = new Date();

			try {
				// Formatting and reparsing with a date-only pattern drops the time of day from the
				// "date" extra. A value at 14:37 becomes 00:00 of that day, then 09:15 if the
				// picker shows 09:15. On a ParseException the current date and time are kept
				// instead.
				startDate = simpleDateFormat.parse(simpleDateFormat.format((Date) getIntent().getExtras().get("date")));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			startDate.setHours(timeField.getCurrentHour());
			startDate.setMinutes(timeField.getCurrentMinute());

			newRequestClocking.setClockingDT(startDate);

			// Position 0 is the empty "no job trip" entry, so only a real selection is stored.
			if (jobTripSpinner.getSelectedItemPosition() > 0) {
				newRequestClocking.setJobtrip((JobTrip) jobTripSpinner.getSelectedItem());
			}

			newRequestClocking.setCostCenterCD(costCenterText.getText().toString());

			ArrayList<RequestClockingDetail> details = requestClockingBase.getDetails();
			details.add(newRequestClocking);

			// All details, old and new, are renumbered with negative IDs in list order. Three
			// details get -1, -2 and -3.
			int i = -1;
			for(RequestClockingDetail r : details) {
				r.setRequestClockingDetailID(i);
				i--;
			}

			newRecordAdded = true;
		} else {
			RequestClockingDetail requestClocking;
			// Either the detail chosen by index, or, after a new detail was appended on an earlier
			// submit, the last one in the list.
			if (selectedIndex != -1) {
				requestClocking = requestClockingBase.getDetails().get(selectedIndex);
			} else {
				requestClocking = requestClockingBase.getDetails().get(requestClockingBase.getDetails().size() - 1);
			}

			// The Date inside the detail is changed in place, so the detail takes the new hour and
			// minute without a setter call.
			Date startDate = requestClocking.getClockingDT();
			startDate.setHours(timeField.getCurrentHour());
			startDate.setMinutes(timeField.getCurrentMinute());

			if (jobTripSpinner.getSelectedItemPosition() > 0)
				requestClocking.setJobtrip((JobTrip) jobTripSpinner.getSelectedItem());
			else
				requestClocking.setJobtrip(null);

			requestClocking.setCostCenterCD(costCenterText.getText().toString());
		}

		// The edited request is stored back as JSON, so a repeated submit starts from these
		// changes.
		requestClockingBaseJson = requestClockingMapper.write(requestClockingBase);

		// The callback gets the server-validated request. The first non-empty error message among
		// its details is shown, and the rest are not reported.
		RequestClockingsDataManager.validateClockingRequest(requestClockingBase, true, this, requestClockingBase1 -> {
			String errorMessage = "";
			ArrayList<RequestClockingDetail> validatedRequests = requestClockingBase1.getDetails();

			for (RequestClockingDetail validatedRequestClocking : validatedRequests) {
				if (validatedRequestClocking.getErrorMessage() != null && !validatedRequestClocking.getErrorMessage().equals("")) {
					errorMessage = validatedRequestClocking.getErrorMessage();
					break;
				}
			}

			// For a newly created detail, every validated detail is marked RequestPending before
			// it is returned.
			if (selectedIndex == -1) {
				for (RequestClockingDetail detail : validatedRequests) {
					detail.setProcessingStatusEnum(Status.RequestPending);
				}
			}

			if (errorMessage.length() == 0) {
				// A result is built only when exactly one day detail comes back and
				// checkTimeErrors finds nothing. Otherwise the activity stays open, with any error
				// dialog already shown, and the progress dialog is dismissed either way.
				DayDetailsDataManager.getDayDetailsFromEmployee(requestClockingBase.getPersonnelID(), requestClockingBase.getStartDate(), false, this, dayDetails -> {
					String baseJson = null;
					if (dayDetails != null && dayDetails.length == 1) {
						if (!checkTimeErrors(((DayDetail) dayDetails[0]).getDayModel(), validatedRequests)) {
							JsonMapper<RequestClockingDetail[]> requestClockingMapper1 = new JsonMapper<>(this);
							baseJson = requestClockingMapper1.write(validatedRequests.toArray(new RequestClockingDetail[validatedRequests.size()]));
						}
					}

					JsonClient.dismissProgressDialog();

					if (baseJson != null) {
						Intent intent = getIntent();
						intent.putExtra("requestClockingDetailsJson", baseJson);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			} else {
				DialogGenerator.showDialog(errorMessage, R.string.TRL000849, R.drawable.iconwarning, this, false);
				JsonClient.dismissProgressDialog();
			}

		});
	}

    private boolean checkTimeErrors(DayModel dayModel, ArrayList<RequestClockingDetail> requestClockingDetails) {
        boolean errors = false;
        if (dayModel != null) {
            // The allowed window is in minutes from midnight, with the end wrapped past 1440.
            // Logical offset 0, start offset 1320 (22:00) and duration 600 give end 1920, which
            // wraps to 480 (08:00).
            int dayStart = dayModel.getLogicalDayOffset() + dayModel.getRequestClockingDayStartOffset();
			int dayEnd = dayStart + dayModel.getRequestClockingDayStartOffsetDuration();
			if(dayEnd >= 24 * 60) {
				dayEnd = dayEnd - (24 * 60);
			}

			Date currentDate = new Date();

            for (RequestClockingDetail requestClockingDetail : requestClockingDetails) {
                Date myDate = requestClockingDetail.getClockingDT();
                int requestClockingMinutes = myDate.getHours() * 60 + myDate.getMinutes();

				// A future clocking marks an error and the loop goes on, so each future detail
				// shows its own dialog. A time outside the window shows one dialog and returns at
				// once.
				if(!isAllowFuturePost && myDate.after(currentDate)) {
					showTimeFutureError();
					errors = true;
				} else if(dayStart < dayEnd) {
					if(requestClockingMinutes < dayStart || requestClockingMinutes > dayEnd) {
						showTimeError(dayStart, dayStart + dayModel.getRequestClockingDayStartOffsetDuration());
						return true;
					}
				} else if(requestClockingMinutes < dayStart && requestClockingMinutes > dayEnd) {
					showTimeError(dayStart, dayStart + dayModel.getRequestClockingDayStartOffsetDuration());
					return true;
				}
            }
        }

        return errors;
    }

	private void showTimeFutureError() {

		Log.info("ClockingRequestActivity::showTimeFutureError", this);

		DialogGenerator.showDialog(R.string.TRL002416, R.string.TRL000849, R.drawable.iconwarning, this, false);
	}

    /**
     * Receives the window start and the unwrapped end in minutes as computed by checkTimeErrors,
     * for example 1320 and 1920, and formats both for the message.
     */
    private void showTimeError(int requestClockingDayStartOffset, int requestClockingDayStartOffsetDuration) {

		Log.info("ClockingRequestActivity::showTimeError", this);

        String message = getString(R.string.TRL004343, HourConvertor.convertMinutesToHourTwoDigits24(requestClockingDayStartOffset),
                HourConvertor.convertMinutesToHourTwoDigits24(requestClockingDayStartOffsetDuration));

        DialogGenerator.showDialog(message, R.string.TRL000849, R.drawable.iconwarning, this, false);
    }
}
