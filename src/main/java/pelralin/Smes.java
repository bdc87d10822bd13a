package pelralin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/** Třída sloužící pro reprezentaci vlastností směsí pomocí zalohovací metody
 *  beroucí vlastnosti čistých látek.
 */

public class Smes {

    /** název směsi */
    String nazev = "Smes";
    /** počet složek směsi */
    int nSloz;
    /** čísla složek směsi */
    int[] iCisla;
    /** Pole molárních zlomků. Délka pole je rovna počtu složek směsi.*/
    private double xMol[];
    /** Pole hmotnostních zlomků. Délka pole je rovna počtu složek směsi.*/
    double xHmot[];
    /** seznam všech látek (sdílený se třídou Latka) */
    List<Latka> latkaList = new ArrayList<>();
    /** seznam složek směsi */
    List<Latka> slozky = new ArrayList<>();
    /** Pseudokritická teplota směsi */
    double tksm;
    /** Pseudokritický tlak směsi */
    double pksm;
    /** Kritický objem směsi */
    double vksm;
    /** Kritický faktor kompresibility směsi*/
    double zksm;
    /** Výsledky metody tevrp */
    double den;
    double urea;
    double hrea;
    double srea;
    double cprea;
    double cvrea;
    double cojot;
    double cfln;
    boolean neMistniHlasky = false;   //potlačí zobrazování dialogových hlášek

    /**
     * Component numbers are passed 1-based and stored 0-based as indices into the shared substance
     * list.
     */
    public Smes(int nSloz, int[] iCisla) throws IOException {
        this.nSloz = nSloz;
        this.iCisla = new int[nSloz];
        init();
        if (nSloz != iCisla.length) {
        }
        for (int i = 0; i < nSloz; i++) {
            this.iCisla[i] = iCisla[i] - 1;
            slozky.add(getLatka(this.iCisla[i]));
        }
    }

    public Smes(int[] iCisla) throws IOException {
        this.iCisla = new int[iCisla.length];
        init();
        for (int i = 0; i < iCisla.length; i++) {
            // A zero after the first entry ends the list, so nSloz counts only the entries before
            // it. this.iCisla keeps the full length, with zeros beyond nSloz.
            if (iCisla[i] == 0 && i > 0) {
                break;
            }
            this.iCisla[i] = iCisla[i] - 1;
            nSloz = i + 1;
            slozky.add(getLatka(this.iCisla[i]));
        }
    }

    public Smes(String nazev, int... iCisla) throws IOException {
        this.nazev = nazev;
        this.iCisla = new int[iCisla.length];
        init();
        for (int i = 0; i < iCisla.length; i++) {
            if (iCisla[i] == 0 && i > 0) {
                break;
            }
            this.iCisla[i] = iCisla[i] - 1;
            nSloz = i + 1;
            slozky.add(Latka.getLatka(this.iCisla[i]));
        }
    }

    /**
     * Must run before any component lookup, because the substance list is loaded on the first
     * Latka.getLatka call.
     */
    void init() throws IOException {
        Latka.getLatka(1);     //vyvolá načtení seznamu látek
        // This is the same list object as Latka.latkaList, so addLatka also changes the list seen
        // by Latka.
        latkaList = Latka.latkaList;
    }

    public boolean addLatka(Latka latka) {
        return this.latkaList.add(latka);
    }

    public Latka getLatka(int index) {
        return latkaList.get(index);
    }

    public Latka getSlozka(int index) {
        return slozky.get(index);
    }

    public double getxHmot(int i) {
        return this.xHmot[i];
    }

    public double getxMol(int i) {
        return this.xMol[i];
    }

    public int getnSloz() {
        return nSloz;
    }

    /** Nastaví molární i hmotnostní zlomky složek směsi podle zadaného pole.
     *  (Je-li zadán molový nebo hmotnostní zlomek!) Všechny vlastnosti
     *  se počítají z molárních zlomků, takže volá-li uživatel "přímo"
     *  zlomky "nemolové", musí je zadat v rozsahu 0-1, tím se provede jejich
     *  přepočet (normalizace) na molární zlomky. V případě, že nejsou
     *  tyto zlomky normováné, samy si je normuje.<br><br>
     *  
     * @param JeHmot "true," nebo "false" rozhodující o tom, zda zadávané zlomky jsou hmotnostní nebo molární.
     * @param x Pole zlomků složek směsi.
     * @throws IOException 
     */
    public void zadatSloz(boolean JeHmot, double x[]) throws IOException {
        // The arrays take the length of x, but only the first nSloz entries are filled, and x must
        // hold at least nSloz values. An all-zero x makes every fraction NaN.
        xMol = new double[x.length];
        xHmot = new double[x.length];

        double s = 0, s1 = 0, s2 = 0;
        int i;
        for (i = 0; i < nSloz; i++) {
            s += x[i] / slozky.get(i).getMolHmot();
            s1 += x[i];
            s2 += x[i] * slozky.get(i).getMolHmot();
        }

        // Both results are normalised whatever the input sums to. For example mass fractions
        // 0.5/0.5 with molar masses 0.018 and 0.046 give w/M of 27.78 and 10.87, so the mole
        // fractions are 0.719 and 0.281.
        for (i = 0; i < nSloz; i++) {
            if (JeHmot) { //zadané jsou hmotnostní zlomky
                xMol[i] = x[i] / slozky.get(i).getMolHmot() / s;
                xHmot[i] = x[i] / s1;
            } else { //zadané jsou molární zlomky
                xHmot[i] = x[i] * slozky.get(i).getMolHmot() / s2;
                xMol[i] = x[i] / s1;
            }
        }
    }

