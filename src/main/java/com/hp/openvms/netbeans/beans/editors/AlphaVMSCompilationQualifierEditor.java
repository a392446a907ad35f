/*
 * Property editor for AlphaVMSCompilationQualifier values in the NetBeans property sheet. It keeps
 * the current value in pd, fires change events to its own listener list, shows the value through
 * getPlainList and offers a custom editor panel. attachEnv stores the feature descriptor. The
 * descriptor readers (getMethod, getObject, getParam, getContext, getHelpID) each read one named
 * attribute of it, so attachEnv must run before any of them. getInherit combines three of these
 * attributes into a reflective call that yields an inherited value.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.Method;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

public class AlphaVMSCompilationQualifierEditor extends PropertyEditorSupport
    implements ExPropertyEditor
{
    public AlphaVMSCompilationQualifierEditor()
    {
        support = new PropertyChangeSupport(this);
    }

    public Object getValue()
    {
        return pd;
    }

    public void setValue(Object value)
    {
        Object old = pd;
        pd = (AlphaVMSCompilationQualifier)value;
        // PropertyChangeSupport sends no event when old and new are non-null and equal by equals,
        // which here compares only the file lists.
        support.firePropertyChange("value", old, pd);
    }

    public String getAsText()
    {
        // Requires a value to have been set, since pd is null until then.
        return pd.getPlainList();
    }

    public void setAsText(String newText)
    {
        // The typed text is ignored and the current value set again; for a non-null value old and
        // new are the same object, so no event is fired.
        setValue(pd);
    }

    public String getJavaInitializationString()
    {
        // Example: a list of a.c and b.c gives the text new
        // com.hp.openvms.netbeans.beans.editors.AlphaVMSCompilationQualifier ("(a.c,b.c)").
        return "new com.hp.openvms.netbeans.beans.editors.AlphaVMSCompilationQualifier (\"" + getAsText().replace("\\", "\\\\").replace("\"", "\\\"") + "\")";
    }

    public String[] getTags()
    {
        return null;
    }

    public boolean isPaintable()
    {
        return false;
    }

    public void paintValue(Graphics g, Rectangle rectangle)
    {
    }

    public boolean supportsCustomEditor()
    {
        return true;
    }

    public Component getCustomEditor()
    {
        return new AlphaVMSCompilationQualifierCustomEditor(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener)
    {
        support.addPropertyChangeListener(propertyChangeListener);
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener)
    {
        support.removePropertyChangeListener(propertyChangeListener);
    }

    public void attachEnv(PropertyEnv env)
    {
        fd = env.getFeatureDescriptor();
    }

    public Method getMethod()
    {
        return (Method)fd.getValue("method");
    }

    public Object getObject()
    {
        return fd.getValue("object");
    }

    public String getParam()
    {
        return (String)fd.getValue("param");
    }

    public String getContext()
    {
        return (String)fd.getValue("context");
    }

    public AlphaVMSCompilationQualifier getInherit()
    {
        Method m = getMethod();
        Object object = getObject();
        String param = getParam();
        AlphaVMSCompilationQualifier o = null;
        try
        {
            // Calls the descriptor's method on its object with param as the single argument. Any
            // exception from the call or the cast is printed, and null is returned.
            o = (AlphaVMSCompilationQualifier)m.invoke(object, new Object[] {
                param
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getHelpID()
    {
        return (String)fd.getValue("helpID");
    }

    private AlphaVMSCompilationQualifier pd;
    private PropertyChangeSupport support;
    private FeatureDescriptor fd;
}
