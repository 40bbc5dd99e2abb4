/*
 * Turns a password into Base64 text by AES encryption under a fixed built-in key, and reverses
 * both steps on decryption. Each direction gets a fresh Cipher from cipher(mode), so no cipher
 * state is shared between calls.
 */
package com.i2.explore.jaguar.common.text;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible password encryption (AES, Base64 text) for passwords kept in configuration files
 * and sent by the server; decryptPassword(encryptPassword(p)) is p.
 */
public class Password
{
    private static final SecretKeySpec KEY =
        new SecretKeySpec("xd.password.key!".getBytes(StandardCharsets.US_ASCII), "AES");

    public static String encryptPassword(String password) throws PasswordException
    {
        // Null is refused here, while decryptPassword maps null to null.
        if (password == null)
            throw new PasswordException("No password to encrypt");
        try {
            byte[] enc = cipher(Cipher.ENCRYPT_MODE).doFinal(password.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(enc);
        }
        catch (GeneralSecurityException e) {
            throw new PasswordException("Cannot encrypt password: " + e);
        }
    }

    /**
     * Text that is not an encrypted password throws IllegalArgumentException.
     */
    public static String decryptPassword(String encrypted)
    {
        if (encrypted == null)
            return null;
        try {
            // Text that is not valid Base64 makes the decoder throw IllegalArgumentException
            // itself. Bytes of the wrong length or padding fail in doFinal and are rethrown as the
            // same exception type.
            byte[] dec = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted));
            return new String(dec, StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Not an encrypted password: " + e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException
    {
        // With PKCS5 padding the plaintext fills whole 16-byte blocks. For example, a 5-byte UTF-8
        // password gives 16 cipher bytes, which encode to 24 Base64 characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, KEY);
        return cipher;
    }
}
