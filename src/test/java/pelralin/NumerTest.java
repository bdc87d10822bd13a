/*
 * Exercises the numerical routines in Numer against cases with known exact answers. It covers
 * Runge–Kutta–Merson integration of an I_RKM system, Gaussian elimination on an augmented matrix,
 * two minimisers of an I_Fmin function, and Newton iteration for an I_Newt system. Both the static
 * m_ methods and the instance methods are called. The Fmin iteration limit is set through an
 * instance yet governs the static m_Fmin and m_Fmin1 calls. The test that changes it restores it
 * in finally, so the other tests are unaffected.
 */
package pelralin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class NumerTest {

    @Test
    void rungeKuttaMersonSleduje_exponencialu() {
        // y' = -y, y(0) = 1  =>  y(1) = e^-1;  z' = 2t, z(0) = 0  =>  z(1) = 1
        I_RKM ode = (n, t, y, k, arg) -> {
            // The callback writes the derivatives into k from the current t and y; n and arg go
            // unused here.
            k[0] = -y[0];
            k[1] = 2 * t;
        };
        double[] y = {1.0, 0.0};
        Numer.m_RKM(ode, 2, 0.0, 0.5, y, 1e-5, true, null);
        // The second leg starts from the values the first leg left in y. Its exact result
        // therefore shows that m_RKM updates y in place.
        Numer.m_RKM(ode, 2, 0.5, 1.0, y, 1e-5, false, null);
        assertEquals(Math.exp(-1.0), y[0], 1e-4);
        assertEquals(1.0, y[1], 1e-4);
    }

    @Test
    void rungeKuttaZkratiOdmitnutyKrokAIntegrujeIZpet() {
        // y0' = y1, y1' = -y0, y(0) = (1, 0)  =>  y(pi/2) = (0, -1)
        int[] volani = {0};
        I_RKM ode = (n, t, y, k, arg) -> {
            volani[0]++;
            k[0] = y[1];
            k[1] = -y[0];
        };
        double[] y = {1.0, 0.0};
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> Numer.m_RKM(ode, 2, 0.0, Math.PI / 2, y, 1e-6, true, null));
        assertArrayEquals(new double[] {0, -1}, y, 1e-4);
        // A bound on the call count shows that the step follows the error estimate rather than
        // shrinking to a tiny fixed step.
        assertTrue(volani[0] < 5000, "krok podle odhadu chyby, volání: " + volani[0]);
        // Integrating backwards, with the end time below the start, must return y to its initial
        // value (1, 0).
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> Numer.m_RKM(ode, 2, Math.PI / 2, 0.0, y, 1e-6, true, null));
        assertArrayEquals(new double[] {1, 0}, y, 1e-4);
    }

    @Test
    void gaussResiSoustavuSVymenouRadku() {
        // nulový prvek na diagonále vynutí výběr hlavního prvku
        double[][] a = {{0, 2, 1, 7}, {1, 1, 1, 6}, {2, 1, -1, 1}};
        double[] b = new double[3];
        assertEquals(1, Numer.m_Gauss(3, a, b));
        assertArrayEquals(new double[] {1, 2, 3}, b, 1e-9);

        // −4x + y = 2 and x + 3y = 7 give x = 1/13 and y = 30/13. Check: 1/13 + 90/13 = 7.
        double[][] a2 = {{-4, 1, 2}, {1, 3, 7}};
        double[] b2 = new double[2];
        assertEquals(1, new Numer().Gauss(2, a2, b2));
        assertArrayEquals(new double[] {1. / 13, 30. / 13}, b2, 1e-9);
    }

    @Test
    void gaussHlasiSingularniMatici() {
        // The second row is twice the first, so the matrix is singular and both variants return
        // −1.
        double[][] a = {{1, 2, 3}, {2, 4, 6}};
        assertEquals(-1, Numer.m_Gauss(2, a, new double[2]));
        double[][] a2 = {{1, 2, 3}, {2, 4, 6}};
        assertEquals(-1, new Numer().Gauss(2, a2, new double[2]));
    }

    @Test
    void minimalizaceNajdouZnameMinimum() throws NumerException {
        // The minimum is 3, reached at (1, −0.5).
        I_Fmin f = x -> (x[0] - 1) * (x[0] - 1) + 2 * (x[1] + 0.5) * (x[1] + 0.5) + 3;

        double[] x = {0, 0};
        assertEquals(3.0, Numer.m_Fmin(f, 2, x, 1e-4), 1e-5);
        assertEquals(1.0, x[0], 1e-2);
        assertEquals(-0.5, x[1], 1e-2);

        double[] x1 = {0, 0};
        assertEquals(3.0, Numer.m_Fmin1(f, 2, x1, 1e-6), 1e-6);
        assertEquals(1.0, x1[0], 1e-2);
        assertEquals(-0.5, x1[1], 1e-2);

        // šikmé údolí ve třech proměnných: Rosenbrock potřebuje navzájem kolmé směry
        I_Fmin udoli = v -> Math.pow(v[0] - 1, 2) + 4 * Math.pow(v[0] + v[1] - 1, 2) + 9 * Math.pow(v[0] + v[1] + v[2] - 1, 2);
        // The minimum is 0 at (1, 0, 0), where all three squared terms vanish.
        double[] x3 = {3, -2, 1};
        assertEquals(0.0, Numer.m_Fmin(udoli, 3, x3, 1e-3), 1e-4);
        assertArrayEquals(new double[] {1, 0, 0}, x3, 0.01);
    }

    @Test
    void minimalizacePrekrocenimIteraciVyhodiNumerException() {
        Numer numer = new Numer();
        int itmax = numer.getItmaxFmin();
        // Limiting the run to 3 iterations forces both minimisers to stop early from (0, 0), where
        // f = 200.
        numer.setItmaxFmin(3);
        try {
            I_Fmin f = x -> (x[0] - 10) * (x[0] - 10) + (x[1] - 10) * (x[1] - 10);
            NumerException ex = assertThrows(NumerException.class,
                    () -> Numer.m_Fmin(f, 2, new double[] {0, 0}, 1e-9));
            // The exception carries the best function value reached; m_Fmin must have improved on
            // the starting value of 200.
            assertTrue(ex.getValue() < 200.0, "hodnota se od startu zlepšila");
            NumerException ex1 = assertThrows(NumerException.class,
                    () -> Numer.m_Fmin1(f, 2, new double[] {0, 0}, 1e-9));
            assertTrue(ex1.getValue() <= 200.0);
            // After the m_Fmin1 call with a limit of 3, the counter reads 4.
            assertEquals(4, Numer.getIterFmin());
        } finally {
            numer.setItmaxFmin(itmax);
        }
    }

    @Test
    void newtonResiNelinearniSoustavu() throws NumerException {
        // x^2 + y^2 = 4, x = y  =>  x = y = sqrt(2)
        I_Newt soustava = (x, m) -> {
            m[0] = x[0] * x[0] + x[1] * x[1] - 4;
            m[1] = x[0] - x[1];
        };
        double[] xx = {1.0, 0.5};
        // Both unknowns, indices 0 and 1, are solved from (1, 0.5). The result must converge in
        // fewer iterations than getItmaxNewt allows.
        int iter = new Numer().Newton(soustava, 2, 2, 2, new int[] {0, 1}, xx, 1e-8, 0.5);
        assertTrue(iter > 0 && iter < Numer.getItmaxNewt(), "počet iterací " + iter);
        assertEquals(Math.sqrt(2), xx[0], 1e-5);
        assertEquals(Math.sqrt(2), xx[1], 1e-5);
    }

    @Test
    void newtonVraciNeznamouVybranouPoradimIZapornou() throws NumerException {
        // xx[1]^2 = xx[0] = 4, hledá se jen xx[1] se záporným startem  =>  -2
        I_Newt rovnice = (x, m) -> m[0] = x[1] * x[1] - x[0];
        double[] xx = {4.0, -1.0};
        // Only index 1 is varied, and xx[0] = 4 stays fixed. Starting from −1, the iteration must
        // reach the negative root −2 and leave xx[0] unchanged.
        int iter = new Numer().Newton(rovnice, 1, 2, 1, new int[] {1}, xx, 1e-8, 0.5);
        assertTrue(iter > 1, "počet iterací " + iter);
        assertArrayEquals(new double[] {4, -2}, xx, 1e-6);
    }
}
