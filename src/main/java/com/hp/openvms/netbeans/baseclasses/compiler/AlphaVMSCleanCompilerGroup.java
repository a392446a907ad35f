/*
 * Collects clean compilers and, when started, deletes each source file's object sibling, whose
 * extensions come from the shared AlphaVMSDataLoader instance. Progress and errors are reported
 * through the group's events. A failed deletion makes start() return false but does not stop the
 * remaining files.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.openide.compiler.CompilerGroup;
import org.openide.compiler.ErrorEvent;
import org.openide.compiler.ProgressEvent;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class AlphaVMSCleanCompilerGroup extends CompilerGroup {

    /**
     * A HashSet, so compilers that are equal by file system and path are kept once and cleaned
     * once.
     */
    private Set compilers = new HashSet ();
    public void add (org.openide.compiler.Compiler c) throws IllegalArgumentException {
        // Only clean compilers are accepted, since start() casts each entry.
        if (!(c instanceof AlphaVMSCleanCompiler)) throw new IllegalArgumentException ();
        compilers.add (c);
    }

    /** Finds a sibling of the file with one of the given extensions, upper case first. */
    private FileObject findBrother(Enumeration itr, FileObject fo){
	// Extensions are tried in order, each upper-cased first, so for FOO.C and extension obj,
	// FOO.OBJ wins over FOO.obj; null means no sibling was found.
	while (itr.hasMoreElements()) {
	    String ext = (String) itr.nextElement();
	    FileObject foBro;
	    if ((foBro = FileUtil.findBrother(fo, ext.toUpperCase())) != null)
                return foBro;
	    if ((foBro = FileUtil.findBrother(fo, ext)) != null)
                return foBro;
	}
	return null;
    }

    public boolean start() {
        boolean ok = true;
        Iterator it = compilers.iterator ();
        while (it.hasNext()) {
            AlphaVMSCleanCompiler c = (AlphaVMSCleanCompiler)it.next();
            // Compilers that report themselves up to date are skipped.
            if (c.isUpToDate ())
                continue;

            FileObject fo = c.getFileObject ();
            com.hp.openvms.netbeans.baseclasses.dataloaders.AlphaVMSDataLoader loader =
                    org.openide.loaders.DataLoader.getLoader ( com.hp.openvms.netbeans.baseclasses.dataloaders.AlphaVMSDataLoader.class );

            FileObject toKill = findBrother(loader.getObjExtensions().extensions(), fo);
            if (toKill == null) continue;
            try {
                // The lock is released in finally even when delete throws.
                FileLock lock = toKill.lock ();
                try {
                    toKill.delete (lock);
                    fireProgressEvent(new ProgressEvent(this, fo, 3));
                } finally {
                    lock.releaseLock ();
                }
            } catch (IOException ioe) {
                // An IOException becomes an error event at line and column zero against the object
                // file, and the loop goes on.
                fireErrorEvent(new ErrorEvent (this, toKill, 0, 0, ioe.toString(), null));
                ok = false;
            }
        }

        return ok;
    }
} /* Class AlphaVMSCleanCompilerGroup */
