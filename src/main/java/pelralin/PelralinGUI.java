/*
 * Main window of the substance database. The left list shows the substances from
 * Latka.seznamLatek; a double-click or Enter stores the chosen number in the static iZobrazLatku
 * and opens OknoLatky. The right panel searches by a selected property: for each substance it
 * builds a PodleVlastnosti from the target value, temperature and pressure, drops substances
 * without a value, and lists the rest sorted. The menu loads extra substances and then refills the
 * list, opens the units table, or closes the window.
 */
package pelralin;

import belririx.Prevod;

import ellelix.Latka;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

/**
 * Hlavní okno programu PELRALIN: seznam látek báze s detailem látky (OknoLatky),
 * hledání látek podle hodnoty vlastnosti (PodleVlastnosti), dodatečné látky z XML
 * a tabulka jednotek převodu.
 */
@SuppressWarnings("serial")
public class PelralinGUI extends javax.swing.JFrame {

    /** Číslo látky, jejíž detail zobrazí OknoLatky. */
    public static int iZobrazLatku = 1;

    /** Vlastnosti v pořadí PodleVlastnosti.tabelFce (index 0 - 48) s jednotkami. */
    static final String[] VLASTNOSTI = {
        "Viskozita plynu ideální (Pa.s)", "Viskozita plynu reálná (Pa.s)",
        "Cp ideálního plynu (J/mol/K)", "Cp reálného plynu (J/mol/K)",
        "Cp ideálního plynu (J/kg/K)", "Cp reálného plynu (J/kg/K)",
        "Cv reálného plynu (J/mol/K)", "Cv reálného plynu (J/kg/K)", "Kapa cp/cv plynu (1)",
        "Tepelná vodivost plynu ideální (W/m/K)", "Tepelná vodivost plynu reálná (W/m/K)",
        "Hustota ideálního plynu (kg/m3)", "Hustota reálného plynu (kg/m3)", "Hustota kapaliny (kg/m3)",
        "Hustota (kg/m3)", "Cp kapaliny (J/mol/K)", "Cp kapaliny (J/kg/K)", "Cp (J/kg/K)",
        "Tepelná vodivost kapaliny (W/m/K)", "Tepelná vodivost (W/m/K)", "Viskozita kapaliny (Pa.s)",
        "Viskozita (Pa.s)", "Výparné teplo (J/mol)", "Výparné teplo (J/kg)", "Povrchové napětí (N/m)",
        "Tenze par (Pa)", "Bod varu (K)", "Rosný bod (K)", "Bod varu (°C)", "Rosný bod (°C)",
        "Vnitřní energie plynu (J/mol)", "Vnitřní energie plynu (J/kg)", "Entalpie plynu (J/mol)",
        "Entalpie plynu (J/kg)", "Entropie plynu (J/mol/K)", "Entropie plynu (J/kg/K)",
        "Záporný logaritmus fugacitního koeficientu (1)", "Joule-Thomsonův koeficient (K/MPa)",
        "Prandtlovo číslo kapaliny (1)", "Prandtlovo číslo plynu (1)", "Objemová roztažnost kapaliny (1/K)",
        "Kinematická viskozita kapaliny (m2/s)", "Kinematická viskozita plynu (m2/s)",
        "Entalpie kapaliny (J/mol)", "Entalpie kapaliny (J/kg)", "Entropie kapaliny (J/mol/K)",
        "Entropie kapaliny (J/kg/K)", "Vnitřní energie kapaliny (J/mol)", "Vnitřní energie kapaliny (J/kg)"
    };

    /**
     * Backs jListLatky; it is created at field initialisation, so it exists before initComponents
     * builds the list.
     */
    DefaultListModel<String> listModel = new DefaultListModel<>();
    /**
     * Backs the search-result list; hledej refills it on each search.
     */
    DefaultListModel<String> nalezenoModel = new DefaultListModel<>();

    public PelralinGUI() {
        initComponents();
        // Must run after initComponents, because naplnSeznam writes into jLabelSeznam, which is
        // created there.
        naplnSeznam();
    }

