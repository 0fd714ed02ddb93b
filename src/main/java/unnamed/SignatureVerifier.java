/*
 * Verifies a purchase signature in two stages. An empty key, JSON or signature fails at once.
 * Otherwise the key is decoded into an RSA public key, and the UTF-8 bytes of the JSON are checked
 * against the decoded signature.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signature (SHA1withRSA over its JSON) against the app's Base64 public key.
 * Anything missing or malformed fails.
 */
public abstract class SignatureVerifier {
    public static boolean verify(String base64PublicKey, String signedJson, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedJson) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedJson.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Throwable e) {
            return false;
        }
    }
}
