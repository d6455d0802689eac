/*
 * Wizard host for approving an existing clocking request, with two steps. Create it through
 * newInstance, which puts the request into the fragment arguments. onSetup depends on those
 * arguments being present. onSetup sets the button labels and writes flags into the encrypted
 * "wizard" preferences file that mark this as an approve flow, not an absence flow. It then stores
 * the request as JSON under "clockingRequestToApprove" before building the step flow.
 * onActivityResult passes activity results on to the child step fragments.
 */
package be.dratara.android.fragments.actions.request.clockingrequest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import be.dratara.android.json.JsonMapper;
import be.dratara.android.util.BundleHelper;
import be.dratara.android.util.SecurePreferences;
import be.dratara.android.util.TranslationHelper;
import be.dratara.framework.client.model.personnel.requestclocking.RequestClockingBase;

import java.util.List;

import org.codepond.wizardroid.WizardFlow;
import org.codepond.wizardroid.layouts.BasicWizardLayout;

public final class ApproveClockingRequestWizard extends BasicWizardLayout {

    /***********************************************************************************************
     * Constructor & Factory
     **********************************************************************************************/
    public static ApproveClockingRequestWizard newInstance(RequestClockingBase requestClockingBase, Activity parent) {
        ApproveClockingRequestWizard wizard = new ApproveClockingRequestWizard();
        // Capacity 1 matches the single object stored below.
        Bundle bundle = new Bundle(1);
        // The request is stored under the key "requestClockingBase", which onSetup reads back with
        // the same key and class.
        BundleHelper.putObject(bundle, requestClockingBase, "requestClockingBase", parent);
        wizard.setArguments(bundle);
        return wizard;
    }

    @Override
    public WizardFlow onSetup() {
        // set button texts
        setNextButtonText(TranslationHelper.getTranslation(this.getActivity(), 1173));
        setBackButtonText(TranslationHelper.getTranslation(this.getActivity(), 1172));
        setFinishButtonText(TranslationHelper.getTranslation(this.getActivity(), 1797));
        // encrypted preferences file
        String secretKey = "<PREFERENCES_SECRET_KEY>";
        String prefFileName = "wizard";
        // The same file name and key are used by the post wizard, so both wizards read and write
        // one shared preferences file.
        SecurePreferences prefs = new SecurePreferences(getActivity(), prefFileName, secretKey, true);
        // The flags are stored as strings and rewritten on every setup, so values left by a
        // different wizard are overwritten before the steps run.
        prefs.put("isAbsentWizard", "false");
        prefs.put("isApproveWizard", "true");
        // mapper
        JsonMapper<RequestClockingBase> requestClockingsMapper = new JsonMapper<>(null);
        // save the request to approve into the encrypted preferences file
        prefs.put("clockingRequestToApprove", (requestClockingsMapper.write((RequestClockingBase) BundleHelper.getObject(getArguments(), "requestClockingBase", RequestClockingBase.class, null))));
        // The steps run in the order they are added: WizardStep3 first, then WizardStep5, both
        // from this package.
        return new WizardFlow.Builder()
                .addStep(WizardStep3.class)
                .addStep(WizardStep5.class)
                .create();
    }


    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // getFragments can contain null entries for removed fragments, so these are skipped
            // rather than called.
            if (fragment == null)
                continue;
            // Results go to the child fragments, so a step that started another activity still
            // receives its result through this host.
            fragment.onActivityResult(requestCode, responseCode, data);
        }
    }
}
