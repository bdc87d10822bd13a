/*
 * Assembles and solves a flowsheet in which a reacting feed and a cooling stream are given to an
 * Okoli. That Okoli, a CSTRReaktor, a SmithBrinkley column and two TepelnyVymenik units are added
 * to a Schema, wired by a connection matrix and solved with resitSchema. A selection dialog then
 * lets the user open one unit's output stream in a JDialogProud, repeating until it is cancelled.
 * The result branches rely on getAparaty positions following the pridejAparat order.
 */
package pelralin;

import belririx.CSTRReaktor;
import belririx.JDialogProud;
import belririx.Okoli;
import belririx.Proud;
import belririx.Reakce;
import belririx.Schema;
import belririx.SmithBrinkley;
import belririx.TepelnyVymenik;

import ellelix.Smes;

import java.io.IOException;

import javax.swing.JOptionPane;

import org.jdom2.JDOMException;

public class ZkSchema {


  public static void main(String[] args) throws IOException, JDOMException {

        double [] x = {1.,3.,3.,3.};  
        double [] xchl = {1.};
        
        double tC=50.;
        double tchl=20.;
        double p=1.3e5;           
        
        Schema sch=new Schema();
        Okoli okol=null;
        CSTRReaktor reaktor=null;
        Reakce reak=null;
        SmithBrinkley sb=null;
        TepelnyVymenik vym=null;
        TepelnyVymenik vym2=null;
        Proud myProud=null,chladPr=null;
        
        Smes mySmes=new Smes("Reak_směs",1,140,141,143);
        Smes chladSmes;
 
        chladSmes= new Smes("Chlad_směs: voda",new int[]{1});                      
        // vym is still null here, as is reaktor for the feed below, because both units are
        // constructed later.
        chladPr=new Proud(5,null,vym,"chladicí proud");        
        chladSmes.zadatSloz(true, xchl);
        chladPr.setSmes(chladSmes);
        chladPr.settVstup(tchl);
        chladPr.setpVstup(3.e5);
        chladPr.vystupJakoVstup();
        chladPr.setHmotPrutok(2.10);
        chladPr=new Proud(5,20.2,2.213);
        
        mySmes.zadatSloz(true, x);                
        myProud=new Proud(1,null,reaktor,"Proud do reakce");        
        myProud.setSmes(mySmes);
        myProud.setHmotPrutok(1.05);
        myProud.settVstup(tC); 
        myProud.setpVstup(p);
         
       okol=new Okoli();
       okol.pridejProudOut(myProud);
       okol.pridejProudOut(chladPr);
       // The Okoli receives three output streams: the feed, chladPr as replaced on line above, and
       // the result of kopirujProud on it.
       okol.pridejProudOut(chladPr.kopirujProud(chladPr));
             
        reaktor= new CSTRReaktor(2,"Míchaný CSTR");
        reaktor.setcApar(1);
        reaktor.setObjemReaktoru(1.05);
        reaktor.paramPrestupuTepla(4.,800.,30.);
       
       int[] iSlozky = {206,146,-140,-141};
       int[] iStech ={1,2,-1,-1};
       int[] iKinSloz = {140,141};
       double[] radSloz = {1.2, 0.8};
       // 2.25/1.e6 evaluates to 2.25e-7; iKinSloz and radSloz pair up by index.
       reak=new Reakce(iSlozky,iStech, 2.25/1.e6,310.0,22000.14,-31210.3,1.e4,333.15,1,iKinSloz,radSloz);
       reaktor.pridejReakci(reak);
              
       sb=new SmithBrinkley(15,6,4.5,0.,15.);
       sb.setcApar(2);
       
       vym=new TepelnyVymenik("Chl.zbytku C52",6.5,250.,1.);
       vym.setcApar(3);
       vym2=new TepelnyVymenik("Chl.destil C15",5.2,250.,1.);
       vym2.setcApar(4);
       
       // Both connections of each exchanger are set to the Okoli's apparatus number.
       vym.setNavaznost(0,okol.getcApar());
       vym.setNavaznost(1, okol.getcApar());
       vym2.setNavaznost(0,okol.getcApar());
       vym2.setNavaznost(1, okol.getcApar());        
        
       sch.pridejAparat(okol);
       sch.pridejAparat(reaktor);
       sch.pridejAparat(sb);
       sch.pridejAparat(vym);
       sch.pridejAparat(vym2);

       // Five rows, one per apparatus in the order added above; the two exchanger rows each hold
       // two zeros.
       int[][] maticeNavaznosti={{1,3,4},{2},{3,4},{0,0},{0,0}};
       sch.navaznostZMatice(maticeNavaznosti);
       
       // Solving happens before the result loop, so every dialog shows streams after the solve.
       sch.resitSchema(true);
       

               
       Object[] varianty={"reaktor","kolona-destilát","kolona-zbytek","chladič-dest","chladič-zbytku"};
       String s;
       do{
          s=(String)JOptionPane.showInputDialog(null,
                        "Vyberte jaký výsledek zobrazit\n",
                            "SCHEMA - výsledky",
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            varianty,
                            "reaktor");

        // showInputDialog returns null on cancel or close; this return is the only exit, because a
        // chosen option is never empty.
        if ((s==null)||s.isEmpty()) return;
        if (s.equals("reaktor")){
             // Index 1 is the reactor because the Okoli was added first, at index 0.
             new JDialogProud(null,sch.getAparaty().get(1).getNazevAparatu()+"  výstupní proud (CSTR Verze "+
                          sch.getAparaty().get(1).getVERZE()+")\n",sch.getAparaty().get(1).getProudyOut().get(0));
        }          
        // The two column choices read outputs 0 and 1 of index 2.
        if (s.equals("kolona-destilát")){
               new JDialogProud(null,sch.getAparaty().get(2).getNazevAparatu()+"  výstupní proud (CSTR Verze "+
                            sch.getAparaty().get(2).getVERZE()+")\n",sch.getAparaty().get(2).getProudyOut().get(0));
        }   
        if (s.equals("kolona-zbytek")){
               new JDialogProud(null,sch.getAparaty().get(2).getNazevAparatu()+"  výstupní proud (CSTR Verze "+
                            sch.getAparaty().get(2).getVERZE()+")\n",sch.getAparaty().get(2).getProudyOut().get(1));
        }   
        // This choice reads index 4 (vym2), while the next reads index 3 (vym); both take output
        // 1.
        if (s.equals("chladič-dest")){
               new JDialogProud(null,sch.getAparaty().get(4).getNazevAparatu()+"  výstupní proud (CSTR Verze "+
                            sch.getAparaty().get(4).getVERZE()+")\n",sch.getAparaty().get(4).getProudyOut().get(1));
        }  
        if (s.equals("chladič-zbytku")){
               new JDialogProud(null,sch.getAparaty().get(3).getNazevAparatu()+"  výstupní proud (CSTR Verze "+
                            sch.getAparaty().get(3).getVERZE()+")\n",sch.getAparaty().get(3).getProudyOut().get(1));
        }  
        
       } while (!s.isEmpty());

    }
}
