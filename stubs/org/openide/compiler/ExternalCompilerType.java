/*
 * Stands in for the old NetBeans IDE API: a kind of outside compiler that puts the compilers for a
 * data object into a CompilerJob, with bound properties.
 */
package org.openide.compiler;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.openide.loaders.DataObject;

public abstract class ExternalCompilerType implements Serializable {

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    /** Adds the compilers that a request of the given cookie class needs for obj. */
    public abstract void prepareJob(CompilerJob job, Class type, DataObject obj);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    protected void firePropertyChange(String name, Object oldValue, Object newValue) {
        support.firePropertyChange(name, oldValue, newValue);
    }
}
