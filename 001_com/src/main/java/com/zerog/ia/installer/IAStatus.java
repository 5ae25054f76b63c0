package com.zerog.ia.installer;

import java.util.Date;
import java.util.Vector;

import unnamed.StatusError;

public class IAStatus
{

    public Date date;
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
        if(message == null)
            message = "";
        if(detail == null)
            detail = "";
        className = source.getClass().toString();
        date = new Date();
        errors.addElement(new StatusError(this, message, level, detail));
        try
        {
            Action action1 = (Action)source;
            actionDescription = action1.getLogDescription();
            remedialActionText = action1.getRemedialActionText();
            actionName = actionDescription.substring(0, actionDescription.indexOf(":"));
        }
        catch(ClassCastException classcastexception)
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

    public IAStatus(String s)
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
        actionDescription = s;
        actionName = actionDescription.substring(0, actionDescription.indexOf(":"));
        date = new Date();
        errors.addElement(new StatusError(this, "", 95, ""));
    }

    public void mergeStatus(IAStatus iastatus)
    {
        if(iastatus != null)
        {
            for(int i = 0; i < iastatus.errors.size(); i++)
                errors.addElement(iastatus.errors.elementAt(i));

        } else
        {
            return;
        }
    }

    public void setActionDescription(String s)
    {
        actionDescription = s;
        actionName = actionDescription.substring(0, actionDescription.indexOf(":"));
    }

    public boolean isReportable()
    {
        return getReportLevel() == -3 || getReportLevel() == -2 && getSuccessLevel() == 99 ? false : true;
    }

    public Vector getReportLines()
    {
        Vector vector = new Vector();
        if(!isReportable())
            return vector;
        vector.addElement(actionDescription);
        vector.addElement((new StringBuffer())
            .append("                          Status: ")
            .append(levelName(getSuccessLevel())).toString());
        boolean flag = false;
        for(int i = 0; i < errors.size(); i++)
        {
            StatusError staterror = (StatusError)errors.elementAt(i);
            if(staterror.level != 95 && staterror.level != 99 && staterror.message != null && !staterror.message.trim().equals(""))
            {
                String s;
                if(!flag)
                {
                    s = "                          Additional Notes: ";
                    flag = true;
                } else
                {
                    s = "                                            ";
                }
                vector.addElement((new StringBuffer())
                    .append(s)
                    .append(levelName(staterror.level))
                    .append(" - ")
                    .append(staterror.message).toString());
                if(!staterror.detail.equals(""))
                    vector.addElement((new StringBuffer())
                        .append("                                                ")
                        .append(staterror.detail).toString());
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

    public String getDestinationName()
    {
        if(!destinationNameLoaded && action != null)
        {
            try
            {
                setDestinationName(((FileAction)action).getDestinationName());
            }
            catch(ClassCastException classcastexception)
            {
                destinationName = "";
            }
            destinationNameLoaded = true;
        }
        return destinationName;
    }

    public String getDestinationPath()
    {
        if(!destinationPathLoaded && action != null)
        {
            try
            {
                setDestinationPath(((FileAction)action).getDestinationPath());
            }
            catch(ClassCastException classcastexception)
            {
                destinationPath = "";
            }
            destinationPathLoaded = true;
        }
        return destinationPath;
    }

    public void setDestinationName(String s)
    {
        destinationNameLoaded = true;
        destinationName = s;
    }

    public void setDestinationPath(String s)
    {
        destinationPathLoaded = true;
        destinationPath = s;
    }

    public Vector getErrors()
    {
        return errors;
    }

    public boolean hasRemedialAction()
    {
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

    public void addMessage(String message, int level)
    {
        addError(message, level);
    }

    public void addMessageWithDetails(String message, int level, String detail)
    {
        addError(message, level, detail);
    }

    public String levelName(int i)
    {
        switch(i)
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

    public void setReportLevel(int i)
    {
        if(i == -1 || i == -2 || i == -3)
            reportLevel = i;
    }

    public int getReportLevel()
    {
        return reportLevel;
    }

    public int getSuccessLevel()
    {
        boolean flag = false;
        boolean flag1 = false;
        for(int i = 0; i < errors.size(); i++)
        {
            int j = ((StatusError)errors.elementAt(i)).level;
            if(j == 96)
                return 96;
            if(j == 97)
                flag = true;
            if(j == 98)
                flag1 = true;
        }

        if(flag)
            return 97;
        return !flag1 ? 99 : 98;
    }

    public Date getDate()
    {
        return date;
    }

    public void setRemedialText(String s)
    {
        remedialActionText = s;
    }

    public void setLogDescription(String s)
    {
        actionDescription = s;
    }
}
