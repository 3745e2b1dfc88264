/*
 * Holds the status common to launch-server replies: a status code, a sequence and an optional
 * maintenance URL. The code starts as ERROR_UNKNOWN and changes only through setErrorCode, and
 * parse reads just the "url" field.
 */
package com.nhn.volt3.manager;

import com.nhn.volt3.core.Volt3PublicConstants;
import com.nhn.volt3.core.data.CoreEnv;

import org.json.JSONException;
import org.json.JSONObject;

class ServerResponse {

    private String sequence = null;
    private Volt3PublicConstants.Volt3StatusCode code = Volt3PublicConstants.Volt3StatusCode.ERROR_UNKNOWN;
    private String maintenanceUrl = null;
    protected final CoreEnv serverEnv;

    public ServerResponse(CoreEnv coreEnv) {
        this.serverEnv = coreEnv;
    }

    public String sequence() {
        return sequence;
    }

    public Volt3PublicConstants.Volt3StatusCode code() {
        return code;
    }

    public String optionURL() {
        return maintenanceUrl;
    }

    protected void setErrorCode(Volt3PublicConstants.Volt3StatusCode error) {
        sequence = null;
        code = error;
    }

    protected void parse(JSONObject jobj) throws JSONException {
        // optString gives an empty string for a missing key, so a missing "url" and an empty one
        // both end up as null.
        maintenanceUrl = jobj.optString("url");
        if (maintenanceUrl.length() == 0) {
            maintenanceUrl = null;
        }
    }
}
