package com.zalvadex.mobile.android.core.wizard;

import java.util.ArrayList;
import java.util.List;

public class WizardFlow {

    public static class Builder {

        public final ArrayList<StepMetaData> steps;

        public Builder() {
            steps = new ArrayList<>();
        }
    }

    public static class StepMetaData {

        public boolean hidden = false;
        /**
         * A required step can be left only once completed is set. Every step of the flow is
         * required.
         */
        public final boolean required = true;
        public boolean completed;
        public final Class<? extends WizardStep> stepClass;

        public StepMetaData(Class<? extends WizardStep> stepCls) {
            stepClass = stepCls;
        }

        public StepMetaData() {
            throw null;
        }
    }

    public final List<StepMetaData> steps;

    public ArrayList<StepMetaData> enabledSteps;

    public WizardFlow(ArrayList<WizardFlow.StepMetaData> step) {
        steps = step;
        // A snapshot taken here; changing hidden later does not update enabledSteps until it is
        // reassigned.
        enabledSteps = getEnabledSteps();
    }

    public final ArrayList<StepMetaData> getEnabledSteps() {
        ArrayList<StepMetaData> sl = new ArrayList();
        for (final StepMetaData s : steps) {
            if (!s.hidden) {
                sl.add(s);
            }
        }
        return sl;
    }

    public final ArrayList<Class<? extends WizardStep>> getStepClasses() {
        ArrayList<Class<? extends WizardStep>> sl = new ArrayList();
        for (final StepMetaData s : steps) {
            if (s.hidden) {
                continue;
            }
            sl.add(s.stepClass);
            // The list ends at the first visible step that is required and not completed,
            // including it. Example: completed A, then B, then C gives [A, B].
            if (s.required && !s.completed) {
                break;
            }
        }
        return sl;
    }
}
