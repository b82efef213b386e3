/*
 * Lets a driver edit the station search filters: billing program, third-party stations,
 * available-only, traffic, socket types, Tesla adapter, charging speeds and access levels.
 * onCreate builds the socket, speed and access check boxes and wires listeners that copy each
 * click into the activity's fields, which act as an unsaved draft. Saved values reach the views
 * only through bindPreferencesToView. That runs when billing plans arrive on the event bus or, if
 * plans are hidden, once from onResume. Save writes the draft to DriverPreferencesService through
 * applyFilters, while reset writes defaults and rebinds. Both then set RESULT_OK and close the
 * screen.
 */
package com.zalvadex.mobile.android.driver.activity.findStation;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.HasTeslaAdapterCheckBox;
import com.zalvadex.mobile.android.driver.view.SocketCheckBox;
import com.zalvadex.mobile.android.driver.view.SpeedCheckBox;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed;
import com.zalvadex.mobile.core.model.api.enums.SocketType;
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderChargingSpeedDto;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderSocketTypeDto;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class FilterPageActivity extends ApiAwareActionBarActivity {

    @BindView(R.id.fragment_find_stations_reset_button) public Button                 resetButton;
    /**
     * Its radio buttons are rebuilt whenever a new billing-plan list arrives; their ids start at 1
     * and the untagged button means all programs.
     */
    @BindView(R.id.filter_programms) public RadioGroup             programmFilter;
    @BindView(R.id.fragment_filter_station_third_party) public CheckBox               thirdPartyFilter;
    @BindView(R.id.fragment_filter_available) public CheckBox               availableFilter;
    @BindView(R.id.fragment_filter_show_traffic) public CheckBox               showTrafficCb;
    /**
     * Holds one SocketCheckBox per provider connector plus, when configured, the Tesla adapter box
     * tagged "tesla_adapter_check_box"; the code casts every child to SocketCheckBox.
     */
    @BindView(R.id.filter_socket_types) LinearLayout                  socketTypesFilter;
    @BindView(R.id.filter_programms_container) public ViewGroup              programmFilterContainer;
    @BindView(R.id.filter_access_container) public ViewGroup              accessContainer;
    @BindView(R.id.filter_access) public LinearLayout           accessFilter;
    @BindView(R.id.filter_speed_container) public ViewGroup              speedContainer;
    @BindView(R.id.filter_speed) public LinearLayout           speedFilter;
    @Inject public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    /**
     * Draft state: listeners update these as the user clicks, bindPreferencesToView reloads them
     * from preferences, and only applyFilters persists them.
     */
    boolean showThirdParty;
    boolean isAvailableOnly;
    boolean hasTeslaAdapter;
    boolean showTraffic;
    /**
     * Null selects the untagged all-programs radio button.
     */
    Long                               billingPlanId;

    /**
     * Null until onCreateOptionsMenu runs, so every use checks for null.
     */
    MenuItem       saveBtn;
    /**
     * The plan list last used to build the radio buttons, leading null entry included; each new
     * list is compared with it to skip needless rebuilds.
     */
    List<BillingPlanDto> shownBillingPlans;

    /**
     * These lists may be null when read from preferences, and the setSelected methods then leave
     * their boxes unchecked.
     */
    List<SocketType> socketTypes;
    List<ChargingSpeed> speeds;
    List<StationAccessLevel> accessLevelList;


    /**
     * Builds one program radio button and inserts it at position i. Its id is i + 1, so ids run 1,
     * 2, 3 over the shown plans and none is 0; the group listener resolves the id back to the
     * button with findViewById.
     */
    @SuppressLint("RestrictedApi")
    private void addBillingPlanRadioBtn(int i, BillingPlanDto plan, LinearLayout.LayoutParams programRb) {
        AppCompatRadioButton radioButton = new AppCompatRadioButton(this, null);
        radioButton.setMaxLines(4);

        // A ColorStateList uses the first state set that matches, so an unchecked button gets dark
        // gray and a checked one the selected color.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked }, // unchecked
                new int[] { android.R.attr.state_checked } // checked
        };

        int[] colors = new int[] {
                Color.DKGRAY,
                getResources().getColor(R.color.checkbox_selected)
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        radioButton.setSupportButtonTintList(colorStateList);
        radioButton.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        // Auto-sizing needs API 26; there the text shrinks from 14sp down to 8sp in 1sp steps to
        // fit up to four lines, while older devices get a fixed 12sp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            radioButton.setAutoSizeTextTypeUniformWithConfiguration(8, 14, 1,
                                                                    TypedValue.COMPLEX_UNIT_SP
            );
        } else {
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        }
        // The null plan stands for all programs and gets no tag, which is how both the group
        // listener and bindPreferencesToView recognise it.
        if (plan == null) {
            radioButton.setText(R.string.activity_filter_all_programs);
        } else {
            String filterDisplayCode = plan.getFilterDisplayCode();
            // A null or empty filter display code falls back to the plain display code.
            radioButton.setText(filterDisplayCode == null || filterDisplayCode.isEmpty()
                                ? plan.getDisplayCode()
                                : filterDisplayCode);
            // The group listener casts this tag to Long, so the plan id must be a Long.
            radioButton.setTag(plan.getId());
        }
        radioButton.setGravity(Gravity.CENTER_VERTICAL);
        radioButton.setId(i + 1);
        programmFilter.addView(radioButton, i, programRb);
    }

    /**
     * Overwrites every field with the saved preferences, which discards any unsaved edits. Socket,
     * speed and access boxes are first unchecked, then the saved ones are checked. Checking them
     * fires the listeners, so the socket, speed and access lists are recomputed from the views.
     */
    private void bindPreferencesToView() {
        DriverPreferencesService preferencesService =
                applicationServiceLocator.getDriverPreferencesService();

        // Clearing first removes checks left from earlier edits; without it a box checked before a
        // rebind would stay checked even when its value is not saved.
        uncheckFilterBoxes();
        showThirdParty = preferencesService.getFindStationFilterShowThirdParty();
        showTraffic = preferencesService.getShowTraffic();
        isAvailableOnly = preferencesService.getFindStationFilterOnlyAvailableChargers();
        billingPlanId = preferencesService.getFindStationFilterBillingPlanId();
        hasTeslaAdapter = preferencesService.getFindStationFilterHasTeslaAdapter();
        socketTypes = preferencesService.getFindStationFilterSocketType();
        speeds = preferencesService.getChargingSpeeds();
        accessLevelList = preferencesService.getAccessLevels();

        thirdPartyFilter.setChecked(showThirdParty);
        availableFilter.setChecked(isAvailableOnly);
        showTrafficCb.setChecked(showTraffic);

        // Saved values with no matching box are skipped without error.
        setSelectedSocketTypes(socketTypes);
        setSelectedChargingSpeeds(speeds);
        setSelectedAccessLevels(accessLevelList);

        // The Tesla box is absent when the configuration hides it, hence the null check.
        HasTeslaAdapterCheckBox adapterCheckBox = (HasTeslaAdapterCheckBox) socketTypesFilter.findViewWithTag(
                "tesla_adapter_check_box");
        if (adapterCheckBox != null) {
            adapterCheckBox.setChecked(hasTeslaAdapter);
        }

        // Checks the first radio whose tag equals the saved plan id, or the untagged one when the
        // id is null. If the saved plan is not among the shown buttons, none is checked and
        // billingPlanId keeps the saved id. Checking fires the group listener, which sets
        // billingPlanId to that same value.
        for (int i = 0; i < programmFilter.getChildCount(); i++) {
            RadioButton childAt = (RadioButton) programmFilter.getChildAt(i);
            if (billingPlanId == null && childAt.getTag() == null) {
                childAt.setChecked(true);
                break;
            } else if (childAt.getTag() != null && childAt.getTag().equals(billingPlanId)) {
                childAt.setChecked(true);
                break;
            }
        }

        // Shows the save item that onCreateOptionsMenu hides while plans are still fetching.
        if (saveBtn != null) {
            saveBtn.setVisible(true);
        }
    }

    /**
     * Each cast assumes the container holds only that box type. The Tesla box passes the
     * SocketCheckBox cast, so unchecking it also clears hasTeslaAdapter through its listener.
     */
    private void uncheckFilterBoxes() {
        for (int i = 0; i < socketTypesFilter.getChildCount(); i++) {
            ((SocketCheckBox) socketTypesFilter.getChildAt(i)).setChecked(false);
        }
        for (int i = 0; i < speedFilter.getChildCount(); i++) {
            ((SpeedCheckBox) speedFilter.getChildAt(i)).setChecked(false);
        }
        for (int i = 0; i < accessFilter.getChildCount(); i++) {
            ((CheckBox) accessFilter.getChildAt(i)).setChecked(false);
        }
    }

    /**
     * Must run after initSocketTypeFilter, since it only wires socket boxes that already exist;
     * speed and access boxes wire their own listeners when created. The radio listener sits on the
     * group, so it also covers buttons added later by initProgramRadioButtons.
     */
    private void bindViewToPreferences() {
        programmFilter.setOnCheckedChangeListener((group, checkedId) -> {
            View radioButton = group.findViewById(checkedId);
            if (radioButton.getTag() == null) {
                billingPlanId = null;
            } else {
                billingPlanId = ((Long) radioButton.getTag());
            }
        });

        thirdPartyFilter.setOnCheckedChangeListener(this::onThirdPartyChecked);
        availableFilter.setOnCheckedChangeListener(this::onAvailableOnlyChecked);
        showTrafficCb.setOnCheckedChangeListener(this::onShowTrafficChecked);

        // Skips the Tesla box because it reports an adapter flag, not a socket type; it gets its
        // own listener below. Every child needs a non-null tag here, or equals throws.
        for (int rank = 0; rank < socketTypesFilter.getChildCount(); rank++) {
            SocketCheckBox cb = (SocketCheckBox) socketTypesFilter.getChildAt(
                    rank);
            if (!cb.getTag().equals("tesla_adapter_check_box")) {
                cb.setOnCheckedChangeListener(this::onSocketTypeChecked);
            }
        }

        HasTeslaAdapterCheckBox adapterCheckBox = (HasTeslaAdapterCheckBox) socketTypesFilter.findViewWithTag(
                "tesla_adapter_check_box");
        if (adapterCheckBox != null) {
            adapterCheckBox.setOnCheckedChangeListener(this::onTeslaAdapterChecked);
        }
    }

    /**
     * Used when configuration hides plans: without the plan event, this is the only place saved
     * preferences get bound to the views.
     */
    private void hideProgram() {
        // Bound once: binding again on each resume would drop the user's unsaved edits.
        if (programmFilterContainer.getVisibility() == View.GONE) {
            return;
        }
        programmFilterContainer.setVisibility(View.GONE);
        bindPreferencesToView();
    }

    void onThirdPartyChecked(CompoundButton button, boolean isChecked) {
        showThirdParty = isChecked;
    }

    void onAvailableOnlyChecked(CompoundButton button, boolean isChecked) {
        isAvailableOnly = isChecked;

    }

    void onShowTrafficChecked(CompoundButton button, boolean isChecked) {
        showTraffic = isChecked;
    }

    /**
     * Rebuilds the whole list from the views instead of adding or removing one value, so the list
     * follows box order.
     */
    void onSocketTypeChecked(SocketCheckBox button, boolean isChecked) {
        socketTypes = getSelectedSocketTypes();
    }

    void onTeslaAdapterChecked(SocketCheckBox button, boolean isChecked) {
        hasTeslaAdapter = isChecked;
    }

    void onAccessLevelChecked(CompoundButton button, boolean isChecked) {
        accessLevelList = getSelectedAccessLevels();

    }

    void onChargingSpeedChecked(SpeedCheckBox button, boolean isChecked) {
        speeds = getSelectedCharginSpeeds();
    }

    /**
     * Writes defaults straight to preferences, discarding the draft, then rebinds so the views
     * match before the screen closes. Socket types reset to an empty list while speeds and access
     * levels reset to null; both leave their boxes unchecked. Unlike save, it also asks the
     * in-bounds service to refetch by the last bounds.
     */
    private void onResetClicked(View view) {
        AnalyticsUtil.get().log(DrAnalyticEvent.filter_reset_button_click);

        DriverPreferencesService preferencesService =
                applicationServiceLocator.getDriverPreferencesService();
        preferencesService.setFindStationFilterOnlyAvailableChargers(false);
        preferencesService.setFindStationFilterShowThirdParty(false);
        preferencesService.setFindStationFilterBillingPlanId(null);
        preferencesService.setFindStationFilterSocketType(new ArrayList<>());
        preferencesService.setShowTraffic(false);
        preferencesService.setFindStationFilterHasTeslaAdapter(false);
        preferencesService.setChargingSpeeds(null);
        preferencesService.setAccessLevels(null);
        bindPreferencesToView();
        applicationServiceLocator.getInBoundsService().resetAndFetchItemsByLastBounds();
        applicationServiceLocator.getFavoriteService().refresh();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The null all-programs entry is always shown. A real plan needs both flags non-null and true;
     * for example active true with showInFilterList null gives false.
     */
    private boolean shouldShowBillingPlan(BillingPlanDto plan) {
        boolean shouldShow = true;
        if (plan != null) {
            shouldShow = plan.getActive() != null && plan.getActive() &&
                         plan.getShowInFilterList() != null && plan.getShowInFilterList();
        }
        return shouldShow;
    }

    /**
     * Persists the draft exactly as held, null lists or a null plan id included; it does not read
     * the views.
     */
    public void applyFilters() {
        DriverPreferencesService preferencesService =
                applicationServiceLocator.getDriverPreferencesService();
        preferencesService.setFindStationFilterShowThirdParty(showThirdParty);
        preferencesService.setFindStationFilterOnlyAvailableChargers(isAvailableOnly);
        preferencesService.setShowTraffic(showTraffic);
        preferencesService.setFindStationFilterSocketType(socketTypes);
        preferencesService.setFindStationFilterHasTeslaAdapter(hasTeslaAdapter);
        preferencesService.setFindStationFilterBillingPlanId(billingPlanId);
        preferencesService.setChargingSpeeds(speeds);
        preferencesService.setAccessLevels(accessLevelList);
    }

    /**
     * Access box tags are the StationAccessLevel values set in initAccessLevels, so the cast holds
     * for boxes built there.
     */
    public List<StationAccessLevel> getSelectedAccessLevels() {
        List<StationAccessLevel> selectedlevels = new ArrayList<>();
        for (int i = 0; i < accessFilter.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) accessFilter.getChildAt(i);
            if (checkBox.isChecked()) {
                selectedlevels.add((StationAccessLevel) checkBox.getTag());
            }
        }
        return selectedlevels;
    }

    /**
     * Reads each speed from the box's DTO, not from its tag; setSelectedChargingSpeeds instead
     * finds boxes by the speed's name() string.
     */
    public List<ChargingSpeed> getSelectedCharginSpeeds() {
        List<ChargingSpeed> selectedChargingSpeeds = new ArrayList<>();
        for (int i = 0; i < speedFilter.getChildCount(); i++) {
            SpeedCheckBox speedCheckBox = (SpeedCheckBox) speedFilter.getChildAt(i);
            if (speedCheckBox.isChecked()) {
                selectedChargingSpeeds.add(speedCheckBox.getChargingSpeedDto().getChargingSpeed());
            }
        }
        return selectedChargingSpeeds;
    }

    public List<SocketType> getSelectedSocketTypes() {
        List<SocketType> selectedSocketTypes = new ArrayList<>();

        for (int rank = 0; rank < socketTypesFilter.getChildCount(); rank++) {
            SocketCheckBox cb = (SocketCheckBox) socketTypesFilter.getChildAt(
                    rank);
            if (!cb.getTag().equals("tesla_adapter_check_box") && cb.isChecked()) {
                selectedSocketTypes.add(cb.getSocketType());
            }
        }

        return selectedSocketTypes;
    }

    /**
     * Returns without adding boxes when the provider manager has no access levels, leaving the
     * section empty even if it is visible.
     */
    public void initAccessLevels() {
        if (systemServiceLocator.getServiceProviderManager()
                                .getStationAccessLevels() == null) {
            return;
        }

        // One params object is shared by all boxes, each getting the billing_type_padding top
        // margin.
        LinearLayout.LayoutParams sockTypeRb = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sockTypeRb.setMargins(
                0, (int) getResources().getDimension(R.dimen.billing_type_padding), 0, 0);

        for (StationAccessLevel accessLevel : systemServiceLocator.getServiceProviderManager()
                                                                  .getStationAccessLevels()) {
            // The style reaches the box through the wrapper context passed to its constructor.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.CheckBox);
            CheckBox checkBox = new CheckBox(wrapper);
            checkBox.setText(EnumUtil.getLocalizedName(this, accessLevel));
            checkBox.setOnCheckedChangeListener(this::onAccessLevelChecked);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            // Both getSelectedAccessLevels and setSelectedAccessLevels rely on this enum tag.
            checkBox.setTag(accessLevel);
            accessFilter.addView(checkBox, sockTypeRb);
        }
    }

    /**
     * Returns without adding boxes when the provider manager has no charging speeds.
     */
    public void initChargingSpeeds() {
        if (systemServiceLocator.getServiceProviderManager()
                                .getServiceProviderChargingSpeeds() == null) {
            return;
        }

        LinearLayout.LayoutParams sockTypeRb = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sockTypeRb.setMargins(
                0, (int) getResources().getDimension(R.dimen.billing_type_padding), 0, 0);

        for (ServiceProviderChargingSpeedDto chargingSpeed : systemServiceLocator.getServiceProviderManager()
                .getServiceProviderChargingSpeeds()) {

            SpeedCheckBox checkBox = new SpeedCheckBox(this);
            checkBox.setChargingSpeed(chargingSpeed);
            checkBox.setOnCheckedChangeListener(this::onChargingSpeedChecked);

            speedFilter.addView(checkBox, sockTypeRb);
        }
    }

    /**
     * Clears the group first so a repeated plan event does not duplicate buttons. The counter
     * advances only for shown plans, giving consecutive positions and ids; for [null, hidden plan,
     * shown plan] the buttons get ids 1 and 2.
     */
    public void initProgramRadioButtons(List<BillingPlanDto> billingPlans) {
        programmFilter.removeAllViews();

        LinearLayout.LayoutParams programRb = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        programRb.setMargins(
                0, (int) getResources().getDimension(R.dimen.billing_type_padding), 0, 0);

        int i = 0;
        for (BillingPlanDto plan : billingPlans) {
            if(shouldShowBillingPlan(plan)) {
                addBillingPlanRadioBtn(i, plan, programRb);
                i++;
            }
        }
    }

    /**
     * The connector list is iterated without a null check. Each provider socket type is mapped to
     * SocketType by name, so a name missing from SocketType makes valueOf throw
     * IllegalArgumentException.
     */
    public void initSocketTypeFilter() {
        List<ServiceProviderSocketTypeDto> serviceProviderConnectors = systemServiceLocator.getServiceProviderManager()
                                                                                           .getServiceProviderConnectors();
        LinearLayout.LayoutParams sockTypeRb = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        for (ServiceProviderSocketTypeDto socketTypeDto : serviceProviderConnectors) {
            SocketCheckBox socketCheckBox = new SocketCheckBox(this);
            socketCheckBox.setSocketType(socketTypeDto.getSocketType() == null
                                         ? null
                                         : SocketType.valueOf(socketTypeDto.getSocketType().name()));
            socketTypesFilter.addView(socketCheckBox, sockTypeRb);
        }
        // The Tesla box is added last and without the shared layout params.
        boolean teslaAdapter = applicationServiceLocator
                .getConfigurationManager()
                .isShowHasTeslaAdapterFilter();
        if(teslaAdapter) {
            HasTeslaAdapterCheckBox adapterCheckBox =
                    new HasTeslaAdapterCheckBox(this);
            socketTypesFilter.addView(adapterCheckBox);
        }
    }

    /**
     * Results arrive later through onBillingPlanServiceEvent.
     */
    public void loadBillingPlans() {
        applicationServiceLocator.getBillingPlanService().findAnonymousBillingPlans();
    }

    /**
     * Dispatches on the ordinal of the event type, so reordering that enum changes which branch
     * runs.
     */
    @Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onBillingPlanServiceEvent(BillingPlanServiceEvent event) {
        BillingPlanService billingPlanService = applicationServiceLocator.getBillingPlanService();
        ApplicationDisplayFactory displayFactory = systemServiceLocator.getApplicationDisplayFactory();

        switch (event.type.ordinal()) {

            case 7:
            case 11:

                // A consent error shows its localized name; any other error, or a null error,
                // shows the generic plan-fetch message.
                String message = (event.error != null && event.error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS)
                                 ? EnumUtil.getLocalizedName(this, event.error.getErrorType())
                                 :getString(R.string.activity_filter_fetch_plans_error);
                displayFactory.showError(message);
                break;

            case 4:
            case 8:
                getString(R.string.activity_filter_loading_plans);
                displayFactory.showLegacyMessage(this);
                break;

            case 6:
                List<BillingPlanDto> billingPlan = billingPlanService.getFilterBillingPlan();
                billingPlan.add(0, null); // null entry stands for "all programs"
                // The comparison includes the leading null. An equal list returns early and keeps
                // the user's unsaved edits; a different list rebuilds the buttons and rebinds,
                // overwriting every draft field with saved preferences.
                if (billingPlan.equals(shownBillingPlans)) {
                    return;
                }

                initProgramRadioButtons(billingPlan);
                bindPreferencesToView();
                shownBillingPlans = billingPlan;
                break;

            case 5:
            case 9:
                displayFactory.hideProgress();
                break;

            default:
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips injection and view binding, so none of the fields below are set.
        if (shouldAbortCreation()){
            return;
        }
        component().inject(this);
        setContentView(R.layout.activity_filter_page);
        injectViews();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.filter_title);

        // Socket boxes are built before bindViewToPreferences wires them. Saved values are not
        // bound here; that waits for the plan event or for hideProgram from onResume.
        initSocketTypeFilter();
        bindViewToPreferences();

        resetButton.setOnClickListener(this::onResetClicked);

        boolean showDriverPowerFilter = applicationServiceLocator.getConfigurationManager()
                .isShowDriverPowerFilter();
        if (showDriverPowerFilter) {
            speedContainer.setVisibility(View.VISIBLE);
            initChargingSpeeds();
        } else {
            speedContainer.setVisibility(View.GONE);
        }
        boolean showAccessLevelFilter = applicationServiceLocator.getConfigurationManager()
                .getShowAccessLevelFilter();
        if (showAccessLevelFilter) {
            accessContainer.setVisibility(View.VISIBLE);
            initAccessLevels();
        } else {
            accessContainer.setVisibility(View.GONE);
        }
        boolean hide3rdPartyFilter = applicationServiceLocator.getConfigurationManager()
                .isHide3rdPartyFilterFromDriver();
        if (hide3rdPartyFilter) {
            thirdPartyFilter.setVisibility(View.GONE);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated menu creation from stacking items. Save stays hidden while
        // plans are fetching, until bindPreferencesToView shows it.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.save_menu, menu);
        saveBtn = menu.findItem(R.id.save_menu_button);
        boolean isFetching = applicationServiceLocator.getBillingPlanService().isFetching();
        if (isFetching) {
            saveBtn.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Save refreshes favorites only, while reset also refetches in-bounds items.
            case R.id.save_menu_button:

                AnalyticsUtil.get().log(DrAnalyticEvent.filter_save_button_click);

                applyFilters();
                applicationServiceLocator.getFavoriteService().refresh();
                setResult(RESULT_OK);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Plans are reloaded on every resume; the handler's list comparison prevents a rebind when
        // nothing changed.
        boolean shouldHidePlans =
                applicationServiceLocator.getConfigurationManager().isHidePlanFilterInDpApp();
        if (shouldHidePlans) {
            hideProgram();
        } else {
            loadBillingPlans();
        }
        // Repeats the onCreate visibility check on each resume.
        boolean hide3rdPartyFilter = applicationServiceLocator.getConfigurationManager()
                .isHide3rdPartyFilterFromDriver();
        if (hide3rdPartyFilter) {
            thirdPartyFilter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSocketReconnected() {
        // Refetches plans once the socket reconnects, again reaching the views through the event
        // handler.
        loadBillingPlans();
    }

    @Override public boolean requiresLoggedInAuthentication() {
        return false;
    }

    public void setSelectedAccessLevels(List<StationAccessLevel> accessLevelList) {
        if (accessLevelList == null) {
            return;
        }

        for (StationAccessLevel accessLevel : accessLevelList) {
            CheckBox checkBox = accessFilter.findViewWithTag(accessLevel);
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
        }
    }

    /**
     * Speed boxes are matched by the enum's name() string, unlike access and socket boxes, which
     * are matched by the enum value itself.
     */
    public void setSelectedChargingSpeeds(List<ChargingSpeed> speeds) {
        if (speeds == null) {
            return;
        }

        for (ChargingSpeed chargingSpeed : speeds) {
            SpeedCheckBox checkBox = speedFilter.findViewWithTag(chargingSpeed.name());
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
        }
    }

    /**
     * Relies on each socket box carrying its SocketType as tag; types without a box are skipped.
     */
    public void setSelectedSocketTypes(List<SocketType> socketTypes) {
        if (socketTypes == null) {
            return;
        }
        for (SocketType socketType : socketTypes) {
            SocketCheckBox checkBox = socketTypesFilter.findViewWithTag(socketType);
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
        }
    }

    @Override
    public void updateViewWithApiServiceStatus(boolean b) {
        // The null check covers calls made before injectViews has bound the views.
        if(thirdPartyFilter != null){
            thirdPartyFilter.setEnabled(b);
        }

    }
}
