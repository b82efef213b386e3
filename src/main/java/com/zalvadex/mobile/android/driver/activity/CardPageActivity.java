/*
 * Shows one card screen that either orders a new card or manages an existing one, chosen by
 * whether the resolved card has an id. onCreate finds the card from the intent object or from the
 * member's card list, then sets the visibility of every section and button from card type, status
 * and whether the user is a paying entity. onResume asks the billing plan service for contracts,
 * and the bus handlers react by loading members and calling setupCardCreation for a new card or
 * setupReassign for an existing one. In the order flow the chosen contract leads either to an
 * internal setup with price and agreement switch or to an external fulfilment message, and the
 * Saripaar validator enables the order button only while its rules pass. Card service calls report
 * back through CardServiceEvent, whose handler shows progress, success or error and leaves the
 * screen on success.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.driver.widget.TextInputDialog;
import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.validation.ValidatedSpinnerSelectRule;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.enums.CardStatus;
import com.zalvadex.mobile.core.model.api.enums.CardType;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.enums.FormFactor;
import com.zalvadex.mobile.core.model.api.enums.ValidationPattern;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CardServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerDetailServiceEvent;
import com.zalvadex.mobile.driver.core.service.CardService;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.adapter.ViewDataAdapter;
import com.mobsandgeeks.saripaar.annotation.Checked;
import com.mobsandgeeks.saripaar.annotation.Select;
import com.mobsandgeeks.saripaar.exception.ConversionException;
import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * Acts as its own Validator.ValidationListener, so every validator.validate() call ends in
 * onValidationSucceeded or onValidationFailed, which toggle the order button.
 */
public class CardPageActivity extends ApiAwareActionBarActivity implements Validator.ValidationListener {

    /**
     * Request code for CardReportActivity; onActivityResult closes this screen when that activity
     * returns RESULT_OK under this code.
     */
    public static final int REQUEST_REPORT = 1;

    /**
     * The id, card id and activate flag are read from the intent or saved state in onCreate and
     * written back in onSaveInstanceState; the card object key is only read from the intent.
     */
    public static final String KEY_CUSTOMER_DETAIL_ID = "com.zalvadex.mobile.android.driver.customerDetailId";
    public static final String KEY_CARD_ID = "com.zalvadex.mobile.android.driver.cardId";
    public static final String KEY_CARD_OBJECT = "com.zalvadex.mobile.android.driver.cardDto";
    public static final String KEY_ACTIVATE_CARD = "com.zalvadex.mobile.android.driver.activateCard";

    /**
     * Filled in setupCardCreation with every customer member and preselected on the member whose
     * page this is.
     */
    private TextFormatSpinnerItemAdapter<CustomerDetailDto> asigneeAdapter;

    /**
     * Rebuilt on each setupCardCreation call; starts with a null placeholder only when there is
     * more than one contract.
     */
    private TextFormatSpinnerItemAdapter<BillingCustomerContractDto> contractAdapter;
    /**
     * Starts with a null placeholder only when the resources list more than one form factor type.
     */
    private TextFormatSpinnerItemAdapter<FormFactor> formFactorsAdapter;

    /**
     * Used to look up the member in onCreate and setupCardCreation, and excluded from the reassign
     * candidates.
     */
    private Long currentCustomerDetailId;
    /**
     * A value of -1 skips the lookup in the member's card list, leaving the page in order mode
     * unless a card object was passed.
     */
    private Long cardId;
    /**
     * After onCreate this is never null until onDestroy clears it; a null id means order mode, and
     * almost every visibility rule tests that.
     */
    private CardDto cardDto;
    /**
     * When true and the card has an id, the activation dialog opens straight from onCreate.
     */
    private boolean activateCard;
    private Validator validator;
    /**
     * False when only one form factor type is configured; the spinner and its container then stay
     * hidden even while the other order inputs are shown.
     */
    private boolean isFormFactorVisible = true;

    @BindView(R.id.activity_card_card_status_text)
    public TextView cardStatusText;

    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @BindView(R.id.activity_card_order_button)
    public Button orderButton;

    @BindView(R.id.activity_card_activate_button)
    public Button activateButton;

    @BindView(R.id.activity_card_reactivate_button)
    public Button reactivateButton;

    @BindView(R.id.activity_card_report_button)
    public Button reportButton;

    @BindView(R.id.activity_card_suspend_button)
    public Button suspendButton;

    @BindView(R.id.activity_card_delete_button)
    public Button deleteBtn;

    @BindView(R.id.activity_card_reassign_button)
    public Button reassignButton;

    @BindView(R.id.activity_card_form_factor_spinner)
    @Select(messageResId = R.string.validation_form_factor_required)
    public ValidatedSpinner formFactorSpinner;

    @BindView(R.id.activity_card_form_factor_spinner_container)
    public ViewGroup formFactorSpinnerContainer;

    @BindView(R.id.activity_card_cost_icon)
    public ImageView costIcon;

    @BindView(R.id.activity_card_cost_text)
    public TextView costText;

    @BindView(R.id.activity_card_plan_spinner)
    public ValidatedSpinner contractSpinner;

