/*
 * Stands in for the old NetBeans IDE API: receives the events that a CompilerGroup fires.
 */
package org.openide.compiler;

import java.util.EventListener;

public interface CompilerListener extends EventListener {
    void compilerError(ErrorEvent ev);
    void compilerProgress(ProgressEvent ev);
}
