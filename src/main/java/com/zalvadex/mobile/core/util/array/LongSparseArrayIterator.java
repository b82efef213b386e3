/*
 * Walks a LongSparseArray's values in index order, using the shared position field both to read
 * and to remove.
 */
package com.zalvadex.mobile.core.util.array;

import android.util.LongSparseArray;

import java.util.Iterator;

public class LongSparseArrayIterator<T> implements Iterator<T> {
    public final LongSparseArray<T> sparseArray;
    /**
     * Index of the next value to read; starts at 0 and rises by one per next().
     */
    public int position;

    public LongSparseArrayIterator(LongSparseArray<T> sparseArray) {
        this.sparseArray = sparseArray;
    }

    @Override
    public final boolean hasNext() {
        return sparseArray.size() > position;
    }

    @Override
    public final T next() {
        return sparseArray.valueAt(position++);
    }

    @Override
    public final void remove() {
        // Removes the element last returned by next()
        if (position > 0) {
            // Decrementing first targets the value just returned. Later values then shift down, so
            // the next read stays in step.
            sparseArray.removeAt(--position);
        }
    }
}
