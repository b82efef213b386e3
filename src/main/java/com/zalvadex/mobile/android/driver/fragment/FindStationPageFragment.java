/*
 * Runs a page that finds stations or sites through three tabs: a map, a list and favourites.
 * onCreate picks a starting SearchResult. onCreateOptionsMenu builds the action-bar search box and
 * filter button, then applies that result or geocodes a configured address in the background.
 * onViewCreated builds the child fragments and wires the pager. applySearch is where every result
 * ends up: it stores lastSearchResult, moves the map and reloads the list, or waits for the map to
 * be ready. The filter-page result and the save-to-recents request are kept as flags and acted on
 * later, in onResume and addToRecentsIfNeeded.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.doctoror.geocoder.Address;
import com.doctoror.geocoder.Geocoder;
import com.doctoror.geocoder.GeocoderException;
import com.zalvadex.mobile.android.core.activity.ApiAwareFragment;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.utils.KeyboardUtils;
import com.zalvadex.mobile.android.core.view.DisplayAutoCompleteTextView;
import com.zalvadex.mobile.android.driver.mvvm.feature.recent.RecentPageActivity;
import com.zalvadex.mobile.android.driver.activity.findStation.FilterPageActivity;
import com.zalvadex.mobile.android.driver.activity.findStation.FindStationOrSiteSelectionPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.favourite.FavouriteStationsPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.AbstractFindStationListPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.AbstractStationMapFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.FindSiteListPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.FindSiteMapFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.FindStationController;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.FindStationListPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.fragment.FindStationMapFragment;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.NavigatorUtils;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.widget.IconPageFragmentChangeListener;
import com.zalvadex.mobile.android.driver.widget.NonSwipeableViewPager;
import com.zalvadex.mobile.android.driver.widget.adapter.TabPageFragmentPagerAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.LocationChangeEvent;
import com.zalvadex.mobile.core.event.SearchEvent;
import com.zalvadex.mobile.core.event.SearchHandler;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.model.LocationDto;
import com.zalvadex.mobile.core.model.SearchResult;
import com.zalvadex.mobile.core.model.api.geo.AbstractPlaceDto;
import com.zalvadex.mobile.core.model.api.geo.LatLngBounds;
import com.zalvadex.mobile.core.model.api.geo.RecentSearchPlaceDto;
import com.zalvadex.mobile.core.model.api.geo.SiteListDataPlaceDto;
import com.zalvadex.mobile.core.model.api.geo.StationPlaceDto;
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo;
import com.zalvadex.mobile.driver.core.factory.SearchQueryFactory;
import com.zalvadex.mobile.driver.core.service.RecentService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.gustavofao.materialtabs.SlidingTabLayout;
import com.gustavofao.materialtabs.TabType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * The child map and list fragments get this instance as their FindStationController, so the fetch
 * and recents callbacks at the end of the class act on this page's search box and state.
 */
public class FindStationPageFragment extends ApiAwareFragment implements PageFragment, FindStationController {

    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    @Inject
    public RecentService recentService;
    /**
     * Created in onViewCreated as the site or station variant, depending on configuration;
     * applySearch dereferences it without a check.
     */
    private AbstractFindStationListPageFragment<?, ?, ?> listPageFragment;
    private AbstractStationMapFragment<?, ?, ?, ?> mapPageFragment;
    private FavouriteStationsPageFragment favoritePageFragment;
    /**
     * The tab order depends on layout direction, so positions are always found with indexOf and
     * never as fixed numbers.
     */
    List<IconPageFragment> fragments;

    @BindView(R.id.fragment_find_stations_tabs)
    public SlidingTabLayout tabBar;
    @BindView(R.id.fragment_find_stations_pager)
    public NonSwipeableViewPager viewPager;

