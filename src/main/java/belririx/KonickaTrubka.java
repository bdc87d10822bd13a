/*
 * Computes the pressure drop of a conical pipe section, either widening or narrowing, for stream
 * pr, and sets the inherited outlet pressure, temperature, velocities and report. tlakZtrata
 * treats the stream as liquid or gas by comparing the absolute inlet temperature with the
 * mixture's sTbv at the inlet pressure. Liquid is handled in one pass at constant density; for
 * gas, the outlet pressure is iterated until it settles. A loss coefficient built from hltr values
 * at both ends and the area ratio is applied to the outlet velocity head, plus a hydrostatic term.
 * myInit and dosadInteraktivniHodnoty exchange the geometry with a text form.
 */
package belririx;

import javax.swing.JOptionPane;

public class KonickaTrubka extends Element {

    private double prumerVstup;
    /**
     * Wall roughness in metres: the constructor sets 0.1 mm, but the form default is 0.0005.
     */
    private double drsnost;
    private double vyskovyRozdil;
    private double prumerVystup;
    /**
     * Cone angle in degrees. It must be nonzero, because the sine of half the angle divides the
     * friction term.
     */
    private double uhel;

    public KonickaTrubka(Proud pr, double prumerVstup, double prumerVystup, double uhel) {
        this.pr = pr;
        nazElementu = "";
        drsnost = 0.1e-3;//ocel
        this.prumerVstup = prumerVstup;
        this.prumerVystup = prumerVystup;
        this.uhel = uhel;
        myInit();
    }

    public void myInit() {
        lTexty = new String[7];
        tValue = new String[7];
        lTexty[0] = "Konická trubka";
        lTexty[1] = "Průměr vstupní(m)";
        lTexty[2] = "Průměr výstupní(m)";
        lTexty[3] = "Drsnost";
        lTexty[4] = "úhel(°)";
        lTexty[5] = "Výškový rozdíl(m)";
        lTexty[6] = "";
        // Form defaults use a decimal comma; dosadInteraktivniHodnoty reads the same slots back.
        tValue[1] = "0,03";
        tValue[2] = "0,05";
        tValue[3] = "0,0005";
        tValue[4] = "15";
        tValue[5] = "0";
    }

    @Override
    public void dosadInteraktivniHodnoty() {
        prumerVstup = doubleFromString(tValue[1]);
        prumerVystup = doubleFromString(tValue[2]);
        drsnost = doubleFromString(tValue[3]);
        uhel = doubleFromString(tValue[4]);
        vyskovyRozdil = doubleFromString(tValue[5]);
    }

