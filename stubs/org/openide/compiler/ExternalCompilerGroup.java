/*
 * Stands in for the old NetBeans IDE API: runs the program of each ExternalCompiler, with {file}
 * in its arguments set to the file's local path, matches the program's output with the
 * compiler's ErrorExpression and reports each match through notifyError. A progress event with
 * task 2 tells that a compiler starts. A compiler succeeds when
 * its program exits with 0.
 */
package org.openide.compiler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.MapFormat;

public class ExternalCompilerGroup extends CompilerGroup {

    private final List compilers = new ArrayList();

    public void add(Compiler c) throws IllegalArgumentException {
        if (!(c instanceof ExternalCompiler))
            throw new IllegalArgumentException();
        compilers.add(c);
    }

    public boolean start() {
        boolean ok = true;
        for (Iterator it = compilers.iterator(); it.hasNext();) {
            ExternalCompiler c = (ExternalCompiler) it.next();
            File file = FileUtil.toFile(c.getFileObject());
            try {
                fireProgressEvent(new ProgressEvent(this, c.getFileObject(), 2)); // 2: compiling
                Process p = c.descriptor.exec(new MapFormat(Collections.singletonMap("file", file.getPath()))); // NOI18N
                p.getOutputStream().close();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(p.getInputStream(), out);
                copy(p.getErrorStream(), out);
                ExternalCompiler.ErrorExpression e = c.errorExpression;
                Matcher m = Pattern.compile(e.getErrorExpression(), Pattern.MULTILINE).matcher(out.toString());
                while (m.find()) {
                    notifyError(group(m, e.getFilePos()), number(group(m, e.getLinePos())),
                            number(group(m, e.getColumnPos())), group(m, e.getDescriptionPos()), m.group());
                }
                if (p.waitFor() != 0)
                    ok = false;
            } catch (IOException ex) {
                fireErrorEvent(new ErrorEvent(this, c.getFileObject(), 0, 0, ex.toString(), null));
                ok = false;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return ok;
    }

    /** Reports an error of the file with that local path. */
    protected void notifyError(String file, int line, int column, String message, String errorMark) {
        FileObject fo = file == null ? null : FileUtil.toFileObject(FileUtil.normalizeFile(new File(file)));
        fireErrorEvent(new ErrorEvent(this, fo, line, column, message, errorMark));
    }

    private static String group(Matcher m, int index) {
        return index < 0 ? null : m.group(index);
    }

    private static int number(String s) {
        return s == null ? 0 : Integer.parseInt(s.trim());
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;)
            out.write(buf, 0, n);
        in.close();
    }
}
