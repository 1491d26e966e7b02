/*
 * Holds the pdfHash string from an image-to-PDF response, null until setPdfHash runs.
 */
package com.renrilio.lib.data.http.bean;

public class ImageToPDFResBean {
    private String pdfHash;

    public String getPdfHash() {
        return pdfHash;
    }

    public void setPdfHash(String pdfHash) {
        this.pdfHash = pdfHash;
    }
}
