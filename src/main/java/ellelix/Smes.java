/*
 * Models a mixture of substances that are fetched by number from Latka. It keeps the composition
 * as parallel mole-fraction and mass-fraction arrays and derives mixture properties from the
 * per-component correlations by mixing rules. A constructor first loads the components, and
 * zadatSloz then gives the composition. The chyba status word tracks these two steps, and every
 * guarded calculation returns -9999 while it is negative. Liquid properties come from
 * fraction-weighted component values, and real-gas properties come from tevrp, which leaves its
 * results in shared fields that the sr* methods read. Phase-aware methods compare the temperature
 * with the bubble and dew points found iteratively by sTbv and sTrb, and interpolate linearly
 * between them.
 */
package ellelix;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.jdom2.JDOMException;

public class Smes {

    /**
     * Default mixture name, shown in the dialogs and as the first line of the composition report.
     */
    String nazev = "Smes";
    protected int nSloz = 0;
    /**
     * Status word; a negative value blocks every guarded calculation. It starts at -3, and
     * odmaskujChybu XORs bits out of its magnitude while keeping the sign: a constructor clears
     * bit 1 (-3 becomes -2) and zadatSloz clears bit 2 (-2 becomes 0), after which calculations
     * run.
     */
    protected int chyba = -3;
    /**
     * Substance numbers of the components. It can be longer than nSloz when a list constructor
     * stops at a zero; only the first nSloz entries are meaningful.
     */
    protected int iCisla[];
    /**
     * xMol and xHmot are indexed like slozky and stay null until zadatSloz or slozToMol allocates
     * them.
     */
    protected double xMol[];
    protected double xHmot[];
    protected String slozeni; // report o složení směsi
    protected List<Latka> slozky = new ArrayList<>();
    /**
     * Pseudocritical temperature (K), pressure (MPa), volume (ml/mol) and compressibility. tevrp
     * fills them and they are then kept; sPksm and sVksm convert pressure and volume to Pa and
     * m3/mol.
     */
    protected double tksm,  pksm,  vksm,  zksm;
    /**
     * Results of the most recent tevrp call, valid for that call's temperature and pressure only.
     * den is a molar density in mol/ml, and cfln is the negated logarithm of the combined fugacity
     * term f. Each sr* method reruns tevrp before reading these fields.
     */
    protected double den,  urea,  hrea,  srea,  cprea,  cvrea,  cojot,  cfln;
    /**
     * When true, the component-count mismatch dialogs and the iteration-limit warnings of sTbv and
     * sTrb are suppressed.
     */
    protected boolean neMistniHlasky = false;

    /**
     * Takes the first n numbers from lstl, which must hold at least n entries, and loads each
     * substance. With n = 0 the status stays -3, so the mixture remains unusable.
     */
    public Smes(int n, int[] lstl) throws IOException, JDOMException {
        nSloz = n;
        iCisla = new int[n];
        init();
        for (int i = 0; i < n; i++) {
            iCisla[i] = lstl[i];
            slozky.add(Latka.getLatka(iCisla[i]));
        }
        if (n > 0) {
            odmaskujChybu(1);// směs sestavena
        }
    }

    /**
     * Reads numbers until the first zero after position 0. For example, {5, 7, 0, 3} gives nSloz =
     * 2 while iCisla keeps length 4; a zero in the first position is still loaded as a component.
     */
    public Smes(int[] list) throws IOException, JDOMException {
        iCisla = new int[list.length];
        init();
        for (int i = 0; i < list.length; i++) {
            if (list[i] == 0 && i > 0) {
                break;
            }
            iCisla[i] = list[i];
            nSloz = i + 1;
            slozky.add(Latka.getLatka(iCisla[i]));
        }
        if (nSloz > 0) {
            odmaskujChybu(1);// směs sestavena
        }
    }

    /**
     * Uses the same scan as the array constructor, with the name set first so that later dialogs
     * and the report carry it.
     */
    public Smes(String s, int... list) throws IOException, JDOMException {
        nazev = s;

        iCisla = new int[list.length];
        init();
        for (int i = 0; i < list.length; i++) {
            if (list[i] == 0 && i > 0) {
                break;
            }
            iCisla[i] = list[i];
            nSloz = i + 1;
            slozky.add(Latka.getLatka(iCisla[i]));

        }
        if (nSloz > 0) {
            odmaskujChybu(1);// směs sestavena
        }
    }

    /**
     * Requests substance 1 from Latka before any component is loaded. The returned object is
     * discarded, so only what getLatka does internally matters here.
     */
    final void init() throws IOException, JDOMException {
        Latka.getLatka(1);
    }

    public Latka getSlozka(int x) {
        return slozky.get(x);
    }

    public double getxHmot(int n) {
        return xHmot[n];
    }

    public double getxMol(int n) {
        return xMol[n];
    }

    public int getnSloz() {
        return nSloz;
    }

    public List<Latka> getSlozky() {
        return slozky;
    }

    /**
     * Replaces only the component list. nSloz, iCisla and the fraction arrays are left as they
     * were, so the new list must match them in length and order.
     */
    public void setSlozky(List<Latka> slozky) {
        this.slozky = slozky;
    }

    /**
     * Returns a fresh copy of only the first nSloz numbers, dropping any trailing slots left by
     * the list constructors.
     */
    public int[] getCislaSlozek() {
        int[] pom = new int[nSloz];
        for (int i = 0; i < nSloz; i++) {
            pom[i] = iCisla[i];
        }
        return pom;
    }

    public int getCisloSlozky(int p) {
        return iCisla[p];
    }

    public double getMolHmotSlozky(int p) {
        return slozky.get(p).getMolHmot();
    }

    /**
     * Returns the internal array itself, so writing into it changes the mixture's composition
     * directly; getxHmot behaves the same way.
     */
    public double[] getxMol() {
        return xMol;
    }

    public double[] getxHmot() {
        return xHmot;
    }

    /**
     * Accepts amounts that need not sum to one, and jeHmot says whether x holds masses or moles;
     * both fraction arrays are derived from it. Example with jeHmot true, molar masses 0.018 and
     * 0.046 kg/mol and masses 1 and 1: x/M gives 55.56 and 21.74, which sum to 77.29, so xMol is
     * 0.719 and 0.281 while xHmot is 0.5 and 0.5.
     */
    public void zadatSloz(boolean jeHmot, double x[]) throws IOException {
        double s = 0;
        double sh = 0;
        double sm = 0;
        for (int i = 0; i < x.length; i++) {
            s += x[i];
        }
        // An all-zero composition offers to end the program: OK exits the JVM, and cancel returns
        // with the fractions and status unchanged.
        if ((x == null) || (s == 0)) {
            int input = JOptionPane.showOptionDialog(null,
                    "Nebylo zadáno složení směsi:\n" + nazev
                    + "\nChcete ukončit program?",
                    "PELRALIN - Smes",
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null, null, null);
            if (input == 0) {
                System.exit(0);
            } else {
                return;
            }
        }
        // A length mismatch offers the same exit or return. When messages are suppressed the
        // method carries on, sizing the arrays by x.length but filling only nSloz entries.
        if ((nSloz != x.length) && (!neMistniHlasky)) {
            int input = JOptionPane.showOptionDialog(null,
                    "Nesouhlasí počet navolených složek a molových zlomků složení ("
                    + x.length + ", " + nSloz + ")"
                    + "\nsměs: " + nazev,
                    "PELRALIN - Smes",
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null, null, null);
            if (input == 0) {
                System.exit(0);
            } else {
                return;
            }
        }
        xMol = new double[x.length];
        xHmot = new double[x.length];
        // s already holds the sum of x; it is reset because the next loop adds the same sum again.
        s = 0.0;
        // sm is Σ x/M, the total moles when x are masses, and sh is Σ x·M, the total mass when x
        // are moles. Each one normalises one of the two branches below.
        for (int i = 0; i < nSloz; i++) {
            sm += x[i] / slozky.get(i).getMolHmot();
            sh += x[i] * slozky.get(i).getMolHmot();
            s += x[i];
        }

        for (int i = 0; i < nSloz; i++) {
            if (jeHmot) {
                xMol[i] = x[i] / slozky.get(i).getMolHmot() / sm;
                xHmot[i] = x[i] / s;
            } else {
                xHmot[i] = x[i] * slozky.get(i).getMolHmot() / sh;
                xMol[i] = x[i] / s;
            }
        }
        // Must come before the report, because naplnReportSlozeni calls sMolHmot, which returns
        // -9999 while the status is still negative.
        odmaskujChybu(2);// molové zlomky složení směsi zadány
        naplnReportSlozeni();
    }

