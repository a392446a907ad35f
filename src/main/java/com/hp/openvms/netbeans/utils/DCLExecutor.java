/*
 * Turns DCL commands into a command procedure file and runs it. The three-argument execute sends
 * the commands through preprocessDCLCmds, which adds a set noon header, splits each command into
 * symbol chunks with preprocessDCLCmd and appends a trailer chosen by execution type.
 * createDCLFile then writes the lines, and the two-argument execute launches the file, for DECterm
 * through a temporary wrapper that opens a new terminal on it.
 */
package com.hp.openvms.netbeans.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Vector;

import org.openide.ErrorManager;

/**
 * This class is capable of creating a DCL file(.com) and executing it.
 */

public class DCLExecutor
{
  private static final int MAX_CMD_LEN = 234;

  public static final int DCL_EXECUTION_DECTERM = 0;
  public static final int DCL_EXECUTION_STDOUT = 1;


  /**
   * Builds one symbol assignment: idx 2 with chunk dir gives $ s2 := "dir".
   */
  private static String composeDCLCmd(int idx, String cmd)
  {
    return "$ s" + idx + " := " + "\"" + cmd + "\"";
  }

  /**
   * Creates a DCL file for the given vector of dcl commands
   * @param fname file name
   * @param dclCmds DCL commands
   */
  public static void createDCLFile(String fname, Vector dclCmds)
  throws IOException
  {
    PrintWriter pout = null;

    try
    {
      OutputStream outFile = new FileOutputStream(fname);
      Writer out = new BufferedWriter(new OutputStreamWriter(outFile));
      pout = new PrintWriter(out, true);

      for (int i = 0; i < dclCmds.size(); i++)
        pout.println((String)dclCmds.get(i));
    }
    finally
    {
      if (pout != null)
        pout.close();
    }
  }

  /**
   * Execute the file
   * @param fname file name
   * @param executionType decterm/stdout
   */
  public static Process execute(String fname, int executionType)
  throws IOException
  {
    if (executionType == DCL_EXECUTION_DECTERM)
    {
      PrintWriter pout = null;

      // The wrapper is a temp file deleted when the JVM exits, and the returned process runs this
      // wrapper rather than the procedure itself.
      File tmpDCLFile = File.createTempFile("compilerparams", ".bat");
      tmpDCLFile.deleteOnExit();

      try
      {
        OutputStream outFile = new FileOutputStream(tmpDCLFile.getAbsolutePath());
        Writer out = new BufferedWriter(new OutputStreamWriter(outFile));
        pout = new PrintWriter(out, true);
    
        pout.println("$ create/term/wait @" +
                      FileUtility.unixPathToOpenVMSPath(fname, false));
        pout.println("$ exit %X10000000");
      }
      finally
      {
        if (pout != null)
          pout.close();
      }

      return Runtime.getRuntime().exec(tmpDCLFile.getAbsolutePath());
    }
    else
    {
      return Runtime.getRuntime().exec(fname);
    }
  }


  public static Vector preprocessDCLCmds(String [] DCLCmds, int executionType)
  {
    Vector newDCLCmds = new Vector();

    if (DCLCmds.length > 0)
      newDCLCmds.add("$ set noon");

    // Preprocess each command
    for (int i = 0; i < DCLCmds.length; i++)
    {
      if (DCLCmds[i] != null)
        preprocessDCLCmd(DCLCmds[i], newDCLCmds);
    }

    if (executionType == DCL_EXECUTION_DECTERM)
    {
      // Doubled quotes stay literal quotes inside the symbol's quoted value, and the prompt keeps
      // the terminal open until Enter is pressed.
      preprocessDCLCmd("inquire/local check \"\"Press enter to exit\"\"", newDCLCmds);
      newDCLCmds.add("$ exit %X10000000");
    }
    else
    {
      // Set normal exit code by default. Rely upon the process
      // exit code.
      newDCLCmds.add("$ saved_severity = $severity");
      newDCLCmds.add("$ saved_status = $status");
      newDCLCmds.add("$ if (saved_severity .eq. 4) .or. (saved_severity .eq. 2) then goto done");
      newDCLCmds.add("$ exit %X10000000");
      newDCLCmds.add("$ done :");
      newDCLCmds.add("$ exit saved_status");
    }

    return newDCLCmds;
  }

  /**
   * Creates a DCL file and then executes it. For decterm execution
   * a DCL command is appended at the last to wait for user input.
   *
   * Long commands are split into chunks of at most MAX_CMD_LEN chars,
   * each held in a local symbol, and run as a single command.
   *
   * @param fname file name
   * @param DCLCmds DCL commands
   * @param executionType decterm/stdout
   * @return runtime executed process
   */
  public static Process execute(String fname, String [] DCLCmds,
                                int executionType) throws IOException
  {
    try
    {
      Vector newDCLCmds = preprocessDCLCmds(DCLCmds, executionType);

      try
      {
        createDCLFile(fname, newDCLCmds);
      }
      catch (Exception e)
      {
        // Any failure while writing the file is reported through ErrorManager and rethrown as an
        // IOException carrying its text.
        ErrorManager.getDefault().notify(e);
        throw new IOException(e.toString());
      }
        
      return execute(fname, executionType);
    }
    catch (IOException e)
    {
      throw e;
    }
  }

  public static void preprocessDCLCmd(String cmd, Vector dclCmds)
  {
    // A 500-char command gives ceil(500/234)=3 pieces covering 0-234, 234-468 and 468-500, stored
    // as s0, s1 and s2 and run as $ 's0''s1''s2', which DCL rebuilds by symbol substitution. An
    // empty command adds no pieces and leaves a bare $ line.
    int numSubcmd = (int)Math.ceil(cmd.length() / (double)MAX_CMD_LEN);
    String fcmd = "$ ";

    int idx = 0;
    for (int i = 0; i < numSubcmd; i++)
    {
      int eidx = (idx + MAX_CMD_LEN >= cmd.length() ?
                  cmd.length() : idx + MAX_CMD_LEN);
      dclCmds.add(composeDCLCmd(i, cmd.substring(idx, eidx)));
      idx += MAX_CMD_LEN;
      fcmd += "'" + "s" + i + "'";
    }

    // User-mode define sends the next image's error output to sys$output.
    dclCmds.add("$ define/user/nolog sys$error sys$output");
    dclCmds.add(fcmd);
  }
}