    @Override
    public double tlakZtrata() {

        double vin;
        double vout = 0;

        double nRe1;
        double nRe2;

        double h1;
        double h2;
        double delta;
        double ro, ro1, ro2;
        double pp, p2;
        double visk = 0,visk2 = 0;

        double din = prumerVstup;
        double dout = prumerVystup;
        // For example, 15° gives about 0.2618 rad. Because the absolute value is taken here, the
        // sign flip below changes only the stored and reported angle.
        delta = Math.abs(uhel) * Math.PI / 180;     // zúžení má úhel uložen záporný
        double t = TABS + tVstup;

        double p = pVstup;
        // Zero or negative pressure, or a temperature at or below absolute zero, returns the
        // sentinel -9999 instead of a drop; the dialog appears only if pr.isTisk().
        if (pVstup <= 0 || tVstup <= -TABS) {
            if (pr.isTisk()) JOptionPane.showMessageDialog(null, "V elementu " + nazElementu + " pr. (" + pr.cProudu + ") nulový tlak nebo teplota !", "Konická trubka", JOptionPane.WARNING_MESSAGE);
            return -9999;
        }
        // A narrowing entered with a positive angle is corrected in the field itself, so the
        // change persists for later calls.
        if (din > dout && uhel > 0) {
            JOptionPane.showMessageDialog(null, "V elementu " + nazElementu + " pr. (" + pr.cProudu + ") upravuji úhel na záporný !", "Zužení", JOptionPane.WARNING_MESSAGE);
            uhel = -uhel;
        }
        boolean kapalina = false;
        // Below the temperature that sTbv returns for the inlet pressure the stream counts as
        // liquid; otherwise it counts as gas.
        if (t < pr.getSmes().sTbv(p)) {
            kapalina = true;
        }
        // Outlet-to-inlet area ratio. For 0.03 m in and 0.05 m out it is 0.0025/0.0009 ≈ 2.78, so
        // the liquid leaves at about 0.36 of its inlet velocity.
        double pom = dout * dout / din / din;
        if (kapalina) {
            ro = pr.getSmes().sHustL(t);

            visk = pr.getSmes().sViskL(t);

            // Mean velocity from mass flow: 4·m/(ρ·π·d²).
            vin = 4 * pr.getHmotPrutok() / ro / Math.PI / din / din;
            vout = vin / pom;
            nRe1 = vin * din * ro / visk;
            nRe2 = nRe1 / Math.sqrt(pom);     // Re je nepřímo úměrné průměru
            h1 = hltr(nRe1, din, drsnost);
            h2 = hltr(nRe2, dout, drsnost);
            double gsi;
            // The hltr values at inlet and outlet are averaged into one coefficient.
            double h = (h1 + h2) / 2;
            if (din < dout) {
                // A widening adds (vin−vout)²/vout²·sin δ to a friction term that grows with
                // pom²−1. A narrowing keeps only the friction term, with 1−pom², which is positive
                // because pom is below 1.
                gsi = (vin - vout) * (vin - vout) / vout / vout * Math.sin(delta) + h / 8 / Math.sin(delta / 2) * (pom * pom - 1);
                if (nazElementu.equals("")) nazElementu = "Rozšiřující se trubka";
            } else {
                gsi = h / 8 / Math.sin(delta / 2) * (1 - pom * pom);
                if (nazElementu.equals("")) nazElementu = "Zužující se trubka";
            }
            // The drop is the coefficient times the outlet velocity head ρ·vout²/2, plus
            // 9.81·ρ·height; the outlet temperature equals the inlet temperature.
            pVystup = p - 9.81 * ro * vyskovyRozdil - gsi * vout * vout * ro / 2;
            tVystup = tVstup;
            rychlVystup = vout;
            rychlVstup = vin;
            report = "Konická trubka (" + nazElementu + ") (l)\n";
            report += " průměr vstupní    (m) " + String.format("%5.2f%n", prumerVstup);
            report += " průměr výstupní   (m) " + String.format("%5.2f%n", prumerVystup);
            report += " úhel konicity     (°) " + String.format("%5.2f%n", uhel);
            report += " výškový spád      (m) " + String.format("%5.2f%n", vyskovyRozdil);
            report += " drsnost potrubí   (m) " + String.format("%7.5f%n", drsnost);
            report += " hustota       (kg/m3) " + String.format("%5.2f%n", ro);
            report += " teplota bodu varu(°C) " + String.format("%5.1f%n", pr.getSmes().sTbv(p)-TABS);  
            report += " viskozita      (Pa.s) " + String.format("%6.4g%n", pr.getSmes().sViskL(t));
            report += " rychlost vstup  (m/s) " + String.format("%6.3f%n", vin);
            report += " rychlost výstup (m/s) " + String.format("%6.3f%n", vout);
            report += " součinitel odporu (1) " + String.format("%6.4f%n", gsi);
            report += " teplota          (°C) " + String.format("%5.1f%n", tVstup);
            report += " tlak na vstupu   (Pa) " + String.format("%7.0f%n", pVstup);
            report += " tlak na výstupu  (Pa) " + String.format("%7.0f%n", pVystup);
            report += " tlaková ztráta   (Pa) " + String.format("%6.1f%n", p-pVystup);
        }
        // The gas branch sets no default name, so nazElementu may stay empty in its report.
        if (!kapalina) {
            ro1 = pr.getSmes().srHustGW(t, p);
            visk = pr.getSmes().srViskG(t, p);
            vin = 4 * pr.getHmotPrutok() / ro1 / Math.PI / din / din;
            nRe1 = vin * din * ro1 / visk;
            h1 = hltr(nRe1, din, drsnost);
            p2 = p;
            // Starting the guess 20 Pa above p makes the loop run at least once.
            pp = p + 20;
            ro2 = 0;
            ro = 0;
            double gsi = 0;
            // iterace výstupního tlaku, dokud se mění
            while (Math.abs(pp - p2) > 0.01) {
                // Each pass evaluates density and viscosity at the previous outlet-pressure guess,
                // so outlet velocity comes from outlet density rather than from pom. The loop
                // stops once successive guesses differ by at most 0.01 Pa.
                p2 = pp;
                ro2 = pr.getSmes().srHustGW(t, p2);
                visk2 = pr.getSmes().srViskG(t, p2); // přesnější by byl průměr
                vout = 4 * pr.getHmotPrutok() / ro2 / Math.PI / dout / dout;
                nRe2 = vout * dout * ro2 / visk2;
                h2 = hltr(nRe2, dout, drsnost);
                double h = (h1 + h2) / 2;
                gsi = (din < dout) ? (vin - vout) * (vin - vout) / vout / vout * Math.sin(delta) + h / 8 / Math.sin(delta / 2) * (pom * pom - 1)
                        : h / 8 / Math.sin(delta / 2) * (1 - pom * pom);
                // The hydrostatic term uses the mean of inlet and outlet density; the velocity
                // term uses outlet density alone.
                ro = 0.5 * (ro1 + ro2);
                pp = p - 9.81 * ro * vyskovyRozdil - gsi * vout * vout * ro2 / 2;
            }
            pVystup = pp;
            tVystup = tVstup;
            rychlVystup = vout;
            rychlVstup = vin;

            report = "Konická trubka (" + nazElementu + ") (g)\n";
            report += " průměr vstupní    (m) " + String.format("%5.2f%n", prumerVstup);
            report += " průměr výstupní   (m) " + String.format("%5.2f%n", prumerVystup);
            report += " úhel konicity     (°) " + String.format("%5.2f%n", uhel);
            report += " výškový spád      (m) " + String.format("%5.2f%n", vyskovyRozdil);
            report += " drsnost potrubí   (m) " + String.format("%7.5f%n", drsnost);
            report += " hustota vstup (kg/m3) " + String.format("%5.3f%n", ro1);
            report += " hustota výstup(kg/m3) " + String.format("%5.3f%n", ro2);
            report += " teplota bodu varu(°C) " + String.format("%5.1f%n", pr.getSmes().sTbv(p)-TABS);   
            // The viscosity and Reynolds number shown are inlet values.
            report += " viskozita      (Pa.s) " + String.format("%6.4g%n", visk);
            report += " rychlost vstup  (m/s) " + String.format("%6.3f%n", vin);
            report += " rychlost výstup (m/s) " + String.format("%6.3f%n", vout);
            report += " Reynoldsovo č.    (1) " + String.format("%6.4g%n", nRe1);
            report += " součinitel odporu (1) " + String.format("%6.4f%n", gsi);
            report += " teplota          (°C) " + String.format("%5.1f%n", tVstup);
            report += " tlak na vstupu   (Pa) " + String.format("%7.0f%n", pVstup);
            report += " tlak na výstupu  (Pa) " + String.format("%7.0f%n", pVystup);
            report += " tlaková ztráta   (Pa) " + String.format("%6.1f%n", p-pVystup);
        }

        // Equal to p − pVystup, so an outlet pressure above the inlet gives a negative result.
        return (pVstup - pVystup);
    }
    
