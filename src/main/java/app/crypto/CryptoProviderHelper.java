/*
 * Gathers static one-step helpers that build strings with StringBuilder or StringBuffer and
 * register them on a ConfigurableProvider. Small ASN.1, exception, long-arithmetic, field-element
 * and Parcel utilities sit alongside them. The builder-taking methods mutate the caller's builder
 * before reading it, so the registered text includes whatever the builder already held. Most
 * return a fresh builder for the caller's next registration.
 */
package app.crypto;

import android.os.Parcel;


import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.util.Arrays;

/**
 * Static helpers that build algorithm names and register them on a ConfigurableProvider, plus
 * small string, ASN.1 and field-element utilities. The Adyen drop-in's configuration-builder
 * helper that was outlined here reads a private function of that library, which keeps its copy.
 */
public final class CryptoProviderHelper
{
	/**
	 * Registers under key with the OID alias, and the value is prefix and suffix joined, for
	 * example "A" and "B" give "AB".
	 */
	public static void addConcatenatedAlgorithm(final String prefix, final String suffix, final ConfigurableProvider provider, final String key, final ASN1ObjectIdentifier oid)
	{
		provider.addAlgorithm(key, oid, prefix + suffix);
	}

	/**
	 * For example, a builder holding "X" with first "Y" and second "Z" registers "XYZ" under key
	 * and keeps "XYZ" afterwards.
	 */
	public static void appendTwoAndAddAlgorithm(final StringBuilder builder, final String first, final String second, final ConfigurableProvider provider, final String key)
	{
		builder.append(first);
		builder.append(second);
		provider.addAlgorithm(key, builder.toString());
	}

	/**
	 * The returned builder is new and empty, while the caller's builder still holds the full
	 * accumulated text.
	 */
	public static StringBuilder appendAllAndAddAlgorithm(final StringBuilder builder, final String first, final String second, final ConfigurableProvider provider, final String key)
	{
		builder.append(first);
		builder.append(second);
		provider.addAlgorithm(key, builder.toString());
		return new StringBuilder();
	}

	/**
	 * The returned builder starts with nextStart, ready for the next name to be built.
	 */
	public static StringBuilder appendAddAlgorithmReturnBuilder(final StringBuilder builder, final String value, final ConfigurableProvider provider, final String key, final String nextStart)
	{
		builder.append(value);
		provider.addAlgorithm(key, builder.toString());
		return new StringBuilder().append(nextStart);
	}

	/**
	 * The OID-aliased form of the registration; the returned builder is new and empty.
	 */
	public static StringBuilder appendAndAddOidAlgorithm(final StringBuilder builder, final String value, final ConfigurableProvider provider, final String key, final ASN1ObjectIdentifier oid)
	{
		builder.append(value);
		provider.addAlgorithm(key, oid, builder.toString());
		return new StringBuilder();
	}

	/**
	 * Here the roles swap: the builder's text with the OID appended becomes the key, and value is
	 * what it maps to.
	 */
	public static StringBuilder appendOidAddAlgorithmNewBuilder(final StringBuilder builder, final ASN1ObjectIdentifier oid, final ConfigurableProvider provider, final String value, final String nextStart)
	{
		builder.append(oid);
		provider.addAlgorithm(builder.toString(), value);
		return new StringBuilder(nextStart);
	}

	/**
	 * Same registration as the method above; this one seeds the new builder through append instead
	 * of the constructor, with the same result.
	 */
	public static StringBuilder addOidAlgorithmAndStartBuilder(final StringBuilder builder, final ASN1ObjectIdentifier oid, final ConfigurableProvider provider, final String value, final String nextStart)
	{
		builder.append(oid);
		provider.addAlgorithm(builder.toString(), value);
		return new StringBuilder().append(nextStart);
	}

	/**
	 * The OID is appended through its string form directly after the prefix, with no separator
	 * added.
	 */
	public static String concatWithOid(final String prefix, final ASN1ObjectIdentifier oid)
	{
		return new StringBuilder(prefix).append(oid).toString();
	}

	public static String concatWithOidAndSuffix(final String prefix, final ASN1ObjectIdentifier oid, final String suffix)
	{
		return new StringBuilder(prefix).append(oid).append(suffix).toString();
	}

	/**
	 * Uses the synchronized StringBuffer, but the buffer is local, so the result matches plain
	 * concatenation.
	 */
	public static String concatStringBuffer(final String first, final String second)
	{
		return new StringBuffer().append(first).append(second).toString();
	}

	/**
	 * The registration happens first, and the returned string has nothing to do with it.
	 */
	public static String addAlgorithmAndConcat(final ConfigurableProvider provider, final String key, final String value, final String first, final String second)
	{
		provider.addAlgorithm(key, value);
		return first + second;
	}

