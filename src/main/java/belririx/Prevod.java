/*
 * Converts a quantity written as text into base units or into a named target unit. The input is a
 * number with a unit expression, optionally preceded by a target unit. hodnota splits the input,
 * and dekodujRozmer multiplies out units joined by * and /. prevodRozmeru and typRozmeru look
 * single units up in a shared static table, and addTyp merges dimension codes digit by digit. The
 * source and target dimension codes are left in typy[0] and typy[1] and must match before the
 * result is divided out. Temperatures go through Kelvin, and errors show as Swing dialogs, a chyba
 * code and the return value -9999.
 */
package belririx;

import java.io.IOException;
import java.util.Arrays;

import javax.swing.JOptionPane;

public class Prevod {
    /**
     * Power of the last looked-up unit, taken from its trailing digit 2-4, else 1. typRozmeru
     * leaves it set and addTyp reads it, so typRozmeru must run just before addTyp.
     */
    int mocnina;
    /**
     * Slot of typy that dekodujRozmer fills: 0 for the source unit Z, 1 for the target unit DO.
     */
    int indTypu;
    /**
     * Sign of the current unit part: +1 at the start and after *, -1 after /. typRozmeru and
     * addTyp use it for powered units.
     */
    int zn;
    /**
     * Error code of the last hodnota call: 0 none, -1 inconsistent dimensions or missing
     * separator, -2 unknown unit, -3 number not parsed.
     */
    int chyba;
    int var;
    /**
     * Dimension codes of source (0) and target (1). hodnota presets both to 5444, the temperature
     * code, because temperature units never write here. A bare temperature therefore compares
     * equal only to another temperature.
     */
    long[] typy = new long[2];
    /**
     * Per instance, although the table it guards is static, so each new instance refills the
     * table.
     */
    boolean nacteno = false;
    /**
     * Set once zobrazRozmery has sorted the shared table. From then on getRozm(i) and getTyp(i)
     * index the alphabetical order.
     */
    boolean setrideno;
    double cislo;
    String data;
    String txCislo;
    String txZ;
    String txDo;
    /**
     * Parts are separated by any run of whitespace or semicolons.
     */
    String delimiter = "[\\s;]+";
    /**
     * Shared by all instances: 120 slots, of which myInit fills the first nKonst.
     */
    static Konstanty[] kon = new Konstanty[120];
    static int nKonst;

    /**
     * One table row: name, factor to base units (base value = value * prevod) and dimension code.
     * Rows are ordered by name ignoring case when the table is sorted for display.
     */
    class Konstanty implements Comparable {

        String rozmer;
        double prevod;
        // typ: cislice kodujici rozmer, porovnava se po pozicich (viz addTyp)
        long typ;

        public Konstanty(String rozmer, double prevod, long typ) {
            this.rozmer = rozmer;
            this.prevod = prevod;
            this.typ = typ;
        }

        @Override
        public int compareTo(Object t) {
            return rozmer.compareToIgnoreCase(((Konstanty) t).rozmer);
        }

    }

