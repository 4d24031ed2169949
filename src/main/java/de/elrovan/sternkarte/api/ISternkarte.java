/*
 * Star map view control: hide it, show it, or move to a named object.
 */
package de.elrovan.sternkarte.api;

import java.sql.SQLException;

public interface ISternkarte {
    void hide();

    void show();

    void gotoObject(String name) throws SQLException;
}
