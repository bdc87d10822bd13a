package ellelix;

import pelralin.Vlastnost;

import static java.lang.Math.exp;
import static java.lang.Math.log;
import static java.lang.Math.log10;
import static java.lang.Math.pow;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipInputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * One substance from the PELRALIN data: its constant properties plus 11 temperature expansions in
 * vlast. All loaded substances live in the static latkaList, and indexZaznamu maps a substance
 * number (0 to 700) to its position in that list.
 */
public class Latka {

	protected int cislo;
	protected int group;
	protected long cas;
	protected String nazev;
	protected String vzorec;
	protected String synon;
	public Vlastnost[] vlast = new Vlastnost[11];
	protected double molHmot;

	protected double tKr;
	protected double pKr;
	protected double vKr;
	protected double acent;
	protected double gyr;
	protected double indLomu;
	protected double tIndLomu;
	protected double dipolm;
	protected double tDipolm;
	protected double dielektr;
	protected double tDielektr;
	protected double dHtani;
	protected double tTani;
	protected double tNbv;
	protected double rez1;
	protected double rez2;
	protected static List<Latka> latkaList;
	protected static int nZaznamu;
	protected static int[] indexZaznamu = new int[701]; // pro maximální číslo látky ve pelralin.drc
	static String souborDat = "";
	protected boolean hlidatMeze = true;		// teplota se omezí na rozsah platnosti vlastnosti
	private static DataInputStream is = null;

