/*
 * Models a sudden change of pipe diameter in a stream and computes the pressure loss across it.
 * The constructor and dosadInteraktivniHodnoty fill the diameters, roughness and height
 * difference, either directly or from the text values that myInit prepares. tlakZtrata then reads
 * the inlet pressure and temperature and the stream's mass flow and mixture properties, sets the
 * outlet state, and builds a text report.
 */
package belririx;

import javax.swing.JOptionPane;

public class NahlaZmena extends Element {
	private double prumerVstup;
	private double drsnost;
	private double vyskovyRozdil;
    private double prumerVystup;

    /**
     * The element name starts empty so that tlakZtrata can label it as a widening or a narrowing
     * on its first run.
     */
    public NahlaZmena(Proud pr,double prumerVstup, double prumerVystup) {
    	this.pr=pr;
    	this.nazElementu = "";
    	drsnost=0.0001d;
    	this.prumerVstup=prumerVstup;
    	this.prumerVystup=prumerVystup;
    	myInit();
    }
    
	/**
	 * Index 0 holds the title and index 5 is an empty label; the default values use a decimal
	 * comma.
	 */
	public void myInit(){
		lTexty=new String[6];
		tValue=new String[6];
		lTexty[0]="Náhlá změna";
		lTexty[1]="Průměr vstupu(m)";
		lTexty[2]="Průměr výstupu(m)";
		lTexty[3]="Drsnost (m)";
		lTexty[4]="Výškový rozdíl(m)";
		lTexty[5]="";
		tValue[1]="0,03";
		tValue[2]="0,05";
		tValue[3]="0,0004";
		tValue[4]="0";
	}

@Override
public void dosadInteraktivniHodnoty(){
	// Reads the same indices that myInit fills (1 to 4), so the order of the two arrays must stay
	// aligned.
	prumerVstup=doubleFromString(tValue[1]);
	prumerVystup=doubleFromString(tValue[2]);
	drsnost=doubleFromString(tValue[3]);
    vyskovyRozdil=doubleFromString(tValue[4]);
}

@Override
public double tlakZtrata() {
	double gsi, pom, p, t, pbv, ro, dout, vout, vin, din;
	String faze;
    boolean kapalina = false;
 
	din=prumerVstup;
	dout=prumerVystup;
	t=tVstup+TABS;
	p=pVstup;
	
	// výpočet hustoty při zadaných parametrech v (kg/m3)
	if (pVstup <= 0d || tVstup <= -TABS) {
		if (pr.isTisk()) JOptionPane.showMessageDialog(null, "V elementu " + this.nazElementu + " pr. (" + pr.cProudu + ")"+
                        " nulový tlak nebo teplota !","Náhlá změna",JOptionPane.WARNING_MESSAGE);
        return -9999.0d;
    } else {
        pbv=pr.getSmes().sTbv(p);
        // The stream counts as liquid when its absolute temperature is below the mixture's boiling
        // point at the inlet pressure; otherwise the gas density function is used.
        if (t<pbv) {
        	kapalina=true;
        }
        if (kapalina) {
        	ro = pr.getSmes().sHustL(t);
            faze = "l";
        } else {
        	ro = pr.getSmes().srHustGW(t,p);
            faze = "g";
        }

        // výpočet střední rychlosti proudění vstup,výstup (vin,vout) (m/s)
        vin=4*pr.getHmotPrutok()/ro/Math.PI/din/din;
        // pom is the ratio of outlet to inlet flow area, so the outlet velocity is the inlet
        // velocity divided by pom (continuity at constant density).
        pom=dout*dout/din/din;
        vout=vin/pom;

        // výpočet součinitele  odporu (-)
        if (din<dout) {
        	// Expansion example: din 0.03 and dout 0.05 give pom ≈ 2.778, so (2.778−1)² +
        	// 0.2·1.778 ≈ 3.16 + 0.36, which makes gsi ≈ 3.52.
        	gsi=(vin-vout)*(vin-vout)/vout/vout+0.2d*(pom-1);
            // The label is set only while the name is still empty, so it keeps the first label it
            // received.
            if (this.nazElementu.equals("")) {
            	this.nazElementu="Rozšíření";
            }
        } else {
        	// Contraction example: din 0.05 and dout 0.03 give pom = 0.36, so gsi = 0.5·0.64 =
        	// 0.32. Equal diameters give pom 1 and gsi 0.
        	gsi=0.5d*(1-pom);
            if (this.nazElementu.equals("")) {
            	this.nazElementu="Zúžení";
            }
        }

        //výpočet výstupního tlaku (Pa)
        pVystup=p-gsi*vout*vout*ro/2;
        tVystup=tVstup;
        rychlVystup=vout;
        rychlVstup=vin;

        // způsob vystupního výpisu
        this.report="Náhlá změna ("+nazElementu+") ("+faze+")\n";
        report=report+" průměr vstupní    (m) "+String.format("%5.2f%n",prumerVstup);
        report=report+" průměr výstupní   (m) "+String.format("%5.2f%n",prumerVystup);
        report=report+" výškový spád      (m) "+String.format("%5.2f%n",vyskovyRozdil);
        report=report+" drsnost potrubí   (m) "+String.format("%7.5f%n",drsnost);
        report=report+" hustota       (kg/m3) "+String.format("%5.2f%n",ro);
        report=report+" teplota bodu varu(°C) "+String.format("%5.1f%n",(pr.getSmes().sTbv(p)-TABS));
        report=report+" viskozita      (Pa.s) "+String.format("%6.4g%n",pr.getSmes().sViskL(t));
        report=report+" rychlost vstup  (m/s) "+String.format("%6.3f%n",vin);
        report=report+" rychlost výstup (m/s) "+String.format("%6.3f%n",vout);
        report=report+" součinitel odporu (1) "+String.format("%6.4f%n",gsi);
        report=report+" teplota          (°C) "+String.format("%5.1f%n",tVstup);
        report=report+" tlak na vstupu   (Pa) "+String.format("%7.0f%n",pVstup);
        report=report+" tlak na výstupu  (Pa) "+String.format("%7.0f%n",pVystup);
        report=report+" tlaková ztráta   (Pa) "+String.format("%6.1f%n",p-pVystup);

    }
	// On the valid path this equals gsi·vout²·ro/2.
	return pVstup-pVystup;
}

@Override
public String vysledkyElement() {
    throw new UnsupportedOperationException("Not supported yet.");
}

public double getPrumerVstup() {
    return prumerVstup;
}

public void setPrumerVstup(double prumerVstup) {
    this.prumerVstup = prumerVstup;
}

public double getDrsnost() {
    return drsnost;
}

public void setDrsnost(double drsnost) {
    this.drsnost = drsnost;
}

public double getVyskovyRozdil() {
    return vyskovyRozdil;
}

public void setVyskovyRozdil(double vyskovyRozdil) {
    this.vyskovyRozdil = vyskovyRozdil;
}

public double getPrumerVystup() {
    return prumerVystup;
}

public void setPrumerVystup(double prumerVystup) {
    this.prumerVystup = prumerVystup;
}

}
