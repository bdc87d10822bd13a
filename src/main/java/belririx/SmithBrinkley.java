/*
 * Models a distillation column by the Smith-Brinkley short-cut method, splitting one feed stream
 * into a distillate and a bottoms stream. Stage counts, reflux ratio, feed vapour fraction and the
 * percentage of feed sent to distillate come from a constructor, the setters, or the form texts
 * that myInit fills and dosadInteraktivniHodnoty reads back. spoctiAparat calls
 * proudySmithBrinkley, which runs vypocetSB to adjust a temperature until the component split
 * yields the requested distillate amount, then builds and registers the two product streams.
 * minRefluxUnd reads the tR and xDest left by the last vypocetSB run, so it gives meaningful
 * numbers only after a solve.
 */
package belririx;

import ellelix.Smes;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.jdom2.JDOMException;

/**
 * Kolona Smith-Brinkley Verze 1.1
 */
public class SmithBrinkley extends Aparat {

    /**
     * Shown in the titles of the result dialogs.
     */
    protected String VERZE = "1.1";
    protected int nSloz; //počet složek na vstupu
    protected int nCelk; //počet teoretických pater
    protected int nStrip; //počet pater pod vstupním proudem
    protected double vfFeed = 0.0; //podíl par ve vstupním proudu
    protected double vf = 0.0;
    protected double reflux; //refluxní poměr
    protected double destToFeed; //% destilátu ze vstupního proudu
    protected double xFeed[]; //vektor molárních zlomků složek ve vstupním proudu
    protected double xDest[]; //vektor molárních zlomků složek v destilátu
    protected double xBot[]; //vektor molárních zlomků složek ve zbytku
    protected Smes sm; //vstupní směs
    protected Smes smDest; //směs v destilátu
    protected Smes smBot; //směs ve zbytku
    protected Proud pr;  //vstupní proud
    protected Proud prDest; //proud destilátu
    protected Proud prBot; //proud zbytku
    protected double tS; //teplota pro výpočet poměrné těkavosti pod přívodem
    protected double tR; //teplota pro výpočet poměrné těkavosti nad přívodem
    protected double t, p; //výpočtený teplota a tlak
    protected double tD, tB; //teploty hlavy a pat kolony
    /**
     * Vapour pressure at tR divided by the column pressure p, one entry per component; allocated
     * once by relTekavosti.
     */
    protected double alfaR[];
    /**
     * Same as alfaR but evaluated at tS, for the section below the feed.
     */
    protected double alfaS[];

    /**
     * myInit runs here while nCelk is still 0, so the form receives the default texts rather than
     * these arguments.
     */
    public SmithBrinkley(int nCelk, int nStrip, double reflux, double vfFeed, double destToFeed) {
        myInit();
        pocetInProudu = 1;
        pocetOutProudu = 2;
        nazevAparatu = "Kolona SB";
        this.nCelk = nCelk;
        this.nStrip = nStrip;
        this.reflux = reflux;
        this.vfFeed = vfFeed;
        this.destToFeed = destToFeed;
    } //public SmithBrinkley(int nCelk, int nStrip, double reflux, double vfFeed, double destToFeed)

    public SmithBrinkley(Proud pr, int nCelk, int nStrip, double reflux, double vfFeed, double destToFeed) {

        pocetInProudu = 1;
        pocetOutProudu = 2;
        nazevAparatu = "Kolona SB";
        // A missing feed only triggers a warning; the parameters below are still stored.
        if (pr == null) {
            JOptionPane.showMessageDialog(null, "Zadání nástřiku kolony Smith-Brinkley č. " + cApar + "  " + nazevAparatu + "\nchybí. Končím!",
                    "Kolona Smith-Brinkley", JOptionPane.WARNING_MESSAGE);
        } else {
            this.pr = pr;
            // Links the stream back to this apparatus and takes pressure, mixture and feed mole
            // fractions from it.
            pr.doUzlu = this;

            p = pr.pVstup;
            sm = pr.sm;
            nSloz = sm.getnSloz();
            xFeed = sm.getxMol();
        }
        this.nCelk = nCelk;
        this.nStrip = nStrip;
        this.reflux = reflux;
        this.vfFeed = vfFeed;
        this.destToFeed = destToFeed;
        // Called last, so with nCelk above zero the form shows the values just assigned.
        myInit();

    }