    /** Převede zadané hmotnostní zlomky na molární i hmotnostní zlomky složek směsi.<br>
     *  (Může být zadán pouze hmotnostní zlomek!)<br><br>
     *  
     * Navoleny musí být pro převod <b>vždy</b> všechny složky pole, pokud některé
     * z nich mají být "0", zadejte je jako "0".<br>
     * Pro řízení se používá skutečný počet složek směsi (nSloz).<br><br>
     *  
     * @throws IOException 
     */
    public void slozToMol(double x[]) throws IOException {
        // A length mismatch only triggers a message, suppressed by neMistniHlasky, and the
        // conversion still runs over nSloz entries.
        if (nSloz != x.length && !neMistniHlasky) {
            JOptionPane.showMessageDialog(null, "Nesouhlasí počet navolených složek a molových zlomků složení ("
                    + slozky.size() + ", " + nSloz + ")", "PELRALIN", JOptionPane.INFORMATION_MESSAGE);
        }
        xMol = new double[x.length];
        xHmot = new double[x.length];

        double s = 0, s1 = 0;
        int i;
        for (i = 0; i < nSloz; i++) {
            s += x[i] / slozky.get(i).getMolHmot();
            s1 += x[i];
        }

        for (i = 0; i < nSloz; i++) {
            xMol[i] = x[i] / slozky.get(i).getMolHmot() / s;
            xHmot[i] = x[i] / s1;
        }
    }

    /** Převede zadané molární zlomky na molární i hmotnostní zlomky složek směsi.<br>
     *  (Může být zadán pouze molární zlomek!)<br><br>
     *  
     * Navoleny musí být pro převod <b>vždy</b> všechny složky pole, pokud některé
     * z nich mají být "0", zadejte je jako "0".<br>
     * Pro řízení se používá skutečný počet složek směsi (nSloz).<br><br>
     *  
     */
    public void slozToHmot(double x[]) {
        // This writes into the existing xMol and xHmot, so zadatSloz or slozToMol must have
        // allocated them first.
        double s = 0, s1 = 0;
        int i;
        for (i = 0; i < nSloz; i++) {
            s += x[i] * slozky.get(i).getMolHmot();
            s1 += x[i];
        }

        for (i = 0; i < nSloz; i++) {
            xHmot[i] = x[i] * slozky.get(i).getMolHmot() / s;
            xMol[i] = x[i] / s1;
        }
    }

    public String getNazev() {
        return nazev;
    }

    public void setNazev(String nazev) {
        this.nazev = nazev;
    }

    public boolean isNeMistniHlasky() {
        return neMistniHlasky;
    }

    public void setNeMistniHlasky(boolean neMistniHlasky) {
        this.neMistniHlasky = neMistniHlasky;
    }

    /** Výpočet střední molekulové hmotnosti směsi. (kg/mol)<br><br> */
    public double sMolHmot() {
        double s = 0;
        for (int i = 0; i < nSloz; i++) {
            s += xMol[i] * slozky.get(i).getMolHmot();
        }
        return s;
    }

    /** Výpočet směšovací měrné tepelné kapacity kapalné směsi. (J/kmol.K)<br><br>
     *  
     * @param t Teplota, při které chceme o směšovací měrné tepelné kapacitě
     *        kapalné směsi vědět. (K)
     * @return <b>sCpL</b> - Střední měrná tepelná kapacita. (J/kmol.K)
     */
    public double sCpL(double t) {
        double s = 0;
        for (int i = 0; i < nSloz; i++) {
            s += slozky.get(i).cpL(t) * xMol[i];
        }
        return s;
    }

    /** Výpočet směšovací měrné tepelné kapacity kapalné směsi. (J/kg.K)<br><br>
     *  
     * @param t Teplota, při které chceme o směšovací měrné tepelné kapacitě
     *        kapalné směsi vědět. (K)
     * @return <b>sCpLW</b> - Směšovací měrná tepelná kapacita kapalné směsi. (J/kg.K)
     */
    public double sCpLW(double t) {
        return sCpL(t) / sMolHmot();
    }

    /** Výpočet směšovací měrné tepelné kapacity plynné směsi. (J/kmol.K)<br><br>
     * 
     * @param t Teplota, při které chceme o směšovací měrné tepelné kapacitě
     *        plynné směsi vědět. (K) */
    public double sCpG(double t) {
        double s = 0;
        for (int i = 0; i < nSloz; i++) {
            s += slozky.get(i).cpG(t) * xMol[i];
        }
        return s;
    }

    /** Výpočet směšovací měrné tepelné kapacity plynné směsi. (J/kg.K)<br><br>
     *  
     * @param t Teplota, při které chceme o směšovací měrné tepelné kapacitě
     *        plynné směsi vědět. (K)
     * @return <b>sCpGW</b> - Střední měrná tepelná kapacita. (J/kg.K) */
    public double sCpGW(double t) {
        return sCpG(t) / sMolHmot();
    }

    /** Výpočet tepelné vodivosti kapalné směsi. Součet přes čisté složky.<br><br>
     * 
     * @param t Teplota, při které chceme o tepelné vodivosti kapalné směsi vědět. (K) */
    public double sVodL(double t) {
        double s = 0, pom;
        for (int i = 0; i < nSloz; i++) {
            pom = slozky.get(i).vodL(t);
            s += xMol[i] * slozky.get(i).getMolHmot() / (pom * pom);
        }
        // Equivalent to 1/λ² = Σ w_i/λ_i² with mass fractions w_i. For example 0.5/0.5 with 0.6
        // and 0.15 gives about 0.206.
        return Math.sqrt(sMolHmot() / s);
    }

    /**Výpočet tepelné vodivosti plynné směsi<br><br>
     * aik = (1+(Wi/Wk)^0,5*(Mi/Mk)^(-1/4))^2/(8*(1+(Mi/Mk)))^0,5
     * W = suma(xi*Wi/(xi+suma(aik*xk)))
     * 
     * @param t Teplota, při které chceme o tepelné vodivosti plynné směsi vědět. (K) */
    public double sVodG(double t) {
        double s = 0, s1 = 0;
        for (int i = 0; i < nSloz; i++) {
            double aij = 0;
            // The sum starts at x_i because the diagonal term of the Wassiljewa denominator is 1.
            s = xMol[i];
            for (int k = 0; k < nSloz; k++) {
                if (i != k) {
                    double pom = slozky.get(i).getMolHmot() / slozky.get(k).getMolHmot();
                    aij = 1 + Math.sqrt(slozky.get(i).vodG(t) / slozky.get(k).vodG(t)) / Math.pow(pom, 0.25);
                    aij = aij * aij;
                    // 0.35355 is 1/sqrt(8).
                    aij = 0.35355 * aij / Math.sqrt(1 + pom);
                    s = s + aij * xMol[k];
                }
            }
            s1 += xMol[i] * slozky.get(i).vodG(t) / s;
        }
        return s1;
    }

