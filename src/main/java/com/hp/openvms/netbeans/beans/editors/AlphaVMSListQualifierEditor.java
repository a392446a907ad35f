/*
 * Property editor for AlphaVMSListQualifier values in the NetBeans property sheet. It keeps the
 * current value in pd, fires change events to its own listener list and offers a custom editor
 * panel. Unlike the compilation-qualifier editor, typed text is parsed into a new value. attachEnv
 * stores the feature descriptor, and the descriptor readers and getInherit all depend on it, so it
 * must run first. getInherit uses the method, object and param attributes to fetch an inherited
 * value by reflection.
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

public class AlphaVMSListQualifierEditor extends PropertyEditorSupport
    implements ExPropertyEditor
{
    public AlphaVMSListQualifierEditor()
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
        pd = (AlphaVMSListQualifier)value;
        // Events go only to listeners added through this editor's own methods, and none is sent
        // when old and new are non-null and equal by equals.
        support.firePropertyChange("value", old, pd);
    }

    public String getAsText()
    {
        // Requires a value to have been set, since pd is null until then.
        return pd.getPlainList();
    }

    public void setAsText(String newText)
    {
        // Each text edit builds a fresh AlphaVMSListQualifier from the text, so a change event
        // follows unless the new value equals the old one.
        setValue(new AlphaVMSListQualifier(newText));
    }

    public String getJavaInitializationString()
    {
        // Wraps the plain list text from getAsText in a constructor call, as a string literal.
        return "new com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifier (\"" + getAsText().replace("\\", "\\\\").replace("\"", "\\\"") + "\")";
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
        return new AlphaVMSListQualifierCustomEditor(this);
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
        // fd is null until attachEnv runs, so this and the other descriptor readers throw
        // NullPointerException if called first.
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

    public AlphaVMSListQualifier getInherit()
    {
        Method m = getMethod();
        Object object = getObject();
        String param = getParam();
        AlphaVMSListQualifier o = null;
        try
        {
            // The descriptor's method is invoked on its object with param as the only argument.
            // Any exception from the call or the cast is printed and null returned, so callers
            // must handle a null inherited value.
            o = (AlphaVMSListQualifier)m.invoke(object, new Object[] {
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

    private AlphaVMSListQualifier pd;
    private PropertyChangeSupport support;
    private FeatureDescriptor fd;
    private static final long serialVersionUID = -3168038106222542272L;
}
