/*
 * Runs the unit operations of the demonstration programs in sequence and checks them against mass,
 * component, heat and equilibrium balances. The helpers smes and proud build a mixture and a feed
 * stream, and mol turns a stream into a component molar flow that the balances add up. vsadka and
 * trubka build and run the batch and tubular reactors with one shared reaction set and the same
 * two feeds. Most units get setZobrazujVysledky(false) before they are computed. Where a message
 * is expected, an Okna.obsluz handler is registered before the call that raises it, and dokonci is
 * called after that call.
 */
package belririx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import ellelix.Smes;
import pelralin.Okna;

/** Jednotkové operace spojené jako ve zkušebních programech, bez výsledkových oken. */
class ZkusebniProgramyTest {

    /**
     * Builds a mixture named Zk from the given component numbers. hmot tells zadatSloz whether x
     * holds mass or molar parts, and x follows the order of cisla, e.g. {1, 3, 3} for 1, 140, 141.
     */
    static Smes smes(boolean hmot, double[] x, int... cisla) throws Exception {
        Smes sm = new Smes("Zk", cisla);
        sm.zadatSloz(hmot, x);
        return sm;
    }

    /**
     * Creates a stream with no source or target node, then sets its mixture, mass flow m, inlet
     * temperature tC in °C and inlet pressure p in Pa.
     */
    static Proud proud(int c, Smes sm, double m, double tC, double p) {
        Proud pr = new Proud(c, null, null, "Proud " + c);
        pr.setSmes(sm);
        pr.setHmotPrutok(m);
        pr.settVstup(tC);
        pr.setpVstup(p);
        return pr;
    }

    /** Molový tok složky cislo v proudu (mol/s). */
    static double mol(Proud pr, int cislo) {
        Smes sm = pr.getSmes();
        // A component missing from the mixture has a negative index and counts as zero flow, so
        // one balance works over streams with different component sets. Otherwise mass flow
        // divided by mixture molar mass gives total moles, which is then multiplied by the mole
        // fraction; e.g. 1.5 / 0.06 · 0.2 = 5.
        int i = sm.porCisloLatky(cislo);
        return i < 0 ? 0 : pr.getHmotPrutok() / sm.sMolHmot() * sm.getxMol(i);
    }

    @Test
    void flashRozdeliNastrikNaDveFazeSeZachovanimSlozek() throws Exception {   // ZkFlash
        // An equimolar four-component feed at 114 °C and 3e5 Pa is flashed with true, the
        // adiabatic case, down to 101250 Pa.
        Proud pr = proud(33, smes(false, new double[] {1, 1, 1, 1}, 140, 141, 142, 143), 1.0, 114, 3e5);
        FlashIdeal fl = new FlashIdeal(pr, true, 84, 101250);
        fl.setZobrazujVysledky(false);
        // Elements 1 and 2 of the returned array are the two product streams; the assertions below
        // treat element 1 as the vapour.
        Proud[] p = fl.proudyFlash();
        assertTrue(fl.getVf() > 0.05 && fl.getVf() < 0.95, "obě fáze, vf = " + fl.getVf());
        assertTrue(p[1].gettVystup() < 114 && p[1].gettVystup() > 36, "adiabatická expanze ochladí");
        // Mass balance: the two product flows must add back to the 1.0 feed.
        assertEquals(1.0, p[1].getHmotPrutok() + p[2].getHmotPrutok(), 1e-6);
        for (int c : new int[] {140, 141, 142, 143}) {
            // Tolerance is 0.1 % of each component's feed molar flow.
            assertEquals(mol(pr, c), mol(p[1], c) + mol(p[2], c), 1e-3 * mol(pr, c), "složka " + c);
        }
        // The ratio of component 140 to 143 must be higher in p[1] than in p[2], which identifies
        // p[1] as the phase enriched in the lighter component.
        assertTrue(mol(p[1], 140) / mol(p[1], 143) > mol(p[2], 140) / mol(p[2], 143), "pára bohatší na těkavou složku");
    }

