/*
 * Stands in for the old NetBeans IDE API: a node cookie that adds the compilers of its object to
 * a CompilerJob. Compile, Build and Clean name the kind of request.
 */
package org.openide.cookies;

import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerJob;
import org.openide.nodes.Node;

public interface CompilerCookie extends Node.Cookie {

    void addToJob(CompilerJob job, Compiler.Depth depth);

    public interface Compile extends CompilerCookie {
    }

    public interface Build extends CompilerCookie {
    }

    public interface Clean extends CompilerCookie {
    }
}
