/*
 * Reads one service premise from a JSON object and keeps that object for later use through
 * getJsonObject. fromJson stores the premise id from the premiseID key, plus latitude, longitude,
 * ldc and a fullAddress passed through StringUtils.formatAddress. serviceAddress1 keeps its empty
 * default.
 */
package billing;

import app.util.Preconditions;
import json.JsonObject;
import app.util.StringUtils;

public final class ServicePremise {
    public String fullAddress;
    public String latitude;
    public String ldc;
    public String longitude;
    public String premiseId;
    public String serviceAddress1;
    /**
     * Stays null until fromJson sets it; on an instance made only with the constructor,
     * getJsonObject throws instead of returning null.
     */
    public JsonObject jsonObject;

    public ServicePremise() {
        String str = "";
        this.serviceAddress1 = str;
        this.premiseId = str;
        this.latitude = str;
        this.longitude = str;
        this.fullAddress = str;
        this.ldc = str;
    }

    public static final ServicePremise fromJson(JsonObject jsonobject) {
        ServicePremise servicepremise = new ServicePremise();
        servicepremise.jsonObject = jsonobject;
        // The key is spelled premiseID here, unlike the "premiseId" key passed for accounts in
        // CustomerProfile.
        String s = StringUtils.orEmpty(jsonobject.optString("premiseID", ""));
        servicepremise.premiseId = s;
        // The service address parts are read but not kept.
        s = StringUtils.orEmpty(jsonobject.optString("serviceAddress1", ""));
        s = StringUtils.orEmpty(jsonobject.optString("serviceAddress2", ""));
        s = StringUtils.orEmpty(jsonobject.optString("serviceCity", ""));
        s = StringUtils.orEmpty(jsonobject.optString("serviceState", ""));
        s = StringUtils.orEmpty(jsonobject.optString("serviceZipCode", ""));
        s = StringUtils.orEmpty(jsonobject.optString("serviceZipPlus", ""));
        s = StringUtils.orEmpty(jsonobject.optString("latitude", ""));
        servicepremise.latitude = s;
        s = StringUtils.orEmpty(jsonobject.optString("longitude", ""));
        servicepremise.longitude = s;
        servicepremise.fullAddress = StringUtils.formatAddress(StringUtils.orEmpty(jsonobject.optString("fullAddress", "")));
        s = StringUtils.orEmpty(jsonobject.optString("ldc", ""));
        servicepremise.ldc = s;
        return servicepremise;
    }

    /**
     * Returns the stored object and fails through Preconditions.throwUninitializedProperty when it
     * was never set; the throw null after that call means the method never returns null.
     */
    public final JsonObject getJsonObject() {
        JsonObject jsonobject = jsonObject;
        if (jsonobject == null) {
            Preconditions.throwUninitializedProperty("jsonObject");
            throw null;
        }
        return jsonobject;
    }
}
