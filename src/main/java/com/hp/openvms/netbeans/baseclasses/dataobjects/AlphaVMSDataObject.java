/*
 * A NetBeans data object for files recognized by AlphaVMSDataLoader. At construction it registers
 * a RemoteCookie whose operations do nothing, so lookups for that cookie succeed. It lets callers
 * add or remove a single SaveCookie while keeping the modified flag in step with it. Two boolean
 * flags record remote status for other code; this class only stores them.
 */
package com.hp.openvms.netbeans.baseclasses.dataobjects;

import com.hp.openvms.netbeans.baseclasses.dataloaders.AlphaVMSDataLoader;

import org.netbeans.modules.distributed.util.RemoteCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.CookieSet;

public class AlphaVMSDataObject extends MultiDataObject
{

    public AlphaVMSDataObject(FileObject pf, AlphaVMSDataLoader loader)
        throws DataObjectExistsException
    {
        super(pf, loader);

        CookieSet cookies = getCookieSet();
        cookies.add(new RemoteCookie() {
            public void operations() {
            // Do nothing
            }
        });
    }

    public final void addSaveCookie(SaveCookie save)
    {
        // Only one save cookie is kept: if any SaveCookie is already present, the new one is
        // ignored and the modified flag is left unchanged.
        SaveCookie cook = getCookie(SaveCookie.class);
        if (cook == null)
        {
            getCookieSet().add(save);
            setModified(true);
        }
    }

    public final void removeSaveCookie(SaveCookie save)
    {
        SaveCookie cook = getCookie(SaveCookie.class);
        // Removal is by identity: only the very instance that is currently found is removed and
        // the object marked unmodified; any other cookie leaves everything as it was.
        if (cook == save)
        {
            getCookieSet().remove(save);
            setModified(false);
        }
    }

    public void setIsRemoteOperation(boolean is)
    {
        isRemoteOperation = is;
    }

    public boolean getIsRemoteOperation()
    {
        return isRemoteOperation;
    }

    public void setIsRemote(boolean is)
    {
        isRemote = is;
    }

    public boolean getIsRemote()
    {
        return isRemote;
    }

    private boolean isRemote;
    private boolean isRemoteOperation;
}
