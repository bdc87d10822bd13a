package belririx;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/*
 * Abstraktní třída reprezentující aparaty (nebo jednotkové operace)
 */

public abstract class Aparat {
    /**
     * Offset added to a °C temperature to get kelvin.
     */
    public final double TABS=273.15; // převod °C na K

    protected int cApar;
    protected String nazevAparatu;
    
    // počet vstupních a výstupních proudů aparatu
    protected int pocetInProudu;
    protected int pocetOutProudu; 
    
    
    
 /**
  * When true, jeProudVstupni shows a warning dialog for a stream that does not pass this
  * apparatus; when false it only returns -9999.
  */
 protected boolean hlidatMimobezProudy=true;
 
    // indikace, zda se po úpravě vstupních dat budou zobrazovat výsledky
 protected boolean zobrazujVysledky;
    
    // texty pro InputDialog, při interaktivním zavedení hodnot aparatu
    protected String[] lTexty;
    
 // Indikuje, zda je aparat zadán
 protected boolean zadan;
    
 // Indikuje, zda je aparat spočten
 protected boolean spocten;
 
 
 // textový protokol o výpočtu aparatu
 protected String report;
 
 // seznam všech proudů aparatu a seznamy jeho vstupních a výstupních proudů
 protected List<Proud> proudy=new ArrayList<Proud>();  // všechny proudy aparatu
 protected List<Proud> proudyIn=new ArrayList<Proud>();// vstupní proudy
 protected List<Proud> proudyOut=new ArrayList<Proud>();// výstupní proudy

 // přidej Proud do seznamu proudy
 public void pridejProud(Proud pr) {proudy.add(pr);    }

 // odeber Proud ze seznamu proudy
 public void odeberProud(Proud pr) {proudy.remove(pr); }

 // přidej Proud do seznamu proudyIn
 public void pridejProudIn(Proud pr){proudyIn.add(pr); }

 // odeber Proud ze seznamu proudyIn
 public void odeberProudIn(Proud pr){proudyIn.remove(pr); }

 // přidej Proud do seznamu proudyOut
 public void pridejProudOut(Proud pr) {proudyOut.add(pr);}

 // odeber Proud ze seznamu proudyOut
 public void odeberProudOut(Proud pr) {proudyOut.remove(pr);}
 
 
 /**
  * Four entries; getNavaznost(index) and setNavaznost(index, ...) throw
  * ArrayIndexOutOfBoundsException outside 0..3, while setNavaznost(int[]) replaces the whole array
  * and may change its length.
  */
 protected int[] navaznost=new int[4]; // naváznost proudů aparatu

    protected String[] tValue;
    
    public Aparat(){nazevAparatu="Aparát ";}
    
    public Aparat(int cApar, String nazevAparatu) {
        this.cApar=cApar;
        this.nazevAparatu=nazevAparatu;
    }
  
    public abstract void spoctiAparat();
    
    public abstract void spoctiAparat(boolean rychl);  
    
    public abstract boolean jeAparatZadan();
    

    
    public abstract void dosadInteraktivniHodnoty();
    
    public void zadejParametryInteraktivne(){
// zobrazí dialog pro zadání parametrů aparatu podle pole lTexty
// a zadané hodnoty dosadí do aparatu
        JDialogAparatInp jdai=new JDialogAparatInp(null, true, lTexty, tValue);
        // dosadInteraktivniHodnoty reads tValue, so it must run after the dialog has been shown,
        // not before.
        jdai.setVisible(true);
        dosadInteraktivniHodnoty();
    }
    
    // vrátí pole výstupních proudů z aparatu
    public Proud[] vystupniProudy(){
     // Fixed size 6: a seventh output stream throws ArrayIndexOutOfBoundsException, and unused
     // slots stay null, so callers must stop at the first null.
     int i=0;
     Proud[] vystPr=new Proud[6];
     for(Proud pr : proudy){
        // Only pure outputs (-1) are taken; a stream both entering and leaving (0) or not
        // connected (2) is left out.
        if(jeProudVstupni(pr)==-1){ vystPr[i]=pr;i++;}
     }
     return vystPr;
    }
   
