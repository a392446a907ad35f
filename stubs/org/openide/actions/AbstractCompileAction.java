/*
 * Stands in for the old NetBeans IDE API: an action on the nodes that have the compiler cookie
 * named by cookie(). Performing it adds each node's cookie to one CompilerJob and starts it.
 */
package org.openide.actions;

import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.nodes.Node;
import org.openide.util.actions.CookieAction;

public abstract class AbstractCompileAction extends CookieAction {

    protected abstract Class cookie();

    protected abstract Compiler.Depth depth();

    protected int mode() {
        return MODE_SOME;
    }

    protected Class[] cookieClasses() {
        return new Class[] { cookie() };
    }

    protected void performAction(Node[] nodes) {
        CompilerJob job = new CompilerJob();
        for (int i = 0; i < nodes.length; i++) {
            CompilerCookie c = (CompilerCookie) nodes[i].getCookie(cookie());
            if (c != null)
                c.addToJob(job, depth());
        }
        job.start();
    }

    protected boolean asynchronous() {
        return false;
    }
}
