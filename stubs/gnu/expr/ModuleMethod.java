// Stand-in for Kawa's gnu.expr.ModuleMethod (module API before 3.0), which no registry here serves.
package gnu.expr;

/** A procedure of a module: applying it hands its arguments to the module's apply method for its selector. */
public class ModuleMethod {
    public final ModuleBody module;
    public final int selector;
    public final String name;

    public ModuleMethod(ModuleBody module, int selector, String name) {
        this.module = module;
        this.selector = selector;
        this.name = name;
    }

    /** Calls the module's applyK, K being the number of arguments. */
    public Object applyN(Object[] args) throws Throwable {
        switch (args.length) {
            case 0:
                return module.apply0(this);
            case 1:
                return module.apply1(this, args[0]);
            case 2:
                return module.apply2(this, args[0], args[1]);
            case 4:
                return module.apply4(this, args[0], args[1], args[2], args[3]);
            default:
                throw new IllegalArgumentException("procedure " + name + " takes no " + args.length + " arguments");
        }
    }
}
