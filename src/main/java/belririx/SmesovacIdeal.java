/*
 * Mixes the input streams of an apparatus into a single output stream. Mixing sums mass flows,
 * keeps the lowest input pressure and merges the component numbers of every input. It builds a
 * mixture from per-component molar flows and finds the outlet temperature by damped iteration on
 * the summed product of flow, heat capacity and temperature. The result and a text report are
 * stored on the output stream, which is kept at index 0 of proudyOut. pridejProud registers inputs
 * before mixing, and both spoctiAparat overloads only delegate to smisitProudy.
 */
package belririx;

import ellelix.Smes;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.jdom2.JDOMException;

/**
 * Ideální směšovač. Výstupní proud je jeden.
 */
public class SmesovacIdeal extends Aparat{
   
    
    
    /**
     * Version text shown in the title of the result dialog.
     */
    protected String VERZE = "1.5";

    /**
     * Fixes the expected stream counts at two inputs and one output, on top of what the superclass
     * constructor sets.
     */
    public SmesovacIdeal(int cApar, String nazevAparatu) {
        super(cApar, nazevAparatu);
        this.pocetInProudu = 2;
        this.pocetOutProudu = 1;
    }

    /**
     * Sets the same stream counts as the other constructor and gives the apparatus a default name.
     */
    public SmesovacIdeal() {
        this.pocetInProudu = 2;
        this.pocetOutProudu = 1;
        this.nazevAparatu = "Ideální směšovač ";
    }
    
    

    /**
     * Every added stream is registered as an input; the first one added also places the result of
     * kopirujProud in proudyOut, so an output exists before any mixing.
     */
    @Override
    public void pridejProud(Proud pr) {              
        super.pridejProud(pr);
        proudyIn.add(pr);
        if (proudyOut.isEmpty()) proudyOut.add(pr.kopirujProud(pr));              
    } //pridejProud
    //===============================================================================================
    
    public Proud smisitProudy(boolean tisk) {
        // When tisk is false the result dialog is suppressed by clearing zobrazujVysledky for this
        // one call, and the previous flag value is put back afterwards.
        boolean bylo = zobrazujVysledky;
        if(!tisk) zobrazujVysledky = false;
        Proud pr = smisitProudy();
        zobrazujVysledky = bylo;
        return pr;
    }
    //=========================================================================================
   
