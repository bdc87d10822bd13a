/*
 * Solves the chemical equilibrium of a list of reactions in a stream, with one unknown extent per
 * reaction. Each spoctiRovnovahu variant sets up shared state: start values c0, the positions iPor
 * of reacting components, the mode typC and start guesses. It then hands itself to a Newton
 * solver, which repeatedly calls fun. fun rebuilds c from c0 and the current extents and returns,
 * per reaction, the concentration product minus the temperature-corrected constant. Results go
 * into the text report and, on success, into the mixture composition; the two entry points differ
 * in where start values come from and whether that composition is restored.
 */
package belririx;

import pelralin.I_Newt;
import pelralin.Numer;
import pelralin.NumerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JOptionPane;

public class Rovnovaha implements I_Newt {

    /**
     * Added to the stream's Celsius inlet temperature to get kelvin for the van't Hoff and gas-law
     * terms.
     */
    public final double TABS = 273.15;
    protected String VERZE = "V1.3";


    /**
     * Indexed by |typC| − 1: concentrations, partial pressures, mole fractions.
     */
    private String[] rovnovaha = {
            "koncentrace - std. stav jednotkové koncentrace",
            "parciální tlaky - std. stav čistá složka ve stavu id.pl. při 1 atm",
            "molární zlomky - čistá sl. při teplotě a stavu soustavy"
    };

    /**
     * Mode of the equilibrium constant; fun treats a negative value exactly like its positive
     * counterpart, and only the report prints the sign.
     */
    protected int typC;

    /**
     * Mixture positions of every component named in any reaction; fun changes only these entries
     * of c, so non-reacting components keep their start values.
     */
    protected int[] iPor;

    protected int nSlozReagujicich;

    /**
     * Working array that fun overwrites on every call; in the parameterised entry point it is the
     * caller's own array, so the caller receives the equilibrium values.
     */
    protected double[] c;
    /**
     * Start values; fun resets c from these on each call, so iterations do not accumulate.
     */
    protected double[] c0;

    protected double[] x;

    /**
     * Holds the constant of the last reaction fun evaluated, before the mole-fraction pressure
     * factor; only that one value is reported.
     */
    protected double kRov;

    protected double t;

    protected double xxPoc;

    /**
     * Only the constructors reset it; every calculation appends.
     */
    protected String report;

    protected Proud pr;

    protected List<? extends Reakce> listReakci = new ArrayList<Reakce>();

    public Rovnovaha(List<Reakce> lst, double[] c, int typ, Proud pr) {
        this.listReakci = lst;
        this.c = c;
        this.typC = typ;
        this.pr = pr;
        this.report = "Rovnováha\n";
    }

    public Rovnovaha() {
        report = "Rovnováha\n";
    }