    public Prevod() {
        myInit();
    }

/**
 * Prevede zadanou velicinu na bazove jednotky, pripadne do zadaneho rozmeru
 * DO (forma "DO cislo Z").
 *
 * @param velicina zadany vstupne definovany retezec
 * @return cislo vracene podle rozmeru
 */
    public double hodnota(String velicina) {
        double s = 0;
        // Blank input gives -7777, which hodnotaString turns into an empty string instead of a
        // number.
        if (velicina.trim().equals("")) {
            return -7777;
        }
        velicina = velicina.trim();
        // Decimal commas are accepted: "1,2 MJ" is read as "1.2 MJ".
        data = velicina.replace(",", ".");
        typy[0] = typy[1] = 5444;
        zn = 1;
        chyba = 0;
        txDo = "";
        txZ = "";
        // Accepted shapes: "number", "numberUnit", "number Z", "DO number" and "DO number Z".
        String[] casti = data.split(delimiter, 0);
        txCislo = data;
        var = casti.length;
        try {
            switch (var) {
                case 1: {   //mohlo by jit jen cislo ale take s rozmerem bez mezery
                    txCislo = casti[0];
                    //rozpoznej, jestli tam neni retezec rozmeru
                    int k = txCislo.length();
                    // A single part ending in a digit is a plain number, so "254,28" returns
                    // 254.28. Otherwise the unit is glued on, as in "12km", and doplnMezeru splits
                    // it off.
                    char c = txCislo.charAt(k - 1);
                    if (c >= '0' && c <= '9') {
                        return Double.parseDouble(txCislo);
                    } else {
                        doplnMezeru();
                    }
                    break;
                }

                case 2:
                    txCislo = casti[0];
                    txZ = casti[1];
                    break;
                case 3:
                    txDo = casti[0];
                    txCislo = casti[1];
                    txZ = casti[2];
                    break;
            }

        } catch (NumberFormatException ex) {
            // Only parseDouble of a single part reaches this handler. With the default OK/Cancel
            // buttons, OK equals YES_OPTION and ends the program; Cancel returns -9999.
            int input = JOptionPane.showOptionDialog(null,
                    "Patrně chybí oddělovač mezi číslem a rozměrem: " + data
                    + "\n" + ex.getMessage()
                    + "\nChcete ukončit program? Pokud ne, Cancel",
                    "Převod",
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE,
                    null, null, null);
            if (input == JOptionPane.YES_OPTION) {
                System.exit(0);
            }
            chyba = -1;
            return -9999;
        }

        if (var > 3) {
            return -9999;
        }
        // A unit with no number, such as "km", leaves txCislo empty after doplnMezeru.
        if (var <= 2 && txCislo.isEmpty()) {     // jen rozměr (doplnMezeru mění var na 2)
            return -9999;  //ze zadani neni z ceho pocitat
        }
        //2 casti zacinajici rozmerem: DO a cislo ---------------------------------------------------
        if (var == 2 && (txCislo.charAt(0) < '0' || txCislo.charAt(0) > '9') && "+-.".indexOf(txCislo.charAt(0)) < 0) {
            txDo = txCislo;
            txCislo = txZ;
            txZ = "";
            // Temperature target: the value is read as Kelvin by setting Z to K and continuing as
            // a three-part conversion, so "C 300" gives 26.85.
            if (txDo.toUpperCase().equals("C") || txDo.toUpperCase().equals(
                    "F") || txDo.toUpperCase().equals("°C") || txDo.toUpperCase().equals("°F")) {  //teploty
                txZ = "K";
                txDo = txDo.toUpperCase();
                var = 3;
            } else {
                String cis = txCislo;
                String txt = txDo;
                // The recursive call resets txDo and the other fields, so the unit is saved and
                // restored. Example: "km/h 333" gives pom = 1000/3600 = 0.27778 and returns 333 /
                // 0.27778 = 1198.8.
                double pom = hodnota("1 " + txDo);  //zkusim prevod jednicky
                txDo = txt;
                try {
                    return Double.parseDouble(cis) / pom;   //vratim prevod cisla DO zadane
                } catch (NumberFormatException ex) {
                    // Custom buttons: index 0, "Ukončit", equals YES_OPTION and exits. Choosing
                    // the second button or closing the dialog continues.
                    String[] var = {"Ukončit", "Pokračovat"};
                    int input = JOptionPane.showOptionDialog(null,
                            "S rozměry nebyl zadána číselná hodnbota: " + txDo + " " + txZ + "\n" + ex.getMessage() + "\nChcete ukončit program nebo pokračovat?",
                            "Převod",
                            JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE,
                            null, var, var[1]);
                    if (input == JOptionPane.YES_OPTION) {
                        System.exit(0);
                    }
                    chyba = -3;
                    return -9999;
                }
            }
        }

        // --------------------- je zadano Z-DO:   Z = F * DO
        indTypu = 0;
        // Source side first: with indTypu 0, dekodujRozmer writes the code of Z into typy[0].
        double f;
        if (txCislo.isEmpty()) {
            f = 1;
        } else {
            try {
                cislo = Double.parseDouble(txCislo);
            } catch (NumberFormatException ex) {
                chyba = -3;
                return -9999;
            }
            // Factor of Z to base units, or the marker 9999 when Z is a single temperature unit.
            f = dekodujRozmer(txZ);
        }
        // The 0.05 tolerance tests for the 9999 marker. Any other factor scales the number into
        // base units.
        if (Math.abs(f - 9999) > 0.05) {
            s = cislo * f;
        } else {
            if (txZ.toUpperCase().equals("°C") || txZ.toUpperCase().equals(
                    "C")) {
                s = cislo + 273.15;
            }
            if (txZ.toUpperCase().equals("K")) {
                s = cislo;
            }
            if (txZ.toUpperCase().equals("°F") || txZ.toUpperCase().equals(
                    "F")) {
                s = (cislo - 32) / 1.8 + 273.15;
            }
            if (txZ.toUpperCase().equals("°R") || txZ.toUpperCase().equals(
                    "R")) {
                s = cislo / 1.8;
            }
            txDo = txDo.toUpperCase();
            typy[0] = 5444;
        }

        // Without a target unit the result stays in base units.
        if (var == 2) {
            return s;
        }
//=============== dosazeno Z, ted DO  potom bude s/f

        indTypu = 1;
        // Target side: fills typy[1] and gives the DO factor, or 9999 for a temperature.
        f = dekodujRozmer(txDo);
// --------- kontrola rozmeru
        if (typy[0] != typy[1]) {
            String[] var = {"Ukončit", "Pokračovat"};
            int input = JOptionPane.showOptionDialog(null,
                    "Nekonzistentní rozměr DO: " + txDo + "  Z: " + txZ + "\n"
                    + typy[0]
                    + " : " + typy[1] + "\nChcete ukončit program nebo pokračovat?",
                    "Převod",
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE,
                    null, var, var[1]);
            if (input == JOptionPane.YES_OPTION) {
                System.exit(0);
            }
            chyba = -1;
            return -9999;
        }
        
        // vystup
        if (Math.abs(f - 9999) > 0.05) {
            // Base value divided by the DO factor. Example: "mi/hr 120 km/h" gives 120 * 0.27778 =
            // 33.333 m/s, then 33.333 / (1609.3/3600) = 74.567.
            s /= f;
        } else {
            if (txDo.toUpperCase().equals("°C") || txDo.toUpperCase().equals(
                    "C")) {
                s -= 273.15;
            }
            if (txDo.toUpperCase().equals("K")) {
            }
            if (txDo.toUpperCase().equals("°F") || txDo.toUpperCase().equals(
                    "F")) {
                s = 1.8 * (s - 273.15) + 32;
            }
            if (txDo.toUpperCase().equals("°R") || txDo.toUpperCase().equals(
                    "R")) {
                s = 1.8 * s;
            }
            this.typy[1] = 5444;
        }

        return s;
    }

