/*
 * Two signature helpers. verifySignature checks a Base64 SHA1withRSA signature of a text against a
 * Base64 X.509 public key, decoding both through Base64Util. signRequest has the platform security
 * component sign a string; RedEnvelopService uses it for cluster-creation parameters. When signing
 * fails, signRequest returns its input.
 */
package unnamed;

import com.alibaba.doraemon.utils.CommonUtils;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

public final class RsaSignatureUtil {

    /**
     * Verify signature.
     *
     * @param alipayPublicKey the public key to verify signature.
     * @param content         the plain text to verify.
     * @param signatureResult the signature result to verify, in Base64 encoded formatted strings.
     * @return true if the signature is valid, false otherwise.
     */
    public static boolean verifySignature(String alipayPublicKey, String content, String signatureResult) {
        boolean result = false;
        try {
            // The key must be Base64 of a DER X.509 SubjectPublicKeyInfo; line breaks and spaces
            // in it are accepted because Base64Util.decode strips them.
            X509EncodedKeySpec pubPKCS8 = new X509EncodedKeySpec(Base64Util.decode(alipayPublicKey));
            KeyFactory keyf = null;
            keyf = KeyFactory.getInstance("RSA");

            Signature signature = Signature.getInstance("SHA1WithRSA");

            PublicKey pubKey = keyf.generatePublic(pubPKCS8);
            signature.initVerify(pubKey);

            // getBytes uses the platform default charset, so non-ASCII content verifies only if
            // the signer encoded it the same way.
            signature.update(content.getBytes());

            result = signature.verify(Base64Util.decode(signatureResult));

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Signs the given string with the security guard component; the input is returned unchanged on failure.
     */
    public static String signRequest(String strToSign) {
        // Starts as the input, so any exception during lookup or signing returns strToSign
        // unchanged.
        String signed = strToSign;
        try {
            SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(AppContextHolder.getInstance().getContext());
            ISecureSignatureComponent signComp = sgMgr.getSecureSignatureComp();
            // The text to sign goes under the "INPUT" key, together with the app key and request
            // type 1.
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("INPUT", strToSign);
            SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
            paramContext.appKey = "YOUR_APP_KEY";
            paramContext.paramMap = paramMap;
            paramContext.requestType = 1;
            signed = signComp.signRequest(paramContext);
        } catch (Exception je) {
            // CommonUtils.getStackMsg puts the stack trace in the "redpackets"/"sign" log entry.
            Logger2.log("redpackets", "sign", "signWithSecureManager exception:" + CommonUtils.getStackMsg(je));
        }
        return signed;
    }

}
