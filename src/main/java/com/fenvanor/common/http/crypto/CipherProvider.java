package com.fenvanor.common.http.crypto;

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
            aesCipher = new AesCipher("YOUR_32_BYTE_AES_KEY_PLACEHOLDER");
        }
        return aesCipher;
    }

    public static RsaCipher getRsaCipher() {
        if (rsaCipher == null) {
            try {
                rsaCipher = RsaCipher.create("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAleNND5xGMqFcyxRuaOwe6zVm5cdcG/zOERkoYh1NIfLQy6/iIGQWvWRffpvoElaggrRISXYhXNiDwrYuCErDCJeuE2P4S1JvDUIKViOgVgaTX+h29PQq+77HsseQJi1LQeAvqmtUIufjnDINrSnJSCjQoWoeO22MWEdWif1iZNb93hMgcdk/jn+05l+xFCq5MtCEtNvxemY50EgevHjLZQYJrzfClgeXV49yIe66bXwYEM3vW4SSXJi6/7LGPHrFGffEp7l+8MsmrrZLzflLK25L1sdxUaPkw/dYqW2nRad+MAiYi2/cRtyaSz+Oty/agoz0wJOsthem5iQkURC8xQIDAQAB",
                        "YOUR_RSA_PRIVATE_KEY_BASE64"
                );
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                throw new IllegalArgumentException("RSA2Cipher init error:", e);
            }
        }
        return rsaCipher;
    }

}