    /**
     * Uses c as passed (length must equal the component count) and, unlike the no-argument
     * variant, restores the mixture's original mole fractions at the end. The stream composition
     * is therefore unchanged, while c holds equilibrium values.
     */
    public int spoctiRovnovahu(int typ, double[] c, double t)
            throws NumerException, IOException {
        int nSloz = pr.getSmes().getnSloz();
        int nReakci = listReakci.size();
        int[] pom = new int[nReakci];
        double[] xx = new double[nReakci];
        double[] xPuv = new double[nSloz];
        this.c = c;     // řeší se v poli volajícího
        // Accepts −3..3 except 0; anything else, e.g. 7, becomes 1.
        this.typC = ( Math.abs(typ) < 4 && typ != 0 ) ? typ : 1;

        // Returns 0 before the mixture is touched; 0 is none of the solver's result codes.
        if ( c.length != nSloz ) {
          JOptionPane.showMessageDialog(null,"Chem. rovnováha - nesouhlasí dimenze c s počtem složek!",
                  "Chem. rovnováha",JOptionPane.ERROR_MESSAGE);
          report += "Chyba: nesouhlasí dimenze c s počtem složek!";
          return 0;
        }
        
        // Saved so the composition can be put back after the equilibrium fractions were used for
        // reporting.
        xPuv = pr.getSmes().getxMol();
        for (int i = 0; i < nReakci; i++) {
            pom[i] = i;
            // Every reaction starts from the same extent: xxPoc if positive, otherwise 3000.
            xx[i] = (xxPoc > 0) ? xxPoc : 3E3;
        }


        // Collects each distinct nonzero component number, in the signed form stored in the
        // reactions.
        HashSet<Integer> reagSl = new HashSet<Integer>();


        for (Reakce r : listReakci) {
            report += r.getNazevReakce() + String.format("%nk0= %6.2e  t0(K)= %4.1f  Eakt(kJ/mol)= %5.2f  dH(kJ/mol)= %6.2f%n"
                    + "Krovn(TR0)=%8.5g  TR0(K)= %4.1f  typRov= %1d%n", r.getK0(), r.getT0(), r.geteAkt() / 1E3,
                    r.getdH() / 1E3, r.kR0, r.tR0, r.rTyp);
            for (int i = 0; i < r.getiKinSloz().length; i++) {
                report += String.format("Sl.kin. = %3d  řád= %4.2f%n",
                        r.getiKinSloz()[i], r.getRadSlozky()[i]);
            }
            for (int j = 0; j < r.getiSlozky().length; j++) {
                int jj = r.getiSlozky()[j];
                if (jj != 0) {
                    reagSl.add(jj);
                    report += String.format("Sl.reak, stech : %4d  %2d  %s%n", jj,
                            r.iStech[j], pr.getSmes().getNazevSlozky(pr.getSmes().porCisloLatky(Math.abs(jj))));
                }
            }
            report += String.format("(Kladně produkty, záporně reaktanty)%n");
        }
  
        iPor = new int[reagSl.size()];
        this.nSlozReagujicich = reagSl.size();

        c0 = new double[c.length];

        double s0 = 0.0;
        for (int i = 0; i < c.length; i++) {
            c0[i] = c[i];
            s0 += c[i];
        }

        // Mole-fraction mode: input fractions are scaled by mixture density over molar mass into
        // mol/m3, and c is overwritten with the same values.
        if ( 3 == this.typC ) {
          for (int i = 0; i < c.length; i++) {
            double sc = pr.getSmes().sHust(t, pr.pVstup) / pr.getSmes().sMolHmot();
            c0[i] *= sc;
            c[i] = c0[i]; 
          }
        }

        // HashSet iteration order is arbitrary, which is harmless because fun visits every entry
        // of iPor independently.
        int i = 0;
        for (Integer ii : reagSl) {
            iPor[i] = pr.getSmes().porCisloLatky(Math.abs(ii));
            i++;
        }

        // Kelvin temperature used in the report text; fun sets its own temperature from the
        // stream.
        t = pr.tVstup + TABS;

        // xx holds the start guesses and, after a positive return, the solved extents read below;
        // −1 means singularity, −2 divergence, and a positive value the iteration count.
        int stav = new Numer().Newton(this, nReakci, nReakci,
                nReakci, pom, xx, 1E-6, 0.1);

        if (stav == -1) {
            JOptionPane.showMessageDialog(null, "Chem. rovnováha - singularita!",
                    "Chem. rovnováha", JOptionPane.ERROR_MESSAGE);
            report += "*** SINGULARITA! Výsledky nepoužitelné. Zkuste lepší odhad.\n";
        }
        if (stav == -2) {
            JOptionPane.showMessageDialog(null, "Chem. rovnováha - divergence!",
                    "Chem. rovnováha", JOptionPane.ERROR_MESSAGE);
            report += "*** DIVERGENCE! Výsledky nepoužitelné.  Zkuste lepší odhad.\n";
        }

        if (stav > 0) {
            report += "Počet iterací = " + stav + "   (jen rovnováha, neovlivňuje složení proudu)\n";

            String cc, cr;
            switch ( Math.abs(this.typC)) {
              case 1:
                     cc = " c"; cr = "(mol/m3)";
                     break;
              case 2: cc = "pi"; cr = "(Pa)";
                     break;
              case 3: cc = " c"; cr = "(mol/m3)";
                     break;
              default: cc = " ?"; cr = "?";        
            }

            report += "Typ rovnováhy: " + this.typC + "   " + rovnovaha[Math.abs(this.typC) - 1] + "\n";
            report += String.format("Rovn.konst = %8.5g"
                    + "   při teplotě (°C, K):%5.1f  %5.1f%n", kRov, t - TABS, t);

            // The second number is the extent relative to its maximum for the key component: c0 =
            // 100, coefficient −2, extent 30 gives 30 / (100 / 2) = 0.6.
            for (i = 0; i < listReakci.size(); i++) {
                report += String.format("Reakce  "+ (i+1)+"  rozsah reakce=  %9.3f "+cr+"  %6.3f%n",
                        xx[i], xx[i] / (c0[klic(i)] / Math.abs(stechKoef(klic(i), i))));
            }
            report += "Rovnovážné složení:\n";
            report += "               složka            "+cc+"0          "+cc+
                      "    x0_mol   x_mol    x_hmot \n";

            double s = 0;
            s0 = 0;
            for (i = 0; i < pr.getSmes().getnSloz(); i++) {
                s += c[i];
                s0 += c0[i];
            }
            // Equilibrium mole fractions are pushed into the mixture only so getxMol and getxHmot
            // below report them.
            this.x = new double[c.length];
            for (i = 0; i < pr.getSmes().getnSloz(); i++) {
               this.x[i] = c[i] / s;
            }
            pr.getSmes().zadatSloz(false,this.x);

            for (i = 0; i < pr.getSmes().getnSloz(); i++) {
                report += String.format(" %20s       %9.4g   %9.4g   %6.4f   %6.4f   %6.4f%n",
                        pr.getSmes().getNazevSlozky(i), c0[i], c[i], c0[i] / s0, pr.getSmes().getxMol(i),
                        pr.getSmes().getxHmot(i));
            }
            // Relative change in percent: s0 = 1000, s = 950 gives −50 and −5.00 %.
            report += String.format("Celk.koncentrace "+cc+cr+
                    " (počátek, rovnováha, rozdíl): %8.5g %8.5g %+8.5g %+4.2f %1s%n",
                    s0, s, s - s0, 100 * (s - s0) / s0, "%");

        }

        // Equilibrium is treated as isothermal; the stream is flagged computed even when the
        // solver failed.
        pr.tVystup = pr.tVstup;

        pr.spocten = true;

        pr.getSmes().zadatSloz(false,xPuv);
        return stav;
    }

