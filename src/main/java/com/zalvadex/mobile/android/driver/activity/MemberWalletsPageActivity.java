/*
 * Shows the wallets of the customer's members in a list. A tap on a row publishes a
 * MemberWalletPageEvent carrying that wallet's id. onCreate injects dependencies, binds the views
 * and sets up the adapter with the billing account's currency and the monthly-usage setting.
 * onResume then asks the billing account service to fetch member wallets. The results come back on
 * the event bus to onWalletServiceEvent. That handler shows or hides a loading dialog, switches
 * between the list and the empty-state container, or shows an error. It reads the wallets from the
 * service, not from the event.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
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
import com.zalvadex.mobile.android.driver.widget.adapter.WalletItemCellAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.PersistentEntityDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.driver.core.event.page.MemberWalletPageEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerBillingAccountServiceEvent;

import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * This activity shows the wallets of the customer's members.
 */
public class MemberWalletsPageActivity extends ApiAwareActionBarActivity {

    private static final String TAG = MemberWalletsPageActivity.class.getSimpleName();

    /**
     * Set by component().inject in onCreate, so it is null until then and while creation is
     * aborted.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Filled by injectViews from the inflated layout, so it is valid only after setContentView and
     * injectViews have run.
     */
    @BindView(R.id.activity_member_wallets_list)
    public RecyclerView listView;

    @BindView(R.id.activity_member_wallets_empty)
    public LinearLayout listEmptyTextContainer;

    /**
     * Created once in onCreate and shared by the row click listener and the event handler, which
     * read from it and refill it.
     */
    private WalletItemCellAdapter walletItemCellAdapter;

    /**
     * Shows the Member wallets.
     *
     * @param savedInstanceState The saved activity instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Returning here skips injection and view binding, which leaves the injected and bound
        // fields null.
        if (shouldAbortCreation()) return;

        // Must run before the locator is read a few lines below.
        component().inject(this);

        setContentView(R.layout.activity_member_wallets_page);

        // Binding looks the views up in the content view, so it has to follow setContentView.
        injectViews();

        setTitle(R.string.menu_item_member_wallets);

        // Enables the up arrow, which reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The currency is read only at creation, so a change while the activity exists is not
        // reflected.
        Currency currency = applicationServiceLocator.getCustomerBillingAccountService().getCurrency();

        walletItemCellAdapter = new WalletItemCellAdapter();
        walletItemCellAdapter.setCurrency(currency);
        // The adapter hides monthly usage whenever the configuration hides the monthly credit
        // limit.
        walletItemCellAdapter.setHideMonthlyUsage(applicationServiceLocator.getConfigurationManager().isHideMonthlyCreditLimit());

        // A default LinearLayoutManager lays the rows out in a single vertical list.
        listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        listView.setAdapter(walletItemCellAdapter);
        listView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, final int position) {

                        // A position with no item gives null, and the tap is then ignored.
                        PersistentEntityDto persistentEntityDto = walletItemCellAdapter.getItemByPosition(position);

                        if (persistentEntityDto != null) {

                            // Only the entity id travels in the event, so listeners must load the
                            // wallet themselves.
                            systemServiceLocator.getEventService().publish(new MemberWalletPageEvent(persistentEntityDto.getId()));
                        }


                    }
                })
        );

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

                // Up behaves exactly like Back, returning to the previous screen.
                onBackPressed();
                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Requests the members' wallets when the activity resumes.
     */
    @Override
    public void onResume() {

        super.onResume();

        // Fetching on every resume refreshes the list after returning from a wallet page. The
        // result arrives later through onWalletServiceEvent.
        applicationServiceLocator.getCustomerBillingAccountService().findCustomerMembersWallets();
    }

    /**
     * Tells the activity that the API status has changed.
     *
     * @param isApiOnline Whether the API is currently online.
     */
    @Override
    public void updateViewWithApiServiceStatus(boolean isApiOnline) {

    }

    /**
     * Handles customer billing account service events.
     *
     * @param event the event
     */
    @Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onWalletServiceEvent(CustomerBillingAccountServiceEvent event) {

        final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();

        // Event types are matched by their ordinal.
        switch (event.type.ordinal()) {

            // Ordinal 4 opens the loading dialog. Ordinals with no case are ignored.
            case 4:

                applicationDisplayFactory.showDialog(this, getString(R.string.activity_member_wallets_loading_title),
                        getString(R.string.activity_member_wallets_loading_message));

                break;

            case 5:

                // Ordinal 5 closes the progress display opened by the previous case.
                applicationDisplayFactory.hideProgress();

                break;

            // Ordinals 6 and 14 both refresh the list from the service's stored wallets.
            case 6:
            case 14:

                List<WalletDto> memberWallets = applicationServiceLocator.getCustomerBillingAccountService().getMemberWallets();

                // Null and empty lists are treated alike. For example, zero wallets hides the list
                // and shows the empty container, and the adapter keeps its previous items.
                if (memberWallets != null && memberWallets.size() > 0) {

                    // The visibility change is skipped if the views are unbound, but the adapter
                    // still receives the items.
                    if (listView != null && listEmptyTextContainer != null) {

                        listView.setVisibility(View.VISIBLE);
                        listEmptyTextContainer.setVisibility(View.GONE);
                    }

                    walletItemCellAdapter.setItems(memberWallets);

                } else {

                    if (listView != null && listEmptyTextContainer != null) {

                        listView.setVisibility(View.GONE);
                        listEmptyTextContainer.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case 7:

                // The generic text is used unless a specific error type replaces it below. A null
                // error keeps it as well.
                String message = getString(R.string.activity_member_wallets_error);

                ErrorMessage errorMessage = event.error;

                if (errorMessage != null) {

                    // Only the consent error gets its localized enum name. Every other error type
                    // shows the generic message.
                    if (errorMessage.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {

                        message = EnumUtil.getLocalizedName(this, errorMessage.getErrorType());
                    }
                }

                applicationDisplayFactory.showError(message);

                break;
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

}
