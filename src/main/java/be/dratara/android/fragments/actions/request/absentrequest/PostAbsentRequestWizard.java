/*
 * Builds a five-step absence request wizard and sets its button labels from translation keys.
 * Before the flow is created it writes "isAbsentWizard" = "true" into the "wizard" preference
 * store. WizardStep1 reads that flag to fetch selections and employees for absence requests.
 */
package be.dratara.android.fragments.actions.request.absentrequest;

import be.dratara.android.fragments.actions.request.WizardStep1;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.TranslationHelper;

import org.codepond.wizardroid.WizardFlow;
import org.codepond.wizardroid.layouts.BasicWizardLayout;

public class PostAbsentRequestWizard extends BasicWizardLayout{
	public static final PostAbsentRequestWizard newInstance() {
		return new PostAbsentRequestWizard();
	}	
	@Override
	public WizardFlow onSetup() {
        setNextButtonText(TranslationHelper.getTranslation(getActivity(), 1173));
        setBackButtonText(TranslationHelper.getTranslation(getActivity(), 1172));
        setFinishButtonText(TranslationHelper.getTranslation(getActivity(), 1515));
        
        // set certain wizard fields
        SecurePreferences preferencesStore = new SecurePreferences(getActivity(), "wizard", "PREFERENCES_KEY_PLACEHOLDER", true);
        // Written during setup, before any step is created, so WizardStep1 sees the absent flag
        // when it loads its data.
        preferencesStore.put("isAbsentWizard","true");
        
        return new WizardFlow.Builder()
        .addStep(WizardStep1.class)
        .addStep(WizardStep2.class)
        .addStep(WizardStep3.class)
        .addStep(WizardStep4.class)
        .addStep(WizardStep5.class)
        .create();	
	}

	
}
