package ellelix;

/**
 * Posluchač zadání složení v panelu JPanelSlozKom
 */
public interface SlozeniListener {

    void slozeniZadano(SlozeniEvent e);
}
