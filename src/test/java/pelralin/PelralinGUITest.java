/*
 * Drives PelralinGUI and its windows through the Okna helpers as a user would: it selects and
 * double-clicks list items, fills fields, presses buttons, uses menus and answers dialogs. A fresh
 * main window is created and shown on the event thread before each test and disposed after it.
 * Actions that open modal dialogs are posted with invokeLater, or answered by a background
 * Obsluha, so the test thread can keep waiting on windows instead of blocking. The last test
 * captures the console output of ZkXML.main.
 */
package pelralin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ellelix.Latka;

class PelralinGUITest {

    private PelralinGUI gui;

    @BeforeEach
    void otevri() {
        // The window must be built and shown on the event dispatch thread; naEdt waits for it and
        // returns the instance.
        gui = Okna.naEdt(() -> {
            PelralinGUI g = new PelralinGUI();
            g.setVisible(true);
            return g;
        });
    }

    @AfterEach
    void zavri() {
        Okna.naEdt(() -> {
            gui.dispose();
            return null;
        });
    }

    private JList<?> seznamLatek() {
        // The substance list is recognised as the JList with more than 20 entries. The
        // search-results list is found as any other JList.
        return Okna.najdi(gui, JList.class, l -> l.getModel().getSize() > 20);
    }

    /** Texty polí okna OknoLatky. */
    private static List<String> pole(OknoLatky okno) {
        // Field texts are collected in layout order and trimmed, so formatted numbers compare
        // without their padding.
        List<String> texty = new java.util.ArrayList<>();
        for (JTextField t : Okna.vsechny(okno, JTextField.class)) {
            texty.add(t.getText().trim());
        }
        return texty;
    }

