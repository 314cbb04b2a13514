// Stand-in for App Inventor's runtime class Form, which no registry here serves.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;

/** A screen: an activity that defines its components and handles their events. */
public abstract class Form extends Activity implements ComponentContainer {
    /** Defines the screen, then fires its Initialize event. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        $define();
        EventDispatcher.dispatchEvent(this, "Initialize");
    }

    /** Fires BackPressed; closes the screen only when no handler took it. */
    @Override
    public void onBackPressed() {
        if (!EventDispatcher.dispatchEvent(this, "BackPressed")) {
            super.onBackPressed();
        }
    }

    public void Title(String title) {
        setTitle(title);
    }

    @Override
    public Form getForm() {
        return this;
    }

    public abstract void $define();

    public abstract boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

    public abstract void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args);
}
