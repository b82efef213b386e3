package com.zalvadex.mobile.android.core.wizard;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvadex.mobile.android.core.wizard.persistence.ContextManagerImpl;

/**
 * Shows the enabled steps of a {@link WizardFlow} as the pages of a ViewPager, one page per
 * enabled step in flow order, up to the first step not yet completed. The owner moves the pager
 * and reports the moves to the callback.
 */
public class Wizard {

    public interface WizardCallbacks {
        void onWizardComplete();

        void onStepChanged();
    }

    public final WizardFlow flow;
    public final ContextManagerImpl contextManager;
    public final WizardCallbacks callback;
    public final FragmentManager fragmentManager;
    public ViewPager pager;
    public int previousStepPosition = -1;
    public WizardStep previousStep;

    public Wizard(WizardFlow flow, ContextManagerImpl contextManager, WizardCallbacks callback, FragmentManager fragmentManager) {
        this.flow = flow;
        this.contextManager = contextManager;
        this.callback = callback;
        this.fragmentManager = fragmentManager;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.setAdapter(new WizardPagerAdapter(fragmentManager));
    }

    public int getCurrentStepPosition() {
        return pager.getCurrentItem();
    }

    public WizardStep getCurrentStep() {
        return ((WizardPagerAdapter) pager.getAdapter()).fragments.get(pager.getCurrentItem());
    }

    public boolean isLastStep() {
        return pager.getCurrentItem() == flow.enabledSteps.size() - 1;
    }

    /**
     * Hides the step at this index of the flow's steps and recomputes the enabled steps. The
     * pager shows the change once its adapter is reset.
     */
    public void disableStep(int stepIndex) {
        flow.steps.get(stepIndex).hidden = true;
        flow.enabledSteps = flow.getEnabledSteps();
    }

    public void close() {
        if (pager != null && pager.getAdapter() != null) {
            ((WizardPagerAdapter) pager.getAdapter()).fragments.clear();
        }
        pager = null;
        previousStep = null;
    }

    /**
     * Creates each page from the class of the enabled step at its position. fragments holds the
     * live step of every position; after it is cleared, notifyDataSetChanged rebuilds all pages.
     * A page's id is its step's index in the flow, so a step keeps its instance when the steps
     * before it are disabled or enabled again.
     */
    public class WizardPagerAdapter extends FragmentPagerAdapter {

        public final SparseArray<WizardStep> fragments = new SparseArray<>();

        public WizardPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            WizardFlow.StepMetaData metaData = flow.enabledSteps.get(position);
            try {
                WizardStep step = metaData.stepClass.newInstance();
                step.stepMetaData = metaData;
                return step;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Cannot create wizard step " + metaData.stepClass.getName(), e);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WizardStep step = (WizardStep) super.instantiateItem(container, position);
            fragments.put(position, step);
            return step;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (fragments.get(position) == object) {
                fragments.remove(position);
            }
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A step no longer held in fragments belongs to an earlier set of pages.
            return fragments.indexOfValue((WizardStep) object) >= 0 ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            return flow.steps.indexOf(flow.enabledSteps.get(position));
        }

        @Override
        public int getCount() {
            return flow.getStepClasses().size();
        }
    }
}
