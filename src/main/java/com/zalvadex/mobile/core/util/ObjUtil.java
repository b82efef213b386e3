/*
 * Null-tolerant checks and clear helpers, so callers can test or empty values without guarding
 * null first.
 */
package com.zalvadex.mobile.core.util;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Objects utilities
 */
public class ObjUtil {

    static public boolean isPositive(Number number) {
        // Compares through floatValue, so the sign is judged after conversion to float.
        return (number != null && number.floatValue() > 0);
    }

    /**
     * Whitespace counts as content, e.g. " " returns true.
     */
    static public boolean isNotEmpty(String s) {
        if (s != null && !s.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    static public boolean isNotEmpty(Collection<?> collection) {
        return (collection != null && !collection.isEmpty());
    }

    static public boolean isNotNull(Object object) {
        return object != null;
    }

    static public boolean isTrue(Boolean bool) {
        return (bool != null && bool);
    }

    /**
     * Uses compareTo instead of equals so scale is ignored: 0.00 counts as zero. bg must be
     * non-null; isNonZero performs that null check first.
     */
    static public boolean isZero(BigDecimal bg) {
        return bg.compareTo(BigDecimal.ZERO) == 0;
    }

    static public boolean isNonZero(BigDecimal bg) {
        return bg != null && !isZero(bg);
    }

    static public void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }


    static public void clearMap(Map map) {
        if (map != null) {
            map.clear();
        }
    }
}
