/*
 * Checks the substance database: the built-in table, water properties against tabulated values,
 * clamping of temperature to each correlation's range, and loading from pelralin.xml or
 * pelralin.zip in the working directory. The file-loading cases start fresh JVMs in a temporary
 * directory through spust, running either the exporter or this class's own main. main prints the
 * data source and one line per substance built by popis. porovnej checks those lines against the
 * same description made in-process from the built-in data.
 */
package ellelix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pelralin.Okna;

class LatkaTest {

    @Test
    void interniBazeObsahujeVoduSJejimiKonstantami() {
        List<Latka> list = Latka.getLatkaList();
        assertEquals("pelralin.drc  (interní)", Latka.getSouborDat());
        // The built-in base holds 21 substances, but their numbers have gaps, such as number 2
        // being empty.
        assertEquals(21, list.size());
        Latka voda = Latka.getLatka(1);
        assertEquals("VODA", voda.getNazev());
        assertEquals(7732185, voda.getCas());
        assertEquals(0.018015, voda.getMolHmot(), 1e-6);
        assertEquals(647.1, voda.gettKr(), 0.05);
        assertEquals(22.064e6, voda.getpKr(), 1e3);
        assertEquals(373.15, voda.gettNbv(), 0.01);
        assertNull(Latka.getLatka(2), "prázdné místo v bázi");
        String[] abecedne = Latka.seznamLatek(true);
        assertEquals(21, abecedne.length);
        // Each entry begins with a four-character number field, e.g. "  1 ", which substring(4)
        // skips; true sorts by name.
        assertTrue(abecedne[0].substring(4).startsWith("1-BUTANOL"));
        assertTrue(abecedne[2].substring(4).startsWith("ACETON"));
        assertTrue(Latka.seznamLatek(false)[0].startsWith("  1 VODA"));
    }

    @Test
    void vlastnostiVodyOdpovidajiTabelovanymHodnotam() {
        Latka voda = Latka.getLatka(1);
        assertEquals(101325, voda.tenze(373.15), 1000);       // normální bod varu
        assertEquals(998.2, voda.hustL(293.15), 2);           // hustota při 20 °C
        assertEquals(0.890e-3, voda.viskL(298.15), 0.02e-3);  // viskozita při 25 °C
        assertEquals(75.3, voda.cpL(298.15), 0.8);            // J/(mol K)
        assertEquals(40650, voda.dHv(373.15), 800);           // J/mol
        assertEquals(0.0720, voda.sigma(298.15), 0.001);      // N/m
    }

    @Test
    void teplotaSeOmezujeNaRozsahPlatnostiAKritickouTeplotu() {
        Latka voda = Latka.getLatka(1);
        // Property 6 is valid from 273 to 533 K, and cpL outside that range returns exactly the
        // value at the nearer bound.
        assertEquals(273, voda.getiOd(6));
        assertEquals(533, voda.getiDo(6));
        assertEquals(voda.cpL(533), voda.cpL(600), 0.0);
        assertEquals(voda.cpL(273), voda.cpL(200), 0.0);
        assertEquals(voda.tenze(647), voda.tenze(700), 0.0);
        try {
            // finally switches bound checking back on, so later uses of water are clamped again
            // even if an assertion fails.
            voda.setHlidatMeze(false);
            assertNotEquals(voda.cpL(533), voda.cpL(600));
            // nad kritickou teplotou se omezuje vždy
            assertEquals(voda.tenze(voda.gettKr()), voda.tenze(700), 0.0);
        } finally {
            voda.setHlidatMeze(true);
        }
    }

    @Test
    void exportDoXmlAZipSeNactePriDalsimStartu(@TempDir Path dir) throws Exception {
        // Running the exporter in the temporary directory must leave both pelralin.xml and
        // pelralin.zip there.
        spust(dir, "pelralin.PelralinXML");
        assertTrue(Files.exists(dir.resolve("pelralin.xml")));
        assertTrue(Files.exists(dir.resolve("pelralin.zip")));
        List<String> interni = new ArrayList<>();
        for (Latka lt : Latka.getLatkaList()) {
            interni.add(popis(lt));
        }

        // The child prints the loaded source first, and with both files present it must have
        // loaded the XML.
        List<String> zXml = spust(dir, "ellelix.LatkaTest");
        assertEquals("pelralin.xml", zXml.get(0));
        porovnej(interni, zXml.subList(1, zXml.size()));

        // Once the XML is removed, the next child must fall back to the ZIP.
        Files.delete(dir.resolve("pelralin.xml"));
        List<String> zZip = spust(dir, "ellelix.LatkaTest");
        assertEquals("pelralin.zip", zZip.get(0));
        porovnej(interni, zZip.subList(1, zZip.size()));
    }

