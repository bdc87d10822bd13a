package belririx;

import pelralin.I_Fmin;
import pelralin.Numer;
import pelralin.NumerException;

import ellelix.Smes;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Výpočet flashe ideální směsi.
 */
public class FlashIdeal extends Aparat implements I_Fmin {

    protected String VERZE = "1.2";

    protected int nSloz;
    protected boolean adiab;
    protected double tFlash;
    protected double pFlash;
    protected double qIzo;
    protected double vfPoc = 0;  // podíl par. f. na vstupu na kontrolu

    protected double vf = 0;  // podíl par. f. na výstupu
    protected double[] xPoc;
    protected double[] yPoc;
    protected double[] xKon;
    protected double[] yKon;
    protected Smes sm;
    protected Proud pr;
    /**
     * Selects the branch of f and must be set before each minimization.
     */
    private int typ;            // 1 - flash, 2 - komprese/expanze, 3 - škrcení
    /**
     * True while solving the inlet state, false for the outlet state.
     */
    private boolean pocatek;    // výpočet počátečního stavu vstupního proudu
    private double tPom;
    private double pPom;
    private double hPom;

    /** Mezi parametry se uvedou
     *  @param pr   vstupní proud
     *  @param adiab - řešení adiabaticky nebo izotermně
     *  @param tFlash - požadovaná výstupní teplota
     *  @param pFlash - požadovaný výstupní tlak
     *
     */
    public FlashIdeal(Proud pr, boolean adiab, double tFlash, double pFlash) {
        pocetInProudu = 1;
        pocetOutProudu = 2;
        nazevAparatu = "Ideální flash ";
        this.pr = pr;
        this.adiab = adiab;
        this.tFlash = tFlash;
        this.pFlash = pFlash;
        proudy.add(pr);
        proudyIn.add(pr);
        proudyOut.add(pr.kopirujProud(pr));
        proudyOut.add(pr.kopirujProud(pr));
        myInit();
    }

    public FlashIdeal() {
        pocetInProudu = 1;
        pocetOutProudu = 2;
        nazevAparatu = "Ideální flash ";
        myInit();
    }

    public void myInit() {
        //velikost parametrů
        lTexty = new String[10];
        tValue = new String[10];
        //popisky
        lTexty[0]="Flash Ideal";
        lTexty[1]="Č.aparátu";
        lTexty[2]="Název aparátu";
        lTexty[3]="Počet In proudů";
        lTexty[4]="Počet Out proudů";
        lTexty[5]="Flash na teplotu (°C)";
        lTexty[6]="Flash na tlak (Pa)";
        lTexty[7]="Poměr parní fáze vc nástřiku (V/F)";
        lTexty[8]="Režim (0-adiab. 1-izotermní)";
        lTexty[9]="";

        //hodnoty parametrů
        if (this.pFlash > 0) {       //je nastaven parametr, vytvořen se sestavou
            tValue[1]=String.format("%3d", cApar);
            tValue[2]=this.nazevAparatu;
            tValue[3]=String.format("%2d", pocetInProudu);
            tValue[4]=String.format("%2d", pocetOutProudu);
            tValue[5]=String.format("%5.1f", tFlash);
            tValue[6]=String.format("%7.0f", pFlash);
            tValue[7]=String.format("%5.3f", vfPoc);
            tValue[8]=(adiab ? "0" : "1");
        } else {              // není nastaven parametr, vytvořen pro info
            tValue[1]="0";
            tValue[2]="Flash Ideal";
            tValue[3]="1";
            tValue[4]="1";
            tValue[5]="100";
            tValue[6]="101320";
            tValue[7]="0";
            tValue[8]="0";
        }//else
    }//myInit