    /**
     * Treats x as mass amounts and sets xMol_i = (x_i/M_i)/Σ(x/M) and xHmot_i = x_i/Σx. Unlike
     * zadatSloz it does not touch the status word, and a length mismatch only shows a message
     * before continuing.
     */
    public void slozToMol(double x[]) throws IOException {
        if ((nSloz != x.length) && (!neMistniHlasky)) {
            JOptionPane.showMessageDialog(null,
                    "Nesouhlasí počet navolených složek a molových zlomků složení ("
                    + slozky.size() + ", " + nSloz + ")",
                    "PELRALIN", JOptionPane.INFORMATION_MESSAGE);
        }
        xMol = new double[x.length];
        xHmot = new double[x.length];

        double s = 0.0;
        double s1 = 0.0;
        for (int i = 0; i < nSloz; i++) {// molové zlomky
            s += x[i] / slozky.get(i).getMolHmot();
            s1 += x[i];
        }

        for (int i = 0; i < nSloz; i++) {
            xMol[i] = x[i] / slozky.get(i).getMolHmot() / s;
            xHmot[i] = x[i] / s1;
        }
        // The report is rebuilt only when an earlier call left it empty, which happens when
        // naplnReportSlozeni found a non-positive first mole fraction. A report that was never
        // built stays null.
        if (slozeni != null) {
            if (slozeni.equals("")) {
                naplnReportSlozeni();
            }
        }
    }

    /**
     * Treats x as mole amounts: xHmot_i = x_i·M_i/Σ(x·M) and xMol_i = x_i/Σx. It writes into the
     * existing arrays, so zadatSloz or slozToMol must already have allocated them with at least
     * nSloz entries, and slozeni must not be null.
     */
    public void slozToHmot(double x[]) {
        double s = 0.0;
        double s1 = 0.0;
        for (int i = 0; i < nSloz; i++) {
            s += x[i] * slozky.get(i).getMolHmot();
            s1 += x[i];
        }
        for (int i = 0; i < nSloz; i++) {
            xHmot[i] = x[i] * slozky.get(i).getMolHmot() / s;
            xMol[i] = x[i] / s1;
        }
        if (slozeni.equals("")) {
            naplnReportSlozeni();
        }
    }

    /**
     * Vygeneruje report o složení a některých stavových parametrech
     */
    public void naplnReportSlozeni() {

        // A non-positive first mole fraction stores an empty report, which is the marker slozToMol
        // and slozToHmot look for when deciding to rebuild it.
        if (xMol[0] <= 0) {
            slozeni = "";
            return;
        }
        String tx = getNazev();
        tx += "\nDefinice a složení směsi               Stř.mol.hmotnost(kg/mol)= " + String.format("%-6.4f%n", sMolHmot());// průměrná molární hmotnost
        // sTksm, sPksm and sVksm may run tevrp here if the pseudocritical values are not computed
        // yet, which also overwrites the real-gas result fields. Pressures print in MPa and
        // volumes in ml/mol, so component pKr is taken as Pa and vKr as m3/mol.
        tx += "Pseudokritické veličiny:               Tkrs(K)= " + String.format("%-6.1f", sTksm()) + " Pkrs(MPa)= " + String.format("%-6.2f", sPksm() / 1E6) + " Vkrs(ml/mol)= " + String.format("%-6.2f%n", sVksm() * 1E6);
        tx += "Čís. Látka                     Vzorec          Molhm.  Tkrit   Pkrit  Vkrit   Složení  Složení\n";
        tx += "                                               kg/mol    K      MPa   ml/mol   Xhmot    Xmol\n";
        tx += "__________________________________________________________________________________________________\n";
        for (int i = 0; i < nSloz; i++) {// složky
            tx += String.format("%3d  %-25s %-15s %-6.4f  %-5.1f   %-5.2f  %-5.1f   %-6.4f   %-6.4f%n", iCisla[i], getSlozka(i).getNazev(),
                    getSlozka(i).getVzorec(), getSlozka(i).getMolHmot(), getSlozka(i).gettKr(), getSlozka(i).getpKr() / 1E6,
                    getSlozka(i).getvKr() * 1E6, getxHmot(i), getxMol(i));
        }
        tx += "__________________________________________________________________________________________________\n";
        slozeni = tx;
    }

    public String getSlozeni() {
        return slozeni;
    }

    public String getNazev() {
        return nazev;
    }

    public void setNazev(String nazev) {
        this.nazev = nazev;
    }

    public String getNazevSlozky(int n) {
        return slozky.get(n).getNazev();
    }

    public void setNazevSlozky(int n, String s) {
        slozky.get(n).setNazev(s);
    }

    public boolean isNeMistniHlasky() {
        return neMistniHlasky;
    }

    public void setNeMistniHlasky(boolean neMistniHlasky) {
        this.neMistniHlasky = neMistniHlasky;
    }

    public int getChyba() {
        return chyba;
    }

    public void setChyba(int chyba) {
        this.chyba = chyba;
    }

    /**
     * Sets the given bits in the magnitude and forces the sign negative. For example, chyba 0 with
     * z = 4 becomes -4, which blocks calculations until the value is changed again.
     */
    public void nastavChybu(int z) {
        int n = Math.abs(chyba);
        n = n | z;
        chyba = -n;
    }

    /**
     * XOR toggles a bit rather than clearing it, so calling again with the same bit sets it back.
     * Example: chyba 0 with z = 2 gives 2, which is still non-negative, so a second zadatSloz call
     * keeps calculations enabled.
     */
    public void odmaskujChybu(int z) {
        int n = Math.abs(chyba);
        boolean zap = false;
        if (chyba < 0) {
            zap = true;
        }
        n = n ^ z;
        chyba = n;
        if (zap) {
            chyba = -chyba;
        }
    }

    /**
     * Vrátí střední molární hmotnost směsi
     */
    public double sMolHmot() {
        if (chyba < 0) {
            return -9999.0;
        }
        double s = 0;
        for (int i = 0; i < nSloz; i++) {
            s += xMol[i] * slozky.get(i).getMolHmot();
        }
        return s;
    }

    /**
     * Vypočte molární hodnotu isobarické tepelné kapacity směsi pro zadanou
     * teplotu
     *
     * @param t - teplota (K)
     */
    public double sCpL(double t) {
        if (chyba < 0) {
            return -9999.0;
        }
        double s = 0;
        for (int i = 0; i < nSloz; i++) {
            s += slozky.get(i).cpL(t) * xMol[i];
        }
        return s;
    }

    /**
     * Vypočte hmotnostní hodnotu isobarické tepelné kapacity směsi pro zadané
     * teplotu
     *
     * @param t - teplota (K)
     */
    public double sCpLW(double t) {
        // Dividing the molar value by the mean molar mass in kg/mol gives a value per kilogram.
        return sCpL(t) / sMolHmot();
    }

    /**
     * Vypočte isobarickou molární tepelnou kapacitu ideálního plynu směsi
     * pro zadanou teplotu
     *
     * @param t teplota (K)
     */
    public double sCpG(double t) {
        if (chyba < 0) {
            return -9999.0;
        }
        double s = 0.0;
        for (int i = 0; i < nSloz; i++) {
            s += slozky.get(i).cpG(t) * xMol[i];
        }
        return s;
    }

    /**
     * Vypočte isobarickou hmotnostní tepelnou kapacitu ideálního plynu směsi
     * pro zadanou teplotu
     *
     * @param t teplota (K)
     */
    public double sCpGW(double t) {
        return sCpG(t) / sMolHmot();
    }

