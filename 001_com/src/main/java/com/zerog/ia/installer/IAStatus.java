/*
 * Collects the outcome of one installer action as a list of StatusError entries, each with a
 * level, a message and a detail. The constructors seed the list with one entry and, when the
 * source is an Action, copy its log description and remedial text. More entries come from addError
 * and its aliases or from mergeStatus. getSuccessLevel reduces the list to the worst level, and
 * isReportable and getReportLines turn it into indented log lines. The destination path and name
 * are either set explicitly or looked up once from a FileAction source on first read.
 */
package com.zerog.ia.installer;

import java.util.Date;
import java.util.Vector;

import unnamed.StatusError;

public class IAStatus
{

    public Date date;
    /**
     * setReportLevel accepts only -1, -2 or -3; -1 is the default and never suppresses output.
     */
    public int reportLevel = -1;
    public String className;
    private Vector errors;
    private final String successLabel = "SUCCESSFUL";
    private final String warningLabel = "WARNING";
    private final String errorLabel = "ERROR";
    private final String fatalErrorLabel = "FATAL ERROR";
    private final String noteLabel = "NOTE";
    private String actionDescription;
    private String remedialActionText;
    private String actionName;
    private String destinationPath;
    private String destinationName;
    private boolean destinationPathLoaded;
    private boolean destinationNameLoaded;
    /**
     * The source is kept for the destination lookups; the description-only constructor leaves it
     * null, so those lookups return "".
     */
    private Object action;

    public IAStatus(Object source, String message, int level, String detail)
    {
        errors = new Vector();
        actionDescription = "";
        remedialActionText = "";
        actionName = "";
        destinationPath = "";
        destinationName = "";
        destinationPathLoaded = false;
        destinationNameLoaded = false;
        action = null;
        action = source;
        // Null message and detail become "" so that the report code can call trim and equals on
        // them.
        if(message == null)
            message = "";
        if(detail == null)
            detail = "";
        className = source.getClass().toString();
        date = new Date();
        errors.addElement(new StatusError(this, message, level, detail));
        try
        {
            // A source that is not an Action raises ClassCastException here and falls back to an
            // empty description, remedial text and name; the class name and the seeded entry are
            // kept.
            Action sourceAction = (Action)source;
            actionDescription = sourceAction.getLogDescription();
            remedialActionText = sourceAction.getRemedialActionText();
            // The action name is the description up to its first colon, e.g. "Install Directory:
            // /opt/app/" gives "Install Directory".
            actionName = actionDescription.substring(0, actionDescription.indexOf(":"));
        }
        catch(ClassCastException e)
        {
            actionDescription = "";
            remedialActionText = "";
            actionName = "";
        }
    }

    public IAStatus(Object source, String message, int level)
    {
        this(source, message, level, "");
    }

    public IAStatus(Object source, int level)
    {
        this(source, "", level, "");
    }

    /**
     * Used when only a description is known; the seeded entry has level 95 and an empty message,
     * so on its own the status reads SUCCESSFUL and adds no notes.
     */
    public IAStatus(String description)
    {
        errors = new Vector();
        actionDescription = "";
        remedialActionText = "";
        actionName = "";
        destinationPath = "";
        destinationName = "";
        destinationPathLoaded = false;
        destinationNameLoaded = false;
        action = null;
        actionDescription = description;
        actionName = actionDescription.substring(0, actionDescription.indexOf(":"));
        date = new Date();
        errors.addElement(new StatusError(this, "", 95, ""));
    }

    /**
     * Appends the other status's entries after this one's, in order; the entry objects are shared,
     * not copied, and a null argument changes nothing.
     */
    public void mergeStatus(IAStatus status)
    {
        if(status != null)
        {
            for(int i = 0; i < status.errors.size(); i++)
                errors.addElement(status.errors.elementAt(i));

        } else
        {
            return;
        }
    }

    public void setActionDescription(String description)
    {
        actionDescription = description;
        // Keeps actionName in step with the description, unlike setLogDescription, which changes
        // only the description.
        actionName = actionDescription.substring(0, actionDescription.indexOf(":"));
    }

    public boolean isReportable()
    {
        // Parses as (level == -3 || (level == -2 && success == 99)) ? false : true, so -3 hides
        // every status and -2 hides only fully successful ones.
        return getReportLevel() == -3 || getReportLevel() == -2 && getSuccessLevel() == 99 ? false : true;
    }

