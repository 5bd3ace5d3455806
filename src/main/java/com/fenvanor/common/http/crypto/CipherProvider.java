/*
 * Lazily builds and caches one process-wide AesCipher and one RsaCipher from the keys in
 * HttpsConfig, each on its first request. Because this class never resets the cache, later changes
 * to HttpsConfig keys do not reach an already built cipher. RSA key parse failures surface as
 * IllegalArgumentException carrying the original cause.
 */
package com.fenvanor.common.http.crypto;

import com.fenvanor.common.http.HttpsConfig;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

/**
 * Cipher 实例管理
 */
public class CipherProvider {
    protected static AesCipher aesCipher;
    protected static RsaCipher rsaCipher;

    public static AesCipher getAesCipher() {
        if (aesCipher == null) {
            aesCipher = new AesCipher(HttpsConfig.aesKey);
        }
        return aesCipher;
    }

    public static RsaCipher getRsaCipher() {
        if (rsaCipher == null) {
            try {
                rsaCipher = RsaCipher.create(HttpsConfig.rsaPublicKey, HttpsConfig.rsaPrivateKey);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                throw new IllegalArgumentException("RSA2Cipher init error:", e);
            }
        }
        return rsaCipher;
    }

}