	/**
	 * Appends the element count of the sequence, so an empty sequence adds "0".
	 */
	public static String appendSequenceSize(final ASN1Sequence sequence, final StringBuilder builder)
	{
		builder.append(sequence.size());
		return builder.toString();
	}

	/**
	 * getObjectAt fails for an index outside the sequence, and getInstance throws if that element
	 * is not an octet string. The clone keeps later changes to the returned array away from the
	 * sequence's bytes.
	 */
	public static byte[] getOctetStringCopy(final ASN1Sequence sequence, final int index)
	{
		return Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).getOctets());
	}

	/**
	 * Returns Throwable because initCause is declared that way, so the caller has to throw or cast
	 * it. The cause keeps the original missing-class detail.
	 */
	public static Throwable toNoClassDefFoundError(final ClassNotFoundException ex)
	{
		return new NoClassDefFoundError().initCause(ex);
	}

	/**
	 * The constructor rejects a malformed identifier string; intern then returns one shared
	 * instance for equal identifiers.
	 */
	public static ASN1ObjectIdentifier internObjectIdentifier(final String string)
	{
		return new ASN1ObjectIdentifier(string).intern();
	}

	public static void appendAndAddAlgorithm(final StringBuilder builder, final String value, final ConfigurableProvider provider, final String key)
	{
		builder.append(value);
		provider.addAlgorithm(key, builder.toString());
	}

	public static void appendOidAndAddAlgorithm(final StringBuilder builder, final ASN1ObjectIdentifier oid, final ConfigurableProvider provider, final String value)
	{
		builder.append(oid);
		provider.addAlgorithm(builder.toString(), value);
	}

	/**
	 * Plain long arithmetic that wraps silently on overflow, for example 3, 4, 5, 6 give 3*4+5+6 =
	 * 23.
	 */
	public static long multiplyAdd(final long factor, final long multiplier, final long first, final long second)
	{
		return factor * multiplier + first + second;
	}

	/**
	 * Uses the exception's toString, so the class name and message are both appended.
	 */
	public static String appendException(final Exception ex, final StringBuilder builder)
	{
		builder.append(ex.toString());
		return builder.toString();
	}

	/**
	 * For example "size=", 5, ";" give "size=5;".
	 */
	public static String concatWithInt(final String prefix, final int value, final String suffix)
	{
		return new StringBuilder(prefix).append(value).append(suffix).toString();
	}

	/**
	 * For example "[", 1, ",", 2, "]" give "[1,2]".
	 */
	public static String concatWithTwoInts(final String prefix, final int first, final String middle, final int second, final String suffix)
	{
		return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString();
	}

	public static String appendTwoToBuffer(final StringBuffer buffer, final String first, final String second)
	{
		buffer.append(first);
		buffer.append(second);
		return buffer.toString();
	}

	/**
	 * The value goes through append(Object), so null appends "null".
	 */
	public static String appendObjectAndChar(final StringBuilder builder, final Object value, final char character)
	{
		builder.append(value);
		builder.append(character);
		return builder.toString();
	}

	public static String appendStringAndChar(final StringBuilder builder, final String value, final char character)
	{
		builder.append(value);
		builder.append(character);
		return builder.toString();
	}

	/**
	 * The runtime class's fully qualified name follows the prefix, and null parameters throw.
	 */
	public static String concatParametersClassName(final CipherParameters parameters, final String prefix)
	{
		return prefix.concat(parameters.getClass().getName());
	}

	public static StringBuilder addAlgorithmAndNewBuilder(final ConfigurableProvider provider, final String key, final String value, final String nextStart)
	{
		provider.addAlgorithm(key, value);
		return new StringBuilder(nextStart);
	}

	public static StringBuilder addAlgorithmWithOidAndStartBuilder(final ConfigurableProvider provider, final String key, final ASN1ObjectIdentifier oid, final String value, final String nextStart)
	{
		provider.addAlgorithm(key, oid, value);
		return new StringBuilder().append(nextStart);
	}

	/**
	 * Computes element squared, then adds first and then second, all in the element's field.
	 */
	public static ECFieldElement squarePlus(final ECFieldElement element, final ECFieldElement first, final ECFieldElement second)
	{
		return element.square().add(first).add(second);
	}

	// Writes the int, then the boolean as 1 or 0
	public static void writeIntAndBoolean(final Parcel parcel, final int value, final Boolean flag)
	{
		parcel.writeInt(value);
		// A null flag throws on unboxing, and a reader must read both ints back in this same
		// order.
		parcel.writeInt(flag.booleanValue() ? 1 : 0);
	}
}
