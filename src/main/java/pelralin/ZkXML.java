/*
 * vytvorXML builds a small JDOM document whose root pelralin holds two latka records. Each record
 * has an id attribute, nazev and molhm children, and a nested bodvlast element. The document is
 * written once unformatted to standard output and once pretty-printed to pokusXml.xml. main does
 * not call vytvorXML; it opens PELRALIN_java.pdf from the working directory with the desktop's
 * default application, printing a message when the file is absent or the desktop API is
 * unsupported.
 */
package pelralin;

import java.awt.Desktop;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class ZkXML {
 public static void vytvorXML() {
        try {
          Element pelralin = new Element("pelralin");
          Document document = new Document(pelralin);

          // první datový záznam s id = 1
          Element latka = new Element("latka");
          latka.setAttribute(new Attribute("id","1"));

          Element nazev = new Element("nazev").setText("VODA");
          Element molhm = new Element("molhm").setText("0.018");

          Element bodvlast = new Element("bodvlast");
          Element nbv = new Element("nbv").setText("100.0");
          Element index = new Element("index").setText("1.1045");
          latka.setAttribute("id", "1");

          latka.addContent(nazev);
          latka.addContent(molhm);

          // bodvlast is attached before its children are added. JDOM keeps the live element, so
          // nbv and index added next still appear in the output.
          latka.addContent(bodvlast);
          bodvlast.addContent(nbv);
          bodvlast.addContent(index);

          document.getRootElement().addContent(latka);

          // druhý datový záznam s id = 2
          latka = new Element("latka");
          // latka now refers to a new element. The first record is already attached to the root
          // and stays there.
          latka.setAttribute("id", "2");
          nazev = new Element("nazev").setText("ETANOL");
          molhm = new Element("molhm").setText("0.028");

          bodvlast = new Element("bodvlast");
          nbv = new Element("nbv").setText("78.0");
          index = new Element("index").setText("1.0345");

          latka.addContent(nazev);
          latka.addContent(molhm);

          latka.addContent(bodvlast);
          bodvlast.addContent(nbv);
          bodvlast.addContent(index);

          document.getRootElement().addContent(latka);

          // výpis do konzole
          XMLOutputter xmlOutput = new XMLOutputter();
          xmlOutput.output(document, System.out);

          // výpis do souboru
          xmlOutput.setFormat(Format.getPrettyFormat());
          // The pretty format applies only to this file output. The console output above used the
          // default compact format.
          xmlOutput.output(document, new FileWriter("pokusXml.xml"));

        } catch (IOException io) {
		}

 }
   public static void main(String[] args) throws IOException {
		String filename = "PELRALIN_java.pdf";
		try
        {
			File pdfFile = new File(filename);
            if (pdfFile.exists()) {
                if (Desktop.isDesktopSupported()) {
                    // Any failure to open the file, such as a missing associated application, is
                    // caught below and its stack trace printed.
                    Desktop.getDesktop().open(pdfFile);
                } else {
                    System.out.println("Awt Desktop is not supported!");
                }
            } else {
                System.out.println("File is not exists!");
            }
			 System.out.println("Done");
        }
        catch (Exception ex) {ex.printStackTrace();}
}

}
