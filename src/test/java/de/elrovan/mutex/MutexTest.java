/*
 * Checks that a second Mutex of the same process type sees the first one once it has announced its
 * start. A Mutex of another type sees nothing, and the slot is free again after the first ends.
 */
package de.elrovan.mutex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MutexTest {

    @Test
    void zweiterStartWirdErkanntUndNachEndeFreigegeben() throws Exception {
        final IMutex erster = new Mutex(ProcessTypes.INSTALLER);
        assertTrue(erster.isBereit());
        assertFalse(erster.istBereitsGestartet());
        erster.prozessGestartet();

        final IMutex zweiter = new Mutex(ProcessTypes.INSTALLER);
        assertTrue(zweiter.istBereitsGestartet());
        assertFalse(new Mutex(ProcessTypes.UMRECHNER).istBereitsGestartet());

        erster.prozessBeendet();
        assertFalse(zweiter.istBereitsGestartet());
    }
}
