/*
 * Converts file paths between OpenVMS form (device:[dir.sub]name.type;version) and Unix-like or
 * Windows form, in both directions. Conversions toward OpenVMS split the path into components, map
 * ".." to "-", escape special characters in each component with handleEscape and rebuild the
 * device, bracketed directory and file name. Conversions from OpenVMS first drop the version with
 * removeVersion, then walk the string one character at a time with a small state machine that
 * splits on ':', brackets and dots and decodes '^' escapes through handleUnEscape. Several entry
 * points first look up the NetBeans FileObject for a local path and, when it lives on a network or
 * network jar file system, rebase it from that file system's local root onto its remote OpenVMS
 * root. translateFilePath dispatches on the OS codes; every method is static and no mutable state
 * is shared.
 */
package com.hp.openvms.netbeans.utils;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.netbeans.modules.distributed.remotefs.AbstractNetworkFileSystem;
import org.netbeans.modules.distributed.remotefs.NetworkJarFileSystem;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.Repository;

/**
 * This class is used to translate OpenVMS file path to Unix-like or other OS file path
 * 
 */
public final class FileUtility {

    /**
     * Codes for the fromOS and toOS arguments of translateFilePath.
     */
    public static final int OPENVMS = 0;
    public static final int UNIX_LIKE = 1;
    public static final int WIN = 2;
    /**
     * Keys of the map passed as info to winPathToOpenVMSPath, filled by _winPathToOpenVMSPath from
     * the network file system's remote and local roots; the lookups only depend on both sides
     * using these constants, not on their string values.
     */
    public static final String REMOTE_ROOT = "REMOTE_ROOT";
    public static final String LOCAL_ROOT = "LOCAL_ROOT";
    /**
     * Characters that handleEscape prefixes with '^' inside a name component and that
     * handleUnEscape accepts back after a '^' as literal characters; the set includes the space.
     */
    public static final String OPENVMS_EFS_SPECIAL_CHARS =  ".,;[]%^& ";
    private FileUtility() {
    }
    