    /**
     * Vraci prevodni konstantu slozeneho rozmeru (casti oddelene * a /),
     * pro samotnou teplotu vraci 9999.
     *
     * @param tx řetězec rozměru
     * @return převod na bázové veličiny
     */
    protected double dekodujRozmer(String tx) {
        // The loop below meets the * and / operators in the same order as this split, so roz[ii]
        // is always the part right after the current operator.
        String[] roz = tx.split("[*/]");
        int n = roz.length;
        // A lone temperature unit returns the 9999 marker without touching typy.
        if (n == 1 && typRozmeru(tx) == 5444) {
            return 9999;
        }
        int ii = 1;
        // zn is reset because typRozmeru on the first part reads it when that part carries a
        // power.
        zn = 1;
        double s = prevodRozmeru(roz[0]);
        typy[indTypu] = typRozmeru(roz[0]);

        // zn is assigned before typRozmeru runs as an argument, and that call leaves mocnina set
        // for addTyp. Example "km/h": s = 1000 / 3600 = 0.27778, and the code becomes addTyp(-1,
        // 5, 54) = 35.
        for (int i = 1; i < tx.length(); i++) {
            if (tx.substring(i, i + 1).equals("*")) {
                s *= prevodRozmeru(roz[ii]);
                zn = 1;
                typy[indTypu] = addTyp(zn, typy[indTypu], typRozmeru(roz[ii]));
                ii++;
            }
            if (tx.substring(i, i + 1).equals("/")) {
                s /= prevodRozmeru(roz[ii]);
                zn = -1;
                typy[indTypu] = addTyp(zn, typy[indTypu], typRozmeru(roz[ii]));
                ii++;
            }
        }

        return s;
    }

