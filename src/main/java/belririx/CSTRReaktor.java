package belririx;

import pelralin.I_Newt;
import pelralin.Numer;
import pelralin.NumerException;

import ellelix.Smes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.jdom2.JDOMException;

public class CSTRReaktor extends SmesovacIdeal implements I_Newt {
    protected String VERZE="1.4";
    protected int nSlozReak;     //Počet složek reakční směsi
    protected int nSloz;        //Počet složek, zadaných ve vstupním proudu
    protected int nSlozReagujicich; //Počet reagujících složek
    protected  int nReakci=0;     //Počet reakcí
    protected int rezim=0,       //0 - adiabatický
                               //1 - adiaba. bez uvažování výměny tepla
                               //2 - nastaven výměník s konstantním koef. a plochou
                    itypRovn;
                      //0 - reakce nevratná; jinak typ rovnováhy podle Reakce.rTyp
    protected int[] iRef;       //Pořadová čísla referenčních složek reakcí
    protected int[] cislaReak;  //Čísla složek reakční směsi
    protected int[] iPor;       //Pořadová čísla reagujících složek reakční směsi
                                //Reaktor se počítá jen pro reagující složky iPor a referenční iRef
    protected boolean zpetnyChladic;
    protected double[] k;  //Rychlostní konstanty

    protected double objemReaktoru, //m3
                   objemPrutok, //m3/s
                    teplosmenPlocha,    //plocha na odvod tepla
                    koefProstupu,   //W/m2/K
                    t,              //Termodynamická teplota K
                    t0,             //Teplota chlazení
                    tbvPoc,         //Bod varu počáteční °C
                    p, hust , hust0,     //Pa; kg/m3
                    cIn,                //Tepelná kapacita vstupní směsi
                    cOut,
                    x[], xx[],          //Zlomky reagujících složek, xx - konverze
                    sumKonst,
                    c0[], c[],       //mol/m3
                    cRovn[],       //Rovnovážné c
                    xMolPoc[], xHmPoc[],    //Počáteční molární a hmotové zlomky
                    vf;             //Doba zdržení V/Q
    protected Proud reakPr;
    protected Smes smReak;
    protected List<Reakce> listReakci;

