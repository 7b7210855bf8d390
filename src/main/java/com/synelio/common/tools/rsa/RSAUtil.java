/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 text, using PKCS#1 v1.5 padding.
 * Input longer than one block is cut into 117-byte pieces. Each piece is encrypted on its own and
 * the results are joined in order.
 */
package com.synelio.common.tools.rsa;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密：登录、改密等接口的密码先用服务端公钥加密，再 Base64 编码后提交。
 */
public class RSAUtil {
    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /** 1024 位密钥、PKCS1 填充时每段明文的最大字节数 */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * 服务端公钥（X.509，Base64）。这是为本工程生成的 1024 位公钥，服务端的真实公钥不在源码中，
     * 部署时应替换为网关使用的公钥。
     */
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0GucNHDYE077F5ETij0hKaw9oNMXsZlfdzsq3HR1YEq4JKqc0nJru/HEdSgfOJsAtqqE83k1HqjWlrBtyC5/V3RWZ1JTRV8cvCiL1MYTNmAsWPKke2Dzdxk5R3gTRktJT9IOcdCfgTqpKKT9LMEzJz8vezc9NqWl9aRe51Nd99wIDAQAB";

    /**
     * 用 Base64 编码的公钥加密数据（超过一段时分段加密）
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = Base64Utils.decodeBase64(publicKey);
        Key key = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each doFinal call encrypts one piece and resets the cipher for the next. For example,
        // 200 bytes split into pieces of 117 and 83, which with a 1024-bit key give two 128-byte
        // blocks, 256 bytes in all. Empty input gives an empty array.
        for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
            int len = Math.min(MAX_ENCRYPT_BLOCK, data.length - offset);
            out.write(cipher.doFinal(data, offset, len));
        }
        return out.toByteArray();
    }
}