    @Test
    void chybnyPelralinXmlOhlasiAPouzijeInterniBazi(@TempDir Path dir) throws Exception {
        // The substance element here has no data. Output must be the message line, then the
        // internal source, then 21 substance lines, 23 in all.
        Files.writeString(dir.resolve("pelralin.xml"), "<latky><latka id=\"1\"/></latky>");
        List<String> vystup = spust(dir, "ellelix.LatkaTest");
        assertTrue(vystup.get(0).startsWith("HLASENI: Chyba, datový soubor pelralin.xml"), vystup.get(0));
        assertEquals("pelralin.drc  (interní)", vystup.get(1));
        assertEquals(23, vystup.size());

        Files.writeString(dir.resolve("pelralin.xml"), "<pelralin/>");     // bez látek
        vystup = spust(dir, "ellelix.LatkaTest");
        assertTrue(vystup.get(0).startsWith("HLASENI: Chyba, datový soubor pelralin.xml"), vystup.get(0));
        assertEquals("pelralin.drc  (interní)", vystup.get(1));

        Files.delete(dir.resolve("pelralin.xml"));
        Files.createDirectory(dir.resolve("pelralin.zip"));                 // archiv nejde otevřít
        vystup = spust(dir, "ellelix.LatkaTest");
        assertTrue(vystup.get(0).startsWith("HLASENI: ZIP pelralin.zip se nepodařilo"), vystup.get(0));
        assertEquals("pelralin.drc  (interní)", vystup.get(2));
        // The ZIP message takes two lines, which puts the source at index 2 and makes 2 + 1 + 21 =
        // 24 lines.
        assertEquals(24, vystup.size());
    }

    private static void porovnej(List<String> ocekavano, List<String> skutecne) {
        assertEquals(ocekavano.size(), skutecne.size());
        for (int i = 0; i < ocekavano.size(); i++) {
            // Fields 0 to 5 (number, name, formula, synonym, group, CAS) must match as text. From
            // index 6 on they are compared as numbers within 0.1 %, plus 1e-12 so that exact zeros
            // pass.
            String[] a = ocekavano.get(i).split(";");
            String[] b = skutecne.get(i).split(";");
            assertEquals(a.length, b.length);
            assertArrayEquals(java.util.Arrays.copyOf(a, 6), java.util.Arrays.copyOf(b, 6), ocekavano.get(i));
            for (int j = 6; j < a.length; j++) {
                double x = Double.parseDouble(a[j]);
                double y = Double.parseDouble(b[j]);
                assertEquals(x, y, 1e-3 * Math.abs(x) + 1e-12, ocekavano.get(i) + " / " + skutecne.get(i));
            }
        }
    }

    /** Konstanty a vlastnosti látky při 350 K, jak je vidí program. */
    private static String popis(Latka lt) {
        // Locale.ROOT keeps a dot as the decimal separator, so porovnej can read the numbers back
        // with Double.parseDouble.
        StringBuilder sb = new StringBuilder(String.format(Locale.ROOT, "%d;%s;%s;%s;%d;%d;%.4f;%.1f;%.5g;%.4g;%.4g;%.4g;%.1f;%.4g;%.1f;%.1f",
                lt.getCislo(), lt.getNazev(), lt.getVzorec(), lt.getSynon(), lt.getGroup(), lt.getCas(),
                lt.getMolHmot(), lt.gettKr(), lt.getpKr(), lt.getvKr(), lt.getAcent(), lt.getIndLomu(),
                lt.gettIndLomu(), lt.getDipolm(), lt.gettTani(), lt.gettNbv()));
        double t = 350;
        for (double v : new double[] {lt.viskG(t), lt.cpG(t), lt.vodG(t), lt.hustL(t), lt.viskL(t),
            lt.vodL(t), lt.cpL(t), lt.dHv(t), lt.tenze(t), lt.sigma(t)}) {
            sb.append(String.format(Locale.ROOT, ";%.5g", v));
        }
        return sb.toString();
    }

    /** Spustí program v novém JVM v zadaném pracovním adresáři a vrátí řádky jeho výstupu. */
    private static List<String> spust(Path dir, String trida) throws Exception {
        // The child uses the same Java installation and classpath as this run, and the fixed
        // English locale keeps its formatting predictable.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Duser.language=en", "-Duser.country=US", trida)
                .directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        List<String> radky = new ArrayList<>();
        for (String r : out.split("\n")) {
            // Blank lines and summary lines starting with "Celkem" or "Do zip" are dropped,
            // leaving only the source, messages and substance lines that the counts above rely on.
            if (!r.isBlank() && !r.startsWith("Celkem") && !r.startsWith("Do zip")) {
                radky.add(r.trim());
            }
        }
        return radky;
    }

    /** Program pro samostatné JVM: načte bázi z pracovního adresáře a vypíše ji. */
    public static void main(String[] args) {
        Okna.zaviratHlaseni();
        List<Latka> list = Latka.getLatkaList();
        System.out.println(Latka.getSouborDat());
        for (Latka lt : list) {
            System.out.println(popis(lt));
        }
        // System.exit(0) ends the child even if UI threads are still alive, so waitFor in spust
        // returns exit code 0.
        System.exit(0);
    }
}
