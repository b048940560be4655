/*
 * Premise holds one premise's id and its services, built from server JSON by parsePremise, or by
 * parseAll for a whole array. parsePremise turns each object in the "data" array into a Service,
 * derives eligibilityFlags from the services' types, and keeps the source object. The start and
 * stop checks then read the services' indicator strings for whichever of electric and gas the
 * caller selects.
 */
package app.account;

import androidx.activity.KotlinHelpers;

import java.util.ArrayList;

import json.JsonArray;
import json.JsonObject;
import app.util.StringUtils;
import app.util.Preconditions;

public final class Premise {
    /**
     * Set to "" by the constructor, and overwritten by parsePremise with "premiseId" or "".
     */
    public String premiseId;
    /**
     * Empty until parsePremise replaces the whole list. Both eligibility checks filter it by
     * serviceType on every call.
     */
    public ArrayList<Service> services;
    /**
     * Bit value 0x2 means at least one ELECTRIC service and 0x1 at least one GAS service. It stays
     * 0 on a Premise built only by the constructor.
     */
    public int eligibilityFlags;
    /**
     * Stays null unless parsePremise set it.
     */
    public JsonObject rawJson;

    /** The premise as it came from the server. */
    public JsonObject getPremiseJson() {
        return rawJson;
    }

    public Premise() {
        this.premiseId = "";
        this.services = new ArrayList(0);
    }

    /**
     * Starts as electric || gas, so asking for neither gives false. For each chosen type, every
     * service of that type must carry start indicator "Y". For example, electric=true with
     * ELECTRIC services [Y, N] gives true && true && false = false. A chosen type with no matching
     * services leaves the result unchanged, so electric=true on a premise with only GAS services
     * gives true.
     */
    public final boolean isStartEligible(boolean electric, boolean gas) {
        boolean result = electric || gas;
        if (electric) {
            Iterable<Service> electricServices = this.services;
            // Matching services are collected first, then ANDed in a second loop. Once result
            // turns false it stays false.
            ArrayList<Service> grouped = new ArrayList<>();
            for (Service element : electricServices) {
                if (Preconditions.areEqual(element.serviceType, "ELECTRIC")) {
                    grouped.add(element);
                }
            }
            for (Service element : grouped) {
                result = result
                        && Preconditions.areEqual(element.eligibilityStartIndicator, "Y");
            }
        }
        if (gas) {
            Iterable<Service> gasServices = this.services;
            ArrayList<Service> grouped = new ArrayList<>();
            for (Service element : gasServices) {
                if (Preconditions.areEqual(element.serviceType, "GAS")) {
                    grouped.add(element);
                }
            }
            for (Service element : grouped) {
                result = result
                        && Preconditions.areEqual(element.eligibilityStartIndicator, "Y");
            }
        }
        return result;
    }

    /** Whether service can be started here for the chosen services (see isStartEligible). */
    public final boolean supportsServices(boolean electric, boolean gas) {
        return isStartEligible(electric, gas);
    }

    /**
     * Same rule as isStartEligible, applied to eligibilityStopIndicator: requesting neither type
     * gives false, and a chosen type with no services does not block.
     */
    public final boolean isStopEligible(boolean electric, boolean gas) {
        boolean result = electric || gas;
        if (electric) {
            Iterable<Service> electricServices = this.services;
            ArrayList<Service> grouped = new ArrayList<>();
            for (Service element : electricServices) {
                if (Preconditions.areEqual(element.serviceType, "ELECTRIC")) {
                    grouped.add(element);
                }
            }
            for (Service element : grouped) {
                result = result
                        && Preconditions.areEqual(element.eligibilityStopIndicator, "Y");
            }
        }
        if (gas) {
            Iterable<Service> gasServices = this.services;
            ArrayList<Service> grouped = new ArrayList<>();
            for (Service element : gasServices) {
                if (Preconditions.areEqual(element.serviceType, "GAS")) {
                    grouped.add(element);
                }
            }
            for (Service element : grouped) {
                result = result
                        && Preconditions.areEqual(element.eligibilityStopIndicator, "Y");
            }
        }
        return result;
    }