    /**
     * Vrátí isobarickou hmotnostní hodnotu tepelné kapacity v závislosti
     * na teplotě
     *
     * @param t - teplota (K)
     * @param p - tlak (Pa)
     */
    public double sCpW(double t, double p) {
        // Chooses the value by phase. Below the bubble point it uses the liquid value, above the
        // dew point the real-gas value from tevrp, and in between a straight line from the liquid
        // value at tbv to the gas value at trb. Example: tbv = 350 K, trb = 370 K and t = 360 K
        // give the midpoint of the two end values. Both boundary temperatures are solved
        // iteratively on every call.
        double cp = -9999;
        if (chyba < 0) {
            return -9999.0;
        }
        double tbv = sTbv(p);
        double trb = sTrb(p);
        if (t < tbv) {
            cp = sCpLW(t);
        }
        if (t > trb) {
            cp = srCpGW(t, p);
        }
        if ((t > tbv) && (t < trb)) {
            double cpbv = sCpLW(tbv);
            cp = cpbv + (srCpGW(trb, p) - cpbv) / (trb - tbv) * (t - tbv);
        }
        return cp;
    }

    /**
     * Vypočte tepelnou vodivost kapaliny směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sVodL(double t) {
        if (chyba < 0) {
            return -9999.0;
        }
        // xMol_i·M_i/Mmean is the mass fraction w_i, so the result is (Σ w_i/λ_i²)^(-1/2), a
        // mass-weighted reciprocal-square mean of the component conductivities.
        double s = 0.0;
        for (int i = 0; i < nSloz; i++) {
            double pom = slozky.get(i).vodL(t);
            s += xMol[i] * slozky.get(i).getMolHmot() / pom / pom;
        }
        return Math.sqrt(sMolHmot() / s);
    }

    /**
     * Vypočte tepelnou vodivost plynu směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sVodG(double t) {
        if (chyba < 0) {
            return -9999.0;
        }
        double s = 0;
        double ss = 0;
        // For each component the denominator starts at its own mole fraction, the k = i term. It
        // then adds xMol_k times a factor built from the conductivity ratio and the molar-mass
        // ratio M_i/M_k. The mixture value is the sum over i of x_i·λ_i divided by that
        // denominator.
        for (int i = 0; i < nSloz; i++) {
            s = xMol[i];
            for (int k = 0; k < nSloz; k++) {
                if (i != k) {
                    double pom = slozky.get(i).getMolHmot() / slozky.get(k).getMolHmot();
                    double aik = 1.0 + Math.sqrt(slozky.get(i).vodG(t) / slozky.get(k).vodG(t)) / Math.pow(pom, 0.25);
                    aik *= aik;
                    aik = 0.35355 * aik / Math.sqrt(1.0 + pom);
                    s += aik * xMol[k];
                }
            }
            ss += xMol[i] * slozky.get(i).vodG(t) / s;
        }// for i
        return ss;
    }

    /**
     * Vrátí hodnotu tepelné vodivosti směsi v závislosti na teplotě
     *
     * @param t - teplota (K)
     * @param p - tlak (Pa)
     */
    public double sVod(double t, double p) {
        // Uses the same phase selection and linear bridge as sCpW, with liquid conductivity and
        // the dense-gas conductivity srVodG.
        double vod = -9999;
        if (chyba < 0) {
            return -9999.0;
        }
        double tbv = sTbv(p);
        double trb = sTrb(p);
        if (t < tbv) {
            vod = sVodL(t);
        }
        if (t > trb) {
            vod = srVodG(t, p);
        }
        if ((t > tbv) && (t < trb)) {
            double vodbv = sVodL(tbv);
            vod = vodbv + (srVodG(trb, p) - vodbv) / (trb - tbv) * (t - tbv);
        }
        return vod;
    }

    /**
     * Vypočte hustotu kapaliny směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sHustL(double t) {
        if (chyba < 0) {
            return -9999.0;
        }
        double s = 0;
        // A pseudocritical temperature is formed first, with weights psi_i = x_i·Vc_i/Σ x·Vc, the
        // critical-volume fractions. The denominator is the same for every i.
        double tkps = 0.0;
        double tt,  tr;
        double pom = 1.0;
        for (int i = 0; i < nSloz; i++) {
            double psi = 0.0;
            for (int k = 0; k < nSloz; k++) {
                psi += xMol[k] * slozky.get(k).getvKr();
            }
            psi = xMol[i] * slozky.get(i).getvKr() / psi;
            tkps += psi * slozky.get(i).gettKr();
        }
        tr = t / tkps;
        // Above the pseudocritical temperature the reduced temperature is fixed at 0.8, which
        // keeps every component evaluation temperature below that component's Tc.
        if (tr > 1.0) {
            tr = 0.8;
        }

        for (int i = 0; i < nSloz; i++) {
            if (xMol[i] <= 0.000001) {
                continue;
            }
            // Each component density is taken at the same reduced temperature; for example, tr =
            // 0.8 and Tc = 600 K give 480 K. Molar volumes M/ρ add with mole weights, and the
            // mixture density is Mmean over their sum. Fractions at or below 1e-6 are left out.
            tt = slozky.get(i).gettKr() * tr;
            pom = slozky.get(i).hustL(tt);
            s += xMol[i] * slozky.get(i).getMolHmot() / pom;
        }
        return this.sMolHmot() / s;
    }

    /**
     * Vypočte hustotu kapaliny směsi v závislosti na teplotě a tlaku
     *
     * @param t - teplota (K)
     * @param p - tlak (Pa)
     */
    public double sHust(double t, double p) {
        // Uses the same phase pattern as sCpW, with the real-gas density srHustGW above the dew
        // point.
        double hust = -9999;
        if (chyba < 0) {
            return -9999.0;
        }
        double tbv = sTbv(p);
        double trb = sTrb(p);
        if (t < tbv) {
            hust = sHustL(t);
        }
        if (t > sTrb(p)) {
            hust = srHustGW(t, p);
        }
        if ((t > tbv) && (t < trb)) {
            double robv = sHustL(tbv);
            hust = robv + (srHustGW(trb, p) - robv) / (trb - tbv) * (t - tbv);
        }
        return hust;
    }

    /**
     * Vypočte tenzi par směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sTenze(double t) {
        if (chyba < 0) {
            return -9999.0;
        }
        // Gives Σ x_i·p_i^sat, the bubble pressure of an ideal solution; preBV fits its logarithm
        // to find a starting temperature.
        double s = 0;
        for (int i = 0; i < nSloz; i++) {
            s += slozky.get(i).tenze(t) * xMol[i];
        }
        return s;
    }

    /**
     * Vypočte molární výparné teplo směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sdHv(double t) {
        double s = 0;
        if (chyba < 0) {
            return -9999.0;
        }
        for (int i = 0; i < nSloz; i++) {
            // Components above their critical temperature add nothing, and the remaining terms are
            // not renormalised.
            if (t <= slozky.get(i).gettKr()) {
                s += slozky.get(i).dHv(t) * xMol[i];
            }
        }
        return s;
    }

    /**
     * Vypočte hmotnostní výparné teplo směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sdHvW(double t) {
        return sdHv(t) / sMolHmot();
    }

    /**
     * Vypočte povrchové napětí kapaliny směsi pro zadanou teplotu podle Macleoda
     *
     * @param t - teplota (K)
     */
    public double sSigma(double t) {
        double s = 0;
        double sig;
        double pom1 = 0.0;
        double pom2 = 1.0;
        if (chyba < 0) {
            return -9999.0;
        }
        // Mixes by σ^(1/4) = ρ_mix·Σ x_i·σ_i^(1/4)/ρ_i and then raises the result to the fourth
        // power. A zero fraction makes its term zero, so the guard only avoids calling that
        // component's correlations.
        for (int i = 0; i < nSloz; i++) {
            if (xMol[i] > 0) {
                pom2 = slozky.get(i).hustL(t);
                pom1 = Math.pow(slozky.get(i).sigma(t), 0.25);
            }
            s += xMol[i] * pom1 / pom2;
        }
        sig = Math.pow(sHustL(t) * s, 4.0);
        return sig;
    }

