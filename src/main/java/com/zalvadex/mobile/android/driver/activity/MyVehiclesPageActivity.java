/*
 * Shows the customer's vehicles in a list and lets the user open one or add a new one. onCreate
 * injects services, binds views and wires a RecyclerView with an adapter and a tap listener.
 * onResume and onSocketReconnected ask the customer car service to load cars, and
 * onCustomerCarServiceEvent reacts to CustomerCarServiceEvent messages by refilling the adapter,
 * switching between the list and an empty placeholder, or showing progress and error messages.
 * Tapping a car or the add button publishes a VehiclePageEvent. onDestroy drops the views,
 * services and adapter, and the null checks elsewhere cover fields that were never set or are
 * already cleared.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.view.RecyclerItemClickListener;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.widget.adapter.CustomerCarItemCellAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto;
import com.zalvadex.mobile.driver.core.event.page.VehiclePageEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerCarServiceEvent;

import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * Customer vehicle information activity
 */
public class MyVehiclesPageActivity extends ApiAwareActionBarActivity {

    private static final String TAG = MyVehiclesPageActivity.class.getSimpleName();

    //services
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Filled by the binding that injectViews runs and nulled in onDestroy, after which the event
     * handler skips the visibility update.
     */
    @BindView(R.id.activity_my_vehicles_list)
    public RecyclerView listView;
    @BindView(R.id.activity_my_vehicles_list_empty)
    public LinearLayout listEmptyTextContainer;

    /**
     * Built in onCreate only after injection, because it takes both locators. The tap listener and
     * the event handler both reach the cars through it.
     */
    private CustomerCarItemCellAdapter customerCarItemCellAdapter;
    /**
     * Set only once the options menu is inflated; before that, updateViewWithApiServiceStatus has
     * nothing to toggle.
     */
    private MenuItem addMenuItem;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the base class asks to abort, injection, layout and adapter setup are all skipped,
        // leaving this class's services, views and adapter unset.
        if (shouldAbortCreation()) {
            return;
        }

        // Injection comes first because the adapter built below and the tap listener both use the
        // injected locators.
        component().inject(this);
        setContentView(R.layout.activity_my_vehicles_page);
        // Must follow setContentView, since the bound views are looked up in the layout it
        // installs.
        injectViews();
        setTitle(R.string.menu_item_my_vehicles);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        customerCarItemCellAdapter = new CustomerCarItemCellAdapter(systemServiceLocator, applicationServiceLocator);

        listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        listView.setAdapter(customerCarItemCellAdapter);
        // A tap publishes a VehiclePageEvent carrying the tapped car when the logged-in user is a
        // paying entity or the car reports isMine(). For example, a non-paying user tapping a car
        // whose isMine() is false gets only the vehicle_edit_error message, and no event is
        // published.
        listView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                CustomerCarDto customerCarDto = customerCarItemCellAdapter.getItemByPosition(position);

                boolean payingEntity = systemServiceLocator.getAuthenticationService().isLoggedInPayingEntity();
                boolean vehicleIsCustomers = customerCarDto.isMine();

                if(payingEntity || vehicleIsCustomers) {
                    systemServiceLocator.getEventService().publish(new VehiclePageEvent(customerCarDto));
                } else {
                    systemServiceLocator.getApplicationDisplayFactory().showError(getString(R.string.vehicle_edit_error));
                }
            }
        }));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Clearing first stops repeated calls from adding a second copy of the add button.
        menu.clear();
        getMenuInflater().inflate(R.menu.add_menu, menu);
        addMenuItem = menu.findItem(R.id.add_menu_button);
        // systemServiceLocator is null when creation aborted before injection. In that case the
        // add button keeps the visibility it was inflated with.
        if (systemServiceLocator != null) {
            updateViewWithApiServiceStatus(systemServiceLocator.getApiService().isApiOnline());
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean requiresLoggedInAuthentication() {
        return true;
    }

    /**
     * Called when we receive an event from the service
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onCustomerCarServiceEvent(final CustomerCarServiceEvent event) {
        final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();

        // cases are the ordinals of the event type
        switch (event.type.ordinal()) {
            // All four ordinals refresh the list the same way. The cars are read from
            // getCustomerCarDtos on the service, not from the event, so the adapter and the
            // logged-in customer both receive the list the service holds at that moment.
            case 2:
            case 6:
            case 10:
            case 14:
                final List<CustomerCarDto> customerCarDtos = applicationServiceLocator.getCustomerCarService().getCustomerCarDtos();

                if (listView != null && listEmptyTextContainer != null) {
                    //update view
                    if (customerCarDtos != null && customerCarDtos.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        listEmptyTextContainer.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        listEmptyTextContainer.setVisibility(View.VISIBLE);
                    }
                }
                customerCarItemCellAdapter.setItems(customerCarDtos);
                // The list just read is also stored on the logged-in customer, so code that reads
                // the customer's cars sees this load.
                systemServiceLocator.getAuthenticationService().getLoggedInCustomer().setCustomerCars(customerCarDtos);

                break;
            case 1:
                applicationDisplayFactory.hideProgress();

                break;
            case 0:
                getString(R.string.activity_my_vehicles_loading);
                getString(R.string.activity_my_vehicles_loading_message);
                applicationDisplayFactory.showLegacyMessage(this);

                break;
            case 3:
                final String errorMessage;

                // Only the consent error gets its own text, the localized name of its ErrorType. A
                // missing error or any other type falls back to the generic find-error string.
                if (event.error != null && event.error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    errorMessage = EnumUtil.getLocalizedName(this, event.error.getErrorType());
                } else {
                    errorMessage = getString(R.string.activity_my_vehicles_find_error);
                }

                applicationDisplayFactory.showError(errorMessage);
                break;
            // Ordinals not listed are ignored. Because the switch uses ordinals, reordering or
            // inserting constants in the event type enum changes which branch runs.
            default: //nothing to do
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the references to services, views and the menu item after the base class has run.
        // The adapter is asked to destroy itself first, and the null check covers a creation that
        // aborted before the adapter existed.
        applicationServiceLocator = null;
        listView = null;
        listEmptyTextContainer = null;
        if (customerCarItemCellAdapter != null) {
            customerCarItemCellAdapter.destroy();
        }
        customerCarItemCellAdapter = null;
        addMenuItem = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.add_menu_button:
                // The add button publishes a VehiclePageEvent with no car, whereas a list tap
                // passes the chosen CustomerCarDto.
                systemServiceLocator.getEventService().publish(new VehiclePageEvent());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume. The list itself is filled later in onCustomerCarServiceEvent,
        // which reads getCustomerCarDtos, not anything returned here.
        applicationServiceLocator.getCustomerCarService().findCustomerCars();
    }

    @Override
    public void onSocketReconnected(){
        // Triggers the same reload as onResume, so the list is asked for again once the socket
        // connection is back.
        applicationServiceLocator.getCustomerCarService().findCustomerCars();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateViewWithApiServiceStatus(final boolean isApiOnline) {
        //add
        if (addMenuItem != null) {
            // The add button is visible only while the API is reported online. Until
            // onCreateOptionsMenu has created the item, this call does nothing.
            addMenuItem.setVisible(isApiOnline);
        }

    }
}
