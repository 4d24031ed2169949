/*
 * Creates, reads, updates and deletes a star through the injected repositories, checking stored
 * fields and names after each step, and checks that a second create that shares a name with an
 * existing object changes that object. A stub classifier replaces catalog detection so that the
 * results depend only on the names given.
 */
package de.elrovan.datenbankkern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenKlassifiziererService;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Creates, reads, changes and deletes a star through the repositories the injector hands out.
 */
class ElrovanObjektRepositoryTest {

	@TempDir
	File ordner;

	/**
	 * Stub classifier: names starting with Alpha count as Bayer, Flamsteed or GCVS names, and
	 * every other name counts as a common name.
	 */
	private final ObjektnamenKlassifiziererService klassifizierer = new ObjektnamenKlassifiziererService() {
		@Override
		public boolean isBayerFlamsteedGcvs2(final String name) {
			return name.startsWith("Alpha");
		}

		@Override
		public boolean isCommonName(final String name) {
			return !name.startsWith("Alpha");
		}
	};

	@Test
	void objektAnlegenLesenAendernLoeschen() throws Exception {
		Datenbanksteuerer.oeffnen(true, new File(ordner, "elrovan").getAbsolutePath());
		try {
			final IElrovanObjektRepository repository = BeanFactory.getInjector().getInstance(IElrovanObjektRepository.class);
			final IObjektnamenRepository namen = BeanFactory.getInjector().getInstance(IObjektnamenRepository.class);
			// The DAO comes from the core BeanFactory of this package and is passed to each
			// ElrovanObjektPruefer built below.
			final ElrovanObjektPrueferDAO dao = BeanFactory.getInstanceDaoHigh();

			final ElrovanObjektPruefer stern = new ElrovanObjektPruefer(dao);
			stern.setCategory(ObjektKategorie.STERNE);
			stern.setObjekttyp("Einzelstern");
			stern.setObjektNamen(Set.of("Beteigeuze", "Alpha Orionis"));
			stern.setSpektralklasse("M");
			stern.setSpektralklasse2(1.0);
			stern.setLeuchtkraftklasse("Ia");
			stern.setSternbildCode("Ori");
			// The created object is not returned, so its id is looked up afterwards by one of its
			// names.
			repository.create(stern, false, klassifizierer);

			final Integer id = namen.readDatenid("Alpha Orionis");
			IElrovanObjekt gelesen = repository.read(id);
			assertEquals("Einzelstern", gelesen.getObjekttyp());
			assertEquals("M", gelesen.getSpektralklasse());
			assertEquals("Ia", gelesen.getLeuchtkraftklasse());
			assertEquals("Ori", gelesen.getSternbildCode());

			// This constructor starts from the object just read, so only the type and the name set
			// change before the update.
			final ElrovanObjektPruefer geaendert = new ElrovanObjektPruefer(dao, gelesen);
			geaendert.setObjekttyp("Veraenderlicher halbregelmaessig");
			geaendert.setObjektNamen(Set.of("Beteigeuze", "Alpha Orionis", "58 Orionis"));
			repository.update(geaendert, false, klassifizierer);
			// Reading by the newly added name proves the update stored it.
			gelesen = repository.read("58 Orionis");
			assertEquals("Veraenderlicher halbregelmaessig", gelesen.getObjekttyp());
			// Alphabetical sorting puts the digit-led 58 Orionis before Alpha Orionis and
			// Beteigeuze.
			assertEquals(List.of("58 Orionis", "Alpha Orionis", "Beteigeuze"),
					namen.getNamenByDatenId(id, ObjektnamenSortierung.ALPHABETISCH));

			repository.delete(id);
			// After deleting by id, none of the names resolves any more.
			assertNull(namen.readDatenid("Beteigeuze"));
		} finally {
			Datenbanksteuerer.schliessen();
		}
	}

	@Test
	void erneutesAnlegenAendertDasVorhandeneObjekt() throws Exception {
		Datenbanksteuerer.oeffnen(true, new File(ordner, "elrovan").getAbsolutePath());
		try {
			final IElrovanObjektRepository repository = BeanFactory.getInjector().getInstance(IElrovanObjektRepository.class);
			final IObjektnamenRepository namen = BeanFactory.getInjector().getInstance(IObjektnamenRepository.class);
			final ElrovanObjektPrueferDAO dao = BeanFactory.getInstanceDaoHigh();

			Integer id = null;
			// Both name sets share Beteigeuze; the second one replaces Alpha Orionis with 58
			// Orionis.
			for (final Set<String> objektNamen : List.of(Set.of("Beteigeuze", "Alpha Orionis"), Set.of("Beteigeuze", "58 Orionis"))) {
				final ElrovanObjektPruefer stern = new ElrovanObjektPruefer(dao);
				stern.setCategory(ObjektKategorie.STERNE);
				stern.setObjekttyp("Einzelstern");
				stern.setObjektNamen(objektNamen);
				repository.create(stern, false, klassifizierer);
				// The id is taken only after the first create, so it identifies the object the
				// first pass made.
				if (id == null) {
					id = namen.readDatenid("Beteigeuze");
				}
			}

			// das zweite Anlegen findet das Objekt über "Beteigeuze" und legt kein zweites an
			assertEquals(id, namen.readDatenid("Beteigeuze"));
			// The new name resolves to that same id, so create with an already stored name behaves
			// as an update.
			assertEquals(id, namen.readDatenid("58 Orionis"));
		} finally {
			Datenbanksteuerer.schliessen();
		}
	}
}
