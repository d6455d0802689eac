/*
 * Stand-in for wizardroid's WizardStep (the library is not served by Maven Central): a step of a
 * wizard, shown by the wizard as a child fragment. The step tells whether the user may go on with
 * notifyCompleted()/notifyIncomplete(), and hears through onExit() that it is being left.
 */
package org.codepond.wizardroid;

import android.support.v4.app.Fragment;

import org.codepond.wizardroid.infrastructure.Bus;
import org.codepond.wizardroid.infrastructure.events.StepCompletedEvent;

public abstract class WizardStep extends Fragment {
    /** Exit code passed to onExit when the user goes to the next step or finishes the wizard. */
    public static final int EXIT_NEXT = 0;
    /** Exit code passed to onExit when the user goes back to the previous step. */
    public static final int EXIT_PREVIOUS = 1;

    /**
     * Called when the wizard leaves this step, before the step's context variables are saved.
     *
     * @param exitCode EXIT_NEXT or EXIT_PREVIOUS
     */
    public void onExit(int exitCode) {
    }

    /** Allows the user to go on to the next step (or to finish on the last step). */
    public void notifyCompleted() {
        Bus.getInstance().post(new StepCompletedEvent(true, this));
    }

    /** Keeps the user on this step until it is completed. */
    public void notifyIncomplete() {
        Bus.getInstance().post(new StepCompletedEvent(false, this));
    }
}
