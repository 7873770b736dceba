// Stand-in for the barteksc AndroidPdfViewer library (not served by any registry): told when PDFView can't open a file.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
