/*
 * Declares storage for session, remember-me, one-time password and mail values, plus decryption of
 * an encrypted token.
 */
package com.zalvadex.mobile.core.service;

public interface DataEncrypter {
    String getSession();

    void saveSession(String session);

    String getRememberMe();

    void saveRememberMe(String rememberMe);

    String decryptToken(String encryptedToken);

    void saveOtp(String otp);

    void deleteOtp();

    String getOtp();

    String getMail();

    void saveMail(String mail);
}