    @Test
    void izotermniFlashZustaneNaTeploteNastrikuIProJednuLatku() throws Exception {
        Proud pr = proud(33, smes(false, new double[] {1, 1, 1, 1}, 140, 141, 142, 143), 1.0, 84, 3e5);
        // false selects the isothermal flash at 84 °C, so both outlets must sit at exactly 84
        // within 1e-9 even though the feed is already at that temperature.
        FlashIdeal fl = new FlashIdeal(pr, false, 84, 101250);
        fl.setZobrazujVysledky(false);
        Proud[] p = fl.proudyFlash();
        assertTrue(fl.getVf() > 0.05 && fl.getVf() < 0.95, "obě fáze, vf = " + fl.getVf());
        assertEquals(84, p[1].gettVystup(), 1e-9);
        assertEquals(84, p[2].gettVystup(), 1e-9);

        // Pure water at 120 °C and 101325 Pa is above its boiling point. The single-component case
        // must keep the temperature and send the whole 1.0 flow into p[1].
        Proud voda = proud(7, smes(true, new double[] {1}, 1), 1.0, 120, 3e5);
        fl = new FlashIdeal(voda, false, 120, 101325);
        fl.setZobrazujVysledky(false);
        p = fl.proudyFlash();
        assertEquals(120, p[1].gettVystup(), 1e-9);
        assertEquals(1.0, p[1].getHmotPrutok(), 1e-3, "při 120 °C a 1 atm se voda celá odpaří");
    }

    @Test
    void kompreseZvysiTlakITeplotu() throws Exception {   // ZKomprese
        // Mass parts 1:3:3 of water, 140 and 141 at 30 °C are compressed from 1.0132e5 to 3e5 Pa.
        Proud pr = proud(33, smes(true, new double[] {1, 3, 3}, 1, 140, 141), 1.5, 30, 1.0132e5);
        Komprese k = new Komprese(321, "Komprese 123", pr, 1.0132e5, 3e5, 100, true);
        k.setZobrazujVysledky(false);
        k.spoctiAparat();
        Proud vystup = k.vystupniProud();
        assertEquals(3e5, vystup.getpVystup(), 0.0);
        assertTrue(vystup.gettVystup() > 110 && vystup.gettVystup() < 160, "teplota " + vystup.gettVystup());
        Smes sm = pr.getSmes();
        // srSG takes kelvin, hence +273.15. The outlet entropy is compared with the state at 100
        // °C and inlet pressure, which is the 100 passed to the constructor, with a tolerance of
        // 0.05.
        assertEquals(sm.srSG(100 + 273.15, 1.0132e5), sm.srSG(vystup.gettVystup() + 273.15, 3e5), 0.05, "izoentropicky");
    }

    @Test
    void kolonaSmithBrinkleyDodrziBilanci() throws Exception {   // ZkSmithB
        Smes sm = smes(true, new double[] {1, 1, 1, 1, 1}, 140, 141, 142, 143, 144);
        // Components are reordered by volatility before the column is built, and that order is
        // what lets index 0 be checked later as the distillate's main component.
        sm.seradDleTekavosti();
        Proud pr = proud(1, sm, 1.0, 50, 101250);
        SmithBrinkley sb = new SmithBrinkley(pr, 15, 6, 4.5, 0.0, 15.0);
        sb.setZobrazujVysledky(false);
        Proud[] p = sb.proudySmithBrinkley();
        // The distillate takes exactly 15 % of the 1.0 feed, to 1e-12, so that split is fixed by
        // the input.
        assertEquals(0.15, p[1].getHmotPrutok(), 1e-12);
        assertEquals(1.0, p[1].getHmotPrutok() + p[2].getHmotPrutok(), 1e-12);
        for (int c : new int[] {140, 141, 142, 143, 144}) {
            // One absolute bound, 1 % of the pentane feed flow, is used for all five components.
            assertEquals(mol(pr, c), mol(p[1], c) + mol(p[2], c), 0.01 * mol(pr, 140), "složka " + c);
        }
        assertTrue(p[1].gettVystup() < p[2].gettVystup(), "hlava chladnější než pata");
        assertTrue(p[1].getSmes().getxMol(0) > 0.9, "destilát převážně pentan");

        // Computing the same column again must not append extra outlets or replace the feed. There
        // must still be exactly two outputs, and input 0 must be the very object pr.
        sb.proudySmithBrinkley();     // druhý výpočet téže kolony
        assertEquals(2, sb.getProudyOut().size());
        assertTrue(sb.getProudyIn().get(0) == pr, "nástřik zůstává vstupním proudem");
    }

