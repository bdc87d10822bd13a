package ellelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Vlastnosti směsí odvozené z vlastností čistých látek. */
class SmesTest {

    private static Smes smes(double[] x, int... cisla) throws Exception {
        Smes sm = new Smes("Zk", cisla);
        sm.zadatSloz(false, x);
        return sm;
    }

    /** Simpsonův integrál f(t) na intervalu (a, b). */
    private interface F {
        double f(double t);
    }

    private static double integral(F f, double a, double b) {
        int n = 200;
        double h = (b - a) / n, s = f.f(a) + f.f(b);
        for (int i = 1; i < n; i++) {
            s += f.f(a + i * h) * (i % 2 == 0 ? 2 : 4);
        }
        return s * h / 3;
    }

    @Test
    void bodVaruARosnyBodCisteLatkyJsouNormalniBodVaru() throws Exception {
        Smes pentan = smes(new double[] {1}, 140);
        assertEquals(309.22, pentan.sTbv(101325), 0.1);
        assertEquals(309.22, pentan.sTrb(101325), 0.1);
        Smes smes = smes(new double[] {1, 1}, 140, 143);
        double tbv = smes.sTbv(101325);
        double trb = smes.sTrb(101325);
        assertTrue(309.2 < tbv && tbv < trb && trb < 398.9, tbv + " " + trb);
        // na bodu varu je součet x_i p_i^0 roven tlaku
        assertEquals(101325, 0.5 * Latka.getLatka(140).tenze(tbv) + 0.5 * Latka.getLatka(143).tenze(tbv), 500);
    }

    @Test
    void entropieIdealnihoPlynuJeIntegralemCpLomenoT() throws Exception {
        Smes pentan = smes(new double[] {1}, 140);
        double p = 1000;     // nízký tlak: reálné korekce zanedbatelné
        double ds = pentan.srSG(450, p) - pentan.srSG(350, p);
        assertEquals(integral(t -> Latka.getLatka(140).cpG(t) / t, 350, 450), ds, 0.2);
        double dh = pentan.srHG(450, p) - pentan.srHG(350, p);
        assertEquals(integral(t -> Latka.getLatka(140).cpG(t), 350, 450), dh, 40);
    }

    @Test
    void entalpieKapalinyJeIntegralemCp() throws Exception {
        Smes smes = smes(new double[] {1, 3}, 1, 530);
        double dh = smes.sHL(340) - smes.sHL(300);
        double cp = integral(t -> 0.25 * Latka.getLatka(1).cpL(t) + 0.75 * Latka.getLatka(530).cpL(t), 300, 340);
        assertEquals(cp, dh, 1e-6 * cp);
    }
}
