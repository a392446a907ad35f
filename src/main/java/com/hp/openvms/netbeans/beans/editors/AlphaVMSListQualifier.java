/*
 * A list qualifier value, such as the include directories of a compile: a comma-separated list,
 * optionally in parentheses, parsed and written back as AlphaVMSCompilationQualifier's file list
 * is. Two lists are equal when their entries match position by position, ignoring case.
 */
package com.hp.openvms.netbeans.beans.editors;

import java.io.Serializable;

public class AlphaVMSListQualifier implements Serializable
{
    public AlphaVMSListQualifier(String propertyValue)
    {
        items = new AlphaVMSCompilationQualifier(propertyValue);
    }

    /**
     * Example: "(a.h, b.h)" gives "(a.h,b.h)"; an empty list gives "".
     */
    public String getPlainList()
    {
        return items.getPlainList();
    }

    public String toString()
    {
        return getPlainList();
    }

    public boolean equals(Object other)
    {
        return other instanceof AlphaVMSListQualifier && items.equals(((AlphaVMSListQualifier)other).items);
    }

    public int hashCode()
    {
        return getPlainList().toLowerCase().hashCode();
    }

    private AlphaVMSCompilationQualifier items;
    private static final long serialVersionUID = 1L;
}
