/*
 * Collects input interactively for a stream, a CSTRReaktor, a reaction and a SmithBrinkley object
 * in turn, then shows a closing warning dialog. The stream is added to the reactor before the
 * reactor's own prompts run. The reaction is added only after its prompts are done.
 */
package pelralin;

import belririx.CSTRReaktor;
import belririx.Proud;
import belririx.Reakce;
import belririx.SmithBrinkley;

import java.io.IOException;

import javax.swing.JOptionPane;

public class ZkVstupy {

    public static void main(String[] args) throws IOException {
        Proud pr = new Proud();
        pr.zadejParametryInteraktivne();
        // Proud může být i součástí reaktoru
        CSTRReaktor reak = new CSTRReaktor();
        Reakce rce = new Reakce();
        reak.pridejProud(pr);
        reak.zadejParametryInteraktivne();
        rce.zadejParametryInteraktivne();
        reak.pridejReakci(rce);
        SmithBrinkley sb = new SmithBrinkley();
        sb.zadejParametryInteraktivne();
        JOptionPane.showMessageDialog(null, "Zkušební vstupy dat ukončeny. Končím!",
               "ZkVstupy", JOptionPane.WARNING_MESSAGE);
} /* konec mainu */
}