    /**
     * A null jsonObject is rejected by the parameter check before anything is built.
     */
    public static final Premise parsePremise(JsonObject jsonObject) {
        Preconditions.checkNotNullParameter(jsonObject, "jsonObject");
        Premise premise = new Premise();
        String premiseId = jsonObject.optString("premiseId", "");
        Preconditions.checkNotNullParameter(premiseId, "<set-?>");
        premise.premiseId = premiseId;
        JsonArray data = jsonObject.optJsonArray("data");
        // A missing "data" array becomes an empty one, giving no services and eligibilityFlags 0.
        if (data == null) {
            data = new JsonArray();
        }
        ArrayList<Service> services = new ArrayList<>();
        int size = data.length();
        for (int i = 0; i < size; i++) {
            JsonObject serviceObj;
            Object elem = data.opt(i);
            // Elements that are not objects are skipped silently, so services can be shorter than
            // data.
            if (!(elem instanceof JsonObject)) {
                continue;
            }
            serviceObj = (JsonObject) elem;
            Preconditions.checkNotNullParameter(serviceObj, "jsonObject");
            Service service = new Service();
            String premiseIdSvc = serviceObj.optString("premiseID", "");
            Preconditions.checkNotNullParameter(premiseIdSvc, "<set-?>");
            String serviceAddress1 = serviceObj.optString("serviceAddress1", "");
            Preconditions.checkNotNullParameter(serviceAddress1, "<set-?>");
            service.serviceAddress1 = serviceAddress1;

            service.serviceAddress2 = KotlinHelpers.m(serviceObj, "serviceAddress2", "", "<set-?>");
            service.serviceCity = KotlinHelpers.m(serviceObj, "serviceCity", "", "<set-?>");
            service.serviceState = KotlinHelpers.m(serviceObj, "serviceState", "", "<set-?>");
            service.serviceZipCode = KotlinHelpers.m(serviceObj, "serviceZipCode", "", "<set-?>");

            String zipPlus4 = serviceObj.optString("serviceZipPlus", "");
            Preconditions.checkNotNullParameter(zipPlus4, "<set-?>");
            String premiseType = serviceObj.optString("premiseType", "");
            Preconditions.checkNotNullParameter(premiseType, "<set-?>");
            service.premiseType = premiseType;

            service.ldc = KotlinHelpers.m(serviceObj, "ldc", "", "<set-?>");

            String sourceSystem = serviceObj.optString("sourceSystem", "");
            Preconditions.checkNotNullParameter(sourceSystem, "<set-?>");
            service.sourceSystem = sourceSystem;
            String serviceId = serviceObj.optString("serviceID", "");
            Preconditions.checkNotNullParameter(serviceId, "<set-?>");
            service.serviceId = serviceId;

            service.serviceType = KotlinHelpers.m(serviceObj, "serviceType", "", "<set-?>");
            service.eligibilityStartIndicator = KotlinHelpers.m(serviceObj, "serviceEligibilityStartIndicator", "", "<set-?>");
            service.eligibilityStopIndicator = KotlinHelpers.m(serviceObj, "serviceEligibilityStopIndicator", "", "<set-?>");

            String meterLocation = StringUtils.normalize(serviceObj.optString("meterLocation", ""));
            Preconditions.checkNotNullParameter(meterLocation, "<set-?>");

            services.add(service);
        }
        premise.services = services;
        // The flags come only from serviceType and ignore the start and stop indicators. For
        // example, one GAS and one ELECTRIC service give 0x3, and a lone GAS service gives 0x1.
        boolean hasGas = services.stream().anyMatch(Service::isGas);
        boolean hasElectric = premise.services.stream().anyMatch(Service::isElectric);
        // 3 = electric and gas, 2 = electric only, 1 = gas only, 0 = neither
        premise.eligibilityFlags = (hasElectric && hasGas) ? 0x3 : hasElectric ? 0x2 : hasGas ? 0x1 : 0x0;
        // The same object passed in is kept, and getPremiseJson returns it.
        premise.rawJson = jsonObject;
        return premise;
    }

    /**
     * Premises keep the array's order. Non-object elements are dropped, and a null array is
     * rejected up front.
     */
    public static final ArrayList<Premise> parseAll(JsonArray jsonArray) {
        Preconditions.checkNotNullParameter(jsonArray, "jsonArray");
        ArrayList result = new ArrayList();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            Object element = jsonArray.opt(i);
            if (element instanceof JsonObject) {
                result.add(parsePremise((JsonObject) element));
            }
        }
        return result;
    }
}
