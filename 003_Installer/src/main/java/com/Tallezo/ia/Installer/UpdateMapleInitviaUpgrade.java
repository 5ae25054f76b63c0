/*
 * Rewrites the user's toolbox/maple/mapleinit.m so that two maple(...) calls come before every
 * line containing "catch": one sets the Japanese kernel locale and one evaluates
 * _MessageCatalogue. install first reads USER_MAGIC_FOLDER_4 and MATLAB_CHOSEN from
 * installvariables.properties in the install directory's uninstall folder. It edits the file only
 * when the flag is true and the folder was found. The edit copies the file into a sibling
 * mapleinit.m1 in UTF-8 and swaps that copy in only after the copy finishes.
 */
package com.Tallezo.ia.Installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class UpdateMapleInitviaUpgrade extends CustomCodeAction
{

	public void install(InstallerProxy ip)
	{

		// If Matlab was chosen, add the locale lines before each "catch" line of mapleinit.m
		String fSep = System.getProperty("file.separator");
		String mapleFolder, userMagicFolder;
		mapleFolder = userMagicFolder = "";
		boolean keepExternalCalling = false;
		// A missing or unreadable properties file lands in the catch, which forces the flag false
		// so mapleinit.m is left alone.
		try
		{

			String installVarsFile = ip.substitute("$USER_INSTALL_DIR$") + fSep + "uninstall" + fSep + "installvariables.properties";
			File varsFile = new File(installVarsFile);

			String line;
			BufferedReader in = new BufferedReader(new FileReader(installVarsFile));

			while ((line = in.readLine()) != null)
			{
				// Splits at the first '=', so "A=b=c" gives key "A" and value "b=c". Lines without
				// '=' are skipped, and a later duplicate key overwrites an earlier one.
				int index = line.indexOf("=");
				if (index != -1)
				{
					String key = line.substring(0, index);
					String value = line.substring(index + 1);
					// Undoes the properties-file colon escape: the regex matches a backslash
					// followed by a colon, so "C\:/work" becomes "C:/work".
					if (key.trim().equals("USER_MAGIC_FOLDER_4"))
						userMagicFolder = value.trim().replaceAll("\\\\:", ":");
					// Boolean.valueOf is true only for "true" in any letter case; any other value
					// leaves editing off.
					if (key.trim().equals("MATLAB_CHOSEN"))
						keepExternalCalling = Boolean.valueOf(value.trim());
				}
			}
			in.close();

		}
		catch (Exception ex)
		{
			// failed...do not make any changes
			keepExternalCalling = false;
		}

		if (keepExternalCalling && !userMagicFolder.equals(""))
		{
			String toWrite1 = "    maple('kernelopts(locale=\"Japanese_Japan.932\")');";
			String toWrite2 = "    maple('eval(_MessageCatalogue)');";
			FileInputStream fis = null;
			FileOutputStream fos = null;
			String line;
			String tempMapleInit = userMagicFolder + fSep + "toolbox" + fSep + "maple" + fSep + "mapleinit.m1";
			String toBeRemovedName = userMagicFolder + fSep + "toolbox" + fSep + "maple" + fSep + "mapleinit.m";
			BufferedReader reader = null;
			BufferedWriter writer = null;
			int lineNumber = 0;
			boolean copied = false;
			File tempMapleInitFile = new File(tempMapleInit);
			File mapleInitFile = new File(toBeRemovedName);
			try
			{
				fis = new FileInputStream(toBeRemovedName);
				reader = new BufferedReader(new InputStreamReader(fis, "UTF8"));
				fos = new FileOutputStream(tempMapleInit);
				writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF8"));

				while ((line = reader.readLine()) != null)
				{
					// This is a substring test, so any line mentioning catch anywhere gets its own
					// pair of lines ahead of it. readLine drops line terminators, so every output
					// line ends in "\n".
					if (line.indexOf("catch") != -1)
					{
						/* Write out the extra 2 lines */
						writer.write(toWrite1);
						writer.write("\n");
						writer.write(toWrite2);
						writer.write("\n");
						writer.write(line);
						writer.write("\n");
					}
					else
					{
						/* copy the line */
						writer.write(line + "\n");
					}

				}
				if (reader != null)
					reader.close();
				if (writer != null)
					writer.close();
				// Reached only after both streams have closed without an exception, so a partial
				// temp file never replaces the original.
				copied = true;
			}
			catch (IOException e)
			{
				// On a read or write failure the error is logged with code 97 and the method
				// returns. The finally block still runs, but copied is false, so mapleinit.m stays
				// as it was.
				CustomError custErr = (CustomError)ip.getService(CustomError.class);
				custErr.setLogDescription("Set the Japanese locale in " + toBeRemovedName);
				custErr.appendError(e.getMessage(), 97);
				custErr.log();
				return;
			}
			finally
			{
				try
				{
					if (fis != null)
						fis.close();
					if (fos != null)
						fos.close();
				}
				catch (IOException e)
				{
				}
				if (copied)
				{
					// The original is deleted before the rename because File.renameTo may not
					// replace an existing file on every platform.
					mapleInitFile.delete();
					tempMapleInitFile.renameTo(mapleInitFile);
				}

			}

		}

	}

	public void uninstall(UninstallerProxy up)
	{

	}

	public String getInstallStatusMessage()
	{
		return "";
	}

	public String getUninstallStatusMessage()
	{
		return "";
	}
}
