package com.cardinalcommerce.internal;

/** Which option of a choice group is selected; -1 for none. */
public final class SelectionState {
    public int selectedIndex = -1;
}
