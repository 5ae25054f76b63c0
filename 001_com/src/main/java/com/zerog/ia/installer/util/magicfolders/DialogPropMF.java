/*
 * Defines a placeholder folder with id -1 for command-line arguments. It never calls register(),
 * and resolving or updating it does nothing.
 */
package com.zerog.ia.installer.util.magicfolders;

public class DialogPropMF extends MagicFolder
{
	public DialogPropMF()
	{
		id = -1;
		token="$CMD_LINE_ARGUMENTS$";
		visualName="Dropped files/cmd line args to launcher";
		flags=0;
    }
    public void resolveDefaultPath() {}
    public void update(Object o)
    {
    }
}
