/*
 * Runs a console check of mixture property calculations. A three-component mixture is created and
 * offered for editing in a dialog, then given mole amounts. Its per-component fractions and a
 * series of property values at one temperature and pressure are then printed. Every property call
 * reads the same mySmes state set by the dialog and by zadatSloz, so those steps must come first.
 */
package pelralin;

import ellelix.JDialogSlozky;
import ellelix.Latka;
import ellelix.Smes;

import java.io.IOException;
import java.util.List;

import org.jdom2.JDOMException;

/** Zkušební třída pro použití "červené" třídy Smes.
 * Pro korekt. fukci nutno alespon x' a p, tedy mySmes.zadatsloz nutne!
 */

public class ZkSmes {

    void tiskni(List ar) { }

        public static void main(String[] args) throws IOException, JDOMException
        {
           // Rozsah poli.
           int n = 3;
           int isl[] = new int[3];
           // Molární doly by se daly specifikovat v parametrech programu.
           double x[] = {1.0, 1.0, 2.0};
           Smes mySmes = new Smes("Moje", 1, 140, 141);    // Voda a několik uhlovodíků
           Latka lat;
           // Absolute temperature is 100 + 273.15 = 373.15. Every property call below receives
           // this t, and tC is not used again.
           double tC = 100,   // teplota ve °C
           t = tC + 273.15;
           double p = 300000.0;
           isl[0] = 1 ; isl[1] = 140 ; isl[2] = 141;

           JDialogSlozky frmSlozky = new JDialogSlozky(null, "Zadávání směsi");
           frmSlozky.setSmes(mySmes);
           frmSlozky.setVisible(true);
           // From here on the program uses the object the dialog returns, which may differ from
           // the one created above. The component ids given at construction therefore cannot be
           // relied on after this point.
           mySmes = frmSlozky.getSmes();
           frmSlozky.dispose();
           System.out.println("jsem za " + frmSlozky.getClass().getName());

           // x = {1, 1, 2} sums to 4, not 1. The first argument true is the case the trailing note
           // describes as kmol/kmol.
           mySmes.zadatSloz(true,x);         // Složky v kmol/kmol, včetně H2O
           System.out.println("Cesta drc: "+Latka.getSouborDat());
           // Samostatne vypis molekularni hm.
           {lat=Latka.getLatka(1);
           // Substance id 1 is also the first component id given to the constructor. Its value
           // printed here can be compared with the mixture value printed after the loop under the
           // same M.v. label.
           System.out.format("M.v.: %-8.6f%n", lat.getMolHmot());
           }
           // n = 3 assumes the mixture returned by the dialog still has at least three components,
           // because indices 0 to 2 are read.
           for (int i = 0; i < n; i++) {
               System.out.format("mySmes %-3d %-20s : %7.5f  %7.5f%n",i,mySmes.getNazevSlozky(i),
                           mySmes.getxMol(i), mySmes.getxHmot(i));
           }
           System.out.format("M.v.: %-8.6f%n", mySmes.sMolHmot());
           System.out.format("CpLW: %-10.5G%n", mySmes.sCpLW(t));
           System.out.format("CpGW: %-10.5G%n", mySmes.sCpGW(t));
           System.out.format("VodL: %-10.5G%n", mySmes.sVodL(t));
           System.out.format("VodG: %-10.5G%n", mySmes.sVodG(t));
           System.out.format("HustL: %-10.5G%n", mySmes.sHustL(t));
           System.out.format("Tenze: %-10.5G%n", mySmes.sTenze(t));
           System.out.format("dHvW: %-10.5G%n", mySmes.sdHvW(t));
           System.out.format("Sigma: %-10.5G%n", mySmes.sSigma(t));
           System.out.format("ViskG: %-10.5G%n", mySmes.sViskG(t));
           // From this line to the RALAG line, each call takes the pressure p as a second argument
           // beside t.
           System.out.format("rViskG: %-10.5G%n", mySmes.srViskG(t,p));
           System.out.format("ViskL: %-10.5G%n", mySmes.sViskL(t));
           System.out.format("rHustGW: %-10.5G%n", mySmes.srHustGW(t,p));
           System.out.format("HustGW: %-10.5G%n", mySmes.sHustGW(t,p));
           System.out.format("rHGW: %-10.5G%n", mySmes.srHGW(t,p));
           System.out.format("rUGW: %-10.5G%n", mySmes.srUGW(t,p));
           System.out.format("rSGW: %-10.5G%n", mySmes.srSGW(t,p));
           System.out.format("rCpGW: %-10.5G%n", mySmes.srCpGW(t,p));
           System.out.format("Kapa: %-10.5G%n", mySmes.sKapa(t,p));
           System.out.format("JTcoef: %-10.5G%n", mySmes.sJTcoef(t,p));
           System.out.format("LnFug: %-10.5G%n", mySmes.sLnFug(t,p));
           System.out.format("RALAG: %-10.5G%n", mySmes.srVodG(t,p));

           System.out.format("HLW: %-10.5G%n", mySmes.sHLW(t));
           System.out.format("SLW: %-10.5G%n", mySmes.sSLW(t));
           // pokus se vypoctem prandtlova cisla
           System.out.format("PrL: %-10.4f%n",
             mySmes.sPrL(t));
           System.out.format("PrG: %-10.4f%n",
             mySmes.sPrG(t, p));
           // sTrb and sTbv take only the pressure. Their result is reduced by 273.15 before it is
           // printed under a °C label, so a return of 373.15 prints 100.00.
           System.out.format("TRB(°C): %-10.2f%n",mySmes.sTrb(p)-273.15);
           System.out.format("TBV(°C): %-10.2f%n",mySmes.sTbv(p)-273.15);
        }
}
