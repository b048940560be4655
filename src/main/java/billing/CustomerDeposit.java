/*
 * Builds a customer's deposit record from a JSON object: the amount due now, the total, the
 * installments and the per-service eligibility entries. After parsing, fromJson derives
 * installmentCount from the installments with a positive amount. It derives depositStatus from
 * whether the "GA" and "EL" service types appear. isAllEligibleForWeb later checks the eligibility
 * flags of whatever services list the object holds.
 */
package billing;

import app.observer.FragmentCommitHelper;
import app.util.Preconditions;
import collections.ArrayUtils;
import json.JsonArray;
import json.JsonObject;
import app.util.StringUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CustomerDeposit {
    public String customerNumber;
    public double depositDueImmediately;
    /**
     * Set only by fromJson, from the service types it finds; it stays 0 on an object made with the
     * constructor.
     */
    public int depositStatus;
    public double totalDepositAmount;
    /**
     * Counts only installments with an amount above 0.0, so it can be smaller than
     * installments.size().
     */
    public int installmentCount;
    public List<DepositInstallment> installments;
    public List<ServiceEligibility> services;

    /**
     * One installment read from the depositInstallment array; amount and number fall back to the
     * defaults 0.0 and 0 passed to the StringUtils parsers.
     */
    public static final class DepositInstallment {
        public double amount;
        public int number;
    }

    /**
     * One entry of the service array. isAllEligibleForWeb compares eligibleForWebProcess with "Y",
     * and fromJson compares serviceType with "GA" and "EL".
     */
    public static final class ServiceEligibility {
        public String eligibleForWebProcess;
        public String serviceType;

        public ServiceEligibility() {
            String str = "";
            this.eligibleForWebProcess = str;
            this.serviceType = str;
        }
    }

    public CustomerDeposit() {
        this.customerNumber = "";
        this.installments = new ArrayList<>();
        this.services = new ArrayList<>();
    }

    public static final CustomerDeposit fromJson(JsonObject jsonobject) {
        CustomerDeposit customerdeposit = new CustomerDeposit();
        customerdeposit.customerNumber = androidx.activity.KotlinHelpers.m(jsonobject, "customerNumber", "", "<set-?>");
        String s = StringUtils.orEmpty(jsonobject.optString("depositDueImmediately", ""));
        customerdeposit.depositDueImmediately = StringUtils.toDoubleOrDefault(s, 0.0, 1);
        // The error message and return code are read but not kept.
        s = FragmentCommitHelper.optStringAfter(jsonobject, "errorMessage", "", "<set-?>", "returnCode", "");
        s = StringUtils.orEmpty(jsonobject.optString("totalDepositAmount", ""));
        customerdeposit.totalDepositAmount = StringUtils.toDoubleOrDefault(s, 0.0, 1);
        // A missing depositInstallment array is read as an empty one, so no installments are built
        // and installmentCount ends at 0 instead of failing.
        JsonArray jsonarray = jsonobject.optJsonArray("depositInstallment");
        if (jsonarray == null) {
            jsonarray = new JsonArray();
        }
        int installmentTotal = jsonarray.length();
        DepositInstallment[] depositinstallmentArr = new DepositInstallment[installmentTotal];
        for (int index = 0; index < installmentTotal; index++) {
            JsonObject jsonobject2 = jsonarray.optJsonObject(index);
            DepositInstallment depositinstallment = new DepositInstallment();
            s = StringUtils.orEmpty(jsonobject2.optString("installmentAmount", ""));
            depositinstallment.amount = StringUtils.toDoubleOrDefault(s, 0.0, 1);
            s = StringUtils.orEmpty(jsonobject2.optString("installmentNumber", ""));
            depositinstallment.number = StringUtils.toIntOrDefault(s, 0, 1);
            depositinstallmentArr[index] = depositinstallment;
        }
        List list = ArrayUtils.toList(depositinstallmentArr);
        customerdeposit.installments = list;
        // Only installments with a positive amount are counted.
        ArrayList arraylist = new ArrayList();
        Iterator iterator = list.iterator();
        // The do-while also copes with an empty list: its one pass finds no next element, adds
        // nothing and exits. Example: amounts 40.0, 0.0 and 20.0 all stay in the parsed array, but
        // installmentCount is 2.
        do {
            Object positive = null;
            if (iterator.hasNext()) {
                Object candidate = iterator.next();
                if (((DepositInstallment) candidate).amount > 0.0d) {
                    positive = candidate;
                }
            }
            if (positive != null) {
                arraylist.add(positive);
            }
        } while (iterator.hasNext());
        customerdeposit.installmentCount = arraylist.size();
        JsonArray jsonarray2 = jsonobject.optJsonArray("service");
        if (jsonarray2 == null) {
            jsonarray2 = new JsonArray();
        }
        int serviceTotal = jsonarray2.length();
        ServiceEligibility[] serviceeligibilityArr = new ServiceEligibility[serviceTotal];
        for (int index = 0; index < serviceTotal; index++) {
            JsonObject jsonobject3 = jsonarray2.optJsonObject(index);
            ServiceEligibility serviceeligibility = new ServiceEligibility();
            serviceeligibility.eligibleForWebProcess = androidx.activity.KotlinHelpers.m(jsonobject3, "eligibleForWebProcessFlag", "", "<set-?>");
            // serviceType takes the value that optStringAfter returns for the
            // reasonForIneligibility and serviceType keys; no field holds the reason.
            s = FragmentCommitHelper.optStringAfter(jsonobject3, "reasonForIneligibility", "", "<set-?>", "serviceType", "");
            serviceeligibility.serviceType = s;
            serviceeligibilityArr[index] = serviceeligibility;
        }
        List<ServiceEligibility> list2 = ArrayUtils.toList(serviceeligibilityArr);
        customerdeposit.services = list2;
        // Looks for the first service whose type equals "GA"; only whether one exists is used, so
        // repeated GA entries change nothing.
        Iterator iterator2 = list2.iterator();
        Object gasService = null;
        while (true) {
            if (!iterator2.hasNext()) {
                gasService = null;
                break;
            }
            gasService = iterator2.next();
            if (Preconditions.areEqual(((ServiceEligibility) gasService).serviceType, "GA")) {
                break;
            }
        }
        boolean hasGas = ((gasService != null) ? 1 : 0) != 0;
        Iterator iterator3 = customerdeposit.services.iterator();
        Object electricService;
        while (true) {
            if (!iterator3.hasNext()) {
                electricService = null;
                break;
            }
            Object candidate = iterator3.next();
            if (Preconditions.areEqual(((ServiceEligibility) candidate).serviceType, "EL")) {
                electricService = candidate;
                break;
            }
        }
        // Example: services typed EL and GA give depositStatus 3, only GA gives 1, and an empty or
        // missing service array gives 0.
        boolean hasElectric = ((electricService != null) ? 1 : 0) != 0;
        // 3 = both, 2 = electric only, 1 = gas only, 0 = none
        customerdeposit.depositStatus = hasElectric && hasGas ? 3 : hasElectric ? 2 : hasGas ? 1 : 0;
        return customerdeposit;
    }

    /**
     * Returns true only when services is non-empty and every flag equals "Y". The loop skips "Y"
     * entries and stops on the first other one, keeping it in obj. Example: flags Y, Y give true;
     * Y, N give false; an empty list gives false.
     */
    public final boolean isAllEligibleForWeb() {
        if (!this.services.isEmpty()) {
            Iterator iterator = this.services.iterator();
            Object obj = null;
            while (true) {
                if (iterator.hasNext()) {
                    obj = iterator.next();
                    if (Preconditions.areEqual(((ServiceEligibility) obj).eligibleForWebProcess, "Y")) {
                        continue;
                    }
                } else {
                    obj = null;
                }
                break;
            }
            // No service without the "Y" flag was found.
            if (obj == null) {
                return true;
            }
        }
        return false;
    }
}
