/*
 * Fills a temporary database once with twelve objects of several categories, including two planets
 * of TRAPPIST-1 and a single moon. The charts, repositories, services and dialogs of the
 * simulations then run against it. Objects are created through ElrovanObjektPruefer and the object
 * repository, using a name classifier that treats every name as a proper name. The data layer
 * comes from de.elrovan.datenbankkern.BeanFactory, while the tests take their injector from the
 * BeanFactory of this package. A Swing Timer answers dialogs that ask questions, and private
 * dialog fields are read with reflection.
 */
package de.elrovan.simulationen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.impl.ElrovanObjektPruefer;
import de.elrovan.datenbankkern.Datenbanksteuerer;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.IHabitableZoneRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenKlassifiziererService;
import de.elrovan.simulationen.dbmodel.statistik.ISonnensystemeRepository;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.simulationen.diagramme.asteroiden.DiscoveryYearAsteroidsChart;
import de.elrovan.simulationen.diagramme.braunezwerge.DiscoveryYearBrownDwarfsChart;
import de.elrovan.simulationen.diagramme.glxneb.DiscoveryYearGalaxiesAndNebulasChart;
import de.elrovan.simulationen.diagramme.kometen.DiscoveryYearCometsChart;
import de.elrovan.simulationen.diagramme.monde.DiscoveryYearMoonChart;
import de.elrovan.simulationen.diagramme.planeten.ExoplanetsPerStarChart;
import de.elrovan.simulationen.diagramme.statistik.NumberOfTypesOfStarsChart;
import de.elrovan.simulationen.diagramme.sterne.HrdChart;
import de.elrovan.simulationen.diagramme.sterne.SptypAndBVChart;
import de.elrovan.simulationen.diagramme.sternhaufen.DiscoveryYearOfStarClustersChart;
import de.elrovan.simulationen.diameter.DiameterRepository;
import de.elrovan.simulationen.exoplanetensystem.basic.ExoplanetDTO;
import de.elrovan.simulationen.exoplanetensystem.real.ExoplanetenService;
import de.elrovan.simulationen.exoplanetensystem.real.ExoplanetensystemeListeControler;
import de.elrovan.simulationen.exoplanetensystem.real.ExoplanetensystemeListeDialog;
import de.elrovan.simulationen.exoplanetensystem.real.IExoplanetensystemeRepository;
import de.elrovan.simulationen.images.DrawImage;
import de.elrovan.simulationen.images.DrawImageReaderUtil;
import de.elrovan.simulationen.sonnensystem.asteroiden.AsteroidenAuswahlControler;
import de.elrovan.simulationen.sonnensystem.service.SonnensystemService;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The simulations on a temporary database holding a few objects of each category.
 */
class SimulationenTest {

	@TempDir
	static File ordner;

	/**
	 * Taken after the database is filled; every test gets its charts, repositories and services
	 * from it.
	 */
	private static Injector injector;

	/** Alle Testnamen gelten als Eigennamen. */
	private static final ObjektnamenKlassifiziererService KLASSIFIZIERER = new ObjektnamenKlassifiziererService() {
		@Override
		public boolean isBayerFlamsteedGcvs2(final String name) {
			return false;
		}

		@Override
		public boolean isCommonName(final String name) {
			return true;
		}
	};

