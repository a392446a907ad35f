/*
 * Stands in for a real compiler by carrying a Throwable against a file. Its Group reports each
 * carried error as an error event and returns false from start, so the job is reported as failed.
 * isUpToDate returning false means the compiler is always run. An error whose annotations have
 * localized messages yields one event per message; otherwise, also when the error manager finds
 * no annotations (null), its toString is reported.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.openide.ErrorManager;
import org.openide.compiler.CompilerGroup;
import org.openide.compiler.ErrorEvent;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public final class BogusCompiler extends org.openide.compiler.Compiler {

    Throwable error;
    FileObject fo;

    public BogusCompiler(FileObject fo, Throwable err) {
        this.error = err;
        this.fo = fo;
    }

    /**
     * All compilers naming the same group class go into one Group instance, which the compiler
     * framework creates from this class.
     */
    public Class compilerGroupClass() {
        return Group.class;
    }

    protected boolean isUpToDate() {
        return false;
    }

    public static final class Group extends CompilerGroup {
        /**
         * Looked up once, when the Group class is initialized.
         */
        private static final ErrorManager errMan = Lookup.getDefault().lookup(ErrorManager.class);

        Collection compilers = new LinkedList();

        public Group() {
        }

        public void add(org.openide.compiler.Compiler c) throws IllegalArgumentException {
            // Only BogusCompiler instances are accepted, because start casts every element to that
            // type.
            if (!(c instanceof BogusCompiler)) {
                throw new IllegalArgumentException("Incorrect compiler type: " + c);
            }
            compilers.add(c);
        }

        public boolean start() {
            Iterator it = compilers.iterator();
            while (it.hasNext()) {
                BogusCompiler comp = (BogusCompiler) it.next();
                Throwable t = comp.error;
                FileObject f = comp.fo;
                ErrorManager.Annotation anns[] = errMan.findAnnotations(t);
                boolean shown = false;
                for (int i = 0; anns != null && i < anns.length; i++) {
                    String lm = anns[i].getLocalizedMessage();
                    if (lm != null) {
                        // Line and column are 0 because the error has no position in the source.
                        fireErrorEvent(new ErrorEvent(this, f, 0, 0, lm, null));
                        shown = true;
                    }
                }
                if (!shown) {
                    fireErrorEvent(new ErrorEvent(this, f, 0, 0, t.toString(), null));
                }
            }
            // Returns false even when no compilers were added.
            return false;
        }
    }
}
