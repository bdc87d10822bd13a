/*
 * Swing panel for assembling a mixture. The left list holds the substance strings from
 * Latka.seznamLatek, and substances move into the table backed by smesModel by double-click,
 * Enter, the arrow button or a number typed into the text field. Each addition appends the
 * substance number to jCisla and raises jVyber, so the array and the table rows stay in one order;
 * the back and clear buttons keep both in step. On confirmation a Smes is built from jCisla, the
 * composition texts in table column 2 are parsed and passed to it, and every registered
 * SlozeniListener receives a SlozeniEvent; cancelling sends an event marked as not chosen.
 * naplnTabSloz works the other way, refilling the table from a Smes given through setSmes.
 */
package ellelix;

import pelralin.CenterRenderer;
import pelralin.CenterRendererSloz;
import pelralin.Slozka;
import pelralin.TableModelSmes;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdom2.JDOMException;

/**
 * Panel pro ovládání slozkového komfortu
 */
public class JPanelSlozKom extends javax.swing.JPanel {

    /**
     * Count of substances picked so far and also the next free slot in jCisla; each add handler
     * raises it, the back button lowers it and the clear button resets it to zero.
     */
    private int     jVyber;                     // k využití pro komfortní výběr díků selekci
    /**
     * Substance numbers in the order they were added, parallel to the rows of smesModel; only the
     * first jVyber slots are meaningful, and the array has room for 50 numbers.
     */
    private int[]   jCisla = new int[50];       // k využití pro komfortní výběr díků selekci
    /**
     * Set to true in jButtonVybranoActionPerformed once a mixture has been built from a non-empty
     * selection.
     */
    private boolean nastaveno = false;  // byly vybrány složky směsi
    /**
     * Either given from outside through setSmes and shown by naplnTabSloz, or newly built when the
     * user confirms; the same object is then handed on inside the SlozeniEvent.
     */
    private Smes    mySmes;                     // složení vytvořené ve smějovém komfortu
    List  <Latka>   slozky = new ArrayList<Latka>();                    // seznam složek
    /**
     * Backs jList1; each entry is a string whose first three characters hold the substance number,
     * which the add handlers parse back out with substring(0, 3).
     */
    DefaultListModel listModel = new DefaultListModel();
    /**
     * Receives the outcome from the confirm and cancel buttons, notified in registration order.
     */
    List<SlozeniListener> listenerListS = new ArrayList<SlozeniListener>(); // poposlouchávač události

    /**
     * Shared by jTableSmes and all handlers; column 0 holds the substance number, column 1 the
     * name and column 2 the composition text the user types, which starts as an empty string.
     */
    TableModelSmes smesModel = new TableModelSmes();

    //----------------------------------------------------------------
    /** Creates new form JPanelSlozKom*/
    public JPanelSlozKom() {
        // myInit works on jTableSmes and its column model, which exist only after initComponents
        // has created them.
        initComponents();
        myInit();
    }

    public final void myInit() {
        // doplnění seznamu látek
        try {
            // Load failures are only logged, so the panel still opens, with the list holding
            // whatever entries were added before the failure.
            naplnSeznam();
        } catch (JDOMException ex) {
            Logger.getLogger(JPanelSlozKom.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(JPanelSlozKom.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Replaces the placeholder model set in initComponents with the shared smesModel; the
        // table rebuilds its columns from the new model, so the widths and renderers below only
        // stick because they are set after this call.
        jTableSmes.setModel(smesModel);                           // připraví tabulku se složkami
        JTableHeader myHeader = jTableSmes.getTableHeader();           // a její hlavičku
        myHeader.setBackground(new Color(0xA0CCFF));
        // With automatic resizing off the preferred widths below are kept as given instead of
        // being stretched to the viewport width.
        jTableSmes.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // definuje šířky sloupců v tabelu vybraných složek
        TableColumn col = jTableSmes.getColumnModel().getColumn(0);
        // Preferred widths in pixels: 50 for the number, 225 for the name, 80 for the composition.
        col.setPreferredWidth(50);

        TableColumn col2 = jTableSmes.getColumnModel().getColumn(1);
        col2.setPreferredWidth(225);
        TableColumn col3 = jTableSmes.getColumnModel().getColumn(2);
        col3.setPreferredWidth(80);

        // nastav centrovaná políčka sloupce číslo
        TableColumnModel tcm = jTableSmes.getColumnModel();
        TableColumn tc = tcm.getColumn(0);
        // Column 0, the substance number, is drawn centered.
        tc.setCellRenderer(new CenterRenderer());
        // nastav centrovaná políčka ve sloupci složení
        TableColumnModel tcmSl = jTableSmes.getColumnModel();
        TableColumn tcSl = tcmSl.getColumn(2);
        // Column 2, the composition, gets its own centering renderer.
        tcSl.setCellRenderer(new CenterRendererSloz());
        // Reakce na změnu výběru v tabulce složek, vypíše číslo látky a složení vybraného řádku
        jTableSmes.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        // getSelectedRow returns -1 while nothing is selected, for example after
                        // the model has been emptied, so the model is read only for a real row.
                        int row = jTableSmes.getSelectedRow();
                        if (row != -1) {
                            Object o = jTableSmes.getModel().getValueAt(row, 2);
                            Object o2 = jTableSmes.getModel().getValueAt(row, 0);

                            // Diagnostic output: the event's last index, the substance number from
                            // column 0 and the composition text from column 2 of the selected row.
                            System.out.println("INDEX:" + e.getLastIndex() + "   c= " + o2 + "   x= " + o);

                            Integer.parseInt(o2 + "");
                        }
                    }
                });
    }
    
