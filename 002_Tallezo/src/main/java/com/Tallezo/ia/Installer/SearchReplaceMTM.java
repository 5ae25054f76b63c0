/*
 * Patches two kinds of script under the install directory during installation. When at least one
 * symbolic-toolbox flag is YES on Windows, it reads bin matlab.bat and writes two variants, each
 * with a line setting MATLAB_SYMBOLIC injected at an anchor it finds. It then builds a marked
 * block of startup code and strips any earlier copy of that block from matlabrc.m, or from its
 * .orig backup. It inserts the block before the startup-file anchor, or at the end, and writes
 * matlabrc.m.new. The regex helpers edit only the first case-insensitive match, and failures are
 * reported through installer variables.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchReplaceMTM extends CustomCodeAction {
  private static String fSep = System.getProperty("file.separator");
  /**
   * This field is static, and install changes it to "\r\n" on Windows, so later instances in the
   * same JVM see the change too. The marker regex below still matches either way, because both
   * endings finish with \n.
   */
  private static String lineEnd = "\n";

  /**
   * These paths are relative to the install directory. matlab.bat is only read; the two -sym-
   * variants are the outputs.
   */
  private static String BATCH_FILE = fSep + "bin" + fSep + "matlab.bat";
  private static String MAPLE_BATCH_FILE = fSep + "bin" + fSep + "matlab-sym-maple.bat";
  private static String MATLAB_BATCH_FILE = fSep + "bin" + fSep + "matlab-sym-matlab.bat";
  private static String MATLABRC_FILE = fSep + "toolbox" + fSep + 
    "local" + fSep + "matlabrc.m";
  private static String MATLABRC_ORIG_FILE = fSep + "toolbox" + fSep + 
    "local" + fSep + "matlabrc.m.orig";

  /**
   * The batch lines always use CRLF whatever lineEnd holds, since they go into .bat files.
   */
  private static String matlab_batch_patch = 
    "\r\nset MATLAB_SYMBOLIC=matlab\r\n\r\n";
  private static String maple_batch_patch = 
    "\r\nset MATLAB_SYMBOLIC=maple\r\n\r\n";
  /**
   * This is used only when matlab.bat holds the obsolete-warning line. The whole output then
   * becomes the patch plus this line, which launches matlab.exe from the script's own folder
   * (%~dp0).
   */
  private static String matlab_start = "\r\n\"%~dp0\\matlab.exe\" %*\r\n\r\n";
  /**
   * Both keys swallow the whitespace and newlines around the word. insertBefore and insertAfter
   * re-emit the matched text, so that whitespace is kept.
   */
  private static String batch_key = "\\s*setlocal\\s*";
  private static String alt_batch_key = "\\s*:\\s*start\\s*";
  /**
   * This is checked with a plain, case-sensitive indexOf, unlike the regex keys.
   */
  private static String obsoleted_batch_key = 
    "@echo CAUTION: MATLAB.BAT will be obsoleted soon.";
  /**
   * The optional leading try line is part of the match, so when it is present the block lands
   * before the whole try rather than inside it.
   */
  private static String matlabrc_key = 
    "(\\s*try\\s*\n)?\\s*%\\s*Execute\\s*startup\\s*M-file,\\s*if\\s*it\\s*exists\\s*\\.\\s*\n";

  /**
   * Matches from a row of % through the end marker. Since .* does not cross lines, (.*\r*\n)*
   * walks the block line by line. It is used to delete a block written by an earlier run, so
   * reruns do not stack copies.
   */
  private static String installed_key = 
    "%%*\\s*%\\s*%\\s*Inserted by the Maple Toolbox for MATLAB installer\\s*(.*\\r*\\n)*%\\s*End of code inserted by the Maple Toolbox for MATLAB installer\\s*%\\s*%%*\\s*\n";

  /**
   * Reads the whole file in 1024-char chunks using the platform default charset. A missing file
   * raises an IOException, which reaches the caller's catch.
   */
  private static String readFileAsString( String filename ) 
    throws java.io.IOException 
  {
    StringBuffer fileData = new StringBuffer( 1000 );
    BufferedReader reader = new BufferedReader( new FileReader( filename ) ) ;
    char[] buf = new char[ 1024 ];
    int len ;
    while( ( len = reader.read( buf ) ) != -1 ) {
      fileData.append( String.valueOf( buf, 0, len ) );
      buf = new char[ 1024 ];
    }
    reader.close();
    
    return fileData.toString();
  }

  /**
   * FileWriter creates or truncates the target and writes it in the default charset.
   */
  private static void writeFileFromString( String filename, String s ) 
    throws java.io.IOException 
  {
    FileWriter w = new FileWriter( filename );

    w.write( s, 0, s.length() );
    w.close();
  }

  /**
   * Replaces only the first match. The replacement is parsed for $ group references and backslash
   * escapes.
   */
  private static String replace( String pattern, String target, String replacement ) {
    Pattern p = Pattern.compile( pattern, Pattern.CASE_INSENSITIVE );
    Matcher m = p.matcher( target );

    return m.replaceFirst( replacement );
  }
    
  private static String insertBefore( String pattern, String target, String insertion ) {
    Pattern p = Pattern.compile( pattern, Pattern.CASE_INSENSITIVE );
    Matcher m = p.matcher( target );
    String match = "";

    if( m.find() ) {
      match = m.group( 0 );        // grab the matched text
    }

    // replaceFirst restarts from the beginning and finds the same first match, so the result is
    // the insertion followed by the matched text at that spot. With no match it returns target
    // unchanged, which callers detect with equals. Both parts are read as replacement syntax, so
    // backslashes in them must be doubled.
    return m.replaceFirst( insertion + match );
  }
    
  private static String insertAfter( String pattern, String target, String insertion ) {
    Pattern p = Pattern.compile( pattern, Pattern.CASE_INSENSITIVE );
    Matcher m = p.matcher( target );
    String match = "";

    if( m.find() ) {
      match = m.group( 0 );        // grab the matched text
    }

    // Works like insertBefore, but puts the insertion after the matched text.
    return m.replaceFirst( match + insertion );
  }
    
  /**
   * Failure is reported by setting $MST_BATCH_SUCCESS$ or $MST_MATLABRC_SUCCESS$ to "false";
   * neither is ever set to "true" here.
   */
  public void install( InstallerProxy ip ) {
    String Matlab = ip.substitute("$USER_INSTALL_DIR$");
    String toolboxtype = "maple";
    // Any value other than exactly "0" keeps "maple". This value becomes the Windows default
    // written into the startup block.
    if ( ip.substitute("$DEFAULT_SYM_TOOLBOX_BOOLEAN_1$").equals("0") )
      toolboxtype = "matlab";
    // Probed once before any editing. When the extended folder exists, the block adds it to the
    // path.
    boolean extended = 
      new File( Matlab + fSep + "toolbox" + fSep + "symbolic" + 
                fSep + "extended" ).isDirectory();
    if ( System.getProperty("os.name").startsWith("Windows") )
      lineEnd = "\r\n";

    // The batch variants are produced only on Windows, and only when at least one toolbox flag,
    // after trimming, is exactly YES.
    if ( ( ip.substitute("$MATLAB_TOOLBOX_FOUND$").trim().equals("YES") 
           || ip.substitute("$MATLAB_SYMBOLIC_FOUND$").trim().equals("YES") 
           || ip.substitute("$MATLAB_SYMBOLIC_SYMBOLIC_FOUND$").trim().equals("YES") )
         && System.getProperty("os.name").startsWith("Windows") ) {
      try {
        String batch = readFileAsString( Matlab + BATCH_FILE );
        String matlab = insertBefore( batch_key, batch, matlab_batch_patch );

        // Fallback order: the setlocal anchor comes first. If that leaves the text unchanged, a
        // file with the obsolete warning is replaced outright; otherwise the patch goes after
        // :start. If neither anchor matches, the copy is written unpatched.
        if( matlab.equals( batch ) ) {
          if( 0 <= matlab.indexOf( obsoleted_batch_key ) ) {
            matlab = matlab_batch_patch + matlab_start;
          } else {
            matlab = insertAfter( alt_batch_key, batch, matlab_batch_patch );
          }
        }
        writeFileFromString( Matlab + MATLAB_BATCH_FILE, matlab );
        // The second variant repeats the same fallback on the original text, not on the first
        // variant.
        String maple = insertBefore( batch_key, batch, maple_batch_patch );
        if( maple.equals( batch ) ) {
          if( 0 <= maple.indexOf( obsoleted_batch_key ) ) {
            maple = maple_batch_patch + matlab_start;
          } else {
            maple = insertAfter( alt_batch_key, batch, maple_batch_patch );
          }
        }
        writeFileFromString( Matlab + MAPLE_BATCH_FILE, maple );
      }catch (IOException ioe) {
        System.err.println("Error: failed to write updated batch file.");
        // If the first variant was already written before the failure, it stays on disk.
        ip.setVariable("$MST_BATCH_SUCCESS$", "false");
      }
    }
    try {
      // This text later passes through replaceFirst as replacement syntax, so its doubled
      // backslashes are halved. For example, "\\\\n" in source is \\n in the string and \n in the
      // file, where it serves as a sprintf newline for warning.
      StringBuffer addPath = new StringBuffer();
      addPath.append( lineEnd );
      addPath.append( lineEnd );
      addPath.append("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%" + lineEnd );
      addPath.append("%" + lineEnd );
      addPath.append("%   Inserted by the Maple Toolbox for MATLAB installer" + lineEnd );
      addPath.append("%" + lineEnd );
      addPath.append("   try" + lineEnd );
      addPath.append("      toolbox_version = getenv('MATLAB_SYMBOLIC');" + lineEnd );
      // Only Windows gets the empty-variable default. Elsewhere an empty MATLAB_SYMBOLIC falls
      // into the warning branch, since '' is neither 'matlab' nor 'maple'.
      if ( System.getProperty("os.name").startsWith("Windows") ) {
        addPath.append("      if strcmp(toolbox_version,'')" + lineEnd );
        addPath.append("         toolbox_version = '" + toolboxtype + "';" + lineEnd );
        addPath.append("      end" + lineEnd );
      }

      addPath.append("      if strcmp(toolbox_version,'matlab')" + lineEnd );
      addPath.append("         rmpath([matlabroot ,'/toolbox/maple']);" + lineEnd );
      // These are two independent ifs, so both symbolic folders are added when both flags are YES.
      if ( ip.substitute("$MATLAB_SYMBOLIC_FOUND$").trim().equals("YES") ) {
        addPath.append("         addpath([matlabroot,'/toolbox/symbolic']);" + lineEnd );
      } if ( ip.substitute("$MATLAB_SYMBOLIC_SYMBOLIC_FOUND$").trim().equals("YES") ) {
        addPath.append("         addpath([matlabroot,'/toolbox/symbolic/symbolic']);" + lineEnd );
      }
      if ( extended ) {
        addPath.append("         addpath([matlabroot,'/toolbox/symbolic/extended']);" + lineEnd );
      }
      if ( System.getProperty("os.name").startsWith("Windows") ) {
        addPath.append("         ver = version('-release');" + lineEnd );
        addPath.append("         vernum = str2num(ver(1:4)); " + lineEnd );
        // ver(1:4) is the year. For example, release 2008a gives 2008 with 'a', so MAPLE is set,
        // while 2008b skips it. Both putenv lines can be emitted; the later one wins at run time.
        addPath.append("         if vernum < 2008 || (vernum == 2008 && ver(5) == 'a') " + lineEnd );
      if ( ip.substitute("$MATLAB_SYMBOLIC_FOUND$").trim().equals("YES") ) {
        addPath.append("         	putenv('MAPLE',[matlabroot,'\\\\TOOLBOX\\\\SYMBOLIC']);" + lineEnd );
      } if ( ip.substitute("$MATLAB_SYMBOLIC_SYMBOLIC_FOUND$").trim().equals("YES") ) {
        addPath.append("         	putenv('MAPLE',[matlabroot,'\\\\TOOLBOX\\\\SYMBOLIC\\\\SYMBOLIC']);" + lineEnd );
      }
        addPath.append("         end" + lineEnd );
      }
      addPath.append("      elseif ~strcmp(toolbox_version,'maple')" + lineEnd );
      addPath.append("         warning('MATLAB:matlabrc:MapleToolbox', '%s%s%s\\\\n%s\\\\n%s', ..." + lineEnd );
      addPath.append("   		   'The value ''', toolbox_version, ''' is not valid',..." + lineEnd );
      addPath.append("   		   'for the environment variable MATLAB_SYMBOLIC.',..." + lineEnd );
      addPath.append("   		   'See ''help matlab_symbolic'' for more information.');" + lineEnd );
      addPath.append("      end" + lineEnd );
      addPath.append( lineEnd );
      // The catch reports the error identifier and message, then clears lasterr so the failure
      // does not linger.
      addPath.append("   catch" + lineEnd);
      addPath.append("      err = lasterror;" + lineEnd);
      addPath.append("      warning('MATLAB:matlabrc:MapleToolbox', '%s\\\\n%s\\\\n%s\\\\n%s\\\\n%s', ..." + lineEnd );
      addPath.append("         'Executing Maple Toolbox path setup failed in matlabrc.',..." + lineEnd );
      addPath.append("         'This indicates a potentially serious problem in your MATLAB setup,',..." + lineEnd );
      addPath.append("         'which should be resolved as soon as possible.  Error detected was:',..." + lineEnd );
      addPath.append("         err.identifier,..." + lineEnd );
      addPath.append("         err.message);" + lineEnd );
      addPath.append("      lasterr();" + lineEnd );
      addPath.append("   end" + lineEnd );
      addPath.append("%" + lineEnd );
      addPath.append("%    End of code inserted by the Maple Toolbox for MATLAB installer" + lineEnd );
      addPath.append("%" + lineEnd );
      addPath.append("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%" + lineEnd );

      String matlabrc = "";
      // The .orig backup is preferred, so the block is applied to the unpatched text whenever one
      // exists.
      if( new File( Matlab + MATLABRC_ORIG_FILE ).exists() ) {
        matlabrc = readFileAsString( Matlab + MATLABRC_ORIG_FILE );
      } else {
        matlabrc = readFileAsString( Matlab + MATLABRC_FILE );
      }
      // Removes only the first earlier block.
      matlabrc = replace( installed_key, matlabrc, "" );
      String updated = insertBefore( matlabrc_key, matlabrc, addPath.toString() );
      if( updated.equals( matlabrc ) ) {
        // When no anchor is found, \z matches at end of input, so the block is appended.
        updated = matlabrc.replaceFirst( "\\z", addPath.toString() ); // addPath is escaped for a replacement
      }
      // The result goes to matlabrc.m.new; matlabrc.m itself is not overwritten here.
      writeFileFromString( Matlab + MATLABRC_FILE + ".new", updated );
    } catch (IOException e) {
      System.err.println("Error: failed to write updated matlabrc file.");
      ip.setVariable("$MST_MATLABRC_SUCCESS$", "false");
    }
  }

  /**
   * Uninstall does nothing, and both status messages are empty.
   */
  public void uninstall( UninstallerProxy p ) {
  }

  public String getInstallStatusMessage() {
    return "";
  }

  public String getUninstallStatusMessage() {
    return "";
  }
}