    @BindView(R.id.activity_card_status_container)
    public LinearLayout cardStatusContainer;

    @BindView(R.id.activity_card_form_factor_text_container)
    public LinearLayout formFactorTextContainer;

    @BindView(R.id.activity_card_form_factor_text)
    public TextView formFactorText;

    @BindView(R.id.activity_card_cost_container)
    public LinearLayout cardCostTextContainer;

    @BindView(R.id.activity_card_agree_container)
    public LinearLayout agreeContainer;

    @BindView(R.id.activity_card_agree_switch_label)
    public TextView agreeSwitchLabel;

    @Checked(messageResId = R.string.validation_agree_required)
    @BindView(R.id.activity_card_agree_switch)
    public Switch agreeSwitch;

    /**
     * Has no validation annotation; it only gets the required marker in onCreate.
     */
    @BindView(R.id.activity_card_assigne_spinner)
    public ValidatedSpinner asigneeSpinner;

    @BindView(R.id.activity_card_oem_message)
    public TextView oemMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips injection and view binding, so every later step may assume a bound
        // layout and an injected locator.
        if (shouldAbortCreation()) {
            return;
        }
        // Injection must come before anything below that calls applicationServiceLocator.
        component().inject(this);
        setContentView(R.layout.activity_card_page);
        injectViews();
        costIcon.setImageResource(R.drawable.currency);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Each value comes from the intent extras or, after recreation, from the saved bundle.
        currentCustomerDetailId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, KEY_CUSTOMER_DETAIL_ID);
        cardId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, KEY_CARD_ID);
        activateCard = ActivityUtil.getBooleanExtra(getIntent(),savedInstanceState,KEY_ACTIVATE_CARD);

        // May be null; the card list lookup below then does not run.
        CustomerDetailDto selectedMember =
                applicationServiceLocator.getCustomerDetailService().getCustomerMemberById(currentCustomerDetailId);

        // A card object passed in the intent wins over the id lookup. The else branch also runs
        // when both the object and the member are null, leaving cardDto null until it is replaced
        // further down.
        CardDto card = (CardDto) getIntent().getSerializableExtra(KEY_CARD_OBJECT);

        if (card == null && selectedMember != null) {
            List<CardDto> cards = selectedMember.getCards();
            // Scans the member's cards for a matching id; if several match the last one wins, and
            // if none match cardDto stays null and the page falls into order mode.
            if(cards != null && cardId != -1) {
                for (CardDto currentCard : cards) {
                    if (currentCard.getId().equals(cardId)) {
                        cardDto = currentCard;
                    }
                }
            }
        }else{
            cardDto = card;
            AnalyticsUtil.get().log(DrAnalyticEvent.card_edit_page_show);
        }

        // Opens before the rest of the screen is set up, but only for a card that already exists.
        if(activateCard && cardDto != null && cardDto.getId()!=null){
            showCardActivationDialog();
        }

        // An empty CardDto stands for a new order; from here on only its null id separates the
        // order and edit paths.
        if(cardDto == null){
            AnalyticsUtil.get().log(DrAnalyticEvent.card_order_page_show);
            cardDto = new CardDto();
        }

        // Ordered or sent cards use the generic page title, other existing cards show their
        // visible number, and a new card shows the order title.
        if(cardDto.getId()!=null) {
            if(cardDto.getCardStatus() == CardStatus.ORDERED || cardDto.getCardStatus() == CardStatus.SENT) {
                setTitle(getString(R.string.activity_card_page_title));
            }else{
                setTitle(cardDto.getVisibleNumber());
            }
        }else{
            setTitle(R.string.card_order_title);
        }

        //REQUIRED SPINNERS SETUP
        ValidationPostfixUtil.setRequiredMarkers(true, new View[]{
                contractSpinner,
                formFactorSpinner,
                asigneeSpinner,
                agreeSwitchLabel});

        //VALIDATOR SETUP
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Gives the validator the selected position; a null spinner counts as position 0, the
        // placeholder slot.
        validator.registerAdapter(ValidatedSpinner.class, new ViewDataAdapter<ValidatedSpinner, Integer>() {
            @Override
            public Integer getData(ValidatedSpinner validatedSpinner) throws ConversionException {
                if (validatedSpinner == null) {
                    return 0;
                }
                return validatedSpinner.getSelectedItemPosition();
            }
        });
        // Gives the validator the checked state; a null switch counts as unchecked, so the
        // @Checked rule fails.
        validator.registerAdapter(Switch.class, new ViewDataAdapter<Switch, Boolean>() {
            @Override
            public Boolean getData(Switch aSwitch) throws ConversionException {
                if (aSwitch == null) {
                    return false;
                }
                return aSwitch.isChecked();
            }
        });


        // Labels come from a string resource named form_factor_ plus the enum name, so WALLET_SIZE
        // looks up form_factor_WALLET_SIZE; every listed type needs such a resource, as
        // getString(0) throws when getIdentifier finds none.
        formFactorsAdapter = new TextFormatSpinnerItemAdapter<FormFactor>(this) {

            @Override
            public String getText(FormFactor item) {
                Resources res = getResources();
                String id = String.format("form_factor_%s", item);
                int resId = res.getIdentifier(id, "string", getPackageName());
                return res.getString(resId);
            }

        };
        List<FormFactor> dataSource = new ArrayList<>();
        String[] availableFormFactors = getResources().getStringArray(R.array.card_form_factor_available_types);
        // With two or more types a null placeholder forces a choice; with one type there is no
        // placeholder, position 0 is marked valid for @Select and the spinner is hidden.
        if(availableFormFactors.length>1) {
            dataSource.add(0, null);
            isFormFactorVisible = true;
        }else{
            formFactorSpinner.setFirstItemValid(true);
            isFormFactorVisible = false;
        }

        //Adding text rep of form factors regardless of should or should not they be visible
        for (String factorText:availableFormFactors) {
            // FormFactor.valueOf throws IllegalArgumentException when an array entry is not an
            // exact enum constant name.
            dataSource.add(FormFactor.valueOf(factorText));
        }

        formFactorsAdapter.addAll(dataSource);
        formFactorsAdapter.setSpinner(formFactorSpinner);
        // With form factors disabled the first real entry is forced: types A and B give [null, A,
        // B] of size 3 and select position 1 (A), while one type A gives [A] and selects 0.
        if (!getResources().getBoolean(R.bool.card_form_factor_enabled)) {
            formFactorSpinner.setSelection(dataSource.size() > 1 ? 1 : 0);
            formFactorSpinner.setEnabled(false);
            formFactorSpinner.setClickable(false);
        }

        // An existing card shows its status and form factor text; a new card instead gets the form
        // factor spinner, agreement and cost sections.
        int cardStatusContainerVisibilityFlag = this.cardDto.getId() != null ? View.VISIBLE : View.GONE;
        cardStatusContainer.setVisibility(cardStatusContainerVisibilityFlag);
        formFactorTextContainer.setVisibility(cardStatusContainerVisibilityFlag);
        // The spinner container is shown for existing cards that are not vehicle ids, while the
        // spinner inside it is shown only for new cards with more than one form factor type.
        formFactorSpinnerContainer.setVisibility(this.cardDto.getId() != null && this.cardDto.getCardType() != CardType.VEHICLE_ID ? View.VISIBLE : View.GONE);
        formFactorSpinner.setVisibility(this.cardDto.getId() == null && isFormFactorVisible ? View.VISIBLE : View.GONE);
        agreeContainer.setVisibility(this.cardDto.getId() == null ? View.VISIBLE : View.GONE);
        cardCostTextContainer.setVisibility(this.cardDto.getId() == null ? View.VISIBLE : View.GONE);
        // A new card hides its inputs until a contract is chosen; setupInternal shows them again,
        // while setupAsOEM keeps them hidden.
        if(this.cardDto.getId() == null) {
            setCardInputFieldsVisible(false);
        }

        AuthenticationService authenticationService = systemServiceLocator.getAuthenticationService();

        // Ordering is only offered while the card has no id.
        orderButton.setVisibility((this.cardDto != null && this.cardDto.getId() != null) ? View.GONE : View.VISIBLE);
        orderButton.setOnClickListener(this::orderClickAction);

        // Delete is only offered for vehicle IDs of a paying entity
        boolean shouldShowDelete = this.cardDto.getCardType() == CardType.VEHICLE_ID && authenticationService.isLoggedInPayingEntity();
        deleteBtn.setVisibility(shouldShowDelete ? View.VISIBLE : View.GONE);

        // Vehicle id cards get none of the lifecycle buttons; the delete button above is their
        // only action.
        if (this.cardDto.getCardType() == CardType.VEHICLE_ID) {
            activateButton.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);
            suspendButton.setVisibility(View.GONE);
            reactivateButton.setVisibility(View.GONE);
        }else {
            // Activation is offered for existing cards that are ordered, sent, stolen or lost.
            activateButton.setVisibility((this.cardDto.getId() != null &&
                    ( this.cardDto.getCardStatus() == CardStatus.ORDERED
                    ||  this.cardDto.getCardStatus() == CardStatus.STOLEN
                    || this.cardDto.getCardStatus() == CardStatus.SENT
                    || this.cardDto.getCardStatus() == CardStatus.LOST))
                    ? View.VISIBLE : View.GONE);

            // Report and suspend share one condition (paying entity and ACTIVE status); reactivate
            // needs a paying entity and SUSPENDED status.
            boolean shouldShowCardReport = this.cardDto.getId() != null && authenticationService.isLoggedInPayingEntity() && this.cardDto.getCardStatus() == CardStatus.ACTIVE;
            reportButton.setVisibility(shouldShowCardReport ? View.VISIBLE : View.GONE);
            boolean shouldShowSuspend = this.cardDto.getId() != null && authenticationService.isLoggedInPayingEntity() && this.cardDto.getCardStatus() == CardStatus.ACTIVE;
            suspendButton.setVisibility(shouldShowSuspend ? View.VISIBLE : View.GONE);

            boolean shouldShowReactivate = this.cardDto.getId() != null && authenticationService.isLoggedInPayingEntity() && this.cardDto.getCardStatus() == CardStatus.SUSPENDED;
            reactivateButton.setVisibility(shouldShowReactivate ? View.VISIBLE : View.GONE);
        }

        // Listeners are attached whether or not a button is visible; visibility alone controls
        // reach. The reassign listener is attached later in setupReassign.
        activateButton.setOnClickListener(this::activateClickAction);
        reactivateButton.setOnClickListener(this::reactivateClickAction);
        reportButton.setOnClickListener(this::reportClickAction);
        suspendButton.setOnClickListener(this::suspendClickAction);
        deleteBtn.setOnClickListener(this::deleteClickAction);
        // Fills form factor, status and cost texts from the card and the cached price.
        updateFormValues();
    }

    /**
     * Reachable only while the order button is enabled, which onValidationSucceeded controls.
     */
    void orderClickAction(View view) {
        AnalyticsUtil.get().log(DrAnalyticEvent.card_order_order_button_click);
        orderCard();
    }

    void activateClickAction(View view){
        showCardActivationDialog();
    }

    /**
     * Reactivation reuses the activation dialog and differs from activate only by its analytics
     * event.
     */
    void reactivateClickAction(View view){
        AnalyticsUtil.get().log(DrAnalyticEvent.card_edit_reactivate_button_click);
        showCardActivationDialog();
    }

    void reportClickAction(View view){
        AnalyticsUtil.get().log(DrAnalyticEvent.card_edit_report_button_click);
        // The result comes back to onActivityResult under REQUEST_REPORT.
        Intent intent = CardReportActivity.getIntent(this, cardDto);
        startActivityForResult(intent, REQUEST_REPORT);
    }

    void suspendClickAction(View view){
        AnalyticsUtil.get().log(DrAnalyticEvent.card_edit_suspend_button_click);
        // Cancel passes a null listener, so it only closes the dialog; the positive button goes
        // through suspendConfirmedAction.
        new AlertDialog.Builder(this, R.style.ZalvadexAlertDialog)
                .setTitle(R.string.activity_card_dialog_report_suspend_title)
                .setMessage(R.string.activity_card_dialog_suspend_content)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.activity_card_dialog_report_suspend_action,
                        this::suspendConfirmedAction).show();
    }

    void deleteClickAction(View view){
        AnalyticsUtil.get().log(DrAnalyticEvent.card_edit_delete_button_click);
        new AlertDialog.Builder(this, R.style.ZalvadexAlertDialog)
                .setMessage(R.string.activity_card_dialog_delete_action)
                .setNegativeButton(R.string.common_no, null)
                .setPositiveButton(R.string.common_yes,
                        this::deleteConfirmedAction).show();
    }

    /**
     * Lists every other member; picking one calls reassignCard with the card id, the current owner
     * and the chosen member, and the outcome arrives as CardServiceEvent.
     */
    void reassignClickAction(View view) {
        AnalyticsUtil.get().log(DrAnalyticEvent.card_edit_resign_button_click);
        //This action is available only when there is at least one assignee available
        final Collection<CustomerDetailDto> customerMembers =
                applicationServiceLocator.getCustomerDetailService().getCustomerMembersWithoutCustomerId(currentCustomerDetailId);

        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(new MaterialSimpleListAdapter.Callback() {
            @Override
            public void onMaterialListItemSelected(MaterialDialog dialog, int index, MaterialSimpleListItem item) {
                // The chosen item's id holds the member id set while building the list; the member
                // is then fetched again by that id.
                if (item != null) {
                    long selectedKey = item.getId();
                    CustomerDetailDto selectedMember =
                            applicationServiceLocator.getCustomerDetailService().getCustomerMemberById(selectedKey);
                    applicationServiceLocator.getCardService().reassignCard(cardDto.getId(), currentCustomerDetailId, selectedMember.getId());
                }
            }
        });

        // Each member becomes an item labelled first name and last name, with the member id as its
        // id.
        for (CustomerDetailDto member : customerMembers) {
            MaterialSimpleListItem.Builder builder = new MaterialSimpleListItem.Builder(this);
            builder.content(String.format("%s %s", member.getFirstName(), member.getLastName()));
            builder.id(member.getId());
            MaterialSimpleListItem listItem = builder.build();
            adapter.add(listItem);
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.activity_card_dialog_reassign_title);
        builder.theme(Theme.LIGHT);
        builder.positiveColorRes(R.color.dialog_positive);
        builder.negativeColorRes(R.color.dialog_negative);
        builder.adapter(adapter, null);
        // Auto-dismiss closes the dialog after a pick, so the adapter callback only has to start
        // the service call.
        MaterialDialog.Builder dialogBuilder = builder.negativeText(R.string.common_cancel);
        dialogBuilder.autoDismiss(true);
        dialogBuilder.show();

    }

    /**
     * Only the positive button deletes; SimpleApiCallback shows a loading indicator and calls
     * deleteSuccessAction once the delete succeeds.
     */
    void deleteConfirmedAction(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            applicationServiceLocator.getCardService().deleteByVehicleId(cardDto.getId(),
                    new SimpleApiCallback<Object>(this)
                            .progress(R.string.common_loading)
                            .success(this::deleteSuccessAction));
        }
    }

    /**
     * Passes the card's owner id, the card id and an empty string; progress and outcome are
     * handled by CardServiceEvent cases 12 to 15.
     */
    void suspendConfirmedAction(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            applicationServiceLocator.getCardService().
                    putMemberCardInSuspendStatus(cardDto.getCustomerDetailId(), cardDto.getId(),
                            "");
        }
    }

    /**
     * Shows a confirmation and then leaves the page through the back path.
     */
    void deleteSuccessAction(Object object){
        systemServiceLocator.getApplicationDisplayFactory().showMessage(getString(R.string.activity_card_success_delete));
        onBackPressed();
    }

    /**
     * The null placeholder disables ordering and hides the inputs; a real contract sets the form
     * up from it.
     */
    void contractSelectedAction(ValidatedSpinner spinner, View view, int position, long id){
        BillingCustomerContractDto contract = contractAdapter.getItem(position);
        if(contract == null) {

            orderButton.setEnabled(false);
            setCardInputFieldsVisible(false);

        }else{
            setupFromContract(contract);
        }
    }

    /**
     * External fulfilment needs both a true flag and a non-empty URL; a true flag with an empty
     * URL still takes the internal path.
     */
    public void setupFromContract(BillingCustomerContractDto contract) {
        boolean isFulfilledByExternalOem = ObjUtil.isTrue(contract.getBillingPlanCardFulfilledByExternalOem()) && ObjUtil.isNotEmpty(contract.getBillingPlanExternalFullfillmentOemUrl());
        if (isFulfilledByExternalOem) {
            setupAsOEM(contract);
        } else {
            setupInternal(contract);
        }
    }

    /**
     * Any form factor change revalidates, which updates the order button.
     */
    void setupSpinnerSelectedAction(ValidatedSpinner spinner, View view, int position, long id){
        validator.validate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        // Only the action bar home item is handled here, as a back press; other items go to the
        // superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void updateViewWithApiServiceStatus(boolean isOnline){
        if(cardStatusContainer!=null)cardStatusContainer.setEnabled(isOnline);
        if(formFactorSpinner!=null)formFactorSpinner.setEnabled(isOnline);
        if(agreeContainer!=null)agreeContainer.setEnabled(isOnline);
        if(activateButton!=null)activateButton.setEnabled(isOnline);
    }

    /**
     * The switch keys on the event type's ordinal, so reordering that enum's constants changes
     * which branch runs. Cases 8 and 24 show progress, 9 and 25 hide it, 10 loads members and sets
     * up the page, 26 refreshes values, and 11 and 27 report errors and leave the page.
     */
    @Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onBillingPlanServiceEvent(BillingPlanServiceEvent event) {
        ApplicationDisplayFactory display = systemServiceLocator.getApplicationDisplayFactory();
        String title;
        String message;
        // Cases are the ordinals of the event type
        switch (event.type.ordinal()) {
            case 8:
                title = getString(R.string.common_loading);
                display.showLegacyMessage(this);
                break;
            case 9:
                display.hideProgress();
                break;
            case 10:
                // Load the list of customers before we can initialise the contract fields
                applicationServiceLocator.getCustomerDetailService().findCustomerDetailMembers();
                // Setup runs here only if members are already cached; with an empty list it is
                // left to the CustomerDetailServiceEvent handler.
                if (!applicationServiceLocator.getCustomerDetailService().getCustomerMembers().isEmpty()) {
                    if (cardDto != null && cardDto.getId() != null) {
                        setupReassign();
                    } else {
                        setupCardCreation();
                    }
                }
                break;
            case 11:
                ErrorMessage customerError = event.error;
                // A consent error shows the localized error type name; any other failure shows the
                // generic fetch error. Both close the page.
                if (customerError != null && customerError.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    display.showError(EnumUtil.getLocalizedName(this, customerError.getErrorType()));
                } else {
                    display.showError(getString(R.string.activity_account_fetch_error));
                }
                onBackPressed();
                break;
            case 24:
                title = getString(R.string.common_loading);
                message = getString(R.string.activity_card_loading_price);
                display.showLegacyMessage(this);
                break;
            case 25:
                display.hideProgress();
                break;
            case 26:
                updateFormValues();
                break;
            case 27:
                // A null error shows the price network text, BILLING_PLAN_PRODUCT_NOT_FOUND the
                // wrong plan text, any other typed error the network text, and an untyped error
                // the price network text; the page closes in every branch.
                ErrorMessage error = event.error;
                if(error == null) {
                    display.showError(getString(R.string.activity_card_price_network_problem));
                }else{
                    if (event.error.getErrorType() != null) {
                        if(event.error.getErrorType() == ErrorType.BILLING_PLAN_PRODUCT_NOT_FOUND) {
                            display.showError(getString(R.string.activity_card_wrong_plan));
                        }else{
                            display.showError(getString(R.string.activity_card_network_problem));
                        }
                    }else{
                        display.showError(getString(R.string.activity_card_price_network_problem));
                    }
                }
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onCustomerDetailServiceEvent(CustomerDetailServiceEvent event) {
        ApplicationDisplayFactory display = systemServiceLocator.getApplicationDisplayFactory();
        String title;
        String message;
        // Cases are the ordinals of the event type
        switch (event.type.ordinal()) {
            case 1:
                title = getString(R.string.activity_members_loading_title);
                message = getString(R.string.activity_members_loading_message);
                display.showLegacyMessage(this);
                break;
            case 2:
                display.hideProgress();
                break;
            case 3:
                if (cardDto != null && cardDto.getId() != null)  setupReassign();
                else setupCardCreation();
                break;
            case 4:
                ErrorMessage error = event.error;
                if (error != null && error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                    display.showError(EnumUtil.getLocalizedName(this, error.getErrorType()));
                } else {
                    display.showError(getString(R.string.activity_members_error));
                }
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Handler(filters = { @Filter(AliveObjectFilter.class) })
    public void onCardServiceEvent(CardServiceEvent event) {
        ApplicationDisplayFactory display = systemServiceLocator.getApplicationDisplayFactory();
        String title;
        String message;
        String error;
        // Cases are the ordinals of the event type
        switch (event.type.ordinal()) {
            case 0:
                title = getString(R.string.common_loading);
                message = getString(R.string.activity_card_ordering);
                display.showLegacyMessage(this);
                break;
            case 1:
            case 5:
            case 9:
            case 13:
                display.hideProgress();
                break;
            case 2:
                display.showMessage(getString(R.string.activity_card_success_order));
                onBackPressed();
                break;
            case 3:
                error = getString(R.string.activity_card_error_order);
                showError(event.error,error);
                break;
            case 4:
                title = getString(R.string.common_loading);
                message = getString(R.string.activity_card_activating);
                display.showLegacyMessage(this);
                break;
            case 6:
                display.showMessage(getString(R.string.activity_card_success_activate));
                onBackPressed();
                break;
            case 7:
                // Activation errors: no error object shows the card-not-found name, a card of
                // another user shows the no-match text, anything else shows its localized type.
                // The page stays open so the number can be retried.
                if(event.error==null){
                    systemServiceLocator.getApplicationDisplayFactory().showError(EnumUtil.getLocalizedName(this, ErrorType.CARD_NOT_FOUND));
                }else if(event.error.getErrorType() == ErrorType.CARD_DOES_NOT_BELONG_TO_USER){
                    systemServiceLocator.getApplicationDisplayFactory().showError(getString(R.string.activity_card_not_match));
                }else{
                    systemServiceLocator.getApplicationDisplayFactory().showError(EnumUtil.getLocalizedName(this, event.error.getErrorType()));
                }
                break;
            case 8:
                title = getString(R.string.common_loading);
                message = getString(R.string.activity_card_reassigning);
                display.showLegacyMessage(this);
                break;
            case 10:
                display.showMessage(getString(R.string.activity_card_success_reassign));
                onBackPressed();
                break;
            case 11:
                error = getString(R.string.activity_card_error_reassign);
                showError(event.error,error);
                break;
            case 12:
                title = getString(R.string.common_loading);
                message = getString(R.string.activity_card_suspending);
                display.showLegacyMessage(this);
                break;
            case 14:
                display.showMessage(getString(R.string.activity_card_success_suspend));
                onBackPressed();
                break;
            case 15:
                error = getString(R.string.activity_card_error_suspend);
                showError(event.error,error);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean requiresLoggedInAuthentication() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the contract, member and setup chain can run again each time
        // the page returns to the foreground, rebuilding the contract adapter.
        applicationServiceLocator.getBillingPlanService().findBillingCustomerContracts();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putLong takes a primitive, so both Long fields are unboxed here and must be non-null.
        outState.putLong(KEY_CUSTOMER_DETAIL_ID, currentCustomerDetailId);
        outState.putLong(KEY_CARD_ID,cardId);
        outState.putBoolean(KEY_ACTIVATE_CARD,activateCard);
    }

    @Override
    public void onSocketReconnected() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        applicationServiceLocator = null;
        if(formFactorsAdapter != null) {
            formFactorsAdapter.setSpinner(null);
            formFactorsAdapter.setNotifyOnChange(false);
            formFactorsAdapter.clear();
            formFactorsAdapter = null;
        }
        cardStatusText = null;
        cardStatusContainer = null;
        formFactorSpinner = null;
        formFactorTextContainer = null;
        formFactorText = null;
        cardCostTextContainer = null;
        costText = null;
        agreeContainer = null;
        agreeSwitch = null;
        activateButton = null;
        applicationServiceLocator = null;
        if(validator!=null){
            validator.cancelAsync();
            validator = null;
        }
        cardDto=null;
    }

    /**
     * Example: three contracts give [null, c1, c2, c3] with the contract rule added, so the
     * spinner starts on the failing placeholder; one contract gives [c1] with no contract rule,
     * and the form factor spinner's rules are removed.
     */
    public void setupCardCreation(){
        List<BillingCustomerContractDto> items = new ArrayList<>();
        List<BillingCustomerContractDto> billingCustomerContractDtos = applicationServiceLocator.getBillingPlanService().getCustomerContracts();
        if (billingCustomerContractDtos.size() > 1) {
            items.add(0, null);
            validator.put(contractSpinner, new ValidatedSpinnerSelectRule(R.string.validation_contract_required));
        } else {
            validator.removeRules(formFactorSpinner);
        }
        items.addAll(billingCustomerContractDtos);
        contractAdapter = new TextFormatSpinnerItemAdapter<BillingCustomerContractDto>(this) {
            @Override
            public String getText(BillingCustomerContractDto contract) {
                if(contract == null){
                    return getString(R.string.empty_select);
                }
                // Labels read as the plan display code followed by the contract id in parentheses
                // after a hash sign.
                return String.format("%s (#%s)",contract.getBillingPlanDisplayCode(),contract.getContractId());
            }
        };
        contractAdapter.addAll(items);
        contractSpinner.setAdapter(contractAdapter);
        contractSpinner.setOnItemSelectedListener(this::contractSelectedAction);
        contractSpinner.setVisibility(View.VISIBLE);

        // A single contract is selected at once; with more, the spinner rests on the placeholder
        // at position 0.
        if(items.size() == 1)contractSpinner.setSelection(0);
        asigneeAdapter = new TextFormatSpinnerItemAdapter<CustomerDetailDto>(this) {
            @Override
            public String getText(CustomerDetailDto item) {
                if (item == null){
                    return getString(R.string.empty_select);
                }
                return String.format("%s %s", item.getFirstName(), item.getLastName());
            }
        };
        asigneeAdapter.addAll(applicationServiceLocator.getCustomerDetailService().getCustomerMembers());
        asigneeSpinner.setAdapter(asigneeAdapter);
        CustomerDetailDto currentMember =
                applicationServiceLocator.getCustomerDetailService().getCustomerMemberById(currentCustomerDetailId);
        // Preselects the member whose page opened this screen, by adapter position.
        asigneeSpinner.setSelection(asigneeAdapter.getPosition(currentMember));
        // Ordering stays off until a later validation passes.
        orderButton.setEnabled(false);
        // Sets the form up right away when the current selection is a real contract; the
        // placeholder is skipped and handled by contractSelectedAction.
        if(contractAdapter.getCount() > 0){
            BillingCustomerContractDto selectedContract = contractAdapter.getItem(contractSpinner.getSelectedItemPosition());
            if(selectedContract != null) {
                setupFromContract(selectedContract);
            }
        }
    }

    /**
     * The form factor container also needs isFormFactorVisible, so with a single configured type
     * it stays hidden even when visible is true.
     */
    public void setCardInputFieldsVisible(boolean visible){
        formFactorSpinnerContainer.setVisibility(visible && isFormFactorVisible ? View.VISIBLE: View.GONE);
        cardCostTextContainer.setVisibility(visible ? View.VISIBLE: View.GONE);
        agreeContainer.setVisibility(visible ? View.VISIBLE: View.GONE);
        asigneeSpinner.setVisibility(visible ? View.VISIBLE: View.GONE);
    }

    public void setupInternal(BillingCustomerContractDto contract){
        setCardInputFieldsVisible(true);
        oemMessage.setVisibility(View.GONE);
        Currency currency = applicationServiceLocator.getCustomerBillingAccountService().getCurrency();
        BigDecimal cost = applicationServiceLocator.getBillingPlanService().getRFIDPriceFromContract(contract);
        costText.setText(CurrencyUtils.formatPrice(this, cost, currency, true));
        boolean costDefined  = ObjUtil.isPositive(cost);
        agreeContainer.setVisibility(costDefined ? View.VISIBLE :View.GONE);
        asigneeSpinner.setVisibility(View.VISIBLE);
        formFactorSpinner.setOnItemSelectedListener(this::setupSpinnerSelectedAction);
        // The first validation runs before the switch is preset and the last one after, so the
        // order button ends up reflecting the preset state.
        validator.validate();
        if(costDefined) agreeSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                validator.validate();
            }
        });
        //If we should not buy card then we are ok to continue
        agreeSwitch.setChecked(!costDefined);
        validator.validate();
    }

    public void setupAsOEM(BillingCustomerContractDto item){
        setCardInputFieldsVisible(false);
        oemMessage.setVisibility(View.VISIBLE);
        //hack to make sure we have a valid http url
        String oemUrl = item.getBillingPlanExternalFullfillmentOemUrl();
        if(!oemUrl.startsWith("http") && !oemUrl.startsWith("https")) oemUrl = String.format("http://%s",oemUrl);
        oemMessage.setText(getString(R.string.activity_card_oem_message,oemUrl));
        // Orders are not placed from this app for externally fulfilled contracts, so the button
        // stays disabled.
        orderButton.setEnabled(false);
    }


    /**
     * Reads the current spinner selections; contract and assignee must be real entries, as a null
     * placeholder would make getId throw. The result arrives through CardServiceEvent cases 0 to
     * 3.
     */
    public void orderCard() {
        CardService service = applicationServiceLocator.getCardService();
        CustomerDetailDto customerDetail = (CustomerDetailDto) asigneeSpinner.getSelectedItem();
        BillingCustomerContractDto contract = (BillingCustomerContractDto) contractSpinner.getSelectedItem();
        FormFactor ff = (FormFactor) formFactorSpinner.getSelectedItem();
        service.orderCard(contract.getId(), customerDetail.getId(), ff);
    }

    /**
     * Reassign needs an existing non-vehicle-id card, a paying entity, at least one other member
     * and status ORDERED, ACTIVE or SENT.
     */
    public void setupReassign(){
        final Collection<CustomerDetailDto> customerMembers =
                applicationServiceLocator.getCustomerDetailService().getCustomerMembersWithoutCustomerId(currentCustomerDetailId);
        reassignButton.setVisibility(cardDto.getId() != null
                && cardDto.getCardType() != CardType.VEHICLE_ID
                && systemServiceLocator.getAuthenticationService().isLoggedInPayingEntity()
                && customerMembers.size() > 0
                && (cardDto.getCardStatus() == CardStatus.ORDERED ||
                cardDto.getCardStatus() == CardStatus.ACTIVE ||
                cardDto.getCardStatus() == CardStatus.SENT) ?
                View.VISIBLE :
                View.GONE);
        reassignButton.setOnClickListener(this::reassignClickAction);
    }

    /**
     * Safe to call before contracts load; it only reads cached price and currency.
     */
    public void updateFormValues(){
        Resources resources = getResources();
        Currency currency = applicationServiceLocator.getCustomerBillingAccountService().getCurrency();
        BigDecimal formFactorWalletPrice = applicationServiceLocator.getBillingPlanService().getRfidCardPrice();
        if(cardDto.getFormFactor() != null) {
            //Adding spinner index as it has nullable first item, while text property already would point relevant item
            formFactorSpinner.setSelection(cardDto.getFormFactor().ordinal()+1);
            formFactorText.setText(EnumUtil.getLocalizedName(this, cardDto.getFormFactor()));
        }else{
            formFactorText.setText(EnumUtil.getLocalizedName(this, FormFactor.WALLET_SIZE));
        }
        if(cardDto.getCardStatus() != null) {
            cardStatusText.setText(EnumUtil.getLocalizedName(this, cardDto.getCardStatus()));
        }
        // The cached price may be null before billing data arrives; the cost text is then left as
        // it is, and setupInternal later writes the contract price.
        if(formFactorWalletPrice != null) {
            costText.setText(CurrencyUtils.formatPrice(this, formFactorWalletPrice, currency, false));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful report closes this page as well, so the user returns past it.
        if (requestCode == REQUEST_REPORT && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void showCardActivationDialog() {
        TextInputDialog dialog = new TextInputDialog(this, R.style.ZalvadexAlertDialog)
                .title(R.string.activity_card_dialog_activate_title)
                .content(R.string.activity_card_dialog_activate_content)
                .hint(R.string.activity_card_dialog_activate_hint)
                .negativeAction(R.string.common_cancel)
                .positiveAction(R.string.activity_card_dialog_activate_action)
                .listener(this::activationDialogAction);

        // A max length is applied only when the configuration gives a positive value.
        Integer maxLength = applicationServiceLocator.getConfigurationManager().getMaxCardVisibleNumberLength();
        if(maxLength != null && maxLength > 0) {
            dialog.inputMaxLength(maxLength);
        }

        ValidationPattern pattern = applicationServiceLocator.getConfigurationManager().getCardVisibleNumberPattern();
        if(pattern != null) {
            // NUMERIC patterns get a number keyboard with the decimal flag; any other pattern gets
            // a text keyboard with the visible-password variation. The pattern string is also
            // handed to the dialog.
            int inputType = pattern == ValidationPattern.NUMERIC ?
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL :
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            dialog.inputType(inputType).inputPattern(pattern.getPatternAsString());
        }

        dialog.show();
    }

    void activationDialogAction(ZalvadexEditText input, boolean confirmed) {
        // Cancel does nothing; confirm with empty input shows an error; otherwise activateCard
        // receives the card's owner id, card id and typed number.
        if (!confirmed) {
            return;
        }
        if (input.length() > 0) {
            applicationServiceLocator.getCardService()
                    .activateCard(cardDto.getCustomerDetailId(), cardDto.getId(), input.getText().toString());
        } else {
            systemServiceLocator.getApplicationDisplayFactory()
                    .showError(getString(R.string.activity_card_dialog_activate_number_required));
        }
    }

    /**
     * A non-null error shows its localized type name even when a default is given; the default is
     * shown only for a null error.
     */
    public void showError(ErrorMessage error, String defaultError){
        if (error != null) {
            systemServiceLocator.getApplicationDisplayFactory()
                    .showError(EnumUtil.getLocalizedName(this, error.getErrorType()));
        } else {
            systemServiceLocator.getApplicationDisplayFactory()
                    .showError(defaultError);
        }
    }

    @Override
    public void onValidationSucceeded() {
        orderButton.setEnabled(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        orderButton.setEnabled(false);
    }

}
