/*
 * Stands in for the old NetBeans IDE's distributed module: the cookie of a remote debug request.
 */
package org.netbeans.modules.distributed.util;

import org.openide.nodes.Node;

public interface RemoteDebugCookie extends Node.Cookie {
}
