package app.account

import billing.AccountInfo
import app.util.StringUtils
import app.utils.Utility
import cn.a_2
import cn.c_2

/**
 * Built from JSON and keeps the source object, so the setters write edits back into it.
 */
class LinkedAccount {
    /**
     * This stays null for instances not made by fromJson. The setters then update only the fields.
     */
    private var json: c_2? = null

    var linkedAccountNickname: String = "My Account"
        private set
    var customerAccountId: String = ""
        private set
    var customerNumber: String = ""
        private set
    var premiseIds: ArrayList<String> = arrayListOf()
        private set
    var ldc: String = ""
    var serviceAddresses: ArrayList<Premise> = arrayListOf()
        private set
    private var phoneNumbers: ArrayList<String> = arrayListOf()

    private var serviceAddressCount: Int = 0

    var starred: Boolean = false
        private set

    companion object {
        @JvmStatic
        fun fromJson(jsonObject: c_2): LinkedAccount {
            val item = LinkedAccount().apply {
                json = jsonObject

                // Goes through the setter so the stored JSON holds the same nickname.
                setNickname(StringUtils.safeString(jsonObject.x("linkedAccountNickname", "")))
                // An empty nickname falls back to "My Account", which is also written back to the
                // JSON.
                if (StringUtils.isEmptyValue(linkedAccountNickname)) {
                    setNickname("My Account")
                }
                customerAccountId = StringUtils.safeString(jsonObject.x("customerAccountId", ""))
                customerNumber = StringUtils.safeString(jsonObject.x("customerNumber", ""))
                (jsonObject.t("premiseIds") ?: a_2())
                    .also { array ->
                        repeat(array.g()) { i ->
                            premiseIds.add(StringUtils.safeString(array.k(i)))
                        }
                    }

                (jsonObject.t("phoneNumbers") ?: a_2())
                    .also { array ->
                        repeat(array.g()) { i ->
                            phoneNumbers.add(StringUtils.safeString(array.k(i)))
                        }
                    }
                StringUtils.safeString(jsonObject.x("nextPayment", ""))
                StringUtils.safeString(jsonObject.x("customerAccountBalance", ""))
                setStarred(jsonObject.q("starred", false))
                jsonObject.q("budgetEnrollment", false)
                jsonObject.q("arrangementTypeIsValidPlan", false)
                serviceAddressCount = jsonObject.s("serviceAddressCount", 0)
                // Falls back to the global LDC when the key is absent.
                ldc = jsonObject.x("ldc", Utility.getGlobalLDC(true))
                val accountStatus = jsonObject.x("status", "")

                // Replaced only when the key exists and holds an array; otherwise serviceAddresses
                // stays empty.
                if (jsonObject.a.containsKey("serviceAddress")) {
                    val serviceAddressJsonData =
                        jsonObject.p("serviceAddress")
                    if (serviceAddressJsonData is a_2) {
                        setServiceAddresses(Premise.parseAll(serviceAddressJsonData))
                    }
                }
            }
            return item
        }
    }

    fun toServiceRequest(): AccountInfo {
        return AccountInfo().apply {
            this.ldc = this@LinkedAccount.ldc
            this.accountNumber = customerAccountId
            this.customerNumber = this@LinkedAccount.customerNumber
            // The first premise id is the primary one. An empty list passes null to safeString.
            this.premiseId = StringUtils.safeString(this@LinkedAccount.premiseIds.firstOrNull())
            this.premiseIds = this@LinkedAccount.premiseIds.toTypedArray()
        }
    }

    fun setNickname(value: String) {
        linkedAccountNickname = value
        json?.B("linkedAccountNickname", value)
    }

    fun setServiceAddresses(value: ArrayList<Premise>) {
        serviceAddresses = value
        val array = a_2()
        // The JSON array is rebuilt from each premise's rawJson, so it mirrors the new list.
        value.forEach { array.a.add(it.rawJson) }
        json?.B("serviceAddress", array)
    }

    fun setStarred(value: Boolean) {
        starred = value
        json?.B("starred", value)
    }
}