    /**
     * nCelk stays 0 here, so myInit loads the default form texts.
     */
    public SmithBrinkley() {
        myInit();
        pocetInProudu = 1;
        pocetOutProudu = 2;
        nazevAparatu = "Kolona SB";

    }

    /**
     * Fills 11 label/value pairs for the input form; value slots 0 and 10 are left null. nCelk of
     * zero or less selects defaults (15 stages, 6 below the feed, 15 % distillate); otherwise the
     * current fields are formatted.
     */
    public void myInit() {
        lTexty = new String[11];
        tValue = new String[11];
        lTexty[0] = "Kolona SB";
        lTexty[1] = "Č.aparátu";
        lTexty[2] = "Název aparátu";
        lTexty[3] = "Počet In proudů";
        lTexty[4] = "Počet Out proudů";
        lTexty[5] = "Celkový počet pater";
        lTexty[6] = "Pater pod nástřikem";
        lTexty[7] = "Poměr parní fáze v nástřiku (0-1)";
        lTexty[8] = "Refluxní poměr";
        lTexty[9] = "% destilátu z nástřiku (%)";
        lTexty[10] = "";
        if (nCelk <= 0) {
            tValue[1] = "0";
            tValue[2] = "Kolona SB";
            tValue[3] = "1";
            tValue[4] = "1";
            tValue[5] = "15";
            tValue[6] = "6";
            tValue[7] = "0";
            tValue[8] = "2,5";
            tValue[9] = "15";
        } else {
            tValue[1] = String.format("%3d", cApar);
            tValue[2] = nazevAparatu;
            tValue[3] = String.format("%2d", pocetInProudu);
            tValue[4] = String.format("%2d", pocetOutProudu);

            tValue[5] = String.format("%3d", nCelk);
            tValue[6] = String.format("%3d", nStrip);
            tValue[7] = String.format("%4.3f", vfFeed);
            tValue[8] = String.format("%4.3f", reflux);
            tValue[9] = String.format("%5.2f", destToFeed);
        }

    }

    @Override
    public void dosadInteraktivniHodnoty() {
        // Reads the form slots in the same index order myInit wrote them; integer fields are
        // parsed as doubles and truncated, so "15" becomes 15.
        cApar = (int) doubleFromString(tValue[1]);
        nazevAparatu = tValue[2];
        pocetInProudu = (int) doubleFromString(tValue[3]);
        pocetOutProudu = (int) doubleFromString(tValue[4]);
        nCelk = (int) doubleFromString(tValue[5]);
        nStrip = (int) doubleFromString(tValue[6]);
        vfFeed = doubleFromString(tValue[7]);
        reflux = doubleFromString(tValue[8]);
        destToFeed = doubleFromString(tValue[9]);

    }

    /**
     * Averages each section's end temperature with the current estimate t, e.g. tD 350, t 360, tB
     * 370 gives tR 355 and tS 365.
     */
    protected void relTekavosti() {
        int i;
        tR = (tD + t) / 2;
        tS = (tB + t) / 2;
        // Arrays are sized from nSloz only on the first call.
        if (alfaR == null) {
            alfaR = new double[nSloz];
            alfaS = new double[nSloz];
        }
        for (i = 0; i < nSloz; i++) {
            alfaR[i] = sm.getSlozka(i).tenze(tR) / p;
            alfaS[i] = sm.getSlozka(i).tenze(tS) / p;
        }

    } //protected void relTekavosti()

    /**
     * Recomputes head and bottom temperatures from the current distillate and bottoms mixtures at
     * pressure p; vypocetSB calls this at its second iteration and once the coarse tolerance is
     * met.
     */
    protected void prepocetKoncTeplot() {

        tD = smDest.sTrb(p);
        tB = smBot.sTbv(p);
    } //protected void prepocetKoncTeplot()

    /**
     * True only when proudyIn exists and nCelk, nStrip, reflux and destToFeed are all nonzero;
     * negative values pass this check.
     */
    @Override
    public boolean jeAparatZadan() {
        boolean neni = false;

        if (proudyIn == null) {
            return false;
        }

        if (nCelk == 0 || nStrip == 0 || reflux == 0) {
            neni = true;
        }
        if (destToFeed == 0) {
            neni = true;
        }

        return !neni;
    }

