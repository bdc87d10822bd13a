/*
 * Checks that the mixture properties computed by Smes agree with independent formulas built from
 * pure-substance data in Latka. The formulas are Simpson integrals of heat capacities, the Pitzer
 * virial correlation at low pressure, and Stiel–Thodos dense-gas corrections for conductivity and
 * viscosity. Every test builds its mixture through the smes helper, so the composition is set
 * before any property is read. Tolerances are either absolute or scaled to the expected value.
 */
package ellelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Vlastnosti směsí odvozené z vlastností čistých látek. */
class SmesTest {

    /**
     * The amounts in x follow the order of cisla and need not sum to one: the liquid-enthalpy test
     * passes {1, 3} and weights the components 0.25 and 0.75.
     */
    private static Smes smes(double[] x, int... cisla) throws Exception {
        Smes sm = new Smes("Zk", cisla);
        sm.zadatSloz(false, x);
        return sm;
    }

    /** Simpsonův integrál f(t) na intervalu (a, b). */
    private interface F {
        double f(double t);
    }

    /**
     * Composite Simpson rule with n = 200 subintervals, which must stay even. The endpoints get
     * weight 1 and interior points alternate 4 (odd i) and 2 (even i); the sum is then scaled by
     * h/3. For example, on (350, 450) this gives h = 0.5.
     */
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
        // For a single component, the bubble and dew temperatures at 101325 Pa must both equal the
        // same normal boiling point.
        assertEquals(309.22, pentan.sTbv(101325), 0.1);
        assertEquals(309.22, pentan.sTrb(101325), 0.1);
        Smes smes = smes(new double[] {1, 1}, 140, 143);
        double tbv = smes.sTbv(101325);
        double trb = smes.sTrb(101325);
        // For the equimolar binary, the bubble point must lie strictly below the dew point, and
        // both must lie inside the bounds 309.2 and 398.9.
        assertTrue(309.2 < tbv && tbv < trb && trb < 398.9, tbv + " " + trb);
        // na bodu varu je součet x_i p_i^0 roven tlaku
        assertEquals(101325, 0.5 * Latka.getLatka(140).tenze(tbv) + 0.5 * Latka.getLatka(143).tenze(tbv), 500);
    }

    @Test
    void entropieIdealnihoPlynuJeIntegralemCpLomenoT() throws Exception {
        Smes pentan = smes(new double[] {1}, 140);
        double p = 1000;     // nízký tlak: reálné korekce zanedbatelné
        // At constant pressure the entropy change is the integral of cpG/T, and the enthalpy
        // change is the integral of cpG, taken from 350 to 450.
        double ds = pentan.srSG(450, p) - pentan.srSG(350, p);
        assertEquals(integral(t -> Latka.getLatka(140).cpG(t) / t, 350, 450), ds, 0.2);
        double dh = pentan.srHG(450, p) - pentan.srHG(350, p);
        assertEquals(integral(t -> Latka.getLatka(140).cpG(t), 350, 450), dh, 40);
    }

    @Test
    void entalpieKapalinyJeIntegralemCp() throws Exception {
        // Amounts 1 and 3 become mole fractions 0.25 and 0.75. The liquid enthalpy change must
        // match the weighted integral of pure cpL to a relative tolerance of 1e-6.
        Smes smes = smes(new double[] {1, 3}, 1, 530);
        double dh = smes.sHL(340) - smes.sHL(300);
        double cp = integral(t -> 0.25 * Latka.getLatka(1).cpL(t) + 0.75 * Latka.getLatka(530).cpL(t), 300, 340);
        assertEquals(cp, dh, 1e-6 * cp);
    }

    @Test
    void realnyPlynOdpovidaPitzerovuViralnimuVztahuPriNizkemTlaku() throws Exception {
        Latka lt = Latka.getLatka(206);     // toluen, Tr = 0.68, Pr = 0.024
        Smes toluen = smes(new double[] {1}, 206);
        // Reference values come from the Pitzer correlation. B0 and B1 are the second-virial terms
        // in reduced temperature, and db0 and db1 are their derivatives with respect to Tr. The
        // ratio of sHustGW to srHustGW must equal Z = 1 + (B0 + ωB1)·Pr/Tr.
        double t = 400, p = 1e5, r = 8.314, tr = t / lt.gettKr(), pr = p / lt.getpKr(), om = lt.getAcent();
        double b0 = 0.083 - 0.422 / Math.pow(tr, 1.6), b1 = 0.139 - 0.172 / Math.pow(tr, 4.2);
        double db0 = 0.675 / Math.pow(tr, 2.6), db1 = 0.722 / Math.pow(tr, 5.2);
        assertEquals(1 + (b0 + om * b1) * pr / tr, toluen.sHustGW(t, p) / toluen.srHustGW(t, p), 0.002, "Z");
        double hr = r * lt.gettKr() * pr * (b0 - tr * db0 + om * (b1 - tr * db1));
        // The residual is taken against p = 1 Pa, where the gas is treated as ideal.
        assertEquals(hr, toluen.srHG(t, p) - toluen.srHG(t, 1), 0.05 * Math.abs(hr), "zbytková entalpie");
        double sr = -r * pr * (db0 + om * db1);
        // Adding R·ln p cancels the ideal-gas entropy drop −R·ln(p/1) between 1 Pa and p, which
        // leaves only the residual part.
        assertEquals(sr, toluen.srSG(t, p) - toluen.srSG(t, 1) + r * Math.log(p), 0.05 * Math.abs(sr), "zbytková entropie");
        double cpr = r * pr * tr * (1.755 / Math.pow(tr, 3.6) + om * 3.7544 / Math.pow(tr, 6.2));
        assertEquals(cpr, toluen.srCpG(t, p) - toluen.srCpG(t, 1), 0.15 * cpr, "zbytková cp");
    }

    @Test
    void hustyPlynMaVodivostAViskozituPodleStielaAThodose() throws Exception {
        Smes pentan = smes(new double[] {1}, 140);
        // The molar mass from sMolHmot is scaled by 1e3. ror is the reduced density, ρ/M · Vc.
        double t = 500, p = 2e6, m = 1e3 * pentan.sMolHmot(), tc = pentan.sTksm(), pc = pentan.sPksm(), vc = pentan.sVksm();
        double zc = pc * vc / 8.314 / tc, ror = pentan.srHustGW(t, p) / pentan.sMolHmot() * vc;
        // Here the critical pressure enters in units of 1e5 Pa, while the viscosity parameter
        // below uses units of 101325 Pa.
        double gama = 210 * Math.pow(tc * m * m * m / Math.pow(pc / 1e5, 4), 1. / 6);
        double dLam = 1.22e-2 * (Math.exp(0.535 * ror) - 1) / gama / Math.pow(zc, 5);
        assertEquals(dLam, pentan.srVodG(t, p) - pentan.sVodG(t), 0.05 * dLam, "vodivost");
        double ksi = Math.pow(tc, 1. / 6) / Math.sqrt(m) / Math.pow(pc / 101325, 2. / 3);
        double dMi = 1.08e-7 * (Math.exp(1.439 * ror) - Math.exp(-1.111 * Math.pow(ror, 1.858))) / ksi;
        assertEquals(dMi, pentan.srViskG(t, p) - pentan.sViskG(t), 0.05 * dMi, "viskozita");
    }
}
