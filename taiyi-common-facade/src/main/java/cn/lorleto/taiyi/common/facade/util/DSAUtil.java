/*
 * Signs text with a fixed DSA private key and checks signatures with a fixed public key, both held
 * as encoded strings in constants. sign decodes the private key text with Base64.decode as PKCS#8,
 * signs the UTF-8 bytes with SHA256withDSA and returns the result through Base64.encode. verify
 * decodes the public key as X.509 and decodes the given signature the same way. generatorKey
 * builds a 1024-bit key pair in the encodings that sign and verify expect, and main runs a
 * sign-then-verify round trip.
 */
package cn.lorleto.taiyi.common.facade.util;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

/**
 * 数字签名工具类
 * <p>
 * 步骤：
 * 1、对原文进行SHA256摘要
 * 2、对摘要进行DSA处理，生成数字签名
 */
public class DSAUtil {

    /**
     * 密钥算法
     */
    private static final String KEY_ALGORITHM = "DSA";

    /**
     * 摘要算法
     */
    private static final String SIGNATURE_ALGORITHM = "SHA256withDSA";

    /**
     * 默认种子
     */
    private static final String DEFAULT_SEED = "YOUR_DSA_SEED";

    /**
     * verify reads this as an X.509 encoded public key after Base64.decode; it must pair with
     * PRIVATE_KEY, or every verify of a sign result returns false.
     */
    private static final String PUBLIC_KEY = "MIIBtzCCASwGByqGSM44BAEwggEfAoGBAP1/U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1AIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdrmVClpJ+f6AR7ECLCT7up1/63xhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1UlZAFMO/7PSSoDgYQAAoGAcCvOPGwHlN3eE1e/w/9kSmgHOZC40BDotGXRyhpAW3igBb6kVZx44Ie3UW5q3Rr3QF5CkdJff028A6qG2xzlS1BNIbiiA1b62Elu5SxuZTJy9pBfYl5K3vgfJdLQNGmg60kWjcnsgKxYD/QZPV1hdKpm/TB8P2aEPmY7TaxPvvU=";

    private static final String PRIVATE_KEY = "YOUR_DSA_PRIVATE_KEY";

    /**
     * 生成Java密钥对
     */
    private static Map<String, String> generatorKey() {
        // Each encoded key is stored under the PUBLIC_KEY or PRIVATE_KEY constant text as its map
        // key.
        Map<String, String> keyMap = new HashMap<String, String>(3);
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.setSeed(DEFAULT_SEED.getBytes());
            // 默认1024
            keyPairGenerator.initialize(1024, secureRandom);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            DSAPublicKey publicKey = (DSAPublicKey) keyPair.getPublic();
            DSAPrivateKey privateKey = (DSAPrivateKey) keyPair.getPrivate();
            // getEncoded gives X.509 for the public key and PKCS#8 for the private key, the forms
            // that verify and sign decode.
            keyMap.put(PUBLIC_KEY, Base64.encode(publicKey.getEncoded()));
            keyMap.put(PRIVATE_KEY, Base64.encode(privateKey.getEncoded()));
        } catch (NoSuchAlgorithmException e) {
            // On NoSuchAlgorithmException the map is returned empty.
            e.printStackTrace();
        }

        return keyMap;
    }

    /**
     * DSA领域数字签名、用私钥生成签名
     */
    public static String sign(String data) throws Exception {
        // 获得key
        byte[] keyBytes = Base64.decode(PRIVATE_KEY);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        // Any failure in decoding, key parsing or signing propagates as an exception from sign.
        PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);
        // 签名
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(priKey);
        // The text is signed as UTF-8, whatever the platform default charset.
        signature.update(data.getBytes(StandardCharsets.UTF_8));

        return Base64.encode(signature.sign());
    }

    /**
     * 用公钥验证签名
     */
    public static boolean verify(String data, String sign) {
        // Unlike sign, the listed key and signature failures here yield false instead of an
        // exception, but null data still throws NullPointerException from getBytes.
        try {
            // 获得key
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY));
            PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
            // 验证
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(pubKey);
            signature.update(data.getBytes(StandardCharsets.UTF_8));

            // A signature made from different text, made with a different key, or carrying
            // corrupted bytes gives false.
            return signature.verify(Base64.decode(sign));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | SignatureException e) {
            return false;
        }
    }

    /**
     * Signs a fixed sample string, prints it, and then verifies it against the same text; the
     * status prints true only when the two constants form one key pair.
     */
    public static void main(String[] args) throws Exception {
        System.out.println("================密钥对构造完毕,甲方将公钥公布给乙方，开始进行加密数据的传输=============");
        String str = "DSA数字签名算法";
        System.out.println("原文:" + str);
        String sign = sign(str);
        System.out.println("产生签名：" + sign);
        boolean status = verify(str, sign);
        System.out.println("状态：" + status);
    }
}
