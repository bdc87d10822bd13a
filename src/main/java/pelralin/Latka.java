/*
 * Loads a fixed table of substance records from a bundled binary resource and evaluates
 * temperature-dependent property correlations for a single record. loadFromFile reads 700
 * fixed-layout little-endian records into the static latkaList, which getLatka fills lazily on its
 * first call. The listing methods call getLatka(0) first, so the list and nZaznamu are set before
 * they read them. Each record carries scalar constants plus eleven Vlastnost entries. The property
 * methods pass an index to ffce, which clamps the temperature and picks a formula from that
 * entry's vztah code.
 */
package pelralin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;


public class Latka {
  private int cislo;
  private int group;
  private long  cas;  
  private String nazev;
  private String vzorec;
  private String synon;
  /**
   * Eleven property entries. loadFromFile gives each one six float coefficients followed by four
   * 16-bit codes (vztah, trida, iOd, iDo), and ffce indexes this array by property number.
   */
  public Vlastnost[] vlast = new Vlastnost[11];
  private double  molHmot;
  private double  tKr;
  private double  pKr;
  private double  vKr;
  private double  acent;         
  private double  gyr;
  private double  indLomu;  
  private double  tIndLomu;
  private double  dipolm;  
  private double  tDipolm;
  private double  dielektr;  
  private double  tDielektr;
  private double  dHtani;
  private double  tTani;  
  private double  tNbv;
  private double  rez1;
  private double  rez2;  
  
  /**
   * Stays null until the first getLatka call, which fills it once for the whole class.
   */
  static List <Latka> latkaList;
    
  static String cestaBazSouboru = "d:/Java/Priklad2/src/ctiFyd/pelralin.drc";

  /**
   * Number of records read. The listing methods treat zero as the sign that the list has not been
   * loaded yet.
   */
  private static int nZaznamu=0;
  /**
   * Per-instance flag. When true, ffce also clamps the temperature to the entry's iOd..iDo range.
   */
  private boolean hlidatMeze=true;

private static List<Latka> loadFromFile() throws IOException{
	
	List <Latka> list = new ArrayList<>();
	// The path is resolved relative to the pelralin package, so the file must sit on the classpath
	// at pelralin/data/Pelralin.drc.
	DataInputStream  fr = new DataInputStream(Latka.class.getResourceAsStream("data/Pelralin.drc"));
    int ktery=0;
	byte[] pomB20=new byte[20], pomB30=new byte[30];
	
	nZaznamu=0;
	// Each record is 508 bytes: 2 for the number, 30+20+30 for the text fields, 2 for the group, 4
	// for the int, 17 floats (68 bytes), then 11 entries of 6 floats plus 4 shorts (32 bytes
	// each). Exactly 700 records are read, and a shorter stream ends in an EOFException.
	while(ktery<700) {
		Latka lt=new Latka();
	    int i, k;
	    // readShort reads big-endian, and swapShort restores the file's little-endian order as an
	    // unsigned value. For example, bytes 05 00 read as 0x0500, which swaps to 5.
	    lt.cislo=swapShort(fr.readShort());
	    
	 	for (i=0;i<=29;i++)  {
	 		pomB30[i] = fr.readByte(); 
	 		// The string is rebuilt on every byte, and only the final build after all 30 bytes is
	 		// kept. It uses the platform charset, and trim strips the padding spaces and NULs.
	 		lt.nazev = new String(pomB30).trim();

	 		};
	 	for (i=0;i<=19;i++)  {
	 		pomB20[i] = fr.readByte(); 
	 		lt.vzorec = new String(pomB20).trim();
	 		};

		for (i=0;i<=29;i++)  {
			pomB30[i] = fr.readByte(); 
			lt.synon = new String(pomB30).trim();
			};
			
		    // Keeps the first of the two bytes. For example, bytes 03 07 read as 775, and 775/256
		    // gives 3.
		    lt.group=fr.readShort()/256 ;
		    // Values above 2^31-1 come out negative, because the swap produces an int before
		    // widening to long.
		    lt.cas=swapInt(fr.readInt());

		    lt.molHmot=readFloatLittleEndian(fr);

		    lt.tKr=readFloatLittleEndian(fr);

		    lt.pKr=readFloatLittleEndian(fr);

		    lt.vKr=readFloatLittleEndian(fr);

		    lt.acent=readFloatLittleEndian(fr);
		    lt.gyr=readFloatLittleEndian(fr);
		    lt.indLomu=readFloatLittleEndian(fr);

		    lt.tIndLomu=readFloatLittleEndian(fr);

		    lt.dipolm=readFloatLittleEndian(fr);
		    lt.tDipolm=readFloatLittleEndian(fr);
		    lt.dielektr=readFloatLittleEndian(fr);
		    lt.tDielektr=readFloatLittleEndian(fr);

		    lt.dHtani=readFloatLittleEndian(fr);
		    lt.tTani=readFloatLittleEndian(fr);

		    lt.tNbv=readFloatLittleEndian(fr);
		    lt.rez1=readFloatLittleEndian(fr);
		    lt.rez2=readFloatLittleEndian(fr);

		    for (k=0;k<11;k++) {
		    	lt.vlast[k]=new Vlastnost();
		    	for (i=0;i<6;i++) {
		    		lt.vlast[k].a[i]=readFloatLittleEndian(fr);
		    		};
		    	// readUnsignedShort followed by swapShort gives a little-endian unsigned value in
		    	// the range 0..65535.
		    	lt.vlast[k].vztah=swapShort(fr.readUnsignedShort());
		    	lt.vlast[k].trida=swapShort(fr.readUnsignedShort());
		    	lt.vlast[k].iOd=swapShort(fr.readUnsignedShort());
		    	lt.vlast[k].iDo=swapShort(fr.readUnsignedShort());
		        for (i=0;i<=5;i++) {

		        	};

		    };

		    list.add(lt);
		    nZaznamu++;
		    ktery++;

	    };
	    
	    fr.close();
	    return list;
	}

	
/**
 * id is a list position, not the record's cislo. Any out-of-range id, negative ones included,
 * returns null instead of throwing.
 */
public static Latka getLatka(int id) throws IOException {
	
	Latka latka;
	if (latkaList==null) {
		latkaList=loadFromFile();		
	}

	try {
	latka=latkaList.get(id);
	} catch (IndexOutOfBoundsException e) {
		latka = null;
	}
	return latka;
};


/**
 * Exchanges the two low bytes, so 0x1234 becomes 0x3412. Masking first discards any sign extension
 * from readShort.
 */
private static int swapShort(int i) {
	  return ((i & 0xFF00) >>> 8) + ((i & 0x00FF) << 8);
	   }

/**
 * The top byte is moved with >>> so the sign bit does not spread into the result. For example,
 * 0x11223344 becomes 0x44332211.
 */
private static int swapInt(int i) {
	int k=((i & 0x000000FF) << 24) +
			((i & 0x0000FF00) << 8) +
			((i & 0x00FF0000) >>> 8) +
			((i & 0xFF000000) >>> 24);
	return  k;
   }

