/*
 * Builds a Proud of a three-component Smes, attaches pipe, fitting and pump elements, and asks the
 * user for some of their parameters. It then computes the stream's pressure loss and opens a
 * JDialogProud on the stream only when that loss is positive. Every element is constructed with
 * the one myProud before the stream's mixture and conditions are set, and pridatElement then adds
 * them in the listed order.
 */
package pelralin;

import belririx.Armatura;
import belririx.Cerpadlo;
import belririx.JDialogProud;
import belririx.Koleno;
import belririx.KonickaTrubka;
import belririx.NahlaZmena;
import belririx.Proud;
import belririx.Trubka;

import ellelix.Smes;

import java.io.IOException;

import org.jdom2.JDOMException;

public class ZkProud {

       
  public static void main (String[] args) throws  IOException, JDOMException {

       
       // Amounts 1:1:2 for components 1, 140 and 141, in the order passed to the Smes constructor.
       double [] x = {1.,1.,2.};
 
        

       
       Smes mySmes=new Smes("Moje",1,140,141);
       Proud myProud=new Proud(33,null,null,"Zkušební proud");
       Trubka trub=new Trubka(myProud,"Trubka 1");
       Trubka trub2=new Trubka(myProud,"Trubka 2a");

       Koleno kol=new Koleno(myProud,0.03,0.3,90.);
       NahlaZmena roz=new NahlaZmena(myProud,0.03,0.05);
       NahlaZmena zuz=new NahlaZmena(myProud,0.05,0.03);
       KonickaTrubka kon=new KonickaTrubka(myProud,0.03,0.05,15);
       Armatura arm=new Armatura(myProud,0,0.05);
       // arm is the only fitting prompted interactively, and the prompt comes before the stream
       // has its mixture or conditions.
       arm.zadejParametryInteraktivne();
       Armatura arm2=new Armatura(myProud,1,0.05);
       Armatura arm3=new Armatura(myProud,2,0.05);
       Armatura arm4=new Armatura(myProud,5,0.05);
       Cerpadlo cerp=new Cerpadlo(myProud, "K-152");
       
       
       
       double tC;
       mySmes.zadatSloz(true, x);
       // Constant true, so only the first branch runs: 70 °C and mass flow 0.99732.
       boolean kapalina=true;
       double p;
       if (kapalina){
                   tC=70.;
                   myProud.setHmotPrutok(0.99732);
               }else{
                   tC=120.;
                   myProud.setHmotPrutok(0.05);
               }       
       p=2.e5;
       myProud.setSmes(mySmes);
       myProud.setpVstup(p);
       myProud.setpVystup(0.9*p);
       myProud.settVstup(tC);
       myProud.setTisk(true);
       
       trub.setPrumerTrubky(.05);
       trub.setDelkaTrubky(10.);
       trub.setDrsnost(2.e-4);
       trub.setVyskovyRozdil(0.);
       trub.setAdiab(true);
       // trub first takes the setter values above and then the interactive prompt; trub2 is
       // configured only by setters.
       trub.zadejParametryInteraktivne();
       
       trub2.setPrumerTrubky(.03);
       trub2.setDelkaTrubky(10.);
       trub2.setDrsnost(3.5e-4);
       trub2.setVyskovyRozdil(0.);
       
       myProud.pridatElement(trub);
       myProud.pridatElement(trub2);
       // The pump is prompted before it is added, between the two pipes and the fittings.
       cerp.zadejParametryInteraktivne();
       myProud.pridatElement(cerp);       
       myProud.pridatElement(kol);
       myProud.pridatElement(roz);
       myProud.pridatElement(zuz);
       myProud.pridatElement(kon);
       myProud.pridatElement(arm);
       myProud.pridatElement(arm2);
       myProud.pridatElement(arm3);
       myProud.pridatElement(arm4);

       myProud.zadejParametryInteraktivne();
       // A zero or negative result skips the dialog, so nothing is shown.
       double pom=myProud.tlakZtrata();
       if (pom>0){
           new JDialogProud(null,"muj proud  (Verze "+myProud.getVERZE()+")\n",myProud);
       }        



        
        
        

        
    }

    
    
}
