/*
 * Holds RSA keys parsed from Base64 key text and produces SHA256withRSA signatures encoded as
 * Base64. create and initKeys decode the public key as X.509 and the private key as PKCS#8.
 * setKeys then stores both keys with the publicOnly flag and returns this so that calls can be
 * chained. Signing reads only the private key.
 */
package com.fenvanor.common.http.crypto;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA2 加密工具封装，不支持公钥加密，私钥解密
 */
public class RsaCipher {
    PrivateKey privateKey;
    PublicKey publicKey;
    boolean publicOnly;

    /**
     * 创建 RSA2 密钥的 PrivateKey 实例
     */
    public static PrivateKey parsePrivateKey(String privateKeyBase64) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Base64.DEFAULT tolerates line breaks, so wrapped key body text decodes; the bytes must
        // form a PKCS#8 structure or generatePrivate throws InvalidKeySpecException.
        byte[] keyBytes = Base64.decode(privateKeyBase64, Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * 创建 RSA2 密钥的 PublicKey 实例
     */
    public static PublicKey parsePublicKey(String publicKeyBase64) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    @Nullable
    public static RsaCipher create(@Nullable String publicKeyBase64, @Nullable String privateKeyBase64) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return new RsaCipher().initKeys(publicKeyBase64, privateKeyBase64);
    }

    /**
     * Returns the NO_WRAP Base64 SHA256withRSA signature of srcData's bytes in the platform
     * default charset, or null on any exception, such as a null key or null data.
     */
    public static String signData(PrivateKey privateKey, String srcData) {
        try {
            PrivateKey priKey = privateKey;
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(priKey);
            signature.update(srcData.getBytes());
            byte[] signedData = signature.sign();
            return Base64.encodeToString(signedData, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public RsaCipher initKeys(String publicKeyBase64, String privateKeyBase64) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return initKeys(publicKeyBase64, privateKeyBase64, false);
    }

    public RsaCipher initKeys(String publicKeyBase64, String privateKeyBase64, boolean publicOnly) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PublicKey pubKey = null;
        PrivateKey priKey = null;

        // Null or empty key text leaves that key null instead of failing.
        if (!TextUtils.isEmpty(publicKeyBase64)) {
            pubKey = parsePublicKey(publicKeyBase64);
        }

        // With publicOnly set, the private key text is ignored and privateKey stays null, so sign
        // then returns null.
        if (!publicOnly && !TextUtils.isEmpty(privateKeyBase64)) {
            priKey = parsePrivateKey(privateKeyBase64);
        }

        return setKeys(pubKey, priKey, publicOnly);
    }

    public RsaCipher setKeys(PublicKey publicKey, PrivateKey privateKey, boolean publicOnly) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.publicOnly = publicOnly;
        return this;
    }

    public String sign(String srcData) {
        return signData(privateKey, srcData);
    }
}
