package app.observers2

/**
 * An icon in the right part of a screen's toolbar. A toggle item swaps to its second icon and
 * text when selected; a search item opens the search field.
 */
open class ToolbarItem(
    var icon: String,
    var onClickInvoked: (() -> Unit)? = null,
    var type: Int = 0,
    var text: String? = null,
    var iconFontSize: Int = 0,
) {
    var isSearch: Boolean = false
    var isSelected: Boolean = false
    var hint: String? = null
    var toggleIcon: String? = null
    var toggleType: Int = 0
    var toggleText: String? = null
    var toggleIconFontSize: Int = 0

    /** The icon, type, text and size shown while the item is selected. */
    fun setToggleIcon(icon: String, type: Int, text: String, iconFontSize: Int) {
        toggleIcon = icon
        toggleType = type
        toggleText = text
        toggleIconFontSize = iconFontSize
    }
}
