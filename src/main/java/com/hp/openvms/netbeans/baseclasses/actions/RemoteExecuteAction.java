/*
 * Supplies an execute entry for remote files on top of the IDE execute action, with its own bundle
 * name, help context, icon and cookie, though enable() refuses every selection.
 */
package com.hp.openvms.netbeans.baseclasses.actions;

import org.netbeans.modules.distributed.util.RemoteExecuteCookie;
import org.openide.actions.ExecuteAction;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class RemoteExecuteAction extends ExecuteAction {

    /** Always disabled. */
    protected boolean enable( org.openide.nodes.Node[] nodes ) {
	return false;
    }

    public String getName() {
	// Bundle key RemoteExecute.
	return NbBundle.getMessage(RemoteExecuteAction.class, "RemoteExecute"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx( RemoteExecuteAction.class );
    }

    /** Icon resource.
    */
    protected String iconResource () {
	// Same compile icon as the other remote actions.
	return "org/openide/resources/actions/compile.gif";
    }

    /** Cookie required by this action.
    */
    protected final Class cookie () {
	// Final; nodes must provide the remote-execute cookie.
	return RemoteExecuteCookie.class;
    }
} /* Class RemoteExecuteAction */