    /**
     * Vypočte viskozitu plynu směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sViskG(double t) {
        double s = 0.0;
        double s1 = 0.0;
        if (chyba < 0) {
            return -9999.0;
        }
        // Weights each gas viscosity by x_i·√M_i and normalises by Σ x_i·√M_i.
        for (int i = 0; i < nSloz; i++) {
            double pom = Math.sqrt(slozky.get(i).getMolHmot());
            s += slozky.get(i).viskG(t) * xMol[i] * pom;
            s1 += xMol[i] * pom;
        }
        return s / s1;
    }

    /**
     * Vypočte viskozitu kapaliny směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sViskL(double t) {
        double s = 0.0;
        double pom = 1.0;
        if (chyba < 0) {
            return -9999.0;
        }
        // Averages ln(μ_i·M_i/ρ_i), the logarithm of viscosity times molar volume, with mole
        // weights. Dividing exp of that average by the mixture molar volume Mmean/ρ gives the
        // viscosity.
        for (int i = 0; i < this.nSloz; i++) {
            if (xMol[i] > 0.000001) {
                pom = slozky.get(i).viskL(t) * slozky.get(i).getMolHmot()
                        / slozky.get(i).hustL(t);
            }
            s = s + xMol[i] * Math.log(pom);
        }
        return Math.exp(s) * sHustL(t) / sMolHmot();
    }

    /**
     * Vrátí viskozitu směsi v závislosti na teplotě
     *
     * @param t - teplota (K)
     * @param p - tlak (Pa)
     */
    public double sVisk(double t, double p) {
        double visk = -9999;
        if (chyba < 0) {
            return -9999.0;
        }
        double tbv = sTbv(p);
        double trb = sTrb(p);
        if (t < tbv) {
            visk = sViskL(t);
        }
        if (t > trb) {
            visk = srViskG(t, p);
        }
        if ((t > tbv) && (t < trb)) {
            double viskbv = sViskL(tbv);
            visk = viskbv + (srViskG(trb, p) - viskbv) / (trb - tbv) * (t - tbv);
        }
        return visk;
    }

    /**
     * Vypočte kinematickou viskozitu kapaliny směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sViskKinemL(double t) {
        return sViskL(t) / sHustL(t);
    }

    /**
     * Vypočte kinematickou viskozitu plynu směsi v závislosti na teplotě a tlaku
     *
     * @param t - teplota (K)
     * @param p - tlak (Pa)
     */
    public double sViskKinemG(double t, double p) {
        // Numerator and denominator each run tevrp separately for the same t and p.
        return srViskG(t, p) / srHustGW(t, p);
    }

    /**
     * Zjistí index předaného čísla látky v seznamu modelové směsi
     *
     * @param cLatky
     */
    public int porCisloLatky(int cLatky) {
        // Scans linearly; with duplicate numbers the last match wins, and -9999 means the number
        // was not found.
        int por = -9999;
        for (int i = 0; i < this.getnSloz(); i++) {
            if (cLatky == this.getCisloSlozky(i)) {
                por = i;
            }
        }
        return por;
    }