	@BeforeAll
	static void fuelleDatenbank() throws Exception {
		// Opens a new database under the temporary folder with the base name elrovan before any
		// repository is fetched.
		Datenbanksteuerer.oeffnen(true, new File(ordner, "elrovan").getAbsolutePath());
		final IElrovanObjektRepository repository = de.elrovan.datenbankkern.BeanFactory.getInjector()
				.getInstance(IElrovanObjektRepository.class);
		final ElrovanObjektPrueferDAO dao = de.elrovan.datenbankkern.BeanFactory.getInstanceDaoHigh();
		// Name, Kategorie, Objekttyp, umkreist, Entfernung, Exzentrizität, Umlaufzeit, Entdeckungsjahr
		final Object[][] objekte = {
				{ "Sirius", ObjektKategorie.STERNE, "Einzelstern", "", 8.6, 0.0, 0.0, 0 },
				{ "TRAPPIST-1", ObjektKategorie.STERNE, "Einzelstern", "", 40.7, 0.0, 0.0, 0 },
				{ "TRAPPIST-1 b", ObjektKategorie.PLANETEN, "Planet", "TRAPPIST-1", 0.0115, 0.006, 1.51, 2016 },
				{ "TRAPPIST-1 e", ObjektKategorie.PLANETEN, "Planet", "TRAPPIST-1", 0.029, 0.005, 6.1, 2017 },
				{ "Erde", ObjektKategorie.PLANETEN, "Planet", "Sonne", 1.0, 0.0167, 365.25, 0 },
				{ "Jupiter", ObjektKategorie.PLANETEN, "Planet", "Sonne", 5.2, 0.0489, 4332.6, 0 },
				{ "Io", ObjektKategorie.MONDE, "Mond", "Jupiter", 421700.0, 0.0041, 1.77, 1610 },
				{ "Ceres", ObjektKategorie.ASTEROIDEN, "Asteroid", "Sonne", 2.77, 0.0758, 0.0, 1801 },
				{ "1P/Halley", ObjektKategorie.KOMETEN, "Komet", "Sonne", 17.8, 0.967, 0.0, 1758 },
				{ "Luhman 16 A", ObjektKategorie.BR_ZWERGE, "Brauner Zwerg", "", 6.5, 0.0, 0.0, 2013 },
				{ "M 45", ObjektKategorie.STERNHAUFEN, "Offener Sternhaufen", "", 444.0, 0.0, 0.0, 1771 },
				{ "M 31", ObjektKategorie.GALAXIE_NEBEL, "Galaxie", "", 2.5e6, 0.0, 0.0, 1764 } };
		// Each row becomes one object. The casts require the numeric columns to be written as
		// double literals such as 0.0 and the year as an int, or a ClassCastException follows.
		for (final Object[] o : objekte) {
			final ElrovanObjektPruefer pruefer = new ElrovanObjektPruefer(dao);
			pruefer.setCategory((ObjektKategorie) o[1]);
			pruefer.setObjekttyp((String) o[2]);
			pruefer.setObjektNamen(Set.of((String) o[0]));
			pruefer.setUmkreistObjekt((String) o[3]);
			pruefer.setEntfernung((Double) o[4]);
			pruefer.setExzentritaet((Double) o[5]);
			pruefer.setUmlaufszeit((Double) o[6]);
			pruefer.setEntdeckungBestaetigt(true);
			// A year of 0 sets no discovery date. Any other year gives a date text with zero day
			// and month, so 2016 becomes 00.00.2016, and the year is set as well.
			if ((Integer) o[7] > 0) {
				pruefer.setEntdeckungsdatum("00.00." + o[7]);
				pruefer.setEntdeckungsjahr((Integer) o[7]);
			}
			// Only the two stars get a spectral class, B-V and absolute magnitude, with the same
			// values for both.
			if (o[1] == ObjektKategorie.STERNE) {
				pruefer.setSpektralklasse("A");
				pruefer.setBV(0.01);
				pruefer.setSpektralklasse2(1.0);
				pruefer.setAbsoluteHelligkeit(1.4);
			}
			// Io is the only moon, so it is the one entry the diameter test looks for.
			if (o[1] == ObjektKategorie.MONDE) {
				pruefer.setDurchmesser(3643.2);
			}
			repository.create(pruefer, false, KLASSIFIZIERER);
		}
		// Resolves to de.elrovan.simulationen.BeanFactory from this package because it is not
		// imported, unlike the fully qualified one used above.
		injector = BeanFactory.getInjector();
	}

	@AfterAll
	static void schliesse() throws Exception {
		Datenbanksteuerer.schliessen();
	}

	@Test
	void einDiagrammJeKategorieSammeltDatenUndZeichnet() throws Exception {
		final List<Class<? extends IChart>> diagramme = List.of(DiscoveryYearAsteroidsChart.class,
				DiscoveryYearCometsChart.class, DiscoveryYearMoonChart.class, ExoplanetsPerStarChart.class,
				DiscoveryYearBrownDwarfsChart.class, SptypAndBVChart.class, DiscoveryYearOfStarClustersChart.class,
				DiscoveryYearGalaxiesAndNebulasChart.class, NumberOfTypesOfStarsChart.class);
		final Set<String> kategorien = new TreeSet<>();
		for (final Class<? extends IChart> klasse : diagramme) {
			final IChart diagramm = injector.getInstance(klasse);
			kategorien.add(diagramm.getCategoryName());
			// Called in the order beforeCollectData, collectData, createChart; the created
			// component must be a ChartPanel or the cast fails.
			diagramm.beforeCollectData();
			diagramm.collectData();
			final Plot plot = ((ChartPanel) diagramm.createChart()).getChart().getPlot();
			// An XYPlot counts as filled when series 0 has an item; any other plot is cast to
			// CategoryPlot and needs at least one column.
			final boolean mitDaten = plot instanceof XYPlot xy ? xy.getDataset().getItemCount(0) > 0
					: ((CategoryPlot) plot).getDataset().getColumnCount() > 0;
			assertTrue(mitDaten, klasse.getSimpleName() + " ohne Daten");
		}
		// Set equality: the category names of the nine charts must be exactly the keys registered
		// in IChartRepository, no more and no fewer, whatever the TreeSet order.
		assertEquals(injector.getInstance(IChartRepository.class).getRegisteredCharts().keySet(), kategorien);
	}

