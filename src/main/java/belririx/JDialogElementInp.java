package belririx;

/**
 * Dialog pro interaktivní zadání parametrů potrubního elementu (viz JDialogAparatInp).
 */
@SuppressWarnings("serial")
public class JDialogElementInp extends JDialogAparatInp {

    public JDialogElementInp(java.awt.Frame parent, boolean modal, String[] lTexty, String[] tValue) {
        super(parent, modal, lTexty, tValue);
    }
}
