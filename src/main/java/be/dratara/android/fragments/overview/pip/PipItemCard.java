/*
 * Builds one presence card for an employee by inflating pip_item_card into itself, then colouring
 * the card and choosing a status icon from the state. It loads the employee picture and fills in
 * the name and work phone. On click it asks the hosting MainActivity to show the day detail for
 * that employee and the planning date.
 */
package be.dratara.android.fragments.overview.pip;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.dratara.android.R;
import be.dratara.android.activities.main.MainActivity;
import be.dratara.android.fragments.daymodel.DayDetailFragment;
import be.dratara.android.util.EmployeePictureHelper;
import be.dratara.framework.client.enumerators.monitor.PipItemStates;

import java.util.Date;

public class PipItemCard extends LinearLayout {

    /**
     * a_activity must be a MainActivity, since the click handler casts it; a null a_dateSelected
     * falls back to the moment the card is built.
     */
    public PipItemCard(Activity a_activity, PipItemStates a_pipItemState, int a_employeeID, String a_employeeName, String a_employeePhoneWork, Date a_dateSelected, boolean a_refreshProfilePictures) {
        // Super
        super(a_activity);
        LayoutInflater inflater = (LayoutInflater) a_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this makes the inflated views children of the card, so the findViewById
        // calls below can reach them.
        inflater.inflate(R.layout.pip_item_card, this, true);

        // Change aspect of PIP item card depending on its state, and add on click listener to go to dayDetail for selected date
        RelativeLayout pipItemCard = (RelativeLayout)findViewById(R.id.pipItemCard);
        ImageView pipStatusPicture = (ImageView)findViewById(R.id.pipStatusPicture);
        // Present is green, Jobtrip orange, and Absent, Departed, Error and NoWorkingDay red;
        // Unknown falls to default and keeps the layout's own background and icon.
        switch (a_pipItemState)
        {
            case Present:
                pipItemCard.setBackgroundResource(R.drawable.pip_green);
                pipStatusPicture.setImageResource(R.drawable.pip_in);
                break;
            case Absent:
                pipItemCard.setBackgroundResource(R.drawable.pip_red);
                pipStatusPicture.setImageResource(R.drawable.pip_absent);
                break;
            case Departed:
                pipItemCard.setBackgroundResource(R.drawable.pip_red);
                pipStatusPicture.setImageResource(R.drawable.pip_out);
                break;
            case Error:
                pipItemCard.setBackgroundResource(R.drawable.pip_red);
                pipStatusPicture.setImageResource(R.drawable.pip_error);
                break;
            case Jobtrip:
                pipItemCard.setBackgroundResource(R.drawable.pip_orange);
                pipStatusPicture.setImageResource(R.drawable.pip_jobtrip);
                break;
            case NoWorkingDay:
                pipItemCard.setBackgroundResource(R.drawable.pip_red);
                pipStatusPicture.setImageResource(R.drawable.pip_noworkingday);
                break;
            default:
                break;
        }
        // a_refreshProfilePictures is passed through unchanged from the fragment's one-shot
        // preference.
        EmployeePictureHelper.displayEmployeePicture(a_activity, a_employeeID, R.drawable.user_unknown, (ImageView) findViewById(R.id.pipEmployeePicture), 85, a_refreshProfilePictures);
        ((TextView)findViewById(R.id.pipEmployeeName)).setText(a_employeeName);
        TextView pipPhoneWorkLabel = ((TextView)findViewById(R.id.pipPhoneWorkLabel));
        pipPhoneWorkLabel.setText(R.string.TRL002338);
        // Appends a separator to the translated label, so a label text "X" shows as "X : ".
        pipPhoneWorkLabel.setText(pipPhoneWorkLabel.getText() + " : ");
        ((TextView)findViewById(R.id.pipPhoneWork)).setText(a_employeePhoneWork);
        // The fallback date is taken once, here, so a card clicked later still opens the day on
        // which it was built.
        final Date currentDate = a_dateSelected != null ? a_dateSelected : new Date();
        setOnClickListener(v -> {
            ((MainActivity)a_activity).displayFragment(DayDetailFragment.newInstance(a_activity, currentDate, a_employeeID, null, false), getResources().getString(R.string.TRL001807));
        });
    }
}
