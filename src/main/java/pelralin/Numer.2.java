package pelralin;

/**
 * Numerické metody - volání třídou např.
 * Numer.m_Gauss(n, a, b)
 * Pokud není uvedeno jinak tak hodnoty předpokládá metody jako argumenty volané
 * a zároveň je nastavuje - je tedy možné při vacenásobném volání měnit parametry metody.
 */
//plno omezeni
public class Numer {

    private static boolean debugPrint = false;// nastavuje se pres setDebugPrint()

    private static double stp = 0;

    // parametry pro m_Fmin a m_Fmin1
    private static int itmaxFmin = 300;  // maximalni pocet iteraci
    private static double E0Fmin = 0.05; // vychozi velikost kroku
    private static double E1Fmin = 0.02;
    private static int iterFmin = 0;  // pocet iteraci posledniho volani (stat.variable)

    public static boolean isDebugPrint() {
        return debugPrint;
    }

    public static void setDebugPrint(boolean debugPrint) {
        Numer.debugPrint = debugPrint;
    }

    public static double getE0Fmin() {
        return E0Fmin;
    }

    public static void setE0Fmin(double E0Fmin) {
        Numer.E0Fmin = E0Fmin;
    }

    public static double getE1Fmin() {
        return E1Fmin;
    }

    public static void setE1Fmin(double E1Fmin) {
        Numer.E1Fmin = E1Fmin;
    }

    public static int getIterFmin() {
        return iterFmin;
    }

    public static int getItmaxFmin() {
        return itmaxFmin;
    }

    public static void setItmaxFmin(int itmaxFmin) {
        Numer.itmaxFmin = itmaxFmin;
    }

    /**
     * Runge-Kutta-Merson
     *
     * @param ff odkaz na rutinu vyjadrujici premenne derivaci
     * @param n pocet premennych v dif. rovnicich
     * @param xpoc pocatecni hodnota nezavisle promenne
     * @param xkon koncova hodnota nezavisle promenne
     * @param y hodnoty ziskanych funkci pro prirustek h
     * @param accur zadana presnost
     * @param start true pri pocatecnim startu
     * @param z vstupni data
     */
    public static void m_RKM(I_RKM ff, int n, double xpoc, double xkon, double[] y, double accur, boolean start, double[] z) {

        double HMIN = 0.00001;
        int N = n;
        double h = HMIN;

        double[] y0 = new double[N];
        double[] ak1 = new double[N];
        double[] ak2 = new double[N];
        double[] ak3 = new double[N];
        double[] ak4 = new double[N];
        double[] ak5 = new double[N];

        if (accur < 1.0e-8) {
            accur = 1.E-5;
        }

        if (!start) {
            h = stp;
        }

        double eps, q;
        boolean last;

        while (true) {
            q = Math.abs(h);
            if (Math.abs(xkon - xpoc) > Math.abs(h)) {
                last = false;
            } else {
                last = true;
                h = xkon - xpoc;
            }
            double x0 = xpoc;
            for (int i = 0; i < n; i++) {
                y0[i] = y[i];
            }

            double h3 = h / 3;
            ff.fkt(n, xpoc, y, ak1, z);
            for (int i = 0; i < n; i++) {
                y[i] = ak1[i] * h3 + y0[i];
            }
            xpoc = x0 + h3;
            ff.fkt(n, xpoc, y, ak2, z);
            for (int i = 0; i < n; i++) {
                y[i] = (ak1[i] + ak2[i]) / 2 * h3 + y0[i];
            }
            ff.fkt(n, xpoc, y, ak3, z);
            for (int i = 0; i < n; i++) {
                y[i] = (0.375 * ak1[i] + 1.125 * ak2[i]) * h3 + y0[i];
            }
            xpoc = 0.5 * h + x0;
            ff.fkt(n, xpoc, y, ak4, z);
            for (int i = 0; i < n; i++) {
                y[i] = (1.5 * ak1[i] - 4.5 * ak3[i] + 6.0 * ak4[i]) * h3 + y0[i];
            }
            xpoc = x0 + h;
            ff.fkt(n, xpoc, y, ak5, z);
            for (int i = 0; i < n; i++) {
                y[i] = (0.5 * (ak1[i] + ak5[i]) + 2.0 * ak4[i]) * h3 + y0[i];
            }
            eps = 0.;
            for (int i = 0; i < n; i++) {
                q = Math.abs(0.2 * ak1[i] - 0.9 * ak3[i] + 0.8 * ak4[i] - 0.1 * ak5[i]);
                if (q > eps) {
                    eps = q;
                }
            }
            eps += Math.abs(h3);

            if (accur < eps) {
                for (int i = 0; i < n; i++) {
                    y[i] = y0[i];
                }
                xpoc = x0;
            } else {
                if (last) {
                    if (start) {
                        stp = h;
                    }
                    break;
                }
                if (eps > 0.0) {

                    h = Math.pow(accur / eps, 0.2) * 0.8 * h;
                    if (Math.abs(h) < 1.E-5) {
                        h = 1.0E-5 * StrictMath.signum(h);
                    }
                    stp = h;
                }
                start = false;
            }
            if (accur < eps) {
                break;
            }
        }
    }

