/*
 * Stands in for the old NetBeans IDE API. It takes the place of the served class of the same name,
 * which lacks createRepositoryPath: a class path made of the local roots of the file systems
 * mounted in the Repository.
 */
package org.openide.execution;

import java.io.File;
import java.util.Enumeration;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileSystemCapability;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.Repository;

public final class NbClassPath {

    private final String classpath;

    private NbClassPath(String classpath) {
        this.classpath = classpath;
    }

    /** Every mounted file system serves each capability here. */
    public static NbClassPath createRepositoryPath(FileSystemCapability cap) {
        StringBuffer sb = new StringBuffer();
        for (Enumeration en = Repository.getDefault().getFileSystems(); en.hasMoreElements();) {
            File root = FileUtil.toFile(((FileSystem) en.nextElement()).getRoot());
            if (root != null)
                sb.append(sb.length() == 0 ? "" : File.pathSeparator).append(root.getAbsolutePath());
        }
        return new NbClassPath(sb.toString());
    }

    public String getClassPath() {
        return classpath;
    }
}
