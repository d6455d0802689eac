/*
 * Stand-in for wizardroid's StepCompletedEvent (the library is not served by Maven Central):
 * posted on the Bus when a step reports itself completed or incomplete.
 */
package org.codepond.wizardroid.infrastructure.events;

import org.codepond.wizardroid.WizardStep;

public class StepCompletedEvent {
    private final boolean stepCompleted;
    private final WizardStep step;

    public StepCompletedEvent(boolean stepCompleted, WizardStep step) {
        this.stepCompleted = stepCompleted;
        this.step = step;
    }

    public boolean isStepCompleted() {
        return stepCompleted;
    }

    public WizardStep getStep() {
        return step;
    }
}
