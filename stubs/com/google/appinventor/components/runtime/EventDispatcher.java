// Stand-in for App Inventor's runtime class EventDispatcher, which no registry here serves.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hands a component's event to the forms that registered it, then to the component's own form. */
public final class EventDispatcher {
    /** For each event name, the forms and component names registered for it, in order. */
    private static final Map<String, List<Object[]>> REGISTERED = new HashMap<>();

    private EventDispatcher() {
    }

    public static void registerEventForDelegation(Form form, String componentName, String eventName) {
        REGISTERED.computeIfAbsent(eventName, e -> new ArrayList<>()).add(new Object[] {form, componentName});
    }

    /** Says whether a registered handler took the event. */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        boolean handled = false;
        for (Object[] registration : REGISTERED.getOrDefault(eventName, List.of())) {
            handled |= ((Form) registration[0]).dispatchEvent(component, (String) registration[1], eventName, args);
        }
        component.getForm().dispatchGenericEvent(component, eventName, !handled, args);
        return handled;
    }
}
