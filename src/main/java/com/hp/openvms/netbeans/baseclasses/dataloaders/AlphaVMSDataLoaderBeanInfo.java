/*
 * Describes the bean properties of the AlphaVMSDataLoader class for the JavaBeans introspector. It
 * exposes one property, objExtensions, with a localized name and description. It adds the
 * introspected bean info of MultiFileLoader so inherited properties also appear, and it supplies
 * an icon.
 */
package com.hp.openvms.netbeans.baseclasses.dataloaders;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.loaders.MultiFileLoader;

public class AlphaVMSDataLoaderBeanInfo extends SimpleBeanInfo
{
    public AlphaVMSDataLoaderBeanInfo()
    {
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // With a name and a class, PropertyDescriptor looks up the matching getter and setter
            // on the loader class; if they are not found, IntrospectionException is caught below.
            PropertyDescriptor objExtensions = new PropertyDescriptor("objExtensions", AlphaVMSDataLoader.class);
            objExtensions.setDisplayName(AlphaVMSDataLoader.getString("PROP_OBJ_EXT"));
            objExtensions.setShortDescription(AlphaVMSDataLoader.getString("PROP_OBJ_EXT_DESC"));
            return (new PropertyDescriptor[] {
                objExtensions
            });
        }
        catch (IntrospectionException ie)
        {
            if (Boolean.getBoolean("netbeans.debug.exceptions"))
                 ie.printStackTrace();
        }
        // Reached only after an IntrospectionException, which is printed only when the
        // netbeans.debug.exceptions system property is true; a null result tells the introspector
        // to fall back on its own reflection.
        return null;
    }

    public BeanInfo[] getAdditionalBeanInfo()
    {
        try
        {
            return (new BeanInfo[] {
                Introspector.getBeanInfo(MultiFileLoader.class)
            });
        }
        catch (IntrospectionException ie)
        {
            if (Boolean.getBoolean("netbeans.debug.exceptions"))
                ie.printStackTrace();
        }
        return null;
    }

    public Image getIcon(int type)
    {
        // The type argument is ignored, so every icon kind gets the same image; if loadImage
        // returns null, loading is retried on the next call.
        if (icon == null)
            icon = loadImage("/com/hp/openvms/netbeans/cppsupport/AlphaVMS/resources/AlphaVMSLoader.gif");
        return icon;
    }

    private static Image icon;
    private static Image icon32;
}
