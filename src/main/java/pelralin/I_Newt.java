package pelralin;

public interface I_Newt
{
 /**
  * Writes results into the caller's array M instead of returning one.
  */
 void fun(double [] x, double []M); // funkce M soustavy nelinearnich rovnic M(x)==0
}