    /**
     * Accepts a decimal comma, so "0,05" gives 0.05; other non-numeric text throws
     * NumberFormatException and null throws NullPointerException.
     */
    protected double doubleFromString(String tx){
        double d=0.0;
    // prázdný řetězec, ? nebo * se berou jako 0
        if(tx.equals("") || tx.equals("?") || tx.equals("*"))
            d =0.0;
        else
            d= Double.parseDouble(tx.replace(',','.'));
      return d;
    }
    
    // ověří hmotovou bilanci aparatu
    public boolean bilanceHmoty(){
       // Streams with doUzlu equal to this count as inflow, every other stream as outflow.
       // Example: in 1.5 kg/s, out 1.0 and 0.5 gives sum 0, which passes. An empty list also
       // passes.
       double sum=0;
       boolean bilHmot=false;
       for(Proud pr :proudy){
          if(pr.getDoUzlu()==this)
            sum=sum+pr.getHmotPrutok();
          else
            sum=sum-pr.getHmotPrutok();
       }
       // Absolute tolerance in flow units, not relative to the flows.
       if(Math.abs(sum)<1.0e-6)
            bilHmot=true;
       else {
           
           JOptionPane.showMessageDialog(null,"Proudy aparátu " + nazevAparatu+
                                             " č. (" + cApar + ") nesplňují hmotovou bilanci !","Chyba hmotové bilance", JOptionPane.WARNING_MESSAGE);
       }
       return bilHmot;
    }

    // je vstupní: vrací 1, je výstupní: vrací -1, vstupuje i vystupuje: vrací 0,
    // proud bez uzlů: vrací 2, proud aparatem neprochází: vrací -9999
    public int jeProudVstupni(Proud prd){
       // Streams are matched by identity (==), not equals.
       int j=0;
       int k=0;
       int n=2;
       boolean nenalezen=true;
      for(Proud pr : proudy){
          if(prd==pr){
           if(pr.getDoUzlu()==this){j=1;nenalezen=false;}
           if(pr.getzUzlu()==this){k=-1;nenalezen=false;}
           // A stream with no nodes gets 2 even when it is not in the list, so it never triggers
           // the -9999 warning.
           if(pr.getDoUzlu()==null && pr.getzUzlu()==null)j=2;
           break;
          }
      }
     if(j==1 && k==0 ) n=j; // je vstupní
     if(j==0 && k==-1) n=k; // je výstupní
     if(j==1 && k==-1) n=0; // vstupuje i vystupuje
     if(j==2)          n=2; // proud není napojen na žádný uzel
    
     // A listed stream whose nodes are both other apparatuses also ends here, just like a stream
     // that is missing from the list.
     if(nenalezen && j!=2){
         n=-9999;
         if(this.hlidatMimobezProudy){
             JOptionPane.showMessageDialog(null,"Aparátem č. " + cApar + "  " + nazevAparatu + 
                                           "\nneprochází proud č. " + prd.cProudu, "Aparát - proudy",JOptionPane.WARNING_MESSAGE);
         }
     }
     return n;
  }

   // zjistí, zda jsou zadány aparat i všechny jeho proudy
   public boolean lzeSpocitatAparat(){
       // Every stream is checked; with an empty list the result depends only on jeAparatZadan.
       boolean nelze=false;
       if(!this.jeAparatZadan())nelze=true; 
       for(Proud pr : proudy){
               if(!pr.jeProudZadan())nelze=true;
       }
       return !nelze;
   }       // end of lzeSpocitatAparat();
   
    // zobrazí spočtené výstupní proudy aparatu
    public void zobrazVystupniProud(){
       int n=0;
       // Only four slots here, so a fifth computed output stream throws
       // ArrayIndexOutOfBoundsException.
       Proud prVyst[]=new Proud[4];
      for( Proud pr : proudy){
          // Streams not yet computed (spocten false) are not shown.
          if (jeProudVstupni(pr)==-1 && pr.spocten){
              prVyst[n]=pr;n++; 
            }
         }
         for(int i=0;i<n;i++)new JDialogProud(null, nazevAparatu + "  (Verze "+getVERZE()+ ")\n", prVyst[i]); 
      }
        

