/*
 * Group header holding child entries. getPosition returns expandedPosition while expanded, the
 * default, and collapsedPosition otherwise; both are -1 until set. The override is final.
 */
package com.zalvadex.mobile.android.core.model;

import java.util.ArrayList;

public class MenuGroup extends DrawerOption {
	public final ArrayList children = new ArrayList();
	public int expandedPosition = -1;
	public int collapsedPosition = -1;

	public boolean expanded = true;

	public MenuGroup() {
		super(Type.SUB_OPTIONS_TITLE);
	}

	@Override
	public final int getPosition() {
		if (expanded) {
			return this.expandedPosition;
		}
		return this.collapsedPosition;
	}
}
