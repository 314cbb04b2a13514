/*
 * Dispatches calls of Kawa ModuleMethod procedures to methods of an ActualApp, choosing the target
 * by the method's integer selector. Each arity has a pair of methods. The matchN method checks
 * argument types for some selectors, then stores the arguments, the procedure and the argument
 * count in the CallContext. The applyN method casts the arguments, calls into the ActualApp held
 * in $main and converts the result, returning Values.empty for targets that return nothing and
 * Boolean.TRUE or Boolean.FALSE for boolean targets. Selectors not listed in a switch fall through
 * to the ModuleBody implementation of the same method.
 */
package valvadex.ai_huhndietlinde.SolarShutters;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * Routes calls of the compiled module procedures to the owning ActualApp, chosen by the method selector.
 * A match method returns 0 on success and a negative code when an argument has the wrong type.
 */
public class ActualApp$frame extends ModuleBody {
    /**
     * Target of every instance call below. It has to be assigned before any apply method runs a
     * forwarding case, or that call throws NullPointerException. Selectors 18, 20, 23 and 24 call
     * static methods and do not use it.
     */
    ActualApp $main;

    @Override
    public Object apply1(ModuleMethod moduleMethod, Object arg) throws Throwable {
        // One-argument dispatch. Each cast failure is rethrown as WrongType, naming the procedure
        // and the 1-based argument position, so the error describes the call rather than showing a
        // bare ClassCastException. A null argument passes a Java cast unchanged and reaches the
        // target as null.
        switch (moduleMethod.selector) {
            case 1:
                // Selector 1 returns the target's result as is, without wrapping.
                return this.$main.getSimpleName(arg);
            case 2: {
                Bundle bundle;
                try {
                    bundle = (Bundle) arg;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "onCreate", 1, arg);
                }
                this.$main.onCreate(bundle);
                // onCreate returns nothing, so Values.empty is returned as the procedure's
                // no-value result.
                return Values.empty;
            }
            case 3:
                this.$main.androidLogForm(arg);
                return Values.empty;
            case 5: {
                Symbol symbol;
                try {
                    symbol = (Symbol) arg;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, arg);
                }
                return this.$main.lookupInFormEnvironment(symbol);
            }
            case 7: {
                Symbol symbol;
                try {
                    symbol = (Symbol) arg;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "is-bound-in-form-environment", 1, arg);
                }
                // Maps the Java boolean onto the shared Boolean constants so the caller gets a
                // boxed truth value.
                return this.$main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
            }
            // These targets take the argument untyped, so apply1 forwards it without a cast and
            // match1 stores it without a check.
            case 12:
                this.$main.addToFormDoAfterCreation(arg);
                return Values.empty;
            case 13:
                this.$main.sendError(arg);
                return Values.empty;
            case 14:
                this.$main.processException(arg);
                return Values.empty;
            default:
                // Selectors with no one-argument case here, such as 4 or 18, are handled by
                // ModuleBody.
                return super.apply1(moduleMethod, arg);
        }
    }

    @Override
    public int match1(ModuleMethod moduleMethod, Object arg, CallContext callContext) {
        // Records a one-argument call: value1 holds the argument, proc holds the method and pc
        // holds the count 1, and the return value 0 reports success. Where a selector has a type
        // check, a failing check returns a negative code before anything is stored, so the context
        // is left untouched.
        switch (moduleMethod.selector) {
            case 1:
                callContext.value1 = arg;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 2:
                if (!(arg instanceof ActualApp)) {
                    return -786431;
                }
                callContext.value1 = arg;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 3:
                callContext.value1 = arg;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 5:
                // This is the same Symbol requirement as the cast in apply1 for selector 5, so a
                // mismatch is rejected at match time instead of failing at apply time.
                if (!(arg instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = arg;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 7:
                if (!(arg instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = arg;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 12:
                callContext.value1 = arg;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 13:
                callContext.value1 = arg;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 14:
                if (!(arg instanceof ActualApp)) {
                    return -786431;
                }
                callContext.value1 = arg;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            default:
                return super.match1(moduleMethod, arg, callContext);
        }
    }

    @Override
    public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) throws Throwable {
        // Two-argument dispatch. Only arg1 is ever cast; arg2 is forwarded untyped to each target.
        switch (moduleMethod.selector) {
            case 4: {
                Symbol symbol;
                try {
                    symbol = (Symbol) arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-form-environment", 1, arg1);
                }
                this.$main.addToFormEnvironment(symbol, arg2);
                return Values.empty;
            }
            // Selector 5 also has a one-argument form in apply1. With two arguments, the second is
            // passed on to the two-argument lookupInFormEnvironment overload.
            case 5: {
                Symbol symbol;
                try {
                    symbol = (Symbol) arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
                }
                return this.$main.lookupInFormEnvironment(symbol, arg2);
            }
            case 8: {
                Symbol symbol;
                try {
                    symbol = (Symbol) arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
                }
                this.$main.addToGlobalVarEnvironment(symbol, arg2);
                return Values.empty;
            }
            case 9:
                // addToEvents and addToGlobalVars take both arguments untyped, so they are
                // forwarded without casts.
                this.$main.addToEvents(arg1, arg2);
                return Values.empty;
            case 11:
                this.$main.addToGlobalVars(arg1, arg2);
                return Values.empty;
            case 17:
                // The result of lookupHandler is returned unchanged as the procedure's value.
                return this.$main.lookupHandler(arg1, arg2);
            default:
                return super.apply2(moduleMethod, arg1, arg2);
        }
    }

    @Override
    public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2, CallContext callContext) {
        // Stores both arguments and sets pc to 2. For selectors 4, 5 and 8, only arg1 is checked
        // to be a Symbol, which matches the casts in apply2; the other selectors accept any pair.
        switch (moduleMethod.selector) {
            case 4:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 5:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 8:
                if (!(arg1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 9:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 11:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 17:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            default:
                return super.match2(moduleMethod, arg1, arg2, callContext);
        }
    }

    @Override
    public Object apply4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        // Defaults to true, and only selector 16 can clear it, depending on arg3.
        boolean notAlreadyHandled = true;
        switch (moduleMethod.selector) {
            case 10:
                // Selector 10 forwards all four arguments without casting, and match4 likewise
                // accepts them unchecked.
                this.$main.addToComponents(arg1, arg2, arg3, arg4);
                return Values.empty;
            case 15: {
                // The four arguments are cast in order, so the first bad one sets the position
                // reported in WrongType; for example, a bad arg3 with a good arg1 and arg2 reports
                // position 3.
                Component component;
                try {
                    component = (Component) arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 1, arg1);
                }
                String componentName;
                try {
                    componentName = (String) arg2;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 2, arg2);
                }
                String eventName;
                try {
                    eventName = (String) arg3;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 3, arg3);
                }
                Object[] eventArgs;
                try {
                    eventArgs = (Object[]) arg4;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 4, arg4);
                }
                return this.$main.dispatchEvent(component, componentName, eventName, eventArgs) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 16: {
                Component component;
                try {
                    component = (Component) arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 1, arg1);
                }
                String eventName;
                try {
                    eventName = (String) arg2;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 2, arg2);
                }
                // This is an identity comparison with the Boolean.FALSE constant. If arg3 is
                // Boolean.FALSE, notAlreadyHandled becomes false. Boolean.TRUE, null or any other
                // object leaves it true, and so does a separately allocated Boolean holding false,
                // because it is a different reference.
                if (arg3 == Boolean.FALSE) {
                    notAlreadyHandled = false;
                }
                Object[] eventArgs;
                try {
                    eventArgs = (Object[]) arg4;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchGenericEvent", 4, arg4);
                }
                this.$main.dispatchGenericEvent(component, eventName, notAlreadyHandled, eventArgs);
                return Values.empty;
            }
            default:
                return super.apply4(moduleMethod, arg1, arg2, arg3, arg4);
        }
    }

    @Override
    public int match4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4, CallContext callContext) {
        // Checks the arguments one at a time and stores each accepted one before checking the
        // next. A failure can therefore leave earlier value slots filled, and it returns a
        // different negative code for each argument position. proc and pc are set only when every
        // check passes.
        switch (moduleMethod.selector) {
            case 10:
                callContext.value1 = arg1;
                callContext.value2 = arg2;
                callContext.value3 = arg3;
                callContext.value4 = arg4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 15:
                if (!(arg1 instanceof ActualApp)) {
                    return -786431;
                }
                callContext.value1 = arg1;
                if (!(arg2 instanceof Component)) {
                    return -786430;
                }
                callContext.value2 = arg2;
                if (!(arg3 instanceof String)) {
                    return -786429;
                }
                callContext.value3 = arg3;
                if (!(arg4 instanceof String)) {
                    return -786428;
                }
                callContext.value4 = arg4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 16:
                if (!(arg1 instanceof ActualApp)) {
                    return -786431;
                }
                callContext.value1 = arg1;
                if (!(arg2 instanceof Component)) {
                    return -786430;
                }
                callContext.value2 = arg2;
                if (!(arg3 instanceof String)) {
                    return -786429;
                }
                callContext.value3 = arg3;
                // For selector 16, arg4 is stored without any type check.
                callContext.value4 = arg4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            default:
                return super.match4(moduleMethod, arg1, arg2, arg3, arg4, callContext);
        }
    }

    @Override
    public Object apply0(ModuleMethod moduleMethod) throws Throwable {
        // Zero-argument dispatch. Selectors 18, 20, 23 and 24 call static methods on ActualApp and
        // return their results, while 19, 21 and 22 go through $main.
        switch (moduleMethod.selector) {
            case 18:
                return ActualApp.lambda2();
            case 19:
                // $define returns nothing, so the procedure yields Values.empty.
                this.$main.$define();
                return Values.empty;
            case 20:
                return ActualApp.lambda3();
            case 21:
                // The results of Initialize and BackPressed are returned unchanged as the
                // procedure's value.
                return this.$main.ActualApp$Initialize();
            case 22:
                return this.$main.ActualApp$BackPressed();
            case 23:
                return ActualApp.lambda4();
            case 24:
                return ActualApp.lambda5();
            default:
                return super.apply0(moduleMethod);
        }
    }

    @Override
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        // There are no arguments to store, so every listed selector accepts unconditionally,
        // setting proc and setting pc to 0.
        switch (moduleMethod.selector) {
            case 18:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 19:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 20:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 21:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 22:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 23:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            case 24:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            default:
                return super.match0(moduleMethod, callContext);
        }
    }
}