    /**
     * Gaussova eliminace
     *
     * @param n pocet lin. rovnic
     * @param a matice soustavy lin. rovnic (n + 1 sloupec), puvodni soustava
     * rovnic zmenena
     * @param b reseni soustavy lin. rovnic
     * @return 1 = OK, -1 = singularni matice
     */
    public static int m_Gauss(int n, double a[][], double b[]) {

        int imax = 0;
        int stav = 0;

        //	max aij = aijmax...
        for (int i = 0; i < n; i++) {
            double amax = 0.0;
            int j;
            for (j = i; j < n; j++) {
                double aa = Math.abs(a[j][i]);
                if (aa > amax) {
                    amax = aa;
                    imax = j;
                }
            }

            //	singular ?

            if (amax < 1E-7) {
                stav = -1;
                return stav;
            }

            //   swap i,imax
            amax = a[imax][i];
            if (i != imax) {
                for (j = 0; j < n + 1; j++) {
                    double aa = a[i][j];
                    a[i][j] = a[imax][j];
                    a[imax][j] = aa;
                }
            }

            //   normalizuj
            for (j = 0; j < n + 1; j++) {
                a[i][j] = a[i][j] / amax;
            }

            //   eliminace pod diagonalou
            for (int ii = i + 1; ii < n; ii++) {
                double aa = a[ii][i];
                for (j = i; j < n + 1; j++) {
                    a[ii][j] = a[ii][j] - a[i][j] * aa;
                }
            }
        }
        //   zpetny chod

        for (int i = (n - 2); i >= 0; i--) {
            //  b(k)= b(k) - a(ik)bk 
            for (int j = i + 1; j < n; j++) {
                a[i][n] += -a[i][j] * a[j][n];
            }
        }

        for (int i = 0; i < n; i++) {
            b[i] = a[i][n];
        }
        stav = 1;
        return stav;
    } // endm_Gauss

