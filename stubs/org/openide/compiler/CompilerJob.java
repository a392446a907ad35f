/*
 * Stands in for the old NetBeans IDE API: a set of compilers run together. start() puts the
 * compilers with equal group keys into one instance of their group class and runs a group only
 * after the groups of the compilers it depends on. Groups that are ready together are started after
 * all their compilers were checked; a compiler that is up to date then is left out.
 */
package org.openide.compiler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompilerJob {

    private final List compilers = new ArrayList();
    private final List listeners = new ArrayList();

    public void add(Compiler c) {
        if (!compilers.contains(c))
            compilers.add(c);
    }

    /** The listener is added to every group that the job starts. */
    public void addCompilerListener(CompilerListener l) {
        listeners.add(l);
    }

    /** @return true when every group started succeeded */
    public boolean start() {
        Map groups = new LinkedHashMap();
        for (Iterator it = compilers.iterator(); it.hasNext();) {
            Compiler c = (Compiler) it.next();
            Object key = c.compilerGroupKey();
            List list = (List) groups.get(key);
            if (list == null)
                groups.put(key, list = new ArrayList());
            list.add(c);
        }
        Set done = new HashSet();
        boolean ok = true;
        while (!groups.isEmpty()) {
            List ready = ready(groups.values(), done);
            groups.values().removeAll(ready);
            // Every compiler of this level is checked before any of its groups starts.
            List started = new ArrayList();
            for (Iterator r = ready.iterator(); r.hasNext();) {
                List next = (List) r.next();
                CompilerGroup group = newGroup(((Compiler) next.get(0)).compilerGroupClass());
                boolean any = false;
                for (Iterator it = next.iterator(); it.hasNext();) {
                    Compiler c = (Compiler) it.next();
                    if (!c.isUpToDate()) {
                        group.add(c);
                        any = true;
                    }
                }
                if (any)
                    started.add(group);
                done.addAll(next);
            }
            for (Iterator it = started.iterator(); it.hasNext();)
                if (!((CompilerGroup) it.next()).start())
                    ok = false;
        }
        return ok;
    }

    /** The groups whose compilers depend only on compilers done or in the group itself. */
    private static List ready(java.util.Collection lists, Set done) {
        List found = new ArrayList();
        for (Iterator it = lists.iterator(); it.hasNext();) {
            List list = (List) it.next();
            boolean ready = true;
            for (Iterator c = list.iterator(); c.hasNext() && ready;) {
                for (Iterator d = ((Compiler) c.next()).dependencies.iterator(); d.hasNext();) {
                    Object dep = d.next();
                    if (!done.contains(dep) && !list.contains(dep)) {
                        ready = false;
                        break;
                    }
                }
            }
            if (ready)
                found.add(list);
        }
        if (!found.isEmpty())
            return found;
        throw new IllegalStateException("Compilers depend on each other in a cycle"); // NOI18N
    }

    private CompilerGroup newGroup(Class type) {
        try {
            CompilerGroup group = (CompilerGroup) type.newInstance();
            for (Iterator it = listeners.iterator(); it.hasNext();)
                group.addCompilerListener((CompilerListener) it.next());
            return group;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create compiler group " + type.getName(), e); // NOI18N
        }
    }
}
