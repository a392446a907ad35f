/*
 * Represents one source file whose generated object file is to be cleaned, keyed by file system
 * name and path so that duplicates collapse. compilerGroupClass() tells the framework to batch
 * these into AlphaVMSCleanCompilerGroup, which reads each file back through getFileObject().
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.loaders.DataObject;

/**
 * Internal compiler which can remove all VMS generated class (obj) from the file system
 *
 */
public class AlphaVMSCleanCompiler extends org.openide.compiler.Compiler {

    private FileObject fo;
    private DataObject dobj;

    /** Constructs compiler.
     * @param dobj the object
     */
    public AlphaVMSCleanCompiler (DataObject dobj) {
        fo = dobj.getPrimaryFile();
        this.dobj = dobj;
    }

    /** @return true if the object passed in is the same */
    public boolean equals (Object o) {
        if ( ! (o instanceof AlphaVMSCleanCompiler) )
            return false;
        AlphaVMSCleanCompiler other = (AlphaVMSCleanCompiler)o;
        try {
            // Equal only when both the file system name and the slash-separated path with
            // extension match.
            return fo.getFileSystem().getSystemName().equals(other.fo.getFileSystem().getSystemName())
                    && fo.getPackageNameExt('/','.').equals(other.fo.getPackageNameExt('/','.'));
        } catch (FileStateInvalidException fsie) {
            // A stale file state makes the two unequal; the stack trace prints only when that
            // system property is true.
            if (Boolean.getBoolean ("netbeans.debug.exceptions")) // NOI18N
                fsie.printStackTrace();
            return false;
        }
    }

    /** @return the hashcode */
    public int hashCode() {
        // Hashes only the path that equals also checks, so equal compilers share a hash; the same
        // path on two file systems collides but stays unequal.
        return 1234 ^ fo.getPackageNameExt('/','.').hashCode();
    }

    public Class compilerGroupClass () {
        return AlphaVMSCleanCompilerGroup.class;
    }

    /** @return false, so the clean group always removes the object file */
    public boolean isUpToDate () {
        return false;
    }

    public FileObject getFileObject () {
        return fo;
    }
} /* Class AlphaVMSCleanCompiler */
