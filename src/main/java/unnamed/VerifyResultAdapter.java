/*
 * Converts a verification result into a JSON object and reports it to a VerifyResultListener along
 * with a success flag. Both callback paths end in notifyResult, so the JSON has the same keys
 * whichever callback fires.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.mobile.verifyidentity.callback.VerifyIdentityListener;
import com.alipay.mobile.verifyidentity.data.VerifyIdentityResult;
import com.mybank.android.api.VerifyTask;
import com.pnf.dex2jar9;

import org.json.JSONObject;

public class VerifyResultAdapter implements VerifyIdentityListener
{
    private VerifyResultListener listener;
    
    public VerifyResultAdapter(VerifyResultListener listener)
    {
        super();
        this.listener = listener;
    }
    
    protected final void notifyResult(String verifyId, String token, String bizName,
            VerifyIdentityResult result)
    {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        JSONObject data = new JSONObject();
        // message is added only when it is non-empty, while verifyId, token and bizName are always
        // added.
        if (result != null && !TextUtils.isEmpty(result.getMessage()))
        {
            VerifyTask.putValue(data, "message", result.getMessage());
        }
        VerifyTask.putValue(data, "verifyId", verifyId);
        VerifyTask.putValue(data, "token", token);
        VerifyTask.putValue(data, "bizName", bizName);
        if (result != null)
        {
            VerifyTask.putValue(data, "bizResponseData", result.getBizResponseData());
        }
        // A null result or an empty code is reported as code 2002.
        if (result == null || TextUtils.isEmpty(result.getCode()))
        {
            VerifyTask.putValue(data, "code", "2002");
        }else
        {
            VerifyTask.putValue(data, "code", result.getCode());

        }
        // Success means exactly code 1000, and the same test below decides the flag passed to the
        // listener.
        if (result != null && TextUtils.equals(result.getCode(), "1000"))
        {
            VerifyTask.putValue(data, "success", true);
        }else{
        	VerifyTask.putValue(data, "success", false);
        }
        // verifyCode is copied only when the result, its ext info map and that entry are all
        // non-null.
        if (null != result && null != result.getExtInfo() && null!= result.getExtInfo().get("verifyCode"))
            VerifyTask.putValue(data, "verifyCode", result.getExtInfo().get("verifyCode"));
        
        if (result != null && TextUtils.equals(result.getCode(), "1000"))
            this.listener.onResult(true, data);
        else
            this.listener.onResult(false, data);
    }

    @Override
    public void onVerifyResult(String token, String bizName,
            VerifyIdentityResult result)
    {
        // This callback carries no verify id, so an empty string is passed in its place.
        notifyResult("", token, bizName, result);
    }
}
