/*
 * Adds a debug entry built on the IDE's execute action, with its own bundle name, help context,
 * icon and required cookie, while enable() keeps it unavailable for any selection.
 */
package com.hp.openvms.netbeans.baseclasses.actions;

import org.openide.actions.ExecuteAction;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class RemoteDebugAction extends ExecuteAction {

    /** Always disabled. */
    protected boolean enable( org.openide.nodes.Node[] nodes ) {
	return false;
    }

    public String getName() {
	// Bundle key RemoteDebug; the action's class is cached for reuse by getHelpCtx.
	return NbBundle.getMessage(remoteDebugActionClass == null ? (remoteDebugActionClass = classForName("com.hp.openvms.netbeans.baseclasses.actions.RemoteDebugAction")) : remoteDebugActionClass, "RemoteDebug"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx( remoteDebugActionClass == null ? (remoteDebugActionClass = classForName("com.hp.openvms.netbeans.baseclasses.actions.RemoteDebugAction")) : remoteDebugActionClass );
    }

    /** Icon resource.
    */
    protected String iconResource () {
	// Reuses the compile icon.
	return "org/openide/resources/actions/compile.gif";
    }

    /** Cookie required by this action.
    */
    protected final Class cookie () {
	// Final; nodes must offer the remote-debug cookie, which is loaded by name and cached.
	return remoteDebugCookieClass == null ? (remoteDebugCookieClass = classForName("org.netbeans.modules.distributed.util.RemoteDebugCookie")) : remoteDebugCookieClass;
    }
    static Class remoteDebugActionClass;
    static Class remoteDebugCookieClass;


    /**
     * Converts a failed lookup to NoClassDefFoundError.
     */
    static Class classForName(String name) {
        try {
          return Class.forName(name);
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
    }
} /* Class RemoteDebugAction */
