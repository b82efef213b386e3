/*
 * Checks that the app's R.styleable arrays hold the same attribute ids as the esb.driver R.attr
 * constants. It does this once by comparing entries directly, and once by reading a built
 * attribute set through one array. If the two sets of ids differed, obtainStyledAttributes would
 * return values at the wrong indices.
 */
package com.zalvadex.mobile.android.driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zalvadex.mobile.android.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The literal attribute ids of R.styleable are the ids the app's attributes get (res/values/public.xml). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StyleableAttrsTest {

    @Test
    public void pinnedAttributesHaveTheLiteralIds() {
        // Index 2 of attrsQuad must be cellTitle, because the second test reads the title back
        // with getString(2).
        assertEquals(R.styleable.attrsQuad[2], com.zalvadex.mobile.android.esb.driver.R.attr.cellTitle);
        assertEquals(R.styleable.attrsSingle[0], com.zalvadex.mobile.android.esb.driver.R.attr.useMatrix);
        // The index here comes from the generated constant attrsNonet_barWidth rather than a
        // literal, so the check covers that constant as well.
        assertEquals(R.styleable.attrsNonet[R.styleable.attrsNonet_barWidth], com.zalvadex.mobile.android.esb.driver.R.attr.barWidth);
        assertEquals(R.styleable.attrsUnit[0], com.zalvadex.mobile.android.esb.driver.R.attr.tooltipMessage);
    }

    @Test
    public void layoutAttributesAreReadThroughTheLiteralArrays() {
        Application context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.zalvadex.mobile.android.esb.driver.R.attr.cellTitle, "Plan")
                .addAttribute(com.zalvadex.mobile.android.esb.driver.R.attr.cellVerticalOrientation, "false")
                .build();
        // The TypedArray's indices follow attrsQuad's order. The test takes index 3 to be
        // cellVerticalOrientation, and the default of true in getBoolean makes the assertion fail
        // if that index resolves to nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.attrsQuad);
        assertEquals("Plan", a.getString(2));
        assertFalse(a.getBoolean(3, true));
        a.recycle();
    }
}
