/*
 * Starts the module as the IDE would, for one source file: installs it, mounts the file's folder
 * (as a NetworkFileSystem when an OpenVMS remote root is given), finds the file's data object and
 * runs a compile, build or clean job through the module's compiler type. The compiler is the
 * stand-in OpenVMS compiler stubs/vmscc.sh, run with sh from the project root.
 *
 * Usage: Example compile|build|clean FILE [REMOTE_ROOT]
 */
package com.hp.openvms.netbeans.example;

import com.hp.openvms.netbeans.baseclasses.actions.RemoteBuildAction;
import com.hp.openvms.netbeans.baseclasses.actions.RemoteCompileAction;
import com.hp.openvms.netbeans.baseclasses.actions.RemoteDebugAction;
import com.hp.openvms.netbeans.baseclasses.actions.RemoteExecuteAction;
import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompiler;
import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerGroup;
import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerModule;
import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType;
import com.hp.openvms.netbeans.utils.FileUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.remotefs.NetworkFileSystem;
import org.openide.compiler.CompilerJob;
import org.openide.compiler.CompilerListener;
import org.openide.compiler.ErrorEvent;
import org.openide.compiler.ProgressEvent;
import org.openide.cookies.CompilerCookie;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.SharedClassObject;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

public class Example {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("Usage: Example compile|build|clean FILE [REMOTE_ROOT]");
            System.exit(2);
        }
        String remoteRoot = args.length > 2 ? args[2] : null;
        DataObject obj = DataObject.find(mount(new File(args[1]), remoteRoot));
        final int[] events = {0};
        boolean ok = run(args[0], obj, remoteRoot != null, new CompilerListener() {
            public void compilerError(ErrorEvent ev) {
                File f = ev.getFile() == null ? null : FileUtil.toFile(ev.getFile());
                events[0]++;
                System.out.println("error: " + f + ":" + ev.getLine() + ": " + ev.getMessage());
            }
            public void compilerProgress(ProgressEvent ev) {
                events[0]++;
                System.out.println((ev.getTask() == 3 ? "cleaned: " : "compiling: ") + ev.getFile().getNameExt());
            }
        });
        System.out.println(events[0] == 0 ? "nothing to do: up to date" : ok ? "succeeded" : "failed");
        Node node = obj.getNodeDelegate();
        Class[] actions = {RemoteCompileAction.class, RemoteBuildAction.class, RemoteDebugAction.class, RemoteExecuteAction.class};
        for (int i = 0; i < actions.length; i++) {
            System.out.println(SystemAction.get(actions[i]).getName() + ": " + (enabled(actions[i], node) ? "enabled" : "disabled"));
        }
        System.exit(ok ? 0 : 1);
    }

    /** Whether the action is enabled for the node, as the IDE asks it of a node's context. */
    public static boolean enabled(Class action, Node node) {
        ContextAwareAction a = (ContextAwareAction) SystemAction.get(action);
        return a.createContextAwareInstance(Lookups.fixed(new Object[] {node})).isEnabled();
    }

    /** Installs the module and mounts the file's folder; returns the file's file object. */
    public static FileObject mount(File file, String remoteRoot) throws Exception {
        ((AlphaVMSCompilerModule) SharedClassObject.findObject(AlphaVMSCompilerModule.class, true)).restored();
        File folder = file.getAbsoluteFile().getParentFile();
        FileSystem fs;
        if (remoteRoot == null) {
            LocalFileSystem lfs = new LocalFileSystem();
            lfs.setRootDirectory(folder);
            fs = lfs;
        } else {
            fs = new NetworkFileSystem(folder, remoteRoot);
        }
        Repository.getDefault().addFileSystem(fs);
        return fs.findResource(file.getName());
    }

    /** Prepares the job that the action asks for on the data object, starts it and says whether it succeeded. */
    public static boolean run(String action, DataObject obj, boolean remote, CompilerListener l) {
        Class cookie = action.equals("clean") ? CompilerCookie.Clean.class
                : action.equals("build") ? (remote ? org.netbeans.modules.distributed.util.RemoteBuildCookie.class : CompilerCookie.Build.class)
                : (remote ? org.netbeans.modules.distributed.util.RemoteCompileCookie.class : CompilerCookie.Compile.class);
        CompilerJob job = new CompilerJob();
        job.addCompilerListener(l);
        new Type().prepareJob(job, cookie, obj);
        return job.start();
    }

    /** The compiler type a language module hands in. */
    public static class Type extends AlphaVMSCompilerType {
        protected org.openide.compiler.Compiler createCompiler(Class type, FileObject fo) {
            boolean remote = type.equals(REMOTE_COMPILE) || type.equals(REMOTE_BUILD);
            return new Compiler(type.equals(BUILD) || type.equals(REMOTE_BUILD), remote, fo, this);
        }
    }

    /** Runs the stand-in OpenVMS compiler on the file and its OpenVMS file spec. */
    public static class Compiler extends AlphaVMSCompiler {
        private final boolean remote;
        private final AlphaVMSCompilerType type;

        Compiler(boolean building, boolean remote, FileObject fo, AlphaVMSCompilerType type) {
            super(building, fo, new NbProcessDescriptor("sh", "stubs/vmscc.sh \"{file}\" \"" + spec(fo) + "\""), type.getErrorExpression()); // NOI18N
            this.remote = remote;
            this.type = type;
        }

        private static String spec(FileObject fo) {
            String path = FileUtil.toFile(fo).getAbsolutePath();
            try {
                if (fo.getFileSystem() instanceof AbstractNetworkFileSystem)
                    return FileUtility.unixPathToOpenVMSPath(path, false, fo);
            } catch (org.openide.filesystems.FileStateInvalidException e) {
            }
            return FileUtility.unixPathToOpenVMSPath(path, false);
        }

        public String getCompilerName() {
            return "vmscc"; // NOI18N
        }

        public Class compilerGroupClass() {
            return remote ? RemoteGroup.class : Group.class;
        }

        public Object compilerGroupKey() {
            ArrayList key = new ArrayList(Arrays.asList(new Object[COMPILER_GROUP_KEY_SIZE]));
            key.set(COMPILER_GROUP_INDEX, compilerGroupClass());
            key.set(COMPILER_INDEX, getCompilerName());
            key.set(COMPILER_TYPE_INDEX, type);
            return key;
        }
    }

    /** The group of local compiles. */
    public static class Group extends AlphaVMSCompilerGroup {
        public boolean getIsRemote() {
            return false;
        }
    }

    /** The group of remote compiles, whose errors name remote OpenVMS files. */
    public static class RemoteGroup extends AlphaVMSCompilerGroup {
        public boolean getIsRemote() {
            return true;
        }
    }
}
