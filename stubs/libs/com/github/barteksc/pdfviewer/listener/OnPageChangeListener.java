// Stand-in for the barteksc AndroidPdfViewer library (not served by any registry): told of each page PDFView shows.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
