/*
 * Stands in for the old NetBeans IDE API, whose compiler classes no registry serves: a unit of
 * compilation that a CompilerJob collects, checks for being up to date and hands to an instance
 * of its compilerGroupClass(), after the compilers it depends on.
 */
package org.openide.compiler;

import java.util.ArrayList;
import java.util.List;

public abstract class Compiler {

    /** Folder compiles go one level deep. */
    public static final Depth DEPTH_ONE = new Depth();

    final List dependencies = new ArrayList();

    public Compiler() {
    }

    /** @return the class of the group that runs this compiler, made with its no-argument constructor */
    public abstract Class compilerGroupClass();

    /** Compilers with equal keys run in one group instance. */
    public Object compilerGroupKey() {
        return compilerGroupClass();
    }

    protected abstract boolean isUpToDate();

    /** This compiler runs only after c has run. */
    public final void dependsOn(Compiler c) {
        dependencies.add(c);
    }

    /** How deep a folder's compile goes. */
    public static final class Depth {
        Depth() {
        }
    }
}
