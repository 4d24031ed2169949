package de.elrovan.sternkarte.impl.gui;

import de.elrovan.core.db.SearchableDataSource;
import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sternkarte.dao.spi.DecimalCoordinate;
import de.elrovan.sternkarte.dao.spi.ISternkartenRepository;
import de.elrovan.sternkarte.dao.spi.StarmapObject;
import de.elrovan.sternkarte.impl.Konfiguration;
import de.elrovan.sternkarte.impl.Sternkartenobjekt;
import de.elrovan.sternkarte.impl.SternmusterJahreszeit;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Mutable holder filled through setters, with no validation. Every field is null until it is set.
 * The getters return the stored references, so all readers share the same collections.
 */
public final class SternkarteParameterDto {

	/**
	 * Datenbasis für alle Sternkarten-Ausgaben.
	 */
	private SearchableDataSource searchableDataSource;

	/**
	 * Repository.
	 */
	private ISternkartenRepository repository;

	/**
	 * Instanz der Sprachschnittstelle.
	 */
	private ISprachcontainer isprache;

	/**
	 * Liste der Sternbildobjekte.
	 */
	private List<ISternbild> sternbildObjekteListe;

	/**
	 * Liste mit allen Planeten.
	 */
	private List<DecimalCoordinate> planetenListe;

	/**
	 * Exoplanet-Informationen, gruppiert nach Entdecker.
	 */
	private LinkedHashMap<String, List<StarmapObject>> exoplanetsByDiscoverer;

	/**
	 * Sternkartenobjekt.
	 */
	private Sternkartenobjekt sternkartenObjekt;

	/**
	 * Liste der Sternpunkte der linken Sternmuster.
	 */
	private List<List<Double>> sterneLinkeSeiteSternbild;

	/**
	 * Liste der Sternpunkte der rechten Sternmuster.
	 */
	private List<List<Double>> sterneRechteSeiteSternbild;

	/**
	 * Datenpunkte zum Zeichnen der Sternmuster (bzw. deren Verbindungsstrecken) je Jahreszeit.
	 */
	private Map<SternmusterJahreszeit, List<Pair<Double, Double>>> datenpunkteSternmuster;

	/**
	 * Konfigurationsdaten für die Sternkarten.
	 */
	private Konfiguration sternkartenkonfiguration;

	/**
	 * Koordinaten-Format.
	 */
	private KoordinatenFormat koordinatenFormat;

	/**
	 * Bayer-/Flamsteed-Namen.
	 */
	private Map<Integer, String> bayerFlamsteedNames;

	/**
	 * Leaves every field null. Callers must set the values they need before building SternkarteGui
	 * or the drawers.
	 */
	public SternkarteParameterDto() {
		super();

	}

	/**
	 * @param bayerFlamsteedNames
	 *            the bayerFlamsteedNames to set
	 */
	public void setBayerFlamsteedNames(Map<Integer, String> bayerFlamsteedNames) {
		this.bayerFlamsteedNames = bayerFlamsteedNames;
	}

	/**
	 * @return the bayerFlamsteedNames
	 */
	public Map<Integer, String> getBayerFlamsteedNames() {
		return bayerFlamsteedNames;
	}

    /**
     * Read when each search dialog opens, so a replacement applies to the next dialog opened.
     */
    public void setSearchableDataSource(SearchableDataSource searchableDataSource) {
        this.searchableDataSource = searchableDataSource;
    }

    public SearchableDataSource getSearchableDataSource() {
        return searchableDataSource;
    }

    /**
	 * @return the repository
	 */
	public ISternkartenRepository getRepository() {
		return repository;
	}

	/**
	 * @param repository
	 *            the repository to set
	 */
	public void setRepository(ISternkartenRepository repository) {
		this.repository = repository;
	}

	/**
	 * @return the isprache
	 */
	public ISprachcontainer getIsprache() {
		return isprache;
	}

	/**
	 * @param isprache
	 *            the isprache to set
	 */
	public void setIsprache(ISprachcontainer isprache) {
		this.isprache = isprache;
	}

