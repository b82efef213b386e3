/*
 * Builds the navigation drawer's list of menu entries and turns taps on them into page events.
 * onFinishInflate creates each MenuItem and the two account MenuGroups once, assembles three
 * master lists (anonymous, logged-in paying, logged-in non-paying) and prunes them by device
 * features and configuration. renderMenuItems calls getScopeMenuItems, which picks one master list
 * from the authentication state, copies its groups, applies configuration and account rules and
 * hands the result to the DrawerItemAdapter. Event-bus handlers for login, registration, data
 * fetch and queue updates re-run that render, and onNewSelectedFragment maps the shown fragment
 * back to a highlighted row.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.model.DrawerItem;
import com.zalvadex.mobile.android.core.model.MenuGroup;
import com.zalvadex.mobile.android.core.model.MenuItem;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.driver.fragment.FavoritePageFragment;
import com.zalvadex.mobile.android.driver.fragment.FindStationPageFragment;
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment;
import com.zalvadex.mobile.android.driver.fragment.SettingsPageFragment;
import com.zalvadex.mobile.android.driver.fragment.home.HomePageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.MultiLangUtil;
import com.zalvadex.mobile.android.driver.widget.CallSupportDialog;
import com.zalvadex.mobile.android.driver.widget.ScrimInsetsFrameLayout;
import com.zalvadex.mobile.android.driver.widget.adapter.DrawerItemAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.event.LoginEvent;
import com.zalvadex.mobile.core.event.PageEvent;
import com.zalvadex.mobile.core.event.SmartChargingDefaultPageEvent;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.model.LoginStatus;
import com.zalvadex.mobile.core.model.api.enums.MemberRole;
import com.zalvadex.mobile.core.model.api.message.SiteChargingQueueUpdateMessage;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.event.page.AboutPageEvent;
import com.zalvadex.mobile.driver.core.event.page.AccountPageEvent;
import com.zalvadex.mobile.driver.core.event.page.AdHocCouponEvent;
import com.zalvadex.mobile.driver.core.event.page.BillingTransactionPageEvent;
import com.zalvadex.mobile.driver.core.event.page.CardsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.FavoritePageEvent;
import com.zalvadex.mobile.driver.core.event.page.FindStationPageEvent;
import com.zalvadex.mobile.driver.core.event.page.HomePageEvent;
import com.zalvadex.mobile.driver.core.event.page.LoginPageEvent;
import com.zalvadex.mobile.driver.core.event.page.MemberWalletsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.MembersPageEvent;
import com.zalvadex.mobile.driver.core.event.page.NotificationsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.PaymentMethodsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.ProfilePageEvent;
import com.zalvadex.mobile.driver.core.event.page.QRCodeScanPageEvent;
import com.zalvadex.mobile.driver.core.event.page.QueuePageEvent;
import com.zalvadex.mobile.driver.core.event.page.RegisterPageEvent;
import com.zalvadex.mobile.driver.core.event.page.ReportIssuePageEvent;
import com.zalvadex.mobile.driver.core.event.page.ReservationsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.SettingsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.StatementsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.TutorialPageEvent;
import com.zalvadex.mobile.driver.core.event.page.UsageHistoryPageEvent;
import com.zalvadex.mobile.driver.core.event.page.VehiclesPageEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;
import net.engio.mbassy.listener.Invoke;

/**
 * Menu state lives in shared MenuItem instances: the same object appears in several master lists
 * and in both account groups, so changing a field such as titleResId or pageEvent on one item
 * changes it in every list that holds it.
 */
public class LeftSideMenuDrawerView extends ScrimInsetsFrameLayout {

    /**
     * Filled by the application's injection component in each constructor; it supplies the
     * configuration manager, billing account service and queue service read while building the
     * menu.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    /**
     * Also injected in the constructors; supplies the authentication, network, event and display
     * services. handleMessage checks it for null so a message arriving before injection is
     * ignored.
     */
    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;
    /**
     * RecyclerView with id drawer_options, looked up in onFinishInflate and given the adapter
     * there.
     */
    private RecyclerView drawerOptions;
    /**
     * Each MenuItem field below is created in onFinishInflate and stays the same instance
     * afterwards; getScopeMenuItems and the selection methods find items by identity or equality
     * (contains, remove, indexOf, ==), so replacing one would detach it from the lists and groups
     * that hold it.
     */
    private MenuItem homeMenuItem;
    private MenuItem findStationsMenuItem;
    private MenuItem smartChargingItem;
    private MenuItem favoriteMenuItem;
    private MenuItem settingsMenuItem;
    private MenuItem loginMenuItem;
    private MenuItem logoutMenuItem;
    private MenuItem registerMenuItem;
    private MenuItem qrCodeScanMenuItem;
    private MenuItem reportIssueMenuItem;
    private MenuItem callSupportMenuItem;
    private MenuItem profileMenuItem;
    private MenuItem accountMenuItem;
    private MenuItem membersMenuItem;
    private MenuItem statementsMenuItem;
    private MenuItem billingTransactionMenuItem;
    private MenuItem memberWalletsMenuItem;
    private MenuItem cardsMenuItem;
    private MenuItem notificationsMenuItem;
    private MenuItem usageHistoryMenuItem;
    private MenuItem vehiclesMenuItem;
    private MenuItem paymentMethodsMenuItem;
    private MenuItem aboutMenuItem;
    private MenuItem tutorialMenuItem;
    private MenuItem queueMenuItem;
    private MenuItem adHocCouponItem;
    /**
     * Receives a fresh list from renderMenuItems and the selected positions from
     * setSelectedMenuItem and setSubGroupSelectedMenuItem.
     */
    private DrawerItemAdapter drawerItemAdapter;
    /**
     * Maps a top-level fragment class to its row; filled by initMenuMap on each getScopeMenuItems
     * call, so it stays empty until the first render.
     */
    private final Map<Class<? extends Fragment>, MenuItem> fragmentClassToMenuItemMap = new HashMap<>();
    /**
     * Master lists built once in onFinishInflate as mutable ArrayLists, because removeItem takes
     * entries out of them.
     */
    private List<DrawerItem> anonymousMenuItems;
    private List<DrawerItem> loggedInMenuItems;
    private List<DrawerItem> loggedInNonPayingMenuItems;
    /**
     * Master account group for paying customers. loggedInMenuItems holds this object itself, so
     * removeItem calls on that list and handleMessage change its children permanently, while
     * getScopeMenuItems edits only a copy.
     */
    MenuGroup accountGroup;
    /**
     * Master account group for non-paying customers; it lacks statements, billing transactions and
     * payment methods.
     */
    MenuGroup accountNonPayGroup;
    /**
     * Maps a fragment class to a row inside a group; only the reservation list fragment is
     * registered.
     */
    private final Map<Class<? extends Fragment>, MenuItem> fragmentClassToSubMenuItemMap = new HashMap<>();
    private MenuItem reservationListMenuItem;

