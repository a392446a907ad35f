/*
 * Stands in for the old NetBeans IDE API: a compile error at a line of a file.
 */
package org.openide.compiler;

import java.util.EventObject;

import org.openide.filesystems.FileObject;

public class ErrorEvent extends EventObject {

    private final FileObject file;
    private final int line;
    private final String message;

    public ErrorEvent(CompilerGroup source, FileObject file, int line, int column, String message, String referenceText) {
        super(source);
        this.file = file;
        this.line = line;
        this.message = message;
    }

    /** @return the file in error, or null when it is not on a mounted file system */
    public FileObject getFile() {
        return file;
    }

    public int getLine() {
        return line;
    }

    public String getMessage() {
        return message;
    }
}