    //Výpočet pomocí metody Smith-Brinkley
    public int vypocetSB() {
        // Returns the iteration count on success, −1 when more than itmax iterations were run and
        // −2 when damping collapsed.
        int i, iter, itmax = 200;
        // tlum damps the temperature update and is halved on large steps; epsD is the coarse
        // tolerance on the relative distillate mismatch f9.
        double t8 = 0.0, t7, f8, f9, w1, w2, h, s1, s2, f, tlum = 0.5,
                epsD = 0.01,
                mVR, mVS, mLR, mLS, q1, q2, q3,
                dest0, dest, destMol, q = vfFeed,
                destSum, botSum;

        // Starts as the mass percentage destToFeed and is replaced each pass by the molar estimate
        // destMol.
        dest0 = destToFeed;
        dest = dest0;
        f9 = 0.0;

        // A directly given feed is registered as the first input, and both output slots get copies
        // of it as placeholders until proudySmithBrinkley replaces them.
        if (pr != null) {
            proudy.add(pr); //předá spočítaný proud
            if (proudyIn.isEmpty()) {
                proudyIn.add(pr);
            } else {
                proudyIn.set(0, pr);
            }

            if (proudyOut.isEmpty()) {
                proudyOut.add(pr.kopirujProud(pr));
            } else {
                proudyOut.set(0, pr.kopirujProud(pr));
            }
            if (proudyOut.size() == 1) {
                proudyOut.add(pr.kopirujProud(pr));
            }

        } else if (!proudyIn.isEmpty()) {
            pr = proudyIn.get(0);
        }

        // Refreshed on every run, so changes to the feed stream since construction are picked up.
        if (pr != null) {
            pr.doUzlu = this;
            p = pr.pVstup;
            sm = pr.sm;
            nSloz = sm.getnSloz();
            xFeed = sm.getxMol();
        }

        if (xDest == null) {
            xDest = new double[nSloz];
            xBot = new double[nSloz];
        }

        // Product mixtures start from the feed mixture and get their compositions rewritten each
        // iteration; an exception is only logged and the run continues.
        try {
            sm = pr.sm;
            smDest = sm.kopirujSmes(sm);
            smBot = sm.kopirujSmes(sm);
        } catch (JDOMException ex) {
            Logger.getLogger(SmithBrinkley.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(SmithBrinkley.class.getName()).log(Level.SEVERE, null, ex);
        }

        q = vfFeed;
        iter = 0; //iterační čítač
        // Initial guesses bracket the feed value from sTbv: for 400 K, tD is 395, tB 405 and t
        // 400.
        tD = sm.sTbv(p) - 5.0;
        tB = tD + 10.0;
        t = (tB + tD) / 2.0;
        while (true) {
            relTekavosti(); //Výpočet střední hodnoty poměrné těkavosti v rafinátu a surovině

            // Section flows on a basis of 100 feed units: rectifying vapour (R+1)D and liquid RD,
            // stripping vapour less the vapour feed and stripping liquid plus the liquid feed.
            // With R 2.5, D 15, q 0 this gives 52.5, 52.5, 37.5 and 137.5.
            mVR = (reflux + 1.0) * dest0;
            mVS = mVR - 100.0 * q;
            mLR = reflux * dest0;
            mLS = mLR + 100.0 * (1.0 - q);

            // Vapour-to-liquid ratios of each section and the liquid ratio across the feed; the
            // example above gives 1.4, about 0.382 and about 0.273.
            q1 = mVR / mLR;
            q2 = mVS / mLS;
            q3 = mLR / mLS;

            // With zero reflux mLR is zero and q1 becomes infinite, so it is clamped to keep the
            // products below finite.
            if (q1 > 1.e28) {
                q1 = 1.e28; //pro reflux=0
            }
            if (q2 > 1.e28) {
                q2 = 1.e28;
            }
            if (q3 > 1.e28) {
                q3 = 1.e28;
            }

            destSum = 0.0;
            botSum = 0.0;
            for (i = 0; i < nSloz; i++) {
                // s1 and s2 are each component's section factors; w1 raises s1 to the stage count
                // above the feed, and f is the fraction of that component leaving in the bottoms.
                // xBot and xDest are moles per 100 feed, e.g. xFeed 0.5 and f 0.2 give 10 and 40.
                s1 = alfaR[i] * q1;
                s2 = alfaS[i] * q2;
                h = q3 * ((1 - s1) / (1 - s2)) * (q + (1 - q) * alfaS[i]
                        / alfaR[i]);
                w1 = Math.pow(s1, (nCelk - nStrip));
                w2 = 1 - w1 + reflux * (1 - s1);
                f = w2 / (w2 + h * w1 * (1 - Math.pow(s2, nStrip)));
                xBot[i] = 100 * xFeed[i] * f;
                xDest[i] = 100.0 * xFeed[i] - xBot[i];
                destSum = destSum + xDest[i];
                botSum = botSum + xBot[i];
            }
            // Guards the division in the normalisation below when nothing goes overhead.
            if (destSum <= 0.0) {
                destSum = 1.e-8;
            }
            // Keeps the previous mismatch for the secant step.
            f8 = f9;
            iter++;
            // Turns amounts into mole fractions; when xFeed sums to 1, botSum equals 100 −
            // destSum. A component with 12 of a destSum of 15 gets 0.8.
            for (i = 0; i < nSloz; i++) {
                xBot[i] = xBot[i] / (100.0 - destSum);
                xDest[i] = xDest[i] / destSum;
            }

            if (iter == 2) {
                prepocetKoncTeplot(); //oprava konc. teplot hlavy a pat kolony
            }

            try {
                smDest.zadatSloz(false, xDest);
                smBot.zadatSloz(false, xBot);
            } catch (IOException ex) {
                Logger.getLogger(SmithBrinkley.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Converts the mass percentage to moles per 100 feed via the molar-mass ratio: 15 %
            // with feed 80 and distillate 60 gives 20. f9 is the relative shortfall, e.g. 20
            // wanted against 18 computed gives 0.1.
            destMol = dest * sm.sMolHmot() / smDest.sMolHmot();
            dest0 = destMol;
            f9 = (destMol - destSum) / destMol;
            // With no previous point, the first pass takes a plain damped step: f9 of 0.1 at tlum
            // 0.5 raises t by 1.
            if (iter <= 1) {
                t8 = t;
                t = t + tlum * 20.0 * f9;
            }

            // Secant estimate of the temperature where f9 would be zero, using the last two (t,
            // f9) pairs.
            t7 = t - f9 * (t - t8) / (f9 - f8);

            // A secant step of 10 % or more of t halves the damping; starting from 0.5, the
            // thirteenth halving falls below 1e−4 and the run aborts with −2.
            if (Math.abs((t - t7) / t) >= 0.1) {
                tlum = tlum * 0.5;
                if (tlum < 1.0e-4) {
                    iter = -2;
                    return (iter); //Výpočet se nepodařilo uskutečnit!
                }
            }
            t8 = t;
            // Blends the old temperature with the secant estimate in proportion to tlum.
            t = t * (1.0 - tlum) + tlum * t7;

            //po dosažení hrubé přesnosti oprava koncových teplot a zpřesňování
            if (!(Math.abs(f9) > epsD) || iter > itmax) {
                prepocetKoncTeplot();
                if (!(Math.abs(f9) >= 3.5e-4 && iter < itmax)) {
                    break;
                }
            }
        }

        report = "Výpočet kolony short-cut metodou Smith-Brinkley";
        // p is in Pa and shown in MPa; temperatures are held absolute and shifted by TABS for
        // display in °C.
        report = report + "\nPočáteční tlak (MPa): " + String.format("%-6.4f", p / 1.e6);
        report = report + "\nTeplota nástřiku (°C): " + String.format("%-5.1f%n", pr.tVstup);
        report = report + String.format("Bod varu nástřiku (°C):%-5.1f%n", sm.sTbv(p) - TABS);
        report = report + String.format("Teplota hlava (°C):%-5.1f  pata (°C):%-5.1f%n", tD - TABS, tB - TABS);
        report = report + String.format("Refluxní poměr: %5.3f%n", reflux);
        report = report + String.format("Hmotový průtok nástřiku(kg/s) =  %7.4f  Podíl par v nástřiku (0-1) = %5.3f%n", pr.getHmotPrutok(), vfFeed);
        report = report + String.format("Hmotový průtok destilátu(kg/s) = %7.4f%n", destToFeed / 100.0 * pr.getHmotPrutok());
        report = report + String.format("Hmotový průtok zbytku(kg/s) =    %7.4f%n", (100 - destToFeed) / 100.0 * pr.getHmotPrutok());
        // Molar flows divide each product's mass flow, split by destToFeed, by its mixture's molar
        // mass.
        report = report + String.format("Destilát (mol/s) = %7.3f  Zbytek (mol/s) = %7.3f  Nástřik (mol/s) = %7.3f%n",
                destToFeed / 100.0 * pr.getHmotPrutok() / smDest.sMolHmot(), (100.0 - destToFeed) / 100.0 * pr.getHmotPrutok() / smBot.sMolHmot(),
                pr.hmotPrutok / sm.sMolHmot());
        report = report + " Sl.           Látka  Nástřik  Destilát Zbytek    Nástřik  Destilát Zbytek\n";
        report = report + "                           (mol. zlomky)              (hmot. zlomky)\n";
        for (i = 0; i < nSloz; i++) {
            report = report + String.format("%3d %16s  %6.4f   %6.4f   %6.4f    %6.4f   %6.4f   %6.4f%n",
                    sm.getCisloSlozky(i), sm.getNazevSlozky(i), xFeed[i], xDest[i], xBot[i], sm.getxHmot(i), smDest.getxHmot(i),
                    smBot.getxHmot(i));

        }
        report = report + String.format("Počet iterací = %3d%n", iter);
        // Volatilities are shown relative to the last component; its minimum-reflux column is 0
        // because minRefluxUnd rejects the last index.
        report = report + " Sl.           Látka  Rel.těk.R   Rel.těk.S  Min.reflux složky\n";
        for (i = 0; i < nSloz; i++) {
            report = report + String.format("%3d %16s  %6.4f      %6.4f      %6.4f%n",
                    sm.getCisloSlozky(i), sm.getNazevSlozky(i), alfaR[i] / alfaR[nSloz - 1],
                    alfaS[i] / alfaS[nSloz - 1], minRefluxUnd(i));
        }

        // pom is the rectifying vapour as a fraction of the feed; the reboiler term subtracts the
        // vaporised feed share, and dividing by 1000 yields kW.
        double pom = (reflux + 1.0) * destToFeed / 100.0;
        report = report + String.format("Teplo vařák (kW)= %7.4g   kondenzátor (kW)= %7.4g%n", smBot.sdHv(tB) * pr.hmotPrutok / sm.sMolHmot() * (pom - vfFeed) / 1000.0,
                smDest.sdHv(tD) * pr.hmotPrutok / sm.sMolHmot() * pom / 1000.0);

        // Outlet pressure equals inlet, and the outlet temperature stored on the feed stream is
        // the feed value from sTbv in °C.
        pr.pVystup = pr.pVstup;
        pr.tVystup = sm.sTbv(p) - TABS; //bod varu v nástřiku jako výsledek
        pr.spocten = true;
        pr.setVysledek(report);

        // Only a run that passed itmax maps to −1; −2 comes from the early return above.
        if (iter > itmax) {
            iter = -1;
        }

        if (zobrazujVysledky) {
            new JDialogProud(null, "Kolona Smith-Brinkley (Verze " + VERZE + ")\n", pr);
        }
        return iter;

    } // public int vypocetSB()

    /**
     * Overrides the display flag for one run and restores it afterwards.
     */
    public int vypocetSB(boolean tisk) {
        boolean bylo;
        bylo = zobrazujVysledky;
        zobrazujVysledky = tisk;
        int i = vypocetSB();
        zobrazujVysledky = bylo;
        return i;
    } // public int vypocetSB(boolean tisk)

    /**
     * Returns feed, distillate and bottoms at indices 0, 1 and 2; streams are built even after a
     * failed solve, with spocten set false.
     */
    public Proud[] proudySmithBrinkley() {
        Proud[] prd = new Proud[3];
        prd[0] = pr; //vstupní proud
        int stav = vypocetSB(false); //vypočte kolonu, ale bez výstupního formuláře
        if (stav < 0) {
            report = "*** Výpočet kolony nekonvergoval, výsledky nepoužitelné!\n" + report;
            JOptionPane.showMessageDialog(null, "Kolona Smith-Brinkley č. " + cApar + "  " + nazevAparatu
                    + "\nvýpočet nekonvergoval, výsledky nepoužitelné!", "Kolona Smith-Brinkley", JOptionPane.WARNING_MESSAGE);
        }

        // Both products start as copies of the feed and have their fields overwritten below.
        prd[1] = pr.kopirujProud(pr); //destilát
        prd[2] = pr.kopirujProud(pr); //zbytek

        //Destilátový proud
        prd[1].pVystup = p;
        prd[1].tVystup = tD - TABS;
        prd[1].doUzlu = null;
        prd[1].zUzlu = this;
        // Mass flow split by the percentage, e.g. 15 % of 2 kg/s gives 0.3 kg/s here and 1.7 kg/s
        // for the bottoms.
        prd[1].hmotPrutok = destToFeed / 100.0 * pr.hmotPrutok;
        prd[1].sm = smDest;
        prd[1].setxHmot(smDest.getxHmot());
        prd[1].setxMol(smDest.getxMol());
        prd[1].setVysledek(report);
        prd[1].nazProudu = "Destilát " + nazevAparatu;
        prd[1].spocten = stav >= 0;
        // proudy gains two entries on every call.
        proudy.add(prd[1]);
        prDest = prd[1];

        //Zbytkový proud
        prd[2].pVystup = p;
        prd[2].tVystup = tB - TABS;
        prd[2].doUzlu = null;
        prd[2].zUzlu = this;
        prd[2].hmotPrutok = (1.0 - destToFeed / 100.0) * pr.hmotPrutok;
        prd[2].sm = smBot;
        prd[2].setxHmot(smBot.getxHmot());
        prd[2].setxMol(smBot.getxMol());
        prd[2].setVysledek(report);
        prd[2].nazProudu = "Zbytek " + nazevAparatu;
        prd[2].spocten = stav >= 0;
        proudy.add(prd[2]);

        // Slot 0 of proudyOut holds the distillate and slot 1 the bottoms, replacing the
        // placeholders vypocetSB set.
        if (proudyOut.isEmpty()) {
            proudyOut.add(prd[1]);
        } else {
            proudyOut.set(0, prd[1]);
        }

        if (proudyOut.size() == 1) {
            proudyOut.add(prd[2]);
        } else {
            proudyOut.set(1, prd[2]);
        }

        prBot = prd[2];

        if (zobrazujVysledky) {
            new JDialogProud(null, "Kolona Smith-Brinkley  Nástřik (Verze " + VERZE + ")\n", prd[0]);
            new JDialogProud(null, "Kolona Smith-Brinkley  Destilát (Verze " + VERZE + ")\n", prd[1]);
            new JDialogProud(null, "Kolona Smith-Brinkley  Zbytek (Verze " + VERZE + ")\n", prd[2]);
        }

        return prd;

    } //public Proud[] proudySmithBrinkley()

    //Výpočet minimálního refluxního poměru pomocí metody Underwooda
    //key: 0 - refluxní poměr vázán na nejvíce těkavou složku (index 0)
    //     1 - vázán na druhou nejvíce těkavou sl. (index 1)
    //     key mimo rozsah 0 .. nSloz-2 vrací 0
    public double minRefluxUnd(int key) {
        // Underwood method: finds theta between alfa[key+1] and alfa[key] where vfFeed − 1 + Σ
        // alfa·xFeed/(alfa − theta) is zero, then returns Σ alfa·xDest/(alfa − theta) − 1. Returns
        // −2 when the bracket has no sign change.
        int iter = 0, i;
        int itmax = 500;
        double alfa[] = new double[nSloz];
        double epsD = 1.0e-8; //posun počátečních odhadů od pólů
        double theta0, theta1, theta, d, f0, f, f1, s, alfaMin = 9999.0;

        // For three components only keys 0 and 1 are accepted.
        if (key >= nSloz - 1 || key < 0) {
            return 0.0;
        }

        for (i = 0; i < nSloz; i++) {
            alfa[i] = sm.getSlozka(i).tenze(tR) / p;
            alfaMin = Math.min(alfa[i], alfaMin);
        }

        // Normalising by the smallest volatility puts the least volatile at 1: 2.0, 1.0 and 0.5
        // become 4, 2 and 1.
        for (i = 0; i < nSloz; i++) {
            alfa[i] = alfa[i] / alfaMin;
        }

        // Bracket ends sit a tiny fraction of the gap inside the poles: for alfas 4 and 2, theta0
        // is 2 + 2e−8 and theta 4 − 2e−8.
        d = alfa[key] - alfa[key + 1];
        theta0 = alfa[key + 1] + epsD * d;
        s = vfFeed - 1.0;
        for (i = 0; i < nSloz; i++) {
            s = s + alfa[i] * xFeed[i] / (alfa[i] - theta0);
        }
        f0 = s;
        theta = alfa[key] - epsD * d;
        s = vfFeed - 1.0;
        for (i = 0; i < nSloz; i++) {
            s = s + alfa[i] * xFeed[i] / (alfa[i] - theta);
        }
        f = s;

        if (f * f0 > 0) {
            return -2.0; //nadkritické složky - nulový minimální reflux
        }

        // Regula falsi: each new point replaces the bracket end whose value has the same sign, so
        // a root stays enclosed; stops when the relative bracket width and |f1| are both small, or
        // after 500 steps.
        do {
            theta1 = (f * theta - f0 * theta0) / (f - f0);
            s = vfFeed - 1.0;
            for (i = 0; i < nSloz; i++) {
                s = s + alfa[i] * xFeed[i] / (alfa[i] - theta1);
            }
            f1 = s;

            iter++;
            if (f0 * f1 < 0) {
                theta = theta1;
                f = f1;
            } else {
                theta0 = theta1;
                f0 = f1;
            }
        } while ((Math.abs(theta - theta0) / theta > 5.0e-7 || Math.abs(f1) > 5.e-5) && iter < itmax);
        // Uses the distillate composition from the last vypocetSB run.
        s = -1.0;
        for (i = 0; i < nSloz; i++) {
            s = s + alfa[i] * xDest[i] / (alfa[i] - theta1);
        }
        if (iter <= itmax)
        {
            return s;
        }
        return -1;
    }  //public double minRefluxUnd(int key)

    //Výpočet minimálního refluxního poměru pomocí metody Underwooda
    //static metoda
    //key: 0 - refluxní poměr vázán na nejvíce těkavou složku (index 0)
    //     1 - vázán na druhou nejvíce těkavou sl. (index 1)
    //     key mimo rozsah 0 .. nSloz-2 vrací 0
    public static double minRefluxUnd(Smes sm, double p, double t, double vfFeed, double xFeed[], double xDest[], int key) {
        // Same Underwood procedure with mixture, pressure, temperature and compositions passed in,
        // so it reads no instance state; returns −3 after an error dialog when array lengths
        // differ from the component count.
        int iter = 0, i;
        int nSloz = sm.getnSloz();

        if (xFeed.length != nSloz || xDest.length != nSloz) {
            JOptionPane.showMessageDialog(null, "Min.reflux Und. - nesouhlasí zadané koncentrace s počtem složek směsi!", "minRefluxUnd static", JOptionPane.ERROR_MESSAGE);
            return -3.0;
        }

        int itmax = 500;
        double alfa[] = new double[nSloz];
        double epsD = 0.0000000100; //posun počátečních odhadů od pólů
        double theta0, theta1, theta, d, f0, f, f1, s, alfaMin = 9999.0;

        if (key >= nSloz - 1 || key < 0) {
            return 0.0;
        }

        for (i = 0; i < nSloz; i++) {
            alfa[i] = sm.getSlozka(i).tenze(t) / p;
            alfaMin = Math.min(alfa[i], alfaMin);
        }

        for (i = 0; i < nSloz; i++) {
            alfa[i] = alfa[i] / alfaMin;
        }

        d = alfa[key] - alfa[key + 1];
        theta0 = alfa[key + 1] + epsD * d;
        s = vfFeed - 1.0;
        for (i = 0; i < nSloz; i++) {
            s = s + alfa[i] * xFeed[i] / (alfa[i] - theta0);
        }
        f0 = s;
        theta = alfa[key] - epsD * d;
        s = vfFeed - 1.0;
        for (i = 0; i < nSloz; i++) {
            s = s + alfa[i] * xFeed[i] / (alfa[i] - theta);
        }
        f = s;

        if (f * f0 > 0) {
            return -2.0; //nadkritické složky - nulový minimální reflux
        }

        do {
            theta1 = (f * theta - f0 * theta0) / (f - f0);
            s = vfFeed - 1.0;
            for (i = 0; i < nSloz; i++) {
                s = s + alfa[i] * xFeed[i] / (alfa[i] - theta1);
            }
            f1 = s;

            iter++;
            if (f0 * f1 < 0) {
                theta = theta1;
                f = f1;
            } else {
                theta0 = theta1;
                f0 = f1;
            }
        } while ((Math.abs(theta - theta0) / theta > 5.0e-7 || Math.abs(f1) > 5.e-5) && iter < itmax);
        s = -1.0;
        for (i = 0; i < nSloz; i++) {
            s = s + alfa[i] * xDest[i] / (alfa[i] - theta1);
        }

        if (iter <= itmax) {
            return s;
        }
        return -1;
    }  //public static double minRefluxUnd(Smes sm, double p, double t, double vfFeed, double xFeed[], double xDest[], int key)

    @Override
    public void spoctiAparat() {
        // The apparatus is marked computed even when the solve did not converge; the product
        // streams' spocten flags carry that status.
        proudySmithBrinkley();
        spocten = true;
    }

    @Override
    public void spoctiAparat(boolean tisk) {
        boolean bylo;
        bylo = zobrazujVysledky;
        if (tisk) {
            zobrazujVysledky = true;
        } else {
            zobrazujVysledky = false;
        }
        proudySmithBrinkley();
        zobrazujVysledky = bylo;
        spocten = true;
    }

    /**
     * @return the nCelk
     */
    public int getnCelk() {
        return nCelk;
    }

    /**
     * @param nCelk the nCelk to set
     */
    public void setnCelk(int nCelk) {
        this.nCelk = nCelk;
    }

    /**
     * @return the nStrip
     */
    public int getnStrip() {
        return nStrip;
    }

    /**
     * @param nStrip the nStrip to set
     */
    public void setnStrip(int nStrip) {
        this.nStrip = nStrip;
    }

    /**
     * @return the vfFeed
     */
    public double getVfFeed() {
        return vfFeed;
    }

    /**
     * @param vfFeed the vfFeed to set
     */
    public void setVfFeed(double vfFeed) {
        this.vfFeed = vfFeed;
    }

    /**
     * @return the reflux
     */
    public double getReflux() {
        return reflux;
    }

    /**
     * @param reflux the reflux to set
     */
    public void setReflux(double reflux) {
        this.reflux = reflux;
    }

    /**
     * @return the destToFeed
     */
    public double getDestToFeed() {
        return destToFeed;
    }

    /**
     * @param destToFeed the destToFeed to set
     */
    public void setDestToFeed(double destToFeed) {
        this.destToFeed = destToFeed;
    }

    /**
     * @return the xDest
     */
    public double[] getxDest() {
        // Returns the array vypocetSB refills in place.
        return xDest;
    }

    /**
     * @param xDest the xDest to set
     */
    public void setxDest(double[] xDest) {
        // vypocetSB allocates only when xDest is null, so an array set here is written into by
        // later runs.
        this.xDest = xDest;
    }

    /**
     * @return the xBot
     */
    public double[] getxBot() {
        return xBot;
    }

    /**
     * @param xBot the xBot to set
     */
    public void setxBot(double[] xBot) {
        this.xBot = xBot;
    }

    /**
     * @return the pr
     */
    public Proud getPr() {
        return pr;
    }

    /**
     * @param pr the pr to set
     */
    public void setPr(Proud pr) {
        // When set, the next vypocetSB registers this stream as the first input.
        this.pr = pr;
    }

    /**
     * @return the prDest
     */
    public Proud getPrDest() {
        return prDest;
    }

    /**
     * @param prDest the prDest to set
     */
    public void setPrDest(Proud prDest) {
        this.prDest = prDest;
    }

    /**
     * @return the prBot
     */
    public Proud getPrBot() {
        return prBot;
    }

    /**
     * @param prBot the prBot to set
     */
    public void setPrBot(Proud prBot) {
        this.prBot = prBot;
    }

}
