/*
 * Binds each view of the card page layout into the matching fields of a CardPageActivity and
 * clears those fields again on unbind. Construction looks up every view by id under a source view
 * and casts it to the declared widget type, so the binding has to be created after the activity's
 * content view is set. unbind may be called only once: it detaches this binding from the activity
 * and nulls every field it set, so the activity then sees null rather than a stale view.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;

public class CardPageActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind resets it to null, which is how a
   * second unbind is detected.
   */
  private CardPageActivity target;

  /**
   * Uses the window's decor view as the root for the lookups, so every id is searched across the
   * whole activity window.
   */
  public CardPageActivity_ViewBinding(CardPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view is not of the requested type,
   * and the quoted field name identifies the field in that error. Lookups run in order, so one
   * missing view stops binding with the earlier fields already set and the later ones still unset.
   */
  public CardPageActivity_ViewBinding(CardPageActivity target, View source) {
    this.target = target;

    target.cardStatusText = Utils.findRequiredViewAsType(source, R.id.activity_card_card_status_text, "field 'cardStatusText'", TextView.class);
    target.cardStatusContainer = Utils.findRequiredViewAsType(source, R.id.activity_card_status_container, "field 'cardStatusContainer'", LinearLayout.class);
    target.formFactorSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.activity_card_form_factor_spinner_container, "field 'formFactorSpinnerContainer'", ViewGroup.class);
    target.formFactorSpinner = Utils.findRequiredViewAsType(source, R.id.activity_card_form_factor_spinner, "field 'formFactorSpinner'", ValidatedSpinner.class);
    target.formFactorTextContainer = Utils.findRequiredViewAsType(source, R.id.activity_card_form_factor_text_container, "field 'formFactorTextContainer'", LinearLayout.class);
    target.formFactorText = Utils.findRequiredViewAsType(source, R.id.activity_card_form_factor_text, "field 'formFactorText'", TextView.class);
    target.cardCostTextContainer = Utils.findRequiredViewAsType(source, R.id.activity_card_cost_container, "field 'cardCostTextContainer'", LinearLayout.class);
    target.costText = Utils.findRequiredViewAsType(source, R.id.activity_card_cost_text, "field 'costText'", TextView.class);
    target.costIcon = Utils.findRequiredViewAsType(source, R.id.activity_card_cost_icon, "field 'costIcon'", ImageView.class);
    target.agreeContainer = Utils.findRequiredViewAsType(source, R.id.activity_card_agree_container, "field 'agreeContainer'", LinearLayout.class);
    target.agreeSwitch = Utils.findRequiredViewAsType(source, R.id.activity_card_agree_switch, "field 'agreeSwitch'", Switch.class);
    target.agreeSwitchLabel = Utils.findRequiredViewAsType(source, R.id.activity_card_agree_switch_label, "field 'agreeSwitchLabel'", TextView.class);
    target.orderButton = Utils.findRequiredViewAsType(source, R.id.activity_card_order_button, "field 'orderButton'", Button.class);
    target.activateButton = Utils.findRequiredViewAsType(source, R.id.activity_card_activate_button, "field 'activateButton'", Button.class);
    target.reassignButton = Utils.findRequiredViewAsType(source, R.id.activity_card_reassign_button, "field 'reassignButton'", Button.class);
    target.reactivateButton = Utils.findRequiredViewAsType(source, R.id.activity_card_reactivate_button, "field 'reactivateButton'", Button.class);
    target.suspendButton = Utils.findRequiredViewAsType(source, R.id.activity_card_suspend_button, "field 'suspendButton'", Button.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.activity_card_delete_button, "field 'deleteBtn'", Button.class);
    target.reportButton = Utils.findRequiredViewAsType(source, R.id.activity_card_report_button, "field 'reportButton'", Button.class);
    target.oemMessage = Utils.findRequiredViewAsType(source, R.id.activity_card_oem_message, "field 'oemMessage'", TextView.class);
    // The field names differ from the ids here: contractSpinner is bound to the plan spinner id
    // and asigneeSpinner to the assigne spinner id, so renaming either side means keeping the
    // other in step.
    target.contractSpinner = Utils.findRequiredViewAsType(source, R.id.activity_card_plan_spinner, "field 'contractSpinner'", ValidatedSpinner.class);
    target.asigneeSpinner = Utils.findRequiredViewAsType(source, R.id.activity_card_assigne_spinner, "field 'asigneeSpinner'", ValidatedSpinner.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the fields can still be cleared after the instance field
    // is nulled. Throwing when it is already null makes a double unbind fail loudly.
    CardPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity stops holding
    // views after unbinding. Any field added to the constructor must be added here too.
    target.cardStatusText = null;
    target.cardStatusContainer = null;
    target.formFactorSpinnerContainer = null;
    target.formFactorSpinner = null;
    target.formFactorTextContainer = null;
    target.formFactorText = null;
    target.cardCostTextContainer = null;
    target.costText = null;
    target.costIcon = null;
    target.agreeContainer = null;
    target.agreeSwitch = null;
    target.agreeSwitchLabel = null;
    target.orderButton = null;
    target.activateButton = null;
    target.reassignButton = null;
    target.reactivateButton = null;
    target.suspendButton = null;
    target.deleteBtn = null;
    target.reportButton = null;
    target.oemMessage = null;
    target.contractSpinner = null;
    target.asigneeSpinner = null;
  }
}
