/*
 * Models a one-stream compression or throttling apparatus. It takes one inlet stream, keeps a copy
 * of it as the outlet, and finds the outlet temperature at the final pressure by minimizing f. f
 * compares a mixture property at the trial outlet state with its inlet value. komprese() sets the
 * shared fields sm, tPom, pPom and hPom that f reads, then passes this object to Numer.m_Fmin1 as
 * the I_Fmin function. After that it writes a text report and fills the outlet stream, so a stream
 * must first be added through pridejProud.
 */
package belririx;

import pelralin.I_Fmin;
import pelralin.Numer;
import pelralin.NumerException;

import ellelix.Smes;

import javax.swing.JOptionPane;

public class Komprese extends Aparat implements I_Fmin {
    protected String VERZE = "1.1";
    /**
     * Guards the single input stream: pridejProud accepts a stream only while this is false, and
     * odeberProud resets it.
     */
    private boolean proudNastaven;
    protected  boolean komprese;
    protected double pFpoc;
    protected double pFkon;
    protected double tFpoc;
    protected double tFkon = 0.0;
    /**
     * Inlet temperature on the absolute scale (tFpoc plus TABS), inlet pressure and final
     * pressure, set by komprese() for f. Despite its name, hPom holds pFkon.
     */
    private  double tPom;
    private  double pPom;
    private  double hPom;
    /**
     * Search vector for the minimizer: x[0] is the trial outlet absolute temperature, and x[1] is
     * a second parameter that f pulls toward zero.
     */
    protected double x[] = new double[2];
    Smes sm;
    
    /**
     * This constructor sets neither the stream counts nor the form texts, because myInit is not
     * called.
     */
    public Komprese(int cApar, String nazevAparatu) {
        super(cApar, nazevAparatu); 
    } 
    
    public Komprese(int cApar, String nazevAparatu,Proud pr, double pFpoc, double pFkon, double tFpoc, boolean komprese) {
        super(cApar, nazevAparatu); 
        pocetInProudu = 1;
        pocetOutProudu = 1;
        pridejProud(pr);
        if (proudyIn.isEmpty()) proudyIn.add(pr);
        else proudyIn.set(0,pr);
        this.pFpoc = pFpoc;
        this.pFkon = pFkon;
        this.tFpoc = tFpoc;
        this.komprese = komprese;
        proudNastaven = true;

        myInit();
        

    }
    
    /**
     * Leaves proudy empty, so komprese() only warns until a stream is added; with pFkon still 0,
     * myInit shows default values.
     */
    public Komprese() {
    pocetInProudu = 1;
    pocetOutProudu = 1;
        nazevAparatu = "Komprese/Škrcení ";
        if (proudyIn.isEmpty()) proudyIn.add(new Proud());
    myInit();
    }
    
    public void myInit() {
          lTexty = new String[10];
        tValue = new String[10]; 
        lTexty[0] = "Komprese"; 
        lTexty[1] = "Č.aparátu";
        lTexty[2] = "Název aparátu";
        lTexty[3] = "Počet In proudů";
        lTexty[4] = "Počet Out proudů";
        lTexty[5] = "Koncová teplota (°C)";
        lTexty[6] = "Koncový tlak (Pa)"; 
        lTexty[7] = "(0-komprese 1-škrcení)" ;
        lTexty[8] = "";
        // A positive final pressure means the object was configured, so the form shows current
        // values; otherwise it shows defaults such as 300000 Pa in compression mode.
        if(pFkon>0){
        tValue[1] = String.format("%3d", cApar); 
        tValue[2] = nazevAparatu;
        tValue[3] = String.format("%2d",pocetInProudu);
        tValue[4] = String.format("%2d",pocetOutProudu);
        tValue[5] = String.format("%5.1f",tFkon); 
        tValue[6] = String.format("%7.0f",pFkon);
        tValue[7] = (komprese)?"0":"1";
        }
        else {
        tValue[1] = "0"; 
        tValue[2] = "Komprese";
        tValue[3] = "1";
        tValue[4] = "1";
        tValue[5] = "100"; 
        tValue[6] = "300000";
        tValue[7] = "0";
        }
    }
     
