/*
 * Builds two streams, each with its own mixture, pressures, inlet values and chain of flow
 * elements. It then feeds both into an ideal mixer and runs the mixing with result display on.
 * Every stream and element setting must be in place before the final smisitProudy call, because
 * the mixer receives the finished streams only through pridejProud.
 */
package pelralin;

import belririx.Armatura;
import belririx.Koleno;
import belririx.KonickaTrubka;
import belririx.NahlaZmena;
import belririx.Proud;
import belririx.SmesovacIdeal;
import belririx.Trubka;

import ellelix.Smes;

import java.io.IOException;

import org.jdom2.JDOMException;

/** Zkušební třída pro ideální směšovač.
 */

public class ZkSmesovac {

    public static void main(String[] args) throws IOException, JDOMException {
           // Molární doly by se daly specifikovat v parametrech programu.
           double[] x = {1.0, 3.0, 3.0};
           // This variable stays null until the mixer is constructed near the end. Both Proud
           // constructors and zadejParametryProudu therefore receive null for this argument, and
           // the streams reach the mixer only through pridejProud.
           SmesovacIdeal smesovacId =  null;
           Smes mySmes = new Smes("Moje", 1, 140, 141);    // Voda a několik uhlovodíků
           Smes mySmes2 = new Smes("Druhá", 141, 142, 143);
           Proud myProud = new Proud(33, null, smesovacId, "Zkušební proud");
           Trubka trub = new Trubka(myProud, "Trubka 1");
           Trubka trub2 = new Trubka(myProud, "Trubka 2a");
           Koleno kol = new Koleno(myProud,0.03,0.3,90.0);
           NahlaZmena roz = new NahlaZmena(myProud,0.03,0.05);
           NahlaZmena zuz = new NahlaZmena(myProud,0.05,0.03);
           KonickaTrubka kon = new KonickaTrubka(myProud,0.03,0.05,15.0);
           // Four fittings that differ only in the integer argument (0, 1, 2, 5); all take 0.05 as
           // their last argument.
           Armatura arm = new Armatura(myProud,0,0.05);
           Armatura arm2 = new Armatura(myProud,1,0.05);
           Armatura arm3 = new Armatura(myProud,2,0.05);
           Armatura arm4 = new Armatura(myProud,5,0.05);
           Proud myProud2 = new Proud(46, null, smesovacId, "Druhý proud");
           Trubka trub21 = new Trubka(myProud,"Trubka 21");
           double tC = 60;   // teplota ve °C
           double p = 200000.0;
           mySmes.zadatSloz(true,x);         // Složky v kmol/kmol, včetně H2O
           // The same x = {1, 3, 3} is reused here, but with false as the first argument, unlike
           // the first mixture.
           mySmes2.zadatSloz(false,x);
           myProud.setHmotPrutok(1.0);
           myProud.setSmes(mySmes);
           myProud.setpVstup(p);
           // The outlet pressure is 0.9 × 200000 = 180000. The second stream below gets 0.85 ×
           // 200000 = 170000.
           myProud.setpVystup(0.9*p);
           myProud.settVstup(tC);
           // Sets the second stream's values in one call instead of separate setters. One argument
           // is derived as tC − 30.0 = 30.0, from the same base of 60 used for the first stream.
           myProud2.zadejParametryProudu(46, "Druhý proud", null, smesovacId, 0.5, tC - 30.0, p);
           myProud2.setSmes(mySmes2);
           myProud2.setpVystup((0.85*p));
           myProud.setTisk(true);
           myProud2.setTisk(true);

           trub.setPrumerTrubky(0.05);
           trub.setDelkaTrubky(10.0);
           trub.setDrsnost(0.0002);
           trub.setVyskovyRozdil(0.0);
           trub.setAdiab(true);
           trub2.setPrumerTrubky(0.03);
           trub2.setDelkaTrubky(10.0);
           trub2.setDrsnost(0.00035);
           trub21.setVyskovyRozdil(0.0);
           trub21.setPrumerTrubky(0.04);
           trub21.setDelkaTrubky(10.0);
           trub21.setDrsnost(0.0002);
           trub21.setVyskovyRozdil(0.0);
           trub21.setAdiab(true);
           // Elements are attached to the first stream in this order. Only trub21 is attached to
           // the second stream.
           myProud.pridatElement(trub);
           myProud.pridatElement(trub2);
           myProud.pridatElement(kol);
           myProud.pridatElement(roz);
           myProud.pridatElement(zuz);
           myProud.pridatElement(kon);
           myProud.pridatElement(arm);
           myProud.pridatElement(arm2);
           myProud.pridatElement(arm3);
           myProud.pridatElement(arm4);
           myProud2.pridatElement(trub21);
           smesovacId = new SmesovacIdeal(2,
                   "Ideální směšovač");
           smesovacId.setZobrazujVysledky(true);
           smesovacId.pridejProud(myProud);
           smesovacId.pridejProud(myProud2);
           smesovacId.smisitProudy();
        }
}
