/*
 * Moves old Excel add-in files out of the way at install time and puts them back at uninstall.
 * install renames four DLLs from the system directory and three add-in files from the folder in
 * $USER_MAGIC_FOLDER_2$ into OldFiles/System and OldFiles/Library under the uninstall folder. It
 * then logs all four directory paths. uninstall reads those paths back, moves each saved file back
 * over any current copy, and removes the emptied backup folders. Both passes share the two name
 * arrays, so a name added to one is both backed up and restored.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;

public class MoveExcel extends CustomCodeAction
{
	private String[] filesFromSystem = {"maple.dll", "maplec.dll", "nag.dll", "WMIMPLEX.dll"};
	private String[] filesFromMacroLib = {"WMIMPLEX.cnt", "WMIMPLEX.hlp", "wmimplex.XLA"};

	public void install(InstallerProxy ip) throws InstallException
	{
		CustomError error = (CustomError)ip.getService(CustomError.class);
		error.setLogDescription("Remove previous Excel dll's.");

		String sysDir = ip.substitute("$SYSTEM$") + File.separatorChar;
		String macroDir = ip.substitute("$USER_MAGIC_FOLDER_2$") + File.separatorChar;
		// Both backup paths are <install dir>/Uninstall_<product name>/OldFiles/... and end with a
		// separator so file names can be appended directly.
		String oldSystemFilesDir = ip.substitute("$USER_INSTALL_DIR$") + File.separatorChar + "Uninstall_" + ip.substitute("$PRODUCT_NAME$") + File.separatorChar + "OldFiles" + File.separatorChar + "System" + File.separatorChar;
		String oldMacroLibFilesDir = ip.substitute("$USER_INSTALL_DIR$") + File.separatorChar + "Uninstall_" + ip.substitute("$PRODUCT_NAME$") + File.separatorChar + "OldFiles" + File.separatorChar + "Library" + File.separatorChar;

		File oldSystemDir = new File(oldSystemFilesDir);
		File oldMacroLibDir = new File(oldMacroLibFilesDir);

		// mkdirs creates any missing parents and does nothing if the folders already exist; the
		// renames below need the target folders to be there.
		oldSystemDir.mkdirs();
		oldMacroLibDir.mkdirs();

		File fileFromSystem;

		for(int i = 0; i < filesFromSystem.length; i++)
		{
			fileFromSystem = new File(sysDir + filesFromSystem[i]);
			// Only regular files are moved; a missing name is skipped without any error.
			if(fileFromSystem.isFile())
			{
				fileFromSystem.renameTo(new File(oldSystemFilesDir + filesFromSystem[i]));
				System.out.println(sysDir + filesFromSystem[i] + " -> " + oldSystemFilesDir + filesFromSystem[i]);
			}
		}

		File fileFromMacroLib;

		for(int i = 0; i < filesFromMacroLib.length; i++)
		{
			fileFromMacroLib = new File(macroDir + filesFromMacroLib[i]);
			if(fileFromMacroLib.isFile())
			{
				fileFromMacroLib.renameTo(new File(oldMacroLibFilesDir + filesFromMacroLib[i]));
				System.out.println(macroDir + filesFromMacroLib[i] + " -> " + oldMacroLibFilesDir + filesFromMacroLib[i]);
			}
		}

		// Record the directories so uninstall can move the files back.
		DataOutput logOutput = ip.getLogOutput();
		try
		{
			// Each path is written as an int length and then its chars at two bytes each, in the
			// order System backup, system, Library backup, macro folder. For example, a 5-char
			// path gives the int 5 and then 10 bytes. uninstall reads them in exactly this order,
			// so the two sequences must change together.
			logOutput.writeInt(oldSystemFilesDir.length());
			logOutput.writeChars(oldSystemFilesDir);
			logOutput.writeInt(sysDir.length());
			logOutput.writeChars(sysDir);
			logOutput.writeInt(oldMacroLibFilesDir.length());
			logOutput.writeChars(oldMacroLibFilesDir);
			logOutput.writeInt(macroDir.length());
			logOutput.writeChars(macroDir);
		}
		catch(IOException e)
		{
			error.appendError("Could not store directory information; there was an IO error.",97);
		}

		error.log();
	}

	public void uninstall(UninstallerProxy up) throws InstallException
	{
		// Paths are rebuilt one char at a time from the log; if reading fails the method returns
		// before any file is touched.
		String sysDir = new String();
		String oldSystemFilesDir = new String();
		String macroDir = new String();
		String oldMacroLibFilesDir = new String();
		try
		{
			DataInput logInput = up.getLogInput();
			int strLengthInt;

			strLengthInt = logInput.readInt();
			for(int i=0; i< strLengthInt; i++)
			{
				oldSystemFilesDir = oldSystemFilesDir + logInput.readChar();
			}

			strLengthInt = logInput.readInt();
			for(int i=0; i< strLengthInt; i++)
			{
				sysDir = sysDir + logInput.readChar();
			}

			strLengthInt = logInput.readInt();
			for(int i=0; i< strLengthInt; i++)
			{
				oldMacroLibFilesDir = oldMacroLibFilesDir + logInput.readChar();
			}

			strLengthInt = logInput.readInt();
			for(int i=0; i< strLengthInt; i++)
			{
				macroDir = macroDir + logInput.readChar();
			}
		}
		catch (Exception e)
		{
			System.out.println(e);
			return;
		}

		File oldSystemFile;
		File sysFile;

		for(int i = 0; i < filesFromSystem.length; i++)
		{
			oldSystemFile = new File(oldSystemFilesDir + filesFromSystem[i]);
			if(oldSystemFile.isFile())
			{
				sysFile = new File(sysDir + filesFromSystem[i]);
				// The current copy is deleted first because File.renameTo can fail on some
				// platforms when the destination exists.
				if(sysFile.isFile())
				{
					sysFile.delete();
				}

				oldSystemFile.renameTo(sysFile);
				System.out.println(oldSystemFilesDir + filesFromSystem[i] + " -> " + sysDir + filesFromSystem[i]);
			}

		}

		File oldMacroLibFile;
		File macroFile;

		for(int i = 0; i < filesFromMacroLib.length; i++)
		{
			oldMacroLibFile = new File(oldMacroLibFilesDir + filesFromMacroLib[i]);
			if(oldMacroLibFile.isFile())
			{
				macroFile = new File(macroDir + filesFromMacroLib[i]);
				if(macroFile.isFile())
				{
					macroFile.delete();
				}

				oldMacroLibFile.renameTo(macroFile);
				System.out.println(oldMacroLibFilesDir + filesFromMacroLib[i] + " -> " + macroDir + filesFromMacroLib[i]);
			}

		}

		File oldSystemDir = new File(oldSystemFilesDir);
		File oldMacroLibDir = new File(oldMacroLibFilesDir);
		// oldDir is OldFiles, the parent of the System backup; File.delete removes only empty
		// directories, so a folder still holding files stays.
		File oldDir = new File(oldSystemDir.getParent());
		oldSystemDir.delete();
		oldMacroLibDir.delete();
		oldDir.delete();
	}

	public String getInstallStatusMessage()
	{
		return("Removing any DLLs from previous versions");
	}

	public String getUninstallStatusMessage()
	{
		return("Restoring DLLs from previous versions");
	}
}
