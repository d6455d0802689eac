/*
 * Wizard step for entering the note description, prefilled with the stored note label and with the
 * cursor placed after it. The step is complete only while the trimmed text is non-empty, and this
 * is re-checked after every edit. On the forward exit, the untrimmed text is written into the
 * wizard context for later steps.
 */
package be.dratara.android.fragments.actions.postnote;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import be.dratara.android.R;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.WizardStep;

import org.codepond.wizardroid.persistence.ContextVariable;

public class DescriptionStep extends WizardStep implements TextWatcher {
  /*------------------------------------------
    * Public field
    ------------------------------------------*/
  @ContextVariable
  private String description;
  @ContextVariable
  private int employeeID;

  private EditText etDescription;

  /*------------------------------------------
   * Public methods
   ------------------------------------------*/
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.wizard_postnote_descriptionstep, container, false);


    this.etDescription = (EditText) v.findViewById(R.id.etDescription);

    // initialize secure storage
    SecurePreferences sp = new SecurePreferences(getFragmentActivity(), "postNoteWizardStore", "<secure-preferences-password>", true);

    String sTotalSteps = sp.getString("postNoteTotalSteps", "100");
    int totalSteps = Integer.parseInt(sTotalSteps);
    // An empty default leaves the field blank when no label was stored, which keeps the step
    // incomplete.
    String sLabel = sp.getString("postNoteNoteLabel", "");

    this.etDescription.setText(sLabel);
    this.etDescription.setSelection(sLabel.length());


    ProgressBar pb = (ProgressBar) v.findViewById(R.id.progressBar);
    pb.setMax(totalSteps);
    // The description is the second step of the flow.
    pb.setProgress(2);

    // disable next button if no label available

    updateNotify();
    // Add Text Changed Listener
    etDescription.addTextChangedListener(this);
    return v;
  }

  @Override
  public void onStart() {
    super.onStart();
  }


  /**
   * Trims before testing, so text of only spaces (for example "   ") counts as empty and keeps
   * Next disabled.
   */
  private void updateNotify() {
    // disable next button if no label available
    String sDescription = etDescription.getText().toString().trim();
    if (sDescription.equals("")) {
      notifyIncomplete();
    } else {
      notifyCompleted();
    }
  }


  @Override
  public void onExit(int exitCode) {
    if (exitCode == 0) {
      etDescription.clearFocus();
      // Stores the text as typed, including any surrounding spaces that the completion check
      // ignored.
      description = etDescription.getText().toString();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    updateNotify();
  }


}
