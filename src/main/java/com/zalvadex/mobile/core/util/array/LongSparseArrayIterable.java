/*
 * Wraps a LongSparseArray so its values can be used in a for-each loop. Each iterator() call
 * returns a fresh LongSparseArrayIterator that starts at index zero.
 */
package com.zalvadex.mobile.core.util.array;

import android.util.LongSparseArray;

import java.util.Iterator;

public class LongSparseArrayIterable<T> implements Iterable<T> {
    public final LongSparseArray<T> sparseArray;

    public LongSparseArrayIterable(LongSparseArray<T> sparseArray) {
        this.sparseArray = sparseArray;
    }

    @Override
    public final Iterator<T> iterator() {
        return new LongSparseArrayIterator<>(sparseArray);
    }
}