    @Override
    public void dosadInteraktivniHodnoty() {
        // Initial pressure and temperature are not form fields and come only from the constructor
        // or setters. The tFkon read here is overwritten by the next komprese() call.
        cApar = (int) doubleFromString(tValue[1]);
        nazevAparatu = tValue[2];
        pocetInProudu = (int) doubleFromString(tValue[3]);
        pocetOutProudu = (int) doubleFromString(tValue[4]);
        tFkon = doubleFromString(tValue[5]);
        pFkon = doubleFromString(tValue[6]);
        int volba = (int) doubleFromString(tValue[7]);
        // 0 selects compression; any other number selects throttling.
        if(volba == 0) komprese = true;
        else komprese = false;
    }
    @Override
     public void pridejProud(Proud pr) {
         
         
        // Only the first stream is taken. Index 0 holds the inlet and index 1 a kopirujProud copy
        // that becomes the outlet. Later calls change nothing and show a warning until odeberProud
        // clears the list.
        if(!proudNastaven) {
          proudy.add(pr);
          proudy.add(pr.kopirujProud(pr));
          if (proudyIn.isEmpty()) proudyIn.add(pr);
          else proudyIn.set(0,pr);
          proudNastaven = true;
          return;
        }
         JOptionPane.showMessageDialog(null, nazevAparatu + ": Proud již byl zadán: " + 
                  proudy.get(0).getNazProudu()+"\n" +
                  "Chcete-li zadat jiný musíte nejdříve odebrat původní!\nLze i jako: odeberProud(null);","Komprese/Škrcení",JOptionPane.WARNING_MESSAGE);
        
    } 
    
    @Override
     public void odeberProud(Proud pr) {
        // The argument is ignored, so odeberProud(null) works; proudyIn is left as it is.
        proudy.clear();   
          proudNastaven = false;
    }
    @Override
     public boolean jeAparatZadan(){
         boolean neni = false;
         if (this == null) neni = false;
         return !neni;
     } 
     /**
      * Spočítá kompresi nebo škrcení a nastaví výstupní proud
      * @return textový výsledek
      */
    public String komprese() 
    {
        double fmin;
        fmin = -9999.0;
        if(proudy.isEmpty()) {
        JOptionPane.showMessageDialog(null, nazevAparatu + ": Nebyl dosud zadán vstupní proud!","Komprese/Škrcení",JOptionPane.WARNING_MESSAGE);
          return "";
        }
        // The mode is recomputed from the pressures: falling pressure (pFpoc above pFkon) means
        // throttling, anything else means compression.
        komprese = true;
        if(pFpoc > pFkon) komprese = false;
        
        sm = proudy.get(0).getSmes();
        // Switched back off at the end, so the mixture's own messages are suppressed only during
        // this calculation.
        sm.setNeMistniHlasky(true);
        report = ((komprese)?"Komprese":"Škrcení")+" aparát: "+ nazevAparatu + "  č.: " + cApar + "\n";
        tPom = tFpoc+TABS;
        pPom = pFpoc;
        hPom = pFkon;
        if(!komprese && (pFpoc < pFkon)) {
            JOptionPane.showMessageDialog(null,"Zadání neodpovídá klasickému škrcení\n"
                    + "Koncový tlak vyšší, než počáteční.","PELRALIN škrcení",JOptionPane.WARNING_MESSAGE);
        }
        if(komprese && (pFpoc > pFkon)) {
            JOptionPane.showMessageDialog(null,"Zadání neodpovídá klasické kompresi\n"
                    + "Koncový tlak nižší, než počáteční.","PELRALIN komprese",JOptionPane.WARNING_MESSAGE);
        }
                // Koncová teplota minimalizací rozdílu entalpie (škrcení) nebo entropie (komprese)
                 x[0] = tPom;
                 x[1] = 0.0;
                 I_Fmin fi;
                 fi = this; 
          // x[0] is read right after this call, so the minimizer must leave its best point in x.
          try {
           fmin = Numer.m_Fmin1(fi,2,x,0.0001);  //minimalizace podle dvou parametrů
          } catch (NumerException e) {
              e.getStackTrace();
              report += "*** Překročen max. počet iterací, výsledky nepoužitelné!\n";
              JOptionPane.showMessageDialog(null, nazevAparatu + ": překročen max. počet iterací, výsledná hodnota je: " + e.getValue(),
                      "Komprese/Škrcení", JOptionPane.WARNING_MESSAGE);
          }
                 
                 tFkon = x[0] - TABS;
        String tx = (!komprese)?"ŠKRCENÍ":"KOMPRESE";
        // Pressures are stored in Pa and printed in MPa, so 300000 Pa shows as 0.3000.
        tx +="\nPočáteční tlak (MPa): " + String.format("%-6.4f",pFpoc/1000000);
        tx +="   Koncový tlak (MPa): " + String.format("%-6.4f%n",pFkon/1000000);
        tx +="Počáteční teplota (°C): " + String.format("%-5.1f",tFpoc);
        tx +="  Koncová teplota (°C): " + String.format("%-5.1f%n",tFkon);
        tx +=String.format("Hustota před a po (kg/m3): %8.3f  %8.3f%n",
                sm.sHust(tFpoc + TABS, pFpoc),
                sm.sHust(tFkon + TABS, pFkon));
        tx +="Bod varu a rosný bod - výchozí (°C): " + String.format("%-5.1f",sm.sTbv(pFpoc) - TABS) +
                "  " + String.format("%-5.1f%n",sm.sTrb(pFpoc) - TABS);
        tx +="Bod varu a rosný bod - koncový(°C): " + String.format("%-5.1f",sm.sTbv(pFkon) - TABS) +
                "  " + String.format("%-5.1f%n",sm.sTrb(pFkon) - TABS);
                // Net work per kilogram is the srUGW difference between the outlet state (x[0],
                // pFkon) and the inlet state, divided by 1000 for kJ.
                double pom = sm.srUGW(x[0], hPom) - sm.srUGW(tPom, pPom);//ИТОГА ПРОИЗВЕДЕНА РAБОТА нa един кг
        tx +="Čistá kompresní práce (kJ/kg): " + String.format("%-8.2f%n",pom/1000);
        // The power figure adds to that work the change in pressure divided by srHustGW density
        // between outlet and inlet.
        tx +="Výkon kompresoru (kW na 1kg/s) :" + String.format("%-8.1f%n",(pom/1000) + 
                ( (hPom/sm.srHustGW(x[0], hPom)) - pPom/sm.srHustGW(tPom, pPom) )/1000);
                tx +="Využitelná entalpie (kJ/kg): " + 
                        String.format("%-8.1f",(sm.srHGW(x[0], hPom) - sm.sHLW(sm.sTbv(pFkon)))/1000);
                tx +="\n";
                report += tx+"\n";
        proudy.get(1).setNazProudu("Proud z " + ((komprese)? "komprese" : "škrcení"));    
        proudy.get(1).settVstup(tFpoc);    
        proudy.get(1).settVystup(x[0]-TABS);       
        proudy.get(1).setpVstup(pFpoc);    
        proudy.get(1).setpVystup(pFkon);   
        // Both streams are marked as computed, and zUzlu links the outlet back to this apparatus.
        proudy.get(0).spocten = true; 
        proudy.get(1).spocten = true; 
        proudy.get(1).zUzlu = this;
        proudy.get(1).nazProudu = "Proud z "  + nazevAparatu;
        proudy.get(0).setVysledek(report);
        proudy.get(1).setVysledek(report);
        pridejProudOut(proudy.get(1));
        sm.setNeMistniHlasky(false);
     if (zobrazujVysledky) 
        new JDialogProud(null,nazevAparatu + " výstup (Komprese  Verze " + VERZE +")\n", proudy.get(1));
        
                return tx;
    }
    
