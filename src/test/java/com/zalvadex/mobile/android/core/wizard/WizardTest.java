/*
 * Hosts an InjectedWizardFragment with three steps in a FragmentActivity and checks the wizard's
 * pager. Pages run only up to the first incomplete step, and completing a step adds the next page.
 * Disabling a step removes its page once the adapter rebuilds, and a step that turns incomplete
 * again drops the pages after it. Every test starts from a freshly attached host.
 */
package com.zalvadex.mobile.android.core.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.zalvadex.mobile.android.core.inject.InjectedWizardFragment;
import com.zalvadex.mobile.android.core.wizard.layouts.CustomViewPager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The registration wizard's paging: one page per enabled step up to the first incomplete one, steps that can be disabled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WizardTest {

    /**
     * Steps return an empty FrameLayout; only their classes tell them apart when the tests inspect
     * the current step.
     */
    public static class FirstStep extends WizardStep {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    public static class SecondStep extends FirstStep {
    }

    public static class ThirdStep extends FirstStep {
    }

    public static class Host extends InjectedWizardFragment {
        CustomViewPager pager;

        /**
         * The flow lists the three steps in this order, and pager positions follow it.
         */
        @Override
        public WizardFlow onSetup() {
            ArrayList<WizardFlow.StepMetaData> steps = new ArrayList<>();
            steps.add(new WizardFlow.StepMetaData(FirstStep.class));
            steps.add(new WizardFlow.StepMetaData(SecondStep.class));
            steps.add(new WizardFlow.StepMetaData(ThirdStep.class));
            return new WizardFlow(steps);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The fragment adapter places step fragments into the pager by its view id, so the
            // pager gets a generated one.
            pager = new CustomViewPager(inflater.getContext());
            pager.setId(View.generateViewId());
            return pager;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The wizard receives the pager only after the base class has set up the view, and the
            // adapter counts are read from it.
            wizard.setViewPager(pager);
        }
    }

    private Wizard wizard;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Host host = new Host();
        // commitNow attaches the host synchronously, and idling the looper runs any posted work,
        // so host.wizard is ready to read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        ShadowLooper.idleMainLooper();
        wizard = host.wizard;
    }

    @Test
    public void pagesEndAtTheFirstIncompleteStep() {
        // One page only, because the first step is not yet complete.
        assertEquals(1, wizard.pager.getAdapter().getCount());
        assertTrue(wizard.getCurrentStep() instanceof FirstStep);
        assertFalse(wizard.isLastStep());

        // Completing the current step adds the following step's page: 1 becomes 2.
        wizard.getCurrentStep().notifyCompleted();
        assertEquals(2, wizard.pager.getAdapter().getCount());
        wizard.pager.setCurrentItem(1, false);
        assertTrue(wizard.getCurrentStep() instanceof SecondStep);
        // Completing the second step opens page 3, the last of the three steps.
        wizard.getCurrentStep().notifyCompleted();
        wizard.pager.setCurrentItem(2, false);
        assertTrue(wizard.getCurrentStep() instanceof ThirdStep);
        assertTrue(wizard.isLastStep());
    }

    @Test
    public void aDisabledStepLeavesThePager() {
        wizard.getCurrentStep().notifyCompleted();
        // Removes the second step. The adapter's fragments list is cleared and the change
        // announced so the pages are rebuilt; position 1 is then the third step and the count is
        // 2.
        wizard.disableStep(1);
        ((Wizard.WizardPagerAdapter) wizard.pager.getAdapter()).fragments.clear();
        wizard.pager.getAdapter().notifyDataSetChanged();

        assertEquals(2, wizard.pager.getAdapter().getCount());
        wizard.pager.setCurrentItem(1, false);
        assertTrue(wizard.getCurrentStep() instanceof ThirdStep);
        assertTrue(wizard.isLastStep());
    }

    @Test
    public void aStepThatTurnsIncompleteDropsTheLaterPages() {
        WizardStep step = wizard.getCurrentStep();
        step.notifyCompleted();
        // The completed flag lives on the step's entry in the flow's enabledSteps list.
        assertTrue(wizard.flow.enabledSteps.get(0).completed);
        step.notifyIncomplete();
        assertFalse(wizard.flow.enabledSteps.get(0).completed);
        // Marking step 0 incomplete again shrinks the pager back to its single first page.
        assertEquals(1, wizard.pager.getAdapter().getCount());
    }
}