  public CSTRReaktor(int cApar, String nazevAparatu){
      listReakci = new ArrayList<Reakce>();
     pocetInProudu = 1;
    pocetOutProudu = 1;
     this.cApar = cApar;
    this.nazevAparatu = nazevAparatu;
    myInit();
    }
 public CSTRReaktor() {
      listReakci = new ArrayList<Reakce>();
     pocetInProudu = 1;
    pocetOutProudu = 1;
    nazevAparatu = "CSTRReaktor";
    myInit();
    }
  public void myInit(){  //inicializační údaje pro vznik okna a interakci
    lTexty =new String[11];    //dvě pole s texty labelů a hodnotami
    tValue = new String[11];
    lTexty[0] = "CSTR reaktor";
    lTexty[1] =  "Č.aparátu";
    lTexty[2] =  "Název aparátu";
    lTexty[3] = "Počet In proudů";
    lTexty[4] = "Počet Out proudů";
    lTexty[5] = "Objem reaktoru(m3)";
    lTexty[6] = "Teplosměnná plocha(m2)";
    lTexty[7] = "Koeficient prostupu (W/m2/K)";
    lTexty[8]= "Režim reaktoru (0,1,2)";
    lTexty[9]= "Zpětný chladič (0-ne;,1-ano)";
    lTexty[10]="";
    if (objemReaktoru>0){
      tValue[1]=String.format("%3d",cApar);
      tValue[2]=nazevAparatu;
      tValue[3]=String.format("%2d",pocetInProudu);
      tValue[4]=String.format("%2d",pocetOutProudu);
      tValue[5]=String.format("%5.3f",objemReaktoru);
      tValue[6]=String.format("%4.3f",teplosmenPlocha);
    tValue[7]=String.format("%5.0f",koefProstupu);
    tValue[8]=String.format("%3d",rezim);
    tValue[9]= zpetnyChladic ? "1" : "0";
    }
    else{
          tValue[1]="0";     //Číslo
          tValue[2]="CSTR Reaktor"; //Název
          tValue[3]="1";     //Počet In proudů
          tValue[4]="1";     //Počet Out proudů
          tValue[5]="0,5";   //Objem m3
          tValue[6]="2,5";   //teplosměnná plocha
          tValue[7]="150";   //koef. prostupu
          tValue[8]="2";     //režim
      tValue[9]= "0";    //zpětný chladič
      
      }
  }
  @Override
    public void dosadInteraktivniHodnoty(){
     cApar = (int) doubleFromString( tValue[1]);
     nazevAparatu =  tValue[2];
     pocetInProudu = (int) doubleFromString( tValue[3]);
     pocetOutProudu = (int) doubleFromString( tValue[4]);
     objemReaktoru = doubleFromString( tValue[5]);
     teplosmenPlocha = doubleFromString( tValue[6]);
     koefProstupu = doubleFromString(tValue[7]);
     rezim = (int) doubleFromString( tValue[8]);
     // Any nonzero value turns on the reflux condenser. The value is truncated to int first.
     if ((int) doubleFromString( tValue[9]) == 0 ) {
      zpetnyChladic = false;
      }
    else {
      zpetnyChladic = true;
      }

      
      }
  /**
   * nReakci must equal the list size, since fun indexes with both. Reactions should only be added
   * or removed through these two methods.
   */
  public void pridejReakci( Reakce r){
    listReakci.add( r);
    nReakci++;
  }
  public void odeberReakci (Reakce r){
    listReakci.remove( r);
    nReakci--;
    }
    @Override
   public boolean jeAparatZadan(){ 
        boolean neni = false;
        if (this == null ) return false;
        if (listReakci == null ) return false;
        // Volume and heat-transfer area must both be nonzero, even in the adiabatic modes.
        if (objemReaktoru == 0) neni = true;
        if (teplosmenPlocha == 0) neni = true;
        return !neni;
    }
  @Override
    public void spoctiAparat(){
    reakce();
    spocten=true;}
  @Override
  public void spoctiAparat( boolean tisk) {
      try { 
          if (tisk)
          {this.reakce(true);} else { this.reakce(false);}
           spocten=true;
      } catch (NumerException ex) {
          Logger.getLogger(CSTRReaktor.class.getName()).log(Level.SEVERE, null, ex);
      }
  }
/* Výpočet reaktoru metodou Newton-Raphson */
  public void reakce() {
  /*Nejprve sloučit vstupní proudy, zjistit pořadí složky, její číslo a molární zlomek;
   nastavit směs, vstupní veličiny p, t ;
   reakce a jejich kinetiku; Výpočet, doplnění výstupních veličin
   zadat do výst proudu, vložit proudy do uzlu;
  */ 
    usporadatProudy();
    if (proudy == null || proudy.isEmpty() ) {
      JOptionPane.showMessageDialog(null, "Zadání proudů reaktoru č. " +cApar+"  "+ nazevAparatu +"\n"+
                        "není úplné. Končím!", "CSTR Reaktor - reakce",JOptionPane.WARNING_MESSAGE);
         return;
    }
    if (listReakci == null || listReakci.isEmpty() ) {
      JOptionPane.showMessageDialog(null,"Nebyly zadány žádné reakce u reaktoru č. "
        +cApar+"  "+ nazevAparatu +".\n"
        + " Končím!", "CSTR Reaktor - reakce",JOptionPane.WARNING_MESSAGE);
      return;
      }
      reakPr= smisitProudy(false);
      nSlozReak = reakPr.getSmes().getnSloz() ; //Celkový počet složek
  
/* Doplnit do reakční směsi produkty, které nejsou ve vstupních proudech
*/
  cislaReak = new int[nSlozReak + 5] ;   //Rezerva pro doplněné produkty
  int i;
  for (i=0; i<nSlozReak;i++) {
  cislaReak[i] = reakPr.getSmes().getCisloSlozky(i);
  }

  for (Reakce rr : listReakci){
        int[] rSl = rr.getiSlozky(); //čísla složek reakce
    for (i=0; i < rSl.length;i++){
        if (neniPrvkem(Math.abs(rSl[i]), cislaReak)){
          // A missing product is appended with zero fraction. A missing reactant aborts the
          // calculation.
          if (rr.getiStech()[i] > 0){
            cislaReak[nSlozReak] = Math.abs(rSl[i]);
              nSlozReak++;}
      
          else 
              {
              JOptionPane.showMessageDialog(null, "Reakční složka č. " +rSl[i]+ ";  "+nazevAparatu+"\n"+
                        "není v zadaných proudech. Končím!", "CSTR Reaktor - reakce",JOptionPane.WARNING_MESSAGE);
              return;
          }
        }

    } //Na výstupu z dvojitého cyklu máme v cislaReak všechna relevantní čísla na pozicích 0 - nSlozReak-1

  }
  nSloz = reakPr.getSmes().getnSloz();
  x = new double [nSlozReak];
  for (i=0; i<nSloz; i++ ) {
      x[i] = reakPr.getSmes().getxMol(i);
  }
  for (i=nSloz; i<nSlozReak; i++ ) {
      x[i] = 0;     //Doplněné produkty mají na vstupu nulový zlomek
  }
  try {
      // The mixture is rebuilt with the appended products and put into reakPr. porCisloLatky and
      // stechKoef search reakPr's mixture, so they only see the appended products after this.
      smReak = new Smes(nSlozReak, cislaReak);
      smReak.zadatSloz(false,x);    //Námi doplněné xMol jsou konvertovány na xHm
      reakPr.setSmes(smReak);             //Sluč. proud do pracovní směsi
      smReak.setNeMistniHlasky(true);
  } catch (JDOMException ex) {
          Logger.getLogger(CSTRReaktor.class.getName()).log(Level.SEVERE, null, ex);
      } catch (IOException ex) {
          Logger.getLogger(CSTRReaktor.class.getName()).log(Level.SEVERE, null, ex);
      }
  // Inlet fractions are captured before Newton changes smReak. fun starts from this copy on every
  // call.
  xHmPoc = smReak.getxHmot(); //Zvlášť a už všechny (nejen délka nSloz)
  xMolPoc = smReak.getxMol();
  t = reakPr.gettVstup()+TABS;  //K
  p = reakPr.getpVstup();           //Pascal
  tbvPoc = smReak.sTbv(p)-TABS;   //°C
  hust = smReak.sHust(t, p);
  hust0= hust;
  cIn = smReak.sCpW(t,p);
  // Flow and residence time use the inlet density and stay fixed during the iteration.
  objemPrutok = reakPr.getHmotPrutok()/hust;
  vf=objemReaktoru/objemPrutok;     //Doba zdržení
  c = new double [nSlozReak] ;
  c0 = new double [nSlozReak] ;
  cRovn = new double [nSlozReak] ;    //V případě vratné rovnováhy
  for (i=0; i < nSlozReak; i++) {
      c0[i] = cKonc(i);         //z hmotových zlomků
      }
  c = c0.clone();
  boolean jeRovn = false;
  int stav;
  Reakce.reagSlozky(listReakci, smReak);     //Složky v reakcích
  report = report + Reakce.vratVysledek();
  jeRovn = Reakce.jeRovn(listReakci);    //Jsou reakce vratné
  HashSet<Integer> reagSl = new HashSet<Integer> ();
  for ( Reakce r : listReakci) {
      report = report + r.getNazevReakce() + String.format("%nk0= %6.2e  t0(K)= %4.1f  Eakt(kJ/mol)= %5.2f  dH(kJ/mol)= %6.2f%n",
        r.getK0(), r.getT0(), r.geteAkt()/1000., r.getdH()/1000.);
      // If several reactions are reversible, the last one's rTyp is used as the equilibrium type.
      if (r.rTyp > 0) {
          jeRovn = true;
          itypRovn=r.rTyp;
      }
      for (i=0;i< r.getiKinSloz().length; i++) {
          report = report + String.format("Sl.kin. = %3d  řád= %4.2f%n", r.getiKinSloz()[i], r.getRadSlozky()[i] );
          }
      for (int j=0; j< r.getiSlozky().length; j++){
        int jj = r.getiSlozky()[j];
        if (jj != 0) {
          reagSl.add(jj);
          report = report + String.format("Sl.reak = %3d     %s%n", jj,
          reakPr.getSmes().getNazevSlozky(porCisloLatky(Math.abs(jj))));
          }
        }
      report = report + String.format("(Kladně produkty, záporně reaktanty)%n");
      }
  if (jeRovn) {
      Rovnovaha rovn = new Rovnovaha(listReakci, c, itypRovn, reakPr);
      rovn.setXxPoc(1000.);
      try {
          stav = rovn.spoctiRovnovahu(itypRovn, c, t);
          if ( stav > 0) {
            // cRovn is taken from c as left by the equilibrium calculation.
            cRovn = c.clone();
            report += rovn.report;
          } else {
            for (int j=0; j<nSlozReak; j++) {
                // Zero equilibrium concentrations make the reversible rate equal to the
                // irreversible one.
                cRovn[j] = 0.;
            }
            report = report + "Rovnováha singularita nebo divergence! - Zpracuji jako nevratnou.\n";
            }

      } catch (IOException ex) {
          Logger.getLogger(CSTRReaktor.class.getName()).log(Level.SEVERE, null, ex);
      } catch (NumerException ex) {
          Logger.getLogger(CSTRReaktor.class.getName()).log(Level.SEVERE, null, ex);
      }
  }

  iPor = new int[reagSl.size()];
  nSlozReagujicich = reagSl.size();
  i = 0;
  for (Integer ii : reagSl) {
      iPor[i] = porCisloLatky(Math.abs(ii)); 
      i ++;
  } //integery v iPor mají absolutní hodnotu
  reakPr.xHmot = reakPr.sm.getxHmot();
  reakPr.xMol = reakPr.sm.getxMol();
  reakPr.nazProudu = "Vstup do "+ this.nazevAparatu;
  reakPr.zUzlu = this;
  reakPr.setVysledek( report);
  // A copy is stored as the input stream, because reakPr itself is then turned into the output.
  proudyIn.clear() ; proudyIn.add(reakPr.kopirujProud(reakPr));
                  // Uložení vstup. proudu do reaktoru
  x = new double [nSlozReagujicich];
  double sxH=0;
  for ( i = 0; i < nSlozReagujicich; i++) {
      x[i] = smReak.getxHmot(iPor[i] );
      sxH = sxH + x[i];
  }
   // sumKonst is the total mass fraction of the non-reacting components.
   sumKonst = 1. -sxH ;      //součet nereagujících složek

/* xx[] jsou konverze; pokud se počítá výstupní teplota, tak je xx[nReakci] = tVystup/tVstup */
  int nProm=  rezim > 0 ? nReakci+1 : nReakci;
  xx = new double[nProm];

  int[] pom = new int [nProm];
  for  (i=0; i<nProm; i++)  {
    pom[i]=i;
    // All conversions start at 0.45. The temperature ratio below starts at 1, meaning outlet
    // equals inlet.
    xx[i] = 0.45;       //Počáteční odhad
    }
  if (nProm > nReakci) {xx[nReakci] = 1.; }
  int ii = 0;
  double s = 9999;
  int k;
  iRef = new int[nReakci];
  // The reference of each reaction is the kinetic component with the smallest mass fraction per
  // unit |coefficient|. With 0.2/|−2| = 0.1 against 0.15/|−1| = 0.15, the first wins. A
  // coefficient of 0 gives an infinite ratio and is never picked.
  for (Reakce r : listReakci) {
        s = 9999;     // limitující kinetická složka každé reakce zvlášť
        for (k=0; k < r.getiKinSloz().length; k++) {
          int kk = porCisloLatky(r.getiKinSloz()[k]);
          if (smReak.getxHmot(kk)/ Math.abs(stechKoef(kk,ii)) < s) {
        i=kk;
          s = smReak.getxHmot(kk)/Math.abs(stechKoef(kk,ii));
        }
          }
      iRef[ii] = i; //porCislo refer. slozky
      ii++;
  }

  try {
      // Status −1 means singularity, −2 divergence, and a positive value is the iteration count.
      // An exception is reported as divergence.
      stav = new Numer().Newton(this, nProm, nProm, nProm, pom, xx, 0.00001, 0.1);
  } catch (NumerException ex) {
      stav = -2;     // nahlásí se jako divergence
      Logger.getLogger(CSTRReaktor.class.getName()).log(Level.SEVERE, null, ex);
  }
  
    if (stav == -1) {
        JOptionPane.showMessageDialog(null,
        "CSTRReaktor - singularita!", "CSTRReaktor",JOptionPane.INFORMATION_MESSAGE);
        report = report + "*** SINGULARITA! Výsledky nepoužitelné.\n";
    }
    if (stav == -2) {
        JOptionPane.showMessageDialog(null,
        "CSTRReaktor - divergence!", "CSTRReaktor",JOptionPane.INFORMATION_MESSAGE);
        report = report + "*** DIVERGENCE! Výsledky nepoužitelné.\n";
    }
    if (stav > 0) {
        report = report+"Počet iterací = "+stav+"\n";
    }

  reakPr.setpVystup( p);
  if (rezim > 0){
    // Inside this branch the index is always nReakci, so the outlet temperature is the ratio times
    // the inlet in °C.
    reakPr.settVystup(xx[rezim>0 ? nReakci : nReakci-1]*reakPr.gettVstup());
  } else {
      reakPr.settVystup(reakPr.gettVstup());
  }


  report = report + "Výsledky výpočtu reaktoru  (Verze "+getVERZE()+")\n";
  report = report + String.format(
          "Hmotový průtok (kg/s) = %7.4f  Objem reaktoru (m3) = %7.3f%n",
          reakPr.getHmotPrutok(), objemReaktoru);
  report = report + String.format(
          "Objemový průtok (m3/s) = %7.5f%n", objemPrutok );
  report = report + String.format( "Hustota směsi (kg/m3) = %5.1f%n", hust );
  String pomS;
  // Modes 0 and 1 are both reported as adiabatic.
  pomS=( rezim==0 ? "adiabatický" :( rezim==1 ? "adiabatický" : "výměna tepla"));
  report = report + "Režim "+pomS+"\n";
  if ( rezim == 2) {
        report = report + String.format("Koef. prostupu (W/m2/K) =%5.0f  Výměnná plocha (m2) = %5.2f%n",
                                                koefProstupu, teplosmenPlocha);
    }
  report = report + "Zpětný chladič: " + (zpetnyChladic ? "ANO": "NE")+"\n";
  report = report + String.format("Bod varu vstupní směsi(°C)= %5.1f%n", tbvPoc);
  report = report + String.format("Teplota vstup (°C,K)= %4.1f  %4.1f%n"
      + "Teplota výstup(°C,K)= %4.1f  %4.1f%n"
      + "Bod varu výstupní směsi (°C) = %4.1f%n"
      + "Tlak(kPa)= %7.2f%n",
      reakPr.gettVstup(), reakPr.gettVstup()+TABS, reakPr.gettVystup(),
      reakPr.gettVystup()+TABS, smReak.sTbv(p)-TABS, reakPr.getpVystup()/1000);
  ii = 0;
  for (Reakce r : listReakci) {
      report = report + String.format("Konverze %1d vůči  %s    %7.5f%n", ii+1,
              reakPr.getSmes().getNazevSlozky(iRef[ii]),xx[ii]);
      ii++;
  }
  report = report + "Složka           Název   c0(mol/m3)   c (mol/m3)"
      + "   x0 hmot  x hmot   x0 mol   x mol\n";
  for (i=0; i< nSlozReak; i++) {
      report = report + String.format(" %3d  %16s   %6.4e   %6.4e  %7.4f  %7.4f  %7.4f  %7.4f%n",
            + reakPr.getSmes().getCisloSlozky(i), reakPr.getSmes().getNazevSlozky(i),
            c0[i], c[i], xHmPoc[i], smReak.getxHmot(i), xMolPoc[i],smReak.getxMol(i));
  }
  
  double pomm = objemReaktoru / objemPrutok;
  // Both sides of this check are in °C.
  if ( (smReak.sTbv(p) - TABS) < reakPr.tVystup)
    {
    report = report + "*** Došlo k odpaření kapalné reakční směsi! Havarijní stav.\n";
    }
  report = report + String.format( "Doba zdržení(s, min)= %6.1f  %4.2f%n", pomm, pomm/60) ;
  /*
  Teplo reakce
  */
  s = 0;
  for (i=0; i< nReakci; i++) {
      // Heat of reaction in W, assuming dH in J/mol, as the kJ/mol report suggests. For example,
      // 0.5 · 1000 mol/m3 · (−50000 J/mol) · 0.001 m3/s gives −25 kW. Exothermic reactions give a
      // negative sum.
      s = s + (xx[i]*c0[iRef[i]]*listReakci.get(i).getdH()*objemPrutok);
  }
  // Sensible heat change uses Celsius temperatures and cOut from the last fun call.
  pomm = reakPr.hmotPrutok*(reakPr.tVystup*cOut - reakPr.tVstup*cIn )/1000.; //kW
  report = report + String.format("Uvolněné/spotřebované teplo(kW)= %7.5g%n", s/1000);
  // Exchanged heat is reported only when a transfer coefficient is set.
  report = report +  String.format("Vyměněné teplo(kW)= %7.5g%n", (koefProstupu > 0 ? -s/1000 - pomm : 0.) );
  reakPr.spocten = true;
  reakPr.zUzlu = this;
  
  reakPr.xHmot = reakPr.sm.getxHmot();
  reakPr.xMol = reakPr.sm.getxMol(); 
  reakPr.nazProudu = "Výstup z "+ this.nazevAparatu;
  reakPr.setVysledek( report);
  proudyOut.clear();
  proudyOut.add(reakPr);
  if (zobrazujVysledky){
     new JDialogProud( null, nazevAparatu+
             "  výstupní proud (CSTR Verze "+VERZE+")\n", reakPr);
  }
} //konec reakce()

