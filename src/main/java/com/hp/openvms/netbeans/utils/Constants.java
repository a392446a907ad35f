/*
 * Collects the plugin's shared constants: the default build directory, DCL compiler qualifiers for
 * Fortran, COBOL, Pascal and C/C++, and lists of file extensions grouped by language or file kind.
 */
package com.hp.openvms.netbeans.utils;

/**
 * This class reports various constant values used across the plugin.
 */

public class Constants
{
  /**
   * Written in OpenVMS directory syntax, where empty brackets name the current default directory.
   */
  public static final String DEFAULT_BUILD_DIR = "[]";

  public static final String FORTRAN_OPTIMIZE_PARM = "/optimize";
  public static final String FORTRAN_F77_PARM = "/F77";
  /**
   * Extensions have no leading dot, and lowercase and uppercase spellings are listed as separate
   * entries.
   */
  public static final String [] FORTRAN_EXTENSIONS = {"for", "f", "f90",
                                                      "FOR", "F", "F90"};
  public static final String [] OBJ_EXTENSIONS = {"obj", "OBJ", "exe"};
  public static final String [] DCL_EXTENSIONS = {"com", "COM"};
  public static final String [] MMS_EXTENSIONS = {"MMS", "mms"};
  public static final String [] SH_EXTENSIONS = {"SH", "sh"};
  public static final String [] COBOL_EXTENSIONS = {"cob", "lib", "COB", "LIB"};

  /**
   * Unlike the other qualifiers, this value ends with a trailing space.
   */
  public static final String COBOL_ANSIFORMATTING_PARM = "/ANSI_FORMAT ";
  public static final String COBOL_OPTIMIZE_PARM = "/optimize";
  public static final String COBOL_CHECK_PARM = "/nocheck";
  public static final String PASCAL_OPTIMIZE_PARM = "/optimize";
  public static final String PASCAL_CHECK_PARM = "/nocheck";
  public static final String CCPP_OPTIMIZE_PARM = "/optimize";
  public static final String CCPP_OBJECT_PARM = "/object";
  public static final String CCPP_WARNINGS = "/warnings";

  public static final String [] CPP_EXTENSIONS = {"cxx", "cpp"};
  public static final String [] C_EXTENSIONS = {"c", "cc"};
  public static final String [] H_EXTENSIONS = {"h", "hxx"};
}