    /** Přiřazení interaktivně dosazených hodnot do parametrů třídy
     */
    @Override
    public void dosadInteraktivniHodnoty() {
        cApar = (int) doubleFromString(tValue[1]);
        nazevAparatu = tValue[2];
        pocetInProudu = (int) doubleFromString(tValue[3]);
        pocetOutProudu = (int) doubleFromString(tValue[4]);
        tFlash = doubleFromString(tValue[5]);
        pFlash = doubleFromString(tValue[6]);
        vfPoc = doubleFromString(tValue[7]);
        // Field 8 uses 0 for adiabatic and any other value for isothermal, matching tValue[8]
        // above.
        if ((int) doubleFromString(tValue[8]) == 0) { adiab = true;
        } else { adiab = false; }
    }
    
    @Override
    public boolean jeAparatZadan() {
        boolean neni=false;
        if (this==null) { neni=true;
        }
        return (!neni); 
    }       //je Aparat zadán

    
    /** Vrací String pro zobrazení 
     * @return String s protokolem výpočtu {@code report}.
     */
    public String spoctiFlash() {
        double fmin = -9999.0;
        double pFkon=0.0;
        double tFkon =0.0;
        double tFpoc;
        double pFpoc;
        double tbv0;
        double trb0;
        double[] x;
        double hv =0.0;;
        double hl =0.0;
        double pom;

        typ = 1;        //flash
        sm=pr.getSmes();
        nSloz = sm.getnSloz();
        // Holds at least two entries because the minimizer always works with two parameters. After
        // the inlet flash, the first nSloz entries are reused to hold the feed composition.
        x = new double[Math.max(nSloz, 2)];     // x[0], x[1] jsou i parametry minimalizace
        sm.setNeMistniHlasky(true);       //nechce zobrazovat nevalidní počáteční hodnoty teplot varu a kondenzace

        xPoc = new double[nSloz];
        yPoc = new double[nSloz];
        xKon = new double[nSloz];
        yKon = new double[nSloz];
        
        //tolerance minimalizace
        final double finalT0 = 1.0E-4;
        final double finalT1 = 1.0E-5;

        //bod varu a rosný bod při vstupním tlaku
        tFpoc = pr.tVstup;
        pFpoc = pr.pVstup;
        pFkon = pFlash;
        tPom = tFpoc + TABS;
        pPom = pFpoc;
        tbv0 = sm.sTbv(pFpoc) - TABS;
        trb0 = sm.sTrb(pFpoc) - TABS;
        x[0] = 0.3;
        if (((tFpoc > tbv0) && (tFpoc < trb0))) {
            // The start guess interpolates linearly between the bubble and dew points. For
            // example, tbv0=50, trb0=90 and tFpoc=60 give 0.25. Outside that range the guess stays
            // 0.3.
            x[0] = (tFpoc - tbv0) / (trb0 - tbv0);
        }//if
        x[1]=0.0;
        //minimalizovat f vypočítanou funkcí f(x[0]) - tj. pro 1D, parametr je podíl par.
        // fáze vVc při nastřiku
        int i = 0;
        try {
            pocatek=true;       //počáteční stav vstupního proudu
            fmin = Numer.m_Fmin1(this, 2, x, finalT0);
            // The result is read back from x. The minimizer is unconstrained, so the vapour
            // fraction is clamped to 0..1.
            this.vfPoc = x[0];      //dělá se interval 0..1
            if (vfPoc<0.0) {this.vfPoc=0.0;}
            if (vfPoc>1.0) {this.vfPoc=1.0;}
            for (i=0; i<nSloz; i++) {
                pom = sm.getSlozka(i).tenze(tPom) / pPom;  //tPom jako vstup
                // Overwrites x[0] and x[1], so this must follow the copy of x[0] into vfPoc.
                x[i]=sm.getxMol(i);      //uložení vstupního složení
                xPoc[i] = x[i] /                        //hodnoty x,y jako vstup
                        (1.0 + (vfPoc * (pom - 1.0)));
                yPoc[i] = xPoc[i] * pom ;
                }//for
            normalizuj(nSloz, xPoc);
            normalizuj(nSloz, yPoc);
            
            //spočítání entalpie a potřebného tepla
            try {
                // Each zadatSloz changes the composition of sm, and f reads sm.getxMol. The feed
                // composition is set back before the outlet minimization runs.
                sm.zadatSloz(false,yPoc);
                hv=sm.srHG(tPom, pPom);
                if (Double.isNaN(hv)) hv=0.0;
                sm.zadatSloz(false,xPoc);
                hl=sm.sHL(tPom);
                if (Double.isNaN(hl)) hl=0.0;
                sm.zadatSloz(false,Arrays.copyOf(x, nSloz));
                // Feed enthalpy per mole at the inlet state. It is the reference for the adiabatic
                // balance in f and for the heat duty below.
                hPom=vfPoc*hv + (1-vfPoc)*hl;
            } catch (IOException ex) {ex.getStackTrace();}
        
        
        
            // Outlet stage. K values now use the flash pressure. In isothermal mode the
            // temperature stays at the inlet value.
            tPom=tFpoc+TABS;  //zpět
            pPom=pFkon;
            x[0]=0.3;
            // The adiabatic start temperature is in °C, matching f, which adds TABS.
            x[1]= adiab ? tFpoc :0.0;      //výchozí teplota (adiabatická změna)
            
            pocatek=false;      //koncový stav
            fmin = Numer.m_Fmin1(this, 2, x, finalT1);
            this.vf = x[0];      //dělá se interval 0..1
            // tFlash is overwritten by the result, so the value set through the constructor or
            // setter is not read here.
            tFkon=adiab ? x[1] : tFpoc;     //izotermní flash při teplotě nástřiku
            this.tFlash=tFkon;
            if (adiab) tPom=x[1]+TABS;
            if (vf<0.0) {vf=0.0;}
            if (vf>1.0) {vf=1.0;}
            for (i=0; i < (sm.getnSloz()); i++) {
                pom = sm.getSlozka(i).tenze(tPom) / pPom;  //tPom jako vstup
                xKon[i] = sm.getxMol(i) /     //hodnoty x,y jako vstup
                        (1.0 + (vf * (pom - 1.0)));
                yKon[i] = xKon[i] * pom ;
                // Near-single-phase results are treated as single-phase. The absent phase gets
                // all-zero fractions, and normalizuj leaves them zero.
                if (this.vf>0.9999) {
                    xKon[i] = 0.0;
                    yKon[i] = sm.getxMol(i);    // všechna kapalina se odpaří
                }
                if (this.vf<0.0001) {
                    xKon[i] = sm.getxMol(i);
                    yKon[i] = 0.0;                //všechna pára zkondenzuje
                }
            }//for
            normalizuj(nSloz, xKon);
            normalizuj(nSloz, yKon);
            
        } catch (NumerException ex) {    //při překročení limitů algoritmu vyhozena výjimka
            double value = ex.getValue();
            JOptionPane.showMessageDialog(null,"Překročen max. počet iterací, výsledná hodnota je:" + value);
        }

        report="\nFLASH " + (adiab ? " adiabatický" : " izotermní");
        report=report.concat("\nPočáteční tlak (MPa): " + String.format("%-6.4f", pFpoc / 1e6));
        report=report.concat("   Koncový tlak (MPa): " + String.format("%-6.4f", pFkon / 1e6));
        report=report.concat("\nPočáteční teplota (°C): " + String.format("%-5.1f", tFpoc)
                + "  Koncová teplota (°C): " + String.format("%-5.1f", (adiab ? tFkon : tFpoc)));
        report=report.concat("\nPočáteční Bod varu a rosný bod (°C): " + String.format("%-5.1f", (tbv0))
                + "  " + String.format("%-5.1f", (trb0)));
        report=report.concat("\nKoncový   Bod varu a rosný bod (°C): " + String.format("%-5.1f", sm.sTbv(pFkon) - TABS)
                + "  " + String.format("%-5.1f", sm.sTrb(pFkon) - TABS));
        report=report.concat("\nPoměr parní fáze k nástřiku (poč, kon): "
                + String.format("%-6.4f", vfPoc) + String.format("  %-6.4f", vf));
        report=report.concat("\n Složka                    Pára   Kapalina Nástřik");

        for (i = 0; i < nSloz; i++) {report=report.concat("\n" + String.format("%-25s", (sm.getSlozka(i).getNazev()))
                    + "  " + String.format("%-6.4f", this.yKon[i]) + "  "
                    + String.format("%-6.4f", this.xKon[i]) + "  "
                    + String.format("%-6.4f", sm.getxMol(i)));
        }//for
        report+="\n";
        if (this.vf<0.0001) report=report.concat("Směs zůstává jen kapalinou\n");
        if (this.vf>0.999) report=report.concat("Směs zůstává jen parou\n");
        report=report.concat(String.format("Fmin = %-6.3g%n", fmin));
        
        //výpočet tepelné bilance a potřebného tepla
        if (!adiab) {
            // Keeps the feed mole fractions so they can be set back after the phase enthalpies.
            x=sm.getxMol();     //pomocné zachování správných vstupních molárních zlomků
            try {
                // A phase with all-zero fractions is not set into sm; its enthalpy is taken as 0.
                if (vf <= 0.9999) sm.zadatSloz(false,xKon);     //bez kapaliny jsou xKon nulové
                hl=(vf>0.9999?0.0:sm.sHL(tFpoc+TABS));
                if (vf >= 0.0001) sm.zadatSloz(false,yKon);     //bez páry jsou yKon nulové
                hv=(vf<0.0001?0.0:sm.srHG(tFpoc+TABS,pFkon));
                // Heat duty is the outlet enthalpy minus the feed enthalpy, per mole. The kW value
                // multiplies by the molar flow hmotPrutok/sMolHmot.
                hPom=vf*hv + (1-vf)*hl-hPom;
                sm.zadatSloz(false,x);
                report=report.concat(String.format("Potřebné teplo (kJ/mol, kW): %8.5g  %8.5g%n",hPom/1000.0, hPom/1000.0*(pr.hmotPrutok/sm.sMolHmot())));
            } catch (IOException ex) {
                Logger.getLogger(FlashIdeal.class.getName()).log(Level.SEVERE, null, ex);
            }
        }//vybilancování flashe
        // Message suppression is switched off again on both paths, because NumerException is
        // caught above.
        sm.setNeMistniHlasky(false);
        pr.pVystup = pFkon;
        pr.tVystup = tFkon;
        pr.spocten = true;
        pr.zUzlu = this;
        if (zobrazujVysledky) {
            pr.setVysledek(report);
            new JDialogProud(null,this.nazevAparatu + "  vstup (FlashIdeal Verze " + VERZE + ")\n", pr);
        }
        return report;
    }   //spoctiFlash

