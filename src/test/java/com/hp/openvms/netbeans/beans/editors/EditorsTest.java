/*
 * Tests the property editors for list qualifiers, compilation qualifiers and error expressions,
 * and the bean infos that name module properties from resource bundles. Each editor gets its value
 * through setAsText, setValue or the text field of its custom editor. The test then reads the
 * value back through getValue, getAsText and getJavaInitializationString. The last test finds
 * property descriptors by name through the Introspector.
 */
package com.hp.openvms.netbeans.beans.editors;

import com.hp.openvms.netbeans.baseclasses.compiler.AlphaVMSCompilerType;
import com.hp.openvms.netbeans.baseclasses.dataloaders.AlphaVMSDataLoader;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.openide.compiler.ExternalCompiler;

import static org.junit.Assert.*;

public class EditorsTest {

    @Test
    public void qualifierValuesAndTheirEditors() throws Exception {
        AlphaVMSListQualifierEditor listEditor = new AlphaVMSListQualifierEditor();
        // Collects every PropertyChangeEvent the list editor fires; it is final so the anonymous
        // listener can reach it.
        final List events = new ArrayList();
        listEditor.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                events.add(evt);
            }
        });
        // The spaces around the list and after the comma are dropped, but the parentheses are
        // kept.
        listEditor.setAsText(" (a.h, [inc]b.h) ");
        assertEquals("(a.h,[inc]b.h)", listEditor.getAsText());
        // This differs from the stored value only in case and in lacking parentheses, and the next
        // assertion expects no second event, so such values count as equal.
        listEditor.setAsText("A.H,[INC]B.H");
        // The one event is the one fired by the first setAsText.
        assertEquals("an equal value fires no change", 1, events.size());
        // The stored value is still the lower-case form set first.
        assertEquals(new AlphaVMSListQualifier("(a.h,[inc]b.h)"), listEditor.getValue());

        AlphaVMSListQualifierCustomEditor custom = (AlphaVMSListQualifierCustomEditor) listEditor.getCustomEditor();
        custom.field.setText("c.h");
        // postActionEvent runs the field's action listeners as Enter would, so the custom editor
        // writes the parsed list back into the editor in parenthesised form.
        custom.field.postActionEvent();
        assertEquals("(c.h)", ((AlphaVMSListQualifier) listEditor.getValue()).getPlainList());
        listEditor.setAsText("C:\\inc\\d.h");
        // Each backslash of the path is doubled in the generated initializer, because the value is
        // embedded in a Java string literal.
        assertEquals("new com.hp.openvms.netbeans.beans.editors.AlphaVMSListQualifier (\"(C:\\\\inc\\\\d.h)\")",
            listEditor.getJavaInitializationString());

        AlphaVMSCompilationQualifierEditor qualifierEditor = new AlphaVMSCompilationQualifierEditor();
        qualifierEditor.setValue(new AlphaVMSCompilationQualifier("(x.c)"));
        AlphaVMSCompilationQualifierCustomEditor qualifierCustom = (AlphaVMSCompilationQualifierCustomEditor) qualifierEditor.getCustomEditor();
        // A new custom editor shows the editor's current value in its field.
        assertEquals("(x.c)", qualifierCustom.field.getText());
        qualifierCustom.field.setText("y.c, z.c");
        qualifierCustom.field.postActionEvent();
        assertEquals("(y.c,z.c)", ((AlphaVMSCompilationQualifier) qualifierEditor.getValue()).getPlainList());
        assertEquals("new com.hp.openvms.netbeans.beans.editors.AlphaVMSCompilationQualifier (\"(y.c,z.c)\")",
            qualifierEditor.getJavaInitializationString());

        ErrorExpressionEditor2 errorEditor = new ErrorExpressionEditor2();
        // The starting value supplies the name and group numbers that setAsText is expected to
        // keep.
        errorEditor.setValue(new ExternalCompiler.ErrorExpression("filter", "old", 3, 2, -1, 1));
        // Only the regular expression is replaced; the following assertions check that the name
        // and the file, line and description group numbers carry over from the old value.
        errorEditor.setAsText("^(.*):([0-9]+)$");
        ExternalCompiler.ErrorExpression e = (ExternalCompiler.ErrorExpression) errorEditor.getValue();
        assertEquals("^(.*):([0-9]+)$", errorEditor.getAsText());
        assertEquals("filter", e.getName());
        assertEquals(3, e.getFilePos());
        assertEquals(2, e.getLinePos());
        assertEquals(1, e.getDescriptionPos());
    }

    @Test
    public void compilationQualifierParsingEqualityAndFileList() {
        AlphaVMSCompilationQualifier q = new AlphaVMSCompilationQualifier(" (a.c, /DKA0/INC/b.c) ");
        assertEquals("(a.c,/DKA0/INC/b.c)", q.getPlainList());
        assertEquals("(a.c,DKA0:[INC.b^.c])", q.getFileList());
        assertEquals(q, new AlphaVMSCompilationQualifier(new String[] {"A.C", "/dka0/inc/B.C"}));
        assertFalse(q.equals(new AlphaVMSCompilationQualifier(new String[] {"a.c"})));
        assertFalse(q.equals(new AlphaVMSCompilationQualifier("")));
        assertEquals(new AlphaVMSCompilationQualifier(""), new AlphaVMSCompilationQualifier());
        assertFalse(new AlphaVMSCompilationQualifier(new String[0]).equals(new AlphaVMSCompilationQualifier()));
        assertEquals("", new AlphaVMSCompilationQualifier().getFileList());
    }

    @Test
    public void beanInfosNameTheirPropertiesFromTheBundles() throws Exception {
        BeanInfo loaderInfo = Introspector.getBeanInfo(AlphaVMSDataLoader.class);
        PropertyDescriptor objExt = property(loaderInfo, "objExtensions");
        assertEquals("Object Extensions", objExt.getDisplayName());
        // The loader's bean info must supply a 16x16 colour icon, not null.
        assertNotNull(loaderInfo.getIcon(BeanInfo.ICON_COLOR_16x16));

        PropertyDescriptor error = property(Introspector.getBeanInfo(AlphaVMSCompilerType.class), "errorExpression");
        assertEquals("Error Expression", error.getDisplayName());
        // The errorExpression property must be edited with ErrorExpressionEditor2.
        assertEquals(ErrorExpressionEditor2.class, error.getPropertyEditorClass());
    }

    private static PropertyDescriptor property(BeanInfo info, String name) {
        PropertyDescriptor[] all = info.getPropertyDescriptors();
        for (int i = 0; i < all.length; i++)
            if (all[i].getName().equals(name))
                return all[i];
        // A missing property fails the test with its name as the message.
        throw new AssertionError(name);
    }
}