    /**
     * Produces the description, then a status line with the overall level name, then one line per
     * entry whose message is non-blank and whose level is not 95 or 99. The first such line
     * carries the "Additional Notes:" heading and later ones are indented to match it.
     */
    public Vector getReportLines()
    {
        Vector vector = new Vector();
        if(!isReportable())
            return vector;
        vector.addElement(actionDescription);
        vector.addElement((new StringBuffer())
            .append("                          Status: ")
            .append(levelName(getSuccessLevel())).toString());
        boolean notesHeaded = false;
        for(int i = 0; i < errors.size(); i++)
        {
            StatusError error = (StatusError)errors.elementAt(i);
            if(error.level != 95 && error.level != 99 && error.message != null && !error.message.trim().equals(""))
            {
                String prefix;
                if(!notesHeaded)
                {
                    prefix = "                          Additional Notes: ";
                    notesHeaded = true;
                } else
                {
                    prefix = "                                            ";
                }
                vector.addElement((new StringBuffer())
                    .append(prefix)
                    .append(levelName(error.level))
                    .append(" - ")
                    .append(error.message).toString());
                // A non-empty detail goes on its own line, indented further under its note.
                if(!error.detail.equals(""))
                    vector.addElement((new StringBuffer())
                        .append("                                                ")
                        .append(error.detail).toString());
            }
        }

        return vector;
    }

    public String getRemedialActionLine()
    {
        return (new StringBuffer())
            .append(actionDescription)
            .append(": ")
            .append(remedialActionText).toString();
    }

    public String getRemedialAction()
    {
        return remedialActionText;
    }

    public String getActionDescription()
    {
        return actionDescription;
    }

    public String getActionName()
    {
        return actionName;
    }

    /**
     * The first read takes the name from the source when it is a FileAction and uses "" for any
     * other source; either way the value is then cached, so later changes on the action are not
     * seen.
     */
    public String getDestinationName()
    {
        if(!destinationNameLoaded && action != null)
        {
            try
            {
                setDestinationName(((FileAction)action).getDestinationName());
            }
            catch(ClassCastException e)
            {
                destinationName = "";
            }
            destinationNameLoaded = true;
        }
        return destinationName;
    }

    /**
     * Uses the same one-time lookup as getDestinationName, reading the action's destination path.
     */
    public String getDestinationPath()
    {
        if(!destinationPathLoaded && action != null)
        {
            try
            {
                setDestinationPath(((FileAction)action).getDestinationPath());
            }
            catch(ClassCastException e)
            {
                destinationPath = "";
            }
            destinationPathLoaded = true;
        }
        return destinationPath;
    }

    /**
     * Marks the value as loaded so that the lookup from the action never replaces it, even when
     * name is null.
     */
    public void setDestinationName(String name)
    {
        destinationNameLoaded = true;
        destinationName = name;
    }

    public void setDestinationPath(String path)
    {
        destinationPathLoaded = true;
        destinationPath = path;
    }

    public Vector getErrors()
    {
        return errors;
    }

    public boolean hasRemedialAction()
    {
        // True only when the remedial text is non-empty and the status is reportable.
        return !remedialActionText.equals("") && isReportable() ? true : false;
    }

    public void addError(String message, int level, String detail)
    {
        errors.addElement(new StatusError(this, message, level, detail));
    }

    public void addError(String message, int level)
    {
        addError(message, level, "");
    }

    public void addError(int level)
    {
        addError("", level, "");
    }

    /**
     * Behaves exactly like addError; messages get no separate handling.
     */
    public void addMessage(String message, int level)
    {
        addError(message, level);
    }

    public void addMessageWithDetails(String message, int level, String detail)
    {
        addError(message, level, detail);
    }

    /**
     * Maps the five known levels to labels; any other level, including the baseline 95, gives
     * "UNSUPPORTED ERROR LEVEL".
     */
    public String levelName(int level)
    {
        switch(level)
        {
        case 96:
            return "FATAL ERROR";

        case 97:
            return "ERROR";

        case 98:
            return "WARNING";

        case 99:
            return "SUCCESSFUL";

        case 94:
            return "NOTE";
        }
        return "UNSUPPORTED ERROR LEVEL";
    }

    public void setReportLevel(int level)
    {
        // Other values are ignored without notice and leave the previous level in place.
        if(level == -1 || level == -2 || level == -3)
            reportLevel = level;
    }

    public int getReportLevel()
    {
        return reportLevel;
    }

    /**
     * Returns the worst level present, ranked 96, 97, 98, 99, and stops scanning as soon as it
     * finds a 96. Example: entries 95, 94 and 98 give 98 because 95 and 94 don't count, and
     * entries 95 and 94 alone give 99.
     */
    public int getSuccessLevel()
    {
        boolean hasError = false;
        boolean hasWarning = false;
        for(int i = 0; i < errors.size(); i++)
        {
            int level = ((StatusError)errors.elementAt(i)).level;
            if(level == 96)
                return 96;
            if(level == 97)
                hasError = true;
            if(level == 98)
                hasWarning = true;
        }

        if(hasError)
            return 97;
        return !hasWarning ? 99 : 98;
    }

    public Date getDate()
    {
        return date;
    }

    /**
     * Sets the text used by getRemedialActionLine and hasRemedialAction; an empty string turns the
     * remedial action off.
     */
    public void setRemedialText(String text)
    {
        remedialActionText = text;
    }

    /**
     * Changes only the text used as the first report line and in the remedial line.
     */
    public void setLogDescription(String description)
    {
        actionDescription = description;
    }
}