    /**
     * Funkce pro počítání flashe.
     *
     * @param x - parametry minimalizace
     * @return - hodnota funkce
     */
    public double f(double[] x) {
        double sum = 0.0;
        double sumh = 0.0;
        double hv =0.0;
        double hl =0.0;
        double vf = 0.0;

        switch (typ) {
            case 1:    //Flash
                // The inlet state (pocatek) always takes the isothermal branch, even in adiabatic
                // mode, because the inlet temperature is known. x[1] is the outlet temperature in
                // °C, so TABS is added before tenze.
                if (this.adiab && !this.pocatek) {
                    for (int i = 0; i < nSloz; i++) {
                        // This is the Rachford-Rice sum of z_i(K_i-1)/(1+V(K_i-1)) with K_i =
                        // tenze/p. It is zero at the phase split, so its square is minimized.
                        sum += (sm.getxMol(i) //x0
                                * (((sm.getSlozka(i).tenze(x[1] + TABS)) / pPom) - 1.0))
                                / (1.0 + (x[0] //Vf
                                * ((sm.getSlozka(i).tenze(x[1] + TABS)) / pPom - 1.0)));
                    }//for
                    vf = x[0];
                        if (x[0]<0.0) vf=0.0;
                        if (x[0]>1.0) vf=1.0;
                    double[] zz = new double[nSloz];
                    double[] xx = new double[nSloz];
                    double[] yy = new double[nSloz];
                    double pom;
                    for (int i = 0; i < nSloz; i++) {
                        zz[i]=sm.getxMol(i);
                        if (vf>0.9999) {
                            xx[i] = 0.0;
                            yy[i] = zz[i];
                            }
                        else if (vf<0.0001) {
                            xx[i] = zz[i];
                            yy[i] = 0.0;
                            }
                        else {
                            pom = sm.getSlozka(i).tenze(x[1] + TABS) / pPom;
                            xx[i] = sm.getxMol(i) / (1.0 + (vf * (pom - 1.0)));
                            yy[i] = xx[i] * pom ;
                            }
                        }//for
                    normalizuj(nSloz, xx);
                    normalizuj(nSloz, yy);
                    //spočítání entalpie a potřebného tepla
                    try {
                        sm.zadatSloz(false,yy);
                        hv=(vf<0.0001?0.0:sm.srHG(x[1] + TABS, pPom));
                        if (Double.isNaN(hv)) hv=0.0;
                        sm.zadatSloz(false,xx);
                        hl=(vf>0.9999?0.0:sm.sHL(x[1] + TABS));
                        if (Double.isNaN(hl)) hl=0.0;
                        sm.zadatSloz(false,zz);
                    } catch (IOException ex) {
                        ex.getStackTrace();
                    }
                    // Energy balance relative to the feed enthalpy hPom. It is zero when the
                    // outlet phases carry the same enthalpy as the feed. hPom must be set and
                    // nonzero before this is called.
                    sumh=vf*hv/hPom+(1-vf)*hl/hPom-1.0;
                    return sum * sum + sumh*sumh  ;
                }//adiab
                else {          //izotermní režim nebo počáteční stav, V_f slouží jako parametr;
                    for (int i = 0; i < nSloz; i++) {
                        sum += (sm.getxMol(i) * (((sm.getSlozka(i).tenze(tPom)) / pPom) - 1.0))
                                / (1.0 + (x[0] * ((sm.getSlozka(i).tenze(tPom)) / pPom - 1.0)));
                    }//for
                    // x[1] has no meaning here. The small 0.01 penalty pulls it to zero so the
                    // two-parameter search still has a unique minimum.
                    return (sum * sum) + 0.01 * (x[1] * x[1]);
                } //izotermní
            case 2: //komprese
                // Compression/expansion is solved as constant entropy. x[0] is the outlet
                // temperature in K, and x[1] is only penalized towards zero.
                sumh=sm.srSG(x[0], pFlash) - sm.srSG(tPom, pPom);
                return sumh*sumh+x[1]*x[1];
            case 3: //škrcení
                // Throttling is solved as constant enthalpy between the inlet state and pFlash.
                sumh=sm.srHG(x[0],pFlash)-sm.srHG(tPom,pPom);
                return sumh*sumh+ 0.01 * (x[1] * x[1]);
        }//switch
        return 0.0;
    }   //f

