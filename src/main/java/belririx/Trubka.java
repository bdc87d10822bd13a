/*
 * Computes the pressure drop and outlet state of a straight pipe for one stream, treating the flow
 * as liquid when the inlet temperature is below the mixture's boiling point at inlet pressure, and
 * as gas or vapour otherwise. Pipe data come from zadejParametryTrubky, from the setters, or from
 * the text fields that myInit prepares and dosadInteraktivniHodnoty parses. tlakZtrata reads the
 * inherited inlet pressure and temperature and writes the outlet pressure, temperature and
 * velocities back into inherited fields. It also rebuilds the text report that vysledkyElement
 * returns. The gas case finds the outlet pressure with a damped Newton iteration.
 */
package belririx;

import javax.swing.JOptionPane;

/**
 * 
 * Model trubky pro výpočet tlakové ztráty
 *
 */
public class Trubka extends Element {

    /**
     * Used only in the gas branch: true selects the formula with the heat capacity ratio and
     * reports the adiabatic outlet temperature; false selects the isothermal formula and keeps the
     * inlet temperature.
     */
    protected boolean adiab;  // adiabaticky(true) nebo isotermicky(false)
    protected double prumerTrubky;   // (m)
    protected double delkaTrubky;    // (m)
    /**
     * The constructors set 0.0001 m, while the dialog offers 0,0005; the dialog value replaces it
     * only after dosadInteraktivniHodnoty runs.
     */
    protected double drsnost;        // absolutní drsnost (m)
    /**
     * In the liquid branch the term 9.81·ρ·dH is subtracted from the outlet pressure, so a rising
     * pipe lowers the outlet pressure and a falling one raises it.
     */
    protected double vyskovyRozdil;  // (m) výškový rozdíl - kladný směrem nahoru 

    /**
     * 
     * Konstruktor se zadanými parametry
     * 
     * @param pr - objekt Proud
     * @param nazElementu - název elementu (trubky)
     */
    public Trubka(Proud pr, String nazElementu) {
        this.pr = pr;
        this.nazElementu = nazElementu;
        // Each constructor calls myInit, so the label and value arrays exist before any dialog
        // reads them.
        drsnost = 0.0001;
        myInit();
    }

    public Trubka(int cProudu, String nazElementu, double prumerTrubky) {
        this.pr = pr;
        this.nazElementu = nazElementu;
        this.prumerTrubky = prumerTrubky;
        drsnost = 0.0001;
        myInit();
    }

    public Trubka()  // bezparametrický
    {
        nazElementu = "Trubka";
        drsnost = 0.0001;
        myInit();
    }

    /**
     * 
     * Zadá parametry trubky
     *
     * @param pr-objekt Proud
     * @param nazevTrubky - název 
     * @param prumerTrubky - vnitřní průměr potrubí (m)
     * @param delkaTrubky - délka trubky (m)
     * @param vyskovyRozdil - výškový rozdíl mezi koncovými body trubky (m) - může být kladný i záporný
     * @param drsnost - absolutní drsnost (m)
     * @param adiab - adiabaticky/isotermně (true/false)
     */
    public void zadejParametryTrubky(Proud pr, String nazevTrubky,
            double prumerTrubky, double delkaTrubky, double vyskovyRozdil,
            double drsnost, boolean adiab) {
        // Apart from setAdiab, this is the only method here that sets the adiabatic or isothermal
        // mode.
        this.pr = pr;
        this.nazElementu = nazevTrubky;
        this.prumerTrubky = prumerTrubky;
        this.delkaTrubky = delkaTrubky;
        this.vyskovyRozdil = vyskovyRozdil;
        this.drsnost = drsnost;
        this.adiab = adiab;
    }

