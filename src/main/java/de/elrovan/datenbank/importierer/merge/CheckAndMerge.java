/*
 * Merges stored objects given by their data ids. checkAndMerge loads each object from the
 * repository and checks, with a matcher chosen by category, that every object describes the same
 * body as the first one. Only then does it pass the list to a DefaultMerger built from the same
 * repository and validators. Runtime and SQL failures are logged and rethrown as
 * PsObjectMergeException carrying only the original message.
 */
package de.elrovan.datenbank.importierer.merge;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datenbank.importierer.validator.CatalogNamesValidator;
import de.elrovan.datenbank.importierer.validator.InvalidCatalogException;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenKlassifiziererService;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CheckAndMerge {
  
  private final ILogging logger;
  private final IElrovanObjektRepository elrovanObjektRepository;
  private final DefaultMerger defaultMerger;

  public CheckAndMerge(IElrovanObjektRepository elrovanObjektRepository,
      ElrovanObjektPrueferDAO daoHigh,
      final CatalogNamesValidator catalogNamesValidator,
      final ObjektnamenKlassifiziererService katalogerkenner) {
    this.defaultMerger = new DefaultMerger(elrovanObjektRepository, daoHigh,
        catalogNamesValidator, katalogerkenner);
    this.elrovanObjektRepository = elrovanObjektRepository;
    this.logger = LoggingFactory.getLoggerForClass(getClass());
  }

  /**
   * Mergt alle ElrovanObjekt mit den übergebenen datenids in ein gemeinsames ElrovanObjekt.
   * @param datenIds
   * @return
   * @throws PsObjectMergeException
   * @throws InvalidCatalogException 
   */
  public IElrovanObjekt checkAndMerge(final Collection<Integer> datenIds) throws InvalidCatalogException, PsObjectMergeException {
    // Rejects empty and single-id input before any repository access.
    if (datenIds.size() <= 1) {
      throw new PsObjectMergeException(
          "es müssen mindestens 2 datenid's für einen merge vorhanden sein");
    }
    
    try {
      List<IElrovanObjekt> elrovanObjekts = findObjectsForDatenIds(datenIds);

      // The first loaded object is the reference. For planets the match depends on argument order,
      // so the order of datenIds decides whose period sets the tolerance.
      testIfMergeIsPossible(elrovanObjekts.get(0), elrovanObjekts);

      final IElrovanObjekt mergedObject = defaultMerger.merge(elrovanObjekts);
     return mergedObject;
      
    } catch (RuntimeException | SQLException  ex) {
      // Also turns an unknown category (UnsupportedOperationException from the factory) or a wrong
      // category inside a matcher (IllegalArgumentException) into a PsObjectMergeException. A
      // PsObjectMergeException from the match test is not caught here.
      logger.error(ex);
      throw new PsObjectMergeException(ex.getMessage());
    }
    
  }
  
  private List<IElrovanObjekt> findObjectsForDatenIds(Collection<Integer> datenIds) throws SQLException {
    List<IElrovanObjekt> elrovanObjekts = new ArrayList<>();
    
    // One repository read per id, kept in the iteration order of datenIds.
    for (final Integer datenId : datenIds) {
      final IElrovanObjekt elrovanObjekt =
          elrovanObjektRepository.read(datenId);
      elrovanObjekts.add(elrovanObjekt);
    }
    
    return elrovanObjekts;
  }
  
  /**
   * Testet ob alle Objekte exakt dasselbe beobachtete Objekt beschreiben
   * @param elrovanObjekt
   * @param elrovanObjekts
   * @throws PsObjectMergeException
   */
  private void testIfMergeIsPossible(IElrovanObjekt elrovanObjekt, List<IElrovanObjekt> elrovanObjekts) throws PsObjectMergeException {
    // The category of the first object alone chooses the matcher, so all others are judged by its
    // rules.
    ElrovanObjectMatcher matcher = ElrovanObjectMatcherFactory.get(elrovanObjekt.getKategorie()); 
    
    for (IElrovanObjekt elrovanObjekt2 : elrovanObjekts) {
      // The identity test only skips the reference itself. The first mismatch aborts before
      // anything is merged or deleted.
      if (elrovanObjekt != elrovanObjekt2 && !matcher.isTheSame(elrovanObjekt, elrovanObjekt2)) {
        throw new PsObjectMergeException("object " + elrovanObjekt.getObjektNamen() + " match not with object " + elrovanObjekt2.getObjektNamen() + ", cancel merge");
      }
    }
  }
}
