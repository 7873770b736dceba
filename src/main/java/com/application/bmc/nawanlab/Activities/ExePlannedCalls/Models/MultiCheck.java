package com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models;

/**
 * One doctor of the employee (code, name, id, address) in the multi-select doctor lists, with
 * whether it is ticked.
 */
public class MultiCheck {
    String doccode, docname, docId, docadd;
    boolean checkSelection;

    public String getDoccode() { return doccode; }
    public void setDoccode(String doccode) { this.doccode = doccode; }
    public String getDocname() { return docname; }
    public void setDocname(String docname) { this.docname = docname; }
    public String getDocId() { return docId; }
    public void setDocId(String docId) { this.docId = docId; }
    public void setDocadd(String docadd) { this.docadd = docadd; }
    public boolean isCheckSelection() { return checkSelection; }
    public void setCheckSelection(boolean checkSelection) { this.checkSelection = checkSelection; }
}
