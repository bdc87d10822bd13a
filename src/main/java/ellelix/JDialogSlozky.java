package ellelix;

/**
 * Modální dialog s výběrem složek směsi z databáze (panel JPanelSlozky).
 * Po výběru si ponechá směs z panelu, po zrušení vrací směs zadanou setSmes.
 */
@SuppressWarnings("serial")
public class JDialogSlozky extends javax.swing.JDialog implements SlozkyListener {

    private Smes sm;                            // vybraná, jinak původní směs

    public JDialogSlozky(java.awt.Frame parent, String title) {
        super(parent, title, true);
        initComponents();
        setLocationRelativeTo(parent);
    }

    private void initComponents() {
        jPanelSlozky = new JPanelSlozky();
        jPanelSlozky.addSlozkyListener(this);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().add(jPanelSlozky);
        pack();
    }

    /**
     * Nastaví výchozí směs
     * @param sm směs vrácená při zrušení výběru
     */
    public void setSmes(Smes sm) {
        this.sm = sm;
        jPanelSlozky.setSmes(sm);
    }

    /**
     * @return vybraná směs, při zrušení výchozí
     */
    public Smes getSmes() {
        return sm;
    }

    @Override
    public void slozkyZadany(SlozkyEvent e) {
        if (e.isVybráno()) {
            sm = e.getSmes();
        }
        setVisible(false);
    }

    private JPanelSlozky jPanelSlozky;
}