    @Test
    void smesovacZachovaHmotuASlozkyATeplotaJeMeziVstupy() throws Exception {   // ZkSmesovac
        Proud p1 = proud(33, smes(true, new double[] {1, 3, 3}, 1, 140, 141), 1.0, 60, 2e5);
        Proud p2 = proud(46, smes(false, new double[] {1, 3, 3}, 141, 142, 143), 0.5, 30, 2e5);
        SmesovacIdeal mix = new SmesovacIdeal(2, "Ideální směšovač");
        mix.setZobrazujVysledky(false);
        mix.pridejProud(p1);
        mix.pridejProud(p2);
        // The combined stream is returned, and its inlet temperature is the mixing temperature.
        Proud v = mix.smisitProudy();
        assertEquals(1.5, v.getHmotPrutok(), 1e-12);
        // Components 1 and 140 come only from p1, 142 and 143 only from p2, and 141 from both.
        // Because mol returns zero for absent components, one loop covers all five.
        for (int c : new int[] {1, 140, 141, 142, 143}) {
            assertEquals(mol(p1, c) + mol(p2, c), mol(v, c), 1e-6 * (mol(p1, c) + mol(p2, c)) + 1e-12, "složka " + c);
        }
        // A plain mass-weighted mean would give (60·1.0 + 30·0.5) / 1.5 = 50. The window 40–55
        // allows for the two mixtures' different heat capacities.
        assertTrue(v.gettVstup() > 40 && v.gettVstup() < 55, "teplota směsi " + v.gettVstup());

        // proud ohřátý před směšovačem na 60 °C se směšuje při 60 °C
        Proud ohraty = proud(33, smes(true, new double[] {1, 3, 3}, 1, 140, 141), 1.0, 20, 2e5);
        // The outlet temperature set here must be the one the mixer uses. Mixing with another 60
        // °C stream has to give 60 within 0.5, which would fail if the 20 °C inlet value were
        // taken.
        ohraty.settVystup(60.0);
        SmesovacIdeal mix2 = new SmesovacIdeal(3, "Směšovač 2");
        mix2.setZobrazujVysledky(false);
        mix2.pridejProud(ohraty);
        mix2.pridejProud(proud(34, smes(true, new double[] {1, 3, 3}, 1, 140, 141), 1.0, 60, 2e5));
        assertEquals(60, mix2.smisitProudy().gettVstup(), 0.5);
    }

    @Test
    void vymenikOhrejeStudenyAOchladiTeplyProud() throws Exception {   // ZkVymenik
        Proud stud = proud(33, smes(true, new double[] {1, 3, 3}, 1, 140, 141), 1.5, 30, 2e5);
        Proud tep = proud(46, smes(false, new double[] {2, 1, 1, 2}, 141, 140, 143, 145), 0.85, 70, 2e5);
        TepelnyVymenik hex = new TepelnyVymenik("Výměník C52", 0.0, 150.0, 1.0);
        // Fixing the cold outlet at 46 °C before the exchanger is computed leaves the hot outlet
        // as the unknown, which is read back from tep afterwards.
        stud.settVystup(46.0);
        hex.pridejProud(stud);
        hex.pridejProud(tep);
        hex.setZobrazujVysledky(false);
        hex.spoctiAparat();
        double t2 = tep.gettVystup();
        assertTrue(t2 > 30 && t2 < 70, "teplý proud mezi vstupy: " + t2);
        assertTrue(hex.getTeplosmennaPlocha() > 0);
        // On the cold side, flow 1.5 is multiplied by the heat capacity at the mean (30+46)/2 = 38
        // °C and by the 16 K rise. The hot side uses its own mean temperature and drop, and the
        // two duties must agree within 5 %.
        double q1 = 1.5 * stud.getSmes().sCpW(38 + 273.15, 2e5) * 16;
        double q2 = 0.85 * tep.getSmes().sCpW((70 + t2) / 2 + 273.15, 2e5) * (70 - t2);
        assertEquals(q1, q2, 0.05 * q1, "tepelná bilance");
        assertTrue(hex.getReport().contains("Fk: 1.000"), hex.getReport());
    }

