/*
 * Decrypts hex-encoded AES/CBC/NoPadding ciphertext. Both the key and the IV are built from the
 * bytes of the native getKeytrd() string, and MethodClass.DecryptStr turns the result into text.
 */
package com.lanvilin.lovephotos.other;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Script_Dec {
    private Cipher cipher;
    private SecretKeySpec keyspec;
    private IvParameterSpec ivspec;

    /**
     * This is a native method, so its JNI library must be loaded before the first call, or it
     * throws UnsatisfiedLinkError.
     */
    public native String getKeytrd();

    public Script_Dec() {
        // The key and the IV use the same bytes. AES needs a 16-byte IV and a 16, 24 or 32-byte
        // key, otherwise cipher.init in decrypt throws.
        ivspec = new IvParameterSpec(getKeytrd().getBytes());
        keyspec = new SecretKeySpec(getKeytrd().getBytes(), "AES");
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();

        }
    }

    /**
     * Reads two hex characters per byte, e.g. "0aff" → {0x0a, (byte) 0xff}. An odd trailing
     * character is ignored, and non-hex text throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 2) {
            return null;
        } else {
            int l = hex.length() / 2;
            byte[] data = new byte[l];
            for (int i = 0; i < l; i++) {
                int index = i * 2;
                data[i] = (byte) Integer.parseInt(hex.substring(index, index + 2), 16);
            }
            return data;
        }
    }

    public byte[] decrypt(String code) throws Exception {
        if (code == null || code.length() == 0) {
            throw new Exception("Empty string");
        }
        try {
            // Re-initialising on each call resets the CBC state, so one instance can decrypt many
            // strings. With NoPadding the ciphertext must be a whole number of 16-byte blocks, or
            // doFinal throws.
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            byte[] decrypted = cipher.doFinal(hexToBytes(code));

            if (decrypted.length > 0) {
                int trim = 0;
                for (int i = decrypted.length - 1; i >= 0; i--)
                    if (decrypted[i] == 0) trim++;
                if (trim > 0) {
                    byte[] newArray = new byte[decrypted.length - trim];
                    System.arraycopy(decrypted, 0, newArray, 0, decrypted.length - trim);
                    return newArray;
                }
            }

            return decrypted;
        } catch (Exception e) {
            // Every failure is rethrown as a plain Exception whose message starts with "[decrypt]
            // ".
            throw new Exception("[decrypt] " + e.getMessage());
        }
    }

}
