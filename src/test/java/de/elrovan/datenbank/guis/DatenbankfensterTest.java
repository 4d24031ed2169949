/*
 * Drives the database window's services end to end on one shared file database. A single setup
 * opens the database, builds the injector, parameter and configuration objects and stores a star,
 * a galaxy and an asteroid. The tests then list and filter names, search and display an object,
 * export the stars to three formats, edit the asteroid through its dialog and run the
 * constellation table cleanup. All tests read from and write to the same database, so each relies
 * on the three stored objects and the final close runs once after all of them.
 */
package de.elrovan.datenbank.guis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import de.elrovan.datamodel.api.KoordinatenFormat;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbank.BackgroundServiceFactory;
import de.elrovan.datenbank.DialogFactory;
import de.elrovan.datenbank.EingabeValidator;
import de.elrovan.datenbank.dbbereinigung.KorrigiereZTTabelleDAO;
import de.elrovan.datenbank.dbmodel.BeanFactory;
import de.elrovan.datenbank.dbmodel.api.FilterkonfigurationDto;
import de.elrovan.datenbank.dbmodel.api.IObjektsucheDAO;
import de.elrovan.datenbank.dto.InjectionDto;
import de.elrovan.datenbank.dto.InjectionDtoFactory;
import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.exportierer.guis.ExportDialog;
import de.elrovan.datenbank.exportierer.threads.ExportthreadCSV;
import de.elrovan.datenbank.exportierer.threads.ExportthreadHTML;
import de.elrovan.datenbank.exportierer.threads.ExportthreadXML;
import de.elrovan.datenbank.guis.formulare.objektbearbeiten.EingabeElrovanObjektDialog;
import de.elrovan.datenbank.guis.formulare.objektbearbeiten.EingabeElrovanObjektDialogControler;
import de.elrovan.datenbankkern.Datenbanksteuerer;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.querydsl5.QZt;
import de.elrovan.konfigurator.api.KonfigurationDTO;
import de.elrovan.konfigurator.impl.KonfiguratorFabrik;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Die Aufgaben des Datenbankfensters über dessen Dienste auf einer Datenbank im temporären Ordner mit einem Stern und
 * einer Galaxie (der Export braucht ein Display, z.B. xvfb).
 */
class DatenbankfensterTest {

	@TempDir
	static File ordner;

	/**
	 * Set once in oeffneDatenbank and shared by every test.
	 */
	private static Injector injector;
	private static InjectionDto injectionDto;
	private static ParameterDto parameter;
	private static KonfigurationDTO konfig;

	@BeforeAll
	static void oeffneDatenbank() throws Exception {
		// The database is opened before the injector is fetched, so the injector and all
		// repositories taken from it work on this test database.
		Datenbanksteuerer.oeffnen(true, new File(ordner, "testdb").getAbsolutePath());
		injector = BeanFactory.getInjector();
		injectionDto = InjectionDtoFactory.createInjectionDto(injector);
		parameter = new ParameterDto(SprachcontainerFabrik.getSprachcontainer(), SternbildSprache.LATEINISCH,
				injector.getInstance(IKategorienRepository.class));
		konfig = KonfiguratorFabrik.getKonfigurator().getDefault();
		final ElrovanObjektPruefer stern = new ElrovanObjektPruefer(de.elrovan.datenbankkern.BeanFactory.getInstanceDaoHigh());
		stern.setCategory(ObjektKategorie.STERNE);
		stern.setObjekttyp("Einzelstern");
		stern.setObjektNamen(Set.of("Beteigeuze", "Alpha Orionis", "HD 39801"));
		stern.setSternbildCode("Ori");
		stern.setEntfernung(548);
		// Each object is stored through the repository with the injected catalog detector; the
		// star's names and constellation code are checked later by search, display and export.
		injectionDto.getElrovanObjektRepository().create(stern, false, injectionDto.getKatalogerkenner());
		final ElrovanObjektPruefer galaxie = new ElrovanObjektPruefer(de.elrovan.datenbankkern.BeanFactory.getInstanceDaoHigh());
		galaxie.setCategory(ObjektKategorie.GALAXIE_NEBEL);
		galaxie.setObjekttyp("Galaxie");
		galaxie.setObjektNamen(Set.of("M 31", "NGC 224"));
		// A distance of 2500000 lies far above the 1000 threshold used in the filter test, so one
		// bound excludes the galaxy and the other keeps it.
		galaxie.setEntfernung(2500000);
		injectionDto.getElrovanObjektRepository().create(galaxie, false, injectionDto.getKatalogerkenner());
		final ElrovanObjektPruefer asteroid = new ElrovanObjektPruefer(de.elrovan.datenbankkern.BeanFactory.getInstanceDaoHigh());
		asteroid.setCategory(ObjektKategorie.ASTEROIDEN);
		asteroid.setObjekttyp("Kleinplanet");
		asteroid.setObjektNamen(Set.of("Ceres"));
		// Spectral class C is the value the edit test expects to survive a save.
		asteroid.setSpektralklasse("C");
		injectionDto.getElrovanObjektRepository().create(asteroid, false, injectionDto.getKatalogerkenner());
	}

	@AfterAll
	static void schliesseDatenbank() throws Exception {
		Datenbanksteuerer.schliessen();
	}

