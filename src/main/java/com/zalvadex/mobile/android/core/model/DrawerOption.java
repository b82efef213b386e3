/*
 * Mutable drawer row data. Both constructors fix position at -1, and MenuGroup overrides
 * getPosition to report its own positions instead.
 */
package com.zalvadex.mobile.android.core.model;

public class DrawerOption extends DrawerItem {

	public int iconResId;
	public String title;
	public int titleResId;
	public int sortOrder;
	public int badgeCount;
	public final int position;

	public DrawerOption() {
		super(Type.OPTION);
		this.position = -1;
	}

	public DrawerOption(Type type) {
		super(type);
		this.position = -1;
	}

	public int getPosition() {
		return this.position;
	}

}
