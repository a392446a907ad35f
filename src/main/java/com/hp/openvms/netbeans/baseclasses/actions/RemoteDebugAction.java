/*
 * Adds a debug entry built on the IDE's execute action, with its own bundle name, help context,
 * icon and required cookie, while enable() keeps it unavailable for any selection.
 */
package com.hp.openvms.netbeans.baseclasses.actions;

import org.netbeans.modules.distributed.util.RemoteDebugCookie;
import org.openide.actions.ExecuteAction;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class RemoteDebugAction extends ExecuteAction {

    /** Always disabled. */
    protected boolean enable( org.openide.nodes.Node[] nodes ) {
	return false;
    }

    public String getName() {
	// Bundle key RemoteDebug.
	return NbBundle.getMessage(RemoteDebugAction.class, "RemoteDebug"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx( RemoteDebugAction.class );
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
	// Final; nodes must offer the remote-debug cookie.
	return RemoteDebugCookie.class;
    }
} /* Class RemoteDebugAction */