    /*************************************************************
     * 	m_Fmin
     *	Hledani minima funkce ruznych promennych
     *
     *	metoda rotujicich smeru (ortogonalizace Gram-Schmidt)
     *	hledame Min f(x)
     * ---------
     * @param ff kalkulace f(x)
     * @param n pocet promennych
     * @param x vychozi bod; na vystupu bod s mensi nebo stejnou hodnotou f(x) oproti vstupni
     * @param eps pozadovana presnost
     * @return nalezena minimalni hodnota f(x)
     * @throws NumerException pri prekroceni maximalniho poctu iteraci
     */
    public static double m_Fmin(I_Fmin ff, int n, double x[], double eps) throws NumerException {

        double fh, fce;
        boolean kon;
        int N = n, jj = 0, jjj = 0;
        double a[] = new double[N];
        double d[] = new double[N];
        double e[] = new double[N];
        double r[] = new double[N];

        double[][] b = new double[N][N];
        double[][] c = new double[N][N];
        double[][] v = new double[N][N];

        // pocatecni vypocet hodnoty 
        fce = ff.f(x);

        // Start
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                v[i][j] = 0.;
                if (i == j) {
                    v[i][j] = 1.0;
                }   // pocatecni nastaveni
            }
        }
        for (int j = 0; j < n; j++) {
            a[j] = 2.;
            d[j] = 0.;
            e[j] = E1Fmin / (jj + 1);
        }
        e[0] = E0Fmin / (jj + 1);

        int i = 0;

        krok:
        while (true) {
            // krok do noveho bodu
            for (int j = 0; j < n; j++) {
                x[j] += e[i] * v[i][j];
            }

            fh = ff.f(x);  // vypocitame nove souradnice

            if (fh < fce) {
                // krok se zdaril

                d[i] += e[i] * (1. + (fce - fh) / (fh + 1.E-8)); // do globalni lin.poloh.
                e[i] = 3 * e[i]; // zvetsovani kroku jdu-li spravnym smerem
                fce = fh;
                if (a[i] > 1.5) {
                    a[i] = 1.0;
                }
                if (debugPrint) {
                    System.out.println("* i=" + i + " fh, x: " + fh + " " + x[0] + " " + x[1] + "  iter=" + jj + " e0, e1: " + e[0] + " " + e[1]);
                }
            } else {
                // nezdaril se krok tak zalohuju    
                for (int j = 0; j < n; j++) {
                    x[j] -= e[i] * v[i][j];
                }
                e[i] = -0.5 * e[i]; // zmenseni kroku a opacny smer
                if (a[i] < 1.5) {
                    a[i] = 0.0;
                }
            }

            kon = true;
            for (int j = 0; j < n; j++) {
                if (Math.abs(e[j]) >= eps) {
                    kon = false;
                }
            }
            if (kon) {
                iterFmin = jj;
                return fce;
            }

            jj++;

            if (jj > itmaxFmin) { // povoleny maximalni pocet iteraci

                iterFmin = jj;
                throw new NumerException("Prekrocen..", fce);
            }

            for (int j = 0; j < n; j++) {
                if (a[j] > 0.5) {
                    if (i < n - 1) {
                        i++;
                    } else {
                        i = 0;
                    }
                    continue krok;
                }
            }
            // *** Gram-Schmidt ***
            if (debugPrint) {
                System.out.println("GS fh, x: " + fh + " " + x[0] + " " + x[1] + "  iter=" + jj);
            }
            for (int l = 0; l < n; l++) {
                for (int j = 0; j < n; j++) {
                    c[l][j] = 0.;
                    for (int k = l; k < n; k++) {
                        c[l][j] += d[k] * v[k][j];
                    }
                }
            }
            int i1;
            for (int l = 0; l < n; l++) {
                i1 = l - 1;
                if (l > 0) {
                    for (int j = 0; j < i1; j++) {
                        r[j] = 0.;
                        for (int k = 0; k < n; k++) {
                            r[j] += c[l][k] * v[j][k];
                        }
                    }
                }

                for (int j = 0; j < n; j++) {
                    b[l][j] = c[l][j];
                    if (l != 0) {
                        for (int k = 0; k < i1; k++) {
                            b[l][j] += -r[k] * v[k][j];
                        }
                    }
                }
                double s = 0;
                for (int j = 0; j < n; j++) {
                    s += b[l][j] * b[l][j];
                }
                for (int j = 0; j < n; j++) {
                    v[l][j] = b[l][j] / (Math.sqrt(s) + 1.E-20);
                }
            }
            for (int j = 0; j < n; j++) {
                a[j] = 2;
                d[j] = 0.;
                e[j] = E1Fmin / (Math.pow(jj, 0.4) + 1);
            }
            e[0] = E0Fmin / (Math.pow(jj, 0.4) + 1);

            i = 0;
        }
    }     // endm_Fmin

    //
    // Simplexovy algoritmus
    //
    public static double m_Fmin1(I_Fmin ff, int n, double[] x, double eps) throws NumerException {
        
        int N = n, iter = 0;
        int k1=0, k2=0, k3=0, k4=0;
        double sumH=0, sumL=0;
        double[][] x1 = new double[20][20];
        double[][] a = new double[20][20];
        double[] sum = new double[20];
        double alfa=1, beta=0.5, gama=2, delta=0.5, step=0.1;
        double xnx = n;
         
	// pocatecni vypocet hodnoty 
        sum[1] = ff.f(x);
        
        k1=n+1; k2=n+1; k3=n+2; k4=n+3;
        
	// vypocitame startovni polohu
	double step1=step/xnx/1.41421*(Math.sqrt(xnx+1)+xnx-1);
	double step2=step/xnx/1.41421*(Math.sqrt(xnx+1)-1);
	
        for(int j=0; j < n; j++) {
            a[0][j]=0.0;
        }
	for(int i=1; i < k1; i++){	
            for(int j=0; j < n; j++) {
		a[i][j]=step2;
		a[i][i-1]=step1;
            }
	}
	
        for(int i=0; i < k1; i++) {
            for(int j=0; j < n; j++) {
		x1[i][j]=x[j]+a[i][j];
            }
        }

	for(int i=0; i < k1; i++){
            for(int j=0; j < n; j++) {
                x[j]=x1[i][j];
            }
            sum[i] = ff.f(x);
        }
	double y, difer; 
        int index, kount;
        double sum2, sums;
	do{
            // vyhledam maximalni a minimalni hodnotu
            sumH=sum[0]; index=0;
            for(int i=1; i < k1; i++) {
                if(sum[i] > sumH){
                    sumH=sum[i]; index = i;
                }
            }
            sumL=sum[0]; kount=0;
            for(int i=1; i < k1; i++) {
                if(sumL > sum[i]){
                    sumL=sum[i];  kount = i;
                }
            }
	// S stredem
            for(int j=0; j < n; j++) {
                sum2=0.0;
                for(int i=0; i < k1; i++){
                    sum2 += x1[i][j];
                }
                x1[k2][j]= 1.0/xnx * (sum2 - x1[index][j]);
                x1[k3][j]=   (1 + alfa)*x1[k2][j] - alfa*x1[index][j];
                x[j]=x1[k3][j];
            }
            sum[k3] = ff.f(x);
	    if(sum[k3] >= sumL) {
	// jinak se provede zuziti simplexu
                if(index != 0) {
                    sums = sum[0]; 
                } else {
                    sums = sum[1];
                }
                for(int i=0; i < k1; i++) {
                    if(index != i){
                        if(sum[i] >= sums) {
                            sums=sum[i];
                        }
                    }
                }
                if(sum[k3] > sums) {
                    if(sum[k3] <= sumH) {
                        for(int j=0; j < n; j++) {
                            x1[index][j]=x1[k3][j];
                        }
                    }
                // kontrakce mezi x[index] a xk2
                    for(int j=0; j < n; j++) {
                        x1[k4][j] = beta*x1[index][j] + (1-beta)*x1[k2][j];
                        x[j]=x1[k4][j];
                    }
                    sum[k4] = ff.f(x);
                    if(sumH <= sum[k4]){
                        // redukce simplexu, 
                        for(int j=0; j < n; j++) {
                            for(int i=0; i < k1; i++) {
                                x1[i][j]= delta * ( x1[i][j] +x1[kount][j]);
                            }
                        }
                        for(int i=0; i < k1; i++) {
                            for(int j=0; j < n; j++) {
                                x[j] = x1[i][j];
                            }
                            sum[i] = ff.f(x);       
                        }
                    } else {
                        for(int j=0; j < n; j++) {
                            x1[index][j]=x1[k4][j]; 
                            x[j] = x1[index][j];
                        }
                        sum[index] = sum[k4];
                    }
                } else {
                    for(int j=0; j < n; j++) {
                        x1[index][j] = x1[k3][j];
                        x[j] = x1[index][j];
                    }
                    sum[index] = sum[k3];
                } 
            } else {
                // expanze simplexu, parames xk4
                for(int j=0; j < n; j++){
                    x1[k4][j] = (1-gama)*x1[k2][j] + gama*x1[k3][j];
                    x[j]=x1[k4][j];
                }
                sum[k4] = ff.f(x);
		if(sum[k4] < sumL) {
                    for(int j=0; j < n; j++) {
                        x1[index][j]=x1[k4][j]; 
                        x[j] = x1[index][j];
                    }
                    sum[index] = sum[k4];
		} else {
                    for(int j=0; j < n; j++) {
                        x1[index][j]=x1[k3][j]; 
                        x[j] = x1[index][j];
                    }		
                    sum[index] = sum[k3];
		}				  
            }
            for(int j=0; j < n; j++) {
                x[j] = x1[k2][j];
            }
            sum[k2] = ff.f(x);
            // vypocitame funkci selekce
            y=0.0;
            for(int i=0; i < k1; i++) {
                y += ( sum[i]- sum[k2])* ( sum[i]- sum[k2]);
            }
            difer=1.0/xnx*Math.sqrt(y);
            
            // v x[ ] je nastaveno nove tezisko a vracim sumL
            iter++;
            if (iter > itmaxFmin) {
                iterFmin = iter;
                throw new NumerException("Prekrocen..", sumL);
            }
            if (debugPrint && iter % 5 == 0) {
                System.out.println("FMIN1: " + sum[k4] + " x: " + x[0] + " " + x[1] + " * iter: " + iter);                
            }
        } while (difer >= eps * eps || iter < 10);
        iterFmin = iter;
        return sumL;
    }

    public static int add(int a, int b) {
        return a + b;
    }
}
