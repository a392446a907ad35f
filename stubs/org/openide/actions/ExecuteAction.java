/*
 * Stands in for the old NetBeans IDE API: an action on the nodes that have the cookie named by
 * cookie(). Running a program is the IDE's work, which this stand-in does not do; the module's
 * subclasses are never enabled.
 */
package org.openide.actions;

import org.openide.nodes.Node;
import org.openide.util.actions.CookieAction;

public abstract class ExecuteAction extends CookieAction {

    protected abstract Class cookie();

    protected int mode() {
        return MODE_ALL;
    }

    protected Class[] cookieClasses() {
        return new Class[] { cookie() };
    }

    protected void performAction(Node[] nodes) {
    }

    protected boolean asynchronous() {
        return false;
    }
}
