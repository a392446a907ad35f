/*
 * Property editor for the compiler type's error expression. Its text is the expression's regular
 * expression; text set on it gives a new expression with that regular expression and the old
 * name and group indices.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.beans.PropertyEditorSupport;

import org.openide.compiler.ExternalCompiler;

public class ErrorExpressionEditor2 extends PropertyEditorSupport
{
    public String getAsText()
    {
        return ((ExternalCompiler.ErrorExpression)getValue()).getErrorExpression();
    }

    public void setAsText(String text)
    {
        ExternalCompiler.ErrorExpression old = (ExternalCompiler.ErrorExpression)getValue();
        setValue(new ExternalCompiler.ErrorExpression(old.getName(), text, old.getFilePos(), old.getLinePos(), old.getColumnPos(), old.getDescriptionPos()));
    }
}