    /** Reakce zkušebních programů: pentan + hexan -> toluen + 2 metanol. */
    private static Reakce reakce(double k0, double dH) {
        // Negative component numbers and coefficients mark reactants and positive ones products.
        // The last two arrays pair reactants 140 and 141 with 1.2 and 0.8. The three zero
        // arguments before them are the slots the equilibrium case below fills with K = 1000,
        // 333.15 K and flag 1.
        return new Reakce(new int[] {206, 146, -140, -141}, new int[] {1, 2, -1, -1}, k0, 310.0,
                22000.14, dH, 0.0, 0.0, 0, new int[] {140, 141}, new double[] {1.2, 0.8});
    }

    /** Druhá, na první nezávislá reakce oktan -> nonan prvního řádu. */
    private static Reakce oktanNaNonan() {
        // The enthalpy argument is zero here. Sharing no component with the first reaction is why
        // the tests expect hexane to be unchanged when this reaction is added.
        return new Reakce(new int[] {144, -143}, new int[] {1, -1}, 5e-4, 310.0, 0, 0, 0, 0, 0, new int[] {143}, new double[] {1});
    }

    /** Oba vstupní proudy reaktorů zkušebních programů. */
    private static void pridejProudy(Aparat r) throws Exception {
        // The first feed is water, pentane and hexane at 1:3:3 by mass, 1.0 flow at 60 °C. The
        // second is hexane, pentane and octane at 2:3:1 by moles, 0.5 flow at 30 °C.
        r.pridejProud(proud(33, smes(true, new double[] {1, 3, 3}, 1, 140, 141), 1.0, 60, 2e5));
        r.pridejProud(proud(46, smes(false, new double[] {2, 3, 1}, 141, 140, 143), 0.5, 30, 2e5));
    }

    /** Hmotnostní zlomek hexanu ve výstupu reaktoru. */
    private static double hexan(Aparat r) {
        // This reads the first outlet stream, so the reactor must already have been computed.
        Smes sm = r.getProudyOut().get(0).getSmes();
        return sm.getxHmot(sm.porCisloLatky(141));
    }

    /** Konverze n-té reakce ze zprávy reaktoru. */
    private static double konverze(Aparat r, int n) {
        // The outlet's result text carries lines such as "Konverze n vůči <component> <value>".
        // Group 1 captures the value, and a decimal comma from locale formatting is turned into a
        // dot before parsing.
        Matcher m = Pattern.compile("Konverze " + n + " vůči\\s+\\S+\\s+(\\S+)")
                .matcher(r.getProudyOut().get(0).getVysledek());
        assertTrue(m.find(), "konverze " + n);
        return Double.parseDouble(m.group(1).replace(',', '.'));
    }

    /** Vsádka z ZkBatch pro zadaný reakční čas. */
    private static BatchReaktor vsadka(double cas, Reakce... dalsi) throws Exception {
        BatchReaktor r = new BatchReaktor(2, "Vsádkový reaktor");
        r.setObjemReaktoru(1.05);
        r.setReakCas(cas);
        r.setCasInkrement(15.0);
        // The third value is the bath temperature; the boiling case below raises it to 150 °C.
        r.paramPrestupuTepla(5.0, 100.0, 50.0);
        pridejProudy(r);
        r.pridejReakci(reakce(1.84e-7, -10100.3));
        for (Reakce re : dalsi) {
            r.pridejReakci(re);
        }
        r.setRezim(2);
        // With the reflux condenser on, the reactor is expected to remain in mode 2 even after
        // boiling, as asserted in the boiling case.
        r.setZpetnyChladic(true);
        r.setZobrazujVysledky(false);
        r.reakce();
        return r;
    }

    @Test
    void vsadkovyReaktorKonvertujeSCasemVic() throws Exception {   // ZkBatch
        // More reaction time must leave less hexane, so the two runs are compared strictly.
        double x300 = hexan(vsadka(300));
        double x650 = hexan(vsadka(650));
        assertTrue(x300 < 0.3999 && x650 < x300, "hexan ubývá: " + x300 + " " + x650);

        // This is the same batch as vsadka(650) but with heat-transfer values 500 and 150. It is
        // built by hand because vsadka fixes the heat-transfer values at 100 and 50.
        BatchReaktor var = new BatchReaktor(2, "Vsádka k varu");     // lázeň 150 °C: směs dojde k varu
        var.setObjemReaktoru(1.05);
        var.setReakCas(650);
        var.setCasInkrement(15.0);
        var.paramPrestupuTepla(5.0, 500.0, 150.0);
        pridejProudy(var);
        var.pridejReakci(reakce(1.84e-7, -10100.3));
        var.setRezim(2);
        var.setZpetnyChladic(true);
        var.setZobrazujVysledky(false);
        var.reakce();
        assertEquals(2, var.getRezim(), "režim po varu se zpětným chladičem");
    }

