package pdfviewer

import java.io.File

/** A PDF made ready to show: the file it was saved to. */
class PdfLoadResult(@JvmField val document: File)
