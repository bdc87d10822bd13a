/*
 * Shows the unit-conversion dimensions from a Prevod.Konstanty array as a read-only table with one
 * row per constant: dimension, factor to the base unit, and dimension code. The constructor builds
 * the window and shows it at once, so with modal true it returns only after the window is closed.
 */
package belririx;

/**
 * Modální okno s tabulkou rozměrů převodu jednotek (rozměr, převod na bázové jednotky, kód rozměru).
 * Konstruktor okno rovnou zobrazí.
 */
@SuppressWarnings("serial")
public class JDialogPrevod extends javax.swing.JDialog {

    public JDialogPrevod(java.awt.Frame parent, boolean modal, Prevod.Konstanty[] kon) {
        super(parent, "Rozměry převodu jednotek", modal);
        initComponents(kon);
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    private void initComponents(Prevod.Konstanty[] kon) {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The row count comes from Prevod.getnKonst(), not from kon.length, so kon must hold at
        // least that many entries.
        Object[][] data = new Object[Prevod.getnKonst()][];
        for (int i = 0; i < data.length; i++) {
            data[i] = new Object[] {kon[i].rozmer, kon[i].prevod, kon[i].typ};
        }
        javax.swing.JTable jTableRozmery = new javax.swing.JTable(
                new javax.swing.table.DefaultTableModel(data, new String[] {"Rozměr", "Převod na bázový", "Kód rozměru"}) {
            // Returning false for every cell makes the whole table read-only.
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        javax.swing.JButton jButtonZavrit = new javax.swing.JButton("Zavřít");
        jButtonZavrit.addActionListener(evt -> dispose());
        javax.swing.JPanel jPanelTlacitka = new javax.swing.JPanel();
        jPanelTlacitka.add(jButtonZavrit);
        javax.swing.JScrollPane jScrollPane = new javax.swing.JScrollPane(jTableRozmery);
        // Through pack(), this preferred size decides how large the dialog opens.
        jScrollPane.setPreferredSize(new java.awt.Dimension(420, 480));
        getContentPane().add(jScrollPane, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanelTlacitka, java.awt.BorderLayout.SOUTH);
        pack();
    }
}
