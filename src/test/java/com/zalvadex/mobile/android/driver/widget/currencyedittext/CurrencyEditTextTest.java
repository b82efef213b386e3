/*
 * Tests two static helpers with no view involved. digitsOf strips a shown amount down to its
 * digits, and CurrencyTextFormatter.formatText renders digits as an amount in a currency's locale.
 */
package com.zalvadex.mobile.android.driver.widget.currencyedittext;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.core.model.api.enums.Currency;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The amount field's rule: typed digits are a whole amount, shown in the field's currency, read back by its digits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurrencyEditTextTest {

    @Test
    public void typedDigitsShowAsAWholeAmountInTheCurrency() {
        Locale usd = CurrencyUtils.getLocaleFor(Currency.USD);
        // Trace: "1234" comes out of digitsOf unchanged. With the USD locale passed as both
        // locales and the true flag, it is formatted as "$1,234", a whole amount with no decimal
        // part.
        assertEquals("$1,234", CurrencyTextFormatter.formatText(RuntimeEnvironment.getApplication(),
                CurrencyEditText.digitsOf("1234"), usd, usd, true));
    }

    @Test
    public void shownAmountIsReadBackByItsDigits() {
        assertEquals("1234", CurrencyEditText.digitsOf("$1,234"));
        // Text with no digits yields the empty string.
        assertEquals("", CurrencyEditText.digitsOf("$"));
    }
}
