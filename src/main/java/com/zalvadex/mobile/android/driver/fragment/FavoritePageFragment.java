/*
 * Hosts a two-tab page that pairs a favourite-stations list with a recently-visited list in a
 * ViewPager driven by a SlidingTabLayout. onCreate fills the injected fields and enables the
 * options menu, and onCreateView inflates the layout. The view binding then fills the pager and
 * tab fields, and onViewCreated builds the page list, wires the adapter, the page-change listener
 * and the tab bar, and opens the favourites tab. onDestroy releases the views, and every resume
 * logs a page-shown analytics event.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.os.Bundle;
import android.util.LayoutDirection;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.activity.ApiAwareFragment;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.driver.mvvm.feature.favourite.FavouriteStationsPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.recent.RecentlyVisitedPageFragment;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.widget.IconPageFragmentChangeListener;
import com.zalvadex.mobile.android.driver.widget.adapter.TabPageFragmentPagerAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.gustavofao.materialtabs.SlidingTabLayout;
import com.gustavofao.materialtabs.TabType;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Represents the Favorite page (tab section) fragment content.
 */
public class FavoritePageFragment extends ApiAwareFragment implements PageFragment {

	/**
	 * Filled by the view binding from the inflated layout; onViewCreated dereferences it, so
	 * binding must happen before that callback.
	 */
	@BindView(R.id.fragment_favorite_pager)
	public ViewPager viewPager;
	@BindView(R.id.fragment_favorite_tabs)
	public SlidingTabLayout tabBar;

	/**
	 * Set by injectMembers during onCreate.
	 */
	@Inject
	public AndroidDriverApplicationServiceLocator applicationServiceLocator;

	@Override
	public void onSocketReconnected() {

	}

	@Override
	public int getTitleResId() {
		return R.string.menu_item_favorite;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZalvadexApplication application = (ZalvadexApplication) getActivity().getApplication();
		// Fills the @Inject fields through the application component before any view callback
		// runs, so they are set by the time the pages are built.
		ZalvadexApplication.getComponent().inject(this);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Drops any items already in the menu before the superclass adds its own, so options from
		// elsewhere do not carry over onto this page.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup viewGroupContainer, Bundle bundle) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself; attaching it here too would add it twice.
		View view = inflater.inflate(R.layout.fragment_favorite_page,
				viewGroupContainer, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		FavouriteStationsPageFragment favouriteStationsFragment = new FavouriteStationsPageFragment();
		RecentlyVisitedPageFragment recentlyVisitedFragment = new RecentlyVisitedPageFragment();

		// Page order follows the layout direction: right-to-left gives [recent, favourites] and
		// left-to-right gives [favourites, recent]. Because the tab bar is forced to left-to-right
		// below, right-to-left users see favourites on the right.
		List<IconPageFragment> pages;
		if (getResources().getConfiguration().getLayoutDirection() == LayoutDirection.RTL){
			pages = Arrays.asList(recentlyVisitedFragment, favouriteStationsFragment);
		}
		else{
			pages = Arrays.asList(favouriteStationsFragment,
					recentlyVisitedFragment);
		}

		TabPageFragmentPagerAdapter adapter = new TabPageFragmentPagerAdapter(
				getActivity(), pages, getChildFragmentManager());

		viewPager.setAdapter(adapter);
		// Gets the same list as the adapter so its page indices match the adapter's.
		viewPager.addOnPageChangeListener(new IconPageFragmentChangeListener(
				pages));
		tabBar.setCustomFocusedColor(getResources().getColor(
				R.color.tab_text));
		tabBar.setCustomUnfocusedColor(getResources().getColor(
				R.color.tab_text));
		// Keeps tab position equal to list index; the right-to-left mirroring comes from the page
		// order above instead.
		tabBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		tabBar.setSelectedIndicatorColors(getResources().getColor(
				R.color.tab_underline_color));
		tabBar.setTabType(TabType.TEXT_ICON);
		tabBar.setDistributeEvenly(true);
		// Links the tabs to the pager once the adapter and styling are in place.
		tabBar.setViewPager(viewPager);
		// Always opens on favourites whatever the direction: index 0 for left-to-right, 1 for
		// right-to-left.
		viewPager.setCurrentItem(pages.indexOf(favouriteStationsFragment));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The field can already be null here, because unbinding the views sets it to null.
		if (viewPager != null) {
			viewPager.clearOnPageChangeListeners();
		}
		viewPager = null;
		tabBar = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so each return to this page is logged again.
		AnalyticsUtil.get().log(DrAnalyticEvent.favorite_page_show);
	}

	@Override
	public void updateViewWithApiServiceStatus(boolean apiAvailable) {

	}

}
