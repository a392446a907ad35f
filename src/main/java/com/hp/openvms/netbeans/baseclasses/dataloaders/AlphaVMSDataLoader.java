/*
 * The data loader for OpenVMS source files: it recognizes the extensions that Constants lists for
 * each language (in either case) and makes an AlphaVMSDataObject for each such file. The object
 * file extensions, read by the compilers and the clean group, are its objExtensions property.
 */
package com.hp.openvms.netbeans.baseclasses.dataloaders;

import com.hp.openvms.netbeans.baseclasses.dataobjects.AlphaVMSDataObject;
import com.hp.openvms.netbeans.utils.Constants;

import java.io.IOException;
import java.util.ResourceBundle;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.NbBundle;

/**
 * Because findPrimaryFile hands back either the file itself or null, and never some other file,
 * this loader never groups one file under another file's data object.
 */
public class AlphaVMSDataLoader extends MultiFileLoader
{
    /**
     * The key under which the object-file extension list is stored in the loader's shared
     * properties. getObjExtensions and setObjExtensions read and write the list through this key.
     */
    public static final String PROP_OBJ_EXT = "objExtensions"; // NOI18N

    /**
     * Each row holds one language's extensions. findPrimaryFile scans every row, so a language is
     * recognized only when its row is listed here.
     */
    private static final String [][] SOURCE_EXTENSIONS = {
        Constants.FORTRAN_EXTENSIONS, Constants.DCL_EXTENSIONS, Constants.MMS_EXTENSIONS,
        Constants.SH_EXTENSIONS, Constants.COBOL_EXTENSIONS, Constants.CPP_EXTENSIONS,
        Constants.C_EXTENSIONS, Constants.H_EXTENSIONS
    };

    public AlphaVMSDataLoader()
    {
        // Names AlphaVMSDataObject as the representation class, which matches what
        // createMultiObject builds.
        super("com.hp.openvms.netbeans.baseclasses.dataobjects.AlphaVMSDataObject"); // NOI18N
    }

    protected void initialize()
    {
        // Base initialization runs first. The object extensions are then filled from
        // Constants.OBJ_EXTENSIONS and stored with the notify flag set, so property listeners hear
        // of the change.
        super.initialize();
        ExtensionList objExt = new ExtensionList();
        for (int i = 0; i < Constants.OBJ_EXTENSIONS.length; i++)
            objExt.addExtension(Constants.OBJ_EXTENSIONS[i]);
        setObjExtensions(objExt);
    }

    protected String defaultDisplayName()
    {
        return getString("PROP_AlphaVMSLoader_Name");
    }

    public ExtensionList getObjExtensions()
    {
        // The cast relies on setObjExtensions being the only writer of this key.
        return (ExtensionList)getProperty(PROP_OBJ_EXT);
    }

    public void setObjExtensions(ExtensionList objExt)
    {
        putProperty(PROP_OBJ_EXT, objExt, true);
    }

    protected FileObject findPrimaryFile(FileObject fo)
    {
        // Folders are never claimed, even when a folder's name ends in a listed extension.
        if (fo.isFolder())
            return null;
        // The comparison ignores case, so "A.FOR" and "B.c" both match, while "C.txt" matches no
        // row.
        for (int i = 0; i < SOURCE_EXTENSIONS.length; i++)
            for (int j = 0; j < SOURCE_EXTENSIONS[i].length; j++)
                if (SOURCE_EXTENSIONS[i][j].equalsIgnoreCase(fo.getExt()))
                    return fo;
        // Returning null leaves the file to the other loaders.
        return null;
    }

    protected MultiDataObject createMultiObject(FileObject primaryFile)
        throws DataObjectExistsException, IOException
    {
        return new AlphaVMSDataObject(primaryFile, this);
    }

    protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile)
    {
        return new FileEntry(obj, primaryFile);
    }

    protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile)
    {
        // Secondary entries use FileEntry.Numb, but since findPrimaryFile never maps one file to
        // another, this loader does not produce any.
        return new FileEntry.Numb(obj, secondaryFile);
    }

    public static String getString(String key)
    {
        // The bundle is loaded on the first call and kept in the static field for every later
        // lookup.
        if (bundle == null)
            bundle = NbBundle.getBundle(AlphaVMSDataLoader.class);
        return bundle.getString(key);
    }

    private static ResourceBundle bundle;
}
