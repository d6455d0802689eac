/*
 * Wizard host for posting a new clocking request, running five steps in a fixed order. onSetup
 * sets the button labels and writes string flags into the shared encrypted "wizard" preferences
 * file. The flags mark this flow as neither an absence wizard nor an approve wizard.
 * onActivityResult passes activity results on to each non-null child step fragment.
 */
package be.dratara.android.fragments.actions.request.clockingrequest;

import android.content.Intent;
import android.support.v4.app.Fragment;

import be.dratara.android.fragments.actions.request.WizardStep1;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.TranslationHelper;

import java.util.List;

import org.codepond.wizardroid.WizardFlow;
import org.codepond.wizardroid.layouts.BasicWizardLayout;

public class PostClockingRequestWizard extends BasicWizardLayout {
	
	/***********************************************************************************************
	 * Constructor & Factory
	 **********************************************************************************************/
	public static final PostClockingRequestWizard newInstance() {
        // No arguments are needed, unlike the approve wizard, because this flow starts with no
        // existing request.
        return new PostClockingRequestWizard();
	}



	@Override
	public WizardFlow onSetup() {
        // set button texts
        setNextButtonText(TranslationHelper.getTranslation(this.getActivity(), 1173));
        setBackButtonText(TranslationHelper.getTranslation(this.getActivity(), 1172));
        // The finish label uses a different translation than the approve wizard's finish button.
        setFinishButtonText(TranslationHelper.getTranslation(this.getActivity(), 1515));
        // encrypted preferences file
        String secretKey = "<PREFERENCES_SECRET_KEY>";
        String prefFileName = "wizard";
        SecurePreferences prefs = new SecurePreferences(getActivity(), prefFileName, secretKey, true);
        prefs.put("isAbsentWizard", "false");
        // isApproveWizard is written as "false" on every setup, replacing any "true" left by an
        // earlier approve wizard in the same file.
        prefs.put("isApproveWizard", "false");
		// WizardStep1 comes from the parent request package and is imported; the other steps
		// resolve to classes in this package.
		return new WizardFlow.Builder()
				// new request
                .addStep(WizardStep1.class)
				.addStep(WizardStep2.class) // date of clocking
				.addStep(WizardStep3.class)
				.addStep(WizardStep4.class)
				.addStep(WizardStep5.class)
				.create();
	}

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Null entries in the child fragment list are skipped; every remaining step receives the
        // result.
        for (Fragment fragment : fragments) {
            if (fragment == null)
                continue;
            fragment.onActivityResult(requestCode, responseCode, data);
        }
    }
}
