/*
 * Translates OpenVMS file specifications in compiler error reports into local paths before handing
 * them to the external compiler group's own error reporting. When the subclass reports a remote
 * compile, notifyError scans the mounted network filesystems for one whose remote root is a prefix
 * of the file spec. It then converts the spec with FileUtility, using that filesystem's local and
 * remote roots; otherwise it converts the spec straight to a Unix-style path. normalizeFileName
 * then matches the result against the repository compile class path and refreshes the file's
 * parent folder in the filesystem. mountFS mounts a local directory as a filesystem unless one
 * with the same root is already mounted.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import com.hp.openvms.netbeans.utils.FileUtility;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.remotefs.NetworkFileSystem;
import org.netbeans.modules.distributed.remotefs.ftpfs.FTPFileSystem;
import org.openide.compiler.ExternalCompilerGroup;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.util.Utilities;

//*****************************
//class AlphaVMSCompilerGroup *
//*****************************
public abstract class AlphaVMSCompilerGroup extends ExternalCompilerGroup {

    /**
    * Getter method to get the remote flag
    */
    public abstract boolean getIsRemote();

    /** The compiler type of the compilers added; start clears its modified flag. */
    private AlphaVMSCompilerType compilerType;

    public void add(org.openide.compiler.Compiler c) throws IllegalArgumentException {
        super.add(c);
        if (c instanceof AlphaVMSCompiler)
            compilerType = (AlphaVMSCompilerType) ((java.util.List) c.compilerGroupKey()).get(AlphaVMSCompiler.COMPILER_TYPE_INDEX);
    }

    /**
     * Every compiler of the group has been checked by now, so the flag that made each of them
     * recompile after a property change is cleared once, here.
     */
    public boolean start() {
        if (compilerType != null)
            compilerType.setPropertyModified(false);
        return super.start();
    }

    //****************************************************************
    //Function    notifyError                                        *
    //Inputs: <file> the file in which error occurs                  *
    //         <line> the line number of error                       *
    //         <column> not used                                     *
    //         <message> the error message                           *
    //         <errorMark> the line of VMS source has error in it    *
    //Outputs:    <none>                                             *
    //Purpose: output error message to output window                 *
    //****************************************************************
    protected void notifyError(String file, int line, int column, String message, String errorMark) {
        // A null file has no path to translate, so the report goes to the base implementation
        // unchanged.
        if (file == null) super.notifyError(file, line, column, message, errorMark);
        else {
            // Stays null when the compile is not remote; after a successful match it refers to the
            // filesystem that matched.
            AbstractNetworkFileSystem nfs = null;
            if (getIsRemote()) {
                Enumeration fileSystemList = Repository.getDefault().getFileSystems();
                while (fileSystemList.hasMoreElements()) {
                    Object fs = fileSystemList.nextElement();
                    if (fs instanceof AbstractNetworkFileSystem) {
                        nfs = (AbstractNetworkFileSystem) fs;
                        boolean match = false;
                        String remoteRoot = nfs.getRemoteRoot();
                        // A root ending in ':' such as "DKA0:" matches when the file starts with
                        // the whole root, compared ignoring case.
                        if (remoteRoot.endsWith(":")) {
                            if (remoteRoot.regionMatches(true, 0, file, 0, remoteRoot.length())) {
                                match = true;
                            }
                        } else {
                            // Otherwise the root's last character is left out. For root
                            // "DKA0:[PROJ]" (11 chars) the first 10, "DKA0:[PROJ", must match, and
                            // the file's next char must be '.' (a subdirectory, as in
                            // "DKA0:[PROJ.SRC]A.FOR") or ']' (the root itself). This rejects
                            // "DKA0:[PROJX]A.FOR".
                            if (remoteRoot.regionMatches(true, 0, file, 0, remoteRoot.length()-1)) {
                                if (file.charAt(remoteRoot.length()-1) == '.' ||
                                    file.charAt(remoteRoot.length()-1) == ']') {
                                    match = true;
                                }
                            }
                        }
                        if (match) {
                            // The path form follows the host OS; both conversions put the
                            // filesystem's local root in place of its remote root.
                            if (Utilities.isWindows()) {
                                file = FileUtility.openVMSPathToWinPath(file, false, nfs.getLocalRoot(), remoteRoot);
                            } else {
                                file = FileUtility.openVMSPathToUnixPath(file, false, nfs.getLocalRoot(), remoteRoot);
                            }
                            // The first matching filesystem wins; later mounts are not examined.
                            break;
                        }
                    }
                }
            } else {
                // A local compile has no mount roots, so the spec is converted on its own.
                file = FileUtility.openVMSPathToUnixPath(file, false);
            }

            //--------------------------------------
            //Modify file path for later check
            //--------------------------------------
            if (nfs instanceof NetworkFileSystem)
                file = normalizeFileName(file, (NetworkFileSystem)nfs);
            else
                file = normalizeFileName(file, (FTPFileSystem)nfs);
            // The base group now receives a local path, so the error can be tied to a file the IDE
            // knows.
            super.notifyError(file, line, column, message, errorMark);
        }
    }
    /**
     * Returns fileName with its prefix replaced by the first compile class path entry that matches
     * it ignoring case and is followed by a separator. Because the entry's own spelling is used,
     * the prefix takes the entry's letter case. With no match the name is returned unchanged.
     */
    private String normalizeFileName(String fileName, FileSystem fs) {
        String repPath = org.openide.execution.NbClassPath.createRepositoryPath(org.openide.filesystems.FileSystemCapability.COMPILE).getClassPath();
        // The class path string may come wrapped in double quotes, e.g. "\"C:\\src;D:\\lib\"", so
        // the first and last characters are dropped.
        if (repPath.charAt(0) == '"')
            repPath = repPath.substring(1, repPath.length()-1);
        // Entries are split on the platform path separator, ';' on Windows and ':' elsewhere.
        StringTokenizer tokenizer = new StringTokenizer(repPath, File.pathSeparator);
        while (tokenizer.hasMoreElements()) {
            String token = tokenizer.nextToken();
            if (token.length() > 0 && fileName.toLowerCase().startsWith(token.toLowerCase())) {
                // Requiring a separator right after the prefix stops entry "C:\src" from matching
                // "C:\src2\a.f".
                if (fileName.charAt(token.length()) == File.separatorChar) {
                    if (fileName.length() > token.length() && fs != null) {
                        // For entry "C:\src" and file "C:\src\sub\a.f", the rest is "sub\a.f" and
                        // the parent resource is "sub". For "C:\src\a.f" the rest has no
                        // separator, so the parent is "", the filesystem root.
                        String parent = fileName.substring(token.length() + 1);
                        if (parent.lastIndexOf(File.separatorChar) > 0)
                            parent = parent.substring(0, parent.lastIndexOf(File.separatorChar)).replace(File.separatorChar, '/');
                        else parent = "";
                        org.openide.filesystems.FileObject pfo = fs.findResource(parent);
                        // Refreshing lets the filesystem see files the compiler created or changed
                        // in that folder.
                        if (pfo != null)
                            pfo.refresh();
                    }
                    StringBuffer sb = new StringBuffer(fileName);
                    // The replaced range has the same length as the entry, so only the letter case
                    // of the prefix can change.
                    sb.replace(0, token.length(), token);
                    return sb.toString();
                }
            }
        }
        return fileName;
    }

    /**
    * file in nb expects full path
    */
    private void mountFS(String dirName) {
        // Returns without mounting when dirName is not a directory or a mounted filesystem's root
        // has the same absolute path, compared ignoring case. IOException and
        // PropertyVetoException from setting the root or adding the filesystem are ignored.
        try {
            java.io.File f = new java.io.File(dirName);
            if (f != null && !f.isDirectory()) {
                return;
            }
            org.openide.filesystems.Repository r = org.openide.filesystems.Repository.getDefault();
            java.util.Enumeration fileSystemList = r.getFileSystems();
            while (fileSystemList.hasMoreElements()) {
                org.openide.filesystems.FileSystem fs = (org.openide.filesystems.FileSystem)fileSystemList.nextElement();
                // toFile yields null for filesystems without a root on local disk, so those are
                // skipped by the comparison.
                java.io.File rootFile = org.openide.filesystems.FileUtil.toFile(fs.getRoot());
                if (rootFile != null && rootFile.getAbsolutePath().equalsIgnoreCase(f.getAbsolutePath())) {
                    return;
                }
            }
            org.openide.filesystems.LocalFileSystem localFS = new LocalFileSystem();
            localFS.setRootDirectory(f);
            r.addFileSystem(localFS);
        } catch (IOException ex) {
        } catch (java.beans.PropertyVetoException ex) {
        }
    }
}