    /**
     * Request code for the filter page; onActivityResult compares against it.
     */
    public static final int REQUEST_FILTER = 8;
    /**
     * Argument key; when true the filter button is hidden and the flag is passed on to the map and
     * list fragments.
     */
    public static final String NO_FILTER = "zalvadex.no_filter";
    private DisplayAutoCompleteTextView searchView;
    private MenuItem searchViewMenuItem;
    private TabPageFragmentPagerAdapter pagerAdapter;
    private boolean noFilter = false;
    /**
     * Set by a successful filter result and consumed in onResume, which posts the pager refresh
     * and clears the flag.
     */
    private boolean pagerAdapterRefreshPending = false;
    /**
     * Set by applySearch for logged-in searches that have an address; addToRecentsIfNeeded saves
     * lastSearchResult and resets it.
     */
    private boolean pendingSaveRecentLocationAddressRequest = false;
    /**
     * The search currently shown; written by applySearch, the geocoding task and the initial
     * fallback, and dropped in onDestroy.
     */
    private SearchResult lastSearchResult;

    private ImageView filterImageButton;
    private ImageView filterBullet;

    /**
     * Both are -1 until the first page selection; each selection moves the current value into
     * prevSelectedTabIndex.
     */
    private int selectedTabIndex = -1;
    private int prevSelectedTabIndex = -1;

    @Override
    public int getTitleResId() {
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a flag is set here, so the refresh runs from onResume rather than in the middle of
        // result delivery; cancelled filter pages leave the children untouched.
        if (requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK && getActivity() != null) {
            pagerAdapterRefreshPending = true;
        }
    }

    void refreshPagerChildren() {
        pagerAdapter.refreshChildren();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZalvadexApplication application = ((ZalvadexApplication) getActivity().getApplication());
        // Fills the @Inject fields, which later code reads, so this has to come before any use of
        // applicationServiceLocator or recentService.
        ZalvadexApplication.getComponent().inject(this);

        if (getArguments() != null) {
            // Passing the current value as the default keeps false when the argument is missing.
            noFilter = getArguments().getBoolean(NO_FILTER, noFilter);
        }

        setHasOptionsMenu(true);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // May be null when no fix is available; it is only used below as a fallback.
        LocationDto location = systemServiceLocator.getLocationService().getLocation(getActivity());

        Bundle args = getArguments();
        // A serialized SearchResult passed in the arguments takes priority over the device
        // location.
        if (args != null && args.containsKey("com.zalvadex.mobile.android.driver.searchResult")) {
            SearchResult searchResult = (SearchResult) args
                .getSerializable("com.zalvadex.mobile.android.driver.searchResult");
            lastSearchResult = searchResult;
        }

        // After this block lastSearchResult is never null. With no argument and no fix it becomes
        // an empty SearchResult, which onCreateOptionsMenu treats as having no location or
        // address.
        if (lastSearchResult == null) {
            if (location != null) {
                lastSearchResult = new SearchResult(location);
            } else {
                lastSearchResult = new SearchResult();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Skips menu setup when the fragment is no longer attached, because the code below needs
        // resources and the activity.
        if (!isAdded()) {
            return;
        }

        // Removes existing items so only this fragment's menu is shown, with no duplicates on a
        // rebuild.
        menu.clear();

        inflater.inflate(R.menu.fragment_find_station_menu, menu);
        searchViewMenuItem = menu.findItem(R.id.fragment_find_stations_menu_search);
        // When filters are set, the outline icon is shown and the bullet is hidden; when none are
        // set, the plain icon is shown with the bullet.
        boolean filter = applicationServiceLocator.getDriverPreferencesService().hasDefaultFilters();
        filterImageButton = searchViewMenuItem.getActionView().findViewById(R.id.menu_autocomplete_filter);
        filterImageButton.setImageResource(filter ? R.drawable.ic_filter_outline : R.drawable.ic_filter);

        filterBullet = searchViewMenuItem.getActionView().findViewById(R.id.menu_autocomplete_filter_bullet);
        filterBullet.setVisibility(filter ? View.GONE : View.VISIBLE);

        filterImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtil.get().log(DrAnalyticEvent.find_charger_filter_button_click);
                if (searchView != null) {
                    searchView.clearFocus();
                }
                // Opened for a result so that onActivityResult can mark the pager children for
                // refresh when the filters are saved.
                final Intent i = new Intent(getActivity(), FilterPageActivity.class);
                startActivityForResult(i, REQUEST_FILTER);
            }
        });

