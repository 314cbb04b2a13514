// Stand-in for Kawa's gnu.mapping.CallContext (before 3.0), which no registry here serves.
package gnu.mapping;

import gnu.expr.ModuleMethod;

/** Holds the arguments that a match method accepted, the procedure, and how many arguments it took. */
public class CallContext {
    public Object value1;
    public Object value2;
    public Object value3;
    public Object value4;
    public ModuleMethod proc;
    public int pc;
}
