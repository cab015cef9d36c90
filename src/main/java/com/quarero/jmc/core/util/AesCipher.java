/*
 * Lazy singleton that encrypts strings with AES in ECB mode with PKCS5 padding, returns Base64
 * text, and reverses the process. The holder class creates the one instance on the first
 * getInstance call. Both methods re-init the same Cipher and return null instead of throwing on
 * any failure.
 */
package com.quarero.jmc.core.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES
 */
public class AesCipher {
    Cipher cipher;
    IvParameterSpec ivSpec;
    SecretKeySpec keySpec;
    String key = "YOUR_AES_KEY_16B";
    String iv = "0000000000000000";


    private AesCipher() {
        try {
            ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            // If any of these calls throws, the error is only printed, and later encrypt or
            // decrypt calls fail inside their try and return null.
            cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static AesCipher getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static AesCipher instance = new AesCipher();
    }

    public String encrypt(String plainForm) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // getBytes and new String use the platform default charset, so both ends must share
            // it; Base64.DEFAULT output includes line breaks.
            byte[] encryptByte = cipher.doFinal(plainForm.getBytes());
            return Base64.encodeToString(encryptByte, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String decrypt(String cipherForm) {
        try {
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decryptByte = cipher.doFinal(Base64.decode(cipherForm, Base64.DEFAULT));
            return new String(decryptByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