    /** Výpočet hustoty kapalné směsi. (kg/m3)<br><br>
     *  
     * 
     * @param t Teplota, při které chceme o hustotě kapalné směsi vědět. (K) */
    public double sHustL(double t) {
        double s = 0, psi, tkps = 0, pom = 1, tt;
        // Pseudocritical temperature weighted by volume fraction x_i v_i / Σ x_k v_k. The inner
        // sum is the same for every i.
        for (int i = 0; i < nSloz; i++) {
            psi = 0;
            for (int k = 0; k < nSloz; k++) {
                psi += xMol[k] * slozky.get(k).getvKr();
            }
            psi = xMol[i] * slozky.get(i).getvKr() / psi;
            tkps += psi * slozky.get(i).gettKr();
        }
        double tr = t / tkps;
        // Each component's density is taken at its own critical temperature times tr. Clamping
        // keeps that temperature below the component's critical point.
        if (tr > 1) {
            tr = 0.8;
        }
        s = 0;
        for (int i = 0; i < nSloz; i++) {
            if (xMol[i] > 1e-6) {
                tt = slozky.get(i).gettKr() * tr;
                pom = slozky.get(i).hustL(tt);
                s += xMol[i] * slozky.get(i).getMolHmot() / pom;
            }
        }
        // Molar volumes of the components at the corresponding state are added up, so the mixture
        // density is the mean molar mass divided by that total volume.
        return sMolHmot() / s;
    }

    /** Výpočet tenze par směsi. Součet přes čisté složky.<br><br>
     *  
     * @param t Teplota, při které chceme o tenzi par směsi vědět. (K)
     * @return <b>sTenze</b> - Tenze par směsi při teplotě t. */
    public double sTenze(double t) {
        double s = 0;
        // The mole-weighted sum of the vapour pressures is the ideal-solution bubble pressure at
        // t.
        for (int i = 0; i < nSloz; i++) {
            s += slozky.get(i).tenze(t) * xMol[i];
        }
        return s;
    }

    /** Výpočet molární výparné entalpie směsi. Sečte příspěvky podle nastavených molárních zlomků. (J/kmol)<br><br>
     *  
     * @param t Teplota, při které chceme o molární výparné entalpii směsi vědět. (K)
     * @return <b>sdHv</b> - Molární výparná entalpie při teplotě t. (J/kmol) */
    public double sdHv(double t) {
        double s = 0;
        for (int i = 0; i < nSloz; i++) {
            // Components above their critical temperature contribute no vaporisation enthalpy.
            if (t <= slozky.get(i).gettKr()) {
                s += slozky.get(i).dHv(t) * xMol[i];
            }
        }
        return s;
    }

    /** Výpočet výparné entalpie kapalné směsi. (J/kg)<br><br>
     *  
     * @param t Teplota, při které chceme o výparné entalpii kapalné směsi vědět. (K)
     * @return <b>sdHvW</b> - Výparná entalpie kapalné směsi při teplotě t. (J/kg) */
    public double sdHvW(double t) {
        return sdHv(t) / sMolHmot();
    }

    /** Výpočet povrchového napětí kapalné směsi:
     * Sigma^(1/4) = hustota směsi * suma(xi * Sigmai^(1/4) / hustota i)
     * 
     * @param t Teplota, při které chceme o povrchovém napětí směsi vědět. (K) */
    public double sSigma(double t) {
        double s = 0, pom1 = 0, pom2 = 1;
        for (int i = 0; i < nSloz; i++) {
            if (xMol[i] > 0) {
                pom2 = slozky.get(i).hustL(t);
                pom1 = Math.pow(slozky.get(i).sigma(t), 0.25);
            }
            s += xMol[i] * pom1 / pom2;
        }
        return Math.pow(sHustL(t) * s, 4);
    }

    /** Výpočet dynamické viskozity plynu. (Pa.s)<br><br>
     * 
     * @param t Teplota, při které chceme o viskozitě plynné směsi vědět. (K)
     * @return <b>sViskG</b> - Viskozita plynné směsi při teplotě t. (Pa.s) */
    public double sViskG(double t) {
        double s = 0, s1 = 0;
        for (int i = 0; i < nSloz; i++) {
            // The gas viscosity is averaged with weights x_i sqrt(M_i).
            double pom = Math.sqrt(slozky.get(i).getMolHmot());
            s += slozky.get(i).viskG(t) * xMol[i] * pom;
            s1 += xMol[i] * pom;
        }
        return s / s1;
    }

    /** Výpočet viskozity kapaliny. (Pa.s)<br><br>
     * 
     * @param t Teplota, při které chceme o viskozitě kapalné směsi vědět. (K) */
    public double sViskL(double t) {
        double s = 0, pom = 1;
        for (int i = 0; i < nSloz; i++) {
            if (xMol[i] > 1e-6) {
                pom = slozky.get(i).viskL(t) * slozky.get(i).getMolHmot() / slozky.get(i).hustL(t);
            }
            // The logarithm of η_i M_i/ρ_i is averaged by mole fraction, and the result is scaled
            // back by ρ/M of the mixture.
            s += xMol[i] * Math.log(pom);
        }
        return Math.exp(s) * sHustL(t) / sMolHmot();
    }

    /** Výpočet kinematické viskozity kapaliny. (m2/s) <br>
     * 
     * @param t Teplota, při které chceme o kinematické viskozitě kapalné směsi vědět. (K) 
     * @return <b>sViskL/sHustL</b> - Kinematická viskozita kapalné směsi při teplotě t  (m2/s). */
    public double sViskKinemL(double t) {
        return sViskL(t) / sHustL(t);
    }

    /** Výpočet kinematické viskozity plynné směsi.
     * 
     * @param t Teplota, při které chceme o kinematické viskozitě plynné směsi vědět. (K)
     * @param p Tlak, při kterém chceme o kinematické viskozitě plynné směsi vědět. (Pa)
     * @return <b>srViskG/srHustGW</b> - Kinematická viskozita plynné směsi při teplotě t a tlaku p. (m2/s).
     */
    public double sViskKinemG(double t, double p) {
        return srViskG(t, p) / srHustGW(t, p);
    }

