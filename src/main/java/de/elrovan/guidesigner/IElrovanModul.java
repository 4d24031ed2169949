package de.elrovan.guidesigner;

/**
 * generic UI interface.
 */
public interface IElrovanModul {

  /**
   * shows/opens the dialog/frame this module has implemented.
   */
  void showDialog();
}
