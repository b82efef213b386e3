/*
 * Builds two lookup tables once, when the class loads: the set of accepted content-encryption
 * methods, and a map from key length in bits to the methods that take a key of exactly that
 * length. The map, the set and every inner set are wrapped unmodifiable, so a caller that tries to
 * add or remove entries gets UnsupportedOperationException.
 */
package com.cardinalcommerce.core;

import com.nimbusds.jose.EncryptionMethod;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class EncryptionMethods {

    public static final Map<Integer, Set<EncryptionMethod>> methodsByKeySize;

    public static final Set<EncryptionMethod> supported;

    static {
        // A LinkedHashSet keeps the listed order, so iterating supported yields the CBC-HMAC
        // methods before the GCM ones.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        linkedHashSet.add(EncryptionMethod.A128CBC_HS256);
        linkedHashSet.add(EncryptionMethod.A192CBC_HS384);
        linkedHashSet.add(EncryptionMethod.A256CBC_HS512);
        linkedHashSet.add(EncryptionMethod.A128GCM);
        linkedHashSet.add(EncryptionMethod.A192GCM);
        linkedHashSet.add(EncryptionMethod.A256GCM);
        linkedHashSet.add(EncryptionMethod.A128CBC_HS256_DEPRECATED);
        linkedHashSet.add(EncryptionMethod.A256CBC_HS512_DEPRECATED);
        supported = Collections.unmodifiableSet(linkedHashSet);
        HashMap hashMap = new HashMap();
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        HashSet hashSet4 = new HashSet();
        HashSet hashSet5 = new HashSet();
        hashSet.add(EncryptionMethod.A128GCM);
        hashSet2.add(EncryptionMethod.A192GCM);
        hashSet3.add(EncryptionMethod.A256GCM);
        // CBC-HMAC methods take a key twice their AES size, split into MAC and encryption halves,
        // so A128CBC_HS256 sits under 256 beside A256GCM.
        hashSet3.add(EncryptionMethod.A128CBC_HS256);
        hashSet3.add(EncryptionMethod.A128CBC_HS256_DEPRECATED);
        hashSet4.add(EncryptionMethod.A192CBC_HS384);
        hashSet5.add(EncryptionMethod.A256CBC_HS512);
        hashSet5.add(EncryptionMethod.A256CBC_HS512_DEPRECATED);
        hashMap.put(128, Collections.unmodifiableSet(hashSet));
        hashMap.put(192, Collections.unmodifiableSet(hashSet2));
        hashMap.put(256, Collections.unmodifiableSet(hashSet3));
        hashMap.put(384, Collections.unmodifiableSet(hashSet4));
        hashMap.put(512, Collections.unmodifiableSet(hashSet5));
        // Only these five lengths are keys; looking up any other length, such as 64, returns null
        // rather than an empty set.
        methodsByKeySize = Collections.unmodifiableMap(hashMap);
    }
}
