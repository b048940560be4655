package app.registration.model;

import java.util.ArrayList;

import registration.RegistrationData;

/**
 * What the registration steps share: the identifiers the user gave (account, phone, e-mail,
 * service number), the rules that say which ones are asked, the accounts found for them and the
 * ones chosen to link.
 */
public class NiSourceRegistrationData extends fi.AccountRegistrationData {
    public String accountNumber = "";
    public String phoneNumber = "";
    public String emailAddress = "";
    public String serviceNumber = "";
    public FormRules formRules;
    public boolean hasMultipleAccounts;
    public RegistrationItemGroup itemGroup;
    /** Adding an account to an existing sign-in rather than registering a new one. */
    public Boolean addAccount = false;
    public Boolean hasLinkedAccounts = false;
    /** No limit on the number of accounts that can be linked. */
    public Boolean unlimited = false;
    /** The account the user identified in the first step; it is preselected. */
    public String selectedId = "";
    public ArrayList<RegistrationItem> selectedItems = new ArrayList<>();
    public RegistrationData selection;
    /** The service start date picked on the service address step. */
    public java.util.Date startDate;

    /** The accounts found (itemGroup). */
    public RegistrationItemGroup getGroup() {
        return itemGroup;
    }
}
