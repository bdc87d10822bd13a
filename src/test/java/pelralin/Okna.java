package pelralin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Pomocník testů: obsluha oken programu (hledání, klikání, zavírání), jako by je ovládal uživatel. */
public final class Okna {

    private Okna() {
    }

    /** Počká (nejvýše 20 s) na zobrazené okno daného typu, které splní podmínku. */
    public static <W extends Window> W cekej(Class<W> typ, Predicate<W> podminka) {
        // Polls every 50 ms until a 20 s deadline, then fails the test.
        long konec = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < konec) {
            for (Window w : Window.getWindows()) {
                // isShowing skips windows that getWindows still lists after they were hidden or
                // disposed.
                if (typ.isInstance(w) && w.isShowing() && podminka.test(typ.cast(w))) {
                    return typ.cast(w);
                }
            }
            spi(50);
        }
        throw new AssertionError("Okno " + typ.getSimpleName() + " se neotevřelo");
    }

    /** Počká na dialog s JOptionPane, vrátí jeho text a zavře ho volbou hodnota
     *  (u výběru ze seznamu nejprve vybere vstup). */
    public static String zprava(Object hodnota, Object vstup) {
        JDialog d = cekej(JDialog.class, w -> najdi(w, JOptionPane.class, p -> true) != null);
        JOptionPane pane = najdi(d, JOptionPane.class, p -> true);
        String text = String.valueOf(pane.getMessage());
        naEdt(() -> {
            if (vstup != null) {
                // The input value is set first because setting the value closes the option dialog.
                pane.setInputValue(vstup);
            }
            pane.setValue(hodnota);
            return null;
        });
        return text;
    }

    /** Zavře nejbližší hlášení (JOptionPane) tlačítkem OK a vrátí jeho text. */
    public static String zprava() {
        return zprava(JOptionPane.OK_OPTION, null);
    }

    /** Najde v kontejneru první komponentu daného typu, která splní podmínku. */
    public static <T extends Component> T najdi(Container c, Class<T> typ, Predicate<T> podminka) {
        List<T> vse = vsechny(c, typ);
        for (T t : vse) {
            if (podminka.test(t)) {
                return t;
            }
        }
        return null;
    }

    /** Všechny komponenty daného typu v kontejneru, v pořadí rozložení. */
    public static <T extends Component> List<T> vsechny(Container c, Class<T> typ) {
        List<T> res = new ArrayList<>();
        // The walk is depth-first and a container comes before its children, so results follow
        // layout order.
        for (Component k : c.getComponents()) {
            if (typ.isInstance(k)) {
                res.add(typ.cast(k));
            }
            if (k instanceof Container) {
                res.addAll(vsechny((Container) k, typ));
            }
        }
        return res;
    }

    /** Vybere v seznamu báze látky daných čísel. */
    public static void vyber(java.awt.Container panel, int... cisla) {
        // The substance list is told apart as the only JList with more than 20 entries.
        JList<?> seznam = najdi(panel, JList.class, l -> l.getModel().getSize() > 20);
        naEdt(() -> {
            List<Integer> idx = new ArrayList<>();
            for (int c : cisla) {
                for (int i = 0; i < seznam.getModel().getSize(); i++) {
                    // Entries start with the number right-aligned in three characters, so 1
                    // matches "  1 ". A number that matches several entries selects them all.
                    if (seznam.getModel().getElementAt(i).toString().startsWith(String.format("%3d ", c))) {
                        idx.add(i);
                    }
                }
            }
            seznam.setSelectedIndices(idx.stream().mapToInt(Integer::intValue).toArray());
            return null;
        });
    }

    /** Tlačítko se šipkou "přidat vybrané" (jen ikona next24). */
    public static void pridejSipkou(java.awt.Container panel) {
        JButton b = najdi(panel, JButton.class, t -> t.getIcon() instanceof ImageIcon && t.getText().isEmpty()
                && ((ImageIcon) t.getIcon()).getDescription().endsWith("next24.png"));
        naEdt(() -> {
            b.doClick();
            return null;
        });
    }

    /** Stiskne tlačítko s daným textem (na vlákně událostí). */
    public static void klik(Container c, String text) {
        AbstractButton b = tlacitko(c, text);
        naEdt(() -> {
            b.doClick();
            return null;
        });
    }

    /** Stiskne tlačítko s daným textem později (když otevírá modální okno, které by čekání zablokovalo). */
    public static void klikPozdeji(Container c, String text) {
        // The button is looked up now, on the calling thread, so a missing button fails here and
        // only the click is deferred.
        SwingUtilities.invokeLater(tlacitko(c, text)::doClick);
    }

    private static AbstractButton tlacitko(Container c, String text) {
        AbstractButton b = najdi(c, AbstractButton.class, t -> text.equals(t.getText()));
        if (b == null) {
            throw new AssertionError("Tlačítko " + text + " nenalezeno");
        }
        return b;
    }

    /** Provede akci na vlákně událostí a vrátí výsledek. */
    public static <T> T naEdt(Callable<T> akce) {
        AtomicReference<T> res = new AtomicReference<>();
        AtomicReference<Exception> chyba = new AtomicReference<>();
        Runnable r = () -> {
            try {
                res.set(akce.call());
            } catch (Exception e) {
                chyba.set(e);
            }
        };
        try {
            // invokeAndWait cannot be called from the event thread itself, so the action runs
            // directly there.
            if (SwingUtilities.isEventDispatchThread()) {
                r.run();
            } else {
                SwingUtilities.invokeAndWait(r);
            }
        } catch (Exception e) {
            // Failures of the handoff itself, such as an interrupt or an Error thrown by the
            // action, also fail the test.
            throw new AssertionError(e);
        }
        if (chyba.get() != null) {
            // Exceptions from the action are rethrown on the calling thread as test failures.
            throw new AssertionError(chyba.get());
        }
        return res.get();
    }

    /** Spustí obsluhu oken na pozadí; vlákno testu mezitím volá blokující (modální) kód.
     *  Chybu obsluhy předá {@link Obsluha#dokonci()}. */
    public static Obsluha obsluz(Runnable obsluha) {
        return new Obsluha(obsluha);
    }

    /** Obsluha oken běžící na pozadí. */
    public static final class Obsluha {
        private final Thread vlakno;
        private final AtomicReference<Throwable> chyba = new AtomicReference<>();

        Obsluha(Runnable r) {
            vlakno = new Thread(() -> {
                // Throwable is caught so that assertion failures inside the handler reach dokonci.
                try {
                    r.run();
                } catch (Throwable t) {
                    chyba.set(t);
                    for (Window w : Window.getWindows()) {
                        w.dispose();   // odblokuje test, který čeká na modální okno
                    }
                }
            }, "obsluha-oken");
            // As a daemon, a handler still waiting for a window does not keep the JVM alive.
            vlakno.setDaemon(true);
            vlakno.start();
        }

        /** Počká na konec obsluhy a předá její případnou chybu. */
        public void dokonci() throws InterruptedException {
            // Waits at most 30 s.
            vlakno.join(30000);
            if (chyba.get() != null) {
                throw new AssertionError(chyba.get());
            }
        }
    }

    private static void spi(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
    }

    /** Pomocný program pro testy v samostatném JVM: zavírá hlášení a vypisuje jejich text. */
    public static void zaviratHlaseni() {
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    // Each zprava call waits up to 20 s and a timeout is swallowed. Newlines are
                    // replaced so every message prints as one line.
                    System.out.println("HLASENI: " + zprava().replace('\n', ' '));
                } catch (AssertionError e) {
                    // žádné hlášení, čeká se dál
                }
            }
        }, "zavirani-hlaseni");
        t.setDaemon(true);
        t.start();
    }
}
