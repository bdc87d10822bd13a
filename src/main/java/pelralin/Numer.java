package pelralin;

/** Numericke metody.
 *
 * <p>Runge-Kutta s kontrolou presnosti, Gaussova eliminace, Newtonova
 * metoda nejmensich ctvercu, Rosenbrockova metoda, simplexova metoda.
 */
public class Numer {
/** Prepinac slovniho vypisu  * */
    private static boolean debugPrint = false;
/** Krok  * */
    private static double stp = 0;
/** Pomocne navratove hodnoty procedur pro minimalizaci  * */
    private static int itmaxFmin = 300;
    /**
     * These settings are static, so setters called on any instance change them for every caller.
     */
    private static double E0Fmin = 0.05;
    private static double E1Fmin = 0.02;
    private static int iterFmin = 0;
    private static int itmaxNewt = 300;
/**
 * Vrati <tt>true/false</tt> podle toho, zda je vypis pracovnich velicin
 * generovan, <tt>true</tt> znamena, ze se tisknou.
 */
    public boolean isDebugPrint() {
        return debugPrint;
    }
/**
 * Nastavi <tt>true/false</tt> podle toho, zda je vypis pracovnich velicin
 * generovan, <tt>true</tt> znamena, ze se budou tisknout.
 * @param printOn Zda se pro debug ma tisknout.
 */
    public void setDebugPrint(boolean printOn) {
        debugPrint = printOn;
    }
/**
 * Vrati zadane nastaveni E0, pocatecni krok prvniho smeru procedury Fmin().
 * @return E0
 */
    public double getE0Fmin() {
        return E0Fmin;
    }
/**
 * Nastavi pocatecni krok prvniho smeru procedury Fmin().
 * @param initialStep E0
 */
    public void setE0Fmin(double initialStep) {
        E0Fmin = initialStep;
    }
/**
 * Vrati zadane nastaveni E1, pocatecni krok ostatnich smeru procedury Fmin().
 * @return E1
 */
    public double getE1Fmin() {
        return E1Fmin;
    }
/**
 * Nastavi pocatecni krok ostatnich smeru procedury Fmin().
 * @param initialStep E1
 */
    public void setE1Fmin(double initialStep) {
        E1Fmin = initialStep;
    }
/** Vrati vysledne hodnoty hlavniho iteracniho parametru procedury Fmin().
 * @return Pocet iteraci.  * */
    public static int getIterFmin() {
        return iterFmin;
    }
/** Vrati zadane hodnoty maximalniho hlavniho iteracniho parametru procedury Fmin().
 * @return Maximalni pocet iteraci.  * */
    public int getItmaxFmin() {
        return itmaxFmin;
    }
/**
 * Nastavi hodnoty maximalniho hlavniho iteracniho parametru procedury
 *  Fmin().
 * @param maxIter Maximalni pocet iteraci.
 */
    public void setItmaxFmin(int maxIter) {
        itmaxFmin = maxIter;
    }
/** Vrati zadane hodnoty maximalniho hlavniho iteracniho parametru procedury Newton().
 * @return Zadane maximalni pocet iteraci.  * */
    public static int getItmaxNewt() {
        return itmaxNewt;
    }
/**
 * Nastavi hodnoty maximalniho hlavniho iteracniho parametru procedury
 *  Newton().
 * @param maxIter Maximalni pocet iteraci.
 */
    public static void setItmaxNewt(int maxIter) {
        itmaxNewt = maxIter;
    }
/**
 * Metoda Runge-Kutta s kontrolou na redukci kroku.
 * @param ff  Navesene fkt urcene volajicim programem
 * @param n  Dimenze problemu
 * @param xpoc Pocatecni hodnota x
 * @param xkon Koncova hodnota x
 * @param y  Pole parametru, pocatecni hodnoty
 * @param accur Pozadovana presnost
 * @param start  Priznak, zda se jedna o pocatek integrace
 * @param z  Pole pomocnych parametru
 * @see I_RKM
 */
    public static void m_RKM(I_RKM ff, int n, double xpoc, double xkon, double[] y, double accur, boolean start, double[] z) {
        // y is overwritten in place and on return holds the solution at xkon. z is only passed
        // through to ff.
        double HMIN = 1.0e-5;
        int N = n;
        // The step sign follows the direction of integration, so xkon may lie below xpoc.
        double q, x0, eps, h = 1.0e-5 * Math.signum(xkon - xpoc);
        boolean last;
        double y0[] = new double[N];
        double ak1[] = new double[N];
        double ak2[] = new double[N];
        double ak3[] = new double[N];
        double ak4[] = new double[N];
        double ak5[] = new double[N];
        double h3;
        int i;
        // Requests finer than 1e-8 are replaced by 1e-5, not clamped to 1e-8.
        if(accur < 1.0e-8) {
            accur = 1.0e-5;
        }
        if(!start) {
            h = stp;
        }
        do {
            q = Math.abs(h);
            if(Math.abs(xkon - xpoc) > Math.abs(h)) {
                last = false;
            } else {
                last = true;
                // The last step is cut so that it lands exactly on xkon.
                h = xkon - xpoc;
            }
            x0 = xpoc;
            for(i = 0; i < n; i++) {
                y0[i] = y[i];
            }
            h3 = h / 3;
            ff.fkt(n, xpoc, y, ak1, z);
            for(i = 0; i < n; i++) {
                y[i] = ak1[i] * h3 + y0[i];
            }
            xpoc = x0 + h3;
            ff.fkt(n, xpoc, y, ak2, z);
            for(i = 0; i < n; i++) {
                y[i] = 0.5 * (ak1[i] + ak2[i]) * h3 + y0[i];
            }
            ff.fkt(n, xpoc, y, ak3, z);
            for(i = 0; i < n; i++) {
                y[i] = (0.375 * ak1[i] + 1.125 * ak2[i]) * h3 + y0[i];
            }
            xpoc = 0.5 * h + x0;
            ff.fkt(n, xpoc, y, ak4, z);
            for(i = 0; i < n; i++) {
                y[i] = (1.5 * ak1[i] - 4.5 * ak3[i] + 6. * ak4[i]) * h3 + y0[i];
            }
            xpoc = x0 + h;
            ff.fkt(n, xpoc, y, ak5, z);
            for(i = 0; i < n; i++) {
                y[i] = (0.5 * (ak1[i] + ak5[i]) + 2. * ak4[i]) * h3 + y0[i];
            }
            eps = 0;
            for(i = 0; i < n; i++) {
                // This error estimate is the spread between the stage combinations, scaled below
                // by h/3.
                q = Math.abs(0.2 * ak1[i] - 0.9 * ak3[i] + 0.8 * ak4[i] - 0.1 * ak5[i]);
                if(q > eps) {
                    eps = q;
                }
            }
            eps *= Math.abs(h3);
            // A step at or below HMIN is accepted whatever its error, so the step cannot shrink
            // forever.
            if(accur < eps && Math.abs(h) > HMIN) {
                // krok nevyhovel, vraceni puvodnich hodnot a zkraceni kroku
                for(i = 0; i < n; i++) {
                    y[i] = y0[i];
                }
                xpoc = x0;
                // The step is scaled by 0.8*(accur/eps)^0.2. For example, an error 32 times the
                // target gives 0.8*0.5 = 0.4 of the old step.
                h = Math.pow(accur / eps, 0.2) * 0.8 * h;
                if(Math.abs(h) < HMIN) {
                    h = HMIN * StrictMath.signum(h);
                }
            } else {
                if(last) {
                    if(start) {
                        // stp is static and shared by all callers, and a later call with start
                        // false resumes from it. It is written here only when the whole interval
                        // fit in the first step, so a shortened final step never replaces the
                        // adapted size.
                        stp = h;
                    }
                    return;  // konec
                }
                // With zero error the step is kept as is rather than grown without bound.
                if(eps > 0) {
                    h = Math.pow(accur / eps, 0.2) * 0.8 * h;
                    if(Math.abs(h) < HMIN) {
                        h = HMIN * StrictMath.signum(h);
                    }
                    stp = h;
                }
                start = false;
            }
        } while(true);
    }
/**
 * Reseni soustavy linearnich rovnic metodou Gaussovy eliminace.
 * @param n  Pocet rovnic
 * @param a  Dvourozmerne pole parametru a vysledku (matice)
 * @param b  Jednoduche pole pro vysledky
 * @return Ciselna navratova hodnota 1 pro uspech, -1 pri chybe.
 */
        public static int m_Gauss(int n, double[][] a, double[] b) {
        int imax = 0, stav = 0;
        double amax, aa;

                for(int i = 0; i < n; i++) {
            /*  Vybereme radek s nejvetsi absolutni hodnotou v i-tem sloupci  */
            amax = 0.0;
            for(int j = i; j < n; j++) {
                aa = Math.abs(a[j][i]);
                if(aa > amax) {
                    amax = aa;
                    imax = j;
                }
            }
            // The pivot threshold is absolute, so a system whose entries are all below 1e-7 is
            // also reported as singular.
            if(amax < 1.0e-7) {
                // hlaseni chyby
                stav = -1;   // singularni matice
                return stav;
            }
            amax = a[imax][i];
            /*  Zaměníme i-ty a imax-ty  řádek  */
            if(i != imax) {
                for(int j = 0; j < n + 1; j++) {
                    aa = a[i][j];
                    a[i][j] = a[imax][j];
                    a[imax][j] = aa;
                }
            }
            /*   Eliminace  */
            for(int j = 0; j < n + 1; j++) a[i][j] /= amax;
            // The pivot row was divided by the signed pivot, so the diagonal is 1 and back
            // substitution needs no division.
            for(int ii = i + 1; ii < n; ii++) {
                aa = a[ii][i];
                // Columns left of i are already zero, so elimination starts at column i.
                for(int j = i; j < n + 1; j++) {
                    a[ii][j] -= a[i][j] * aa;
                }
            }

        }
// matice je trojuhelnikova, vysledky se snadno dopocitaji
        /* Zpetna substituce, výsledky jsou v posledním sloupci a  */
        for(int i = n - 2; i >= 0; i--) {
            // Row n-1 is already solved by the normalization, so back substitution starts at n-2.
            for(int j = i + 1; j < n; j++) {
                a[i][n] += -a[i][j] * a[j][n];
            }
        }
        /*  Přeuložení vysledků do pole b   */
        for(int i = 0; i < n; i++) b[i] = a[i][n];

        stav = 1;
        return stav;
    }
/**
 * Reseni soustavy linearnich rovnic metodou Gaussovy eliminace,
 * ne jako staticka metoda.
 * @param n  Pocet rovnic
 * @param a  Dvourozmerne pole parametru a vysledku (matice)
 * @param b  Jednoduche pole pro vysledky
 * @return Ciselna navratova hodnota 1 pro uspech, -1 pri chybe.
 */
    public int Gauss(int n, double[][] a, double[] b) {
        int imax = 0, stav = 0;
        double amax, aa;

                for(int i = 0; i < n; i++) {
            /*  Vybereme radek s nejvetsi absolutni hodnotou v i-tem sloupci  */
            amax = 0.0;
            for(int j = i; j < n; j++) {
                aa = Math.abs(a[j][i]);
                if(aa > amax) {
                    amax = aa;
                    imax = j;
                }
            }
            if(amax < 1.0e-7) {
                // hlaseni chyby
                stav = -1;   // singularni matice
                return stav;
            }
            amax = a[imax][i];
            /*  Zaměníme i-ty a imax-ty  řádek  */
            if(i != imax) {
                for(int j = 0; j < n + 1; j++) {
                    aa = a[i][j];
                    a[i][j] = a[imax][j];
                    a[imax][j] = aa;
                }
            }
            /*   Eliminace  */
            for(int j = 0; j < n + 1; j++) a[i][j] /= amax;
            for(int ii = i + 1; ii < n; ii++) {
                aa = a[ii][i];
                for(int j = i; j < n + 1; j++) {
                    a[ii][j] -= a[i][j] * aa;
                }
            }

        }
// matice je trojuhelnikova, vysledky se snadno dopocitaji
        /* Zpetna substituce, výsledky jsou v posledním sloupci a  */
        for(int i = n - 2; i >= 0; i--) {
            for(int j = i + 1; j < n; j++) {
                a[i][n] += -a[i][j] * a[j][n];
            }
        }
        /*  Přeuložení vysledků do pole b   */
        for(int i = 0; i < n; i++) b[i] = a[i][n];

        stav = 1;
        return stav;
    }
/**
 * Minimalizace skalarni fce vice promennych metodou Rosenbrocka.
 * @param ff  Fce pro spocitani minimalizovane fce
 * @param n  Dimenze problemu, pocet promennych
 * @param x  Pole promennych, vysledku
 * @param eps  Vsechny epsilon
 * @return Vraci minimalni hodnotu fce, ganz einfach!,
 * Vysledne hodnoty promennych tato funkce poskytuje metodou "call by reference".
 * @throws NumerException Pri prekroceni maximalniho poctu iteraci.
 * @see I_Fmin
 */
        public static double m_Fmin(I_Fmin ff, int n, double[] x, double eps) throws NumerException {
        int N = n;
        double fce, fh;
        int iter = 0;
        double[] a = new double[N];
        double[] d = new double[N];
        double[] e = new double[N];
        double[] r = new double[N];
        double[][] b = new double[N][N];
        double[][] c = new double[N][N];
        double[][] v = new double[N][N];
        int i, j, l, k, i1;
        double s;
        boolean kon;

        fce = ff.f(x);
        /*  Počáteční hodnota prvků v je jednotková matice  */
        for(i = 0; i < n; i++) {
            for(j = 0; j < n; j++) {
                v[i][j] = 0.0;
                if(i == j) v[i][j] = 1.0;
            }
        }

        for(j = 0; j < n; j++) {
            a[j] = 2.0;
            d[j] = 0.0;
            e[j] = E1Fmin / (iter + 1);
        }
        e[0] = E0Fmin / (iter + 1);

        i = 0;
        LABEL1:
        while(true) {
            for(j = 0; j < n; j++) x[j] = x[j] + e[i] * v[i][j];
            fh = ff.f(x);
            if(fh < fce) {
                d[i] = d[i] + e[i] * (1.0 + (fce - fh) / (fh + 1.0E-8));
                e[i] = 3.0 * e[i];
                fce = fh;
                // a tracks each direction: 2 means untried, 1 means succeeded, 0 means failed
                // after a success. A failure only zeroes a direction that already succeeded.
                if(a[i] > 1.5) a[i] = 1.0;
                // The debug line reads x[1] and e[1], so it needs n of at least 2.
                if(debugPrint)
                    System.out.println("* i=" + i + " fh, x: " + fh + " " + x[0] + " " + x[1] + "  iter=" + iter + " e0, e1: " + e[0] + " " + e[1]);
            } else {
                for(j = 0; j < n; j++) x[j] = x[j] - e[i] * v[i][j];
                // On failure the point steps back, the direction is reversed and the step is
                // halved.
                e[i] = -0.5 * e[i];
                if(a[i] < 1.5) a[i] = 0.0;
            }
            kon = true;
            for(j = 0; j < n; j++) {
                if(Math.abs(e[j]) >= eps) kon = false;
            }
            if(kon) {
                // Failed trials are undone, so on return and on the exception x is the point whose
                // value is fce.
                iterFmin = iter;
                return fce;
            }

            // iter counts single trial steps, not cycles, so itmaxFmin bounds the number of
            // function evaluations.
            iter++;
            if(iter > itmaxFmin) {
                iterFmin = iter;

                throw new NumerException("Prekrocen..", fce);
            }
            // The directions are rotated only once every a[j] is at most 0.5, that is, each has
            // succeeded and then failed. Otherwise the search moves cyclically to the next
            // direction.
            for(j = 0; j < n; j++) {
                if(a[j] > 0.5) {
                    if(i < n - 1) {
                        i++;
                        continue LABEL1;
                    } else {
                        i = 0;
                        continue LABEL1;

                    }
                }
            }
            if(debugPrint)
                System.out.println("GS fh, x: " + fh + " " + x[0] + " " + x[1] + "  iter=" + iter);

/*--------------------------Grahamuv - Schmidtuv postup*/
            for(l = 0; l < n; l++) {
                for(j = 0; j < n; j++) {
                    c[l][j] = 0.0;
                    for(k = l; k < n; k++) {
                        c[l][j] = c[l][j] + d[k] * v[k][j];
                    }
                }
            }
            for(l = 0; l < n; l++) {
                i1 = l;
                if(l > 0) {
                    // r uses rows of v already replaced in this pass, so each new direction is
                    // orthogonalized against the new ones.
                    for(j = 0; j < i1; j++) {
                        r[j] = 0.0;
                        for(k = 0; k < n; k++) {
                            r[j] = r[j] + c[l][k] * v[j][k];
                        }
                    }
                }
                for(j = 0; j < n; j++) {
                    b[l][j] = c[l][j];
                    if(l != 0) {
                        for(k = 0; k < i1; k++) {
                            b[l][j] = b[l][j] + (-r[k] * v[k][j]);
                        }
                    }
                }
                s = 0.0;
                for(j = 0; j < n; j++) {
                    s = s + b[l][j] * b[l][j];
                }
                for(j = 0; j < n; j++) {
                    // The 1e-20 stops a zero vector from dividing by zero; it then yields a zero
                    // direction.
                    v[l][j] = b[l][j] / (Math.sqrt(s) + 1.0E-20);
                }
            }

            for(j = 0; j < n; j++) {
                a[j] = 2.0;
                d[j] = 0.0;
                // After a rotation the initial steps shrink with iter^0.4. For example, iter = 32
                // gives 32^0.4 = 4, so E1 = 0.02 becomes 0.004.
                e[j] = E1Fmin / (Math.pow(iter, 0.4) + 1.0);
            }
            e[0] = E0Fmin / (Math.pow(iter, 0.4) + 1.0);
            i = 0;
        }
    }

/**
 * Minimalizace skalarni fce vice promennych simplexovou metodou.
 * @param ff  Fce pro spocitani minimalizovane fce
 * @param n  Dimenze problemu, pocet promennych
 * @param x  Pole promennych, vysledku
 * @param eps  Vsechny epsilon
 * @return Vraci minimalni hodnotu fce, ganz einfach!,
 * Vysledne hodnoty promennych tato funkce poskytuje metodou "call by reference".
 * @throws NumerException Pri prekroceni maximalniho poctu iteraci.
 * @see I_Fmin
 */
    public static double m_Fmin1(I_Fmin ff, int n, double[] x, double eps) throws NumerException {
        int iter = 0;
        double sumH = 0.0;
        double sumL = 0.0;
        // Storage is fixed at 20 by 20. Rows 0..n are vertices, n+1 is the centroid, n+2 the
        // reflected point and n+3 the expanded or contracted point, so n can be at most 16.
        double[][] x1 = new double[20][20];
        double[][] a = new double[20][20];
        double[] sum = new double[20];

        double alfa = 1.0;
        double beta = 0.5;
        double gama = 2.0;
        double delta = 0.5;
        int iMin, iMax;     // vrcholy simplexu s nejmensi a nejvetsi hodnotou fce
        double xnx = n;
        double difer, step = 0.1;
        sum[1] = ff.f(x);
        double sums;
        int k1 = n + 1;
        int k2 = n + 1;
        int k3 = n + 2;
        int k4 = n + 3;

        // These are the offsets of a regular simplex with edge length step. For n = 2, step1 is
        // about 0.0966 and step2 about 0.0259, and every edge is 0.1.
        double step1 = step / xnx / 1.41421 * ((Math.sqrt(xnx + 1.0)) + xnx - 1.0);
        double step2 = step / xnx / 1.41421 * ((Math.sqrt(xnx + 1.0)) - 1.0);
        for(int j = 0; j < n; j++)
            a[0][j] = 0.0;

        for(int i = 1; i < k1; i++) {
            for(int j = 0; j < n; j++) {
                a[i][j] = step2;
                int l = i - 1;
                a[i][l] = step1;
            }
        }

        for(int i = 0; i < k1; i++)
            for(int j = 0; j < n; j++)
                x1[i][j] = x[j] + a[i][j];

        for(int i = 0; i < k1; i++)
        {
            for(int j = 0; j < n; j++)
                x[j] = x1[i][j];

            sum[i] = ff.f(x);
        }

        do
        {
            sumH = sum[0];
            iMax = 0;

            for(int i = 1; i < k1; i++) {
                if(sum[i] > sumH) {
                    sumH = sum[i];
                    iMax = i;
                }
            }
            sumL = sum[0];
            iMin = 0;

            for(int i = 1; i < k1; i++) {
                if(sumL > sum[i]) {
                    sumL = sum[i];
                    iMin = i;
                }
            }

            for(int j = 0; j < n; j++)
            {
                double sum2 = 0.0;

                for(int i = 0; i < k1; i++) {
                    sum2 += x1[i][j];
                }

                // This is the centroid of all vertices except the worst.
                x1[k2][j] = (1. / xnx) * (sum2 - x1[iMax][j]);
                // With alfa = 1 the reflected point is 2*centroid - worst.
                x1[k3][j] = (1. + alfa) * x1[k2][j] - alfa * x1[iMax][j];
                x[j] = x1[k3][j];
            }

            sum[k3] = ff.f(x);

            if(sum[k3] >= sumL) {
                if(iMax != 0)
                    sums = sum[0];
                else
                    sums = sum[1];

                // sums becomes the highest value among vertices other than the worst, that is, the
                // second worst.
                for(int i = 0; i < k1; i++)
                {
                    if(!(iMax == i) && (sum[i] >= sums)) {
                        sums = sum[i];
                    }
                }
                // The reflection is kept only if it is no worse than the second worst; otherwise
                // the simplex contracts.
                if(sum[k3] > sums)
                {
                    // kontrakce
                    if(sum[k3] <= sumH) {
                        // A reflected point better than the worst first replaces it, so the
                        // contraction starts from the better side.
                        for(int j = 0; j < n; j++)
                            x1[iMax][j] = x1[k3][j];
                    }

                    for(int j = 0; j < n; j++) {
                        x1[k4][j] = beta * x1[iMax][j] + (1. - beta) * x1[k2][j];
                        x[j] = x1[k4][j];
                    }

                    sum[k4] = ff.f(x);

                    // If the contraction does not beat the old worst value, every vertex moves
                    // halfway toward the best one, and the best vertex stays put.
                    if(sumH <= sum[k4]) {
                        // zmenseni simplexu k nejlepsimu bodu
                        for(int j = 0; j < n; j++)
                            for(int i = 0; i < k1; i++)
                                x1[i][j] = delta * (x1[i][j] + x1[iMin][j]);

                        for(int i = 0; i < k1; i++)
                        {
                            for(int j = 0; j < n; j++) {
                                x[j] = x1[i][j];

                            }
                            sum[i] = ff.f(x);
                        }
                    } else {
                        for(int j = 0; j < n; j++) {
                            x1[iMax][j] = x1[k4][j];
                            x[j] = x1[iMax][j];
                        }

                        sum[iMax] = sum[k4];
                    }
                } else {
                    for(int j = 0; j < n; j++) {
                        x1[iMax][j] = x1[k3][j];
                        x[j] = x1[iMax][j];
                    }

                    sum[iMax] = sum[k3];
                }
            } else
            {
                // expanze
                for(int j = 0; j < n; j++) {
                    x1[k4][j] = (1. - gama) * x1[k2][j] + gama * x1[k3][j];
                    x[j] = x1[k4][j];
                }

                sum[k4] = ff.f(x);

                // The expansion is kept only when it also beats the best vertex; otherwise the
                // reflected point is used.
                if(!(sum[k4] < sumL)) {
                    for(int j = 0; j < n; j++) {
                        x1[iMax][j] = x1[k3][j];
                        x[j] = x1[iMax][j];
                    }
                    sum[iMax] = sum[k3];
                } else {
                    for(int j = 0; j < n; j++) {
                        x1[iMax][j] = x1[k4][j];
                        x[j] = x1[iMax][j];
                    }
                    sum[iMax] = sum[k4];
                }

            }

            for(int j = 0; j < n; j++)
            {
                // x is left at the centroid, so on return x holds the centroid of the last pass
                // and sumL the best vertex value from its start.
                x[j] = x1[k2][j];
            }

            sum[k2] = ff.f(x);
            difer = 0.0;

            for(int i = 0; i < k1; i++) {
                difer += (sum[i] - sum[k2]) * (sum[i] - sum[k2]);
            }
            // The stop value is the root of the summed squared deviations of vertex values from
            // the centroid value, divided by n. It is compared with eps squared and is never
            // applied before 10 passes.
            difer = (1. / xnx) * Math.sqrt(difer);
            iter++;

            if(iter > itmaxFmin) {
                iterFmin = iter;

                throw new NumerException("Prekrocen..", sumL);
            }

            if(debugPrint)
                if(iter % 5 == 0) System.out.println("FMIN1: " + sum[k4] + " x: " + x[0] + " " + x[1] + " * iter: " + iter);

        } while(difer >= eps * eps || iter < 10);
        iterFmin = iter;
        return sumL;   // konec

    }
/**
 * Minimalizace metodou Newtona.
 * @param equat  Objekt pocitajici vlastni funkci pro minimalizaci
 * ne jako funkci, ale muze vracet vektorovou, celou soustavu, nejen jednu fci,
 * @param nEquat  Pocet pravych stran soustavy
 * @param nProm  Celkovy pocet promennych
 * @param nUnknown  Pocet hledanych promennych
 * @param iPorad  Poradi promennych, odkazy na promenne podle jejich poradi,
 * umoznuje pouziti nefyzikalni, konstruovane indexace
 * @param xx  Hledane hodnoty promennych i jine, konstanty a nastaveni
 * @param eps Presnost
 * @param alam kladny parametr omezuje relativni zmenu promennych v kroku, pri alam &gt; 2
 * je tlumeni dano desetinnou casti alam, zaporny parametr dovoli vynulovani male promenne
 * @return Vraci ciselnou navratovou hodnotu, -1 a -2 pri chybe, jinak pocet iteraci,
 * ve kterych se podarilo naleznout reseni.
 * Vysledek soustavy je ukladan metodou "call by reference" do zadaneho pole xx, ktere dostavame
 * zpet s upravenymi hodnotami.
 * @see I_Newt
 */
    public int Newton(I_Newt equat, int nEquat, int nProm, int nUnknown, int[] iPorad, double[] xx, double eps, double alam) throws NumerException
    {
        int imax = 0;
        int jmax = 0;
        int iter = 0;
        double delta = .02;


        double[] x = new double[nProm];
        double[] ff = new double[nEquat];
        double[] ffmod = new double[nEquat];
        double[] b = new double[nUnknown];

        double[][] xJac = new double[nEquat][nEquat + 1];      //Jacobiho matice
        double[][] xJacMod = new double[nUnknown][nUnknown + 1];      //soucin transponovane xJac a xJac

        for(int j = 0; j < nProm; j++) {
            x[j] = xx[j];
        }
        double d;
        double aa;
        int i, j;

        equat.fun(x, ff);

        // vysledkem je xJac, Jacobian
        while(iter < itmaxNewt) {
            iter++;

            for(i = 0; i < nEquat; i++) {
                for(j = 0; j < nEquat + 1; j++) {
                    xJac[i][j] = ff[i];
                }
            }
            for(int jj = 0; jj < nUnknown; jj++)
            {
                j = iPorad[jj];                          //poradi promennych
                aa = x[j];
                // The perturbation is 2% of the variable, floored at 1e-4 so that zero or tiny
                // variables still get a usable difference. For example, x = 10 gives d = 0.2.
                d = Math.abs(x[j]) * delta;
                if(d < .0001) {
                    d = .0001;
                }

                x[j] = x[j] + d;

                equat.fun(x, ff);

                x[j] = aa;                 // zpet aa >>> x[j]
                for(i = 0; i < nEquat; i++) {
                    // Every column was prefilled with the base residual, so this turns column jj
                    // into a forward difference quotient while column nUnknown keeps the residual
                    // itself. This layout needs nUnknown of at most nEquat.
                    xJac[i][jj] = (ff[i] - xJac[i][jj]) / d;
                }


            }

            // Builds the normal equations J^T J b = J^T f, so the unknowns are fitted in the
            // least-squares sense even when there are more equations than unknowns.
            for(i = 0; i < nUnknown; i++)
            {
                for(j = 0; j < nUnknown; j++) {
                    xJacMod[i][j] = 0;

                    for(int m = 0; m < nEquat; m++) {
                        xJacMod[i][j] = xJacMod[i][j] + xJac[m][i] * xJac[m][j];
                    }
                }
            }
            for(i = 0; i < nUnknown; i++)
            {
                ffmod[i] = 0;

                for(int m = 0; m < nEquat; m++) {
                    ffmod[i] = ffmod[i] + xJac[m][i] * xJac[m][nUnknown];
                }
            }
            for(i = 0; i < nUnknown; i++) {
                xJacMod[i][nUnknown] = ffmod[i];
            }

            // Gauss overwrites xJacMod. A singular system returns -1 before xx is written, so the
            // caller's values stay unchanged.
            int stav = Gauss(nUnknown, xJacMod, b);

            if(stav != 1) {
                return stav;
            }

            // amax is the largest relative change |b/x| over unknowns with |x| above 1e-5. It
            // drives both the damping and the stopping test at the end of the pass.
            double amax = 0;
            for(int jj = 0; jj < nUnknown; jj++) {
                i = iPorad[jj];
                aa = Math.abs(b[jj] / x[i]);
                if(aa > amax && Math.abs(x[i]) > 1.e-5) {
                    amax = aa;
                    imax = i;
                    jmax = jj;
                }
            }

            double tlumx = 1;
            // omezeni kroku podle parametru alam

            if(amax > Math.abs(alam) && alam < 2) {
                // With alam below 2, the step is scaled so the largest relative change equals
                // |alam|. For example, alam = 0.5 and amax = 2 give tlumx = 0.25.
                tlumx = Math.abs(alam) / amax;

                // This applies only for negative alam. When the fastest-changing variable is under
                // 0.01 and the step would flip its sign, it is set to zero and a half step is
                // taken from there, so it ends at -0.5*b.
                if(Math.abs(x[imax]) < .01 && x[imax] * (x[imax] - b[jmax]) < 0 && alam < 0) {
                    for(int ii = 0; ii < nProm; ii++) {
                        if(ii == imax) {
                            x[ii] = 0.0;              //vynulovani male promenne
                        }
                    }
                    tlumx = 0.5;
                }
            }

            if(alam > 2.) {
                // For alam above 2 only the fractional part is used, so 3.25 gives 0.25. An alam
                // of exactly 2 falls in neither branch and takes the full step.
                tlumx = alam - (int) (alam);     // tlumeni dano desetinnou casti alam
            }

//               zmena promennych pro dalsi krok
            for(int jj = 0; jj < nUnknown; jj++) {
                i = iPorad[jj];
                x[i] = x[i] - tlumx * b[jj];
            }
//--------------------------------------vypis v ladicim modu
            if(debugPrint) {
                System.out.println("* iter= " + iter);

                for(i = 0; i < nUnknown; i++) {
                    System.out.println("x" + (i + 1) + " = " + x[i]);
                }

            }

//Test, zda se ma pokracovat v iteracich

            equat.fun(x, ff);

            // ff is recomputed at the new point before this test because the next pass uses it as
            // the base of the Jacobian.
            if(amax < eps)
            {                // konec
                break;
            }
        }
// vysledky se vraceji v poli xx
        for(i = 0; i < nUnknown; i++)
        {
            xx[iPorad[i]] = x[iPorad[i]];
        }
        // Running out of iterations still copies the last iterate into xx before returning -2.
        if(iter >= itmaxNewt) return -2;
        return iter;
    }
    public static int add(int a, int b) {
        return a + b;
    }
}
