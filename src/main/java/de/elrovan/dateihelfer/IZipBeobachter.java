/*
 * Receives progress lines and warnings, with an optional exception, while unzipping.
 */
package de.elrovan.dateihelfer;

public interface IZipBeobachter {
  public void setInfoText(String text);

  public void setWarningText(String text, Exception ex);
}