	@Test
	void hrdMitNeinZumSternhaufenZeigtAlleSterne() throws Exception {
		final HrdChart hrd = injector.getInstance(HrdChart.class);
		final List<Object> fragen = new ArrayList<>();
		// beantwortet jede Frage mit "Nein"
		final Timer antworter = new Timer(100, e -> {
			// Runs every 100 ms on the event thread, so it can answer dialogs while the test
			// thread is inside collectData. Each showing JOptionPane has its message recorded and
			// receives NO_OPTION.
			for (final Window fenster : Window.getWindows()) {
				if (fenster.isShowing() && fenster instanceof JDialog dialog
						&& dialog.getContentPane().getComponent(0) instanceof JOptionPane frage) {
					fragen.add(frage.getMessage());
					frage.setValue(JOptionPane.NO_OPTION);
				}
			}
		});
		// Stopped in finally, so the timer does not answer dialogs of later tests.
		antworter.start();
		try {
			hrd.beforeCollectData();
			hrd.collectData();
		} finally {
			antworter.stop();
		}
		// Exactly three questions must have been asked and answered No, and the chart must still
		// be visible afterwards.
		assertEquals(3, fragen.size());
		assertTrue(hrd.isVisible());
	}

	@Test
	void planetenvergleichZeigtUnbekannteTemperaturNicht() throws Exception {
		// The repository is built by hand from parts taken from the injector.
		final DiameterRepository repository = new DiameterRepository(injector.getInstance(IIdCacheDAO.class),
				injector.getInstance(IDatenbankverbinder.class), injector.getInstance(IDatenbankService.class),
				injector.getInstance(ISternbilderRepository.class));
		// Io ist der groesste Mond; seine Temperatur ist unbekannt
		assertNull(repository.findPlanetsComparisionOrderedByDiameter().stream()
				.filter(dto -> "Io".equals(dto.getName())).findFirst().orElseThrow().getTemperatureInKelvin());
	}

	@Test
	void asteroidenauswahlErgibtBahnenMitErde() {
		final SonnensystemService service = new SonnensystemService(injector);
		final List<ExoplanetDTO> bahnen = new AsteroidenAuswahlControler(service).erzeugeBahnen(service.getAsteroiden());
		assertEquals(List.of("Erde", "Ceres"), bahnen.stream().map(ExoplanetDTO::getPlanetenName).toList());
		// Ceres was stored with a period of 0.0, yet its orbit must come out at 1683.9 days:
		// 2.77^1.5 = 4.610 years, times 365.25 days, gives 1683.9.
		assertEquals(2.77, bahnen.get(1).getEntfernungInAE());
		// drittes Keplersches Gesetz: 2,77^1,5 Jahre
		assertEquals(1683.9, bahnen.get(1).getUmlaufszeitInTagen(), 0.1);
	}

	@Test
	void planetensystemAusDerDatenbankHatPlanetenMitBahnen() {
		final ExoplanetenService service = new ExoplanetenService(injector.getInstance(IElrovanObjektRepository.class),
				injector.getInstance(IExoplanetensystemeRepository.class),
				injector.getInstance(IObjektnamenRepository.class), injector.getInstance(IHabitableZoneRepository.class));
		// Looks the system up by the star's name. The fill data gives its two planets distances of
		// 0.0115 and 0.029 and periods of 1.51 and 6.1, all of them positive.
		final List<ExoplanetDTO> planeten = service.getPlanetenFuerStern("TRAPPIST-1");
		assertEquals(Set.of("TRAPPIST-1 b", "TRAPPIST-1 e"),
				Set.copyOf(planeten.stream().map(ExoplanetDTO::getPlanetenName).toList()));
		for (final ExoplanetDTO planet : planeten) {
			assertTrue(planet.getEntfernungInAE() > 0 && planet.getUmlaufszeitInTagen() > 0);
		}
	}

