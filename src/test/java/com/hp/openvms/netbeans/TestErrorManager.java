/*
 * The error manager that the IDE would hand in, for the tests: it holds no annotations, so it
 * finds none (null) for any throwable, and writes what it is told to standard error.
 */
package com.hp.openvms.netbeans;

import java.util.Date;

import org.openide.ErrorManager;

public class TestErrorManager extends ErrorManager {

    public Throwable attachAnnotations(Throwable t, Annotation[] arr) {
        return t;
    }

    public Annotation[] findAnnotations(Throwable t) {
        return null;
    }

    public Throwable annotate(Throwable t, int severity, String message, String localizedMessage, Throwable stackTrace, Date date) {
        return t;
    }

    public void notify(int severity, Throwable t) {
        t.printStackTrace();
    }

    public void log(int severity, String s) {
        System.err.println(s);
    }

    public ErrorManager getInstance(String name) {
        return this;
    }
}
