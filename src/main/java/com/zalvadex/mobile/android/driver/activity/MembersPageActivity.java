/*
 * Shows the customer's members in a list. A tap on a row publishes a MemberPageEvent with that
 * member's id. The event is only published when the logged-in user is a paying entity or tapped
 * their own row. Tapping the empty-state container, or the add menu item, publishes a
 * MemberPageEvent with no id. Members are fetched on resume and on socket reconnect, and the
 * results reach onCustomerDetailServiceEvent through the event bus. The add item's visibility is
 * computed in updateViewWithApiServiceStatus from four things: API status, paying-entity status,
 * the hide-invite setting and fleet-manager role.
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
import com.zalvadex.mobile.android.driver.widget.adapter.CustomerDetailItemCellAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.PersistentEntityDto;
import com.zalvadex.mobile.core.model.api.enums.MemberRole;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.event.page.MemberPageEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerDetailServiceEvent;

import java.util.Collection;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * This activity shows the members of the customer.
 */
public class MembersPageActivity extends ApiAwareActionBarActivity {

    private static final String TAG = MembersPageActivity.class.getSimpleName();

    /**
     * Set by component().inject in onCreate, and null if creation is aborted before that.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Bound by injectViews. The event handler null-checks it before changing its visibility.
     */
    @BindView(R.id.activity_members_list)
    public RecyclerView listView;

    @BindView(R.id.activity_members_list_empty)
    public LinearLayout listEmptyTextContainer;

    /**
     * Null until onCreateOptionsMenu runs. updateViewWithApiServiceStatus does nothing while it is
     * null.
     */
    private MenuItem addMenuItem;

    /**
     * Created in onCreate and given both locators. The click listener and the event handler share
     * it.
     */
    private CustomerDetailItemCellAdapter customerDetailItemCellAdapter;