    // metoda myInit() pro interaktivní parametrizaci modelu
    public void myInit() {
        // Index 0 holds the title and 1 to 4 the editable values; tValue[0] and tValue[5] stay
        // null.
        lTexty = new String[6];
        tValue = new String[6];
        lTexty[0] = "Trubka";
        lTexty[1] = "Průměr trubky(m)";
        lTexty[2] = "Délka trubky(m)";
        lTexty[3] = "Drsnost";
        lTexty[4] = "Výškový rozdíl(m)";
        lTexty[5] = "";

        // základní parametry zobrazené v input dialogu
        tValue[1] = "0,05";
        tValue[2] = "100";
        tValue[3] = "0,0005";
        tValue[4] = "0";
    }

    // metoda dosazující vstupní hodnoty z inputu do spec. parametrů trubky
    @Override
    public void dosadInteraktivniHodnoty() {
        // The indices must match the labels set in myInit, or a value lands in the wrong field,
        // for example the length in the roughness.
        prumerTrubky = doubleFromString(tValue[1]);
        delkaTrubky = doubleFromString(tValue[2]);
        drsnost = doubleFromString(tValue[3]);
        vyskovyRozdil = doubleFromString(tValue[4]);
    }

    // metoda tlakZtrata() vrací výsledek tlakové ztráty trubky
    @Override
    public double tlakZtrata() {
        // it counts iterations, k is the starting heat capacity ratio before the first sKapa call,
        // tlum is the Newton damping and acc is the relative tolerance on pressure.
        int it = 0;
        // Flow area, for example d = 0.05 m gives π·0.0025/4 ≈ 0.00196 m².
        double prurez = Math.PI * prumerTrubky * prumerTrubky / 4.0;
        double h = 0.0; // součinitel tření
        double nRe = 0.0;
        double p1 = 0.0;
        double ro = 0.0; // hustota
        double v = 0.0, k = 1.2;
        double tlum = 0.5, acc = 0.00002;
        // t is absolute temperature for the property calls, while the report prints tVstup in °C.
        double d = prumerTrubky, dH = vyskovyRozdil, t = tVstup + TABS, p = pVstup;

        /**
         * Kontrola vstupního tlaku a teploty
         */
        if (pVstup <= 0.0 || tVstup <= -TABS) {
            // Returns the sentinel -9999 rather than a pressure drop; the dialog appears only when
            // the stream allows printing.
            if (pr.isTisk()) JOptionPane.showMessageDialog(null, "V elementu " + nazElementu
                    + " pr. (" + pr.cProudu + ") nulový tlak nebo teplota !", "Trubka",
                    JOptionPane.WARNING_MESSAGE);
            return -9999.0;
        }
        boolean kapalina = false;
        // The phase is decided once, from the boiling temperature at inlet pressure, and picks
        // exactly one of the two branches below.
        if (t < pr.getSmes().sTbv(p)) {
            kapalina = true;
        }

        /**
         * Výpočtové vztahy
         */
        rychlVstup = pr.getHmotPrutok() / pr.getSmes().sHust(t, p) / prurez;
        rychlVystup = rychlVstup;
        if (rychlVstup * rychlVystup < 0.0) {
            JOptionPane.showMessageDialog(null, "V trubce " + nazElementu
                    + " pr. (" + pr.cProudu + ") je dvoufázový tok !", "Trubka",
                    JOptionPane.WARNING_MESSAGE);
        }

        /**
         * Tlaková ztráta trubkou kapalina
         */
        if (kapalina) {
            ro = pr.getSmes().sHustL(t); // hustota
            // v = 4ṁ/(ρπd²); for example ṁ = 1 kg/s, ρ = 1000 kg/m³, d = 0.05 m gives about 0.509
            // m/s.
            v = 4.0 * pr.getHmotPrutok() / ro / Math.PI / d / d;	//rychlost (m/s)

            // If the speed is over 5 m/s and printing is on, the element is skipped with a zero
            // drop and pVystup is left untouched; with printing off the calculation continues.
            if ((v > 5.0) && pr.isTisk()) {
                JOptionPane.showMessageDialog(null,
                        "Rychlos (m/s) " + String.format("%6.3f%n", v) + " Nereálný hmot. průtok pro daný průměr trubky !\n"
                        + "Element vynechán!",
                        "Trubka parní fáze", JOptionPane.WARNING_MESSAGE);
                this.report = "Trubka (" + nazElementu + ") (g)\n";
                this.report += "!!! Příliš velká rychlos. Nereálný hmot. průtok pro daný průměr trubky! Element vynechán!\n";
                this.report += " hmotový průtok (kg/s) " + String.format("%7.4g%n", pr.getHmotPrutok());
                this.report += " průměr potrubí    (m) " + String.format("%5.2f%n", prumerTrubky);
                this.report += " rychlost        (m/s) " + String.format("%6.3f%n", v);
                return 0.0;
            }

            nRe = v * d * ro / pr.getSmes().sViskL(t);  // REjnoldsovo číslo
            h = hltr(nRe, d, drsnost);  // součinitel tření

            // Darcy–Weisbach loss plus hydrostatic head; with h = 0.02, L = 100 m, d = 0.05 m, v =
            // 0.509 m/s and ρ = 1000 kg/m³ the friction part is 40·129.6 ≈ 5180 Pa.
            pVystup = p - 9.81 * ro * dH - h * delkaTrubky / d * v * v * ro / 2.0;
            // The liquid is treated as incompressible, so temperature and velocity are the same at
            // both ends.
            tVystup = tVstup;
            rychlVystup = v;
            rychlVstup = v;

            // The report is restarted with plain assignment, so each call replaces the previous
            // text.
            this.report = "Trubka (" + nazElementu + ") (l)\n";
            this.report += " hmotový průtok (kg/s) " + String.format("%7.4g%n", pr.getHmotPrutok());
            this.report += " průměr potrubí    (m) " + String.format("%6.4f%n", prumerTrubky);
            this.report += " délka potrubí     (m) " + String.format("%5.2f%n", delkaTrubky);
            this.report += " výškový spád      (m) " + String.format("%5.2f%n", dH);
            this.report += " drsnost potrubí   (m) " + String.format("%7.5f%n", drsnost);
            this.report += " hustota       (kg/m3) " + String.format("%5.2f%n", ro);
            this.report += " teplota bodu varu(°C) " + String.format("%5.1f%n", pr.getSmes().sTbv(p) - TABS);
            this.report += " viskozita      (Pa.s) " + String.format("%6.4g%n", pr.getSmes().sViskL(t));
            this.report += " rychlost        (m/s) " + String.format("%6.3f%n", v);
            this.report += " Reynoldsovo č.    (1) " + String.format("%6.4g%n", nRe);
            this.report += " součinitel tření  (1) " + String.format("%6.4f%n", h);
            this.report += " teplota          (°C) " + String.format("%5.1f%n", tVstup);
            this.report += " tlak na vstupu   (Pa) " + String.format("%7.0f%n", pVstup);
            this.report += " tlak na výstupu  (Pa) " + String.format("%7.0f%n", pVystup);
            this.report += " tlaková ztráta   (Pa) " + String.format("%6.1f%n", p - pVystup);

        } // kapalina

        /**
         * Tlaková ztráta trubkou plyn - par
         */
        if (!kapalina) {
            // tad starts at the inlet temperature, so the isothermal result keeps it unchanged.
            double tad = t;     // adiab. teplota
            p1 = pVstup;
            // Inlet density ro1 and velocity v1 stay fixed and serve as reference values in every
            // iteration's f and fi.
            double ro1 = pr.getSmes().srHustGW(t, p1);
            double v1 = 4.0 * pr.getHmotPrutok() / ro1 / Math.PI / d / d;

            if (v1 > 200.0 && pr.isTisk()) {
                JOptionPane.showMessageDialog(null,
                        "Rychlost (m/s) " + String.format("%6.3f%n", v1) + " Nereálný hmot. průtok pro daný průměr trubky !\n"
                        + "Element vynechán!",
                        "Trubka parní fáze", JOptionPane.WARNING_MESSAGE);
                this.report = "Trubka (" + nazElementu + ") (g)\n";
                this.report += "!!! Příliš velká rychlos. Nereálný hmot. průtok pro daný průměr trubky ! Element vynechán!\n";
                this.report += " hmotový průtok (kg/s) " + String.format("%7.4g%n", pr.getHmotPrutok());
                this.report += " průměr potrubí    (m) " + String.format("%6.4f%n", prumerTrubky);
                this.report += " rychlost        (m/s) " + String.format("%6.3f%n", v1);
                return 0.0;
            }
            // The first estimate is a rough linear drop; p3 is set 100 Pa higher so the loop test
            // passes on the first pass.
            double p2 = p1 - 0.0015 * delkaTrubky * v1 * v1 * ro1 / d; // první odhad p2
            double p3 = p2 + 100.0;


            /** dokud relativní změna tlaku > acc */
            while (Math.abs(p3 - p2) / p2 > acc) {
                p2 = p3;
                // záporný tlak - náhradní odhad
                if (p2 < 0) {
                    // A negative estimate is replaced by 3 % of the inlet pressure so that
                    // log(p2/p1) stays defined.
                    p2 = 0.03 * p1;
                }
                // Density, velocity, Reynolds number and friction factor are evaluated at the mean
                // of the inlet pressure and the current estimate.
                double pp = (p1 + p2) / 2.0;
                ++it;
                ro = pr.getSmes().srHustGW(t, pp);
                v = 4.0 * pr.getHmotPrutok() / ro / Math.PI / d / d;
                nRe = v * d * ro / pr.getSmes().srViskG(t, pp);
                h = hltr(nRe, d, drsnost);
                double tt = h * delkaTrubky / d / 2.0;
                double f;
                double fi;

                if (adiab) {
                    // tad uses the k from the previous pass, starting at 1.2, and k is then
                    // refreshed from sKapa, so k lags one iteration behind.
                    tad = t * Math.pow(p3 / p1, (k - 1.0) / k); // adiab. teplota
                    k = pr.getSmes().sKapa(tad, pp);
                    // f is the residual of the integrated momentum balance, which is zero at the
                    // solution, and fi is its derivative with respect to p2 for the Newton step.
                    f = -Math.log(p2 / p1) / k + k / (k + 1.0) * (p1 / ro1 / v1 / v1) * (Math.pow(p2 / p1, (k + 1.0) / k) - 1.0);
                    f += 9.81 * vyskovyRozdil / v / v + h * delkaTrubky / 2.0 / d;
                    fi = -1.0 / p2 / k + Math.pow(p2 / p1, 1.0 / k) / ro1 / v1 / v1;
                } else {
                    // výpočet maxima funkce m/(p1-p2**2)
                    double pom;
                    if (tt < 0.5) {
                        pom = 0.5 + .721 * Math.pow(tt, 1.0585) + 1.0307 * Math.pow(tt, .50383);
                    } else {
                        pom = 1.0304 + 1.1174 * Math.pow(tt, 0.98134);
                    }
                    double mmax = Math.PI / 4.0 * d * d * p1 / 2.0 / v1 / pom;
                    // This is the adiabatic residual with k = 1: −ln(p2/p1) +
                    // ½·p1/(ρ1v1²)·((p2/p1)² − 1).
                    f = -Math.log(p2 / p1) + (p1 / ro1 / v1 / v1 * (p2 * p2 / p1 / p1 - 1.0)) / 2.0;
                    f += 9.81 * vyskovyRozdil / v / v + h * delkaTrubky / 2.0 / d;
                    fi = -1.0 / p2 + p2 / p1 / ro1 / v1 / v1;
                }
                double tlum1, acc1;
                // At 30 m/s and above the damping falls from 0.5 to 0.1, making smaller steps
                // where the pressure changes sharply.
                if (v < 30.0) {
                    tlum1 = tlum;
                } else {
                    tlum1 = tlum / 5.0;
                }

                if (v < 50.0) {
                    acc1 = acc;
                } else {
                    acc1 = 0.00005;
                }

                // Damped Newton step; with tlum1 = 0.5 only half the full correction f/fi is
                // applied.
                p3 = p2 - tlum1 * f / fi;
                // After 101 iterations a warning is shown even when printing is off, and the last
                // p3 is kept as the result.
                if (it > 100) {
                    JOptionPane.showMessageDialog(null, "Diverguje rychlost (m/s) " + v + "  !",
                            "Trubka parní fáze", JOptionPane.WARNING_MESSAGE);
                    break;
                }
            }

            pVystup = p3;
            // The adiabatic outlet temperature is converted back to °C.
            tVystup = (adiab) ? tad - TABS : tVstup;

            // Both velocities take the last mean-pressure value, not separate inlet and outlet
            // speeds.
            rychlVystup = v;
            rychlVstup = v;

            this.report = "Trubka (" + nazElementu + ") (g)\n";
            this.report += " hmotový průtok (kg/s) " + String.format("%7.4g%n", pr.getHmotPrutok());
            this.report += " průměr potrubí    (m) " + String.format("%6.4f%n", prumerTrubky);
            this.report += " délka potrubí     (m) " + String.format("%5.2f%n", delkaTrubky);
            this.report += " výškový spád      (m) " + String.format("%5.2f%n", dH);
            this.report += " drsnost potrubí   (m) " + String.format("%7.5f%n", drsnost);
            this.report += " hustota       (kg/m3) " + String.format("%6.3f%n", ro);
            this.report += " teplota bodu varu(°C) " + String.format("%5.1f%n", pr.getSmes().sTbv(p) - TABS);
            if (adiab) {
                this.report += " adiab.koef.       (1) " + String.format("%5.3f%n", k);
            }
            // The reported viscosity is taken at inlet pressure, not at the mean pressure the
            // iteration used.
            this.report += " viskozita      (Pa.s) " + String.format("%6.4g%n", pr.getSmes().srViskG(t, p));
            this.report += " rychlost        (m/s) " + String.format("%6.3f%n", v);
            this.report += " Reynoldsovo č.    (1) " + String.format("%6.4g%n", nRe);
            this.report += " součinitel tření  (1) " + String.format("%6.4f%n", h);
            this.report += " teplota          (°C) " + String.format("%5.1f%n", tVystup);
            this.report += " tlak na vstupu   (Pa) " + String.format("%7.0f%n", pVstup);
            this.report += " tlak na výstupu  (Pa) " + String.format("%7.0f%n", pVystup);
            this.report += " tlaková ztráta   (Pa) " + String.format("%6.1f%n", p - pVystup);

        } // plyn - pára

        // Positive for a pressure loss; a rising pipe or a gas outlet above inlet pressure can
        // make it negative.
        return pVstup - pVystup;
    } // tlakZtrata()

    @Override
    public String vysledkyElement() {
        // Returns the text built by the most recent tlakZtrata call.
        return this.report;
    }

    public double getPrumerTrubky() {
        return prumerTrubky;
    }

    public void setPrumerTrubky(double prumerTrubky) {
        // The setters only store the value; it takes effect on the next tlakZtrata call and is
        // overwritten by dosadInteraktivniHodnoty.
        this.prumerTrubky = prumerTrubky;
    }

    public double getDelkaTrubky() {
        return delkaTrubky;
    }

    public void setDelkaTrubky(double delkaTrubky) {
        this.delkaTrubky = delkaTrubky;
    }

    public double getDrsnost() {
        return drsnost;
    }

    public void setDrsnost(double drsnost) {
        this.drsnost = drsnost;
    }

    public double getVyskovyRozdil() {
        return vyskovyRozdil;
    }

    public void setVyskovyRozdil(double vyskovyRozdil) {
        this.vyskovyRozdil = vyskovyRozdil;
    }

    public boolean isAdiab() {
        return adiab;
    }

    public void setAdiab(boolean adiab) {
        // Switches the gas branch between the two formulas on the next calculation; liquid results
        // do not depend on it.
        this.adiab = adiab;
    }
}
