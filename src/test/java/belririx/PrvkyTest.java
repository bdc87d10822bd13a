/*
 * Checks pipe elements and the unit converter against values recomputed in the test. The bend and
 * the conical pipe are checked against their loss formulas with a Colebrook friction factor, the
 * straight pipe against Darcy's equation, and the friction factor against its three flow regimes.
 * Streams are built from a one-component mixture with a 1.2 kg/s mass flow and a set inlet state.
 * Prevod is checked on parsed values, error codes, its warning dialog and the lines its main
 * prints.
 */
package belririx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import ellelix.Smes;
import pelralin.Okna;

/** Potrubní prvky (koleno, součinitel tření) a převod jednotek. */
class PrvkyTest {

    /** Colebrookova rovnice řešená prostou iterací. */
    private static double colebrook(double re, double d, double eps) {
        // Starts from 0.02 and repeats the fixed-point step 100 times, giving a reference value
        // independent of hltr's own solution.
        double x = 0.02;
        for (int i = 0; i < 100; i++) {
            x = Math.pow(-2 * Math.log10(eps / 3.71 / d + 2.51 / re / Math.sqrt(x)), -2);
        }
        return x;
    }

    private static Proud vodniProud() throws Exception {
        // Uses component 1 with mass fraction 1, stream number 1, mass flow 1.2 kg/s, 2e5 Pa and
        // 20 °C.
        Smes sm = new Smes("Voda", 1);
        sm.zadatSloz(true, new double[] {1});
        Proud pr = new Proud(1, "Voda", 1.2);
        pr.setSmes(sm);
        pr.setpVstup(2e5);
        pr.settVstup(20);
        return pr;
    }

    @Test
    void kolenoMaZtratuPodleIdelcika() throws Exception {
        Proud pr = vodniProud();
        // 20 °C in kelvin, the temperature at which Koleno reads liquid properties.
        double t = 293.15;
        double ro = pr.getSmes().sHustL(t);
        double mu = pr.getSmes().sViskL(t);
        // {průměr, poloměr ohybu, úhel, A1, B1}
        double[][] pripady = {{0.03, 0.3, 90, 1.0, 0.21 / Math.sqrt(10)},
            {0.04, 0.02, 45, 0.9 * Math.sin(Math.PI / 4), 0.21 / Math.pow(0.5, 2.5)},
            {0.05, 0.1, 180, 0.7 + 0.35 * 2, 0.21 / Math.sqrt(2)}};
        // The three cases cover each angle branch and both branches of the radius ratio, with r =
        // 10, 0.5 and 2. For 180°, A1 = 0.7 + 0.35·2 = 1.4.
        for (double[] k : pripady) {
            Koleno kol = new Koleno(pr, k[0], k[1], k[2]);
            kol.setpVstup(2e5);
            kol.settVstup(20);
            double v = 4 * 1.2 / ro / Math.PI / k[0] / k[0];
            double lambda = colebrook(v * k[0] * ro / mu, k[0], 0.0001);
            double gsi = k[3] * k[4] + 0.0175 * lambda * k[2] * k[1] / k[0];
            // A 0.1 % tolerance covers the difference between hltr and the iterated Colebrook
            // value.
            assertEquals(gsi * ro * v * v / 2, kol.tlakZtrata(), 1e-3 * gsi * ro * v * v / 2, "koleno " + k[2]);
            assertTrue(kol.vysledkyElement().contains("součinitel odporu (1)"));
        }
    }

    private static Proud proud(int cislo, double tC, double p) throws Exception {
        Smes sm = new Smes("Zk", cislo);
        sm.zadatSloz(true, new double[] {1});
        // Stream number 2 lets the Trubka below, built with only that number, attach to this
        // stream.
        Proud pr = new Proud(2, "Zk", 1.2);
        pr.setSmes(sm);
        pr.setpVstup(p);
        pr.settVstup(tC);
        return pr;
    }

    @Test
    void prvkyPocitajiStudenyProudANulovyTlakOdmitnouIBezTisku() throws Exception {
        Proud pr = proud(146, -10, 2e5);     // metanol pod nulou
        Trubka tr = new Trubka(2, "T", 0.05);     // trubka zadaná jen číslem proudu
        tr.setDelkaTrubky(10);
        Element[] prvky = {tr, new KonickaTrubka(pr, 0.05, 0.03, -15), new NahlaZmena(pr, 0.03, 0.05),
            new Armatura(pr, 1, 0.05), new Koleno(pr, 0.05, 0.5, 90)};
        for (Element el : prvky) {
            pr.pridatElement(el);
        }
        // The stream sums its elements' losses and keeps the total for getTlakZtrata.
        double dp = pr.tlakZtrata();
        assertEquals(dp, pr.getTlakZtrata(), 0.0);
        for (Element el : prvky) {
            assertTrue(el.pVstup - el.pVystup > 0, el.getClass().getSimpleName() + " " + (el.pVstup - el.pVystup));
            // Zero inlet pressure must give the -9999 marker. Printing is off on this stream, so
            // no dialog appears.
            el.pVstup = 0;
            el.tVstup = 20;
            assertEquals(-9999, el.tlakZtrata(), 0.0, el.getClass().getSimpleName());   // tisk vypnut, bez hlášení
        }
    }

