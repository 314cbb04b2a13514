// Stand-in for Kawa's gnu.expr.ModuleBody (module API before 3.0), which no registry here serves.
package gnu.expr;

import gnu.mapping.CallContext;

/**
 * A compiled module whose procedures are told apart by selector. Subclasses handle their own
 * selectors and pass the rest here, where match rejects them and apply throws.
 */
public abstract class ModuleBody {
    /** What a match method returns for a selector that no subclass handles. */
    public static final int NO_MATCH = -1;

    public Object apply0(ModuleMethod method) throws Throwable {
        throw unknown(method);
    }

    public Object apply1(ModuleMethod method, Object arg) throws Throwable {
        throw unknown(method);
    }

    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        throw unknown(method);
    }

    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        throw unknown(method);
    }

    public int match0(ModuleMethod method, CallContext callContext) {
        return NO_MATCH;
    }

    public int match1(ModuleMethod method, Object arg, CallContext callContext) {
        return NO_MATCH;
    }

    public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext callContext) {
        return NO_MATCH;
    }

    public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext callContext) {
        return NO_MATCH;
    }

    private static UnsupportedOperationException unknown(ModuleMethod method) {
        return new UnsupportedOperationException("no procedure " + method.name + " at selector " + method.selector);
    }
}