        /**
         * Squared difference of srHG (throttling) or srSG (compression) between the trial state
         * and the inlet, plus 0.01·x[1]², which is smallest at x[1] = 0, so only x[0] matters. It
         * depends on sm and the inlet fields set by komprese().
         */
        public double f(double[] x) {
                double sumh = 0.0;
                sm.getnSloz();
            if(!komprese){
                sumh =  sm.srHG(x[0], hPom)-sm.srHG(tPom, pPom);
            return sumh*sumh+0.01*(x[1]*x[1]);
            }
            else {
                sumh =  sm.srSG(x[0], hPom)-sm.srSG(tPom, pPom);
            return sumh*sumh+0.01*(x[1]*x[1]);
            }
        }
    @Override
    public void spoctiAparat() {
        komprese();
    } 
    @Override
    public void spoctiAparat(boolean tisk){
        // Forces the result-dialog flag to match tisk for this run, then restores the caller's
        // setting.
        boolean bylo = zobrazujVysledky;   
        if(tisk) zobrazujVysledky = true;
        else zobrazujVysledky = false;
          komprese();
        zobrazujVysledky = bylo;
    }
    /**
     * The outlet copy exists only after pridejProud has stored an inlet.
     */
    public Proud vystupniProud(){
        return proudy.get(1);
    }

    public double getpFpoc() {
        return pFpoc;
    }

    public void setpFpoc(double pFpoc) {
        this.pFpoc = pFpoc;
    }

    public double getpFkon() {
        return pFkon;
    }

    public void setpFkon(double pFkon) {
        this.pFkon = pFkon;
    }

    public double gettFpoc() {
        return tFpoc;
    }

    public void settFpoc(double tFpoc) {
        this.tFpoc = tFpoc;
    }
    
}