    /** Trubkový reaktor z ZkTrub dané délky. */
    private static TrubReaktor trubka(double delka, Reakce... dalsi) throws Exception {
        TrubReaktor r = new TrubReaktor(2, "Trubkový reaktor");
        r.setPrumerTrubky(0.03);
        r.setDelkaTrubky(delka);
        r.setPocetTrubek(660);
        r.paramPrestupuTepla(4.0, 200.0, 60.0);
        pridejProudy(r);
        r.pridejReakci(reakce(1.53E-7, -39100.3));
        for (Reakce re : dalsi) {
            r.pridejReakci(re);
        }
        r.setRezim(2);
        r.setZobrazujVysledky(false);
        r.reakce();
        return r;
    }

    @Test
    void trubkovyReaktorKonvertujeSDelkouVic() throws Exception {   // ZkTrub
        double x2 = hexan(trubka(2.0));
        TrubReaktor r4 = trubka(4.0);
        double x4 = hexan(r4);
        assertTrue(x2 < 0.3999 && x4 < x2, "hexan ubývá: " + x2 + " " + x4);
        // The reported volume must cover all tubes: 660 · π · 0.03² / 4 · 4.0 ≈ 1.866 m³,
        // formatted with %7.3f just as the result text is expected to show it.
        assertTrue(r4.getProudyOut().get(0).getVysledek().contains(
                String.format("Objem reaktoru (m3) = %7.3f", 660 * Math.PI * 0.03 * 0.03 / 4 * 4.0)), "objem všech trubek");
    }

    @Test
    void reaktorySeDvemaNezavislymiReakcemi() throws Exception {
        // druhá reakce (oktan -> nonan) nemění první: hexan ubude stejně jako bez ní
        assertEquals(hexan(vsadka(650, new Reakce[0])), hexan(vsadka(650, oktanNaNonan())), 0.01 * 0.2, "vsádka");

        // Two otherwise identical CSTRs are built, and index 1 also gets the octane reaction, so
        // any hexane difference can only come from that reaction.
        CSTRReaktor[] cstr = new CSTRReaktor[2];
        for (int n = 0; n < 2; n++) {
            cstr[n] = new CSTRReaktor(2, "CSTR");
            cstr[n].setObjemReaktoru(1.05);
            pridejProudy(cstr[n]);
            cstr[n].pridejReakci(reakce(1.84e-7, -10100.3));
            if (n == 1) {
                cstr[n].pridejReakci(oktanNaNonan());
            }
            cstr[n].setZobrazujVysledky(false);
            cstr[n].reakce();
        }
        assertEquals(hexan(cstr[0]), hexan(cstr[1]), 0.01 * 0.27, "CSTR");

        TrubReaktor t2 = trubka(2.0, oktanNaNonan());
        assertEquals(hexan(trubka(2.0)), hexan(t2), 0.01 * 0.24, "trubkový");
        // Each conversion is parsed separately from the result text, and a difference above 0.1
        // shows that reaction 2 gets its own value.
        assertTrue(Math.abs(konverze(t2, 1) - konverze(t2, 2)) > 0.1, "každá reakce má svou konverzi");
    }

