package belririx;

import pelralin.I_RKM;
import pelralin.Numer;

import ellelix.Smes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.jdom2.JDOMException;

/**
 * Ideální batch - vsádkový - reaktor.
 * Reakční směs je ideálně promíchávána.
 * Možnost zadat i parametry přestupu tepla. Při prudké exotermní reakci
 * může dojít k odpaření reakční směsi, lze simulovat zpětný chladič.
 * Výpočet probíhá Runge-Kuttovou metodou.
 */
public class BatchReaktor extends SmesovacIdeal implements I_RKM {

	
	protected String VERZE = "1.4";
	/**
	 * Počet složek reakční soustavy včetně nereagujících.
	 */
	protected int nSlozReak;
        /**
         * Počet složek vstupního proudu.
         */
        protected int nSloz;
	/**
	 * Počet reagujících složek.
	 */
	protected int nSlozReagujicich;
	/**
	 * Počet reakcí v reaktoru.
	 */
	protected int nReakci = 0;
	/**
	 * Režim reaktoru: 0-adiabatický, konstantní teplota, 1-adiabatický,
	 * 2-výměna tepla chladícím médiem.
	 */
	protected int rezim = 0;
	/**
	 * Indexy složek, které jsou referenční pro kinetický výpočet.
	 */
	protected int[] iRef;
	/**
	 * Čísla všech složek, které jsou v reaktoru. Čísla reakčních vstupních
	 * složek (proudu) jsou na počátku, potom přidané složky reakcí.
	 */
	protected int[] cislaReak;
	/**
	 * Indexy složek všech reagujících složek.
	 */
	protected int[] iPor;
	/**
	 * Jestli je zpětný chladič.
	 */
	protected boolean zpetnyChladic;
	/**
	 * Jednoduché konstanty rychlosti reakcí.
	 */
	protected double[] k;
	/**
	 * Objem reaktoru, m3.
	 */
	protected double objemReaktoru;
	/**
	 * Hmota vsádky reakční směsi, kg.
	 */
	protected double hmotaVsadky;
	/**
	 * Reakční čas vsádky, předpokládá se sekundy, s.
	 */
	protected double reakCas;
	/**
	 * Teplosměnná plocha, m2.
	 */
	protected double teplosmenPlocha;
	/**
	 * Koeficient prostupu tepla, W/m2/K.
	 */
	protected double koefProstupu;
	/**
	 * Délka časového kroku výpočtu, s.
	 */
	protected double casInkrement = 10.0;
	/**
	 * Absolutní teplota reakční směsi, K.
	 */
	protected double t;
	/**
	 * Maximální teplota reakční směsi, K.
	 */
	protected double tMax;
	/**
	 * Teplota chladícího média, °C.
	 */
	protected double t0;
	/**
	 * Tlak reakční směsi, Pa.
	 */
	protected double p;
	/**
	 * Hustota reakční směsi, kg/m3.
	 */
	protected double hust;
	/**
	 * Hustota výchozí reakční směsi, kg/m3.
	 */
	protected double hust0;
	/**
	 * Relativní specifické teplo vstupního proudu, J/K/kg.
	 */
	protected double cIn;
	/**
	 * Relativní specifické teplo výstupního proudu, J/K/kg.
	 */
	protected double cOut;
	/**
	 * Pomocné pole složení pro bilanci látek.
	 */
	protected double[] x;
	/**
	 * Konverze u jednotlivých reakcí a případně teplota ve stupních Kelvina.
	 */
	protected double[] xx;
	/**
	 * Součet hmotnostních zlomků nereagujících složek.
	 */
	protected double sumKonst;
	/**
	 * Výchozí koncentrace na vstupu reaktoru, mol/m3.
	 */
	protected double[] c0;
	/**
	 * Koncentrace všech složek v reaktoru.
	 */
	protected double[] c;
	/**
	 * Molární zlomky vstupního proudu.
	 */
	protected double[] xMolPoc;
	/**
	 * Hmotnostní zlomky vstupního proudu.
	 */
	protected double[] xHmPoc;
	protected double vf;
	/**
	 * Reakční proud.
	 */ 
	protected Proud reakPr;
	/**
	 * Reakční směs, výchozí, reakční a poté výstupní.
	 */
	protected Smes smReak;
	/**
	 * Seznam reakcí v reaktoru.
	 */
	protected List<Reakce> listReakci = new ArrayList<>();

	/**
	 * Konstruktor reaktoru
	 * @param cApar číslo aparátu
	 * @param nazevAparatu název
	 */
	public BatchReaktor(int cApar, String nazevAparatu) {
		pocetInProudu = 1;
		pocetOutProudu = 1;
                rezim = 2;
                this.cApar = cApar;
		this.nazevAparatu = nazevAparatu;
		myInit();
	}

