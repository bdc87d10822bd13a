package pelralin;

/**
 * One correlation: its parameters a and the database index range iOd..iDo it applies to.
 */
public class Vlastnost {
    
    /** kodove cislo stala a
     * 1, 2, 3 ... pp konstity, 0 pokud neni zadan parametr
     * -1 ... kritictky tlak, -2 T, -3 V, -4 Z
     */
    public double[] a = new double[6];
    /** 2 nebo 3 parametry **/
    public int vztah;
    /** trida (platnost a - f(T) 1, 2, 3)  */
    public int trida;
    /** indexy slozek v globalni databazi, zaciname merit od 1 */
    public int iOd;
    /**
     * Upper end of the index range that starts at iOd.
     */
    public int iDo;

    /**
     * Returns the array itself, so changes through it alter this object.
     */
    public double[] getA() {
        return a;
    }

    public int getVztah() {
        return vztah;
    }

    public int getTrida() {
        return trida;
    }

    public int getiOd() {
        return iOd;
    }

    public int getiDo() {
        return iDo;
    }
    
}
