/*
 * Drawer option of a caller-chosen kind that carries a page event.
 */
package com.zalvadex.mobile.android.core.model;

import com.zalvadex.mobile.core.event.PageEvent;

public class MenuItem extends DrawerOption {
	public PageEvent pageEvent;

	public MenuItem(DrawerItem.Type type) {
		super(type);
	}

}