    /**
     * Vraci převod rozměru tx podle tabulky, jinak -9999. Koncova cislice 2-4
     * je brana jako mocnina.
     *
     * @param tx řetězec rozměru
     * @return převod na bázové
     */
    protected double prevodRozmeru(String tx) {
        int n = 0;
        double s = -9999;
        // The power is reset on every call because the field is shared with typRozmeru and addTyp.
        mocnina = 1;
        if (!nacteno) {
            myInit();
        }
        int k = tx.length();
        String c = tx.substring(k - 1);
        // A trailing 2, 3 or 4 is a power: "cm3" looks up "cm" and gives 0.01^3 = 1e-6. Names
        // ending in other characters, such as "mmH2O", are kept whole.
        if (c.equals("2") || c.equals("3") || c.equals("4")) {
            tx = tx.substring(0, k - 1);
            n = Integer.parseInt(c);
            mocnina = n;
        }
        // The first matching row wins, so of two rows with the same name only the earlier one is
        // used.
        for (int i = 0; i < nKonst; i++) {
            if (stejnyRozmer(tx, kon[i].rozmer)) {
                s = n > 0 ? Math.pow(kon[i].prevod, n) : kon[i].prevod;
                return s;
            }
        }
        // Unknown unit: the table is shown and OK exits. Otherwise chyba becomes -2 and -9999 is
        // returned, and the caller multiplies or divides it into its factor.
        int input = JOptionPane.showOptionDialog(null,
                "Neznámý rozměr: " + tx
                + "\nChcete ukončit program?",
                "Převod",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE,
                null, null, null);
        zobrazRozmery();
        if (input == JOptionPane.YES_OPTION) {
            System.exit(0);
        }
        chyba = -2;
        return s;
    }

