/*
 * Service holds one service's address fields, type and eligibility indicators, all initialised to
 * "" and filled by Premise.parsePremise. isElectric and isGas classify by serviceType, and Premise
 * uses them for its eligibility flags.
 */
package app.account;

import app.util.StringUtils;
import app.util.Preconditions;

public final class Service {
    public String serviceAddress1;
    public String serviceAddress2;
    public String serviceCity;
    public String serviceState;
    public String serviceZipCode;
    public String premiseType;
    public String ldc;
    public String serviceId;
    /** The system the service is kept in, sent as the service id of a stop request. */
    public String sourceSystem = "";
    public String serviceType;
    public String eligibilityStartIndicator;
    public String eligibilityStopIndicator;

    /**
     * Every string field starts as "", so a service parsed from sparse JSON still has no null
     * fields.
     */
    public Service() {
        serviceAddress1 = "";
        serviceAddress2 = "";
        serviceCity = "";
        serviceState = "";
        serviceZipCode = "";
        premiseType = "";
        ldc = "";
        serviceId = "";
        serviceType = "";
        eligibilityStartIndicator = "";
        eligibilityStopIndicator = "";
    }

    public final boolean isElectric() {
        return Preconditions.areEqual(serviceType, "ELECTRIC");
    }

    public final boolean isGas() {
        return Preconditions.areEqual(serviceType, "GAS");
    }

    /**
     * serviceAddress1 and serviceAddress2 are joined with one space before normalize, so an empty
     * second line still leaves a trailing space for normalize to receive.
     */
    public final String getStreetAddress() {
        return StringUtils.normalize(serviceAddress1 + ' ' + serviceAddress2);
    }

    @Override
    public String toString() {
        return StringUtils.formatAddress(
                serviceAddress1 + ' ' + serviceCity + ' ' + serviceState + ' ' + serviceZipCode
        );
    }
}
