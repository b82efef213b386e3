package com.cardinalcommerce.internal;

/** One choice of a select challenge: the shown label and the value sent. */
public final class SelectOption {
    public final String label;
    public final String value;

    public SelectOption(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
