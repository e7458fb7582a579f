/*
 * Encrypts and decrypts strings with AES in CBC mode, passing them around as Base64 text. encrypt
 * puts a fresh random 16-byte IV in front of the ciphertext before encoding, and decrypt splits
 * that same layout apart. Only output of encrypt made with the same key string is meant for
 * decrypt.
 */
package ro.ralvatro.cinemaone.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    public static String encrypt(String value, String key)
            throws BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            NoSuchAlgorithmException, UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException {

        // The bytes of the key string, in the platform default charset, become the AES key, so
        // they must come to 16, 24 or 32 bytes or init throws InvalidKeyException.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        byte[] input = value.getBytes("UTF8");

        Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
        byte[] iv = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(iv);

        c.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));

        byte[] encVal = c.doFinal(input);
        // The layout is IV then ciphertext; for example a 5-byte UTF-8 value pads to one 16-byte
        // block, giving 32 bytes before Base64.
        byte[] finalcompressed = new byte[encVal.length + 16];

        System.arraycopy(iv, 0, finalcompressed, 0, 16);
        System.arraycopy(encVal, 0, finalcompressed, 16, encVal.length);

        String encryptedValue = Base64.encodeToString(finalcompressed, Base64.DEFAULT);

        return encryptedValue;
    }

    public static String decrypt(String value, String key)
            throws Exception {

        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        byte[] encryptedValue = Base64.decode(value, Base64.DEFAULT);

        Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");

        byte[] iv = new byte[16];
        // Reads the IV back from the first 16 decoded bytes; a shorter input makes this copy throw
        // IndexOutOfBoundsException before any decryption.
        System.arraycopy(encryptedValue, 0, iv, 0, 16);
        byte[] trimmedEncVal = new byte[encryptedValue.length - 16];
        System.arraycopy(encryptedValue, 16, trimmedEncVal, 0, trimmedEncVal.length);

        c.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));

        byte[] decValue = c.doFinal(trimmedEncVal);

        String decryptedValue = new String(decValue, Charset.forName("UTF-8"));

        return decryptedValue;
    }
}
