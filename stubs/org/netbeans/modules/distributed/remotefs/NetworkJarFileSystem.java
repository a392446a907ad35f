/*
 * Stands in for the old NetBeans IDE's distributed module: a local jar file that mirrors an
 * archive whose remote root is an OpenVMS directory.
 */
package org.netbeans.modules.distributed.remotefs;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;

import org.openide.filesystems.JarFileSystem;

public class NetworkJarFileSystem extends JarFileSystem {

    private final RemoteJarRoot remoteJarRoot;

    public NetworkJarFileSystem(File jar, String remoteJarRoot) throws IOException, PropertyVetoException {
        setJarFile(jar);
        this.remoteJarRoot = new RemoteJarRoot(remoteJarRoot);
    }

    public RemoteJarRoot getRemoteJarRoot() {
        return remoteJarRoot;
    }

    /** Where the jar lives on the OpenVMS system. */
    public static class RemoteJarRoot {
        private final String root;

        RemoteJarRoot(String root) {
            this.root = root;
        }

        public String getRemoteJarRoot() {
            return root;
        }
    }
}
