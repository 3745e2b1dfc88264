/*
 * Parses a server reply into the shared fields of ServerResponse plus the account fields found
 * under "authdata". All parsing happens in the constructor, so the getters are ready when it
 * returns. Malformed JSON sets ERROR_CLIENT_INTERNAL and leaves the account fields null.
 */
package com.nhn.volt3.manager;

import com.nhn.volt3.core.Volt3PublicConstants;
import com.nhn.volt3.core.data.CoreEnv;
import com.nhn.volt3.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class LaunchCommandResponse extends ServerResponse {

    private final static String TAG = "LaunchCommandResponse";

    private String auuid = null;
    private String serverPub = null;
    private String nonce = null;

    public LaunchCommandResponse(String serverResponse, CoreEnv coreEnv) {
        super(coreEnv);
        try {
            final JSONObject json = new JSONObject(serverResponse);
            parse(json);
        } catch (JSONException je) {
            Log.e(TAG, "JSONException = " + je.toString());
            setErrorCode(Volt3PublicConstants.Volt3StatusCode.ERROR_CLIENT_INTERNAL);
        }
    }

    public String nonce() {
        return nonce;
    }

    public String AUUID() {
        return auuid;
    }

    public String serverPub() {
        return serverPub;
    }

    @Override
    protected void parse(JSONObject jobj) throws JSONException {
        super.parse(jobj);

        // Without an "authdata" object the three account fields stay null; with one, optString
        // turns any missing key into an empty string instead.
        JSONObject authData = jobj.optJSONObject("authdata");
        if (authData != null) {
            importAccountID(authData);
        }
    }

    private void importAccountID(JSONObject jobj) throws JSONException {
        auuid = jobj.optString("auid");
        serverPub = jobj.optString("serverpublickey");
        nonce = jobj.optString("nonce");
    }

}
