/*
 * Handles "bibcode" elements for the XML import and is registered as an ElementCommand service
 * through AutoService, copying a well-formed value onto the object.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import com.google.auto.service.AutoService;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.importierer.xml.dtos.XmlElement;

@AutoService(ElementCommand.class)
public final class BibcodeCommand implements ElementCommand {

    @Override
    public void setzteDaten(
            final IElrovanObjekt ps,
            final XmlElement aktuellesElement) {
        if (aktuellesElement != null && aktuellesElement.getValue() != null) {
            final String bibCode = aktuellesElement.getValue().trim();
            // Only values exactly 19 characters long after trimming are stored; any other length
            // is dropped and the object keeps its previous bibcode.
            if (bibCode.length() == 19) {
                ps.setBibCode(bibCode);
            }
        }
    }

    @Override
    public String getElementName() {
        return "bibcode";
    }

    @Override
    public boolean istWertUnbekannt(final IElrovanObjekt ps) {
        // A value that is null, empty or only whitespace counts as unknown.
        return ps.getBibCode() == null || ps.getBibCode().isBlank();
    }

}