    /**
     * True for an ASCII hexadecimal digit in either case; used to recognise backslash-u escapes
     * and ^XX pairs.
     */
    public static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || 
               (c >= 'A' && c <= 'F') || 
               (c >= 'a' && c <= 'f') ;
    }
    
    /**
     * True for '0' to '7', the digits of a three-digit backslash octal escape.
     */
    public static boolean isOct(char c) {
        return (c >= '0' && c <= '7'); 
    }
    
    /**
     * Rewrites one Unix or Windows name component into OpenVMS extended syntax; it works per
     * component, so separators must already be split off. A backslash that does not start a
     * complete escape is copied unchanged.
     */
    private static String handleEscape(String fileName) {
        StringBuffer sb = new StringBuffer();
        
        // replace backslash-u hex escapes -> "^U" + hex, backslash octal escapes -> "^" + hex,
        // special characters -> "^" + character
        int i = 0;
        while (i < fileName.length()) {
            char curChar = fileName.charAt(i);
            if (curChar == '\\') {
                // A backslash-u escape needs five more characters, and the bounds check comes
                // first so the charAt calls stay in range. The four hex digits are upper-cased,
                // and i advances by 5 here plus 1 at the loop end, consuming all six characters.
                if (i+5 < fileName.length() &&
                    fileName.charAt(i+1) == 'u' &&
                    isHex(fileName.charAt(i+2)) &&
                    isHex(fileName.charAt(i+3)) &&
                    isHex(fileName.charAt(i+4)) &&
                    isHex(fileName.charAt(i+5))) {
                        sb.append("^U" + fileName.substring(i+2, i+6).toUpperCase());
                        i+=5;
                } else if (i+3 < fileName.length() &&
                           isOct(fileName.charAt(i+1)) &&
                           isOct(fileName.charAt(i+2)) &&
                           isOct(fileName.charAt(i+3))) {
                        // Three octal digits are re-encoded in hex by Integer.toString, which
                        // gives lowercase digits without padding; for example, backslash 101 is 65
                        // and becomes ^41. The i+=3 plus the loop's i++ consumes all four
                        // characters.
                        String octNumStr = fileName.substring(i+1, i+4);
                        int octNum = Integer.parseInt(octNumStr, 8);
                        String hexNumStr = Integer.toString(octNum, 16);
                        sb.append("^" + hexNumStr);
                        i+=3;
                } else {
                    sb.append(curChar);
                }
            } else {
                // Example: 'main.c' becomes 'main^.c' and 'a b' becomes 'a^ b'. Callers that build
                // file names later remove one caret to restore the type separator.
                if (OPENVMS_EFS_SPECIAL_CHARS.indexOf(curChar) >= 0) {
                    sb.append("^" + curChar);
                }
                else {
                    sb.append(curChar);
                }
            }
            i++;
        }
        return sb.toString();
    }
    
    //return move to
    private static int handleUnEscape(String vmsPath, int curPos, StringBuffer sb) {
        // Decodes what follows a '^'. curPos is the index just after the caret, and the decoded
        // text goes into sb. The return value is how many characters after the caret were
        // consumed; callers add it to the caret's index, and their loop increment then steps past
        // the last consumed character.
        char curChar = vmsPath.charAt(curPos);
        boolean endOfLine = (curPos+1 == vmsPath.length());
        // Two hex digits become a three-digit backslash octal escape. For example, ^41 is 65,
        // which is octal 101 and is written backslash 101. Shorter octal strings are zero-padded,
        // so ^0A (10) becomes backslash 012.
        if (isHex(curChar)){
            if (!endOfLine) {
                char nextChar = vmsPath.charAt(curPos+1);
                if (isHex(nextChar)) {
                    String hexNumStr = vmsPath.substring(curPos, curPos+2);
                    int hexNum = Integer.parseInt(hexNumStr, 16);
                    String octNumStr = Integer.toString(hexNum, 8);
                    sb.append("\\");
                    for (int i=0; i<(3-octNumStr.length()); i++){
                        sb.append("0");
                    }
                    sb.append(octNumStr);
                    return 2;
                }
            }
        }
        else if (curChar == 'U') {
            // ^U followed by four hex digits becomes a backslash-u escape with lowercase digits
            // and consumes five characters; with fewer than four hex digits it falls through to
            // the fallback below.
            if ((curPos+4 < vmsPath.length()) && 
                 isHex(vmsPath.charAt(curPos+1)) &&
                 isHex(vmsPath.charAt(curPos+2)) &&
                 isHex(vmsPath.charAt(curPos+3)) &&
                 isHex(vmsPath.charAt(curPos+4))) {
                    sb.append("\\u" + vmsPath.substring(curPos+1, curPos+5).toLowerCase());
                    return 5;
                 }
        }
        else if (OPENVMS_EFS_SPECIAL_CHARS.indexOf(curChar) >= 0){
            sb.append(curChar);
            return 1;
        }
        else if (curChar == '_') {
            sb.append(' ');
            return 1;
        }
        
        // Fallback for anything else, including a lone hex digit: the caret is kept, the character
        // is copied and one character is consumed. The callers shown always pass a fresh buffer,
        // so sb is empty when this branch is reached.
        if (sb.length() == 0) {
            sb.append("^");
            sb.append(curChar);
        }
        return 1;
    }

    
    /**
     * Picks the FileObject for the local path that belongs to an AbstractNetworkFileSystem,
     * falling back to the first one found, and converts through its roots. File systems whose
     * state is invalid are skipped, and a path with no FileObject is returned as given.
     */
    public static String __winPathToOpenVMSPath(String winPath, boolean isDir) {
        int fsIndex = 0;
        FileObject[] fobjs = FileUtil.fromFile(new File(winPath));
        for (int i=0; i<fobjs.length; i++) {
            try {           
                if (fobjs[i].getFileSystem() instanceof AbstractNetworkFileSystem) {
                    fsIndex = i;
                    break;
                }
            } catch (FileStateInvalidException fse) {
            }  
        }
        
        // Uniquely specify a folder to translate
        if (fobjs.length > 0) {
           return _winPathToOpenVMSPath(winPath, isDir, fobjs[fsIndex]);
        }
        return winPath;    	
    }
    
    // Remove the version number from file name. ex. xxx.ace;1 -> xxx.ace 
    public static String removeVersion(String vmsPath) {
        int i = 0;
        int fileLength = vmsPath.length();
        int verIndex = -1;
        int dotCount = 0;
        int semiCount = 0;
        StringBuffer verString = new StringBuffer();
        // Scans right to left only through the final name and stops at ']', '>' or ':', so dots in
        // the directory or device part never count. Caret-escaped dots and semicolons are literal
        // and are passed over. A ';' marks the version at once. Otherwise the loop stops at the
        // second unescaped dot from the right, and verIndex keeps the position of the last dot.
        for (i=fileLength-1; i>=0; i--) {
            // e.g. [abc.def]testelse.einz^.ace;1
            if (vmsPath.charAt(i) == ']' || vmsPath.charAt(i) == '>' || vmsPath.charAt(i) == ':') {
                break;
            }
            if (vmsPath.charAt(i) == '.') {
                if (i-1 >= 0 && vmsPath.charAt(i-1) == '^') {
                    continue;
                }
                if (dotCount > 0) {
                    dotCount++;
                    break;
                }
                dotCount++;
                verIndex = i;
            }
            else if (vmsPath.charAt(i) == ';') {
                if (i-1 >= 0 && vmsPath.charAt(i-1) == '^') {
                    continue;
                }
                semiCount++;
                verIndex = i;
                break;
            }
        }
        // The tail counts as a version only when it parses as an integer within plus or minus
        // 99999. For example, 'x.ace;1' and 'a.b.3' become 'x.ace' and 'a.b', while 'a.txt' (one
        // dot) and 'x.ace;v' are returned unchanged. A bare trailing ';' is also dropped.
        if (dotCount > 1 || semiCount > 0)
        {
            String verStr;
            verStr = vmsPath.substring(verIndex+1, vmsPath.length());
            if (verStr.length() != 0)
            {
                try {
                    int verInt;
                    verInt = Integer.parseInt(verStr);
                    if (verInt < -99999 || verInt > 99999) {
                        return vmsPath;
                    }
                }
                catch (NumberFormatException e) {
                    return vmsPath;
                }
                return vmsPath.substring(0, verIndex);
            }
            else if (verStr.length() == 0 && semiCount > 0){
                return vmsPath.substring(0, verIndex);
            }
        }
        return vmsPath;
    }
    
    /**
     * Only three direction pairs are handled: Unix-like to OpenVMS, OpenVMS to Unix-like and
     * Windows to OpenVMS; any other pair returns an empty string. info is used only for Windows,
     * and it must then be the HashMap of roots that winPathToOpenVMSPath expects.
     */
    public static String translateFilePath(String src, int fromOS, int toOS, boolean isDir, Object info) {
        if (fromOS == UNIX_LIKE) {
            if (toOS == OPENVMS) {
                return unixPathToOpenVMSPath(src, isDir);
            }
        } else if (fromOS == OPENVMS) {
            if (toOS == UNIX_LIKE) {
                return openVMSPathToUnixPath(src, isDir);
            }
        } else if (fromOS == WIN) {
            if (toOS == OPENVMS) {
                return winPathToOpenVMSPath(src, isDir, info);
            }
        }
        
        return "";
    }
    
    /**
     * Maps an OpenVMS path under remoteRoot to a path under localDrive. The root match ignores
     * case, and a path outside the root yields null. The root's trailing ']' is cut first, so the
     * prefix '[USER' matches both '[USER]x' and '[USER.SRC]x'.
     */
    public static String openVMSPathToWinPath(String vmsPath, boolean isDir, String localDrive, String remoteRoot) {
        if (vmsPath.length() == 0) 
            return "";
            
        if (!localDrive.endsWith("\\")) localDrive+="\\";
        
        if (remoteRoot.endsWith("]")) {
            remoteRoot = remoteRoot.substring(0, remoteRoot.lastIndexOf(']'));
        }

        if (!vmsPath.toLowerCase().startsWith(remoteRoot.toLowerCase())) {
            return null;
        }
        vmsPath = vmsPath.substring(remoteRoot.length());
        // After the root, a subdirectory starts with '.', as in '.SRC]MAIN.C'; dropping it leaves
        // 'SRC]MAIN.C' for the tokenizer.
        if (vmsPath.startsWith(".")) vmsPath = vmsPath.substring(1);
        
        StringBuffer winPath = new StringBuffer();
        StringBuffer tokenB = new StringBuffer();

        Vector files = new java.util.Vector();
        final int START = 0;
        final int DEVICE_END = 1;
        final int DIRECTORY_BEGIN = 2;
        final int DIRECTORY_END = 3;
        // Parsing starts in DIRECTORY_BEGIN because the text after the root lies inside the
        // directory brackets, so dots split directory names until ']' or '>' switches to
        // DIRECTORY_END, after which dots stay in the file name. There is no ':' case here, so a
        // colon is kept as an ordinary character.
        int state = DIRECTORY_BEGIN;
        
        int numFiles = 0;
        boolean deviceExist = false;
        boolean pathAppend = false;
        
        // The version is removed before tokenising so that ';1' never reaches the file name.
        vmsPath = removeVersion(vmsPath);
        
        //todo: come up with something smarter than all those char compares??
        for (int i=0; i < vmsPath.length(); i++) {
            char curChar = vmsPath.charAt(i);
            boolean endOfLine = vmsPath.length() == i+1;
            switch (curChar) {
                case '[':
                case '<':
                    state = DIRECTORY_BEGIN;
                    files.addElement(tokenB.toString());
                    tokenB.delete(0, tokenB.length());
                    break;
                case ']':
                case '>':
                    state = DIRECTORY_END;
                    files.addElement(tokenB.toString());
                    tokenB.delete(0, tokenB.length());
                    break;
                // A caret with text after it is decoded by handleUnEscape, which also advances i
                // past the consumed characters; a caret at the very end is kept literally.
                case '^':
                    if (!endOfLine) {
                        StringBuffer escaped = new StringBuffer();
                        i += handleUnEscape(vmsPath, i+1, escaped);
                        tokenB.append(escaped);
                        break;
                    }
                    else {
                        tokenB.append(curChar);
                        break;
                    }
                case '.':
                    if (state != DIRECTORY_END && state != DEVICE_END && state != START) {
                        files.addElement(tokenB.toString());
                        tokenB.delete(0, tokenB.length());
                    } else {
                        tokenB.append('.');
                    }
                    break;
                default:
                    tokenB.append(curChar);
                    break;
            }
        }
        // Flushes the last token, which is the file name, or an empty string when the path ends
        // with a bracket; the trailing-dot check below reads this element.
        files.addElement(tokenB.toString());
        
        numFiles = files.size();
        
        // Joins the non-empty tokens with backslashes. A token made only of dashes is an OpenVMS
        // parent reference, and each dash becomes '..', so '--' turns into '..\..'; mixed tokens
        // such as 'a-b' are kept as they are. Example: with remoteRoot 'DKA0:[USER]' and drive
        // 'C:', 'DKA0:[USER.SRC]MAIN.C;2' gives 'C:\SRC\MAIN.C'.
        for (int i=0; i<numFiles; i++) {
            String file = (String) files.get(i);
            if (file.length()>0) {
              if (file.indexOf("-") >= 0) {
                 //handle "-", "--"...up directory
                 int j=0;
                 for (j=0; j<file.length() && file.charAt(j) == '-'; j++) { 
                 }
                 if (j == file.length()) {
                  
                     StringBuffer sb=new StringBuffer();
                     for (int k=0; k<j; k++) {
                         sb.append("..");
                         if (k<j-1) {
                         sb.append("\\");
                         }
                     }
                     file = sb.toString();
                 }
              }
              winPath.append(file + "\\");
              pathAppend = true;
            }
        }

        if (numFiles > 0 && pathAppend) {
          winPath.deleteCharAt(winPath.length()-1); //removes the last "\"
        }
        
        // A file name without a type gets a trailing '.', mirroring the dot that the conversions
        // toward OpenVMS add to typeless names.
        if (!isDir &&  ((String)files.lastElement()).indexOf('.') == -1) {
            winPath.append('.');
        }
       
        return localDrive + winPath;
    }
    
    /**
     * Builds the REMOTE_ROOT/LOCAL_ROOT map from the FileObject's file system and delegates to
     * winPathToOpenVMSPath. Any exception, including one from a file system that is not an
     * AbstractNetworkFileSystem, is swallowed, and the Windows path is returned unchanged.
     */
    public static String _winPathToOpenVMSPath(String winPath, boolean isDir, FileObject fobj) {
        String vmsPath = winPath;
        try {
            
            AbstractNetworkFileSystem nfs = (AbstractNetworkFileSystem) fobj.getFileSystem();
            HashMap map = new HashMap();
            map.put(REMOTE_ROOT, nfs.getRemoteRoot());
            map.put(LOCAL_ROOT, nfs.getLocalRoot());
            vmsPath = winPathToOpenVMSPath(winPath, isDir, map);
            
        } catch (Exception e){
        }
    
        return vmsPath; 
    }

     public static String winPathToOpenVMSPath(String winPath, boolean isDir, Object info) {
        if (winPath.length() == 0) {
            return "";
        }
        
        // info must be a HashMap holding both root keys; a missing key or another type makes the
        // calls below throw.
        HashMap tbl = (HashMap) info;
        String rootDir = (String) tbl.get(REMOTE_ROOT);
        String localRootDir = (String) tbl.get(LOCAL_ROOT);
        
        // A trailing backslash is removed from the local root unless the root is a three-character
        // drive root such as 'C:\'. For longer roots the cut below then keeps the leading
        // separator, so 'C:\work' and 'C:\work\src' give '\src'. winPath is assumed to start with
        // the local root, and only the root's length is used.
        if (localRootDir.endsWith("\\") && localRootDir.length() > 3) {
        	localRootDir = localRootDir.substring(0, localRootDir.length()-1);
        }
        winPath = winPath.substring(localRootDir.length());
        
        if (winPath.endsWith("\\")) {
            winPath = winPath.substring(0, winPath.length()-1);
        }	
        
        // The local root itself maps to the remote root as given.
        if (winPath.length() == 0) {
        	return rootDir;
        }
        
        // A file directly under the root, written '\name' or 'name', is appended to the remote
        // root without escaping and without the directory rebuild below.
        if (!isDir) {
        	if (winPath.lastIndexOf('\\')==0) {
        		return rootDir + winPath.substring(1);
        	} else if (winPath.indexOf('\\') == -1) {
        		return rootDir + winPath;
        	}
        }
        
        // Opens the remote root for appending subdirectories. 'DKA0:[USER]' becomes 'DKA0:[USER.',
        // a root already ending in an unescaped dot is left as is, and one ending in an escaped
        // '^.' gets a real separator dot. A bare '[' from '[]' gets no dot, and a device-only root
        // 'DKA0:' becomes 'DKA0:['.
        if (rootDir.endsWith("]")) {
            rootDir = rootDir.substring(0, rootDir.length()-1);
            //rootDir ends with ...] .
            if ((rootDir.length() > 1) && 
                (rootDir.endsWith("."))) {
                if (rootDir.charAt(rootDir.lastIndexOf('.')-1) == '^') {
                    rootDir += ".";
                }
            } else {
                if (rootDir.length() > 1) { // [.]
                    rootDir += ".";
                }
            }
        } else if (rootDir.endsWith(":")) {
            rootDir += "[";
        }
        
        // StringTokenizer drops empty tokens, so a leading backslash or doubled separators add no
        // components.
        StringTokenizer stoken = new StringTokenizer(winPath, "\\");
        List tokenList = new LinkedList();
        StringBuffer dirPath = new StringBuffer();
        String fileName = "";
        int tokenIndex = 0;
        
        
        while (stoken.hasMoreTokens()){
            String token = stoken.nextToken();
            tokenList.add(token); 
        }
        
        // For a directory, every token is a directory name; for a file, the last token is the file
        // name and is handled separately.
        int endTokenIndex = isDir ? tokenList.size() : tokenList.size()-1;

        // '..' maps to the OpenVMS parent marker '-', '.' is skipped and other names are escaped.
        // Each part is followed by '.', and the extra dot is removed after the loop.
        for(int i=tokenIndex; i<endTokenIndex; i++){
            String curToken = (String) tokenList.get(i);
            if (curToken.equals("..")) {
                dirPath.append("-");
            } else if (curToken.equals(".")) {
                continue;
            } else {
                dirPath.append(handleEscape(curToken));
            }
            dirPath.append('.');
        }
        
        if (dirPath.length() > 0)
            dirPath.deleteCharAt(dirPath.length()-1); //delete the last '.'
        
        // Example: local root 'C:\work', remote root 'DKA0:[USER]' and directory 'C:\work\src\lib'
        // give 'DKA0:[USER.src.lib]'.
        if (isDir) {
            dirPath.append(']');
            return rootDir + dirPath;
        }
        
        fileName = (String) tokenList.get(tokenList.size()-1);
        fileName = handleEscape(fileName);

        // handleEscape turns every dot in the name into '^.', so removing the last caret restores
        // the final dot as the type separator; 'main.c' escapes to 'main^.c' and ends as 'main.c'.
        // A name without a dot gets an empty type, as in 'README.'.
        if (fileName.indexOf('.') < 0){
            fileName += ".";
        } else {
            StringBuffer sb = new StringBuffer(fileName);
            sb.deleteCharAt(fileName.lastIndexOf('^'));
            fileName = sb.toString(); 
        }
        if (dirPath.length()>0) {
          dirPath.append(']');
        }
        // Example: 'C:\work\src\main.c' with the roots above gives 'DKA0:[USER.src]main.c'.
        return rootDir + dirPath + fileName;
    }
    
    // openVMS -> Unix-like
    public static String openVMSPathToUnixPath(String vmsPath, boolean isDir, String localRoot, String remoteRoot) {
        
        // Uses the same tokenising as openVMSPathToWinPath, but joins the result with '/' and
        // places it under localRoot. A path outside remoteRoot, compared ignoring case, yields
        // null. Unlike the Windows form, a ':' here ends a device token and switches to
        // DEVICE_END, where dots are kept.
        if (vmsPath.length() == 0) 
            return "";
        
        if (remoteRoot.endsWith("]")) {
            remoteRoot = remoteRoot.substring(0, remoteRoot.lastIndexOf(']'));
        }

        // strip the remote root prefix (case-insensitive match)
        
        if (!vmsPath.toLowerCase().startsWith(remoteRoot.toLowerCase())) {
            return null;
        }
        
        vmsPath = vmsPath.substring(remoteRoot.length());
        if (vmsPath.startsWith(".")) {
            vmsPath = vmsPath.substring(1);
        }
        
        StringBuffer unixPath = new StringBuffer();
        StringBuffer tokenB = new StringBuffer();

        Vector files = new java.util.Vector();
        final int START = 0;
        final int DEVICE_END = 1;
        final int DIRECTORY_BEGIN = 2;
        final int DIRECTORY_END = 3;
        int state = DIRECTORY_BEGIN;
        
        int numFiles = 0;
        boolean deviceExist = false;
        boolean pathAppend = false;
        
        vmsPath = removeVersion(vmsPath);
        
        //todo: come up with something smarter than all those char compares??
        for (int i=0; i < vmsPath.length(); i++) {
            char curChar = vmsPath.charAt(i);
            boolean endOfLine = vmsPath.length() == i+1;
            switch (curChar) {
                case ':':
                    state = DEVICE_END;
                    deviceExist = true;
                    files.addElement(tokenB.toString());
                    tokenB.delete(0, tokenB.length());
                    break;
                case '[':
                case '<':
                    state = DIRECTORY_BEGIN;
                    files.addElement(tokenB.toString());
                    tokenB.delete(0, tokenB.length());
                    break;
                case ']':
                case '>':
                    state = DIRECTORY_END;
                    files.addElement(tokenB.toString());
                    tokenB.delete(0, tokenB.length());
                    break;
                case '^':
                    if (!endOfLine) {
                        StringBuffer escaped = new StringBuffer();
                        i += handleUnEscape(vmsPath, i+1, escaped);
                        tokenB.append(escaped);
                        break;
                    }
                    else {
                        tokenB.append(curChar);
                        break;
                    }
                case '.':
                    if (state != DIRECTORY_END && state != DEVICE_END && state != START) {
                        files.addElement(tokenB.toString());
                        tokenB.delete(0, tokenB.length());
                    } else {
                        tokenB.append('.');
                    }
                    break;
                default:
                    tokenB.append(curChar);
                    break;
            }
        }
        files.addElement(tokenB.toString());
        
        numFiles = files.size();
        
        for (int i=0; i<numFiles; i++) {
            String file = (String) files.get(i);
            if (file.length()>0) {
              if (file.indexOf("-") >= 0) {
                 //handle "-", "--"...up directory
                 int j=0;
                 for (j=0; j<file.length() && file.charAt(j) == '-'; j++) { 
                 }
                 if (j == file.length()) {
                  
                  StringBuffer sb=new StringBuffer();
                  for (int k=0; k<j; k++) {
                    sb.append("..");
                    if (k<j-1) {
                        sb.append("/");
                    }
                  }
                  file = sb.toString();
                 }
              }
              unixPath.append(file + "/");
              pathAppend = true;
            }
        }
        
        if (numFiles > 0 && pathAppend) {
          unixPath.deleteCharAt(unixPath.length()-1); //removes the last "/"
        }
        
        if (!isDir &&  ((String)files.lastElement()).indexOf('.') == -1) {
            unixPath.append('.');
        }
        // The computed local path is also printed to standard error before it is returned.
        System.err.println("local:" + localRoot + '/' + unixPath);
        return localRoot + '/' + unixPath;
    }
    
    /**
     * Converts a full OpenVMS specification to a Unix-like path with no root rebasing. Parsing
     * starts in START, where dots are kept, so a bare 'FILE.TXT' stays one token; dots split
     * directory names only after '[' or '<'.
     */
    public static String openVMSPathToUnixPath(String vmsPath, boolean isDir) {

        
        if (vmsPath.length() == 0) 
            return "";
            
        StringBuffer unixPath = new StringBuffer();
        StringBuffer tokenB = new StringBuffer();

        Vector files = new java.util.Vector();
        final int START = 0;
        final int DEVICE_END = 1;
        final int DIRECTORY_BEGIN = 2;
        final int DIRECTORY_END = 3;
        int state = START;
        
        int numFiles = 0;
        boolean deviceExist = false;
        boolean pathAppend = false;
        
        vmsPath = removeVersion(vmsPath);
        
        //todo: come up with something smarter than all those char compares??
        for (int i=0; i < vmsPath.length(); i++) {
            char curChar = vmsPath.charAt(i);
            boolean endOfLine = vmsPath.length() == i+1;
            switch (curChar) {
                // A device name ends at ':' and becomes the first path component; deviceExist
                // later makes the result absolute.
                case ':':
                    state = DEVICE_END;
                    deviceExist = true;
                    files.addElement(tokenB.toString());
                    tokenB.delete(0, tokenB.length());
                    break;
                case '[':
                case '<':
                    state = DIRECTORY_BEGIN;
                    files.addElement(tokenB.toString());
                    tokenB.delete(0, tokenB.length());
                    break;
                case ']':
                case '>':
                    state = DIRECTORY_END;
                    files.addElement(tokenB.toString());
                    tokenB.delete(0, tokenB.length());
                    break;
                case '^':
                    if (!endOfLine) {
                        StringBuffer escaped = new StringBuffer();
                        i += handleUnEscape(vmsPath, i+1, escaped);
                        tokenB.append(escaped);
                        break;
                    }
                    else {
                        tokenB.append(curChar);
                        break;
                    }
                case '.':
                    if (state != DIRECTORY_END && state != DEVICE_END && state != START) {
                        files.addElement(tokenB.toString());
                        tokenB.delete(0, tokenB.length());
                    } else {
                        tokenB.append('.');
                    }
                    break;
                default:
                    tokenB.append(curChar);
                    break;
            }
        }
        files.addElement(tokenB.toString());
        
        numFiles = files.size();
        
        // Same join as in the other OpenVMS conversions: tokens made only of dashes become '..'
        // parts separated by '/'.
        for (int i=0; i<numFiles; i++) {
            String file = (String) files.get(i);
            if (file.length()>0) {
              if (file.indexOf("-") >= 0) {
                 //handle "-", "--"...up directory
                 int j=0;
                 for (j=0; j<file.length() && file.charAt(j) == '-'; j++) { 
                 }
                 if (j == file.length()) {
                  
                  StringBuffer sb=new StringBuffer();
                  for (int k=0; k<j; k++) {
                    sb.append("..");
                    if (k<j-1) {
                        sb.append("/");
                    }
                  }
                  file = sb.toString();
                 }
              }
              unixPath.append(file + "/");
              pathAppend = true;
            }
        }

        if (numFiles > 0 && pathAppend) {
          unixPath.deleteCharAt(unixPath.length()-1); //removes the last "/"
        }
        
        // A device gives an absolute path, while a path with a directory part but no device is
        // made relative with './'. Example: 'DKA0:[USER.SRC]MAIN.C;1' gives
        // '/DKA0/USER/SRC/MAIN.C', '[.SRC]A.C' gives './SRC/A.C' and '[-]X.Y' gives './../X.Y'.
        if (deviceExist) {
            unixPath.insert(0,"/");
        } else if (state == DIRECTORY_END){
            unixPath.insert(0, "./");
        }
        
        
        if (!isDir &&  ((String)files.lastElement()).indexOf('.') == -1) {
            unixPath.append('.');
        }
        
        return unixPath.toString();
    }
    
    /**
     * Finds the network or network jar file system that holds a local Unix path and converts
     * through it. If none matches, the file systems from the default Repository are searched for a
     * network jar file system whose local jar file is exactly this path, and that path is
     * converted as a file; otherwise the path is returned unchanged.
     */
    public static String __unixPathToOpenVMSPath(String unixPath, boolean isDir) {
        
        
        // To uniquely specify a current working dir
        FileObject[] fobjs = FileUtil.fromFile(new File(unixPath));
        for (int i=0; i<fobjs.length; i++) {
            try {
                
                if (fobjs[i].getFileSystem() instanceof AbstractNetworkFileSystem ||
                    fobjs[i].getFileSystem() instanceof NetworkJarFileSystem) {
                    return unixPathToOpenVMSPath(unixPath, isDir, fobjs[i]);
                }
                   
            } catch (FileStateInvalidException fse) {
            }  
        }
        
        // To translate unixPath in jar file
        Enumeration jarFs = Repository.getDefault().getFileSystems();
        while (jarFs.hasMoreElements()) {
        	Object obj = jarFs.nextElement();
        	if (obj instanceof NetworkJarFileSystem) {
        		NetworkJarFileSystem njfs = (NetworkJarFileSystem)obj;
        		if (unixPath.equals(njfs.getJarFile().getAbsolutePath())) {
        			return unixPathToOpenVMSPath(unixPath, false, njfs.getRoot());
        		}
        	}
        }
        // Standard processing
        return unixPath;
    }
    
    public static String unixPathToOpenVMSPath(String unixPath, boolean isDir, FileObject fobj) {
        String vmsPath = unixPath;
        try {
            String tmpPath;
            HashMap map = new HashMap();
            // For a network file system, the remote OpenVMS root is first turned into Unix form,
            // e.g. 'DKA0:[USER]' into '/DKA0/USER'. The part of the path after the local root is
            // appended, and the joined path is converted back to OpenVMS. Example: local root
            // '/home/me/mnt' and '/home/me/mnt/src/a.c' give '/DKA0/USER/src/a.c' and then
            // 'DKA0:[USER.src]a.c'. Only the local root's length is used.
            if (fobj.getFileSystem() instanceof AbstractNetworkFileSystem) {
                 AbstractNetworkFileSystem nfs = (AbstractNetworkFileSystem) fobj.getFileSystem();
                 String unixRoot = openVMSPathToUnixPath(nfs.getRemoteRoot(), true);
                 String localRelPath = vmsPath.substring(nfs.getLocalRoot().length());
                 tmpPath = unixRoot + ((localRelPath.indexOf('/') == 0)?"":"/") + localRelPath; 
            } else {
                 // For a network jar file system, the jar's remote root is used instead, and the
                 // relative part is taken after the local jar file's absolute path. Any exception
                 // leaves the input path as the result.
                 NetworkJarFileSystem nfs = (NetworkJarFileSystem) fobj.getFileSystem();
                 String unixRoot = openVMSPathToUnixPath(nfs.getRemoteJarRoot().getRemoteJarRoot(), true);
                 String localRelPath = vmsPath.substring(nfs.getJarFile().getAbsolutePath().length());
                 tmpPath = unixRoot + ((localRelPath.indexOf('/') == 0)?"":"/") + localRelPath;
            }
            vmsPath = unixPathToOpenVMSPath(tmpPath, isDir);
            
        } catch (Exception e){
        }
    
        return vmsPath; 
    }
    
    //unixPath is the path from localRoot/rootPath
    public static String unixPathToOpenVMSPath(String unixPath, boolean isDir) {
        
        if (unixPath.length() == 0) {
            return "";
        }
        // The path is split on '/' and empty tokens are dropped; a leading '/' marks an absolute
        // path whose first component is the device.
        StringTokenizer stoken = new StringTokenizer(unixPath, "/");
        List tokenList = new LinkedList();
        
        StringBuffer dirPath = new StringBuffer();
        String deviceName = "";
        String fileName = "";
        int tokenIndex = 0;
        boolean rootExist = false;
        boolean relativePath = false;
        
        while (stoken.hasMoreTokens()){
            String token = stoken.nextToken();
            tokenList.add(token); 
        }
        
        if (unixPath.charAt(0) == '/') {
            rootExist = true;
        }
        
        // A path made only of slashes, such as '/', maps to the login device sys$login:.
        if (tokenList.isEmpty()) return "sys$login:";
        
        // A single component under '/' is a device when a directory is requested, so '/dka0' gives
        // 'dka0:'. A file directly under '/' is placed on sys$login: instead, and tokenIndex stays
        // at 0 so the component is read as the file name.
        if ((tokenList.size()==1) && (rootExist)){          //directory is the first directory under root
            if (isDir) {
                return handleEscape((String) tokenList.get(tokenIndex++)) + ":";
            } else {
                deviceName = "sys$login:";
            }
        } else if (rootExist){   //this is the normal case
            // In the normal absolute case, the first component becomes the device and tokenIndex
            // moves past it.
            deviceName = handleEscape((String) tokenList.get(tokenIndex++)) + ":";
        }               
        
        int endTokenIndex = isDir ? tokenList.size() : tokenList.size()-1;

        for(int i=tokenIndex; i<endTokenIndex; i++){
            String curToken = (String) tokenList.get(i);
            if (curToken.equals("..")) {
                dirPath.append("-");
            } else if (curToken.equals(".")) {
                // A leading '.' marks a relative path as explicitly relative; only the file branch
                // below reads this flag, adding the leading '.' of an OpenVMS relative
                // subdirectory.
                if (i == tokenIndex && !rootExist) {
                    relativePath = true;
                }
                continue;
            } else {
                dirPath.append(handleEscape(curToken));
            }
            dirPath.append('.');
        }
        
        if (dirPath.length() > 0)
            dirPath.deleteCharAt(dirPath.length()-1); //delete the last '.'
        
        // Directories are bracketed, and without a device the list is made relative with a leading
        // '.', so 'a/b' and './a/b' both give '[.a.b]', while '.' alone gives '[]'.
        if (isDir) {
            dirPath.insert(0, '[');

            if (deviceName.length() == 0 && dirPath.length() > 1) {
                dirPath.insert(1, '.');
            }
            
            dirPath.append(']');
            return deviceName + dirPath;
        }
        
        fileName = (String) tokenList.get(tokenList.size()-1);
        fileName = handleEscape(fileName);

        // As in winPathToOpenVMSPath, removing the last caret restores the final dot as the type
        // separator, and a typeless name gets a trailing '.'.
        if (fileName.indexOf('.') < 0){
            fileName += ".";
        } else {
            StringBuffer sb = new StringBuffer(fileName);
            sb.deleteCharAt(fileName.lastIndexOf('^'));
            fileName = sb.toString(); 
        }
        // For files, the relative '.' is added only after an explicit './': 'src/x.c' gives
        // '[src]x.c', './src/x.c' gives '[.src]x.c' and './x.c' gives '[]x.c'.
        if (dirPath.length() > 0) {
            dirPath.insert(0, '[');
            if (relativePath) {
                dirPath.insert(1, '.');
            }
            dirPath.append(']');
        } else if (relativePath) {
            dirPath.append("[]");
        }
        return deviceName + dirPath + fileName;
    }
}
