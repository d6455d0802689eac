/*
 * Wizard step where the user chooses a start and an end date on two calendars, both preset to
 * today. Every selection is passed to StartEndDateHelper together with both pickers, and the step
 * always reports itself complete. On the forward exit, the chosen dates go into the wizard
 * context. When the stored total step count is exactly 3, this step is the last one and submits
 * the note itself with an empty remark, zero amount, minutes and distance, and no attachments.
 */
package be.dratara.android.fragments.actions.postnote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import be.dratara.android.R;
import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.StartEndDateHelper;
import be.dratara.android.util.WizardStep;
import be.dratara.framework.client.model.general.Note;
import be.dratara.framework.client.model.general.NoteInfo;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.codepond.wizardroid.persistence.ContextVariable;

/**
 * A simple {@link WizardStep} subclass.
 */
public class DateStep extends WizardStep implements OnDateSelectedListener {
  @ContextVariable
  private Date dateEnd;
  @ContextVariable
  private Date dateStart;
  @ContextVariable
  private int employeeID;
  @ContextVariable
  private String description;

  private MaterialCalendarView endDatePicker;

  // fields
  private int noteFlowID;

  private NoteInfo noteInfo;
  private MaterialCalendarView startDatePicker;
  /**
   * Set only when the total is exactly 3. A missing total defaults to 100, so the step is then not
   * treated as last.
   */
  private boolean isLastStep = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.wizard_postnote_datestep, container, false);

    startDatePicker = (MaterialCalendarView) v.findViewById(R.id.startDate);
    endDatePicker = (MaterialCalendarView) v.findViewById(R.id.endDate);
    Date date = new Date();

    Calendar calendar = new GregorianCalendar();
    calendar.setTime(date);
    startDatePicker.setSelectedDate(calendar);
    endDatePicker.setSelectedDate(calendar);

    startDatePicker.setOnDateChangedListener(this);
    endDatePicker.setOnDateChangedListener(this);

    // initialize secure storage
    SecurePreferences sp = new SecurePreferences(getActivity(), "postNoteWizardStore", "<secure-preferences-password>", true);

    // get arguments
    String s = sp.getString("postNoteNoteFlowID");
    noteFlowID = Integer.parseInt(s);
    String sJson = sp.getString("postNoteNoteInfo");
    JsonMapper<NoteInfo> jmNoteInfo = new JsonMapper<NoteInfo>(getActivity());
    noteInfo = (NoteInfo) jmNoteInfo.read(sJson.getBytes(), NoteInfo.class);

    String sTotalSteps = sp.getString("postNoteTotalSteps", "100");
    int totalSteps = Integer.parseInt(sTotalSteps);
    ProgressBar pb = (ProgressBar) v.findViewById(R.id.progressBar);
    pb.setMax(totalSteps);
    // Dates are the third step of the flow.
    pb.setProgress(3);

    if (totalSteps == 3) {
      isLastStep = true;
    }
    // The step is complete at once because both calendars already hold a selected date.
    notifyCompleted();

    return v;
  }

  @Override
  public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay date, boolean selected) {
    // Receives whichever calendar changed plus both pickers, so the helper can adjust the pair.
    StartEndDateHelper.checkStartEndDate(materialCalendarView, this.startDatePicker, this.endDatePicker);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onExit(int exitCode) {
    // Exit code 0 copies the dates. Any other exit leaves the context variables unchanged.
    if (exitCode == 0)
    {
      startDatePicker.clearFocus();
      endDatePicker.clearFocus();
      dateStart = startDatePicker.getSelectedDate().getDate();
      dateEnd = endDatePicker.getSelectedDate().getDate();

      // submit the note when there are no more steps
      if (isLastStep)
      {
        PostNoteSubmitter noteSubmitter = new PostNoteSubmitter();
        // Submits without attachments because no attachment step follows.
        Note note = noteSubmitter.prepareNote(getFragmentActivity(), noteInfo, employeeID, dateStart, dateEnd, "", 0, 0, 0, description, noteFlowID);
        noteSubmitter.submit(getFragmentActivity(), note, noteInfo, null);
      }
    }
  }
}
