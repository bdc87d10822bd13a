/*
 * Chains the calculations of a set of apparatuses (Aparat) into a flowsheet and collects their
 * results. Apparatuses go into one shared list. Each apparatus has a navaznost array that gives,
 * for each output stream, the cApar number of the apparatus that stream feeds; navaznostZMatice
 * can fill these arrays from a matrix. resitSchema copies finished output streams into the inputs
 * of apparatuses that can now be computed, computes them, gathers their reports, wires streams
 * into Okoli nodes, then shows dialogs. The static doSouboru methods save a report text to a file
 * in a chosen encoding.
 */
package belririx;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Schema.java
 * Schema pro řetězec výpočtů aparátů - k dispozici je i matice
 * V aparátech lze nastavit cApar - číslo aparátu
 */
public class Schema {

    protected String nazev = "Schema";
    protected String VERZE = "V1.1";
    /**
     * Accumulated text: every resitSchema call appends apparatus reports and puts the stream
     * listing in front, and nothing resets it, so repeated solves keep making it longer.
     */
    protected String report = "Schema report";
    /**
     * When true, resitSchema ends with the dialog for choosing and viewing output streams.
     */
    protected boolean nabizetVysledkyProudu = true;
    protected boolean bezReportu = false; // potlačení ReportDialogu
    /**
     * List order matters: navaznostZMatice maps matrix rows by this index, and resitSchema
     * attaches the final result to the last entry. The list stays null until the first
     * pridejAparat call.
     */
    protected List<Aparat> aparaty;

    public Schema() {
    }

    public Schema(String nazev) {
        this.nazev = nazev;
    }

