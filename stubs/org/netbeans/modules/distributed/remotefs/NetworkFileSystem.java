/*
 * Stands in for the old NetBeans IDE's distributed module: a network file system whose local root
 * is a mounted share of the remote OpenVMS directory.
 */
package org.netbeans.modules.distributed.remotefs;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;

public class NetworkFileSystem extends AbstractNetworkFileSystem {

    public NetworkFileSystem(File localRoot, String remoteRoot) throws IOException, PropertyVetoException {
        super(localRoot, remoteRoot);
    }
}
