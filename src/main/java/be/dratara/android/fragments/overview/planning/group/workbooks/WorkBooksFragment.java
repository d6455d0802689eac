/*
 * Shows a form for creating a workbook, with a name field, a domain spinner filled from the
 * selections data manager and a spinner of three date view types. Once the activity is created,
 * the submit button is wired to this fragment and both spinners are filled. onClick then reads the
 * three inputs, checks them and sends a WorkBookPayload; on the response it adds a breadcrumb for
 * the new workbook and navigates to it. Apart from the button, every view is looked up through the
 * activity, so it must be in the activity's hierarchy when the callbacks run.
 */
package be.dratara.android.fragments.overview.planning.group.workbooks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.datamanager.SelectionsDataManager;
import be.dratara.android.datamanager.WorkBooksDataManager;
import be.dratara.android.fragments.BaseFragment;
import be.dratara.android.json.JsonClient;
import be.dratara.android.util.DialogGenerator;
import be.dratara.android.util.TranslationHelper;
import be.dratara.framework.client.enumerators.DateViewTypes;
import be.dratara.framework.client.model.WorkBookPayload;
import be.dratara.framework.client.model.WorkBookResponse;
import be.dratara.framework.client.model.personnel.selection.Selection;
import be.dratara.framework.client.model.useraccount.Crumble;

import java.util.Arrays;

public class WorkBooksFragment extends BaseFragment implements View.OnClickListener {

    public static WorkBooksFragment newInstance() {
        return new WorkBooksFragment();
    }

    /**
     * Called to have the fragment instantiate its user interface
     * view.
     * 
     * @param inflater The LayoutInflater object that can be used to inflate
     *            any views in the fragment,
     * @param container This is the parent view that the fragment's
     *            UI should be attached to. The fragment should not add the view itself,
     *            but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *            from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the parent is passed only so layout
        // parameters can be resolved.
        View contentView = inflater.inflate(R.layout.fragment_workbooks, container, false);
        return contentView;
    }

    /**
     * Called when the activity is ready.
     *
     * @param savedInstanceState The savedInstanceState object.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button lookup uses the view handed to this callback, while both fill methods look up
        // their spinners on the activity.
        getAvailableView(view -> {
            Button button = (Button) view.findViewById(R.id.submitButton);
            button.setOnClickListener(this);
            fillDateRangeTypeSpinner();
            fillDomainSpinner();
        });
    }

    private void fillDomainSpinner() {
        getAvailableActivity(activity -> {
            SelectionsDataManager.getSelections(true, activity, selections -> {
                // Sorts the received array in place by the natural order of Selection, and that
                // same sorted array then backs the adapter, so the spinner lists domains in this
                // order.
                Arrays.sort(selections);
                ArrayAdapter<Selection> dataAdapter = new ArrayAdapter<Selection>(activity, android.R.layout.simple_spinner_item, selections);
                dataAdapter.setDropDownViewResource(R.layout.spinner_layout);
                Spinner spinner = (Spinner) activity.findViewById(R.id.domain);
                spinner.setAdapter(dataAdapter);
                // The progress dialog is dismissed here, after the domain adapter has been set.
                JsonClient.dismissProgressDialog();
            });
        });
    }

    private void fillDateRangeTypeSpinner() {
        getAvailableActivity(activity -> {
            Spinner spinner = (Spinner) activity.findViewById(R.id.daterangetype);
            // Only these three date view types are offered, in this fixed order; a spinner selects
            // position 0 by default, so Workweek is preselected.
            final DateViewTypes[] viewTypes = new DateViewTypes[3];
            viewTypes[0] = DateViewTypes.Workweek;
            viewTypes[1] = DateViewTypes.Week;
            viewTypes[2] = DateViewTypes.Month;
            // setDisplayString is called on the enum constants themselves, which are single shared
            // instances, so whatever it stores is seen wherever those constants are used.
            for (DateViewTypes viewType : viewTypes) {
                String translation = TranslationHelper.getTranslation(getActivity(), viewType.getTranslationKey());
                viewType.setDisplayString(translation);
            }
            ArrayAdapter<DateViewTypes> dataAdapter = new ArrayAdapter<DateViewTypes>(activity, android.R.layout.simple_spinner_item, viewTypes);
            dataAdapter.setDropDownViewResource(R.layout.spinner_layout);
            spinner.setAdapter(dataAdapter);
        });
    }

    public void onClick(View v) {
        getAvailableActivity(activity -> {
            final WorkBookPayload payload = new WorkBookPayload();
            EditText textView = (EditText) activity.findViewById(R.id.workbookName);
            String workbookName = textView.getText().toString();
            Spinner spin = (Spinner) activity.findViewById(R.id.domain);
            final Selection selectedSelection = (Selection) spin.getSelectedItem();
            spin = (Spinner) activity.findViewById(R.id.daterangetype);
            DateViewTypes dateViewType = (DateViewTypes) spin.getSelectedItem();
            // Only the name and the domain are checked, and a name of only blanks counts as empty.
            // The %1$s placeholder gets the first translation when only the name is missing, and
            // the second whenever no domain is selected, even if the name is empty too.
            if (workbookName.trim().equals("") || selectedSelection == null) {
                String txt = TranslationHelper.getTranslation(activity, 496);
                if (selectedSelection != null) {
                    txt = txt.replace("%1$s", TranslationHelper.getTranslation(activity, 16));
                } else {
                    txt = txt.replace("%1$s", TranslationHelper.getTranslation(activity, 231));
                }
                DialogGenerator.showDialog(txt, R.string.TRL004182, R.drawable.iconwarning, activity, false);
            } else {
                payload.setRecordLabel(workbookName);
                payload.setSelectionID(selectedSelection.getSelectionID());
                payload.setDateViewTypeEnum(dateViewType);
                WorkBooksDataManager.createWorkbook(payload, true, activity, (WorkBookResponse result) -> {
                    final Crumble crumble1 = new Crumble();
                    crumble1.setText(result.getRecordLabel());
                    crumble1.setIcon("fa-calendar");
                    // The token ends with the new workbook's ID, so an ID of 42 gives a token
                    // ending in "-planning-workbook-42"; the parent token is that prefix without
                    // the workbook part.
                    crumble1.setHistoryToken("startpage-overviews-overviewspergroup-planning-workbook-" + result.getWorkBookID());
                    crumble1.setParentHistoryToken("startpage-overviews-overviewspergroup-planning");
                    crumble1.setFavorite(-1);
                    crumble1.setButtonType("btn-default");
                    // The cast requires the host to be MainActivity, and any other host throws
                    // ClassCastException here; the crumble is added before navigating to its
                    // token.
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.addCrumble(crumble1);
                    mainActivity.navigate(crumble1.getHistoryToken());
                    JsonClient.dismissProgressDialog();
                });
            }
        });
    }

}
