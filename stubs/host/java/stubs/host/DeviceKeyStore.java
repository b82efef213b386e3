// Stand-in for the device's "AndroidKeyStore" security provider under Robolectric (the host), which lacks it: a key store
// held in memory whose RSA key pairs its own key pair generator makes for the alias of a KeyGenParameterSpec, each kept
// with a certificate that carries its public key, as the device's key store does. No app logic.
package stubs.host;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DeviceKeyStore extends Provider {

    static final String NAME = "AndroidKeyStore";
    private static final Map<String, KeyStore.PrivateKeyEntry> KEYS = new ConcurrentHashMap<>();

    public DeviceKeyStore() {
        super(NAME, "1.0", "the device's key store (host stand-in)");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    /** Puts it in place of one left by an earlier run, before the app's process starts. */
    static void install() {
        Security.removeProvider(NAME);
        Security.addProvider(new DeviceKeyStore());
    }

    /** The certificate the device issues for a key pair: it carries the public key. */
    static final class KeyCertificate extends Certificate {
        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        /**
         * Returns the bare public key encoding, whereas the device's key store returns a
         * DER-encoded X.509 certificate, so a CertificateFactory could not parse this one.
         */
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        /**
         * Both verify methods throw here, whereas a real certificate checks the signature against
         * the key.
         */
        @Override public void verify(PublicKey key) { throw new UnsupportedOperationException(); }
        @Override public void verify(PublicKey key, String sigProvider) { throw new UnsupportedOperationException(); }
        @Override public String toString() { return "certificate of " + key; }
        @Override public PublicKey getPublicKey() { return key; }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;
        private int keySize = 2048;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            keySize = keysize;
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            if (spec.getKeySize() > 0) {
                keySize = spec.getKeySize();
            }
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                rsa.initialize(keySize);
                KeyPair pair = rsa.generateKeyPair();
                KEYS.put(alias, new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[] {new KeyCertificate(pair.getPublic())}));
                return pair;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The stream and password are ignored and nothing is loaded. Keys exist only in KEYS for
         * the life of this JVM.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) { return KEYS.get(alias); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.containsKey(alias) ? KEYS.get(alias).getPrivateKey() : null; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return KEYS.containsKey(alias) ? KEYS.get(alias).getCertificateChain() : null; }
        @Override public Certificate engineGetCertificate(String alias) { return KEYS.containsKey(alias) ? KEYS.get(alias).getCertificate() : null; }
        /**
         * Always null here, where the device's key store reports when the entry was created.
         */
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
    }
}
