// Stand-in for Pdf-Viewer 1.x's com.rajat.pdfviewer.PdfEngine (JitPack afreakyelf/Pdf-Viewer),
// not served in that version by any registry.
package com.rajat.pdfviewer;

public enum PdfEngine {
    INTERNAL
}
