/*
 * Shows the payment cards of one customer, sorted by status name, with an empty-state panel when
 * there are none. onCreate resolves the customer id from the intent or saved state, or else uses
 * the logged-in customer. It then wires the list adapter and starts the card and billing-account
 * fetches, and the card fetch's success callback feeds refreshList. Card taps and the add button
 * publish a CardPageEvent on the event service rather than opening a screen themselves. Event-bus
 * handlers for customer-detail and billing-plan events drive the progress display and list
 * refreshes. onDestroy nulls most fields, so several methods check for null before acting.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.view.RecyclerItemClickListener;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.widget.adapter.CardItemCellAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.event.page.CardPageEvent;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerDetailServiceEvent;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class CardsPageActivity extends ApiAwareActionBarActivity  {
	/**
	 * Key for the customer id in both the launch extras and the saved instance state, so either
	 * source can restore it.
	 */
	private static final String KEY_ID ="com.zalvadex.mobile.android.driver.customerDetailId" ;
	@Inject
	public AndroidDriverApplicationServiceLocator applicationServiceLocator;
	@BindView(R.id.activity_cards_list)
	public RecyclerView listView;
	@BindView(R.id.activity_cards_list_empty)
	public LinearLayout listEmptyTextContainer;
	@BindView(R.id.activity_cards_list_empty_explain_text)
	public TextView emptyExplainText;
	private CardItemCellAdapter cardItemCellAdapter;
	private CustomerDetailDto customerDetailDto;

	private Long customerDetailId;

	private FrameLayout addCardMenuItem;
	private FrameLayout filterMenuItem;
	private ImageView filterMenuIcon;
	private ImageView filterMenuBullet;
	private MenuItem cardMenuItem;

	/**
	 * Starts the billing-account fetch whose isFetching flag hideProgressIfIdle consults.
	 */
	private void fetchAccountData() {
		applicationServiceLocator.getCustomerBillingAccountService().fetchCustomerBillingAccountData(new SimpleApiCallback(this));
	}


	/**
	 * customerDetailId must be non-null, because putLong unboxes it to a primitive long.
	 */
	public static Intent getIntent(Context context, Long customerDetailId) {
		Intent intent = new Intent(context.getApplicationContext(), CardsPageActivity.class);
		Bundle extras = new Bundle();
		extras.putLong(KEY_ID,customerDetailId);
		intent.putExtras(extras);
		return intent;
	}

	/**
	 * Hides progress only when the billing-account fetch has finished, so a finished card fetch
	 * does not dismiss progress another fetch still needs; the null checks cover calls arriving
	 * after onDestroy.
	 */
	void hideProgressIfIdle() {
		if (applicationServiceLocator != null && systemServiceLocator != null && (!applicationServiceLocator.getCustomerBillingAccountService().isFetching())){
			systemServiceLocator.getApplicationDisplayFactory().hideProgress();
		}
	}

	/**
	 * The position indexes the adapter's current, already sorted items; this event carries the
	 * card, while the add-card event carries only the customer id.
	 */
	void onCardItemClick(View view, int position) {
		CardDto cardDto = cardItemCellAdapter.getItemByPosition(position);
		CardPageEvent cardPageEvent = new CardPageEvent(customerDetailId, cardDto);
		systemServiceLocator.getEventService().publish(cardPageEvent);
	}
	void onAddCardClick(View view) {
		AnalyticsUtil.get().log(DrAnalyticEvent.cards_order_button_click);
		// With no active contracts, only an error is shown and no event is published.
		if (applicationServiceLocator.getCustomerBillingAccountService().getActiveCustomerContracts().isEmpty()){
			systemServiceLocator.getApplicationDisplayFactory().showError(getString(R.string.activity_card_wrong_plan));
		}
		else{
			CardPageEvent cardPageEvent = new CardPageEvent(customerDetailId);
			systemServiceLocator.getEventService().publish(cardPageEvent);
		}
	}
	void onFilterMenuClick(View view) {
		AnalyticsUtil.get().log(DrAnalyticEvent.cards_filter_button_click);
		Intent intent = new Intent(getApplicationContext(), CardsFilterPageActivity.class);
		// Request code 1 must match the check in onActivityResult, or a confirmed filter change
		// will not refresh the list.
		startActivityForResult(intent, 1);
	}


	/**
	 * Compares status constant names as strings, so cards are ordered alphabetically by status
	 * name, not by the enum's declaration order.
	 */
	private static int compareCardsByStatus(CardDto object1, CardDto object2) {
		return object1.getCardStatus().name().compareTo(object2.getCardStatus().name());
	}
	void refreshList(List<CardDto> cards) {
		// Returns when applicationServiceLocator has been nulled in onDestroy, so a late callback
		// makes no changes.
		if (applicationServiceLocator == null) {
			return;
		}
		if (cards != null) {
			// Collections.sort reorders the caller's list in place, and the adapter then receives
			// that same sorted list.
			Collections.sort(cards, CardsPageActivity::compareCardsByStatus);
		}
		// An empty or null list shows the empty panel without calling setItems, so the adapter
		// keeps its previous items behind the hidden list.
		if (cards != null && cards.size() > 0) {
			if (listView != null && listEmptyTextContainer != null) {
				listView.setVisibility(View.VISIBLE);
				listEmptyTextContainer.setVisibility(View.GONE);
			}
			cardItemCellAdapter.setItems(cards);
		}
		else {
			if (listView != null && listEmptyTextContainer != null) {
				listView.setVisibility(View.GONE);
				listEmptyTextContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Runs from onCreate, onRestart and after the filter screen returns OK; progress shows the
	 * refreshing text, completion goes to hideProgressIfIdle, and success goes to refreshList.
	 */
	public void fetchCards() {
		applicationServiceLocator
				.getCardService()
				.fetchUserCards(customerDetailId, new SimpleApiCallback<List<CardDto>>(this)
						.progress(R.string.cards_refreshing)
						.complete(this::hideProgressIfIdle)
						.success(this::refreshList)
                );

	}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result from the filter screen refreshes the filter button and refetches
        // the cards; cancelling leaves both as they were.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            updateFilterButton();
            fetchCards();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	@Handler(filters = @Filter(AliveObjectFilter.class))
	public void onBillingPlanServiceEvent(BillingPlanServiceEvent event) {
		ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
		switch (event.type) {
			case FIND_CUSTOMER_CONTRACTS_BEGIN: {
				getString(R.string.common_loading);
				applicationDisplayFactory.openSettings(this);
				break;
			}
			// FIND_CUSTOMER_CONTRACTS_END hides progress directly, with no idle check.
			case FIND_CUSTOMER_CONTRACTS_END: {
				applicationDisplayFactory.hideProgress();
				break;
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Aborting before injection leaves the locators and views null.
		if (shouldAbortCreation()) {
			return;
		}
		// Injection must come before any locator use, and setContentView must come before
		// injectViews so the bound ids exist in the window.
		component().inject(this);
		setContentView(R.layout.activity_cards_page);
		injectViews();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Subscribing is what lets the @Handler methods below receive events.
		systemServiceLocator.getEventService().subscribe(this);
		Long currentUserCustomerId = systemServiceLocator.getAuthenticationService().getLoggedInCustomer().getId();
		customerDetailId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, KEY_ID);
		// -1 marks a missing id; for example, a launch with no extras and no saved state shows the
		// logged-in customer's cards.
		if (customerDetailId == -1){
			// if not passed, set to be the current user's customer id
			customerDetailId = currentUserCustomerId;
		}
		customerDetailDto = applicationServiceLocator.getCustomerDetailService().getCustomerMemberById(customerDetailId);
		setTitle(R.string.cards_title);

		// The adapter must exist before fetchCards, because refreshList calls setItems on it.
		cardItemCellAdapter = new CardItemCellAdapter();
		listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
		listView.setAdapter(cardItemCellAdapter);
		listView.addOnItemTouchListener(new RecyclerItemClickListener(this, this::onCardItemClick));
		fetchCards();
		fetchAccountData();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing first stops a re-created menu from stacking a second copy of the inflated
		// items.
		menu.clear();
		getMenuInflater().inflate(R.menu.card_menu, menu);
		cardMenuItem = menu.findItem(R.id.card_menu_item);
		boolean isApiAvailable = systemServiceLocator.getAuthenticationService().isLoggedInPayingEntity();
		boolean isBillingCapabilitiesVisible = !applicationServiceLocator.getConfigurationManager().isHideBillingCapabilitiesFromDriver();
		boolean noCardToDriver = applicationServiceLocator.getConfigurationManager().isNoDriverCardOrder();
		// Visible only when all three flags allow it; for example, a paying entity with billing
		// shown but driver card ordering disabled gets GONE.
		int visibility = isApiAvailable && isBillingCapabilitiesVisible && !noCardToDriver ? View.VISIBLE : View.GONE;
		addCardMenuItem = (FrameLayout) cardMenuItem.getActionView().findViewById(R.id.add_menu_button);
		addCardMenuItem.setVisibility(visibility);
		addCardMenuItem.setOnClickListener(this::onAddCardClick);

		// The empty-state explanation follows the same rule as the add button.
		emptyExplainText.setVisibility(visibility);
        filterMenuItem = (FrameLayout) cardMenuItem.getActionView().findViewById(R.id.filter_menu_button);
		filterMenuItem.setOnClickListener(this::onFilterMenuClick);
        filterMenuIcon = (ImageView) cardMenuItem.getActionView().findViewById(R.id.menu_filter_icon);
        filterMenuBullet = (ImageView) cardMenuItem.getActionView().findViewById(R.id.menu_filter_bullet);
		// Called after the filter fields are assigned, because updateFilterButton does nothing
		// while filterMenuItem is null.
		updateFilterButton();

		return super.onCreateOptionsMenu(menu);
	}
	@Handler(filters = @Filter(AliveObjectFilter.class))
	public void onCustomerDetailServiceEvent(CustomerDetailServiceEvent event) {
		ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
		switch (event.type) {
			case FIND_MEMBERS_BEGIN: {
				applicationDisplayFactory.showDialog(this, null, getString(R.string.cards_refreshing));
				break;
			}
			case FIND_MEMBERS_ERROR: {
				ErrorMessage error = event.error;
				if (error != null) {
					String errorString = EnumUtil.getLocalizedName(this, error.getErrorType());
					applicationDisplayFactory.showError(errorString);
				}
				break;
			}
			case FIND_MEMBERS_END: {
				applicationDisplayFactory.hideProgress();
				break;
			}
			// Success re-reads the member, refreshes the list from its cards, then asks for
			// contracts, which raises the billing-plan events handled above.
			case FIND_MEMBERS_SUCCESS: {
				customerDetailDto = applicationServiceLocator.getCustomerDetailService()
						.getCustomerMemberById(customerDetailId);
				refreshList(customerDetailDto.getCards());
				applicationServiceLocator.getBillingPlanService().findBillingCustomerContracts();
				break;
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// super.onDestroy runs first; the nulled fields are why refreshList and hideProgressIfIdle
		// check for null.
		applicationServiceLocator = null;
		listView = null;
		listEmptyTextContainer = null;
		customerDetailDto = null;
		addCardMenuItem = null;
		if (cardItemCellAdapter != null){
			cardItemCellAdapter.destroy();
		}
		cardItemCellAdapter = null;

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onRestart() {
		super.onRestart();
		// Refetches when a stopped activity returns to the foreground, since the cards may have
		// changed meanwhile.
		fetchCards();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the filter preference each time the activity resumes, so the icon matches any
		// change made elsewhere.
		updateFilterButton();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the id lets ActivityUtil.getLongExtra restore it when the activity is re-created.
		outState.putLong(KEY_ID,customerDetailId);
	}
	@Override
	public void onSocketReconnected() {
		// After reconnection, members are fetched again; FIND_MEMBERS_SUCCESS then refreshes the
		// list.
		applicationServiceLocator.getCustomerDetailService().findCustomerDetailMembers();
	}
	@Override
	public boolean requiresLoggedInAuthentication() {
		return true;
	}

    /**
     * A configuration flag decides the filter button's visibility; the default filter shows the
     * outline icon with no bullet, and any other filter shows the filled icon plus a bullet.
     */
    public void updateFilterButton() {
        if (filterMenuItem == null){
            return;
        }
		boolean showCardsFilterButton = applicationServiceLocator.getConfigurationManager().isShowCardsStatusesFilter();
		int filterButtonState = showCardsFilterButton ? View.VISIBLE : View.GONE;
		filterMenuItem.setVisibility(filterButtonState);

		boolean cardsFilterDefault = applicationServiceLocator.getDriverPreferencesService().isCardsFilterDefault();
		filterMenuIcon.setImageResource(cardsFilterDefault ? R.drawable.ic_filter_outline : R.drawable.ic_filter);
		filterMenuBullet.setVisibility(cardsFilterDefault ? View.GONE : View.VISIBLE);

    }

	@Override
	public void updateViewWithApiServiceStatus(boolean enabled) {
		// The add button is enabled or disabled with the API status; the null check covers calls
		// before the menu is built.
		if (addCardMenuItem != null) {
			addCardMenuItem.setEnabled(enabled);
		}
	}
}
