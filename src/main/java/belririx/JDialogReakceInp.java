package belririx;

/**
 * Dialog pro interaktivní zadání reakce: složky (kladně produkty, záporně reaktanty),
 * stechiometrie, složky kinetické rovnice s řády, k0, t0, aktivační energie a reakční teplo.
 * Čísla v seznamech se oddělují mezerou. Reakci vrací getReakci(); po zrušení
 * reakci z výchozích hodnot dialogu.
 */
@SuppressWarnings("serial")
public class JDialogReakceInp extends JDialogAparatInp {

    private static final String[] POPISKY = {"Zadání reakce", "Název reakce", "Čísla složek (+ produkty, - reaktanty)",
        "Stechiometrické koeficienty", "Složky kinetické rovnice", "Řády složek v kinetice",
        "k0 (předexp. faktor)", "t0 pro k0 (K)", "Aktivační energie (J/mol)", "Reakční teplo (J/mol)", ""};
    private static final String[] HODNOTY = {"", "Reakce", "206 146 -140 -141", "1 2 -1 -1", "140 141", "1,2 0,8",
        "2,25E-7", "310", "22000", "-31210"};

    private final String[] hodnoty;

    public JDialogReakceInp(java.awt.Frame parent, boolean modal) {
        this(parent, modal, HODNOTY.clone());
    }

    private JDialogReakceInp(java.awt.Frame parent, boolean modal, String[] hodnoty) {
        super(parent, modal, POPISKY, hodnoty);
        this.hodnoty = hodnoty;
    }

    private String[] casti(int i) {
        return hodnoty[i].isEmpty() ? new String[0] : hodnoty[i].split("[\\s;]+");
    }

    private int[] cela(int i) {
        String[] c = casti(i);
        int[] res = new int[c.length];
        for (int j = 0; j < c.length; j++) {
            res[j] = Integer.parseInt(c[j]);
        }
        return res;
    }

    private double[] realna(int i) {
        String[] c = casti(i);
        double[] res = new double[c.length];
        for (int j = 0; j < c.length; j++) {
            res[j] = Double.parseDouble(c[j].replace(',', '.'));
        }
        return res;
    }

    /**
     * @return reakce se zadanými hodnotami
     */
    public Reakce getReakci() {
        Reakce rea = new Reakce(cela(2), cela(3), realna(6)[0], realna(7)[0], realna(8)[0], realna(9)[0],
                cela(4), realna(5));
        rea.setNazevReakce(hodnoty[1]);
        return rea;
    }
}
