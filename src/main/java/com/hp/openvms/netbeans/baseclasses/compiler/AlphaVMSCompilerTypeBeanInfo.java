/*
 * Describes the compiler type to the IDE's property sheet, exposing errorExpression as its one
 * editable property. The property's display name and hint come from the compiler type's resource
 * bundle, and it gets its own property editor and a help ID.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import com.hp.openvms.netbeans.beans.editors.ErrorExpressionEditor2;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class AlphaVMSCompilerTypeBeanInfo extends SimpleBeanInfo {

    private static Image icon;
    private static Image icon32;

    //****************************************************************
    //Function:    getBeanDescriptor                                  *
    //Inputs: <none>                                                  *
    //Outputs:    <the bean descriptor>                               *
    //Purpose: get the encapsulated object                            *
    //****************************************************************
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(AlphaVMSCompilerType.class);
    }

    //****************************************************************
    //Function:  getPropertyDescriptors                               *
    //Inputs: <none>                                                  *
    //Outputs:    <the property descriptors>                          *
    //Purpose: get the property descriptors                           *
    //****************************************************************
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Introspection finds getErrorExpression and setErrorExpression on the class and
            // throws IntrospectionException if either is missing.
            PropertyDescriptor[] desc = new PropertyDescriptor[]{
                new PropertyDescriptor("errorExpression", AlphaVMSCompilerType.class)
            };
            desc[0].setDisplayName(AlphaVMSCompilerType.getString("ERROR_EXPRESSION_PROP"));
            desc[0].setShortDescription(AlphaVMSCompilerType.getString("ERROR_EXPRESSION_HINT"));
            desc[0].setPropertyEditorClass(
                ErrorExpressionEditor2.class);
            desc[0].setValue ("helpID", "com.hp.openvms.netbeans.fortransupport.settings.FortranProjectSettings"); // NOI18N
            return desc;
        } catch (IntrospectionException ie) {
            // The trace is printed only when this system property is "true"; the method then
            // returns null, which tells Java Beans introspection to fall back to reflection.
            if (Boolean.getBoolean("netbeans.debug.exceptions")) { // NOI18N
                ie.printStackTrace();
            }
        }
        return null;
    }
}
