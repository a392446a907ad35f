/*
 * Custom editor panel of AlphaVMSListQualifierEditor: a text field holding the value's plain
 * list. Pressing Enter sets the typed text on the editor.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AlphaVMSListQualifierCustomEditor extends JPanel
{
    public AlphaVMSListQualifierCustomEditor(final AlphaVMSListQualifierEditor editor)
    {
        super(new BorderLayout());
        field = new JTextField(editor.getValue() == null ? "" : editor.getAsText());
        field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editor.setAsText(field.getText());
            }
        });
        add(field, BorderLayout.CENTER);
    }

    final JTextField field;
}
