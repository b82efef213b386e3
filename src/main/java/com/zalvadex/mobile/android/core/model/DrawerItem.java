/*
 * Drawer entry whose only state is its kind, fixed once at construction.
 */
package com.zalvadex.mobile.android.core.model;

public class DrawerItem {
    public final Type type;

    public DrawerItem(Type type) {
        this.type = type;
    }

    public enum Type {
        SUB_OPTIONS_TITLE,
        OPTION,
        SUB_OPTION
    }
}
