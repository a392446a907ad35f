/*
 * MIME type strings for OpenVMS Fortran, DCL and COBOL source files.
 */
package com.hp.openvms.netbeans.baseclasses.compiler;

public class MIMENames {
    public final static String HP_FORTRAN_MIME_TYPE = "text/x-openvms-fortran";
    public final static String HP_DCL_MIME_TYPE = "text/cpq_dcl";
    public final static String HP_COBOL_MIME_TYPE = "text/x-openvms-cobol";
}
