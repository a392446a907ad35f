/*
 * Stands in for the old NetBeans IDE API: a compiler group has done a task on a file.
 */
package org.openide.compiler;

import java.util.EventObject;

import org.openide.filesystems.FileObject;

public class ProgressEvent extends EventObject {

    private final FileObject file;
    private final int task;

    public ProgressEvent(CompilerGroup source, FileObject file, int task) {
        super(source);
        this.file = file;
        this.task = task;
    }

    public FileObject getFile() {
        return file;
    }

    public int getTask() {
        return task;
    }
}
