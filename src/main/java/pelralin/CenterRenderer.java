/*
 * A table cell renderer that centres cell content horizontally and otherwise draws like
 * DefaultTableCellRenderer.
 */
package pelralin;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Vykreslí buňku tabulky vycentrovaně
 */
public class CenterRenderer extends DefaultTableCellRenderer {

    public CenterRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
