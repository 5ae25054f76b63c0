/*
 * Records the shortcuts folder at install time and, at uninstall, reads it back and removes the
 * known Maple shortcut files from it. install writes the $USER_SHORTCUTS$ path into the
 * installer's log output as an int length followed by its chars. uninstall reads that record back
 * in the same order, so the two methods must keep this format in step. It then deletes only files
 * whose names appear in the two fixed lists, in the folder and in its Tools subfolder, and tries
 * to remove both folders.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;

import java.io.File;

public class UninstallShortcuts extends CustomCodeAction {

        /**
         * Matched with equals, so case and spelling must be exact; any other file in the folder is
         * left alone.
         */
        private String[] installedShortcuts = {
                "Command Line Maple 9.lnk",  "Command Line Readme.lnk", "Introduction to Maple 9.lnk",
                "Maple 9.lnk",               "Parallel Server Maple 9.lnk", "Readme.lnk",
                "Update Source Readme.lnk",  "Update Source.lnk", "Shared Server Maple 9.lnk", "Classic Worksheet Maple 9.lnk"
        };
        /**
         * These names are looked for only inside the Tools subfolder.
         */
        private String[] installedToolShortcuts = {
                "Mint.lnk", "Mint Readme.lnk", "Worksheet File Association Selector.lnk"
        };


public UninstallShortcuts() {
}
public void install(com.zerog.ia.api.pub.InstallerProxy ip) throws com.zerog.ia.api.pub.InstallException {
   // The CustomError service gathers the IO error message so that log() can report it.
   com.zerog.ia.api.pub.CustomError ce = (com.zerog.ia.api.pub.CustomError)ip.getService(com.zerog.ia.api.pub.CustomError.class);
   ce.setLogDescription("Store install directory.");
      
   java.io.DataOutput output= ip.getLogOutput();
   try
   {
      String installDir = ip.substitute("$USER_SHORTCUTS$");
      // The prefix counts chars, and writeChars writes two bytes per char. For example "C:\S"
      // gives int 4 and then 8 bytes, and uninstall reads back exactly 4 chars.
      output.writeInt( installDir.length() );
      output.writeChars( installDir );
   }
   catch (java.io.IOException e)
   {
      ce.appendError("Could not store install directory; there was an IO error.", 97);
   }
 
   ce.log(); // flush warnings to the screen
}
public void uninstall(com.zerog.ia.api.pub.UninstallerProxy up) throws com.zerog.ia.api.pub.InstallException {
   java.io.DataInput input;
   String installDir = new String();
  
   try
   {
            
         // Reads back the record that install wrote, in the same order: length first, then chars.
         input = up.getLogInput();
         int size = input.readInt();

         for (int j=0; j< size; j++)
         {
             installDir = installDir + input.readChar() ;
         }

   }
   catch(Exception ex)
   {
         // Any read failure ends uninstall before any file is touched.
         System.out.println(ex);
         return;
   }
         
        File dir =   new File(installDir);

        // The Tools path is joined with a backslash, a Windows-style separator.
        File toolDir = new File(installDir+"\\Tools");

        // Stopping here when the stored path is not an existing directory keeps listFiles below
        // from returning null.
        if (dir.isDirectory()==false)
            return;

        

        File[] files = dir.listFiles();
        
      
        for(int i=0;i<files.length;i++)
        {
            System.out.print( files[i].getName() );

            for(int j=0;j<installedShortcuts.length;j++)
            {
                if (installedShortcuts[j].equals( files[i].getName() ))
                {
                     files[i].delete();
                     System.out.print( " DELETED" );
                     // Once a name has matched a list entry, the rest of the list is skipped.
                     break;
                }
            }
            System.out.println();
        }
       
        files = toolDir.listFiles();
        // the Tools folder may not exist
        if (files != null)
        {
            for(int i=0;i<files.length;i++)
            {
                System.out.print( files[i].getName() );

                for(int j=0;j<installedToolShortcuts.length;j++)
                {
                    if (installedToolShortcuts[j].equals( files[i].getName() ))
                    {
                         files[i].delete();
                         System.out.print( " DELETED" );
                         break;
                    }
                }
                System.out.println();
            }
        }

        // Tools is removed before its parent because a directory can only be deleted once it is
        // empty. A folder that still holds other files stays in place.
        toolDir.delete();
        dir.delete();

        
}
public String getInstallStatusMessage() {
   return "Storing Install Directory" ;
}
public String getUninstallStatusMessage() {
   return "Removing Shortcuts";
}
}