    /**
     * Výpočet pseudokritických veličin a reálných stavových veličin plynné
     * směsi (hustota, entalpie, entropie, tepelné kapacity) pro zadanou
     * teplotu a tlak
     *
     * @param t - teplota (K)
     * @param p - tlak (Pa)
     */
    protected void tevrp(double t, double p) {
        // The arrays are sized for at most 20 components; a larger nSloz overruns them.
        double zki[] = new double[20]; // critical compressibility factors (crc)
        double[] vki = new double[20]; // crc - critical molar volumes (ml/mol)
        double[] omega = new double[20]; // crc - acentric factors - omegas
        if (chyba < 0) {
            return;
        }
        // A zero pressure is replaced by 1e-6 so that the logarithm and p/pksm stay finite. p is
        // then converted from Pa to MPa, the unit of pksm and p0.
        if (Math.abs(p) < 1.0e-6) {
            p = 1.0e-6;
        }
        p *= 1.0e-6;
        double p0 = 0.101325; // standardní tlak
        double aos = 0, bos = 0, cos = 0, dos = 0, eos = 0, fos = 0;
        double ru = 8.314; // univerzální plynová konstanta
        double omsm = 0;
        zksm = 0;
        tksm = 0;
        pksm = 0;
        vksm = 0;
        for (int j = 0; j < nSloz; j++) {
            // vztah + 1 is the number of ideal-gas cp polynomial coefficients. Up to six
            // mole-weighted coefficients, aos to fos, build the mixture polynomial cpid.
            int npol = slozky.get(j).vlast[1].vztah + 1;   // počet koeficientů polynomu cp plynu
            omega[j] = slozky.get(j).getAcent();
            // A missing acentric factor is estimated from the vapour pressure at 0.7·Tc as -1 −
            // log10(p_sat/Pc), so tenze and getpKr must use the same unit.
            if (omega[j] <= 0) {
                omega[j] = -1 - Math.log10(slozky.get(j).tenze(0.7 * slozky.get(j).gettKr()) / slozky.get(j).getpKr());
            }
            zki[j] = 0.2905 - 0.085 * omega[j];
            // Critical compressibility and volume follow from ω. R·Tc/Pc is in m3/mol for Pc in
            // Pa, and dividing by 1e-6 gives ml/mol.
            vki[j] = zki[j] * ru * slozky.get(j).gettKr() / slozky.get(j).getpKr() / 1.0e-6;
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
            omsm = xMol[j] * omega[j] + omsm;
        }
        // Pair rules: vksm = (1/8)ΣΣ x_i·x_j·(v_i^⅓ + v_j^⅓)³ and tksm = ΣΣ
        // x_i·x_j·(…)³·√(Tc_i·Tc_j)/(8·vksm). For a single component, tksm reduces exactly to Tc
        // and vksm to about v.
        for (int i = 0; i < nSloz; i++) {
            for (int j = 0; j < nSloz; j++) {
                tksm += xMol[i] * xMol[j] * Math.pow(Math.pow(vki[i], 0.333) + Math.pow(vki[j], 0.333), 3.0)
                        * Math.sqrt(slozky.get(i).gettKr() * slozky.get(j).gettKr());
                vksm += xMol[i] * xMol[j] * Math.pow(Math.pow(vki[i], 0.333) + Math.pow(vki[j], 0.333), 3.0);
            }
        }
        vksm /= 8.0;
        tksm = tksm / 8.0 / vksm;
        zksm = 0.2905 - 0.085 * omsm;
        // With R in J/(mol·K) and vksm in ml/mol the result is in J/ml, which equals MPa.
        pksm = zksm * ru * tksm / vksm;

        double cpid = aos + bos * t + cos * t * t + dos * t * t * t + eos * t * t * t * t + fos * t * t * t * t * t;
        double cvid = cpid - ru;

        // ideální část entalpie a entropie pro zadanou teplotu
        double sos1 = 0.0;
        // Ideal-gas enthalpy and entropy are measured from each component's normal boiling point
        // t0 and include its heat of vaporisation there. The formulas are h = Σ x_i·[ΔHv(t0) + ∫cp
        // dt] and s = Σ x_i·[ΔHv/t0 + ∫cp/T dT] − R·ln(p/p0) − R·Σ x·ln x.
        double sos2 = 0.0;
        double hsmst = 0.0;
        double stpid = 0.0;
        double htpid = 0.0;
        for (int i = 0; i < nSloz; i++) {
            double t0 = slozky.get(i).gettNbv();
            double htnbv = slozky.get(i).dHv(t0) * xMol[i];
            hsmst = hsmst + htnbv;
            sos1 += htnbv / t0;
            if (xMol[i] > 0.0) {
                sos2 += xMol[i] * Math.log(xMol[i]);
            }

            // The enthalpy integral reads a[0] through a[5] regardless of vztah, so each
            // component's coefficient array must hold six entries.
            htpid += xMol[i] * (slozky.get(i).vlast[1].a[0] * (t - t0) + slozky.get(i).vlast[1].a[1] * (t * t - t0 * t0) / 2.0
                    + slozky.get(i).vlast[1].a[2] * (t * t * t - t0 * t0 * t0) / 3.0 + slozky.get(i).vlast[1].a[3] * (t * t * t * t - t0 * t0 * t0 * t0) / 4.0
                    + slozky.get(i).vlast[1].a[4] * (t * t * t * t * t - t0 * t0 * t0 * t0 * t0) / 5.0 + slozky.get(i).vlast[1].a[5] * (t * t * t * t * t * t - t0 * t0 * t0 * t0 * t0 * t0) / 6.0);
            stpid += xMol[i] * slozky.get(i).vlast[1].a[0] * Math.log(t / t0);

            // The j = 0 term is handled above as a[0]·ln(t/t0). Higher terms integrate a_j·t^(j−1)
            // to a_j/j·(t^j − t0^j).
            for (int j = 0; j <= slozky.get(i).vlast[1].vztah; j++) {
                if (j > 0) {
                    stpid += xMol[i] * slozky.get(i).vlast[1].a[j] / j * (Math.pow(t, j) - Math.pow(t0, j));
                }
            }
        }
        htpid += hsmst;
        stpid += -ru * Math.log(p / p0) + sos1 - ru * sos2;

        // reálná část - redukovaná hustota jednoduché tekutiny (Newtonova iterace)
        double z1, z2, d1, d2, p1, p2, t1, c1, c2, c3, c4, c5, c6, c7, c8, c9, c;
        double z, h1, h2, h, s1, s2, s, f1, f2, f, q1, q2, q3, q4, d3;
        double e1, e2, x1, x9;
        double rikf, riku, rikc;
        int i1 = 0;

        // Reduced temperature and pressure use the pseudocritical values. c2 to c5 depend only on
        // t1, so they are set once before the density iteration.
        t1 = t / tksm;
        c2 = 0.118119 - 0.265728 / t1 - 0.154790 / (t1 * t1) - 0.030323 / (t1 * t1 * t1);
        c3 = 0.0236744 - 0.0186984 / t1;
        c4 = (0.155488 + 0.623689 / t1) * 0.0001;
        c5 = 0.042724 / (t1 * t1 * t1);
        p1 = p / pksm;
        // Iterates on the simple-fluid reduced density d1 until p1 = z(d1)·t1·d1, starting from
        // the ideal-gas value p1/t1. q1 is the density derivative of z·d1 and serves as the step
        // divisor.
        d1 = p1 / t1;
        while (true) {
            c1 = Math.exp(-0.060167 * d1 * d1);
            z1 = 1 + c2 * d1 + c3 * d1 * d1 + c4 * d1 * d1 * d1 * d1 * d1
                    + c5 * d1 * d1 * (0.65392 + 0.060167 * d1 * d1) * c1;
            p2 = z1 * t1 * d1;
            q1 = 1;
            q2 = 1;
            i1++;
            q1 = (1.96176 + 0.222146 * d1 * d1 - 0.0072401 * d1 * d1 * d1 * d1) * c1 * d1 * d1 * c5;
            q1 = 1 + q1 + 2 * c2 * d1 + 3 * c3 * d1 * d1 + 6 * c4 * d1 * d1 * d1 * d1 * d1;
            d3 = (p1 - p2) / q1;
            // Stops when the step falls below 5e-6 or after 35 passes, keeping the last estimate
            // in either case.
            if (Math.abs(d3) < 5.0e-6 | i1 > 35) {
                break;
            }
            // Each step is capped at a tenth of the current density with its sign kept, which
            // keeps d1 positive. For example, d1 = 0.2 and d3 = -0.05 give a step of -0.02.
            if (Math.abs(d3) >= 0.1 * d1) {
                d3 = Math.abs(d3) / d3 * d1 / 10;
            }
            d1 = d1 + d3;
        }
        // redukovaná hustota referenční tekutiny
        double o1, o2, o3, o4, o5;
        o2 = 0.202658 - 0.331511 / t1 - 0.027655 / (t1 * t1) - 0.203488 / (t1 * t1 * t1);
        i1 = 0;
        o3 = 0.0313385 - 0.0503618 / t1 + 0.016901 / (t1 * t1 * t1);
        o4 = (0.48736 + 0.0740336 / t1) * 0.0001;
        o5 = 0.041577 / (t1 * t1 * t1);
        // The reference-fluid iteration starts from 1.4 times the simple-fluid density and is
        // limited to 30 passes.
        d2 = 1.4 * d1;
        while (true) {
            o1 = Math.exp(-0.037542 * d2 * d2);
            z2 = 1 + d2 * o2 + o3 * d2 * d2 + o4 * d2 * d2 * d2 * d2 * d2
                    + o5 * d2 * d2 * (1.2260 + 0.03754 * d2 * d2) * o1;
            p2 = z2 * t1 * d2;
            i1 = i1 + 1;
            q2 = (3.678 + 0.09565 * d2 * d2 - 0.0028185 * d2 * d2 * d2 * d2) * o5 * d2 * d2 * o1;
            q2 = 1 + q2 + 2 * o2 * d2 + 3 * o3 * d2 * d2 + 6 * o4 * d2 * d2 * d2 * d2 * d2;
            d3 = (p1 - p2) / q2;
            if (Math.abs(d3) < 5.0e-6 | i1 > 30) {
                break;
            }
            if (Math.abs(d3) >= 0.1 * d2) {
                d3 = Math.abs(d3) / d3 * d2 / 10;
            }
            d2 = d2 + d3;
        }
        // Compressibility is interpolated between the simple and reference fluids with weight
        // omsm/0.3978, the same weight x1 that is later used for f, h, s, c1, q1 and q3. den =
        // p/(zRT) with p in MPa comes out in mol/ml.
        z = z1 + omsm / 0.3978 * (z2 - z1);
        den = p / z / ru / t;

        // e1 and e2 hold the exponential-term contributions of the two fluids. f1/f2, h1/h2 and
        // s1/s2 are per-fluid terms that the interpolation below combines into f, h and s. q3, q4,
        // c6 and c7 feed the heat-capacity terms.
        e1 = c5 / 0.120334 * (1.65392 - (1.65392 + 0.060167 * d1 * d1) * c1);

        e2 = o5 / 0.07508 * (2.226 - (2.226 + 0.03754 * d2 * d2) * o1);

        f1 = z1 - 1 - Math.log(z1) + c2 * d1 + c3 * d1 * d1 / 2 + c4 * d1 * d1 * d1 * d1 * d1 / 5 + e1;

        f2 = z2 - 1 - Math.log(z2) + o2 * d2 + o3 * d2 * d2 / 2 + o4 * d2 * d2 * d2 * d2 * d2 / 5 + e2;

        h1 = z1 - 1 - d1 / t1 * (0.265728 + 0.30958 / t1 + 0.090969 / (t1 * t1));

        h1 = h1 - d1 * d1 * 0.0093492 / t1 + 0.0000124738 * d1 * d1 * d1 * d1 * d1 / t1;

        h1 = (h1 + 3 * e1) * t1;

        h2 = z2 - 1 - d2 / t1 * (0.331511 + 0.05531 / t1 + 0.610464 / (t1 * t1));

        h2 = h2 - 0.5 * d2 * d2 / t1 * (0.0503618 - 0.050703 / (t1 * t1));

        h2 = (h2 + 0.00000148067 * d2 * d2 * d2 * d2 * d2 / t1 + 3 * e2) * t1;

        s1 = h1 / t1 - f1;

        s2 = h2 / t1 - f2;

        c6 = d1 / (t1 * t1) * 2 * (0.15479 + 0.090969 / t1) - 6 * e1;

        c7 = d2 / (t1 * t1) * 2 * (0.027655 + 0.610464 / t1) - 6 * e2;

        c7 = c7 - 0.050703 * d2 * d2 / (t1 * t1 * t1);

        q3 = d1 * (0.118119 + 0.15479 / (t1 * t1) + 0.060646 / (t1 * t1 * t1));

        q3 = q3 + 2.0 * d1 * d1 * 0.0118372 + 0.0000155485 * d1 * d1 * d1 * d1 * d1;

        q3 = 1 + q3 - 2 * c5 * d1 * d1 * (0.65392 + 0.060167 * d1 * d1) * c1;

        q4 = d2 * (0.202658 + 0.027655 / (t1 * t1) + 0.406976 / (t1 * t1 * t1));

        q4 = q4 + d2 * d2 * (0.0313385 - 0.033802 / (t1 * t1 * t1));

        q4 = q4 - 2 * o5 * d2 * d2 * (1.2260 + 0.03754 * d2 * d2) * o1;

        q4 = q4 + 1.0 + 0.000048736 * d2 * d2 * d2 * d2 * d2;

        c8 = c6 - 1 + q3 * q3 / q1;

        x1 = omsm / 0.3978;

        c9 = c7 - 1 + q4 * q4 / q2;

        x9 = q3 * q3 / q1 + (c6 + c7) / 0.3978 - Math.pow(q3 + q4 / 0.3978, 2) / (q1 + q2 / 0.3978);

        f = Math.exp(f1 + x1 * (f2 - f1));

        h = h1 + x1 * (h2 - h1);

        s = s1 + x1 * (s2 - s1);

        c1 = c6 + x1 * (c7 - c6);

        q1 = q1 + x1 * (q2 - q1);

        q3 = q3 + x1 * (q4 - q3);

        c = c1 - 1 + q3 * q3 / q1;

        riku = -1 + z - h / t1;     // h je (H - Hid)/(R.Tksm), riku ho potřebuje vůči R.T
        rikf = Math.log(z * f) - z + 1;
        rikc = -2 * riku - c1;

        // The ideal-gas values are corrected by the departure terms. cprea adds R·q3²/q1 to cvrea,
        // and cojot is divided by den, so it scales with the inverse molar density.
        urea = htpid - ru * t * (1 + riku);
        hrea = htpid - ru * t * (riku + 1 - z);
        srea = stpid + ru * (Math.log(z) - rikf - riku);
        cfln = -Math.log(f);
        cvrea = cvid - ru * (2.0 * riku + rikc);
        cprea = cvrea + ru * q3 * q3 / q1;
        cojot = (q3 - q1) / cprea / q1 / den;
    }

