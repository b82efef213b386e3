package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageVM;
import com.zalvadex.mobile.android.esb.driver.R;

public class ActivityAboutPageBindingImpl extends ActivityAboutPageBinding {
    /**
     * There are twelve view slots; index 1, the LinearLayout, hosts the social_buttons include
     * whose binding lands at index 7.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    /**
     * Maps views found by id rather than by tag to indices 8 to 11; the constructor leaves their
     * tags alone.
     */
    public static final SparseIntArray sViewsWithIds;
    // Bit set of bindings waiting to be re-evaluated; -1 marks everything dirty.
    public long mDirtyFlags = -1L;

    static {
        sIncludes.setIncludes(1, new String[] { "social_buttons" }, new int[] { 7 }, new int[] { R.layout.social_buttons });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zalvadex_button, 8);
        sViewsWithIds.put(R.id.feedback_button, 9);
        sViewsWithIds.put(R.id.privacy_policy_button, 10);
        sViewsWithIds.put(R.id.terms_button, 11);
    }

    public ActivityAboutPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a 12-slot array from the two index tables above; the
        // private constructor casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityAboutPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[4], (TextView) bindings[6], (ImageView) bindings[8],
                (Button) bindings[3], (Button) bindings[9], (Button) bindings[10], (SocialButtonsBinding) bindings[7],
                (Button) bindings[11], (TextView) bindings[5], (Button) bindings[2]);
        // Clears the tags that mapBindings used to find the tagged views; the id-only views at 8
        // to 11 are skipped.
        this.topButton.setTag(null);
        this.titleText.setTag(null);
        this.aboutButton.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        ViewDataBinding includedBinding = this.socialButtons;
        if (includedBinding != null) {
            // Links the included binding to this one, so its rebind requests go through this
            // binding.
            setContainedBinding(includedBinding);
        }
        this.subtitleText.setTag(null);
        this.infoButton.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        // Replaces the initial -1 with 0x80, a bit that every field mask contains, so the first
        // pass reads and registers all five values.
        invalidateAll();
    }

    public final boolean onChangeVmSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Website-visibility LiveData (slot 4) changed, so this marks 0x10 for the infoButton mask
     * 0xd0.
     */
    public final boolean onChangeVmInfoVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed under the lock, so changes that arrive during this pass
        // are kept for the next one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AboutPageVM viewModel = mViewModel;
        String subtitle = null;
        int buttonVisibility;
        String title;
        int infoVisibility;
        int topVisibility;
        // 0xfe is every bit except 0x1, so a change in the included binding alone skips all reads
        // here and only reaches executeBindingsOn. Example: if only website visibility changed,
        // the flags are 0x10, so only the 0xd0 block reads and only infoButton is written.
        if ((0xfeL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xc2L) != 0L) {
                MutableLiveData<Integer> buttonVisibilityData;
                if (viewModel != null) {
                    buttonVisibilityData = viewModel.getFaqVisibility();
                } else {
                    buttonVisibilityData = null;
                }
                // Re-points slot 1 at the current view model's LiveData; passing null when there
                // is no view model drops the old observer.
                updateLiveDataRegistration(1, buttonVisibilityData);
                // safeUnbox turns a null value into 0, which is View.VISIBLE.
                buttonVisibility = ViewDataBinding.safeUnbox(
                        buttonVisibilityData != null ? buttonVisibilityData.getValue() : null);
            } else {
                buttonVisibility = 0;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                MutableLiveData<String> titleData;
                if (viewModel != null) {
                    titleData = viewModel.getVersionText();
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(2, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // 0xc8 is 0x80 | 0x40 | 0x8: invalidateAll, a new view model, or a
            // commercial-transaction visibility change.
            if ((dirtyFlags & 0xc8L) != 0L) {
                MutableLiveData<Integer> topVisibilityData;
                if (viewModel != null) {
                    topVisibilityData = viewModel.getCommercialTransactionVisibility();
                } else {
                    topVisibilityData = null;
                }
                updateLiveDataRegistration(3, topVisibilityData);
                topVisibility = ViewDataBinding.safeUnbox(
                        topVisibilityData != null ? topVisibilityData.getValue() : null);
            } else {
                topVisibility = 0;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                MutableLiveData<Integer> infoVisibilityData;
                if (viewModel != null) {
                    infoVisibilityData = viewModel.getWebsiteVisibility();
                } else {
                    infoVisibilityData = null;
                }
                updateLiveDataRegistration(4, infoVisibilityData);
                infoVisibility = ViewDataBinding.safeUnbox(
                        infoVisibilityData != null ? infoVisibilityData.getValue() : null);
            } else {
                infoVisibility = 0;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                MutableLiveData<String> subtitleData;
                if (viewModel != null) {
                    subtitleData = viewModel.getCopyrightText();
                } else {
                    subtitleData = null;
                }
                updateLiveDataRegistration(5, subtitleData);
                if (subtitleData != null) {
                    subtitle = subtitleData.getValue();
                }
            }
        } else {
            // This branch is reached only when no read is needed. Every apply mask below lies
            // inside 0xfe, so these defaults are never written to a view.
            title = null;
            subtitle = null;
            infoVisibility = 0;
            buttonVisibility = 0;
            topVisibility = 0;
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            this.topButton.setVisibility(topVisibility);
        }
        if ((0xc4L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((0xc2L & dirtyFlags) != 0L) {
            this.aboutButton.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            this.infoButton.setVisibility(infoVisibility);
        }
        // Runs the included layout's pending bindings after this layout's own views are written.
        executeBindingsOn(this.socialButtons);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding also counts, even when this binding's own flags are
        // clear.
        if (this.socialButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs: 0x80 already covers every field mask, so any earlier
            // bits are redundant.
            mDirtyFlags = 128L;
        }
        this.socialButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            if (localFieldId != 5) {
                                return false;
                            }
                            return onChangeVmSubtitle(fieldId);
                        }
                        return onChangeVmInfoVisibility(fieldId);
                    }
                    return onChangeVmTopVisibility(fieldId);
                }
                return onChangeVmTitle(fieldId);
            }
            return onChangeVmButtonVisibility(fieldId);
        }
        // Local field 0 is the included social buttons binding.
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 lies outside every mask in executeBindings, so it only makes the next
                // pass run.
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the included layout's LiveData observers follow the same
        // lifecycle.
        this.socialButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Whatever variableId is passed, the value must be an AboutPageVM or null. With null,
        // every read falls back to null or 0.
        mViewModel = (AboutPageVM) value;
        synchronized (this) {
            // 0x40 sits in every field mask, so the next pass re-reads all five values from the
            // new view model and re-registers each slot.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        requestRebind();
        return true;
    }

    /**
     * Commercial-transaction visibility (slot 3) changed, so this marks 0x8 for topButton's mask
     * 0xc8.
     */
    public final boolean onChangeVmTopVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Version text (slot 2) changed, so this marks 0x4 for titleText's mask 0xc4.
     */
    public final boolean onChangeVmTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * FAQ visibility (slot 1) changed, so this marks 0x2 for aboutButton's mask 0xc2.
     */
    public final boolean onChangeVmButtonVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }
}
