/*
 * Robolectric test that creates a member through the app's own customer detail service, then
 * changes that member's monthly wallet limit from the drawer. The member is created before the
 * drawer is opened, so the wallet list already includes it. On the wallet page, the limit field
 * shows typed digits as a currency amount, and saving brings back the list with the new limit.
 */
package com.zalvadex.mobile.android.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.VMApiCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** From the drawer, a member's wallet, its monthly limit changed on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MemberWalletsPageActivityTest {

    @Test
    public void changesAMembersMonthlyLimit() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            Host host = driver.host;
            CustomerDetailDto member = new CustomerDetailDto();
            member.setFirstName("Max");
            member.setLastName("Member");
            member.setEmail("max@example.com");
            ((ZalvadexApplication) host.app).configModule.getApplicationServiceLocator().getCustomerDetailService()
                    .createCustomerMember(member, new VMApiCallback<>());
            // The empty callback discards the response, so this fixed wait is all that gives the
            // creation time to finish before the list loads.
            host.waitFor(1000);
            driver.drawerItem("Member wallets").waitFor(1500);
            // Members are listed as last name, comma, first name.
            driver.touch("Member, Max");
            String limit = "activity_member_wallet_page_monthly_usage_limit";
            host.waitFor(limit, 3000);
            assertEquals("€100.00", ((TextView) host.find(limit)).getText().toString()); // the limit in its currency, not its digits
            host.type(limit, "7500"); // cents
            // The field reads digits as cents: 7500 / 100 = 75, shown as €75.00.
            assertEquals("€75.00", ((TextView) host.find(limit)).getText().toString());
            shadowOf(host.top()).clickMenuItem(R.id.save_menu_button);
            host.waitFor(1500);
            assertNotNull(host.find("€75.00")); // the list again, with the limit the stand-in saved
        }
    }
}
