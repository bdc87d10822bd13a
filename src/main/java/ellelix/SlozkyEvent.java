package ellelix;

/**
 * Událost výběru složek v panelu JPanelSlozky
 */
public class SlozkyEvent {

    private Smes smes;          // vybraná směs
    private int nSloz;          // počet vybraných složek
    private int[] por;          // čísla vybraných látek
    private boolean vybráno;    // true - směs vybrána, false - výběr zrušen

    public Smes getSmes() {
        return smes;
    }

    public void setSmes(Smes smes) {
        this.smes = smes;
    }

    public int getnSloz() {
        return nSloz;
    }

    public void setnSloz(int nSloz) {
        this.nSloz = nSloz;
    }

    public int[] getPor() {
        return por;
    }

    public void setPor(int[] por) {
        this.por = por;
    }

    public boolean isVybráno() {
        return vybráno;
    }

    public void setVybráno(boolean vybráno) {
        this.vybráno = vybráno;
    }
}