        filterImageButton.setVisibility(noFilter ? View.GONE : View.VISIBLE);

        systemServiceLocator.serviceProviderManager.getServiceProviderConnectors();
        // The query info is built from the driver preferences and drives autocomplete; onResume
        // rebuilds it after the filters may have changed.
        SiteMapDataQueryInfo placeQueryInfo = SearchQueryFactory
            .buildSiteMapDataQueryInfo(applicationServiceLocator.getDriverPreferencesService());

        searchView = (DisplayAutoCompleteTextView) searchViewMenuItem.getActionView()
            .findViewById(R.id.menu_autocomplete_text);
        searchView.setupAdapter(systemServiceLocator.getApiService().getPlacesApi(),
            systemServiceLocator.getAuthenticationService(), placeQueryInfo);

        DisplayMetrics dm = searchView.getResources().getDisplayMetrics();
        // Makes the suggestion dropdown as wide as the screen instead of the text field.
        searchView.setDropDownWidth(dm.widthPixels);

        searchView.setHint(getString(R.string.current_location));
        searchView.setSearchButtonImage(R.drawable.ic_search);
        searchView.setClearButtonImage(R.drawable.icon_remove);
        searchView.setTextColor(getResources().getColor(R.color.autocomplete_map_text));
        searchView.setHintTextColor(getResources().getColor(R.color.autocomplete_map_text));
        searchView.setSingleLine(true);

        ProgressBar fetchIndicator = searchViewMenuItem.getActionView().findViewById(R.id.searchViewProgress);
        searchView.setLoadingIndicator(fetchIndicator);

