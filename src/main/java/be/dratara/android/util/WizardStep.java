package be.dratara.android.util;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's wizard steps.
 */
public abstract class WizardStep extends org.codepond.wizardroid.WizardStep {

    /**
     * The activity the step is attached to, or null while it is detached.
     */
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }
}
