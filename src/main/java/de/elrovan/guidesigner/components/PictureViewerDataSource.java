/*
 * Supplies pictures and their names by index, with a count used for navigation.
 */
package de.elrovan.guidesigner.components;

import java.util.List;

import javax.swing.ImageIcon;

public interface PictureViewerDataSource {
	ImageIcon getPicture(int elementnumber);

	String getPictureName(int elementnumber);

	List<String> getPictureNames();

	int numberOfPictures();
}
