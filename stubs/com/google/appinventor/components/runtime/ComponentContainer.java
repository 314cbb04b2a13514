// Stand-in for App Inventor's runtime interface ComponentContainer, which no registry here serves.
package com.google.appinventor.components.runtime;

/** What a component is made in; a Form is one. */
public interface ComponentContainer extends Component {
}
