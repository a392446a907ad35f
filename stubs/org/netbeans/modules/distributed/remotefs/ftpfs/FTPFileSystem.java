/*
 * Stands in for the old NetBeans IDE's distributed module: a network file system whose local root
 * holds the files copied from the remote OpenVMS directory by FTP.
 */
package org.netbeans.modules.distributed.remotefs.ftpfs;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;

public class FTPFileSystem extends AbstractNetworkFileSystem {

    public FTPFileSystem(File localRoot, String remoteRoot) throws IOException, PropertyVetoException {
        super(localRoot, remoteRoot);
    }
}
