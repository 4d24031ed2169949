/*
 * Presents one object behind several database service interfaces. Most methods pass straight to an
 * injected repository or to the ISternbildSpracheCache. A few run their own queries, either
 * through the connector's Querydsl factory or as raw SQL through getListeMitStrings from the
 * DatenbankQuery superclass. The unfiltered object-type list is read once and kept in a field.
 * Schema removal and creation build a fresh DatenbankSchemaGenerator on the connector for each
 * call. The two constellation loaders fill an ISternbild supplied by the caller and report through
 * their boolean result.
 */
package de.elrovan.datenbankkern.impl;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.ISternbild;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankfassadeBasis;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.ISternkartenBasisDao;
import de.elrovan.datenbankkern.api.cache.ISternbildSpracheCache;
import de.elrovan.datenbankkern.api.kategorien.IGalaxienUndNebelRepository;
import de.elrovan.datenbankkern.api.kategorien.IPlanetenRepository;
import de.elrovan.datenbankkern.api.kategorien.ISterneRepository;
import de.elrovan.datenbankkern.api.kategorien.ISternhaufenRepository;
import de.elrovan.datenbankkern.api.repos.IAutorRepository;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.datenbankkern.helfer.DatenbankQuery;
import de.elrovan.datenbankkern.impl.tabellenmanipulation.DatenbankSchemaGenerator;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.Sternbilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public final class Datenbankfassade extends DatenbankQuery implements IDatenbankService, ElrovanObjektPrueferDAO,
        ISternkartenBasisDao, IDatenbankfassadeBasis {

    /**
     * Cache for the unfiltered type list: null until the first call with an empty category name,
     * then never reloaded while this object lives, so types added to the table later do not show
     * up here.
     */
    private List<String> objekttypenAlle;

    private final IDatenbankverbinder datenbankverbinder;
    private final ISternbildSpracheCache sternbildSpracheCache;
    private final IEntdeckungsmethodenRepository entdeckungsmethodenRepository;
    private final IObjektnamenRepository objektnamenRepository;
    private final IKategorienRepository kategorienRepository;
    private final ISternbilderRepository sternbilderRepository;
    private final ISterneRepository sterneRepository;
    private final IGalaxienUndNebelRepository galaxienUndNebelRepository;
    private final IPlanetenRepository planetenRepository;
    private final ISternhaufenRepository sternhaufenRepository;
    private final IAutorRepository autorRepository;

    /**
     * Guice supplies every collaborator; the connector is handed to the DatenbankQuery superclass
     * and also kept here for the Querydsl queries and the schema generator.
     */
    @Inject
    public Datenbankfassade(final IDatenbankverbinder datenbankverbinder,
            final ISternbildSpracheCache sternbildSpracheCache,
            final IEntdeckungsmethodenRepository entdeckungsmethodenRepository,
            final IObjektnamenRepository objektnamenRepository,
            final IKategorienRepository kategorienRepository,
            final ISternbilderRepository sternbilderRepository,
            final ISterneRepository sterneRepository,
            final IGalaxienUndNebelRepository galaxienUndNebelRepository,
            final IPlanetenRepository planetenRepository,
            final ISternhaufenRepository sternhaufenRepository,
            final IAutorRepository autorRepository) throws ClassNotFoundException, SQLException {
        super(datenbankverbinder);
        this.datenbankverbinder = datenbankverbinder;
        this.sternbildSpracheCache = sternbildSpracheCache;
        this.entdeckungsmethodenRepository = entdeckungsmethodenRepository;
        this.objektnamenRepository = objektnamenRepository;
        this.kategorienRepository = kategorienRepository;
        this.sternbilderRepository = sternbilderRepository;
        this.sterneRepository = sterneRepository;
        this.galaxienUndNebelRepository = galaxienUndNebelRepository;
        this.planetenRepository = planetenRepository;
        this.sternhaufenRepository = sternhaufenRepository;
        this.autorRepository = autorRepository;
    }

    @Override
    public List<String> getObjekttypen(String kategoriename) throws SQLException {
        try {
            // An empty name means no filter and returns a read-only view of the cache, so callers
            // cannot alter it; a null name throws NullPointerException here, which the catch
            // below, handling only SQLException, does not wrap.
            if (kategoriename.isEmpty()) {
                if (objekttypenAlle == null) {
                    objekttypenAlle = getListeMitStrings("SELECT OT.typ FROM objekttypen AS OT ORDER BY OT.typ;", "typ");
                }
                return Collections.unmodifiableList(objekttypenAlle);
            }
            // Hochkommas verdoppeln, damit der Name im SQL-Literal bleibt
            final String sqlAbfrage = "SELECT OT.typ FROM objekttypen AS OT, kategorie AS K "
                    + "WHERE OT.kategorieid=K.id AND K.id=(SELECT id FROM kategorie WHERE Name='"
                    + kategoriename.replace("'", "''")
                    + "') ORDER BY OT.typ;";
            return getListeMitStrings(sqlAbfrage, "typ");
        } catch (SQLException e) {
            // Rewraps the error with the category name added for context and keeps the original as
            // its cause.
            throw new SQLException("Fehler in getObjekttypen(" + kategoriename + ")", e);
        }
    }

    @Override
    public boolean dropAllTables() throws SQLException {
        // Always returns true; a failure shows up only as the thrown SQLException.
        new DatenbankSchemaGenerator(datenbankverbinder).entferneAlleTabellen();
        return true;
    }

    @Override
    public boolean createAllTables() throws SQLException {
        final DatenbankSchemaGenerator datenbankSchemaGenerator = new DatenbankSchemaGenerator(datenbankverbinder);
        // Tables are built before the indexes on them, so these two calls must keep this order;
        // the result is always true.
        datenbankSchemaGenerator.erstelleAlleTabellen();
        datenbankSchemaGenerator.erstelleIndexes();
        return true;
    }

    @Override
    public List<String> getEntdeckungsmethoden() throws SQLException {
        return entdeckungsmethodenRepository.getEntdeckungsmethoden();
    }

    @Override
    public int isObjektInDatenbank(final List<String> objektnamen) throws SQLException {
        // Counts how many of the given names resolve to a data id rather than testing one object:
        // three names of which two are known give 2, an empty list gives 0, and a known name
        // listed twice counts twice.
        int anzahl = 0;
        for (String objektname : objektnamen) {
            Integer datenid = objektnamenRepository.readDatenid(objektname);
            if (datenid != null) {
                anzahl++;
            }
        }

        return anzahl;
    }

    @Override
    public boolean isObjectInDB(Integer datenId) throws SQLException {
        QDaten d = QDaten.daten;

        // Existence test by primary key: fetchOne yields the matching row or null, so any non-null
        // result means the object is present.
        return datenbankverbinder.getQueryFactory().selectFrom(d).where(d.id.eq(datenId)).fetchOne() != null;
    }

    @Override
    public List<String> getKategorien() throws SQLException {
        return kategorienRepository.getKategorien();
    }

    @Override
    public List<Integer> getAllDatenids() throws SQLException {
        QDaten d = QDaten.daten;

        // Returns every id in daten; the query has no ORDER BY, so no order is promised.
        return datenbankverbinder.getQueryFactory().select(d.id).from(d).fetch();
    }

    @Override
    public String getSternbildLateinisch(String latname) throws SQLException {
        return sternbilderRepository.getSternbildLateinisch(latname);
    }

    @Override
    public void setSternbildsprache(SternbildSprache sternbildSprache) {
        // The language is held in the cache object, not in this class, so getSternbildsprache
        // reads back whatever was last set there.
        sternbildSpracheCache.setSternbildSprache(sternbildSprache);
    }

    @Override
    public List<String> getSpektraltypen(String buchst) throws SQLException {
        return sterneRepository.getSpektraltypen(buchst);
    }

    @Override
    public List<Double> getSpektraltypen2(boolean buchstaben) throws SQLException {
        return sterneRepository.getSpektraltypen2(buchstaben);
    }

    @Override
    public List<String> getLeuchtkraftklassen() throws SQLException {
        return sterneRepository.getLeuchtkraftklassen();
    }

    @Override
    public Integer getIDFuerSpektraltyp(String buchstabe, String ziffer) throws SQLException {
        return sterneRepository.getIDFuerSpektraltyp(buchstabe, ziffer);
    }

    @Override
    public Integer getIDFuerSpektraltyp2(double spektraltypzahl) throws SQLException {
        return sterneRepository.getIDFuerSpektraltyp2(spektraltypzahl);
    }

    @Override
    public Integer getIDFuerLeuchtkraftklasse(String lkl) throws SQLException {
        return sterneRepository.getIDFuerLeuchtkraftklasse(lkl);
    }

    @Override
    public List<Integer> getObjekttypenidsPlaneten() throws SQLException {
        return planetenRepository.getObjekttypenidsPlaneten();
    }

    @Override
    public List<String> getSternbilderNamen(SternbildSprache sternbildSprache) throws SQLException {
        return sternbilderRepository.getSternbilderNamen(sternbildSprache);
    }

    @Override
    public String getSternbildGenitiv(String latnamen) throws SQLException {
        String sternbildGenitiv = sternbilderRepository.getSternbildGenitiv(latnamen);

        return sternbildGenitiv;
    }

    @Override
    public List<String> getGalaxienformen() throws SQLException {
        return galaxienUndNebelRepository.getGalaxienformen();
    }

    @Override
    public List<String> getNebelformen(String freierFilterOderLeerString) throws SQLException {
        return galaxienUndNebelRepository.getNebelformen(freierFilterOderLeerString);
    }

    @Override
    public List<String> getGalaxienarten() throws SQLException {
        return galaxienUndNebelRepository.getGalaxienarten();
    }

    @Override
    public List<String> getSternhaufenformen(String freierFilterOderLeerString) throws SQLException {
        return sternhaufenRepository.getSternhaufenformen(freierFilterOderLeerString);
    }

    @Override
    public boolean getAllDataSternbild(ISternbild sternbild, String sternbildLatName) throws SQLException {
        // Loads the complete constellation through the repository, then copies eleven attributes
        // onto the caller's object, including its image and object lists; unlike
        // getSternbildDatenMinimal there is no not-found branch, and the result is always true.
        ISternbild alleAttributeSternbild = sternbilderRepository.getSternbild(sternbildLatName);
        sternbild.setBilder(alleAttributeSternbild.getBilder());
        sternbild.setObjekteImSternbild(alleAttributeSternbild.getObjekteImSternbild());
        sternbild.setSternbildBisDECL(alleAttributeSternbild.getSternbildBisDECL());
        sternbild.setSternbildBisRA(alleAttributeSternbild.getSternbildBisRA());
        sternbild.setSternbildCode(alleAttributeSternbild.getSternbildCode());
        sternbild.setSternbildDTBezeichnung(alleAttributeSternbild.getSternbildDTBezeichnung());
        sternbild.setSternbildENGBezeichnung(alleAttributeSternbild.getSternbildENGBezeichnung());
        sternbild.setSternbildGenitiv(alleAttributeSternbild.getSternbildGenitiv());
        sternbild.setSternbildLATBezeichnung(alleAttributeSternbild.getSternbildLATBezeichnung());
        sternbild.setSternbildVonDECL(alleAttributeSternbild.getSternbildVonDECL());
        sternbild.setSternbildVonRA(alleAttributeSternbild.getSternbildVonRA());
        return true;
    }

    @Override
    public SternbildSprache getSternbildsprache() {
        return sternbildSpracheCache.getSternbildSprache();
    }

    @Override
    public List<String> getAutoren() throws SQLException {
        return autorRepository.getAutoren();
    }

    @Override
    public List<Integer> getDatenIdsFuerAutor(String anzuzeigenderAutor) throws SQLException {
        return autorRepository.getDatenIdsFuerAutor(anzuzeigenderAutor);
    }

    @Override
    public boolean getSternbildDatenMinimal(ISternbild i, String sternbildLatName) throws SQLException {
        // Two-step lookup: the Latin name gives an id, and the row is read only if one exists; for
        // an unknown name false is returned and i is left untouched.
        Integer datenIdVonNamen = sternbilderRepository.getIdVonNamen(sternbildLatName);
        if (datenIdVonNamen == null) {
            return false;
        }
        Sternbilder sternbilder = sternbilderRepository.read(datenIdVonNamen);
        // The object and image lists are set to new empty lists instead of being loaded, so only
        // one row is read; the other nine fields map one-to-one onto columns of the Sternbilder
        // row, e.g. the code comes from latabk.
        i.setObjekteImSternbild(new ArrayList<>());
        i.setBilder(new ArrayList<>());
        i.setSternbildBisDECL(sternbilder.getBisdecl());
        i.setSternbildBisRA(sternbilder.getBisra());
        i.setSternbildCode(sternbilder.getLatabk());
        i.setSternbildDTBezeichnung(sternbilder.getDtbezeichnung());
        i.setSternbildENGBezeichnung(sternbilder.getEngbezeichnung());
        i.setSternbildGenitiv(sternbilder.getLatgenitiv());
        i.setSternbildLATBezeichnung(sternbilder.getLatbezeichnung());
        i.setSternbildVonDECL(sternbilder.getVondecl());
        i.setSternbildVonRA(sternbilder.getVonra());
        return true;
    }

}
