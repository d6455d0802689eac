/*
 * Stand-in for wizardroid's BasicWizardLayout (the library is not served by Maven Central): a
 * fragment that shows the steps of the flow returned by onSetup() one at a time, as child
 * fragments, with Back and Next (Finish on the last step) buttons below them. Next is enabled
 * only when the current step is completed. The steps' @ContextVariable fields are kept in a
 * wizard context: saved when a step is left and copied into each step (by field name) before
 * it is shown.
 */
package org.codepond.wizardroid.layouts;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.codepond.wizardroid.WizardFlow;
import org.codepond.wizardroid.WizardStep;
import org.codepond.wizardroid.infrastructure.Bus;
import org.codepond.wizardroid.infrastructure.events.StepCompletedEvent;
import org.codepond.wizardroid.persistence.ContextVariable;

public abstract class BasicWizardLayout extends Fragment {
    // A fixed id, so that a step restored by the child fragment manager finds its container
    // again when the wizard's view is rebuilt.
    private static final int STEP_CONTAINER_ID = 0x00fffff0;

    private static final String STATE_POSITION = "wizardPosition";
    private static final String STATE_CONTEXT = "wizardContext";
    private static final String STATE_COMPLETED = "wizardCompleted";

    private WizardFlow flow;
    private int position;
    private Bundle wizardContext = new Bundle();
    private WizardStep currentStep;

    private Button backButton;
    private Button nextButton;
    private String backButtonText = "Back";
    private String nextButtonText = "Next";
    private String finishButtonText = "Finish";

    private final Bus.Subscriber stepCompletedSubscriber = event -> {
        StepCompletedEvent stepEvent = (StepCompletedEvent) event;
        if (flow != null && stepEvent.getStep() == currentStep) {
            flow.setStepCompleted(position, stepEvent.isStepCompleted());
        }
    };

    public BasicWizardLayout() {
    }

    /**
     * Called once when the wizard is created.
     *
     * @return the flow holding the steps of this wizard
     */
    public abstract WizardFlow onSetup();

    public void setNextButtonText(String text) {
        nextButtonText = text;
        updateButtons();
    }

    public void setBackButtonText(String text) {
        backButtonText = text;
        updateButtons();
    }

    public void setFinishButtonText(String text) {
        finishButtonText = text;
        updateButtons();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The wizard's own state comes back before super.onCreate, which re-attaches a restored
        // step (see onAttachFragment) and so needs the wizard context.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_POSITION);
            wizardContext = savedInstanceState.getBundle(STATE_CONTEXT);
        }
        super.onCreate(savedInstanceState);

        flow = onSetup();
        if (savedInstanceState != null) {
            boolean[] completed = savedInstanceState.getBooleanArray(STATE_COMPLETED);
            for (int i = 0; i < completed.length && i < flow.getStepsCount(); i++) {
                flow.setStepCompleted(i, completed[i]);
            }
        }
        flow.setOnStepStateChangedListener(this::updateButtons);
        Bus.getInstance().register(stepCompletedSubscriber, StepCompletedEvent.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout stepContainer = new FrameLayout(context);
        stepContainer.setId(STEP_CONTAINER_ID);
        root.addView(stepContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        backButton = new Button(context);
        backButton.setOnClickListener(v -> goBack());
        buttonBar.addView(backButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        nextButton = new Button(context);
        nextButton.setOnClickListener(v -> goNext());
        buttonBar.addView(nextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a rebuilt view (back stack, restored state) the child fragment manager still holds
        // the current step.
        if (getChildFragmentManager().findFragmentById(STEP_CONTAINER_ID) == null) {
            showStep(position);
        }
        updateButtons();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof WizardStep) {
            currentStep = (WizardStep) childFragment;
            loadContext(currentStep);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, position);
        outState.putBundle(STATE_CONTEXT, wizardContext);
        boolean[] completed = new boolean[flow.getStepsCount()];
        for (int i = 0; i < completed.length; i++) {
            completed[i] = flow.isStepCompleted(i);
        }
        outState.putBooleanArray(STATE_COMPLETED, completed);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        backButton = null;
        nextButton = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bus.getInstance().unregister(stepCompletedSubscriber);
        flow.setOnStepStateChangedListener(null);
    }

    private void goNext() {
        // A step added by the previous click must be in place before it can be left.
        getChildFragmentManager().executePendingTransactions();
        if (currentStep == null || !flow.isStepCompleted(position)) {
            return;
        }
        WizardStep step = currentStep;
        step.onExit(WizardStep.EXIT_NEXT);
        saveContext(step);
        // On the last step this was Finish: the step has done its work in onExit and the app
        // takes it from there.
        if (position < flow.getStepsCount() - 1) {
            showStep(position + 1);
        }
    }

    private void goBack() {
        getChildFragmentManager().executePendingTransactions();
        if (currentStep == null || position == 0) {
            return;
        }
        WizardStep step = currentStep;
        step.onExit(WizardStep.EXIT_PREVIOUS);
        saveContext(step);
        showStep(position - 1);
    }

    private void showStep(int newPosition) {
        WizardStep step;
        try {
            step = flow.getStepClass(newPosition).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create wizard step " + flow.getStepClass(newPosition).getName(), e);
        }
        position = newPosition;
        currentStep = step;
        getChildFragmentManager().beginTransaction().replace(STEP_CONTAINER_ID, step).commit();
        updateButtons();
    }

    private void updateButtons() {
        if (backButton == null || nextButton == null || flow == null) {
            return;
        }
        boolean lastStep = position == flow.getStepsCount() - 1;
        backButton.setText(backButtonText);
        backButton.setEnabled(position > 0);
        nextButton.setText(lastStep ? finishButtonText : nextButtonText);
        nextButton.setEnabled(flow.isStepCompleted(position));
    }

    // ---------------------------------------------------------------------------------------
    // Wizard context
    // ---------------------------------------------------------------------------------------

    private void saveContext(WizardStep step) {
        for (Field field : getContextFields(step.getClass())) {
            Object value;
            try {
                value = field.get(step);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot read context variable " + field.getName(), e);
            }
            if (value == null || value instanceof Serializable) {
                wizardContext.putSerializable(field.getName(), (Serializable) value);
            }
        }
    }

    private void loadContext(WizardStep step) {
        for (Field field : getContextFields(step.getClass())) {
            String name = field.getName();
            if (!wizardContext.containsKey(name)) {
                continue;
            }
            Object value = wizardContext.get(name);
            if (value == null && field.getType().isPrimitive()) {
                continue;
            }
            try {
                field.set(step, value);
            } catch (IllegalArgumentException e) {
                // A same-named field of another type: the step keeps its own value.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot write context variable " + name, e);
            }
        }
    }

    private static List<Field> getContextFields(Class<?> stepClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = stepClass; type != null && type != WizardStep.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(ContextVariable.class) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
