/*
 * Runs one step of the energy assistance form, asking whether the household has earned and
 * unearned income and collecting income groups, frequency, income type, person receiving and gross
 * amount. Every answer lives in formData. onViewCreated reads formData to restore the radio
 * buttons and field values, and the listeners then write the user's changes back into it.
 * addIncomeGroup seeds the income list with a blank group before the RecyclerView adapter is built
 * from that list. Tapping the frequency field fills in the translated Weekly label, loading the
 * language table in the background when the cache is empty.
 */
package app.efficiency

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.review.ClickDispatcher
import app.billing.review.PaymentClickListener
import decoration.MenuItemDecoration
import app.energy.IncomeDetailAdapter
import app.fonticon.FormField
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import prefs.AppPreferences
import resources.ResourceStrings
import utils.AccountManager
import app.util.StringUtils
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import energysaving.EnergyAssistanceData
import energysaving.FormValue
import energysaving.IncomeGroup
import validation.RequiredValidator
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

class EnergyAssistanceThreeFragment : BaseFragment() {

    /** The form flow this step reports to. */
    fun getNavigator(): app.callbacks.BundleCallback? = moduleCallback
    /**
     * Holds the frequency input so its click listener can reach it; stays null when onViewCreated
     * runs without an activity.
     */
    var frequencyField: FormField? = null
    /**
     * Form state for this step; it belongs to the fragment rather than the view, so values survive
     * the view being recreated.
     */
    val formData = EnergyAssistanceData()