	/**
	 * Bezparametrický konstruktor
	 */
	public BatchReaktor() {
		pocetInProudu = 1;
		pocetOutProudu = 1;
		nazevAparatu = "Batch reaktor";
		myInit();
	}

	/**
	 * Nastavení textů a hodnot parametrů aparátu.
	 */
	public void myInit() {
		lTexty = new String[11];
		tValue = new String[11];
		lTexty[0] = "Batch reaktor";
		lTexty[1] = "Č.aparátu";
		lTexty[2] = "Název aparátu";
		lTexty[3] = "Počet In proudů";
		lTexty[4] = "Počet Out proudů";
		lTexty[5] = "Objem reaktoru(m3)";
		lTexty[6] = "Teplosměnná plocha(m2)";
		lTexty[7] = "Koeficient prostupu (W/m2/K)";
		lTexty[8] = "Režim reaktoru (0,1,2)";
                lTexty[9] = "Zpětný chladič (0-ne;,1-ano)";
                lTexty[10] = "";
		// Current values are shown only once a volume has been set. Otherwise defaults are
		// offered, written with decimal commas.
		if (objemReaktoru > 0) {
			tValue[1] = String.format("%3d", cApar);
			tValue[2] = nazevAparatu;
			tValue[3] = String.format("%2d", pocetInProudu);
			tValue[4] = String.format("%2d", pocetOutProudu);
			tValue[5] = String.format("%5.3f", objemReaktoru);
			tValue[6] = String.format("%4.3f", teplosmenPlocha);
			tValue[7] = String.format("%5.0f", koefProstupu);
			tValue[8] = String.format("%2d", rezim);
			tValue[9] = zpetnyChladic ? "1" : "0";
		} else {
			tValue[1] = "0";
			tValue[2] = "Batch Reaktor";
			tValue[3] = "1";
			tValue[4] = "1";
			tValue[5] = "0,5";
			tValue[6] = "2,5";
			tValue[7] = "150";
			tValue[8] = "2";
			tValue[9] = "0";
		}
	}
	/**
	 * Dosazení interaktivně zadaných hodnot.
	 */
	@Override
	public void dosadInteraktivniHodnoty() {
		// Numeric fields are cast to int by truncation. Any nonzero value in field 9 turns the
		// reflux condenser on.
		cApar = (int) doubleFromString(tValue[1]);
		nazevAparatu = tValue[2];
		pocetInProudu = (int) doubleFromString(tValue[3]);
		pocetOutProudu = (int) doubleFromString(tValue[4]);
		objemReaktoru = doubleFromString(tValue[5]);
		teplosmenPlocha = doubleFromString(tValue[6]);
		koefProstupu = doubleFromString(tValue[7]);
		rezim = (int) (doubleFromString(tValue[8]));
		if ((int) doubleFromString(tValue[9]) == 0) {
                    zpetnyChladic = false;
                } else {
                    zpetnyChladic = true;
                }
	}

	/**
	 * Přidání reakce reaktoru
	 * @param r reakce
	 */
	public void pridejReakci(Reakce r) {
            // nReakci must equal the list size, because it bounds the loops over reactions.
            listReakci.add(r);
            nReakci++;
	}

	/**
	 * Odebrání reakce z reaktoru
	 * @param r reakce
	 */
	public void odeberReakci(Reakce r) {
            listReakci.remove(r);
            nReakci--;
	}

	/**
	 * Výpočet aparátu.
	 */
	@Override
	public void spoctiAparat() {
		reakce();
	}
	/**
	 * Výpočet aparátu s volitelným zobrazením výsledků.
	 * @param tisk když je false - nezobrazuje dialog s výsledkem 
	 */
	@Override
	public void spoctiAparat(boolean tisk) {
		// The display flag is restored afterwards, so the call does not change later behaviour.
		boolean bylo = zobrazujVysledky;
		if (tisk) {
			zobrazujVysledky = true;
		} else {
			zobrazujVysledky = false;
		}
		reakce();
		zobrazujVysledky = bylo;
	}
	
