/*
 * Shows a downloaded e-detailing PDF over the whole screen, from the page the tab was on; a
 * sideways swipe turns the page. It records what was shown for the call upload: the file in
 * PdfFiles (its fileID also goes to Frag_Planned.filesRead) and, per page, the seconds it was on
 * screen in PdfFilesRecord.
 */
package com.application.bmc.nawanlab.Activities.ExePlannedCalls;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.Toast;

import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfEDetailFileRecord;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.PdfEdetail;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.util.List;

/**
 * Timing works in spans: the library's first onPageChanged starts the timer on the opening page.
 * Each later page change, and each pause, adds the time since the last start to the page that was
 * shown. page names the page the running timer belongs to, and shownAt marks when that timer
 * started.
 */
public class PdfFullscreenActivity extends Activity {

    Database db;
    String pdfFileId;
    /**
     * The page on screen (0-based), -1 until the file has opened.
     */
    int page = -1;
    /**
     * Uptime in ms when the current page's timer started. It is reset on each page change and on
     * resume, so time spent paused is not counted.
     */
    long shownAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        db = new Database(this);
        pdfFileId = getIntent().getStringExtra("pdfFileId");
        final File file = new File(getIntent().getStringExtra("PdfPath"));
        PDFView pdfView = new PDFView(this, null);
        setContentView(pdfView);
        pdfView.fromFile(file)
                .defaultPage(getIntent().getIntExtra("activePage", 0))
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int newPage, int pageCount) {
                        // page is still -1 only on the first call, when the file has opened. On
                        // that call the file row is looked up or inserted once, and no page time
                        // is recorded because no page has been timed yet.
                        if (page < 0) {
                            PdfEdetail pdf = new PdfEdetail();
                            pdf.setFileId(pdfFileId);
                            pdf.setFileName(file.getName());
                            pdf.setFilePath(file.getAbsolutePath());
                            pdf.setNpagesCount(String.valueOf(pageCount));
                            db.open();
                            long fileID = db.checkIfEdetailPdfFileAlreadyExist(pdf);
                            // The code takes a 0 from the lookup to mean no row yet, so it inserts
                            // one and uses the new id. Either way, the id is added to filesRead at
                            // most once.
                            if (fileID == 0) fileID = db.insertEdetailPdfFiles(pdf);
                            db.close();
                            if (!Frag_Planned.filesRead.contains(fileID)) Frag_Planned.filesRead.add(fileID);
                        } else {
                            // Credits the page being left before page and shownAt move to the new
                            // one. In the other order, the new page would be credited with the old
                            // page's time.
                            recordPage();
                        }
                        page = newPage;
                        shownAt = SystemClock.uptimeMillis();
                    }
                })
                .enableAnnotationRendering(true)
                .enableSwipe(true)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        Toast.makeText(PdfFullscreenActivity.this, "Invalid or Incomplete PDF file !\nplease try to download again.", Toast.LENGTH_LONG).show();
                        finish();
                    }
                })
                .load();
    }

    /**
     * Adds the seconds the current page has been on screen to its PdfFilesRecord row (page numbers
     * counted from 1).
     */
    void recordPage() {
        PdfEDetailFileRecord record = new PdfEDetailFileRecord();
        record.setRealationId(pdfFileId);
        record.setPageNumb(String.valueOf(page + 1));
        // Whole seconds, truncated: 2,900 ms on screen adds 2, and less than a second adds 0.
        long secs = (SystemClock.uptimeMillis() - shownAt) / 1000;
        db.open();
        List<PdfEDetailFileRecord> old = db.getPdfFilesRecordByPageNumber(pdfFileId, record.getPageNumb());
        if (old.isEmpty()) {
            record.setTimeCount(String.valueOf(secs));
            db.insertPdfFilesRecord(record);
        } else {
            // The stored count is parsed and added to, so a page shown for 5 s and then 7 s ends
            // at 12. A non-numeric stored value would make parseLong throw.
            record.setTimeCount(String.valueOf(secs + Long.parseLong(old.get(0).getTimeCount())));
            db.updatePdfFilesRecord(record);
        }
        db.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        shownAt = SystemClock.uptimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Before the file has opened, page is -1 and nothing is recorded. After that, each pause
        // credits the current page, including the pause that comes when the screen closes.
        if (page >= 0) recordPage();
    }
}
