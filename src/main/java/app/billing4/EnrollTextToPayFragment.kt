/*
 * Runs a two-step Text to Pay enrolment inside one child container. PaymentDetailsFragment comes
 * first, and a ReviewDetailsFragment is then added on top of it through the child back stack. The
 * fields step, currentFragment and enrollmentData are kept in line with that back stack.
 * onConfirm2 collects the details and pushes the review, while handleBack, onCancel and onCancel2
 * pop back and hand the saved details to the child that reappears. Confirming the review shows a
 * success alert, and onBack looks up terms on a background thread before opening them in a
 * browser.
 */
package app.billing4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import billing.AccountInfo
import app.success.AlertBuilder
import app.success.AlertFactory
import app.billing.NoOpViewModel
import app.billing2.PaymentMethodDetails
import app.callbacks.ActionListener
import app.callbacks.DataHolder
import app.callbacks.IPageTitle
import tasks.CustomerInfoTask
import app.velvevan.ReviewDetailsFragment
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import app.model.Refreshable
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import prefs.AppPreferences
import app.review.ReviewItem
import utils.LinkUtils
import app.util.StringUtils
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class EnrollTextToPayFragment : BaseFragment(), ActionListener,
    ReviewDetailsFragment.ReviewCallback {
    /**
     * Details read from the first step's DataHolder child and used by buildReviewItems. They are
     * written back into that child when it is shown again. While null, every review value falls
     * back to an empty string.
     */
    private var enrollmentData: PaymentMethodDetails? = null
    /**
     * One-based step shown in the stepper. It stays equal to the child back-stack count plus one,
     * which onViewCreated relies on to rebuild it after recreation.
     */
    private var step = 1
    private var currentFragment: Fragment? = null


    /**
     * Consumes the back press only past the first step. On step 1 it returns false, so the press
     * is not handled here.
     */
    override fun handleBack(): Boolean {
        if (step > 1) {
            goToPreviousStep()
            return true
        }
        return false
    }

    /**
     * The alert repeats the same review rows. Its Refreshable finishes the host activity, which
     * closes the whole flow. Nothing is shown when the fragment has no context.
     */
    override fun onConfirm() {
        context?.let {
            val builder = AlertBuilder()
            builder.setItems(buildReviewItems())
            builder.setSubTitle("Confirmation#: 0000888")
            builder.setTitle("Success!")
            builder.setMessage("Thank you! You have successfully enrolled in Text to Pay")

            val args = builder.build()
            AlertFactory.show(fragmentManager, args, object : Refreshable {
                override fun refresh() {
                    activity?.finish()
                }
            }, null)
        }
    }

    /**
     * Returns to the details step without reading the review child. enrollmentData keeps what was
     * captured when the flow left step 1.
     */
    override fun onCancel() {
        goToPreviousStep()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_enroll, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LinkUtils.setupStepper(
            view,
            SCMStepper.StateNumber.TWO,
            SCMStepper.StateNumber.ONE,
            childFragmentManager
        )
        // Start with EnrollAutoPayStepOneFragment
        val restoredFragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        // An empty container means first creation, so the details step is placed without a
        // back-stack entry. After recreation, the child manager restores its own fragments and the
        // step is derived from the back stack. For example, one review entry gives step 2.
        if (restoredFragment == null) {
            val newFragment: Fragment = PaymentDetailsFragment()
            val args = Bundle()
            newFragment.setArguments(args)
            val transaction = childFragmentManager.beginTransaction()
            // goToPreviousStep looks up this tag to re-point currentFragment after a pop.
            transaction.replace(R.id.fragmentContainer, newFragment, "EnrollAutoPayStepOneFragment")
            childFragmentManager.fragments.isEmpty()
            transaction.commit()

            currentFragment = newFragment
        } else {
            step = childFragmentManager.backStackEntryCount + 1
            currentFragment = restoredFragment
        }
        // Runs after either branch, so the title and stepper match the fresh or restored step.
        updateStepper()
    }

    /**
     * Saves the visible child's data, when it is a DataHolder, before going back. goToPreviousStep
     * can then hand that data to the child that reappears.
     */
    override fun onCancel2() {
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment is DataHolder<*>) {
            enrollmentData = (fragment as? DataHolder<PaymentMethodDetails>)?.data
        }
        goToPreviousStep()
    }

    /**
     * The data is captured before the review is created, because buildReviewItems reads
     * enrollmentData at that moment. The review is added over the details step instead of
     * replacing it, so the details fragment stays beneath it. From step 1, step becomes 2.
     */
    override fun onConfirm2() {
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment is DataHolder<*>) {
            enrollmentData = (fragment as? DataHolder<PaymentMethodDetails>)?.data
        }
        step++
        val reviewFragment = ReviewDetailsFragment.newInstance(
            "ENROLL_TEXT_TO_PAY",
            buildReviewItems()
        )
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainer, reviewFragment, "ReviewDetailsFragment")
        // The entry is recorded only when the child manager already holds a fragment. Without it,
        // goToPreviousStep would find no entry and finish the activity instead of returning to the
        // details step.
        if (childFragmentManager.fragments.isNotEmpty()) {
            transaction.addToBackStack("ReviewDetailsFragment")
        }
        transaction.commit()
        currentFragment = reviewFragment

        updateStepper()
    }

    override fun observeViewModel() {

    }

    /**
     * Waits on a background thread for the label load, which runs only when the cache is empty, and
     * then for customer info. Failures are logged, and the browser opens on the UI thread only
     * when a terms URL was obtained. shutdown() lets the
     * task already submitted finish and only blocks new ones.
     */
    override fun onBack() {
        Thread {
        var nxtUrl = GlobalAccess.getGlobalAppContext()
            .getString(R.string.ML_CommonTermsAndConditions)
        var customerResult: Any? = null
        val languageCode =
            AppPreferences.getValue("com.pelnelio.scm.language_code", "EN") as String
        // Labels are fetched only when the cache is empty. The lookup below reads the cache either
        // way, so a failed load leaves the resource text as the browser title.
        if (LanguageCache.labels.isEmpty()) {
            val languageTask = LanguageLoadTask(languageCode, 3)
            var loadedLabels: Any? = ArrayList<Any>(1)
            val languageExecutor: ExecutorService = Executors.newSingleThreadExecutor()
            val languageFuture = languageExecutor.submit(languageTask)
            languageExecutor.shutdown()
            try {
                loadedLabels = languageFuture.get()
            } catch (error: InterruptedException) {
                ErrorLogger.log(error)
            } catch (error: ExecutionException) {
                ErrorLogger.log(error)
            }
        }

        // The resource string itself is the key into the label cache. A missing or empty
        // translation keeps the resource text.
        val localizedLabel = LanguageCache.labels[nxtUrl]
        if (!StringUtils.isNullOrEmpty(localizedLabel)) {
            nxtUrl = localizedLabel!!
        }
        val customerTask = CustomerInfoTask(0)
        val customerExecutor: ExecutorService = Executors.newSingleThreadExecutor()
        val customerFuture = customerExecutor.submit(customerTask)
        customerExecutor.shutdown()
        try {
            customerResult = customerFuture.get()
        } catch (error: InterruptedException) {
            ErrorLogger.log(error)
            // Restores the interrupt flag after logging, so the thread's interrupted state is not
            // lost.
            Thread.currentThread().interrupt()
        } catch (error: ExecutionException) {
            ErrorLogger.log(error)
        }
        // A failed or interrupted lookup leaves customerResult null. That gives an empty terms
        // URL, and no browser opens.
        val accountInfo = customerResult as AccountInfo?
        val termsUrl = accountInfo?.getTermsUrl() ?: ""
        if (termsUrl.isNotEmpty()) {
            // The launch runs on the UI thread, and only if an activity and context are still
            // present when the background work ends.
            activity?.runOnUiThread {
                context?.let {
                    SCMBrowserActivity.launch(
                        it,
                        termsUrl,
                        nxtUrl,
                        true
                    )
                }
            }
        }
        }.start()
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Builds the phone, payment method and AutoPay date rows from enrollmentData. Both the review
     * step and the success alert use them. When the label cache is empty, this waits on the
     * calling thread for the label load before localizing the payment method title.
     */
    private fun buildReviewItems(): ArrayList<ReviewItem> {
        val phoneItem = ReviewItem(
            getString(R.string.scm_phone),
            "Mobile Phone Number",
            LinkUtils.formatWithMask(enrollmentData?.displayDescription ?: "", "###-###-####")
        )
        val bankIcon = getString(R.string.scm_payment_method_bank)
        var paymentMethodTitle = GlobalAccess.getGlobalAppContext()
            .getString(R.string.ML_PaymentMethod)
        val languageCode =
            AppPreferences.getValue("com.pelnelio.scm.language_code", "EN") as String
        if (LanguageCache.labels.isEmpty()) {
            val languageTask = LanguageLoadTask(languageCode, 3)
            var loadedLabels: Any? = ArrayList<Any>(1)
            val languageExecutor: ExecutorService = Executors.newSingleThreadExecutor()
            val languageFuture = languageExecutor.submit(languageTask)
            languageExecutor.shutdown()
            try {
                loadedLabels = languageFuture.get()
            } catch (error: InterruptedException) {
                ErrorLogger.log(error)
            } catch (error: ExecutionException) {
                ErrorLogger.log(error)
            }
        }
        // Same key lookup as in onBack. An empty or missing translation keeps the resource text.
        val localizedTitle = LanguageCache.labels[paymentMethodTitle]
        if (!StringUtils.isNullOrEmpty(localizedTitle)) {
            paymentMethodTitle = localizedTitle!!
        }
        val paymentItem = ReviewItem(
            bankIcon,
            paymentMethodTitle,
            enrollmentData?.paymentMethodData?.displaylabel ?: ""
        )
        val calendarItem = ReviewItem(
            getString(R.string.scm_calendar),
            "AutoPay Date",
            enrollmentData?.displayName ?: ""
        )
        return arrayListOf(phoneItem, paymentItem, calendarItem)
    }

    /**
     * Pops one child back-stack entry, or finishes the activity when there is nothing to pop.
     * currentFragment is re-pointed by tag to the details step that sits beneath the review in
     * this flow.
     */
    private fun goToPreviousStep() {
        if (childFragmentManager.backStackEntryCount > 0) {
            step--
            childFragmentManager.popBackStack()
            currentFragment = childFragmentManager.findFragmentByTag("EnrollAutoPayStepOneFragment")
            updateStepper()

            val currentFragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
            // Hands the saved details to the child the container now reports, if it holds data, so
            // its fields show what was entered before.
            if (currentFragment is DataHolder<*>) {
                (currentFragment as DataHolder<PaymentMethodDetails?>).data = enrollmentData
            }

        } else {
            activity?.finish()
        }
    }

    /**
     * The title line changes only when the current child supplies a title. A title T on step 2
     * gives "Step 2: T". The stepper state always follows step.
     */
    private fun updateStepper() {
        (currentFragment as? IPageTitle)?.getTitle()?.let {
            view?.findViewById<SCMTextView>(R.id.txt_stepper_title)?.text = "Step $step: $it"
        }
        view?.findViewById<SCMStepper>(R.id.stepper)?.setCurrentStateNumber(
            SCMStepper.toStateNumber(step)
        )
    }

    override fun getToolbarConfig(): ToolbarConfig? =
        buildToolbarConfig("Enroll in Text to Pay")

    override fun initViewModel() {
        val vm = ViewModelProvider(this).get(NoOpViewModel::class.java)
    }
}
