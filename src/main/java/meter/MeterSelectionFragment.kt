package meter

import androidx.fragment.app.Fragment
import com.pelnelio.scm.module.usage.model.UsageMeterData

/** A screen showing one of the account's meters; the meter picker changes which one. */
open class MeterSelectionFragment : Fragment() {
    var meters: List<UsageMeterData> = ArrayList()

    /** The position in [meters] of the meter shown. */
    var selectedIndex = 0
}
