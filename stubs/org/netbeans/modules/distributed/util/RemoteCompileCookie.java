/*
 * Stands in for the old NetBeans IDE's distributed module: the cookie of a remote compile request.
 */
package org.netbeans.modules.distributed.util;

import org.openide.cookies.CompilerCookie;

public interface RemoteCompileCookie extends CompilerCookie {
}
