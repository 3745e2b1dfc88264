/*
 * Makes a 2048-bit RSA key pair for the device and saves each half as a serialized modulus and
 * exponent in a folder under the app's files directory whose name ends in the game id from the app
 * meta-data. The public half comes back as Base64 X.509 text. The static encode and decode methods
 * use RSA with PKCS#1 v1.5 padding, taking either a Key or Base64 key text, with Base64 as the
 * encrypted form. Every file read and write depends on DeviceInfos.checkDeviceSDState() being
 * true. When that check fails, the private key can still be rebuilt from the copy generateKey
 * keeps in memory.
 */
package com.nhn.volt3.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.nhn.volt3.core.impl.Volt3CoreImplConstants;
import com.nhn.volt3.util.DeviceInfos;
import com.nhn.volt3.util.Log;
import com.nhn.volt3.util.StringOperator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Volt3RSA {

    private static final String KEYSTORE_ALGORITH = "RSA";
    /**
     * With PKCS#1 v1.5 padding a 2048-bit key encrypts at most 256 - 11 = 245 bytes in one doFinal
     * call, so longer UTF-8 text makes encode throw.
     */
    private static final String CRYPTO_ALGORITH = "RSA/ECB/PKCS1Padding";

    private static final int KEY_BIT_LENGTH = 2048;

    /**
     * Both file names get "." plus the game id appended, and their folder is "volt3." plus the
     * same id; a game id g1 gives volt3.g1/voltpub.g1.
     */
    private static final String PUBLIC_KEY_FILE = "voltpub";
    private static final String PRIVATE_KEY_FILE = "voltprivate";

    /**
     * This field is set only by generateKey. It is what readPrivateKeyFromFile falls back on when
     * the SD check fails.
     */
    private RSAPrivateKeySpec rsaPrivKeySpec;

    private Context context;

    public Volt3RSA(Context context) {
        this.context = context;
    }

    @SuppressLint("TrulyRandom")
    public String generateKey() {

        // The old key files are removed first, so files that are not rewritten below cannot still
        // hold the previous pair.
        deleteRSAKeys(this.context);

        try {
            KeyPairGenerator keygen = KeyPairGenerator.getInstance(KEYSTORE_ALGORITH);

            keygen.initialize(KEY_BIT_LENGTH, new SecureRandom());

            KeyPair keyPair = keygen.genKeyPair();

            RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
            RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();

            KeyFactory keyFactory = KeyFactory.getInstance(KEYSTORE_ALGORITH);

            // As an RSAPrivateKeySpec the key keeps only its modulus and private exponent, so the
            // CRT values are not saved.
            rsaPrivKeySpec = keyFactory.getKeySpec(privateKey, RSAPrivateKeySpec.class);

            writeDataToFile(PRIVATE_KEY_FILE, rsaPrivKeySpec.getModulus(), rsaPrivKeySpec.getPrivateExponent());
            writeDataToFile(PUBLIC_KEY_FILE, publicKey.getModulus(), publicKey.getPublicExponent());

            // This is the same Base64 X.509 form that encode(String, String) accepts.
            return StringOperator.toBase64(publicKey.getEncoded());

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * File.delete results are ignored, so missing files are not an error. Nothing is deleted when
     * the SD check fails.
     */
    public static void deleteRSAKeys(Context context) {

        if (DeviceInfos.checkDeviceSDState() == true) {
            File pfile = new File(context.getFilesDir() + "/volt3."
                            + uniqueFileName(context), PUBLIC_KEY_FILE + "." + uniqueFileName(context));
            File spfile = new File(context.getFilesDir() + "/volt3."
                            + uniqueFileName(context), PRIVATE_KEY_FILE + "." + uniqueFileName(context));

            pfile.delete();
            spfile.delete();
        }
    }

    /**
     * Reads the game id meta-data that both the folder and the file names use.
     */
    private static String uniqueFileName(Context context) {
        ApplicationInfo aInfo = null;
        try {
            aInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("VoltCore", "Cannnot find package");
        }

        return aInfo.metaData.getString(Volt3CoreImplConstants.metaStringGameId);
    }

    public static String encode(String text, String pkey) {
        try {
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(StringOperator.base64StringToByteArray(pkey));

            KeyFactory keyFactory = KeyFactory.getInstance(KEYSTORE_ALGORITH);
            PublicKey pubKey = keyFactory.generatePublic(pubKeySpec);

            return encode(text, pubKey);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String encode(String text, Key pkey) {
        try {
            Cipher cipher = Cipher.getInstance(CRYPTO_ALGORITH);
            cipher.init(Cipher.ENCRYPT_MODE, pkey);

            // The text is encrypted as UTF-8 bytes, and any failure, including text that is too
            // long, is rethrown unchecked.
            byte[] enc = cipher.doFinal(text.getBytes("UTF-8"));

            return StringOperator.toBase64(enc);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The key text must be Base64 of a PKCS#8 private key.
     */
    public static String decode(String encText, String skey) {
        try {
            PKCS8EncodedKeySpec secKeySpec = new PKCS8EncodedKeySpec(StringOperator.base64StringToByteArray(skey));

            KeyFactory keyFactory = KeyFactory.getInstance(KEYSTORE_ALGORITH);
            PrivateKey secKey = keyFactory.generatePrivate(secKeySpec);

            return decode(encText, secKey);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String decode(String encText, Key skey) {
        try {
            Cipher cipher = Cipher.getInstance(CRYPTO_ALGORITH);
            cipher.init(Cipher.DECRYPT_MODE, skey);

            byte[] dec = cipher.doFinal(StringOperator.base64StringToByteArray(encText));

            // The decrypted bytes become text in the platform's default charset.
            return new String(dec);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the modulus and then the exponent as serialized BigIntegers, and both readers read
     * them back in that order. An existing file is overwritten. When external storage is not
     * mounted, the file is created but nothing is written to it.
     */
    public void writeDataToFile(String fileName, BigInteger mod, BigInteger exp) throws IOException {

        if (DeviceInfos.checkDeviceSDState() == true) {
            File dirFile = new File(context.getFilesDir() + "/volt3."
                            + uniqueFileName(context));

            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            File file = new File(dirFile, fileName + "." + uniqueFileName(context));

            if (!file.exists()) {
                file.createNewFile();
            }

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileOutputStream fos = new FileOutputStream(file);
                ObjectOutputStream oout = new ObjectOutputStream(fos);

                try {
                    oout.writeObject(mod);
                    oout.writeObject(exp);
                } catch (Exception e) {
                    throw new IOException(e);
                } finally {
                    // Closing the object stream also closes the underlying file stream.
                    oout.close();
                }
            }
        }
    }

    public PublicKey readPublicKeyFromFile() throws IOException {

        // When the SD check fails this method returns null.
        if (DeviceInfos.checkDeviceSDState() == true) {
            File file = new File(context.getFilesDir() + "/volt3."
                            + uniqueFileName(context), PUBLIC_KEY_FILE + "." + uniqueFileName(context));
            // A missing file throws FileNotFoundException here, before the try block.
            FileInputStream fis = new FileInputStream(file);

            try {
                ObjectInputStream oin = new ObjectInputStream(fis);
                BigInteger m = (BigInteger) oin.readObject();
                BigInteger e = (BigInteger) oin.readObject();
                RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
                KeyFactory fact = KeyFactory.getInstance(KEYSTORE_ALGORITH);

                return fact.generatePublic(keySpec);
            } catch (Exception e) {
                // A truncated file or one holding the wrong object types comes out as an
                // IOException.
                throw new IOException(e);
            } finally {
                fis.close();
            }
        } else
            return null;
    }

    public PrivateKey readPrivateKeyFromFile() throws IOException {

        if (DeviceInfos.checkDeviceSDState() == true) {
            File file = new File(context.getFilesDir() + "/volt3."
                            + uniqueFileName(context), PRIVATE_KEY_FILE + "." + uniqueFileName(context));
            FileInputStream fis = new FileInputStream(file);

            try {
                ObjectInputStream oin = new ObjectInputStream(fis);
                BigInteger m = (BigInteger) oin.readObject();
                BigInteger e = (BigInteger) oin.readObject();
                RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(m, e);
                KeyFactory fact = KeyFactory.getInstance(KEYSTORE_ALGORITH);

                return fact.generatePrivate(keySpec);
            } catch (Exception e) {
                throw new IOException(e);
            } finally {
                fis.close();
            }
        } else {
            // This branch only works on an instance that has already run generateKey, since a
            // fresh instance holds no spec.
            if (rsaPrivKeySpec == null) {
                throw new IOException("no private key generated");
            }
            BigInteger m = rsaPrivKeySpec.getModulus();
            BigInteger e = rsaPrivKeySpec.getPrivateExponent();
            RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(m, e);

            try {
                KeyFactory fact = KeyFactory.getInstance(KEYSTORE_ALGORITH);

                return fact.generatePrivate(keySpec);
            } catch (Exception e1) {
                throw new IOException(e1);
            }
        }
    }

}