    //**  Vyhodnotí hustotu předané směsi pro zadanou teplotu a tlak *****//
    public double srHustGW(double t, double p) {
        // Gives mass density in kg/m3: den in mol/ml times 1e6 is mol/m3, multiplied by the mean
        // molar mass computed inline.
        if (chyba < 0) {
            return -9999.0;
        }
        tevrp(t, p);
        double sm = 0.0;
        for (int i = 0; i < nSloz; i++) {
            sm += xMol[i] * slozky.get(i).getMolHmot();
        }
        return 1.0e6 * den * sm;
    }// konec function srHustGW

    /**
     * Vypočte hustotu směsi plynů (ideálních) pro zadanou teplotu a tlak
     *
     * @param t
     * @param p
     */
    public double sHustGW(double t, double p) {

        // Gives the ideal-gas density M·p/(R·T) in kg/m3 for p in Pa; unlike srHustGW it does not
        // run tevrp.
        return sMolHmot() * p / 8.314 / t;

    }

    //**  Vyhodnotí entalpii reálného plynu směsi pro zadanou teplotu *************//
    public double srHG(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        // Every sr* accessor reruns the whole tevrp solution for its own t and p and then reads
        // one shared field, so the fields always describe the latest call.
        tevrp(t, p);
        return hrea;
    }// konec function srHG(...)

    //**  Vyhodnotí entalpii reálného plynu směsi pro zadanou teplotu *************//
    public double srHGW(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        tevrp(t, p);
        return hrea / sMolHmot();
    }

    //**  Vyhodnotí vnitřní energii reálného plynu směsi pro zadanou teplotu ******//
    public double srUG(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        tevrp(t, p);
        return urea;
    }// konec function srUG(...)

    //**  Vyhodnotí vnitřní energii reálného plynu směsi pro zadanou teplotu ******//
    public double srUGW(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        tevrp(t, p);
        return urea / sMolHmot();
    }// konec function srUGW(...)

    //**  Vyhodnotí entropii reálného plynu směsi pro zadanou teplotu *************//
    public double srSG(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        tevrp(t, p);
        return (srea);
    }// konec function srSG(...)

    //**  Vyhodnotí entropii reálného plynu směsi pro zadanou teplotu *************//
    public double srSGW(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        tevrp(t, p);
        return srea / sMolHmot();
    }

    //**  Vyhodnotí tepelnou kapacitu reálného plynu směsi pro zadanou teplotu ****//
    public double srCpG(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        tevrp(t, p);
        return cprea;
    }// konec function srCpG(...)

    //**  Vyhodnotí tepelnou kapacitu reálného plynu směsi pro zadanou teplotu ****//
    public double srCpGW(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        tevrp(t, p);
        return cprea / sMolHmot();
    }

    //**  Vyhodnotí tepelnou kapacitu reálného plynu směsi pro zadanou teplotu ****//
    public double srCvG(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        tevrp(t, p);
        return cvrea;
    }// konec function srCvG(...)

    //**  Vyhodnotí tepelnou kapacitu reálného plynu směsi pro zadanou teplotu ****//
    public double srCvGW(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        tevrp(t, p);
        return cvrea / sMolHmot();
    }// konec function srCvGW(...)

    //**  Vyhodnotí poměr tepelných kapacit reálného plynu směsi pro zadanou teplotu ****//
    public double sKapa(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        tevrp(t, p);
        // Both heat capacities come from the same tevrp call, so their ratio belongs to one state.
        return cprea / cvrea;
    } // konec function sKapa(...)

    //**  Vyhodnotí Joule-Thomsonův koeficient reálného plynu směsi pro zadanou teplotu ****//
    public double sJTcoef(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        tevrp(t, p);
        return cojot;
    } // konec function sJTcoef(...)

    //**  Vyhodnotí fugacitu v logaritmickém tvaru pro zadanou teplotu ****//
    public double sLnFug(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        tevrp(t, p);
        return cfln;
    }// konec function sLnFug(...)

    /**
     * Vyhodnotí tepelnou vodivost v plynné fázi předané směsi
     *
     * @param t - teplota (K)
     * @param p - tlak (Pa)
     */
    public double srVodG(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        // Reduced density ρ/ρc: kg/m3 divided by kg/mol gives mol/m3, which is multiplied by vksm
        // in ml/mol and by 1e-6 m3/ml.
        double rored = srHustGW(t, p) * vksm / sMolHmot() * 1.e-6;
        double theta = Math.pow(tksm, 1.0 / 6.0) * Math.sqrt(1.0e3 * sMolHmot()) / Math.pow(pksm, 2.0 / 3.0);     // konstanty níže jsou pro pksm v MPa
        // Default term used when no branch below matches, for example when rored is 2.8 or more.
        // It equals the third branch at rored = 2.8, since 1.155·2.8 = 3.234. The branches cover
        // rored up to 0.5, above 0.5 up to 2.0, and above 2.0 below 2.8.
        double s = 57.33e-6 * (Math.exp(3.234) + 2.016);
        if (rored <= 0.5) {
            s = 269.7e-6 * (Math.exp(0.535 * rored) - 1.0);
        }
        if (rored > 0.5 && rored <= 2.0) {
            s = 252.4e-6 * (Math.exp(0.67 * rored) - 1.0);
        }
        if (rored > 2.0 && rored < 2.8) {
            s = 57.33e-6 * (Math.exp(1.155 * rored) + 2.016);
        }
        // The dense-gas term, divided by theta and by zksm to the fifth power, is added to the
        // low-pressure mixture conductivity.
        s = sVodG(t) + s / theta / Math.pow(zksm, 5);
        return s;
    }

    /**
     * Vypočte entalpii kapaliny směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sHL(double t) {
        double s = 0;
        int typ = 0;
        double t0 = 0;
        if (chyba < 0) {
            return -9999.0;
        }
        // Integrates each component's liquid cp polynomial (vlast[6], relation types 1 to 5) from
        // its normal boiling point as Σ a_{j−1}/j·(t^j − t0^j). Example: a = [100, 0.2], t0 = 350
        // K and t = 360 K give 100·10 + 0.1·(360² − 350²) = 1710, which is then scaled by the
        // fraction. Other types and fractions at or below 1e-6 contribute nothing.
        for (int i = 0; i < nSloz; i++) {
            if (xMol[i] > 0.000001) {
                t0 = slozky.get(i).gettNbv();
                typ = slozky.get(i).vlast[6].vztah;

                if ((typ > 0) && (typ <= 5)) {
                    for (int j = 1; j <= typ + 1; j++) {
                        s += xMol[i] * slozky.get(i).vlast[6].a[j - 1] / j * (Math.pow(t, j) - Math.pow(t0, j));
                    }
                }
            }
        }// for i
        return s;
    }

    /**
     * Vrátí hmotnostní hodnotu entalpie směsi v závislosti na teplotě
     *
     * @param t - teplota (K)
     */
    public double sHLW(double t) {
        return sHL(t) / sMolHmot();
    }