    /**
     * Always uses concentration mode and derives start concentrations from the stream's mole
     * fractions, so the field c must already exist with at least nSloz entries. On success the
     * mixture keeps the equilibrium composition; only failures restore it.
     */
    public int spoctiRovnovahu() throws NumerException, IOException {

        int nSloz = pr.getSmes().getnSloz();
        int nReakci = listReakci.size();
        int[] pom = new int[nReakci];
        double[] xx = new double[nReakci];
        double[] xPuv = new double[nSloz];
        this.typC = 1;


        xPuv = pr.getSmes().getxMol();

        for (int i = 0; i < nReakci; i++) {
            pom[i] = i;
            xx[i] = (xxPoc > 0) ? xxPoc : 3E3;
        }


        HashSet<Integer> reagSl = new HashSet<Integer>();


        for (Reakce r : listReakci) {
            report += r.getNazevReakce() + String.format("%nk0= %6.2e  t0(K)= %4.1f  Eakt(kJ/mol)= %5.2f  dH(kJ/mol)= %6.2f%n"
                    + "Krovn(TR0)=%8.5g  TR0(K)= %4.1f  typRov= %1d%n", r.getK0(), r.getT0(), r.geteAkt() / 1E3,
                    r.getdH() / 1E3, r.kR0, r.tR0, r.rTyp);
            for (int i = 0; i < r.getiKinSloz().length; i++) {
                report += String.format("Sl.kin. = %3d  řád= %4.2f%n",
                        r.getiKinSloz()[i], r.getRadSlozky()[i]);
            }
            for (int j = 0; j < r.getiSlozky().length; j++) {
                int jj = r.getiSlozky()[j];
                if (jj != 0) {
                    reagSl.add(jj);
                    report += String.format("Sl.reak, stech : %4d  %2d  %s%n", jj,
                            r.iStech[j], pr.getSmes().getNazevSlozky(pr.getSmes().porCisloLatky(Math.abs(jj))));
                }
            }
            report += String.format("(Kladně produkty, záporně reaktanty)%n");
        }
    
        iPor = new int[reagSl.size()];
        this.nSlozReagujicich = reagSl.size();

        c0 = new double[nSloz];
        
        this.t = pr.tVstup + TABS;
        double s0 = 0;
        for (int i = 0; i < nSloz; i++) {
            // Mole fraction times density over molar mass gives mol/m3 at the stream temperature
            // and pressure.
            c[i] =  pr.getSmes().getxMol(i)* pr.getSmes().sHust(t, pr.pVstup)/ pr.getSmes().sMolHmot();
            c0[i] = c[i];
            s0 += c[i];
        }

        int i = 0;
        for (Integer ii : reagSl) {
            iPor[i] = pr.getSmes().porCisloLatky(Math.abs(ii));
            i++;
        }



        int stav = new Numer().Newton(this, nReakci, nReakci,
                nReakci, pom, xx, 1E-6, 0.1);

        if (stav == -1) {
            JOptionPane.showMessageDialog(null, "Chem. rovnováha - singularita!",
                    "Chem. rovnováha", JOptionPane.ERROR_MESSAGE);
            report += "*** SINGULARITA! Výsledky nepoužitelné. Zkuste lepší odhad.\n";
            // Only the failure paths restore the original composition in this variant.
            pr.getSmes().zadatSloz(false,xPuv);
        }
        if (stav == -2) {
            JOptionPane.showMessageDialog(null, "Chem. rovnováha - divergence!",
                    "Chem. rovnováha",JOptionPane.ERROR_MESSAGE);
            report += "*** DIVERGENCE! Výsledky nepoužitelné.  Zkuste lepší odhad.\n";
            pr.getSmes().zadatSloz(false,xPuv);
        }

        if (stav > 0) {
            report += "Počet iterací = " + stav + "\n";

            String cc, cr;
            switch (Math.abs(this.typC)) {
              case 1:
                     cc = " c"; cr = "(mol/m3)";
                     break;
              case 2: cc = "pi"; cr = "(Pa)";
                     break;
              case 3: cc = " c"; cr = "(mol/m3)";
                     break;
              default: cc = " ?"; cr = "?";        
            }

            report += "Typ rovnováhy: " + this.typC + "   " + rovnovaha[Math.abs(this.typC) - 1] + "\n";
            report += String.format("Rovn.konst = %8.5g"
                    + "   při teplotě (°C, K):%5.1f  %5.1f%n", kRov, t - TABS, t);

            for (i = 0; i < listReakci.size(); i++) {
                report += String.format("Reakce  "+ (i+1)+"  rozsah reakce=  %9.3f "+cr+"  %6.3f%n",
                        xx[i], xx[i] / (c0[klic(i)] / Math.abs(stechKoef(klic(i), i))));
            }
            report += "Rovnovážné složení:\n";
            report += "               složka            "+cc+"0          "+cc+
                      "    x0_mol   x_mol    x_hmot \n";

            double s = 0;
            s0 = 0;
            for (i = 0; i < pr.getSmes().getnSloz(); i++) {
                s += c[i];
                s0 += c0[i];
            }
            this.x = new double[c.length];
            for (i = 0; i < pr.getSmes().getnSloz(); i++) {
               this.x[i] = c[i] / s;
            }
            // Not undone later, so the stream's mixture leaves with the equilibrium composition.
            pr.getSmes().zadatSloz(false,this.x);


            for (i = 0; i < pr.getSmes().getnSloz(); i++) {
                report += String.format(" %20s       %9.4g   %9.4g   %6.4f   %6.4f   %6.4f%n",
                        pr.getSmes().getNazevSlozky(i), c0[i], c[i], c0[i] / s0, pr.getSmes().getxMol(i),pr.getSmes().getxHmot(i));
            }

            report += String.format("Celk.koncentrace "+cc+cr+
                    " (počátek, rovnováha, rozdíl): %8.5g %8.5g %+8.5g %+4.2f %1s%n",
                    s0, s, s - s0, 100 * (s - s0) / s0, "%");
        }

        pr.tVystup = pr.tVstup;
        pr.spocten = true;
        return stav;
    }