    /** Plní tabulku vybraných složek.*/
    protected void naplnTabSloz() {
        // Needs mySmes set beforehand through setSmes; emptying the model first keeps repeated
        // calls from appending the same components again.
        smesModel.removeAllSlozka();
        for (int i = 0; i < mySmes.getnSloz(); i++) {
            int cLatky = mySmes.getSlozka(i).getCislo();
            System.out.println("č. látky: " + cLatky);
            // Each row takes number and name from the mixture component and an empty composition
            // cell for the user to fill in.
            smesModel.addSlozka( new Slozka(cLatky, mySmes.getSlozka(i).getNazev(),""));
        }
        // With at least one row, row 0 and column 2 are selected and the table takes focus, so the
        // first composition cell is ready for input.
        if (jTableSmes.getRowCount() > 0) {
            jTableSmes.getSelectionModel().setSelectionInterval(0, 0);
            jTableSmes.getColumnModel().getSelectionModel().setSelectionInterval(2, 2);
            jTableSmes.requestFocus();
        }
    }
    
    /** Naplní seznam látek.*/
    final void naplnSeznam() throws IOException, JDOMException {
        String[] s;
        // The I/O and JDOM exceptions of Latka.seznamLatek propagate to myInit, which logs them.
        s      = Latka.seznamLatek(true);
        int nLat = s.length;
        // Entries are appended in the order returned; the letter jump in jList1KeyTyped scans them
        // in this order and stops at the first match.
        for (int i=0; i<nLat; i++) {
            listModel.addElement(s[i]);
        }        
    }
    
