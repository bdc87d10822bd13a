/*
 * Models a bundle of parallel tubes as a plug-flow reactor for any number of reactions added
 * through pridejReakci. reakce mixes the inlet streams, appends product components missing from
 * the feed, and picks one reference component per reaction. It then steps along the tube with
 * Numer.m_RKM, for which fkt returns the derivatives of the reference concentrations, the
 * temperature and the exchanged heat. fkt reads and rewrites fields prepared by reakce (c, c0, xx,
 * hust, t, smReak, iRef, iPor), so it works only after reakce has set them up. The profile,
 * conversions and heat balance go into the text report of the outlet stream placed in proudyOut,
 * while myInit and dosadInteraktivniHodnoty move parameters between the fields and the tValue form
 * strings.
 */
package belririx;

import pelralin.I_RKM;
import pelralin.Numer;

import ellelix.Smes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.jdom2.JDOMException;

/**
 * Totální třída trubkového reaktoru. Řešení pro libovolný počet reakcí.
 */

public class TrubReaktor extends SmesovacIdeal implements I_RKM {
    /**
     * Version string written into the report heading and the result dialog title.
     */
    protected String VERZE = "1.2";  

    /**
     * nSlozReak counts the feed components plus appended products, nSloz only the feed components,
     * and nSlozReagujicich the distinct signed component numbers used by reactions; nReakci is
     * changed by pridejReakci and odeberReakci.
     */
    protected int nSlozReak, nSloz, nSlozReagujicich, nReakci = 0, rezim = 0, pocetTrubek;
    /**
     * For each reaction, the position in the reaction mixture of its limiting kinetic component,
     * whose concentration is integrated along the tube.
     */
    protected int iRef[];  // řídící složka 
    protected int[] cislaReak;
    /**
     * Positions in the reaction mixture of the components taking part in any reaction, in the
     * iteration order of the set they were gathered from.
     */
    protected int[] iPor;
    /**
     * During the calculation t is in kelvin, while t0 is the coolant temperature in °C; x is
     * reused, first for feed mole fractions and then for mass fractions of reacting components.
     */
    protected double k[], objemReaktoru, objemPrutok, prumerTrubky, delkaTrubky, teplosmenPlocha,
            koefProstupu, t, tMax, t0, p, hust, hust0, cIn, cOut, x[], xx[], sumKonst;
    /**
     * c0 holds the inlet concentrations and is not changed afterwards; c is rewritten by fkt at
     * each derivative evaluation.
     */
    protected double[] c0, c, xMolPoc, xHmPoc;
    protected double   vf;
    protected Proud    reakPr;
    protected Smes     smReak;
    protected List<Reakce> listReakci = new ArrayList<Reakce>();

    /**
     * Sets one inlet and one outlet stream before myInit fills the form strings.
     */
    public TrubReaktor(int cApar, String nazevAparatu) {
        pocetInProudu  = 1;
        pocetOutProudu = 1;
        this.cApar = cApar;
        this.nazevAparatu = nazevAparatu;
        myInit();
    }

    public TrubReaktor() {
        pocetInProudu  = 1;
        pocetOutProudu = 1;
        nazevAparatu ="Trubkový reaktor";
        myInit();
    }

    /**
     * Builds 12 labels and values for the parameter form; index 0 is the title and index 11 stays
     * empty. Current field values are shown only once pocetTrubek is positive; otherwise fixed
     * defaults appear (4 m, 100 tubes, 0.035 m, 200 W/m2/K, 0 °C, mode 2).
     */
    public void myInit() {
        lTexty = new String[12];
        tValue = new String[12];

        lTexty[0] = "Trubkový reaktor";
        lTexty[1] = "Č.aparátu";
        lTexty[2] = "Název aparátu";
        lTexty[3] = "Počet In proudů";
        lTexty[4] = "Počet Out proudů";
        lTexty[5] = "Délka trubek (m)";
        lTexty[6] = "Počet trubek";
        lTexty[7] = "Průměr trubek (m)";
        lTexty[8] = "Koeficient prostupu (W/m2/K)";
        lTexty[9] = "Chladicí teplota (°C)";
        lTexty[10] = "Režim reaktoru (0,1,2)";
        lTexty[11] = "";
        if (pocetTrubek>0) {
            tValue[1] = String.format("%3d", cApar);
            tValue[2] = nazevAparatu;
            tValue[3] = String.format("%2d", pocetInProudu);
            tValue[4] = String.format("%2d", pocetOutProudu);

            tValue[5] = String.format("%5.3f", delkaTrubky);
            tValue[6] = String.format("%4d", pocetTrubek);
            tValue[7] = String.format("%4.3f", prumerTrubky);
            tValue[8] = String.format("%5.0f", koefProstupu);
            tValue[9] = String.format("%4.1f", t0);
            tValue[10] = String.format("%4d", rezim);
        } else {
            tValue[1] = "0";
            tValue[2] = "Trubkový reaktor";
            tValue[3] = "1";
            tValue[4] = "1";
            tValue[5] = "4";
            tValue[6] = "100";
            tValue[7] = "0,035";
            tValue[8] = "200";
            tValue[9] = "0";
            tValue[10] = "2";
        }
    }

