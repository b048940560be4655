package outageoptions

import com.pelnelio.scm.application.chooser.OptionItemImpl

/** The choices offered when reporting an outage. */
object OutageOptions {

    /** How severe the outage is. */
    @JvmField
    val severityOptions: List<OptionItemImpl> = listOf(
        OptionItemImpl("NO_POWER", "No power"),
        OptionItemImpl("PARTIAL_POWER", "Partial power"),
        OptionItemImpl("FLICKERING", "Lights flickering"),
    )
}
