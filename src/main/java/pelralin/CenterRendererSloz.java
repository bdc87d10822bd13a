/*
 * Centres composition cells and gives a light red background to cells whose value is null or
 * empty.
 */
package pelralin;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * Vykreslí buňku složení vycentrovaně, dosud nezadané složení podbarví
 */
public class CenterRendererSloz extends CenterRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Selected cells keep the selection colour. Other cells are set every time, because the
        // renderer component is reused for every cell and would otherwise keep the red.
        if (!isSelected) {
            c.setBackground(value == null || value.toString().isEmpty() ? new Color(0xFFE0E0) : table.getBackground());
        }
        return c;
    }
}
