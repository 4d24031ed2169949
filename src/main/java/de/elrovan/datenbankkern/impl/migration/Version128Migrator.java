/*
 * Migrates the database to version 128 by rewriting minor-body names through one MigrationHelper
 * in a single straight-line sequence. Numbered entries of the form "(N) Name" become "N Name
 * (designation)". Bare designations gain their number in front, and a few irregular spellings are
 * normalised. Many renames are followed by deleting the designation that now sits in the new
 * name's parentheses. There is no branching or error handling, so the calls run in source order,
 * and the first SQLException aborts the rest and propagates out of update.
 */
package de.elrovan.datenbankkern.impl.migration;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;

/**
 * The helper is the only state used by update, and update holds nothing between runs, so calling
 * it twice repeats every call.
 */
public final class Version128Migrator implements DatabaseUpdater {
  /**
   * Shared by all instances; update uses it only for its opening debug line.
   */
  private static final ILogging LOGGER = LoggingFactory.getLoggerForClass(Version128Migrator.class);

  private final IDatenbankverbinder datenbankverbinder;
  /**
   * Built in the constructor on the same connection as datenbankverbinder; every call in update
   * goes through this one helper.
   */
  private final MigrationHelper helper;

  public Version128Migrator(IDatenbankverbinder datenbankverbinder) {
    this.datenbankverbinder = datenbankverbinder;
    this.helper = new MigrationHelper(datenbankverbinder);
  }

