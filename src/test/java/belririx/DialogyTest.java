/*
 * Drives the program's Swing dialogs from test code. A helper thread, set up through Okna.obsluz
 * or program, waits for a window by title, fills its text fields or table on the event thread and
 * clicks a button, while the code under test blocks in its modal dialog. Each test then checks the
 * values that the element, apparatus, stream or reaction took over, or the text of the results
 * window. rozsahSplniK recomputes the equilibrium extent from a report and compares it with the
 * reported one, so the report's label wording and these patterns must agree.
 */
package belririx;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ellelix.Smes;
import pelralin.Okna;
import pelralin.ZkCSTR;
import pelralin.ZkProud;
import pelralin.ZkRovn;
import pelralin.ZkVstupy;

/** Vstupní a výsledková okna knihovny belririx, jak je otevírají aparáty, prvky a zkušební programy. */
class DialogyTest {

    /**
     * Matches the whole title exactly; vysledek below matches only its beginning.
     */
    static JDialog dialog(String titulek) {
        return Okna.cekej(JDialog.class, w -> titulek.equals(w.getTitle()));
    }

    /** Přepíše i-té pole vstupního dialogu (i odpovídá indexu v tValue). */
    static void pole(JDialog d, int i, String text) {
        // Field i-1 is used because tValue index 0 is the dialog title and has no text field, so
        // field 0 holds tValue[1].
        List<JTextField> pole = Okna.vsechny(d, JTextField.class);
        // Swing components are changed only on the event dispatch thread. The lambda returns null
        // because naEdt expects a result.
        Okna.naEdt(() -> {
            pole.get(i - 1).setText(text);
            return null;
        });
    }

