/*
 * Describes the compiler type to the IDE's property sheet, exposing errorExpression as its one
 * editable property. The property's display name and hint come from the compiler type's resource
 * bundle, and it gets its own property editor and a help ID. Classes are loaded by name on first
 * use and cached in static fields.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class AlphaVMSCompilerTypeBeanInfo extends SimpleBeanInfo {

    private static Image icon;
    private static Image icon32;

    static Class alphaVmsCompilerTypeClass;
    static Class errorExpressionEditorClass;

    //****************************************************************
    //Function:    getBeanDescriptor                                  *
    //Inputs: <none>                                                  *
    //Outputs:    <the bean descriptor>                               *
    //Purpose: get the encapsulated object                            *
    //****************************************************************
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor desc = new BeanDescriptor(alphaVmsCompilerTypeClass == null ? (alphaVmsCompilerTypeClass = classForName("com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType")) : alphaVmsCompilerTypeClass);
        return desc;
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
                new PropertyDescriptor("errorExpression", alphaVmsCompilerTypeClass == null ? (alphaVmsCompilerTypeClass = classForName("com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType")) : alphaVmsCompilerTypeClass)
            };
            desc[0].setDisplayName(AlphaVMSCompilerType.getString("ERROR_EXPRESSION_PROP"));
            desc[0].setShortDescription(AlphaVMSCompilerType.getString("ERROR_EXPRESSION_HINT"));
            // If the editor class cannot be loaded, classForName throws NoClassDefFoundError,
            // which the catch below does not handle.
            desc[0].setPropertyEditorClass(
                errorExpressionEditorClass == null ? (errorExpressionEditorClass = classForName("com.hp.openvms.netbeans.beans.editors.ErrorExpressionEditor2")) : errorExpressionEditorClass);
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

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
