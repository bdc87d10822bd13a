package ellelix;

/**
 * Událost výběru složek v panelu JPanelSlozky (směs, počet složek, vybráno)
 * s čísly vybraných látek
 */
public class SlozkyEvent extends SlozeniEvent {

    private int[] por;          // čísla vybraných látek

    public int[] getPor() {
        return por;
    }

    public void setPor(int[] por) {
        this.por = por;
    }
}
