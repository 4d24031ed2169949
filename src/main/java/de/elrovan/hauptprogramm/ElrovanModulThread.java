/*
 * Runs one module's showDialog on its own thread; if a listener was given, it afterwards calls
 * postInit on that same thread once showDialog has returned.
 */
package de.elrovan.hauptprogramm;

import de.elrovan.guidesigner.IElrovanModul;
import de.elrovan.hauptprogramm.api.DbInitializedListener;

/**
 * Thread, in welchem das Elrovan Modul gestartet wird.
 */
public final class ElrovanModulThread extends Thread {

  private final IElrovanModul elrovanModul;
  private final DbInitializedListener listener;

  public ElrovanModulThread(
          final IElrovanModul elrovanModul,
          final DbInitializedListener listener) {
    this.elrovanModul = elrovanModul;
    this.listener = listener;
  }

  @Override
  public void run() {
    elrovanModul.showDialog();
    if (listener != null) {
      listener.postInit();
    }
  }
}
