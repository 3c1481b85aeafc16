/*
 * JSON request body holding a token and an optional tenant id. toJson always sends
 * returnSecureToken as true and adds tenantId only when it is non-null.
 */
package app.view.bridge;

import requests.JsonRequest;
import util.Validation;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRequest implements JsonRequest {
    public String token;
    public String tenantId;

    /**
     * Selector 1 checks token through Validation.checkString before storing both values. Any other
     * selector stores both only when s0_2.x accepts token or tenantId; otherwise both stay null.
     */
    public TokenRequest(String token, String tenantId, int selectorId) {
        switch (selectorId) {
            case 1:
                Validation.checkString(token);
                this.token = token;
                this.tenantId = tenantId;
                break;
            default:
                if (com.adcolony.sdk.s0_2.x(token) || com.adcolony.sdk.s0_2.x(tenantId)) {
                    this.token = token;
                    this.tenantId = tenantId;
                }
        }
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // A null token leaves the token key out of the output, since org.json drops null puts.
        jSONObject.put("token", this.token);
        jSONObject.put("returnSecureToken", true);
        if (this.tenantId != null) {
            jSONObject.put("tenantId", this.tenantId);
        }
        return jSONObject.toString();
    }


}