  @Override
  public void update() throws SQLException {
    // The logged number comes from updateToVersion, so changing the returned 128 also changes this
    // message.
    LOGGER.debug("starting DB migration to Version " + updateToVersion());

    helper.deleteName("Gaia DR2 null");

    // Bad Names replaced

    helper.renameName("(210000)", "210000 (2006 JJ21)");
    // Follows the rename above: "2006 JJ21" is the text placed in parentheses in "210000 (2006
    // JJ21)". The same rename-then-delete pairing repeats for 1999 KW4, 2000 EE14, 2004 XZ130 and
    // 2006 US216.
    helper.deleteName("2006 JJ21");

    helper.renameName("(66391)", "66391 Moshup (1999 KW4)");
    helper.deleteName("1999 KW4");

    helper.renameName("(138127)", "138127 (2000 EE14)");
    helper.deleteName("2000 EE14");

    helper.renameName("(164294)", "164294 (2004 XZ130)");
    helper.deleteName("2004 XZ130");

    helper.renameName("(202683)", "202683 (2006 US216)");
    helper.deleteName("2006 US216");

    // Worked example of the main rewrite: "(1) Ceres" drops the parentheses around its number and
    // gains its designation, giving "1 Ceres (A801 AA)". Entries are roughly ordered by the number
    // read as text, so "(10) Hygiea" and "(100) Hekate" come next.
    helper.renameName("(1) Ceres", "1 Ceres (A801 AA)");
    helper.renameName("(10) Hygiea", "10 Hygiea (A849 GA)");
    helper.renameName("(100) Hekate", "100 Hekate (A868 NA)");
    helper.renameName("(1000) Piazzia", "1000 Piazzia (A923 PF)");
    // Not every standalone delete matches the rename before it. "1923 NZ" does not appear in "1000
    // Piazzia (A923 PF)", while "1933 QF" further down does appear in the Julietta name.
    helper.deleteName("1923 NZ");
    helper.renameName("(1036) Ganymed", "1036 Ganymed (A924 UB)");
    helper.renameName("(11) Parthenope", "11 Parthenope (A850 JA)");
    helper.renameName("(1100) Arnica", "1100 Arnica (1928 SD)");
    helper.renameName("(114) Kassandra", "114 Kassandra (A871 OA)");
    helper.renameName("(1162) Larissa", "1162 Larissa (1930 AC)");
    helper.renameName("(12) Victoria", "12 Victoria (A850 RA)");
    helper.renameName("(1285) Julietta", "1285 Julietta (1933 QF)");
    helper.deleteName("1933 QF");
    helper.renameName("(1288) Santa", "1288 Santa (1933 QM)");
    helper.renameName("(13) Egeria", "13 Egeria (A850 VA)");

    // Where the old name already holds a designation, as in "(136108) 2003 EL61", the designation
    // moves into parentheses and a proper name takes its place: "136108 Haumea (2003 EL61)".
    helper.renameName("(134340) Pluto", "134340 Pluto (1930 BM)");
    helper.renameName("(136108) 2003 EL61", "136108 Haumea (2003 EL61)");
    helper.renameName("(136199) 2003 UB313", "136199 Eris (2003 UB313)");

    // "(136472) 2005 FY9" is removed outright rather than renamed. This comes before "(136472)
    // Makemake" is renamed and "2005 FY9" is deleted. All three calls touch strings containing
    // 136472 or 2005 FY9, so keep them in this order when editing.
    helper.deleteElrovanObject("(136472) 2005 FY9");
    helper.renameName("(136472) Makemake", "136472 Makemake (2005 FY9)");
    helper.deleteName("2005 FY9");

    helper.renameName("(14) Irene", "14 Irene (A851 KA)");
    helper.renameName("(149884) Radebeul", "149884 Radebeul (2005 RD9)");
    helper.deleteName("1994 SU10");
    helper.deleteName("2005 RD9");

    helper.renameName("(15) Eunomia", "15 Eunomia (A851 OA)");
    helper.renameName("(1566) Icarus", "1566 Icarus (1949 MA)");
    // A numbered entry with no proper name keeps only its number and designation: "(15874) 1996
    // TL66" becomes "15874 (1996 TL66)".
    helper.renameName("(15874) 1996 TL66", "15874 (1996 TL66)");
    helper.renameName("(16) Psyche", "16 Psyche (A852 FA)");
    helper.renameName("(1614) Goldschmidt", "1614 Goldschmidt (1952 HA)");
    helper.deleteName("1952 HA");

    helper.renameName("(1620) Geographos", "1620 Geographos (1951 RA)");
    helper.renameName("(17) Thetis", "17 Thetis (A852 HA)");
    helper.renameName("(18) Melpomene", "18 Melpomene (A852 MA)");
    helper.renameName("(19) Fortuna", "19 Fortuna (A852 QA)");
    helper.renameName("(1906) Naef", "1906 Naef (1972 RC)");
    helper.renameName("(1943) Anteros", "1943 Anteros (1973 EC)");
    helper.renameName("(2) Pallas", "2 Pallas (A802 FA)");
    helper.renameName("(20) Massalia", "20 Massalia (A852 SA)");
    helper.renameName("(200) Dynamene", "200 Dynamene (A879 OA)");
    helper.renameName("(2000) Herschel", "2000 Herschel (1960 OA)");
    helper.renameName("(20000) 2000 WR106", "20000 Varuna (2000 WR106)");
    helper.renameName("(2001) Einstein", "2001 Einstein (1973 EB)");

    helper.renameName("(202421) 2005 UQ513", "202421 (2005 UQ513)");

    helper.renameName("(204) Kallisto", "204 Kallisto (A879 TA)");
    helper.renameName("(2060) Chiron", "2060 Chiron (1977 UB)");
    helper.renameName("(21) Lutetia", "21 Lutetia (A852 VA)");
    helper.renameName("(22) Kalliope", "22 Kalliope (A852 WA)");
    helper.renameName("(225088) 2007 OR10", "225088 Gonggong (2007 OR10)");

    helper.renameName("(229762) 2007 UK126", "229762 (2007 UK126)");
    helper.renameName("(23) Thalia", "23 Thalia (A852 XA)");
    helper.deleteName("1938 CL");
    helper.deleteName("1974 QT2");

    helper.renameName("(2340) Hathor", "2340 Hathor (1976 UA)");
    helper.renameName("(239) Adrastea", "239 Adrastea (A884 QA)");
    helper.renameName("(24) Themis", "24 Themis (A853 GA)");
    helper.renameName("(243) Ida", "243 Ida (A884 SB)");
    helper.renameName("(25) Phocaea", "25 Phocaea (A853 GB)");
    helper.renameName("(25143) 1998 SF36", "25143 Itokawa (1998 SF36)");
    helper.renameName("(253) Mathilde", "253 Mathilde (A885 VA)");

    helper.renameName("(28978) 2001 KX76", "28978 Ixion (2001 KX76)");

    helper.renameName("(29075) 1950 DA", "29075 (1950 DA)");

    helper.deleteName("2000 YK66");
    helper.renameName("(3) Juno", "3 Juno (A804 RA)");
    helper.renameName("(300) Geraldina", "300 Geraldina (A890 TB)");
    helper.renameName("(3000) Leonardo", "3000 Leonardo (1981 EG19)");
    helper.renameName("(31) Euphrosyne", "31 Euphrosyne (A854 RA)");

    helper.renameName("(3200) Phaethon", "3200 Phaethon (1983 TB)");

    helper.renameName("(324) Bamberga", "324 Bamberga (A892 DA)");
    helper.renameName("(34) Circe", "34 Circe (A855 GA)");
    helper.renameName("(355) Gabriella", "355 Gabriella (A893 BD)");
    helper.deleteName("1893 E");
    helper.deleteName("A911QH");
    helper.renameName("(3753) Cruithne", "3753 Cruithne (1986 TO)");

    helper.renameName("(38) Leda", "38 Leda (A856 AA)");
    helper.renameName("(4) Vesta", "4 Vesta (A807 FA)");
    helper.renameName("(400) Ducrosa", "400 Ducrosa (A895 EC)");
    helper.renameName("(4000) Hipparchus", "4000 Hipparchus (1989 AV)");
    helper.renameName("(433) Eros", "433 Eros (A898 PA)");
    helper.renameName("(443) Photographica", "443 Photographica (A899 DA)");
    // The new name contains a backtick, which the Java literal carries as an ordinary character.
    // "2016 HO3", the designation in its parentheses, is deleted right after.
    helper.renameName("(469219) Kamooalewa", "469219 Kamo`oalewa (2016 HO3)");
    helper.deleteName("2016 HO3");
    helper.renameName("(499) Venusia", "499 Venusia (A902 YE)");
    helper.renameName("(5) Astraea", "5 Astraea (A845 XA)");
    helper.renameName("(500) Selinur", "500 Selinur (A903 BJ)");

    helper.renameName("(5000) IAU", "5000 IAU (1987 QN7)");
    helper.deleteName("1987 QN7");

    helper.renameName("(50000) 2002 LM60", "50000 Quaoar (2002 LM60)");

    helper.renameName("(511) Davida", "511 Davida (A903 KB)");
    helper.deleteName("1903 LU");
    helper.renameName("(52) Europa", "52 Europa (A858 CA)");
    helper.renameName("(53) Kalypso", "53 Kalypso (A858 GA)");
    helper.renameName("(54) Alexandra", "54 Alexandra (A858 RA)");
    helper.renameName("(55) Pandora", "55 Pandora (A858 RB)");
    helper.renameName("(55565) 2002 AW197", "55565 (2002 AW197)");
    helper.renameName("(55636) 2002 TX300", "55636 (2002 TX300)");
    helper.renameName("(6) Hebe", "6 Hebe (A847 NA)");
    helper.renameName("(600) Musa", "600 Musa (A906 LA)");
    helper.renameName("(6000) United Nations", "6000 United Nations (1987 UN)");
    helper.deleteName("1987 UN");
    helper.renameName("(624) Hektor", "624 Hektor (A907 CF)");
    // Neither "1907 XM" nor "1948 VD" appears in "624 Hektor (A907 CF)", the name produced just
    // above.
    helper.deleteName("1907 XM");
    helper.deleteName("1948 VD");
    helper.renameName("(65) Cybele", "65 Cybele (A861 EB)");
    helper.renameName("(65407) 2002 RP120", "65407 (2002 RP120)");
    helper.renameName("(66) Maja", "66 Maja (A861 GA)");
    helper.renameName("(666) Desdemona", "666 Desdemona (A908 OG)");
    helper.renameName("(7) Iris", "7 Iris (A847 PA)");
    helper.renameName("(700) Auravictrix", "700 Auravictrix (A910 LD)");
    helper.renameName("(704) Interamnia", "704 Interamnia (A910 TC)");
    helper.deleteName("1910 KU");
    helper.deleteName("1952 MW");
    helper.renameName("(74) Galatea", "74 Galatea (A862 QA)");
    helper.renameName("(747) Winchester", "747 Winchester (A913 EK)");
    helper.renameName("(79) Eurynome", "79 Eurynome (A863 RA)");
    helper.renameName("(8) Flora", "8 Flora (A847 UA)");

    helper.renameName("(800) Kressmannia", "800 Kressmannia (A915 FG)");
    helper.renameName("(83) Beatrix", "83 Beatrix (A865 HA)");
    helper.renameName("(837) Schwarzschilda", "837 Schwarzschilda (A916 SK)");
    helper.deleteName("1916 AG");
    helper.renameName("(84522) 2002 TC302", "84522 (2002 TC302)");
    helper.renameName("(85) Io", "85 Io (A865 SA)");
    helper.renameName("(87) Sylvia", "87 Sylvia (A866 KA)");
    helper.renameName("(88) Thisbe", "88 Thisbe (A866 LA)");
    helper.renameName("(89959) 2002 NT7", "89959 (2002 NT7)");
    helper.renameName("(9) Metis", "9 Metis (A848 HA)");
    helper.renameName("(900) Rosalinde", "900 Rosalinde (A918 PJ)");
    helper.renameName("(90377) 2003 VB12", "90377 Sedna (2003 VB12)");

    helper.renameName("(90482) 2004 DW", "90482 Orcus (2004 DW)");

    helper.renameName("(911) Agamemnon", "911 Agamemnon (A919 FB)");
    helper.deleteName("1919 FD");
    helper.renameName("(93) Minerva", "93 Minerva (A867 QA)");
    helper.renameName("(9313) Protea", "9313 Protea (1988 CH3)");
    helper.deleteName("1988 CH3");
    helper.renameName("(951) Gaspra", "951 Gaspra (A916 OJ)");

    helper.renameName("(9793) Torvalds", "9793 Torvalds (1996 BW4)");

    helper.renameName("(9882) Stallman", "9882 Stallman (1994 SS9)");

    helper.renameName("(9885) Linux", "9885 Linux (1994 TM14)");

    helper.renameName("(9965) GNU", "9965 GNU (1992 EF2)");

    helper.renameName("(99942) Apophis", "99942 Apophis (2004 MN4)");
    // Last rename-then-delete pair of the numbered section; after it the method turns to names
    // that had no number.
    helper.deleteName("2004 MN4");

    // Bad names for arbitrary bodies replaced

    helper.renameName("1994 XL1", "480808 (1994 XL1)");
    // Second section: entries known only by designation receive their number as a prefix, so "1999
    // MN" becomes "437844 (1999 MN)". The first call in this group does the same for "1994 XL1"
    // with 480808.
    helper.renameName("1999 MN", "437844 (1999 MN)");
    helper.renameName("2001 YE4", "480883 (2001 YE4)");
    helper.renameName("2002 VX94", "154330 (2002 VX94)");
    helper.renameName("2004 GP", "434313 (2004 GP)");
    helper.renameName("2004 JG6", "434326 (2004 JG6)");
    helper.renameName("2004 XP14", "612901 (2004 XP14)");
    helper.renameName("2004 XY60", "289227 (2004 XY60)");
    helper.renameName("2005 QU182", "303775 (2005 QU182)");
    helper.renameName("2005 TG45", "413563 (2005 TG45)");
    helper.renameName("2006 CJ", "364136 (2006 CJ)");
    helper.renameName("2006 JF42", "467460 (2006 JF42)");
    helper.renameName("2006 SQ372", "308933 (2006 SQ372)");
    helper.renameName("2007 EB26", "459883 (2007 EB26)");
    helper.renameName("2008 CH116", "613939 (2008 CH116)");
    helper.renameName("2008 EA32", "418265 (2008 EA32)");
    helper.renameName("2008 EY5", "325102 (2008 EY5)");

    helper.renameName("2008 UL90", "481817 (2008 UL90)");

    // Here a proper name is also inserted between number and designation: "2012 DA14" becomes
    // "367943 Duende (2012 DA14)".
    helper.renameName("2012 DA14", "367943 Duende (2012 DA14)");
    helper.renameName("2015 TG387", "541132 Leleakuhonua (2015 TG387)");

    // A plain text change that adds an article; it does not follow the number-and-designation
    // format of the other renames.
    helper.renameName("Goblin", "The Goblin");

    // Irregular names replaced

    helper.renameName("6344P-L", "6344 P-L");
    // Must stay after the rename just above, because "6344 P-L" with a space is the name that
    // rename produces from "6344P-L". It is passed together with "2007 RR9" to addNamen.
    helper.addNamen("6344 P-L", "2007 RR9");
  }

  @Override
  public int updateToVersion() {
    // Sits between Version127Migrator and Version129Migrator, which return 127 and 129.
    return 128;
  }
}
