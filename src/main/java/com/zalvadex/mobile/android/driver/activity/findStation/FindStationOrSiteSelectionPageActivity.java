/*
 * Shows a paged list of charging stations or sites, picked either by an explicit id array or by a
 * single site id. The static open methods pack ids, type, title, site flags and an optional map
 * center into the intent. onCreate reads these, picks a station or site adapter with a matching
 * in-bounds paging service, and wires RecyclerPaginate to that service. In site mode the ids
 * arrive later through onInBoundsServiceEvent; otherwise they come from the intent, and either way
 * loadStationSelectionList hands them to the paging service. The service's events, matched by
 * SERVICE_ID, update the adapter on the UI thread; event subscription follows onResume and
 * onPause, and a queue menu item appears only after an asynchronous check.
 */
package com.zalvadex.mobile.android.driver.activity.findStation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.view.RecyclerItemClickListener;
import com.zalvadex.mobile.android.driver.activity.QueueActivity;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.NavigatorUtils;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.service.map.AndroidSiteInBoundsPagingService;
import com.zalvadex.mobile.android.driver.service.map.AndroidStationInBoundsPagingService;
import com.zalvadex.mobile.android.driver.widget.adapter.ItemCellAdapter;
import com.zalvadex.mobile.android.driver.widget.adapter.MapBoundsItemCellAdapter;
import com.zalvadex.mobile.android.driver.widget.adapter.SiteItemCellAdapter;
import com.zalvadex.mobile.android.driver.widget.adapter.StationItemCellAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.model.LocationDto;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.InBoundsServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.InRadiusServiceEvent;
import com.zalvadex.mobile.driver.core.model.InBoundsServiceEventType;
import com.zalvadex.mobile.driver.core.service.OldInBoundsPagingService;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemSpanLookup;
import com.paginate.recycler.RecyclerPaginate;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class FindStationOrSiteSelectionPageActivity extends ApiAwareActionBarActivity {
    /**
     * These keys are read back in onCreate, fetchData, updateQueueMenu and the queue menu action;
     * the presence of KEY_SITE_ID switches the screen into site mode.
     */
    public static final String KEY_OBJECT_IDS = "com.zalvadex.mobile.android.driver.objectIds";
    public static final String KEY_CENTER_OF_BOUNDS = "com.zalvadex.mobile.android.driver.centerOfBounds";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";
    public static final String KEY_SITE_ID = "site_id";
    public static final String KEY_SITE_ALLOWS_QUEUES = "site_allows_queues";
    public static final String KEY_SITE_HAS_GATE = "site_gated";
    public static final String DISABLE_FILTERS = "disable_filters";

    /**
     * The runtime class name; it tags the paging service in onCreate and is compared with each
     * InRadiusServiceEvent's query.
     */
    private final String SERVICE_ID = getClass().getName();

    /**
     * Copied from the intent in onCreate; it is null in site mode, where the ids come from the
     * in-bounds service instead.
     */
    long[] objectIds;

    /**
     * Set by onPause so that onResume refreshes only after a real pause, and not on the first
     * resume that follows onCreate.
     */
    boolean paused = false;
    boolean filtersDisabled = false;

    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;

    /**
     * A station or site adapter, chosen from displayType in onCreate; its item type also decides
     * which page a tapped row opens.
     */
    private ItemCellAdapter stationListAdapter;

    /**
     * Matches the adapter's kind; its fetch state drives pagination and its last fetched items
     * fill the adapter.
     */
    OldInBoundsPagingService inRadiusService;

    /**
     * The ids handed to the paging service; it is only appended to, so each success event or
     * intent load adds to what is already there.
     */
    private List<Long> stationIdsList;

    @BindView(R.id.progress_bar)
    public ProgressBar listViewProgress;

    @BindView(R.id.stations_rv)
    public RecyclerView listView;

    @BindView(R.id.change_filter_tv)
    public TextView changeFilterTextView;

    @BindView(R.id.empty_list_tv)
    public TextView listEmptyTextView;

    /**
     * Class name of the item type; it defaults to StationDto when the intent carries no type.
     */
    private String displayType;

    private Paginate paginate;

    private MenuItem queueMenuItem;

    /**
     * Holds the last answer of the queue check and picks whether 1 or 0 is passed to
     * QueueActivity.
     */
    boolean hasQueue = false;

    public FindStationOrSiteSelectionPageActivity() {

    }

    /**
     * Opens site mode with queues and filter disabling both turned off.
     */
    public static void openSite(@NonNull final Context context, final String title, final Long siteId, final boolean hasGate) {
        openSite(context, title, siteId, hasGate, false);
    }

    public static void openSite(@NonNull final Context context, final String title, final Long siteId, final boolean hasGate, final boolean siteAllowsQueues) {
        openSite(context, title, siteId, hasGate, siteAllowsQueues, false);
    }

    /**
     * In site mode KEY_OBJECT_IDS is never set, so onCreate depends on KEY_SITE_ID. The type is
     * always StationDto, so the list shows that site's stations.
     */
    public static void openSite(@NonNull final Context context, final String title, final Long siteId, final boolean hasGate, final boolean siteAllowsQueues, final boolean disableFilters) {
        AnalyticsUtil.get().log(DrAnalyticEvent.charger_list_page_show);
        final Intent intent = new Intent(context, FindStationOrSiteSelectionPageActivity.class);
        final Bundle params = new Bundle();
        params.putString(KEY_TYPE, StationDto.class.getName());
        params.putString(KEY_TITLE, title);
        // putLong unboxes siteId, so a null siteId throws NullPointerException here, before any
        // activity starts.
        params.putLong(KEY_SITE_ID, siteId);
        params.putBoolean(KEY_SITE_ALLOWS_QUEUES, siteAllowsQueues);
        params.putBoolean(KEY_SITE_HAS_GATE, hasGate);
        params.putBoolean(DISABLE_FILTERS, disableFilters);
        intent.putExtras(params);

        context.startActivity(intent);
    }

    public static void openSiteSelection(@NonNull final Context context, final List<Long> siteIds) {
        openSiteSelection(context, null, siteIds, null);
    }

    public static void openSiteSelection(@NonNull final Context context, final List<Long> siteIds, final LocationDto centerOfMap) {
        openSiteSelection(context, null, siteIds, centerOfMap);
    }

    public static void openSiteSelection(@NonNull final Context context, final String title, final List<Long> siteIds, final LocationDto centerOfMap) {
        openSelection(context, title, SiteListDataDto.class, siteIds, centerOfMap);
    }

    public static void openStationSelection(@NonNull final Context context, final List<Long> stationsIds) {
        openStationSelection(context, null, stationsIds, null);
    }

    public static void openStationSelection(@NonNull final Context context, final List<Long> stationsIds, final LocationDto centerOfMap) {
        openStationSelection(context, null, stationsIds, centerOfMap);
    }

    public static void openStationSelection(@NonNull final Context context, final String title, final List<Long> stationsIds, final LocationDto centerOfMap) {
        openSelection(context, title, StationDto.class, stationsIds, centerOfMap);
    }

    /**
     * @param title             Nullable
     * @param displayItemsClass can be SiteListDataDto or StationDto
     */
    public static void openSelection(@NonNull final Context context, final String title, Class displayItemsClass, final List<Long> ids, final LocationDto centerOfMap) {
        final Intent intent = new Intent(context, FindStationOrSiteSelectionPageActivity.class);
        final Bundle params = new Bundle();
        // Copies into a primitive array, where a null entry stays 0, so [5, null, 7] is sent as
        // [5, 0, 7]. A null ids list throws at ids.size().
        Long[] objectIds = ids.toArray(new Long[ids.size()]);
        long[] objectIdsLong = new long[objectIds.length];
        for (int i = 0; i < objectIds.length; i++) {
            if (objectIds[i] != null) {
                objectIdsLong[i] = objectIds[i];
            }
        }

        params.putLongArray(KEY_OBJECT_IDS, objectIdsLong);
        // Center and title are both optional; without a title, onCreate builds one from the id
        // count.
        if (centerOfMap != null) {
            params.putSerializable(KEY_CENTER_OF_BOUNDS, centerOfMap);
        }
        params.putString(KEY_TYPE, displayItemsClass.getName());

        if (title != null) {
            params.putString(KEY_TITLE, title);
        }
        intent.putExtras(params);

        context.startActivity(intent);
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        // The screen opens without a login, but updateQueueMenu still requires one before it shows
        // the queue item.
        return false;
    }

    /**
     * With a site id, this asks the in-bounds service for the site's items, and the ids come back
     * later through onInBoundsServiceEvent (FETCH_ITEM_INFO_SUCCESS). Otherwise the ids from the intent are
     * appended and paging starts at once. It relies on stationIdsList, inRadiusService and
     * filtersDisabled all being set first.
     */
    public void fetchData() {
        if (getIntent().hasExtra(KEY_SITE_ID))
            if (filtersDisabled) {
                applicationServiceLocator
                        .getInBoundsService()
                        .fetchItemInfoWithoutFilters(getIntent().getLongExtra(KEY_SITE_ID, -1));
            } else {
                applicationServiceLocator
                        .getInBoundsService()
                        .fetchItemInfo(getIntent().getLongExtra(KEY_SITE_ID, -1));
            }else {
            // objectIds is non-null here, because onCreate returns early when the intent has
            // neither ids nor a site id.
            for (long objectId : objectIds) {
                stationIdsList.add(objectId);
            }
            loadStationSelectionList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On this early return nothing below runs, so inRadiusService and the other fields stay
        // null.
        if (shouldAbortCreation()) {
            return;
        }

        // Injection has to come first, because the service locators are used further down.
        component().inject(this);

        setContentView(R.layout.fragment_find_station_list_page);
        injectViews();
        changeFilterTextView.setVisibility(View.GONE);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        objectIds = getIntent().getLongArrayExtra(KEY_OBJECT_IDS);
        // With neither ids nor a site id there is nothing to list, so the screen closes at once.
        if (objectIds == null  && !getIntent().hasExtra(KEY_SITE_ID)) {
            onBackPressed();
            return;
        }

        displayType = StationDto.class.getName();
        if (getIntent().hasExtra(KEY_TYPE)) {
            displayType = getIntent().getStringExtra(KEY_TYPE);
        }

        if (getIntent().hasExtra(KEY_TITLE)) {
            setTitle(getIntent().getStringExtra(KEY_TITLE));
        } else {
            // Without a title, the id count is formatted into a string; for example, 3 station ids
            // give the chargers-count string with 3. Site mode with no title sets no title.
            if (objectIds != null) {
                if (StationDto.class.getName().equals(displayType)) {
                    setTitle(getString(R.string.activity_find_station_selection_chargers_count, objectIds.length));
                } else {
                    setTitle(getString(R.string.activity_find_station_selection_sites_count, objectIds.length));
                }
            }
        }
        // When the extra is absent, the current value, false, is kept.
        filtersDisabled = getIntent().getBooleanExtra(DISABLE_FILTERS, filtersDisabled);

        // Both branches log the same event; only the adapter class and the service class differ.
        if (StationDto.class.getName().equals(displayType)) {
            AnalyticsUtil.get().log(DrAnalyticEvent.stations_page_show);
            stationListAdapter = new StationItemCellAdapter();

            inRadiusService = new AndroidStationInBoundsPagingService(
                    getApplicationContext(),
                    systemServiceLocator.eventBus,
                    systemServiceLocator.apiService,
                    applicationServiceLocator.driverPreferencesService,
                    systemServiceLocator.locationService,
                    applicationServiceLocator.configurationManager,
                    systemServiceLocator.serviceProviderManager
            );

        } else {
            AnalyticsUtil.get().log(DrAnalyticEvent.stations_page_show);
            stationListAdapter = new SiteItemCellAdapter();

            inRadiusService = new AndroidSiteInBoundsPagingService(
                    getApplicationContext(),
                    systemServiceLocator.eventBus,
                    systemServiceLocator.apiService,
                    applicationServiceLocator.driverPreferencesService,
                    systemServiceLocator.locationService,
                    applicationServiceLocator.configurationManager,
                    systemServiceLocator.serviceProviderManager
            );
        }

        LocationDto centerOfMap = (LocationDto) getIntent().getSerializableExtra(KEY_CENTER_OF_BOUNDS);
        // Only a MapBoundsItemCellAdapter receives the map center; any other adapter never sees
        // it.
        if (centerOfMap != null && stationListAdapter instanceof MapBoundsItemCellAdapter) {
            ((MapBoundsItemCellAdapter) stationListAdapter).setMapBoundsCenter(centerOfMap);
        }

        // The id has to equal SERVICE_ID, or onInRadiusServiceEvent drops every event from this
        // service.
        inRadiusService.setServiceId(SERVICE_ID);
        inRadiusService.setFiltersDisabled(filtersDisabled);

        listViewProgress.setVisibility(View.GONE);

        if (listView != null && listEmptyTextView != null) {
            listView.setVisibility(View.VISIBLE);
            listEmptyTextView.setVisibility(View.GONE);
        }

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(listView.getContext());
        listView.setLayoutManager(mLayoutManager);
        listView.setAdapter(stationListAdapter);
        listView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps that resolve to no adapter row, such as position -1.
                if (position < 0 || position >= stationListAdapter.getItemCount()) {
                    return;
                }
                // A station opens its own page. A site reopens this activity in site mode with its
                // gate and queue flags, so the list drills down one level.
                if (stationListAdapter.getType().equals(StationDto.class)) {
                    StationDto station = (StationDto) stationListAdapter.getItemByPosition(position);
                    NavigatorUtils.INSTANCE.openStationByIdPage(station.getId(), FindStationOrSiteSelectionPageActivity.this);
                } else {
                    SiteListDataDto site = (SiteListDataDto) stationListAdapter.getItemByPosition(position);
                    boolean siteAllowsQueues = site.getSiteAllowsQueues();
                    FindStationOrSiteSelectionPageActivity.openSite(FindStationOrSiteSelectionPageActivity.this, site.getDisplayName(), site.getSiteId(), ObjUtil.isTrue(site.getHasGate()), siteAllowsQueues);
                }
            }
        }));

        Paginate.Callbacks callbacks = new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                // Load the next page unless a fetch is already running
                if (!inRadiusService.isFetching()) {
                    // Pages are indexed from 0, so once page 0 has loaded, the next request is for
                    // page 1.
                    int nextPage = inRadiusService.getCurrentPageIndex() + 1;
                    inRadiusService.fetchItemsInPage(nextPage);
                }
            }

            @Override
            public boolean isLoading() {
                return inRadiusService.isFetching();
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Paging stops as soon as the service reports that it has no more results.
                return !inRadiusService.hasMoreResults();
            }
        };

        RecyclerPaginate.Builder builder = new RecyclerPaginate.Builder(listView, callbacks);
        // A threshold of 0 asks for more only when the very last item becomes visible.
        builder.setLoadingTriggerThreshold(0);
        builder.setLoadingListItemSpanSizeLookup(new LoadingListItemSpanLookup() {
            @Override
            public int getSpanSize() {
                return 3;
            }
        });
        paginate = builder.build();

        // Created just before fetchData, which appends to it; the earlier return paths in onCreate
        // leave it null.
        stationIdsList = new ArrayList<>();

        fetchData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps a rebuilt menu from holding the inflated items twice.
        menu.clear();

        getMenuInflater().inflate(R.menu.activity_find_station_or_site_selection_menu, menu);
        queueMenuItem = menu.findItem(R.id.activity_menu_site_queue);
        // queueMenuItem stays null until this point, so a call from onResume before the menu
        // exists does nothing; this second call sets the item up.
        updateQueueMenu();

        return super.onCreateOptionsMenu(menu);
    }

    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onInBoundsServiceEvent(InBoundsServiceEvent inBoundsServiceEvent) {
        final InBoundsServiceEventType inBoundsServiceEventType = inBoundsServiceEvent.type;
        // Progress is hidden for every event type, before the switch runs.
        systemServiceLocator.getApplicationDisplayFactory().hideProgress();
        switch (inBoundsServiceEventType) {
            case FETCH_ITEM_INFO_BEGIN:
                systemServiceLocator.getApplicationDisplayFactory().openSettings(this);
                break;
            case FETCH_ITEM_INFO_END:
                systemServiceLocator.getApplicationDisplayFactory().hideProgress();
                break;
            case FETCH_ITEM_INFO_SUCCESS:
                // Only the station ids are kept. Each success event appends them to stationIdsList
                // and restarts paging at page 0.
                ArrayList<Long> stationIds = new ArrayList<>();
                for (StationDto stationDto : inBoundsServiceEvent.stations) {
                    stationIds.add(stationDto.getId());
                }

                stationIdsList.addAll(stationIds);

                loadStationSelectionList();
                break;
        }
    }

    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onInRadiusServiceEvent(InRadiusServiceEvent inRadiusServiceEvent) {
        // only events of this screen's paging service are handled
        if (SERVICE_ID == null ? inRadiusServiceEvent.query != null : !SERVICE_ID.equals(inRadiusServiceEvent.query)) {
            return;
        }

        systemServiceLocator.getApplicationDisplayFactory().hideProgress();
        // Event types are matched by ordinal position, so reordering the enum's constants changes
        // which branch runs.
        switch (inRadiusServiceEvent.type.ordinal()) {
            case 2:
                // runOnUiThread keeps adapter changes on the main thread, whatever thread delivers
                // the event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appends the most recently fetched page to the items already shown.
                        stationListAdapter.addAll(inRadiusService.getLastFetchedItemsInBounds());
                    }
                });
                break;
            case 5:
                // Replaces the content with the latest items, and a second runnable then redraws;
                // runOnUiThread keeps the two in the order they were posted.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stationListAdapter.refresh(inRadiusService.getLastFetchedItemsInBounds());
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stationListAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case 13:
            // Both of these types only redraw the items already in the adapter.
            case 14:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stationListAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    // <editor-fold desc="load station List">

    private void loadStationSelectionList() {
        // The whole id list is reported over the web socket before paging starts at page 0. The
        // adapter is filled later, only from onInRadiusServiceEvent.
        systemServiceLocator.getWebSocketService().sendViewedStationIds(stationIdsList);
        inRadiusService.setIdsToPaginate(stationIdsList);
        inRadiusService.fetchItemsInPage(0);
    }
    // </editor-fold>

    @Override
    public void updateViewWithApiServiceStatus(boolean availableNow) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // In the onCreate() method, you can call setDisplayHomeAsUpEnabled() to
            // declare that your activity has an Up button that should be shown in the action
            // bar. When the user selects that button, the system calls your activity's
            // onOptionsItemSelected() method with the ID android.R.id.home.
            // This ID identifies the app icon in the action bar. So, inside your implementation
            // of onOptionsItemSelected(), you can listen for this ID and perform an appropriate
            // action.
            onBackPressed();
            return true;
        } else if (id == R.id.activity_menu_site_queue) {
            // The site id falls back to -1 when the extra is absent, and the title to null.
            if (hasQueue) {
                startActivity(QueueActivity.Companion.getIntent(this, getIntent().getLongExtra(KEY_SITE_ID, -1L), getIntent().getStringExtra(KEY_TITLE), 1));
            } else {
                startActivity(QueueActivity.Companion.getIntent(this, getIntent().getLongExtra(KEY_SITE_ID, -1L), getIntent().getStringExtra(KEY_TITLE), 0));
            }
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Events raised while the screen is paused are not received, which is why onResume
        // refreshes afterwards.
        systemServiceLocator.getEventService().unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribing before the refresh lets the events that the refresh produces reach this
        // screen.
        systemServiceLocator.getEventService().subscribe(this);

        if (paused) {
            inRadiusService.refreshLastFetchedIds();
        }

        paused = false;

        updateQueueMenu();
    }

    @Override
    public void onSocketReconnected() {
        if (inRadiusService != null) {
            // inRadiusService is null when onCreate returned early, hence the check.
            inRadiusService.refreshLastFetchedIds();
        }
    }

    public void updateQueueMenu() {
        // Runs only once the menu exists and the intent carries the queue flag, which only
        // openSite sets.
        if (queueMenuItem != null && getIntent() != null && getIntent().hasExtra(KEY_SITE_ALLOWS_QUEUES)) {
            // The item stays hidden until the asynchronous answer arrives. Without a login, a
            // queue-enabled site or a site id, it never appears.
            queueMenuItem.setVisible(false);
            boolean siteAllowsQueues = getIntent().getBooleanExtra(KEY_SITE_ALLOWS_QUEUES, false);
            if (systemServiceLocator.getAuthenticationService().isLoggedIn() && siteAllowsQueues && getIntent().hasExtra(KEY_SITE_ID)) {
                long siteId = getIntent().getLongExtra(KEY_SITE_ID, -1);
                applicationServiceLocator
                        .getQueueService()
                        .hasSiteChargingQueue(siteId, new SimpleApiCallback<Boolean>(this).success(result -> onHasQueueResult(this, result)));
            }
        }
    }

    public static void onHasQueueResult(FindStationOrSiteSelectionPageActivity findStationOrSiteSelectionPageActivity, Boolean result) {
        findStationOrSiteSelectionPageActivity.applyQueueStatus(result);
    }

    private void applyQueueStatus(Boolean hasSiteQueue) {
        // hasSiteQueue is unboxed, so a null result throws. The item is titled for status when a
        // queue exists and for joining otherwise.
        this.hasQueue = hasSiteQueue;
        queueMenuItem.setVisible(true);
        queueMenuItem.setTitle(hasSiteQueue ? R.string.queue_action_status : R.string.queue_action_join);
    }
}