     public Proud smisitProudy() {
        // nSlozVystup counts the distinct component numbers held in cSlozek, which has room for
        // 30.
        int nSlozVystup = 0;
        int iVystup = -999;
        // Number given to a newly created output stream when proudy holds no output stream.
        int nMix = 901;
        int[] cSlozek = new int[30];
        double p = 101320, t = 273 + 17, qCelk = 0, mCelk = 0;
        Proud proudMix = null;
        Smes smMix = null;

        // The report is rebuilt from scratch on every mixing run.
        report = "SmesovacIdeal c. " + this.cApar + "  " + this.nazevAparatu + "\n";
        // Pressure starts very high so the first input replaces it; the mix ends up at the lowest
        // input pressure.
        p = 99.9e9;
        //==============================================================================

        for (Proud pr : this.proudy) {
            // Streams for which jeProudVstupni is negative are taken as the output, and the last
            // such stream in proudy is the one kept.
            if (jeProudVstupni(pr) >= 0) {
                
                // pokud proud není spočten, předpokládá se výstupní P a T aby se s nimi zacházelo stejně jako s ostatními 
                pr.pVystup = (pr.getpVystup() > 0) ? pr.getpVystup() : pr.getpVstup();
                pr.tVystup = (pr.gettVystup() > 0) ? pr.gettVystup() : pr.gettVstup();
                
                
                // qCelk sums mass flow times heat capacity times absolute temperature; for example
                // 2 kg/s with cp 1000 at 300 K adds 600000.
                mCelk = mCelk + pr.getHmotPrutok();
                qCelk = qCelk + pr.getHmotPrutok() * pr.getSmes().sCpW(pr.gettVystup() + TABS, pr.getpVystup())
                        * (pr.gettVystup() + TABS);
                if (pr.getpVystup() < p) {
                    p = pr.getpVystup();
                }
                if (pr.gettVystup() < 1e-4) {
                    pr.settVystup(pr.gettVystup());
                }
                // The last input's absolute temperature becomes the starting guess for the
                // temperature iteration.
                t = pr.gettVystup() + TABS;
                int[] cisla = pr.getSmes().getCislaSlozek();
                
                
                // Merges component numbers in first-seen order, skipping numbers already
                // collected.
                for (int i = 0; i < pr.getSmes().getnSloz(); i++) {
                    if (neniPrvkem(cisla[i], cSlozek)) {
                        cSlozek[nSlozVystup] = cisla[i];
                        nSlozVystup++;
                    }
                }
            } else {
                iVystup = pr.getcProudu();
                proudMix = pr;
            }
        } // vstupni proudy
        //===============================================================================================
        
        try {
            // The output mixture is built from the merged component list; if that fails, a dialog
            // is shown and null is returned with no output stream set.
            smMix = new Smes(nSlozVystup, cSlozek);
        } catch (JDOMException | IOException ex) {
            Logger.getLogger(SmesovacIdeal.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, 
                    "Výstupní směs SmesovacIdeal č. " + cApar + "  " + nazevAparatu + 
                             "\nse nepodařilo vytvořit. Končím!", 
            "SmesovacIdeal - smisitProudy", JOptionPane.WARNING_MESSAGE);
            return null;
        }           
        //===============================================================================================
        
        double sum[] = new double[nSlozVystup];
        this.report = this.report + "Vstupní proudy:\n";

        for (Proud pr : this.proudy) {//vypis data vstupnich proudu
            if (jeProudVstupni(pr) >= 0) {
                int[] cisla = pr.getSmes().getCislaSlozek();
                for (int i = 0; i < pr.getSmes().getnSloz(); i++) {
                    for (int j = 0; j < nSlozVystup; j++) {
                        if (cSlozek[j] == cisla[i]) {   // molový tok složky
                            // Molar flow of a component is its mole fraction times mass flow
                            // divided by the mixture molar mass; for example 0.5 × 2 / 20 gives
                            // 0.05.
                            sum[j] = sum[j] + pr.getSmes().getxMol(i) * pr.getHmotPrutok() / pr.getSmes().sMolHmot();
                        }
                    }
                }

                this.report = this.report + String.format("Proud: %s  hmotový průtok (kg/s, kg/h) = %7.4f; %7.1f%n",
                        pr.getNazProudu(), pr.getHmotPrutok(), pr.getHmotPrutok() * 3600);
                this.report = this.report + String.format("  teplota (°C) = %4.1f  tlak (kPa) = %7.2f%n", pr.gettVystup() > 0 ? pr.gettVystup() : pr.gettVstup(),
                        pr.getpVstup() > 0 ? pr.getpVystup() / 1000 : pr.getpVstup() / 1000);
                this.report = this.report + String.format("  hustota(kg/m3) = %4.1f%n", pr.getSmes().sHust(pr.gettVystup() > 0 ? pr.gettVystup() + TABS : pr.gettVstup() + TABS, pr.getpVystup() > 0 ? pr.getpVystup() : pr.getpVstup()));
                this.report = this.report + "  slozky: ";
                for (int i = 0; i < pr.getSmes().getnSloz(); i++) {
                    this.report = this.report + " " + cisla[i];
                }
                this.report = this.report + "\n";
            }
        }
     
        try {
            // The mixture composition is set from the summed molar flows; an IOException here is
            // only logged and the calculation goes on.
            smMix.zadatSloz(false, sum);
        } catch (IOException ex) {
            Logger.getLogger(SmesovacIdeal.class.getName()).log(Level.SEVERE, null, ex);
        }
        //===============================================================================================
        
        if (iVystup < 0) {
            proudMix = new Proud(nMix, "Výstup z " + this.nazevAparatu);
        }

        proudMix.setSmes(smMix);
        proudMix.setHmotPrutok(mCelk);
        proudMix.setpVstup(p);
        proudMix.setpVystup(p);
        proudMix.settVstup(t);
        //iterace teploty
        double t1 = t + 1.0;
        while (Math.abs(t - t1) > 0.05) {
            t = t1;
            t1 = qCelk / mCelk;
            t1 = t1 / smMix.sCpW(t, p);
            t1 = t + 0.3 * (t1 - t);
        }

        // The iteration works in absolute temperature, so TABS is subtracted before the value is
        // stored; inlet and outlet temperatures are then equal.
        proudMix.settVstup(t1 - TABS);
        proudMix.settVystup(proudMix.gettVstup());

        // Marks the output as computed and records this apparatus as its source node.
        proudMix.spocten = true;    
        proudMix.zUzlu = this;
        //===============================================================================================
        
        int[] cisla = proudMix.getSmes().getCislaSlozek();
        for (int i = 0; i < proudMix.getSmes().getnSloz(); i++) {
            for (int j = 0; j < nSlozVystup; j++) {
                if (cSlozek[j] == cisla[i]) {
                    sum[j] = sum[j] + proudMix.getSmes().getxMol(i);
                }
            }
        }        
        // Report section for the mixed stream, in the same layout as the input streams above.
        this.report = this.report + String.format("Smíšený proud:%n %s  hmotový průtok (kg/s, kg/h) = %7.4f; %7.1f%n",
                proudMix.getNazProudu(), proudMix.getHmotPrutok(), proudMix.getHmotPrutok() * 3600);
        this.report = this.report + String.format("  teplota (°C) = %4.1f  tlak (kPa) = %7.2f%n", proudMix.gettVystup() > 0 ? proudMix.gettVystup() : proudMix.gettVstup(),
                proudMix.getpVstup() > 0 ? proudMix.getpVystup() / 1000 : proudMix.getpVstup() / 1000);
        this.report = this.report + String.format("  hustota(kg/m3) = %4.1f%n", proudMix.getSmes().sHust(proudMix.gettVystup() > 0 ? proudMix.gettVystup() + TABS : proudMix.gettVstup() + TABS, proudMix.getpVystup() > 0 ? proudMix.getpVystup() : proudMix.getpVstup()));
        this.report = this.report + "  slozky: ";
        for (int i = 0; i < proudMix.getSmes().getnSloz(); i++) {
            this.report = this.report + " " + cisla[i];
        }
        this.report = this.report + "\n";

        // The complete report travels with the output stream.
        proudMix.setVysledek(report);
        
        // The mixed stream is appended to proudy on every run.
        this.proudy.add(proudMix);
        // výstupní proud je na první pozici (index 0) v seznamu výstupních proudů
        if (this.proudyOut.isEmpty()) this.proudyOut.add(proudMix);
        else this.proudyOut.set(0, proudMix);
        // The input count is reset to the number of streams actually added, so it is no longer the
        // constructor's fixed value of two.
        pocetInProudu = this.proudyIn.size();
        //=================================================================================================
        
        if (this.zobrazujVysledky) {
            new JDialogProud(null, "Směšovač ideal výstupní proud (Verze " + VERZE + ")\n",
                    proudMix);
        }

        return proudMix;
    }
    //==================================================================================================
    
