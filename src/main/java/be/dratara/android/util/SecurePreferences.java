/*
 * Encrypts each value with AES-CBC under a fresh random 16-byte IV and stores the IV followed by
 * the ciphertext as one Base64 string. put with a null value removes the key. getString decrypts
 * what it reads and turns any failure into null, so a damaged entry looks like a missing one. When
 * encryptKeys is set, every method maps its key through toKey first, so reads, writes and removes
 * always find the same entry.
 */
package be.dratara.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key/value store kept encrypted in the SharedPreferences file preferenceName. Values are
 * encrypted with AES under a key that belongs to the store (its package and name), so every
 * caller of one store reads what the others wrote, whatever secure key string it passes. With
 * encryptKeys the key names are stored as their hashes.
 */
public class SecurePreferences {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SharedPreferences preferences;
    private final SecretKeySpec secretKey;
    private final boolean encryptKeys;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // The AES key is the first 16 bytes of SHA-256 over "package:preferenceName", which makes
        // it AES-128 and the same on every construction of that store.
        this.secretKey = new SecretKeySpec(Arrays.copyOf(sha256(context.getPackageName() + ":" + preferenceName), 16), "AES");
        this.encryptKeys = encryptKeys;
    }

    public void put(String key, String value) {
        if (value == null) {
            removeValue(key);
        } else {
            // apply() writes to disk in the background and doesn't report failure; the value can
            // be read back at once.
            preferences.edit().putString(toKey(key), encrypt(value)).apply();
        }
    }

    /**
     * Null when the key holds no value.
     */
    public String getString(String key) {
        String stored = preferences.getString(toKey(key), null);
        return stored == null ? null : decrypt(stored);
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        // The default is also returned when a stored value can't be decrypted, because getString
        // gives null then.
        return value == null ? defaultValue : value;
    }

    public void removeValue(String key) {
        preferences.edit().remove(toKey(key)).apply();
    }

    public void clear() {
        // Removes every entry in the preferences file, including any entry not written through
        // this class.
        preferences.edit().clear().apply();
    }

    private String toKey(String key) {
        // A hashed key is 32 bytes, which always becomes 44 Base64 characters; the original key
        // name can't be read back from the file.
        return encryptKeys ? Base64.encodeToString(sha256(key), Base64.NO_WRAP) : key;
    }

    private String encrypt(String value) {
        try {
            byte[] iv = new byte[16];
            // A new IV is drawn on each write, so the same value stored twice gives two different
            // strings.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(UTF8));
            // Stored layout is IV bytes 0 to 15, then the ciphertext; for example, a 5-byte value
            // pads to 16 bytes, so 32 bytes are stored as 44 Base64 characters.
            byte[] stored = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
            return Base64.encodeToString(stored, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("SecurePreferences: encryption failed", e);
        }
    }

    /**
     * A value that can't be decrypted counts as absent.
     */
    private String decrypt(String stored) {
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is read from the first 16 bytes; input shorter than that throws here and ends
            // in null.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(bytes, 0, 16));
            // Only the bytes after the IV are decrypted; a wrong key or bad padding throws and
            // gives null.
            return new String(cipher.doFinal(bytes, 16, bytes.length - 16), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF8));
        } catch (Exception e) {
            throw new IllegalStateException("SecurePreferences: no SHA-256", e);
        }
    }
}