    @Override
    public String vysledkyElement() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * @return the prumerVstup
     */
    public double getPrumerVstup() {
        return prumerVstup;
    }

    /**
     * @param prumerVstup the prumerVstup to set
     */
    public void setPrumerVstup(double prumerVstup) {
        this.prumerVstup = prumerVstup;
    }

    /**
     * @return the drsnost
     */
    public double getDrsnost() {
        return drsnost;
    }

    /**
     * @param drsnost the drsnost to set
     */
    public void setDrsnost(double drsnost) {
        this.drsnost = drsnost;
    }

    /**
     * @return the vyskovyRozdil
     */
    public double getVyskovyRozdil() {
        return vyskovyRozdil;
    }

    /**
     * @param vyskovyRozdil the vyskovyRozdil to set
     */
    public void setVyskovyRozdil(double vyskovyRozdil) {
        this.vyskovyRozdil = vyskovyRozdil;
    }

    /**
     * @return the prumerVystup
     */
    public double getPrumerVystup() {
        return prumerVystup;
    }

    /**
     * @param prumerVystup the prumerVystup to set
     */
    public void setPrumerVystup(double prumerVystup) {
        this.prumerVystup = prumerVystup;
    }

    /**
     * @return the uhel
     */
    public double getUhel() {
        return uhel;
    }

    /**
     * @param uhel the uhel to set
     */
    public void setUhel(double uhel) {
        this.uhel = uhel;
    }
}
