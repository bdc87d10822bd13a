/*
 * Runs one compression calculation from fixed inputs. A three-component mixture with amounts {1,
 * 3, 3} feeds a stream of flow 1.5 entering at 30 and 1.0132e5, and a Komprese unit raises it to
 * 3.0e5 with tC 100 and prints its results.
 */
package pelralin;

import belririx.Komprese;
import belririx.Proud;

import ellelix.Smes;

import java.io.IOException;

import org.jdom2.JDOMException;

public class ZKomprese {
    
    
    public static void main(String[] args) throws IOException, JDOMException {
        double[] x = {1, 3, 3};
        Komprese myKom = null;
        Smes mySmes  = new Smes("Vstup", 1, 140, 141);
        Proud myProud = new Proud(33, null, myKom, "Proud do komprese");
        double tC = 100;
        double p = 1.0132e5;
        double p2 =3.0e5;
        
        mySmes.zadatSloz(true, x);
        myProud.setHmotPrutok(1.5);
        myProud.setSmes(mySmes);
        myProud.setpVstup(p);
        myProud.setpVystup(0.9 * p);
        myProud.settVstup(30.0);
        myProud.setTisk(true);
        myKom = new Komprese(321, "Komprese 123", myProud, p, p2, tC, true);
        myKom.setZobrazujVysledky(true);
        
        myKom.spoctiAparat();
    }
    
}
