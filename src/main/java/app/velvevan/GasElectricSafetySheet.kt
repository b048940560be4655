/*
 * Shows a bottom sheet of safety links. onCreateView inflates the layout, looks up each required
 * child and builds a binding from them. onViewCreated compares two string literals to pick one of
 * two link sets. For each link it sets the text, stores the target URL in the view's tag and
 * registers the sheet as the click listener. onClick reads back the tag and text and passes them
 * to SCMBrowserActivity.launcher. The binding is assigned in onCreateView and read in
 * onViewCreated, and the fragment lifecycle runs them in that order.
 */
package app.velvevan

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import nd.VelveVanBinding
import app.util.StringUtils
import chat.ChatSessionHelper

/**
 * The sheet is its own click listener for every link, so each clickable view's tag holds its URL
 * and onClick needs no per-view state.
 */
class GasElectricSafetySheet : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: VelveVanBinding

    /**
     * onCreateDialog reads this through the theme property, so the dialog is built with the same
     * style.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onClick(v: View?) {

        if (v is TextView) {
            // The tag cast throws if the clicked TextView has a null or non-String tag, so every
            // view given this listener needs a String tag. The visible text is passed as the
            // second string. requireView() throws if a click arrives after the view is destroyed.
            SCMBrowserActivity.launcher.launchWithUrl(
                requireView().findViewById<SCMTextView>(R.id.tvColumbiaGasMD).context,
                v.tag as String,
                v.text.toString(),
                true
            )
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.gas_electric_safety_bottom_sheet, container, false)

        // Every child is required; the first missing one is reported by its resource name
        fun requireChild(id: Int): View {
            val child: View? = ChatSessionHelper.findChildViewById(view, id)
            return child ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        // Each cast throws ClassCastException if the layout declares a different view type for
        // that ID.
        val llCGEmergency = requireChild(R.id.llCGEmergency) as LinearLayout
        val llGasElectric = requireChild(R.id.llGasElectric) as LinearLayout
        val llVelveVanLinks = requireChild(R.id.llVelveVanLinks) as LinearLayout
        val tvColumbiaGasKY = requireChild(R.id.tvColumbiaGasKY) as SCMTextView
        val tvColumbiaGasMD = requireChild(R.id.tvColumbiaGasMD) as SCMTextView
        val tvColumbiaGasOhio = requireChild(R.id.tvColumbiaGasOhio) as SCMTextView
        val tvColumbiaGasPA = requireChild(R.id.tvColumbiaGasPA) as SCMTextView
        val tvColumbiaGasVA = requireChild(R.id.tvColumbiaGasVA) as SCMTextView
        val tvElectricSafetyLink = requireChild(R.id.tvElectricSafetyLink) as SCMTextView
        val tvVelveVanLink = requireChild(R.id.tvVelveVanLink) as SCMTextView
        val txtVDetails = requireChild(R.id.txtVDetails) as SCMTextView
        val txtVSafetyInformation = requireChild(R.id.txtVSafetyInformation) as SCMTextView
        // The layout root must be a ScrollView or this cast throws. The views are passed by
        // position, so swapping two views of the same type would still compile but wire the
        // binding wrongly.
        binding = VelveVanBinding(
            view as ScrollView, llCGEmergency, llGasElectric, llVelveVanLinks,
            tvColumbiaGasKY, tvColumbiaGasMD, tvColumbiaGasOhio, tvColumbiaGasPA, tvColumbiaGasVA,
            tvElectricSafetyLink, tvVelveVanLink, txtVDetails, txtVSafetyInformation
        )


        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Brand switch between the combined gas/electric links and the per-state gas links
        if ("eastutility" == "northutility") {
            StringUtils.hide(binding.llVelveVanLinks)
            StringUtils.show(binding.llGasElectric)
            StringUtils.hide(binding.txtVSafetyInformation)
            // These lookups search the root returned by onCreateView, so they reach the same views
            // the binding holds.
            requireView().findViewById<SCMTextView>(R.id.txtVDetails).setText(getString(R.string.ML_Natural_Gas_And_Electric_Safety_is_important))
            requireView().findViewById<SCMTextView>(R.id.tvVelveVanLink).setText(getString(R.string.ML_Gas_Safety_Link))
            // onClick opens this tag as the URL, using the label set above as the text.
            requireView().findViewById<SCMTextView>(R.id.tvVelveVanLink).tag = "https://www.northutility.example/safety/natural-gas-safety";
            StringUtils.styleAsLink(requireView().findViewById<SCMTextView>(R.id.tvVelveVanLink))
            requireView().findViewById<SCMTextView>(R.id.tvVelveVanLink)
                .setOnClickListener(this)

            requireView().findViewById<SCMTextView>(R.id.tvElectricSafetyLink)
                .setText(getString(R.string.ML_Electric_Safety_Link))
            StringUtils.styleAsLink(requireView().findViewById<SCMTextView>(R.id.tvElectricSafetyLink))
            requireView().findViewById<SCMTextView>(R.id.tvElectricSafetyLink).tag = "https://www.northutility.example/safety/electrical-safety";
            requireView().findViewById<SCMTextView>(R.id.tvElectricSafetyLink)
                .setOnClickListener(this)
        } else {
            // Each per-state link below takes the same four steps: label, StringUtils.styleAsLink,
            // tag URL, then this listener. A link that gets the listener without a String tag
            // would fail the cast in onClick.
            StringUtils.show(binding.llVelveVanLinks)
            StringUtils.hide(binding.llGasElectric)
            StringUtils.show(binding.txtVSafetyInformation)
            binding.tvColumbiaGasOhio.setText(getString(R.string.ML_Columbia_Gas_Ohio))
            StringUtils.styleAsLink(binding.tvColumbiaGasOhio)
            binding.tvColumbiaGasOhio.tag = "https://www.eastutility-ohio.example/safety/natural-gas-safety"
            binding.tvColumbiaGasOhio.setOnClickListener(this)

            binding.tvColumbiaGasPA.setText(getString(R.string.ML_Columbia_Gas_PA))
            StringUtils.styleAsLink(binding.tvColumbiaGasPA)
            binding.tvColumbiaGasPA.tag = "https://www.eastutility-pa.example/safety/natural-gas-safety"
            binding.tvColumbiaGasPA.setOnClickListener(this)

            binding.tvColumbiaGasVA.setText(getString(R.string.ML_Columbia_Gas_VA))
            StringUtils.styleAsLink(binding.tvColumbiaGasVA)
            binding.tvColumbiaGasVA.tag = "https://www.eastutility-va.example/safety/natural-gas-safety"
            binding.tvColumbiaGasVA.setOnClickListener(this)

            binding.tvColumbiaGasKY.setText(getString(R.string.ML_Columbia_Gas_KY))
            StringUtils.styleAsLink(binding.tvColumbiaGasKY)
            binding.tvColumbiaGasKY.tag = "https://www.eastutility-ky.example/safety/natural-gas-safety"
            binding.tvColumbiaGasKY.setOnClickListener(this)

            binding.tvColumbiaGasMD.setText(getString(R.string.ML_Columbia_Gas_MD))
            StringUtils.styleAsLink(binding.tvColumbiaGasMD)
            binding.tvColumbiaGasMD.tag = "https://www.eastutility-md.example/safety/natural-gas-safety"
            // The MD view is also where onClick takes its launch context from, so it must stay in
            // the layout even in the branch that hides llVelveVanLinks.
            binding.tvColumbiaGasMD.setOnClickListener(this)
        }
    }
}
