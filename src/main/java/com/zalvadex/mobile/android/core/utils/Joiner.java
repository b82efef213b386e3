package com.zalvadex.mobile.android.core.utils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

/**
 * Joins the string form of each part with a fixed separator between neighbours, never before the
 * first or after the last. Empty input gives "".
 */
public class Joiner {

	/**
	 * Our separator.
	 */
	public final String separator;

	// /////////////////////////////////////////////////////////////////////////
	// Constructor
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor.
	 * 
	 * @param separator The separator to use.
	 */
	public Joiner(String separator) {
		// Checked once here, so join never has to handle a null separator.
		this.separator = Objects.requireNonNull(separator);
	}

	/**
	 * Creates a new {@code Joiner} using the specified separator.
	 */
	public static Joiner on(String separator) {
		return new Joiner(separator);
	}

	/**
	 * Returns a string containing the string representation of each of {@code first}, {@code second}, and {@code
	 * rest}, using the previously configured separator between each.
	 */
	public final String join(Object first, Object second, Object... rest) {
		// Only the varargs array is checked here. first, second and the elements of rest are
		// checked later, as they are appended.
		rest = Objects.requireNonNull(rest);
		Object[] parts = new Object[rest.length + 2];
		parts[0] = first;
		parts[1] = second;
		System.arraycopy(rest, 0, parts, 2, rest.length);
		return join(parts);
	}

	/**
	 * Returns a string containing the string representation of each of the specified array elements, with the
	 * configured separator between each.
	 * 
	 * @throws NullPointerException if {@code parts} (or any element of it) is null.
	 */
	public final String join(Object[] parts) {
		return join(Arrays.asList(parts));
	}

	/**
	 * Returns a string containing the string representation of each {@code parts}, using the previously configured
	 * separator between each.
	 * 
	 * @throws NullPointerException if {@code parts} is null, or if any element of it is null.
	 */
	public final String join(Iterable<?> parts) {
		return join(parts.iterator());
	}

	/**
	 * Returns a string containing the string representation of each of {@code parts}, using the previously configured
	 * separator between each.
	 * 
	 * @throws NullPointerException if {@code parts} is null, or if any element of it is null.
	 */
	public final String join(Iterator<?> iterator) {
		// Example: ["a", 1, "b"] with ", " gives "a, 1, b". A null element throws
		// NullPointerException midway and the partial text is dropped.
		StringBuilder builder = new StringBuilder();
		try {
			if (iterator.hasNext()) {
				Object next = iterator.next();
				next = Objects.requireNonNull(next);
				((Appendable) builder).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
				// The separator goes before every element after the first, so it never trails.
				while (iterator.hasNext()) {
					((Appendable) builder).append(separator);
					next = iterator.next();
					next = Objects.requireNonNull(next);
					((Appendable) builder).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
				}
			}
		} catch (IOException e) {
			// StringBuilder's append does not throw IOException. The catch exists only because the
			// calls go through Appendable.
			throw new AssertionError(e);
		}
		return builder.toString();
	}
}