    /** Rozměr tx je rozměrem tabulky bez ohledu na velikost písmen, kromě první (předpony m/M aj.). */
    private static boolean stejnyRozmer(String tx, String rozmer) {
        // One-letter names ignore case entirely, so "k" matches "K". Longer names must agree in
        // the first character: "Mpa" matches "MPa", but "mPa" does not.
        return tx.equalsIgnoreCase(rozmer) && (tx.length() == 1 || tx.charAt(0) == rozmer.charAt(0));
    }

/**
 * Vrací číslo tx převedené do definovaných rozměrů
 *
 * @param tx řetězec s hodnotou a rozměry: viz metoda hodnota()
 * @return číslo s rozměrem DO
 */
    public String hodnotaDo(String tx) {
        // hodnotaString runs first in this expression, so txDo holds the unit as hodnota left it.
        // For the "number Z" form txDo is empty and only the number comes back.
        return hodnotaString(tx) + txDo;
    }

/**
 * Ze vstupniho retezce vrati formatovanou hodnotu pro vypis
 *
 * @param tx retězec ze vstupního editačního pole
 * @return zpracovaný výsledný řetězec
 */
    public String hodnotaString(String tx) {
        txDo = "";
        double val = hodnota(tx);
        // The blank marker -7777 becomes an empty string, while error values such as -9999 are
        // formatted like any other number.
        if (Math.abs(val + 7777) < 0.01) {
            return "";
        }
        Math.abs(val);
        // Width 8, 5 significant digits and a trailing space, using the default locale. 74.5666
        // becomes "  74.567 ", or shows a decimal comma in locales that use one.
        String form = "%8.5g ";
        String res = String.format(form, val);
        return res;
    }

/**
 * Vraci typ rozměru, viz class Konstanty
 *
 * @param tx stručný název rozměru
 * @return typ rozměru, jinak -9999
 */
    public long typRozmeru(String tx) {
        int n = 0;
        mocnina = 1;
        if (!nacteno) {
            myInit();
        }
        int k = tx.length();
        String c = tx.substring(k - 1);
        if (c.equals("2") || c.equals("3") || c.equals("4")) {
            tx = tx.substring(0, k - 1);
            n = Integer.parseInt(c);
            mocnina = n;
        }
        for (int i = 0; i < nKonst; i++) {
            if (stejnyRozmer(tx, kon[i].rozmer)) {
                long typ0 = kon[i].typ;
                long typ = typ0;
                // Plain unit: the code comes straight from the table.
                if (mocnina == 1) {
                    return typ;
                }
                int moc = mocnina;
                // For a power, the unit's own code is added mocnina-1 more times in one addTyp
                // step. "m2" gives 5 + 1 = 6 and "m3" gives 5 + 2 = 7. With zn < 0 mocnina is
                // raised instead. It is restored afterwards for the caller's addTyp.
                if (zn > 0) { //resit nasobeni deleni mocniny D * D /D atd
                    mocnina--;
                } else {
                    mocnina++;
                }
                typ = addTyp(zn, typ, typ0);
                mocnina = moc;
                return typ;
            }
        }
        // Unknown names give -9999 here without a dialog; prevodRozmeru reports them.
        return -9999; // jiny rozmer
    }

    /**
     * Returns decimal digit ind of typ, counting from the units place: poziciTypu(526, 1) = (526 %
     * 100) / 10 = 2.
     */
    protected int poziciTypu(long typ, int ind) {
        int res = -9999;
        if (ind == 0) {
            res = (int) (typ % 10);
        } else {
            int moc = (int) Math.pow(10, ind + 1);
            res = (int) (typ % moc);
            res /= moc / 10;
        }
        return res;
    }

    /**
     * Adds the code typ into typCelk one decimal digit at a time. A digit 4 in typ leaves that
     * position alone. Any other digit changes the same position of the total by zn times mocnina,
     * where mocnina comes from the last typRozmeru call.
     */
    protected long addTyp(int zn, long typCelk, long typ) {
        long typNew = typCelk;
        zn = zn > 0 ? 1 : -1;
        for (int i = 0; i < 7; i++) {
            int nC = poziciTypu(typCelk, i);
            int n = poziciTypu(typ, i);
            // A 0 digit means typ has no more positions.
            if (n == 0) {
                break;
            }
            if (n != 4) {
                int k = mocnina;
                // With mocnina 1, digits 6 and 7 of the added code count as 2 and 3, as for the
                // area and volume rows ar (6) and l (7).
                if (k == 1 && n > 5) {
                    k = k + n - 5;
                }
                long d = (long) (zn * k * Math.pow(10, i));
                // Where the total has no digit yet (0), a subtraction writes a positive digit
                // instead. In addTyp(-1, 5, 54) for km/h, d = -10 becomes +30, giving 35.
                if (nC == 0 && d < 0) {
                    d = -3 * d;
                }
                typNew += d;
            }
        }
        return typNew;
    }

/**
 * Zobrazí tabulku rozměrů
 */
    public void zobrazRozmery() {
        // Sorts the shared table in place by name. Every instance then sees the alphabetical
        // order, in index getters and in first-match lookups, until myInit refills it. Arrays.sort
        // on objects is stable, so same-named rows keep their relative order.
        if (!setrideno) {
            Arrays.sort(kon, 0, nKonst);
            setrideno = true;
        }
        // The whole 120-slot array is passed, of which only the first nKonst slots are filled.
        new JDialogPrevod(null, true, kon);
    }

