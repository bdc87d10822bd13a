package pelralin;

import belririx.Proud;
import belririx.SmithBrinkley;

import ellelix.Smes;

import java.io.IOException;

import org.jdom2.JDOMException;

/** Zkušební třída pro použití "červené" třídy SmithBrinkley.
 */

public class ZkSmithB {

        public static void main(String[] args) throws IOException, NumerException, JDOMException
        {
           // Molární doly by se daly specifikovat v parametrech programu.
           double x[] = {1.0, 1.0, 1.0, 1.0, 1.0};
           Smes mySmes = new Smes("Moje", 140, 141, 142, 143, 144);
           mySmes.zadatSloz(true, x);          // Složky v kmol/kmol
           // Sorting sits between zadatSloz and pr.setSmes: the composition is set first, then the
           // sorted mixture is given to the stream.
           mySmes.seradDleTekavosti(); // Potřeba SB - setřídit podle rost.tekavosti
           Proud pr = new Proud(1,"Nástřik kolony",1.0);
           double p=101250.0,
                  t=50.0;
           pr.setSmes(mySmes);
           pr.setpVstup(p);
           pr.settVstup(t);
           SmithBrinkley sb= new SmithBrinkley(pr,15,6,4.5,0.0,15.0);
           sb.setZobrazujVysledky(true);
           sb.proudySmithBrinkley();
    }
}
