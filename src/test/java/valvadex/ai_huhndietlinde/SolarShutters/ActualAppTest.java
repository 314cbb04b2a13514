/*
 * Robolectric tests drive ActualApp three ways: through activity setup (onCreate runs $define and
 * then Initialize), through its ModuleMethod fields applied with applyN, and through
 * EventDispatcher. Light is the smallest component that $define can build by reflection, and
 * Recorder supplies procedures that log each call in order. The tests cover startup and back, the
 * form environment, event dispatch and error alerts, registration before creation, generic events,
 * and the frame's match results.
 */
package valvadex.ai_huhndietlinde.SolarShutters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActualAppTest {
    /** A component, made in its container. */
    public static class Light implements Component {
        /**
         * Kept so that getForm works and the test can check which container $define passed in.
         */
        final ComponentContainer container;

        /**
         * $define's reflective lookup needs exactly this public one-argument constructor.
         */
        public Light(ComponentContainer container) {
            this.container = container;
        }

        @Override
        public Form getForm() {
            return container.getForm();
        }
    }

    /** Procedures that record how they were called. */
    static class Recorder extends ModuleBody {
        final List<String> calls = new ArrayList<>();

        ModuleMethod procedure(String name) {
            // Every procedure shares selector 0, because the apply methods below tell calls apart
            // by name; arities other than 0 and 4 fall through to ModuleBody and throw.
            return new ModuleMethod(this, 0, name);
        }

        @Override
        public Object apply0(ModuleMethod method) {
            calls.add(method.name);
            // When the procedure is used as a global value thunk, this return value becomes the
            // variable's value.
            return method.name + " value";
        }

        @Override
        public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) {
            calls.add(method.name + Arrays.asList(arg1, arg2, arg3, arg4));
            return null;
        }
    }

    private static ActualApp started() {
        // setup runs onCreate, so $define and the Initialize event have both finished when this
        // returns.
        return Robolectric.buildActivity(ActualApp.class).setup().get();
    }

    @Test
    public void startShowsTitleLogsInitializeAndBackCloses() {
        ActualApp screen = started();
        assertEquals("ActualApp", screen.getTitle().toString());
        // Initialize's message is the first entry logged under the tag.
        assertEquals("ActualApp initialized", ShadowLog.getLogsForTag("ActualApp").get(0).msg);
        assertSame(screen, screen.global$Mnvar$Mnenvironment.get(Symbol.valueOf("ActualApp")));
        // The BackPressed handler calls finish, and because it counts as handled the default back
        // action is skipped.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void formEnvironmentThroughItsProcedures() throws Throwable {
        ActualApp screen = started();
        Symbol bound = Symbol.valueOf("Bound");
        Symbol unbound = Symbol.valueOf("Unbound");
        screen.add$Mnto$Mnform$Mnenvironment.applyN(new Object[] {bound, 7});
        assertEquals(7, screen.lookup$Mnin$Mnform$Mnenvironment.applyN(new Object[] {bound}));
        // With one argument the default is Boolean.FALSE; the next line supplies its own default.
        assertEquals(Boolean.FALSE, screen.lookup$Mnin$Mnform$Mnenvironment.applyN(new Object[] {unbound}));
        assertEquals("none", screen.lookup$Mnin$Mnform$Mnenvironment.applyN(new Object[] {unbound, "none"}));
        assertEquals(Boolean.TRUE, screen.is$Mnbound$Mnin$Mnform$Mnenvironment.applyN(new Object[] {bound}));
        assertEquals(Boolean.FALSE, screen.is$Mnbound$Mnin$Mnform$Mnenvironment.applyN(new Object[] {unbound}));
        // A String where a Symbol is required makes applyN throw WrongType, which names argument 1
        // and the procedure.
        WrongType wrong = assertThrows(WrongType.class, () -> screen.lookup$Mnin$Mnform$Mnenvironment.applyN(new Object[] {"Bound"}));
        assertTrue(wrong.getMessage(), wrong.getMessage().matches("argument 1 .* of lookup-in-form-environment .*"));
    }

    @Test
    public void eventsReachTheirHandlerAndErrorsShowAnAlert() throws Throwable {
        ActualApp screen = started();
        // The name "ActualApp" binds the screen, not this Light, so the event is refused and
        // nothing is logged.
        assertEquals(false, screen.dispatchEvent(new Light(screen), "ActualApp", "Initialize", new Object[0]));
        // The four-argument call goes through the frame and returns TRUE, and Initialize logs a
        // second time.
        assertEquals(Boolean.TRUE, screen.dispatchEvent.applyN(new Object[] {screen, "ActualApp", "Initialize", new Object[0]}));
        assertEquals(2, ShadowLog.getLogsForTag("ActualApp").size());
        // Binds the lookup procedure itself as the handler of Broken, so a String argument makes
        // it throw.
        screen.addToFormEnvironment(Symbol.valueOf("ActualApp$Broken"), screen.lookup$Mnin$Mnform$Mnenvironment);
        // The exception is caught inside dispatchEvent, so it still returns TRUE and shows an
        // alert.
        assertEquals(Boolean.TRUE, screen.dispatchEvent.applyN(new Object[] {screen, "ActualApp", "Broken", new Object[] {"not a symbol"}}));
        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Error", alert.getTitle().toString());
        assertTrue(alert.getMessage().toString().contains("of lookup-in-form-environment"));
    }

    @Test
    public void whatIsRegisteredBeforeCreationIsBuiltByDefine() throws Throwable {
        // Building without setup leaves onCreate unrun, so the registrations below land before
        // $define reads its lists.
        ActivityController<ActualApp> controller = Robolectric.buildActivity(ActualApp.class);
        ActualApp screen = controller.get();
        Recorder recorder = new Recorder();
        // The container "ActualApp" resolves to the screen, because $define binds the screen
        // before its loops run.
        screen.add$Mnto$Mncomponents.applyN(new Object[] {"ActualApp", Light.class.getName(), Symbol.valueOf("Light1"), recorder.procedure("init")});
        screen.add$Mnto$Mnevents.applyN(new Object[] {"Light1", "Flash"});
        screen.add$Mnto$Mnform$Mnenvironment.applyN(new Object[] {Symbol.valueOf("Light1$Flash"), recorder.procedure("flashed")});
        screen.add$Mnto$Mnglobal$Mnvars.applyN(new Object[] {"level", recorder.procedure("level")});
        screen.add$Mnto$Mnform$Mndo$Mnafter$Mncreation.applyN(new Object[] {recorder.procedure("after")});
        controller.setup();
        Light light = (Light) screen.lookupInFormEnvironment(Symbol.valueOf("Light1"));
        assertSame(screen, light.container);
        assertSame(light, screen.global$Mnvar$Mnenvironment.get(Symbol.valueOf("Light1")));
        assertEquals("level value", screen.global$Mnvar$Mnenvironment.get(Symbol.valueOf("level")));
        // The global thunk runs before the component's init thunk, and "after" runs before
        // $define's own title thunk because it was added first.
        assertEquals(List.of("level", "init", "after"), recorder.calls);
        // The Flash registration finds Light1 bound to this light, so the handler is applied with
        // no arguments and records "flashed".
        assertTrue(EventDispatcher.dispatchEvent(light, "Flash"));
        assertEquals("flashed", recorder.calls.get(3));
    }

    @Test
    public void genericEventGetsComponentFlagAndArgs() throws Throwable {
        ActualApp screen = started();
        Recorder recorder = new Recorder();
        Light light = new Light(screen);
        // Four arguments reach the handler (the component, the flag and two event arguments),
        // which is what Recorder.apply4 logs.
        screen.addToFormEnvironment(Symbol.valueOf("any$Light$Flash"), recorder.procedure("any"));
        screen.dispatchGenericEvent.applyN(new Object[] {light, "Flash", Boolean.FALSE, new Object[] {1, 2}});
        @SuppressWarnings("removal")
        Boolean otherFalse = new Boolean(false);
        screen.dispatchGenericEvent.applyN(new Object[] {light, "Flash", otherFalse, new Object[] {1, 2}});
        // As asserted, Boolean.FALSE reaches the handler as false, while the distinct false object
        // arrives as true.
        assertEquals(List.of("any" + List.of(light, false, 1, 2), "any" + List.of(light, true, 1, 2)), recorder.calls);
    }

    @Test
    public void frameMatchesAcceptAndRejectByPosition() {
        ActualApp screen = started();
        ActualApp$frame frame = screen.$frame;
        CallContext context = new CallContext();
        // A Symbol is accepted with 0; a String gets the negative code asserted on the next line.
        assertEquals(0, frame.match1(screen.lookup$Mnin$Mnform$Mnenvironment, Symbol.valueOf("x"), context));
        assertEquals(-786431, frame.match1(screen.lookup$Mnin$Mnform$Mnenvironment, "x", context));
        // Accepted with 0; the next call, with a String and numbers in place of the component and
        // its names, gets its own negative code.
        assertEquals(0, frame.match4(screen.dispatchEvent, screen, new Light(screen), "Flash", "x", context));
        assertEquals(-786430, frame.match4(screen.dispatchEvent, screen, "light", 3, 4, context));
        // No field of ActualApp uses selector 6.
        ModuleMethod unknown = new ModuleMethod(frame, 6, "unknown");
        assertTrue(frame.match0(unknown, context) < 0);
        // The frame has no apply case for selector 6, so the call reaches ModuleBody.apply0, which
        // throws.
        assertThrows(UnsupportedOperationException.class, () -> unknown.applyN(new Object[0]));
    }
}
