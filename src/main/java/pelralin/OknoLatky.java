/*
 * Shows the stored data of one substance in a dialog made of labelled text fields. The constructor
 * builds the labels, the fields and a close button, then lays them out with GroupLayout. Nothing
 * real is shown until the window is first opened. At that point formWindowOpened looks up the
 * record at index PelralinGUI.iZobrazLatku, so that static index must hold the wanted substance
 * before the dialog is made visible. Numbers are written with String.format, and some are first
 * converted to the units printed in their labels. The close button only hides the dialog, while
 * the window's own close control disposes it.
 */
package pelralin;

import ellelix.Latka;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Okno schopne prezentovat detail latky.
 *
 */
public class OknoLatky extends javax.swing.JDialog {

    /** Vytvor nove OknoLatky. */
    public OknoLatky(java.awt.Frame parent, boolean modal) {
        // The parent frame and the modal flag go straight to JDialog. When modal is true,
        // setVisible(true) blocks the caller until the dialog is hidden or disposed.
        super(parent, modal);
        // The components must exist before the window is opened, because the windowOpened handler
        // writes into them.
        initComponents();
    }

    /** Vykresli okno a inicializuj komponenty. */
    private void initComponents() {

        // Each JLabel is paired with the JTextField created right after it. The pairs are matched
        // only by the layout code below, not by any shared object.
        jLabel1 = new javax.swing.JLabel();
        jTextFieldLNaz = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldLVz = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jTextFieldLCAS = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextFieldLCis = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jTextFieldLMol = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jTextFieldLTkr = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jTextFieldLTkrC = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jTextFieldLPkr = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jTextFieldLVkr = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jTextFieldLAc = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jTextFieldLGyr = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jTextFieldLInd = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jTextFieldLTInd = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jTextFieldLDip = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jTextFieldLDiel = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        jTextFieldLHt = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        jTextFieldLTt = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        jTextFieldLTnbv = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();

        // Closing through the window frame releases the dialog's native resources. The Zavřít
        // button instead only hides it, so the same instance could be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Bodové vlastnosti látky");
        setLocationByPlatform(true);
        // Swing fires windowOpened only the first time a window becomes visible. The fields are
        // therefore filled once per dialog instance, and showing a hidden dialog again does not
        // reload them, even if PelralinGUI.iZobrazLatku has changed in the meantime.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        jLabel1.setText("Látka:");

        // Style 1 is Font.BOLD, so only the name field uses a bold 12-point font.
        jTextFieldLNaz.setFont(new java.awt.Font("Tahoma", 1, 12));
        // Every "jTextField1" text is a placeholder. formWindowOpened overwrites each one before
        // the user can see it.
        jTextFieldLNaz.setText("jTextField1");

        jLabel2.setText("Vzorec:");

        jTextFieldLVz.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLVz.setText("jTextField1");

        jLabel3.setText("CAS:");

        jTextFieldLCAS.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLCAS.setText("jTextField1");

        jLabel4.setText("Číslo:");

        jTextFieldLCis.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLCis.setText("jTextField1");

        // The HTML text splits this label over two lines. That makes it taller than the other
        // labels, which is why the vertical layout cannot align it on a shared baseline.
        jLabel5.setText("<html>Mol.hmot.<br>(kg/mol):</html>");

        jTextFieldLMol.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLMol.setText("jTextField1");

        jLabel6.setText("Tkr (K):");

        jTextFieldLTkr.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLTkr.setText("jTextField1");

        jLabel7.setText("Tkr (°C):");

        jTextFieldLTkrC.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLTkrC.setText("jTextField1");

        jLabel8.setText("Pkr (MPa):");

        jTextFieldLPkr.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLPkr.setText("jTextField1");

        jLabel9.setText("Vkr (ml/mol):");

        jTextFieldLVkr.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLVkr.setText("jTextField1");

        jLabel10.setText("Acentr.f.:");

        jTextFieldLAc.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLAc.setText("jTextField1");

        jLabel11.setText("Gyr.p:");

        jTextFieldLGyr.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLGyr.setText("jTextField1");

        jLabel12.setText("Ind.lomu:");

        jTextFieldLInd.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLInd.setText("jTextField1");

        jLabel13.setText("TInd.lomu:");

        jTextFieldLTInd.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLTInd.setText("jTextField1");

        jLabel14.setText("Dipolm:");

        jTextFieldLDip.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLDip.setText("jTextField1");

        jLabel15.setText("Dielek.k:");

        jTextFieldLDiel.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLDiel.setText("jTextField1");

        jLabel16.setText("<html>Teplo tání.<br>(J/mol):</html>");

        jTextFieldLHt.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLHt.setText("jTextField1");

        jLabel17.setText("Ttání (°C):");

        jTextFieldLTt.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLTt.setText("jTextField1");

        jLabel18.setText("Tnbv (°C):");

        jTextFieldLTnbv.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextFieldLTnbv.setText("jTextField1");

        // Zavřít is the only button, and its handler just hides the dialog.
        jButton1.setText("Zavřít");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The layout needs one horizontal and one vertical description, and every component must
        // appear in both. A field added to only one of them makes GroupLayout throw an exception
        // when the dialog is laid out.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The size triplet -2, -1, -2 means PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE, so those
        // fields keep their preferred width. The name field (minimum DEFAULT_SIZE, preferred 206,
        // maximum Short.MAX_VALUE) is the only field that stretches. The horizontal plan has a
        // left block with three rows: name/formula/CAS, then molar mass/Tkr/Tkr °C/Pkr, then
        // acentric factor/gyration/refractive index/its temperature. To the right sits a column
        // with Číslo, Vkr, Dipolm and the button. A separate fourth row holds dielectric
        // constant/heat of melting/melting point/Tnbv.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel10).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLAc, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE).addComponent(jLabel11).addGap(2, 2, 2).addComponent(jTextFieldLGyr, -2, -1, -2).addGap(18, 18, 18).addComponent(jLabel12).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLInd, -2, -1, -2).addGap(25, 25, 25).addComponent(jLabel13).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLTInd, -2, -1, -2))
                .addGroup(layout.createSequentialGroup().addComponent(jLabel5, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLMol, -2, -1, -2).addGap(18, 18, 18).addComponent(jLabel6).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLTkr, -2, -1, -2).addGap(18, 18, 18).addComponent(jLabel7).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLTkrC, -2, -1, -2).addGap(18, 18, 18).addComponent(jLabel8).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE).addComponent(jTextFieldLPkr, -2, -1, -2))
                .addGroup(layout.createSequentialGroup().addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLNaz, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE).addGap(18, 18, 18).addComponent(jLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLVz, -2, 68, -2).addGap(18, 18, 18).addComponent(jLabel3).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLCAS, -2, 76, -2))).addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addComponent(jLabel4).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLCis, -2, 44, -2))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createSequentialGroup().addComponent(jLabel14).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLDip, -2, -1, -2))
                .addGroup(layout.createSequentialGroup().addComponent(jLabel9).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLVkr, -2, -1, -2)).addComponent(jButton1))).addGap(30, 30, 30))
                .addGroup(layout.createSequentialGroup().addComponent(jLabel15).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLDiel, -2, -1, -2).addGap(18, 18, 18).addComponent(jLabel16, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLHt, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jLabel17).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLTt, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jLabel18).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldLTnbv, -2, -1, -2).addContainerGap(175, Short.MAX_VALUE)))));
        // The vertical plan stacks four rows. Plain labels and fields in each row share a
        // baseline. The two HTML labels (jLabel5, jLabel16) are placed beside the baseline groups
        // in TRAILING groups, so their bottom edges line up with the row instead. The close button
        // shares the fourth row's baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(jTextFieldLNaz, -2, -1, -2).addComponent(jLabel4).addComponent(jTextFieldLCis, -2, -1, -2).addComponent(jLabel2).addComponent(jTextFieldLVz, -2, -1, -2).addComponent(jLabel3).addComponent(jTextFieldLCAS, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel5, -2, -1, -2).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jTextFieldLMol, -2, -1, -2).addComponent(jLabel6).addComponent(jLabel7).addComponent(jTextFieldLTkrC, -2, -1, -2).addComponent(jLabel8).addComponent(jTextFieldLPkr, -2, -1, -2).addComponent(jLabel9).addComponent(jTextFieldLVkr, -2, -1, -2).addComponent(jTextFieldLTkr, -2, -1, -2))).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel10).addComponent(jLabel11).addComponent(jLabel12).addComponent(jTextFieldLGyr, -2, -1, -2).addComponent(jTextFieldLInd, -2, -1, -2).addComponent(jTextFieldLAc, -2, -1, -2).addComponent(jLabel13).addComponent(jTextFieldLTInd, -2, -1, -2).addComponent(jLabel14).addComponent(jTextFieldLDip, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel15).addComponent(jTextFieldLDiel, -2, -1, -2)).addComponent(jLabel16, -2, -1, -2).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jTextFieldLHt, -2, -1, -2).addComponent(jLabel17).addComponent(jTextFieldLTt, -2, -1, -2).addComponent(jLabel18).addComponent(jTextFieldLTnbv, -2, -1, -2).addComponent(jButton1))).addContainerGap(27, Short.MAX_VALUE)));
        // pack must run after both layout groups are set. It sizes the dialog to the layout's
        // preferred size, which includes the 206-pixel preferred width of the name field.
        pack();
        
    }

    /** 
     * Vyplni pri otevreni okna udaje. 
     * @param evt 
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {

        // The actual values come from the static Latka.getLatka, which is called again with the
        // same index for each field below. Every field therefore shows whatever record sits at
        // PelralinGUI.iZobrazLatku at the moment the window opens.
        Latka novaLatka = new Latka();
        novaLatka.getLatka(PelralinGUI.iZobrazLatku);
        /* Prirad do textFieldu hodnoty z objektu Latka */
        jTextFieldLNaz.setText(Latka.getLatka(PelralinGUI.iZobrazLatku).getNazev());
        jTextFieldLVz.setText(Latka.getLatka(PelralinGUI.iZobrazLatku).getVzorec());
        // Concatenating with an empty string writes the value unformatted. Unlike the fields
        // below, CAS and Číslo get no width or precision.
        jTextFieldLCAS.setText("" + Latka.getLatka(PelralinGUI.iZobrazLatku).getCas());
        jTextFieldLCis.setText("" + Latka.getLatka(PelralinGUI.iZobrazLatku).getCislo());
        // String.format uses the default locale, so the decimal separator may be a comma, and the
        // width pads short values with leading spaces. For example, 0.018 becomes "0.0180", and
        // 5.5 with "%6.1f" becomes "   5.5".
        jTextFieldLMol.setText(String.format("%6.4f", Latka.getLatka(PelralinGUI.iZobrazLatku).getMolHmot()));
        // The same critical temperature is shown twice: in kelvin here, and minus 273.15 in
        // Celsius on the next line. For example, 373.15 gives "100.0" in the Celsius field.
        jTextFieldLTkr.setText(String.format("%6.1f", Latka.getLatka(PelralinGUI.iZobrazLatku).gettKr()));
        jTextFieldLTkrC.setText(String.format("%6.1f", Latka.getLatka(PelralinGUI.iZobrazLatku).gettKr() - 273.15));
        // The value is divided by 1e6 to match the MPa label, so it is expected in pascals. For
        // example, 2.2e7 prints as "22.000", which exactly fills the width of 6.
        jTextFieldLPkr.setText(String.format("%6.3f", Latka.getLatka(PelralinGUI.iZobrazLatku).getpKr() / 1e6));
        // The value is multiplied by 1e6 to match the ml/mol label, so it is expected in cubic
        // metres per mole. For example, 5.6e-5 prints as "  56.0".
        jTextFieldLVkr.setText(String.format("%6.1f", Latka.getLatka(PelralinGUI.iZobrazLatku).getvKr() * 1e6));
        jTextFieldLAc.setText(String.format("%6.4f", Latka.getLatka(PelralinGUI.iZobrazLatku).getAcent()));
        jTextFieldLGyr.setText(String.format("%6.3f", Latka.getLatka(PelralinGUI.iZobrazLatku).getGyr()));
        jTextFieldLInd.setText(String.format("%6.4f", Latka.getLatka(PelralinGUI.iZobrazLatku).getIndLomu()));
        // This uses "%4.1f" rather than the width 6 used elsewhere. Values of four characters or
        // fewer, such as 20.0, are padded less, and longer values simply widen the text.
        jTextFieldLTInd.setText(String.format("%4.1f", Latka.getLatka(PelralinGUI.iZobrazLatku).gettIndLomu()));
        jTextFieldLDip.setText(String.format("%6.3f", Latka.getLatka(PelralinGUI.iZobrazLatku).getDipolm()));
        jTextFieldLDiel.setText(String.format("%6.2f", Latka.getLatka(PelralinGUI.iZobrazLatku).getDielektr()));
        // Only values above 0.01 count as known. Zero, negative numbers and anything up to 0.01
        // show N/A. This catches records where the value was left at zero instead of filled in.
        if(Latka.getLatka(PelralinGUI.iZobrazLatku).getdHtani() > 0.01) {
            jTextFieldLHt.setText(String.format("%6.2f", Latka.getLatka(PelralinGUI.iZobrazLatku).getdHtani()));
        } else {
          jTextFieldLHt.setText("N/A");
        }
        // The melting temperature uses the same 0.01 test, applied to the kelvin value before
        // conversion. For example, 0 shows N/A, while 273.15 passes the test and prints as "
        // 0.0" degrees Celsius.
        if(Latka.getLatka(PelralinGUI.iZobrazLatku).gettTani() > 0.01) {
            jTextFieldLTt.setText(String.format("%6.1f", Latka.getLatka(PelralinGUI.iZobrazLatku).gettTani()-273.15));
        } else {
          jTextFieldLTt.setText("N/A");
        }
        // The normal boiling temperature follows the same rule and the same kelvin-to-Celsius
        // conversion as the melting temperature above.
        if(Latka.getLatka(PelralinGUI.iZobrazLatku).gettNbv() > 0.01) {
            jTextFieldLTnbv.setText(String.format("%6.1f", Latka.getLatka(PelralinGUI.iZobrazLatku).gettNbv()-273.15));
        } else {
          jTextFieldLTnbv.setText("N/A");
        }
        
    }

    /**
     * Zavolej pri stisknuti tlacitka zavrit.
     * @param evt 
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Hiding keeps the dialog and its field contents in memory. It does not fire
        // windowClosing, so the System.exit listener in main does not run from this button.
        setVisible(false);
    }

    /**
     * Starts the dialog by itself with a new, never-shown JFrame as its parent. The dialog still
     * reads PelralinGUI.iZobrazLatku when it opens, so that field decides which substance appears.
     */
    public static void main(String args[]) {

        // Swing components should be created and shown on the event dispatch thread, so
        // construction is queued there instead of running on the main thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // Modal is true, so setVisible(true) below blocks inside this Runnable until the
                // dialog is hidden or disposed.
                OknoLatky dialog = new OknoLatky(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    // windowClosing fires when the user closes the frame, before DISPOSE_ON_CLOSE
                    // takes effect. Exiting here ends the program, because the hidden parent frame
                    // would otherwise keep the event thread alive.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton jButton1;
    /**
     * Labels jLabel1 to jLabel18 hold only fixed captions set in initComponents. Their numbers
     * follow creation order, not the position on screen, so the layout code is the place to check
     * which label sits beside which field.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * Each text field is filled in formWindowOpened from one getter of the current Latka record.
     * The name in each field follows that getter, for example LTkr and LTkrC both show gettKr, in
     * kelvin and in Celsius.
     */
    private javax.swing.JTextField jTextFieldLAc;
    private javax.swing.JTextField jTextFieldLCAS;
    private javax.swing.JTextField jTextFieldLCis;
    private javax.swing.JTextField jTextFieldLDiel;
    private javax.swing.JTextField jTextFieldLDip;
    private javax.swing.JTextField jTextFieldLGyr;
    private javax.swing.JTextField jTextFieldLHt;
    private javax.swing.JTextField jTextFieldLInd;
    private javax.swing.JTextField jTextFieldLMol;
    private javax.swing.JTextField jTextFieldLNaz;
    private javax.swing.JTextField jTextFieldLPkr;
    private javax.swing.JTextField jTextFieldLTInd;
    private javax.swing.JTextField jTextFieldLTkr;
    private javax.swing.JTextField jTextFieldLTkrC;
    private javax.swing.JTextField jTextFieldLTnbv;
    private javax.swing.JTextField jTextFieldLTt;
    private javax.swing.JTextField jTextFieldLVkr;
    private javax.swing.JTextField jTextFieldLVz;
    // End of variables declaration                   
}
