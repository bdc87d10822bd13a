/*
 * Presents a list of Slozka rows in a Swing table with three columns: substance number, name and
 * mixture composition. Only the composition column can be edited from the table. Every add, remove
 * or clear on the list fires a full table-data-changed event so that attached views redraw.
 */
package pelralin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelSmes extends AbstractTableModel {
    
    public static final int COLUMN_CISLO = 0;
    public static final int COLUMN_NAZEV = 1;
    public static final int COLUMN_SLOZENI = 2;
    
    /**
     * The HTML headers let each title render bold and wrap onto two lines.
     */
    final String[] COLUMN_NAME = new String[] {
      "<html><b>Číslo<br>látky</b></html>",
      "<html><b>Název</b></html>",
      "<html><b>Složení<br>směsi</b></html>"
    };
    /**
     * Column classes are indexed by the COLUMN_ constants, in the same order as COLUMN_NAME.
     */
    final Class[] COLUMN_CLASS = new Class[] {
      Integer.class, String.class, String.class
    };
    
    List<Slozka> slozkaList = new ArrayList<Slozka>();
    
    /**
     * An index outside the list throws IndexOutOfBoundsException before any event fires.
     */
    public Slozka removeSlozka(int index) {
        Slozka ret = slozkaList.remove(index);
        fireTableDataChanged();
        return ret;
    }

    public boolean addSlozka(Slozka e) {
        boolean ret = slozkaList.add(e);
        fireTableDataChanged();
        return ret;
    }

    public void removeAllSlozka() {
        slozkaList.clear();
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return slozkaList.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMN_NAME.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Slozka slozka = slozkaList.get(rowIndex);
        switch (columnIndex) {
            case COLUMN_CISLO: return slozka.getCislo();
            case COLUMN_NAZEV: return slozka.getNazev();
            case COLUMN_SLOZENI: return slozka.getSlozeni();
        }
        // Column indexes other than the three constants yield null.
        return null;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return COLUMN_CLASS[columnIndex];
    }

    @Override
    public String getColumnName(int column) {
        return COLUMN_NAME[column];
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == COLUMN_SLOZENI;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        Slozka slozka = slozkaList.get(rowIndex);
        // Cases for the name and the number exist, but isCellEditable lets the table editor reach
        // only the composition column.
        switch (columnIndex) {
            case COLUMN_CISLO:
                break;
            case COLUMN_NAZEV:
                slozka.setNazev((String)value);
                break;
            case COLUMN_SLOZENI:
                slozka.setSlozeni((String)value);
                break;
        }
    }
    
}