    public LeftSideMenuDrawerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ZalvadexApplication application = (ZalvadexApplication) context.getApplicationContext();
        // Injection must come before any setup, since onFinishInflate reads both service locators.
        ZalvadexApplication.getComponent().inject(this);
    }

    public LeftSideMenuDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ZalvadexApplication application = (ZalvadexApplication) context.getApplicationContext();
        ZalvadexApplication.getComponent().inject(this);
    }

    public LeftSideMenuDrawerView(Context context) {
        super(context);
        ZalvadexApplication application = (ZalvadexApplication) context.getApplicationContext();
        ZalvadexApplication.getComponent().inject(this);
        // A view built in code is not inflated, so the setup that the framework would otherwise
        // trigger after inflation is run here directly.
        onFinishInflate();
    }

    /**
     * Copies source into target, making a new MenuGroup for each group (badgeCount, sortOrder,
     * expandedPosition, collapsedPosition and titleResId copied, children copied recursively)
     * while plain items are added as the same instances. getScopeMenuItems relies on this so its
     * removals and additions to group children change only the copy, never accountGroup or
     * accountNonPayGroup.
     */
    private void addAllDrawerItems(List<DrawerItem> target, List<DrawerItem> source) {
        for (DrawerItem drawerItem : source) {
            if (drawerItem instanceof MenuGroup) {
                MenuGroup newMenuGroup = new MenuGroup();
                MenuGroup sourceMenuGroup = (MenuGroup) drawerItem;
                newMenuGroup.badgeCount = sourceMenuGroup.badgeCount;
                newMenuGroup.sortOrder = sourceMenuGroup.sortOrder;
                newMenuGroup.expandedPosition = sourceMenuGroup.expandedPosition;
                newMenuGroup.collapsedPosition = sourceMenuGroup.collapsedPosition;
                newMenuGroup.titleResId = sourceMenuGroup.titleResId;
                addAllDrawerItems(newMenuGroup.children, sourceMenuGroup.children);
                target.add(newMenuGroup);
            } else {
                target.add(drawerItem);
            }
        }
    }

    /**
     * Registers which menu row belongs to which fragment class. It runs on every getScopeMenuItems
     * call; put on an existing key overwrites, so repeats leave the maps unchanged. It must run
     * after onFinishInflate has created the items, or the maps would hold nulls.
     */
    private void initMenuMap() {
        fragmentClassToMenuItemMap.put(FindStationPageFragment.class, findStationsMenuItem);
        fragmentClassToMenuItemMap.put(HomePageFragment.class, homeMenuItem);
        fragmentClassToMenuItemMap.put(FavoritePageFragment.class, favoriteMenuItem);
        fragmentClassToMenuItemMap.put(LoginPageFragment.class, loginMenuItem);
        fragmentClassToMenuItemMap.put(SettingsPageFragment.class, settingsMenuItem);
        fragmentClassToSubMenuItemMap.put(ReservationListFragment.class, reservationListMenuItem);
    }

    /**
     * Click handler set on the adapter. Group headers and any other non-MenuItem rows return at
     * once. A MenuItem's page event, if it has one, is published only while the network service
     * reports a connection, so offline taps open nothing; logout and call support have no page
     * event and are handled below.
     */
    void onDrawerMenuSelected(DrawerItem drawerItem) {
        if (!(drawerItem instanceof MenuItem)) {
            return;
        }

        MenuItem menuItem = (MenuItem) drawerItem;

        // Dispatch Page Event
        PageEvent pageEvent = menuItem.pageEvent;
        if (pageEvent != null && systemServiceLocator.getNetworkService().isConnected()) {
            systemServiceLocator.getEventService().publish(pageEvent);
        }

        // Logout goes through a confirmation dialog and performLogout runs only from its confirm
        // listener. Every other item, call support included, logs the generic drawer click event.
        if (menuItem == logoutMenuItem) {
            AnalyticsUtil.get().log(DrAnalyticEvent.menu_logout_button_click);

            ApplicationDisplayFactory displayFactory = systemServiceLocator.getApplicationDisplayFactory();
            ApplicationDisplayFactory.OnConfirmListener clickListener = () -> performLogout();
            String message = getResources().getString(R.string.dialog_confirm_logout);
            displayFactory.createConfirmDialog(getContext(), null, message, clickListener);
        } else {
            AnalyticsUtil.get().log(DrAnalyticEvent.menu_drawer_button_click);
        }

        // Call support opens its dialog whether or not the device is online, since it does not go
        // through the page event above.
        if (menuItem == callSupportMenuItem) {
            CallSupportDialog callSupportDialog = new CallSupportDialog(getContext());
            callSupportDialog.show();
        }
    }

    /**
     * Shows the display factory's legacy message in this view's context and then asks the
     * authentication service to log out. The menu is rebuilt by onLogin when a LOGOUT_SUCCESS
     * LoginEvent arrives, not here.
     */
    void performLogout() {
        ApplicationDisplayFactory displayFactory = systemServiceLocator.getApplicationDisplayFactory();
        Context context = getContext();
        String title = getResources().getString(R.string.dialog_logout_progress_title);
        String message = getResources().getString(R.string.dialog_logout_progress_message);
        displayFactory.showLegacyMessage(context);

        AuthenticationService authenticationService = systemServiceLocator.getAuthenticationService();
        authenticationService.logout();
    }

    /**
     * Removes item from the top level of list if it is there; otherwise, for a DrawerItem, it
     * removes it from the children of the first MenuGroup holding it and stops. Only one level of
     * groups is searched, List.remove(Object) takes out a single occurrence, and an item found
     * nowhere leaves the list unchanged. On a list from Arrays.asList the removal would throw
     * UnsupportedOperationException.
     */
    private void removeItem(List list, Object item) {
        if (list.contains(item)) {
            list.remove(item);
        } else if (item instanceof DrawerItem) {
            for (Object obj : list) {
                if (obj instanceof MenuGroup) {
                    MenuGroup menuGroup = (MenuGroup) obj;
                    if (menuGroup.children.remove((DrawerItem) item)) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Recomputes the scope list and passes the item's top-level index to the adapter. Items inside
     * a group are not at the top level, so they get -1, and null also gives -1 because the lists
     * hold no null entries.
     */
    private void setSelectedMenuItem(MenuItem menuItem) {
        List<DrawerItem> drawerItems = getScopeMenuItems();
        int position = drawerItems.indexOf(menuItem);
        drawerItemAdapter.setSelectedPosition(position);
    }

    /**
     * Builds a flat index in which each top-level entry is followed directly by all of its group's
     * children, whatever the group's expanded state, and passes the item's position in it to the
     * adapter. For [home, group{profile, cards}, settings], cards gets 3 and settings 4; null
     * gives -1.
     */
    private void setSubGroupSelectedMenuItem(MenuItem menuItem) {
        List<DrawerItem> drawerItems = getScopeMenuItems();
        List<DrawerItem> drawerItemList = new ArrayList();
        for (DrawerItem item : drawerItems) {
            drawerItemList.add(item);
            if (item instanceof MenuGroup) {
                drawerItemList.addAll(((MenuGroup) item).children);
            }
        }
        int position = drawerItemList.indexOf(menuItem);
        drawerItemAdapter.setSubGroupSelectedPosition(position);
    }

    /**
     * Appends item to the children of every MenuGroup in items that does not already hold it, so a
     * newly added item always lands at the end of the group. getScopeMenuItems calls it on copied
     * groups; on the anonymous list, which has no groups, it adds nothing.
     */
    public void addItemInAccountGroup(List<DrawerItem> items, DrawerItem item) {
        for (DrawerItem drawerItem : items) {
            if (drawerItem instanceof MenuGroup) {
                MenuGroup menuGroup = (MenuGroup) drawerItem;
                if (!menuGroup.children.contains(item)) {
                    menuGroup.children.add(item);
                }
            }
        }
    }

    /**
     * Generate the correct list of drawer items based on the current application scope.
     */
    public List<DrawerItem> getScopeMenuItems() {
        // A new list on each call; only the master lists and the shared items persist between
        // calls.
        List<DrawerItem> drawerItems = new ArrayList<>();

        AuthenticationService authenticationService = systemServiceLocator.getAuthenticationService();
        ConfigurationManager configurationManager = applicationServiceLocator.getConfigurationManager();

        if (authenticationService.isLoggedIn()) { // Logged in
            // Logged-in lists go through addAllDrawerItems so the groups are copies that the steps
            // below may edit.
            if (authenticationService.isLoggedInPayingEntity()) {
                addAllDrawerItems(drawerItems, loggedInMenuItems);
            } else {
                addAllDrawerItems(drawerItems, loggedInNonPayingMenuItems);
            }
        } else {
            // The anonymous list holds no groups, so a shallow copy is enough: removals below
            // touch only this new list.
            drawerItems.addAll(anonymousMenuItems);
        }

        initMenuMap();

        // The steps from here read configuration on every render, so a changed setting shows the
        // next time renderMenuItems runs without rebuilding the master lists.
        if (!applicationServiceLocator.getConfigurationManager().isShowAdHocCouponMenu()) {
            removeItem(drawerItems, adHocCouponItem);
        }

        if (!applicationServiceLocator.getConfigurationManager().enableBoostCharging()) {
            removeItem(drawerItems, smartChargingItem);
        }

        // A null setting keeps the QR item; only an explicit false removes it.
        Boolean showQrCode = applicationServiceLocator.getConfigurationManager().getShowQrCode();
        if (showQrCode != null && !showQrCode) {
            removeItem(drawerItems, qrCodeScanMenuItem);
        }

        // Reservations and cards are either removed or appended to each copied group; when already
        // in a group they keep their place.
        if (!applicationServiceLocator.getConfigurationManager().isShowReservationsMenuItem()) {
            removeItem(drawerItems, reservationListMenuItem);
        } else {
            addItemInAccountGroup(drawerItems, reservationListMenuItem);
        }

        if (applicationServiceLocator.getConfigurationManager().isHideCardsInDPApp()) {
            removeItem(drawerItems, cardsMenuItem);
        } else {
            addItemInAccountGroup(drawerItems, cardsMenuItem);
        }

        // Statements are hidden when invoices are shown with transactions or the billing account
        // is on an immediate plan; otherwise they are appended to the copied groups, the
        // non-paying one included. For example, a non-paying customer with neither flag set sees
        // statements at the end of the account group.
        boolean isAccountImmediateChargePlan = configurationManager.isShowInvoicesWithTransactions() || applicationServiceLocator.getCustomerBillingAccountService().isImmediatePlan();
        if (isAccountImmediateChargePlan) {
            removeItem(drawerItems, statementsMenuItem);
        } else {
            addItemInAccountGroup(drawerItems, statementsMenuItem);
        }

        // billingTransactionMenuItem is shared, so this title applies to every list that holds it,
        // not only to the returned copy.
        if (applicationServiceLocator.getConfigurationManager().isShowInvoicesWithTransactions()) {
            billingTransactionMenuItem.titleResId = R.string.menu_item_billing_transaction_and_invoice;
        } else {
            billingTransactionMenuItem.titleResId = R.string.menu_item_billing_transaction;
        }

        // menu_item_my_statements
        if (authenticationService.getLoggedInCustomer() != null &&
                authenticationService.getLoggedInCustomer().getMemberRole() != null &&
                authenticationService.getLoggedInCustomer().getMemberRole() == MemberRole.MEMBER) {
            // Runs after the statements step above, so a customer whose role is MEMBER loses
            // statements even when that step appended them.
            removeItem(drawerItems, statementsMenuItem);
        }

        // For these accounts, members, member wallets and account are removed from the first group
        // that contains them.
        if (authenticationService.isMemberB2bAccountType()) {
            removeItem(drawerItems, membersMenuItem);
            removeItem(drawerItems, memberWalletsMenuItem);
            removeItem(drawerItems, accountMenuItem);
        }

        return drawerItems;
    }

    /**
     * When Queue Service signals there has been a change in the queue of this site charging point,
     * we update the menu list accordingly
     *
     * @param message - Site Charging Queue update message
     */
    @Handler(filters = {@Filter(value = AliveObjectFilter.class)})
    public void handleMessage(SiteChargingQueueUpdateMessage message) {
        // Returns early for a message that arrives before the constructor's injection.
        if (systemServiceLocator == null) {
            return;
        }
        // Changes the master accountGroup, not a copy, so the queue row appears in every later
        // render of the paying list; the non-paying group never gets it. The page event is
        // replaced so a tap opens the queue from the latest message, and the contains check keeps
        // a repeated message from adding the row twice.
        if (message.getHasSiteChargingQueue()) {
            queueMenuItem.pageEvent = new QueuePageEvent(message.getSiteChargingQueue());
            if (!accountGroup.children.contains(queueMenuItem)) {
                accountGroup.children.add(queueMenuItem);
            }
        } else {
            accountGroup.children.remove(queueMenuItem);
        }

        // messages come on the web socket's thread: the list is drawn on the main thread
        post(this::renderMenuItems);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();


        // Find the drawer options recycler view that will contain all the menu items
        drawerOptions = (RecyclerView) findViewById(R.id.drawer_options);
        // Registers this view with the event service so its @Handler methods receive published
        // events.
        systemServiceLocator.getEventService().subscribe(this);

        drawerItemAdapter = new DrawerItemAdapter();
        // Each tapped row comes back to onDrawerMenuSelected.
        drawerItemAdapter.setOnItemClickListener(drawerItem -> onDrawerMenuSelected(drawerItem));


        // A fixed size lets the RecyclerView skip re-measuring itself each time the adapter's list
        // is replaced.
        drawerOptions.setHasFixedSize(true);
        drawerOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        drawerOptions.setAdapter(drawerItemAdapter);
        drawerOptions.addItemDecoration(new DividerItemDecoration(drawerOptions.getContext(), DividerItemDecoration.VERTICAL));

        // Each item gets a view id in iconResId, two drawable ids in badgeCount and sortOrder, a
        // page event to publish on tap (null for logout and call support, which
        // onDrawerMenuSelected handles itself) and a title string. OPTION items go in the
        // top-level lists, SUB_OPTION items into the account groups.
        logoutMenuItem = new MenuItem(DrawerItem.Type.OPTION);
        logoutMenuItem.iconResId = R.id.drawer_menu_item_logout;
        logoutMenuItem.badgeCount = R.drawable.ic_power_settings_new_black_24dp;
        logoutMenuItem.sortOrder = R.drawable.ic_power_settings_new_white_24dp;
        logoutMenuItem.pageEvent = null;
        logoutMenuItem.titleResId = R.string.menu_item_logout;

        loginMenuItem = new MenuItem(DrawerItem.Type.OPTION);
        loginMenuItem.iconResId = R.id.drawer_menu_item_login;
        loginMenuItem.badgeCount = R.drawable.ic_lock_black_24dp;
        loginMenuItem.sortOrder = R.drawable.ic_lock_white_24dp;
        loginMenuItem.pageEvent = new LoginPageEvent();
        loginMenuItem.titleResId = R.string.menu_item_login;

        registerMenuItem = new MenuItem(DrawerItem.Type.OPTION);
        registerMenuItem.iconResId = R.id.drawer_menu_item_register;
        registerMenuItem.badgeCount = R.drawable.ic_create_black_24dp;
        registerMenuItem.sortOrder = R.drawable.ic_create_white_24dp;
        registerMenuItem.pageEvent = new RegisterPageEvent();
        registerMenuItem.titleResId = R.string.menu_item_register;

        homeMenuItem = new MenuItem(DrawerItem.Type.OPTION);
        homeMenuItem.iconResId = R.id.drawer_menu_item_home;
        homeMenuItem.badgeCount = R.drawable.ic_home_black_24dp;
        homeMenuItem.sortOrder = R.drawable.ic_home_white_24dp;
        homeMenuItem.pageEvent = new HomePageEvent();
        homeMenuItem.titleResId = R.string.menu_item_home;

        findStationsMenuItem = new MenuItem(DrawerItem.Type.OPTION);
        findStationsMenuItem.iconResId = R.id.drawer_menu_item_findStations;
        findStationsMenuItem.badgeCount = R.drawable.ic_search_black;
        findStationsMenuItem.sortOrder = R.drawable.ic_search_white;
        findStationsMenuItem.pageEvent = new FindStationPageEvent();
        findStationsMenuItem.titleResId = R.string.menu_item_find_stations;

        smartChargingItem = new MenuItem(DrawerItem.Type.OPTION);
        smartChargingItem.iconResId = R.id.drawer_menu_item_findStations;
        smartChargingItem.badgeCount = R.drawable.ic_smart_charging;
        smartChargingItem.sortOrder = R.drawable.ic_smart_charging_white;
        smartChargingItem.pageEvent = new SmartChargingDefaultPageEvent(null, null, null);
        smartChargingItem.titleResId = R.string.menu_item_smart_charging;

        settingsMenuItem = new MenuItem(DrawerItem.Type.OPTION);
        settingsMenuItem.iconResId = R.id.drawer_menu_item_settings;
        settingsMenuItem.badgeCount = R.drawable.ic_settings;
        settingsMenuItem.sortOrder = R.drawable.ic_settings;
        settingsMenuItem.pageEvent = new SettingsPageEvent();
        settingsMenuItem.titleResId = R.string.menu_item_settings;

        favoriteMenuItem = new MenuItem(DrawerItem.Type.OPTION);
        favoriteMenuItem.iconResId = R.id.drawer_menu_item_favorite;
        favoriteMenuItem.badgeCount = R.drawable.ic_favorite_black_24dp;
        favoriteMenuItem.sortOrder = R.drawable.ic_favorite_white_24dp;
        favoriteMenuItem.pageEvent = new FavoritePageEvent();
        favoriteMenuItem.titleResId = R.string.menu_item_favorite;

        profileMenuItem = new MenuItem(DrawerItem.Type.SUB_OPTION);
        profileMenuItem.iconResId = R.id.drawer_menu_item_profile;
        profileMenuItem.badgeCount = R.drawable.ic_account_circle_black_24dp;
        profileMenuItem.sortOrder = R.drawable.ic_account_circle_white_24dp;
        profileMenuItem.pageEvent = new ProfilePageEvent();
        profileMenuItem.titleResId = R.string.menu_item_profile;

        cardsMenuItem = new MenuItem(DrawerItem.Type.SUB_OPTION);
        cardsMenuItem.iconResId = R.id.drawer_menu_item_cards;
        cardsMenuItem.badgeCount = R.drawable.ic_credit_card_black_24dp;
        cardsMenuItem.sortOrder = R.drawable.ic_credit_card_white_24dp;
        cardsMenuItem.pageEvent = new CardsPageEvent();
        cardsMenuItem.titleResId = R.string.menu_item_my_cards;

        accountMenuItem = new MenuItem(DrawerItem.Type.SUB_OPTION);
        accountMenuItem.iconResId = R.id.drawer_menu_item_account;
        accountMenuItem.badgeCount = R.drawable.ic_account_balance_wallet_black_24dp;
        accountMenuItem.sortOrder = R.drawable.ic_account_balance_wallet_white_24dp;
        accountMenuItem.pageEvent = new AccountPageEvent();
        accountMenuItem.titleResId = R.string.menu_item_account;

        statementsMenuItem = new MenuItem(DrawerItem.Type.SUB_OPTION);
        statementsMenuItem.iconResId = R.id.drawer_menu_item_statements;
        statementsMenuItem.badgeCount = R.drawable.ic_receipt_black_24dp;
        statementsMenuItem.sortOrder = R.drawable.ic_receipt_white_24dp;
        statementsMenuItem.pageEvent = new StatementsPageEvent();
        statementsMenuItem.titleResId = R.string.menu_item_my_statements;

        paymentMethodsMenuItem = new MenuItem(DrawerItem.Type.SUB_OPTION);
        paymentMethodsMenuItem.iconResId = R.id.drawer_menu_item_paymentMethods;
        paymentMethodsMenuItem.badgeCount = R.drawable.ic_credit_card_black_24dp;
        paymentMethodsMenuItem.sortOrder = R.drawable.ic_credit_card_white_24dp;
        paymentMethodsMenuItem.pageEvent = new PaymentMethodsPageEvent();
        paymentMethodsMenuItem.titleResId = R.string.menu_item_payment_methods;

        vehiclesMenuItem = new MenuItem(DrawerItem.Type.SUB_OPTION);
        vehiclesMenuItem.iconResId = R.id.drawer_menu_item_vehicles;
        vehiclesMenuItem.badgeCount = R.drawable.ic_directions_car_black_24dp;
        vehiclesMenuItem.sortOrder = R.drawable.ic_directions_car_white_24dp;
        vehiclesMenuItem.pageEvent = new VehiclesPageEvent();
        vehiclesMenuItem.titleResId = R.string.menu_item_my_vehicles;

        membersMenuItem = new MenuItem(DrawerItem.Type.SUB_OPTION);
        membersMenuItem.iconResId = R.id.drawer_menu_item_members;
        membersMenuItem.badgeCount = R.drawable.ic_people_black_24dp;
        membersMenuItem.sortOrder = R.drawable.ic_people_white_24dp;
        membersMenuItem.pageEvent = new MembersPageEvent();
        membersMenuItem.titleResId = R.string.menu_item_members;

        memberWalletsMenuItem = new MenuItem(DrawerItem.Type.SUB_OPTION);
        memberWalletsMenuItem.iconResId = R.id.drawer_menu_item_memberWallets;
        memberWalletsMenuItem.badgeCount = R.drawable.ic_folder_shared_black_24dp;
        memberWalletsMenuItem.sortOrder = R.drawable.ic_folder_shared_white_24dp;
        memberWalletsMenuItem.pageEvent = new MemberWalletsPageEvent();
        memberWalletsMenuItem.titleResId = R.string.menu_item_member_wallets;

        billingTransactionMenuItem = new MenuItem(DrawerItem.Type.SUB_OPTION);
        billingTransactionMenuItem.iconResId = R.id.drawer_menu_item_billingTransaction;
        billingTransactionMenuItem.badgeCount = R.drawable.currency;
        billingTransactionMenuItem.sortOrder = R.drawable.currency;
        billingTransactionMenuItem.pageEvent = new BillingTransactionPageEvent();
        billingTransactionMenuItem.titleResId = R.string.menu_item_billing_transaction;

        notificationsMenuItem = new MenuItem(DrawerItem.Type.SUB_OPTION);
        notificationsMenuItem.iconResId = R.id.drawer_menu_item_notifications;
        notificationsMenuItem.badgeCount = R.drawable.ic_notifications_black_24dp;
        notificationsMenuItem.sortOrder = R.drawable.ic_notifications_white_24dp;
        notificationsMenuItem.pageEvent = new NotificationsPageEvent();
        notificationsMenuItem.titleResId = R.string.menu_item_notifications;

        usageHistoryMenuItem = new MenuItem(DrawerItem.Type.SUB_OPTION);
        usageHistoryMenuItem.iconResId = R.id.drawer_menu_item_usageHistory;
        usageHistoryMenuItem.badgeCount = R.drawable.ic_access_time_black_24dp;
        usageHistoryMenuItem.sortOrder = R.drawable.ic_access_time_white_24dp;
        usageHistoryMenuItem.pageEvent = new UsageHistoryPageEvent();
        usageHistoryMenuItem.titleResId = R.string.menu_item_usage_history;

        qrCodeScanMenuItem = new MenuItem(DrawerItem.Type.OPTION);
        qrCodeScanMenuItem.iconResId = R.id.drawer_menu_item_qrCodeScan;
        qrCodeScanMenuItem.badgeCount = R.drawable.ic_qrcode_black_24dp;
        qrCodeScanMenuItem.sortOrder = R.drawable.ic_qrcode_white_24dp;
        qrCodeScanMenuItem.pageEvent = new QRCodeScanPageEvent();
        qrCodeScanMenuItem.titleResId = R.string.menu_item_qr_code_scan;

        reportIssueMenuItem = new MenuItem(DrawerItem.Type.OPTION);
        reportIssueMenuItem.iconResId = R.id.drawer_menu_item_reportIssue;
        reportIssueMenuItem.badgeCount = R.drawable.ic_report_problem_black_24dp;
        reportIssueMenuItem.sortOrder = R.drawable.ic_report_problem_white_24dp;
        reportIssueMenuItem.pageEvent = new ReportIssuePageEvent();
        reportIssueMenuItem.titleResId = R.string.menu_item_report_issue;

        callSupportMenuItem = new MenuItem(DrawerItem.Type.OPTION);
        callSupportMenuItem.iconResId = R.id.drawer_menu_item_callSupport;
        callSupportMenuItem.badgeCount = R.drawable.ic_headset_mic_black_24dp;
        callSupportMenuItem.sortOrder = R.drawable.ic_headset_mic_white_24dp;
        callSupportMenuItem.pageEvent = null;
        callSupportMenuItem.titleResId = R.string.menu_item_call_support;

        aboutMenuItem = new MenuItem(DrawerItem.Type.OPTION);
        aboutMenuItem.iconResId = R.id.drawer_menu_item_about;
        aboutMenuItem.badgeCount = R.drawable.ic_info_black_24dp;
        aboutMenuItem.sortOrder = R.drawable.ic_info_black_24dp;
        aboutMenuItem.pageEvent = new AboutPageEvent();
        aboutMenuItem.titleResId = R.string.menu_item_about;

        reservationListMenuItem = new MenuItem(DrawerItem.Type.SUB_OPTION);
        reservationListMenuItem.iconResId = R.id.drawer_menu_item_reservationList;
        reservationListMenuItem.badgeCount = R.drawable.ic_info_black_24dp;
        reservationListMenuItem.sortOrder = R.drawable.ic_info_black_24dp;
        reservationListMenuItem.pageEvent = new ReservationsPageEvent();
        reservationListMenuItem.titleResId = R.string.menu_item_reservations;

        tutorialMenuItem = new MenuItem(DrawerItem.Type.OPTION);
        tutorialMenuItem.iconResId = R.id.drawer_menu_item_tutorial;
        tutorialMenuItem.badgeCount = R.drawable.ic_info_black_24dp;
        tutorialMenuItem.sortOrder = R.drawable.ic_info_black_24dp;
        tutorialMenuItem.pageEvent = new TutorialPageEvent();
        tutorialMenuItem.titleResId = R.string.menu_item_tips_tricks;

        queueMenuItem = new MenuItem(DrawerItem.Type.SUB_OPTION);
        queueMenuItem.iconResId = R.id.drawer_menu_item_queue;
        queueMenuItem.badgeCount = R.drawable.ic_queue_join;
        queueMenuItem.sortOrder = R.drawable.ic_queue_join;
        // Starts with a null queue; handleMessage replaces this event with one carrying the queue
        // from each update.
        queueMenuItem.pageEvent = new QueuePageEvent(null);
        queueMenuItem.titleResId = R.string.queue_action_status;

        adHocCouponItem = new MenuItem(DrawerItem.Type.OPTION);
        adHocCouponItem.iconResId = R.id.drawer_menu_item_ad_hoc_coupon;
        adHocCouponItem.badgeCount = R.drawable.card_giftcard;
        adHocCouponItem.sortOrder = R.drawable.card_giftcard;
        adHocCouponItem.pageEvent = new AdHocCouponEvent();
        // The configured label, when present, is also set as title below; the string resource
        // stays in titleResId.
        adHocCouponItem.titleResId = R.string.menu_item_loyalty_coupo;
        // A label containing --default is a text in sections split on --: a section containing
        // default gives the default label, a section containing lang= with the current language
        // (and country= with the tag's country, when the tag has one) is an exact match and ends
        // the search, and a section with the language alone becomes the fallback, the last such
        // section winning. A label without --default is used as it is, null included.
        String label = applicationServiceLocator.getConfigurationManager().getAdHocCouponMenuLabel();
        if (label != null && label.contains("--default")) {
            String currentLanguage = "lang=" + LanguageUtil.getCurrentLanguage();
            String lang = LanguageUtil.getLanguageTag();
            // The country is the second underscore-separated part of the language tag; a tag
            // without an underscore gives null, and then any section with the language is an exact
            // match.
            String country = !lang.contains("_") ? null : lang.split("_")[1];
            country = country == null ? null : "country=" + country;
            String defaultLabel = null;
            String fallbackLabel = null;
            // A section matching both language and country wins over all others
            boolean exactMatch = false;
            // Example: with current language fr, tag fr_FR and sections default, lang=fr
            // country=CA and lang=fr, the first sets the default, the second lacks country=FR and
            // becomes the fallback, and the third, also lacking it, replaces that fallback; no
            // exact match is found, so the label is the third section.
            for (String data : label.split("--")) {
                if (data.contains("default")) {
                    defaultLabel = MultiLangUtil.stripHeaderLine(data);
                    continue;
                }

                if (data.contains(currentLanguage) && (country == null || data.contains(country))) {
                    label = MultiLangUtil.stripHeaderLine(data);
                    exactMatch = true;
                    break;
                }

                if (data.contains(currentLanguage)) {
                    fallbackLabel = MultiLangUtil.stripHeaderLine(data);
                }
            }

            // Without an exact match the fallback wins over the default.
            if (!exactMatch) {
                label = null != fallbackLabel ? fallbackLabel : defaultLabel;
            }
        }

        adHocCouponItem.title = label;

        // Master group for paying customers; expandedPosition and collapsedPosition hold drawable
        // ids here.
        accountGroup = new MenuGroup();
        accountGroup.badgeCount = R.drawable.ic_account_circle_black_24dp;
        accountGroup.sortOrder = R.drawable.ic_account_circle_black_24dp;
        accountGroup.expandedPosition = R.drawable.ic_action_scroll_up;
        accountGroup.collapsedPosition = R.drawable.ic_action_scroll_down;
        accountGroup.titleResId = R.string.menu_item_account_title;

        // Both groups hold the same item instances, so a field change on one item shows in both.
        accountGroup.children.addAll(Arrays.asList(profileMenuItem, accountMenuItem, cardsMenuItem, vehiclesMenuItem, usageHistoryMenuItem, statementsMenuItem, billingTransactionMenuItem, paymentMethodsMenuItem, membersMenuItem, memberWalletsMenuItem, notificationsMenuItem, reservationListMenuItem));

        accountNonPayGroup = new MenuGroup();
        accountNonPayGroup.badgeCount = R.drawable.ic_account_circle_black_24dp;
        accountNonPayGroup.sortOrder = R.drawable.ic_account_circle_black_24dp;
        accountNonPayGroup.expandedPosition = R.drawable.ic_action_scroll_up;
        accountNonPayGroup.collapsedPosition = R.drawable.ic_action_scroll_down;
        accountNonPayGroup.titleResId = R.string.menu_item_account_title;

        // Same order as the paying group, minus statements, billing transactions and payment
        // methods.
        accountNonPayGroup.children.addAll(Arrays.asList(profileMenuItem, accountMenuItem, cardsMenuItem, vehiclesMenuItem, usageHistoryMenuItem, membersMenuItem, memberWalletsMenuItem, notificationsMenuItem, reservationListMenuItem));

        // Initialize anonymous menu items
        anonymousMenuItems = Arrays.asList(homeMenuItem, registerMenuItem, loginMenuItem, findStationsMenuItem, qrCodeScanMenuItem, reportIssueMenuItem, callSupportMenuItem, settingsMenuItem, aboutMenuItem, tutorialMenuItem);
        // Copied into an ArrayList because Arrays.asList gives a fixed-size list and the
        // removeItem calls below would throw on it.
        anonymousMenuItems = new ArrayList<>(anonymousMenuItems);

        // Initialize logged in drawer menu items
        loggedInMenuItems = Arrays.asList(homeMenuItem, findStationsMenuItem, smartChargingItem, favoriteMenuItem, qrCodeScanMenuItem, adHocCouponItem, accountGroup, reportIssueMenuItem, callSupportMenuItem, logoutMenuItem, settingsMenuItem, aboutMenuItem, tutorialMenuItem);
        // This list holds accountGroup itself, so removeItem calls on it below reach into
        // accountGroup.children.
        loggedInMenuItems = new ArrayList<>(loggedInMenuItems);

        // Initialize logged in non-paying drawer menu items
        loggedInNonPayingMenuItems = Arrays.asList(homeMenuItem, findStationsMenuItem, favoriteMenuItem, qrCodeScanMenuItem, accountNonPayGroup, reportIssueMenuItem, callSupportMenuItem, logoutMenuItem, settingsMenuItem, aboutMenuItem, tutorialMenuItem);
        loggedInNonPayingMenuItems = new ArrayList<>(loggedInNonPayingMenuItems);


        // Without telephony, call support is dropped from all three lists.
        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            removeItem(anonymousMenuItems, callSupportMenuItem);
            removeItem(loggedInMenuItems, callSupportMenuItem);
            removeItem(loggedInNonPayingMenuItems, callSupportMenuItem);

        }

        // The register row is hidden for anonymous users in workplace mode or when sign-up is
        // hidden.
        boolean isHideRegisterButton = applicationServiceLocator.getConfigurationManager().isAppWorkplaceMode() ||
                applicationServiceLocator.getConfigurationManager().isHideSignUpButton();

        if (isHideRegisterButton) {
            removeItem(anonymousMenuItems, registerMenuItem);
        }

        // These items are not at the top level of loggedInMenuItems, so removeItem takes them out
        // of accountGroup; the non-paying group never had them. getScopeMenuItems may still append
        // statements to its copy when the plan step allows it.
        if (applicationServiceLocator.getConfigurationManager().isHideBillingCapabilitiesFromDriver()) {
            removeItem(loggedInMenuItems, paymentMethodsMenuItem);
            removeItem(loggedInMenuItems, statementsMenuItem);
            removeItem(loggedInMenuItems, billingTransactionMenuItem);
        }

        // In workplace mode Find stations is dropped for anonymous users only; the logged-in lists
        // keep it.
        if (applicationServiceLocator.getConfigurationManager().isAppWorkplaceMode()) {
            removeItem(anonymousMenuItems, findStationsMenuItem);
            // Members and member wallets are removed from accountGroup only; the non-paying group
            // keeps them.
            removeItem(loggedInMenuItems, membersMenuItem);
            removeItem(loggedInMenuItems, memberWalletsMenuItem);
            // Removing cards from accountGroup and adding it back moves it to the end, so
            // [profile, account, cards, vehicles, ...] becomes [profile, account, vehicles, ...,
            // reservationList, cards].
            removeItem(loggedInMenuItems, cardsMenuItem);
            accountGroup.children.add(cardsMenuItem);
        }

        // When showFTU is false the tutorial row is removed from all three lists.
        if (!applicationServiceLocator.getConfigurationManager().showFTU()) {
            removeItem(anonymousMenuItems, tutorialMenuItem);
            removeItem(loggedInMenuItems, tutorialMenuItem);
            removeItem(loggedInNonPayingMenuItems, tutorialMenuItem);
        }

        // Seeds the queue row from the queue service's current state; handleMessage keeps it
        // current afterwards. The group was just built, so no duplicate check is needed here.
        if (applicationServiceLocator.getQueueService().getHasSiteChargingQueue()) {
            accountGroup.children.add(queueMenuItem);
        }

        // First render; it also fills the fragment maps through initMenuMap.
        renderMenuItems();
    }

    /**
     * Re-renders after login or logout so getScopeMenuItems picks the list for the new
     * authentication state; other statuses leave the menu as it is.
     */
    @Handler
    public void onLogin(LoginEvent loginEvent) {
        if (loginEvent.status == LoginStatus.LOGIN_SUCCESS || loginEvent.status == LoginStatus.LOGOUT_SUCCESS) {
            renderMenuItems();
        }
    }

    /**
     * Asynchronous delivery runs this off the publishing thread, so the render is posted to the
     * main looper, where the adapter may be changed.
     */
    @Handler(delivery = Invoke.Asynchronously)
    public void onApplicationEvent(ApplicationEvent applicationEvent) {
        ApplicationEventType applicationEventType = applicationEvent.type;
        if (applicationEventType == ApplicationEventType.APPLICATION_DATA_FETCHED) {
            new android.os.Handler(Looper.getMainLooper()).post(() -> {
                renderMenuItems();
            });
        }
    }

    /**
     * Registration or activation success re-renders the menu, and activation also highlights Home.
     * The render comes first, and setSelectedMenuItem computes Home's position from a fresh scope
     * list.
     */
    @Handler
    public void onCustomerRegistrationServiceEvent(CustomerRegistrationServiceEvent customerRegistrationServiceEvent) {
        CustomerRegistrationServiceEventType eventType = customerRegistrationServiceEvent.type;
        if (eventType == CustomerRegistrationServiceEventType.ACTIVATION_SUCCESS || eventType == CustomerRegistrationServiceEventType.REGISTRATION_SUCCESS) {
            renderMenuItems();
        }

        if (eventType == CustomerRegistrationServiceEventType.ACTIVATION_SUCCESS) {
            setSelectedMenuItem(homeMenuItem);
        }
    }

    /**
     * Highlights the row for the fragment now shown. A top-level match selects it and clears the
     * group selection with -1; a group-item match clears the top-level selection and selects it in
     * the flat index. Lookup is by exact class, so subclasses and unmapped fragments leave the
     * selection unchanged.
     */
    public void onNewSelectedFragment(Fragment fragment) {
        MenuItem menuItem = fragmentClassToMenuItemMap.get(fragment.getClass());
        if (menuItem != null) {
            setSelectedMenuItem(menuItem);
            setSubGroupSelectedMenuItem(null);
        } else {
            MenuItem subMenuItem = fragmentClassToSubMenuItemMap.get(fragment.getClass());
            if (subMenuItem != null) {
                setSelectedMenuItem(null);
                setSubGroupSelectedMenuItem(subMenuItem);
            }
        }
    }

    /**
     * Rebuilds the scope list from the current authentication state and configuration and replaces
     * the adapter's items. Because it changes the adapter, callers off the main thread post it
     * there, as handleMessage and onApplicationEvent do.
     */
    public void renderMenuItems() {
        List<DrawerItem> options = getScopeMenuItems();
        drawerItemAdapter.setDrawerItems(options);
    }


}
