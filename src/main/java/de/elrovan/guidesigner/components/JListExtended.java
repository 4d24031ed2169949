/*
 * A list of strings, created either empty or from a given list whose elements are copied into an
 * array.
 */
package de.elrovan.guidesigner.components;

import java.util.List;

import javax.swing.JList;

/**
 * Liste zur Verarbeitung von Zeichenketten
 */
public final class JListExtended extends JList<String> {

    public JListExtended() {
        super();
    }
    
    /**
     * A null list throws here.
     */
    public JListExtended(List<String> data) {
        super(data.toArray(new String[data.size()]));
    }
    
    public void init(){
        
        
    }
    
}
