package pelralin;

/* skalární funkce více proměnných f */
public interface I_Fmin
{
/**
 * Returns the scalar value of f at the point vstup.
 */
double f(double [] vstup); 

}
