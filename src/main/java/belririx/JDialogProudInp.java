/*
 * Edits a Proud in a modal dialog. The dialog has five text fields filled from the starting
 * stream, a label for the mixture, and a JPanelSlozKom that reports a new mixture through
 * slozeniZadano. On OK the numbers are parsed and a new Proud is built from them, from the chosen
 * mixture and from the node links of the starting stream. getProud() returns that new stream, or
 * the starting one if nothing was confirmed. The constructor shows the dialog itself, so with
 * modal true getProud() is meant to be called after the constructor returns.
 */
package belririx;

import ellelix.JPanelSlozKom;
import ellelix.SlozeniEvent;
import ellelix.SlozeniListener;
import ellelix.Smes;

import javax.swing.JOptionPane;

/**
 * Modální dialog pro zadání proudu: číslo, název, hmotový průtok, vstupní teplota a tlak;
 * směs se složením se zadává v panelu JPanelSlozKom. Konstruktor dialog rovnou zobrazí,
 * výsledek vrací getProud() (po zrušení proud shodný s výchozím).
 */
@SuppressWarnings("serial")
public class JDialogProudInp extends javax.swing.JDialog implements SlozeniListener {

    private final Proud puvodni;    // výchozí proud
    private Proud proud;            // výsledný proud
    private Smes sm;                // směs zadaná v panelu, jinak směs výchozího proudu

    public JDialogProudInp(java.awt.Frame parent, boolean modal) {
        // Starts from a new empty Proud when no stream is given.
        this(parent, new Proud(), modal);
    }

    public JDialogProudInp(java.awt.Frame parent, Proud pr, boolean modal) {
        super(parent, "Zadání proudu", modal);
        puvodni = pr;
        // Starting with the original mixture lets OK succeed without choosing a mixture in the
        // panel.
        sm = pr.getSmes();
        initComponents();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        String[] popisky = {"Číslo proudu", "Název proudu", "Hmotový průtok (kg/s)", "Teplota vstupu (°C)", "Tlak vstupu (Pa)"};
        // Field order matches popisky; cislo(i) relies on it: 0 number, 2 mass flow, 3
        // temperature, 4 pressure.
        String[] hodnoty = {String.valueOf(puvodni.cProudu), puvodni.nazProudu == null ? "" : puvodni.nazProudu,
            String.valueOf(puvodni.hmotPrutok), String.valueOf(puvodni.tVstup), String.valueOf(puvodni.pVstup)};
        javax.swing.JPanel jPanelHodnoty = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 8, 4));
        jPanelHodnoty.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jTextFields = new javax.swing.JTextField[popisky.length];
        for (int i = 0; i < popisky.length; i++) {
            jPanelHodnoty.add(new javax.swing.JLabel(popisky[i] + ":"));
            jTextFields[i] = new javax.swing.JTextField(hodnoty[i], 12);
            jPanelHodnoty.add(jTextFields[i]);
        }
        jLabelSmes = new javax.swing.JLabel();
        jPanelHodnoty.add(new javax.swing.JLabel("Směs:"));
        jPanelHodnoty.add(jLabelSmes);
        // Must come after jLabelSmes is created, because zobrazSmes writes into it.
        zobrazSmes();

        JPanelSlozKom jPanelSlozKom = new JPanelSlozKom();
        // The panel reports confirm or cancel through slozeniZadano below.
        jPanelSlozKom.addSlozeniListener(this);

        javax.swing.JButton jButtonOK = new javax.swing.JButton("OK");
        jButtonOK.addActionListener(evt -> jButtonOKActionPerformed());
        javax.swing.JButton jButtonZrusit = new javax.swing.JButton("Zrušit");
        jButtonZrusit.addActionListener(evt -> dispose());
        javax.swing.JPanel jPanelTlacitka = new javax.swing.JPanel();
        jPanelTlacitka.add(jButtonOK);
        jPanelTlacitka.add(jButtonZrusit);

        javax.swing.JPanel jPanelNahore = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanelNahore.add(jPanelHodnoty);
        getContentPane().add(jPanelNahore, java.awt.BorderLayout.NORTH);
        getContentPane().add(jPanelSlozKom, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanelTlacitka, java.awt.BorderLayout.SOUTH);
        pack();
    }

    private void zobrazSmes() {
        // Shows "nezadána" without a mixture; otherwise each component is listed as its number and
        // its mass fraction with four decimals, for example "3 (0.2500)  ".
        String tx = "nezadána";
        if (sm != null) {
            tx = "";
            for (int i = 0; i < sm.getnSloz(); i++) {
                tx += String.format("%d (%.4f)  ", sm.getCisloSlozky(i), sm.getxHmot(i));
            }
        }
        jLabelSmes.setText(tx);
    }

    /** Směs se složením zadaná v panelu JPanelSlozKom; jeho Zrušit zavře dialog. */
    @Override
    public void slozeniZadano(SlozeniEvent e) {
        // On confirm the panel's mixture replaces sm. On cancel the whole dialog closes and proud
        // stays null, so getProud() returns the original stream.
        if (e.isVybráno()) {
            sm = e.getSmes();
            zobrazSmes();
        } else {
            dispose();
        }
    }

    private void jButtonOKActionPerformed() {
        // Without a mixture a warning is shown and the dialog stays open.
        if (sm == null) {
            JOptionPane.showMessageDialog(this, "Není zadána směs proudu!", "Zadání proudu", JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            // The number field is parsed as a double and truncated to int, so "12.7" gives 12; the
            // name is the trimmed text of field 1.
            Proud pr = new Proud((int) cislo(0), jTextFields[1].getText().trim(), cislo(2));
            // Outlet temperature and pressure start equal to the inlet values.
            pr.tVstup = pr.tVystup = cislo(3);
            pr.pVstup = pr.pVystup = cislo(4);
            // The node links are not editable here and are taken from the original stream.
            pr.zUzlu = puvodni.zUzlu;
            pr.doUzlu = puvodni.doUzlu;
            pr.sm = sm;
            // proud is set only after every field has parsed, so a failed OK leaves getProud()
            // returning the original.
            proud = pr;
            dispose();
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Číslo " + ex.getMessage() + " nebylo zadáno správně!",
                    "Zadání proudu", JOptionPane.WARNING_MESSAGE);
        }
    }

    private double cislo(int i) {
        // A comma is accepted as the decimal separator: "1,5" becomes 1.5.
        return Double.parseDouble(jTextFields[i].getText().trim().replace(',', '.'));
    }

    /**
     * @return zadaný proud, po zrušení proud shodný s výchozím
     */
    public Proud getProud() {
        // A null proud means the dialog was cancelled, closed, or cancelled from the panel.
        return proud != null ? proud : puvodni;
    }

    private javax.swing.JTextField[] jTextFields;
    private javax.swing.JLabel jLabelSmes;
}