	@Test
	void kategorieListenUndFiltern() throws Exception {
		// The filter keys its parameters by the category's position in the repository's list, so
		// the same index is used for listing and for setting the distance condition.
		final int index = parameter.getKategorienRepository().getKategorien()
				.indexOf(ObjektKategorie.GALAXIE_NEBEL.getKategorienName());
		final FilterkonfigurationDto filter = new FilterkonfigurationDto();
		final var finder = new BackgroundServiceFactory(injector).createObjectNamesFinder();
		// With the filter still inactive, the galaxy list must contain M 31.
		assertTrue(finder.createNamesList(false, null, ObjektKategorie.GALAXIE_NEBEL, index, filter).contains("M 31"));

		filter.setFilterAktiv(true);
		filter.setParameter(index, FilterkonfigurationDto.ENTFERNUNG, "<1000");
		// Once active, <1000 drops the galaxy at 2500000 and leaves the list empty, while >1000
		// keeps it.
		assertTrue(finder.createNamesList(false, null, ObjektKategorie.GALAXIE_NEBEL, index, filter).isEmpty());
		filter.setParameter(index, FilterkonfigurationDto.ENTFERNUNG, ">1000");
		assertFalse(finder.createNamesList(false, null, ObjektKategorie.GALAXIE_NEBEL, index, filter).isEmpty());

		// The call with true, prefix "HD", no category and index -1 must return exactly HD 39801,
		// the only stored name that begins with HD.
		assertEquals(List.of("HD 39801"), finder.createNamesList(true, "HD", null, -1, filter));
	}

	@Test
	void suchenUndAnzeigen() throws Exception {
		final EingabeValidator validator = new EingabeValidator();
		// A plain name fragment passes both checks, while a quote followed by a DROP statement is
		// reported as SQL.
		assertTrue(validator.isErlaubteZeichenkette("Beteig") && !validator.containsSQL("Beteig"));
		assertTrue(validator.containsSQL("x'; DROP TABLE namen"));
		// The substring search must return only the full name that contains the fragment.
		assertEquals(List.of("Beteigeuze"), injector.getInstance(IObjektsucheDAO.class).sucheStringInDatenbank("Beteig", true));

		final JTextArea text = new JTextArea();
		// The helper formats the stored object into the text area, using the first coordinate
		// format and Latin constellation names.
		new BackgroundServiceFactory(injector).createShowObjectHelper(KoordinatenFormat.values()[0], SternbildSprache.LATEINISCH)
				.zeigeObjekt("Beteigeuze", "", injectionDto.getElrovanObjektRepository().read("Beteigeuze"), "", text);
		// The constellation code Ori must appear as a readable name; the full text is the failure
		// message so a mismatch shows what was written.
		assertTrue(text.getText().contains("Orion"), text.getText());
		assertTrue(text.getText().contains("HD 39801"));
	}

	@Test
	void exportInJedesFormat() throws Exception {
		final ExportDialog dialog = new ExportDialog(parameter, injectionDto, konfig);
		// The dialog serves only as a source of settings here; each export thread gets a fixed
		// file, and the selected category limits the export to stars.
		dialog.setWithoutOpenFileDialog(true);
		dialog.setAuswahlKategorie(ObjektKategorie.STERNE.getKategorienName());
		final File xml = new File(ordner, "export.xml");
		final File csv = new File(ordner, "export.csv");
		final File html = new File(ordner, "export.html");
		// run() is called directly, so each export finishes on this thread before the files are
		// read.
		new ExportthreadXML(xml, dialog, parameter, injectionDto, konfig).run();
		new ExportthreadCSV(csv, dialog, parameter, injectionDto, konfig).run();
		new ExportthreadHTML(html, dialog, parameter, injectionDto, konfig).run();
		for (final File datei : List.of(xml, csv, html)) {
			// Each file must contain the star's name, and the file name in the failure message
			// identifies which format broke.
			assertTrue(Files.readString(datei.toPath(), StandardCharsets.UTF_8).contains("Beteigeuze"), datei.getName());
		}
		dialog.dispose();
	}

	@Test
	void bearbeitenBehaeltDenSpektraltypEinesAsteroiden() throws Exception {
		final EingabeElrovanObjektDialogControler controler = new DialogFactory(injector)
				.createMainEditDialog(parameter, new FilterkonfigurationDto(), injectionDto, konfig);
		// The controller does not expose its dialog, so it is taken from all open windows; reduce
		// keeps the last matching entry of the array Window.getWindows returns.
		final EingabeElrovanObjektDialog dialog = (EingabeElrovanObjektDialog) Arrays.stream(Window.getWindows())
				.filter(EingabeElrovanObjektDialog.class::isInstance).reduce((a, b) -> b).orElseThrow();
		// Selecting the asteroid category and then Ceres fills the form from the database.
		dialog.getObjektkatListBox().setSelectedIndex(parameter.getKategorienRepository().getKategorien()
				.indexOf(ObjektKategorie.ASTEROIDEN.getKategorienName()));
		dialog.getObjektListBox().setSelectedItem("Ceres");
		assertEquals("C", dialog.getSpektraltyp().getSelectedItem());
		// Saving writes the form back, and reading Ceres again proves the class C was not lost on
		// the way.
		controler.save();
		assertEquals("C", injectionDto.getElrovanObjektRepository().read("Ceres").getSpektralklasse());
		dialog.dispose();
	}

	@Test
	void bereinigungBehaeltDieSternbildzuordnungenOhneBilder() throws Exception {
		// The injector of the core BeanFactory is used here, which is a different class from the
		// one the other tests import.
		final IDatenbankverbinder verbinder = de.elrovan.datenbankkern.BeanFactory.getInjector()
				.getInstance(IDatenbankverbinder.class);
		final long vorher = verbinder.getQueryFactory().from(QZt.zt).fetchCount();
		// The cleanup runs with true, and afterwards the row count of the constellation table must
		// be the same as before.
		new KorrigiereZTTabelleDAO().loescheZTEintragMitFehlerhaftenIDs(true);
		// A fresh database must already hold more than 700 such rows, so an unchanged count means
		// rows were actually kept.
		assertTrue(vorher > 700);
		assertEquals(vorher, verbinder.getQueryFactory().from(QZt.zt).fetchCount());
	}
}