    /** Výpočet real.plynu (parametrů redukovaným vztahem Lee-Kesler-Plöcker)
     * 
     * @param t Teplota, při které chceme o některé hodnotě plynné směsi vědět. (K)
     * @param p Tlak, při kterém chceme o některé hodnotě plynné směsi vědět. (Pa)
     */
    protected void tevrp(double t, double p) {
        // The per-component arrays have a fixed size, so the mixture may have at most 20
        // components.
        double zki[] = new double[20], vki[] = new double[20], omega[] = new double[20];

        // A zero pressure would make log(p/p0) in the entropy infinite and the reduced pressure
        // zero, so tiny magnitudes are raised to 1e-6 Pa first.
        if (Math.abs(p) < 1e-6) {
            p = 1e-6;
        }
        // From here on pressure is in MPa and p0 is one standard atmosphere in MPa. With ru in
        // J/(mol K), vki comes out in cm3/mol, pksm in MPa (J/cm3) and den in mol/cm3.
        p = 1e-6 * p;        //p v MPa
        double p0 = 0.101325, aos = 0, bos = 0, cos = 0, dos = 0, eos = 0, fos = 0,
                ru = 8.314, omsm = 0;
        zksm = 0;
        tksm = 0;
        pksm = 0;
        vksm = 0;
        int npol;

        for (int j = 0; j < nSloz; j++) {
            npol = slozky.get(j).vlast[1].vztah + 1;   // počet koeficientů polynomu cp plynu
            omega[j] = slozky.get(j).getAcent();
            if (omega[j] <= 0) {   //chybějící acentrický faktor se dopočte z tenze při 0,7 Tkr
                omega[j] = -1 - Math.log10(slozky.get(j).tenze(0.70 * slozky.get(j).gettKr()) / slozky.get(j).getpKr());
            }
            // Critical compressibility from the acentric factor, e.g. omega 0.2 gives 0.2905 -
            // 0.017 = 0.2735.
            zki[j] = 0.2905 - 0.085 * omega[j];
            vki[j] = zki[j] * ru * slozky.get(j).gettKr() / slozky.get(j).getpKr() / 1e-6;

            // Only the first vztah+1 cp coefficients enter the mixture polynomial. The enthalpy
            // sum below still reads a[0]..a[5], so every cp coefficient array needs at least six
            // entries.
            if (npol >= 1) {
                aos += xMol[j] * slozky.get(j).vlast[1].a[0];
            }
            if (npol >= 2) {
                bos += xMol[j] * slozky.get(j).vlast[1].a[1];
            }
            if (npol >= 3) {
                cos += xMol[j] * slozky.get(j).vlast[1].a[2];
            }
            if (npol >= 4) {
                dos += xMol[j] * slozky.get(j).vlast[1].a[3];
            }
            if (npol >= 5) {
                eos += xMol[j] * slozky.get(j).vlast[1].a[4];
            }
            if (npol >= 6) {
                fos += xMol[j] * slozky.get(j).vlast[1].a[5];
            }
            omsm = xMol[j] * omega[j] + omsm; //směsový acentrický fakt
        }
        //dtto pros pksm, tksm a vksm
        //vstupnimi parametry jsou p, t, (xMol[j], npol, slozky.get(j).vlast[] a slozky.get(j).gettKr() itd)
        for (int i = 0; i < nSloz; i++) {
            // Mixing rule: vksm = 1/8 ΣΣ xi xj (vi^0.333 + vj^0.333)^3, and tksm is the same sum
            // weighted by sqrt(Tci Tcj) and then divided by 8 vksm. For a single pure component
            // this gives vksm ≈ vk and tksm ≈ Tk.
            for (int j = 0; j < nSloz; j++) {
                tksm = xMol[i] * xMol[j] * Math.pow(Math.pow(vki[i], 0.333) + Math.pow(vki[j], 0.333), 3)
                        * Math.sqrt(slozky.get(i).gettKr() * slozky.get(j).gettKr()) + tksm;
                vksm = xMol[i] * xMol[j] * Math.pow(Math.pow(vki[i], 0.333) + Math.pow(vki[j], 0.333), 3) + vksm;
            }
        }

        // The division by 8 must precede the tksm line, which divides by the already scaled vksm.
        vksm = vksm / 8;
        tksm = tksm / 8 / vksm;
        zksm = 0.2905 - 0.085 * omsm;
        pksm = zksm * ru * tksm / vksm;

        // Ideal-gas cp of the mixture at t from mole-weighted polynomial coefficients, with cv =
        // cp - R.
        double cpid = aos + bos * t + cos * t * t + dos * t * t * t + eos * t * t * t * t + fos * t * t * t * t * t,
                cvid = cpid - ru, sos1 = 0, sos2 = 0, hsmst = 0, stpid = 0, htpid = 0;

        // Ideal-gas enthalpy and entropy are measured from each component's normal boiling point
        // t0. They include the vaporisation enthalpy there and the cp integral from t0 to t.
        for (int i = 0; i < nSloz; i++) {
            double t0 = slozky.get(i).gettNbv(),
                    htnbv = slozky.get(i).dHv(t0) * xMol[i];
            hsmst += htnbv;
            sos1 += htnbv / t0;
            // Zero fractions are skipped because 0 * log(0) would give NaN instead of the limiting
            // value 0.
            if (xMol[i] > 0) {
                sos2 += xMol[i] * Math.log(xMol[i]);
            }
            htpid += xMol[i] * (slozky.get(i).vlast[1].a[0] * (t - t0)
                    + slozky.get(i).vlast[1].a[1] * (t * t - t0 * t0) / 2
                    + slozky.get(i).vlast[1].a[2] * (t * t * t - t0 * t0 * t0) / 3
                    + slozky.get(i).vlast[1].a[3] * (t * t * t * t - t0 * t0 * t0 * t0) / 4
                    + slozky.get(i).vlast[1].a[4] * (t * t * t * t * t - t0 * t0 * t0 * t0 * t0) / 5
                    + slozky.get(i).vlast[1].a[5] * (t * t * t * t * t * t - t0 * t0 * t0 * t0 * t0 * t0) / 6);
            // Together with the loop below this is the integral of cp/T for cp = Σ a_j T^j: a0
            // ln(t/t0) + Σ a_j/j (t^j - t0^j).
            stpid += xMol[i] * slozky.get(i).vlast[1].a[0] * Math.log(t / t0);

            for (int j = 0; j <= slozky.get(i).vlast[1].vztah; j++) {
                if (j > 0) {
                    stpid += xMol[i] * slozky.get(i).vlast[1].a[j] / j * (Math.pow(t, j) - Math.pow(t0, j));
                }
            }
        }
        htpid += hsmst;
        // Pressure term relative to p0, vaporisation entropy, and ideal mixing entropy -R Σ x ln
        // x, which is positive.
        stpid += -ru * Math.log(p / p0) + sos1 - ru * sos2;

        int i1 = 0;
        double d1, c5, c4, c3, c2, t1 = t / tksm, ss1, ss2,
                z1, q1, p1, d3, p2, z, o5, o4, o3, o2, c1, c6, h1, q3,
                riku, rikf, rikc, z2, h2, e1, o1, d2, q2, q4, e2, c, c7, c8, c9,
                f, f1, f2, s, h, x1, x9;     //s=entropie pro celek faze

        // Newtonova iterace redukované hustoty jednoduché tekutiny (d1)
        c2 = 0.118119 - 0.265728 / t1 - 0.15479 / (t1 * t1) - 0.030323 / (t1 * t1 * t1);
        c3 = 0.0236744 - 0.0186984 / t1;
        c4 = (0.155488 + 0.623689 / t1) * 1e-4;
        c5 = 0.042724 / (t1 * t1 * t1);
        p1 = p / pksm;   //redukovaný tlak
        // Solves p1 = z1 t1 d1 for the simple-fluid reduced density, starting from the ideal-gas
        // value p1/t1.
        d1 = p1 / t1;
        do {
            c1 = Math.exp(-0.060167 * d1 * d1);
            z1 = 1 + c2 * d1 + c3 * d1 * d1 + c4 * d1 * d1 * d1 * d1 * d1;
            z1 = z1 + c5 * d1 * d1 * (0.65392 + 0.060167 * d1 * d1) * c1;
            p2 = z1 * t1 * d1;
            q1 = 1;
            q2 = 1;
            i1 = i1 + 1;
            q1 = (1.96176 + 0.222146 * d1 * d1 - 0.0072401 * d1 * d1 * d1 * d1) * c1 * d1 * d1 * c5;
            q1 = 1 + q1 + 2 * c2 * d1 + 3 * c3 * d1 * d1 + 6 * c4 * d1 * d1 * d1 * d1 * d1;
            d3 = (p1 - p2) / q1;

            // Stops on a step below 5e-6 or after 36 passes. No error is signalled when the limit
            // is hit, and the last d1 is used.
            if ((Math.abs(d3) < 5e-6) || (i1 > 35)) {
                break;
            }
            if (Math.abs(d3) >= 0.1 * d1) {
                // |d3|/d3 is the sign of the step, so the step is capped at one tenth of d1 to
                // keep d1 positive. For example d1 = 0.5 and d3 = -0.2 gives -0.05.
                d3 = Math.abs(d3) / (d3) * d1 / 10;
                d1 = d1 + d3;
            } else {
                d1 = d1 + d3;
            }
        } while (true);

        // Newtonova iterace redukované hustoty referenční tekutiny (d2)
        o2 = 0.202658 - 0.331511 / t1 - 0.027655 / (t1 * t1) - 0.203488 / (t1 * t1 * t1);
        i1 = 0;
        o3 = 0.0313385 - 0.0503618 / t1 + 0.016901 / (t1 * t1 * t1);
        o4 = (0.48736 + 0.0740336 / t1) * 1e-4;
        o5 = 0.041577 / (t1 * t1 * t1);
        // The reference-fluid iteration starts denser than the simple-fluid solution and uses the
        // same capped step, with at most 31 passes.
        d2 = 1.4 * d1;
        do {
            o1 = Math.exp(-0.037542 * d2 * d2);
            z2 = 1 + d2 * o2 + o3 * d2 * d2 + o4 * d2 * d2 * d2 * d2 * d2;
            z2 = z2 + o5 * d2 * d2 * (1.226 + 0.03754 * d2 * d2) * o1;
            p2 = z2 * t1 * d2;
            i1 = i1 + 1;
            q2 = (3.678 + 0.09565 * d2 * d2 - 0.0028185 * d2 * d2 * d2 * d2) * o5 * d2 * d2 * o1;
            q2 = 1 + q2 + 2 * o2 * d2 + 3 * o3 * d2 * d2 + 6 * o4 * d2 * d2 * d2 * d2 * d2;
            d3 = (p1 - p2) / q2;
            if ((Math.abs(d3) < 5e-6) || (i1 > 30)) {
                break;
            } else if (Math.abs(d3) >= 0.1 * d2) {
                d3 = Math.abs(d3) / (d3) * d2 / 10;
            }
            d2 = d2 + d3;
        } while (true);

//  Vysledky ( compr. factors jsou z2 a z1 )
        z = z1 + omsm / 0.3978 * (z2 - z1);
        den = p / z / ru / t;    //molární hustota v mol/cm3
        e1 = c5 / 0.120334 * (1.65392 - (1.65392 + 0.060167 * d1 * d1) * c1);
        e2 = o5 / 0.07508 * (2.226 - (2.226 + 0.03754 * d2 * d2) * o1);
        f1 = z1 - 1 - Math.log(z1) + c2 * d1 + c3 * d1 * d1 / 2;
        f1 = f1 + c4 * d1 * d1 * d1 * d1 * d1 / 5 + e1;
        f2 = z2 - 1 - Math.log(z2) + o2 * d2 + o3 * d2 * d2 / 2;
        f2 = f2 + o4 * d2 * d2 * d2 * d2 * d2 / 5 + e2;
        h1 = z1 - 1 - d1 / t1 * (0.265728 + 0.30958 / t1 + 0.090969 / (t1 * t1));
        h1 = h1 - d1 * d1 * 0.0093492 / t1 + 0.0000124738 * d1 * d1 * d1 * d1 * d1 / t1;
        h1 = (h1 + 3 * e1) * t1;
        h2 = z2 - 1 - d2 / t1 * (0.331511 + 0.05531 / t1 + 0.610464 / (t1 * t1));
        h2 = h2 - 0.5 * d2 * d2 / t1 * (0.0503618 - 0.050703 / (t1 * t1));
        h2 = (h2 + 0.00000148067 * d2 * d2 * d2 * d2 * d2 / t1 + 3 * e2) * t1;
        ss1 = h1 / t1 - f1;
        ss2 = h2 / t1 - f2;

        c6 = d1 / (t1 * t1) * 2 * (0.15479 + 0.090969 / t1) - 6 * e1;
        c7 = d2 / (t1 * t1) * 2 * (0.027655 + 0.610464 / t1) - 6 * e2;
        c7 = c7 - 0.050703 * d2 * d2 / (t1 * t1 * t1);
        q3 = d1 * (0.118119 + 0.15479 / (t1 * t1) + 0.060646 / (t1 * t1 * t1));
        q3 = q3 + 2 * d1 * d1 * 0.0118372 + 0.0000155485 * d1 * d1 * d1 * d1 * d1;
        q3 = 1 + q3 - 2 * c5 * d1 * d1 * (0.65392 + 0.060167 * d1 * d1) * c1;
        q4 = d2 * (0.202658 + 0.027655 / (t1 * t1) + 0.406976 / (t1 * t1 * t1));
        q4 = q4 + d2 * d2 * (0.0313385 - 0.033802 / (t1 * t1 * t1));
        q4 = q4 - 2 * o5 * d2 * d2 * (1.226 + 0.03754 * d2 * d2) * o1;
        q4 = q4 + 1 + 0.000048736 * d2 * d2 * d2 * d2 * d2;
        c8 = c6 - 1 + q3 * q3 / q1;
        // The same weight is applied below to fugacity, enthalpy, entropy and the derivative terms
        // q1, q3 and c1.
        x1 = omsm / 0.3978;
        c9 = c7 - 1 + q4 * q4 / q2;
        x9 = q3 * q3 / q1 + (c6 + c7) / 0.3978 - Math.pow(q3 + q4 / 0.3978, 2) / (q1 + q2 / 0.3978);
        f = Math.exp(f1 + x1 * (f2 - f1));
        h = h1 + x1 * (h2 - h1);
        s = ss1 + x1 * (ss2 - ss1);
        c1 = (c6 + x1 * (c7 - c6));
        q1 = q1 + x1 * (q2 - q1);
        q3 = q3 + x1 * (q4 - q3);
        c = c1 - 1 + q3 * q3 / q1;
        riku = -1 + z - h / t1;     // h je (H - Hid)/(R.Tksm), riku ho potřebuje vůči R.T
        rikf = Math.log(z * f) - z + 1;
        rikc = -2 * riku - c1;

        // Real-gas values are the ideal-gas values corrected by the residual terms. q1 and q3 from
        // the density iterations supply cp - cv and the Joule-Thomson coefficient.
        urea = htpid - ru * t * (1 + riku);
        hrea = htpid - ru * t * (riku + 1 - z);
        srea = stpid + ru * (Math.log(z) - rikf - riku);
        cfln = -Math.log(f);
        cvrea = cvid - ru * (2 * riku + rikc);
        cprea = cvrea + ru * q3 * q3 / q1;
        cojot = (q3 - q1) / cprea / q1 / den;
    }

