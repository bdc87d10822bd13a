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
        double x = 0.02;
        for (int i = 0; i < 100; i++) {
            x = Math.pow(-2 * Math.log10(eps / 3.71 / d + 2.51 / re / Math.sqrt(x)), -2);
        }
        return x;
    }

    private static Proud vodniProud() throws Exception {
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
        double t = 293.15;
        double ro = pr.getSmes().sHustL(t);
        double mu = pr.getSmes().sViskL(t);
        // {průměr, poloměr ohybu, úhel, A1, B1}
        double[][] pripady = {{0.03, 0.3, 90, 1.0, 0.21 / Math.sqrt(10)},
            {0.04, 0.02, 45, 0.9 * Math.sin(Math.PI / 4), 0.21 / Math.pow(0.5, 2.5)},
            {0.05, 0.1, 180, 0.7 + 0.35 * 2, 0.21 / Math.sqrt(2)}};
        for (double[] k : pripady) {
            Koleno kol = new Koleno(pr, k[0], k[1], k[2]);
            kol.setpVstup(2e5);
            kol.settVstup(20);
            double v = 4 * 1.2 / ro / Math.PI / k[0] / k[0];
            double lambda = colebrook(v * k[0] * ro / mu, k[0], 0.0001);
            double gsi = k[3] * k[4] + 0.0175 * lambda * k[2] * k[1] / k[0];
            assertEquals(gsi * ro * v * v / 2, kol.tlakZtrata(), 1e-3 * gsi * ro * v * v / 2, "koleno " + k[2]);
            assertTrue(kol.vysledkyElement().contains("součinitel odporu (1)"));
        }
    }

    @Test
    void soucinitelTreniVOblastechProudeni() throws Exception {
        Koleno el = new Koleno(vodniProud(), 0.05, 0.5, 90);
        assertEquals(64.0 / 1500, el.hltr(1500, 0.05, 1e-4), 1e-12);                 // laminární
        double t4000 = colebrook(4000, 0.05, 1e-4);
        assertEquals(0.0291 + (t4000 - 0.0291) * 800 / 1800, el.hltr(3000, 0.05, 1e-4), 1e-5);   // přechodová
        assertEquals(colebrook(2e5, 0.05, 1e-4), el.hltr(2e5, 0.05, 1e-4), 1e-5);      // turbulentní
        assertEquals(colebrook(1e6, 0.1, 0.0), el.hltr(1e6, 0.1, 0.0), 1e-5);          // hladká trubka
    }

    @Test
    void prevodJednotek() {
        Prevod p = new Prevod();
        assertEquals(2 * 101330, p.hodnota("2 atm"), 1.0);                 // jednoduchý rozměr
        assertEquals(1.0124 * 4186.8, p.hodnota("1,0124 BTU/lb/°F"), 0.5);  // složený
        assertEquals(232.78, p.hodnota("°C 451 F"), 0.01);                  // teplota, DO Z
        assertEquals("  74.567 mi/hr", p.hodnotaDo("mi/hr 120 km/h"));
        assertEquals(0, p.getChyba());
    }

    @Test
    void neznamyRozmerOhlasiAUkazeTabulku() throws Exception {
        Prevod p = new Prevod();
        Okna.Obsluha obsluha = Okna.obsluz(() -> {
            assertTrue(Okna.zprava(JOptionPane.CANCEL_OPTION, null).startsWith("Neznámý rozměr: furlong"));
            Okna.klik(DialogyTest.dialog("Rozměry převodu jednotek"), "Zavřít");
        });
        p.hodnota("3 furlong");
        obsluha.dokonci();
        assertEquals(-2, p.getChyba());
    }

    @Test
    void prevodVypiseSvePrikladySpravne() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream puvodni = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Prevod.main(new String[0]);
        } finally {
            System.setOut(puvodni);
        }
        String[] r = out.toString(StandardCharsets.UTF_8).split("\\R");
        assertEquals(1.0124 * 4186.8, Double.parseDouble(r[0].split(" ")[2]), 0.5);   // J/kg/K
        assertEquals(333 * 3.6, Double.parseDouble(r[1].split(" ")[4]), 0.01);         // km/h
        assertEquals((451 - 32) / 1.8, Double.parseDouble(r[2].split(" ")[2]), 1e-9);  // °C
        assertEquals(1.2e6, Double.parseDouble(r[3].split(" ")[1]), 1e-6);
        assertEquals(324.5, Double.parseDouble(r[4].split(" ")[1]), 1e-9);             // cP = mPa.s
        assertEquals(120 / 1.609344, Double.parseDouble(r[5].trim().split("\\s+")[1]), 0.01);
        assertEquals("DO:   254.28 ", r[7]);
    }
}