  /**
   * Assembles four bytes with the least significant byte first. For example, bytes 00 00 80 3F
   * give 0x3F800000, which is 1.0f, then widened to double.
   */
  static double readFloatLittleEndian(DataInputStream fr) throws IOException {
    int accum = 0;
    for ( int shiftBy = 0; shiftBy < 32; shiftBy += 8 ) {
        accum |= ( fr.readByte() & 0xff ) << shiftBy;
    }
    return Float.intBitsToFloat(accum);
	}

/**
 * Returns one line per record with a non-empty name, in file order, each line ending with the
 * platform line separator.
 */
public static String seznamLatek() throws IOException
{
	String sezn="";
	Latka lt=new Latka();
	if (nZaznamu==0)
		getLatka(0);	
	for (int i=0; i<nZaznamu; i++) {
		lt=latkaList.get(i);


	if (!lt.getNazev().equals("")) 	{

		sezn+=String.format("* %-3d %-30s  %-10s %-30s%n",lt.getCislo(), lt.getNazev(), lt.getVzorec(), lt.getSynon());
		}
		
	}	
	return sezn;
}

/**
 * Makes two passes: the first counts non-empty names to size the array, the second formats them.
 * When sorting, the comparison skips the 4-character "%3d " prefix so lines order by name. That
 * cut is exact only for numbers 0..999.
 */
public static String[] seznamLatek(boolean abecedne) throws IOException {
	
	Latka lt=new Latka();
	if (nZaznamu==0)
		getLatka(0);	
	int n=0;
	for (int i=0; i<nZaznamu; i++) {
		   lt=latkaList.get(i);
		   if (!(lt.getNazev().equals("")) )  n++;

	}
	String[] s=new String[n];
	
	n=0;
    for (int i=0; i<nZaznamu; i++) {
		lt=latkaList.get(i);
		if  ( !(lt.getNazev().equals("")) ) {
			s[n]=String.format("%3d %-30s %-10s %-30s%n",lt.getCislo(), lt.getNazev(), lt.getVzorec(), lt.getSynon());
	      	n++;
		}	
	}
	if (abecedne) {
		Arrays.sort(s, new Comparator<String>() {
        	public int compare(String o1, String o2) {
            	if(o1 == null) {
            		return -1;
                }
                return o1.substring(4).compareTo(o2.substring(4));
                }
        });
	}
       return s;	
};	



public  int getCislo() {
	return cislo;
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
	// Subtracts 273.15, which converts the stored Kelvin value to Celsius. The other temperature
	// getters return their stored values unchanged.
	return tIndLomu-273.15;
}


public void setNazev(String nazev) {
	this.nazev = nazev;
}

/**
 * ii must be 0..10, otherwise ArrayIndexOutOfBoundsException. The same holds for the three getters
 * below.
 */
public int getVztah(int ii) {
	return vlast[ii].vztah;
	
	}

public int getTrida(int ii) {
	return vlast[ii].trida;
}
public int getiOd(int ii) {
	return vlast[ii].iOd;
}

public int getiDo(int ii) {
	return vlast[ii].iDo;
}


public void setHlidatMeze(boolean hlidatMeze) {
	this.hlidatMeze = hlidatMeze;
}


public boolean isHlidatMeze() {
	return hlidatMeze;
}

public static String getCestaBazSouboru() {
	return cestaBazSouboru;
}


public static void setCestaBazSouboru(String cestaBazSouboru) {
	Latka.cestaBazSouboru = cestaBazSouboru;
}
/**
 * t must be in the same units as tKr and the iOd/iDo bounds. Each of these methods fixes the vlast
 * index that ffce evaluates.
 */
public double viskG(double t) {
	return ffce(t, 0);
}

public double cpG(double t) {
	return ffce(t, 1);
}

public double vodG(double t) {
	return ffce(t, 2);
}

public double hustL(double t) {
	return ffce(t, 3);
}

public double viskL(double t) {
	return ffce(t, 4);
}

public double vodL(double t) {
	return ffce(t, 5);
}

public double cpL(double t) {
	return ffce(t, 6);
}

public double dHv(double t) {
	return ffce(t, 7);
}

public double tenze(double t) {
	return ffce(t, 8);
}

public double sigma(double t) {
	return ffce(t, 9);
}

/**
 * Clamps t first to tKr, then to iDo, then to iOd, so iOd wins if the bounds overlap. Example:
 * tKr=500, iDo=400, iOd=250, t=600 gives 500, then 400.
 */
private double ffce(double t, int nVl) {
	double ff = 0.;
	if (t > tKr) {
		t = tKr;
	}
	if (hlidatMeze && t>vlast[nVl].iDo) {
		t=vlast[nVl].iDo;
	}
	if (hlidatMeze && t < vlast[nVl].iOd) {
		t = vlast[nVl].iOd;
	}
	// For record number 1, property 3 uses a built-in formula in tt = 1 - t/647.096 instead of the
	// stored coefficients. At t=647.096, tt is 0 and the result is 322.
	if (nVl == 3 && cislo == 1) {
		double tt = 1. - t / 647.096;
		ff = 1.99274064 * Math.pow(tt, 1. / 3.) + 1.09965342 * Math.pow(tt, 2. / 3.) - 0.510839303 * Math.pow(tt, 5. / 3.);
		double pom = -1.7549379 * Math.pow(tt, 16. / 3.) - 45.5170352 * Math.pow(tt, 43. / 3.) - 674694.45 * Math.pow(tt, 110. / 3.);
		ff = 322 * (1. + ff + pom);
		return ff;
	}
	// vztah is 1-based. Codes outside 1..19, including 0, match no case and return 0.
	int ityp = vlast[nVl].vztah - 1;
	double tt;
	switch (ityp) {
	// Cases 0-4 are polynomials of degree 1 to 5 in t using a[0]..a[5].
	case 0:
		ff = vlast[nVl].a[0] + vlast[nVl].a[1] * t;
		break;
	case 1:
		ff = vlast[nVl].a[0] + vlast[nVl].a[1] * t + vlast[nVl].a[2] * t * t;
		break;
	case 2:
		ff = vlast[nVl].a[0] + vlast[nVl].a[1] * t + vlast[nVl].a[2] * t * t + vlast[nVl].a[3] * t * t * t;
		break;
	case 3:
		ff = vlast[nVl].a[0] + vlast[nVl].a[1] * t + vlast[nVl].a[2] * t * t
				+ vlast[nVl].a[3] * t * t * t+ vlast[nVl].a[4] * t * t * t * t;
		break;
	case 4:
		ff = vlast[nVl].a[0] + vlast[nVl].a[1] * t + vlast[nVl].a[2] * t * t
				+ vlast[nVl].a[3] * t * t * t + vlast[nVl].a[4] * t * t * t * t
				+ vlast[nVl].a[5] * t * t * t * t * t;
		break;
	case 5:
		ff = Math.exp(vlast[nVl].a[0] + vlast[nVl].a[1] / (vlast[nVl].a[2] + t));
		break;
	case 6:
		// The exponent 0.285714 is about 2/7. The result is 10 raised to the computed sum, as in
		// cases 8, 9 and 16.
		ff = 3. + Math.log10(vlast[nVl].a[0]) - Math.pow(1. - t / vlast[nVl].a[2], 0.285714) * Math.log10(vlast[nVl].a[1]);
		ff = Math.pow(10., ff);
		break;

	case 7:
		// The ratio equals 1 at t=a[1], so the result there is exactly a[0].
		ff = vlast[nVl].a[0]
				* Math.pow((vlast[nVl].a[3] - t) / (vlast[nVl].a[3] - vlast[nVl].a[1]), vlast[nVl].a[2]);
		break;

	case 8:

		ff = vlast[nVl].a[0] + vlast[nVl].a[1] / (vlast[nVl].a[2] + t)
				+ vlast[nVl].a[3] * Math.log10(t) + vlast[nVl].a[4] * t + vlast[nVl].a[5] * t * t;
		ff = Math.pow(10., ff);
		break;

	case 9:
		ff = vlast[nVl].a[0] + vlast[nVl].a[1] / (vlast[nVl].a[4] + t) + vlast[nVl].a[2] * t
				+ vlast[nVl].a[3] * t * t;
		ff = Math.pow(10., ff);
		break;

	case 10:
		ff = Math.exp(vlast[nVl].a[0] + vlast[nVl].a[1] / t + vlast[nVl].a[2] / t / t + vlast[nVl].a[3] / t / t / t);
		break;
	case 11:
		ff = vlast[nVl].a[0] * Math.pow(t, 1.5) / (t + vlast[nVl].a[1]);
		break;
	case 12:
		tt = 1. - t / vlast[nVl].a[4];
		// The sum is multiplied by a[4]/t, which divides by the reduced temperature. The
		// exponential is then scaled by a[5].
		ff = (vlast[nVl].a[0] * tt + vlast[nVl].a[1] * Math.pow(tt, 1.5) + vlast[nVl].a[2] * tt * tt * tt
				+ vlast[nVl].a[3] * tt * tt * tt * tt * tt * tt) / t * vlast[nVl].a[4];
		ff = Math.exp(ff) * vlast[nVl].a[5];
		break;
	case 13:
		tt = 1. - t / vlast[nVl].a[1];
		// Dividing by tt^0 divides by 1. Because 1-tt equals t/a[1], the result is
		// a[0]*(t/a[1])^0.38.
		ff = vlast[nVl].a[0] * Math.pow(1. - tt, 0.38) / Math.pow(tt, 0.);
		break;
	case 14:
		ff = vlast[nVl].a[0]
				/ Math.pow(vlast[nVl].a[1], (1. + Math.pow(1. - t / vlast[nVl].a[2], vlast[nVl].a[3])));
		break;
	case 15:
		tt = 1. - t / vlast[nVl].a[5];
		// The exponent itself depends on tt, as the quadratic a[1]+a[2]*tt+a[3]*tt^2.
		ff = vlast[nVl].a[0] * Math.pow(1. - tt,
				vlast[nVl].a[1] + vlast[nVl].a[2] * tt + vlast[nVl].a[3] * tt * tt);
		break;
	case 16:
		ff = vlast[nVl].a[0] * (1. / t - 1. / vlast[nVl].a[1]) + vlast[nVl].a[2];
		ff = Math.pow(10., ff);
		break;
	case 17:
		ff = vlast[nVl].a[0] + vlast[nVl].a[1] / t + vlast[nVl].a[2] * Math.log(t)
				+ vlast[nVl].a[3] * Math.pow(t, vlast[nVl].a[4]);
		ff = Math.exp(ff);
		break;
	case 18:
		ff = vlast[nVl].a[0] * Math.pow(t, vlast[nVl].a[1])
				/ (1. + vlast[nVl].a[2] / t + vlast[nVl].a[3] / t / t);
		break;
	}
	return ff;
}

}
