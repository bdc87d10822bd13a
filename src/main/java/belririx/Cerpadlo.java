package belririx;

/*
 * Třída reprezentující čerpadlo, zadané hmotovým průtokem a rozdílem tlaků
 */
public class Cerpadlo extends Element{
 protected double hmotPr;
 protected double rozdilTlaku;
   
 
 // konstruktor se zadáním proudu a jména elementu
    public Cerpadlo(Proud pr, String nazElementu){
        this.pr=pr;
        this.nazElementu=nazElementu;
        myInit();
    }
    
    // konstruktor s výchozím jménem elementu
    public Cerpadlo(){
       nazElementu="Čerpadlo";
       myInit();
    }

     public void myInit(){
      lTexty=new String[6];
      tValue=new String[6];
      lTexty[0]="Čerpadlo";
      lTexty[1]="Hm. průtok (kg/s)";
      lTexty[2]="Rozdíl tlaků(kPa)";
      lTexty[3]="";

      tValue[1]="0,5";
      tValue[2]="1";
       
   }

   @Override
   public void dosadInteraktivniHodnoty(){
     // upravuje vlastní hodnoty elementu na zapsané v dialogu
       hmotPr=doubleFromString(tValue[1]);
       // The default "1" becomes 1000 Pa.
       rozdilTlaku=doubleFromString(tValue[2])*1000;; // konverze z kPa na Pa
   }
    
   // čerpadlo tlak v proudu zvyšuje, proto vrací tlakovou ztrátu zápornou !
   @Override
   public double  tlakZtrata(){
     // Rebuilds the report from scratch on every call.
     report="Čerpadlo "+nazElementu+"\n";  
     if(rozdilTlaku>0)report=report+" zvýší tlak o "+rozdilTlaku/1000.0+"(kPa)\n";
    
    // není-li průtok proudu zadán, převezme se z čerpadla
        if(pr.hmotPrutok<=0)
           pr.hmotPrutok=hmotPr;
    else
        hmotPr=pr.hmotPrutok;
        
     if(hmotPr>0)report=report+" hmot.průtok    "+hmotPr+"(kg/s)\n";
     // Negative means a pressure gain: 50 kPa entered returns -50000.
     return -rozdilTlaku;
    }


    @Override
   public String vysledkyElement(){
     return report;   
   }
   /**
     * Get the value of rozdilTlaku
     *
     * @return the value of rozdilTlaku
     */
    public double getRozdilTlaku() {
        return rozdilTlaku;
    }

    /**
     * Set the value of rozdilTlaku
     *
     * @param rozdilTlaku new value of rozdilTlaku
     */
    public void setRozdilTlaku(double rozdilTlaku) {
        this.rozdilTlaku = rozdilTlaku;
    }

}
