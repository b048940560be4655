/*
 * Reads the replies to the registration requests, choosing the reader by request tag. The rules
 * and forms replies pass through data(), which checks the Status envelope and hands the "Data"
 * value to parseRules or parseForms. The register, submit, validate and link replies only need
 * parseResponseWithSuccessFailed. parseForms builds each page's fields with parseField, which
 * calls itself for options and sub-fields, so any nesting in the JSON is rebuilt.
 */
package viewmodel

import app.registration.model.FormRules
import app.registration.model.RegistrationItem
import app.registration.model.RegistrationItemGroup
import forms.RegistrationForm
import org.json.JSONArray
import org.json.JSONObject
import parser.ApiResponseParser
import registration.RegistrationData
import result.ApiResult

/**
 * Replies of the registration requests. Legacy portal envelope: {"Status":1,"Message":…,"Data":…};
 * a Status other than 1 is a failure with Message.
 */
class RegistrationParser : ApiResponseParser() {

    /** What the rules lookup found besides the rules: the accounts and whether there are several. */
    class RulesReply(@JvmField val rules: FormRules, @JvmField val group: RegistrationItemGroup, @JvmField val multiple: Boolean)

    /**
     * Any tag not listed here, including null, goes to parseUnknown.
     */
    override fun parse(apiResponse: String?, requestTag: String?, statusCode: Int): ApiResult<Any> = when (requestTag) {
        RegistrationViewModel.GET_RULES -> parseWithTag(apiResponse, statusCode, { body: String -> data(body) { parseRules(it as JSONObject) } }, requestTag)
        RegistrationViewModel.GET_FORMS -> parseWithTag(apiResponse, statusCode, { body: String -> data(body) { parseForms(it as JSONArray) } }, requestTag)
        RegistrationViewModel.REGISTER_USER, RegistrationViewModel.SUBMIT_REGISTRATION, RegistrationViewModel.VALIDATE_ACCOUNT,
        RegistrationViewModel.LINK_ACCOUNT -> parseWithTag(apiResponse, statusCode, { body: String -> parseResponseWithSuccessFailed(body) }, requestTag)
        else -> parseUnknown(statusCode, apiResponse, requestTag)
    }

    /**
     * The read lambda gets the raw "Data" value, and its cast decides what shape is expected: an
     * object for rules, an array for forms.
     */
    private fun data(body: String, read: (Any) -> Any): ApiResult<Any> {
        val json = JSONObject(body)
        // optString turns a number into text, so both 1 and "1" pass. A missing Status defaults to
        // "0" and counts as a failure.
        val status = json.optString("Status", "0")
        if (status != "1") {
            // The failure carries the reply's Message, or GENERIC_ERROR when there is none.
            return ApiResult.Failure<Any>(json.optString("Message", GENERIC_ERROR), "")
        }
        // JSONObject.get throws a JSONException when "Data" is absent, so a success reply without
        // it does not come back as a Success.
        return ApiResult.Success<Any>(read(json.get("Data")))
    }

    private fun parseRules(data: JSONObject): RulesReply {
        val rules = FormRules()
        // optInt returns 0 for a missing rule, so every absent rule reads as 0.
        rules.accountRule = data.optInt("AccountRule")
        rules.phoneRule = data.optInt("PhoneRule")
        rules.emailRule = data.optInt("EmailRule")
        rules.serviceRule = data.optInt("ServiceRule")
        rules.maxAccountCount = data.optInt("MaxAccountCount")
        val group = RegistrationItemGroup()
        val accounts = data.optJSONArray("Accounts") ?: JSONArray()
        // getJSONObject throws when an entry is not an object, and that one entry fails the whole
        // rules parse.
        for (i in 0 until accounts.length()) {
            val account = accounts.getJSONObject(i)
            val item = RegistrationItem()
            item.id = account.optString("AccountNumber")
            item.agencyPartnerName = account.optString("AgencyPartnerName")
            item.address = account.optString("ServiceAddress")
            item.linked = account.optBoolean("IsLinked")
            // A linked account is also marked disabled.
            item.disabled = item.linked
            group.items.add(item)
        }
        group.itemCount = group.items.size
        // The flag is true only when there is more than one account. For example, two accounts
        // give an itemCount of 2 and true, and one account gives false.
        return RulesReply(rules, group, group.items.size > 1)
    }

    private fun parseForms(data: JSONArray): ArrayList<RegistrationForm> {
        val forms = ArrayList<RegistrationForm>()
        for (i in 0 until data.length()) {
            // A page entry that is not an object makes getJSONObject throw, which fails the whole
            // forms reply.
            val page = data.getJSONObject(i)
            val form = RegistrationForm()
            form.title = page.optString("Title")
            val fields = page.optJSONArray("Fields") ?: JSONArray()
            for (j in 0 until fields.length()) {
                form.fields.add(parseField(fields.getJSONObject(j)))
            }
            forms.add(form)
        }
        return forms
    }

    private fun parseField(json: JSONObject): RegistrationData {
        val field = RegistrationData()
        field.id = json.optString("Id")
        field.key = json.optString("Key")
        // key and fieldKey both come from "Key".
        field.fieldKey = json.optString("Key")
        field.name = json.optString("Name")
        field.type = json.optString("Type")
        field.label = json.optString("Label")
        field.labelType = json.optString("LabelType")
        field.linkKey = json.optString("LinkKey")
        field.iconType = json.optString("IconType")
        field.description = json.optString("Description")
        field.infoText = json.optString("InfoText")
        // hasInfo is derived, not read: it is true exactly when InfoText is non-empty.
        field.hasInfo = field.infoText.isNotEmpty()
        field.value = json.optString("Value")
        field.text = json.optString("Text")
        // A field without "Default" gets the flag "0".
        field.defaultFlag = json.optString("Default", "0")
        field.readOnly = json.optBoolean("ReadOnly")
        val options = json.optJSONArray("Options") ?: JSONArray()
        for (i in 0 until options.length()) {
            // Each option is parsed as a full field, with its own options and sub-fields. The same
            // object goes into both options and children, so a change made through one list shows
            // in the other.
            val option = parseField(options.getJSONObject(i))
            field.options.add(option)
            field.children.add(option)
        }
        val subFields = json.optJSONArray("SubFields") ?: JSONArray()
        for (i in 0 until subFields.length()) {
            // Sub-fields recurse the same way, so the depth of the result follows the depth of the
            // JSON.
            field.subFields.add(parseField(subFields.getJSONObject(i)))
        }
        return field
    }
}