      public void usporadatProudy(){
        // není-li seznam proudů naplněn, naplní se kopiemi vstupních proudů
        if(proudy.isEmpty() && !proudyIn.isEmpty()){
            for(Proud pr : proudyIn){
                proudy.add(pr.kopirujProud(pr));
            }
        }
      
     }
    
    
    public String getVERZE() {return VERZE;}
    /**
     * Shown in the title of the JDialogProud output dialogs.
     */
    protected String VERZE="V1.4";

    /**
     * Get the value of nazevAparatu
     *
     * @return the value of nazevAparatu
     */
    public String getNazevAparatu() {
        return nazevAparatu;
    }

    /**
     * Set the value of nazevAparatu
     *
     * @param nazevAparatu new value of nazevAparatu
     */
    public void setNazevAparatu(String nazevAparatu) {
        this.nazevAparatu = nazevAparatu;
    }

    /**
     * Get the value of hlidatMimobezProudy
     *
     * @return the value of hlidatMimobezProudy
     */
    public boolean isHlidatMimobezProudy() {
        return hlidatMimobezProudy;
    }

    /**
     * Set the value of hlidatMimobezProudy
     *
     * @param hlidatMimobezProudy new value of hlidatMimobezProudy
     */
    public void setHlidatMimobezProudy(boolean hlidatMimobezProudy) {
        this.hlidatMimobezProudy = hlidatMimobezProudy;
    }



    /**
     * Get the value of report
     *
     * @return the value of report
     */
    public String getReport() {
        return report;
    }

 
    /**
     * Get the value of proudyIn
     *
     * @return the value of proudyIn
     */
    public List<Proud> getProudyIn() {
        return proudyIn;
    }


    /**
     * Get the value of proudyOut
     *
     * @return the value of proudyOut
     */
    public List<Proud> getProudyOut() {
        return proudyOut;
    }




    /**
     * Get the value of zadan
     *
     * @return the value of zadan
     */
    public boolean isZadan() {
        return zadan;
    }

    /**
     * Set the value of zadan
     *
     * @param zadan new value of zadan
     */
    public void setZadan(boolean zadan) {
        this.zadan = zadan;
    }

    /**
     * Get the value of spocten
     *
     * @return the value of spocten
     */
    public boolean isSpocten() {
        return spocten;
    }

    /**
     * Set the value of spocten
     *
     * @param spocten new value of spocten
     */
    public void setSpocten(boolean spocten) {
        this.spocten = spocten;
    }





    /**
     * Get the value of navaznost
     *
     * @return the value of navaznost
     */
    public int[] getNavaznost() {
        return navaznost;
    }

    /**
     * Set the value of navaznost
     *
     * @param navaznost new value of navaznost
     */
    public void setNavaznost(int[] navaznost) {
        this.navaznost = navaznost;
    }

    
    /**
     * Get the value of navaznost for specific index of navaznost
     *
     * @param index
     * @return the value of navaznost for specific index of navaznost
     */
    public int getNavaznost(int index) {
        return this.navaznost[index];
    }

    /**
     * Set the value of navaznost for specific index of navaznost
     *
     * @param index
     * @param navaznost new value of navaznost for specific index of navaznost
     */
    public void setNavaznost(int index, int navaznost) {
        this.navaznost[index] = navaznost;
    }
    
     /**
     * Get the value of zobrazujVysledky
     *
     * @return the value of zobrazujVysledky
     */
    public boolean isZobrazujVysledky() {
        return zobrazujVysledky;
    }

    /**
     * Set the value of zobrazujVysledky
     *
     * @param zobrazujVysledky new value of zobrazujVysledky
     */
    public void setZobrazujVysledky(boolean zobrazujVysledky) {
        this.zobrazujVysledky = zobrazujVysledky;
    }
    
     /**
     * Get the value of cApar
     *
     * @return the value of cApar
     */
    public int getcApar() {
        return cApar;
    }

    /**
     * Set the value of cApar
     *
     * @param cApar new value of cApar
     */
    public void setcApar(int cApar) {
        this.cApar = cApar;
    }
    
}
