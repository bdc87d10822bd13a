package belririx;

import javax.swing.JOptionPane;

/**
 * Dialog pro interaktivní zadání reakce: složky (kladně produkty, záporně reaktanty),
 * stechiometrie, složky kinetické rovnice s řády, k0, t0, aktivační energie a reakční teplo.
 * Reakci vrací getReakci(); po zrušení reakci z výchozích hodnot dialogu.
 */
@SuppressWarnings("serial")
public class JDialogReakceInp extends javax.swing.JDialog {

    private static final String[] POPISKY = {"Název reakce", "Čísla složek (+ produkty, - reaktanty)",
        "Stechiometrické koeficienty", "Složky kinetické rovnice", "Řády složek v kinetice",
        "k0 (předexp. faktor)", "t0 pro k0 (K)", "Aktivační energie (J/mol)", "Reakční teplo (J/mol)"};
    private static final String[] HODNOTY = {"Reakce", "206 146 -140 -141", "1 2 -1 -1", "140 141", "1,2 0,8",
        "2,25E-7", "310", "22000", "-31210"};

    public JDialogReakceInp(java.awt.Frame parent, boolean modal) {
        super(parent, "Zadání reakce", modal);
        initComponents();
        setLocationRelativeTo(parent);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        javax.swing.JPanel jPanelHodnoty = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 8, 4));
        jPanelHodnoty.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jTextFields = new javax.swing.JTextField[POPISKY.length];
        for (int i = 0; i < POPISKY.length; i++) {
            jPanelHodnoty.add(new javax.swing.JLabel(POPISKY[i] + ":"));
            jTextFields[i] = new javax.swing.JTextField(HODNOTY[i], 16);
            jPanelHodnoty.add(jTextFields[i]);
        }
        javax.swing.JButton jButtonOK = new javax.swing.JButton("OK");
        jButtonOK.addActionListener(evt -> jButtonOKActionPerformed());
        javax.swing.JButton jButtonZrusit = new javax.swing.JButton("Zrušit");
        jButtonZrusit.addActionListener(evt -> {
            for (int i = 0; i < HODNOTY.length; i++) {
                jTextFields[i].setText(HODNOTY[i]);
            }
            dispose();
        });
        javax.swing.JPanel jPanelTlacitka = new javax.swing.JPanel();
        jPanelTlacitka.add(jButtonOK);
        jPanelTlacitka.add(jButtonZrusit);
        getContentPane().add(jPanelHodnoty, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanelTlacitka, java.awt.BorderLayout.SOUTH);
        getRootPane().setDefaultButton(jButtonOK);
        pack();
    }

    private void jButtonOKActionPerformed() {
        try {
            int[] iSlozky = cela(1);
            if (iSlozky.length != cela(2).length || cela(3).length != realna(4).length) {
                JOptionPane.showMessageDialog(this, "Nesouhlasí počet složek a koeficientů nebo řádů!",
                        "Zadání reakce", JOptionPane.WARNING_MESSAGE);
                return;
            }
            for (int i = 5; i < POPISKY.length; i++) {
                if (realna(i).length != 1) {
                    throw new NumberFormatException(POPISKY[i]);
                }
            }
            dispose();
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Hodnota " + ex.getMessage() + " nebyla zadána správně!",
                    "Zadání reakce", JOptionPane.WARNING_MESSAGE);
        }
    }

    private String[] casti(int i) {
        String tx = jTextFields[i].getText().trim();
        return tx.isEmpty() ? new String[0] : tx.split("[\\s;]+");
    }

    private int[] cela(int i) {
        String[] c = casti(i);
        int[] res = new int[c.length];
        for (int j = 0; j < c.length; j++) {
            res[j] = Integer.parseInt(c[j]);
        }
        return res;
    }

    private double[] realna(int i) {
        String[] c = casti(i);
        double[] res = new double[c.length];
        for (int j = 0; j < c.length; j++) {
            res[j] = Double.parseDouble(c[j].replace(',', '.'));
        }
        return res;
    }

    /**
     * @return reakce se zadanými hodnotami
     */
    public Reakce getReakci() {
        Reakce rea = new Reakce(cela(1), cela(2), realna(5)[0], realna(6)[0], realna(7)[0], realna(8)[0],
                cela(3), realna(4));
        rea.setNazevReakce(jTextFields[0].getText().trim());
        return rea;
    }

    private javax.swing.JTextField[] jTextFields;
}
