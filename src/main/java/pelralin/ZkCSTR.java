/*
 * Runs a continuous stirred reactor calculation in which the first stream and the reaction can
 * each be entered interactively or taken from fixed values, chosen through dialog boxes. The
 * second stream, both pipes and the reactor volume and heat-transfer values are always fixed. The
 * reactor also gets its own interactive input step before the streams and reaction are added and
 * spoctiAparat computes it.
 */
package pelralin;

import belririx.CSTRReaktor;
import belririx.Proud;
import belririx.Reakce;
import belririx.Trubka;

import ellelix.Smes;

import java.io.IOException;

import javax.swing.JOptionPane;

import org.jdom2.JDOMException;

public class ZkCSTR {
    
    
    public static void main(String[] args) throws IOException, JDOMException {
        boolean interaktivne = false;
        double[] x = {1, 3, 3};
        CSTRReaktor reaktor = null;
        Proud myProud = null;
        Proud myProud2 = null;
        Smes mySmes  = new Smes("Moje", 1, 140, 141);
        Smes mySmes2 = new Smes("Druhá", 141, 140, 143);

        double tC = 60.0;
        double p = 2.0e5;
        
        mySmes.zadatSloz(true, x);

        double[] x1 = {2, 3, 1};
        mySmes2.zadatSloz(false, x1);

        // The dialog returns the chosen string, or null when cancelled; only an exact match with
        // the second option switches to interactive entry, so cancelling uses the stored data.
        Object[] varianty = {"výpočet z uložených dat", "interaktivně zadat nová data"};
        String s = (String)JOptionPane.showInputDialog(null, "Vyberte způsob zadání dat\n",
                        "Zadání dat", JOptionPane.QUESTION_MESSAGE, null, varianty, "výpočet z uložených dat");
        if(s!=null){
            if(s.equals("interaktivně zadat nová data")){
                interaktivne = true;
            }
        }
        
        if(interaktivne){
            myProud = new Proud();
            // The interactive path builds an empty stream and fills it from user input, so its
            // mixture, flow and pressures replace the fixed values below.
            myProud.zadejParametryInteraktivne();
        } else {
            myProud = new Proud(33, null, reaktor, "Zkušební proud");
            myProud.setHmotPrutok(1.0);
            myProud.setSmes(mySmes);
            myProud.setpVstup(p);
            myProud.setpVystup(0.9 * p);
            myProud.settVstup(tC);
        }

        // The pipes are created after the branch so they attach to whichever stream object was
        // chosen.
        Trubka trub = new Trubka(myProud, "Trubka 1");
        Trubka trub21 = new Trubka(myProud, "Trubka 21");

        myProud2 = new Proud(46, null, reaktor, "Druhý proud");
        myProud2.zadejParametryProudu(46, "Druhý proud", null, reaktor,
                                    0.5, tC - 30.0, p);
        myProud2.setSmes(mySmes2);
        myProud2.setpVystup(0.9 * p);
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
        
        int[] iSlozky = {206, 146, -140, -141};
        int[] iStech = {1, 2, -1, -1};
        int[] iKinSloz = {140, 141};
        double[] radSloz = {1.2, 0.8};
        Object[] varReak = {"reakce z uložených dat", "reakce zadat interaktivně"};
        s = (String)JOptionPane.showInputDialog(null, "Vyberte způsob zadání dat\n",
                        "Zadání dat reakce", JOptionPane.QUESTION_MESSAGE, null, varReak, "reakce z uložených dat");
        // interaktivne is reassigned here, so the answer given for the stream does not carry over
        // to the reaction choice.
        if(s!=null && s.equals("reakce zadat interaktivně")){
            interaktivne = true;
        } else interaktivne = false;
        Reakce reak = null;
        if (interaktivne) {
            reak = new Reakce();
            reak.zadejParametryInteraktivne();
        } else {
            reak = new Reakce(iSlozky, iStech, 2.25e-6, 310.0, 22000.14, -31210.3, 1.0e4, 333.15, 1, iKinSloz, radSloz);
        }

        reaktor = new CSTRReaktor(2, "Míchaný CSTR");

        reaktor.setObjemReaktoru(1.05);
        reaktor.paramPrestupuTepla(4.0, 800.0, 30.0);
        // Called after the fixed volume and heat-transfer values are set and before the streams
        // and reaction are added.
        reaktor.zadejParametryInteraktivne();

        reaktor.pridejProud(myProud);
        reaktor.pridejProud(myProud2);
        reaktor.pridejReakci(reak);
        reaktor.setRezim(2);

        reaktor.setZobrazujVysledky(true);
        reaktor.spoctiAparat();
    }
    
}