    /**
     * Splits "12.5km" or "20°C" at the first character in the range 'A'..'z' or at a degree sign,
     * giving txCislo "12.5" and txZ "km", and sets var to 2. If no such character occurs, txZ is
     * empty.
     */
    protected void doplnMezeru() {
        int i;
        for (i = 0; i < txCislo.length(); i++) {
            char c = txCislo.charAt(i);
            if ((c >= 'A' && c <= 'z') || c == '°') {
                break;
            }
        }
        txZ = txCislo.substring(i);
        txCislo = txCislo.substring(0, i);
        var = 2;
    }
//------------------------------------------------------------
    public String getRozm(int i) {
        return kon[i].rozmer;
    }

    /**
     * Source unit text as split by the last hodnota call.
     */
    public String getRozm() {
        return txZ;
    }

    public long getTyp(int i) {
        return kon[i].typ;
    }

    public int getPocetPrevodu() {
        return nKonst;
    }

//------------------------------------------------------------
/**
 * Inicializuje tabulku prevodu.
 */
    final void myInit() {
        // Fixed count matching the last row written, index 110.
        nKonst = 111;

        // Runs on every fresh instance. Because kon is static, it rewrites the rows by index and
        // undoes any earlier sort.
        if (kon == null || !nacteno) {
            kon[0] = new Konstanty("?", -999, -999);

            // As the rows show, m is 5, s is 54, kg is 544, K is 5444 and A is 54444. Combined
            // units are built by addTyp, so km/h gives 35.
            kon[1] = new Konstanty("m", 1, 5);
            kon[2] = new Konstanty("dm", 0.1, 5);
            kon[3] = new Konstanty("cm", 0.01, 5);
            kon[4] = new Konstanty("mm", 0.001, 5);
            kon[5] = new Konstanty("km", 1000, 5);
            kon[6] = new Konstanty("nm", 1e-9, 5);
            kon[7] = new Konstanty("s", 1, 54);
            kon[8] = new Konstanty("min", 60, 54);
            kon[9] = new Konstanty("hod", 3600, 54);
            kon[10] = new Konstanty("den", 86400, 54);
            kon[11] = new Konstanty("rok", 31557600, 54);
            kon[12] = new Konstanty("ms", 0.001, 54);
            kon[13] = new Konstanty("ns", 1e-9, 54);
            kon[14] = new Konstanty("kg", 1, 544);
            kon[15] = new Konstanty("g", 0.001, 544);
            kon[16] = new Konstanty("dkg", 0.1, 544);
            kon[17] = new Konstanty("q", 100, 544);
            kon[18] = new Konstanty("t", 1000, 544); //tuna
            // All temperature scales share 5444, which dekodujRozmer treats as a lone temperature.
            // deg shares this code as well.
            kon[19] = new Konstanty("K", 1, 5444); // Kelvin
            kon[20] = new Konstanty("C", 1, 5444); // Celsius
            kon[21] = new Konstanty("F", 0.555555556, 5444);  //Fahrenheit
            kon[22] = new Konstanty("R", 0.555555556, 5444);  //Rankine
            kon[23] = new Konstanty("ar", 100, 6);
            kon[24] = new Konstanty("ha", 10000, 6);
            kon[25] = new Konstanty("l", 0.001, 7);
            kon[26] = new Konstanty("dcl", 0.0001, 7);
            kon[27] = new Konstanty("Pa", 1, 523);
            kon[28] = new Konstanty("kPa", 1000, 523);
            kon[29] = new Konstanty("MPa", 1.0e6, 523);
            kon[30] = new Konstanty("at", 98066.5, 523); // technická atmosféra
            kon[31] = new Konstanty("torr", 133.322, 523);
            kon[32] = new Konstanty("mmH2O", 9.78899, 523);
            kon[33] = new Konstanty("mmvs", 9.78899, 523);
            kon[34] = new Konstanty("J", 1, 526);
            kon[35] = new Konstanty("kJ", 1000, 526);
            kon[36] = new Konstanty("MJ", 1.0e6, 526);
            kon[37] = new Konstanty("GJ", 1.0e9, 526);
            kon[38] = new Konstanty("TJ", 1.0e12, 526);
            kon[39] = new Konstanty("cal", 4.1868, 526);
            kon[40] = new Konstanty("kcal", 4186.8, 526);
            kon[41] = new Konstanty("kWh", 3600000, 526);
            kon[42] = new Konstanty("W", 1, 516);
            kon[43] = new Konstanty("kW", 1000, 516);
            kon[44] = new Konstanty("MW", 1.0e6, 516);
            kon[45] = new Konstanty("GW", 1.0e9, 516);
            kon[46] = new Konstanty("TW", 1.0e12, 516);
            kon[47] = new Konstanty("N", 1, 525);
            kon[48] = new Konstanty("kp", 9.80665, 525);
            kon[49] = new Konstanty("dyn", 1.0e-5, 525);
            kon[50] = new Konstanty("Pas", 1, 533);
            kon[51] = new Konstanty("miPas", 0.001, 533);
            kon[52] = new Konstanty("cp", 0.001, 533);
            kon[53] = new Konstanty("deg", 1, 5444); // to stupne = degree
            kon[54] = new Konstanty("ft", 0.3048, 5);
            kon[55] = new Konstanty("in", 0.0254, 5);
            kon[56] = new Konstanty("yd", 0.9144, 5);
            kon[57] = new Konstanty("sqin", 0.00064516, 6);
            kon[58] = new Konstanty("sqft", 0.09290304, 6);
            kon[59] = new Konstanty("galUS", 0.003785, 7);
            kon[60] = new Konstanty("galGB", 0.0045435, 7);
            kon[61] = new Konstanty("hr", 3600, 54);
            kon[62] = new Konstanty("sec", 1, 54);
            kon[63] = new Konstanty("mol", 1, 544444);
            kon[64] = new Konstanty("kmol", 1000, 544444);
            kon[65] = new Konstanty("mip", 1e-7, 533);
            kon[66] = new Konstanty("lb", 0.4536, 544); //libra
            kon[67] = new Konstanty("oz", 0.02835, 544); //unce
            kon[68] = new Konstanty("lbf", 4.4482, 525);  // libra force
            kon[69] = new Konstanty("pdl", 0.13826, 525);
            kon[70] = new Konstanty("BTU", 1055.1, 526);
            kon[71] = new Konstanty("psia", 6895.0, 523);
            kon[72] = new Konstanty("ml", 1e-6, 7);
            kon[73] = new Konstanty("inHg", 3386.4, 523);
            kon[74] = new Konstanty("mmHg", 133.322, 523);
            kon[75] = new Konstanty("y", 31557600, 54);
            kon[76] = new Konstanty("h", 3600, 54);
            kon[77] = new Konstanty("mile", 1609.3, 5);
            kon[78] = new Konstanty("x", 1, 54444444);
            kon[79] = new Konstanty("A", 1, 54444);
            kon[80] = new Konstanty("mA", 0.001, 54444);
            kon[81] = new Konstanty("uA", 1.0e-6, 54444);
            kon[82] = new Konstanty("kA", 1.0e3, 54444);
            kon[83] = new Konstanty("V", 1, 34516);
            kon[84] = new Konstanty("mV", 0.001, 34516);
            kon[85] = new Konstanty("uV", 1e-6, 34516);
            kon[86] = new Konstanty("kV", 1e3, 34516);
            kon[87] = new Konstanty("Ohm", 1, 24516);
            kon[88] = new Konstanty("kOhm", 1e3, 24516);
            kon[89] = new Konstanty("MOhm", 1e6, 24516);
            kon[90] = new Konstanty("mi", 1609.3, 5);
            kon[91] = new Konstanty("°F", 0.555555556, 5444);  //Fahrenheit
            kon[92] = new Konstanty("°C", 1, 5444); // Celsius
            kon[93] = new Konstanty("atm", 1.0133e5, 523);
            kon[94] = new Konstanty("cP", 0.001, 533);

            kon[95] = new Konstanty("cuft", 0.028316846, 7);
            kon[96] = new Konstanty("cuin", 1.6387064e-5, 7);
            // Index 97 is written twice, so ozf is kept, and lookups of "at" find index 30.
            kon[97] = new Konstanty("at", 101325, 523);
            kon[97] = new Konstanty("ozf", 0.278, 525);
            kon[98] = new Konstanty("pdl", 0.138255, 525);
            kon[99] = new Konstanty("verst", 1066.78, 5);
            kon[100] = new Konstanty("HP", 746, 516);
            kon[101] = new Konstanty("erg", 1e-7, 526); // J = N * m = 10^5 dyn* cm = 10^7 erg
            kon[102] = new Konstanty("psi", 6895.0, 523);
            kon[103] = new Konstanty("galUK", 0.0045435, 7);
            kon[104] = new Konstanty("grain", 6.48e-5, 544);
            kon[105] = new Konstanty("pintUK", 0.0005683, 7);
            kon[106] = new Konstanty("acre", 4047, 6);
            kon[107] = new Konstanty("eV", 1.602e-19, 526);
            kon[108] = new Konstanty("kn", 0.514, 36); // uzel je lodni znacka 1.852 km/h
            kon[109] = new Konstanty("psf", 47.88, 523);
            kon[110] = new Konstanty("yr", 31557600, 54);

            nacteno = true;
        }

    }

