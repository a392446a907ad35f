/*
 * Custom editor panel of AlphaVMSCompilationQualifierEditor: a text field holding the value's
 * plain file list. Pressing Enter sets a qualifier parsed from the text on the editor.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AlphaVMSCompilationQualifierCustomEditor extends JPanel
{
    public AlphaVMSCompilationQualifierCustomEditor(final AlphaVMSCompilationQualifierEditor editor)
    {
        super(new BorderLayout());
        field = new JTextField(editor.getValue() == null ? "" : editor.getAsText());
        field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editor.setValue(new AlphaVMSCompilationQualifier(field.getText()));
            }
        });
        add(field, BorderLayout.CENTER);
    }

    final JTextField field;
}
