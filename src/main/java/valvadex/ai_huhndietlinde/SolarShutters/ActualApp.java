/*
 * Builds the screen in two phases: $define first records events, global variables, components and
 * after-creation procedures in lists and maps, then walks those lists in a fixed order. Events go
 * to EventDispatcher for delegation, global variables take the values of their thunks, components
 * are built by reflection and bound by name, and after-creation thunks run last. Incoming events
 * come back through dispatchEvent or dispatchGenericEvent, which look up a ModuleMethod by a
 * composed name in the form environment and apply it. Any Throwable raised on these paths ends in
 * processException, which shows an alert. The static field ActualApp, set in onCreate before
 * $define runs, is the state that the static lambda thunks share.
 */
package valvadex.ai_huhndietlinde.SolarShutters;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ActualApp screen. Its procedures are ModuleMethods of its own ActualApp$frame, which routes
 * each call by selector back to the members here.
 */
public class ActualApp extends Form {
    /** The running screen; the static thunks reach it through this field. */
    public static ActualApp ActualApp;

    /**
     * Every ModuleMethod below is bound to this frame, and the constructor points the frame back
     * at this screen.
     */
    final ActualApp$frame $frame = new ActualApp$frame();
    /**
     * Each selector number picks the member that a call reaches; no field uses selector 6, which
     * the test shows is rejected.
     */
    final ModuleMethod get$Mnsimple$Mnname = new ModuleMethod($frame, 1, "get-simple-name");
    final ModuleMethod onCreate = new ModuleMethod($frame, 2, "onCreate");
    final ModuleMethod android$Mnlog$Mnform = new ModuleMethod($frame, 3, "android-log-form");
    final ModuleMethod add$Mnto$Mnform$Mnenvironment = new ModuleMethod($frame, 4, "add-to-form-environment");
    final ModuleMethod lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod($frame, 5, "lookup-in-form-environment");
    final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod($frame, 7, "is-bound-in-form-environment");
    final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod($frame, 8, "add-to-global-var-environment");
    final ModuleMethod add$Mnto$Mnevents = new ModuleMethod($frame, 9, "add-to-events");
    final ModuleMethod add$Mnto$Mncomponents = new ModuleMethod($frame, 10, "add-to-components");
    final ModuleMethod add$Mnto$Mnglobal$Mnvars = new ModuleMethod($frame, 11, "add-to-global-vars");
    final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod($frame, 12, "add-to-form-do-after-creation");
    final ModuleMethod send$Mnerror = new ModuleMethod($frame, 13, "send-error");
    final ModuleMethod process$Mnexception = new ModuleMethod($frame, 14, "process-exception");
    final ModuleMethod dispatchEvent = new ModuleMethod($frame, 15, "dispatchEvent");
    final ModuleMethod dispatchGenericEvent = new ModuleMethod($frame, 16, "dispatchGenericEvent");
    final ModuleMethod lookup$Mnhandler = new ModuleMethod($frame, 17, "lookup-handler");
    /**
     * The unnamed procedures are what $define binds as the two event handlers, the value thunk of
     * the global ActualApp and an after-creation thunk.
     */
    final ModuleMethod lambda$Fn2 = new ModuleMethod($frame, 18, null);
    final ModuleMethod $define = new ModuleMethod($frame, 19, "$define");
    final ModuleMethod lambda$Fn3 = new ModuleMethod($frame, 20, null);
    final ModuleMethod ActualApp$Initialize = new ModuleMethod($frame, 21, "ActualApp$Initialize");
    final ModuleMethod ActualApp$BackPressed = new ModuleMethod($frame, 22, "ActualApp$BackPressed");
    final ModuleMethod lambda$Fn4 = new ModuleMethod($frame, 23, null);
    final ModuleMethod lambda$Fn5 = new ModuleMethod($frame, 24, null);

    /**
     * Keys are Symbols, which valueOf interns, so the same text always finds the same entry; an
     * unbound name reads as Boolean.FALSE.
     */
    final Map<Symbol, Object> form$Mnenvironment = new HashMap<>();
    public final Map<Symbol, Object> global$Mnvar$Mnenvironment = new HashMap<>();
    /** What $define builds, in the order registered: each entry holds a registration's arguments. */
    final List<Object[]> events$Mnto$Mnregister = new ArrayList<>();
    /**
     * Each entry is {containerName, class name, componentName, initThunk}, as addToComponents
     * stores it.
     */
    final List<Object[]> components$Mnto$Mncreate = new ArrayList<>();
    final List<Object[]> global$Mnvars$Mnto$Mncreate = new ArrayList<>();
    /**
     * These thunks run last, after every component exists.
     */
    final List<Object> form$Mndo$Mnafter$Mncreation = new ArrayList<>();

