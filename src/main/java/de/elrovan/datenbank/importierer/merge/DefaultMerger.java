/*
 * Combines several loaded objects into one stored object. merge checks category compatibility and
 * catalog names, picks a base, and folds each other object into it via mergeMainData. It then
 * moves references from the other ids to the base, deletes those ids and saves the base wrapped in
 * an ElrovanObjektPruefer. The base is changed in place and is an element of the caller's list.
 * That list may be reordered when the base is chosen by edit time.
 */
package de.elrovan.datenbank.importierer.merge;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datamodel.helfer.ElrovanObjektMerger;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.importierer.validator.CatalogNamesValidator;
import de.elrovan.datenbank.importierer.validator.InvalidCatalogException;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenKlassifiziererService;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Merged verschiedene ElrovanObjekte in ein gemeinsames Objekt.
 * 
 */
public final class DefaultMerger {

  private final ILogging logging;
  
  private final IElrovanObjektRepository elrovanObjektRepository;
  
  /**
   * Given to the ElrovanObjektPruefer that wraps the merged base before it is saved.
   */
  private final ElrovanObjektPrueferDAO daoHigh;

  private final CatalogNamesValidator catalogNamesValidator;
  
  /**
   * Passed to the repository update of the merged object.
   */
  private final ObjektnamenKlassifiziererService katalogerkenner;
  
  DefaultMerger(IElrovanObjektRepository elrovanObjektRepository,
      ElrovanObjektPrueferDAO daoHigh, final CatalogNamesValidator catalogNamesValidator,
      final ObjektnamenKlassifiziererService katalogerkenner) {
    this.elrovanObjektRepository = elrovanObjektRepository;
    this.logging = LoggingFactory.getLoggerForClass(getClass());
    this.daoHigh = daoHigh;
    this.catalogNamesValidator = catalogNamesValidator;
    this.katalogerkenner = katalogerkenner;
  }

  /**
   * Mergt alle übergebenen ElrovanObjekte in ein gemeinsames ElrovanObjekt.
   * @param elrovanObjekts
   * @return
   * @throws PsObjectMergeException 
   * @throws InvalidCatalogException 
   */
  public IElrovanObjekt merge(List<IElrovanObjekt> elrovanObjekts)
      throws InvalidCatalogException, PsObjectMergeException {
    if (elrovanObjekts.size() <= 1) {
      throw new PsObjectMergeException(
          "es müssen mindestens 2 datenid's für einen merge vorhanden sein");
    }
    
    // Ids are taken before findMergeBase may sort the list, so messages show the caller's order.
    final List<Integer> datenIds = elrovanObjekts.stream()
        .map(t -> t.getDatenid())
        .collect(Collectors.toList());
    
    try {
      //Zuerst alle Namen überprüfen welcher Katalog zu ermitteln ist
      final List<String> ogblNames = new ArrayList<>();
      for (final IElrovanObjekt planet : elrovanObjekts) {
        ogblNames.addAll(planet.getObjektNamen());
      }
      
      validateObjectCategory(elrovanObjekts, datenIds);

      // Names of all objects are validated together against the category the first object reports.
      catalogNamesValidator.validate(ogblNames, elrovanObjekts.get(0).getCategory());
      
      String names = "";
      for (IElrovanObjekt elrovanObjekt : elrovanObjekts) {
        names += " " + elrovanObjekt.getObjektNamen() + " with";
      }
      // Each object adds " <names> with"; dropping the last four characters removes the final
      // "with".
      logging.warn("start to merge object" + names.substring(0, names.length() - 4));
      
      final IElrovanObjekt mergeBase = findMergeBase(elrovanObjekts);
      
      for (final IElrovanObjekt elrovanObjekt : elrovanObjekts) {
        if (elrovanObjekt != mergeBase) {
          // Objects are folded in list order. For fields that mergeMainData fills only when empty,
          // the earliest object supplying a value wins.
          mergeMainData(mergeBase, elrovanObjekt);
        }
      }

      // Runs after every object is folded into the base, so no id is deleted if a category, name
      // or folding step fails.
      deleteOldObjects(datenIds, mergeBase);

      ElrovanObjektPruefer prueferObject = new ElrovanObjektPruefer(daoHigh, mergeBase);
      // The merged base is saved through a ElrovanObjektPruefer wrapper, and that wrapper is
      // what the caller receives.
      elrovanObjektRepository.update(prueferObject, true, katalogerkenner);

      return prueferObject;
      
    } catch (IOException | SQLException ex) {
      // Only IOException and SQLException are wrapped here; other exceptions leave merge
      // unchanged.
      logging.error("merge(" + Arrays.toString(datenIds.toArray()) + ")", ex);
      throw new PsObjectMergeException("merge with ids " + Arrays.toString(datenIds.toArray()) + " not possible because of " + ex.getMessage());
    }
    
  }
  