    @Test
    void rovnovahaDvouReakciSplniObeKonstanty() throws Exception {
        // The order 143, 140, 141, 1, 142, 144 maps c[0] to octane, c[1] to pentane, c[2] to
        // hexane, c[3] to water, c[4] to 142 and c[5] to nonane; the last three start at zero.
        Proud pr = proud(33, smes(false, new double[] {50, 110, 200, 0, 0, 0}, 143, 140, 141, 1, 142, 144), 1.0, 60, 1.0132e5);
        // Density over molar mass at 333.15 K gives the total molar concentration. Multiplying it
        // by each mole fraction fills c, which spoctiRovnovahu then overwrites in place with the
        // equilibrium result.
        double pom = pr.getSmes().sHust(333.15, 1.0132e5) / pr.getSmes().sMolHmot();
        double[] c = new double[6];
        for (int i = 0; i < 6; i++) {
            c[i] = pom * pr.getSmes().getxMol(i);
        }
        List<Reakce> reakce = new ArrayList<>();
        // Pentane + hexane ⇌ 142 + 2 water with K = 1000 at 333.15 K, next to octane ⇌ nonane with
        // K = 2, both carrying flag 1.
        reakce.add(new Reakce(new int[] {-140, -141, 142, 1}, new int[] {-1, -1, 1, 2}, 2.25e-7, 310.0, 22000.14, -31210.3,
                1000, 333.15, 1, new int[] {140, 141}, new double[] {1.2, 0.8}));
        reakce.add(new Reakce(new int[] {-143, 144}, new int[] {-1, 1}, 1e-7, 310.0, 22000.14, -5000, 2, 333.15, 1,
                new int[] {143}, new double[] {1}));
        Rovnovaha rovn = new Rovnovaha();     // bez pole koncentrací, to dostane až výpočet
        rovn.setListReakci(reakce);
        rovn.setPr(pr);
        rovn.setXxPoc(100);
        assertTrue(rovn.spoctiRovnovahu(-1, c, 333.15) > 0);
        // With the index map above, K1 is c4·c3²/(c1·c2) and K2 is c5/c0, and both are read from
        // the overwritten c array.
        assertEquals(1000, c[4] * c[3] * c[3] / (c[1] * c[2]), 0.1, "K1");
        assertEquals(2, c[5] / c[0], 1e-4, "K2");
        assertTrue(rovn.getReport().contains("Typ rovnováhy: -1   koncentrace"), rovn.getReport());
    }

    @Test
    void schemaPredaProudyPodleMaticeNavaznosti() throws Exception {   // ZkSchema
        // The 2.213 given here reappears below as the cooling-water flow reaching the first
        // exchanger.
        Proud chlad = new Proud(5, 20.2, 2.213);
        Proud vstup = proud(1, smes(true, new double[] {1, 3, 3, 3}, 1, 140, 141, 143), 1.05, 50, 1.3e5);
        Okoli okol = new Okoli();
        okol.pridejProudOut(vstup);
        okol.pridejProudOut(chlad);
        // The environment has three outputs: the feed, the cooling water, and a third stream made
        // from chlad by kopirujProud for the second exchanger.
        okol.pridejProudOut(chlad.kopirujProud(chlad));
        CSTRReaktor reaktor = new CSTRReaktor(2, "Míchaný CSTR");
        reaktor.setcApar(1);
        reaktor.setObjemReaktoru(1.05);
        reaktor.paramPrestupuTepla(4., 800., 30.);
        reaktor.pridejReakci(new Reakce(new int[] {206, 146, -140, -141}, new int[] {1, 2, -1, -1}, 2.25 / 1.e6, 310.0,
                22000.14, -31210.3, 1.e4, 333.15, 1, new int[] {140, 141}, new double[] {1.2, 0.8}));
        SmithBrinkley sb = new SmithBrinkley(15, 6, 4.5, 0., 15.);
        sb.setcApar(2);
        TepelnyVymenik vym = new TepelnyVymenik("Chl.zbytku C52", 6.5, 250., 1.);
        vym.setcApar(3);
        TepelnyVymenik vym2 = new TepelnyVymenik("Chl.destil C15", 5.2, 250., 1.);
        vym2.setcApar(4);
        Schema sch = new Schema();
        for (Aparat ap : new Aparat[] {okol, reaktor, sb, vym, vym2}) {
            sch.pridejAparat(ap);
        }
        // Row i belongs to the i-th unit added, and each entry gives the cApar of the unit that
        // receives its next output, with 0 meaning the environment. So the environment feeds 1, 3
        // and 4, the reactor feeds 2, and the column sends its first outlet to 3 and its second to
        // 4.
        sch.navaznostZMatice(new int[][] {{1, 3, 4}, {2}, {3, 4}, {0, 0}, {0, 0}});
        sch.resitSchema(false);

        for (Aparat ap : sch.getAparaty()) {
            // Every unit except the environment must be marked as computed.
            assertTrue(ap.isSpocten() || ap instanceof Okoli, ap.getNazevAparatu());
        }
        Proud zReaktoru = reaktor.getProudyOut().get(0);
        assertEquals(zReaktoru.getHmotPrutok(), sb.getProudyIn().get(0).getHmotPrutok(), 1e-12);
        // The column's feed must point back to the reactor as its source node.
        assertEquals(reaktor.getcApar(), sb.getProudyIn().get(0).getzUzlu().getcApar());
        // destilát do aparátu 3, zbytek do aparátu 4; chladicí voda z okolí do obou
        assertEquals(0.15 * 1.05, vym.getProudyIn().get(1).getHmotPrutok(), 1e-9);
        assertEquals(0.85 * 1.05, vym2.getProudyIn().get(1).getHmotPrutok(), 1e-9);
        assertEquals(2.213, vym.getProudyIn().get(0).getHmotPrutok(), 1e-12);
        assertEquals(okol, vym.getProudyOut().get(0).getDoUzlu());
        assertTrue(sch.getReport().contains("Aparát: Chl.destil C15  č. 4"), sch.getReport());
    }

