/*
 * Sets up two streams, each with its own mixture and one pipe, and defines a single reaction from
 * component ids and coefficients. Both streams and the reaction are then passed into a tubular
 * reactor with fixed tube geometry and heat-transfer values before reakce is called. The reactor
 * variable is null while the streams are built and is assigned only afterwards, so streams and
 * reaction reach it through pridejProud and pridejReakci. The mode and the display flag are set
 * before the final call.
 */
package pelralin;

import belririx.Proud;
import belririx.Reakce;
import belririx.TrubReaktor;
import belririx.Trubka;

import ellelix.Smes;

import java.io.IOException;

import org.jdom2.JDOMException;

/** Zkušební třída pro použití "červené" třídy TrubReaktor.
 */

public class ZkTrub {

    public static void main(String[] args) throws IOException, JDOMException {
           // Molární doly by se daly specifikovat v parametrech programu.
           double[] x = {1.0, 3.0, 3.0};
           TrubReaktor reaktor = null;
           Smes mySmes = new Smes("Moje", 1, 140, 141);    // Voda a několik uhlovodíků
           Smes mySmes2 = new Smes("Druhá", 141, 140, 143);
           Proud myProud = new Proud(33, null, reaktor, "Zkušební proud");
           Trubka trub = new Trubka(myProud, "Trubka 1");
           Proud myProud2 = new Proud(46, null, reaktor, "Druhý proud");
           Trubka trub21 = new Trubka(myProud,"Trubka 21");
           double tC = 60;   // teplota ve °C
           double p = 200000.0;
           mySmes.zadatSloz(true,x);         // Složky v kmol/kmol, včetně H2O
           // These amounts map, in order, to ids 141, 140 and 143 of the second mixture.
           double x1[] = {2.0, 3.0, 1.0};
           mySmes2.zadatSloz(false,x1);
           myProud.setHmotPrutok(1.0);
           myProud.setSmes(mySmes);
           myProud.setpVstup(p);
           myProud.setpVystup((0.9*p));
           myProud.settVstup(tC);
           myProud2.zadejParametryProudu(46, "Druhý proud", null, reaktor, 0.5, tC - 30.0, p);
           myProud2.setSmes(mySmes2);
           myProud2.setpVystup((0.9*p));
           myProud.setTisk(true);
           myProud2.setTisk(true);

           trub.setPrumerTrubky(0.05);
           trub.setDelkaTrubky(10.0);
           trub.setDrsnost(0.0002);
           trub.setVyskovyRozdil(0.0);
           trub.setAdiab(true);
           trub21.setVyskovyRozdil(0.0);
           trub21.setPrumerTrubky(0.04);
           trub21.setDelkaTrubky(10.0);
           trub21.setDrsnost(0.0002);
           trub21.setVyskovyRozdil(0.0);
           trub21.setAdiab(true);
           myProud.pridatElement(trub);
           myProud2.pridatElement(trub21);
           // iSlozky and iStech are parallel arrays of four entries each. Ids 140 and 141 carry a
           // minus sign in both arrays, and those two ids are listed again in iKinSloz with the
           // radSloz values 1.2 and 0.8.
           int[] iSlozky = {206,146,-140,-141};
           int[]  iStech = { 1,  2,  -1,  -1};
           int[] iKinSloz = {140,141};
           double[] radSloz = {1.2, 0.8};
           Reakce reak = new Reakce(iSlozky, iStech, 1.53E-7, 310.0, 22000.14,
                 -39100.3,0.0,0.0,1,iKinSloz,radSloz);
           reaktor = new TrubReaktor(2, "Trubkový reaktor");
           // trochu mimo, ale zkusebne
           reaktor.setPrumerTrubky(0.03);
           reaktor.setDelkaTrubky(4.0);
           // The reactor has 660 tubes, each with diameter 0.03 and length 4.0.
           reaktor.setPocetTrubek(660);

           reaktor.paramPrestupuTepla(4.0, 200.0, 60.0);

           reaktor.pridejProud(myProud);
           reaktor.pridejProud(myProud2);
           reaktor.pridejReakci(reak);
           reaktor.setRezim(2);

           reaktor.setZobrazujVysledky(true);
           reaktor.reakce();
        }
}
