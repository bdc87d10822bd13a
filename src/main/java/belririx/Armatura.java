package belririx;

import javax.swing.JOptionPane;

/*
 * Třída reprezentující armaturu jako element s místním odporem
 */

public class Armatura extends Element{
 /**
  * Index into typy and the switch in tlakZtrata; setTyp stores its value unchecked, so it must
  * stay within 0..5 or typy[typ] throws.
  */
 int typ;
 static String[] typy={"šoupě s kruhovou deskou (obdélník)",
                "šoupě s klínovou deskou",
                "ventil s rovným sedlem",
                "ventil se šikmým sedlem",
                "proudění směrem z potrubí do odbočky (přímé potrubí je za odbočkou zaslepeno)",
                "proudění směrem z odbočky do potrubí (přímé potrubí je za odbočkou zaslepeno)"
                    };
    

 private double prumerVstup; // průměr potrubí na vstupu (m)
    
 public Armatura(Proud pr, int typ, double prumerVstup){
        this.pr=pr;nazElementu="";
        // Out-of-range types fall back to 0.
        this.typ=(typ>5 || typ<0)?0:typ;
        this.prumerVstup=prumerVstup;
        myInit();
}
    
    public void myInit(){
      lTexty=new String[6];
      tValue=new String[6];
      lTexty[0]="Armatura";
      lTexty[1]="Průměr vstup(m)";
      lTexty[2]="Typ";
      lTexty[3]="";
      
      
      tValue[1]="0,05";
      tValue[2]="1";
      tValue[3]="";
       
    }
    
    
    @Override
    public void dosadInteraktivniHodnoty(){
      // upraví vlastní hodnoty elementu na zapsané v dialogu
      prumerVstup=doubleFromString(tValue[1]);
      // Parsed as double and truncated, so "2,7" becomes type 2.
      typ=(int) doubleFromString(tValue[2]);
      typ=(typ>5 || typ<0)?0:typ;     // jako v konstruktoru
   }

    // spočte tlakovou ztrátu v armatuře, sestaví report a ztrátu vrátí
    @Override
   public double tlakZtrata(){
    
      double gsi; // součinitel odporu
      double ro; // hustota prostředí
      double d=prumerVstup;
      double p=pVstup;
      // Kelvin; boiling point and property calls work in K, while tVstup stays in °C.
      double t=tVstup+TABS;
      double v; // rychlost proudění
      
    // při nulovém tlaku nebo teplotě a povoleném tisku hlásí chybu
      if(pVstup<=0.0 || tVstup<=-TABS)
      {  
      if(pr.isTisk()) JOptionPane.showMessageDialog(null,"V elementu "+nazElementu+" pr. ("+pr.cProudu+") nulový tlak nebo teplota !",
      "Armatura",JOptionPane.WARNING_MESSAGE);
      // Error marker; pVystup, velocities and report keep their previous values.
      return -9999.0;
      }
    
    // testuj, zda jde o kapalinu
    boolean kapalina=false;
    // Liquid if the inlet temperature is below the boiling point at inlet pressure; otherwise gas
    // density at t and p.
    if(t<pr.getSmes().sTbv(p)) kapalina=true;
    
    // stanov hustotu prostředí
    if(kapalina)
        ro=pr.getSmes().sHustL(t);
    else
        ro=pr.getSmes().srHustGW(t,p);

    // nasleduje výpočet rychlosti ze známého hmotového průtoku
    v=4*pr.getHmotPrutok()/ro/Math.PI/d/d;

    // součinitel místního odporu podle typu armatury
    switch (typ)
    {
    case 0: gsi=0.15+0.5*d ; break; 
    case 1: gsi=0.3+0.8*d;break;
    case 2: gsi=4.6+8.0*d;break;
    // Falls as the diameter grows: d = 0.05 gives 2.9, and d = 0.34 already gives a negative
    // value.
    case 3: gsi=3.4-d/0.1;break;
    case 4: gsi=0.75;break;
    case 5: gsi=1.15;break;
    default: gsi=0.0;break;
    }
    
    // Δp = ζ·ρ·v²/2. Example with type 0 and d = 0.05: ζ = 0.175, giving 0.175·1000·0.509²/2 ≈
    // 22.7 Pa.
    pVystup=p-gsi*v*v*ro/2.0;
    // One diameter, so temperature and velocity are the same at inlet and outlet.
    tVystup=tVstup;

    rychlVstup=v;
    rychlVystup=v;
    
    
    report="Armatura "+typy[typ]+" ("+nazElementu+") \n";
    report=report+" průměr potrubí    (m) "+String.format("%6.4f%n",prumerVstup);
    report=report+" hustota       (kg/m3) "+String.format("%5.2f%n",ro);
    report=report+" teplota bodu varu(°C) "+String.format("%5.1f%n",(pr.getSmes().sTbv(p)-TABS));
    report=report+" viskozita      (Pa.s) "+String.format("%6.4g%n",pr.getSmes().sViskL(t));
    report=report+" rychlost        (m/s) "+String.format("%6.3f%n",v);
    report=report+" součinitel odporu (1) "+String.format("%6.4f%n",gsi);
    report=report+" teplota          (°C) "+String.format("%5.1f%n",tVstup);
    report=report+" tlak na vstupu   (Pa) "+String.format("%7.0f%n",pVstup);
    report=report+" tlak na výstupu  (Pa) "+String.format("%7.0f%n",pVystup);
    report=report+" tlaková ztráta   (Pa) "+String.format("%6.1f%n",p-pVystup);
    
    // vrat tlakovou ztrátu armatury
    return pVstup-pVystup;
   }    

    @Override
    public String vysledkyElement(){
        throw new UnsupportedOperationException("Not supported yet.");
    }
        
    
    /**
     * Get the value of typ
     *
     * @return the value of typ
     */
    public int getTyp() {
        return typ;
    }

    /**
     * Set the value of typ
     *
     * @param typ new value of typ
     */
    public void setTyp(int typ) {
        this.typ = typ;
    }

    /**
     * Get the value of prumerVstup
     *
     * @return the value of prumerVstup
     */
    public double getPrumerVstup() {
        return prumerVstup;
    }

    /**
     * Set the value of prumerVstup
     *
     * @param prumerVstup new value of prumerVstup
     */
    public void setPrumerVstup(double prumerVstup) {
        this.prumerVstup = prumerVstup;
    }

}
