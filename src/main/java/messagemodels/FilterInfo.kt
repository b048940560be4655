package messagemodels

import filtermodel.FilterItem
import java.io.Serializable

/** The message filters chosen, handed back to the message list. */
class FilterInfo : Serializable {
    var filters: ArrayList<FilterItem> = ArrayList()
}
