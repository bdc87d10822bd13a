/*
 * Runs one FlashIdeal calculation on a four-component Smes with equal amounts, fed through a Proud
 * at 114 °C and 3e5 Pa inlet pressure. The flash runs 30 °C lower, at 84 °C and 101250 Pa, with
 * result display switched on.
 */
package pelralin;

import belririx.FlashIdeal;
import belririx.Proud;

import ellelix.Smes;

import java.io.IOException;

import org.jdom2.JDOMException;

public class ZkFlash {

       
  public static void main (String[] args) 
                 throws  IOException, NumerException, JDOMException{


       double [] x = {1.,1.,1.,1.};
       FlashIdeal fl = null;
       
       Smes mySmes=new Smes("Moje",140,141,142,143);
       // fl is still null here; the FlashIdeal is built later from this same Proud.
       Proud myProud=new Proud(33,null,fl,"Proud do flashe");
      
       double tC=114.;
       double t=tC+273.15;;
       double p=3.e5;
       mySmes.zadatSloz(false, x);
       myProud.setHmotPrutok(1.0);
       myProud.setSmes(mySmes);
       myProud.setpVstup(p);
       myProud.setpVystup(0.9*p);
       myProud.settVstup(tC);

       double pom=mySmes.sHust(t,p)/mySmes.sMolHmot();
       
       double tFlash;
       double pFlash=101.250e3;
              

           tFlash=tC-30.;
           fl = new FlashIdeal(myProud,true,tFlash,pFlash);         

       fl.setZobrazujVysledky(true);
       fl.spoctiAparat();
        
    }


    
    
}
