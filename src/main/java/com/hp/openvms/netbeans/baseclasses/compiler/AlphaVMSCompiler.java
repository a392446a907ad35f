/*
 * Base for external OpenVMS compilers: passes build or compile mode to ExternalCompiler and
 * decides in isUpToDate() whether a source needs recompiling. That check has side effects: it
 * stores a fingerprint of the file's attributes and deletes an out-of-date object file.
 * Subclasses supply the compiler name and a group key list laid out by the index constants.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import com.hp.openvms.netbeans.baseclasses.dataloaders.AlphaVMSDataLoader;
import com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

import org.openide.compiler.ExternalCompiler;
import org.openide.cookies.SaveCookie;
import org.openide.execution.NbProcessDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

/**
 * AlphaVMSCompiler - base class of the external OpenVMS compilers
 */
public abstract class AlphaVMSCompiler extends ExternalCompiler {

    /**
     * True for a build, false for a plain compile; mirrors the type passed to the superclass.
     */
    private boolean building;
    /**
     * File attribute holding the parameter fingerprint from the previous check.
     */
    public final static String COMPILER_PARAMS = "COMPILER_PARAMS";

    // The constants below are for the key used in the group compiler
    static protected final int COMPILER_GROUP_INDEX = 0;
    static protected final int COMPILER_INDEX = 1;
    static protected final int COMPILER_TYPE_INDEX = 2;

    static protected final int COMPILER_GROUP_KEY_SIZE = 3;

    public AlphaVMSCompiler(boolean building, FileObject primFile, NbProcessDescriptor compiler, org.openide.compiler.ExternalCompiler.ErrorExpression errExpr) {
        super(primFile, building ? BUILD : COMPILE, compiler, errExpr);
        this.building = building;
    }

    public boolean isUpToDate ()   {
        try {
            DataObject mdo = org.openide.loaders.DataObject.find (getFileObject());

            // A SaveCookie means unsaved edits, so the file is treated as stale before any other
            // check.
            SaveCookie cookie = mdo.getCookie (SaveCookie.class);
            if (cookie != null)
                return false;

            // cookie is null if the data object has been saved
            // now check if the class file exists and if it's newer than the
            // sourcefile


            // check if the params are different from last time,
            // if so, should recompile.
            boolean isParamChanged = false;
            Enumeration enums = getFileObject().getAttributes ();
            StringBuffer curParamsBuf = new StringBuffer ();

            // Concatenates every attribute except the stored fingerprint, so storing it does not
            // alter the next fingerprint; null values add nothing, and the order follows the
            // enumeration.
            while (enums.hasMoreElements()) {
                String attrName = (String) enums.nextElement ();
                if (!attrName.equals (COMPILER_PARAMS)) {
                    Object attr = getFileObject().getAttribute(attrName);

                    if (attr instanceof NbProcessDescriptor) {
                        NbProcessDescriptor nbp = (NbProcessDescriptor) attr;
                        curParamsBuf.append (nbp.getProcessName () + nbp.getArguments ());

                    } else if (attr instanceof File) {
                        File f = (File) attr;
                        curParamsBuf.append (f.getAbsolutePath ());

                    } else if (attr instanceof AlphaVMSListQualifier) {
                        AlphaVMSListQualifier listQ = (AlphaVMSListQualifier) attr;
                        curParamsBuf.append (listQ.toString ());

                    } else if (attr != null) {
                        curParamsBuf.append (attr.toString());
                    }
                }
            }
            String curParams = curParamsBuf.toString ();

            String prevParams = null;
            if (getFileObject().getAttribute(COMPILER_PARAMS) != null)
                prevParams = (String) getFileObject().getAttribute(COMPILER_PARAMS);

            try {
                // Stored before comparing, so an immediate second call sees unchanged parameters.
                getFileObject().setAttribute(COMPILER_PARAMS, curParams);
            } catch (java.io.IOException ioe) {
                // if can't write param, give up.
            }

            // With no earlier fingerprint, as on a file's first check, the parameters count as
            // unchanged.
            if (prevParams != null && !curParams.equals (prevParams))
                isParamChanged = true;

            // if the properties of the corresponding compiler type were modified,
            // force a recompile; the group clears the flag when it starts.
            ArrayList list = (ArrayList) compilerGroupKey ();
            // Expects compilerGroupKey() to return an ArrayList with the compiler type at slot
            // COMPILER_TYPE_INDEX.
            AlphaVMSCompilerType compilerType = (AlphaVMSCompilerType) list.get (COMPILER_TYPE_INDEX);
            if (compilerType.getPropertyModified ()) {
                // Left set, so every other file of the job is recompiled as well.
                isParamChanged = true;
            }

            // check target
            FileObject primary = mdo.getPrimaryFile();
            FileObject folder = primary.getParent();

            AlphaVMSDataLoader loader = org.openide.loaders.DataLoader.getLoader ( AlphaVMSDataLoader.class );
            // Looks in the same folder for an object file with the source's base name, trying each
            // extension upper-cased and then as given; the first match ends the search.
            Enumeration itr = loader.getObjExtensions().extensions();
            FileObject objFile = null;
            while(itr.hasMoreElements()) {
                String ext = (String) itr.nextElement();
                objFile = folder.getFileObject(primary.getName(), ext.toUpperCase());
                if (objFile != null)
                    break;
                objFile = folder.getFileObject(primary.getName(), ext);
                if (objFile != null)
                    break;
            }

            if (objFile != null) {
                // Refreshed first so that size and timestamp reflect the file as it is now.
                objFile.refresh ();
                // Up to date needs a non-empty object no older than the source and unchanged
                // parameters; for example, FOO.C saved at time 100 with a 500-byte FOO.OBJ from
                // time 120 passes, while an object from time 90 is deleted and false is returned.
                if (objFile.getSize () > 0 && objFile.lastModified ().compareTo (primary.lastModified ()) >= 0 && !isParamChanged)
                    return true;
                // delete the old one since it's out of date.
                objFile.delete ();
            }
            return false;
        } catch (org.openide.loaders.DataObjectNotFoundException e) {
        } catch (IOException e) {
        }

        // Lookup and I/O failures end here, so the file is treated as needing a compile.
        return false;
    }

    public boolean getBuilding() {
        return building;
    }

    public abstract String getCompilerName();
} /* Class AlphaVMSCompiler */