    /**
     * 1e6 converts den from mol/cm3 to mol/m3, and multiplying by the mean molar mass gives kg/m3.
     */
    double srHustGW(double t, double p) {
        tevrp(t, p);
        double sm = 0;
        for (int i = 0; i < nSloz; i++) {
            sm += xMol[i] * slozky.get(i).getMolHmot();
        }
        return 1e6 * den * sm;
    }

    double sHustGW(double t, double p) {
        // Ideal-gas density pM/(RT). For example M 0.029, 101325 Pa and 293.15 K give about 1.206.
        return sMolHmot() * p / 8.314 / t;
    }

    double srHG(double t, double p) {
        tevrp(t, p);
        return hrea;
    }

    double srHGW(double t, double p) {
        tevrp(t, p);
        return hrea / this.sMolHmot();
    }

    double srUG(double t, double p) {
        tevrp(t, p);
        return urea;
    }

    double srUGW(double t, double p) {
        tevrp(t, p);
        return urea / this.sMolHmot();
    }

    double srSG(double t, double p) {
        tevrp(t, p);
        return srea;
    }

    double srSGW(double t, double p) {
        tevrp(t, p);
        return srea / this.sMolHmot();
    }

    double srCpG(double t, double p) {
        tevrp(t, p);
        return cprea;
    }