    /**
     * Parses the form strings back into fields; the int cast on tValue[9] drops fractions, so a
     * coolant temperature of 12.7 becomes 12.0.
     */
    @Override
    public void dosadInteraktivniHodnoty() {
        cApar = (int)doubleFromString(tValue[1]);
        nazevAparatu = tValue[2];
        pocetInProudu = (int)doubleFromString(tValue[3]);
        pocetOutProudu = (int)doubleFromString(tValue[4]);
        delkaTrubky = doubleFromString(tValue[5]);
        pocetTrubek = (int)doubleFromString(tValue[6]);
        prumerTrubky = doubleFromString(tValue[7]);
        koefProstupu = doubleFromString(tValue[8]);
        t0 = (int)doubleFromString(tValue[9]);
        rezim = (int)doubleFromString(tValue[10]);
    }

    /**
     * nReakci rises with each added reaction, and reakce sizes iRef, xx and y from it.
     */
    public void pridejReakci(Reakce r) {
        listReakci.add(r);
        nReakci += 1;
    }

    public void odeberReakci(Reakce r) {
        listReakci.remove(r);
        nReakci -= 1;
    }

    /**
     * Výpočet reaktoru se všemi reakcemi z listu reakcí
     */
    @Override
    public void spoctiAparat() {
        reakce();
    }

    @Override
    public void spoctiAparat(boolean tisk) {
        boolean bylo = zobrazujVysledky;
        if (tisk) zobrazujVysledky = true; else zobrazujVysledky = false;
        reakce();
        zobrazujVysledky = bylo;
    }

