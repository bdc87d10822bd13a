package belririx;

import ellelix.Smes;

import java.util.HashSet;
import java.util.List;

/**
 * One reaction with Arrhenius kinetics and, when rTyp > 0, an equilibrium constant. Energies are
 * in J/mol and temperatures in K.
 */
public class Reakce {
   protected String  VERZE= "V1.3";
// iSlozky >0 produkty, <0 reaktanty
   protected int       rTyp;
   /**
    * Signed component indices: positive for products, negative for reactants. Zero entries are
    * skipped. iStech runs parallel to this array.
    */
   protected int[]     iSlozky;  // pořadové složky včetně znaménka
   protected int[]     iStech;   // stech. koef.
   protected int[]     iKinSloz; // složky v kinetické rovnici
   protected String    nazevReakce;
   protected double    k0;       // předex. faktor
   protected double    t0;       // teplota pro k0
   protected double    kR0;      // rov konst v tR0
   protected double    tR0;      // teplota rov. konst
   protected double    eAkt;     // aktivační energie
   protected double    dH;       // reakční teplo (J/mol)
   protected double[] radSlozky; // řády složek v kinetické rovnici
   /**
    * Shared across all instances and only ever incremented, so default names keep counting over
    * the whole run.
    */
   protected static int pocetReakci;
   /**
    * Shared text, replaced on each reagSlozky call.
    */
   protected static String report;
   public Reakce() { Reakce.pocetReakci++;
                     this.nazevReakce= "Reakce "+pocetReakci;}
   public Reakce( int[] iSlozky,  int[] iStech,
                  double k0, double t0, double eAkt, double dH 
                 ,double kR0, double tR0
                 ,int rTyp
                 ,int[] iKinSloz, double[] radSlozky)       
    {  Reakce.pocetReakci++;
       this.nazevReakce= "Reakce "+pocetReakci;
       this.iSlozky= iSlozky;
       this.iStech= iStech;
       this.k0= k0;
       this.t0= t0;
       this.eAkt= eAkt;
       this.dH= dH;
       this.kR0= kR0;
       this.tR0= tR0;
       this.rTyp= rTyp;
       this.iKinSloz= iKinSloz;
       this.radSlozky= radSlozky;
    }
   public Reakce( int[] iSlozky, int[] iStech,
                  double k0, double t0, double eAkt, double dH 
                 ,int[] iKinSloz, double[] radSlozky)        
   {  Reakce.pocetReakci++;
      this.nazevReakce= "Reakce "+pocetReakci;
      this.iSlozky= iSlozky;
      this.iStech= iStech;
      this.k0= k0;
      this.t0= t0;
      this.eAkt= eAkt;
      this.dH= dH;
      this.kR0= 0.0;
      this.tR0= 0.0;
      this.rTyp= 0; // nerovnovážná
      this.iKinSloz= iKinSloz;
      this.radSlozky= radSlozky;
   }
   /**
    * With t0 > 0, k0 is the rate at t0: k = k0·exp(E(t−t0)/(R·t·t0)). For E = 50000 J/mol, t0 =
    * 300 K and t = 310 K this gives about 1.91·k0. Otherwise k0 is the pre-exponential factor in
    * k0·exp(−E/(R·t)).
    */
   public double rychlKonst(double t ) {
      double k;
      if (this.t0 > 0) k= this.k0* Math.exp( this.eAkt*(t-t0)/8.314/t/t0);
      else             k= this.k0 * Math.exp( -this.eAkt/8.314/t);
      return k;
   }
   /**
    * Van 't Hoff form starting from kR0 at tR0. Returns 0 when kR0 is not positive, so tR0 must be
    * nonzero whenever kR0 > 0.
    */
   public double rovnKonst(double t ) {
      double k;
      if (this.kR0>0.0)
       k= this.kR0 * Math.exp( this.dH*(t-this.tR0)/8.314/t/this.tR0); 
      else k= 0.0;
                                           
   return k;
   }
   /**
    * Only the fields listed are taken from the dialog; kR0, tR0 and rTyp keep their current
    * values.
    */
   public void zadejParametryInteraktivne() {
       JDialogReakceInp jdri = new JDialogReakceInp(null, true);
       jdri.setVisible(true);
       Reakce rea= jdri.getReakci();
       this.nazevReakce= rea.nazevReakce;
       this.iSlozky= rea.iSlozky;
       this.iStech= rea.iStech;
       this.iKinSloz= rea.iKinSloz;
       this.radSlozky= rea.radSlozky;
       this.k0= rea.k0;
       this.t0= rea.t0;
       this.eAkt= rea.eAkt;
       this.dH= rea.dH;
   }
   /**
    * Collects signed component indices from all reactions. A component that is a reactant in one
    * reaction and a product in another appears twice, as −i and +i. The result order is not
    * defined by the set. radSlozky must be at least as long as iKinSloz.
    */
   public static int[] reagSlozky(List<Reakce> listReakci, Smes sm) {
      HashSet<Integer> reagSl= new HashSet<>();
      report="";
      for (Reakce r: listReakci) {
           report += r.getNazevReakce()
                  + String.format("%nk0= %6.2e  t0(K)= %4.1f  Eakt(kJ/mol)= %5.2f  dH(kJ/mol)= %6.2f%n"
                         +"Krovn(TR0)=%8.5g  TR0(K)= %4.1f  typRov= %1d%n"
                          ,r.getK0(),r.getT0(),r.geteAkt()/1000., r.getdH()/1000.
                          ,r.kR0, r.tR0, r.rTyp);
          for (int i=0; i<r.getiKinSloz().length; i++) 
              report+= String.format("Sl.kin. = %3d  řád= %4.2f%n"
                      ,r.getiKinSloz()[i],r.getRadSlozky()[i]);
          for (int j=0; j<r.getiSlozky().length; j++) {
              int jj= r.getiSlozky()[j];
              if (jj!=0) {                  
                  reagSl.add(jj);
                  // The sign is dropped only for the name lookup.
                  report+= String.format("Sl.reak, stech : %4d  %2d  %s%n"
                              ,jj,r.iStech[j], sm.getNazevSlozky(sm.porCisloLatky(Math.abs(jj)))); 
              }
          }
      report+= String.format("(Kladně produkty, záporně reaktanty)%n");         
   }
      int[] rs= new int[reagSl.size()];
      int j=0;
      for (int ii : reagSl) {
         rs[j]=ii;
         j++;
      }
   return rs;
   }
   public static String vratVysledek() {
      return report;
   }
   /** Zjistí, zda je některá z reakcí rovnovážná
     @param listReakci seznam reakcí
     @return boolean true pokud rovnovážná
    */
   public static boolean jeRovn( List<Reakce> listReakci) {     
      boolean rovn= false;
      for ( Reakce r: listReakci) {
         if (r.rTyp>0) rovn= true;
      }
      return rovn;  	  
   }
   