  private void deleteOldObjects(List<Integer> datenIds, IElrovanObjekt mergeBase) throws SQLException {
    //zu letzt altes Objekt löschen, falls im vorherigen schritt ein Fehler auftritt wird das
    //alte Objekt nicht entfernt
    for (final Integer datenId : datenIds) {
      // Compared by int value because both are Integer objects. The base's id is skipped, so only
      // absorbed objects are removed.
      if (datenId.intValue() != mergeBase.getDatenid().intValue()) {
        logging.debug("delete old object with id " + datenId + " after merge");
        
        // References to each absorbed id are moved to the base before that id is deleted.
        elrovanObjektRepository.updateReferences(mergeBase.getDatenid(), datenId);
        elrovanObjektRepository.delete(datenId);
      }
    }
  }

  private IElrovanObjekt findMergeBase(List<IElrovanObjekt> elrovanObjekts) {
    final IElrovanObjekt mergeBase;
    //prüfen ob es ein bestätigtes Elrovan Objekt gibt von dem geerbt werden kann
    //außer für ExoFOP planeten welche immer unbestätigt sind
    if (ObjektKategorie.PLANETEN.getKategorienName().equals(elrovanObjekts.get(0).getKategorie())) {
      // Applies only when the first object is a planet. The first confirmed, non-ExoFOP object in
      // list order becomes the base.
      IElrovanObjekt selectedObject = null;
      
      for (final IElrovanObjekt elrovanObjekt : elrovanObjekts) {
        if (elrovanObjekt.isEntdeckungBestaetigt() && !"ExoFOP".equals(elrovanObjekt.getAutor())) {
          selectedObject = elrovanObjekt;
          break;
        }
      }
      mergeBase = selectedObject;
    } else {
      mergeBase = null;
    }
        
    // Brown dwarfs, stars and planet lists without a suitable candidate fall back to the newest
    // stamp. For stamps t1 < t2 the list becomes [t2, t1] and t2's object is the base. The sort
    // reorders the caller's list in place.
    if (mergeBase == null) {
      // Kein bestätigtes Objekt vorhanden - zuletzt bearbeitetes Objekt verwenden
      Collections.sort(elrovanObjekts, new LastEditComparator());
      return elrovanObjekts.get(0);    
    }
    return mergeBase;
  }

  private void validateObjectCategory(final List<IElrovanObjekt> elrovanObjekts,
      final Collection<Integer> datenIds)
      throws PsObjectMergeException {
    
    // Prüfen, ob alle Objekte eine kompatible Kategorie haben
    final String kategorie = elrovanObjekts.get(0).getKategorie();    
    // Every object is compared with the first, so planet, brown dwarf, star fails at the star
    // before any write.
    for (final IElrovanObjekt elrovanObjekt : elrovanObjekts) {
      if (!isCategoryCompatible(elrovanObjekt.getKategorie(), kategorie)) {
        final String msg = "merge for " + Arrays.toString(datenIds.toArray()) + " not possible, category '" + kategorie + "' and '" + elrovanObjekt.getKategorie() + "' detected!";
        logging.warn(msg);
        throw new PsObjectMergeException(msg);
      }
    }
  }
  
