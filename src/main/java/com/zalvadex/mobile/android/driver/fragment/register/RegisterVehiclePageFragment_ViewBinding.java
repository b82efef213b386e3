/*
 * ButterKnife binding for RegisterVehiclePageFragment: it finds each @BindView view by id in the
 * inflated view, casts it to the field's type and assigns it, then clears them all on unbind.
 * findRequiredView throws if an id is missing from the layout, and castView throws on a type
 * mismatch, with both messages naming the field. The binder keeps the fragment as its target until
 * unbind.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;

public class RegisterVehiclePageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private RegisterVehiclePageFragment target;

  @UiThread
  public RegisterVehiclePageFragment_ViewBinding(RegisterVehiclePageFragment target,
      View source) {
    this.target = target;

    // Each lookup passes the field name so a missing or mistyped view produces an error naming the
    // field.
    target.carManufacturerSpinner = Utils.castView(
        Utils.findRequiredView(source, R.id.vehicle_manufacturer_spinner, "field 'carManufacturerSpinner'"), R.id.vehicle_manufacturer_spinner, "field 'carManufacturerSpinner'", ValidatedSpinner.class);
    target.carModelSpinner = Utils.castView(Utils.findRequiredView(source, R.id.vehicle_model_spinner, "field 'carModelSpinner'"), R.id.vehicle_model_spinner, "field 'carModelSpinner'", ValidatedSpinner.class);
    target.licensePlateField = Utils.castView(
        Utils.findRequiredView(source, R.id.activity_vehicle_page_license_plate_field, "field 'licensePlateField'"), R.id.activity_vehicle_page_license_plate_field, "field 'licensePlateField'", LinearLayout.class);
    target.licensePlate = Utils.castView(Utils.findRequiredView(source, R.id.vehicle_license_plate_edit_text, "field 'licensePlate'"), R.id.vehicle_license_plate_edit_text, "field 'licensePlate'", ZalvadexEditText.class);
    target.descriptionText = Utils.castView(Utils.findRequiredView(source, R.id.register_vehicle_page_description, "field 'descriptionText'"), R.id.register_vehicle_page_description, "field 'descriptionText'", TextView.class);
    target.carYearSpinner = Utils.castView(Utils.findRequiredView(source, R.id.vehicle_year_spinner, "field 'carYearSpinner'"), R.id.vehicle_year_spinner, "field 'carYearSpinner'", ValidatedSpinner.class);
    target.skipBtn = Utils.castView(Utils.findRequiredView(source, R.id.reg_vehicle_btn_skip, "field 'skipBtn'"), R.id.reg_vehicle_btn_skip, "field 'skipBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterVehiclePageFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view hierarchy once the
    // view is gone.
    target.carManufacturerSpinner = null;
    target.carModelSpinner = null;
    target.licensePlateField = null;
    target.licensePlate = null;
    target.descriptionText = null;
    target.carYearSpinner = null;
    target.skipBtn = null;
  }
}
