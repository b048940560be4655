package filtermodel

import java.io.Serializable

/** One filter choice: its id, the title shown and whether it is selected. */
data class FilterItem(val id: Int, val title: String, val selected: Boolean) : Serializable {
    /** Whether its chip is checked; starts as selected. */
    var checked: Boolean = selected

    /** 0 marks the "select all" entry, which checks or clears every other item. */
    var type: Int = 1
}
