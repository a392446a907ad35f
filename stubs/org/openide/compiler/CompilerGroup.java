/*
 * Stands in for the old NetBeans IDE API: a batch of compilers of one kind that runs at once and
 * reports errors and progress to its listeners.
 */
package org.openide.compiler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CompilerGroup {

    private final List listeners = new ArrayList();

    public abstract void add(Compiler c) throws IllegalArgumentException;

    /** @return true when every compiler of the group succeeded */
    public abstract boolean start();

    public final void addCompilerListener(CompilerListener l) {
        listeners.add(l);
    }

    protected final void fireErrorEvent(ErrorEvent ev) {
        for (Iterator it = listeners.iterator(); it.hasNext();)
            ((CompilerListener) it.next()).compilerError(ev);
    }

    protected final void fireProgressEvent(ProgressEvent ev) {
        for (Iterator it = listeners.iterator(); it.hasNext();)
            ((CompilerListener) it.next()).compilerProgress(ev);
    }
}
