/*
 * Immutable record for a TIC id with its subject ids, tags, tag count, catalog name and status.
 */
package de.elrovan.datenbankkern.api.repos;

import java.util.Set;

public record PhtEbCandidateDto(
    long ticId,
    Set<Long> subjectIds,
    Set<String> tags,
    int tagsCountOverall,
    String ebCatalogName,
    PhtEbCandidateAutoValidStatus status
) {

}
