/*
 * Models a two-stream heat exchanger. The constructors and myInit fill parallel label and value
 * arrays for an input form, and dosadInteraktivniHodnoty parses those values back into the fields.
 * vymenTeplo runs in one of two modes. With a positive area it computes both outlet temperatures.
 * With no area it computes the area from one given outlet temperature. Both modes use a
 * thermal-efficiency relation that blends cocurrent and counterflow through indPP. Results go to
 * the streams' outlet temperatures, a shared text report, and fresh output copies in proudyOut, so
 * both streams must be attached before spoctiAparat is called.
 */
package belririx;

import javax.swing.JOptionPane;

public class TepelnyVymenik extends Aparat {

    /**
     * Shown only in the titles of the result dialogs.
     */
    protected String VERZE = "1.1";
    protected double indPP; // index protiproudnosti 1-protiproud 0-souproud
    /**
     * Heat transfer coefficient in W/m2/K; multiplied by the area it gives kS in W/K, which
     * vymenTeplo divides by w1 to get a dimensionless number of transfer units.
     */
    protected double koefProstupu;
    /**
     * Area in m2; a value of zero or less makes vymenTeplo solve for the area instead of the
     * outlet temperatures.
     */
    protected double teplosmennaPlocha;

    /**
     * The three exchanger parameters stay at 0 here, so myInit fills the form with its default
     * values.
     */
    public TepelnyVymenik(int cApar, String nazevAparatu) {
        super(cApar, nazevAparatu);
        pocetInProudu=2;
        pocetOutProudu=2;
        myInit();
    }

    public TepelnyVymenik(String nazevAparatu, double plocha, double koef, double index) {
        super(0, nazevAparatu);
        pocetInProudu=2;
        pocetOutProudu=2;
        teplosmennaPlocha = plocha;
        koefProstupu = koef;
        indPP = index;
        myInit();
    }

    /**
     * Both streams go into proudy and proudyIn, while proudyOut gets copies that serve as
     * placeholders until vymenTeplo rebuilds it; the second myInit call sees unchanged fields and
     * gives the same text.
     */
    public TepelnyVymenik(String nazevAparatu, Proud pr1, Proud pr2, double plocha, double koef, double index) {
        this(nazevAparatu, plocha, koef, index);
        this.proudy.add(pr1);
        this.proudy.add(pr2);
        proudyIn.add(pr1);
        proudyOut.add(pr1.kopirujProud(pr1));
        proudyIn.add(pr2);
        proudyOut.add(pr2.kopirujProud(pr2));
        myInit();
    }

    public TepelnyVymenik() {
        pocetInProudu=2;
        pocetOutProudu=2;
        nazevAparatu="Tepelný výměník ";
        myInit();
    }



    /**
     * Labels use indices 0 to 8 and values 1 to 7, so value slot 0 and slots 8 and 9 stay null; a
     * positive coefficient selects the current field values, otherwise fixed defaults are shown.
     */
    public void myInit() {
        lTexty = new String[10];
        tValue = new String[10];
        lTexty[0] = "Tepelný výměník";
        lTexty[1] = "Č.aparátu";
        lTexty[2] = "Název aparátu";
        lTexty[3] = "Počet In proudů";
        lTexty[4] = "Počet Out proudů";
        lTexty[5] = "Teplosměnná plocha (m2)";
        lTexty[6] = "Koef.prostupu (W/m2/K)";
        lTexty[7] = "Index protiproudnosti (0-1)";
        lTexty[8] = "";
        if (this.koefProstupu>0) {
            tValue[1] = String.format("%3d", cApar);
            tValue[2] = nazevAparatu;
            tValue[3] = String.format("%2d", pocetInProudu);
            tValue[4] = String.format("%2d", pocetOutProudu);
            tValue[5] = String.format("%5.2f", teplosmennaPlocha);
            tValue[6] = String.format("%5.0f", koefProstupu);
            tValue[7] = String.format("%4.3f", indPP);
        }
        else {
            tValue[1] = "0";
            tValue[2] = "Tepelný výměník";
            tValue[3] = "2";
            tValue[4] = "2";
            tValue[5] = "5";
            tValue[6] = "350";
            tValue[7] = "0,5";
        }
    }

