/*
 * Adapts a Smes to the I_Fmin interface by holding the mixture passed to its constructor.
 */
package pelralin;

import ellelix.Smes;

public class SmesPraveStrany implements I_Fmin {
    
    Smes smes;
    
    public SmesPraveStrany(Smes smes) {
        this.smes = smes;
    }

   
    public double f(double[] x) {
        smes.getnSloz();
        return 0;
    }

    public double f(double[] x, Smes sm) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