    /**
     * @return the iSlozky
     */
    public int[] getiSlozky() {
        return iSlozky;
    }

    /**
     * @param iSlozky the iSlozky to set
     */
    public void setiSlozky(int[] iSlozky) {
        this.iSlozky = iSlozky;
    }

    /**
     * @return the iStech
     */
    public int[] getiStech() {
        return iStech;
    }

    /**
     * @param iStech the iStech to set
     */
    public void setiStech(int[] iStech) {
        this.iStech = iStech;
    }

    /**
     * @return the iKinSloz
     */
    public int[] getiKinSloz() {
        return iKinSloz;
    }

    /**
     * @param iKinSloz the iKinSloz to set
     */
    public void setiKinSloz(int[] iKinSloz) {
        this.iKinSloz = iKinSloz;
    }

    /**
     * @return the nazevReakce
     */
    public String getNazevReakce() {
        return nazevReakce;
    }

    /**
     * @param nazevReakce the nazevReakce to set
     */
    public void setNazevReakce(String nazevReakce) {
        this.nazevReakce = nazevReakce;
    }

    /**
     * @return the k0
     */
    public double getK0() {
        return k0;
    }

    /**
     * @param k0 the k0 to set
     */
    public void setK0(double k0) {
        this.k0 = k0;
    }

    /**
     * @return the t0
     */
    public double getT0() {
        return t0;
    }

    /**
     * @param t0 the t0 to set
     */
    public void setT0(double t0) {
        this.t0 = t0;
    }

    /**
     * @return the eAkt
     */
    public double geteAkt() {
        return eAkt;
    }

    /**
     * @param eAkt the eAkt to set
     */
    public void seteAkt(double eAkt) {
        this.eAkt = eAkt;
    }

    /**
     * @return the dH
     */
    public double getdH() {
        return dH;
    }

    /**
     * @param dH the dH to set
     */
    public void setdH(double dH) {
        this.dH = dH;
    }

    /**
     * @return the kR0
     */
    public double getkR0() {
        return kR0;
    }

    /**
     * @param kR0 the kR0 to set
     */
    public void setkR0(double kR0) {
        this.kR0 = kR0;
    }

    /**
     * @return the tR0
     */
    public double gettR0() {
        return tR0;
    }

    /**
     * @param tR0 the tR0 to set
     */
    public void settR0(double tR0) {
        this.tR0 = tR0;
    }

    /**
     * @return the radSlozky
     */
    public double[] getRadSlozky() {
        return radSlozky;
    }

    /**
     * @param radSlozky the radSlozky to set
     */
    public void setRadSlozky(double[] radSlozky) {
        this.radSlozky = radSlozky;
    }

    /**
     * @return the rTyp
     */
    public int getrTyp() {
        return rTyp;
    }

    /**
     * @param rTyp the rTyp to set
     */
    public void setrTyp(int rTyp) {
        this.rTyp = rTyp;
    }

    public String getVERZE() {
        return VERZE;
    }
}