	private static List<Latka> loadFromFile() {
		
		List<Latka> list = new ArrayList<>();
		DataInputStream	fr = null;
		// Slot 2 is still 0 only before any load has run, so the -1 fill happens once. A value of
		// -1 marks an id with no record.
		if (indexZaznamu[2] == 0) {
			Arrays.fill(indexZaznamu, -1);		// -1 = index dosud nenaplněn
		}
		
		try {
			fr = new DataInputStream(Latka.class.getResourceAsStream("data/Pelralin.drc")); // soubor je v archivu JAR
			byte[] pomB20 = new byte[20];
			byte[] pomB30 = new byte[30];
			nZaznamu = 0;
			int i;
			// Each record is 508 bytes: 2 for the number, 30+20+30 for the texts, 2 for the group,
			// 4 for cas, 17 floats of 4 bytes, and 11 property blocks of 6 floats plus 4 shorts
			// (32 bytes each). Exactly 700 records are read. Running out of data ends in the
			// IOException branch, which still returns the records read so far.
			for (int ktery = 0; ktery < 700; ktery++){		// pelralin drc obsahuje max 700
				Latka lt= new Latka();

				// The file is little-endian but DataInputStream reads big-endian, so every short
				// and int is byte-swapped after reading.
				lt.cislo = swapShort(fr.readShort());
				for (i = 0; i <= 29; i++){
					pomB30[i] = fr.readByte();
					lt.nazev = new String(pomB30).trim();
				}

				for (i = 0; i <= 19; i++){
					pomB20[i] = fr.readByte();
					lt.vzorec = new String(pomB20).trim();
				}
				for (i = 0; i <= 29; i++){
					pomB30[i] = fr.readByte();
					lt.synon = new String(pomB30).trim();
				}

				// Dividing by 256 keeps only the first stored byte of the little-endian short.
				lt.group = fr.readShort() / 256;

				lt.cas = swapInt(fr.readInt()); 

				lt.molHmot = readFloatLittleEndian(fr);

				lt.tKr = readFloatLittleEndian(fr);
				lt.pKr = readFloatLittleEndian(fr);
				lt.vKr = readFloatLittleEndian(fr);
				lt.acent = readFloatLittleEndian(fr);
				lt.gyr = readFloatLittleEndian(fr);
				lt.indLomu = readFloatLittleEndian(fr);
				lt.tIndLomu = readFloatLittleEndian(fr);
				lt.dipolm = readFloatLittleEndian(fr);
				lt.tDipolm = readFloatLittleEndian(fr);
				lt.dielektr = readFloatLittleEndian(fr);
				lt.tDielektr = readFloatLittleEndian(fr);
				lt.dHtani = readFloatLittleEndian(fr);
				lt.tTani = readFloatLittleEndian(fr);
				lt.tNbv = readFloatLittleEndian(fr);
				lt.rez1 = readFloatLittleEndian(fr);
				lt.rez2 = readFloatLittleEndian(fr);

				for (int k = 0; k < 11; k++){
					lt.vlast[k] = new Vlastnost();
					for (i = 0; i < 6; i++){
						lt.vlast[k].a[i] = readFloatLittleEndian(fr);
					}
					lt.vlast[k].vztah = swapShort(fr.readUnsignedShort());
					lt.vlast[k].trida = swapShort(fr.readUnsignedShort());
					lt.vlast[k].iOd = swapShort(fr.readUnsignedShort());
					lt.vlast[k].iDo = swapShort(fr.readUnsignedShort());
				}
				
			// Records with an empty name are skipped, except number 350, which is kept even when
			// it has no name.
			if (!((lt.nazev.equals("")) && (lt.cislo != 350))   ) {			// prázdné záznamy se vynechají, kromě látky 350
					list.add(lt);
					indexZaznamu[lt.cislo] = nZaznamu;
					nZaznamu++;
				}
			}

			 fr.close();


		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Chyba IOException při čtení souboru s daty látek!", "Čtení pelralin.drc", JOptionPane.ERROR_MESSAGE);
		}
		return list;
	}
	// načtení dat z xml souboru (výchozí pelralin.xml, jinak z is)
	private static List<Latka> loadFromXmlFile(File dataFile) {
		List<Latka> list = new ArrayList<>();

		// Extra data loaded later must not clear the index, hence the additional latkaList check.
		if (indexZaznamu[2] == 0 && latkaList == null ) {
			Arrays.fill(indexZaznamu, -1);		// -1 = index dosud nenaplněn
		}
		Document document = null;
		SAXBuilder saxBuilder = new SAXBuilder();
		// externí entity a DTD se nenačítají
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		if (dataFile == null) {
			dataFile = new File("pelralin.xml");
		}
		boolean ex = dataFile.exists();

		try {
			if (ex) {
			document = saxBuilder.build(dataFile);
			} else {
				// When pelralin.xml is absent, the data come from the stream that unZip left in
				// is, positioned at the first archive entry.
				document = saxBuilder.build(is);
			}
			/** Získání kořenového elementu jdom2.Element */
			Element rootNode = document.getRootElement();
			/** Získání seznamu podřízených elementů latka */ 
			List<Element> xmlList = rootNode.getChildren("latka");
			// The root must be named pelralin and have at least one latka child. Returning null
			// makes the caller fall back to the internal data.
			if (xmlList.isEmpty() || !("pelralin".equals(rootNode.getName()) && "latka".equals(xmlList.get(0).getName()))) {
				JOptionPane.showMessageDialog(null, "Chyba, datový soubor pelralin.xml či  pelralin.zip nemá správnou strukturu! \nOdstraňte ho z adresáře. Teď se použije interní báze.\nPokračuji!", "PELRALIN - Databáze látek", JOptionPane.ERROR_MESSAGE);
				return null;
			} 
			/** Počítadlo záznamů se nuluje jen při prvním načtení */
			if (latkaList == null) {
				nZaznamu = 0;
			}
			for(int i =0; i <= xmlList.size()-1; i++) {
				Latka lt= new Latka();
				Element element = xmlList.get(i);
				lt.cislo = Integer.parseInt(element.getAttribute("id").getValue());
				lt.nazev = element.getChildText("nazev");
				lt.vzorec = element.getChildText("vzorec");
				lt.synon = element.getChildText("synon");
				lt.group = Integer.parseInt(element.getChildText("group").replaceAll("[,.]", ""));		// odstranění desetinné čárky či tečky
				lt.cas = Long.parseLong(element.getChildText("cas"));
				Element elbodvl = element.getChild("bodvlast");
				lt.molHmot = prevedNaDouble(elbodvl.getChildText("molhmot")); 
				lt.tKr = prevedNaDouble(elbodvl.getChildText("tkr"));
				lt.pKr = prevedNaDouble(elbodvl.getChildText("pkr"));
				lt.vKr = prevedNaDouble(elbodvl.getChildText("vkr"));
				lt.acent = prevedNaDouble(elbodvl.getChildText("acent"));
				lt.gyr = prevedNaDouble(elbodvl.getChildText("gyr"));
				lt.indLomu = prevedNaDouble(elbodvl.getChildText("indLomu"));
				// Stored in kelvin, and gettIndLomu subtracts 273.15 again. For example, 20 in the
				// file becomes 293.15 here.
				lt.tIndLomu = prevedNaDouble(elbodvl.getChildText("tindLomu")) + 273.15;	// v XML ve °C (viz gettIndLomu)
				lt.dipolm = prevedNaDouble(elbodvl.getChildText("dipolm"));
				lt.dielektr = prevedNaDouble(elbodvl.getChildText("dielektr"));
				lt.tDielektr = prevedNaDouble(elbodvl.getChildText("tdielektr"));
				lt.dHtani = prevedNaDouble(elbodvl.getChildText("dHtani"));
				lt.tTani = prevedNaDouble(elbodvl.getChildText("tTani"));
				lt.tNbv = prevedNaDouble(elbodvl.getChildText("tnbv"));
				lt.rez1 = prevedNaDouble(elbodvl.getChildText("rezerva1"));
				lt.rez2 = prevedNaDouble(elbodvl.getChildText("rezerva2"));

				Element rozvoje = element.getChild("rozvoje");
				List<Element> xmlVlast = rozvoje.getChildren("vlastnost");
				// Each latka needs at least 11 vlastnost elements. Fewer elements, or integers
				// that cannot be parsed, throw exceptions that are not caught in this method.
				for (int j = 0; j < 11; j++){
					lt.vlast[j] = new Vlastnost();
					Element vlastnost = xmlVlast.get(j);
					lt.vlast[j].a[0] = prevedNaDouble(vlastnost.getChildText("a0"));
					lt.vlast[j].a[1] = prevedNaDouble(vlastnost.getChildText("a1"));
					lt.vlast[j].a[2] = prevedNaDouble(vlastnost.getChildText("a2"));
					lt.vlast[j].a[3] = prevedNaDouble(vlastnost.getChildText("a3"));
					lt.vlast[j].a[4] = prevedNaDouble(vlastnost.getChildText("a4"));
					lt.vlast[j].a[5] = prevedNaDouble(vlastnost.getChildText("a5"));
					lt.vlast[j].vztah = Integer.parseInt(vlastnost.getChildText("vztah"));
					lt.vlast[j].trida = Integer.parseInt(vlastnost.getChildText("trida"));
					lt.vlast[j].iOd = Integer.parseInt(vlastnost.getChildText("iOd"));
					lt.vlast[j].iDo = Integer.parseInt(vlastnost.getChildText("iDo"));
				}
				list.add(lt);
				// nZaznamu is not reset when extra data are added, so new indices continue past
				// the entries already in latkaList, matching the addAll in nahrajDodatecneLatky. A
				// duplicate id points the index at the later entry.
				indexZaznamu[lt.cislo] = nZaznamu;
				nZaznamu++;
			}
			
		} catch (JDOMException e) {
			JOptionPane.showMessageDialog(null, "Nepodařilo se načíst soubor s daty látek!\nZřejmě chybná struktura pelralin.xml.\nOdstraňte ho z adresáře. Teď se použije interní báze.\nPokračuji!", "PELRALIN - Čtení pelralin.xml", JOptionPane.ERROR_MESSAGE);
			return null;
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Chyba IOException při čtení souboru s daty látek!", "Čtení pelralin.xml", JOptionPane.ERROR_MESSAGE);
			return null;
		}
		return list;
	}
	private static double prevedNaDouble(String tx) {
		// A missing element gives -9999 and an empty one gives 0, so the two cases can still be
		// told apart.
		if (tx == null) return -9999.;
		tx = tx.replace(",", "."); // desetinná čárka místo tečky
		if (tx.equals("")) return 0.;
		return Double.parseDouble(tx);
	}
	// načtení dat látek z pelralin.xml, pelralin.zip nebo z interního pelralin.drc
	private static void nactiDataLatek() {
		// Sources are tried in the order pelralin.xml, pelralin.zip, internal pelralin.drc, and
		// the list is loaded once per run.
		if (latkaList == null){
			File xmlFile = new File("pelralin.xml");
			if (xmlFile.exists()){
				latkaList = loadFromXmlFile(null);
				souborDat = xmlFile.getName();
			} else if ((new File("pelralin.zip")).exists()) {			// zkus pelralin.zip, pokud pelralin.xml neexistuje
				unZip("pelralin.zip");
				latkaList = loadFromXmlFile(null);		// null, protože se použije DataInputStream v is
				souborDat = "pelralin.zip";
				try {
					// The stream opened by unZip is closed here, after parsing has finished.
					if (is != null) is.close();
				} catch (IOException ex) {
					Logger.getLogger(Latka.class.getName()).log(Level.SEVERE, null, ex);
				}
			} else {
			latkaList = loadFromFile();
			souborDat = "pelralin.drc  (interní)";
			}
			// A null result means the XML or ZIP data could not be used, so the internal file is
			// loaded instead.
			if (latkaList == null){
				latkaList = loadFromFile();
				souborDat = "pelralin.drc  (interní)";
			}
		}
	}

