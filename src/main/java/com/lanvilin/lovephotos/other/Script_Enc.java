/*
 * An instance builds its key and IV from the native string once. encrypt zero-pads the text's
 * bytes, runs them through the cipher and returns raw bytes, which bytesToHex turns into lowercase
 * hex.
 */
package com.lanvilin.lovephotos.other;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The mirror of Script_Dec: AES/CBC with the key of the native library, the text padded with
 * zero bytes to whole blocks, the result written as hex.
 */
public class Script_Enc {
    private Cipher cipher;
    private SecretKeySpec keyspec;
    private IvParameterSpec ivspec;

    public native String getKeytrd();

    public Script_Enc() {
        // The IV and the key are both the native string's bytes in the default charset.
        ivspec = new IvParameterSpec(getKeytrd().getBytes());
        keyspec = new SecretKeySpec(getKeytrd().getBytes(), "AES");
        // If the transformation is missing, only the stack trace is printed and cipher stays null,
        // so each later encrypt throws its wrapped Exception.
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        }
    }

    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder str = new StringBuilder();
        for (byte b : data) {
            // Two lowercase digits per byte: 0x0f gives 0f, -1 gives ff.
            str.append(String.format("%02x", b & 0xff));
        }
        return str.toString();
    }

    public byte[] encrypt(String text) throws Exception {
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }
        try {
            byte[] source = text.getBytes();
            // Rounds up to a multiple of 16 with zero bytes, as NoPadding needs whole blocks: 20
            // bytes give 32, 16 stay 16.
            byte[] padded = new byte[(source.length + 15) / 16 * 16];
            System.arraycopy(source, 0, padded, 0, source.length);
            // Initialised on each call, so every message starts from the same IV.
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            return cipher.doFinal(padded);
        } catch (Exception e) {
            // Any failure comes back as a plain Exception with the message prefixed.
            throw new Exception("[encrypt] " + e.getMessage());
        }
    }
}