    double srCpGW(double t, double p) {
        tevrp(t, p);
        return cprea / this.sMolHmot();
    }

    double srCvG(double t, double p) {
        tevrp(t, p);
        return cvrea;
    }

    double srCvGW(double t, double p) {
        tevrp(t, p);
        return cvrea / this.sMolHmot();
    }

    double sKapa(double t, double p) {
        tevrp(t, p);
        return cprea / cvrea;
    }

    double sJTcoef(double t, double p) {
        tevrp(t, p);
        return cojot;
    }

    double sLnFug(double t, double p) {
        tevrp(t, p);
        return cfln;
    }

    double srVodG(double t, double p) {
        double ro, s, rored, aos, bos, cos, dos, theta;
        ro = srHustGW(t, p);             //kg/m3
        // kg/m3 divided by kg/mol times 1e-6 gives mol/cm3, and times vksm in cm3/mol this is a
        // dimensionless reduced density.
        rored = ro * vksm / sMolHmot() * 1e-6;
        theta = Math.pow(tksm, 1. / 6) * Math.sqrt(1000 * sMolHmot()) / Math.pow(pksm, 2. / 3);     // konstanty níže jsou pro pksm v MPa
        aos = 5.733e-5 * (Math.exp(3.234) + 2.016);
        bos = 0.0002697 * (Math.exp(0.535 * rored) - 1);
        cos = 0.0002524 * (Math.exp(0.670 * rored) - 1);
        dos = 5.733e-5 * (Math.exp(1.155 * rored) + 2.016);
        s = aos;

        // The reduced-density ranges select the excess-conductivity term. Values of 2.8 and above
        // fall back to aos.
        if (rored <= 0.5) {
            s = bos;
        }
        if ((rored > 0.5) && (rored <= 2)) {
            s = cos;
        }
        if ((rored > 2) && (rored < 2.8)) {
            s = dos;
        }

        // The dense-gas excess is added on top of the low-pressure mixture conductivity at the
        // same t.
        s = sVodG(t) + s / theta / Math.pow(zksm, 5);
        return s;
    }