	/**
	 * Výpočet reakcí.
	 */
	public void reakce() {
		int i;
		// fkt() switches rezim to -1 while the mixture boils with a reflux condenser. The value
		// the user set is kept here and restored after integration, so the next run starts in the
		// chosen mode.
		int rezimZadany = rezim;     // fkt() přepne při varu se zpětným chladičem na -1 jen pro tento výpočet
		if (proudy == null) {
			JOptionPane.showMessageDialog(null, "Zadání proudů reaktoru č. "
					+ cApar + "  " + nazevAparatu + "\n"
					+ "není úplné. Končím!",
					"CSTR Reaktor - reakce", JOptionPane.WARNING_MESSAGE);
		}
		reakPr = smisitProudy(false);
		reakPr.setNazProudu("Batch aparát");
		// zjištění látek reaktoru
		nSlozReak = reakPr.getSmes().getnSloz();
		// There are five spare slots for components that appear only in reactions. A sixth such
		// component would index past the end of this array.
		cislaReak = new int[nSlozReak+5];
		for (i = 0; i < nSlozReak; i++) {
			cislaReak[i] = reakPr.getSmes().getCisloSlozky(i);			
		}
		// doplnění seznamu všech složek v reakci
                int[] rSl;
		for (Reakce rr : listReakci) {
			rSl = rr.getiSlozky();
			for (i = 0; i < rSl.length; i++) {
				// A component missing from the feed is accepted only if its stoichiometric
				// coefficient is positive, i.e. it is a product. A missing reactant ends the
				// calculation with a warning dialog.
				if (neniPrvkem(Math.abs(rSl[i]), cislaReak)) {
					if (rr.getiStech()[i] > 0) {
						cislaReak[nSlozReak] = Math.abs(rSl[i]);
						nSlozReak++;
					} else {
						JOptionPane.showMessageDialog(null, "Reakční složka č. "+rSl[i]+ ";  " + nazevAparatu + "\n"
								+ "není v zadaných proudech. Končím!",
								"CSTR Reaktor - reakce", JOptionPane.WARNING_MESSAGE);
						return;
					}
				}
			}
		}
		// úprava zadání reakčního proudu    // smReak je aktuální reakční směs!!
		nSloz = reakPr.getSmes().getnSloz();
		// Feed mole fractions come first, in the feed's order. Products added by reactions follow
		// with zero fraction.
		x = new double[nSlozReak];
		for (i = 0; i < nSloz; i++) {
			x[i] = reakPr.getSmes().getxMol(i);
		}
		for (i = nSloz; i < nSlozReak; i++) {
			x[i] = 0;
		}
		try {
			smReak = new Smes(nSlozReak, cislaReak);
			smReak.zadatSloz(false, x);	
			reakPr.setSmes(smReak);  // přenastavení složek vstupního proudu v případě, že reakce
                                         // obsahují složky, které nejsou ve vstupním proudu.
			smReak.setNeMistniHlasky(true);  // potlačit nemístní hlášky
		} catch (JDOMException ex) {
			Logger.getLogger(BatchReaktor.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IOException ex) {
			Logger.getLogger(BatchReaktor.class.getName()).log(Level.SEVERE, null, ex);
		}
		xHmPoc = smReak.getxHmot();
		xMolPoc = smReak.getxMol();
		t = reakPr.gettVstup() + TABS;
		p = reakPr.getpVstup();
		hust = smReak.sHust(t, p);
		hust0 = hust;
		// Either batch mass or volume may be given; the other is derived from the feed density.
		// For example, 500 kg at 1000 kg/m3 gives 0.5 m3. If both are positive, both are kept as
		// given.
		if (objemReaktoru <= 0 && hmotaVsadky > 0) {
                    objemReaktoru = hmotaVsadky/hust;
                } else if (objemReaktoru > 0 && hmotaVsadky <= 0) {
                    hmotaVsadky = objemReaktoru*hust;
                }
                reakPr.setPom(hmotaVsadky);

		cIn = smReak.sCpW(t, p);
		c = new double[nSlozReak];
		c0 = new double[nSlozReak];
		HashSet<Integer> reagSl = new HashSet<>();
		// výchozí koncentrace
		for (i = 0; i < nSlozReak; i++) {
			c0[i] = cKonc(i);
		}
		// c must be a separate array, because fkt() overwrites c on every evaluation while c0
		// stays the initial state for conversions and the report.
		c = c0.clone();
		// zobrazení výchozích parametrů a kinetiky reakčního mechanismu
		for (Reakce r : listReakci) {
			report += r.getNazevReakce()
					+ String.format("%nk0= %6.2e  t0(K)= %4.1f  Eakt(kJ/mol)= %5.2f  dH(kJ/mol)= %6.2f%n",
							r.getK0(), r.getT0(), r.geteAkt()/1000, r.getdH()/1000);
			for (i = 0; i < (r.getiKinSloz()).length; i++) {
					report += String.format("Sl. = %3d  řád= %4.2f%n",
							r.getiKinSloz()[i], r.getRadSlozky()[i]);
			}
			for (int j = 0; j < (r.getiSlozky()).length; j++) {
				int jj = r.getiSlozky()[j];
				if (jj != 0) {
					reagSl.add(jj);
					report += String.format("Sl.reak = %3d     %s%n",
									jj, reakPr.getSmes().getNazevSlozky(porCisloLatky(Math.abs(jj))));
				}
			}
			report += String.format("(Kladně produkty, záporně reaktanty)%n");
		}
		iPor = new int[reagSl.size()];
		nSlozReagujicich = reagSl.size();
		i = 0;
		for (Integer ii : reagSl) {
			iPor[i] = porCisloLatky(Math.abs(ii));
			i++;
		}
		reakPr.xHmot = reakPr.sm.getxHmot();
		reakPr.xMol = reakPr.sm.getxMol();		
		reakPr.nazProudu = "Vstup do " + nazevAparatu;
		reakPr.setVysledek(report);
		// The input list gets a copy, because reakPr itself is changed further and becomes the
		// output stream.
		proudyIn.clear();
		proudyIn.add(reakPr.kopirujProud(reakPr));
		// převzetí výchozího složení do x, konstanty pro celkovou bilanci
		x = new double[nSlozReagujicich];
		double s = 0;
		for (i = 0; i < nSlozReagujicich; i++) {
			x[i] = smReak.getxHmot(iPor[i]);	
			s += x[i];
		}
		// sumKonst is the mass fraction that never reacts. For example, reacting fractions summing
		// to 0.7 give 0.3, so reacting fractions are always rescaled to total 0.7.
		sumKonst = 1.0-s;
		// In modes 1 and 2, xx has one extra slot after the conversions, and it holds the
		// temperature in K.
		int nProm = rezim > 0 ? nReakci+1 : nReakci;
		xx = new double[nProm];
		int[] pom = new int[nProm];
		for (i = 0; i < nProm; i++) {
			pom[i] = i;
			xx[i] = 0;
		}
		if (nProm > nReakci) {
                    xx[nReakci] = reakPr.tVstup+TABS;    // teplota je ve stupních Kelvina!!!
                }
		int ii = 0;
		iRef = new int[nReakci];
		for (Reakce r : listReakci) {
			// The reference (limiting) component of each reaction is the kinetic component with
			// the smallest mass fraction per unit stoichiometric coefficient. For example, A with
			// 0.2 and coefficient -1 gives 0.2, and B with 0.3 and -2 gives 0.15, so B is chosen.
			s = 9999;     // limitující kinetická složka každé reakce zvlášť
			for (int k = 0; k < (r.getiKinSloz()).length; k++) {
				int kk = porCisloLatky(r.getiKinSloz()[k]);
				if (smReak.getxHmot(kk)/Math.abs(stechKoef(kk, ii)) < s) {
					i = kk;
					s = smReak.getxHmot(kk)/Math.abs(stechKoef(kk, ii));
				}
			}
			iRef[ii] = i;
			ii++;
		}
                reakPr.setpVystup(p);
		if (rezim > 0) {
                    reakPr.settVystup(xx[rezim > 0 ? nReakci : nReakci - 1]*reakPr.gettVstup());
                } else {
                    reakPr.settVystup(reakPr.gettVstup());
                }
		report += "Výsledky výpočtu vsádkového reaktoru  (Verze " + getVERZE() + ")\n";
		report += String.format("Hmota vsádky (kg) = %7.4f  Objem reaktoru (m3) = %7.3f%n", hmotaVsadky, objemReaktoru);
		report += String.format("Reakční čas (s) = %6.1f%n", reakCas);
		report += String.format("Hustota směsi (kg/m3) = %5.1f%n", hust);
		report += "Režim " + (rezim == 0 ? "adiabatický" : rezim == 1 ? "adiabatický" : "výměna tepla") + "\n";
		if (zpetnyChladic) report += "Raktor má zpětný chladič\n";
		if (rezim == 2) {
			report += String.format("Koef. prostupu (W/m2/K) =%5.0f  Výměnná plocha (m2) = %5.2f%n", koefProstupu, teplosmenPlocha);
		}
		report += "Zpětný chladič: "+(zpetnyChladic?"ANO":"NE")+"\n";
		report += String.format("Teplota vstup (°C,K)= %4.1f  %4.1f%nTeplota chlazení (°C) = %4.1f%nTlak(kPa)= %7.2f%nBod varu vstupní směsi (°C) = %4.1f%n",
				reakPr.gettVstup(), reakPr.gettVstup()+TABS, t0, reakPr.getpVystup()/1000,smReak.sTbv(p)-TABS);
                boolean st = true;   // první krok 
                        double z = 0;
                // y[0..nReakci-1] are the concentrations of the reference components, y[nReakci]
                // is the temperature in K, and y[nReakci+1] is the accumulated exchanged heat.
                double[] y = new double[nReakci+2];
                        double[] zz = new double[5];
                        double dz = casInkrement;   // časový krok
                        zz[0] = 0;	
                        // This is the heat exchange per unit volume and kelvin. For example, 2.5
                        // m2 × 150 W/m2/K / 0.5 m3 = 750 W/m3/K.
                        zz[1] = teplosmenPlocha*koefProstupu/objemReaktoru;   // výměna tepla na jednotku objemu
                        zz[2] = 0;
                        if (rezim==1)   zz[1] = 0;
			for (int jj=0; jj < nReakci; jj++) {
                            y[jj] = c[iRef[jj]];
                        }
			t = reakPr.gettVstup()+TABS;
                        tMax = t;
			y[nReakci] = reakPr.tVstup+TABS;
			y[nReakci+1] = 0;
			double tbv;
			report += "Profil koncentrací (mol/m3) v čase\n";
			report += String.format("t(s)  t(°C)");
			for (i = 0; i < nSlozReak; i++) {
					report += String.format("%12s", reakPr.getSmes().getNazevSlozky(i));
			}
                        report += String.format("  Reak r.%n");
			// The row for the current time is printed before the end test, so the row at the final
			// reaction time is included. The loop leaves through the break once z reaches reakCas
			// to within 0.001 s.
			while (z < reakCas+dz) {
				report += String.format("%4.0f   %4.1f", z, y[nReakci]-TABS);
				for (i = 0; i < nSlozReak; i++) {
					report += String.format("  %6.4e", c[i]);
				}
				report += String.format(" %8.4g%n", Math.abs(zz[4]));
				tbv = smReak.sTbv(p);
				// The check applies only to a dense (liquid) charge above 500 kg/m3 without a
				// reflux condenser. Exceeding the boiling point stops the integration.
				if (hust0 > 500 && y[nReakci] > tbv && !zpetnyChladic) {
					report += "*** Došlo k odpaření kapalné reakční směsi! Havarijní stav.\n";
					break;
				}
				// With a reflux condenser the temperature is held at the boiling point.
				if (rezim == -1) {
                                    y[nReakci] = tbv;  // varianta zpětného chladiče
                                }
				if (z+0.001 >= reakCas) {
                                    break;
                                }
                                // This integrates the nReakci+2 equations from z to z+dz. st is
                                // true only on the first call.
                                Numer.m_RKM(this, nReakci+2, z, z+dz, y, 0.5, st, zz);
                                // The last step is shortened to land on reakCas. For example, with
                                // reakCas 25 and dz 10, z goes 0, 10, 20, 25.
                                z += z+dz <= reakCas ? dz : reakCas-z;
				st = false;
                                if (y[nReakci] > tMax) {
                                    tMax = y[nReakci];
                                }
			}
			rezim = rezimZadany;
			ii=0;
			reakPr.tVystup = y[nReakci]-TABS;
			reakPr.pVystup = p;
			for (Reakce r : listReakci) {
				report += String.format("Konverze %1d vůči  %s    %7.5f%n",
						ii+1, reakPr.getSmes().getNazevSlozky(iRef[ii]), xx[ii]);
				ii++;
			}
			report += String.format("Maximální teplota v reaktoru (°C) = %5.1f%nBod varu výsledné směsi(°C)= %5.1f%nHustota výsledné směsi (kg/m3)= %5.1f%n",
					tMax-TABS, smReak.sTbv(p)-TABS, smReak.sHust(t, p));
			// report tabulky hodnot c0 a c
			report += "Složka           Název   c0(mol/m3)   c (mol/m3)   x0 hmot  x hmot   x0 mol   x mol\n";
			for (i = 0; i < nSlozReak; i++) {
				report += String.format(" %3d  %16s   %6.4e   %6.4e  %7.4f  %7.4f  %7.4f  %7.4f%n",
						reakPr.getSmes().getCisloSlozky(i), reakPr.getSmes().getNazevSlozky(i), c0[i], c[i],
						xHmPoc[i], smReak.getxHmot(i), xMolPoc[i], smReak.getxMol(i));
			}
			report += String.format("Reakční čas(s, min)= %6.1f  %4.2f%n", reakCas, reakCas/60);
			s = 0;
			// Heat of reaction = conversion × initial concentration of the reference component ×
			// volume × dH, summed over reactions. The volume is the one last set by fkt().
			for (i = 0; i < nReakci; i++) {
			    s += xx[i]*c0[iRef[i]]*objemReaktoru*listReakci.get(i).getdH();
			}
			report += String.format("Uvolněné(-)/spotřebované(+) teplo reakcí(kJ)= %7.5g%n",
					s/1000);
                        cOut = reakPr.getSmes().sCpW(t, p);
                        // This uses inlet and outlet temperatures in °C with their specific heats.
                        double pomd = hmotaVsadky*(reakPr.tVystup*cOut-reakPr.tVstup*cIn)/1000;  // kJ
                        report += String.format("Teplo akumulované v reakční směsi(kJ)= %7.5g%n", 
                                        zz[1]> 0 ?  pomd : -s/1000);
                        report += String.format("Teplo vyměněné s lázní(kJ)= %7.5g%n", 
                                        zz[1]> 0 ? -s/1000-pomd : 0.0);
		reakPr.spocten = true;
		reakPr.zUzlu = this;
		reakPr.xHmot = reakPr.sm.getxHmot();
		reakPr.xMol = reakPr.sm.getxMol();
		reakPr.nazProudu = "Výstup z " + nazevAparatu;
		reakPr.setVysledek(report);
		proudyOut.clear();
		proudyOut.add(reakPr);
		if (zobrazujVysledky)
                    new JDialogProud(null, nazevAparatu + "  výstup (Batch reaktor  Verze " + VERZE + ")\n", reakPr);
	}

	/**
	 * Výpočet diferenciálních rovnic pro reaktor.
	 *
	 * @param n počet rovnic.
	 * @param z souřadnice, reakční čas.
	 * @param y pole hodnot proměnných (koncentrace, teplota, teplo).
	 * @param f hodnoty derivací.
	 * @param zz doplňující parametry
	 */
	@Override
	public void fkt(int n, double z, double[] y, double[] f, double zz[]) {
		// This is the right-hand side for the integrator. It also updates c, xx, hust,
		// objemReaktoru, the mixture composition, and possibly rezim as side effects.
		double s = 0;
		double [] x = new double[nSlozReak];
                // Non-reacting components keep their feed mass fractions.
                x = xHmPoc.clone();
		// převzetí složení ze složek reakčního modelu – zatím nemají vyjít záporné.
		for (int j=0; j < nReakci; j++) {
                    c[iRef[j]] = y[j];
                }
		// aktuální teplota.
		if (rezim > 0) {
                    t = y[nReakci];
                } else {
                    t = reakPr.gettVstup()+TABS;
                }
		// Reacting components are rebuilt from the conversions xx. xx was stored at the end of the
		// previous evaluation, so it lags one call behind y.
		for (int i = 0; i < nSlozReagujicich; i++) {
			c[iPor[i]] = c0[iPor[i]];
			for (int j = 0; j < nReakci; j++) {
				c[iPor[i]] += xx[j] * c0[iRef[j]] * stechKoef(iPor[i], j);
			}
			c[iPor[i]] = c[iPor[i]] * hust/hust0;  // úprava z důvodů nominální hustoty...
			for (int j = 0; j < nReakci; j++) {
				// Reference components take their value straight from the integrated y, not from
				// stoichiometry.
				if (iPor[i] == iRef[j])  c[iPor[i]] = y[j];  // pro tyto složky záporné nemožné!
			}
			if (c[iPor[i]] < 0) c[iPor[i]] = 0;  // neměly by být záporné
			// Mass fraction = concentration × molar mass / density.
			x[iPor[i]] = c[iPor[i]]*smReak.getMolHmotSlozky(iPor[i])/hust;  // hmotnostní zlomky 
			s += x[iPor[i]];
		}
		// normalizace x[]
		for (int i=0; i < nSlozReagujicich; i++)   x[iPor[i]] = x[iPor[i]]/s*(1.0-sumKonst);
		try {
			// zadání x
			smReak.zadatSloz(true, x);
		} catch (IOException ex) {
			Logger.getLogger(BatchReaktor.class.getName()).log(Level.SEVERE, null, ex);
		}
		// aktuální hustota a objem.
		hust = smReak.sHust(t, p);
		// The batch mass is constant, so the volume follows the current density.
		objemReaktoru = hmotaVsadky/hust;
		cOut = smReak.sCpW(t, p);
		// rychlosti jednotlivých reakcí, celková rychlost a uvolněné-spotřebované teplo
                double[] reak = new double[listReakci.size()];
		for (int j=0; j < listReakci.size(); j++) {
			reak[j] = rychlostReakce(j, c);
                    }
		double sum = 0;
		double sumQ = 0;
		for (int j = 0; j < listReakci.size(); j++) {
			sum += stechKoef(iRef[j], j)*reak[j]; // [mol/m3/s]
			sumQ += stechKoef(iRef[j], j)*
					reak[j]*listReakci.get(j).getdH();
		}
		zz[4] = sum;
                double tbv = smReak.sTbv(p);
		// Once a liquid charge with a reflux condenser reaches boiling, rezim stays -1 until
		// reakce() restores it.
		if (hust0 > 500 && y[nReakci] >= tbv && zpetnyChladic) {
                    y[nReakci] = tbv;
                    rezim=-1;
                }
		// výměna tepla s lázní jen v režimu 2
		double pom = zz[1];
                // Mode 1 is adiabatic, so the bath term is dropped even if zz[1] is nonzero.
                if (rezim<2)  pom =0;
		for (int j = 0; j < nReakci; j++)  f[j] = stechKoef(iRef[j], j)*reak[j];   // řídící složka své reakce
		if (rezim > 0) {
                    // dT/dt = (reaction heat − exchange × (T − bath temperature)) / (cp ×
                    // density). t0 is in °C, hence the added TABS.
                    f[nReakci] = (sumQ-pom*(t-t0-TABS))/smReak.sCpW(t, p)/hust; // [K/s]
                    f[nReakci+1] = pom*objemReaktoru*(t-t0-TABS);
                } else {
                    f[nReakci] = 0;
                    f[nReakci+1] = 0;
                    // While boiling under reflux the temperature is fixed, and the reaction heat
                    // is accumulated in the last variable instead.
                    if (rezim == -1) {
                        y[nReakci] = tbv; 
                        f[nReakci+1] = sumQ/smReak.sCpW(t, p)/hust;
                    }
                }
		// uložení konverzí
		for (int j=0; j < nReakci; j++) xx[j] = (c0[iRef[j]]-c[iRef[j]]*(hust0>500?hust0/hust:1))/c0[iRef[j]];
	}

	/**
	 * Stanoví rychlost reakce na zadané reakci
	 * @param jReak index reakce
	 * @param c koncentrace složek
	 * @return  běžná pozorovaná rychlost reakce
	 */
	private double rychlostReakce(int jReak, double[] c) {
		double rychlost = 0;
		double cc; // koncentrace složky
		Reakce reak = listReakci.get(jReak);
		// The rate is the rate constant at the current temperature times the product of
		// concentration^order over the kinetic components. Negative concentrations count as zero.
		rychlost = reak.rychlKonst(t);
                for (int m = 0; m < (reak.getiKinSloz()).length; m++) {
                        int por = porCisloLatky(reak.getiKinSloz()[m]);
			// A kinetic component missing from the mixture shows a dialog and yields rate 0.
			if (por < 0) {
				JOptionPane.showMessageDialog(null, "Látka č. " + reak.getiKinSloz()[m] + "\n"
						+ "není v reakční směsi " + reakPr.getSmes().getNazev() + ". Končím!",
						"CSTR Reaktor - reakce", JOptionPane.WARNING_MESSAGE);
				return 0;
			}
                        cc = c[por];
                        cc = cc > 0 ? cc : 0;
                        if (cc < 0)  rychlost = 0;
				rychlost *= Math.pow(cc, reak.getRadSlozky()[m]);
                    }
                return rychlost;
	}

	/**
	 * Stanoví index složky v reakční směsi podle čísla složky.
	 *
	 * @param cLatky číslo složky.
	 * @return index složky v reakční směsi (-9999 pokud není nalezena).
	 */
	private int porCisloLatky(int cLatky) {
		// The last matching component wins. -9999 means the number is not in the mixture.
		int por = -9999;
		for (int i = 0; i < reakPr.getSmes().getnSloz(); i++) {
			if (cLatky == reakPr.getSmes().getCisloSlozky(i)) {
				por = i;
			}
		}
		return por;
	}

	/**
	 * Vrací stechiometrický koeficient složky v dané reakci.
	 *
	 * @param iSl index složky - jejího místa v reakční směsi
	 * @param jReak index reakce
	 * @return stechiometrický koeficient
	 */
	private int stechKoef(int iSl, int jReak) {
		int stech = 0;
		int cSloz = reakPr.getSmes().getCisloSlozky(iSl);
		Reakce r = listReakci.get(jReak);
		// Components are matched by absolute number. The result is 0 when the component is not in
		// the reaction, positive for products and negative for reactants.
		for (int i = 0; i < (r.getiStech()).length; i++)	if (cSloz == Math.abs(r.getiSlozky()[i])) stech = r.getiStech()[i];
		return stech;
	}

	/**
	 * Normalizuje hmotnostní zlomky reagujících složek.
	 *
	 * @param x zlomky reagujících složek v rámci výtoku, v hmotnostních
	 * jednotkách.
	 * @throws IOException při chybě zadání složení
	 */
	private void normalizujReagujici(double[] x) throws IOException {
		// normalizace reagujících
		double s = 0;
		int i;
		for (i = 0; i < nSlozReagujicich; i++) {
			s += x[i];
		}
		for (i = 0; i < nSlozReagujicich; i++) {
                    x[i] = x[i] / s*(1.0-sumKonst);
                }
		double[] xHm = new double[nSlozReak];
		for (i = 0; i < nSlozReak; i++) {
			xHm[i] = smReak.getxHmot(i);
		}
		for (i = 0; i < nSlozReagujicich; i++) {
                    xHm[iPor[i]] = x[i];
                }
		smReak.zadatSloz(true, xHm);
	}

	// koncentrace i-té složky reakční směsi, mol/m3
	/**
	 * Vypočte koncentraci složky v reaktoru
	 *
	 * @param i index složky v reakční směsi.
	 * @return molární koncentrace složky v reaktoru.
	 */
	public double cKonc(int i) {
		// Concentration = density × mass fraction / molar mass. For example, 800 × 0.25 / 0.1 =
		// 2000.
		return smReak.sHust(t, p) * smReak.getxHmot(i) / smReak.getMolHmotSlozky(i);
	}

	/**
	 * Index v poli reagujících složek podle celkového indexu (obrácená funkce
	 * k iPor)
	 *
	 * @param ii index složky v reakční směsi
	 * @return (-9999 pokud chyba)
	 */
	private int iPorInv(int ii) {
		int k = -9999;
		for (int i = 0; i < iPor.length; i++) {
			if (iPor[i] == ii) k = i;
		}
		return k;
	}

	public double getHmotaVsadky() {
		return hmotaVsadky;
	}

	public void setHmotaVsadky(double hmotaVsadky) {
		this.hmotaVsadky = hmotaVsadky;
	}

	public double getObjemReaktoru() {
		return objemReaktoru;
	}

	public void setObjemReaktoru(double objemReaktoru) {
		this.objemReaktoru = objemReaktoru;
		// Refreshes the dialog texts so the new volume is shown.
		myInit();
	}

        public double getReakCas() {
                return reakCas;
        }

        public void setReakCas(double reakCas) {
                this.reakCas = reakCas;
        }

        public Proud getReakPr() {
                return reakPr;
        }

        public void setReakPr(Proud reakPr) {
                this.reakPr = reakPr;
        }

    /**
     * @return the teplosmenPlocha
     */
    public double getTeplosmenPlocha() {
        return teplosmenPlocha;
    }

    /**
     * @param teplosmenPlocha the teplosmenPlocha to set
     */
    public void setTeplosmenPlocha(double teplosmenPlocha) {
        this.teplosmenPlocha = teplosmenPlocha;
    }

    /**
     * @return the koefProstupu
     */
    public double getKoefProstupu() {
        return koefProstupu;
    }

    /**
     * @param koefProstupu the koefProstupu to set
     */
    public void setKoefProstupu(double koefProstupu) {
        this.koefProstupu = koefProstupu;
        // A coefficient below 0.01 is treated as no exchange and switches to adiabatic mode 1.
        if (koefProstupu < 0.01) rezim = 1;
    }

    /**
     * @return the t0
     */
    public double getT0() {
        return t0;
    }

    /**
     * @param t0 the t0 to set
     */
    public void setT0(double t0) {
        this.t0 = t0;
    }

    /**
     * @return the rezim
     */
    public int getRezim() {
        return rezim;
    }

    /**
     * @param rezim the rezim to set
     */
    public void setRezim(int rezim) {
        this.rezim = rezim;
    }

    /**
     * @return the casInkrement
     */
    public double getCasInkrement() {
        return casInkrement;
    }

    /**
     * @param casInkrement the casInkrement to set
     */
    public void setCasInkrement(double casInkrement) {
        this.casInkrement = casInkrement;
    }


    /**
     * @return the zpetnyChladic
     */
    public boolean isZpetnyChladic() {
        return zpetnyChladic;
    }

    /**
     * @param zpetnyChladic the zpetnyChladic to set
     */
    public void setZpetnyChladic(boolean zpetnyChladic) {
        this.zpetnyChladic = zpetnyChladic;
    }


    /**
     *  Nastavení parametrů přestupu (výměny) tepla.
     * @param plocha teplosměnná plocha
     * @param koef koeficient prostupu
     * @param tChlaz teplota chladicí lázně
     */
    public void paramPrestupuTepla(double plocha, double koef, double tChlaz) {
        teplosmenPlocha = plocha;
        koefProstupu = koef;
        t0 = tChlaz;
        // Mode 2 (exchange) is set unless the coefficient is below 0.01.
        rezim = 2;
        if (koefProstupu < 0.01) rezim = 1;
        myInit();
    }


}
