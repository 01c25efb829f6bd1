/*
 * Encrypts text with AES in ECB mode with PKCS5 padding, emits Base64 without line breaks, and
 * reverses that; both methods re-initialise the one shared cipher on every call, so one instance
 * must not be used from two threads at once.
 */
package org.ixnoto.android.encryption;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryption {

    private  Cipher cipher;

    private  byte[] _key;

    private  byte[] _iv;

    public AESEncryption() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    }


    public  String encryptAES(String plainText, String keyStr) {
        byte[] arr = null;
        try {
            // The key string's bytes in the platform charset are the raw key, so any length but
            // 16, 24 or 32 bytes makes init throw.
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            arr =  cipher.doFinal(plainText.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            // on failure the input text is returned unchanged
            return plainText;
        }

        return Base64.encodeToString(arr, Base64.NO_WRAP);
    }



    public  String decryptAES(String encTextBase64, String keyStr) {
        try {
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "AES");
            byte[] encryptedWithoutB64 = Base64.decode(encTextBase64, Base64.NO_WRAP);

            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plainTextArr = cipher.doFinal(encryptedWithoutB64);
            return new String(plainTextArr);
        }catch (Exception e){
            e.printStackTrace();
        }
        // On any failure, such as bad Base64 or a wrong key, the input comes back unchanged.
        return encTextBase64;

    }

}