    // Residua rovnovážných podmínek pro rozsahy reakcí x (volá Newtonova metoda)
    public void fun(double[] x, double[] ff) {

        // Temperature is taken from the stream on every call, so a value set through setT is
        // replaced here.
        this.t = pr.tVstup + TABS;


        int i;
        // Each reacting concentration is start value plus extent times signed coefficient summed
        // over reactions: c0 = 10, extents 2 and 1, coefficients −1 and 2 give 10 − 2 + 2 = 10.
        for (i = 0; i < nSlozReagujicich; i++) {
            c[iPor[i]] = c0[iPor[i]];
            for (int k = 0; k < listReakci.size(); k++) {
                switch (this.typC) {
                  case 1: case 3: case -1: case -3:
                     c[iPor[i]] += x[k] * stechKoef(iPor[i], k);
                     break;
                  case 2: case  -2:
                     // In partial-pressure mode an extent in mol/m3 is turned into pascals by R·T:
                     // an extent of 1 at 300 K shifts a unit-coefficient pressure by about 2494
                     // Pa.
                     c[iPor[i]] += x[k] * stechKoef(iPor[i], k)* 8.314* t;
                     break;
                }
                // Clamped inside the reaction loop, so an intermediate negative sum is already
                // replaced before later reactions add to it; this keeps powers with negative
                // coefficients finite.
                if (c[iPor[i]] < 0) {
                    c[iPor[i]] = 1E-8;
                }
            }
        }

        int k = 0;
        for (Reakce rea : listReakci) {
            // van't Hoff form K = kR0·exp(dH/R·(1/tR0 − 1/t)): dH = 8314 J/mol, tR0 = 300 K, t =
            // 600 K give exponent 1.667, so K ≈ 5.29·kR0.
            double s = rea.getkR0() * Math.exp(rea.getdH() / 8.314 /
                    rea.gettR0() / t * (t - rea.gettR0()));
            int alfa = 0;

            // Net change in moles, products positive and reactants negative.
            for (i = 0; i < rea.iSlozky.length; i++) {
                alfa += rea.iStech[i];
            }

            kRov = s;

            // Mole-fraction mode compares against concentrations, so K is multiplied by (p/(R·T))
            // to the power of that change, matching c = x·p/(R·T); with no net change the factor
            // would be 1 and is skipped.
            if ( (3 == Math.abs(this.typC)) && (alfa != 0) ) {
                s *= Math.pow((pr.pVstup/8.314/t), alfa);
            }

            double sc = 1;
            for (i = 0; i < rea.iSlozky.length; i++) {
                int por = pr.getSmes().porCisloLatky(Math.abs(rea.iSlozky[i]));     // vlastní složka reakce
                sc *= Math.pow(c[por], stechKoef(por, k));
            }
            // The residual is zero when the concentration product, each term raised to its signed
            // coefficient, equals K.
            ff[k] = sc - s;
            k++;
        }
    }

