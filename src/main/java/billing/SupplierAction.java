/*
 * Turns a JSON array of supplier actions into a list of SupplierAction objects, keeping only the
 * supplier code and name.
 */
package billing;

import app.observer.FragmentCommitHelper;
import collections.ArrayUtils;
import json.JsonArray;
import json.JsonObject;
import java.util.List;

public final class SupplierAction {
    public String supplierCode;
    public String supplierName;

    public SupplierAction() {
        String str = "";
        this.supplierCode = str;
        this.supplierName = str;
    }

    /**
     * Builds one SupplierAction per array entry, in array order, and then converts the array with
     * ArrayUtils.toList, so an empty JSON array gives no elements. supplierCode takes the value
     * that optStringAfter returns for the actionCode and supplierCode keys.
     */
    public static final List fromJsonArray(JsonArray jsonarray) {
        int count = jsonarray.length();
        SupplierAction[] supplieractionArr = new SupplierAction[count];
        for (int index = 0; index < count; index++) {
            JsonObject jsonobject = jsonarray.optJsonObject(index);
            SupplierAction supplieraction = new SupplierAction();
            // The id, action code and dates are read but not kept.
            jsonobject.optLong("id", 0L);
            String s = FragmentCommitHelper.optStringAfter(jsonobject, "actionCode", "", "<set-?>", "supplierCode", "");
            supplieraction.supplierCode = s;
            supplieraction.supplierName = androidx.activity.KotlinHelpers.m(jsonobject, "supplierName", "", "<set-?>");
            s = FragmentCommitHelper.optStringAfter(jsonobject, "startDate", "", "<set-?>", "endDate", "");
            supplieractionArr[index] = supplieraction;
        }
        return ArrayUtils.toList(supplieractionArr);
    }
}