    //pomocna funkce

    /**
     * Zjistí, zda je prvek obsažen v poli.
     *
     * @param prvek - číslo prvku
     * @param pole - pole s prvky
     * @return true pokud není prvek obsažen v poli, jinak false
     */
    public boolean neniPrvkem(int prvek, int[] pole) {
        // Scans the whole array and returns false at the first match, true if none matches.
        for (int i = 0; i < pole.length; i++) {
            if (prvek == pole[i]) {
                return false;
            }
        }
        return true;
    }
    //================================================================================================
    
     /**
     * Spočte aparát voláním metody <tt>smisitProudy()</tt>.
     */
    
    @Override
    public void spoctiAparat(){ 
        // Runs the mixing with the current display setting.
        smisitProudy();
    } //spoctiAparat
    //===============================================================================================
    
    @Override
    public void spoctiAparat(boolean tisk) {
        // Passes the display choice through to the matching smisitProudy overload.
        if(tisk) smisitProudy(true);
        else smisitProudy(false);
    }
    //================================================================================================
    
    @Override
    public boolean jeAparatZadan() {
         // The apparatus counts as specified whenever the input list exists, whatever the number
         // of streams in it.
         boolean neni = false;
        if (this.proudyIn == null) neni = true;
        else neni = false;
        if (neni) return false;
        return true;
    }
    //===============================================================================================

    @Override
    public void dosadInteraktivniHodnoty() {
        // Interactive input is not offered for this apparatus; any call throws.
        throw new UnsupportedOperationException("Not supported yet.");
    }


   
} //SmesovacIdeal