    /** Vlákno se zkušebním programem; chyba programu se ohlásí při join. */
    static Thread program(ThrowingRunnable r) {
        // The programs under test block on modal dialogs, so they run on their own thread while
        // the test thread answers the windows. Checked exceptions are wrapped so that the lambda
        // fits Runnable.
        Thread t = new Thread(() -> {
            try {
                r.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        return t;
    }

    /**
     * Lets main methods that declare checked exceptions be passed to program.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** Výsledkové okno JDialogProud: vrátí text a zavře ho. */
    static String vysledek(String zacatekTitulku) {
        // Results titles only begin with the given text, so a prefix match is used.
        JDialog v = Okna.cekej(JDialog.class, w -> w.getTitle().startsWith(zacatekTitulku));
        String text = Okna.najdi(v, JTextArea.class, a -> true).getText();
        Okna.klik(v, "Zavřít");
        return text;
    }

    /** Porovná rozsah reakce ve zprávě rovnováhy s rozsahem, který splní její rovnovážnou konstantu
     *  (koncentrační, z počátečních koncentrací a stechiometrie zprávy, půlením intervalu), na 1 %. */
    static void rozsahSplniK(String zprava) {
        // In each matching line, the second number is the stoichiometric coefficient and the rest
        // of the line is the component name. The first number is skipped, and a name seen twice
        // keeps its last coefficient.
        Map<String, Integer> stech = new HashMap<>();
        Matcher m = Pattern.compile("Sl\\.reak, stech :\\s+-?\\d+\\s+(-?\\d+)\\s+(.+)").matcher(zprava);
        while (m.find()) {
            stech.put(m.group(2).trim(), Integer.valueOf(m.group(1)));
        }
        // Initial concentrations are read only after this heading. Without it, indexOf returns -1
        // and substring throws.
        String slozeni = zprava.substring(zprava.indexOf("Rovnovážné složení"));
        Map<String, Double> c0 = new HashMap<>();
        double max = Double.MAX_VALUE;
        for (Map.Entry<String, Integer> e : stech.entrySet()) {
            // The first token after a space, the name and blanks is taken as that component's
            // concentration, and it must parse with a decimal point.
            m = Pattern.compile(" " + Pattern.quote(e.getKey()) + "\\s+(\\S+)").matcher(slozeni);
            assertTrue(m.find(), e.getKey());
            c0.put(e.getKey(), Double.valueOf(m.group(1)));
            // A reactant limits the extent to c0/|ν|: c0 = 2 with ν = -1 and c0 = 3 with ν = -2
            // give max = 1.5. With no reactant, the upper bound stays Double.MAX_VALUE.
            if (e.getValue() < 0) {
                max = Math.min(max, c0.get(e.getKey()) / -e.getValue());
            }
        }
        double lnK = Math.log(cislo(zprava, "Rovn.konst = "));
        double min = 0;
        // f(x) = Σ ν·ln(c0 + νx) − ln K grows with x, since its derivative Σ ν²/(c0 + νx) is
        // positive. A negative f therefore means the extent is still too small. 100 halvings
        // shrink the interval below double resolution.
        for (int i = 0; i < 100; i++) {
            double x = (min + max) / 2, f = -lnK;
            for (Map.Entry<String, Integer> e : stech.entrySet()) {
                f += e.getValue() * Math.log(c0.get(e.getKey()) + e.getValue() * x);
            }
            if (f < 0) {
                min = x;
            } else {
                max = x;
            }
        }
        // The bisection result is compared with the reported extent to within 1 % of itself.
        assertEquals(min, cislo(zprava, "rozsah reakce="), 0.01 * min, zprava);
    }

    private static double cislo(String zprava, String pred) {
        // Takes the first non-blank token after the label and parses it with Double.parseDouble,
        // so the report must use a decimal point there.
        Matcher m = Pattern.compile(Pattern.quote(pred) + "\\s*(\\S+)").matcher(zprava);
        assertTrue(m.find(), pred);
        return Double.parseDouble(m.group(1));
    }

    /** Zadání nového proudu v JDialogProudInp: složky a hmotové složení v panelu, pak hodnoty. */
    static void zadejProud(String prutok, String teplota, String tlak, int[] cisla, String... slozeni) {
        JDialog d = dialog("Zadání proudu");
        // Components are picked by their database numbers and moved over with the arrow button.
        // The table's rows don't keep this order, as the later assertion of {530, 1} for {1, 530}
        // shows, so the values in slozeni follow the table rows.
        Okna.vyber(d, cisla);
        Okna.pridejSipkou(d);
        JTable tab = Okna.najdi(d, JTable.class, t -> true);
        Okna.naEdt(() -> {
            for (int i = 0; i < slozeni.length; i++) {
                // Column 2 takes the mass composition of each row.
                tab.setValueAt(slozeni[i], i, 2);
            }
            return null;
        });
        // The stream fields are filled only after the mixture is confirmed: number, name, mass
        // flow, temperature and pressure.
        Okna.klik(d, "Směs zadána");
        List<JTextField> pole = Okna.vsechny(d, JTextField.class);
        Okna.naEdt(() -> {
            pole.get(0).setText("7");
            pole.get(1).setText("Nový proud");
            pole.get(2).setText(prutok);
            pole.get(3).setText(teplota);
            pole.get(4).setText(tlak);
            return null;
        });
        Okna.klik(d, "OK");
    }

    @Test
    void elementPrevezmeHodnotyPoOkAPoZruseniZustane() throws Exception {
        Trubka trubka = new Trubka(new Proud(), "T1");
        // The handler is registered before the blocking call; dokonci then waits for it and
        // reports its failures.
        Okna.Obsluha ok = Okna.obsluz(() -> {
            JDialog d = dialog("Trubka");
            pole(d, 1, "0,08");
            pole(d, 2, "25");
            Okna.klik(d, "OK");
        });
        trubka.zadejParametryInteraktivne();
        ok.dokonci();
        assertEquals(0.08, trubka.getPrumerTrubky(), 0.0);
        assertEquals(25.0, trubka.getDelkaTrubky(), 0.0);

        // After cancelling, the values accepted earlier stay.
        Okna.Obsluha zrusit = Okna.obsluz(() -> {
            JDialog d = dialog("Trubka");
            pole(d, 1, "0,5");
            Okna.klik(d, "Zrušit");
        });
        trubka.zadejParametryInteraktivne();
        zrusit.dokonci();
        assertEquals(0.08, trubka.getPrumerTrubky(), 0.0);
    }

    @Test
    void aparatPrevezmeHodnotyPoOkAPoZruseniZustane() throws Exception {
        CSTRReaktor reaktor = new CSTRReaktor();
        Okna.Obsluha ok = Okna.obsluz(() -> {
            JDialog d = dialog("CSTR reaktor");
            // The dialog has one field per label up to the first empty label.
            assertEquals(9, Okna.vsechny(d, JTextField.class).size(), "pole do prvního prázdného popisku");
            pole(d, 5, "2,2");
            pole(d, 7, "450");
            Okna.klik(d, "OK");
        });
        reaktor.zadejParametryInteraktivne();
        ok.dokonci();
        assertEquals(2.2, reaktor.getObjemReaktoru(), 0.0);
        assertEquals(450.0, reaktor.getKoefProstupu(), 0.0);

        Okna.Obsluha zrusit = Okna.obsluz(() -> {
            JDialog d = dialog("CSTR reaktor");
            pole(d, 5, "9");
            Okna.klik(d, "Zrušit");
        });
        reaktor.zadejParametryInteraktivne();
        zrusit.dokonci();
        assertEquals(2.2, reaktor.getObjemReaktoru(), 0.0);
    }

    @Test
    void proudSeZadaDialogemSPanelemSlozeni() throws Exception {
        Proud pr = new Proud();
        Okna.Obsluha obsluha = Okna.obsluz(() -> zadejProud("1,5", "25", "150000", new int[] {1, 530}, "3", "1"));
        pr.zadejParametryInteraktivne();
        obsluha.dokonci();
        assertEquals(7, pr.getcProudu());
        assertEquals("Nový proud", pr.getNazProudu());
        assertEquals(1.5, pr.getHmotPrutok(), 0.0);
        assertEquals(25.0, pr.gettVstup(), 0.0);
        assertEquals(150000.0, pr.getpVstup(), 0.0);
        assertArrayEquals(new int[] {530, 1}, pr.getSmes().getCislaSlozek());
        // Masses 3 and 1 normalise to 0.75 and 0.25, and the table row for 530 comes first.
        assertArrayEquals(new double[] {0.75, 0.25}, pr.getxHmot(), 1e-12);
        assertTrue(pr.jeProudZadan());

        // existující proud: dialog ukáže jeho hodnoty, zrušení ho nezmění
        Smes sm = pr.getSmes();
        Okna.Obsluha zrusit = Okna.obsluz(() -> {
            JDialog d = dialog("Zadání proudu");
            // The existing stream's flow is shown with a decimal point, even though it was entered
            // as "1,5".
            assertEquals("1.5", Okna.vsechny(d, JTextField.class).get(2).getText());
            Okna.klik(d, "Zrušit");
        });
        pr.zadejParametryInteraktivne();
        zrusit.dokonci();
        assertEquals(1.5, pr.getHmotPrutok(), 0.0);
        assertEquals(sm, pr.getSmes());
    }

    @Test
    void reakceSeZadaDialogem() throws Exception {
        Reakce r = new Reakce();
        Okna.Obsluha obsluha = Okna.obsluz(() -> {
            JDialog d = dialog("Zadání reakce");
            List<JTextField> pole = Okna.vsechny(d, JTextField.class);
            // Fields 0, 1, 2 and 5 hold the name, components, stoichiometry and k0. The rest keep
            // the dialog defaults, which the assertions below check.
            Okna.naEdt(() -> {
                pole.get(0).setText("Esterifikace");
                pole.get(1).setText("-140 -141 142 1");
                pole.get(2).setText("-1 -1 1 2");
                pole.get(5).setText("1,5E-7");
                return null;
            });
            Okna.klik(d, "OK");
        });
        r.zadejParametryInteraktivne();
        obsluha.dokonci();
        assertEquals("Esterifikace", r.getNazevReakce());
        assertArrayEquals(new int[] {-140, -141, 142, 1}, r.getiSlozky());
        assertArrayEquals(new int[] {-1, -1, 1, 2}, r.getiStech());
        assertArrayEquals(new int[] {140, 141}, r.getiKinSloz());
        assertArrayEquals(new double[] {1.2, 0.8}, r.getRadSlozky(), 0.0);
        assertEquals(1.5e-7, r.getK0(), 0.0);
        assertEquals(310.0, r.getT0(), 0.0);
    }

    @Test
    void zkProudUkazeZtratuVsechPrvkuVcetneKolenaAUlozi(@TempDir Path dir) throws Exception {
        Path soubor = dir.resolve("ztrata.txt");
        Thread t = program(() -> ZkProud.main(new String[0]));
        // The program opens these four dialogs in this order, each already filled in.
        for (String titulek : new String[] {"Armatura", "Trubka", "Čerpadlo", "Zadání proudu"}) {
            JDialog d = dialog(titulek);
            assertFalse(Okna.vsechny(d, JTextField.class).get(0).getText().isEmpty(), titulek + " vyplněn");
            Okna.klik(d, "OK");
        }
        JDialog v = Okna.cekej(JDialog.class, w -> w.getTitle().startsWith("muj proud"));
        String text = Okna.najdi(v, JTextArea.class, a -> true).getText();
        // The bend has an empty name and a liquid stream, which the Koleno report prints as "()
        // (l)".
        assertTrue(text.contains("Koleno () (l)"), text);
        assertTrue(text.contains("Celková tlaková ztráta (Pa):"), text);
        Okna.Obsluha ulozit = Okna.obsluz(() -> {
            // Saving first asks for the encoding, answered with UTF-8, and then opens a file
            // chooser. The saved file must read back as exactly the shown text.
            Okna.zprava(JOptionPane.OK_OPTION, "UTF-8");
            JDialog fc = Okna.cekej(JDialog.class, w -> Okna.najdi(w, JFileChooser.class, f -> true) != null);
            JFileChooser ch = Okna.najdi(fc, JFileChooser.class, f -> true);
            Okna.naEdt(() -> {
                ch.setSelectedFile(soubor.toFile());
                ch.approveSelection();
                return null;
            });
            assertTrue(Okna.zprava().startsWith("Text uložen do souboru"));
        });
        Okna.klik(v, "Uložit do souboru");
        ulozit.dokonci();
        assertEquals(text, Files.readString(soubor, StandardCharsets.UTF_8));
        Okna.klik(v, "Zavřít");
        t.join(10000);
        assertFalse(t.isAlive());
    }

    @Test
    void zkVstupyProjdeVsemiDialogy() throws Exception {
        Thread t = program(() -> ZkVstupy.main(new String[0]));
        // The stream dialog comes first, then the three apparatus dialogs in order.
        zadejProud("2", "60", "200000", new int[] {140}, "1");
        for (String titulek : new String[] {"CSTR reaktor", "Zadání reakce", "Kolona SB"}) {
            Okna.klik(dialog(titulek), "OK");
        }
        assertEquals("Zkušební vstupy dat ukončeny. Končím!", Okna.zprava());
        t.join(10000);
        assertFalse(t.isAlive());
    }

    @Test
    void zkCstrDojdeKVysledkuZUlozenychIZadanychDat() throws Exception {
        Thread t = program(() -> ZkCSTR.main(new String[0]));
        // This run answers both questions with stored data. The second run enters new data and
        // keeps the reaction dialog's defaults.
        Okna.zprava(JOptionPane.OK_OPTION, "výpočet z uložených dat");
        Okna.zprava(JOptionPane.OK_OPTION, "reakce z uložených dat");
        Okna.klik(dialog("CSTR reaktor"), "OK");
        String ulozena = vysledek("Míchaný CSTR");
        t.join(20000);
        assertFalse(t.isAlive());
        assertTrue(ulozena.contains("Konverze 1 vůči"), ulozena);
        assertFalse(ulozena.contains("NaN") || ulozena.contains("Infinity"), ulozena);
        // The equilibrium extent in the stored-data report must satisfy the reported constant.
        rozsahSplniK(ulozena);

        t = program(() -> ZkCSTR.main(new String[0]));
        Okna.zprava(JOptionPane.OK_OPTION, "interaktivně zadat nová data");
        zadejProud("1", "60", "200000", new int[] {1, 140, 141}, "3", "3", "1");   // řádky: hexan, pentan, voda
        Okna.zprava(JOptionPane.OK_OPTION, "reakce zadat interaktivně");
        Okna.klik(dialog("Zadání reakce"), "OK");
        Okna.klik(dialog("CSTR reaktor"), "OK");
        String zadana = vysledek("Míchaný CSTR");
        t.join(20000);
        assertFalse(t.isAlive());
        assertTrue(zadana.contains("Konverze 1 vůči"), zadana);
        assertFalse(zadana.contains("DIVERGENCE") || zadana.contains("NaN"), zadana);
    }

    @Test
    void rovnovahaSplniRovnovaznouKonstantu() throws Exception {   // ZkRovn
        Thread t = program(() -> ZkRovn.main(new String[0]));
        String zprava = vysledek("Rovnovaha");
        t.join(10000);
        assertFalse(t.isAlive());
        assertFalse(zprava.contains("Infinity"), zprava);
        rozsahSplniK(zprava);
    }

    @Test
    void schemaSOkolimNaKonciUkazeVsechnyReportyAProudyPodlePoradiAparatu() throws Exception {
        // Apparatus numbers start at 1 and must match the rows of the connection matrix below.
        CSTRReaktor reaktor = new CSTRReaktor(1, "Míchaný CSTR");     // aparáty číslované od 1
        reaktor.setcApar(1);
        reaktor.setObjemReaktoru(1.05);
        reaktor.paramPrestupuTepla(4., 800., 30.);
        reaktor.pridejReakci(new Reakce(new int[] {206, 146, -140, -141}, new int[] {1, 2, -1, -1}, 2.25 / 1.e6, 310.0,
                22000.14, -31210.3, 1.e4, 333.15, 1, new int[] {140, 141}, new double[] {1.2, 0.8}));
        reaktor.pridejProud(ZkusebniProgramyTest.proud(1,
                ZkusebniProgramyTest.smes(true, new double[] {1, 3, 3, 3}, 1, 140, 141, 143), 1.05, 50, 1.3e5));
        SmithBrinkley sb = new SmithBrinkley(15, 6, 4.5, 0., 15.);
        sb.setcApar(2);
        Okoli okol = new Okoli();
        okol.setcApar(3);
        Schema sch = new Schema();
        for (Aparat ap : new Aparat[] {reaktor, sb, okol}) {
            sch.pridejAparat(ap);
        }
        // Row k lists the target apparatus of apparatus k+1's outputs. The reactor feeds the
        // column, both column outputs go to Okoli, and Okoli has none, as the two inputs asserted
        // for okol confirm.
        sch.navaznostZMatice(new int[][] {{2}, {3, 3}, {}});
        Thread t = program(() -> sch.resitSchema(true));
        String report = vysledek("Schema výsledky");
        // After the schema report, OK asks for the column's residue stream window, and Cancel ends
        // the questions so that resitSchema returns.
        Okna.zprava(JOptionPane.OK_OPTION, "Zbytek Kolona SB");
        String zbytek = vysledek("Kolona SB  výstupní proud");
        Okna.zprava(JOptionPane.CANCEL_OPTION, null);
        t.join(10000);
        assertFalse(t.isAlive());
        assertTrue(report.contains(reaktor.getReport()), "report prvního spočteného aparátu");
        assertEquals(2, okol.getProudyIn().size(), "destilát a zbytek do okolí");
        assertTrue(zbytek.contains("Smith-Brinkley"), zbytek);
    }
}