    public void reakce() {

        if (proudy == null) JOptionPane.showMessageDialog(null,
            "Zadání proudů reaktoru č. " + cApar + "  " + nazevAparatu
            + "\nnení úplné. Končím!", "CSTR Reaktor - reakce", JOptionPane.WARNING_MESSAGE);

        reakPr = smisitProudy(false);
        nSlozReak = reakPr.getSmes().getnSloz();
        // Five spare slots beyond the feed components leave room for products appended below.
        cislaReak = new int[nSlozReak + 5];

        for (int i = 0; i < nSlozReak; i++) {
            cislaReak[i] = reakPr.getSmes().getCisloSlozky(i);
        }

        // A reaction component number for which neniPrvkem holds against cislaReak is appended
        // when its stoichiometric coefficient is positive, i.e. a product; such a reactant ends
        // the calculation with a warning. Numbers may carry a sign, so Math.abs gives the number
        // itself.
        for (Reakce rr : listReakci) {
            int[] rSl = rr.getiSlozky();
            for (int i = 0; i < rSl.length; i++) {
                if (neniPrvkem(Math.abs(rSl[i]), cislaReak)) {
                    if (rr.getiStech()[i] > 0) {
                        cislaReak[nSlozReak] = Math.abs(rSl[i]);
                        nSlozReak += 1;
                    } else {
                        JOptionPane.showMessageDialog(null, "Reakční složka č. " + rSl[i] + ";  "
                            + nazevAparatu + "\nnení v zadaných proudech. Končím!",
                            "CSTR Reaktor - reakce", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                }
            }
        }

        nSloz = reakPr.getSmes().getnSloz();
        // Feed mole fractions fill the first nSloz entries and appended products get zero, so the
        // extended mixture starts with the feed composition.
        x = new double[nSlozReak];
        for (int i = 0; i < nSloz; i++) {
            x[i] = reakPr.getSmes().getxMol(i);
        }
        for (int i = nSloz; i < nSlozReak; i++) x[i] = 0;

        try {
            smReak = new Smes(nSlozReak, cislaReak);
            smReak.zadatSloz(false, x);
            // The extended mixture replaces the one in reakPr, so later component positions refer
            // to the appended list.
            reakPr.setSmes(smReak);
            smReak.setNeMistniHlasky(true);  // no hlášení o nedefinovaných látkách
        } catch (JDOMException ex) {
            Logger.getLogger(TrubReaktor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(TrubReaktor.class.getName()).log(Level.SEVERE, null, ex);
        }

        xHmPoc = smReak.getxHmot();    // výchozí složení sm v hm zlomcích
        xMolPoc = smReak.getxMol();    // výchozí složení sm v molárních zlomcích

        // TABS turns the inlet °C into kelvin; the inlet density kept as hust0 is the reference
        // for the density corrections in fkt.
        t      = reakPr.gettVstup() + TABS;
        p      = reakPr.getpVstup();
        hust   = smReak.sHust(t, p);
        hust0  = hust;           // počáteční hustota reakční směsi
        cIn    = smReak.sCpW(t, p);
        objemPrutok = reakPr.getHmotPrutok() / hust;
        // Example with the default geometry: 100 tubes of 0.035 m diameter and 4 m length give
        // 100·π·0.035²/4·4 ≈ 0.385 m³, and at 0.002 m³/s the residence time vf is about 192 s.
        objemReaktoru = pocetTrubek * Math.PI * prumerTrubky * prumerTrubky / 4.0 * delkaTrubky;
        vf = objemReaktoru / objemPrutok;

        // Dosazení počátečních koncentrací
        c = new double[nSlozReak];
        c0 = new double[nSlozReak];
        // cKonc evaluates smReak at the inlet t and p, so c0 holds inlet molar concentrations; c
        // starts as a copy that fkt later overwrites.
        for (int i = 0; i < nSlozReak; i++) c0[i] = cKonc(i);
        c = c0.clone();

        // Gathers the signed component numbers of all reactions; the set drops repeats across
        // reactions and zero entries are skipped.
        HashSet<Integer> reagSl = new HashSet<Integer>();
        for (Reakce r : listReakci) {
            report = report + (r.getNazevReakce()
                    + String.format("%nk0= %6.2e  t0(K)= %4.1f  Eakt(kJ/mol)= %5.2f  dH(kJ/mol)= %6.2f%n",
                    r.getK0(), r.getT0(), r.geteAkt() / 1000.0, r.getdH() / 1000.0));
            for (int i = 0; i < r.getiKinSloz().length; i++) {
                report = report + String.format("Sl. = %3d  řád= %4.2f%n", r.getiKinSloz()[i], r.getRadSlozky()[i]);
            }
            // seznam všech složek Reakce
            for (int j = 0; j < r.getiSlozky().length; j++) {
                int jj = r.getiSlozky()[j];   // pro j-tou složku z reakcí
                if (jj != 0) {
                    reagSl.add(jj);	
                    report = report + String.format("Sl.reak = %3d     %s%n", jj, reakPr.getSmes().getNazevSlozky(porCisloLatky(Math.abs(jj))));
                }
            }
            report = report + String.format("(Kladně produkty, záporně reaktanty)%n");
        }
        // iPor translates each gathered number into its position in the reaction mixture.
        iPor = new int[reagSl.size()];
        nSlozReagujicich = reagSl.size();
        int i = 0;
        for (Integer ii : reagSl) {   // pořadová čísla reagujících složek ve směsi
            iPor[i] = porCisloLatky(Math.abs(ii));
            i++;
        }

        reakPr.setVysledek(report);
        x = new double[nSlozReagujicich];
        double s = 0;

        // Example: if the reacting components have mass fractions 0.35 and 0.25, sumKonst is 0.4,
        // and fkt keeps the reacting fractions summing to 0.6 so the inert share stays fixed.
        for (i = 0; i < nSlozReagujicich; i++) {
            x[i] = smReak.getxHmot(iPor[i]);
            s += x[i];
        }
        sumKonst = 1. - s;   // Součet hmotnostních zlomků látek, které nereagují
        // xx holds one conversion per reaction, plus a temperature slot when rezim is positive at
        // this point.
        int nProm = rezim>0 ? nReakci+1 : nReakci;    //  pro rezim=1,2 se počítá i teplota
        xx = new double[nProm];
        int pom[] = new int[nProm];
        for (i = 0; i < nProm; i++) {
            pom[i] = i;
            xx[i] = 0;        // Konverze jednotlivých složek (řídící složky, pomoc. t)
        }
        if (nProm > nReakci) xx[nReakci] = reakPr.tVstup + TABS;   // Počáteční hodnota teploty

        // Výpočet indexů řídících komponent pro jednotlivé reakce

        int ii = 0;
        iRef = new int[nReakci];
        // The reference component of each reaction is its kinetic component with the smallest mass
        // fraction divided by the absolute stoichiometric coefficient. Example: A at 0.3 with
        // coefficient -1 gives 0.3, B at 0.4 with -2 gives 0.2, so B is chosen. A zero coefficient
        // yields infinity or NaN, which never passes the test.
        for (Reakce r : listReakci) {
            s = 9999;     // limitující kinetická složka každé reakce zvlášť
            for (int k = 0; k < r.getiKinSloz().length; k++) {
                int kk = porCisloLatky(r.getiKinSloz()[k]);
                if ((smReak.getxHmot(kk) / Math.abs(stechKoef(kk, ii)) < s)) {
                    i = kk;
                    s = smReak.getxHmot(kk) / Math.abs(stechKoef(kk, ii));
                }
            }
            iRef[ii] = i;
            ii++;
        }

        // From here fkt integrates the temperature whatever mode was set before; with koefProstupu
        // zero the coolant term vanishes and the run is adiabatic in effect.
        rezim = 2;      // zatím pevně zadáno
        reakPr.setpVystup(p);
        // This outlet temperature is provisional; it is replaced by the integrated temperature
        // after the loop.
        if (rezim > 0) reakPr.settVystup(xx[rezim>0 ? nReakci : nReakci-1] * reakPr.gettVstup());
        else reakPr.settVystup(reakPr.gettVstup());
        report = report + "Výsledky výpočtu trubkového reaktoru  (Verze " + getVERZE() + ")\n";
        report = report + String.format("Hmotový průtok (kg/s) = %7.4f  Objem reaktoru (m3) = %7.3f%n",
                reakPr.getHmotPrutok(), objemReaktoru);
        report = report + String.format("Objemový průtok (m3/s) = %8.6f%n", objemPrutok);
        report = report + String.format("Hustota směsi (kg/m3) = %5.1f%n", hust);
        report = report + String.format("Délka trubky (m) = %5.2f   Průměr trubky (m) = %5.3f%n", delkaTrubky, prumerTrubky);
        report = report + String.format("Počet rubek  = %5d%n", pocetTrubek);
        report = report + "Režim " + (rezim == 0 ? "adiabatický" : rezim == 1 ? "adiabatický" : "výměna tepla") + "\n";
        if (rezim == 2) {
        report = report + String.format("Koef. prostupu (W/m2/K) =%5.0f  Výměnná plocha (m2) = %5.2f%n",
    		koefProstupu, teplosmenPlocha);
    	}
        report = report + String.format("Teplota vstup (°C,K)= %4.1f  %4.1f%nTeplota chlazení (°C) = %4.1f%nTlak(kPa)= %7.2f%nBod varu vstupní směsi (°C) = %4.1f%n",
            reakPr.gettVstup(), reakPr.gettVstup() + TABS, t0, reakPr.getpVystup()/1000, smReak.sTbv(p)-TABS);
        reakPr.xHmot = reakPr.sm.getxHmot();     // hm. zlomky výchozí směsi
        reakPr.xMol  = reakPr.sm.getxMol();      // mol. zlomky výchozí směsi
        reakPr.nazProudu = "Vstup do " + nazevAparatu;
        reakPr.setVysledek(report);
        // proudyIn receives the result of kopirujProud on the mixed inlet before integration turns
        // reakPr into the outlet stream.
        proudyIn.clear();
        proudyIn.add(reakPr.kopirujProud(reakPr));
        
        boolean st = true;                 //  první (počáteční) krok výpočtu
        // y holds the reference concentrations, then the temperature in kelvin at nReakci, then
        // the accumulated exchanged heat at nReakci+1; zz[0..2] are constants set here, while fkt
        // writes zz[3] and zz[4].
        double  z = 0, y[] = new double[nReakci + 2], zz[] = new double[5]; //pom. konstanty pro funkci
        double dz = delkaTrubky / 10;
        // The fixed 0.2 m step replaces the length-based value.
        dz = 0.2;
        // Example with 100 tubes, d = 0.035 m, k = 200 W/m2/K and G = 2 kg/s: zz[0] = 0.0962/2 ≈
        // 0.0481, zz[1] = 100·π·0.035·200/2 ≈ 1100, and zz[2] ≈ 2.2.
        zz[0] = pocetTrubek * Math.PI * prumerTrubky * prumerTrubky / 4.0 / reakPr.getHmotPrutok();
        zz[1] = pocetTrubek * Math.PI * prumerTrubky * koefProstupu / reakPr.getHmotPrutok();
        zz[2] = zz[1] * reakPr.getHmotPrutok() / 1000.0;
        if (rezim==1) zz[1] = 0;   // zamezení výměny tepla
        
        for (int jj = 0; jj < nReakci; jj++) {
            y[jj] = c[iRef[jj]];                      // Koncentrace řídících komponent na začátku reaktoru
        }
        t = reakPr.gettVstup() + TABS;
        tMax = t;
        y[nReakci] = reakPr.tVstup + TABS;         // Teplota na začátku reaktoru
        y[nReakci + 1] = 0;
        report = report + "Profil koncentrací (mol/m3) podél reaktoru\n";
        report = report + String.format("z(m)  t(°C)");
        for (i = 0; i < nSlozReak; i++) {
            report = report + String.format("%12s", reakPr.getSmes().getNazevSlozky(i));
        }
        report = report + String.format("  Reak r.%n");

        // One profile row is written per step; with a 4 m tube and dz = 0.2 rows appear at z = 0,
        // 0.2, …, 4.0, and 20 steps are integrated. The 0.001 tolerance stops the loop at the tube
        // end despite rounding in z.
        while (z < delkaTrubky+ dz) {
            report = report + String.format("%4.2f   %4.1f", z, y[nReakci] - TABS);
            for (i = 0; i < nSlozReak; i++) report = report + String.format("  %6.4e", c[i]);
            report = report + String.format(" %8.4g%n", Math.abs(zz[4]));
            // For a mixture entering denser than 500 kg/m3, a temperature above the bubble point
            // from sTbv at pressure p (both in kelvin) ends the profile with a runaway note.
            if (hust0 >500 && y[nReakci]>smReak.sTbv(p)) {
        	    report = report + "*** Došlo k odpaření kapalné reakční směsi! Havarijní stav.\n";
        	    break;
            }

            if (z+0.001 >= delkaTrubky) break;
            // Advances y from z to z + dz; st marks the first step, and passing this object lets
            // the integrator evaluate fkt.
            Numer.m_RKM(this, nReakci + 2, z, z + dz, y, 0.5, st, zz);
            z = z + dz;
            st = false;                            // Nejsme už v prvním kroce
            if (y[nReakci]>tMax) tMax=y[nReakci];
            // hust was updated by fkt for the current composition and temperature.
            objemPrutok = reakPr.getHmotPrutok() / hust;
        }

        ii = 0;
        // Converts the integrated kelvin temperature back to °C for the outlet stream.
        reakPr.tVystup = y[nReakci] - TABS;
        reakPr.pVystup = p;
        for (Reakce r : listReakci) {
            // xx holds the conversions from the latest fkt evaluation.
            report = report + String.format("Konverze %1d vůči  %s    %7.5f%n", ii + 1, reakPr.getSmes().getNazevSlozky(iRef[ii]),xx[ii]);
            ii++;
        }
        report = report + String.format("Maximální teplota v reaktoru (°C) = %5.1f%nBod varu výsledné směsi(°C)= %5.1f%nHustota výsledné směsi (kg/m3)= %5.1f%n",
                tMax-TABS, smReak.sTbv(p)-TABS, smReak.sHust(t, p));

        report = report + ("Složka           Název   c0(mol/m3)   c (mol/m3)   x0 hmot  x hmot   x0 mol   x mol\n");
        for (i = 0; i < nSlozReak; i++) {
            report = report + String.format(" %3d  %16s   %6.4e   %6.4e  %7.4f  %7.4f  %7.4f  %7.4f%n",
                    reakPr.getSmes().getCisloSlozky(i), reakPr.getSmes().getNazevSlozky(i), c0[i], c[i],
                    xHmPoc[i], smReak.getxHmot(i), xMolPoc[i], smReak.getxMol(i));
        }
        // Residence time here uses the outlet volumetric flow, not the inlet one.
        double pom1 = objemReaktoru / objemPrutok;
        report = report + String.format("Doba zdržení(s, min)= %6.1f  %4.2f%n", pom1, pom1 / 60.);
        report = report + String.format("Objemový průtok výstup (m3/s) = %8.6f%n", objemPrutok);
        s = 0;
        // Reaction heat: conversion times the reference inlet concentration times volumetric flow
        // times dH, summed over reactions; a negative result means heat released.
        for (int i1 = 0; i1 < nReakci; i1++) {
            s += xx[i1] * c0[iRef[i1]] * objemPrutok * listReakci.get(i1).getdH();
        }
        report = report + String.format("Uvolněné(-)/spotřebované(+) teplo reakcí(kW)= %7.5g%n", s/1000.);
        cOut = reakPr.getSmes().sCpW(t,p);
        // Enthalpy change of the stream from the outlet and inlet temperatures and heat
        // capacities. With heat exchange it is reported as accumulated heat, and the rest of the
        // reaction heat as exchanged; without exchange (zz[1] zero) the accumulated heat equals
        // minus the reaction heat.
        double pomd = reakPr.hmotPrutok * (reakPr.tVystup * cOut - reakPr.tVstup * cIn)/1000.;
        report = report + String.format("Teplo akumulované v reakční směsi(kW)= %7.5g%n", zz[1]>0 ? pomd : -s/1000.);
        report = report + String.format("Teplo vyměněné s lázní(kW)= %7.5g%n", zz[1]>0 ? -s/1000.-pomd : 0);

        reakPr.spocten = true;
        reakPr.zUzlu = this;
        reakPr.xHmot = reakPr.sm.getxHmot();     // hm. zlomky výsledné směsi
        reakPr.xMol  = reakPr.sm.getxMol();      // mol. zlomky výsledné směsi
        reakPr.nazProudu = "Výstup z " + nazevAparatu;
        reakPr.setVysledek(report);
        proudyOut.clear();
        proudyOut.add(reakPr);
        
        if (zobrazujVysledky) new JDialogProud(null, nazevAparatu + "  výstup (TrubReaktor Verze " + VERZE + ")\n", reakPr);

    }
    
    /**
     * Returns derivatives with respect to tube length z: it rebuilds the composition from y,
     * updates density, heat capacity and rates, then fills f with dc/dz of each reference
     * component, dT/dz and the exchanged-heat rate. It also rewrites the fields c, t, hust, cOut
     * and xx and leaves side values in zz[3] and zz[4].
     */
    @Override
    public void fkt(int n, double z, double[] y, double[] f, double[] zz) {
        // n  počet diferenciálních rovnic,z nezávisle proměnná,y[] vstupní pole,f výstupní pole
        // na vstupu se očekává: zz[0]  = průřez všech trubek / G
        //                zz[1]  = k * obvod všech trubek / G
        //                zz[2]  = k * obvod všech trubek / 1000
        //      (pozor, v hodnotách zz[0] a zz[1] je zakomponováno i G celkové, tj. ne pro danou trubku)
        // Zjištění aktuálního složení směsi z hodnot y (koncentrace řídících složek)

        double s = 0, x[] = new double[nSlozReak];
        // Starting from the inlet mass fractions keeps non-reacting components at their feed
        // values.
        x = xHmPoc.clone();

        for (int j = 0; j < nReakci; j++) {
            c[iRef[j]] = y[j];              // Do c[] uložím koncentrace řídících komponent
        }
        // With rezim positive, the integrated temperature drives density, heat capacity and rate
        // constants.
        if (rezim>0) t = y[nReakci];        // t se zde mění...
        else t = reakPr.gettVstup() + TABS;
        
        // Non-reference concentrations come from inlet values plus the conversions xx left by the
        // previous call, each times the reference inlet concentration and the component's
        // coefficient. Example: c0 = 1000, reference inlet 500, xx = 0.2, coefficient +1 gives
        // 1100 before the density correction.
        for (int i = 0; i < nSlozReagujicich; i++) {
            c[iPor[i]] = c0[iPor[i]];       // c[iPor[i]] je i-tá reagující složka
            for (int j = 0; j < nReakci; j++) {
                c[iPor[i]] += xx[j] * c0[iRef[j]] * stechKoef(iPor[i], j);
            }
            c[iPor[i]] *= hust / hust0; // korekce na změnu hustoty
            for (int j = 0; j < nReakci; j++) {
                // Reference components take their integrated y values instead.
                if (iPor[i] == iRef[j]) c[iPor[i]] = y[j];  // zajištění správné hodnoty y
            }
            if (c[iPor[i]] < 0) c[iPor[i]] = 0;
          // Converts the concentration to a mass fraction with the molar mass and the current
          // density.
          x[iPor[i]] = c[iPor[i]] * smReak.getMolHmotSlozky(iPor[i]) / hust;
          s += x[iPor[i]];
        }
        // Rescales the reacting mass fractions to sum to 1 - sumKonst, leaving the inert share
        // unchanged.
        for (int i = 0; i < nSlozReagujicich; i++) x[iPor[i]] = x[iPor[i]] / s * (1. - sumKonst);
        try {smReak.zadatSloz(true, x);} catch (IOException ex) {
            Logger.getLogger(TrubReaktor.class.getName()).log(Level.SEVERE, null, ex); }
        hust = smReak.sHust(t, p);
        cOut = smReak.sCpW(t, p);                 // cp výstupní směsi
        
        double[] reak = new double[listReakci.size()];
      
        for (int j = 0; j < listReakci.size(); j++) reak[j] = rychlostReakce(j, c);
        double sum = 0;
        double sumQ = 0;           // entalpient rychlost [J/m3/s]  (exotermní reakce <0)
        // sum is the net rate over the reference components, shown in the profile through zz[4];
        // sumQ weights each term with dH, so an exothermic reaction (dH < 0) consuming its
        // reference reactant (negative coefficient) adds a positive value.
        for (int j = 0; j < listReakci.size(); j++) {
            sum += stechKoef(iRef[j], j) * reak[j];
            sumQ += stechKoef(iRef[j], j) * reak[j] * listReakci.get(j).getdH();
        }
        zz[4] = sum;

        // zz[0]·hust equals A·ρ/G, i.e. one over the flow velocity, turning each rate per volume
        // into a change per metre of tube.
        for (int j = 0; j < nReakci; j++) f[j] = zz[0] * hust * stechKoef(iRef[j], j) * reak[j];    // změna koncentrace řídící složky své reakce
        zz[3] = zz[0] * sumQ / smReak.sCpW(t, p);               // změna teploty v důsledku reakce
        // dT/dz = A·sumQ/(G·cp) − k·perimeter/(G·cp)·(T − Tc), with the coolant temperature t0
        // converted to kelvin.
        f[nReakci]   = zz[3] - zz[1] / smReak.sCpW(t, p) * (t - t0 - TABS);   // a odvedeného tepla
        // zz[3] becomes the ratio of the reaction term to the heat-removal term.
        zz[3] /= zz[3]-f[nReakci];
        // Integrating this entry over z accumulates the exchanged heat divided by 1000.
        f[nReakci + 1] = zz[2] * (t - t0 - TABS);             // stopování odvedeného tepla (sčítá se průběžně)

        // Conversion of each reference component; for liquids (hust0 > 500) the concentration is
        // first scaled back to inlet density so volume change is not counted as reaction.
        for (int j = 0; j < nReakci; j++) xx[j] = (c0[iRef[j]] - c[iRef[j]] * (hust0>500 ? hust0/hust : 1)) / c0[iRef[j]];  // Konverze složek  
    } // fkt

    /**
     * Power-law rate: the rate constant at the current t times each kinetic component's
     * concentration raised to its order, with negative concentrations counted as zero. A kinetic
     * component missing from the mixture gives a warning and a zero rate.
     */
    private double rychlostReakce(int jReak, double[] c) {
        Reakce reak = listReakci.get(jReak);
        double rychlost = reak.rychlKonst(t);
        for (int m = 0; m < reak.getiKinSloz().length; m++) {
            int por = porCisloLatky(reak.getiKinSloz()[m]);
            if (por<0) {
                JOptionPane.showMessageDialog(null, "Látka č. " + reak.getiKinSloz()[m] + "\nnení v reakční směsi "
                        + reakPr.getSmes().getNazev() + ". Končím!", "CSTR Reaktor - reakce", JOptionPane.WARNING_MESSAGE);
                return 0;
            }
            double cc = c[por];
            cc = cc > 0 ? cc : 0;
            if (cc < 0) rychlost = 0;
            rychlost *= Math.pow(cc, reak.getRadSlozky()[m]);
        }
        return rychlost;
    }

    /**
     * Linear search for a component number in the current mixture of reakPr; returns the last
     * matching position, or -9999 when absent.
     */
    private int porCisloLatky(int cLatky) {
        int por = -9999;
        for (int i = 0; i < reakPr.getSmes().getnSloz(); i++) {
            if (cLatky == reakPr.getSmes().getCisloSlozky(i)) por = i;
        }
        return por;
    }

    /**
     * Returns the signed coefficient of the component at position iSl in reaction jReak, matched
     * against absolute component numbers; 0 when the component is not in that reaction.
     */
    private int stechKoef(int iSl, int jReak) {
        int i;
        int stech = 0;
        int cSloz = reakPr.getSmes().getCisloSlozky(iSl);
        Reakce r = listReakci.get(jReak);
        for (i = 0; i < r.getiStech().length; i++) {
            if (cSloz == Math.abs(r.getiSlozky()[i])) stech = r.getiStech()[i];
        }
        return stech;
    }

    /**
     * Scales the first nSlozReagujicich entries of x, ordered like iPor, to sum to 1 - sumKonst.
     * It writes them into a full copy of the current mass fractions at the iPor positions and sets
     * that composition on smReak.
     */
    private void normalizujReagujici(double[] x) throws IOException {

        double s = 0;
        for (int i = 0; i < nSlozReagujicich; i++) s += x[i];
        for (int i = 0; i < nSlozReagujicich; i++) x[i] = x[i] / s * (1. - sumKonst);
        double xHm[] = new double[nSlozReak];
        for (int i = 0; i < nSlozReak; i++) xHm[i] = smReak.getxHmot(i);
        for (int i = 0; i < nSlozReagujicich; i++) xHm[iPor[i]] = x[i];

        smReak.zadatSloz(true, xHm);
    }

    /**
     * Molar concentration as density times mass fraction over molar mass at the fields t and p.
     * Example: density 1000, mass fraction 0.1 and molar mass 0.05 give 2000.
     */
    public double cKonc(int i) {
        return smReak.sHust(t, p) * smReak.getxHmot(i) / smReak.getMolHmotSlozky(i);
    }

    /**
     * Inverse of iPor: the index whose entry equals position ii, or -9999 when none does.
     */
    private int iPorInv(int ii) {
        int k = -9999;
        for (int i = 0; i < iPor.length; i++) {
            if (iPor[i] == ii) k = i;
        }
        return k;
    }

    public double getPrumerTrubky() {
        return prumerTrubky;
    }

    /**
     * Setters that call myInit refresh the form strings, which show field values only once
     * pocetTrubek is positive.
     */
    public void setPrumerTrubky(double prumerTrubky) {
        this.prumerTrubky = prumerTrubky;
        myInit();
    }

    public double getDelkaTrubky() {
        return delkaTrubky;
    }

    public void setDelkaTrubky(double delkaTrubky) {
        this.delkaTrubky = delkaTrubky;
        myInit();
    }

    public int getPocetTrubek() {
        return pocetTrubek;
    }

    public void setPocetTrubek(int pocetTrubek) {
        this.pocetTrubek = pocetTrubek;
        myInit();
    }

    public double getObjemReaktoru() {
        return objemReaktoru;
    }

    public double getObjemPrutok() {
        return objemPrutok;
    }

    public Proud getReakPr() {
        return reakPr;
    }

    public void setReakPr(Proud reakPr) {
        this.reakPr = reakPr;
    }

    public double getTeplosmenPlocha() {
        return teplosmenPlocha;
    }

    public void setTeplosmenPlocha(double teplosmenPlocha) {
        this.teplosmenPlocha = teplosmenPlocha;
    }

    public double getKoefProstupu() {
        return koefProstupu;
    }

    public void setKoefProstupu(double koefProstupu) {
        this.koefProstupu = koefProstupu;
        myInit();
    }

    public double getT0() {
        return t0;
    }

    public void setT0(double t0) {
        this.t0 = t0;
        myInit();
    }

    public int getRezim() {
        return rezim;
    }

    public void setRezim(int rezim) {
    	this.rezim = rezim;
    	myInit();
    }

    /**
     * A coefficient below 0.01 selects mode 1 without exchange; otherwise mode 2 with exchange to
     * the coolant at tChlaz.
     */
    public void paramPrestupuTepla(double plocha, double koef, double tChlaz) {
        teplosmenPlocha = plocha;
        koefProstupu = koef;
        t0 = tChlaz;
        rezim = 2;
        if (koefProstupu<0.01) rezim = 1;
        myInit();
    }

}
