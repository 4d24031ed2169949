/*
 * One subject from the lookup response. The JSON key id fills subjectId, and metadata carries the
 * sector values the finder needs.
 */
package de.elrovan.datenbank.phtmatches.service;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PhtInfoDialogSubjectDto {

    @JsonProperty("id")
    private int subjectId;

    private PhtInfoDialogSubjectMetadataDto metadata;


    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public PhtInfoDialogSubjectMetadataDto getMetadata() {
        return metadata;
    }

    public void setMetadata(PhtInfoDialogSubjectMetadataDto metadata) {
        this.metadata = metadata;
    }
}
