/*
 * Stands in for the old NetBeans IDE's distributed module, which no registry serves: a file system
 * on a local folder that mirrors a remote OpenVMS directory, such as DKA0:[PROJ].
 */
package org.netbeans.modules.distributed.remotefs;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;

import org.openide.filesystems.LocalFileSystem;

public abstract class AbstractNetworkFileSystem extends LocalFileSystem {

    private final String remoteRoot;

    protected AbstractNetworkFileSystem(File localRoot, String remoteRoot) throws IOException, PropertyVetoException {
        setRootDirectory(localRoot);
        this.remoteRoot = remoteRoot;
    }

    /** @return the OpenVMS directory that the local root mirrors */
    public String getRemoteRoot() {
        return remoteRoot;
    }

    /** @return the absolute path of the local folder */
    public String getLocalRoot() {
        return getRootDirectory().getAbsolutePath();
    }
}