	public static void unZip(String jmenoSouboru) {
		try {
			FileInputStream fis = new FileInputStream(jmenoSouboru);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
			// data jsou vždy v první položce archivu, ta se přiřadí do DataInputStream
			zis.getNextEntry();
			is = new DataInputStream(zis);
			
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "ZIP " + jmenoSouboru + " se nepodařilo dekodovat!", "UnZip", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Získej látku s číslem id
	 * @param id  číslo látky zjistíš v seznamu látek Latka.seznamLatek() nebo Latka.seznamLatek(abecedne)
	 * @return Instanci látky
	 */
	public static Latka getLatka(int id) {
		if (latkaList==null){
			nactiDataLatek();
		}
		try {
			// An id whose slot still holds -1, or an id outside 0 to 700, throws an
			// IndexOutOfBoundsException (the array variant is a subclass of it), so both cases
			// return null.
			return latkaList.get(indexZaznamu[id]);
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
			
	}

	public static List<Latka> getLatkaList() {
		if (latkaList == null) {
			nactiDataLatek() ;
		}
		return latkaList;
	}

	// výpočet vlastnosti nVl při teplotě t podle typu vztahu
	private double ffce(double t, int nVl) {

		double ff = 0.;
		// The critical temperature always caps t, even when hlidatMeze is false, and the validity
		// range is applied after it. With tKr 500, iDo 400 and t 600, the value is evaluated at
		// 400, or at 500 without range checking.
		if (t > tKr) {
			t = tKr;					// maximální teplota
		}
		if (hlidatMeze && t > vlast[nVl].iDo) {
			t = vlast[nVl].iDo;			// horní mez platnosti
		}
		if (hlidatMeze && t < vlast[nVl].iOd) {
			t = vlast[nVl].iOd;
		}
		// Substance 1 uses this fixed formula for liquid density and ignores the coefficients in
		// vlast[3]. The clamping above still applies.
		if ((nVl == 3) && (cislo == 1)) {
			double tt =1. - t / 647.096;
			ff=1.99274064 * pow(tt, 0.3333333333333333) + 1.09965342 * pow(tt, 0.6666666666666666) - 0.510839303*pow(tt, 1.6666666666666667);
			double pom = -1.7549379 * pow(tt, 5.333333333333333) - 45.5170352 * pow(tt, 14.333333333333334) - 674694.45 * pow(tt, 36.666666666666664);
			ff = 322.0 * (1. + ff + pom);
			return ff;
		}
		// vztah is stored 1-based. A value outside 1 to 19 matches no case, and the method returns
		// 0.
		int ityp = this.vlast[nVl].vztah-1;

		switch (ityp) {
			case 0: // lineární
				ff = vlast[nVl].a[0] + vlast[nVl].a[1] * t;
				break;
			case 1: // kvadratická
				ff = vlast[nVl].a[0] + vlast[nVl].a[1] * t + vlast[nVl].a[2] * t * t;
				break;
			case 2: // kubická
				ff = vlast[nVl].a[0] + vlast[nVl].a[1] * t + vlast[nVl].a[2] * t * t + vlast[nVl].a[3] * t * t * t;
				break;
			case 3: // polynom 4. stupně
				ff = vlast[nVl].a[0] + vlast[nVl].a[1] * t + vlast[nVl].a[2] * t * t + vlast[nVl].a[3] * t * t * t + vlast[nVl].a[4] * t * t * t * t;
				break;
			case 4: // polynom 5. stupně
				ff = vlast[nVl].a[0] + vlast[nVl].a[1] * t + vlast[nVl].a[2] * t * t + vlast[nVl].a[3] * t * t * t + vlast[nVl].a[4] * t * t * t * t + vlast[nVl].a[5] * t * t * t * t * t;
				break;
			case 5: // exp (A+B/(t+C))
				ff = exp(vlast[nVl].a[0] + vlast[nVl].a[1] / (vlast[nVl].a[2] + t));
				break;
			case 6:
				// This equals 1000 * a0 / a1^((1 - t/a2)^0.285714).
				ff = 3. + log10(vlast[nVl].a[0])-pow(1. - t / vlast[nVl].a[2], 0.285714) * log10(vlast[nVl].a[1]);
				ff = pow(10., ff);
				break;
			case 7: // a0 * ((a3 - t) / (a3 - a1))^a2
				ff = vlast[nVl].a[0] * pow((vlast[nVl].a[3] - t) / (vlast[nVl].a[3] - vlast[nVl].a[1]), vlast[nVl].a[2]);
				break;
			case 8:
				ff = vlast[nVl].a[0] + vlast[nVl].a[1] / (vlast[nVl].a[2] + t) + vlast[nVl].a[3] * log10(t) + vlast[nVl].a[4] * t + vlast[nVl].a[5] * t * t;
				ff = pow(10., ff);
				break;
			case 9:
				ff = vlast[nVl].a[0] + vlast[nVl].a[1] / (vlast[nVl].a[4] + t) + vlast[nVl].a[2] * t + vlast[nVl].a[3] * t * t;
				ff = pow(10., ff);
				break;
			case 10:
				ff = exp(vlast[nVl].a[0] + vlast[nVl].a[1] / t + vlast[nVl].a[2] / t / t + vlast[nVl].a[3] / t / t / t);
				break;
			case 11:
				ff = vlast[nVl].a[0] * pow(t, 1.5) / (t + vlast[nVl].a[1]);
				break;
			case 12:
				double tt1 = 1. - t / vlast[nVl].a[4];
				// Evaluated left to right, the sum is divided by t and then multiplied by a4.
				ff = (vlast[nVl].a[0] * tt1 + vlast[nVl].a[1] * pow(tt1, 1.5) + vlast[nVl].a[2] * tt1 * tt1 * tt1 + vlast[nVl].a[3] * tt1 * tt1 * tt1 * tt1 * tt1 * tt1)  / t * vlast[nVl].a[4];
				ff = exp(ff)* vlast[nVl].a[5];
				break;
			case 13:
				tt1 = 1. - t / vlast[nVl].a[1];
				// Since 1 - tt1 = t/a1, this is a0 * (t/a1)^0.38.
				ff = vlast[nVl].a[0] * pow(1. - tt1, 0.38) / pow(tt1, 0.);		// pow(tt1, 0) = 1
				break;
			case 14:
				ff = vlast[nVl].a[0] / pow(vlast[nVl].a[1], 1. + pow(1. - t / vlast[nVl].a[2], vlast[nVl].a[3]));
				break;
			case 15:
				double tt2;
				tt2 = 1. - t / vlast[nVl].a[5];
				ff = vlast[nVl].a[0] * pow(1. - tt2,vlast[nVl].a[1] + vlast[nVl].a[2] * tt2 + vlast[nVl].a[3] * tt2 * tt2);
				break;
			case 16:
				ff = vlast[nVl].a[0] * (1. / t - 1. / vlast[nVl].a[1]) + vlast[nVl].a[2];
				ff = pow(10., ff);
				break;
			case 17:
				ff = vlast[nVl].a[0] + vlast[nVl].a[1] / t + vlast[nVl].a[2] * log(t) + vlast[nVl].a[3] * pow(t, vlast[nVl].a[4]);
				ff = exp(ff);
				break;
			case 18: // a0 * t^a1 / (1 + a2/t + a3/t/t)
				ff = vlast[nVl].a[0] * pow(t, vlast[nVl].a[1]) / (1. + vlast[nVl].a[2] / t + vlast[nVl].a[3] / t / t);
				break;
		}
	return ff;
	}

	private static int swapShort(int i){
		// Swaps the two low bytes, so 0x0102 becomes 0x0201. The masks also drop any sign
		// extension from readShort.
		i = ((i & 0xff00) >>> 8) + ((i & 0xff) << 8);
		return i;
	}

	private static int swapInt(int i){
		// Reverses all four bytes, so 0x11223344 becomes 0x44332211. The unsigned shift stops the
		// top byte from spreading its sign.
		int k = ((i & 0xff) << 24) + ((i & 0xff00) << 8) + ((i & 0xff0000) >>> 8) + ((i & 0xff000000) >>> 24);
        return k;
    }

	// čte float uložený v pořadí bajtů little-endian
	 static double readFloatLittleEndian(DataInputStream fr) throws IOException {
		int accum = 0;
		for(int shiftBy = 0; shiftBy < 32; shiftBy += 8) {
			// The first byte read lands in the lowest 8 bits, and the value keeps float precision
			// when returned as double.
			accum |= (fr.readByte() & 0xff) << shiftBy;
		}
		return Float.intBitsToFloat(accum);
	}

	/**
	 * Seznam látek podle čísla látky
	 * @return seznam látek jako text
	 */
	public static String seznamLatek() {
		String sezn = "";

		Latka lt;
		// A count of zero means nothing is loaded yet, and getLatka(0) triggers the load.
		if (nZaznamu == 0) {getLatka(0); }
		for (int i = 0; i < nZaznamu; i++){
			lt = latkaList.get(i);
			if (!(lt.getNazev().equals("") )   ) {
				
				sezn = sezn +  String.format("* %-3d %-30s  %-10s %-30s%n", lt.getCislo(), lt.getNazev(), lt.getVzorec(), lt.getSynon());
			}
		}
		return sezn;
	}

	/**
	 * Seznam látek seřazený podle volby
	 * @param abecedne &nbsp;&nbsp;true &nbsp; abecedně podle názvu
	 *&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;
	 * false &nbsp;&nbsp; podle čísla látky
	 * @return seznam pro JComboBox
	 */
	public static String[] seznamLatek(boolean abecedne) {
		Latka lt;
		if (nZaznamu == 0) {getLatka(0); }
		int n = 0;
		for (int i = 0; i < nZaznamu; i++){
			lt = latkaList.get(i);
			if (!(lt.getNazev().equals("") )   ) {	// látky bez názvu se vynechají
				n++;
			}
		}
		// The first pass counts named entries, so the array has no null slots.
		final String[] s = new String[n];
		n = 0;
		for (int i = 0; i < nZaznamu; i++){
			lt = latkaList.get(i);
			if (!(lt.getNazev().equals("") )   ) {
				s[n] = String.format("%3d %-30s %-10s %-30s%n", lt.getCislo(), lt.getNazev(), lt.getVzorec(), lt.getSynon()); // 30 znaků pro dlouhé názvy
				n++;
			}
		}
		if (abecedne) {
			Arrays.sort(s, (final String o1, final String o2) -> {
				if (o1 == null) {
					return -1;
				}
				// Each entry starts with the number in three columns plus a space, so comparing
				// from index 4 starts at the name.
				return o1.substring(4).compareTo(o2.substring(4)); // řadí se bez čísla látky
			});
		} else {		
			Arrays.sort(s, (final String o1, final String o2) -> {
				if (o1 == null) {
					return -1;
				}
				// Numbers are right-aligned in three columns, so string order equals numeric order
				// for ids up to 999. For example, "  5" sorts before " 12" because a space
				// precedes the digits.
				return  o1.substring(0, 3).compareTo(o2.substring(0, 3)); // řadí se podle čísla látky
			});
		}
	return s;
		}

	/**
	 * Dodatečná data pro databázi látek ve formátu XML
	 */
	public static void nahrajDodatecneLatky() {
		final JFileChooser fc = new JFileChooser("c:/Data/Java/CHIDat");
		File dataFile = null;
		fc.setDialogTitle("Výběr dodatečných dat"); 
		fc.setFileFilter(new FileNameExtensionFilter("Soubory XML", "xml", "XML"));
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int res = fc.showOpenDialog(null);
		if (res != JFileChooser.APPROVE_OPTION) {
			JOptionPane.showMessageDialog(null, "Zrušení vyhledání nebo chyba při vyhledávání souboru!", "PELRALIN dodatečné látky", JOptionPane.ERROR_MESSAGE);
			return;
		}
		dataFile = fc.getSelectedFile();
		if (!dataFile.exists()) {
			JOptionPane.showMessageDialog(null, "Soubor "+ dataFile +" nenalezen!", "PELRALIN dodatečné látky", JOptionPane.WARNING_MESSAGE);
			return;
		}
		List<Latka> dodatecne = loadFromXmlFile(dataFile);
		if (dodatecne != null) {
			// latkaList must already be loaded when this runs, otherwise addAll throws a
			// NullPointerException.
			latkaList.addAll(dodatecne);
		}
	}
	
	
	public static int[] getIndexZaznamu() {
		return indexZaznamu;
	}

	public int getCislo() {
		return cislo;
	}

	public static int getnZaznamu() {
		return nZaznamu;
	}

	public double getMolHmot() {
		return molHmot;
	}

	public String getNazev() {
		return nazev;
	}

	public double getpKr() {
		return pKr;
	}

	public String getSynon() {
		return synon;
	}

	public double gettKr() {
		return tKr;
	}

	public double gettNbv() {
		return tNbv;
	}

	public double gettTani() {
		return tTani;
	}

	public double getvKr() {
		return vKr;
	}

	public String getVzorec() {
		return vzorec;
	}

	public double getAcent() {
		return acent;
	}

	public long getCas() {
		return cas;
	}

	public double getdHtani() {
		return dHtani;
	}

	public double getDielektr() {
		return dielektr;
	}

	public double gettDielektr() {
		return tDielektr;
	}

	public double getDipolm() {
		return dipolm;
	}

	public int getGroup() {
		return group;
	}

	public double getGyr() {
		return gyr;
	}

	public double getIndLomu() {
		return indLomu;
	}

	public double gettIndLomu() {
		return tIndLomu - 273.15;
	}
	
	/**
	 * Změna jména látky
	 * @param nazev nové jméno
	 */
	public void setNazev(String nazev) {
		this.nazev = nazev;
	}

	/**
	 * Typ vztahu rozvoje termofyzikální vlastnosti
	 * @param ii číslo vlastnosti
	 * @return typ vztahu
	 */
	public int getVztah(int ii) {
		return vlast[ii].vztah;
	}

	/**
	 * Třída rozvoje termofyzikální vlastnosti
	 * @param ii číslo vlastnosti
	 * @return třída
	 */
	public int getTrida(int ii) {
		return vlast[ii].trida;
	}

	/**
	 * Začátek rozsahu platnosti 
	 * @param ii číslo vlastnosti
	 * @return minimální teplota
	 */
	public int getiOd(int ii) {
		return vlast[ii].iOd;
	}

	/**
	 * Konec rozsahu platnosti 
	 * @param ii číslo vlastnosti
	 * @return maximální teplota
	 */
	public int getiDo(int ii) {
		return vlast[ii].iDo;
	}

	/**
	 * Nastavení hlídání meze
	 * @param hlidatMeze true - v rozsahu  &nbsp;&nbsp; false - možno extrapolovat mimo zadaný rozsah
	 */
	public void setHlidatMeze(boolean hlidatMeze) {
		this.hlidatMeze = hlidatMeze;
	}

	public boolean isHlidatMeze() {
		return hlidatMeze;
	}

	public double gettDipolm() {
		return tDipolm;
	}

	/**
	 * Soubor z kterého se načetla data uložených látek
	 * @return název souboru s daty
	 */
	public static String getSouborDat() {
		return souborDat;
	}

	/**
	 * Viskozita plynu
	 * @param t teplota
	 * @return viskozita plynu
	 */
	public double viskG(double t) {
		return ffce(t, 0);
	}

	/**
	 * Tepelná kapacita plynu
	 * @param t teplota
	 * @return cp plynu
	 */
	public double cpG(double t) {
		return ffce(t, 1);
	}

	/**
	 * Vodivost plynu
	 * @param t teplota
	 * @return vodivost plynu
	 */
	public double vodG(double t) {
		return ffce(t, 2);
	}

	/**
	 * Hustota kapaliny
	 * @param t teplota
	 * @return hustota kapaliny
	 */
	public double hustL(double t) {
		return ffce(t, 3);
	}

	/**
	 * Viskozita kapaliny
	 * @param t teplota
	 * @return viskozita kapaliny
	 */
	public double viskL(double t) {
		return ffce(t, 4);
	}

	/**
	 * Vodivost kapaliny
	 * @param t teplota
	 * @return vodivost kapaliny
	 */
	public double vodL(double t) {
		return ffce(t, 5);
	}

	/**
	 * Tepelná kapacita kapaliny
	 * @param t teplota
	 * @return cp kapaliny
	 */
	public double cpL(double t) {
		return ffce(t, 6);
	}

	/**
	 * Výparné teplo
	 * @param t teplota
	 * @return dH
	 */
	public double dHv(double t) {
		return ffce(t, 7);
	}

	/**
	 * Tlak sytých par
	 * @param t teplota
	 * @return tlak sytých par
	 */
	public double tenze(double t) {
		return ffce(t, 8);
	}

	/**
	 * Povrchové napětí
	 * @param t teplota
	 * @return povrchové napětí
	 */
	public double sigma(double t) {
		return ffce(t, 9);
	}
}
