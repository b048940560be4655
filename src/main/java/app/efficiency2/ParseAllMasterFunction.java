package app.efficiency2;

import json.JsonObject;

import app.account.ui.PaperlessSetupFragment;

import java.util.Objects;

import functions.DrawableTransform;

import reflect.FunctionReferenceBase;

import app.util.Preconditions;

import result.ApiResult;

/**
 * Bound to an EfficiencyResponseParser. It turns the response into the object built by
 * PaperlessSetupFragment.fromJson.
 */
public final class ParseAllMasterFunction extends FunctionReferenceBase implements DrawableTransform {
    public ParseAllMasterFunction(Object obj) {
        super(1, obj, EfficiencyResponseParser.class, "parseAllMaster", "parseAllMaster(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        Preconditions.checkNotNullParameter(response, "p0");
        Object obj = this.receiver;
        // The casts and null checks sit outside the try, so a wrong receiver or a null response
        // throws instead of giving a Failure.
        Objects.requireNonNull((EfficiencyResponseParser) obj);
        try {
            return new ApiResult.Success(PaperlessSetupFragment.fromJson(new json.JsonObject(response)));
        } catch (Exception e) {
            return androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
