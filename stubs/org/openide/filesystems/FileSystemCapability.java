/*
 * Stands in for the old NetBeans IDE API: names what a mounted file system is used for; COMPILE
 * is the one this module asks for.
 */
package org.openide.filesystems;

public class FileSystemCapability {

    public static final FileSystemCapability COMPILE = new FileSystemCapability();
}
