/*
 * Computes the pressure drop of a pipe bend for one stream. tlakZtrata picks liquid or gas
 * properties from the stream's mixture at the inlet state, turns the mass flow into a velocity,
 * gets a friction factor from hltr and adds the bend's local loss coefficient from
 * soucinitelOdporu. The geometry comes from the constructor or, through the tValue strings, from
 * the input dialog via dosadInteraktivniHodnoty. Each call to tlakZtrata rewrites the outlet
 * pressure, the velocities and the report text that vysledkyElement returns.
 */
package belririx;

import javax.swing.JOptionPane;

/*
 * Třída reprezentující koleno (ohyb potrubí) jako element s místním odporem.
 * Součinitel odporu podle Idelčika (Handbook of Hydraulic Resistance, diagram 6-1):
 * gsi = A1 * B1 + 0,0175 * lambda * uhel(°) * polomer / prumer
 */
public class Koleno extends Element {
    private double prumer;        // vnitřní průměr potrubí (m)
    private double polomer;       // poloměr ohybu (m)
    private double uhel;          // úhel ohybu (°)
    private double drsnost;       // absolutní drsnost (m)

    public Koleno(Proud pr, double prumer, double polomer, double uhel) {
        this.pr = pr;
        this.nazElementu = "";
        // Roughness isn't a constructor argument; it stays 0.0001 m until dosadInteraktivniHodnoty
        // reads field 4.
        drsnost = 0.0001;
        this.prumer = prumer;
        this.polomer = polomer;
        this.uhel = uhel;
        myInit();
    }

    public void myInit() {
        // Index 0 carries the dialog title and has no value. The fields start with the fixed
        // defaults below, not with the constructor's geometry.
        lTexty = new String[6];
        tValue = new String[6];
        lTexty[0] = "Koleno";
        lTexty[1] = "Průměr (m)";
        lTexty[2] = "Poloměr ohybu (m)";
        lTexty[3] = "Úhel ohybu (°)";
        lTexty[4] = "Drsnost (m)";
        lTexty[5] = "";
        tValue[1] = "0,03";
        tValue[2] = "0,3";
        tValue[3] = "90";
        tValue[4] = "0,0001";
    }

    @Override
    public void dosadInteraktivniHodnoty() {
        // Each value is parsed from its dialog string; the defaults use a decimal comma.
        prumer = doubleFromString(tValue[1]);
        polomer = doubleFromString(tValue[2]);
        uhel = doubleFromString(tValue[3]);
        drsnost = doubleFromString(tValue[4]);
    }

    // součinitel odporu kolena pro součinitel tření h
    protected double soucinitelOdporu(double h) {
        double a1;      // vliv úhlu ohybu
        // The angle factor follows 0.9·sin up to 70°, so 45° gives 0.636. From 100° it grows
        // linearly, so 180° gives 1.4. Between the two it is 1.
        if (uhel <= 70) {
            a1 = 0.9 * Math.sin(uhel * Math.PI / 180);
        } else if (uhel >= 100) {
            a1 = 0.7 + 0.35 * uhel / 90;
        } else {
            a1 = 1.0;
        }
        double r = polomer / prumer;
        // Both branches give 0.21 at r = 1. For example, r = 0.5 gives 1.188 and r = 10 gives
        // 0.066.
        double b1 = r < 1 ? 0.21 / Math.pow(r, 2.5) : 0.21 / Math.sqrt(r);   // vliv poměrného poloměru
        // The friction part grows with angle and r. With 90°, r = 10 and h = 0.02 it is 0.315, so
        // the total with 1·0.066 is about 0.381.
        return a1 * b1 + 0.0175 * h * uhel * r;
    }

    @Override
    public double tlakZtrata() {
        // tVstup is in °C, while the property methods take kelvin.
        double t = tVstup + TABS;
        double p = pVstup;
        double ro, visk;
        String faze;

        // A non-positive pressure, or a temperature at or below absolute zero, returns the -9999
        // marker without touching the outlet values. The warning appears only when the stream has
        // printing on.
        if (pVstup <= 0 || tVstup <= -TABS) {
            if (pr.isTisk()) JOptionPane.showMessageDialog(null, "V elementu " + nazElementu + " pr. (" + pr.cProudu + ") nulový tlak nebo teplota !",
                    "Koleno", JOptionPane.WARNING_MESSAGE);
            return -9999.0;
        }
        // Below the boiling point at inlet pressure, the liquid properties depend on temperature
        // only; otherwise gas density and viscosity use pressure too.
        if (t < pr.getSmes().sTbv(p)) {
            ro = pr.getSmes().sHustL(t);
            visk = pr.getSmes().sViskL(t);
            faze = "l";
        } else {
            ro = pr.getSmes().srHustGW(t, p);
            visk = pr.getSmes().srViskG(t, p);
            faze = "g";
        }
        // Mean velocity from mass flow: 1.2 kg/s of water (about 998 kg/m3) in a 0.03 m pipe gives
        // about 1.70 m/s.
        double v = 4 * pr.getHmotPrutok() / ro / Math.PI / prumer / prumer;
        double nRe = v * prumer * ro / visk;
        double h = hltr(nRe, prumer, drsnost);
        double gsi = soucinitelOdporu(h);

        // The whole loss is gsi·ρ·v²/2 at inlet density. Temperature and velocity don't change
        // because the diameter stays the same.
        pVystup = p - gsi * v * v * ro / 2;
        tVystup = tVstup;
        rychlVstup = v;
        rychlVystup = v;

        // The report is rebuilt from scratch on each call.
        report = "Koleno (" + nazElementu + ") (" + faze + ")\n";
        report += " průměr potrubí    (m) " + String.format("%6.4f%n", prumer);
        report += " poloměr ohybu     (m) " + String.format("%6.3f%n", polomer);
        report += " úhel ohybu        (°) " + String.format("%5.1f%n", uhel);
        report += " drsnost potrubí   (m) " + String.format("%7.5f%n", drsnost);
        report += " hustota       (kg/m3) " + String.format("%5.2f%n", ro);
        report += " teplota bodu varu(°C) " + String.format("%5.1f%n", pr.getSmes().sTbv(p) - TABS);
        report += " viskozita      (Pa.s) " + String.format("%6.4g%n", visk);
        report += " rychlost        (m/s) " + String.format("%6.3f%n", v);
        report += " Reynoldsovo č.    (1) " + String.format("%6.4g%n", nRe);
        report += " součinitel tření  (1) " + String.format("%6.4f%n", h);
        report += " součinitel odporu (1) " + String.format("%6.4f%n", gsi);
        report += " teplota          (°C) " + String.format("%5.1f%n", tVstup);
        report += " tlak na vstupu   (Pa) " + String.format("%7.0f%n", pVstup);
        report += " tlak na výstupu  (Pa) " + String.format("%7.0f%n", pVystup);
        report += " tlaková ztráta   (Pa) " + String.format("%6.1f%n", p - pVystup);
        // Returns the same loss that the report prints on its last line.
        return pVstup - pVystup;
    }

    @Override
    public String vysledkyElement() {
        return report;
    }
}