    @Test
    void plynVTrubceDoiterujeVystupniTlak() throws Exception {
        Proud pr = proud(1, 150, 2e5);     // vodní pára
        // At 150 °C and 2e5 Pa the water is above its boiling point, so the pipe works with gas
        // properties.
        Trubka tr = new Trubka(pr, "T");
        tr.setPrumerTrubky(0.2);
        tr.setDelkaTrubky(50);
        tr.setpVstup(2e5);
        tr.settVstup(150);
        double dp = tr.tlakZtrata();
        String r = tr.vysledkyElement();
        // The friction factor and density are read back from the report, with a decimal comma
        // turned into a point.
        double h = Double.parseDouble(r.replaceAll("(?s).*součinitel tření  \\(1\\)\\s+(\\S+).*", "$1").replace(',', '.'));
        double ro = Double.parseDouble(r.replaceAll("(?s).*hustota       \\(kg/m3\\)\\s+(\\S+).*", "$1").replace(',', '.'));
        // Mass flux G = ṁ/A. Darcy's loss is then λ·L/d·G²/(2ρ), which equals λ·L/d·ρv²/2.
        double g = 1.2 / (Math.PI * 0.2 * 0.2 / 4);
        assertEquals(h * 50 / 0.2 * g * g / 2 / ro, dp, 0.02 * dp, r);     // malá ztráta: Darcy se střední hustotou
    }

    @Test
    void konickaTrubkaZuzeniKapalinyIPlynu() throws Exception {
        Proud voda = proud(1, 20, 2e5);
        KonickaTrubka roz = new KonickaTrubka(voda, 0.03, 0.05, 15);
        roz.setpVstup(2e5);
        roz.settVstup(20);
        double ro = voda.getSmes().sHustL(293.15), mu = voda.getSmes().sViskL(293.15), pom = 0.05 * 0.05 / 0.03 / 0.03;
        double vin = 4 * 1.2 / ro / Math.PI / 0.03 / 0.03, vout = vin / pom, re1 = vin * 0.03 * ro / mu;
        // The friction factor is averaged over the inlet and outlet Reynolds numbers. Re scales
        // with 1/d at constant mass flow, hence re1·0.03/0.05.
        double h = (roz.hltr(re1, 0.03, 1e-4) + roz.hltr(re1 * 0.03 / 0.05, 0.05, 1e-4)) / 2, delta = 15 * Math.PI / 180;
        double gsi = (vin - vout) * (vin - vout) / vout / vout * Math.sin(delta) + h / 8 / Math.sin(delta / 2) * (pom * pom - 1);
        // An expansion from 0.03 to 0.05 m has an area ratio of 2.78, so the outlet velocity is
        // the inlet velocity divided by 2.78.
        assertEquals(gsi * vout * vout * ro / 2, roz.tlakZtrata(), 1e-9 * ro * vout * vout);

        KonickaTrubka zuz = new KonickaTrubka(voda, 0.05, 0.03, 15);     // kladný úhel zúžení se otočí
        zuz.setpVstup(2e5);
        zuz.settVstup(20);
        // A positive angle with a narrowing diameter is flipped after a message. The second call
        // must give the same loss.
        Okna.Obsluha o = Okna.obsluz(() -> assertTrue(Okna.zprava().contains("upravuji úhel na záporný")));
        double dp = zuz.tlakZtrata();
        o.dokonci();
        assertTrue(dp > 0, "ztráta " + dp);
        assertEquals(dp, zuz.tlakZtrata(), 1e-9, "druhý výpočet");

        Proud para = proud(1, 150, 2e5);
        KonickaTrubka zuzPlyn = new KonickaTrubka(para, 0.2, 0.18, -3);     // mírné zúžení: rozhoduje tření
        zuzPlyn.setpVstup(2e5);
        zuzPlyn.settVstup(150);
        assertTrue(zuzPlyn.tlakZtrata() > 0);
        // A contraction leaves the gas temperature unchanged.
        assertEquals(150, zuzPlyn.gettVystup(), 0.0);
    }

    @Test
    void armaturaNeznamehoTypuJakoVKonstruktoru() throws Exception {
        Armatura a = new Armatura(vodniProud(), 1, 0.05);
        // Type 7 is entered as a dialog string. The element must still give a positive loss, and
        // its report must start with the same armature name.
        a.tValue[2] = "7";     // jako po zadání v dialogu
        a.dosadInteraktivniHodnoty();
        a.setpVstup(2e5);
        a.settVstup(20);
        assertTrue(a.tlakZtrata() > 0);
        assertTrue(a.getReport().startsWith("Armatura šoupě s kruhovou deskou"), a.getReport());
    }