    override fun createHeaderConfig(): ToolbarConfig {
        return createHeader(getLabelText(R.string.ML_Registration))
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the soft keyboard hidden when this step opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        return inflater.inflate(
            R.layout.energy_assistance_form_three,
            container,
            false
        )
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnPrevious: SCMButton = requireView().findViewById(R.id.btnPrevious)

        btnPrevious.setOnClickListener(ClickDispatcher(this, 19))

        // This step requires an EnergyAssistanceFormActivity host; the cast throws under any other
        // activity.
        val formActivity: EnergyAssistanceFormActivity =
            activity as EnergyAssistanceFormActivity

        // Runs before the adapter is built, so the list starts with one group. Because formData
        // outlives the view, a group is added only while the list is still empty.
        if (formData.incomeGroups.isEmpty()) {
            addIncomeGroup()
        }

        val btnAddNewIncome: SCMTextView = requireView().findViewById(R.id.btnAddNewIncome)
        btnAddNewIncome.setOnClickListener(PaymentClickListener(this, 15))

        requireView().findViewById<RecyclerView>(R.id.recyclerIncomeDetail).layoutManager =
            LinearLayoutManager(activity)
        // The adapter is built from formData.incomeGroups; with no activity the adapter is set to
        // null and the list shows nothing.
        requireView().findViewById<RecyclerView>(R.id.recyclerIncomeDetail).adapter =
            activity?.let {
                IncomeDetailAdapter(
                    formData.incomeGroups,
                    it,
                    childFragmentManager
                )
            }
        activity?.let {
            requireView().findViewById<RecyclerView>(R.id.recyclerIncomeDetail)
                .addItemDecoration(MenuItemDecoration(it))
        }

        // The radio state is restored before the change listeners are attached below, so these
        // check() calls do not write back into formData.
        if (formData.hasEarnedIncome) {
            requireView().findViewById<RadioGroup>(R.id.radioEarnedIncome).check(R.id.radioEarnedIncomeYes)
            requireView().findViewById<LinearLayout>(R.id.layoutEarned).visibility =
                View.VISIBLE
            requireView().findViewById<SCMTextView>(R.id.btnAddNewIncome).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<RadioGroup>(R.id.radioEarnedIncome).check(R.id.radioEarnedIncomeNo)
            requireView().findViewById<LinearLayout>(R.id.layoutEarned).visibility =
                View.GONE
            requireView().findViewById<SCMTextView>(R.id.btnAddNewIncome).visibility =
                View.GONE
        }
        if (formData.hasUnearnedIncome) {
            requireView().findViewById<RadioGroup>(R.id.radioUnEarnedIncome)
                .check(R.id.radioUnEarnedIncomeYes)
            requireView().findViewById<LinearLayout>(R.id.layoutUnEarned).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<RadioGroup>(R.id.radioUnEarnedIncome)
                .check(R.id.radioUnEarnedIncomeNo)
            requireView().findViewById<LinearLayout>(R.id.layoutUnEarned).visibility =
                View.GONE
        }
        // Only the two known ids change state; any other id, such as the -1 sent when the group is
        // cleared, is ignored.
        requireView().findViewById<RadioGroup>(R.id.radioUnEarnedIncome)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.radioUnEarnedIncomeYes -> {
                        formData.hasUnearnedIncome = true
                        requireView().findViewById<LinearLayout>(R.id.layoutUnEarned).visibility =
                            View.VISIBLE
                    }
                    R.id.radioUnEarnedIncomeNo -> {
                        formData.hasUnearnedIncome = false
                        requireView().findViewById<LinearLayout>(R.id.layoutUnEarned).visibility =
                            View.GONE
                    }
                }
            }
        // Mirrors the restore block above: the earned-income layout and the add-income button are
        // always shown or hidden together.
        requireView().findViewById<RadioGroup>(R.id.radioEarnedIncome)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.radioEarnedIncomeYes -> {
                        formData.hasEarnedIncome = true
                        requireView().findViewById<LinearLayout>(R.id.layoutEarned).visibility =
                            View.VISIBLE
                        requireView().findViewById<SCMTextView>(R.id.btnAddNewIncome).visibility =
                            View.VISIBLE
                    }
                    R.id.radioEarnedIncomeNo -> {
                        formData.hasEarnedIncome = false
                        requireView().findViewById<LinearLayout>(R.id.layoutEarned).visibility =
                            View.GONE
                        requireView().findViewById<SCMTextView>(R.id.btnAddNewIncome).visibility =
                            View.GONE
                    }
                }
            }
        // All four inputs are built only while an activity is attached; otherwise none of them is
        // bound to formData.
        activity?.let {
            val qtyField = FormField(it, requireView().findViewById(R.id.edtFrequency))
            qtyField .setup()
            // The frequency input is seeded from formData.monthlyBill, the same value its click
            // listener writes.
            qtyField.setValue(formData.monthlyBill.value)
            qtyField.setRange(1, 1)
            qtyField.setLabel(AccountManager.translate(R.string.ML_lowincome_Frequency))
            qtyField .setValidators(
                RequiredValidator(
                    AccountManager.translate(R.string.ML_Please_Select_Frequency), true
                )
            )
            frequencyField = qtyField
            // A click always fills in the Weekly label; the label is looked up twice, once for the
            // field text and once for formData. Each lookup starts a load while the table is still
            // empty, and sets its value again when that load ends.
            qtyField .setOnClickListener {
                // Read into a local because frequencyField is a mutable property; the null check
                // lets the rest of the block use it as non-null.
                val field = frequencyField
                if (field != null) {
                    var weeklyLabel = ResourceStrings.getString(
                        R.string.ML_Weekly,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"
                    )
                    val languageCode =
                        AppPreferences.getValue("com.pelnelio.scm.language_code", "EN") as String
                    // Load the label translations in the background when none are cached yet;
                    // the field text is set again from them once the load ends
                    if (LanguageCache.labels.isEmpty()) {
                        val loadTask = LanguageLoadTask(languageCode, 3)
                        var result: Any? = ArrayList<Any>(1)
                        val executor = Executors.newSingleThreadExecutor()
                        val future: Future<*> = executor.submit(loadTask)
                        // Captures the untranslated key before weeklyLabel is overwritten below,
                        // so the later lookup still uses the cache key.
                        val resourceLabel = weeklyLabel
                        // A single-thread executor runs tasks in submission order, so this runs
                        // after the load task; future.get() then returns at once, and the clicking
                        // thread never waits.
                        executor.execute {
                            try {
                                result = future.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                            // Posts to the field's view thread, because the text cannot be set
                            // from the executor thread.
                            field.editText.post {
                                val loadedLabel = LanguageCache.labels[resourceLabel]
                                if (!StringUtils.isEmpty(loadedLabel)) {
                                    field.editText.setText(loadedLabel)
                                }
                            }
                        }
                        // shutdown still lets both queued tasks finish, and the worker thread ends
                        // after them.
                        executor.shutdown()
                        result as List<*>?
                    }
                    // If the load has not finished yet, this lookup misses and the untranslated
                    // label is shown until the posted update replaces it.
                    val translated = LanguageCache.labels[weeklyLabel]
                    if (!StringUtils.isEmpty(translated)) {
                        weeklyLabel = translated!!
                    }
                    field.editText.setText(weeklyLabel)
                }
                // This second lookup runs even when frequencyField is null, so formData is updated
                // whether or not the field exists.
                var frequencyLabel = ResourceStrings.getString(
                    R.string.ML_Weekly,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"
                )
                val frequencyLanguageCode =
                    AppPreferences.getValue("com.pelnelio.scm.language_code", "EN") as String
                // Load the label translations in the background when none are cached yet;
                // formData is set again from them once the load ends
                if (LanguageCache.labels.isEmpty()) {
                    val loadTask = LanguageLoadTask(frequencyLanguageCode, 3)
                    var result: Any? = ArrayList<Any>(1)
                    val executor = Executors.newSingleThreadExecutor()
                    val future: Future<*> = executor.submit(loadTask)
                    val resourceLabel = frequencyLabel
                    executor.execute {
                        try {
                            result = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        // No view is at hand for this value, so the main looper handler runs the
                        // formData update on the main thread.
                        Handler(Looper.getMainLooper()).post {
                            val loadedLabel = LanguageCache.labels[resourceLabel]
                            if (!StringUtils.isEmpty(loadedLabel)) {
                                formData.monthlyBill.value = loadedLabel
                            }
                        }
                    }
                    executor.shutdown()
                    result as List<*>?
                }
                val translatedFrequency = LanguageCache.labels[frequencyLabel]
                if (!StringUtils.isEmpty(translatedFrequency)) {
                    frequencyLabel = translatedFrequency!!
                }
                // The frequency answer is stored in formData.monthlyBill and is written only by
                // clicks; typed text is not copied back.
                formData.monthlyBill.value = frequencyLabel
            }
            // Each text change is copied straight into formData.incomeType; null text is stored as
            // an empty string.
            val incomeType = FormField(it, requireView().findViewById(R.id.edtIncomeType))
            incomeType.setup()
            incomeType.setValue(formData.incomeType.value)
            incomeType.setRange(1, 1)
            incomeType.setLabel(AccountManager.translate(R.string.ML_lowincome_IncomeType))
            incomeType .setValidators(
                RequiredValidator(
                    AccountManager.translate(R.string.ML_Please_Enter_Income_Type), true
                )
            )
            incomeType .addTextChangeListener(object : TextWatcher {
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    formData.incomeType.value = text?.toString() ?: ""
                }

                override fun afterTextChanged(editable: Editable?) {}

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            })
            // Each text change is copied into formData.personReceiving, and null text is stored as
            // an empty string.
            val personReceiining = FormField(it, requireView().findViewById(R.id.edtPersonReceiving))
            personReceiining.setup()
            personReceiining.setValue(formData.personReceiving.value)
            personReceiining.setRange(1, 1)
            personReceiining.setLabel(AccountManager.translate(R.string.ML_lowincome_PersonReceiving))
            personReceiining .setValidators(
                RequiredValidator(
                    AccountManager.translate(R.string.ML_Please_Enter_Person_Receiving), true
                )
            )
            personReceiining .addTextChangeListener(object : TextWatcher {
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    formData.personReceiving.value = text?.toString() ?: ""
                }

                override fun afterTextChanged(editable: Editable?) {}

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            })

            // Each text change is copied into formData.grossAmount, and null text is stored as an
            // empty string.
            val grossAmount = FormField(it, requireView().findViewById(R.id.edtGrossAmounts))
            grossAmount.setup()
            grossAmount.setValue(formData.grossAmount.value)
            grossAmount.setRange(1, 1)
            grossAmount.setLabel(AccountManager.translate(R.string.ML_lowincome_GrossAmount))
            grossAmount .setValidators(
                RequiredValidator(
                    AccountManager.translate(R.string.ML_Please_Enter_Gross_Amount), true
                )
            )
            grossAmount .addTextChangeListener(object : TextWatcher {
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    formData.grossAmount.value = text?.toString() ?: ""
                }

                override fun afterTextChanged(editable: Editable?) {}

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            })
        }
    }

    /**
     * Appends one blank IncomeGroup to formData.incomeGroups, holding six empty values in a fixed
     * order: income type, person receiving, gross amount, frequency, work or school, and last day.
     * Only person receiving is optional. Positions in fields follow this order.
     */
    fun addIncomeGroup() {
        val incomeTypeField = FormValue()
        incomeTypeField.required = true
        incomeTypeField.value = ""

        val personReceivingField = FormValue()
        personReceivingField.required = false
        personReceivingField.value = ""


        val grossField = FormValue()
        grossField.required = true
        grossField.value = ""

        // This local shadows the frequencyField property; the FormField held by the property is
        // left untouched.
        val frequencyField = FormValue()
        frequencyField.required = true
        frequencyField.value = ""

        val workOrSchoolField = FormValue()
        workOrSchoolField.required = true
        workOrSchoolField.value = ""

        val lastDayField = FormValue()
        lastDayField.required = true
        lastDayField.value = ""

        val group = IncomeGroup()
        group.fields.add(incomeTypeField)
        group.fields.add(personReceivingField)
        group.fields.add(grossField)
        group.fields.add(frequencyField)
        group.fields.add(workOrSchoolField)
        group.fields.add(lastDayField)

        // The list is the one the income adapter was built from in onViewCreated.
        formData.incomeGroups.add(group)

    }

}
