package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** A logged-in driver opens "My vehicles" from the drawer and sees the account's car with its model from the stand-in's list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyVehiclesPageActivityTest {

    @Test
    public void theAccountsCarIsListed() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.drawerItem("My vehicles").waitFor("customer_car_item_cell_license_plate", 5000).waitFor(500);
            assertEquals("ZD-123-X", ((TextView) host.find("customer_car_item_cell_license_plate")).getText().toString());
            assertEquals("Volkswagen ID.3", ((TextView) host.find("customer_car_item_cell_name")).getText().toString());
        }
    }
}