    double sHL(double t) {
        double s = 0, t0;
        int typ;
        for (int i = 0; i < nSloz; i++) {
            if (xMol[i] > 1e-6) {
                t0 = slozky.get(i).gettNbv();
                typ = slozky.get(i).vlast[6].vztah;
                // Only relation types 1 to 5 are integrated, giving typ+1 liquid cp coefficients.
                // Other types contribute nothing. The reference is the normal boiling point.
                if (typ > 0 && typ <= 5) {
                    for (int j = 1; j <= typ + 1; j++) {
                        s += xMol[i] * slozky.get(i).vlast[6].a[j - 1] / j * (Math.pow(t, j) - Math.pow(t0, j));
                    }	// konec for
                }
            }
        }	// konec for
        return s;
    }

    double sHLW(double t) {
        return sHL(t) / sMolHmot();
    }

    double sSL(double t) {
        double s = 0, t0;
        int typ;
        for (int i = 0; i < nSloz; i++) {
            if (xMol[i] > 1e-6) {
                t0 = slozky.get(i).gettNbv();
                typ = slozky.get(i).vlast[6].vztah;
                if (typ > 0 && typ <= 5) {
                    // Integral of the liquid cp divided by T from the normal boiling point to t.
                    s += xMol[i] * slozky.get(i).vlast[6].a[0] * Math.log(t / t0);
                    for (int j = 1; j < typ + 1; j++) {
                        s += xMol[i] * slozky.get(i).vlast[6].a[j] / j * (Math.pow(t, j) - Math.pow(t0, j));
                    }
                }
            }
        }
        return s;
    }

    double sSLW(double t) {
        return sSL(t) / sMolHmot();
    }

    double sUL(double t) {
        double s = 0, t0 = 0;
        int typ;
        for (int i = 0; i < nSloz; i++) {
            if (xMol[i] > 1e-6) {
                t0 = slozky.get(i).gettNbv();
                typ = slozky.get(i).vlast[6].vztah;
                if (typ > 0 && typ <= 5) {
                    for (int j = 1; j <= typ + 1; j++) {
                        s += xMol[i] * slozky.get(i).vlast[6].a[j - 1] / j * (Math.pow(t, j) - Math.pow(t0, j));
                    }
                }
            }
        }
        s -= 8.314 * (t - t0);
        return s;
    }

    double sULW(double t) {
        return sUL(t) / sMolHmot();
    }

    double sObjRozL(double t) {
        // Forward difference over 3 K, relative to the density at t. Since liquid density falls
        // with temperature, the value comes out negative.
        return (sHustL(t + 3) - sHustL(t)) / sHustL(t) / 3;
    }

    double sPrL(double t) {
        return sCpLW(t) * sViskL(t) / sVodL(t);
    }

    double sPrG(double t, double p) {
        return srCpGW(t, p) * srViskG(t, p) / srVodG(t, p);
    }

    double srViskG(double t, double p) {
        double ro, s, rored, xKsi;
        ro = srHustGW(t, p);
        rored = ro * vksm / sMolHmot() * 1e-6;
        // Unlike srVodG, pksm enters here in atmospheres, hence the division by 0.101324 MPa.
        xKsi = Math.pow(tksm, 1. / 6.) / Math.sqrt(1000 * sMolHmot()) / Math.pow(pksm / 0.101324, 2. / 3.);

        s = sViskG(t) + 1.08e-4 * (Math.exp(1.439 * rored) - Math.exp(-1.111 * Math.pow(rored, 1.858))) / xKsi / 1e3;
        return s;
    }

    double sTksm() {
        // Fields start at 0, so a value below 1 means tevrp has not run yet. The pseudocritical
        // constants depend only on composition and component data, so any state point gives the
        // same result.
        if (tksm < 1) {
            tevrp(320, 101320);
        }
        return tksm;
    }

    double sPksm() {
        // pksm is held in MPa and returned in Pa.
        if (pksm < 1) {
            tevrp(320, 101320);
        }
        return pksm * 1e6;
    }

    double sVksm() {
        // vksm is held in cm3/mol and returned in m3/mol.
        if (vksm < 1) {
            tevrp(320., 101320.);
        }
        return vksm / 1e6;
    }

