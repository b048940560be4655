package chooserdialog

import app.dialogs.BottomSheetDialogs

/** The option chooser sheet under the name its callers build it with. */
object OptionChooserDialog {
    open class Builder : BottomSheetDialogs.BottomSheetBuilder()
}
