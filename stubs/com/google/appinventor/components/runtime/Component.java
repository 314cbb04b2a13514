// Stand-in for App Inventor's runtime interface Component, which no registry here serves.
package com.google.appinventor.components.runtime;

/** A part of a screen; its form is the screen that its events go to. */
public interface Component {
    Form getForm();
}