    /** Výpočet teploty rosného bodu směsi. (K)<br><br>
     * 
     * Výsledek je platný pro zadané složení i tlak.
     * 
     * @param p Zadaný tlak.
     * @return <b>sTrb</b> - Rosný bod při zadaném tlaku. (K)
     */
    double sTrb(double p) {

        // Dew point: finds T where Σ xMol_i p/psat_i(T) = 1, treating the set fractions as the
        // vapour composition.
        int i, iter, itmax = 80;
        double trb = 0, ttp, ypom, funp, fun0 = 0, fder = 0, dx = .5;
        double[] p0 = new double[nSloz];
        double tt = 300, fun;

        // The start is 3 K above the boiling estimate, since the dew point lies at or above it.
        tt = preBV(p) + 3;
        iter = 0;
        do {
            fun = -1;
            fder = 0;
            for (i = 0; i < nSloz; i++) {
                p0[i] = slozky.get(i).tenze(tt);
                if (iter > 36) {
                    dx = .05;
                }
                // A component at or above its critical temperature cannot condense and adds
                // nothing to the sum.
                if (tt >= slozky.get(i).gettKr()) {
                    ypom = 0;
                } else {
                    ypom = xMol[i] * p / p0[i];
                }
                // Central-difference derivative of the sum with respect to T. The step narrows
                // from 0.5 K to 0.05 K after 36 iterations.
                fder = fder + (-ypom / p0[i] * (slozky.get(i).tenze(tt + dx) - slozky.get(i).tenze(tt - dx)) / 2 / dx);
                fun = fun + (ypom);
            }
            if (Math.abs(fun + 1) < 1e-6) {
                tt = 0.5 * tt;      // žádná složka nekondenzuje, teplota je vysoko nad rosným bodem
                continue;
            }
            // Half Newton step. The 1e-9 keeps a zero derivative from dividing by zero.
            trb = tt - fun / (fder + 1e-9) * 0.5;
            iter++;
            // After 80 iterations a message is shown unless suppressed, then up to 15 halvings
            // between tt and trb decide the result.
            if (iter > itmax) {
                if (!neMistniHlasky) {
                    JOptionPane.showMessageDialog(null, "Překročen max. počet iterací ros. bodu (" + itmax + ")", "PELRALIN - TRB", JOptionPane.INFORMATION_MESSAGE);
                }
                iter = 0;
                fun0 = fun;
                while (Math.abs(tt - trb) > .005 && iter < 15) {
                    ttp = (tt + trb) / 2;
                    funp = -1;
                    for (i = 0; i < nSloz; i++) {
                        p0[i] = slozky.get(i).tenze(ttp);
                        if (iter > 36) {
                            dx = .05;
                        }
                        if (ttp >= slozky.get(i).gettKr()) {
                            ypom = 0;
                        } else {
                            ypom = xMol[i] * p / p0[i];
                        }
                        funp = funp + ypom;
                    }
                    if (funp * fun0 < 0) {
                        trb = ttp;
                        fun = funp;
                    } else {
                        tt = ttp;
                        fun0 = funp;
                    }
                }
                break;
            } else if (trb / tt < 0.5) {
                tt = 0.5 * tt;
                continue;
            } else if (trb / tt > 1.5) {
                tt = 1.5 * tt;
                continue;
            }

            // Converged once successive temperatures differ by less than 0.02 K.
            if (Math.abs(trb - tt) < 0.02) {
                break;
            } else if (fun * fun0 < 0 && iter > 2) {
                tt = trb;
                fun0 = fun;
            } else if (iter < 40) {
                tt = trb;
                fun0 = fun;
            } else {
                tt = (tt + trb) / 2;
            }
        } while (true);

        return trb;
    }

    /** Výpočet bodu varu směsi. (K)<br><br>
     * 
     * Výsledek je platný pro zadané parametry složení i tlak.
     * 
     * @param p Zadaný tlak.
     * @return <b>sTbv</b> - Bod varu při zadaném tlaku. (K)
     */
    double sTbv(double p) {

        // Bubble point: finds T where Σ xMol_i psat_i(T)/p = 1, with the same damped Newton
        // scheme, limits and fallback as sTrb but without the critical-temperature cut-off.
        int i, iter, itmax = 80;
        double tbv = 0, ttp, ypom, funp, fun0 = 0, fder = 0, dx = .5;
        double[] p0 = new double[nSloz];
        double tt = 300, fun;

        tt = preBV(p);
        iter = 0;
        do {
            fun = -1;
            fder = 0;
            for (i = 0; i < nSloz; i++) {
                p0[i] = slozky.get(i).tenze(tt);
                ypom = xMol[i] * p0[i] / p;

                fder = fder + (ypom / p0[i] * (slozky.get(i).tenze(tt + dx) - slozky.get(i).tenze(tt - dx)) / 2 / dx);
                fun = fun + (ypom);
            }
            tbv = tt - fun / (fder + 1e-9) * 0.5;
            iter++;
            if (iter > itmax) {
                if (!neMistniHlasky) {
                    JOptionPane.showMessageDialog(null, "Překročen max. počet iterací bodu varu (" + itmax + ")", "PELRALIN - TBV", JOptionPane.INFORMATION_MESSAGE);
                }
                iter = 0;
                fun0 = fun;
                while (Math.abs(tt - tbv) > .005 && iter < 15) {
                    ttp = (tt + tbv) / 2;
                    funp = -1;
                    for (i = 0; i < nSloz; i++) {
                        p0[i] = slozky.get(i).tenze(ttp);
                        if (iter > 36) {
                            dx = .05;
                        }
                        ypom = xMol[i] * p0[i] / p;
                        funp = funp + ypom;
                    }
                    if (funp * fun0 < 0) {
                        tbv = ttp;
                        fun = funp;
                    } else {
                        tt = ttp;
                        fun0 = funp;
                    }
                }
                break;
            } else if (tbv / tt < 0.5) {
                tt = 0.5 * tt;
                continue;
            } else if (tbv / tt > 1.5) {
                tt = 1.5 * tt;
                continue;
            }

            if (Math.abs(tbv - tt) < 0.02) {
                break;
            } else if (fun * fun0 < 0 && iter > 2) {
                tt = tbv;
                fun0 = fun;
            } else {
                tt = tbv;
            }
        } while (true);

        return tbv;
    }

    /** Počáteční odhad bodu varu sečnovou metodou na logaritmu tenze směsi. */
    private double preBV(double p) {
        // Starting estimate for sTbv and sTrb. It needs sTenze and p in the same unit and
        // positive, because both enter a logarithm.
        int i;
        double y0, y1, t0, t1, t;
        double ypom = 0;
        // The bracket starts at the mole-weighted normal boiling point and 10 K above it.
        for (i = 0; i < nSloz; i++) {
            ypom += xMol[i] * slozky.get(i).gettNbv();
        }

        t = 0;
        t0 = ypom;
        t1 = t0 + 10;

        // Exactly three secant steps on ln(sTenze) - ln(p), each replacing one end of the bracket.
        // No convergence test is made.
        for (i = 0; i < 3; i++) {
            y0 = Math.log(sTenze(t0)) - Math.log(p);
            y1 = Math.log(sTenze(t1)) - Math.log(p);
            t = (y1 * t0 - y0 * t1) / (y1 - y0);
            if (y1 < y0) {
                t0 = t;
            } else {
                t1 = t;
            }
        }
        return t;
    }

}
