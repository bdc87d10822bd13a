/*
 * Loads the whole Latka list, prints one entry fetched by number, and lists the first twenty
 * entries that have a non-empty getNazev. It then evaluates the temperature-dependent property
 * methods of entry 530 at one temperature and prints them formatted.
 */
package pelralin;

import ellelix.Latka;

import java.io.IOException;
import java.util.List;

import org.jdom2.JDOMException;

public class ZkDebug {


  public static void main(String[] args) throws IOException, JDOMException {

       List<Latka> lst=Latka.getLatkaList();
               
       Latka lt=Latka.getLatka(1);
       System.out.println("lt: "+lt.getCislo()+" "+lt.getNazev()); 
       
       System.out.println("Počet položek v listu = "+lst.size());  
       System.out.println("Seznam látek");
       
       int n=0;
       // Reads exactly indices 0 to 19, so the list must hold at least twenty entries or get
       // throws IndexOutOfBoundsException.
       for (int i=0;i<20;i++){         
         lt=lst.get(i); 
         // Entries with an empty name are skipped and not counted, so n ends between 0 and 20.
         if (!lt.getNazev().equals("")) {
             System.out.format("* %-3d %-30s  %-10s %-30s%n",lt.getCislo(),lt.getNazev(),lt.getVzorec(),lt.getSynon());     
            n+=1;
         }
       }    
       System.out.println("Celkový počet látek v bázi= "+n);           
       
       double tC;
       double t;
       lt=Latka.getLatka(530);
       tC=20.0;
       // The property methods are called with kelvin: 20.0 °C becomes 293.15 K, and the printouts
       // subtract 273.15 again to show Celsius.
       t=tC+273.15;
       
       System.out.format("Látka, Tnbv: %-20s  %-5.1f%n",lt.getNazev(),lt.gettNbv()-273.15); 
       System.out.format("Teplota: (K)(°C): %-5.1f  %-5.1f%n",t,t-273.15);
       System.out.format("HustL(kg/m3) %-6.1f%n",lt.hustL(t));
       // The second column is the same value divided by getMolHmot.
       System.out.format("CpL(J/mol/K)(J/kg/K) %-7.2f  %-8.2f%n",lt.cpL(t),lt.cpL(t)/lt.getMolHmot()); 
       System.out.format("CpG(J/mol/K)(J/kg/K) %-7.2f  %-8.2f%n",lt.cpG(t),lt.cpG(t)/lt.getMolHmot());
       System.out.format("ViskL(Pa.s) %-10.3g%n",lt.viskL(t));
       System.out.format("ViskG(Pa.s) %-10.3g%n",lt.viskG(t));
       System.out.format("VodL(W/m/K) %-10.3g%n",lt.vodL(t));
       System.out.format("VodG(W/m/K) %-10.3g%n",lt.vodG(t));
       System.out.format("dHv(J/mol) %-10.3g%n",lt.dHv(t)/lt.getMolHmot());
       System.out.format("Tenze(Pa) %-10.3g%n",lt.tenze(t));
       System.out.format("Sigma(N/m) %-10.3g%n",lt.sigma(t));
       }

  
}