    public void addSlozeniListener(SlozeniListener l) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        listenerListS.add(l);
    }

    public void removeSlozeniListener(SlozeniListener l) {
        // Removes one occurrence of the listener; an unknown listener leaves the list unchanged.
        listenerListS.remove(l);
    }

    public Smes getSmes() {
        return(mySmes);
    }

    public void setSmes(Smes mySmes) {
        // Only stores the reference; naplnTabSloz must be called afterwards to show its components
        // in the table.
        this.mySmes = mySmes;
    }

    //-----------------------------------------------------------------------------
    /** This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the layout: substance list on the left, add and remove arrow buttons next to it,
        // number field and mixture table in the middle, and on the right the mass or molar choice,
        // help text, mixture name field and the clear, confirm and cancel buttons.
        jScrollPane4 = new javax.swing.JScrollPane();
        jTableSmes = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        jLabelSeznam = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPaneSeznam = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList();
        jButtonDo = new javax.swing.JButton();
        jButtonLatBack = new javax.swing.JButton();
        jLabel15 = new javax.swing.JLabel();
        jTextFieldCislem = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jButtonSmaz = new javax.swing.JButton();
        jButtonVybrano = new javax.swing.JButton();
        jPanel9 = new javax.swing.JPanel();
        jRadioButtonHmot = new javax.swing.JRadioButton();
        jRadioButtonMol = new javax.swing.JRadioButton();
        jLabelInfoSloz = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jTextFieldNazSmesi = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();

        // Placeholder model only; myInit swaps in smesModel and configures the columns built from
        // it.
        jTableSmes.setModel(new TableModelSmes());
        jScrollPane4.setViewportView(jTableSmes);

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel1.setText("Výběr složek a složení");

        jLabelSeznam.setText("Látky obsažené v databázi:");

        jLabel2.setText("<html>Na požadovanou látku najeďte šipkami nebo myší a vyberte dvojklikem nebo stiskem <i>Enter</i>.<br>Při stisknutém <i>Ctrl</i>  můžete provádět vícenásovný výběr a uplatnit ho najednou kliknutím na buttonu uprostřed s šipkou. Stisk jednoho písmene nastaví na látky od tohoto písmene.</html>");
        jLabel2.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jScrollPaneSeznam.setFont(new java.awt.Font("Courier New", 1, 12)); // NOI18N

        jList1.setFont(new java.awt.Font("monospaced", 1, 11)); // NOI18N
        // The list shows listModel, which naplnSeznam fills in myInit.
        jList1.setModel(listModel);
        // Double clicks go to jList1MouseClicked, typed keys to jList1KeyTyped; both add
        // substances, and the key handler also jumps by letter.
        jList1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jList1MouseClicked(evt);
            }
        });
        jList1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jList1KeyTyped(evt);
            }
        });
        jScrollPaneSeznam.setViewportView(jList1);

        // Button icons are loaded as classpath resources under /pelralin/data.
        jButtonDo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelralin/data/next24.png"))); // NOI18N
        jButtonDo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDoActionPerformed(evt);
            }
        });

        jButtonLatBack.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelralin/data/back24.png"))); // NOI18N
        jButtonLatBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLatBackActionPerformed(evt);
            }
        });

        jLabel15.setText("Sem zadávejte látky číslem:");

        jTextFieldCislem.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jTextFieldCislem.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Enter in this field adds a substance by its number through jTextFieldCislemKeyTyped.
        jTextFieldCislem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jTextFieldCislemKeyTyped(evt);
            }
        });

        jLabel3.setText("Látky vybrané do směsi:");

        jButtonSmaz.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelralin/data/delete16.png"))); // NOI18N
        jButtonSmaz.setText("Smaž dosud vybrané");
        jButtonSmaz.setIconTextGap(8);
        jButtonSmaz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSmazActionPerformed(evt);
            }
        });

        jButtonVybrano.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jButtonVybrano.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pelralin/data/next24.png"))); // NOI18N
        jButtonVybrano.setMnemonic('s');
        jButtonVybrano.setText("Směs zadána");
        jButtonVybrano.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jButtonVybrano.setIconTextGap(8);
        jButtonVybrano.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonVybranoActionPerformed(evt);
            }
        });

        jPanel9.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // Mass input is the starting choice; the two radio buttons are kept exclusive by their own
        // action handlers rather than by a ButtonGroup.
        jRadioButtonHmot.setSelected(true);
        jRadioButtonHmot.setText("Hmotové zadání složení");
        jRadioButtonHmot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonHmotActionPerformed(evt);
            }
        });

        jRadioButtonMol.setText("Molární zadání složení");
        jRadioButtonMol.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonMolActionPerformed(evt);
            }
        });

        // The radio panel stacks the mass option above the molar one.
        javax.swing.GroupLayout jPanel9Layout = new javax.swing.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonMol)
                    .addComponent(jRadioButtonHmot))
                .addContainerGap(48, Short.MAX_VALUE))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel9Layout.createSequentialGroup()
                .addComponent(jRadioButtonHmot)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addComponent(jRadioButtonMol))
        );

        jLabelInfoSloz.setText("<html>Složení je možno vkládat hmotově nebo molárně (viz volba). Vkládat můžete zlomky nebo i jen poměrové díly. Složení bude následně normalizováno. Jednotlivé již zadané složení smažete pomocí <i>Del</i>.</html>");
        jLabelInfoSloz.setMaximumSize(new java.awt.Dimension(300, 28));
        jLabelInfoSloz.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        jLabel10.setText("Možno vložit uživatelský název směsi:");

        jButton1.setText("Zrušit");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Horizontally the panel is one row of columns under the title labels; vertically the
        // arrow buttons sit 170 pixels below the top of the list.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPaneSeznam, javax.swing.GroupLayout.PREFERRED_SIZE, 398, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonDo)
                            .addComponent(jButtonLatBack))
                        .addGap(16, 16, 16)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(jLabel15)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jTextFieldCislem, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(2, 2, 2)
                                        .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, 362, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 3, Short.MAX_VALUE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jLabelInfoSloz, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 195, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jPanel9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jButtonSmaz, javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(jButtonVybrano, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jButton1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addGap(12, 12, 12)))
                            .addComponent(jLabel10)
                            .addComponent(jTextFieldNazSmesi, javax.swing.GroupLayout.PREFERRED_SIZE, 213, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(31, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabelSeznam, javax.swing.GroupLayout.PREFERRED_SIZE, 187, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 535, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(23, 23, 23))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(32, 32, 32)
                        .addComponent(jLabelSeznam))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 58, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                            .addGap(170, 170, 170)
                            .addComponent(jButtonDo)
                            .addGap(18, 18, 18)
                            .addComponent(jButtonLatBack))
                        .addComponent(jScrollPaneSeznam, javax.swing.GroupLayout.PREFERRED_SIZE, 473, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(jPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(jLabelInfoSloz, javax.swing.GroupLayout.PREFERRED_SIZE, 111, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGap(31, 31, 31)
                            .addComponent(jLabel10)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jTextFieldNazSmesi, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGap(61, 61, 61)
                            .addComponent(jButtonSmaz)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButtonVybrano)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(jButton1)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jTextFieldCislem, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel3)
                        .addGap(18, 18, 18)
                        .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, 320, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /** Pří dvojkliku uloží číslo látky do svého pole.*/
    private void jList1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jList1MouseClicked
        // Only a double click adds a substance; a single click just changes the list selection.
        if(evt.getClickCount() == 2) {
            String s = (String) jList1.getSelectedValue();
            // The number is the first three characters with padding trimmed: an entry starting "
            // 12" gives k = 12.
            int k = Integer.valueOf(s.substring(0, 3).trim()).intValue() ;
            // Number, count and table row are updated together, which keeps jCisla aligned with
            // the table rows.
            jCisla[jVyber] = k;
            jVyber++;
            // The name shown comes from Latka.getLatka(k), not from the list string, and the
            // composition cell starts empty.
            smesModel.addSlozka(new Slozka(k, Latka.getLatka(k).getNazev(),""));
        }
    }//GEN-LAST:event_jList1MouseClicked

    /** Při výběru klávesou uloží číslo látky do svého pole.*/
    private void jList1KeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jList1KeyTyped
        // Enter adds every selected entry, so a multi-selection made with Ctrl is taken over at
        // once.
        if(evt.getKeyChar()=='\n') {    //uplatňuje jen ENTER
                 //uloží si indexy
            int[] iSel = jList1.getSelectedIndices();
            
            // getSelectedIndices returns ascending indices, so rows are appended in list order.
            for(int i = 0; i<iSel.length; i++) {
                String s = (String)jList1.getModel().getElementAt(iSel[i]);
                int k = Integer.valueOf(s.substring(0, 3).trim()).intValue() ;
                // uloží k
                jCisla[jVyber] = k;
                // připočte k indexu
                jVyber++;
                // uloží do modelu tabulky
                smesModel.addSlozka(new Slozka(k, Latka.getLatka(k).getNazev(),""));
            }            
        }
        // proskrolluje na látky od zadaného písmene, je-li v intervalu písmen
        if(evt.getKeyChar() >= 'A' && evt.getKeyChar() <= 'z' ) {
            // zpracování seznamu
            for(int k = 0; k<jList1.getModel().getSize(); k++) {
                // Scans from the top; each entry is lowercased and its character at index 4, just
                // past the three-character number field, is compared with the typed key, so typing
                // 'm' stops at the first entry whose letter is 'm' or later in character order.
                String s = (String) ((DefaultListModel) jList1.getModel()).getElementAt(k);
                // název se porovnává malými písmeny
                s = s.toLowerCase();
                // první látka s tímto nebo vyšším počátečním písmenem
                if (evt.getKeyChar() <= s.charAt(4)) {
                    // Scrolling to index 530 first (nothing happens when the list is shorter)
                    // makes the next call scroll back up, so entry k comes into view from below
                    // and ends near the top; return ends the scan at the first match.
                    jList1.ensureIndexIsVisible(530);
                    jList1.ensureIndexIsVisible(k);
                    return;
                }
            }
        }
        
    }//GEN-LAST:event_jList1KeyTyped

    /** Přidá vybranou látku do tabulky vybraných látek.*/
    private void jButtonDoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDoActionPerformed
        //uloží si indexy
        int[] iSel = jList1.getSelectedIndices();

        // Same steps as the Enter path in jList1KeyTyped: each selected entry, in ascending index
        // order, is parsed, recorded in jCisla and appended to the table.
        for(int i = 0; i<iSel.length; i++) {
            String s = (String)jList1.getModel().getElementAt(iSel[i]);
            // The leading three characters are trimmed and parsed as the substance number.
            int k = Integer.valueOf(s.substring(0, 3).trim()).intValue() ;
            // uloží k
            jCisla[jVyber] = k;
            // připočte k indexu
            jVyber++;
            // uloží do modelu tabulky
            smesModel.addSlozka(new Slozka(k, Latka.getLatka(k).getNazev(),""));
        }
    }//GEN-LAST:event_jButtonDoActionPerformed

    private void jButtonLatBackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLatBackActionPerformed
        // Removes the selected table row and the matching jCisla entry, which only works because
        // rows and array share one order.
        int i = jTableSmes.getSelectedRow();
        if (i < 0) return;                      // nic není vybráno
        smesModel.removeSlozka(i);
        // Shifts later entries one slot left: with jCisla [5, 9, 14] and jVyber 3, removing row 1
        // gives [5, 14, 0] and jVyber 2.
        for(int j = i; j < jVyber; j++)
            jCisla[j] = jCisla[j+1];
        jVyber--;
    }//GEN-LAST:event_jButtonLatBackActionPerformed

    /** Nahlásí případnou chybu, že nebylo vložena správná látka.*/
    private void jTextFieldCislemKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldCislemKeyTyped
        // Only Enter acts; other keys simply type into the field, and empty text returns without
        // any message.
        if(evt.getKeyChar() == '\n') { // stisk ENTERU
            if (jTextFieldCislem.getText().equals("") ) return;
            try {
                // Text that is not an integer, such as "12a", throws NumberFormatException and
                // ends in the warning below.
                int i = Integer.parseInt(jTextFieldCislem.getText());
                // Builds the number right-aligned in three characters plus the name, or plus the
                // marker "mimo rozsah" when Latka.getLatka returns null, so the check below can
                // find that case by searching for the marker.
                String s = String.format("%3d ", i) +
                (Latka.getLatka(i) == null? "mimo rozsah" : Latka.getLatka(i).getNazev());
                // Numbers without a Latka or above 700 are refused; the field is cleared and
                // nothing is added.
                if (s.indexOf("mimo rozsah") > 0 || i > 700) {
                    JOptionPane.showMessageDialog(this,
                        "Číslo látky musí být kladné a maximálně 700 !", "Zadej složky směsi",
                        javax.swing.JOptionPane.WARNING_MESSAGE);
                    jTextFieldCislem.setText("");
                    return;
                }
                // A substance whose name is empty is reported as not existing and is not added.
                if(Latka.getLatka(i).getNazev().equals("")) {
                    JOptionPane.showMessageDialog(this,
                        "Látka s tímto číslem (" + i + ") neexistuje !", "Zadej složky směsi",
                        javax.swing.JOptionPane.WARNING_MESSAGE);
                    jTextFieldCislem.setText("");
                    return;
                }
                // uloží číslo
                jCisla[jVyber] = i;
                // připočte k indexu
                jVyber++;
                // uloží do modelu tabulky
                smesModel.addSlozka(new Slozka(i, Latka.getLatka(i).getNazev(),""));
            } catch(NumberFormatException e) {
                // The message quotes the exception text; afterwards control falls through to clear
                // the field.
                JOptionPane.showMessageDialog(this,
                    "Číslo " + e.getMessage() + " nebylo zadáno správně! !", "Zadej látku číslem",
                    javax.swing.JOptionPane.WARNING_MESSAGE);
            }
            // Clears the field after a successful add or a parse error; the refusal branches clear
            // it themselves before returning.
            jTextFieldCislem.setText("");
        }
    }//GEN-LAST:event_jTextFieldCislemKeyTyped

    private void jButtonSmazActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSmazActionPerformed
        // Table, count and array are reset together so the next addition starts again at slot 0.
        smesModel.removeAllSlozka();
        jVyber = 0;
        jCisla = new int[50];
    }//GEN-LAST:event_jButtonSmazActionPerformed

    /** Připraví údaje o směsi a předá je posluchačům.*/
    private void jButtonVybranoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonVybranoActionPerformed
        // With nothing picked the user is warned and focus goes back to the substance list.
        if(jVyber == 0) {
            JOptionPane.showMessageDialog(this,
                "Nebyly vybrány složky směsi!", "Panel JSlozKom",
                javax.swing.JOptionPane.WARNING_MESSAGE);
            jList1.requestFocus();
            return;
        }

        // Builds a new Smes from the count and the number array; constructor failures are only
        // logged.
        try {
            // vytvoří nově instanci složení směsi
            mySmes = new Smes(jVyber, jCisla);
        } catch (JDOMException ex) {
            Logger.getLogger(JPanelSlozKom.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException e) {
            Logger.getLogger(JPanelSlozKom.class.getName()).log(Level.SEVERE, null, e);
        }

        if (jVyber > 0) nastaveno = true;

//----------------------------------------------
        // zadání složení
        double[] x = new double[mySmes.getnSloz()];

        // Filled and sent only when every composition cell has a value.
        SlozeniEvent e = new SlozeniEvent();

        // One empty composition cell in any row makes isSlozeni false and sends control to the
        // warning branch.
        boolean isSlozeni = true;
        for (int i = 0; i < smesModel.getRowCount(); i++) {
            if (smesModel.getValueAt(i, 2).equals("")) {
                isSlozeni = false;
            }
        }
        if (isSlozeni) {
            double sum = 0;
            for (int i = 0; i < smesModel.getRowCount(); i++) {
                String s = (String) smesModel.getValueAt(i, 2);
                // Decimal commas are accepted, so "0,25" becomes 0.25; x[i] belongs to the
                // substance in row i, and cells "1" and "3" give x = [1.0, 3.0] with sum 4.
                x[i] = Double.parseDouble(s.replace(',', '.'));
                sum = sum + x[i];
                System.out.println("" + i +1+ " : " + x[i]);
            }
            // zadatSloz gets the values only for a positive sum, with true for mass and false for
            // molar input; if every value is zero this step is skipped but listeners are still
            // notified.
            if (sum > 0) {
                try {
                    // zadá složení
                    mySmes.zadatSloz(jRadioButtonHmot.isSelected(), x);
                } catch (IOException ex) {
                    Logger.getLogger(JPanelSlozKom.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            System.out.println("ze zadání složení");
            // The event carries the mixture, its component count and the chosen flag set to true.
            e.setSmes(mySmes);
            e.setnSloz(mySmes.getnSloz());
            e.setVybráno(true);
            
            //informuje zbytek programu o výsledku výběru směsi
            for (SlozeniListener listener : listenerListS) {
                // Every listener receives the same event object.
                listener.slozeniZadano(e);
            }
        }
        else {
            // The user is warned and the first row's composition cell is selected for input.
            JOptionPane.showMessageDialog(this,
                "Nebylo zadáno složení vybrané směsi, nebo ne úplně!",
                "Panel JSlozKom", javax.swing.JOptionPane.WARNING_MESSAGE);
            // With both flags false, changeSelection selects exactly that cell and scrolls it into
            // view.
            jTableSmes.changeSelection(0, 2, false, false);
            jTableSmes.requestFocus();
        }
//----------------------------------------------------        

    }//GEN-LAST:event_jButtonVybranoActionPerformed

    private void jRadioButtonHmotActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonHmotActionPerformed
        // Choosing mass input clears the molar option, keeping the pair exclusive.
        jRadioButtonMol.setSelected(false);
    }//GEN-LAST:event_jRadioButtonHmotActionPerformed

    private void jRadioButtonMolActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonMolActionPerformed
        // Choosing molar input clears the mass option.
        jRadioButtonHmot.setSelected(false);
    }//GEN-LAST:event_jRadioButtonMolActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        // Cancelling sends an event with only the chosen flag, set to false; no mixture is
        // attached.
        SlozeniEvent e = new SlozeniEvent();

        e.setVybráno(false);

            //informuje zbytek programu o výsledku výběru směsi
            for (SlozeniListener listener : listenerListS) {
                // Same notification loop as the confirm button, in registration order.
                listener.slozeniZadano(e);
            }
    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButtonDo;
    private javax.swing.JButton jButtonLatBack;
    private javax.swing.JButton jButtonSmaz;
    private javax.swing.JButton jButtonVybrano;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabelInfoSloz;
    private javax.swing.JLabel jLabelSeznam;
    /**
     * Shows listModel; double click, Enter and the arrow button read the substance number from the
     * chosen entries.
     */
    private javax.swing.JList jList1;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JRadioButton jRadioButtonHmot;
    private javax.swing.JRadioButton jRadioButtonMol;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPaneSeznam;
    /**
     * Displays smesModel once myInit has replaced the placeholder model.
     */
    private javax.swing.JTable jTableSmes;
    private javax.swing.JTextField jTextFieldCislem;
    private javax.swing.JTextField jTextFieldNazSmesi;
    // End of variables declaration//GEN-END:variables

}
