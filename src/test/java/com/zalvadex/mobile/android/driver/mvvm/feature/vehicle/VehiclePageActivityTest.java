/*
 * Runs a car through its whole lifecycle, starting from the vehicles list. The add menu opens
 * VehiclePageActivity, whose binding lets the test fill the spinners through pick and set the
 * plate text directly. A two-letter plate must raise the plate validation error, and a valid one
 * saves and returns to the list. The car is then reopened to change its plate, which the list must
 * show. Finally it is deleted with a confirmation, while another car stays listed.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.driver.activity.MyVehiclesPageActivity;
import com.zalvadex.mobile.android.driver.databinding.ActivityVehiclePageBinding;
import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter;
import com.zalvadex.mobile.android.esb.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** A car added from the stand-in's manufacturers and models (a too short plate refused), edited, deleted. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VehiclePageActivityTest {

    @Test
    public void addsEditsAndDeletesACar() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host.start(new Intent(driver.host.app, MyVehiclesPageActivity.class), -1).waitFor(1500);
            shadowOf(host.top()).clickMenuItem(R.id.add_menu_button);
            // binding is read straight from the activity, so text and selections are set on the
            // form's own views.
            ActivityVehiclePageBinding form = ((VehiclePageActivity) host.waitFor(1500).top()).binding;
            pick(host, form.manufacturerSpinner, "Nissan"); // its one model, Leaf, is then chosen
            pick(host, form.colorSpinner, host.app.getString(R.string.car_color_WHITE));
            pick(host, form.yearSpinner, "2020");
            // Two characters are too short, so saving keeps the page open and sets the plate
            // error.
            form.licensePlateEditText.setText("AB");
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            host.waitFor(500);
            assertEquals(host.app.getString(R.string.vehicle_license_plate_validation), String.valueOf(form.licensePlateEditText.getError()));
            form.licensePlateEditText.setText("ZD-456-Y");
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            // The list showing the car's display name marks that the save succeeded and the page
            // closed.
            host.waitFor("Nissan Leaf", 3000);

            driver.touch("Nissan Leaf");
            form = ((VehiclePageActivity) host.waitFor(1500).top()).binding;
            form.licensePlateEditText.setText("ZD-789-Z");
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            // Both conditions are checked together, so the loop ends only when the list is in
            // front and shows the new plate, or after about five seconds.
            for (int i = 0; i < 50 && !(host.top() instanceof MyVehiclesPageActivity && host.find("ZD-789-Z") != null); i++) {
                host.waitFor(100); // the stand-in's answer, then the list with the new plate
            }
            assertTrue(host.top() instanceof MyVehiclesPageActivity && host.find("ZD-789-Z") != null);

            driver.touch("Nissan Leaf");
            ((VehiclePageActivity) host.waitFor(1500).top()).binding.deleteButton.performClick();
            host.tap(host.app.getString(R.string.common_yes)).waitFor(2000);
            assertNull(host.find("Nissan Leaf"));
            assertNotNull(host.find("Volkswagen ID.3"));
        }
    }

    /** The user's choice in a spinner's list, by the text it shows. */
    @SuppressWarnings("unchecked")
    private static void pick(Host host, ValidatedSpinner spinner, String text) {
        // The cast assumes each form spinner uses TextFormatSpinnerItemAdapter; getText gives the
        // label shown for an item, which must equal text exactly.
        TextFormatSpinnerItemAdapter<Object> items = (TextFormatSpinnerItemAdapter<Object>) spinner.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Null items are skipped before getText is called on them.
            if (items.getItem(i) != null && text.equals(items.getText(items.getItem(i)))) {
                spinner.setSelection(i);
                // A selection can change other spinners, as the manufacturer does the model, so
                // each pick waits 300 ms.
                host.waitFor(300);
                return;
            }
        }
        // Failing here names the missing label instead of letting the form be saved incomplete.
        throw new AssertionError("no " + text + " in the list");
    }
}
