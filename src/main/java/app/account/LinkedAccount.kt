/*
 * Holds one linked customer account read from a JsonObject and keeps that source object in step
 * with later edits. fromJson fills the fields with defaults for missing keys, then routes the
 * nickname, starred flag and service addresses through setters that also write back into the
 * stored json. toServiceRequest copies the account's identifiers into an AccountInfo for requests.
 * Fields with setters should be changed through them so that the json stays in sync.
 */
package app.account

import billing.AccountInfo
import app.util.StringUtils
import utils.AccountManager as Utility
import json.JsonArray
import json.JsonObject

class LinkedAccount {
    /**
     * Source object from fromJson; the setters write edits back into it, and for instances built
     * with the constructor it stays null, so setters then change only the fields.
     */
    @JvmField var json: JsonObject? = null

    /**
     * Also the fallback fromJson uses when the stored nickname is judged empty by
     * StringUtils.isEmptyValue.
     */
    @JvmField var linkedAccountNickname: String = "My Account"
    @JvmField var customerAccountId: String = ""
    @JvmField var customerNumber: String = ""
    /**
     * Order matters: toServiceRequest uses the first entry as the single premiseId.
     */
    @JvmField var premiseIds: ArrayList<String> = arrayListOf()
    var ldc: String = ""
    @JvmField var serviceAddresses: ArrayList<Premise> = arrayListOf()
    private var phoneNumbers: ArrayList<String> = arrayListOf()

    private var serviceAddressCount: Int = 0

    @JvmField var starred: Boolean = false

    /** The starred account is the customer's default one; setStarred keeps the two equal. */
    @JvmField var isDefault: Boolean = false

    /** The account number requests are sent with. */
    val accountNumber: String get() = customerAccountId

    companion object {
        @JvmStatic
        fun fromJson(jsonObject: JsonObject): LinkedAccount {
            // json is assigned first so that the setter calls below also write into jsonObject,
            // which means a blank nickname ends up stored as "My Account" there too.
            return LinkedAccount().apply {
                json = jsonObject

                setNickname(StringUtils.safeString(jsonObject.optString("linkedAccountNickname", "")))
                if (StringUtils.isEmptyValue(linkedAccountNickname)) {
                    setNickname("My Account")
                }
                customerAccountId = StringUtils.safeString(jsonObject.optString("customerAccountId", ""))
                // Next, premiseIds and phoneNumbers are appended from their arrays, each item
                // passed through safeString, and a missing array counts as empty.
                customerNumber = StringUtils.safeString(jsonObject.optString("customerNumber", ""))
                (jsonObject.optJSONArray("premiseIds") ?: JsonArray())
                    .also { array ->
                        repeat(array.length()) { i ->
                            premiseIds.add(StringUtils.safeString(array.getString(i)))
                        }
                    }

                (jsonObject.optJSONArray("phoneNumbers") ?: JsonArray())
                    .also { array ->
                        repeat(array.length()) { i ->
                            phoneNumbers.add(StringUtils.safeString(array.getString(i)))
                        }
                    }
                StringUtils.safeString(jsonObject.optString("nextPayment", ""))
                StringUtils.safeString(jsonObject.optString("customerAccountBalance", ""))
                // setStarred sets both starred and isDefault from this one key.
                setStarred(jsonObject.optBoolean("starred", false))
                jsonObject.optBoolean("budgetEnrollment", false)
                jsonObject.optBoolean("arrangementTypeIsValidPlan", false)
                serviceAddressCount = jsonObject.optInt("serviceAddressCount", 0)
                // A missing "ldc" key falls back to Utility.getGlobalLDC(true).
                ldc = jsonObject.optString("ldc", Utility.getGlobalLDC(true))
                val accountStatus = jsonObject.optString("status", "")

                // Addresses are parsed only when the key exists and holds a JsonArray; otherwise
                // serviceAddresses stays empty.
                if (jsonObject.has("serviceAddress")) {
                    val serviceAddressJsonData =
                        jsonObject.get("serviceAddress")
                    if (serviceAddressJsonData is JsonArray) {
                        setServiceAddresses(Premise.parseAll(serviceAddressJsonData))
                    }
                }
            }
        }
    }

    /**
     * Builds a request object from the identifiers; with no premise ids, null is passed to
     * safeString for premiseId, and premiseIds becomes a new array, so later list changes don't
     * reach it.
     */
    fun toServiceRequest(): AccountInfo {
        return AccountInfo().apply {
            this.ldc = this@LinkedAccount.ldc
            this.accountNumber = customerAccountId
            this.customerNumber = this@LinkedAccount.customerNumber
            this.premiseId = StringUtils.safeString(this@LinkedAccount.premiseIds.firstOrNull())
            this.premiseIds = this@LinkedAccount.premiseIds.toTypedArray()
        }
    }

    fun setNickname(value: String) {
        linkedAccountNickname = value
        json?.put("linkedAccountNickname", value)
    }

    /**
     * Keeps the given list itself and rebuilds the stored "serviceAddress" array from each
     * premise's rawJson, replacing what was there.
     */
    fun setServiceAddresses(value: ArrayList<Premise>) {
        serviceAddresses = value
        val array = JsonArray()
        value.forEach { array.put(it.rawJson) }
        json?.put("serviceAddress", array)
    }

    fun setStarred(value: Boolean) {
        starred = value
        isDefault = value
        json?.put("starred", value)
    }
}
