/*
 * Holds a compilation-qualifier property value in two independent parts. The first is a list of
 * file names in items, which equals compares and getFileList and getPlainList format. The second
 * is a set of output settings (list, diagnostic, analysis, object, include, others); every setter
 * except setOthers also raises a matching is-flag. The String constructor parses a comma-separated
 * list, optionally wrapped in parentheses, and getPlainList writes it back in that form. Unset
 * File values come back as empty Files and an unset others as an empty string.
 */
package com.hp.openvms.netbeans.beans.editors;

import com.hp.openvms.netbeans.utils.FileUtility;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class AlphaVMSCompilationQualifier implements Serializable
{
    public AlphaVMSCompilationQualifier(String newFileList[])
    {
        items = newFileList;
    }

    /**
     * The is-flags stay false here even when files are passed in; only the setters raise them.
     */
    public AlphaVMSCompilationQualifier(File newList, File newDiagnostic, File newAnalysis, File newObject, AlphaVMSListQualifier newInclude, String newOthers)
    {
        list = newList;
        diagnostic = newDiagnostic;
        analysis = newAnalysis;
        object = newObject;
        include = newInclude;
        others = newOthers;
    }

    /**
     * items stays null, so both list formatters return "" for this object.
     */
    public AlphaVMSCompilationQualifier()
    {
        list = null;
        diagnostic = null;
        analysis = null;
        object = null;
        include = null;
        others = null;
        isList = false;
        isDiagnostic = false;
        isAnalysis = false;
        isObject = false;
        isInclude = false;
    }

    /**
     * Example: " (a.c, b.c) " is trimmed to "(a.c, b.c)" and split into "(a.c" and " b.c)", which
     * the stripping and trimming turn into "a.c" and "b.c". A null or empty value leaves items
     * null.
     */
    public AlphaVMSCompilationQualifier(String propertyValue)
    {
        if (propertyValue != null && !propertyValue.equals(""))
        {
            StringBuffer finalString = new StringBuffer();
            ArrayList undupedSourceFiles = new ArrayList();
            // StringTokenizer treats runs of commas as one delimiter, so "a,,b" gives two items,
            // not three.
            for (StringTokenizer tok = new StringTokenizer(propertyValue.trim(), ","); tok.hasMoreTokens();)
            {
                String f = tok.nextToken();
                if (f.startsWith("("))
                    f = f.substring(1);
                if (f.endsWith(")"))
                    f = f.substring(0, f.length() - 1);
                undupedSourceFiles.add(f.trim());
            }

            items = new String[undupedSourceFiles.size()];
            undupedSourceFiles.toArray(items);
        }
    }

    public File getList()
    {
        // An unset value yields a File with an empty path rather than null.
        if (list != null)
            return list;
        else
            return new File("");
    }

    public void setList(File newList)
    {
        // The flag marks the value as set even when newList is null.
        list = newList;
        isList = true;
    }

    public File getDiagnostic()
    {
        if (diagnostic != null)
            return diagnostic;
        else
            return new File("");
    }

    public void setDiagnostic(File newDiagnostic)
    {
        diagnostic = newDiagnostic;
        isDiagnostic = true;
    }

    public File getAnalysis()
    {
        if (analysis != null)
            return analysis;
        else
            return new File("");
    }

    public void setAnalysis(File newAnalysis)
    {
        analysis = newAnalysis;
        isAnalysis = true;
    }

    public File getObject()
    {
        if (object != null)
            return object;
        else
            return new File("");
    }

    public void setObject(File newObject)
    {
        object = newObject;
        isObject = true;
    }

    public AlphaVMSListQualifier getInclude()
    {
        // Unlike the File getters, this returns null when no include list is set.
        if (include != null)
            return include;
        else
            return null;
    }

    public void setInclude(AlphaVMSListQualifier newInclude)
    {
        include = newInclude;
        isInclude = true;
    }

    public String getOthers()
    {
        if (others == null)
            return "";
        else
            return others;
    }

    public void setOthers(String newOthers)
    {
        others = newOthers;
    }

    /**
     * Only the file lists take part, compared position by position and ignoring case; the output
     * settings and flags are ignored.
     */
    public boolean equals(Object other)
    {
        if (!(other instanceof AlphaVMSCompilationQualifier))
            return false;
        AlphaVMSCompilationQualifier that = (AlphaVMSCompilationQualifier)other;
        // Two null lists are equal, but a null list and an empty array are not.
        if (items == null && that.items == null)
            return true;
        if (items == null || that.items == null)
            return false;
        if (items.length != that.items.length)
            return false;
        for (int i = 0; i < items.length; i++)
            if (!items[i].equalsIgnoreCase(that.items[i]))
                return false;

        return true;
    }

    public String getFileList()
    {
        if (items == null || items.length == 0)
        {
            return "";
        } else
        {
            StringBuffer sb = new StringBuffer();
            sb.append("(");
            for (int i = 0; i < items.length; i++)
            {
                // Entries starting with "/" are taken as Unix paths and converted to OpenVMS form.
                // Example: items "a.c" and "b.c" give "(a.c,b.c)".
                if (items[i].startsWith("/"))
                    sb.append(FileUtility.unixPathToOpenVMSPath(items[i], true));
                else
                    sb.append(items[i]);
                if (i + 1 < items.length)
                    sb.append(",");
            }

            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Same format as getFileList but with entries copied unchanged; this is the form the String
     * constructor parses back.
     */
    public String getPlainList()
    {
        if (items == null || items.length == 0)
        {
            return "";
        } else
        {
            StringBuffer sb = new StringBuffer();
            sb.append("(");
            for (int i = 0; i < items.length; i++)
            {
                sb.append(items[i]);
                if (i + 1 < items.length)
                    sb.append(",");
            }

            sb.append(")");
            return sb.toString();
        }
    }

    private String items[];
    public File list;
    public File diagnostic;
    public File analysis;
    public File object;
    public AlphaVMSListQualifier include;
    public String others;
    public boolean isList;
    public boolean isDiagnostic;
    public boolean isAnalysis;
    public boolean isObject;
    public boolean isInclude;
    private static final long serialVersionUID = 4593344416428137836L;
}
