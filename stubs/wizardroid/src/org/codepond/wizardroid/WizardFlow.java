/*
 * Stand-in for wizardroid's WizardFlow (the library is not served by Maven Central): the ordered
 * step classes of a wizard and, per step, whether it is completed.
 */
package org.codepond.wizardroid;

import java.util.ArrayList;
import java.util.List;

public class WizardFlow {
    private final List<Class<? extends WizardStep>> steps;
    private final boolean[] completed;
    private Runnable onStepStateChangedListener;

    private WizardFlow(List<Class<? extends WizardStep>> steps) {
        this.steps = steps;
        this.completed = new boolean[steps.size()];
    }

    public int getStepsCount() {
        return steps.size();
    }

    public Class<? extends WizardStep> getStepClass(int position) {
        return steps.get(position);
    }

    public boolean isStepCompleted(int position) {
        return completed[position];
    }

    public void setStepCompleted(int position, boolean completed) {
        this.completed[position] = completed;
        if (onStepStateChangedListener != null) {
            onStepStateChangedListener.run();
        }
    }

    /** Called after every setStepCompleted, so the wizard showing this flow can update its buttons. */
    public void setOnStepStateChangedListener(Runnable listener) {
        this.onStepStateChangedListener = listener;
    }

    public static class Builder {
        private final List<Class<? extends WizardStep>> steps = new ArrayList<>();

        public Builder() {
        }

        public Builder addStep(Class<? extends WizardStep> stepClass) {
            steps.add(stepClass);
            return this;
        }

        public WizardFlow create() {
            if (steps.isEmpty()) {
                throw new IllegalStateException("A wizard flow needs at least one step");
            }
            return new WizardFlow(new ArrayList<>(steps));
        }
    }
}
