/*
 * Tests FileUtility path translation between OpenVMS, Unix-like and Windows forms, covering caret
 * escapes, devices, relative directories, rebasing under roots and removal of versions. It also
 * tests DCLExecutor, which turns command lines into the lines of a DCL procedure, and OrderedMap.
 * The TemporaryFolder rule gives each test a new directory that is deleted after the test.
 */
package com.hp.openvms.netbeans.utils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class UtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pathsTranslateBetweenOpenVMSUnixAndWindows() {
        // The device becomes the first path segment, and each dot inside the brackets becomes a
        // slash.
        assertEquals("/DKA0/PROJ/SRC/MAIN.C", FileUtility.openVMSPathToUnixPath("DKA0:[PROJ.SRC]MAIN.C", false));
        assertEquals("DKA0:[PROJ.SRC]MAIN.C", FileUtility.unixPathToOpenVMSPath("/DKA0/PROJ/SRC/MAIN.C", false));
        // With roots, the part under DKA0:[PROJ] (here [.SRC]) is appended to the local root
        // instead of keeping the device.
        assertEquals("/home/me/mnt/SRC/MAIN.C", FileUtility.openVMSPathToUnixPath("DKA0:[PROJ.SRC]MAIN.C", false, "/home/me/mnt", "DKA0:[PROJ]"));
        // The ;2 version is dropped from the Windows result.
        assertEquals("Z:\\SRC\\MAIN.C", FileUtility.openVMSPathToWinPath("DKA0:[PROJ.SRC]MAIN.C;2", false, "Z:", "DKA0:[PROJ]"));
        // The roots are passed in a map keyed by the REMOTE_ROOT and LOCAL_ROOT constants.
        HashMap roots = new HashMap();
        roots.put(FileUtility.REMOTE_ROOT, "DKA0:[PROJ]");
        roots.put(FileUtility.LOCAL_ROOT, "Z:\\");
        assertEquals("DKA0:[PROJ.SRC]MAIN.C", FileUtility.winPathToOpenVMSPath("Z:\\SRC\\MAIN.C", false, roots));
        // With the directory flag set, the last segment goes inside the brackets and no file name
        // follows.
        assertEquals("DKA0:[PROJ.SRC]", FileUtility.winPathToOpenVMSPath("Z:\\SRC", true, roots));
        assertEquals("DKA0:[A]B.C", FileUtility.translateFilePath("/DKA0/A/B.C", FileUtility.UNIX_LIKE, FileUtility.OPENVMS, false, null));
        // Translating from OpenVMS to Windows with null roots yields an empty string.
        assertEquals("", FileUtility.translateFilePath("x", FileUtility.OPENVMS, FileUtility.WIN, false, null));
    }

    @Test
    public void specialCharactersAndEscapesTakeTheCaretForm() {
        // Only the last dot stays the extension separator; each earlier dot gets a caret.
        assertEquals("DKA0:[PROJ]a^.b.c", FileUtility.unixPathToOpenVMSPath("/DKA0/PROJ/a.b.c", false));
        assertEquals("DKA0:[PROJ]a^ b^41^U00E9.c", FileUtility.unixPathToOpenVMSPath("/DKA0/PROJ/a b\\101\\u00e9.c", false));
        assertEquals("/DKA0/PROJ/A.B.C", FileUtility.openVMSPathToUnixPath("DKA0:[PROJ]A^.B.C", false));
        assertEquals("/DKA0/PROJ/A B\\101\\u0041.C", FileUtility.openVMSPathToUnixPath("DKA0:[PROJ]A^_B^41^U0041.C", false));
    }

    @Test
    public void devicesAndRelativeDirectories() {
        // A single segment with the directory flag becomes a bare device, and its case is kept.
        assertEquals("dka0:", FileUtility.unixPathToOpenVMSPath("/dka0", true));
        // A file directly under "/" maps to sys$login:.
        assertEquals("sys$login:x.c", FileUtility.unixPathToOpenVMSPath("/x.c", false));
        assertEquals("sys$login:", FileUtility.unixPathToOpenVMSPath("/", true));
        // A path without a leading slash becomes a relative directory, [.a.b].
        assertEquals("[.a.b]", FileUtility.unixPathToOpenVMSPath("a/b", true));
        // Each ".." becomes "-" inside the brackets.
        assertEquals("[-]a.c", FileUtility.unixPathToOpenVMSPath("../a.c", false));
        assertEquals("[.a]b.c", FileUtility.unixPathToOpenVMSPath("./a/b.c", false));
        assertEquals("/DKA0/PROJ/SRC", FileUtility.openVMSPathToUnixPath("DKA0:[PROJ.SRC]", true));
        assertEquals("./SRC/A.C", FileUtility.openVMSPathToUnixPath("[.SRC]A.C", false));
        // A relative OpenVMS directory is given a "./" prefix, and "-" turns back into "..".
        assertEquals("./../A.C", FileUtility.openVMSPathToUnixPath("[-]A.C", false));
    }

    @Test
    public void rootsAreRebasedOnlyForPathsUnderThem() {
        // A path outside the remote root yields null rather than a translated path.
        assertNull(FileUtility.openVMSPathToUnixPath("DKA0:[OTHER]MAIN.C", false, "/home/me/mnt", "DKA0:[PROJ]"));
        assertNull(FileUtility.openVMSPathToWinPath("DKA0:[OTHER]MAIN.C", false, "Z:", "DKA0:[PROJ]"));
    }

    @Test
    public void removeVersionDropsOnlyAVersionNumber() {
        assertEquals("[abc.def]testelse.einz^.ace", FileUtility.removeVersion("[abc.def]testelse.einz^.ace;1"));
        // A trailing ".3" after a second dot is taken as a version, just as ";3" would be.
        assertEquals("a.b", FileUtility.removeVersion("a.b.3"));
        assertEquals("a.txt", FileUtility.removeVersion("a.txt"));
        // A non-numeric suffix after ";" is kept, while a bare ";" is dropped.
        assertEquals("x.ace;v", FileUtility.removeVersion("x.ace;v"));
        assertEquals("x.ace", FileUtility.removeVersion("x.ace;"));
        // The number 100000 is not taken as a version, so the suffix stays.
        assertEquals("x.ace;100000", FileUtility.removeVersion("x.ace;100000"));
        // A dot inside the brackets is not a version separator.
        assertEquals("[a.b]c", FileUtility.removeVersion("[a.b]c"));
    }

    @Test
    public void dclProcedureIsWrittenWithItsTrailer() throws Exception {
        File f = new File(tmp.getRoot(), "build.com");
        // The null entry is skipped, so the procedure holds one command, which createDCLFile
        // writes one element per line.
        DCLExecutor.createDCLFile(f.getPath(), DCLExecutor.preprocessDCLCmds(new String[] {"dir", null}, DCLExecutor.DCL_EXECUTION_STDOUT));
        // "set noon" comes first, then the command is stored in symbol s0 and run with sys$error
        // sent to sys$output. The trailer jumps to "done" and exits with the saved status when the
        // severity is 2 or 4; otherwise it exits with %X10000000.
        assertEquals(Arrays.asList(new String[] {"$ set noon", "$ s0 := \"dir\"", "$ define/user/nolog sys$error sys$output", "$ 's0'",
            "$ saved_severity = $severity", "$ saved_status = $status",
            "$ if (saved_severity .eq. 4) .or. (saved_severity .eq. 2) then goto done",
            "$ exit %X10000000", "$ done :", "$ exit saved_status"}), Files.readAllLines(f.toPath()));
    }

    @Test
    public void decTermTrailerWaitsForEnter() {
        Vector v = DCLExecutor.preprocessDCLCmds(new String[] {"dir"}, DCLExecutor.DCL_EXECUTION_DECTERM);
        // The fifth line stores the inquire prompt; quotes inside the DCL string are doubled.
        assertEquals("$ s0 := \"inquire/local check \"\"Press enter to exit\"\"\"", v.get(4));
        assertEquals("$ exit %X10000000", v.lastElement());
        assertEquals(8, v.size());
        // An empty command array gets no "set noon" line.
        assertFalse(DCLExecutor.preprocessDCLCmds(new String[0], DCLExecutor.DCL_EXECUTION_STDOUT).contains("$ set noon"));
    }

    @Test
    public void longCommandsAreSplitAt234Characters() {
        StringBuffer cmd = new StringBuffer();
        // Builds exactly 234 characters, cycling through a to z.
        for (int i = 0; i < 234; i++)
            cmd.append((char) ('a' + i % 26));
        Vector v = new Vector();
        DCLExecutor.preprocessDCLCmd(cmd.toString(), v);
        // 234 characters fit in the single symbol s0.
        assertEquals(Arrays.asList(new String[] {"$ s0 := \"" + cmd + "\"", "$ define/user/nolog sys$error sys$output", "$ 's0'"}), v);
        v.clear();
        DCLExecutor.preprocessDCLCmd(cmd + "xyz", v);
        // Three more characters spill into s1, and the two symbols are substituted side by side on
        // the last line.
        assertEquals(Arrays.asList(new String[] {"$ s0 := \"" + cmd + "\"", "$ s1 := \"xyz\"", "$ define/user/nolog sys$error sys$output", "$ 's0''s1'"}), v);
    }

    @Test
    public void orderedMapKeepsOrderAndReplacesInPlace() {
        OrderedMap m = new OrderedMap();
        m.put("a", "1");
        m.put("b", "2");
        m.put("c", "3");
        // Putting the existing key "b" again replaces its value without moving it, as the "a1b4c3"
        // order shows.
        m.put("b", "4");
        StringBuffer order = new StringBuffer();
        for (Iterator it = m.iterator(); it.hasNext();) {
            OrderedMap.Pair p = (OrderedMap.Pair) it.next();
            order.append(p.getKey()).append(p.getValue());
        }
        assertEquals("a1b4c3", order.toString());
        assertEquals("4", m.get("b"));
        // remove returns the old value; removing the same key again returns null.
        assertEquals("1", m.remove("a"));
        assertNull(m.remove("a"));
        assertNull(m.get("a"));
        assertEquals(2, m.size());
    }
}