    @Override
    public void dosadInteraktivniHodnoty() {
        // The indices must match those written in myInit; the counts are truncated toward zero by
        // the int cast.
        cApar = (int) doubleFromString(tValue[1]);
        nazevAparatu = tValue[2];
        pocetInProudu = (int) doubleFromString(tValue[3]);
        pocetOutProudu = (int) doubleFromString(tValue[4]);
        teplosmennaPlocha = doubleFromString(tValue[5]);
        koefProstupu = doubleFromString(tValue[6]);
        indPP = doubleFromString(tValue[7]);
    }



    @Override
    public void pridejProud(Proud pr) {
        super.pridejProud(pr);
        proudyIn.add(pr);
        proudyOut.add(pr.kopirujProud(pr));
    }

    @Override
    public void odeberProud(Proud pr) {
        super.odeberProud(pr);
        odeberProudIn(pr);
        odeberProudOut(pr);
    }

    @Override
    public boolean jeAparatZadan() {
        // True only when proudyIn exists and all three parameters differ from exactly zero, so a
        // pure cocurrent index of 0 counts as not entered.
        boolean neni = false;
        if (proudyIn==null) return false;
        if (koefProstupu==0||teplosmennaPlocha==0||indPP==0) neni=true;
        return !neni;
    }

    public void vymenTeplo() {
    	double P = 0;
    	double t1 = 0, t2 = 0;
        usporadatProudy();
        Proud pr1, pr2;
        // pr1 is the colder inlet and pr2 the warmer one; with equal inlet temperatures pr1 is the
        // first stream.
        if (this.proudyIn.get(0).gettVstup()> this.proudyIn.get(1).gettVstup() ) {
            pr2 = this.proudyIn.get(0);
            pr1 = this.proudyIn.get(1);
        }
        else {
            pr1 = this.proudyIn.get(0);
            pr2 = this.proudyIn.get(1);
        }
        // w1 is the cold stream's capacity rate, with Cp taken 7 K above its inlet; R divides it
        // by the warm stream's rate, with Cp taken 7 K below the warm inlet.
        double w1 = pr1.getHmotPrutok() * pr1.getSmes().sCpW(pr1.gettVstup() + TABS + 7, pr1.getpVstup());
        final double R = w1 / pr2.getHmotPrutok() / pr2.getSmes().sCpW(pr2.gettVstup() + TABS - 7, pr2.getpVstup());
        // With indPP 1 this gives |1 - R|, and with indPP 0 it gives 1 + R.
        double Z = Math.sqrt((1 + R) * (1 + R) - 4 * R * indPP);
        // The balanced counterflow case (R = 1) gives Z = 0; raising Z to 1e-5 keeps the later
        // divisions by Z and the cosh/sinh ratio finite.
        if (Z < 1e-8 && Math.abs(indPP - 1.) < 1e6) { // rychlá korekce úloh na exponenciály
            Z = 1E-5;
        }
        report = "Tepelný výměník č. " + cApar + "  " + nazevAparatu + "\n";
        // spočtení teplot t1, t2 z ploch
        if (koefProstupu * teplosmennaPlocha>0) {
            // Example with R = 1, indPP = 0 and kS/w1 = 1: Z = 2 and coth(1) = 1.313, so P =
            // 2/4.626 = 0.432; inlets of 20 and 80 °C give t1 = 45.9 and t2 = 54.1 °C.
            P = 2 / (1 + R + Z * Math.cosh(koefProstupu * teplosmennaPlocha / 2 / w1 * Z) / Math.sinh(koefProstupu * teplosmennaPlocha / 2 / w1 * Z));
            t1 = pr1.gettVstup() + P * (pr2.gettVstup() - pr1.gettVstup());
            t2 = pr2.gettVstup() - R * (t1 - pr1.gettVstup());
            report += "úloha na  koncové teploty\n";
        }
        // An outlet temperature counts as given only when it is above 0 °C; the cold stream's
        // outlet takes precedence over the warm one.
        if (teplosmennaPlocha <= 0.) {
            if (pr1.gettVystup() > 0) {				// spočtení plochy z teplot
                double q = w1 * ((t1 = pr1.gettVystup()) - pr1.gettVstup());
                P = (t1 - pr1.gettVstup()) / (pr2.gettVstup() - pr1.gettVstup());
                // Solves the efficiency formula backwards for coth(x), then x = atanh(1/ctgh)
                // through the logarithm, and the area = 2·w1·x/(Z·k).
                double ctgh = (2 / P - (1 + R)) / Z;
                double pom = 0.5 * Math.log((ctgh + 1) / (ctgh - 1));
                teplosmennaPlocha = 2 * w1 * pom / Z / koefProstupu;
                t2 = pr2.gettVstup() - q * R / w1;
            }
            else {
                if (pr2.gettVystup() <= 0) {
                    JOptionPane.showMessageDialog(null, "Jeden z proudů musí mít zadánu koncovou teplotu (°C)! ", "Tepelný výměník - úloha na plochu", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                double q;
                // The heat duty comes from the warm side's capacity rate w1/R, and the same duty
                // fixes the cold outlet.
                q = w1 / R * (pr2.gettVstup() - (t2 = pr2.gettVystup()));
                t1 = pr1.gettVstup() + q / w1;
                P = (t1 - pr1.gettVstup()) / (pr2.gettVstup() - pr1.gettVstup());
                double ctgh = (2 / P - (1 + R)) / Z;
                double pom = 0.5 * Math.log((ctgh + 1) / (ctgh - 1));
                teplosmennaPlocha = 2 * w1 * pom / Z / koefProstupu;
            }
            report += "úloha na teplosměnnou plochu\n";
        }
        // Outlet temperatures are written in the order of proudy, so the stream with the hotter
        // inlet gets t2.
        if (!this.proudy.isEmpty()) {
            if (this.proudy.get(0).gettVstup() > this.proudy.get(1).gettVstup()) {
                this.proudy.get(0).settVystup(t2);
                this.proudy.get(1).settVystup(t1);
            } else {
                this.proudy.get(0).settVystup(t1);
                this.proudy.get(1).settVystup(t2);
            }
        }

        // report
        report += "Proud studený: " + pr1.getNazProudu() + " č. " + pr1.cProudu + String.format("  m(kg/s, kg/h): %6.4g; %6.4g%n", pr1.getHmotPrutok(), pr1.getHmotPrutok() * 3600);
        report += String.format(" Vstupní teplota (°C): %5.1f  výstupní teplota (°C): %5.1f%n", pr1.gettVstup(), t1);
        double ts = (pr1.gettVstup() + t1) / 2;
        report += String.format(" Hustota (kg/m3): %7.3f  Cp (J/kg/K): %5.1f%n", pr1.getSmes().sHust(ts + TABS, pr1.getpVstup()), pr1.getSmes().sCpW(ts + TABS, pr1.getpVstup()));
        int[] csl = pr1.getSmes().getCislaSlozek();
        report += " Čísla složek: ";
        for (int i = 0; i < csl.length; i++) {
            report += " " + csl[i];
        }
        report += "\n";
        report += "Proud teplý: " + pr2.getNazProudu() + " č. " + pr2.cProudu + String.format("  m(kg/s, kg/h): %6.4g; %6.4g%n", pr2.getHmotPrutok(), pr2.getHmotPrutok() * 3600);
        report += String.format(" Vstupní teplota (°C): %5.1f  výstupní teplota (°C): %5.1f%n", pr2.gettVstup(), t2);
        ts = (pr2.gettVstup() + t2) / 2;
        report += String.format(" Hustota (kg/m3): %7.3f  Cp (J/kg/K): %5.1f%n", pr2.getSmes().sHust(ts + TABS, pr2.getpVstup()), pr2.getSmes().sCpW(ts + TABS, pr2.getpVstup()));
        csl = pr2.getSmes().getCislaSlozek();
        report += " Čísla složek: ";
        for (int i = 0; i < csl.length; i++) {
            report += " " + csl[i];
        }
        report += "\n";
        // Duty in W, recomputed from the cold side for both modes.
        double q = w1 * (t1 - pr1.gettVstup());
        report += String.format("Převedené teplo (kW): %7.4g  termická účinnost P:  %5.4f%n", q / 1000, P);
        report += String.format("Poměr kapacit R (st/tep): %5.3f   W1(st)(kJ): %6.1f   kS/W1:%7.4f%n", R, w1 / 1000, koefProstupu * teplosmennaPlocha / w1);
        report += String.format("Teplosměnná plocha (m2):  %6.2f   koef.prostupu (W/m2/K): %5.0f%n", teplosmennaPlocha, koefProstupu);
        // Log-mean temperature difference: counterflow pairing when indPP > 0.9, cocurrent
        // otherwise. For the example above, (60 - 8.1)/ln(60/8.1) = 25.9 K and Fk = 1.
        ts = (pr2.gettVstup() - (indPP > .9 ? t1 : pr1.gettVstup())) - (t2 - (indPP > .9 ? pr1.gettVstup() : t1));
        ts /= Math.log((pr2.gettVstup() - (indPP > .9 ? t1 : pr1.gettVstup())) / (t2 - (indPP > .9 ? pr1.gettVstup() : t1)));
        report += String.format("Index protiproudnosti: %4.3f  deltaTln(K): %4.1f   Fk: %4.3f%n", indPP, ts, q / koefProstupu / teplosmennaPlocha / ts);

        pr1.spocten = true;
        pr2.spocten = true;
        pr1.zUzlu = this;
        pr2.zUzlu = this;
        // Renaming happens after the report is built, so the report keeps the original names.
        pr1.nazProudu = "Proud 1 z " + nazevAparatu;
        pr2.nazProudu = "Proud 2 z " + nazevAparatu;
        pr1.setVysledek(report);
        pr2.setVysledek(report);
        // proudy na výstupu
        proudyOut.clear();
        if (!this.proudy.isEmpty()) {
            if (this.proudy.get(0).gettVstup() > this.proudy.get(1).gettVstup()) {
                Proud pom = pr2.kopirujProud(pr2);
                pom.tVstup = pom.tVystup;// kopie proudu pro výstup
                pridejProudOut(pom);
                pom = pr1.kopirujProud(pr1);
                pom.tVstup = pom.tVystup;// kopie proudu pro výstup
                pridejProudOut(pom);
            } else {
                Proud pom = pr1.kopirujProud(pr1);
                pom.tVstup = pom.tVystup;// kopie proudu pro výstup
                pridejProudOut(pom);
                pom = pr2.kopirujProud(pr2);
                pom.tVstup = pom.tVystup;// kopie proudu pro výstup
                pridejProudOut(pom);
            }

        }
        spocten = true;
        if (zobrazujVysledky) {
            new JDialogProud(null, "Tepelný výměník proud 1 (Verze " + VERZE + ")\n", pr1);
            new JDialogProud(null, "Tepelný výměník proud 2 (Verze " + VERZE + ")\n", pr2);
        }
    }

    @Override
    public void spoctiAparat() {
        vymenTeplo();
    }

    @Override
    public void spoctiAparat(boolean tisk) {
        // The display flag is forced only for this call and then restored.
        boolean bylo = zobrazujVysledky;
        if (tisk) {zobrazujVysledky = true;}
        else {
            zobrazujVysledky = false;
        }
        vymenTeplo();
        zobrazujVysledky = bylo;
    }

    public double getIndPP() {
        return indPP;
    }

    public void setIndPP(double indPP) {
        this.indPP = indPP;
    }

    public double getKoefProstupu() {
        return koefProstupu;
    }

    public void setKoefProstupu(double koefProstupu) {
        this.koefProstupu = koefProstupu;
    }

    public double getTeplosmennaPlocha() {
        return teplosmennaPlocha;
    }

    public void setTeplosmennaPlocha(double teplosmennaPlocha) {
        this.teplosmennaPlocha = teplosmennaPlocha;
    }
}
