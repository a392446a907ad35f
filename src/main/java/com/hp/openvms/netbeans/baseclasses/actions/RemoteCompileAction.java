/*
 * Defines a compile action for files on network file systems, offered for nodes exposing the
 * remote-compile cookie given by cookie(). Each selected node yields a DataObject, and its primary
 * file's file system must be a NetworkFileSystem.
 */
package com.hp.openvms.netbeans.baseclasses.actions;

import org.netbeans.modules.distributed.remotefs.NetworkFileSystem;
import org.netbeans.modules.distributed.util.RemoteCompileCookie;
import org.openide.actions.AbstractCompileAction;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** Compiles all selected files.
 *
 */
public class RemoteCompileAction extends AbstractCompileAction {

    /** @return Compiler.DEPTH_ONE
     */
    protected org.openide.compiler.Compiler.Depth depth() {
	// Folder compiles go one level deep, not recursively.
	return org.openide.compiler.Compiler.DEPTH_ONE;
    }

    /** Enabled only when every selected file lives on a network file system. */
    protected boolean enable( org.openide.nodes.Node[] nodes ) {
        // With no nodes the loop never runs and the action is enabled; a FileStateInvalidException
        // disables it at once.
        for (int i = 0 ; i < nodes.length; i ++ ) {
            DataObject dobj = nodes[i].getCookie ( DataObject.class );
            FileObject fobj = dobj.getPrimaryFile();
            FileSystem fs = null;
            try { fs = fobj.getFileSystem(); }
            catch ( FileStateInvalidException e ) { return false; }
            if ( !( fs instanceof NetworkFileSystem ) ) return false;
        }
	return true;
    }

    public String getName() {
	// Display name is bundle key RemoteCompile.
	return NbBundle.getMessage(RemoteCompileAction.class, "RemoteCompile"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx( RemoteCompileAction.class );
    }

    /** Icon resource.
    */
    protected String iconResource () {
	return "org/openide/resources/actions/compile.gif";
    }

    /** Cookie required by this action.
    */
    protected final Class cookie () {
	// Final, so subclasses cannot swap the required cookie.
	return RemoteCompileCookie.class;
    }
} /* Class RemoteCompileAction */
