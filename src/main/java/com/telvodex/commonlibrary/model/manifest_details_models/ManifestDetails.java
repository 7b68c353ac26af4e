/*
 * Plain mutable holder for a content unit id and three string fields named rcf, spoton and toc,
 * with unvalidated getters and setters and a toString that prints all four quoted.
 */
package com.telvodex.commonlibrary.model.manifest_details_models;

public class ManifestDetails {
    private String contentUnitId;
    /**
     * rcf, spoton and toc start as empty strings while contentUnitId starts null, so the three
     * getters return non-null until a setter is given null.
     */
    private String rcf = "";
    private String spoton = "";
    private String toc = "";

    public ManifestDetails() {
    }

    public String getContentUnitId() {
        return contentUnitId;
    }

    public void setContentUnitId(String contentUnitId) {
        this.contentUnitId = contentUnitId;
    }

    public String getRcf() {
        return rcf;
    }

    public void setRcf(String rcf) {
        this.rcf = rcf;
    }

    public String getSpoton() {
        return spoton;
    }

    public void setSpoton(String spoton) {
        this.spoton = spoton;
    }

    public String getToc() {
        return toc;
    }

    public void setToc(String toc) {
        this.toc = toc;
    }

    @Override
    public String toString() {
        return "ManifestDetails{" +
                "contentUnitId='" + contentUnitId + '\'' +
                ", rcf='" + rcf + '\'' +
                ", spoton='" + spoton + '\'' +
                ", toc='" + toc + '\'' +
                '}';
    }
}
