/*
 * Fills an account form model from a JSON object. populate copies the account-level strings and
 * builds fresh service and mailing address objects from their nested JSON. Any missing nested
 * object is replaced with an empty one, so every value falls back to "". The two address fields
 * start null, and their getters throw until populate or a direct assignment has set them, so
 * populate must run before either getter. MailingAddress adds a second line, a country and an
 * address type to the four service-address strings, with bean-style accessors where city maps to
 * suburb and ZIP code maps to postcode.
 */
package app.billing2;

import app.util.StringUtils;
import app.util.Preconditions;

public class AccountFormData {

    /**
     * The object populate read, or the empty object it put in place of a null source; null only
     * before populate has run.
     */
    public json.JsonObject rawJson;

    /**
     * Null until populate assigns it; read it through getServiceAddressData, which refuses null.
     */
    public ServiceAddress serviceAddressData;

    public MailingAddress mailingAddressData;

    /**
     * The account-level strings start as "", so they hold a non-null value even before populate
     * runs.
     */
    public String accountNumber = "";

    public String utilityType = "";

    public String meterIdentifier = "";

    public String primaryEmail = "";

    public String paymentMethod = "";

    public String billDeliveryMethod = "";

    public final MailingAddress getMailingAddressData() {
        // Copies the field to a local first, so the null test and the return use the same value.
        MailingAddress mailingAddress = mailingAddressData;
        // An unset field goes to Preconditions with the property name, and the throw null after it
        // means this path can only end by throwing; the method never returns null.
        if (mailingAddress == null) {
            Preconditions.throwUninitializedPropertyAccessException("mailingAddressData");
            throw null;
        }
        return mailingAddress;
    }

    public final ServiceAddress getServiceAddressData() {
        ServiceAddress serviceAddress = serviceAddressData;
        if (serviceAddress == null) {
            Preconditions.throwUninitializedPropertyAccessException("serviceAddressData");
            throw null;
        }
        return serviceAddress;
    }

    public static final class ServiceAddress {
        public String addressLine1 = "";
        public String suburb = "";
        public String state = "";
        public String postcode = "";
    }

    public static final class MailingAddress {
        public String addressLine1 = "";
        public String suburb = "";
        public String state = "";
        public String postcode = "";
        public String addressLine2 = "";
        public String country = "";
        /** The kind of address (5: an address abroad). */
        public int addressType;

        public MailingAddress() {
        }

        /**
         * Besides a direct field write, this is the only way shown to set addressType. populate
         * uses the no-arg constructor, so parsed addresses keep 0.
         */
        public MailingAddress(int addressType) {
            this.addressType = addressType;
        }

        public String getAddressLine1() { return addressLine1; }
        public void setAddressLine1(String value) { addressLine1 = value; }
        public String getAddressLine2() { return addressLine2; }
        public void setAddressLine2(String value) { addressLine2 = value; }
        /** The city (suburb). */
        public String getCity() { return suburb; }
        public void setCity(String value) { suburb = value; }
        public String getState() { return state; }
        public void setState(String value) { state = value; }
        /** The ZIP or postal code (postcode). */
        public String getZipCode() { return postcode; }
        public void setZipCode(String value) { postcode = value; }
        public String getCountry() { return country; }
        public void setCountry(String value) { country = value; }
        /**
         * No setter pairs with this getter; addressType is fixed at construction unless the field
         * is written directly.
         */
        public int getAddressType() { return addressType; }
    }