  /**
   * Planet and brown dwarf are compatible in either order. Any other pair needs equal category
   * names.
   */
  private static boolean isCategoryCompatible(final String kategorieA, final String kategorieB) {
    
    if (ObjektKategorie.BR_ZWERGE.getKategorienName().equals(kategorieA)
        && ObjektKategorie.PLANETEN.getKategorienName().equals(kategorieB)) {
      //ok BrZwerg kann zu Planet gemergt werden
      return true;
    } else if (ObjektKategorie.PLANETEN.getKategorienName().equals(kategorieA)
        && ObjektKategorie.BR_ZWERGE.getKategorienName().equals(kategorieB)) {
      //ok Planet kann zu BrZwerg gemergt werden
      return true;
    }
    
    return kategorieA.equals(kategorieB);
  }

  /**
   * After the shared ElrovanObjektMerger step, fills gaps in the base from one absorbed object.
   * Values already set in the base are kept, except an object type of single star.
   */
  private void mergeMainData(IElrovanObjekt mergedElrovanObjekt,
      final IElrovanObjekt elrovanObjekt) throws SQLException {
    
    ElrovanObjektMerger.merge(logging, elrovanObjekt, mergedElrovanObjekt);
    
    //Bilder hinzufügen
    if (mergedElrovanObjekt.getBilder().isEmpty()) {
      // The image list is replaced as a whole, never combined.
      mergedElrovanObjekt.setBilder(elrovanObjekt.getBilder());
    }
    
    //objektTyp
    if (!mergedElrovanObjekt.getObjekttyp().equalsIgnoreCase(elrovanObjekt.getObjekttyp())
        && StarObjectType.SINGLE_STAR.getTypeName().equalsIgnoreCase(mergedElrovanObjekt.getObjekttyp())) {
      // A base typed as single star takes the other object's differing type. Any other base type
      // is kept.
      mergedElrovanObjekt.setObjekttyp(elrovanObjekt.getObjekttyp());
    }
    
    //notiz
    if (mergedElrovanObjekt.getNotiz() == null
        || mergedElrovanObjekt.getNotiz().trim().isEmpty()) {
      // A null or whitespace-only note counts as missing.
      mergedElrovanObjekt.setNotiz(elrovanObjekt.getNotiz());
    }
    if ((mergedElrovanObjekt.getUmkreistObjekt() == null
        || mergedElrovanObjekt.getUmkreistObjekt().isEmpty())) {
      mergedElrovanObjekt.setUmkreistObjekt(elrovanObjekt.getUmkreistObjekt());
    }
    //Daten datenid's übernehmen
    if (mergedElrovanObjekt.getWirdUmkreistVonNamen().isEmpty()
        && !elrovanObjekt.getWirdUmkreistVonNamen().isEmpty()) {
      // Names and ids of orbiting objects are copied together so the two lists stay paired.
      mergedElrovanObjekt.setWirdUmkreistVon(elrovanObjekt.getWirdUmkreistVonNamen());
      mergedElrovanObjekt
          .setWirdUmkreistVonIDs(elrovanObjekt.getWirdUmkreistVonIDs());
    }
    
    //Sternbild
    if (mergedElrovanObjekt.isSternbildUnbekannt()
        && !elrovanObjekt.isSternbildUnbekannt()) {
      // The code and all three constellation names are copied as a set, and only when the base's
      // constellation is unknown and the other's is known.
      mergedElrovanObjekt.setSternbildCode(elrovanObjekt.getSternbildCode());
      mergedElrovanObjekt.setSternbildDTBezeichnung(elrovanObjekt.getSternbildDTBezeichnung());
      mergedElrovanObjekt.setSternbildENGBezeichnung(elrovanObjekt.getSternbildENGBezeichnung());
      mergedElrovanObjekt.setSternbildLATBezeichnung(elrovanObjekt.getSternbildLATBezeichnung());
    }
  }
}
