package de.elrovan.datenbank.phtmatches.service;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Rohe JSON-Antwort der MAST-PHAD-API: die Zeilen in {@code data}, jede Zeile als Liste von
 * Texten.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserFindingsRawDataDto {

    /**
     * Null when the response has no data field. Each inner list is one row, with columns by
     * position.
     */
    private List<List<String>> data;

    public List<List<String>> getData() {
        return data;
    }

    public void setData(final List<List<String>> data) {
        this.data = data;
    }
}
