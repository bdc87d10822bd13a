/*
 * Drives the component-selection dialog and the composition panel much as a user would. Handlers
 * registered with Okna.obsluz wait for a window or message and act on it, while the calling code
 * runs the step that opens it and then calls dokonci. Swing components are changed only through
 * Okna.naEdt, on the event dispatch thread. panelSloz places a composition panel in a visible
 * dialog, and its listener stores the latest SlozeniEvent in a one-element array for the
 * assertions to read.
 */
package ellelix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import pelralin.Okna;
import pelralin.ZkSmes;

class PanelySlozekTest {

    /** Napíše text do pole a stiskne Enter (událost keyTyped). */
    static void napisAEnter(JTextField pole, String text) {
        // The field reacts to a KEY_TYPED event carrying '\n', so that is the event sent here
        // rather than a key press.
        Okna.naEdt(() -> {
            pole.setText(text);
            pole.dispatchEvent(new KeyEvent(pole, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
            return null;
        });
    }

    @Test
    void zkSmesVyberemTriSlozekVypiseVlastnostiSmesi() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream puvodni = System.out;
        // This handler is registered before the program thread starts, so it is already waiting
        // when ZkSmes.main opens the dialog.
        Okna.Obsluha obsluha = Okna.obsluz(() -> {
            JDialogSlozky d = Okna.cekej(JDialogSlozky.class, w -> true);
            // číslo mimo bázi panel odmítne svým hlášením
            JTextField cislem = Okna.najdi(d, JTextField.class, t -> true);
            Okna.naEdt(() -> {
                cislem.setText("2");
                return null;
            });
            Okna.naEdt(() -> {
                cislem.dispatchEvent(new KeyEvent(cislem, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
                return null;
            });
        });
        // A second handler catches the rejection of number 2, whose message mentions the upper
        // limit 700.
        Okna.Obsluha hlaseni = Okna.obsluz(() -> assertTrue(Okna.zprava().contains("maximálně 700")));
        // main runs on its own thread because it does not return until the dialog is finished. The
        // test drives the dialog meanwhile and then joins for up to 60 s.
        Thread program = new Thread(() -> {
            try {
                ZkSmes.main(new String[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Standard output is redirected before the program starts so that every property line it
        // prints is captured.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            program.start();
            obsluha.dokonci();
            hlaseni.dokonci();
            JDialogSlozky d = Okna.cekej(JDialogSlozky.class, w -> true);
            // The selected list is told apart from the base list by its size: under 20 entries,
            // while the base has 21.
            JList<?> vybrane = Okna.najdi(d, JList.class, l -> l.getModel().getSize() < 20);
            assertEquals(0, vybrane.getModel().getSize(), "špatné číslo se nepřidalo");
            Okna.vyber(d, 1, 140, 141);
            Okna.pridejSipkou(d);
            assertEquals(3, vybrane.getModel().getSize());
            Okna.klik(d, "Směs vybrána");
            program.join(60000);
        } finally {
            System.setOut(puvodni);
        }
        String tisk = out.toString(StandardCharsets.UTF_8);
        assertFalse(program.isAlive(), tisk);
        assertTrue(tisk.contains("mySmes 1   N-PENTAN"), tisk);
        assertTrue(tisk.contains("TBV(°C):"), tisk);
        // None of the printed mixture properties may show NaN, Infinity or the -9999 error value.
        assertFalse(tisk.contains("NaN") || tisk.contains("Infinity") || tisk.contains("-9999"), tisk);
    }

    @Test
    void dialogSlozekVratiVybranouSmesNeboPuvodniPoZruseni() throws Exception {
        Smes puvodni = new Smes("Původní", 1);
        JDialogSlozky d = Okna.naEdt(() -> new JDialogSlozky(null, "Výběr"));
        d.setSmes(puvodni);
        Okna.Obsluha zruseni = Okna.obsluz(() -> Okna.klik(Okna.cekej(JDialogSlozky.class, w -> w == d), "Zrušit"));
        d.setVisible(true);
        zruseni.dokonci();
        // Cancelling must hand back the very mixture object set before the dialog opened.
        assertSame(puvodni, d.getSmes());

        Okna.Obsluha vyber = Okna.obsluz(() -> {
            Okna.cekej(JDialogSlozky.class, w -> w == d);
            // The list with more than 20 entries is the database list.
            JList<?> seznam = Okna.najdi(d, JList.class, l -> l.getModel().getSize() > 20);
            // Component 206 is added by a double-click and 530 by Enter on the list, with no arrow
            // button involved.
            Okna.vyber(d, 206);
            Okna.naEdt(() -> {   // dvojklik
                seznam.dispatchEvent(new MouseEvent(seznam, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
                return null;
            });
            Okna.vyber(d, 530);
            Okna.naEdt(() -> {   // Enter
                seznam.dispatchEvent(new KeyEvent(seznam, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
                return null;
            });
            Okna.klik(d, "Směs vybrána");
        });
        d.setVisible(true);
        vyber.dokonci();
        d.dispose();
        assertArrayEquals(new int[] {206, 530}, d.getSmes().getCislaSlozek());
        assertEquals("TOLUEN", d.getSmes().getNazevSlozky(0));
    }

    /** Panel složek se složením v okně; vrací posluchačem zachycenou událost. */
    private static SlozeniEvent[] panelSloz(JDialog[] okno) {
        // A one-element array lets the listener lambda store the event where the caller can read
        // it.
        SlozeniEvent[] udalost = new SlozeniEvent[1];
        JPanelSlozKom panel = Okna.naEdt(() -> new JPanelSlozKom());
        panel.addSlozeniListener(e -> udalost[0] = e);
        okno[0] = Okna.naEdt(() -> {
            JDialog d = new JDialog();
            d.add(panel);
            d.pack();
            d.setVisible(true);
            return d;
        });
        return udalost;
    }

    private static void zadejSlozeni(JTable tab, String... x) {
        Okna.naEdt(() -> {
            for (int i = 0; i < x.length; i++) {
                // Column 2 of the table holds the composition, entered as text just as a user
                // would type it.
                tab.setValueAt(x[i], i, 2);
            }
            return null;
        });
    }

    @Test
    void panelSlozeniPredaSmesSeZadanymHmotovymNeboMolarnimSlozenim() throws Exception {
        JDialog[] okno = new JDialog[1];
        SlozeniEvent[] udalost = panelSloz(okno);
        try {
            Okna.vyber(okno[0], 1, 530);
            Okna.pridejSipkou(okno[0]);
            JTable tab = Okna.najdi(okno[0], JTable.class, t -> true);
            assertEquals(2, tab.getRowCount());
            zadejSlozeni(tab, "1", "1");
            Okna.klik(okno[0], "Směs zadána");
            assertNotNull(udalost[0]);
            assertTrue(udalost[0].isVybráno());
            Smes sm = udalost[0].getSmes();
            assertEquals(2, udalost[0].getnSloz());
            // Components come out in list order, 530 before 1, not in the order they were picked.
            assertArrayEquals(new int[] {530, 1}, sm.getCislaSlozek());     // v pořadí seznamu
            assertArrayEquals(new double[] {0.5, 0.5}, sm.getxHmot(), 1e-12);       // hmotové zadání
            // With equal masses, the first component's mole fraction is the other's molar mass
            // over the sum: 18.015 / (46.068 + 18.015) ≈ 0.281.
            assertEquals(18.015 / (46.068 + 18.015), sm.getxMol(0), 1e-4);

            udalost[0] = null;
            JRadioButton mol = Okna.najdi(okno[0], JRadioButton.class, r -> r.getText().startsWith("Molární"));
            Okna.naEdt(() -> {
                mol.doClick();
                return null;
            });
            // Once molar input is selected, 3 and 1 are divided by their sum 4, giving mole
            // fractions 0.75 and 0.25.
            zadejSlozeni(tab, "3", "1");
            Okna.klik(okno[0], "Směs zadána");
            assertArrayEquals(new double[] {0.75, 0.25}, udalost[0].getSmes().getxMol(), 1e-12);
        } finally {
            okno[0].dispose();
        }
    }

    @Test
    void panelSlozeniOdmitneNeuplneSlozeni() throws Exception {
        JDialog[] okno = new JDialog[1];
        SlozeniEvent[] udalost = panelSloz(okno);
        try {
            JTextField cislem = Okna.najdi(okno[0], JTextField.class, t -> true);
            napisAEnter(cislem, "140");
            napisAEnter(cislem, "141");
            JTable tab = Okna.najdi(okno[0], JTable.class, t -> true);
            // Only the first of the two rows gets a value, written with a decimal comma, so the
            // panel must refuse and send no event.
            zadejSlozeni(tab, "0,4");
            Okna.Obsluha hlaseni = Okna.obsluz(() -> assertTrue(Okna.zprava().startsWith("Nebylo zadáno složení")));
            Okna.klik(okno[0], "Směs zadána");
            hlaseni.dokonci();
            assertNull(udalost[0]);
        } finally {
            okno[0].dispose();
        }
    }

    @Test
    void panelSlozeniVratiVybranouSlozkuZpet() throws Exception {
        JDialog[] okno = new JDialog[1];
        SlozeniEvent[] udalost = panelSloz(okno);
        try {
            Okna.vyber(okno[0], 1, 140, 530);
            Okna.pridejSipkou(okno[0]);
            JTable tab = Okna.najdi(okno[0], JTable.class, t -> true);
            // Rows 0 and 2 hold the components that should remain after row 1 is removed with the
            // button whose icon is back24.png.
            int[] zbyle = {(Integer) tab.getValueAt(0, 0), (Integer) tab.getValueAt(2, 0)};
            JButton zpet = Okna.najdi(okno[0], JButton.class, b -> b.getIcon() instanceof ImageIcon
                    && ((ImageIcon) b.getIcon()).getDescription().endsWith("back24.png"));
            Okna.naEdt(() -> {
                tab.setRowSelectionInterval(1, 1);
                zpet.doClick();
                return null;
            });
            assertEquals(2, tab.getRowCount());
            zadejSlozeni(tab, "1", "3");
            Okna.klik(okno[0], "Směs zadána");
            assertArrayEquals(zbyle, udalost[0].getSmes().getCislaSlozek());
            // Mass parts 1 and 3 are divided by their sum 4, giving 0.25 and 0.75.
            assertArrayEquals(new double[] {0.25, 0.75}, udalost[0].getSmes().getxHmot(), 1e-12);
        } finally {
            okno[0].dispose();
        }
    }
}
