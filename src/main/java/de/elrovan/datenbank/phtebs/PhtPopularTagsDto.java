/*
 * Carries one tagged subject with its tag count and the tag's page count.
 */
package de.elrovan.datenbank.phtebs;

public record PhtPopularTagsDto(long subjectId, int tagCount, int overallPageCount) {
	
}