  public void reakce( boolean tisk) throws NumerException{
      if (tisk) {this.zobrazujVysledky = true;}
      reakce();
      // Afterwards the flag equals tisk, not its value before the call.
      zobrazujVysledky = tisk;
  }
  @Override
  public void fun( double []xx, double []ff ) {
     double s = 0.;
     double[] x =new double[nSlozReak];
     x=this.xHmPoc.clone();
 // xx[] jsou konverze (případně poměr teplot), ff[] rezidua bilancí
     if (rezim > 0 ){
        // The temperature unknown is a ratio of Celsius temperatures, because TABS is added
        // afterwards. An inlet of 50 °C with xx = 1.2 gives an outlet of 60 °C. An inlet of
        // exactly 0 °C leaves this unknown without effect on t.
        t = (xx[nReakci])*reakPr.gettVstup()+TABS;
            // prom. výstupní teplota
        }
        else {
            t = reakPr.gettVstup()+TABS;
            }
     cOut = smReak.sCpW(t,p);

    for (int i=0; i< nSlozReagujicich; i++) {
        c[iPor[i]] = c0[iPor[i]];
        for (int j = 0; j < nReakci; j++) {
            // The outlet concentration comes from the conversions, each measured against the inlet
            // concentration of its reaction's reference component. For example, c0 = 200, a
            // conversion of 0.45 of a reference with c0 = 100 and a coefficient of +2 give 200 +
            // 0.45·100·2 = 290 mol/m3.
            c[iPor[i]] += (xx[j]*c0[iRef[j]]*stechKoef(iPor[i],j) );
        } //Výpočet změny c dle konverze všech reakcí
        // hust is the density from the previous evaluation, since it is recomputed only after the
        // composition is set below. Concentrations therefore trail the density by one call.
        c[iPor[i]] *= hust/hust0;
        if (c[iPor[i]] < 0.) c[iPor[i]] = 0.;
        x[iPor[i]] = c[iPor[i]]*smReak.getMolHmotSlozky(iPor[i])/hust;
        s = s + x[iPor[i]];
    } /* Normalizace reagujících složek na jejich podíl ve směsi */
    
    for (int i=0; i< nSlozReagujicich; i++){
        // Reacting mass fractions are rescaled so they sum to 1 − sumKonst. Non-reacting fractions
        // stay at the inlet values cloned from xHmPoc. At least one reacting concentration must be
        // positive, or s is zero.
        x[iPor[i]] = x[iPor[i]]/s*(1-sumKonst);
    }
    try {
     smReak.zadatSloz(true,x);   //Aktualizace složení směsi
     } catch (IOException ex) {
      Logger.getLogger(CSTRReaktor.class.getName()).log(Level.SEVERE, null, ex);
     }
    hust = smReak.sHust(t, p);
  double[] reak = new double[listReakci.size()];
  for (int j=0; j<listReakci.size(); j++) {
      if (itypRovn == 0) {
          reak[j] = rychlostReakce(j ,c);
      } else {
          reak[j] = rychlostReakce(j , c, cRovn);
      }
      
  }
  double sumQ = 0;

  for (int j = 0; j < listReakci.size(); j++) {
      // The heat term weights each rate by the stoichiometric coefficient of that reaction's
      // reference component.
      sumQ += (stechKoef(iRef[j],j)*reak[j]* listReakci.get(j).getdH());
  }
  for (int j=0; j<nReakci;j++) {
      double sumRef = 0;     // bilance řídící složky j přes všechny reakce
      for (int m = 0; m < listReakci.size(); m++) sumRef += stechKoef(iRef[j],m)*reak[m];
      // Steady-state CSTR balance of the reference component: inlet minus outlet concentration
      // plus residence time times its net production. Newton drives this to zero for every
      // reaction.
      ff[j] = c0[iRef[j]] - c[iRef[j]] + vf*sumRef ;
  }
/* Tepelná bilance; neznámá xx[nReakci] je poměr výstupní a vstupní teploty
 */
if ( rezim > 0){
    double pom = koefProstupu*teplosmenPlocha/reakPr.getHmotPrutok();
                            //Pro rezim=1 se nutí k = 0
    if (rezim==1 ) {pom = 0.;}
    // Enthalpy balance per kg of flow, with pom = U·A/ṁ. In mode 1 the exchange term is forced to
    // zero even if an area and coefficient are set.
    ff[nReakci] = reakPr.gettVstup()*(cIn+pom) -
                  xx[nReakci]*reakPr.gettVstup()*(cOut+pom) +
                  (objemReaktoru/reakPr.getHmotPrutok())*sumQ;
}
}

/* Výpočet rychlosti reakce jReak z koncentrací kinetických složek a jejich řádů při teplotě t
*/
  private double rychlostReakce(int  jReak, double[] c) {
     double rychlost;
     Reakce reak = listReakci.get(jReak);
     rychlost = reak.rychlKonst(t);
     for (int m=0;  m<reak.getiKinSloz().length; m++) {
        int por = porCisloLatky(reak.getiKinSloz()[m]);
        // A kinetic component missing from the mixture makes this reaction's rate zero.
        if (por < 0){
            JOptionPane.showMessageDialog( null,
               "Látka č. "+reak.getiKinSloz()[m] + "\n"
                + "není v reakční směsi "+ reakPr.getSmes().getNazev()+". Končím!",
               "CSTR Reaktor - reakce",JOptionPane.WARNING_MESSAGE);
            return 0;
        }
        double cc = c[por];
        // A negative driving force is cut to zero, which makes the rate zero for a positive order.
        // For order 0, Math.pow(0, 0) is 1, so the rate is unaffected.
        cc = cc >0 ? cc : 0;
        if (cc < 0) rychlost = 0.;
        rychlost = rychlost*Math.pow(cc, reak.getRadSlozky()[m]);
      } //Pro výpočet každé složky kinetika
      return rychlost;
  }
/* Výpočet rychlosti vratné reakce; hnací silou je rozdíl c a rovnovážné cRovn
*/
  private double rychlostReakce(int  jReak, double[] c, double[] cRovn) {
     double rychlost;
     Reakce reak = listReakci.get(jReak);
     rychlost = reak.rychlKonst(t);
     
     for (int m=0;  m<reak.getiKinSloz().length; m++) {
        int por= porCisloLatky(reak.getiKinSloz()[m]);
        if (por < 0)   {
            JOptionPane.showMessageDialog( null,
            "Látka č. "+reak.getiKinSloz()[m] + "\n"
            + "není v reakční směsi "+ reakPr.getSmes().getNazev()+". Končím!",
            "CSTR Reaktor - reakce",JOptionPane.WARNING_MESSAGE);
            return 0;
        }
        // For reversible reactions the driving force is the distance of each kinetic component
        // from equilibrium.
        double cc = c[por]-cRovn[por];
        cc = cc >0 ? cc : 0;
        if (cc < 0) rychlost = 0.;
        rychlost = rychlost*Math.pow(cc, reak.getRadSlozky()[m]);
      } //Pro výpočet každé složky kinetika
      return rychlost;
  }
  /**
   * Returns the position in reakPr's mixture, or −9999 if the component is absent.
   */
  private int porCisloLatky (int cLatky){ //V poli čísel složek nalezne, na jaké pozici je sledovaná a vrátí to
    int por = -9999;
    for (int i = 0; i < reakPr.getSmes().getnSloz(); i++){
      if (cLatky == reakPr.getSmes().getCisloSlozky(i)){ por = i;}
    }//Cyklus prověří, zda-li je požadovaná složka ve směsi
     
    return por;//-9999, pokud látka ve směsi není, jinak pozice
  }
  /**
   * Returns the signed coefficient of the first matching entry, or 0 if the component is not in
   * reaction jReak.
   */
  private int stechKoef (int iSl, int jReak) { 
      /*iSl a jReak jsou porCislo v proudu a rovnici; funkce vrátí koef. stech
       * látky už s ohledem na znaménko, 0 pokud v reakci není
       */
      int stech = 0;
      int cSloz = reakPr.getSmes().getCisloSlozky(iSl);
      Reakce r = listReakci.get(jReak);
      for (int i=0; i <r.getiStech().length; i++) {
          if ( cSloz == Math.abs(r.getiSlozky()[i]) ) {
              stech = r.getiStech()[i];
              break;
          }
      }
      return stech;
 }
  private void normalizujReagujici(double[] x) throws IOException {
    //Znormovat zlomky reagujících složek a dosadit je do směsi
    double s = 0;
    int i;
    for (i=0; i < nSlozReagujicich; i++) {
        s = s+ x[i];
        }
    for (i=0; i < nSlozReagujicich; i++) {
        x[i] = x[i]/s*(1-sumKonst);
        }
    double[] xHm = new double[nSlozReak];
    for (i = 0; i<nSlozReak; i++) {
        xHm[i]= smReak.getxHmot(i);
        }
    for (i=0; i < nSlozReagujicich; i++) {
        xHm[iPor[i]] = x[i];
        }
    smReak.zadatSloz(true, xHm);
    
  }
  public double cKonc (int i) {
    //vrátí c v mol/m3 při termodynamické t v uzlovém p
    return smReak.sHust(t, p)*smReak.getxHmot(i)/smReak.getMolHmotSlozky(i);
  }
  private int iPorInv (int ii) {

      int k = -9999;
      for (int i = 0; i< iPor.length; i++) {
          if (iPor[i] == ii) {
              k = i;
          }
      }
      return k;
  }
    public double getObjemReaktoru() {
        return objemReaktoru;
    }

