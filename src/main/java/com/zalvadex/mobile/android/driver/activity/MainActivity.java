package com.zalvadex.mobile.android.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.utils.DPLinker;
import com.zalvadex.mobile.android.core.utils.KeyboardUtils;
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.driver.activity.findStation.FilterPageActivity;
import com.zalvadex.mobile.android.driver.fragment.ActivationPageFragment;
import com.zalvadex.mobile.android.driver.fragment.FavoritePageFragment;
import com.zalvadex.mobile.android.driver.fragment.FindStationPageFragment;
import com.zalvadex.mobile.android.driver.fragment.PageFragment;
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment;
import com.zalvadex.mobile.android.driver.fragment.SettingsPageFragment;
import com.zalvadex.mobile.android.driver.fragment.home.HomePageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging.SmartChargingDefaultPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.NotificationPermission;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.NavigatorUtils;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.util.extention.CommonExtKt;
import com.zalvadex.mobile.android.driver.view.LeftSideMenuDrawerView;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.tutorial.TutorialActivity;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.event.InitializationEvent;
import com.zalvadex.mobile.core.event.LoginEvent;
import com.zalvadex.mobile.core.event.SmartChargingDefaultPageEvent;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.model.LoginStatus;
import com.zalvadex.mobile.core.model.SearchResult;
import com.zalvadex.mobile.core.model.api.enums.CardStatus;
import com.zalvadex.mobile.core.model.api.enums.EventType;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.SimpleUserDto;
import com.zalvadex.mobile.driver.core.event.page.AboutPageEvent;
import com.zalvadex.mobile.driver.core.event.page.AccountPageEvent;
import com.zalvadex.mobile.driver.core.event.page.ActivationPageEvent;
import com.zalvadex.mobile.driver.core.event.page.BillingTransactionPageEvent;
import com.zalvadex.mobile.driver.core.event.page.FavoritePageEvent;
import com.zalvadex.mobile.driver.core.event.page.FilterPageEvent;
import com.zalvadex.mobile.driver.core.event.page.FindStationPageEvent;
import com.zalvadex.mobile.driver.core.event.page.HomePageEvent;
import com.zalvadex.mobile.driver.core.event.page.LoginPageEvent;
import com.zalvadex.mobile.driver.core.event.page.MemberWalletsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.MembersPageEvent;
import com.zalvadex.mobile.driver.core.event.page.NotificationsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.PaymentMethodsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.ProfilePageEvent;
import com.zalvadex.mobile.driver.core.event.page.QRCodeScanPageEvent;
import com.zalvadex.mobile.driver.core.event.page.RegisterPageEvent;
import com.zalvadex.mobile.driver.core.event.page.ReportIssuePageEvent;
import com.zalvadex.mobile.driver.core.event.page.ReservationsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.SettingsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.StatementPageEvent;
import com.zalvadex.mobile.driver.core.event.page.StatementsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.TutorialPageEvent;
import com.zalvadex.mobile.driver.core.event.page.UsageHistoryPageEvent;
import com.zalvadex.mobile.driver.core.event.page.VehiclesPageEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerCarServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerDetailServiceEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;

public class MainActivity extends ApiAwareActionBarActivity implements MainActivityController {

	private static final String CURRENT_TITLE_KEY = "CURRENT_TITLE";

	private static final String FRAGMENT_TAG = "CURRENT_FRAGMENT";
	
	/**
	 * Request codes handled in onActivityResult must stay distinct from each other and from 8889
	 * and 1000 used there.
	 */
	public static final int REQUEST_FILTER = 8;

	public static final int PERMISSIONS_REQUEST_ACCESS_CAMERA = 1;

	public static final int REQUEST_RESET_PASSWORD = 16;

	@BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;

    private boolean requestPermissionLock = false;

	@BindView(R.id.left_side_menu_drawer)
    public LeftSideMenuDrawerView leftSideMenuDrawerView;

	@BindView(R.id.toolbar)
    public Toolbar toolbar;

    private ActionBarDrawerToggle drawerToggle;

    private MenuItem filterMenuItem;
    
    private HomePageFragment homePageFragment;

    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    private int currentTitleId;

    private boolean appInitialized = false;
    
    private boolean pendingLoginLanguageCheck = false;

	boolean isForcedLogin = false;

    DPLinker dpLinker;

	private NotificationPermission notificationPermission = new NotificationPermission();

