package ellelix;

/**
 * Událost zadání složek a složení v panelu JPanelSlozKom
 */
public class SlozeniEvent {

    private Smes smes;          // směs se zadaným složením
    private int nSloz;          // počet složek
    private boolean vybráno;    // true - složení zadáno, false - zrušeno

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

    public boolean isVybráno() {
        return vybráno;
    }

    public void setVybráno(boolean vybráno) {
        this.vybráno = vybráno;
    }
}
