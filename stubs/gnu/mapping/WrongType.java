// Stand-in for Kawa's gnu.mapping.WrongType (before 3.0), which no registry here serves.
package gnu.mapping;

/** An argument of the wrong type, named by procedure and 1-based position. */
public class WrongType extends RuntimeException {
    public WrongType(ClassCastException cause, String procedureName, int argumentPosition, Object argument) {
        super("argument " + argumentPosition + " (" + argument + ") of " + procedureName + " has the wrong type", cause);
    }
}
