/*
 * Evaluates one tabulated property of a single pure substance at a given temperature and pressure,
 * and measures how far that value lies from a target so candidates can be sorted by closeness. The
 * constructor builds a one-component Smes, sets its composition, gets the property through
 * tabelFce and stores the absolute deviation in odchylka. compareTo orders instances by that
 * deviation, and toString prints the computed value with the substance's number, name and formula.
 */
package pelralin;

import ellelix.Smes;

import java.io.IOException;

import org.jdom2.JDOMException;

public class PodleVlastnosti implements Comparable {
    /**
     * ltk is the substance number the mixture is built from; nVl selects the property in tabelFce,
     * from 0 to 48.
     */
    int ltk, nVl;
    /**
     * Mole-fraction vector for the one-component mixture; the constructor sets its only entry to
     * 1.
     */
    private double[] x = new double[1];
    double hodnVl, hodnota, odchylka = -9999.0;     // -9999 = látka bez hodnoty vlastnosti
    double t, p;
    /**
     * One-component mixture owned by this instance; it stays null if creating the Smes throws.
     */
    Smes sm;
    
    public PodleVlastnosti(int ltk, int nVl, double hodnota, double t, double p) {
        this.ltk = ltk;
        this.nVl = nVl;
        this.hodnota = hodnota;
        this.t = t;
        this.p = p;

        try {
            sm = new Smes("Hodn", new int[] {ltk});
            sm.setNeMistniHlasky(true); 
            // With a single component the whole amount is that substance, so x becomes {1} before
            // slozToMol.
            x[0] = 1;
            sm.slozToMol(x);
            sm.odmaskujChybu(2);
            // An nVl outside 0 to 48 makes tabelFce return 0.0, which the next test turns into the
            // -9999 sentinel.
            hodnVl = tabelFce(sm, nVl);
            // A zero or NaN result counts as no value; otherwise, for example, hodnota 1.20 and
            // hodnVl 1.15 give odchylka 0.05.
            if (hodnVl == 0.0 || Double.isNaN(hodnVl)) {
                odchylka = -9999.0;
            } else {
                odchylka = Math.abs(hodnota - hodnVl);
            }
        } catch (JDOMException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        switch(nVl) {
            case 23:
            case 21:
            case 19:
            case 9:
            case 0:
                ;
        }
    }
    
    @Override
    public int compareTo( Object o) {
        try {
            double odchylkaO = ((PodleVlastnosti) o).odchylka;
            // A NaN on the other side makes this instance sort first; a NaN here fails all three
            // comparisons and falls through to 0.
            if (Double.isNaN(odchylkaO)) return -1;
            if (odchylka > odchylkaO)  return 1;
            if (odchylka == odchylkaO) return 0;
            if (odchylka < odchylkaO)  return -1;
        } catch (NullPointerException ex) {
            System.out.println("NULL " + sm.getSlozka(0).getCislo() + " " + sm.getSlozka(0).getNazev() + ":" + odchylka);
       }
        return 0;
    }
    
    @Override
    public String toString() {
        // Columns: the value in a 10-wide field with 4 significant digits, the substance number 3
        // wide, the name padded to 30, then the formula.
        return  String.format("%-10.4g", hodnVl) + " : " +
                String.format("%3d", sm.getSlozka(0).getCislo()) + " " +
                String.format("%-30s", sm.getSlozka(0).getNazev()) + "  " + sm.getSlozka(0).getVzorec();
    }
    
    /**
     * Maps property index i to one Smes call at the stored t and/or p; an index outside 0 to 48
     * leaves f at 0.0. The double result is boxed as Double.
     */
    Double tabelFce(Smes sm, int i) {
        double f = 0.0;
        switch(i) {
            case 0:
                f = sm.sViskG(t);
                break;
            case 1:
                f = sm.srViskG(t, p);
                break;
            case 2:
                f = sm.sCpG(t);
                break;
            case 3:
                f = sm.srCpG(t, p);
                break;
            case 4:
                f = sm.sCpGW(t);
                break;
            case 5:
                f = sm.srCpGW(t, p);
                break;
            case 6:
                f = sm.srCvG(t, p);
                break;
            case 7:
                f = sm.srCvGW(t, p);
                break;
            case 8:
                f = sm.sKapa(t, p);
                break;
            case 9:
                f = sm.sVodG(t);
                break;
            case 10:
                f = sm.srVodG(t, p);
                break;
            case 11:
                f = sm.sHustGW(t, p);
                break;
            case 12:
                f = sm.srHustGW(t, p);
                break;
            case 13:
                f = sm.sHustL(t);
                break;
            case 14:
                f = sm.sHust(t, p);
                break;
            case 15:
                f = sm.sCpL(t);
                break;
            case 16:
                f = sm.sCpLW(t);
                break;
            case 17:
                f = sm.sCpW(t, p);
                break;
            case 18:
                f = sm.sVodL(t);
                break;
            case 19:
                f = sm.sVod(t, p);
                break;
            case 20:
                f = sm.sViskL(t);
                break;
            case 21:
                f = sm.sVisk(t, p);
                break;
            case 22:
                f = sm.sdHv(t);
                break;
            case 23:
                f = sm.sdHvW(t);
                break;
            case 24:
                f = sm.sSigma(t);
                break;
            case 25:
                f = sm.sTenze(t);
                break;
            case 26:
                f = sm.sTbv(p);
                break;
            case 27:
                f = sm.sTrb(p);
                break;
            case 28:
                // Same as case 26 but reduced by 273.15; case 29 does the same for case 27.
                f = sm.sTbv(p) - 273.15;
                break;
            case 29:
                f = sm.sTrb(p) - 273.15;
                break;
            case 30:
                f = sm.srUG(t, p);
                break;
            case 31:
                f = sm.srUGW(t, p);
                break;
            case 32:
                f = sm.srHG(t, p);
                break;
            case 33:
                f = sm.srHGW(t, p);
                break;
            case 34:
                f = sm.srSG(t, p);
                break;
            case 35:
                f = sm.srSGW(t, p);
                break;
            case 36:
                f = sm.sLnFug(t, p);
                break;
            case 37:
                f = sm.sJTcoef(t, p);
                break;
            case 38:
                f = sm.sPrL(t);
                break;
            case 39:
                f = sm.sPrG(t, p);
                break;
            case 40:
                f = sm.sObjRozL(t);
                break;
            case 41:
                f = sm.sViskKinemL(t);
                break;
            case 42:
                f = sm.sViskKinemG(t, p);
                break;
            case 43:
                f = sm.sHL(t);
                break;
            case 44:
                f = sm.sHLW(t);
                break;
            case 45:
                f = sm.sSL(t);
                break;
            case 46:
                f = sm.sSLW(t);
                break;
            case 47:
                f = sm.sUL(t);
                break;
            case 48:
                f = sm.sULW(t);
                break;
        }
        return f;
    }
}