    public int getChyba() {
        return chyba;
    }

    /**
     * Source dimension code after the last call, 5444 for temperatures.
     */
    public long getRozmerZ() {
        return typy[0];
    }

    public long getRozmerDo() {
        return typy[1];
    }

    public static Konstanty[] getKon() {
        return kon;
    }

    public static Konstanty getKon(int i) {
        return kon[i];
    }

    public static int getnKonst() {
        return nKonst;
    }

    /**
     * Prints sample conversions: a composite unit to base units, the target-first forms, a
     * temperature ("°C 451 F" gives 232.78) and a plain number. It also prints the formatted
     * string outputs.
     */
    public static void main(String[] args) throws IOException {
        Prevod p = new Prevod();

        double d = p.hodnota("1,0124 BTU/lb/°F");
        System.out.println("klasicky = " + d + " " + (p.txDo == null ? "" : p.txDo));
        d = p.hodnota("km/h 333");
        System.out.println("nestd. DO cislo = " + d + " " + (p.txDo == null ? "" : p.txDo));
        d = p.hodnota("°C 451 F");
        System.out.println("teploty = " + d + " " + (p.txDo == null ? "" : p.txDo));
        d = p.hodnota("1,2 MJ");
        System.out.println("= " + d + " " + (p.txDo == null ? "" : p.txDo));
        d = p.hodnota("cP 324.5 miPas");
        System.out.println("= " + d + " " + (p.txDo == null ? "" : p.txDo));

        System.out.println("DO: " + p.hodnotaDo("mi/hr 120 km/h"));
        System.out.println("ST: " + p.hodnotaString("mi/hr 120 km/h"));
        System.out.println("DO: " + p.hodnotaDo("254,28"));

    }

}