    /**
     * Shows the Member details.
     *
     * @param savedInstanceState The saved activity instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Returning here skips injection and binding, so the later fields stay null.
        if (shouldAbortCreation()) return;

        // Must precede the adapter setup, which passes the injected locator on.
        component().inject(this);

        setContentView(R.layout.activity_members_page);

        // Binding needs the layout set just above to find the views.
        injectViews();

        setTitle(R.string.menu_item_members);

        // The up arrow arrives as android.R.id.home and is handled like Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        customerDetailItemCellAdapter = new CustomerDetailItemCellAdapter();
        customerDetailItemCellAdapter.setSystemServiceLocator(systemServiceLocator);
        // The adapter receives the locators after injection, so it never sees null ones from this
        // point.
        customerDetailItemCellAdapter.setApplicationServiceLocator(applicationServiceLocator);

        listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        listView.setAdapter(customerDetailItemCellAdapter);
        listView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override public void onItemClick(View view, final int position) {

                        AuthenticationService authenticationService = systemServiceLocator.getAuthenticationService();
                        // The logged-in customer is read at tap time, so it reflects the current
                        // session.
                        PersistentEntityDto loggedInCustomer = authenticationService.getLoggedInCustomer();

                        PersistentEntityDto persistentEntityDto = customerDetailItemCellAdapter.getItemByPosition(position);

                        if (persistentEntityDto != null) {

                            // A paying entity can open any member. Anyone else can open only the
                            // row whose id equals their own. For example, a non-paying user
                            // tapping another member's row publishes nothing. A null logged-in
                            // customer blocks every tap.
                            if (loggedInCustomer != null
                                    && (authenticationService.isLoggedInPayingEntity() || persistentEntityDto.getId().equals(loggedInCustomer.getId()))) {

                                systemServiceLocator.getEventService().publish(new MemberPageEvent(persistentEntityDto.getId()));
                            }
                        }
                    }
                })
        );

        // The empty state acts as a shortcut to the same id-less event that the add menu item
        // publishes.
        listEmptyTextContainer.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {

                // Publishing is skipped when the API is offline or the locator is not injected.
                if ((systemServiceLocator != null) && systemServiceLocator.getApiService().isApiOnline()) {

                    systemServiceLocator.getEventService().publish(new MemberPageEvent());
                }
            }
        });
    }

    /**
     * Inflates the add menu and hides the add button until the API status has been applied.
     *
     * @param menu The menu to inflate.
     * @return Whether or not to display it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Clearing first prevents duplicate add items when the menu is rebuilt.
        menu.clear();

        getMenuInflater().inflate(R.menu.add_menu, menu);

        // Find the add button.

        addMenuItem = menu.findItem(R.id.add_menu_button);
        // The item stays hidden until the status below is applied. It also stays hidden if the
        // locator is null.
        addMenuItem.setVisible(false);

        if (systemServiceLocator != null) {

            // Applies the current API status right away, because status updates that arrived
            // before the menu existed found addMenuItem null.
            updateViewWithApiServiceStatus(systemServiceLocator.getApiService().isApiOnline());
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles customer detail service events.
     *
     * @param event the event
     */
    @Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onCustomerDetailServiceEvent(CustomerDetailServiceEvent event) {

        // Ordinals with no case below are ignored.
        ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();

        // Event types are matched by their ordinal.
        switch (event.type.ordinal()) {

            // Ordinal 1 opens the loading dialog and ordinal 2 closes it.
            case 1:

                applicationDisplayFactory.showDialog(this, getString(R.string.activity_members_loading_title),
                        getString(R.string.activity_members_loading_message));

                break;

            case 2:

                applicationDisplayFactory.hideProgress();

                break;

            // Four ordinals share the refresh. Each rereads the member list stored in the service
            // rather than data on the event.
            case 3:
            case 7:
            case 11:
            case 15:

                Collection<CustomerDetailDto> customerMembers = applicationServiceLocator.getCustomerDetailService().getCustomerMembers();

                // Null and empty collections both show the empty state. For example, zero members
                // hides the list, and the adapter keeps its old items.
                if (customerMembers != null && customerMembers.size() > 0) {

                    // Visibility is skipped when views are unbound. With members present, the
                    // adapter is still refilled.
                    if (listView != null && listEmptyTextContainer != null) {

                        listView.setVisibility(View.VISIBLE);
                        listEmptyTextContainer.setVisibility(View.GONE);
                    }

                    customerDetailItemCellAdapter.setItems(customerMembers);

                } else {

                    if (listView != null && listEmptyTextContainer != null) {

                        listView.setVisibility(View.GONE);
                        listEmptyTextContainer.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case 4:

                // Generic text by default. Only the consent error type replaces it, below.
                String message = getString(R.string.activity_members_error);

                ErrorMessage errorMessage = event.error;

                if (errorMessage != null) {

                    if (errorMessage.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {

                        message = EnumUtil.getLocalizedName(this, errorMessage.getErrorType());
                    }
                }

                // The error is shown before the activity leaves, so the message appears over the
                // previous page.
                applicationDisplayFactory.showError(message);

                // Return to the previous page after errors.

                onBackPressed();

                break;
        }
    }

    /**
     * Tells the OS that the system has requested this activity to navigate up.
     *
     * @param item The menu item that was selected.
     * @return true if this menu has been handled, false to allow propagation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                onBackPressed();
                return true;

            case R.id.add_menu_button:

                // Unlike the empty-state tap, this does not check API status. The item is only
                // visible if the API was online at the last status update.
                systemServiceLocator.getEventService().publish(new MemberPageEvent());
                return true;

            default:

                // Other items go to the base class, which decides whether they are handled.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Requests the customer's members when the activity resumes.
     */
    @Override
    public void onResume() {

        super.onResume();

        // Fetching on each resume refreshes the list after returning from a member page. Results
        // arrive via onCustomerDetailServiceEvent.
        applicationServiceLocator.getCustomerDetailService().findCustomerDetailMembers();
    }

    /**
     * Tells the activity that the API status has changed.
     *
     * @param isApiOnline Whether the API is currently online.
     */
    @Override
    public void updateViewWithApiServiceStatus(boolean isApiOnline) {

        // Does nothing before the menu is inflated. onCreateOptionsMenu calls this again
        // afterwards.
        if (addMenuItem != null) {

            if (systemServiceLocator != null) {

                boolean loggedInPayingEntity = systemServiceLocator.getAuthenticationService().isLoggedInPayingEntity();

                boolean hideMemberInvite = applicationServiceLocator.getConfigurationManager().isHideMemberInvite();

                // The && short-circuits, so the logged-in customer's role is read only for paying
                // entities.
                boolean isFleetManager = loggedInPayingEntity && (this.systemServiceLocator.getAuthenticationService().getLoggedInCustomer().getMemberRole() == MemberRole.FLEET_MANAGER);

                // For example, an online paying entity whose configuration hides member invites
                // sees the item only as a fleet manager. When invites are not hidden, any online
                // paying entity sees it.
                addMenuItem.setVisible(isApiOnline && loggedInPayingEntity && (!hideMemberInvite || isFleetManager));
            }
        }
    }

    /**
     * Method indicating whether the activity requires a logged in authentication.
     *
     * @return Whether the activity requires a logged in authentication.
     */
    @Override
    public boolean requiresLoggedInAuthentication() {

        return true;
    }

    /**
     * Tells the Activity that the socket was reconnected, so the members are requested again.
     */
    @Override
    public void onSocketReconnected() {

        // Requests the members again after a reconnect. The response arrives through the same
        // event handler as the resume fetch.
        applicationServiceLocator.getCustomerDetailService().findCustomerDetailMembers();
    }
}