    /** Naplní seznam látek z báze. */
    final void naplnSeznam() {
        // Clearing first keeps a refill, such as the one after loading extra substances, from
        // duplicating entries.
        listModel.clear();
        for (String s : Latka.seznamLatek(true)) {
            // The first three characters of each entry must hold the substance number, because
            // zobrazLatku reads it from there.
            listModel.addElement(s.stripTrailing());
        }
        jLabelSeznam.setText("Látky obsažené v databázi (" + Latka.getSouborDat() + "):");
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("PELRALIN - databáze látek");

        jLabelSeznam = new javax.swing.JLabel();
        jListLatky = new javax.swing.JList<>(listModel);
        jListLatky.setFont(new java.awt.Font("monospaced", 1, 11));
        jListLatky.setToolTipText("Detail látky zobrazí dvojklik nebo Enter");
        jListLatky.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Only a double-click opens the detail; a single click just selects.
                if (evt.getClickCount() == 2) {
                    zobrazLatku();
                }
            }
        });
        jListLatky.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                // Enter arrives in keyTyped as the character '\n'.
                if (evt.getKeyChar() == '\n') {
                    zobrazLatku();
                }
            }
        });
        javax.swing.JScrollPane jScrollPaneLatky = new javax.swing.JScrollPane(jListLatky);
        jScrollPaneLatky.setPreferredSize(new java.awt.Dimension(520, 480));
        javax.swing.JPanel jPanelSeznam = new javax.swing.JPanel(new java.awt.BorderLayout(4, 4));
        jPanelSeznam.add(jLabelSeznam, java.awt.BorderLayout.NORTH);
        jPanelSeznam.add(jScrollPaneLatky, java.awt.BorderLayout.CENTER);

        // The combo index equals the VLASTNOSTI index and is passed as the property index to
        // PodleVlastnosti.
        jComboBoxVlastnost = new javax.swing.JComboBox<>(VLASTNOSTI);
        jTextFieldHodnota = new javax.swing.JTextField(10);
        // Default conditions are 20 °C and 101325 Pa; the temperature is converted to kelvin in
        // hledej.
        jTextFieldTeplota = new javax.swing.JTextField("20", 10);
        jTextFieldTlak = new javax.swing.JTextField("101325", 10);
        javax.swing.JButton jButtonHledat = new javax.swing.JButton("Hledat");
        jButtonHledat.addActionListener(evt -> hledej());
        javax.swing.JPanel jPanelZadani = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 6, 4));
        jPanelZadani.add(new javax.swing.JLabel("Vlastnost:"));
        jPanelZadani.add(jComboBoxVlastnost);
        jPanelZadani.add(new javax.swing.JLabel("Hodnota:"));
        jPanelZadani.add(jTextFieldHodnota);
        jPanelZadani.add(new javax.swing.JLabel("Teplota (°C):"));
        jPanelZadani.add(jTextFieldTeplota);
        jPanelZadani.add(new javax.swing.JLabel("Tlak (Pa):"));
        jPanelZadani.add(jTextFieldTlak);
        jPanelZadani.add(new javax.swing.JLabel());
        jPanelZadani.add(jButtonHledat);
        jListNalezeno = new javax.swing.JList<>(nalezenoModel);
        jListNalezeno.setFont(new java.awt.Font("monospaced", 0, 11));
        javax.swing.JPanel jPanelHledani = new javax.swing.JPanel(new java.awt.BorderLayout(4, 4));
        jPanelHledani.setBorder(javax.swing.BorderFactory.createTitledBorder("Hledání látek podle vlastnosti (nejbližší první)"));
        jPanelHledani.add(jPanelZadani, java.awt.BorderLayout.NORTH);
        jPanelHledani.add(new javax.swing.JScrollPane(jListNalezeno), java.awt.BorderLayout.CENTER);

        javax.swing.JMenuBar jMenuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu jMenuDatabaze = new javax.swing.JMenu("Databáze");
        javax.swing.JMenuItem jMenuItemDodatecne = new javax.swing.JMenuItem("Dodatečné látky z XML...");
        jMenuItemDodatecne.addActionListener(evt -> {
            // The list is refilled right after loading, so new substances appear without a
            // restart.
            Latka.nahrajDodatecneLatky();
            naplnSeznam();
        });
        javax.swing.JMenuItem jMenuItemJednotky = new javax.swing.JMenuItem("Tabulka jednotek");
        jMenuItemJednotky.addActionListener(evt -> new Prevod().zobrazRozmery());
        javax.swing.JMenuItem jMenuItemKonec = new javax.swing.JMenuItem("Konec");
        jMenuItemKonec.addActionListener(evt -> dispose());
        jMenuDatabaze.add(jMenuItemDodatecne);
        jMenuDatabaze.add(jMenuItemJednotky);
        jMenuDatabaze.addSeparator();
        jMenuDatabaze.add(jMenuItemKonec);
        jMenuBar.add(jMenuDatabaze);
        setJMenuBar(jMenuBar);

        getContentPane().setLayout(new java.awt.BorderLayout(8, 8));
        getContentPane().add(jPanelSeznam, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanelHledani, java.awt.BorderLayout.EAST);
        pack();
        // Placed after pack() so the platform positions a window whose size is already known.
        setLocationByPlatform(true);
    }

    /** Zobrazí detail látky vybrané v seznamu. */
    private void zobrazLatku() {
        String s = jListLatky.getSelectedValue();
        // With nothing selected the action does nothing.
        if (s == null) {
            return;
        }
        // The number is taken from the first three characters and trimmed; " 12 Voda" gives 12.
        iZobrazLatku = Integer.parseInt(s.substring(0, 3).trim());
        // iZobrazLatku is set before OknoLatky is created, since that window shows the substance
        // with this number.
        new OknoLatky(this, true).setVisible(true);
    }

    /** Seřadí látky báze podle odchylky zvolené vlastnosti od zadané hodnoty. */
    private void hledej() {
        double hodnota, t, p;
        try {
            hodnota = Double.parseDouble(jTextFieldHodnota.getText().trim().replace(',', '.'));
            // Celsius is converted to kelvin: 20 gives 293.15.
            t = Double.parseDouble(jTextFieldTeplota.getText().trim().replace(',', '.')) + 273.15;
            p = Double.parseDouble(jTextFieldTlak.getText().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Číslo " + e.getMessage() + " nebylo zadáno správně!",
                    "Hledání podle vlastnosti", JOptionPane.WARNING_MESSAGE);
            return;
        }
        List<PodleVlastnosti> nalezeno = new ArrayList<>();
        for (Latka lt : Latka.getLatkaList()) {
            // The same target value, temperature, pressure and property index are used for every
            // substance.
            PodleVlastnosti pv = new PodleVlastnosti(lt.getCislo(), jComboBoxVlastnost.getSelectedIndex(), hodnota, t, p);
            if (pv.odchylka >= 0) {             // látky bez hodnoty vlastnosti se vynechají
                nalezeno.add(pv);
            }
        }
        // The order comes from the natural ordering of PodleVlastnosti; the panel title promises
        // the closest match first.
        Collections.sort(nalezeno);
        // Cleared only after a successful parse, so a bad input never empties the result list.
        nalezenoModel.clear();
        for (PodleVlastnosti pv : nalezeno) {
            nalezenoModel.addElement(pv.toString());
        }
    }

    public static void main(String[] args) {
        // The window is built and shown on the Swing event dispatch thread.
        java.awt.EventQueue.invokeLater(() -> new PelralinGUI().setVisible(true));
    }

    /**
     * The components below are created in initComponents and used by naplnSeznam, zobrazLatku and
     * hledej.
     */
    private javax.swing.JLabel jLabelSeznam;
    private javax.swing.JList<String> jListLatky;
    private javax.swing.JList<String> jListNalezeno;
    private javax.swing.JComboBox<String> jComboBoxVlastnost;
    private javax.swing.JTextField jTextFieldHodnota;
    private javax.swing.JTextField jTextFieldTeplota;
    private javax.swing.JTextField jTextFieldTlak;
}
