/*
 * Runs the module's compile, build and clean jobs from end to end on real files in a temporary
 * folder, mounting each source through Example.mount and driving the jobs through Example.run or
 * through the compiler type directly. A shared listener records every error event and the task
 * number of every progress event, and run clears both lists first, so each assertion sees only the
 * latest job. Mounts stay in the default repository after a test ends, so remote roots come from a
 * static counter and no two mounts share a root. The later tests pin down the rules the jobs rest
 * on: when a compiler counts as up to date, which compilers each cookie adds, how error specs map
 * back to local files, and what clean deletes.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import com.hp.openvms.netbeans.baseclasses.actions.RemoteBuildAction;
import com.hp.openvms.netbeans.baseclasses.actions.RemoteCompileAction;
import com.hp.openvms.netbeans.baseclasses.actions.RemoteDebugAction;
import com.hp.openvms.netbeans.baseclasses.actions.RemoteExecuteAction;
import com.hp.openvms.netbeans.baseclasses.dataloaders.AlphaVMSDataLoader;
import com.hp.openvms.netbeans.baseclasses.dataobjects.AlphaVMSDataObject;
import com.hp.openvms.netbeans.example.Example;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.modules.distributed.util.RemoteCookie;
import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerListener;
import org.openide.compiler.ErrorEvent;
import org.openide.compiler.ProgressEvent;
import org.openide.cookies.CompilerCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.actions.SystemAction;

import static org.junit.Assert.*;

public class JobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The counter is static because JUnit makes a new instance for each test, and an instance
     * field would restart at zero and repeat roots that earlier mounts still hold.
     */
    private static int mounts;
    private final List errors = new ArrayList();
    private final List tasks = new ArrayList();
    /**
     * Error events are kept whole so tests can check their file, line and message. Progress events
     * keep only their task number, which buildCleansBeforeCompiling compares as a list.
     */
    private final CompilerListener listener = new CompilerListener() {
        public void compilerError(ErrorEvent ev) {
            errors.add(ev);
        }
        public void compilerProgress(ProgressEvent ev) {
            tasks.add(Integer.valueOf(ev.getTask()));
        }
    };

    /** A remote root that no other test's mount has. */
    private static String remoteRoot() {
        // The first call gives "DKA0:[PROJ1]" and the next gives "DKA0:[PROJ2]".
        return "DKA0:[PROJ" + (++mounts) + "]";
    }

    private File write(File folder, String name, String text) throws IOException {
        File f = new File(folder, name);
        // ISO-8859-1 writes one byte per character, so the source bytes on disk are exactly the
        // given text.
        Files.write(f.toPath(), text.getBytes("ISO-8859-1"));
        return f;
    }

    private DataObject source(String name, String text, String remoteRoot) throws Exception {
        // Each source gets its own new folder, so two sources named FOO.C in one test never see
        // each other's object files.
        return DataObject.find(Example.mount(write(tmp.newFolder(), name, text), remoteRoot));
    }

    private boolean run(String action, DataObject obj, boolean remote) {
        errors.clear();
        tasks.clear();
        return Example.run(action, obj, remote, listener);
    }

    private static File obj(DataObject dobj) {
        // The object sits beside the source and has the source's base name plus ".OBJ", so FOO.C
        // gives FOO.OBJ.
        return new File(FileUtil.toFile(dobj.getPrimaryFile()).getParentFile(), dobj.getPrimaryFile().getName() + ".OBJ");
    }

    private static File file(ErrorEvent ev) {
        // Events can carry no file object; reported then returns null, as the near-miss case
        // expects.
        return ev.getFile() == null ? null : FileUtil.toFile(ev.getFile());
    }

    @Test
    public void compileReportsErrorsAgainstLocalFileAndLine() throws Exception {
        DataObject dobj = source("FOO.FOR", "      PROGRAM A\n      ERROR HERE\n      END\n", null);
        assertFalse(run("compile", dobj, false));
        assertEquals(1, errors.size());
        ErrorEvent ev = (ErrorEvent) errors.get(0);
        assertEquals(FileUtil.toFile(dobj.getPrimaryFile()), file(ev));
        assertEquals(2, ev.getLine());
        assertEquals("      ERROR HERE", ev.getMessage());
    }

    @Test
    public void compileOfCleanSourceWritesObject() throws Exception {
        DataObject dobj = source("FOO.C", "int main() { return 0; }\n", null);
        assertTrue(run("compile", dobj, false));
        assertTrue(errors.isEmpty());
        // A non-empty object shows that the compiler wrote output, not merely that the job
        // reported success.
        assertTrue(obj(dobj).length() > 0);
    }

    @Test
    public void buildCleansBeforeCompiling() throws Exception {
        DataObject dobj = source("FOO.C", "int x;\n", null);
        File o = obj(dobj);
        write(o.getParentFile(), o.getName(), "current object");
        // The object was written outside the file system, so the folder is refreshed to make the
        // build see it.
        dobj.getPrimaryFile().getParent().refresh();
        // The build succeeds and still compiles although a current object exists, because its
        // clean step deletes that object first.
        assertTrue(run("build", dobj, false));
        // 3: the object was deleted; 2: the compiler ran, since the clean came first.
        assertEquals("[3, 2]", tasks.toString());
        assertTrue(o.length() > 0);
    }

    @Test
    public void cleanDeletesObjectSibling() throws Exception {
        DataObject dobj = source("FOO.C", "int x;\n", null);
        // A compile first produces the object that the clean should then remove, and the source
        // must survive the clean.
        assertTrue(run("compile", dobj, false));
        dobj.getPrimaryFile().getParent().refresh();
        assertTrue(run("clean", dobj, false));
        assertFalse(obj(dobj).exists());
        assertTrue(FileUtil.toFile(dobj.getPrimaryFile()).exists());
    }

    @Test
    public void secondCompileWithoutChangeIsUpToDate() throws Exception {
        DataObject dobj = source("FOO.C", "int x;\n", null);
        assertTrue(run("compile", dobj, false));
        dobj.getPrimaryFile().getParent().refresh();
        // The second compile reports no progress at all, because the compiler finds itself up to
        // date; Example prints "nothing to do" in this case.
        assertTrue(run("compile", dobj, false));
        assertTrue(tasks.isEmpty());
    }

    @Test
    public void remoteCompileReportsRemoteSpecAgainstLocalFile() throws Exception {
        DataObject dobj = source("FOO.FOR", "X\nY\n ERROR\n", remoteRoot());
        assertFalse(run("compile", dobj, true));
        assertEquals(1, errors.size());
        ErrorEvent ev = (ErrorEvent) errors.get(0);
        assertEquals(FileUtil.toFile(dobj.getPrimaryFile()), file(ev));
        assertEquals(3, ev.getLine());
    }

    private static boolean enabled(Class action, DataObject dobj) {
        return Example.enabled(action, dobj.getNodeDelegate());
    }

    @Test
    public void remoteActionsAreEnabledOnNetworkMountOnly() throws Exception {
        // Both sources are empty and differ only in how they are mounted. Compile and Build follow
        // the mount, while Debug and Execute stay disabled on both.
        DataObject remote = source("FOO.C", "", remoteRoot());
        DataObject local = source("FOO.C", "", null);
        assertTrue(enabled(RemoteCompileAction.class, remote));
        assertTrue(enabled(RemoteBuildAction.class, remote));
        assertFalse(enabled(RemoteCompileAction.class, local));
        assertFalse(enabled(RemoteBuildAction.class, local));
        Class[] never = {RemoteDebugAction.class, RemoteExecuteAction.class};
        for (int i = 0; i < never.length; i++) {
            assertFalse(enabled(never[i], remote));
            assertFalse(enabled(never[i], local));
        }
        assertEquals("Remote Compile", SystemAction.get(RemoteCompileAction.class).getName());
        assertEquals("Remote Build", SystemAction.get(RemoteBuildAction.class).getName());
        assertEquals("Remote Debug", SystemAction.get(RemoteDebugAction.class).getName());
        assertEquals("Remote Execute", SystemAction.get(RemoteExecuteAction.class).getName());
    }

    @Test
    public void loaderMakesDataObjectsThatKeepOneSaveCookie() throws Exception {
        File folder = tmp.newFolder();
        write(folder, "A.FOR", "");
        write(folder, "B.c", "");
        write(folder, "C.txt", "");
        FileObject root = Example.mount(new File(folder, "A.FOR"), null).getParent();
        AlphaVMSDataObject dobj = (AlphaVMSDataObject) DataObject.find(root.getFileObject("A.FOR"));
        // The lower-case extension of "B.c" is still claimed by the loader, while ".txt" is left
        // to other loaders.
        assertTrue(DataObject.find(root.getFileObject("B.c")) instanceof AlphaVMSDataObject);
        assertFalse(DataObject.find(root.getFileObject("C.txt")) instanceof AlphaVMSDataObject);
        assertTrue(dobj.getLoader() instanceof AlphaVMSDataLoader);
        // The data object offers a RemoteCookie even though this mount is local.
        assertNotNull(dobj.getCookie(RemoteCookie.class));

        SaveCookie first = new SaveCookie() { public void save() { } };
        SaveCookie second = new SaveCookie() { public void save() { } };
        dobj.addSaveCookie(first);
        dobj.addSaveCookie(second);
        // With two save cookies added, only the first is visible, and the object stays modified
        // until both are removed.
        assertSame(first, dobj.getCookie(SaveCookie.class));
        assertTrue(dobj.isModified());
        dobj.removeSaveCookie(second);
        assertTrue(dobj.isModified());
        dobj.removeSaveCookie(first);
        assertNull(dobj.getCookie(SaveCookie.class));
        assertFalse(dobj.isModified());
    }

    @Test
    public void bogusCompilerFailsItsJobWithAnErrorEvent() throws Exception {
        DataObject dobj = source("FOO.C", "", null);
        CompilerJob job = new CompilerJob();
        job.addCompilerListener(listener);
        // The test expects the compiler's IOException to reach the listener as a single error on
        // the source, with the exception's toString as its message.
        job.add(new BogusCompiler(dobj.getPrimaryFile(), new IOException("cannot compile")));
        assertFalse(job.start());
        assertEquals(1, errors.size());
        ErrorEvent ev = (ErrorEvent) errors.get(0);
        assertSame(dobj.getPrimaryFile(), ev.getFile());
        assertEquals("java.io.IOException: cannot compile", ev.getMessage());
    }

    @Test
    public void modifiedCompilerTypeRecompilesEverySourceOfTheJob() throws Exception {
        File folder = tmp.newFolder();
        write(folder, "B.C", "int b;\n");
        DataObject a = DataObject.find(Example.mount(write(folder, "A.C", "int a;\n"), null));
        DataObject[] both = {a, DataObject.find(a.getPrimaryFile().getParent().getFileObject("B.C"))};
        AlphaVMSCompilerType type = new Example.Type();
        // The flag starts cleared so that the first run is governed only by whether the objects
        // exist.
        type.setPropertyModified(false);
        // The first run compiles both sources because no objects exist yet. tasks is cleared at
        // the top of each pass, so the assertion below sees the second run only.
        for (int run = 0; run < 2; run++) {
            tasks.clear();
            CompilerJob job = new CompilerJob();
            job.addCompilerListener(listener);
            for (int i = 0; i < both.length; i++)
                type.prepareJob(job, CompilerCookie.Compile.class, both[i]);
            assertTrue(job.start());
            // The refresh makes the newly written objects visible to the second run's up-to-date
            // check.
            a.getPrimaryFile().getParent().refresh();
            // As any property change of a compiler type does.
            type.setPropertyModified(true);
        }
        assertEquals("both objects are current, yet both recompile", "[2, 2]", tasks.toString());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void isUpToDateNeedsSavedSourceSameParametersAndANewerNonEmptyObject() throws Exception {
        DataObject dobj = source("FOO.C", "int x;\n", null);
        AlphaVMSCompilerType type = new Example.Type();
        type.setPropertyModified(false);
        // The compiler is created directly, outside any job, so isUpToDate can be asked again
        // after each change.
        AlphaVMSCompiler c = (AlphaVMSCompiler) type.createCompiler(CompilerCookie.Compile.class, dobj.getPrimaryFile());
        File o = obj(dobj);
        FileObject folder = dobj.getPrimaryFile().getParent();
        // An object written after the source is newer and non-empty, so the compiler counts as up
        // to date.
        write(o.getParentFile(), o.getName(), "object");
        folder.refresh();
        assertTrue(c.isUpToDate());

        SaveCookie save = new SaveCookie() { public void save() { } };
        ((AlphaVMSDataObject) dobj).addSaveCookie(save);
        assertFalse("unsaved source", c.isUpToDate());
        ((AlphaVMSDataObject) dobj).removeSaveCookie(save);
        assertTrue(c.isUpToDate());

        // Changing the source's "qualifiers" attribute counts as changed parameters, and the check
        // also deletes the now-stale object.
        dobj.getPrimaryFile().setAttribute("qualifiers", "/optimize");
        assertFalse("changed parameters", c.isUpToDate());
        assertFalse("the stale object is deleted", o.exists());

        write(o.getParentFile(), o.getName(), "object");
        folder.refresh();
        assertTrue(c.isUpToDate());
        org.openide.compiler.ExternalCompiler.ErrorExpression e = type.getErrorExpression();
        // The new expression has the same fields as the old one, yet setting it still marks the
        // type modified.
        type.setErrorExpression(new org.openide.compiler.ExternalCompiler.ErrorExpression(e.getName(),
                e.getErrorExpression(), e.getFilePos(), e.getLinePos(), e.getColumnPos(), e.getDescriptionPos()));
        assertFalse("modified compiler type", c.isUpToDate());

        // Running a group over the compiler clears the type's modified flag and writes a fresh
        // object, which the refresh then exposes.
        Example.Group group = new Example.Group();
        group.add(c);
        assertTrue(group.start());
        folder.refresh();
        assertTrue("the group cleared the modified flag", c.isUpToDate());
        // The object is backdated ten seconds before the source, so it is older, and the check
        // deletes it.
        o.setLastModified(dobj.getPrimaryFile().lastModified().getTime() - 10000);
        assertFalse("older object", c.isUpToDate());
        assertFalse(o.exists());

        // An empty object is also rejected and deleted, even though it is newer than the source.
        write(o.getParentFile(), o.getName(), "");
        folder.refresh();
        assertFalse("empty object", c.isUpToDate());
        assertFalse(o.exists());
    }

    @Test
    public void prepareJobAddsTheCompilersEachCookieAsksFor() throws Exception {
        DataObject dobj = source("FOO.C", "", null);
        Class[] cookies = {CompilerCookie.Clean.class, CompilerCookie.Compile.class, CompilerCookie.Build.class,
            org.netbeans.modules.distributed.util.RemoteCompileCookie.class,
            org.netbeans.modules.distributed.util.RemoteBuildCookie.class, SaveCookie.class};
        // The expected lists line up with the cookies in the same order: Clean adds only the clean
        // compiler, Compile and RemoteCompile add the compiler, both build cookies add clean then
        // compile, and SaveCookie adds nothing.
        String[] expected = {"[AlphaVMSCleanCompiler]", "[Compiler]", "[AlphaVMSCleanCompiler, Compiler]",
            "[Compiler]", "[AlphaVMSCleanCompiler, Compiler]", "[]"};
        for (int i = 0; i < cookies.length; i++) {
            final List added = new ArrayList();
            // This job overrides add so it only records class names; prepareJob's choices can then
            // be checked without running anything.
            new Example.Type().prepareJob(new CompilerJob() {
                public void add(org.openide.compiler.Compiler c) {
                    added.add(c.getClass().getSimpleName());
                }
            }, cookies[i], dobj);
            assertEquals(cookies[i].getName(), expected[i], added.toString());
        }
        // A RemoteBuildCookie compiler must also be created with its building flag set.
        AlphaVMSCompiler build = (AlphaVMSCompiler) ((AlphaVMSCompilerType) new Example.Type()).createCompiler(org.netbeans.modules.distributed.util.RemoteBuildCookie.class, dobj.getPrimaryFile());
        assertTrue(build.getBuilding());
    }

    /** Reports spec as the error of a remote (or local) compile group and gives the file of the event. */
    private File reported(String spec, boolean remote) {
        AlphaVMSCompilerGroup g = remote ? (AlphaVMSCompilerGroup) new Example.RemoteGroup() : new Example.Group();
        errors.clear();
        g.addCompilerListener(listener);
        // errors.get(0) below fails the test if the group sends no event for the spec.
        g.notifyError(spec, 1, -1, "message", null);
        return file((ErrorEvent) errors.get(0));
    }

    @Test
    public void notifyErrorMatchesTheRemoteRootOfAMount() throws Exception {
        File folder = tmp.newFolder();
        File a = write(folder, "A.FOR", "");
        new File(folder, "SRC").mkdir();
        File b = write(new File(folder, "SRC"), "B.FOR", "");
        // With mounts at 5, the root is "DKB5:" and the spec is "dkb5:[SRC]B.FOR". A root ending
        // in ':' matches regardless of case, and the bracketed directory maps to the SRC
        // subfolder.
        Example.mount(a, "DKB" + (++mounts) + ":");
        String device = "dkb" + mounts + ":";
        assertEquals("a root ending in ':'", b, reported(device + "[SRC]B.FOR", true));
        String root = remoteRoot();
        Example.mount(a, root);
        // With root "DKA0:[PROJ6]", the prefix is "DKA0:[PROJ6". "]A.FOR" names the root itself
        // and ".SRC]B.FOR" names a subdirectory, but "X]A.FOR" names PROJ6X, which is a different
        // directory, so no file is found.
        String prefix = root.substring(0, root.length() - 1);
        assertEquals("the root itself", a, reported(prefix + "]A.FOR", true));
        assertEquals("a subdirectory", b, reported(prefix + ".SRC]B.FOR", true));
        assertNull("a near miss", reported(prefix + "X]A.FOR", true));
    }

    @Test
    public void notifyErrorTakesTheMountsCaseAndRefreshesTheFolder() throws Exception {
        File folder = tmp.newFolder();
        File a = write(folder, "A.FOR", "");
        String root = remoteRoot();
        FileObject fo = Example.mount(a, root);
        // Listing the children caches the folder before NEW.FOR exists, so the new file is found
        // only if reporting the error refreshes the folder.
        fo.getParent().getChildren();
        File added = write(folder, "NEW.FOR", "");
        String spec = root.substring(0, root.length() - 1) + "]NEW.FOR";
        assertEquals("the folder was refreshed", added, reported(spec, true));

        // A local spec in upper case must still map to the file with its actual case.
        String upper = com.hp.openvms.netbeans.utils.FileUtility.unixPathToOpenVMSPath(a.getPath(), false).toUpperCase();
        assertEquals("local spec in another case", a.getPath(), reported(upper, false).getPath());
    }

    @Test
    public void cleanDeletesTheUpperCaseObjectFirst() throws Exception {
        DataObject dobj = source("FOO.C", "", null);
        File folder = FileUtil.toFile(dobj.getPrimaryFile()).getParentFile();
        // Both case variants of the object exist, and clean is expected to delete FOO.OBJ and
        // leave FOO.obj in place.
        write(folder, "FOO.OBJ", "upper");
        write(folder, "FOO.obj", "lower");
        dobj.getPrimaryFile().getParent().refresh();
        assertTrue(run("clean", dobj, false));
        assertFalse(new File(folder, "FOO.OBJ").exists());
        assertTrue(new File(folder, "FOO.obj").exists());
    }

    @Test
    public void cleanReportsAnObjectItCannotDelete() throws Exception {
        DataObject dobj = source("FOO.C", "", null);
        write(FileUtil.toFile(dobj.getPrimaryFile()).getParentFile(), "FOO.OBJ", "object");
        dobj.getPrimaryFile().getParent().refresh();
        FileObject o = dobj.getPrimaryFile().getParent().getFileObject("FOO", "OBJ");
        // While the lock is held the delete fails, so the clean job fails with one error on the
        // object, and the object remains. The lock is released in finally so a failed assertion
        // does not leave it held.
        FileLock lock = o.lock();
        try {
            assertFalse(run("clean", dobj, false));
        } finally {
            lock.releaseLock();
        }
        assertEquals(1, errors.size());
        assertSame(o, ((ErrorEvent) errors.get(0)).getFile());
        assertTrue(FileUtil.toFile(o).exists());
    }
}