    /**
     * Vypočte entropii kapaliny směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sSL(double t) {
        double s = 0;
        double t0 = 0;
        int typ = 0;
        if (chyba < 0) {
            return -9999.0;
        }
        for (int i = 0; i < nSloz; i++) {
            if (xMol[i] > 0.000001) {
                t0 = slozky.get(i).gettNbv();
                typ = slozky.get(i).vlast[6].vztah;
                // Integrates cp/T with the same coefficients as sHL: a[0]·ln(t/t0) plus a_j/j·(t^j
                // − t0^j) for j = 1 to typ.
                if ((typ > 0) && (typ <= 5)) {
                    s += xMol[i] * slozky.get(i).vlast[6].a[0] * Math.log(t / t0);
                    for (int j = 1; j < typ + 1; j++) {
                        s += xMol[i] * slozky.get(i).vlast[6].a[j] / j * (Math.pow(t, j) - Math.pow(t0, j));
                    }
                }
            }
        }// for i
        return s;
    }

    /**
     * Vrátí hmotnostní hodnotu entropie směsi v závislosti na teplotě
     *
     * @param t - teplota (K)
     */
    public double sSLW(double t) {
        return sSL(t) / sMolHmot();
    }

    /**
     * Vypočte vnitřní energii kapaliny směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sUL(double t) {
        double s = 0;
        double t0 = 0.0;
        int typ = 0;
        if (chyba < 0) {
            return -9999.0;
        }
        for (int i = 0; i < nSloz; i++) {
            if (xMol[i] > 0.000001) {
                t0 = slozky.get(i).gettNbv();
                typ = slozky.get(i).vlast[6].vztah;
                if ((typ > 0) && (typ <= 5)) {
                    for (int j = 1; j <= typ + 1; j++) {
                        s += xMol[i] * slozky.get(i).vlast[6].a[j - 1] / j * (Math.pow(t, j) - Math.pow(t0, j));
                    }
                }
            }
        }// for i
        s -= 8.314 * (t - t0); // přepočet entalpie na vnitřní energii
        return s;
    }

    /**
     * Vrátí hmotnostní hodnotu vnitřní energie směsi v závislosti na teplotě
     *
     * @param t - teplota (K)
     */
    public double sULW(double t) {
        return sUL(t) / sMolHmot();
    }

    /**
     * Vypočte objemovou rozpínavost kapaliny směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sObjRozL(double t) {
        // Takes a forward difference over 3 K of the liquid density, divided by the density at t.
        // Density that falls with temperature gives a negative value.
        return (sHustL(t + 3.0) - sHustL(t)) / sHustL(t) / 3.0;
    }

    /**
     * Vypočte Prandtlovo číslo kapaliny směsi pro zadanou teplotu
     *
     * @param t - teplota (K)
     */
    public double sPrL(double t) {
        // Combines mass heat capacity, dynamic viscosity and conductivity into the dimensionless
        // ratio.
        return sCpLW(t) * sViskL(t) / sVodL(t);
    }

    /**
     * Prandtl's number of vapour for given temperature
     *
     * @param t - teplota (K)
     * @param p - tlak (Pa)
     */
    public double sPrG(double t, double p) {
        // Each of the three factors runs tevrp separately for the same t and p.
        return srCpGW(t, p) * srViskG(t, p) / srVodG(t, p);
    }

    /**
     * Vrátí hodnotu Prandtlova čísla v závislosti na teplotě
     *
     * @param t - teplota (K)
     * @param p - tlak (Pa)
     */
    public double sPr(double t, double p) {
        // Uses the same phase pattern as sCpW, with the liquid and gas Prandtl numbers at the
        // bridge ends.
        double pr = -9999;
        if (chyba < 0) {
            return -9999.0;
        }
        double tbv = sTbv(p);
        double trb = sTrb(p);
        if (t < tbv) {
            pr = sPrL(t);
        }
        if (t > trb) {
            pr = sPrG(t, p);
        }
        if ((t > tbv) && (t < trb)) {
            double prbv = sPrL(tbv);
            pr = prbv + (sPrG(trb, p) - prbv) / (trb - tbv) * (t - tbv);
        }
        return pr;
    }

    /**
     * Vypočte hydrodynamickou viskozitu plynu směsi pro zadanou teplotu a tlak
     *
     * @param t - teplota (K)
     * @param p - tlak (Pa)
     */
    public double srViskG(double t, double p) {
        if (chyba < 0) {
            return -9999.0;
        }
        // Uses the same reduced density as srVodG. The dense-gas excess from the two exponential
        // terms is divided by xKsi and by 1000 and then added to the low-pressure mixture
        // viscosity.
        double rored = srHustGW(t, p) * vksm / sMolHmot() * 1.e-6;
        double xKsi = Math.pow(tksm, 1.0 / 6.0) / Math.sqrt(1.0e3 * sMolHmot()) / Math.pow(pksm / 0.101324, 2.0 / 3.0);
        double s = sViskG(t) + 108.e-6 * (Math.exp(1.439 * rored) - Math.exp(-1.111 * Math.pow(rored, 1.858))) / xKsi / 1000.0;
        return s;
    }

    /**
     * Vrátí pseudokritickou teplotu
     */
    public double sTksm() {
        // Pseudocritical values depend only on composition, so a value below 1 is treated as not
        // yet computed and filled by one tevrp run at 320 K and 101320 Pa. Later composition
        // changes do not refresh the value unless some other tevrp call happens.
        if (tksm < 1.0) {
            tevrp(320, 101320);
        }
        return tksm;
    }

    /**
     * Vrátí pseudokritický tlak
     */
    public double sPksm() {
        if (pksm < 1.0) {
            tevrp(320, 101320);
        }
        // The stored value is in MPa, so multiplying by 1e6 gives Pa.
        return pksm * 1.0e6;
    }

    /**
     * Vrátí pseudokritický objem
     */
    public double sVksm() {
        if (vksm < 1.0) {
            tevrp(320, 101320);
        }
        // The stored value is in ml/mol, so dividing by 1e6 gives m3/mol.
        return vksm / 1.0e6;
    }

    /**
     * Vypočte rosný bod směsi pro zadaný tlak
     *
     * @param p - tlak (Pa)
     */
    public double sTrb(double p) {
        int itmax = 90;
        double tt;
        if (chyba < 0) {
            return -9999.0;
        }
        double trb = 0.0;
        double fun0 = 0.0;
        double fun;
        double fder = 0.0;
        double ypom;
        double dx = 0.5;
        // Holds the component vapour pressures at the current trial temperature.
        double p0[] = new double[nSloz];
        // Starts 3 K above the bubble-point estimate from preBV.
        tt = preBV(p) + 3.0;
        int iter = 0;
        // Solves Σ x_i·p/p_i^sat = 1 for temperature, treating the composition as the vapour. fun
        // is that sum minus one, and fder is its temperature derivative from central differences
        // over ±dx.
        while (true) {
            fun = -1.0;
            fder = 0.0;

            for (int i = 0; i < nSloz; i++) {
                p0[i] = slozky.get(i).tenze(tt); // tenze par složek směsi pro zadanou teplotu
                // After 36 iterations the difference step shrinks from 0.5 K to 0.05 K.
                if (iter > 36) {
                    dx = 0.05;
                }
                ypom = xMol[i] * p / p0[i];
                fder += -ypom / p0[i] * (slozky.get(i).tenze(tt + dx) - slozky.get(i).tenze(tt - dx)) / 2 / dx;
                fun += ypom;
            }

            if (Math.abs(fun + 1.0) < 1.0e-6) {
                tt = 0.5 * tt;      // žádná složka nekondenzuje, teplota je vysoko nad rosným bodem
                continue;
            }
            trb = tt - fun / (fder + 1.e-9) * 0.3; // tlumený Newtonův krok
            iter++;
            // After 90 steps the last two estimates are treated as a bracket and halved up to 15
            // times until they are within 0.005 K. In this search, components at or above their
            // critical temperature contribute nothing.
            if (iter > itmax) {
                if (!neMistniHlasky) {
                    JOptionPane.showMessageDialog(null, "Překročen max. počet iterací ros. bodu (" + itmax
                            + ")\nTeplota(K)= " + String.format("%5.1f",tt) + "  tlak(Pa)= " + String.format("%6.0f",p),
                            "PELRALIN - TRB", JOptionPane.INFORMATION_MESSAGE);
                }
                iter = 0;
                fun0 = fun;

                // dohledání půlením intervalu
                while (Math.abs(tt - trb) > 0.005 && iter < 15) {
                    double ttp2 = (tt + trb) / 2.0;
                    double funp2 = -1.0;
                    for (int i = 0; i < nSloz; i++) {
                        p0[i] = slozky.get(i).tenze(ttp2); // tenze par složek směsi pro střed intervalu
                        if (iter > 36) {
                            dx = 0.05;
                        }
                        if (ttp2 >= slozky.get(i).gettKr()) {
                            ypom = 0;
                        } else {
                            ypom = xMol[i] * p / p0[i];
                        }

                        funp2 += ypom;
                    }
                    // Keeps the half in which the sign changes relative to fun0.
                    if (funp2 * fun0 < 0.0) {
                        trb = ttp2;
                        fun = funp2;
                    } else {
                        tt = ttp2;
                        fun0 = funp2;
                    }
                }
                return trb;
            }
            // An estimate below half or above 1.5 times the current temperature is rejected, and
            // the current temperature is scaled instead. These passes still count toward the
            // iteration limit.
            if ((trb / tt) < 0.5) {
                tt = 0.5 * tt;
                continue;
            }
            if ((trb / tt) > 1.5) {
                tt = 1.5 * tt;
                continue;
            }
            // Converges when successive estimates differ by under 0.02 K.
            if (Math.abs(trb - tt) < 0.02) {
                return trb;
            }
            if (fun * fun0 < 0.0 && iter > 2) {
                tt = trb;
                fun0 = fun;
            }

            // For the first 40 iterations the damped step is taken in full. After that the new
            // temperature is the average of old and new, except after a sign change of fun, where
            // the preceding branch already moved tt to trb and the average leaves it there.
            if (iter < 40) {
                tt = trb;
                fun0 = fun;
                continue;
            }
            tt = (tt + trb) / 2.0;
        }// while
    }

