/*
 * Builds a two-column grid of labels and text fields from a label array and a value array, and on
 * OK writes the trimmed field texts back into that same value array, so the caller reads its
 * results from its own array once the dialog closes. Index 0 of the label array is the window
 * title and gets no field. The list of fields ends at the first null or empty label. Cancel and
 * closing the window dispose the dialog without writing anything.
 */
package belririx;

/**
 * Dialog pro interaktivní zadání parametrů aparátu. Texty popisek jsou v poli lTexty
 * (lTexty[0] je titulek, výčet končí prvním prázdným textem), hodnoty v poli tValue.
 * Tlačítko OK zapíše upravené hodnoty zpět do tValue, Zrušit je ponechá.
 */
@SuppressWarnings("serial")
public class JDialogAparatInp extends javax.swing.JDialog {

    /**
     * The caller's own array, not a copy; OK overwrites its entries in place.
     */
    private final String[] tValue;
    /**
     * Indexed like lTexty, so slot 0 is never filled and stays null.
     */
    private javax.swing.JTextField[] jTextFields;

    public JDialogAparatInp(java.awt.Frame parent, boolean modal, String[] lTexty, String[] tValue) {
        super(parent, modal);
        this.tValue = tValue;
        initComponents(lTexty);
        setLocationRelativeTo(parent);
    }

    private void initComponents(String[] lTexty) {
        // n counts the title plus the labels up to the first null or empty one; for {"T", "A",
        // "B", ""} the loop stops at n = 3, giving fields at indexes 1 and 2. tValue needs at
        // least n entries.
        int n = 1;
        while (n < lTexty.length && lTexty[n] != null && !lTexty[n].isEmpty()) {
            n++;
        }
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(lTexty[0]);
        javax.swing.JPanel jPanelHodnoty = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 8, 4));
        jPanelHodnoty.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jTextFields = new javax.swing.JTextField[n];
        for (int i = 1; i < n; i++) {
            jPanelHodnoty.add(new javax.swing.JLabel(lTexty[i] + ":"));
            // A null value is shown as an empty field; shown values are trimmed.
            jTextFields[i] = new javax.swing.JTextField(tValue[i] == null ? "" : tValue[i].trim(), 12);
            jTextFields[i].setHorizontalAlignment(javax.swing.JTextField.CENTER);
            jPanelHodnoty.add(jTextFields[i]);
        }
        javax.swing.JButton jButtonOK = new javax.swing.JButton("OK");
        jButtonOK.addActionListener(evt -> jButtonOKActionPerformed());
        javax.swing.JButton jButtonZrusit = new javax.swing.JButton("Zrušit");
        jButtonZrusit.addActionListener(evt -> dispose());
        javax.swing.JPanel jPanelTlacitka = new javax.swing.JPanel();
        jPanelTlacitka.add(jButtonOK);
        jPanelTlacitka.add(jButtonZrusit);
        getContentPane().add(jPanelHodnoty, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanelTlacitka, java.awt.BorderLayout.SOUTH);
        // Enter in any field acts as OK.
        getRootPane().setDefaultButton(jButtonOK);
        pack();
    }

    /** Zapíše zadané hodnoty do pole tValue a zavře dialog. */
    private void jButtonOKActionPerformed() {
        // Starts at 1 to skip the empty slot 0; every field is written, so a cleared field becomes
        // an empty string in tValue.
        for (int i = 1; i < jTextFields.length; i++) {
            tValue[i] = jTextFields[i].getText().trim();
        }
        dispose();
    }
}