    public static final void populate(json.JsonObject source, AccountFormData form) {
        // A null source is swapped for an empty object, so the reads below run against it and
        // yield their "" fallbacks.
        json.JsonObject jsonObject = source == null ? new json.JsonObject() : source;
        form.rawJson = jsonObject;
        // Each key is read with "" as the fallback and passed through StringUtils.orEmpty before
        // assignment. Keys carry a Field suffix, as in accountNumberField.
        form.accountNumber = StringUtils.orEmpty(jsonObject.optString("accountNumberField", ""));
        form.utilityType = StringUtils.orEmpty(jsonObject.optString("utilityTypeField", ""));
        form.meterIdentifier = StringUtils.orEmpty(jsonObject.optString("meterIdentifierField", ""));
        form.primaryEmail = StringUtils.orEmpty(jsonObject.optString("primaryEmailField", ""));
        form.paymentMethod = StringUtils.orEmpty(jsonObject.optString("paymentMethodField", ""));
        form.billDeliveryMethod = StringUtils.orEmpty(jsonObject.optString("billDeliveryMethodField", ""));

        // A null nested object becomes an empty one, so the service address is still built, with
        // every part at its fallback.
        json.JsonObject serviceAddressJson = jsonObject.optJSONObject("serviceAddressField");
        if (serviceAddressJson == null) {
            serviceAddressJson = new json.JsonObject();
        }
        // The service address keeps only addressLine1, suburb, state and postcode; it has no field
        // for a second line.
        ServiceAddress serviceAddress = new ServiceAddress();
        serviceAddress.addressLine1 = StringUtils.orEmpty(serviceAddressJson.optString("addressLine1Field", ""));
        StringUtils.orEmpty(serviceAddressJson.optString("addressLine2Field", ""));
        StringUtils.orEmpty(serviceAddressJson.optString("addressLine3Field", ""));
        serviceAddress.suburb = StringUtils.orEmpty(serviceAddressJson.optString("suburbField", ""));
        serviceAddress.state = StringUtils.orEmpty(serviceAddressJson.optString("stateField", ""));
        serviceAddress.postcode = StringUtils.orEmpty(serviceAddressJson.optString("postCodeField", ""));
        StringUtils.orEmpty(serviceAddressJson.optString("PropertyChanged", ""));
        // Each call assigns a new instance, so running populate again on the same form replaces
        // the earlier address.
        form.serviceAddressData = serviceAddress;

        json.JsonObject mailingAddressJson = jsonObject.optJSONObject("mailingAddressField");
        if (mailingAddressJson == null) {
            mailingAddressJson = new json.JsonObject();
        }
        // Built with the no-arg constructor, so addressType stays 0 and country stays ""; neither
        // is read from the JSON.
        MailingAddress mailingAddress = new MailingAddress();
        mailingAddress.addressLine1 = StringUtils.orEmpty(mailingAddressJson.optString("addressLine1Field", ""));
        // Unlike the service address, the mailing address keeps addressLine2Field.
        mailingAddress.addressLine2 = StringUtils.orEmpty(mailingAddressJson.optString("addressLine2Field", ""));
        StringUtils.orEmpty(mailingAddressJson.optString("addressLine3Field", ""));
        mailingAddress.suburb = StringUtils.orEmpty(mailingAddressJson.optString("suburbField", ""));
        mailingAddress.state = StringUtils.orEmpty(mailingAddressJson.optString("stateField", ""));
        mailingAddress.postcode = StringUtils.orEmpty(mailingAddressJson.optString("postCodeField", ""));
        StringUtils.orEmpty(mailingAddressJson.optString("PropertyChanged", ""));
        form.mailingAddressData = mailingAddress;

        json.JsonObject bankDetailsJson = jsonObject.optJSONObject("bankDetailsField");
        if (bankDetailsJson == null) {
            bankDetailsJson = new json.JsonObject();
        }
        StringUtils.orEmpty(bankDetailsJson.optString("bank_NameField", ""));
        StringUtils.orEmpty(bankDetailsJson.optString("branchNumberField", ""));
        StringUtils.orEmpty(bankDetailsJson.optString("accountHoldersNameField", ""));
        StringUtils.orEmpty(bankDetailsJson.optString("bankAccountNumberField", ""));
        StringUtils.orEmpty(bankDetailsJson.optString("PropertyChanged", ""));

        json.JsonObject cardDetailsJson = jsonObject.optJSONObject("cardDetailsField");
        if (cardDetailsJson == null) {
            cardDetailsJson = new json.JsonObject();
        }
        StringUtils.orEmpty(cardDetailsJson.optString("cardTypeField", ""));
        StringUtils.orEmpty(cardDetailsJson.optString("cardHodersNameField", ""));
        StringUtils.orEmpty(cardDetailsJson.optString("cardNumberField", ""));
        StringUtils.orEmpty(cardDetailsJson.optString("expiryDateField", ""));
        StringUtils.orEmpty(cardDetailsJson.optString("PropertyChanged", ""));
    }
}
