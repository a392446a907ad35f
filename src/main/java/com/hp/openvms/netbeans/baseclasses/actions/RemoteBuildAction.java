/*
 * Defines a build action for files held on network file systems, offered for nodes with the
 * remote-build cookie named in cookie(). enable() checks the file system of each selected node's
 * primary file.
 */
package com.hp.openvms.netbeans.baseclasses.actions;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.util.RemoteBuildCookie;
import org.openide.actions.AbstractCompileAction;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class RemoteBuildAction  extends AbstractCompileAction {

    /** @return Compiler.DEPTH_ONE
     */
    protected org.openide.compiler.Compiler.Depth depth() {
	// Requests depth-one folder traversal instead of a recursive walk.
	return org.openide.compiler.Compiler.DEPTH_ONE;
    }

    /** Enabled only when every selected file lives on a network file system. */
    protected boolean enable( org.openide.nodes.Node[] nodes ) {
        // An empty selection skips the loop and yields true; an unreadable file system yields
        // false at once.
        for (int i = 0 ; i < nodes.length; i ++ ) {
            DataObject dobj = nodes[i].getCookie ( DataObject.class );
            FileObject fobj = dobj.getPrimaryFile();
            FileSystem fs = null;
            try { fs = fobj.getFileSystem(); }
            catch ( FileStateInvalidException e ) { return false; }
            if ( !( fs instanceof AbstractNetworkFileSystem ) ) return false;
        }
	return true;
    }

    public String getName() {
	// The name is key RemoteBuild in the bundle of this package, reached through
	// RemoteCompileAction's class.
	return NbBundle.getMessage(RemoteCompileAction.class, "RemoteBuild"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx( RemoteBuildAction.class );
    }

    /** Icon resource.
    */
    protected String iconResource () {
	return "org/openide/resources/actions/compile.gif";
    }

    /** Cookie required by this action.
    */
    protected final Class cookie () {
	// Final, so subclasses keep this cookie requirement.
	return RemoteBuildCookie.class;
    }
} /* Class RemoteBuildAction */