    /**
     * Vypočte teplotu bodu varu pro zadaný tlak
     *
     * @param p - tlak (Pa)
     */
    public double sTbv(double p) {
        int itmax = 80;
        double tt;
        if (chyba < 0) {
            return -9999.0;
        }
        double tbv = 0.0;
        double fun0 = 0.0;
        double fun;
        double fder = 0.0;
        double ypom;
        double dx = 0.5;
        double p0[] = new double[nSloz];
        // Solves Σ x_i·p_i^sat/p = 1 for temperature with a Newton step damped by 0.5, starting at
        // preBV. It applies the same ratio guards, the same 0.02 K test and the same bisection
        // fallback (after 80 steps) as sTrb, but every accepted step is taken in full.
        tt = preBV(p);
        int iter = 0;
        while (true) {
            fun = -1.0;
            fder = 0.0;

            for (int i = 0; i < nSloz; i++) {
                p0[i] = slozky.get(i).tenze(tt); // tenze par složek směsi pro zadanou teplotu
                ypom = xMol[i] * p0[i] / p;
                fder += ypom / p0[i] * (slozky.get(i).tenze(tt + dx) - slozky.get(i).tenze(tt - dx)) / 2 / dx;
                fun += ypom;
            }

            tbv = tt - fun / (fder + 1.e-9) * 0.5; // tlumený Newtonův krok
            iter++;
            if (iter > itmax) {
                if (!neMistniHlasky) {
                    JOptionPane.showMessageDialog(null, "Překročen max. počet iterací bodu varu ("
                            + itmax + ")\nTeplota(K)= " + String.format("%5.1f",tt)
                            + "  tlak(Pa)= " + String.format("%6.0f",p), "PELRALIN - TBV",
                            JOptionPane.INFORMATION_MESSAGE);
                }
                iter = 0;
                fun0 = fun;

                // dohledání půlením intervalu
                while (Math.abs(tt - tbv) > 0.005 && iter < 15) {
                    double ttp2 = (tt + tbv) / 2.0;
                    double funp2 = -1.0;
                    for (int i = 0; i < nSloz; i++) {
                        p0[i] = slozky.get(i).tenze(ttp2); // tenze par složek směsi pro střed intervalu
                        if (iter > 36) {
                            dx = 0.05;
                        }
                        ypom = xMol[i] * p0[i] / p;

                        funp2 += ypom;
                    }
                    if (funp2 * fun0 < 0.0) {
                        tbv = ttp2;
                        fun = funp2;
                    } else {
                        tt = ttp2;
                        fun0 = funp2;
                    }
                }
                return tbv;
            }

            if ((tbv / tt) < 0.5) {
                tt = 0.5 * tt;
                continue;
            }
            if ((tbv / tt) > 1.5) {
                tt = 1.5 * tt;
                continue;
            }
            if (Math.abs(tbv - tt) < 0.02) {
                return tbv;
            }
            // Uses the same sign-change update as sTrb; here the next line takes the full step in
            // every case.
            if (fun * fun0 < 0.0 && iter > 2) {
                tt = tbv;
                fun0 = fun;
            }
            tt = tbv;
        }
    }

    /**
     * Odhad teploty bodu varu sečnou metodou na logaritmu tenze par směsi,
     * startuje od molárně váženého normálního bodu varu složek
     */
    private double preBV(double p) {
        double t = 0.0;
        // A mixture without fractions sets chyba to -1. zadatSloz would toggle bit 2 of its
        // magnitude and give -3, so only setChyba makes the mixture usable again.
        if (xMol == null) {
            chyba = -1;
        }
        if (chyba < 0) {
            return -9999.0;
        }
        double ypom = 0.0;

        for (int i = 0; i < nSloz; i++) {
            ypom += xMol[i] * slozky.get(i).gettNbv();
        }
        double t0 = ypom;
        double t1 = t0 + 10.0;
        // Makes three false-position steps on ln(sTenze) − ln p, starting from t0 and t0 + 10 K.
        // Example with vapour pressures of 50000 and 80000 Pa at p = 101325 Pa: y0 = -0.706 and y1
        // = -0.236, so t = t0 + 0.706·10/0.470 ≈ t0 + 15.0 K. Because y1 > y0, t1 is replaced.
        for (int i = 0; i < 3; i++) {
            double y0 = Math.log(sTenze(t0)) - Math.log(p);
            double y1 = Math.log(sTenze(t1)) - Math.log(p);
            t = (y1 * t0 - y0 * t1) / (y1 - y0);
            if (y1 < y0) {
                t0 = t;
            } else {
                t1 = t;
            }
        }
        return t;

    }
    /**
     * Vytvoří kopii smes a tuto vrátí.
     *
     * @param s
     */
    public Smes kopirujSmes(Smes s) throws IOException, JDOMException {
        // Builds a new mixture from s's component numbers and mole fractions; the receiver is not
        // used. The message-suppression flag is not carried over.
        int nSl = s.getnSloz();
        Smes sms = new Smes(nSl, s.getCislaSlozek());
        sms.zadatSloz(false, s.getxMol());
        sms.nazev = s.getNazev();
        return sms;
    }

    /**
     * Seřadí složky směsi podle normálního bodu varu (od nejtěkavější)
     */
    public void seradDleTekavosti() {
        if (chyba < 0) {
            return;
        }
        double[] tek = new double[nSloz];
        int ipom;
        double pom, xpom;
        boolean jesteNe;

        for (int i = 0; i < nSloz; i++) {
            tek[i] = slozky.get(i).gettNbv();
        }

        // Bubble-sorts by normal boiling point in ascending order, swapping substance numbers and
        // mole fractions together so they stay paired. Equal boiling points keep their order.
        do {
            jesteNe = false;
            for (int i = 0; i < (nSloz - 1); i++) {
                if (tek[i] > tek[i + 1]) {
                    ipom = iCisla[i];
                    pom = tek[i];
                    xpom = xMol[i];
                    tek[i] = tek[i + 1];
                    tek[i + 1] = pom;
                    xMol[i] = xMol[i + 1];
                    xMol[i + 1] = xpom;
                    iCisla[i] = iCisla[i + 1];
                    iCisla[i + 1] = ipom;
                    jesteNe = true;
                }
            }
        } while (jesteNe);

        // Empties the component list and reloads it in the new order. zadatSloz then recomputes
        // the mass fractions and the report from the reordered mole fractions.
        try {
            this.slozky.removeAll(slozky);
            for (int i = 0; i < nSloz; i++) {
                slozky.add(Latka.getLatka(iCisla[i]));
            }

            zadatSloz(false, xMol);
        } catch (IOException ex) {
            Logger.getLogger(Smes.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}//end class