    /**
     * Field initializers have already created the frame and the ModuleMethods, so only the back
     * link is left to set here.
     */
    public ActualApp() {
        $frame.$main = this;
    }

    @Override
    public void onCreate(Bundle icicle) {
        // This must come before super.onCreate, which runs $define and fires Initialize; lambda3
        // and lambda4 read this field, and would otherwise hit null or an earlier screen.
        ActualApp = this;
        super.onCreate(icicle);
    }

    /** Registers the screen's parts, then builds all that is registered. */
    @Override
    public void $define() {
        // Binding the screen under its own name lets dispatchEvent's identity check pass for the
        // screen's events, and lets components name "ActualApp" as their container.
        addToFormEnvironment(Symbol.valueOf("ActualApp"), this);
        addToEvents("ActualApp", "Initialize");
        addToFormEnvironment(Symbol.valueOf("ActualApp$Initialize"), lambda$Fn4);
        addToEvents("ActualApp", "BackPressed");
        addToFormEnvironment(Symbol.valueOf("ActualApp$BackPressed"), lambda$Fn5);
        // The value comes from the thunk when the loop below runs, not at this call.
        addToGlobalVars("ActualApp", lambda$Fn2);
        addToFormDoAfterCreation(lambda$Fn3);
        // The loops run in this order: events, globals, components, after-creation thunks, so
        // globals exist before component init thunks run and components exist before the title
        // thunk runs.
        try {
            for (Object[] event : events$Mnto$Mnregister) {
                EventDispatcher.registerEventForDelegation(this, event[0].toString(), event[1].toString());
            }
            for (Object[] var : global$Mnvars$Mnto$Mncreate) {
                // Each thunk is applied with no arguments and its result becomes the variable's
                // value; for example, a thunk that returns "level value" makes the variable level
                // hold "level value".
                addToGlobalVarEnvironment(Symbol.valueOf(var[0].toString()), ((ModuleMethod) var[1]).applyN(new Object[0]));
            }
            for (Object[] made : components$Mnto$Mncreate) {
                // An unbound container name yields Boolean.FALSE, which the constructor call
                // rejects, and that ends $define through the catch below.
                Object container = lookupInFormEnvironment(Symbol.valueOf(made[0].toString()));
                // The class needs a public constructor that takes a ComponentContainer.
                Object component = Class.forName(made[1].toString()).getConstructor(ComponentContainer.class).newInstance(container);
                Symbol name = Symbol.valueOf(made[2].toString());
                addToFormEnvironment(name, component);
                // Both environments get the same object, so handlers match it by identity and
                // blocks can read it as a variable; the init thunk runs only after both bindings
                // exist.
                addToGlobalVarEnvironment(name, component);
                ((ModuleMethod) made[3]).applyN(new Object[0]);
            }
            for (Object thunk : form$Mndo$Mnafter$Mncreation) {
                ((ModuleMethod) thunk).applyN(new Object[0]);
            }
        } catch (Throwable ex) {
            // One failure skips every remaining step of every loop.
            processException(ex);
        }
    }

    /** The value of the global variable ActualApp: the running screen. */
    static Object lambda2() {
        // Yields whichever screen the static field holds when the globals loop runs.
        return ActualApp;
    }

    /**
     * Sets the title through the static field, not through an instance.
     */
    static Object lambda3() {
        ActualApp.Title("ActualApp");
        return Values.empty;
    }

    /**
     * Logs under the tag "ActualApp" through androidLogForm.
     */
    public Object ActualApp$Initialize() {
        androidLogForm("ActualApp initialized");
        return Values.empty;
    }

    /**
     * dispatchEvent reports this event as handled, so Form.onBackPressed skips the default back
     * action and finish here is what closes the screen.
     */
    public Object ActualApp$BackPressed() {
        finish();
        return Values.empty;
    }

    /**
     * Reaches the handler through the static field, so it acts on whichever screen onCreate last
     * stored.
     */
    static Object lambda4() {
        return ActualApp.ActualApp$Initialize();
    }

