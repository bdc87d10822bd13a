package pelralin;

/** Výjimka numerických metod (překročení maximálního počtu iterací),
 *  nese poslední dosaženou hodnotu.
 */
public class NumerException extends Exception {

    private final double value;

    public NumerException(String message, double value) {
        super(message);
        this.value = value;
    }

    /** @return hodnota dosažená při přerušení výpočtu */
    public double getValue() {
        return value;
    }
}