    @Test
    void soucinitelTreniVOblastechProudeni() throws Exception {
        Koleno el = new Koleno(vodniProud(), 0.05, 0.5, 90);
        // In the laminar regime the factor is 64/Re, which is 0.04267 at Re = 1500.
        assertEquals(64.0 / 1500, el.hltr(1500, 0.05, 1e-4), 1e-12);                 // laminární
        double t4000 = colebrook(4000, 0.05, 1e-4);
        // Between Re 2200 and 4000, the factor is interpolated linearly from 0.0291 (that is,
        // 64/2200) to the Colebrook value at 4000. At Re = 3000 the weight is 800/1800.
        assertEquals(0.0291 + (t4000 - 0.0291) * 800 / 1800, el.hltr(3000, 0.05, 1e-4), 1e-5);   // přechodová
        assertEquals(colebrook(2e5, 0.05, 1e-4), el.hltr(2e5, 0.05, 1e-4), 1e-5);      // turbulentní
        // Zero roughness tests the smooth-pipe case.
        assertEquals(colebrook(1e6, 0.1, 0.0), el.hltr(1e6, 0.1, 0.0), 1e-5);          // hladká trubka
    }

    @Test
    void prevodJednotek() {
        Prevod p = new Prevod();
        // One atmosphere is taken as 101330 Pa.
        assertEquals(2 * 101330, p.hodnota("2 atm"), 1.0);                 // jednoduchý rozměr
        assertEquals(1.0124 * 4186.8, p.hodnota("1,0124 BTU/lb/°F"), 0.5);  // složený
        // The target unit comes first, then the number and the source unit: (451 − 32)/1.8 =
        // 232.78 °C.
        assertEquals(232.78, p.hodnota("°C 451 F"), 0.01);                  // teplota, DO Z
        assertEquals("  74.567 mi/hr", p.hodnotaDo("mi/hr 120 km/h"));
        assertEquals(0, p.getChyba());
        assertEquals(2 * 101330, p.hodnota("2  atm"), 1.0);                // dvě mezery
        assertEquals(-5, p.hodnota("-5 m"), 1e-12);                        // záporné číslo
        assertEquals(500, p.hodnota(".5 km"), 1e-9);
        assertEquals(298.15, p.hodnota("25°C"), 1e-9);                     // stupeň hned za číslem
        assertEquals(0.005, p.hodnota("5 ms"), 1e-12);
        assertEquals(2e6, p.hodnota("2 MW"), 1e-6);
        // Blank input gives -7777, and input without a usable number gives -9999.
        assertEquals(-7777, p.hodnota("   "), 0.0);                        // nic nezadáno
        assertEquals(-9999, p.hodnota("km"), 0.0);                         // jen rozměr
        assertEquals(-9999, p.hodnota("km x m"), 0.0);                     // místo čísla text
    }

    @Test
    void neznamyRozmerOhlasiAUkazeTabulku() throws Exception {
        Prevod p = new Prevod();
        Okna.Obsluha obsluha = Okna.obsluz(() -> {
            // An unknown unit first shows a message, then the table of known units, and the error
            // code becomes -2.
            assertTrue(Okna.zprava(JOptionPane.CANCEL_OPTION, null).startsWith("Neznámý rozměr: furlong"));
            Okna.klik(DialogyTest.dialog("Rozměry převodu jednotek"), "Zavřít");
        });
        p.hodnota("3 furlong");
        obsluha.dokonci();
        assertEquals(-2, p.getChyba());

        obsluha = Okna.obsluz(() -> {     // mili- není mega-
            assertTrue(Okna.zprava(JOptionPane.CANCEL_OPTION, null).startsWith("Neznámý rozměr: mW"));
            Okna.klik(DialogyTest.dialog("Rozměry převodu jednotek"), "Zavřít");
        });
        p.hodnota("3 mW");
        obsluha.dokonci();
    }

    @Test
    void prevodVypiseSvePrikladySpravne() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream puvodni = System.out;
        // Standard output is redirected to a buffer for main and restored in finally, so later
        // tests print normally.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Prevod.main(new String[0]);
        } finally {
            System.setOut(puvodni);
        }
        // Values are taken by their position within each printed line.
        String[] r = out.toString(StandardCharsets.UTF_8).split("\\R");
        assertEquals(1.0124 * 4186.8, Double.parseDouble(r[0].split(" ")[2]), 0.5);   // J/kg/K
        assertEquals(333 * 3.6, Double.parseDouble(r[1].split(" ")[4]), 0.01);         // km/h
        assertEquals((451 - 32) / 1.8, Double.parseDouble(r[2].split(" ")[2]), 1e-9);  // °C
        assertEquals(1.2e6, Double.parseDouble(r[3].split(" ")[1]), 1e-6);
        // 1 cP equals 1 mPa·s, so the printed value equals the input.
        assertEquals(324.5, Double.parseDouble(r[4].split(" ")[1]), 1e-9);             // cP = mPa.s
        assertEquals(120 / 1.609344, Double.parseDouble(r[5].trim().split("\\s+")[1]), 0.01);
        assertEquals("DO:   254.28 ", r[7]);
    }
}
