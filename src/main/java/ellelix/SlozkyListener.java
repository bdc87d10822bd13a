package ellelix;

/**
 * Posluchač výběru složek v panelu JPanelSlozky
 */
public interface SlozkyListener {

    void slozkyZadany(SlozkyEvent e);
}
