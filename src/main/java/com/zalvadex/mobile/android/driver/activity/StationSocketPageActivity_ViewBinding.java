/*
 * Binds the station socket page's views to fields of a StationSocketPageActivity and wires its
 * support-call button to a click handler. The constructor resolves each view by id under a root
 * view, checks its type, and stores it on the activity. It then attaches a debounced listener to
 * the support button and keeps that view so the listener can be detached later. unbind reverses
 * both steps: it nulls every field, removes the listener, and throws if called a second time. Any
 * view that is missing from the layout, or has the wrong class, stops construction with an
 * exception.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ZalvadexButton;
import com.zalvadex.mobile.android.driver.view.slider.SocketSwipeView;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.ProgressView;

public class StationSocketPageActivity_ViewBinding implements Unbinder {
    private StationSocketPageActivity target;

    /**
     * Kept only so unbind can remove the click listener, because the activity's btnCallSupport
     * field is nulled before that happens.
     */
    private View callSupportView;

    public StationSocketPageActivity_ViewBinding(StationSocketPageActivity target) {
        // Searches the window's decor view, so the layout must already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listener below captures it.
     */
    public StationSocketPageActivity_ViewBinding(final StationSocketPageActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found under source, and the cast throws if the view
        // is not of the named class. The quoted string is used only in those messages.
        target.maxPowerText = Utils.castView(Utils.findRequiredView(source, R.id.station_socket_item_max_power, "field 'maxPowerText'"), R.id.station_socket_item_max_power, "field 'maxPowerText'", TextView.class);
        target.socketStatusText = Utils.castView(Utils.findRequiredView(source, R.id.station_socket_item_status_text, "field 'socketStatusText'"), R.id.station_socket_item_status_text, "field 'socketStatusText'", TextView.class);
        target.tariffText = Utils.castView(Utils.findRequiredView(source, R.id.station_socket_item_hourly_rate, "field 'tariffText'"), R.id.station_socket_item_hourly_rate, "field 'tariffText'", TextView.class);
        target.priceMoreDetailsBtn = Utils.castView(Utils.findRequiredView(source, R.id.pricing_view_btn_details, "field 'priceMoreDetailsBtn'"), R.id.pricing_view_btn_details, "field 'priceMoreDetailsBtn'", LinearLayout.class);
        target.priceMoreDetailsBtnText = Utils.castView(Utils.findRequiredView(source, R.id.pricing_view_btn_text, "field 'priceMoreDetailsBtnText'"), R.id.pricing_view_btn_text, "field 'priceMoreDetailsBtnText'", TextView.class);
        target.socketStatusImageView = Utils.castView(Utils.findRequiredView(source, R.id.station_socket_item_socket_status, "field 'socketStatusImageView'"), R.id.station_socket_item_socket_status, "field 'socketStatusImageView'", ImageView.class);
        target.operatorIcon = Utils.castView(Utils.findRequiredView(source, R.id.station_socket_item_operator_icon, "field 'operatorIcon'"), R.id.station_socket_item_operator_icon, "field 'operatorIcon'", ImageView.class);
        // The divider skips the type check because it is stored as a plain View.
        target.operatorIconDivider = Utils.findRequiredView(source, R.id.station_socket_item_operator_icon_divider, "field 'operatorIconDivider'");
        target.socketChargingModeImageView = Utils.castView(Utils.findRequiredView(source, R.id.station_socket_item_charging_speed, "field 'socketChargingModeImageView'"), R.id.station_socket_item_charging_speed, "field 'socketChargingModeImageView'", ImageView.class);
        target.statusInstructionText = Utils.castView(Utils.findRequiredView(source, R.id.socket_status_instruction_text, "field 'statusInstructionText'"), R.id.socket_status_instruction_text, "field 'statusInstructionText'", TextView.class);
        target.actionInstructionText = Utils.castView(Utils.findRequiredView(source, R.id.socket_action_instruction_text, "field 'actionInstructionText'"), R.id.socket_action_instruction_text, "field 'actionInstructionText'", TextView.class);
        target.explainInstructionText = Utils.castView(Utils.findRequiredView(source, R.id.socket_explain_instruction_text, "field 'explainInstructionText'"), R.id.socket_explain_instruction_text, "field 'explainInstructionText'", TextView.class);
        // The charge counter must be a TextSwitcher; a plain TextView at this id fails the cast
        // check.
        target.chargeCounterText = Utils.castView(Utils.findRequiredView(source, R.id.socket_charge_counter_text, "field 'chargeCounterText'"), R.id.socket_charge_counter_text, "field 'chargeCounterText'", TextSwitcher.class);
        target.chargeContainer = Utils.castView(Utils.findRequiredView(source, R.id.socket_charge_container, "field 'chargeContainer'"), R.id.socket_charge_container, "field 'chargeContainer'", LinearLayout.class);
        target.estimatedCostText = Utils.castView(Utils.findRequiredView(source, R.id.socket_estimated_cost_text, "field 'estimatedCostText'"), R.id.socket_estimated_cost_text, "field 'estimatedCostText'", TextView.class);
        target.estimatedEnergyText = Utils.castView(Utils.findRequiredView(source, R.id.socket_estimated_energy_text, "field 'estimatedEnergyText'"), R.id.socket_estimated_energy_text, "field 'estimatedEnergyText'", TextView.class);
        target.estimatedCurrentText = Utils.castView(Utils.findRequiredView(source, R.id.socket_estimated_current_text, "field 'estimatedCurrentText'"), R.id.socket_estimated_current_text, "field 'estimatedCurrentText'", TextView.class);
        target.socText = Utils.castView(Utils.findRequiredView(source, R.id.socket_soc_text, "field 'socText'"), R.id.socket_soc_text, "field 'socText'", TextView.class);
        // The loader must be a ProgressView from the rey material library, so the layout has to
        // use that widget class at this id.
        target.statusLoader = Utils.castView(Utils.findRequiredView(source, R.id.socket_status_loader, "field 'statusLoader'"), R.id.socket_status_loader, "field 'statusLoader'", ProgressView.class);
        target.startChargeNowButton = Utils.castView(Utils.findRequiredView(source, R.id.socket_start_charge_now_button, "field 'startChargeNowButton'"), R.id.socket_start_charge_now_button, "field 'startChargeNowButton'", Button.class);
        target.smartChargingButton = Utils.castView(Utils.findRequiredView(source, R.id.smart_charging_container, "field 'smartChargingButton'"), R.id.smart_charging_container, "field 'smartChargingButton'", ConstraintLayout.class);
        target.smartChargingIcon = Utils.castView(Utils.findRequiredView(source, R.id.ic_smart_charging_mode, "field 'smartChargingIcon'"), R.id.ic_smart_charging_mode, "field 'smartChargingIcon'", AppCompatImageView.class);
        target.smartChargingModeText = Utils.castView(Utils.findRequiredView(source, R.id.smart_charging_mode_text, "field 'smartChargingModeText'"), R.id.smart_charging_mode_text, "field 'smartChargingModeText'", AppCompatTextView.class);
        target.smartChargingDepatureTime = Utils.castView(Utils.findRequiredView(source, R.id.smart_charging_departure_time, "field 'smartChargingDepatureTime'"), R.id.smart_charging_departure_time, "field 'smartChargingDepatureTime'", AppCompatTextView.class);
        target.reserveButton = Utils.castView(Utils.findRequiredView(source, R.id.reserve_now_button, "field 'reserveButton'"), R.id.reserve_now_button, "field 'reserveButton'", Button.class);
        target.autoChargeButton = Utils.castView(Utils.findRequiredView(source, R.id.auto_charge_button, "field 'autoChargeButton'"), R.id.auto_charge_button, "field 'autoChargeButton'", Button.class);
        target.socketSwipeView = Utils.castView(Utils.findRequiredView(source, R.id.swipe_view, "field 'socketSwipeView'"), R.id.swipe_view, "field 'socketSwipeView'", SocketSwipeView.class);
        target.socketNameView = Utils.castView(Utils.findRequiredView(source, R.id.station_socket_name_text, "field 'socketNameView'"), R.id.station_socket_name_text, "field 'socketNameView'", TextView.class);
        target.chargeSessionText = Utils.castView(Utils.findRequiredView(source, R.id.station_socket_charge_session_text, "field 'chargeSessionText'"), R.id.station_socket_charge_session_text, "field 'chargeSessionText'", TextView.class);
        target.hasTeslaAdapterContainer = Utils.castView(Utils.findRequiredView(source, R.id.has_tesla_adapter_container, "field 'hasTeslaAdapterContainer'"), R.id.has_tesla_adapter_container, "field 'hasTeslaAdapterContainer'", LinearLayout.class);
        // The auto-button container is accepted as any ViewGroup, so the layout may use any layout
        // class at this id.
        target.autoButtonsContainer = Utils.castView(Utils.findRequiredView(source, R.id.auto_buttons_container, "field 'autoButtonsContainer'"), R.id.auto_buttons_container, "field 'autoButtonsContainer'", ViewGroup.class);
        // The enroll card must be the app's own ZalvadexButton view.
        target.enrollCard = Utils.castView(Utils.findRequiredView(source, R.id.enroll_card, "field 'enrollCard'"), R.id.enroll_card, "field 'enrollCard'", ZalvadexButton.class);
        View view;
        // This one view fills a field and also receives a click handler, so the lookup description
        // names both for the error message.
        view = Utils.findRequiredView(source, R.id.btn_call_support, "field 'btnCallSupport' and method 'onSupportCallClick'");
        target.btnCallSupport = Utils.castView(view, R.id.btn_call_support, "field 'btnCallSupport'", TextView.class);
        // Stored on the binding so unbind can still reach the view after the activity's field has
        // been cleared.
        callSupportView = view;
        // The debouncing listener ignores further clicks, on this or any other debouncing view,
        // until a task it posts to the view has run. A quick double tap therefore calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Calls the activity directly. unbind removes this listener, so the handler cannot
                // fire through a released binding.
                target.onSupportCallClick();
            }
        });
    }

    @Override
    public void unbind() {
        StationSocketPageActivity target = this.target;
        // Stops a second unbind before it reaches the listener removal below, where
        // callSupportView would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this binding no longer refers to the activity.
        this.target = null;

        target.maxPowerText = null;
        target.socketStatusText = null;
        target.tariffText = null;
        target.priceMoreDetailsBtn = null;
        target.priceMoreDetailsBtnText = null;
        target.socketStatusImageView = null;
        target.operatorIcon = null;
        target.operatorIconDivider = null;
        target.socketChargingModeImageView = null;
        target.statusInstructionText = null;
        target.actionInstructionText = null;
        target.explainInstructionText = null;
        target.chargeCounterText = null;
        target.chargeContainer = null;
        target.estimatedCostText = null;
        target.estimatedEnergyText = null;
        target.estimatedCurrentText = null;
        target.socText = null;
        target.statusLoader = null;
        target.startChargeNowButton = null;
        target.smartChargingButton = null;
        target.smartChargingIcon = null;
        target.smartChargingModeText = null;
        target.smartChargingDepatureTime = null;
        target.reserveButton = null;
        target.autoChargeButton = null;
        target.socketSwipeView = null;
        target.socketNameView = null;
        target.chargeSessionText = null;
        target.hasTeslaAdapterContainer = null;
        target.autoButtonsContainer = null;
        target.enrollCard = null;
        // The support button field is cleared here, but the listener stays on the view until the
        // next statement removes it.
        target.btnCallSupport = null;

        // Removing the listener breaks the link from the view back to the activity through the
        // captured target.
        callSupportView.setOnClickListener(null);
        // Dropping the view reference completes the release, so this binding keeps nothing from
        // the layout.
        callSupportView = null;
    }
}
