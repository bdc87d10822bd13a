/*
 * Shows a modal window with read-only result text and a button that saves that text to a file
 * through Schema.doSouboru. The public constructor takes the text from Proud.getVysledek(). The
 * protected constructor accepts any text and is the one JDialogReport uses. Both constructors end
 * in setVisible(true), so a caller continues only after the window is closed.
 */
package belririx;

/**
 * Modální okno s textem výsledků proudu (pr.getVysledek()), který lze uložit do souboru.
 * Konstruktor okno rovnou zobrazí.
 */
@SuppressWarnings("serial")
public class JDialogProud extends javax.swing.JDialog {

    public JDialogProud(java.awt.Frame parent, String title, Proud pr) {
        this(parent, title, pr.getVysledek());
    }

    /** Okno s libovolným textem výsledků (též pro JDialogReport). */
    protected JDialogProud(java.awt.Frame parent, String title, String text) {
        // The title is trimmed for both the window title and the heading label, so it must not be
        // null.
        super(parent, title.trim(), true);
        // A null text is shown as an empty area.
        initComponents(title.trim(), text == null ? "" : text);
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    private void initComponents(String title, String text) {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        javax.swing.JLabel jLabelTitulek = new javax.swing.JLabel(title);
        jLabelTitulek.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelTitulek.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 8, 6, 8));
        javax.swing.JTextArea jTextAreaVysledek = new javax.swing.JTextArea(text, 30, 90);
        jTextAreaVysledek.setFont(new java.awt.Font("monospaced", 0, 12));
        jTextAreaVysledek.setEditable(false);
        // Putting the caret at 0 makes the scroll pane open at the start of the text, not at its
        // end.
        jTextAreaVysledek.setCaretPosition(0);
        javax.swing.JButton jButtonUlozit = new javax.swing.JButton("Uložit do souboru");
        // Saves the text passed in; the area is not editable, so this matches what is shown.
        jButtonUlozit.addActionListener(evt -> Schema.doSouboru(text));
        javax.swing.JButton jButtonZavrit = new javax.swing.JButton("Zavřít");
        jButtonZavrit.addActionListener(evt -> dispose());
        javax.swing.JPanel jPanelTlacitka = new javax.swing.JPanel();
        jPanelTlacitka.add(jButtonUlozit);
        jPanelTlacitka.add(jButtonZavrit);
        getContentPane().add(jLabelTitulek, java.awt.BorderLayout.NORTH);
        getContentPane().add(new javax.swing.JScrollPane(jTextAreaVysledek), java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanelTlacitka, java.awt.BorderLayout.SOUTH);
        // Enter closes the window.
        getRootPane().setDefaultButton(jButtonZavrit);
        pack();
    }
}
