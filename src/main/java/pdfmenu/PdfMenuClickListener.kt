package pdfmenu

import app.menu.MenuItem
import app.menu.PopupMenu
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity

/** The PDF viewer's menu: "Save" keeps the PDF, "Share" shares it. */
class PdfMenuClickListener(private val activity: PDFViewerActivity, private val menu: PopupMenu) :
    PopupMenu.MenuActionListener {

    override fun onItemSelected(item: MenuItem) {
        when (item.action) {
            "Save" -> activity.saveDocument()
            "Share" -> activity.shareDocument()
        }
    }
}
