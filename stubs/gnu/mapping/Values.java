// Stand-in for Kawa's gnu.mapping.Values (before 3.0), which no registry here serves.
package gnu.mapping;

/** Multiple values; empty is what a procedure with no result returns. */
public final class Values {
    public static final Values empty = new Values();

    private Values() {
    }
}