    /**
     * True if any reaction has a positive rTyp; an empty list gives false.
     */
    public boolean jeRovn() {
        boolean rovn = false;
        for (Reakce r : listReakci) {
            if (r.rTyp > 0) {
                rovn = true;
            } 
        }
        return rovn;
    }

    // pořadí klíčové složky reakce jReak (první složky kinetické rovnice) ve směsi
    private int klic(int jReak) {
        // Used only to scale the reported extent.
        return pr.getSmes().porCisloLatky(listReakci.get(jReak).getiKinSloz()[0]);
    }

    /**
     * Converts the mixture position back to a component number and returns the signed coefficient
     * of its first match in the reaction, compared by absolute value, or 0 when the component does
     * not take part.
     */
    private int stechKoef(int iSl, int jReak) {
        int stech = 0;
        int cSloz = pr.getSmes().getCisloSlozky(iSl);

        Reakce r = listReakci.get(jReak);
        for (int i = 0; i < r.getiStech().length; i++) {
            if (cSloz == Math.abs(r.getiSlozky()[i])) {
                stech = r.getiStech()[i];
                break;
            }
        }
        return stech;
    }

    public int getTypC() {
        return typC;
    }

    public void setTypC(int typC) {
        this.typC = typC;
    }

    public int[] getiPor() {
        return iPor;
    }

    public void setiPor(int[] iPor) {
        this.iPor = iPor;
    }

    public double[] getC() {
        return c;
    }

    public void setC(double[] c) {
        this.c = c;
    }

    public double getT() {
        return t;
    }

    public void setT(double t) {
        this.t = t;
    }

    public List<? extends Reakce> getListReakci() {
        return listReakci;
    }

    public void setListReakci(List<Reakce> listReakci) {
        this.listReakci = listReakci;
    }

    public Proud getPr() {
        return pr;
    }

    public void setPr(Proud pr) {
        this.pr = pr;
    }

    /**
     * Contains the text of all calculations since construction, including error messages.
     */
    public String getReport() {
        return report;
    }

    public double getXxPoc() {
        return xxPoc;
    }

    public void setXxPoc(double xxPoc) {
        this.xxPoc = xxPoc;
    }

    public String getVERZE() {
        return VERZE;
    }

}