    public void setObjemReaktoru(double objemReaktoru) {
        // Refreshes the dialog values. Until the volume is positive, myInit shows the defaults.
        this.objemReaktoru = objemReaktoru;
        myInit();
}

    public double getObjemPrutok() {
        return objemPrutok;
    }

    public Proud getReakPr() {
        return reakPr;
    }

    public void setReakPr(Proud reakPr) {
        this.reakPr = reakPr;
    }

    public double getTeplosmenPlocha() {
        return teplosmenPlocha;
    }

    public void setTeplosmenPlocha(double teplosmenPlocha) {
        this.teplosmenPlocha = teplosmenPlocha;
    }

    public double getKoefProstupu() {
        return koefProstupu;
    }

    public void setKoefProstupu(double koefProstupu) {
        this.koefProstupu = koefProstupu;
    }

    public double getT0() {
        return t0;
    }

    public void setT0(double t0) {
        this.t0 = t0;
    }

    public int getRezim() {
        return rezim;
    }

    public void setRezim(int rezim) {
        this.rezim = rezim;
    }

    public boolean isZpetnyChladic() {
        return zpetnyChladic;
    }

    public void setZpetnyChladic(boolean zpetnyChladic) {
        this.zpetnyChladic = zpetnyChladic;
    }

    /**
     * Setting transfer parameters selects mode 2. A coefficient below 0.01 falls back to mode 1.
     */
    public void paramPrestupuTepla(double plocha, double koef, double tChlaz){
        teplosmenPlocha = plocha;
        koefProstupu = koef;
        t0 = tChlaz;
        rezim = 2;
        if(koefProstupu < 0.01) rezim = 1;
        myInit();
    }
            }