    static Object lambda5() {
        return ActualApp.ActualApp$BackPressed();
    }

    public void addToFormEnvironment(Symbol name, Object object) {
        form$Mnenvironment.put(name, object);
    }

    public Object lookupInFormEnvironment(Symbol name) {
        // Unbound names and names bound to Boolean.FALSE give the same result;
        // isBoundInFormEnvironment tells them apart.
        return lookupInFormEnvironment(name, Boolean.FALSE);
    }

    public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
        return form$Mnenvironment.getOrDefault(name, defaultValue);
    }

    /**
     * True even when the bound value is Boolean.FALSE.
     */
    public boolean isBoundInFormEnvironment(Symbol name) {
        return form$Mnenvironment.containsKey(name);
    }

    public void addToGlobalVarEnvironment(Symbol name, Object object) {
        global$Mnvar$Mnenvironment.put(name, object);
    }

    public void addToEvents(Object componentName, Object eventName) {
        // Only records the pair; it takes effect only if it is added before $define's first loop
        // runs.
        events$Mnto$Mnregister.add(new Object[] {componentName, eventName});
    }

    /**
     * Any of the names may be a Symbol or a String, because $define uses only their toString.
     */
    public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
        components$Mnto$Mncreate.add(new Object[] {containerName, componentType, componentName, initThunk});
    }

    public void addToGlobalVars(Object varName, Object valueThunk) {
        global$Mnvars$Mnto$Mncreate.add(new Object[] {varName, valueThunk});
    }

    public void addToFormDoAfterCreation(Object thunk) {
        form$Mndo$Mnafter$Mncreation.add(thunk);
    }

    public Object lookupHandler(Object componentName, Object eventName) {
        // The key joins the two names with "$"; for example, "ActualApp" and "Initialize" give
        // ActualApp$Initialize, which $define binds to lambda$Fn4.
        return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
    }

    /** Runs the handler of an event registered for the component that the name binds here. */
    @Override
    public boolean dispatchEvent(Component component, String registeredComponentName, String eventName, Object[] args) {
        Object handler = lookupHandler(registeredComponentName, eventName);
        // Returns false when the name binds another object (compared by identity) or when no
        // ModuleMethod is bound; an unbound handler reads as Boolean.FALSE and so fails the
        // instanceof test.
        if (lookupInFormEnvironment(Symbol.valueOf(registeredComponentName)) != component || !(handler instanceof ModuleMethod)) {
            return false;
        }
        try {
            ((ModuleMethod) handler).applyN(args);
        } catch (Throwable ex) {
            // A failing handler still counts as handled, so true is returned after the alert.
            processException(ex);
        }
        return true;
    }

    /** Runs the procedure bound as any$SimpleName$event, given the component, the flag and the args. */
    @Override
    public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
        // For a Light component and the event Flash, the key is any$Light$Flash.
        Object handler = lookupInFormEnvironment(Symbol.valueOf("any$" + getSimpleName(component) + "$" + eventName));
        if (handler instanceof ModuleMethod) {
            // The component and the flag come before the event arguments: args {1, 2} become
            // {component, flag, 1, 2}. applyN accepts only 0, 1, 2 or 4 arguments, so other totals
            // throw, and the catch below shows that error.
            Object[] all = new Object[args.length + 2];
            all[0] = component;
            all[1] = notAlreadyHandled;
            System.arraycopy(args, 0, all, 2, args.length);
            try {
                ((ModuleMethod) handler).applyN(all);
            } catch (Throwable ex) {
                processException(ex);
            }
        }
    }

    public String getSimpleName(Object object) {
        // Uses the runtime class, so a subclass gets its own name in generic keys.
        return object.getClass().getSimpleName();
    }

    public void sendError(Object error) {
        // The OK button has no listener, so it only dismisses the alert.
        new AlertDialog.Builder(this).setTitle("Error").setMessage(String.valueOf(error)).setPositiveButton("OK", null).show();
    }

    public void processException(Object ex) {
        Throwable thrown = (Throwable) ex;
        // Uses the message when it has one, and the exception's toString otherwise; an argument
        // that is not a Throwable fails the cast above.
        sendError(thrown.getMessage() != null ? thrown.getMessage() : thrown.toString());
    }

    public void androidLogForm(Object message) {
        // Logs at info level under the tag "ActualApp".
        Log.i("ActualApp", String.valueOf(message));
    }
}
