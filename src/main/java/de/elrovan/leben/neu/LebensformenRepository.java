/*
 * Keeps registered life forms in an in-memory list, appended in registration order and handed out
 * unchanged.
 */
package de.elrovan.leben.neu;

import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.api.Lebensform;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository, um Lebensformen abzulegen.
 *
 */
public final class LebensformenRepository implements ILebensformenRepository {

    /**
     * Duplicates are kept, so registering the same instance twice makes it appear, and be
     * evaluated, twice.
     */
    private final List<Lebensform> m_lebensformen = new ArrayList<Lebensform>();

    /**
     * Erzeugt eine neue Instanz von {@link LebensformenRepository}.
     */
    public LebensformenRepository() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.elrovan.leben.neu.api.ILebensformenRepository#registriere(de.elrovan
     * .leben.neu.Lebensform)
     */
    @Override
    public void registriere(final Lebensform lebensform) {
        m_lebensformen.add(lebensform);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.elrovan.leben.neu.api.ILebensformenRepository#getLebensformen()
     */
    @Override
    public List<Lebensform> getLebensformen() {
        // Returns the internal list itself rather than a copy, so a caller that modifies it
        // changes the repository's contents.
        return m_lebensformen;
    }
}