      /** Vypočítá parametry flashe do analogů proudů (*vOut), podle zadaných hodnot 
     *  ve vstupním proudu (vlastní instance) a nastavení teploty a tlaku flashe
     *  
     * @return - pole proudů výstupních proudů
     */
    public Proud[] proudyFlash() {
        // Index 0 is the feed, 1 the vapour and 2 the liquid.
        Proud[] prd = new Proud[3];     //1 vstup + vOut[1] + vOut[2] páry + kapaliny
        prd[0] = this.pr;     //vstupní proud
        // Display is suppressed inside spoctiFlash so that only the dialogs at the end of this
        // method appear.
        boolean pomZobraz=zobrazujVysledky; //zachování
        zobrazujVysledky=false;
        spoctiFlash();
        zobrazujVysledky=pomZobraz;
        prd[1] = new Proud(this.pr);     //dílčí výstupní proud parní fáze
        prd[2] = new Proud(this.pr);    //dílčí výstupní proud kapalné fáze
            try {
                prd[1].pVystup = this.pFlash;
                prd[1].tVystup = this.tFlash;
                prd[1].zUzlu = this.pr.doUzlu;           //výstup na další uzel
                if (this.vf >= 0.0001) prd[1].sm.zadatSloz(false,this.yKon);     //bez páry jsou yKon nulové
                // vf is a molar fraction, so the mass flow is scaled by the molar mass ratio. For
                // example, vf=0.4, 10 kg/s feed, vapour M=30 and feed M=40 give 3 kg/s.
                prd[1].hmotPrutok = this.vf * this.pr.hmotPrutok * prd[1].sm.sMolHmot() / sm.sMolHmot(); // vf je molový podíl
                prd[1].setVysledek(this.report);
                prd[1].nazProudu="Parní fáze flashe";
                prd[1].spocten=true;
                prd[1].zUzlu=this;
                this.proudy.add(prd[1]);
                prd[2].pVystup = this.pFlash;
                prd[2].tVystup = this.tFlash;
                prd[2].zUzlu = pr.doUzlu;           //výstup na další uzel
                if (this.vf <= 0.9999) prd[2].sm.zadatSloz(false,this.xKon);     //bez kapaliny jsou xKon nulové
                prd[2].hmotPrutok = (1 - this.vf) * this.pr.hmotPrutok * prd[2].sm.sMolHmot() / sm.sMolHmot();
                prd[2].setVysledek(this.report);
                prd[2].nazProudu="Kapalná fáze flashe";
                prd[2].spocten=true;
                prd[2].zUzlu=this;
                this.proudy.add(prd[2]);
                // Position 0 of proudyOut is vapour and position 1 is liquid. The full constructor
                // creates both entries, so set has something to replace.
                this.proudyOut.set(0, prd[1]);
                this.proudyOut.set(1, prd[2]);
                
            } catch (IOException ex) {
                Logger.getLogger(FlashIdeal.class.getName()).log(Level.SEVERE, null, ex);
            }       
        if (this.zobrazujVysledky)
        {
            pr.setVysledek(this.report);
            new JDialogProud(null,this.nazevAparatu + "  vstup (FlashIdeal Verze " + VERZE + ")\n", pr);
            new JDialogProud(null,this.nazevAparatu + " - kapalina "
                    + " (FlashIdeal Verze " + VERZE + ")\n", prd[2]);
            new JDialogProud(null,this.nazevAparatu + " - pára"
                    + " (FlashIdeal Verze " + VERZE + ")\n", prd[1]);
        }
        return prd;
    }
    
