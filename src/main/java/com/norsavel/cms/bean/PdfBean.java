package com.norsavel.cms.bean;

/**
 * A document link: its path and the name shown for it.
 */
public class PdfBean {
    private String pathPath;
    private String pdfName;

    public String getPathPath() {
        return pathPath;
    }

    public void setPathPath(String pathPath) {
        this.pathPath = pathPath;
    }

    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }
}
