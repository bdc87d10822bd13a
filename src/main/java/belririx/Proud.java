/*
 * Models a stream of pipes and fittings connected in series between two apparatus nodes, carrying
 * a mixture at a given mass flow, inlet temperature (°C) and inlet pressure (Pa). tlakZtrata walks
 * prvky in list order. It hands each element its inlet state, sums the element losses and joins
 * each element's report into vysledek. The stream's outlet state is taken from the last element.
 * dopoctiPrutok calls tlakZtrata repeatedly with nudged flows until the loss matches pVstup minus
 * the preset pVystup. kopirujProud gives the copy the same element list, so both streams drive the
 * same element objects.
 */
package belririx;

import ellelix.Smes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.jdom2.JDOMException;

/*
 * Proud je složen z prvků (trubky a armatury) zapojených sériově.
 * Počítá tlakovou ztrátu proudu a dopočítává průtok pro požadovaný výstupní tlak.
 */
public class Proud {
    /**
     * Added to tVstup, which is in °C, to get the Kelvin temperature that sHust needs in
     * dopoctiPrutok.
     */
    public final double TABS= 273.15;    // převod C na K
    protected int       cProudu;
    /**
     * Kept in step by pridatElement and odebratElement rather than read from prvky.size(), so
     * replacing the list through setTrubky leaves it as it was.
     */
    protected int       nElem    = 0; // počet prvků zapojených sériově
    protected int       tag      = 0; // pro zvláštní označení např. použití
    protected boolean   spocten;      // zda má proud vypočteny aparáty
    protected boolean   tisk;
    /**
     * Holds the tisk setting while tlakZtrata or dopoctiPrutok run, so it can be put back
     * afterwards.
     */
    protected boolean   bylTisk;
    protected String    VERZE    = "V1.3";
    protected String    nazProudu;
    protected String    vysledek;
    protected double    hmotPrutok;
    protected double    tVstup, tVystup;
    /**
     * tlakZtrata holds the last total loss in Pa, and dMin holds the smallest pipe diameter found
     * by dMin().
     */
    protected double    pVstup, pVystup, tlakZtrata, dMin, pom;
    protected Smes      sm;           // zvoleno složení
    protected Aparat    zUzlu, doUzlu;
    protected double[]  xHmot, xMol;  // složení ukládáno pro potřeby externí
    protected List<Element> prvky = new ArrayList<>(); //seznam trubek a armatur
    public Proud() {
    }
    public Proud(int cProudu, String nazProudu) {
        this.cProudu = cProudu;
        this.nazProudu = nazProudu;
    }
    public Proud(int cProudu, String nazProudu, double hmotPrutok) {
        this.cProudu = cProudu;
        this.nazProudu = nazProudu;
        this.hmotPrutok = hmotPrutok;
    }
    public Proud(int cProudu, Aparat zUzlu, Aparat doUzlu, String nazProudu) {
        this.cProudu = cProudu;
        this.zUzlu = zUzlu;
        this.doUzlu = doUzlu;
        this.nazProudu = nazProudu;
    }
    /**
     * Copies identity, flow and inlet state, and deep-copies the mixture through kopirujSmes. The
     * copy starts with an empty element list. If pr has no mixture, the NullPointerException is
     * logged and sm stays null, while the fields assigned before it keep their values.
     */
    public Proud(Proud pr) {
        try {
            this.cProudu= pr.cProudu;
            this.zUzlu= pr.zUzlu;
            this.doUzlu= pr.doUzlu;
            this.nazProudu = pr.nazProudu;
            this.hmotPrutok = pr.hmotPrutok;
            this.tVstup= pr.tVstup;
            this.pVstup= pr.pVstup;
            // The outlet is set from pr's inlet values, not from pr's outlet.
            this.tVystup= pr.tVstup;
            this.pVystup = pr.pVstup;
            this.sm = pr.getSmes().kopirujSmes(pr.getSmes());
        } catch (JDOMException ex) {
            Logger.getLogger(Proud.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Proud.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NullPointerException ex) {
            Logger.getLogger(Proud.class.getName()).log(Level.SEVERE, null, ex);
        }
   }
    /**
     * Builds a one-component mixture with component number 1 at fraction 1.0, and a fixed inlet
     * pressure of 300000 Pa.
     */
    public Proud(int cProudu, double teplota, double hmotPrutok) {     // chladící voda
        this.cProudu = cProudu;
        this.nazProudu= "Chladicí voda";
        this.hmotPrutok = hmotPrutok;
        this.tVstup= teplota;
        this.pVstup= 300000;
        try {
            double[] x= new double[1];
            x[0]= 1.0;
            sm= new Smes("Chladicí voda",new int[] {1});
            sm.zadatSloz(true,x);
        } catch (JDOMException ex) {
            Logger.getLogger(Proud.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Proud.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * The outlet state mirrors the inlet until tlakZtrata overwrites it.
     */
    public void zadejParametryProudu(int cProudu, String nazProudu, Aparat zUzlu, Aparat doUzlu
            , double hmotPrutok, double tVstup, double pVstup) {
        this.cProudu = cProudu;
        this.nazProudu = nazProudu;
        this.zUzlu = zUzlu;
        this.doUzlu = doUzlu;
        this.hmotPrutok = hmotPrutok;
        this.tVstup = tVstup;
        this.pVstup = pVstup;
        this.tVystup= tVstup;
        this.pVystup= pVstup;
    }
    /**
     * The modal dialog opens prefilled from this stream only when a positive flow is already set.
     * Afterwards every field is copied back, and the composition arrays are read from the returned
     * mixture, so the dialog must supply a non-null Smes.
     */
    public void zadejParametryInteraktivne() {
        JDialogProudInp jdpi;
        if (hmotPrutok<=0) jdpi= new JDialogProudInp(null,true);
        else {
            jdpi= new JDialogProudInp(null,this,true);
        }

        Proud pr= jdpi.getProud();
        this.cProudu= pr.cProudu;
        this.zUzlu= pr.zUzlu;
        this.doUzlu = pr.doUzlu;
        this.nazProudu = pr.nazProudu;
        this.hmotPrutok = pr.hmotPrutok;
        this.tVstup= pr.tVstup;
        this.pVstup= pr.pVstup;
        this.tVystup= pr.tVstup;
        this.pVystup= pr.pVstup;
        this.sm= pr.sm;
        this.xHmot= sm.getxHmot();
        this.xMol= sm.getxMol();
    }
        public void vystupJakoVstup() {
        this.tVystup= this.tVstup;
        this.pVystup= this.pVstup;
    }
    public void pridatElement(Element el) {
        // An element already bound to another stream keeps that binding.
        if (el.pr == null) el.pr= this;     // prvek vytvořený jen s číslem proudu
        this.prvky.add(el);
    nElem++;
    }
    /**
     * i is a position in prvky from 0 to size. An index outside that range makes List.add throw
     * before nElem changes.
     */
    public void pridatElement(Element el, int i) {
        if (el.pr == null) el.pr= this;
        this.prvky.add(i,el);
    nElem++;
    }
    public void odebratElement(Element el) {
        this.prvky.remove(el);
    nElem--;
    }
    public void spoctiAparat() {
        this.tlakZtrata();
    }
    /**
     * Returns the total pressure loss in Pa. It returns -9999 after a warning dialog when
     * |hmotPrutok| < 1e-6, and in that case pVystup, tVystup and vysledek stay as they were.
     */
    public double tlakZtrata() {
        bylTisk= tisk;
        if (Math.abs(this.hmotPrutok)<1.e-6) {
            JOptionPane.showMessageDialog(null, "Zadán nulový hmotový průtok u proudu "
                    + this.cProudu + " Končím!", "Proud - tlakZtrata"
                            , JOptionPane.WARNING_MESSAGE);        
            return -9999;
        }        
        this.vysledek= String.format("*** Celkové výsledky z proudu: %s %n"
                +"Z uzlu %s do uzlu  %s%n",this.nazProudu,this.zUzlu, this.doUzlu);
        this.vysledek+= String.format("Hmotový průtok (kg/s): %6.5g%n",this.hmotPrutok);
        double  s= 0 , p=0., t=0.;
        // Each element's inlet pressure is the stream inlet minus the losses of the elements
        // before it, e.g. pVstup 200000 with a first loss of 5000 gives the second element 195000.
        // Every element gets the stream inlet temperature, not the previous element's outlet
        // temperature.
        for (Element el: prvky) {
            p= this.pVstup- s;
            t= this.tVstup;
            el.pVstup= p;
            el.tVstup= t;
            s+= el.tlakZtrata();
            // After the loop, p and t hold the last element's outlet. With an empty list they stay
            // 0, so pVystup and tVystup become 0.
            p= el.pVystup;
            t= el.tVystup;
            this.vysledek+= el.report;            
        }
        this.pVystup= p;
        this.tVystup= t;
        this.vysledek+= String.format("%nVýstupní tlak z proudu (Pa) a teplota (°C) proudu: %6.0f   %4.0f%n"
                ,this.pVystup, this.tVystup);
        this.vysledek+= String.format("Celková tlaková ztráta (Pa): %6.0f",s);
        // Loss as a percentage of inlet pressure, e.g. s=5000 and pVstup=200000 gives 2.5 %.
        this.vysledek+= String.format("   t.j. %5.1f %s "
                ,s/this.pVstup*100.,"%");
            if (tisk) {
            	System.out.println(vysledek);
            }
        tisk= bylTisk; //obnoví původní nastavení
        this.tlakZtrata= s;
       return s;
    }
    /**
     * Finds the mass flow whose loss equals pVstup minus pVystup, so pVystup must be set first.
     * Printing from tlakZtrata is switched off during the iterations. The result is both stored in
     * hmotPrutok and returned.
     */
    public double dopoctiPrutok() {        
     int iter= 0, itmax= 50;
     bylTisk= tisk;
     tisk= false;
     double m1= 0, dP1;
     System.out.println(" * P vstup, výstup: "+pVstup+ "  "+pVystup);
     dMin= dMin();
     double dP= pVstup- pVystup;
     double m= this.hmotPrutok;
    
        // Initial guess from density and the smallest diameter, scaled by 0.3 when ro > 400 and by
        // 1.0 otherwise. For example, ro=1000 and dMin=0.05 give 0.3*1000*0.0025 = 0.75 kg/s.
        if (Math.abs(this.hmotPrutok)< 1.e-06) {
            // počáteční odhad průtoku z hustoty a nejmenšího průměru
            double ro= this.getSmes().sHust(this.tVstup+this.TABS, pVstup);
            if (ro>400) this.hmotPrutok= 0.3 * ro* dMin*dMin;
            else
            this.hmotPrutok= 1.0 * ro* dMin*dMin;
            if (hmotPrutok<0) {
                hmotPrutok= 250*dMin*dMin;
            }
            m= hmotPrutok;
        }
     double dP2;
     do  {
        // A forward difference with a 0.005 kg/s step. dP2 is the loss at m+0.005 and dP1 the loss
        // at m.
        hmotPrutok+= 0.005;
        dP2=tlakZtrata();
        hmotPrutok-= 0.005;
        dP1=tlakZtrata();
        // A damped Newton step using the slope (dP2-dP1)/0.005. For example, dP=10000, dP1=12000
        // and dP2=12100 give 2000/100*0.005 = 0.1, scaled by 0.7 to 0.07, so m drops by 0.07.
        m1= m- 0.7*(dP1-dP)/(dP2-dP1)*0.005;
       // Keeps the flow positive, because tlakZtrata rejects a near-zero flow with -9999.
       if (m1<0) m1=0.01;
       hmotPrutok= m=m1;
       System.out.println("m, dP, dP1: "+m+" "+dP+ "  "+dP1); 
     iter++;
     // The warning is shown once, at itmax. The loop then exits because iter<itmax is false, and
     // the last m1 is kept.
     if (iter==itmax) JOptionPane.showMessageDialog(null, "Překročen max. počet iterací " 
		 			+itmax+" !", "Proud - dopoctiPrutok"
		 		 			,JOptionPane.WARNING_MESSAGE);
     }while ( (Math.abs(dP-dP1)>1.0) & (iter<itmax)   );
     hmotPrutok= m1;
     tisk= bylTisk;
     System.out.println(" ** P vstup, výstup: "+pVstup+ "  "+pVystup+"   iter= "+iter);
    return m1;
    }
    /**
     * Smallest diameter over Trubka and KonickaTrubka elements. It stays 999 when the list has no
     * such elements, and other element types are ignored.
     */
    private double dMin() {
        double d=999.;
    for (Element el: prvky) {
        if (el instanceof Trubka) d= Math.min(d,((Trubka)el).getPrumerTrubky());
        if (el instanceof KonickaTrubka) d= Math.min(d, Math.min(((KonickaTrubka)el).getPrumerVstup(),((KonickaTrubka)el).getPrumerVstup()));
        }
    return d;
    }
    /**
     * Recomputes each element with the inlet state it already holds, without setting it first. The
     * outlet pressure is pVstup minus each element's own drop, and the output is printed whatever
     * tisk is.
     */
    public void zobrazVysledek() {
        vysledek= "";
        pVystup= pVstup;
        for (Element el: prvky) {
            el.tlakZtrata();
            vysledek+= el.report;
            pVystup-= (el.pVstup - el.pVystup);
        }
        System.out.println("*** Celkové výsledky z proudu: "+this.nazProudu +"\nZ uzlu "+
                             this.zUzlu + " do uzlu "+this.doUzlu);
        System.out.println(vysledek);
        System.out.println("Výstupní tlak proudu: "+String.format("%6.0f",pVystup));
    }
    
    /*
    * Kopíruje proud včetně směsi; seznam prvků sdílí s původním proudem
    */
    public Proud kopirujProud(Proud pr) {
        // The copy is built from number, name and flow, then given a deep-copied mixture. When the
        // mixture reports an error below zero, the user can end the JVM with OK, or get null back,
        // so callers must handle null.
        Proud prn= new Proud(pr.cProudu,pr.nazProudu,pr.hmotPrutok);
        Smes smn;
        if (pr.sm.getChyba() < 0) {
            int input = JOptionPane.showOptionDialog(null,
                    "Směs není plně definována: \n" + pr.sm.getNazev()+", chyba= "+pr.sm.getChyba()+ 
                    "\nChcete ukončit program?",
                    "Proud - kopíruj", JOptionPane.OK_CANCEL_OPTION,JOptionPane.INFORMATION_MESSAGE,null, null, null);
            if (input == JOptionPane.OK_OPTION) {
                System.exit(0);
            }
            return null;
        }
        try {
            smn = pr.sm.kopirujSmes(pr.sm);
            prn.setSmes(smn);
        } catch (JDOMException ex) {
            Logger.getLogger(Proud.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Proud.class.getName()).log(Level.SEVERE, null, ex);
        }
        prn.zUzlu= pr.zUzlu;
        prn.doUzlu= pr.doUzlu;
        prn.tVstup= pr.tVstup;
        prn.tVystup= pr.tVystup;
        prn.pVstup= pr.pVstup;
        prn.pVystup= pr.pVystup;
        // The same list object is shared, not copied. Its elements' pr fields still point at the
        // original stream.
        prn.prvky= pr.prvky;
        prn.xMol= pr.xMol;
        prn.xHmot= pr.xHmot;
        prn.nElem= pr.nElem;
        prn.tlakZtrata= pr.tlakZtrata;
        prn.dMin= pr.dMin;
        prn.tisk= pr.tisk;
        prn.vysledek= pr.vysledek;
        prn.pom= pr.pom;
        prn.VERZE= pr.VERZE;
        return prn;
    }
    /**
     * True only when flow, inlet temperature and inlet pressure are all positive and a mixture is
     * set. Because tVstup is in °C, an inlet at 0 °C or below counts as not set.
     */
    public boolean jeProudZadan() {
       boolean neni= false;
       if (this == null) return false;
       if (this.hmotPrutok<=0)  neni= true;
       if (this.tVstup<=0) neni= true;
       if (this.pVstup<=0 ) neni= true;
       if (this.sm==null) neni= true;
       return !neni;
    }
    /**
     * Applies the same checks as jeProudZadan() and also requires both nodes to be set.
     */
    public boolean jeProudZadan(boolean aparaty) {
       boolean neni= false;
       if (this == null) return false;
       if (this.hmotPrutok<=0)  neni= true;
       if (this.tVstup<=0) neni= true;
       if (this.pVstup<=0 ) neni= true;
       if (this.sm==null) neni= true;
       if (this.zUzlu==null) neni= true;
       if (this.doUzlu==null) neni= true;
       return !neni;
    }
    /**
     * @return the cProudu
     */
    public int getcProudu() {
        return cProudu;
    }

    /**
     * @param cProudu the cProudu to set
     */
    public void setcProudu(int cProudu) {
        this.cProudu = cProudu;
    }

    /**
     * @return the zUzlu
     */
    public Aparat getzUzlu() {
        return zUzlu;
    }

    /**
     * @param zUzlu the zUzlu to set
     */
    public void setzUzlu(Aparat zUzlu) {
        this.zUzlu = zUzlu;
    }

    /**
     * @return the doUzlu
     */
    public Aparat getDoUzlu() {
        return doUzlu;
    }

    /**
     * @param doUzlu the doUzlu to set
     */
    public void setDoUzlu(Aparat doUzlu) {
        this.doUzlu = doUzlu;
    }

    /**
     * @return the nazProudu
     */
    public String getNazProudu() {
        return nazProudu;
    }

    /**
     * @param nazProudu the nazProudu to set
     */
    public void setNazProudu(String nazProudu) {
        this.nazProudu = nazProudu;
    }

    /**
     * @return the hmotPrutok
     */
    public double getHmotPrutok() {
        return hmotPrutok;
    }

    /**
     * @param hmotPrutok the hmotPrutok to set
     */
    public void setHmotPrutok(double hmotPrutok) {
        this.hmotPrutok = hmotPrutok;
    }

    /**
     * @return the tVstup
     */
    public double gettVstup() {
        return tVstup;
    }

    /**
     * @param tVstup the tVstup to set
     */
    public void settVstup(double tVstup) {
        this.tVstup = tVstup;
    }

    /**
     * @return the tVystup
     */
    public double gettVystup() {
        return tVystup;
    }

    /**
     * @param tVystup the tVystup to set
     */
    public void settVystup(double tVystup) {
        this.tVystup = tVystup;
    }

    /**
     * @return the pVstup
     */
    public double getpVstup() {
        return pVstup;
    }

    /**
     * @param pVstup the pVstup to set
     */
    public void setpVstup(double pVstup) {
        this.pVstup = pVstup;
    }

    /**
     * @return the pVystup
     */
    public double getpVystup() {
        return pVystup;
    }

    /**
     * @param pVystup the pVystup to set
     */
    public void setpVystup(double pVystup) {
        this.pVystup = pVystup;
    }

    /**
     * @return the tlakZtrata
     */
    public double getTlakZtrata() {
        return tlakZtrata;
    }

    /**
     * @param tlakZtrata the tlakZtrata to set
     */
    public void setTlakZtrata(double tlakZtrata) {
        this.tlakZtrata = tlakZtrata;
    }

    /**
     * @return the sm
     */
    public Smes getSmes() {
        return sm;
    }

    /**
     * @param sm the sm to set
     */
    public void setSmes(Smes sm) {
        this.sm = sm;
    }

    /**
     * @return the xHmot
     */
    public double[] getxHmot() {
        return xHmot;
    }

    /**
     * @param xHmot the xHmot to set
     */
    public void setxHmot(double[] xHmot) {
        this.xHmot = xHmot;
    }

    /**
     * @return the xMol
     */
    public double[] getxMol() {
        return xMol;
    }

    /**
     * @param xMol the xMol to set
     */
    public void setxMol(double[] xMol) {
        this.xMol = xMol;
    }

    /**
     * @return the pom
     */
    public double getPom() {
        return pom;
    }

    /**
     * @param pom the pom to set
     */
    public void setPom(double pom) {
        this.pom = pom;
    }

    /**
     * @return the trubky
     */
    public List<Element> getTrubky() {
        // Returns the live element list, so changes made through it affect this stream but not
        // nElem.
        return this.prvky;
    }

    /**
     * @param trubky the trubky to set
     */
    public void setTrubky(List<Element> trubky) {
        // Replaces the element list without recounting nElem.
        this.prvky = trubky;
    }

    /**
     * @return the vysledek
     */
    public String getVysledek() {
        return vysledek;
    }

    /**
     * @param vysledek the vysledek to set
     */
    public void setVysledek(String vysledek) {
        this.vysledek = vysledek;
    }

    /**
     * @return the nElem
     */
    public int getnElem() {
        return nElem;
    }

    /**
     * @return the tisk
     */
    public boolean isTisk() {
        return tisk;
    }

    /**
     * @param tisk the tisk to set
     */
    public void setTisk(boolean tisk) {
        this.tisk = tisk;
    }

    /**
     * @return the spocten
     */
    public boolean isSpocten() {
        return spocten;
    }

    /**
     * @param spocten the spocten to set
     */
    public void setSpocten(boolean spocten) {
        this.spocten = spocten;
    }

    /**
     * A free marker for the caller's own grouping of streams, with no meaning inside this class.
     */
    public int getTag() {
        return this.tag;
    }

    public void setTag(int tag) {
        this.tag= tag;
    }

    public String getVERZE() {
        return VERZE;
    }

}
