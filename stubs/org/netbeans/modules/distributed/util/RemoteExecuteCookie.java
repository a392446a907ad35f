/*
 * Stands in for the old NetBeans IDE's distributed module: the cookie of a remote execute request.
 */
package org.netbeans.modules.distributed.util;

import org.openide.nodes.Node;

public interface RemoteExecuteCookie extends Node.Cookie {
}
