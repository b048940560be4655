package app.billing2;

import app.util.StringUtils;

/**
 * Base class of AccountFormView, filled by populate. The two address objects start null, and their
 * getters throw if called before populate has run.
 */
public class AccountFormData {

    public cn.c_2 rawJson;

    public ServiceAddress serviceAddressData;

    public MailingAddress mailingAddressData;

    public String accountNumber = "";

    public String utilityType = "";

    public String primaryEmail = "";

    public String paymentMethod = "";

    public String billDeliveryMethod = "";

    /**
     * Never returns null. When the field is unset, this ends in a throw. populate always sets the
     * field, so calling it first avoids the throw.
     */
    public final MailingAddress getMailingAddressData() {
        MailingAddress mailingAddress = mailingAddressData;
        if (mailingAddress == null) {
            w.d.k0("mailingAddressData");
            throw null;
        }
        return mailingAddress;
    }

    /**
     * Same rule as getMailingAddressData, applied to the service address.
     */
    public final ServiceAddress getServiceAddressData() {
        ServiceAddress serviceAddress = serviceAddressData;
        if (serviceAddress == null) {
            w.d.k0("serviceAddressData");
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
    }

    /**
     * form must not be null. A null source is treated as an empty object, and that same object is
     * stored in rawJson, so rawJson is never null afterwards. Every field of the form is
     * reassigned, so a second call replaces all earlier values.
     */
    public static final void populate(cn.c_2 source, AccountFormData form) {
        cn.c_2 jsonObject = source == null ? new cn.c_2() : source;
        form.rawJson = jsonObject;
        form.accountNumber = StringUtils.orEmpty(jsonObject.x("accountNumberField", ""));
        form.utilityType = StringUtils.orEmpty(jsonObject.x("utilityTypeField", ""));
        StringUtils.orEmpty(jsonObject.x("meterIdentifierField", ""));
        form.primaryEmail = StringUtils.orEmpty(jsonObject.x("primaryEmailField", ""));
        form.paymentMethod = StringUtils.orEmpty(jsonObject.x("paymentMethodField", ""));
        form.billDeliveryMethod = StringUtils.orEmpty(jsonObject.x("billDeliveryMethodField", ""));

        // A missing nested section is replaced by a fresh object, so both address objects are
        // always set even when the source has no address data.
        cn.c_2 serviceAddressJson = jsonObject.u("serviceAddressField");
        if (serviceAddressJson == null) {
            serviceAddressJson = new cn.c_2();
        }
        ServiceAddress serviceAddress = new ServiceAddress();
        // Keys in these sections carry a Field suffix. The postcode is read from postCodeField,
        // with a capital C.
        serviceAddress.addressLine1 = StringUtils.orEmpty(serviceAddressJson.x("addressLine1Field", ""));
        StringUtils.orEmpty(serviceAddressJson.x("addressLine2Field", ""));
        StringUtils.orEmpty(serviceAddressJson.x("addressLine3Field", ""));
        serviceAddress.suburb = StringUtils.orEmpty(serviceAddressJson.x("suburbField", ""));
        serviceAddress.state = StringUtils.orEmpty(serviceAddressJson.x("stateField", ""));
        serviceAddress.postcode = StringUtils.orEmpty(serviceAddressJson.x("postCodeField", ""));
        StringUtils.orEmpty(serviceAddressJson.x("PropertyChanged", ""));
        form.serviceAddressData = serviceAddress;

        cn.c_2 mailingAddressJson = jsonObject.u("mailingAddressField");
        if (mailingAddressJson == null) {
            mailingAddressJson = new cn.c_2();
        }
        MailingAddress mailingAddress = new MailingAddress();
        // The mailing address uses the same key names as the service address, read under
        // mailingAddressField.
        mailingAddress.addressLine1 = StringUtils.orEmpty(mailingAddressJson.x("addressLine1Field", ""));
        StringUtils.orEmpty(mailingAddressJson.x("addressLine2Field", ""));
        StringUtils.orEmpty(mailingAddressJson.x("addressLine3Field", ""));
        mailingAddress.suburb = StringUtils.orEmpty(mailingAddressJson.x("suburbField", ""));
        mailingAddress.state = StringUtils.orEmpty(mailingAddressJson.x("stateField", ""));
        mailingAddress.postcode = StringUtils.orEmpty(mailingAddressJson.x("postCodeField", ""));
        StringUtils.orEmpty(mailingAddressJson.x("PropertyChanged", ""));
        form.mailingAddressData = mailingAddress;

        cn.c_2 bankDetailsJson = jsonObject.u("bankDetailsField");
        if (bankDetailsJson == null) {
            bankDetailsJson = new cn.c_2();
        }
        StringUtils.orEmpty(bankDetailsJson.x("bank_NameField", ""));
        StringUtils.orEmpty(bankDetailsJson.x("branchNumberField", ""));
        StringUtils.orEmpty(bankDetailsJson.x("accountHoldersNameField", ""));
        StringUtils.orEmpty(bankDetailsJson.x("bankAccountNumberField", ""));
        StringUtils.orEmpty(bankDetailsJson.x("PropertyChanged", ""));

        cn.c_2 cardDetailsJson = jsonObject.u("cardDetailsField");
        if (cardDetailsJson == null) {
            cardDetailsJson = new cn.c_2();
        }
        StringUtils.orEmpty(cardDetailsJson.x("cardTypeField", ""));
        StringUtils.orEmpty(cardDetailsJson.x("cardHodersNameField", ""));
        StringUtils.orEmpty(cardDetailsJson.x("cardNumberField", ""));
        StringUtils.orEmpty(cardDetailsJson.x("expiryDateField", ""));
        StringUtils.orEmpty(cardDetailsJson.x("PropertyChanged", ""));
    }
}
