/*
 * Top-level Jackson target for the subject lookup; the finder reads only the first element of
 * subjects.
 */
package de.elrovan.datenbank.phtmatches.service;

public class PhtInfoDialogDto {

	private PhtInfoDialogSubjectDto[] subjects;

	public PhtInfoDialogSubjectDto[] getSubjects() {
		return subjects;
	}

	public void setSubjects(PhtInfoDialogSubjectDto[] subjects) {
		this.subjects = subjects;
	}
	
}
