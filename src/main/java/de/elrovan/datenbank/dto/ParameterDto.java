/*
 * Bundles the language container, the constellation language and the category repository, all
 * fixed at construction, with a quiet flag that can be changed later.
 */
package de.elrovan.datenbank.dto;

import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

public final class ParameterDto {
    private final IKategorienRepository kategorienRepository;
    private final ISprachcontainer sprache;
    private final SternbildSprache sternbildSprache;
    /**
     * The constructor does not set this field, so it starts as false until setQuiet is called.
     */
    private boolean quiet;
    
    /**
     * The arguments are stored as given, with no null checks.
     */
    public ParameterDto(ISprachcontainer sprache, SternbildSprache sternbildSprache, IKategorienRepository kategorienRepository) {
        this.sprache = sprache;
        this.sternbildSprache = sternbildSprache;
        this.kategorienRepository = kategorienRepository;
    }
    
    public ISprachcontainer getSprache() {
        return sprache;
    }
    
    public SternbildSprache getSternbildSprache() {
        return sternbildSprache;
    }
    
    public IKategorienRepository getKategorienRepository() {
        return kategorienRepository;
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public boolean isQuiet() {
        return quiet;
    }
}
