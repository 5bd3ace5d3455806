/*
 * Wraps AES in CBC mode with PKCS5 padding around one fixed key, giving raw byte encrypt and
 * decrypt plus string helpers that go through UTF-8 and Base64. Every call builds a fresh Cipher
 * via createCipher, so an instance holds only the key. The string helpers swallow cipher failures
 * and return their input unchanged, so the return value alone does not show whether text was
 * transformed.
 */
package com.fenvanor.common.http.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密工具封装
 */
public class AesCipher {
    /**
     * Raw key bytes handed straight to SecretKeySpec; their length picks the AES variant (16, 24
     * or 32 bytes), and any other length makes Cipher.init throw InvalidKeyException.
     */
    protected final byte[] key;

    public AesCipher(String key) {
        this(key.getBytes(StandardCharsets.UTF_8));
    }

    public AesCipher(byte[] key) {
        this.key = key;
    }

    /**
     * 加密字符串
     */
    public String encryptToBase64(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        byte[] data = str.getBytes(StandardCharsets.UTF_8);
        try {
            byte[] result = encrypt(data);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * 加密
     */
    public byte[] encrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return createCipher(key, Cipher.ENCRYPT_MODE).doFinal(data);
    }

    /**
     * 解密字符串
     */
    public String decryptBase64(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return base64;
        }
        // Decoding sits outside the try, so malformed Base64 throws IllegalArgumentException to
        // the caller instead of returning the input.
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        try {
            byte[] result = decrypt(data);
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return base64;
        }
    }

    public byte[] decrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return createCipher(key, Cipher.DECRYPT_MODE).doFinal(data);
    }

    protected Cipher createCipher(byte [] aesKey, int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        final SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(createIv(cipher));
        cipher.init(mode, secretKeySpec, iv);
        return cipher;
    }

    /**
     * Returns a new array of block-size length (16 for AES) with no bytes set, so encrypt and
     * decrypt derive the same IV from the key alone and a round trip matches.
     */
    static byte[] createIv(Cipher cipher) {
        return new byte[cipher.getBlockSize()];
    }
}