	/**
	 * Goes to camera according to the permissions, either you have them or not.
	 * @param activity to check the permissions for
	 * @param callback to react with qr code page
	 */
	private void checkCameraPermissions(Activity activity, Handler.Callback callback) {
		boolean havePermission = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
		if (!havePermission) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// M and up - request the permission unless a request is already pending
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !requestPermissionLock) {
					// requestPermissionLock stops a second request while one is pending; it is
					// released only in the camera branch of onRequestPermissionsResult.
					androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_ACCESS_CAMERA);
					requestPermissionLock = true;
				}
				// Without the permission the callback is not called here; the page is opened from
				// onRequestPermissionsResult instead.
				return; // The callback will be triggered in the onRequestPermission
			}
		}

		// have the permissions or pre-M
		callback.handleMessage(null);
	}

	void showLoginPageAfterResult() {
		onLoginPage(new LoginPageEvent());
	}

	void popBackStackAndUpdateTitle() {
		getSupportFragmentManager().popBackStack(null, 1);
		updateTitle();
	}

	boolean launchQRCodeScanPage(Message message) {
		startActivity(new Intent(this, QRCodeScanPageActivity.class));
		drawerLayout.closeDrawers();
		// Returns false as the Handler.Callback result; the message argument is never read and may
		// be null.
		return false;
	}

	void openAppSettings(MaterialDialog materialDialog, DialogAction dialogAction) {
		Intent intent = new Intent();
		// The settings screen starts as a separate task that is neither kept in history nor listed
		// in recents, so returning lands back in this app.
		final int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The URI names this package, for example "package:" followed by the application id, so
		// the details page of this app opens.
		intent.setData(Uri.parse("package:" + getPackageName()));
		intent.addFlags(flags);
		startActivity(intent);
	}

	void showActivationPage() {
		onActivationPage(new ActivationPageEvent());
	}

	private void linkToDp(String stationName) {
		dpLinker.openPortalLink(MainActivity.this, stationName);
	}

	private void observeBackStackChangesAndUpdateTitle() {
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// Update the title once the back stack has changed
				MainActivity.this.updateTitle();
				MainActivity.this.getSupportFragmentManager().removeOnBackStackChangedListener(this);
			}
		});
	}

	@Override
    public LeftSideMenuDrawerView getLeftSideDrawerMenu() {
        return leftSideMenuDrawerView;
    }

	public boolean hasAcivationIntent() {
		// A missing extra reads as false, so clearing by writing false has the same effect as
		// removing it.
		return ((getIntent() != null) && (getIntent().getBooleanExtra("activation_needed", false)));
	}

	public void clearActivationIntent() {
		if (getIntent() != null) {
			getIntent().putExtra("activation_needed", false);
		}
	}

	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

    /**
     * Set up the navigation drawer.
     */
    private void setupNavigationDrawer() {
		drawerLayout.setDrawerShadow(ContextCompat.getDrawable(drawerLayout.getContext(), R.drawable.drawer_shadow), GravityCompat.START);
		drawerLayout.setStatusBarBackground(R.color.primary_dark);


        // Set the toggle listener to send icon clicks to the menu tree.
        drawerLayout.setDrawerListener(drawerToggle);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Reacts to the initialization fetch: shows or hides the progress and refreshes the page once done
     * 
     * @param onInitializationEvent
     *            The initialization event
     */
    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onInitializationEvent(InitializationEvent onInitializationEvent) {
        InitializationEvent.EventType type = onInitializationEvent.type;
        if (type == InitializationEvent.EventType.FETCH_SUCCESS) {
			this.updateUserProfileSummary();
            // The server locale is applied only on the first successful fetch after a login,
            // because onLogin sets the flag and it is cleared below on every success.
            if (pendingLoginLanguageCheck
					&& systemServiceLocator.getAuthenticationService().isLoggedIn()
					&& !applicationServiceLocator.getConfigurationManager().isHideLangSelectorFromCustomer()) {
				String serverLocale = systemServiceLocator.getAuthenticationService().getLoggedInCustomer().getUserLocale();
				if (LanguageUtil.instance.isDifferentLanguage(serverLocale)) {
					LanguageUtil.instance.showRestartDialog(this,serverLocale);
				} else {
					LanguageUtil.instance.saveLanguage(serverLocale);
				}
			}
            pendingLoginLanguageCheck = false;

            if (!isFinishing() && isActivityIsResumed()) {
                try {
                    // Any fragment manager IllegalStateException is swallowed so an initialization
                    // event arriving at a bad moment never crashes the activity.
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    if (onInitializationEvent.initialized) {
                        // Initialized sessions are sent to the login page; otherwise only the
                        // title is refreshed, for the page the pop brings back.
                        systemServiceLocator.getEventService().publish(new LoginPageEvent());
                    } else {
                        observeBackStackChangesAndUpdateTitle();
                    }

                } catch (IllegalStateException e) {
                }
            }
        } else if (type == InitializationEvent.EventType.FETCH_BEGIN) {
            ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
            getResources().getString(R.string.common_loading);
            applicationDisplayFactory.showLegacyMessage(this);

        } else if (type == InitializationEvent.EventType.FETCH_END) {
            systemServiceLocator.getApplicationDisplayFactory().hideProgress();
        }
    }

    /**
     * Opens the login page
     */
    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onLoginPage(LoginPageEvent event) {
    	// Send an event to analytics
		AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(event));
        // Navigate to the login screen
        switchToPageFragment(new LoginPageFragment());
    }

    @net.engio.mbassy.listener.Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onBillingTransactionPage(BillingTransactionPageEvent event) {
        drawerLayout.closeDrawers();
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onVehiclesPage(VehiclesPageEvent event) {
        // Just close the drawer
        drawerLayout.closeDrawers();
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onProfilePage(ProfilePageEvent event) {
        // Just close the drawer
        drawerLayout.closeDrawers();
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onUsageHistoryPage(UsageHistoryPageEvent event) {
        // Just close the drawer
        drawerLayout.closeDrawers();
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onPaymentMethodsPage(PaymentMethodsPageEvent event) {
        drawerLayout.closeDrawers();
    }

    @net.engio.mbassy.listener.Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onMemberWalletsPage(MemberWalletsPageEvent event) {
        drawerLayout.closeDrawers();
    }

    @net.engio.mbassy.listener.Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onMembersPage(MembersPageEvent event) {
        drawerLayout.closeDrawers();
    }

    @net.engio.mbassy.listener.Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onStatementsPage(StatementsPageEvent event) {
        drawerLayout.closeDrawers();
    }

    @net.engio.mbassy.listener.Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onSmartChargingDefaultPage(SmartChargingDefaultPageEvent event) {
        drawerLayout.closeDrawers();
    }

    @net.engio.mbassy.listener.Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onStatementPage(StatementPageEvent event) {
        drawerLayout.closeDrawers();
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onAccountPage(AccountPageEvent event) {
        // Just close the drawer
        drawerLayout.closeDrawers();
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onReservationPage(ReservationsPageEvent reservationsPageEvent) {
        // Inform the analytics tracking
        AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(reservationsPageEvent));
        // Set up the fragment
        ReservationListFragment reservationListFragment = new ReservationListFragment();
        switchToPageFragment(reservationListFragment);
    }

	@net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onFavoritePage(FavoritePageEvent event) {
        FavoritePageFragment fragment = new FavoritePageFragment();
        // Set the fragment as the new page
        switchToPageFragment(fragment);
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onFindStationPage(FindStationPageEvent event) {
        FindStationPageFragment fragment = new FindStationPageFragment();
        // If we have a search result, then store it in arguments
        SearchResult searchResult = event.searchResult;
        // Arguments are set only when the event carries a search result; otherwise the page opens
        // with none.
        if (searchResult != null) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("com.zalvadex.mobile.android.driver.searchResult", searchResult);
	        arguments.putBoolean("zalvadex.no_filter", false);
            // Add data to the page
            fragment.setArguments(arguments);
        }
        // Set the fragment as the new page
        switchToPageFragment(fragment);
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onFilterPage(FilterPageEvent event) {
		// Inform the analytics of the switch to the filter page
		AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(event));
        // Launch the activity that will return the result back to us
        Intent intent = new Intent(this, FilterPageActivity.class);
        // The filter result comes back through onActivityResult and is forwarded to the current
        // page.
        startActivityForResult(intent, REQUEST_FILTER);
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onReportIssuePage(ReportIssuePageEvent event) {
        if (drawerLayout.isDrawerOpen(leftSideMenuDrawerView)) {
            drawerLayout.closeDrawers();
        }
    }

	public void navigateToPageFragment(PageFragment fragment) {
		// Set the fragment as the new page
		switchToPageFragment(fragment);
	}

	@net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onRegisterPage(RegisterPageEvent event) {
        // Close the drawer if it is open
        if (drawerLayout.isDrawerOpen(leftSideMenuDrawerView)) {
            drawerLayout.closeDrawers();
        }
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onActivationPage(ActivationPageEvent event) {

        ActivationPageFragment fragment = new ActivationPageFragment();
        switchToPageFragment(fragment);
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onSettingsPage(SettingsPageEvent event) {
        SettingsPageFragment fragment = new SettingsPageFragment();
        // Set the fragment as the new page
        switchToPageFragment(fragment);
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onQRCodeScanPage(QRCodeScanPageEvent event) {
		checkCameraPermissions(this, this::launchQRCodeScanPage);
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onHomePage(HomePageEvent cpme) {
        // One home page instance is reused for the life of the activity and retained across
        // configuration changes.
        if (null == homePageFragment) {
            homePageFragment = new HomePageFragment();
            // Prevent fragment from being restarted when rotating the device
            homePageFragment.setRetainInstance(true);
        }
        // Set the fragment as the new page
        switchToPageFragment(homePageFragment);
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onAboutPage(AboutPageEvent pageEvent) {
        // Just close the drawer
        drawerLayout.closeDrawers();
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onNotificationsPage(NotificationsPageEvent event) {
        // Just close the drawer
        drawerLayout.closeDrawers();
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onTutorialPage(TutorialPageEvent event) {
		// Inform the analytics of the switch to the tutorial
		AnalyticsUtil.get().log(CommonExtKt.toAnalyticEvent(event));
        startActivity(new Intent(getApplicationContext(), TutorialActivity.class));
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onCustomerCarServiceEvent(CustomerCarServiceEvent onCar) {
        // Only some of the car event types require a refresh of the profile summary
        int ordinal = onCar.type.ordinal();
        // These are enum ordinals, so reordering or inserting constants in the car event type
        // changes which events refresh the summary.
        if (ordinal == 2 || ordinal == 6 || ordinal == 10 || ordinal == 14) {
            updateUserProfileSummary();
        }
    }

    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onCustomerDetailServiceEvent(CustomerDetailServiceEvent onCar) {
        // Only the first customer detail event type requires a refresh of the profile summary
        if (onCar.type.ordinal() == 0) {
            updateUserProfileSummary();
        }
    }

    private void updateUserProfileSummary() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.drawer_header_user_container);
        // The drawer header may not be inflated yet, in which case nothing is updated.
        if (layout != null) {

            TextView name = (TextView) findViewById(R.id.drawer_header_user_name);
            TextView eMail = (TextView) findViewById(R.id.drawer_header_user_email);

            // Get the login status and the currently logged in user details
            boolean loggedIn = systemServiceLocator.getAuthenticationService().isLoggedIn();
            SimpleUserDto user = systemServiceLocator.getAuthenticationService().getLoggedInUser();
            // The summary is shown only for a logged-in user with customer details; otherwise the
            // header is hidden.
            if (loggedIn && null != user.getBusinessModelDto()) {
                CustomerDetailDto customerDetails = user.getBusinessModelDto();
                layout.setVisibility(View.VISIBLE);
                name.setText(String.format("%s %s", customerDetails.getFirstName(), customerDetails.getLastName()));
                eMail.setText(customerDetails.getEmail());

            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @net.engio.mbassy.listener.Handler(filters = { @Filter(AliveObjectFilter.class) })
    @SuppressLint("StringFormatInvalid")
    public void onLogin(LoginEvent loginEvent) {
        LoginStatus loginStatusCode = loginEvent.status;
        if (loginStatusCode == LoginStatus.LOGIN_SUCCESS) {
            SimpleUserDto user = loginEvent.user;
            String welcomeName = user.getBusinessModelDto().getFirstName();
			systemServiceLocator.getApplicationDisplayFactory()
				.showMessage(getString(R.string.login_page_success, welcomeName));
            clearActivationIntent();

            CustomerDetailDto customerDetail = user.getBusinessModelDto();
            CardDto card = null;
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(customerDetail.getId()));
            List<CardDto> cardList = customerDetail.getCards();
            // Only the first card in SENT status is used for the reminder; later ones are ignored.
            for (CardDto cardDto : cardList) {
                if (cardDto.getCardStatus() == CardStatus.SENT) {
                    card = cardDto;
                    break;
                }
            }

            // activate card reminder notif
            if (card != null) {

                Intent intent = new Intent(this, CardPageActivity.class);
                intent.putExtra("com.zalvadex.mobile.android.driver.cardDto", card);
                intent.putExtra("com.zalvadex.mobile.android.driver.activateCard", true);
                // The cast keeps the low 32 bits of the clock, e.g. 4,294,967,301 ms becomes 5; a
                // fresh request code per login keeps separate PendingIntents apart.
                int requestID = (int) System.currentTimeMillis();
                PendingIntent pIntent = PendingIntent.getActivity(this,
                        requestID, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Notification.Builder builder = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.ic_stat_logo)
                        .setAutoCancel(true)
                        .setContentIntent(pIntent)
                        .setContentTitle(getString(R.string.activity_main_notif_pending_activation_title))
                        .setContentText(getString(R.string.activity_main_notif_pending_activation_text))
                        .addAction(R.drawable.ic_done_white_24dp, getString(R.string.activity_main_notif_pending_activation_action), pIntent);

                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null &&
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? nm.areNotificationsEnabled() : true)) {
                    // All of this app's notifications are cleared first and the reminder always
                    // uses id 0, so at most one reminder is shown.
                    nm.cancelAll();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String appName = systemServiceLocator.getServiceProviderManager().getServiceProvider().getName();
                        // The channel id is the service provider name plus a suffix, e.g. "Acme"
                        // gives "Acme_notification"; creating a channel with an existing id does
                        // not duplicate it.
                        String NOTIFICATION_CHANNEL_ID = appName + "_notification";
                        CharSequence name = appName;
                        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                        nm.createNotificationChannel(notificationChannel);
                        builder.setChannelId(NOTIFICATION_CHANNEL_ID);

                    }
                    nm.notify(0, builder.build());
                }

            }

            // Picked up by onInitializationEvent on the next successful fetch to compare the
            // server locale with the app language.
            pendingLoginLanguageCheck = true;
        }

        if (loginStatusCode == LoginStatus.LOGOUT_SUCCESS) {
            systemServiceLocator.getApplicationDisplayFactory().hideProgress();
            // Close the drawer if has been opened
            drawerLayout.closeDrawers();
            // Clear the stored language
            Context context = LanguageUtil.instance.contextRef.get();
            // This is the default shared preferences file name; the stored "base" language is
            // removed synchronously with commit so it is gone before anything reads it again.
            context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                    .putString("base", null).commit();

			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Clears any pending card activation reminder left from the logged-out user.
			if (nm != null) nm.cancelAll();
        }

        updateUserProfileSummary();

    }

    /**
	 * Called when the activity is first created. This is where you should do
	 * all of your normal static set up: create views, bind data to lists, and
	 * so on. This method is passed a Bundle object containing the activity's
	 * previous state, if that state was captured. Always followed by onStart().
	 * 
	 * @param savedInstanceState
	 *            If the activity is being re-initialized after previously being
	 *            shut down then this Bundle contains the data it most recently
	 *            supplied in onSaveInstanceState(Bundle). Note: Otherwise it is
	 *            null. This value may be null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Required by Android
		super.onCreate(savedInstanceState);

		// Returning early leaves drawerToggle and the views unset, which is why onPostCreate
		// checks drawerToggle for null.
		if (shouldAbortCreation()) {
		    return;
		}
        dpLinker = new DPLinker();

        // Perform injections and injections lifecycle
		component().inject(this);
		// Set the main activity layout
		setContentView(R.layout.activity_main);

        notificationPermission.requestPermissions(this);
		injectViews();
		// Set up the drawer layout
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.acts_drawer_open, R.string.acts_drawer_close);

		// Subscribe to the event bus
		systemServiceLocator.getEventService().subscribe(this);
		// Subscription is done explicitly above and tied to resume and pause below.
		setHandleEventService(false);

		// Set up Navigation drawer
		setupNavigationDrawer();
		// Update the user profile summary in the left drawer menu
		this.updateUserProfileSummary();

		Uri uri = getIntent().getData();
		if (uri != null) {
			String scheme = uri.getScheme();
			// Only links with the "esbdriver" scheme are handled; any other URI falls through to
			// parseAction.
			if (scheme != null && scheme.equals("esbdriver")) {
				String newInvitedUser = uri.getQueryParameter("activateInvitedUser");
				String tokenId = uri.getQueryParameter("tokenid");
				// Both parameters are needed; this branch does not return, so the reset password,
				// login and station checks below still run.
				if (newInvitedUser != null && tokenId != null) {
					Intent tokenIntent = new Intent(this, RegisterInvitedMemberPageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("com.zalvadex.mobile.android.driver.token", tokenId);
					tokenIntent.putExtras(bundle);

					startActivity(tokenIntent);
				}

				// parse reset password
				String resetPassword = uri.getQueryParameter("resetPassword");
				String resetToken = uri.getQueryParameter("token");
					if (resetPassword != null && resetToken != null) {
					Intent tokenIntent = ResetPasswordActivity.makeIntent(this, resetToken);
					startActivityForResult(tokenIntent, REQUEST_RESET_PASSWORD);
					// Returning here skips parseAction and processSmartChargeIntent for this
					// launch.
					return;
				}

				// parse showLogin
				String showLogin = uri.getQueryParameter("showLogin");
				if (showLogin != null && showLogin.equals("true")) {
					Handler handler = new Handler(Looper.getMainLooper());
					// Posted so the login page is switched in after onCreate finishes rather than
					// during it.
					handler.post(() -> onLoginPage(new LoginPageEvent()));
					return;
				}

				// station
				if (applicationServiceLocator != null && systemServiceLocator != null) {
					String chargerIdentityKey = uri.getQueryParameter("chargerIdentityKey");
					String connectorIdentityKey = uri.getQueryParameter("connectorIdentityKey");
					if (chargerIdentityKey != null) {
						OldStationService stationService = applicationServiceLocator.getStationService();
						// A temporary station is shown only to a logged-out user in workplace
						// mode, and only when a connector key is also given.
						boolean showTempStation = !systemServiceLocator.getAuthenticationService().isLoggedIn()
								&& applicationServiceLocator.getConfigurationManager().isAppWorkplaceMode();

						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(() -> {
							stationService.findStationByIdentityKey(
									chargerIdentityKey, connectorIdentityKey, connectorIdentityKey != null && showTempStation);
						});
						// A station link ends startup handling, so intent actions and smart
						// charging extras are ignored for it.
						return;
					}
				}
			}
		}

		parseAction();
		if (!EventType.SMART_CHARGING_ACTIVATION_PROMPT.name().equals(getIntent().getAction())) {
			processSmartChargeIntent(getIntent());
		}
	}

	@Override
	public boolean requiresLoggedInAuthentication() {
		// This activity can be shown without a logged-in user.
		return false;
	}

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred to
        // exhibit the correct animation when switching tabs & using ActionBar
        // app icon to toggle menu
		if (drawerToggle != null) {
			drawerToggle.syncState();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is set in onCreate, so this relies on creation not having been aborted.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_CAMERA: {
                // Once we have the requests we can chain another dialog for the QR or not
                if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission
                        (this, Manifest.permission.CAMERA)) {
                    startActivity(new Intent(this, QRCodeScanPageActivity.class));
                    drawerLayout.closeDrawers();
                } else {
                    // Add a message to explain how this can be done
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.content(getString(R.string.activity_main_no_camera_permission));

					builder.theme(Theme.LIGHT);
					builder.positiveColorRes(R.color.dialog_positive);
					builder.negativeColorRes(R.color.dialog_negative);
					MaterialDialog.Builder positiveAction = builder.negativeText(R.string.common_cancel);
					positiveAction.positiveText(R.string.activity_main_no_camera_permission_action);
					// The dialog's action sends the user to this app's system settings page, the
					// only place a denied permission can be granted later.
					positiveAction.onPositive(this::openAppSettings);
					positiveAction.show();
				}
                // The lock is released whether the permission was granted or denied, so the next
                // scan request can ask again.
                requestPermissionLock = false;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     * The default implementation simply returns false to have the normal
     * processing happen (calling the item's Runnable or sending a message to
     * its Handler as appropriate). You can use this method for any items for
     * which you would like to do processing without those other facilities.
     * 
     * @param item
     *            The menu item that was selected.
     * @return boolean Return false to allow normal menu processing to proceed,
     *         true to consume it here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Hide the keyboard if shown
		KeyboardUtils.hideKeyboard(this, leftSideMenuDrawerView);

        // Action bar and the drawer toggle share the app icon
        // touching the drawer menu has to take this into account
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
            // Toggle the drawer, close on keyCode if opened, else open it
			if (drawerLayout.isDrawerOpen(leftSideMenuDrawerView)) {
				drawerLayout.closeDrawers();
            } else {
				drawerLayout.openDrawer(leftSideMenuDrawerView);
            }
            // The menu key is always consumed here so it never reaches the default handling.
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the int overload of setTitle records the id, so an empty title set by text leaves
        // the previous id here.
        outState.putInt(CURRENT_TITLE_KEY, currentTitleId);
    }

    @Override
    public void setTitle(int resId) {
        this.currentTitleId = resId;
        super.setTitle(resId);
    }

    /**
	 * Resume the activity after previously being stopped
	 */
	@Override
	public void onResume() {
		// Required by Android
		super.onResume();
		// Add event support
		if (null != systemServiceLocator) {
			// Subscribing on every resume pairs with the unsubscribe in onPause, so page events
			// are handled only between resume and pause.
			systemServiceLocator.getEventService().subscribe(this);
		}

		// Open the home page if we were not resumed before since the app was
		// being executed
		// If we have an activation intent, let's switch to the activation page
		if ((!appInitialized) && (!hasAcivationIntent())) {
			appInitialized = true;
			// Open the home page
			HomePageEvent cpme = new HomePageEvent();
			systemServiceLocator.getEventService().publish(cpme);

		} else if (hasAcivationIntent()) {
			if (!systemServiceLocator.getAuthenticationService().isLoggedIn()) {
				onHomePage(new HomePageEvent());
				Handler handler = new Handler(Looper.getMainLooper());
				// Posted so the activation page is switched in after the home page, which puts
				// home on the back stack beneath it. Logged-in users with an activation intent get
				// neither page here.
				handler.post(this::showActivationPage);
			}
		}
		// Update user title in drawer menu
		this.updateUserProfileSummary();
	}

    public void updateTitle() {
        // The page in content_frame is assumed to be a PageFragment.
        PageFragment pf = (PageFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // A title id of -1 means the page has no title, so an empty title is set instead.
        if (pf.getTitleResId() != -1) {
            setTitle(pf.getTitleResId());
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        } else {
            setTitle("");
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        supportInvalidateOptionsMenu();
    }

	/**
	 * Handles special actions according to our intent
	 */
	public void parseAction() {
		String intentAction = getIntent().getAction();
		// intentAction can be garbage so run it in try-catch way to avoid a crash
		if (intentAction != null) {
			EventType eventType = null;
			try {
				// Any action that is not an EventType constant name leaves eventType null and the
				// method returns without acting.
				eventType = EventType.valueOf(intentAction);
			} catch(IllegalArgumentException e) {

			}
			if (eventType == null) {
				return;
			}
			if (eventType == EventType.SEND_STATION_TO_DEVICE) {
				try {
					// A missing or non-numeric stationId is logged and ignored.
					Long stationId = Long.valueOf(getIntent().getStringExtra("stationId"));
					NavigatorUtils.INSTANCE.openStationByIdPage(stationId, this);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (eventType == EventType.SMART_CHARGING_ACTIVATION_PROMPT) {

				String socketId = getIntent().getStringExtra("socketId");
				String txToken = getIntent().getStringExtra("txToken");
				String uuidToken = getIntent().getStringExtra("uuidToken");
				Bundle bundle = new Bundle();
				// socketId has to be a numeric string here.
				bundle.putLong("SOCKET_ID", Long.parseLong(socketId));
				bundle.putString("TX_TOKEN", txToken);
				bundle.putString("UUID_TOKEN", uuidToken);
				Intent intent = new Intent(this, SmartChargingDefaultPageActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	public void processSmartChargeIntent(Intent intent) {
    	// Either token alone is enough to open smart charging, and socketId must then hold a
    	// number.
    	if (intent != null && (intent.hasExtra("txToken") || intent.hasExtra("uuidToken"))) {
			String socketId = intent.getStringExtra("socketId");
			String txToken = intent.getStringExtra("txToken");
			String uuidToken = intent.getStringExtra("uuidToken");
			startActivity(SmartChargingDefaultPageActivity.Companion.createIntent(this, Long.parseLong(socketId), txToken, uuidToken));
		}
	}

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Only smart charging extras are read from a new intent; getIntent still returns the
        // launch intent, so parseAction and the activation check do not see it.
        processSmartChargeIntent(intent);
    }

	/**
	 *  Pause the activity and stop listening to events
	 * */
	@Override
	public void onPause() {
		super.onPause();
		systemServiceLocator.getEventService().publish(new ApplicationEvent(ApplicationEventType.APPLICATION_PAUSE));
		// Paired with the subscribe in onResume.
		if (null != systemServiceLocator) {
			systemServiceLocator.getEventService().unsubscribe(this);
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESET_PASSWORD) {
			if (resultCode == RESULT_OK) {
				Handler handler = new Handler(Looper.getMainLooper());
				// The switch is posted rather than run here because the activity is not yet
				// resumed when a result arrives, and switchToPageFragment only commits a
				// transaction while resumed; the posted task runs after onResume.
				handler.post(this::showLoginPageAfterResult);
			}
		} else if (requestCode == 8889) {
			if (resultCode == RESULT_OK) {
				Handler handler = new Handler(Looper.getMainLooper());
				// Posted for the same reason as above, so the back stack and title change happen
				// once the activity is resumed again.
				handler.post(this::popBackStackAndUpdateTitle);
			}
		} else if (requestCode == 1000) {
			if (resultCode == RESULT_CANCELED) {
				// A cancelled result for request 1000 stops location watching.
				systemServiceLocator.getLocationService().stopLocationWatch();
			}
		}

        // Forward the result to the current fragment
        
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // Every result, including REQUEST_FILTER from the filter page, is passed on to the page
        // tagged as current.
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

	/**
	 * The method is executed when the user presses the back button.
	 */
	@Override
	public void onBackPressed() {
		// If the drawer menu is open, close it.
		if (drawerLayout.isDrawerOpen(leftSideMenuDrawerView)) {
			drawerLayout.closeDrawers();

		} else {
			FragmentManager fragmentManager = getSupportFragmentManager();
			if (fragmentManager.getBackStackEntryCount() > 0) {
				try {
					fragmentManager.popBackStack();
				} catch (IllegalStateException e) {
				}
				// The title is read only once the back stack has actually changed; the listener
				// removes itself after one change, so repeated back presses never pile up
				// listeners.
				observeBackStackChangesAndUpdateTitle();

			} else {
				// Execute default behavior
				super.onBackPressed();
				// Unsubscribes here as well as in onPause, because the activity is leaving and its
				// handlers must no longer receive events.
				systemServiceLocator.getEventService().unsubscribe(this);
			}
		}
	}

	@Override
	public void updateViewWithApiServiceStatus(boolean status) {
	}

	/**
	 * This method exchanges the current fragment with a new one, taking care not to add the
	 * same fragment twice when the user is clicking in the same menu repeatedly. It also closes
	 * the drawer automatically since the drawer will be open once we try to switch.
	 * @param fragment
	 */
	public void switchToPageFragment(PageFragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment current = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
		Fragment next = (Fragment) fragment;

		// We check the class because reordering the transactions when
		// already instantiated does not trigger onCreateView to update the interface
		if (current != null && current.getClass().equals(fragment.getClass())) {
			/* does not replace the fragment */
		} else {
			invalidateOptionsMenu(); // Re-mix the menu
			// Set the title of the action bar.
			if (fragment.getTitleResId() != -1) {
				setTitle(fragment.getTitleResId());
				getSupportActionBar().setDisplayShowTitleEnabled(true);
			} else {
				setTitle("");
				getSupportActionBar().setDisplayShowTitleEnabled(false);
			}
			// When paused or finishing, the title is still changed above but the fragment is not
			// swapped, so the title can briefly describe a page that is not shown.
			if (!isFinishing() && isActivityIsResumed()) {
				// Only perform the transaction while the activity is resumed
				if (current != null) {
					androidx.fragment.app.FragmentTransaction
							transaction = fragmentManager.beginTransaction();
					transaction.replace(R.id.content_frame, next, FRAGMENT_TAG);
					// The entry is named after the page being left, so a back press returns to
					// that page class.
					transaction.addToBackStack(current.getClass().getName());
					transaction.commitAllowingStateLoss();
				} else {
					androidx.fragment.app.FragmentTransaction
							transaction = fragmentManager.beginTransaction();
					transaction.replace(R.id.content_frame, next, FRAGMENT_TAG);
					// The very first page is kept off the back stack, so backing out of it reaches
					// super.onBackPressed and leaves the activity.
					transaction.disallowAddToBackStack();
					transaction.commitAllowingStateLoss();
				}
			}
		}

		// Close drawer on every switch. Doing so while the drawer is open
        // is fine, so it requires no check.
		drawerLayout.closeDrawers();
	}

}
