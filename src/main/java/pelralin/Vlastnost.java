package pelralin;

public class Vlastnost {
    
    /** kodove cislo stala a
     * 1, 2, 3 ... pp konstity, 0 pokud neni zadan parametr
     * -1 ... kritictky tlak, -2 T, -3 V, -4 Z
     */
    double[] a = new double[6];
    /** 2 nebo 3 parametry **/
    int vztah;
    /** trida (platnost a - f(T) 1, 2, 3)  */
    int trida;
    /** indexy slozek v globalni databazi, zaciname merit od 1 */
    int iOd;
    int iDo;
    
}
