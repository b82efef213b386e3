/*
 * Stores short strings encrypted with an RSA key pair held in the Android KeyStore under one
 * alias, and decrypts Base64 tokens with the same key. The constructor loads the keystore and
 * creates the key pair if the alias is absent. Each save encrypts the UTF-8 bytes with the public
 * key and writes them to a private app file named by one of four fixed keys; each get reads that
 * file back and decrypts it with the private key. Failures are printed and turned into a null
 * result or a skipped write, so callers see null instead of an exception.
 */
package com.zalvadex.mobile.core.service;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class AndroidDataEncrypter implements DataEncrypter {

	/**
	 * File names for the four stored values; each save replaces the whole file of its name.
	 */
	private static final String SESSION = "ssentk";
	private static final String EMAIL = "ulue";
	private static final String OTP = "ontmpm";
	private static final String REMEMBER = "rmstk";

	/**
	 * Opened once in the constructor. If loading fails it may stay null or unloaded, and every
	 * later key lookup then fails inside a catch.
	 */
	private KeyStore keyStore;

	private String alias;

	private Context appContext;

	public AndroidDataEncrypter(Context appContext) {
		alias = "esb";
		try {
			keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);
		} catch (KeyStoreException | CertificateException
				| NoSuchAlgorithmException | IOException e) {
			e.printStackTrace();
		}
		this.appContext = appContext;
		// Key creation needs the keystore loaded and appContext set, because the pre-API-23 spec
		// is built from the context, so this call has to stay last.
		createNewKeys();
	}

	private void createNewKeys() {
		try {
			// Generates a key pair only when the alias is absent, so files encrypted by earlier
			// instances stay readable. A new key pair would leave them impossible to decrypt.
			if (!keyStore.containsAlias(alias)) {
				KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
				generator.initialize(getSpec());
				generator.generateKeyPair();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the decrypted stream one byte at a time into a list of boxed bytes, then copies them
	 * into an array. A missing key entry or data encrypted under another key raises an exception,
	 * which the caller handles.
	 */
	private byte[] decrypt(byte[] encoded) throws Exception {
		PrivateKey privateKey = ((KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null)).getPrivateKey();
		Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		output.init(Cipher.DECRYPT_MODE, privateKey);
		CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(encoded), output);
		ArrayList<Byte> values = new ArrayList<>();
		int nextByte;
		while ((nextByte = cipherInputStream.read()) != -1) {
			values.add((byte) nextByte);
		}

		byte[] bytes = new byte[values.size()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = values.get(i);
		}

		return bytes;
	}

	/**
	 * PKCS#1 v1.5 padding in a single RSA block limits the input to the key's modulus length minus
	 * 11 bytes.
	 */
	private byte[] encrypt(byte[] token) throws Exception {
		RSAPublicKey publicKey = (RSAPublicKey) ((KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null)).getCertificate().getPublicKey();
		Cipher input = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		input.init(Cipher.ENCRYPT_MODE, publicKey);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, input);
		cipherOutputStream.write(token);
		// Closing finishes the cipher and flushes the encrypted block into outputStream. Reading
		// the buffer before this could miss that final output.
		cipherOutputStream.close();

		return outputStream.toByteArray();
	}

	/**
	 * Returns null when the file is missing, empty or unreadable.
	 */
	private byte[] getFromFile(String name) {
		try {
			FileInputStream fileInputStream = appContext.openFileInput(name);
			try {
				if (fileInputStream.available() == 0) {
					return null;
				}
				// The buffer is sized from available(), and the loop keeps calling read until it
				// reports end of stream.
				byte[] value = new byte[fileInputStream.available()];
				while (fileInputStream.read(value) != -1) {
				}
				return value;
			} finally {
				fileInputStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * On API 23 and later the spec allows encrypt and decrypt with PKCS#1 padding. Earlier
	 * versions use the older builder, which needs the context and a self-signed certificate valid
	 * for one year from now.
	 */
	private AlgorithmParameterSpec getSpec() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
					.build();
		} else {
			Calendar start = Calendar.getInstance();
			Calendar end = Calendar.getInstance();
			end.add(Calendar.YEAR, 1);

			return new KeyPairGeneratorSpec.Builder(appContext)
					.setAlias(alias)
					.setSubject(new X500Principal("CN=ExampleApp"))
					.setSerialNumber(BigInteger.valueOf(83820))
					.setStartDate(start.getTime())
					.setEndDate(end.getTime())
					.build();
		}
	}

	/**
	 * Null here means either no file or a failed decryption; decrypted bytes are read as UTF-8.
	 */
	private String getStringFromFile(String key) {
		byte[] file = getFromFile(key);
		if (file == null) {
			return null;
		}

		try {
			byte[] original = decrypt(file);
			return new String(original, 0, original.length, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private void saveStringToFile(String key, String value) {
		// A null value is stored as the empty string, so the file still exists afterwards.
		if (value == null) {
			value = "";
		}
		try {
			byte[] encryptedTokenForSession = encrypt(value.getBytes("UTF-8"));
			saveToFile(key, encryptedTokenForSession);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void saveToFile(String name, byte[] token) {
		// Deleting first means that if opening the output fails, the old value is already gone and
		// a later read returns null.
		appContext.deleteFile(name);
		try {
			FileOutputStream fileOutputStream = appContext.openFileOutput(name, Context.MODE_PRIVATE);
			try {
				fileOutputStream.write(token);
			} finally {
				fileOutputStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects Base64 text of RSA ciphertext made with this alias's public key. Null input and any
	 * decoding or decryption failure both give null.
	 */
	@Override
	public String decryptToken(final String encryptedToken) {
		if (encryptedToken == null) {
			return null;
		}

		try {
			byte[] decryptedToken = decrypt(Base64.decode(encryptedToken, Base64.DEFAULT));
			return new String(decryptedToken, 0, decryptedToken.length, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void deleteOtp()
	{
		// With the file gone, getOtp finds nothing to read and returns null.
		appContext.deleteFile(OTP);
	}

	@Override
	public String getMail() {
		return getStringFromFile(EMAIL);
	}

	@Override
	public String getOtp() {
		return getStringFromFile(OTP);
	}

	@Override
	public String getRememberMe() {
		return getStringFromFile(REMEMBER);
	}

	@Override
	public String getSession() {
		return getStringFromFile(SESSION);
	}

	@Override
	public void saveMail(String mail) {
		saveStringToFile(EMAIL, mail);
	}

	@Override
	public void saveOtp(String otp) {
		saveStringToFile(OTP, otp);
	}

	@Override
	public void saveRememberMe(String remember) {
		saveStringToFile(REMEMBER, remember);
	}

	/**
	 * Unlike the other save methods, a null token is not replaced by an empty string. getBytes
	 * throws inside the try, the error is printed, and the stored session is left as it was.
	 */
	@Override
	public void saveSession(String token) {
		try {
			byte[] encryptedTokenForSession = encrypt(token.getBytes("UTF-8"));
			saveToFile(SESSION, encryptedTokenForSession);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