    /** Výpočet komprese/expanze nebo škrcení na tlak pFlash. Výsledek se ponechá uložený v 
     *  instanci.
     *   
     * @param komp - výpočet komprese/expanze (True)/škrcení (False)
     * @return - zpráva reportu s výpočtem
     */
    public String spoctiKompresi(boolean komp){
        double fmin = 9999.0;
        double tbv0;
        double trb0;
        double tbv1=-9999.0;
        double trb1=-9999.0;
        double[] x = new double[2];
        if (komp) {typ = 2;} else {typ=3;}// komprese 
        tPom = pr.tVstup + TABS;
        pPom = pr.pVstup;
        sm=pr.getSmes();
        tbv0 = sm.sTbv(pPom) - TABS;
        trb0 = sm.sTrb(pPom) - TABS;
        // Start from the inlet temperature in K. The result is converted back to °C for tFlash.
        x[0] = tPom;
        x[1] =0.0;
        report="\n" + ((typ==2) ? ((pFlash>pPom)? "Komprese" : "Expanze") : "Škrcení");
        report=report.concat("\nPočáteční tlak (MPa): " + String.format("%-6.4f", pPom / 1e6));
        report=report.concat("   Koncový tlak (MPa): " + String.format("%-6.4f", pFlash / 1e6));
        // This is only a warning in the report; the calculation still proceeds.
        if ((3==typ) && (pPom<pFlash)) 
            report=report.concat("U škrcení je počáteční tlak nižší, než koncový!\n");
        try {
            fmin = Numer.m_Fmin1(this, 2, x, 0.00001);      //minimalizace ze 2 parametrů pomocí f(x)
            this.tFlash = x[0]-TABS;
            tbv1 = sm.sTbv(pFlash) - TABS;
            trb1 = sm.sTrb(pFlash) - TABS;
        } catch (NumerException ex) {
            Logger.getLogger(FlashIdeal.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        report=report + "\nPočáteční teplota (°C): "
                + String.format("%-5.1f", tPom-TABS)
                + "  Koncová teplota (°C): " + String.format("%-5.1f", tFlash); 
        report=report + "\nPočáteční Bod varu a rosný bod (°C): " + String.format("%-5.1f", (tbv0))
                + "  " + String.format("%-5.1f", (trb0));
        if ((tPom-TABS) < trb0) report=report+ "\nPočáteční směs kondenzuje!";
        report=report + "\nKoncový   Bod varu a rosný bod (°C): " + String.format("%-5.1f", (tbv1))
                + "  " + String.format("%-5.1f%n", (trb1));
        if (tFlash<trb1) report=report + "Koncová směs kondenzuje!\n";
        report=report + String.format("Fmin = %-6.3g%n", fmin);
        pr.pVystup = pFlash;
        pr.tVystup = tFlash;

        if (this.zobrazujVysledky) {
            pr.setVysledek(report);
            new JDialogProud(null,"FlashIdeal vstup (Verze " + VERZE + ")\n", pr);
        }        
        return report;
    }
    /** Normalizace hodnot v poli, parametr je  délka vektoru
     *
     */
    private void normalizuj(int n, double[] x) {
        // Scales the first n entries to sum 1. For example, {0.2, 0.6} becomes {0.25, 0.75}. A sum
        // below 1e-8 gives all zeros instead of a division by zero.
        double sum;
        sum = 0.0;
        for (int i = 0; i < n; i++) {
            sum += x[i];
        }
        for (int i = 0; i < n; i++) {
            x[i] = Math.abs(sum) < 1.E-08 ? 0.0 : x[i] / sum;
        }
    }   //normalizuj
    
    
    /** Spočítá aparát (výstupní proudy flashe).
     *
     */
    @Override
     public void spoctiAparat() {
         proudyFlash();        
    }
    
    /** Spočítá aparát (výstupní proudy flashe), zobrazení výsledků podle parametru.
     *
     */
    @Override
     public void spoctiAparat(boolean tisk) {
        boolean bylo=this.zobrazujVysledky;
         if (tisk)  {this.zobrazujVysledky=true;} else {this.zobrazujVysledky=false;}
         proudyFlash();        
         this.zobrazujVysledky=bylo;
    }

    /**
     * @return the adiab
     */
    public boolean isAdiab() {
        return adiab;
    }

    /**
     * @param adiab the adiab to set
     */
    public void setAdiab(boolean adiab) {
        this.adiab = adiab;
    }

    /**
     * @return the tFlash
     */
    public double gettFlash() {
        return tFlash;
    }

    /**
     * @param tFlash the tFlash to set
     */
    public void settFlash(double tFlash) {
        this.tFlash = tFlash;
    }

    /**
     * @return the pFlash
     */
    public double getpFlash() {
        return pFlash;
    }

    /**
     * @param pFlash the pFlash to set
     */
    public void setpFlash(double pFlash) {
        this.pFlash = pFlash;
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
        this.pr = pr;
    }

    public double getVf() {
        return vf;
    }
   
}        //Flash
