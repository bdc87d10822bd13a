package belririx;

/**
 * Modální okno s textem reportu (např. řešení schématu), který lze uložit do souboru.
 */
@SuppressWarnings("serial")
public class JDialogReport extends JDialogProud {

    public JDialogReport(java.awt.Frame parent, String title, String report) {
        super(parent, title, report);
    }
}