        // The view keeps its own saved state but is skipped when the parent hierarchy saves or
        // restores, so only a direct save on the view restores its text.
        searchView.setSaveFromParentEnabled(false);
        searchView.setSaveEnabled(true);
        searchView.clearFocus();
        // Routes a search. A recent entry opens a station, applies the search or opens the recents
        // screen. Multi-result searches open a selection screen centred on the visible map. A
        // single station or site opens directly and returns. Everything else needs a location
        // before applySearch runs.
        searchView.searchHandler = new SearchHandler() {

            @Override
            public void onSearch(SearchEvent ev) {
                SearchResult searchResult = ev.result;
                // A null result is replaced by an empty one, which then falls through to the
                // current-location fallback below.
                if (searchResult == null) {
                    searchResult = new SearchResult();
                }

                // Scrolls the text back to its start so the beginning of a long address is
                // visible.
                searchView.setSelection(0);
                AbstractPlaceDto placeDto = searchResult.getPlaceDto();
                LocationDto searchResultNoAddress = searchResult.getLocation();

                List placeDtos = searchResult.getPlaceDtos();
                if (placeDto instanceof RecentSearchPlaceDto) {
                    RecentSearchPlaceDto recentSearch = (RecentSearchPlaceDto) placeDto;
                    // A station id takes priority; a place id or bounds makes it a map search; a
                    // recent entry with none of these opens the recents list.
                    if (recentSearch.getStationId() != null) {
                        NavigatorUtils.INSTANCE.openStationByIdPage(recentSearch.getStationId(), getActivity());
                    } else {
                        if (recentSearch.getPlaceId() != null || recentSearch.getBounds() != null) {
                            applySearch(searchResult);
                        } else {
                            startActivity(new Intent(getActivity().getApplicationContext(), RecentPageActivity.class));
                        }
                    }
                } else {
                    // The map is needed to compute the centre, so without one no selection screen
                    // opens. Neither branch returns, so control still goes on to the single-result
                    // and location handling below.
                    if (placeDtos != null && searchResult.isMultiSiteSearch() && mapPageFragment.getGoogleMap() != null) { // site
                        List<Long> siteIds = new ArrayList<Long>();
                        for (Object o : placeDtos) {
                            // The cast assumes every entry of a multi-site result is a
                            // SiteListDataPlaceDto; the station branch assumes StationPlaceDto in
                            // the same way.
                            SiteListDataPlaceDto dto = (SiteListDataPlaceDto) o;
                            siteIds.add(dto.getSiteId());
                        }

                        // The centre of the visible region is passed as the reference location for
                        // the selection screen.
                        LatLng center = mapPageFragment.getGoogleMap().getProjection().getVisibleRegion().latLngBounds.getCenter();
                        FindStationOrSiteSelectionPageActivity.openSiteSelection(getContext(), new ArrayList<>(siteIds),
                            new LocationDto(center.latitude, center.longitude));

                    } else if (placeDtos != null && searchResult.isMultiStationSearch()
                        && mapPageFragment.getGoogleMap() != null) {
                        List<Long> stationIds = new ArrayList<Long>();
                        for (Object o : placeDtos) {
                            StationPlaceDto dto = (StationPlaceDto) o;
                            stationIds.add(dto.getStationId());
                        }

                        LatLng center = mapPageFragment.getGoogleMap().getProjection().getVisibleRegion().latLngBounds.getCenter();
                        FindStationOrSiteSelectionPageActivity.openStationSelection(getContext(),
                            new ArrayList<>(stationIds), new LocationDto(center.latitude, center.longitude));

                    }

                    // The early returns keep single-station and single-site picks from also moving
                    // the map through applySearch.
                    if (placeDto != null && searchResult.isStationSearch()) {

                        if (placeDto instanceof SiteListDataPlaceDto) {
                            SiteListDataPlaceDto place = (SiteListDataPlaceDto) placeDto;
                            FindStationOrSiteSelectionPageActivity.openSite(getActivity(), place.getDescription(),
                                place.getSiteId(), place.getSiteHasGate());
                            return;
                        } else if (placeDto instanceof StationPlaceDto) {
                            StationPlaceDto place = (StationPlaceDto) placeDto;
                            NavigatorUtils.INSTANCE.openStationByIdPage(place.getStationId(), getActivity());
                            return;
                        }
                    }

                    // A result without a location gets the device location, if one is available,
                    // so that applySearch can act on it.
                    if (searchResultNoAddress == null) {
                        searchResultNoAddress = systemServiceLocator.getLocationService().getLocation(getActivity(),
                            true);
                        if (searchResultNoAddress != null) {
                            searchResult.setLocation(searchResultNoAddress);
                        }
                    }

                    if (searchResultNoAddress != null) {
                        applySearch(searchResult);
                    } else {
                        // With no result location and no device location there is nothing to
                        // centre on, so only an error is shown.
                        systemServiceLocator.getApplicationDisplayFactory()
                            .showError(getString(R.string.fragment_station_find_gps_error));
                    }
                }
            }
        };

        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean gainFocus) {
                // Focus changes can arrive after detach or after onDestroy has nulled searchView;
                // both cases are ignored.
                if (getActivity() == null || searchView == null) {
                    return;
                }
                if (gainFocus) {
                    KeyboardUtils.showKeyboard(getActivity(), searchView);
                    // On focus the cursor goes to the end for editing; on blur it goes back to
                    // position 0 so the start of the text shows.
                    searchView.setSelection(searchView.getText().length());
                } else {
                    KeyboardUtils.hideKeyboard(getActivity(), searchView);
                    searchView.setSelection(0);
                }
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.showKeyboard(getActivity(), searchView);
            }
        });

        // Tapping the pager area takes focus away from the search box, which hides the keyboard
        // through the focus listener.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.clearFocus();
            }
        });

        // Initial search: a held result with a location or an address is applied. Otherwise a
        // configured address wins over the configured default location. A result with an address
        // but no location reaches applySearch's location-watch branch.
        SearchResult search = lastSearchResult;
        if (search != null && (search.getLocation() != null || search.getAddress() != null)) {
            applySearch(search);
        } else {
            LocationDto location = applicationServiceLocator.getConfigurationManager()
                .getServiceProviderDefaultLocation();
            final String address = applicationServiceLocator.getConfigurationManager().getServiceProviderAddressLocation();
            if (address != null) {
                // Geocoding runs off the main thread on a one-off executor; shutdown right after
                // submit lets the queued task finish and then lets the thread end.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
                        try {
                            // Only the first match is used; an empty list leaves the page without
                            // an initial search.
                            ArrayList<Address> addresses = geocoder.b(address);
                            if (addresses.size() > 0) {
                                Address addressObj = addresses.get(0);
                                if (addressObj != null) {
                                    // Four values from the first Address are copied into the
                                    // south-west and north-east corners of the bounds, and two
                                    // more become the location's latitude and longitude.
                                    LatLngBounds bounds = new LatLngBounds();
                                    bounds.setSouthWestLat(BigDecimal.valueOf(addressObj.j0.a.a));
                                    bounds.setSouthWestLng(BigDecimal.valueOf(addressObj.j0.a.b));
                                    bounds.setNorthEastLat(BigDecimal.valueOf(addressObj.j0.b.a));
                                    bounds.setNorthEastLng(BigDecimal.valueOf(addressObj.j0.b.b));
                                    LocationDto location = new LocationDto(bounds);
                                    location.setLatitude(addressObj.h0.a);
                                    location.setLongitude(addressObj.h0.b);
                                    // Written on the background thread and then read on the UI
                                    // thread by the posted Runnable.
                                    lastSearchResult = new SearchResult(location);
                                    Activity activity = getActivity();
                                    // If the fragment has detached before geocoding finishes, the
                                    // result is stored but never applied.
                                    if (activity != null) activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            applySearch(lastSearchResult);
                                        }
                                    });
                                }
                            }
                        } catch (GeocoderException e) {
                            // A geocoding failure is only printed, so the page stays without an
                            // initial search.
                            e.printStackTrace();
                        }
                    }
                });
                executor.shutdown();
            } else {
                if (location != null) {
                    // The assignment inside the call stores the default location as
                    // lastSearchResult before it is applied.
                    applySearch(lastSearchResult = new SearchResult(location));
                }
            }
        }

        // Brings the search and filter controls into line with the API status as soon as they
        // exist.
        updateViewWithApiServiceStatus(systemServiceLocator.getApiService().isApiOnline());
    }

    /**
     * Ignores calls that come before the menu has built searchView or after onDestroy. A result
     * with a location becomes lastSearchResult and is shown. A result without one starts a
     * location watch instead, and onLocationChange calls back here with the first fix.
     */
    public void applySearch(SearchResult searchResult) {
        if (systemServiceLocator == null || searchView == null) {
            return;
        }

        LocationDto nonAddressLocation = searchResult != null ? searchResult.getLocation() : null;

        if (nonAddressLocation != null) {
            lastSearchResult = searchResult;

            String address = searchResult.getAddress();

            boolean addressExists = address != null && !address.isEmpty();
            // Text is set only when it differs, so re-applying the same address does not reset the
            // field. An empty or null address leaves the current text as it is.
            if (addressExists && !searchView.getText().toString().equals(address)) {
                searchView.setText(address);
            }

            // Only logged-in users with an address get a recent entry; the flag waits until
            // addToRecentsIfNeeded is called.
            if (systemServiceLocator.getAuthenticationService().isLoggedIn() && addressExists) {
                pendingSaveRecentLocationAddressRequest = true; // add to
                // recents
            }
            // A final copy is kept for the deferred lambda below.
            final SearchResult searchResultFinal = searchResult;
            // When the map is ready, the camera and the list update at once; the list reloads with
            // the result's address.
            if (mapPageFragment.getGoogleMap() != null) {
                mapPageFragment.moveToSearchResult(searchResult);
                listPageFragment.reloadVisibleStations(searchResult.getAddress());
            } else {
                // defer until the map is ready
                mapPageFragment.setMapReadyCallback((GoogleMap map) -> {
                    mapPageFragment.moveToSearchResult(searchResultFinal);
                    mapPageFragment.setMapReadyCallback(null);
                    listPageFragment.setGoogleMap(map);
                    listPageFragment.reloadVisibleStations(searchResultFinal.getAddress());
                    final Bundle args = getArguments();
                    if (args != null && args.containsKey("com.zalvadex.mobile.android.driver.searchResult")) {
                        viewPager.setCurrentItem(fragments.indexOf(listPageFragment));
                    }
                });
            }
        } else {
            // No location to show, so a watch is started; onLocationChange stops it on the first
            // fix.
            systemServiceLocator.getLocationService().startLocationWatch();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_station_page, container, false);
    }

    @Override
    public void updateViewWithApiServiceStatus(boolean apiOnline) {
        // The menu item is checked as a sign that onCreateOptionsMenu has run and built
        // searchView.
        if (searchViewMenuItem != null) {
            searchView.setEnabled(apiOnline);
            searchViewMenuItem.setEnabled(apiOnline);
        }
        if (filterImageButton != null) {
            filterImageButton.setEnabled(apiOnline);
        }
    }

    @Override
    public void onSocketReconnected() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One Bundle is shared by the map and list fragments, carrying only the noFilter flag.
        final Bundle args = new Bundle();
        args.putBoolean(NO_FILTER, noFilter);

        // Site mode picks the site map and site list; otherwise the station variants are used, so
        // the map and list always match.
        if (applicationServiceLocator.configurationManager.isMapDisplaySiteMode()) {
            mapPageFragment = new FindSiteMapFragment();
        } else {
            mapPageFragment = new FindStationMapFragment();
        }

        if (applicationServiceLocator.configurationManager.isMapDisplaySiteMode()) {
            listPageFragment = new FindSiteListPageFragment();
        } else {
            listPageFragment = new FindStationListPageFragment();
        }


        favoritePageFragment = new FavouriteStationsPageFragment();

        mapPageFragment.setArguments(args);
        listPageFragment.setArguments(args);

        // The map gets the controller now; the list gets it each time its page is selected in
        // onPageSelected.
        mapPageFragment.setFindStationController(this);

        // For left-to-right the order is map=0, list=1, favourites=2. For right-to-left it is
        // favourites=0, list=1, map=2. The tab bar is forced to left-to-right below, so the map
        // tab sits at the right end.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            fragments = Arrays.asList(favoritePageFragment, listPageFragment, mapPageFragment);
        } else {
            fragments = Arrays.asList(mapPageFragment, listPageFragment, favoritePageFragment);
        }

        pagerAdapter = new TabPageFragmentPagerAdapter(getActivity(), fragments, getChildFragmentManager());
        // Any tap on the map takes focus away from the search box.
        mapPageFragment.setMapClickListener(this::clearSearchFocus);

        viewPager.setAdapter(pagerAdapter);
        // The icon listener gets the same list, so its positions match the adapter's.
        viewPager.addOnPageChangeListener(new IconPageFragmentChangeListener(fragments));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Switching tabs drops search focus and so hides the keyboard.
                if (searchView != null) {
                    searchView.clearFocus();
                }

                Fragment fragment = pagerAdapter.getItem(position);

                // Pages that can refresh themselves do so each time they are selected.
                if (fragment instanceof RefreshableFragment) {
                    ((RefreshableFragment) fragment).refresh();
                }

                // The list controller is set again on each selection rather than only at creation.
                if (fragment instanceof AbstractFindStationListPageFragment) {
                    ((AbstractFindStationListPageFragment) fragment).setFindStationController(
                        FindStationPageFragment.this);
                }

                prevSelectedTabIndex = selectedTabIndex;
                selectedTabIndex = position;

                if (filterImageButton != null) {
                    // The filter button shows only off the favourites tab and only when filters
                    // are allowed.
                    filterImageButton.setVisibility(position != fragments.indexOf(favoritePageFragment) && !noFilter ?
                        View.VISIBLE : View.GONE);
                }

                if (position == fragments.indexOf(favoritePageFragment)) {
                    getActivity().setTitle(getString(R.string.menu_item_favorites_short));
                    AnalyticsUtil.get().log(DrAnalyticEvent.find_charger_favorite_page_show);
                }

                // Favourites shows the activity title and hides the search box; the other tabs
                // clear the title and show the search box instead.
                if (position == fragments.indexOf(favoritePageFragment)) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
                    if (searchViewMenuItem != null) {
                        searchViewMenuItem.setVisible(false);
                    }
                } else {
                    if (searchViewMenuItem != null) {
                        searchViewMenuItem.setVisible(true);
                    }
                    getActivity().setTitle("");
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabBar.setCustomFocusedColor(getResources().getColor(R.color.tab_text));
        tabBar.setCustomUnfocusedColor(getResources().getColor(R.color.tab_text));
        // Forcing left-to-right makes tab positions match list indices; right-to-left order comes
        // only from the reversed list above.
        tabBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        tabBar.setSelectedIndicatorColors(getResources().getColor(R.color.tab_underline_color));
        tabBar.setTabType(TabType.TEXT_ICON);
        tabBar.setDistributeEvenly(true);
        tabBar.setViewPager(viewPager);

        // open the map page once the tabs are laid out
        tabBar.post(new Runnable() {
            @Override
            public void run() {
                // showMapPage looks the map up by index, so it works with either tab order.
                showMapPage();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Filters may have changed on the filter page, so the icon and bullet are recomputed on
        // every resume.
        if (filterImageButton != null && filterBullet != null && applicationServiceLocator != null) {
            boolean filter = applicationServiceLocator.getDriverPreferencesService().hasDefaultFilters();
            filterImageButton.setImageResource(filter ? R.drawable.ic_filter_outline : R.drawable.ic_filter);
            filterBullet.setVisibility(filter ? View.GONE : View.VISIBLE);
        }

        if (searchView != null) {
            // The autocomplete query is rebuilt from the current preferences so that suggestions
            // follow any new filters.
            systemServiceLocator.serviceProviderManager.getServiceProviderConnectors();
            SiteMapDataQueryInfo placeQueryInfo = SearchQueryFactory
                .buildSiteMapDataQueryInfo(applicationServiceLocator.getDriverPreferencesService());
            if (searchView.getPlaceAdapter() != null) {
                searchView.getPlaceAdapter().setQueryInfo(placeQueryInfo);
            }
        }

        if (pagerAdapterRefreshPending) {
            // The refresh is posted to the main looper so it runs after the current resume pass.
            // The flag is cleared at once, so a second resume does not queue it again.
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshPagerChildren();
                }
            });
            pagerAdapterRefreshPending = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops references to child fragments, views and the held search so none outlive the
        // fragment; later callbacks check these fields for null.
        mapPageFragment = null;
        listPageFragment = null;
        favoritePageFragment = null;
        searchViewMenuItem = null;
        searchView = null;
        pagerAdapter = null;
        lastSearchResult = null;

        if (viewPager != null) {
            // Removes both page listeners, which would otherwise still point at this fragment.
            viewPager.clearOnPageChangeListeners();

        }
        viewPager = null;
        tabBar = null;
    }

    /**
     * Bus handler for location updates; its delivery is gated by AliveObjectFilter.
     */
    @Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onLocationChange(LocationChangeEvent ev) {
        // A single fix is enough, so the watch stops on the first event. The location is applied
        // only when no search result with a location is held.
        systemServiceLocator.getLocationService().stopLocationWatch();
        if (lastSearchResult == null || lastSearchResult.getLocation() == null) {
            applySearch(new SearchResult(ev.location));
        }
    }

    /**
     * Static helper that forwards to the private instance method for callers outside the class.
     */
    public static void clearSearchFocus(FindStationPageFragment fragment, LatLng point) {
        fragment.clearSearchFocus(point);
    }

    private void clearSearchFocus(LatLng point) {
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    void showMapPage() {
        // Guarded because viewPager is nulled in onDestroy.
        if (viewPager != null) {
            viewPager.setCurrentItem(fragments.indexOf(mapPageFragment));
        }
    }

    @Override
    public void addToRecentsIfNeeded() {
        // The flag is reset on every call, so each flagged search is saved at most once.
        if (pendingSaveRecentLocationAddressRequest) {
            recentService.addRecentSearch(lastSearchResult);
        }
        pendingSaveRecentLocationAddressRequest = false;
    }

    @Override
    public void fetchBegin() {
        // Disables the search box while a fetch runs, and fetchEnded enables it again. Both need
        // onCreateOptionsMenu to have built searchView, as neither checks it for null.
        searchView.setEnabled(false);
        searchView.clearFocus();
    }

    @Override
    public void fetchEnded() {
        searchView.setEnabled(true);
        searchView.clearFocus();
    }
}
