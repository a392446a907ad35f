/*
 * Stands in for the old NetBeans IDE API: a compiler that runs an outside program on one file and
 * finds the errors in its output with an ErrorExpression. ExternalCompilerGroup runs it.
 */
package org.openide.compiler;

import java.io.Serializable;

import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;

public abstract class ExternalCompiler extends Compiler {

    public static final Object COMPILE = "COMPILE"; // NOI18N
    public static final Object BUILD = "BUILD"; // NOI18N

    private final FileObject file;
    final NbProcessDescriptor descriptor;
    final ErrorExpression errorExpression;

    /** @param type COMPILE or BUILD */
    public ExternalCompiler(FileObject file, Object type, NbProcessDescriptor descriptor, ErrorExpression errorExpression) {
        this.file = file;
        this.descriptor = descriptor;
        this.errorExpression = errorExpression;
    }

    public FileObject getFileObject() {
        return file;
    }

    /** A named regular expression and the numbers of its groups that hold file, line, column and message; -1 for none. */
    public static class ErrorExpression implements Serializable {

        static final long serialVersionUID = 1L;

        private final String name;
        private final String errorExpression;
        private final int filePos;
        private final int linePos;
        private final int columnPos;
        private final int descriptionPos;

        public ErrorExpression(String name, String errorExpression, int filePos, int linePos, int columnPos, int descriptionPos) {
            this.name = name;
            this.errorExpression = errorExpression;
            this.filePos = filePos;
            this.linePos = linePos;
            this.columnPos = columnPos;
            this.descriptionPos = descriptionPos;
        }

        public String getName() {
            return name;
        }

        public String getErrorExpression() {
            return errorExpression;
        }

        public int getFilePos() {
            return filePos;
        }

        public int getLinePos() {
            return linePos;
        }

        public int getColumnPos() {
            return columnPos;
        }

        public int getDescriptionPos() {
            return descriptionPos;
        }
    }
}
