package belririx;

/*
*  abstraktní třída pro potrubní elementy typu armatury, čerpadla a pod.
*  obsahuje metody pro výpočet stavových veličin proudu
*  procházejícího elementem
*/  
public abstract class Element {
    /**
     * Offset added to a °C temperature to get kelvin; subclasses take tVstup in °C.
     */
    public final double TABS=273.15;
    
    // jméno elementu
    protected String nazElementu;
    
    protected double tVstup; // teplota na vstupu
    protected double tVystup; // teplota na výstupu
    
    protected double pVstup; // tlak na vstupu
    protected double pVystup; // tlak na výstupu
    
    // rychlost proudění
    protected double rychlVstup;
    protected double rychlVystup;
    
    // proud, ve kterém je element
    protected Proud pr;
    
    // texty pro InputDialog, při interaktivním zavedení hodnot Elementu
    protected String[] lTexty;
    
    // protokol o výpočtu elementu
    protected String report;
    
    // hodnoty pro InputDialog
    protected  String[] tValue;

    // dosadí hodnoty zadané v dialogu do atributů elementu
    public abstract void dosadInteraktivniHodnoty();
    
    // zobrazí dialog podle pole lTexty a převezme od uživatele technolog. data
    public void zadejParametryInteraktivne(){
        JDialogElementInp jdei=new JDialogElementInp(null, true, lTexty, tValue);
        jdei.setVisible(true);
        dosadInteraktivniHodnoty();
    }
    
    
 /**
  * Accepts a decimal comma; non-numeric text throws NumberFormatException and null throws
  * NullPointerException.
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

    // spočte stavové veličiny na výstupu elementu a vrátí tlakovou ztrátu
    public abstract double tlakZtrata();
    
    // vrátí protokol o výpočtu elementu
    public abstract String vysledkyElement();
  
    public String getReport() {
        return report;
    }

    // vypočte součinitel tření pro potrubí průměru d,
    // Reynoldsovo číslo re a absolutní drsnost eps
    protected double hltr(double re, double d, double eps)
    {
    double hl,hltu1,hltr,reT;
    if (re<2200)              
    {
     // Laminar flow: Re = 1000 gives 0.064. Re = 0 gives Infinity.
     hltr=64/re;
    }                              
    else if (re<4000)           
    {
     // přechodová oblast - lineární interpolace
     hl=0.0291;                  
     reT=4000;                   
     hltu1=hltu1(reT, d, eps); 
     hltr=hl+(hltu1-hl)*(re-2200)/1800;     
    }
    else
    {
      hltr=hltu1(re, d, eps);              
    }
    return hltr;
    }
    
    // výpočet součinitele tření v oblasti turbulentního proudění Newtonovou metodou
    // vzorec: hl=1/(0,8686*ln(2,51/(re*sqrt(hl))+eps/(3,71*d)))^2
    protected double hltu1(double re, double d, double eps)
    { 
     double hltu1,z,zi,hl;              
     double termn;     
    boolean iterate=true;
    hl=0.1;                    
                                          
// Newton iteration on z = sqrt(λ), starting from λ = 0.1. There is no iteration limit; the loop
// ends only on convergence.
while(iterate)
{
     z=Math.sqrt(hl);      
     termn=2.51/re/z + eps/3.71/d;
     double f,fi; 
     // Colebrook residual written with ln; 0.8686 = 2/ln 10 turns the log10 form into ln. fi is
     // used as its derivative in the Newton step.
     f=1.0/z + 0.8686*Math.log(termn);
     fi=-1.0/hl * (2.18/(2.51/z+eps*re/3.71/d)+1.0);                                 
     zi=z - f/fi;                 
     // A non-positive step is reset to a small z so that sqrt and log stay defined; this pass
     // skips the convergence test, so the loop always continues.
     if(zi<=0)                                        
     {                         
     zi=0.0001;hl=zi*zi;          
     }                            
     else                       
     { 
     hl=zi*zi;
     // Relative change of z at most 1e-5.
     if (Math.abs((zi-z)/zi) <= 1e-5) iterate=false; // konvergence
     } 
} 
    hltu1=hl;
    return hltu1;
 }   


    public Proud getPr() {
        return pr;
    }

    public void setPr(Proud pr) {
        this.pr = pr;
    }

    /**
     * Get the value of nazElementu
     *
     * @return the value of nazElementu
     */
    public String getNazElementu() {
        return nazElementu;
    }

    /**
     * Set the value of nazElementu
     *
     * @param nazElementu new value of nazElementu
     */
    public void setNazElementu(String nazElementu) {
        this.nazElementu = nazElementu;
    }

    /**
     * Get the value of tVstup
     *
     * @return the value of tVstup
     */
    public double gettVstup() {
        return tVstup;
    }

    /**
     * Set the value of tVstup
     *
     * @param tVstup new value of tVstup
     */
    public void settVstup(double tVstup) {
        this.tVstup = tVstup;
    }

    /**
     * Get the value of tVystup
     *
     * @return the value of tVystup
     */
    public double gettVystup() {
        return tVystup;
    }

    /**
     * Set the value of tVystup
     *
     * @param tVystup new value of tVystup
     */
    public void settVystup(double tVystup) {
        this.tVystup = tVystup;
    }

    /**
     * Get the value of pVstup
     *
     * @return the value of pVstup
     */
    public double getpVstup() {
        return pVstup;
    }

    /**
     * Set the value of pVstup
     *
     * @param pVstup new value of pVstup
     */
    public void setpVstup(double pVstup) {
        this.pVstup = pVstup;
    }

    /**
     * Get the value of pVystup
     *
     * @return the value of pVystup
     */
    public double getpVystup() {
        return pVystup;
    }

    /**
     * Set the value of pVystup
     *
     * @param pVystup new value of pVystup
     */
    public void setpVystup(double pVystup) {
        this.pVystup = pVystup;
    }

    /**
     * Get the value of rychlVstup
     *
     * @return the value of rychlVstup
     */
    public double getRychlVstup() {
        return rychlVstup;
    }

    /**
     * Set the value of rychlVstup
     *
     * @param rychlVstup new value of rychlVstup
     */
    public void setRychlVstup(double rychlVstup) {
        this.rychlVstup = rychlVstup;
    }

    /**
     * Get the value of rychlVystup
     *
     * @return the value of rychlVystup
     */
    public double getRychlVystup() {
        return rychlVystup;
    }

    /**
     * Set the value of rychlVystup
     *
     * @param rychlVystup new value of rychlVystup
     */
    public void setRychlVystup(double rychlVystup) {
        this.rychlVystup = rychlVystup;
    }
}
