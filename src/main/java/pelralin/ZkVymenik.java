/*
 * Configures two streams with different mixtures and flows and creates a heat exchanger with a
 * name and three numeric settings. It then fixes the first stream's outlet temperature and runs
 * spoctiAparat with result display on. The exchanger variable is still null when the streams are
 * created, so they are attached only through pridejProud after construction.
 */
package pelralin;

import belririx.Proud;
import belririx.TepelnyVymenik;

import ellelix.Smes;

import java.io.IOException;

import org.jdom2.JDOMException;

/** Zkušební třída pro tepelný výměník.
 */

public class ZkVymenik {

    public static void main(String[] args) throws IOException, JDOMException {
           // Molární doly by se daly specifikovat v parametrech programu.
           double[] x = {1.0, 3.0, 3.0};
           // Four amounts, one for each id of the four-component second mixture below.
           double[] x2 = {2.0, 1.0, 1.0, 2.0};
           TepelnyVymenik myHEX = null;
           Smes mySmes = new Smes("Moje", 1, 140, 141);    // Voda a několik uhlovodíků
           Smes mySmes2 = new Smes("Druhá", 141, 140, 143, 145);
           Proud myProud = new Proud(33, null, myHEX, "První proud");
           Proud myProud2 = new Proud(46, null, myHEX, "Druhý proud");
           double tC = 70;   // teplota ve °C
           double p = 200000.0;
           mySmes.zadatSloz(true,x);         // Složky v kmol/kmol, včetně H2O
           mySmes2.zadatSloz(false,x2);
           myProud.setHmotPrutok(1.5);
           myProud.setSmes(mySmes);
           myProud.setpVstup(p);
           myProud.setpVystup(0.9*p);
           myProud.settVstup(30.0);
           myProud2.zadejParametryProudu(46, "Druhý proud", null, myHEX,
                 0.85, tC, p);
           myProud2.setSmes(mySmes2);
           myProud2.setpVystup((0.85*p));
           myProud.setTisk(true);
           myProud2.setTisk(true);

           myHEX = new TepelnyVymenik("Výměník C52",
                    0.0,
                    150.0,
                    1.0);
           // The first stream enters at 30.0, set by settVstup above, and gets an outlet of 46.0
           // here, a rise of 16. The second stream is set from tC = 70.
           myProud.settVystup(46.0);
           myHEX.pridejProud(myProud);
           myHEX.pridejProud(myProud2);
           myHEX.setZobrazujVysledky(true);
           myHEX.spoctiAparat();

        }
}
