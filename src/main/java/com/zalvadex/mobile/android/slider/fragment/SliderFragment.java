package com.zalvadex.mobile.android.slider.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the pages that SliderFragmentAdapter builds; each page reads its item from the argument
 * stored under its own class name.
 */
public abstract class SliderFragment extends Fragment {
}