	/**
	 * @return the planetenListe
	 */
	public List<DecimalCoordinate> getPlanetenListe() {
		return planetenListe;
	}

	/**
	 * @param planetenListe
	 *            the planetenListe to set
	 */
	public void setPlanetenListe(List<DecimalCoordinate> planetenListe) {
		this.planetenListe = planetenListe;
	}

	/**
	 * @return the sternbildObjekteListe
	 */
	public List<ISternbild> getSternbildObjekteListe() {
		return sternbildObjekteListe;
	}

	/**
	 * @param sternbildObjekteListe
	 *            the sternbildObjekteListe to set
	 */
	public void setSternbildObjekteListe(List<ISternbild> sternbildObjekteListe) {
		this.sternbildObjekteListe = sternbildObjekteListe;
	}

	/**
	 * @return the sterneLinkeSeiteSternbild
	 */
	public List<List<Double>> getSterneLinkeSeiteSternbild() {
		return sterneLinkeSeiteSternbild;
	}

	/**
	 * @param sterneLinkeSeiteSternbild
	 *            the sterneLinkeSeiteSternbild to set
	 */
	public void setSterneLinkeSeiteSternbild(List<List<Double>> sterneLinkeSeiteSternbild) {
		this.sterneLinkeSeiteSternbild = sterneLinkeSeiteSternbild;
	}

	/**
	 * @return the sterneRechteSeiteSternbild
	 */
	public List<List<Double>> getSterneRechteSeiteSternbild() {
		return sterneRechteSeiteSternbild;
	}

	/**
	 * @param sterneRechteSeiteSternbild
	 *            the sterneRechteSeiteSternbild to set
	 */
	public void setSterneRechteSeiteSternbild(List<List<Double>> sterneRechteSeiteSternbild) {
		this.sterneRechteSeiteSternbild = sterneRechteSeiteSternbild;
	}

	/**
	 * @return the datenpunkteSternmuster
	 */
	public Map<SternmusterJahreszeit, List<Pair<Double, Double>>> getDatenpunkteSternmuster() {
		return datenpunkteSternmuster;
	}

	/**
	 * @param datenpunkteSternmuster
	 *            the datenpunkteSternmuster to set
	 */
	public void setDatenpunkteSternmuster(
			Map<SternmusterJahreszeit, List<Pair<Double, Double>>> datenpunkteSternmuster) {
		// SternmusterZeichner copies this reference in its constructor. Setting a new map
		// afterwards does not reach a drawer that already exists.
		this.datenpunkteSternmuster = datenpunkteSternmuster;
	}

	/**
	 * @return the sternkartenObjekt
	 */
	public Sternkartenobjekt getSternkartenObjekt() {
		return sternkartenObjekt;
	}

	/**
	 * @param sternkartenObjekt
	 *            the sternkartenObjekt to set
	 */
	public void setSternkartenObjekt(Sternkartenobjekt sternkartenObjekt) {
		this.sternkartenObjekt = sternkartenObjekt;
	}

    public Konfiguration getSternkartenkonfiguration() {
        return sternkartenkonfiguration;
    }

    public void setSternkartenkonfiguration(
            Konfiguration sternkartenkonfiguration) {
        this.sternkartenkonfiguration = sternkartenkonfiguration;
    }

    public KoordinatenFormat getKoordinatenFormat() {
        return koordinatenFormat;
    }

    public void setKoordinatenFormat(KoordinatenFormat koordinatenFormat) {
        this.koordinatenFormat = koordinatenFormat;
    }

	/**
	 * Requires a LinkedHashMap, so the discoverer order stays as inserted.
	 */
	public void setExoplanetsByDiscoverer(LinkedHashMap<String, List<StarmapObject>> exoplanetsByDiscoverer) {
		this.exoplanetsByDiscoverer = exoplanetsByDiscoverer;
	}

	/**
	 * Returns the same map instance, typed as Map.
	 */
	public Map<String, List<StarmapObject>> getExoplanetsByDiscoverer() {
		return exoplanetsByDiscoverer;
	}
}