	@Test
	void systemlisteFiltertSchonBeimDrittenZeichen() throws Exception {
		final ExoplanetensystemeListeControler controler = new ExoplanetensystemeListeControler(
				injector.getInstance(IElrovanObjektRepository.class), injector.getInstance(IExoplanetensystemeRepository.class),
				injector.getInstance(IObjektnamenRepository.class), injector.getInstance(IHabitableZoneRepository.class));
		// The controller creates the dialog itself, so the private field dialog is read by
		// reflection to reach it.
		final Field dialogFeld = ExoplanetensystemeListeControler.class.getDeclaredField("dialog");
		dialogFeld.setAccessible(true);
		final ExoplanetensystemeListeDialog dialog = (ExoplanetensystemeListeDialog) dialogFeld.get(controler);
		final Map<String, Integer> systeme = injector.getInstance(IExoplanetensystemeRepository.class).getExoplanetensysteme();
		final JTextField suche = dialog.getSearchField();
		// Showing the dialog and typing the three characters happen in one event-thread task, so
		// the table is already filtered when the check runs.
		SwingUtilities.invokeAndWait(() -> {
			dialog.showDialog(systeme);
			for (final char zeichen : "TRA".toCharArray()) {
				for (final int art : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_TYPED, KeyEvent.KEY_RELEASED }) {
					// Each character is sent as pressed, typed and released. A KEY_TYPED event
					// must carry VK_UNDEFINED as its key code or the KeyEvent constructor throws
					// IllegalArgumentException; pressed and released carry the character's
					// extended key code.
					suche.dispatchEvent(new KeyEvent(suche, art, 0, 0,
							art == KeyEvent.KEY_TYPED ? KeyEvent.VK_UNDEFINED : KeyEvent.getExtendedKeyCodeForChar(zeichen), zeichen));
				}
			}
		});
		try {
			final Field tabelle = ExoplanetensystemeListeDialog.class.getDeclaredField("table");
			tabelle.setAccessible(true);
			// After only three characters, TRA, the table must be down to one row.
			assertEquals(1, ((JTable) tabelle.get(dialog)).getRowCount());
		} finally {
			dialog.dispose();
		}
	}

	@Test
	void gasriesMitUnbekannterEntfernungZaehltNachUmlaufzeit() throws Exception {
		// Adds Sirius c to the shared database, where it stays for any test of this class that
		// runs later.
		final ElrovanObjektPruefer pruefer = new ElrovanObjektPruefer(de.elrovan.datenbankkern.BeanFactory.getInstanceDaoHigh());
		pruefer.setCategory(ObjektKategorie.PLANETEN);
		pruefer.setObjekttyp("Planet");
		pruefer.setObjektNamen(Set.of("Sirius c"));
		pruefer.setUmkreistObjekt("Sirius");
		pruefer.setMasse(0.5);
		// A distance of 0.0 serves as the unknown distance; the planet has a mass of 0.5 and a
		// period of 2000 days.
		pruefer.setEntfernung(0.0);
		// 2000 Tage liegen ausserhalb von 3 AE
		pruefer.setUmlaufszeit(2000.0);
		// With one solar mass, 3 AU correspond to 3^1.5 = 5.196 years, about 1898 days, so 2000
		// days lies beyond 3 AU.
		pruefer.setEntdeckungBestaetigt(true);
		injector.getInstance(IElrovanObjektRepository.class).create(pruefer, false, KLASSIFIZIERER);
		final ISonnensystemeRepository sonnensysteme = injector.getInstance(ISonnensystemeRepository.class);
		// No star may count as having a gas giant inside, and exactly one must count as having one
		// outside.
		assertEquals(0, sonnensysteme.getAnzahlSterneMitGasriesenInnen());
		assertEquals(1, sonnensysteme.getAnzahlSterneMitGasriesenAussen());
	}

	@Test
	void fehlendesBildErgibtLeer() {
		// The read result for GAS_PLANET must be empty.
		assertTrue(DrawImageReaderUtil.read(DrawImage.GAS_PLANET).isEmpty());
	}
}
