/*
 * Supplies an execute entry for remote files on top of the IDE execute action, with its own bundle
 * name, help context, icon and cookie, though enable() refuses every selection.
 */
package com.hp.openvms.netbeans.baseclasses.actions;

import org.openide.actions.ExecuteAction;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class RemoteExecuteAction extends ExecuteAction {

    /** Always disabled. */
    protected boolean enable( org.openide.nodes.Node[] nodes ) {
	return false;
    }

    public String getName() {
	// Bundle key RemoteExecute; the looked-up class is also kept for getHelpCtx.
	return NbBundle.getMessage(remoteExecuteActionClass == null ? (remoteExecuteActionClass = classForName("com.hp.openvms.netbeans.baseclasses.actions.RemoteExecuteAction")) : remoteExecuteActionClass, "RemoteExecute"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx( remoteExecuteActionClass == null ? (remoteExecuteActionClass = classForName("com.hp.openvms.netbeans.baseclasses.actions.RemoteExecuteAction")) : remoteExecuteActionClass );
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
	// Final; nodes must provide the remote-execute cookie, resolved by name once.
	return remoteExecuteCookieClass == null ? (remoteExecuteCookieClass = classForName("org.netbeans.modules.distributed.util.RemoteExecuteCookie")) : remoteExecuteCookieClass;
    }
    static Class remoteExecuteActionClass;
    static Class remoteExecuteCookieClass;


    /**
     * A missing class surfaces as NoClassDefFoundError.
     */
    static Class classForName(String name) {
        try {
          return Class.forName(name);
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
    }
} /* Class RemoteExecuteAction */
