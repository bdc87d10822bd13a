/*
 * Exports the substance list from Latka into an XML tree under a pelralin root and writes it to a
 * file in pretty-printed form. It can also pack one file into a zip archive and unpack archives
 * into the working directory. vytvorXML reads Latka.getLatkaList() and builds one latka element
 * per named substance, holding its point properties and eleven expansion records. It appends them
 * all to the shared static document. main runs the export and then zipFile on the same file name.
 * Each public method shows I/O failures in a Swing error dialog instead of throwing them.
 */
package pelralin;

import ellelix.Latka;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class PelralinXML {

    /**
     * Set again at the start of each vytvorXML call from Latka.getLatkaList().
     */
    static List<Latka> latkaList;
    /**
     * The root and document are created once, when the class loads. Each vytvorXML call appends to
     * this same tree, so a second call in one run also writes out the elements added by the first.
     */
    static final Element pelralin = new Element("pelralin");  // kořenový element
    static final Document document = new Document(pelralin);

    /**
     * These element fields are reassigned for every substance, so after a run they refer only to
     * the nodes of the last substance built.
     */
    static Element nazev;
    static Element vzorec;
    static Element synon;
    static Element group;

    static Element cas;
    static Element bodvlast;

    static Element molhmot;
    static Element tkr;
    static Element pkr;
    static Element vkr;
    static Element acent;
    static Element gyr;
    static Element indLomu;
    static Element tindLomu;
    static Element dielektr;
    static Element tdielektr;
    static Element dHtani;
    static Element tdHtani;
    static Element tTani;
    static Element tnbv;
    static Element rezerva1;
    static Element rezerva2;

    static Element rozvoje;

    static Element vlastnost;

    static Element a0;
    static Element a1;
    static Element a2;
    static Element a3;
    static Element a4;
    static Element a5;

    static Element vztah;
    static Element trida;
    static Element iOd;
    static Element iDo;


    /**
     * Labels for the eleven expansion records: index j here names the record read from
     * xx.vlast[j].
     */
    static final String[] vlastnosti=
    {"Visk(g)","Cp(g)","Vod(g)","Hust(l)", "Visk(l)", "Vod(l)", "Cp(l)", "dHvyp", "Tenze", "Povrch napětí",  "Rezerva"};

    /**
     * Builds one latka element per substance with a non-empty name and fills its bodvlast and
     * rozvoje children from the getters. It appends the finished element to the root, then writes
     * the whole document to jmenoSouboru.
     */
    public static void vytvorXML(String jmenoSouboru)  {
        int i=0;
        //list látek
        latkaList=Latka.getLatkaList();
        try
        {
          for (Latka xx : latkaList){   // for Latka 1 x jedna látka v xx, vyřadim nedef.
            // A substance with an empty name gets no element and is not counted in i.
            if (xx.getNazev().equals("")) continue;
            Element latka = new Element("latka");
            latka.setAttribute(new Attribute("id",String.format("%d",xx.getCislo())));

            nazev = new Element("nazev").setText(xx.getNazev());
            latka.addContent(nazev);

            vzorec = new Element("vzorec").setText(xx.getVzorec());
            latka.addContent(vzorec);

            synon = new Element("synon").setText(xx.getSynon());
            latka.addContent(synon);

            // The stored group is divided by ten before output, so a stored value of 25 is written
            // as 2.5.
            group =new Element("group").setText(String.format("%3.1f",xx.getGroup()/10.f));
            latka.addContent(group);

            // %3d pads to width three, so 7 becomes two spaces followed by 7.
            cas =new Element("cas").setText(String.format("%3d",xx.getCas()));
            latka.addContent(cas);

            bodvlast= new Element("bodvlast");
           latka.addContent(bodvlast);
           
            // String.format uses the default locale here, so the decimal separator in the XML
            // follows the machine's locale settings.
            molhmot =new Element("molhmot").setText(String.format("%6.4f",xx.getMolHmot()));
            bodvlast.addContent(molhmot);

            tkr =new Element("tkr").setText(String.format("%6.1f",xx.gettKr()));
            bodvlast.addContent(tkr);

            // %8.6g keeps six significant digits: 4.6e6 becomes 4.60000e+06 and 0.215 becomes
            // 0.215000.
            pkr =new Element("pkr").setText(String.format("%8.6g",xx.getpKr()));
            bodvlast.addContent(pkr);

            vkr =new Element("vkr").setText(String.format("%8.6g",xx.getvKr()));
            bodvlast.addContent(vkr);

            acent =new Element("acent").setText(String.format("%8.6g",xx.getAcent()));
            bodvlast.addContent(acent);

            gyr =new Element("gyr").setText(String.format("%8.6g",xx.getGyr()));
            bodvlast.addContent(gyr);

            indLomu =new Element("indLomu").setText(String.format("%8.6g",xx.getIndLomu()));
            bodvlast.addContent(indLomu);

            tindLomu =new Element("tindLomu").setText(String.format("%6.1f",xx.gettIndLomu()));
            bodvlast.addContent(tindLomu);

            indLomu =new Element("indLomu").setText(String.format("%8.6g",xx.getIndLomu()));
            bodvlast.addContent(new Element("dipolm").setText(String.format("%8.6g",xx.getDipolm())));

            dielektr =new Element("dielektr").setText(String.format("%8.6g",xx.getDielektr()));
            bodvlast.addContent(dielektr);

            tdielektr =new Element("tdielektr").setText(String.format("%6.1f",xx.gettDielektr()));
            bodvlast.addContent(tdielektr);

            dHtani =new Element("dHtani").setText(String.format("%8.6g",xx.getdHtani()));
            bodvlast.addContent(dHtani);

            tTani =new Element("tTani").setText(String.format("%6.1f",xx.gettTani()));
            bodvlast.addContent(tTani);

            tnbv =new Element("tnbv").setText(String.format("%6.1f",xx.gettNbv()));
            bodvlast.addContent(tnbv);

            // Empty reserve elements keep the same child layout for every substance.
            rezerva1 =new Element("rezerva1").setText("");
            bodvlast.addContent(rezerva1);

            rezerva2 =new Element("rezerva2").setText("");
            bodvlast.addContent(rezerva2);

            rozvoje = new Element("rozvoje");
            latka.addContent(rozvoje);

            // Eleven passes, one per label in vlastnosti. vlast needs at least eleven entries and
            // each getA() at least six coefficients, or an ArrayIndexOutOfBoundsException is
            // thrown.
            for (int j=0;j<11;j++) {
              double [] a=xx.vlast[j].getA();
            vlastnost = new Element("vlastnost");
            vlastnost.setAttribute(new Attribute("typ",vlastnosti[j]));
            rozvoje.addContent(vlastnost);

            a0 =new Element("a0").setText(String.format("%8.6g",a[0]));
            vlastnost.addContent(a0);
            a1 =new Element("a1").setText(String.format("%8.6g",a[1]));
            vlastnost.addContent(a1);
            a2 =new Element("a2").setText(String.format("%8.6g",a[2]));
            vlastnost.addContent(a2);
            a3 =new Element("a3").setText(String.format("%8.6g",a[3]));
            vlastnost.addContent(a3);
            a4 =new Element("a4").setText(String.format("%8.6g",a[4]));
            vlastnost.addContent(a4);
            a5 =new Element("a5").setText(String.format("%8.6g",a[5]));
            vlastnost.addContent(a5);

            // The four integer settings of the expansion follow its six coefficients.
            vztah =new Element("vztah").setText(String.format("%d",xx.vlast[j].getVztah()));
            vlastnost.addContent(vztah);
            trida =new Element("trida").setText(String.format("%d",xx.vlast[j].getTrida()));
            vlastnost.addContent(trida);
            iOd =new Element("iOd").setText(String.format("%d",xx.vlast[j].getiOd()));
            vlastnost.addContent(iOd);
            iDo =new Element("iDo").setText(String.format("%d",xx.vlast[j].getiDo()));
            vlastnost.addContent(iDo);
              }

            // The substance is attached to the root only after all its children are built.
            document.getRootElement().addContent(latka);  // ROOT pridej pelralin
            i++;
         }
                System.out.println("Celkem vloženo záznamů: "+i);
              
        XMLOutputter xmlOutput = new XMLOutputter();  // vypsat document do souboru
        xmlOutput.setFormat(Format.getPrettyFormat());
        // The output goes through a FileWriter, so an existing file with this name is overwritten.
        xmlOutput.output(document, new FileWriter(jmenoSouboru));
        } catch (IOException io) {
          JOptionPane.showMessageDialog(null, "XML "+jmenoSouboru+" se nepodařilo vytvořit!",
          "XML", JOptionPane.ERROR_MESSAGE);
      }
  }


  /**
   * Reads the archive as a sequential stream and writes each file entry under the working
   * directory through cilovySoubor.
   */
  public static void unZip(String jmenoSouboru) {
     final int BUFFER = 2048;
   try {
    BufferedOutputStream dest = null;
      FileInputStream fis = new
      FileInputStream(jmenoSouboru);
      ZipInputStream zis = new
      ZipInputStream(new BufferedInputStream(fis));
      ZipEntry entry;
      // getNextEntry moves the stream to the next entry's data. The inner read then returns -1 at
      // the end of that entry, not at the end of the archive.
      while((entry = zis.getNextEntry()) != null) {
         System.out.println("Extrahuji: " + entry);
         // Directory entries are skipped, because cilovySoubor creates the parent folders of each
         // file entry.
         if (entry.isDirectory()) continue;
         int count;
         byte data[] = new byte[BUFFER];

         // write the files to the disk
         FileOutputStream fos = new FileOutputStream(cilovySoubor(entry.getName()));
         dest = new BufferedOutputStream(fos, BUFFER);
      while ((count = zis.read(data, 0, BUFFER))
      != -1) {
         dest.write(data, 0, count);
      }
      dest.flush();
      dest.close();
      }
      zis.close();
      } catch(IOException e) {
          JOptionPane.showMessageDialog(null, "ZIP "+jmenoSouboru+" se nepodařilo dekodovat!",
        "UnZip", JOptionPane.ERROR_MESSAGE);
      }
 } // unzip

  /**
   * Does the same extraction as unZip, but through ZipFile, which opens a separate input stream
   * for each entry listed by entries().
   */
  public static void unZipFile(String jmenoSouboru) {
final int BUFFER = 2048;
  try {
 BufferedOutputStream dest = null;
 BufferedInputStream is = null;
 ZipFile zipfile = new ZipFile(jmenoSouboru);
 Enumeration e = zipfile.entries();
 while(e.hasMoreElements()) {
  ZipEntry entry = (ZipEntry) e.nextElement();
  System.out.println("Extrahuji: " + entry);
  if (entry.isDirectory()) continue;
  is = new BufferedInputStream
  (zipfile.getInputStream(entry));
  int count;
  byte data[] = new byte[BUFFER];
  FileOutputStream fos = new
  FileOutputStream(cilovySoubor(entry.getName()));
  dest = new BufferedOutputStream(fos,
  BUFFER);
  while ((count = is.read(data, 0, BUFFER))
  != -1) {
   dest.write(data, 0, count);
}
  dest.flush();
  dest.close();
  is.close();
 }
} catch(Exception e) {
    JOptionPane.showMessageDialog(null, "ZIP "+jmenoSouboru+" se nepodařilo dekodovat!",
        "UnZipFile", JOptionPane.ERROR_MESSAGE);
}
    } // unzipFile

  /**
   * Resolves an archive entry name against the canonical working directory and returns the target
   * file. It also creates any missing parent directories.
   */
  private static File cilovySoubor(String jmeno) throws IOException {
    File zaklad = new File(".").getCanonicalFile();
    File cil = new File(zaklad, jmeno).getCanonicalFile();
    // Canonical paths remove .. segments, so an entry named ../x.xml resolves outside the base and
    // is rejected with an IOException.
    if (!cil.toPath().startsWith(zaklad.toPath())) {
      throw new IOException("Neplatná cesta v archivu: " + jmeno);
    }
    cil.getParentFile().mkdirs();     // položky z podadresářů archivu
    return cil;
  }



  /**
   * Compresses one file into a single-entry archive named after the part of the file name before
   * its first dot.
   */
  public static void zipFile(String jmenoSouboru) {
    final int BUFFER = 2048;

    try {
        // určuji jméno pro export : jmenoSouboru.zip
        String jmeno = jmenoSouboru.substring(0, jmenoSouboru.indexOf("."));
        jmeno=jmeno+".zip";
     BufferedInputStream origin = null;
    FileOutputStream dest = new FileOutputStream(jmeno);
    ZipOutputStream out = new ZipOutputStream(
    new BufferedOutputStream(dest));
    byte data[] =  new byte[BUFFER];
     System.out.println("Do zip komprese: " + jmenoSouboru);

    FileInputStream fi = new FileInputStream(jmenoSouboru);
    origin = new BufferedInputStream(fi, BUFFER);
    // The entry is named with the argument exactly as given, so a path passed in is stored as that
    // path inside the archive.
    ZipEntry entry = new ZipEntry(jmenoSouboru);
    out.putNextEntry(entry);
    int count;

        while((count = origin.read(data, 0, BUFFER))!= -1) {
          out.write(data, 0, count);
         }

   origin.close();
   out.close();
  } catch(Exception e) {
      JOptionPane.showMessageDialog(null, "ZIP "+jmenoSouboru+" se nepodařilo zakodovat!",
        "ZipFile", JOptionPane.ERROR_MESSAGE);
  }
    }

    /**
     * Writes pelralin.xml in the working directory, then packs it into pelralin.zip.
     */
    public static void main(String[] args) throws IOException {
      
        String soubor="pelralin.xml";
        
      vytvorXML (soubor);

      zipFile(soubor);

    } // main

}
