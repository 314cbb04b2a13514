// Stand-in for Kawa's gnu.mapping.Symbol (before 3.0), which no registry here serves.
package gnu.mapping;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A name; the same text always gives the same symbol. */
public final class Symbol {
    private static final Map<String, Symbol> SYMBOLS = new ConcurrentHashMap<>();
    private final String name;

    private Symbol(String name) {
        this.name = name;
    }

    public static Symbol valueOf(String name) {
        return SYMBOLS.computeIfAbsent(name, Symbol::new);
    }

    @Override
    public String toString() {
        return name;
    }
}