    /**
     * Adds by identity: the loop compares references with ==, so a distinct object is always
     * added, while passing the same object again only shows an information dialog.
     */
    public void pridejAparat(Aparat ap) {
        boolean uzJe = false;
        if (aparaty == null) {
            aparaty = new ArrayList<Aparat>();
        }
        for (Aparat apr : aparaty) {
            if (ap == apr) {
                uzJe = true;
            }
        }
        if (!uzJe) {
            aparaty.add(ap);
        } else {
            JOptionPane.showMessageDialog(null,
                    "Schema - aparat " + ap.nazevAparatu + " už ve schematu je!", "Schema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Needs a prior pridejAparat, since aparaty is null until then; an object not found by
     * reference is reported in a dialog instead of being removed.
     */
    public void odeberAparat(Aparat ap) {
        boolean jeTam = false;
        for (Aparat apr : aparaty) {
            if (ap == apr) {
                jeTam = true;
            }
        }
        if (jeTam) {
            aparaty.remove(ap);
        } else {
            JOptionPane.showMessageDialog(null,
                    "Schema - aparat " + ap.nazevAparatu + " není ve schematu!", "Schema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // Pro cykly
    public void resitSchema() {

        int i = 0;
        Proud prLast = null;
        boolean lzeSpocist;

        // Each pass scans the list in order and computes every apparatus that is ready and not yet
        // spocten; the loop repeats until a whole pass computes nothing, so an apparatus fed by
        // one listed later is picked up on a later pass.
        do {
            lzeSpocist = false;
            // Makej jak vyjdem a srov výstupní proudy ...
            for (Aparat ap : aparaty) {
                if (ap.lzeSpocitatAparat() && !ap.spocten) {
                    // Našel dopočítatelný pařát ve schematu  =========================

                    int cislo = ap.cApar;
                    // ii is the next input slot of ap: existing slots are overwritten in order and
                    // new ones appended, so repeated solves do not grow the input list.
                    int ii = 0;
                    for (Aparat zdroj : aparaty) {
                        for (i = 0; i < zdroj.pocetOutProudu; i++) {
                            // Checked per stream: a navaznost row shorter than the output count
                            // stops the whole solve, before later apparatuses are computed and
                            // before the report is built.
                            if (zdroj.pocetOutProudu > zdroj.getNavaznost().length) {
                                JOptionPane.showMessageDialog(null,
                                        "Zadání návaznosti č.ap. " + zdroj.cApar + "  " + zdroj.nazevAparatu +
                                                "\nPočet prvků na řádku matice menší, než počet výst.proudů. \nKončím!",
                                        "SCHEMA", JOptionPane.WARNING_MESSAGE);
                                return;
                            }
                            // Output i of zdroj feeds ap when its navaznost entry equals ap's
                            // cApar; Okoli targets are skipped here and wired after the loop.
                            if (cislo == zdroj.getNavaznost(i) && !(ap instanceof Okoli)) {
                                Proud pr = zdroj.proudyOut.get(i);
                                pr.doUzlu = ap;
                                pr.zUzlu = zdroj;
                                // A zero outlet temperature or pressure counts as not set, so the
                                // stream then keeps its inlet value.
                                if (pr.tVystup != 0.0) {
                                    pr.tVstup = pr.tVystup;
                                }
                                if (pr.pVystup != 0.0) {
                                    pr.pVstup = pr.pVystup;
                                }
                                if (!ap.proudyIn.isEmpty() && ap.proudyIn.size() > ii) {
                                    // A copy is stored, so computing ap does not change the output
                                    // stream held by the source.
                                    ap.proudyIn.set(ii, pr.kopirujProud(pr));
                                } else {
                                    ap.proudyIn.add(pr.kopirujProud(pr));
                                }
                                ii++;
                                // Only the first matching output of each source is taken, so a
                                // second stream from the same source into ap is not collected.
                                break;
                            }
                        }
                    }

                    // Computes ap from the inputs just placed; prLast then holds its first output,
                    // if it has one.
                    ap.spoctiAparat();
                    // ToDO Zkontrolovat, jaký okolí proud poslat ven a změkčit předpoklad okolí až na posledním kroku

                    prLast = ap.proudyOut.isEmpty() ? null : ap.proudyOut.get(0);     // okolí nemusí mít výstup

                    // True only if an apparatus was already computed earlier in this pass, so the
                    // separator goes between reports and never before the first one.
                    if (lzeSpocist) {
                        report += ("  ------------------------------------------------------\n");
                    }
                    if (ap.report != null) {     // okolí report nemá
                        report += (ap.report);
                    }
                    lzeSpocist = true;
                } // if
            } // for aparaty ve schematu
        } while (lzeSpocist);

        // Definice okolí
        for (Aparat ap : aparaty) {
            // Okoli nodes gather every matching stream, including several from one source, and
            // store the stream objects themselves rather than copies.
            if (!(ap instanceof Okoli)) {
                continue;
            }
            int cislo = ap.cApar;
            int ii = 0;
            for (Aparat zdroj : aparaty) {
                // zdroj - každý aparát
                for (i = 0; i < zdroj.pocetOutProudu; i++) {
                    // zdroj - každý výstupní proud
                    if (cislo == zdroj.navaznost[i] && !(zdroj instanceof Okoli)) {
                        // zdroj s proudem má návaznost na okolí
                        // dopočítané výstupní proudy od reaktorů nebo kolony
                        Proud pr = zdroj.proudyOut.get(i);
                        pr.doUzlu = ap;
                        pr.zUzlu = zdroj;
                        if (!ap.proudyIn.isEmpty() && ap.proudyIn.size() > ii) {
                            ap.proudyIn.set(ii, pr);
                        } else {
                            ap.proudyIn.add(pr);
                        }
                        ii++;
                    }//if
                }//for hledá proudy ze zdroje zdroj
            }//for zdroje = aparáty
        } // for okoli v přehledu aparátů

        // zapisSchema also resets doUzlu and zUzlu on every listed stream before its listing is
        // put in front of the reports.
        report = (zapisSchema()) + report;
        // Připsat díl k výstupnímu proudu zjištěný na úplně posledním apartu
        int last = aparaty.size();
        // Needs at least one apparatus; the result goes to the last one in list order.
        List<Proud> vystupy = aparaty.get(last - 1).proudyOut;     // aparát může mít jen jeden, okolí i žádný výstup
        if (!vystupy.isEmpty()) {
            // Index min(1, size-1): with one output the report is attached to stream 0, and with
            // two or more outputs to stream 1.
            prLast = vystupy.get(Math.min(1, vystupy.size() - 1));
            prLast.setVysledek(report);
        }
        //  Dialogy pro výpis výsledků
        if (!bezReportu) {
            new JDialogReport(null, nazev + " výsledky řešení schematu:", report);
        }
        if (nabizetVysledkyProudu) {
            zobrazujProudyAparatu();
        }
    } // resitSchema()


    // Rozšířená varianta pro kontrolami řešení schematu. nabizetVysledkyProudu = false;
    public void resitSchema(boolean zobraz) {
        // na dobu běhu schematu potlačit report a vypršení proudů
        boolean bylo = bezReportu;
        // The flags are forced for this one call and restored afterwards: zobraz true shows both
        // the report dialog and the stream dialog, and false suppresses both.
        boolean bylo2 = nabizetVysledkyProudu;

        if (zobraz) {
            bezReportu = false;
            nabizetVysledkyProudu = true;
        } else {
            bezReportu = true;
            nabizetVysledkyProudu = false;
        }
        resitSchema(); // používá globální definice

        // vrátit původní hodnoty bezReportu & nabizetVysledkyProudu
        bezReportu = bylo;
        nabizetVysledkyProudu = bylo2;
    }


    /**
     * Flattens all output streams into three parallel arrays (stream name, list index of the
     * apparatus, position among its outputs), then repeats a choice dialog until it is cancelled
     * or returns an empty string.
     */
    protected void zobrazujProudyAparatu(){
        int ii = 0;
        int j = 0;
        // staticky alokované pole - nejvýšší nastavený počet
        int[] iAp = new int[50];
        int[] iPr = new int[50];
        Object[] varianty = new Object[50];

        for (Aparat ap : aparaty) {
            j = 0;
            for (Proud pr : ap.proudyOut) {
                varianty[ii] = pr.nazProudu;
                iAp[ii] = aparaty.indexOf(ap);     // pořadí v seznamu, ne číslo aparátu
                iPr[ii] = j;
                j++;
                ii++;
            }
        }
        // počet celkem nabízených výsledků
        int nProud = ii;

        String s;
        do {
            s = (String) JOptionPane.showInputDialog(
                    null,
                    "Vyberte jaký výsledek zobrazit\n",
                    "SCHEMA - výsledky",
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    varianty, "reaktor");

            if ((s != null) && (s.length() > 0)) {
                // zobrazit výsledek na JDialogProud
                for (ii = 0; ii < nProud; ii++) {
                    // Every stream with the chosen name is shown, so duplicate names open one
                    // dialog each.
                    if (s.equals(varianty[ii])) {
                        new JDialogProud(null,
                                aparaty.get(iAp[ii]).getNazevAparatu() +
                                        "  výstupní proud (CSTR" + " Verze " + aparaty.get(iAp[ii]).getVERZE() + ")\n",
                                aparaty.get(iAp[ii]).getProudyOut().get(iPr[ii]));
                    }
                }
                // Goes back to the choice dialog for another selection.
                continue;
            }
            // Reached on cancel (null) or an empty choice; this is the only way out of the loop.
            break;
        } while (!s.isEmpty());
    } //  zobrazujProudyAparatu();


    /**
     * Before printing, each input stream's doUzlu is set to the apparatus that holds it, and each
     * output stream's zUzlu likewise, so the listed links follow list membership. The local report
     * hides the field.
     */
    protected String zapisSchema() {
        String report = "Schema: " + nazev + "\n";

        for (Aparat ap : aparaty) {
            report += "Aparát: " + ap.nazevAparatu + "  č. " + ap.cApar + "  ---------------------" + "\n";
            for (Proud pr : ap.proudyIn) {
                pr.doUzlu = ap;
                report += (" proudIn: " + pr.nazProudu +
                        "  z ap.č. " + (pr.zUzlu != null ? pr.zUzlu.cApar : "") + " - " + (pr.zUzlu != null ? pr.zUzlu.nazevAparatu : "") + "\n" +
                        "      do ap.č. " + (pr.doUzlu != null ? pr.doUzlu.cApar : "") + " - " + (pr.doUzlu != null ? pr.doUzlu.nazevAparatu : "") + "\n");
            }
            for (Proud pr : ap.proudyOut) {
                pr.zUzlu = ap;
                report += (" proudOut: " + pr.nazProudu +
                        "  z ap.č. " + (pr.zUzlu != null ? pr.zUzlu.cApar : "") + " - " + (pr.zUzlu != null ? pr.zUzlu.nazevAparatu : "") + "\n" +
                        "      do ap.č. " + (pr.doUzlu != null ? pr.doUzlu.cApar : "") + " - " + (pr.doUzlu != null ? pr.doUzlu.nazevAparatu : "") + "\n");
            }
        }
        return report;
    }

    /**
     * Row i goes to the i-th apparatus in list order, not to the apparatus whose cApar is i; the
     * matrix must not have more rows than the list has apparatuses.
     */
    public void navaznostZMatice(int[][] mat) {
        for (int i = 0; i < mat.length; i++) {
            aparaty.get(i).setNavaznost(mat[i]);
        }
    }

    /**
     * Cancelling either the encoding dialog or the file chooser writes nothing; an existing file
     * is appended to rather than replaced.
     */
    public static void doSouboru(String report) {
        String kodovani = "Cp1250"; // pro WIN // pro LINUX ISO8859-2
        FileOutputStream fout = null;
        PrintWriter opw = null;
        String vysledek = report;
        Object[] moznosti = {"Windows Cp1250", "UTF-8", "Linux ISO8859-2"};
        String s = (String) JOptionPane.showInputDialog(
                null,
                "Zvolte kódování textu výsledků\n(Windows, UTF-8, Linux)",
                "Uložení výsledků",
                JOptionPane.QUESTION_MESSAGE,
                null,
                moznosti, "Windows Cp1250");

        if ((s == null) || (s.length() <= 0)) {
            return;
        }

        // The dialog choice is mapped to a Java charset name; only the default Cp1250 gets CRLF
        // line ends.
        if ("UTF-8".equals(s)) {
            kodovani = "UTF8";
        }
        if ("Linux ISO8859-2".equals(s)) {
            kodovani = "ISO8859-2";
        }

        if ("Cp1250".equals(kodovani)) {
            vysledek = zajistiCRLF(vysledek);
        }

        String curDir = System.getProperty("user.dir");
        JFileChooser fc = new JFileChooser(curDir);
        fc.setFileFilter(
                new FileNameExtensionFilter("Textový výsledek .txt, .res", "txt", "TXT", "res"));
        fc.setDialogTitle("Uložení výsledků");
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int res = fc.showSaveDialog(null); // fc je instance JFileChooser
        if (res == JFileChooser.APPROVE_OPTION) {
            File soubor = fc.getSelectedFile();
            String filenam = soubor.getPath();
            // ".txt" is added only when the path has no dot after its first character; a dot
            // anywhere in the path, even in a folder name, counts as an extension.
            int i = filenam.lastIndexOf(".");
            if (i <= 0) {
                filenam += ".txt";
            }
            if (fout == null) {
                try {
                    // The true argument opens the file in append mode.
                    fout = new FileOutputStream(filenam, true);
                    OutputStreamWriter osw;
                    osw = new OutputStreamWriter(fout, kodovani);
                    opw = new PrintWriter(osw);
                    opw.format("%s", vysledek);
                    JOptionPane.showMessageDialog(null,
                            "Text uložen do souboru: " + filenam + "\n" + "Kodování " + kodovani,
                            "Uložení výsledků",
                            JOptionPane.INFORMATION_MESSAGE);
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(Schema.class.getName()).log(Level.SEVERE, null, ex);
                    ex.getLocalizedMessage();
                } catch (IOException ex) {
                    Logger.getLogger(Schema.class.getName()).log(Level.SEVERE, null, ex);
                    ex.getLocalizedMessage();
                } finally {
                    // Closing the PrintWriter also closes the writer and stream beneath it; the
                    // stream is then closed a second time.
                    try {
                        if (fout != null) {
                            opw.close();
                            fout.close();
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(Schema.class.getName()).log(Level.SEVERE, null, ex);
                        ex.getLocalizedMessage();
                    }
                } // finally
            }

            return;
        }
    }

// Verze bez dialogu adresáře - přímo s názvem souboru do vstupního parametru
// mohou se doplnil přípony.
    public static void doSouboru(String report, String filenam, boolean append) {
        // The encoding is fixed to Cp1250, so the CRLF conversion always runs; the caller's append
        // flag decides between adding to the file and replacing it.
        String kodovani = "Cp1250"; // pro WIN // pro LINUX ISO8859-2
        FileOutputStream fout = null;
        PrintWriter opw = null;

        if ("Cp1250".equals(kodovani)) {
            report = zajistiCRLF(report);
        }

        System.getProperty("user.dir");
        File soubor = new File(filenam);

        filenam = soubor.getPath();
        int i = filenam.lastIndexOf(".");
        // Same extension rule as the dialog version: with no dot after the first character, "out"
        // becomes "out.txt".
        if (i <= 0) {
            filenam += ".txt";
        }
        if (fout == null) {
            try {
                fout = new FileOutputStream(filenam, append);
                OutputStreamWriter osw;
                osw = new OutputStreamWriter(fout, kodovani);
                opw = new PrintWriter(osw);
                opw.format("%s", report);
            } catch (FileNotFoundException ex) {
                // A path whose folder does not exist shows an error dialog; the finally block
                // still runs but finds no open stream to close.
                JOptionPane.showMessageDialog(null,
                        "Systém nemůže nalézt uvedenou cestu:  " + filenam,
                        "Uložení výsledků: doSouboru()", JOptionPane.ERROR_MESSAGE);
                return;
            } catch (IOException ex) {
                Logger.getLogger(Schema.class.getName()).log(Level.SEVERE, null, ex);
                ex.getLocalizedMessage();
            } finally {
                try {
                    if (fout != null) {
                        opw.close();
                        fout.close();
                    }
                } catch (IOException ex) {
                    Logger.getLogger(Schema.class.getName()).log(Level.SEVERE, null, ex);
                    ex.getLocalizedMessage();
                }
            } // finally
        }
    }

//=== (End of public static void doSouboru(String report, String filenam, boolean append)) ===


    // Kódování konce řádku CR+LF = "\r\n" = 0x0D + 0x0A
    protected static String zajistiCRLF(String tx) {

        String txnew = "";
        char c;
        int n = tx.length();
        for (int i = 0; i < n; i++) {
            c = tx.charAt(i);
            // Inserts '\r' before each '\n' that does not already follow one, e.g. "a\nb\r\nc"
            // becomes "a\r\nb\r\nc"; a '\n' at index 0 gets no '\r'.
            if ((c == '\n') && (i > 0) && (tx.charAt(i - 1) != '\r')) {
                txnew += '\r';
            }
            txnew += (tx.substring(i, i + 1));
        }
        return txnew;
    }


    public String getReport() {
        return report;
    }

    public List<Aparat> getAparaty() {
        return aparaty;
    }

    public String getNazev() {
        return nazev;
    }

    public void setNazev(String nazev) {
        this.nazev = nazev;
    }

    public String getVERZE() {
        return VERZE;
    }

    public boolean isNabizetVysledkyProudu() {
        return nabizetVysledkyProudu;
    }

    public void setNabizetVysledkyProudu(boolean nabizetVysledkyProudu) {
        this.nabizetVysledkyProudu = nabizetVysledkyProudu;
    }

    public boolean isBezReportu() {
        return bezReportu;
    }

    public void setBezReportu(boolean bezReportu) {
        this.bezReportu = bezReportu;
    }
}
