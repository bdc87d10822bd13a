package pelralin;

/**
 * One row of the mixture table: substance number, name and composition text. The number has no
 * setter, so it is fixed at construction.
 */
public class Slozka {
    
    int cislo;
    String nazev;
    String slozeni;
    
    public Slozka(int cislo, String nazev, String slozeni) {
        this.cislo = cislo;
        this.nazev = nazev;
        this.slozeni = slozeni;
    }

    /**
     * @return the cislo
     */
    public int getCislo() {
        return cislo;
    }

    /**
     * @return the nazev
     */
    public String getNazev() {
        return nazev;
    }

    /**
     * @return the slozeni
     */
    public String getSlozeni() {
        return slozeni;
    }

    /**
     * @param slozeni the slozeni to set
     */
    public void setSlozeni(String slozeni) {
        this.slozeni = slozeni;
    }

    /**
     * @param nazev the nazev to set
     */
    public void setNazev(String nazev) {
        this.nazev = nazev;
    }
    
}
