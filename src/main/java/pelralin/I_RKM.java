package pelralin;

/* RUNGE KUTTA INTERFACE pro metodu fkt
* dy/dx = f(n,x,y) funkce vektoru y(i) rozměru n, argumentu t
*/
public interface I_RKM
{

   // funkce použitá v RKM (Runge-Kuttově metodě)
   void fkt(int order,  // řád soustavy - počet neznámých
   double t,            //  argument t
   double []y,       //  n vstupnich hodnot
   double []k,       //  n koeficientů Kj(t,y)
   double []arg);    // rezerva
}
