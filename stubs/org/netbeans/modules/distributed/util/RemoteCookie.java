/*
 * Stands in for the old NetBeans IDE's distributed module: marks an object that offers remote
 * operations.
 */
package org.netbeans.modules.distributed.util;

import org.openide.nodes.Node;

public interface RemoteCookie extends Node.Cookie {
    void operations();
}
