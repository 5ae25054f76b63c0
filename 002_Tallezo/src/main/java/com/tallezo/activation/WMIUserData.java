/*
 * Holds one user's activation details (name, purchase key, contact data, user count, type, host
 * ID, proxy and product settings) and moves part of them to and from a key=value text file under
 * the install path. load reads <install>/license/pkey.dat line by line through setProperties, then
 * sets Network from isNetworkVersion. save writes eight fields back to that same file. setHostID
 * runs an external lmutil lmhostid command and scrapes its output into HostID. installPath must be
 * set before load, save, isNetworkVersion or setHostID run, since each builds its path from it.
 */
package com.tallezo.activation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Locale;

public class WMIUserData

  {

    /**
     * String fields start as empty strings rather than null, so save writes "key=" for a value
     * never set instead of "key=null".
     */
    private String UserName = new String("");

    private String PurchaseKey = new String("");

    private String EmailAddress = new String("");

    private String osName = new String("");

    private String Phone = new String("");

    private String Address = new String("");

    /**
     * Filled only by the constructor from the default locale's country code; load and save never
     * touch it.
     */
    private String Country;

    private String ProductCode = new String("");

    private String proxyServ = new String("");

    private String proxyPort = new String("");

    private String proxyUsername = new String("");

    private String proxyUserpwd = new String("");

    private String HostID = new String("");

    private String installPath = new String("");

    /**
     * Set by load from isNetworkVersion or by setNetwork; it is not stored in pkey.dat.
     */
    private boolean Network;

    /**
     * The constructor defaults this to 1, and a "users=" line in pkey.dat replaces it.
     */
    private long Users;

    private String Type = new String("");



    /**
     * Seeds defaults from the running JVM: the locale country, the os.name property (which
     * setHostID branches on), one user and type "Unknown".
     */
    public WMIUserData()

      {

        Country = Locale.getDefault().getCountry();

        osName = System.getProperty("os.name");

        Users = 1;

        Type = "Unknown";

      }



    /**
     * The key file path comes from installPath, e.g. "/opt/app" gives "/opt/app/license/pkey.dat".
     * With installPath still empty, the path starts at the file separator. A missing file leaves
     * every field at its current value.
     */
    public void load() throws WMISimpleException

      {

        String fSep = System.getProperty("file.separator");

        String pSep = fSep;

        String keyFile = getInstallPath() + fSep + "license" + pSep

            + "pkey.dat";



        // Any exception while reading is absorbed here, including one thrown by setProperties on a
        // malformed line. Lines already parsed stay applied, the rest are skipped, and the network
        // flag is still computed afterwards.
        try

          {

            File f = new File(keyFile);

            if (f.exists())

              {

                BufferedReader in = new BufferedReader(new FileReader(keyFile));



                String line;

                while ((line = in.readLine()) != null)

                  {

                    setProperties(line);

                  }

              }

          }

        catch (Exception ex)

          {

          }

        // Runs even when pkey.dat is absent or unreadable.
        Boolean myNetworked = isNetworkVersion();

        setNetwork(myNetworked);



      }



    /**
     * Overwrites pkey.dat with eight key=value lines. hostid is written here, but setProperties
     * has no branch for it, so a later load does not restore HostID. An IOException, such as a
     * missing license directory, leaves the file unwritten and is not reported to the caller.
     */
    public void save()

      {

        String fSep = System.getProperty("file.separator");

        String pSep = fSep;

        String keyFile = getInstallPath() + fSep + "license" + pSep

            + "pkey.dat";



        PrintWriter out = null;

        try

          {

            out = new PrintWriter(new FileWriter(keyFile));

            out.println("username=" + getUserName());

            out.println("purchasekey=" + getPurchaseKey());

            out.println("emailaddress=" + getEmailAddress());

            out.println("users=" + getUsers());

            out.println("type=" + getType());

            out.println("phone=" + getPhone());

            out.println("address=" + getAddress());

            out.println("hostid=" + getHostID());

          }

        catch (IOException ex)

          {

          }

        finally

          {

            if (out != null)

              {

                out.close();

              }

          }

      }



    /**
     * Reads b.ini from a bin directory under installPath; the directory name is whatever
     * DetermineBinDirectory.getBinPath returns for osName. It scans key=value lines for the key
     * "Network". A missing or unreadable file leaves p at its initial value.
     */
    private boolean isNetworkVersion()

      {

        String fSep = System.getProperty("file.separator");

        String pSep = fSep;

        String mapleIniFile = getInstallPath() + fSep

            + DetermineBinDirectory.getBinPath(getOsName()) + pSep + "b.ini";

        boolean p = false;

        File f = null;



        try

          {

            f = new File(mapleIniFile);

            BufferedReader in = new BufferedReader(new FileReader(mapleIniFile));

            String line;

            while ((line = in.readLine()) != null)

              {

                // Splits at the first '=', so a value may itself contain '='; lines without one
                // are skipped.
                int ind = line.indexOf("=");

                if (ind != -1)

                  {

                    String key = line.substring(0, ind);

                    String value = line.substring(ind + 1);

                    if (key.equals("Network"))

                      {

                        if (value.equals("1"))

                          {

                            p = false;

                          }

                      }

                  }

              }

          }

        catch (Exception ex)

          {

          }



        return p;



      }



    /**
     * Picks the lmutil launch by osName. Windows and Linux pass one command string, which
     * Runtime.exec splits on whitespace. Mac OS X passes an argument array, so the lmutil path
     * stays one argument. Other platforms throw a WMISimpleException with a fixed message. An
     * IOException becomes a WMISimpleException with the activation.error.NoHostID text and code
     * 100.
     */
    public void setHostID() throws WMISimpleException

      {



        String cmd = "";

        Process proc = null;



        try

          {

            BufferedReader in = null;



            if (getOsName().startsWith("Windows"))

              {

                proc = Runtime.getRuntime().exec(

                    getInstallPath() + "\\"

                        + DetermineBinDirectory.getBinPath(getOsName())

                        + "\\lmutil lmhostid");

                in = new BufferedReader(new InputStreamReader(proc

                    .getInputStream()));

              }

            else if (getOsName().equals("Linux"))

              {

                proc = Runtime.getRuntime().exec(

                    getInstallPath() + "/"

                        + DetermineBinDirectory.getBinPath(getOsName())

                        + "/lmutil lmhostid");

                in = new BufferedReader(new InputStreamReader(proc

                    .getInputStream()));

              }

            else if (getOsName().equals("Mac OS X"))

              {

                String[] cmdptrs = {

                    getInstallPath() + "/"

                        + DetermineBinDirectory.getBinPath(getOsName())

                        + "/lmutil", "lmhostid" };



                proc = Runtime.getRuntime().exec(cmdptrs);

                in = new BufferedReader(new InputStreamReader(proc

                    .getInputStream()));

              }

            else

              {

                throw new WMISimpleException(

                    "This platform is not yet enabled for Activation.");

              }

            // A line starting with either host ID sentence yields the text after its first double
            // quote, minus the last character. For example, a line ending in is "ABC123" gives
            // ABC123. A later matching line overwrites an earlier one, and with no match HostID
            // keeps its previous value.
            String line;

            while ((line = in.readLine()) != null)

              {

                if (line.startsWith("The FLEXlm host ID of this machine is"))

                  {

                    HostID = line.substring(line.indexOf("\"") + 1, line

                        .length() - 1);

                  }

                if (line.startsWith("The FLEXnet host ID of this machine is"))

                  {

                    HostID = line.substring(line.indexOf("\"") + 1, line

                        .length() - 1);

                  }



              }

            return;

          }

        catch (IOException ex)

          {

            throw new WMISimpleException(System

                .getProperty("activation.error.NoHostID"), 100);

          }

      }



    /**
     * Splits a pkey.dat line at its first '=' and routes the value to the matching setter; unknown
     * keys are ignored. A line with no '=' makes substring throw, and a users value that is not a
     * decimal long makes the Long constructor throw. load catches both.
     */
    private void setProperties(String value)

      {

        int i;

        String s2;

        String s1;

        i = value.indexOf("=");

        s1 = value.substring(0, i);

        s2 = value.substring(i + 1);

        if (s1.equals("username"))

          {

            setUserName(s2);

          }

        else if (s1.equals("purchasekey"))

          {

            setPurchaseKey(s2);

          }

        else if (s1.equals("emailaddress"))

          {

            setEmailAddress(s2);

          }

        else if (s1.equals("type"))

          {

            setType(s2);

          }

        else if (s1.equals("phone"))

          {

            setPhone(s2);

          }

        else if (s1.equals("address"))

          {

            setAddress(s2);

          }

        else if (s1.equals("users"))

          {

            setUsers(new Long(s2).longValue());

          }

      }



    public void setPhone(String s)

      {

        Phone = s;

      }



    public void setAddress(String s)

      {

        Address = s;

      }



    public void setType(String s)

      {

        Type = s;

      }



    public void setUserName(String s)

      {

        UserName = s;

      }



    public void setPurchaseKey(String s)

      {

        PurchaseKey = s;

      }



    public void setEmailAddress(String s)

      {

        EmailAddress = s;

      }



    public void setNetwork(boolean s)

      {

        Network = s;

      }



    public void setInstallPath(String s)

      {

        installPath = s;

      }



    public void setUsers(long l)

      {

        Users = l;

      }



    /**
     * Replaces the os.name value stored by the constructor; setHostID and the bin path lookups
     * read this field, not the live property.
     */
    public void setOsName(String strVal)

      {

        osName = strVal;

      }



    /**
     * Proxy and product values live only in memory; neither load nor save reads or writes them.
     */
    public void setProxyServer(String strVal)

      {

        proxyServ = strVal;

      }



    public void setProxyPort(String strVal)

      {

        proxyPort = strVal;

      }



    public void setProxyUsername(String strVal)

      {

        proxyUsername = strVal;

      }



    public void setProxyUserpwd(String strVal)

      {

        proxyUserpwd = strVal;

      }



    public void setProductCode(String strVal)

      {

        ProductCode = strVal;

      }



    public String getAddress()

      {

        return Address;

      }



    public String getPhone()

      {

        return Phone;

      }



    public String getType()

      {

        return Type;

      }



    public String getUserName()

      {

        return UserName;

      }



    public String getPurchaseKey()

      {

        return PurchaseKey;

      }



    public String getEmailAddress()

      {

        return EmailAddress;

      }



    public String getOsName()

      {

        return osName;

      }



    public String getHostID()

      {

        return HostID;

      }



    public boolean getNetwork()

      {

        return Network;

      }



    public String getInstallPath()

      {

        return installPath;

      }



    public long getUsers()

      {

        return Users;

      }



    public String getCountry()

      {

        return Country;

      }



    public String getProxyServer()

      {

        return proxyServ;

      }



    public String getProxyPort()

      {

        return proxyPort;

      }



    public String getProxyUsername()

      {

        return proxyUsername;

      }



    public String getProxyUserpwd()

      {

        return proxyUserpwd;

      }



    public String getProductCode()

      {

        return ProductCode;

      }

  }
