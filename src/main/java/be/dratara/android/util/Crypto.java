/*
 * Decrypts Base64 text with AES in CBC mode with PKCS7 padding.
 */
package be.dratara.android.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {

    private static final String CIPHER = "REPLACE_WITH_KEY";

    private Crypto(){}

    public static String decrypt(String cipherText) throws Exception {

        String ret = "";

        try {

            // Both the key and the IV are made from the same constant's UTF-8 bytes, so its byte
            // length must be a valid AES key size and also exactly 16 for the IV.
            SecretKeySpec key = new SecretKeySpec(CIPHER.getBytes("UTF-8"), "AES");
            IvParameterSpec iv = new IvParameterSpec(CIPHER.getBytes("UTF-8"));

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);

            byte[] decodedValue = Base64.decode(cipherText, Base64.DEFAULT);

            ret = new String(cipher.doFinal(decodedValue), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ret;

    }

}
