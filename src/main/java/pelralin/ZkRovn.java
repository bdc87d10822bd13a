/*
 * Sets up one Reakce on a five-component Smes and derives starting values c from the mixture at 60
 * °C and about atmospheric pressure. It then solves a Rovnovaha for that reaction and shows a
 * stream in a JDialogProud. iTyp selects both how c is scaled and which constant goes to Reakce,
 * and the same iTyp is passed to Rovnovaha and spoctiRovnovahu.
 */
package pelralin;

import belririx.JDialogProud;
import belririx.Proud;
import belririx.Reakce;
import belririx.Rovnovaha;

import ellelix.Smes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.JDOMException;

public class ZkRovn {

       
  public static void main (String[] args)
                 throws  IOException, NumerException, JDOMException{

        
       int n=5;
       double [] x = {50.,110.,200.,0.,0.};
       double [] c = new double[n];
       Rovnovaha rovn=null;
       
       Smes mySmes=new Smes("Moje",143,140,141,1,142);
       Proud myProud=new Proud(33,null,null,"Proud do rovnováhy");
      
       double tC=60.0;
       double t=tC+273.15;;
       double p=1.0132e5;
       int iTyp = 1;

       mySmes.zadatSloz(false,x);
       myProud.setHmotPrutok(1.0);
       myProud.setSmes(mySmes);
       myProud.setpVstup(p);
       myProud.setpVystup(0.9*p);
       myProud.settVstup(tC);
       
       double pom=mySmes.sHust(t,p)/mySmes.sMolHmot();
       
        // With iTyp 1 neither case matches, so pom keeps sHust/sMolHmot; type 2 multiplies it by
        // 8.314*t and type 3 replaces it with 1.
        switch (Math.abs(iTyp)){
                case 2: pom*=8.314*t;break;
                case 3: pom=1.;break;
        }
        // Only the first four entries are filled; c[4] keeps Java's default 0.
        for (int i=0;i<4;i++){
                c[i]=pom*mySmes.getxMol(i);                       
        }
             
       
           int[] iSlozky = {-140,-141,142,1};
           int[] iStech ={-1,-1,1,2};
           int[] iKinSloz = {140,141};
           double[] radSloz = {1.2, 0.8};
            
          double kRovn= 3.; 
           
          // Passes 1e7 unless iTyp is 3, when kRovn (3.0) is used; 333.15 equals t here (60 +
          // 273.15).
          Reakce reak = new Reakce(iSlozky,iStech,2.25e-7,310.0,22000.14,-31210.3,
                    ((iTyp!=3) ? 1e7 : kRovn),333.15,iTyp,iKinSloz,radSloz);  

          
          List<Reakce> listReakci=new ArrayList<>();
          listReakci.add(reak);
          rovn=new Rovnovaha(listReakci,c,iTyp,myProud);

          rovn.setXxPoc(1.e3);          
          rovn.spoctiRovnovahu(iTyp,c,t);

          myProud.setVysledek(rovn.getReport());
           new JDialogProud(null,"Rovnovaha  (Verze "+rovn.getVERZE()+")\n",rovn.getPr());
    }
}