    @Test
    void dvojklikNaLatkuOtevreJejiDetail() {
        JList<?> seznam = seznamLatek();
        int voda = -1;
        // The loop finds the last row whose text starts with "  1 VODA". If none matches, index
        // stays −1.
        for (int i = 0; i < seznam.getModel().getSize(); i++) {
            if (seznam.getModel().getElementAt(i).toString().startsWith("  1 VODA")) {
                voda = i;
            }
        }
        int index = voda;
        // Selection and a synthetic click with click count 2 are posted together on the event
        // thread. The test then polls with cekej for the detail window, not waiting on the posted
        // task.
        SwingUtilities.invokeLater(() -> {
            seznam.setSelectedIndex(index);
            seznam.dispatchEvent(new MouseEvent(seznam, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        });
        OknoLatky okno = Okna.cekej(OknoLatky.class, w -> pole(w).contains("VODA"));
        assertEquals(1, PelralinGUI.iZobrazLatku);
        // Expected values are formatted with the same width and precision as the fields, then
        // trimmed to match pole.
        assertTrue(pole(okno).contains(String.format("%6.4f", 0.018015).trim()), pole(okno).toString());
        assertTrue(pole(okno).contains(String.format("%6.1f", 647.1).trim()), pole(okno).toString());
        Okna.klik(okno, "Zavřít");
    }

    @Test
    void hledaniPodleHustotyKapalinyUvedeVoduPrvni() {
        List<JTextField> pole = Okna.vsechny(gui, JTextField.class);
        JList<?> vysledky = Okna.najdi(gui, JList.class, l -> l != seznamLatek());
        // The first three text fields in layout order receive the searched value and two further
        // inputs.
        Okna.naEdt(() -> {
            Okna.najdi(gui, JComboBox.class, c -> true).setSelectedIndex(13);   // hustota kapaliny
            pole.get(0).setText("1000");
            pole.get(1).setText("20");
            pole.get(2).setText("101325");
            return null;
        });
        Okna.klik(gui, "Hledat");
        int n = Latka.getLatkaList().size();
        // A valid search ranks every substance, with the substance numbered 1, VODA, first.
        assertEquals(n, vysledky.getModel().getSize());
        assertTrue(vysledky.getModel().getElementAt(0).toString().contains("  1 VODA"));

        Okna.naEdt(() -> {
            pole.get(0).setText("tisic");
            return null;
        });
        // An invalid number brings up a modal message, so the click is deferred. zprava then waits
        // for the message, closes it with OK and returns its text.
        Okna.klikPozdeji(gui, "Hledat");
        assertTrue(Okna.zprava().contains("nebylo zadáno správně"));
        // The failed search must leave the previous result list untouched.
        assertEquals(n, vysledky.getModel().getSize(), "předchozí výsledek zůstal");
    }

    @Test
    void menuNacteDodatecnouLatkuAUkazeTabulkuJednotek(@TempDir Path dir) throws Exception {
        // soubor jedné dodatečné látky ve formátu PelralinXML
        Path vse = dir.resolve("vse.xml");
        // A full XML export is generated, and its first latka element is cloned, given id 600 and
        // renamed. The root is then emptied so that the file holds only this one substance.
        PelralinXML.vytvorXML(vse.toString());
        Document doc = new SAXBuilder().build(vse.toFile());
        Element latka = doc.getRootElement().getChildren("latka").get(0).clone();
        latka.setAttribute("id", "600");
        latka.getChild("nazev").setText("TEZKA VODA");
        doc.getRootElement().removeContent();
        doc.getRootElement().addContent(latka);
        Path dodatek = dir.resolve("dodatek.xml");
        new XMLOutputter().output(doc, java.nio.file.Files.newBufferedWriter(dodatek));

        // The background handler waits for the dialog containing a JFileChooser and approves the
        // prepared file. The menu click is posted later because the chooser is modal, and dokonci
        // joins the handler and rethrows any failure.
        Okna.Obsluha vyber = Okna.obsluz(() -> {
            JDialog fc = Okna.cekej(JDialog.class, w -> Okna.najdi(w, JFileChooser.class, f -> true) != null);
            JFileChooser ch = Okna.najdi(fc, JFileChooser.class, f -> true);
            Okna.naEdt(() -> {
                ch.setSelectedFile(dodatek.toFile());
                ch.approveSelection();
                return null;
            });
        });
        SwingUtilities.invokeLater(() -> menu("Dodatečné látky z XML...").doClick());
        vyber.dokonci();
        // The test polls until the substance list shows 22 entries, then checks that the added
        // substance is registered under id 600.
        Okna.cekej(PelralinGUI.class, g -> seznamLatek().getModel().getSize() == 22);
        assertEquals("TEZKA VODA", Latka.getLatka(600).getNazev());

        SwingUtilities.invokeLater(() -> menu("Tabulka jednotek").doClick());
        JDialog tab = Okna.cekej(JDialog.class, w -> "Rozměry převodu jednotek".equals(w.getTitle()));
        Okna.klik(tab, "Zavřít");
    }

    private JMenuItem menu(String text) {
        // Only the first menu is searched. getItem returns null for entries that are not menu
        // items, such as separators, so those are skipped; a missing item fails with its text.
        for (int i = 0; i < gui.getJMenuBar().getMenu(0).getItemCount(); i++) {
            JMenuItem m = gui.getJMenuBar().getMenu(0).getItem(i);
            if (m != null && text.equals(m.getText())) {
                return m;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    void oknoLatkySamotneUkazeVodu() {
        // OknoLatky.main opens the window on its own, without the main GUI, and it must show VODA.
        OknoLatky.main(new String[0]);
        OknoLatky okno = Okna.cekej(OknoLatky.class, w -> pole(w).contains("VODA"));
        Okna.klik(okno, "Zavřít");
    }

    @Test
    void zkXmlNajdeManualVKorenuProjektu() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Both streams are redirected into one buffer and restored in finally, even if main
        // throws.
        PrintStream puvodni = System.out;
        PrintStream puvodniErr = System.err;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            ZkXML.main(new String[0]);
        } finally {
            System.setOut(puvodni);
            System.setErr(puvodniErr);
        }
        String tisk = out.toString(StandardCharsets.UTF_8);
        assertFalse(tisk.contains("File is not exists!"), tisk);
        // otevření: prohlížeč PDF, hlášení o nepodporovaném Desktop, nebo jeho chyba s cestou k manuálu
        assertTrue(tisk.contains("Done") || tisk.contains("PELRALIN_java.pdf"), tisk);
    }
}