    @Test
    void nulovyTlakNeboPrutokProudOhlasi() throws Exception {
        Proud pr = proud(7, smes(true, new double[] {1}, 1), 0.0, 20, 2e5);
        pr.setTisk(true);
        Trubka t = new Trubka(pr, "T");
        t.setPrumerTrubky(0.05);
        t.setDelkaTrubky(10);
        pr.pridatElement(t);
        Okna.Obsluha o = Okna.obsluz(() -> assertTrue(Okna.zprava().startsWith("Zadán nulový hmotový průtok u proudu 7")));
        // -9999 is the returned value when the zero mass flow is refused after the message
        // appears.
        assertEquals(-9999, pr.tlakZtrata(), 0.0);
        o.dokonci();

        pr.setHmotPrutok(1.0);
        // With the flow valid again, a zero inlet pressure on the pipe itself triggers the
        // element-level message, which names the element and the stream number.
        t.setpVstup(0);
        t.settVstup(20);
        o = Okna.obsluz(() -> assertTrue(Okna.zprava().startsWith("V elementu T pr. (7) nulový tlak nebo teplota")));
        assertEquals(-9999, t.tlakZtrata(), 0.0);
        o.dokonci();
    }

    @Test
    void reaktorBezReakciASchemaSKratkouMaticiSkonci() throws Exception {
        CSTRReaktor r = new CSTRReaktor(2, "R");
        r.pridejProud(proud(1, smes(true, new double[] {1}, 140), 1.0, 30, 2e5));
        Okna.Obsluha o = Okna.obsluz(() -> assertTrue(Okna.zprava().startsWith("Nebyly zadány žádné reakce u reaktoru č. 2")));
        r.reakce();
        o.dokonci();
        // After the no-reaction message, the outlet's result text stays null.
        assertTrue(r.getProudyOut().get(0).getVysledek() == null, "výstup nespočten");

        CSTRReaktor cstr = new CSTRReaktor(2, "R");
        BatchReaktor vsadka = new BatchReaktor(2, "R");
        TrubReaktor trub = new TrubReaktor(2, "R");
        cstr.pridejReakci(oktanNaNonan());
        vsadka.pridejReakci(oktanNaNonan());
        trub.pridejReakci(oktanNaNonan());
        for (Aparat re : new Aparat[] {cstr, vsadka, trub}) {     // reaktant oktan není v proudu
            re.pridejProud(proud(1, smes(true, new double[] {1, 1}, 140, 141), 1.0, 30, 2e5));
            re.setZobrazujVysledky(false);
            o = Okna.obsluz(() -> assertTrue(Okna.zprava().startsWith("Reakční složka č. -143")));
            // spoctiAparat is called here instead of reakce, so all three reactor types pass
            // through the common Aparat entry point.
            re.spoctiAparat();
            o.dokonci();     // výpočet skončí po hlášení
        }

        Okoli okol = new Okoli();
        okol.pridejProudOut(proud(1, smes(true, new double[] {1}, 140), 1.0, 30, 2e5));
        okol.pridejProudOut(proud(2, smes(true, new double[] {1}, 140), 1.0, 30, 2e5));
        Schema sch = new Schema();
        sch.pridejAparat(okol);
        sch.pridejAparat(new SmesovacIdeal(1, "S"));
        // The environment has two outputs but its row names only one target, and that shortfall
        // must be reported instead of solved.
        sch.navaznostZMatice(new int[][] {{1}, {0}});
        o = Okna.obsluz(() -> assertTrue(Okna.zprava().contains("Počet prvků na řádku matice menší")));
        sch.resitSchema(false);
        o.dokonci();
    }
}
