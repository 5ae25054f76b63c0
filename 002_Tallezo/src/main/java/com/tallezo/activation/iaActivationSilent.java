/*
 * Runs activation without showing any panel, reporting the outcome only through installer
 * variables such as $ACTIVATE_FAILED$, $REASON_FAILED$ and $ACTIVATE_FAILED_MESSAGE$. install
 * reads the install, folder, proxy, purchase-code and host-id variables, sets up the HTTP proxy,
 * and sends a purchase-code check whose SOAP response picks one of two paths. An "actpanel" reply
 * builds an activation panel off screen, prefilled from readme.txt, then submits it and writes the
 * readme through valuesToFile. A "license" reply writes the returned license text into the license
 * folder. valuesToFile reads the panel that install stores, so it works only after install has
 * built one.
 */
package com.tallezo.activation;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class iaActivationSilent extends CustomCodeAction
{

      public iaActivationSilent(){}
      /**
       * Filled in by install; panelAct2 is also read by valuesToFile, which needs it to be
       * non-null.
       */
      private WMISOAPMessageParser userInfo = null;
      private iaActivationGUIPanel1 panelAct2 = null;
      private boolean inited, isStandAlone;
      /**
       * Empty when no proxy is used; otherwise set from the proxy credentials and passed to both
       * the purchase-code check and the panel's run.
       */
      private String encodedPassword = "";
      /**
       * Activation of an installation. This installation may or may not use a proxy.
       *
       * @param id installer proxy.
       */
      public void install(InstallerProxy id)
      {
            // Initialize the resource utility to get text values
            ResourceInit resInstance = new ResourceInit();
            String installerLocale = "";
            installerLocale = id.substitute("$INSTALLER_LOCALE$");
            resInstance.init(installerLocale);

      String hostid = "", productCode = "", purchaseCode = "", mapleFolder = "", activationPath = "";
      String proxyUserNamePassword = "";
        String useProxy = "";

            activationPath  = id.substitute("$USER_INSTALL_DIR$");
            activationPath  = id.substitute("$USER_INSTALL_DIR$");

            productCode = id.substitute("$PRODUCT_CODE$");
            // A non-empty $MAPLE_ACTIVATION_DIR$ replaces the install directory as the root under
            // which the license folder, license file and readme are written.
            if(!id.substitute("$MAPLE_ACTIVATION_DIR$").equals("")){
              activationPath = id.substitute("$MAPLE_ACTIVATION_DIR$");
            }else{
              activationPath = id.substitute("$USER_INSTALL_DIR$");
            }

            // mapleFolder is only given to the panel, which reads readme.txt from it to prefill
            // field values.
            if(!id.substitute("$MAPLE_FOLDER$").equals("")){
              mapleFolder = id.substitute("$MAPLE_FOLDER$");
            }else{
              mapleFolder = id.substitute("$USER_INSTALL_DIR$");
            }

            useProxy = id.substitute("$USER_PROXY_YES$");

            purchaseCode = id.substitute("$USER_PURCHASE_CODE$");

            // Only the exact string "YES" counts as standalone.
            if((id.substitute("$STANDALONE$")).equals("YES")){
                isStandAlone = true;
            }
            else{
                isStandAlone = false;
            }

            hostid = id.substitute("$HOSTID$");

            int useProxyBool = 1;
            Object activationType = null;

                // ACTIVATION
                try{
                      // Set up and store proxy information as an encoded proxy password
                      if(Integer.parseInt(useProxy) == 1){
                            // Credentials are joined as "name:password" when either part is
                            // non-empty, so name "u" with no password gives "u:"; when both are
                            // empty the string stays empty.
                            if(!id.substitute("$USER_PROXY_NAME$").equals("") ||
                               !id.substitute("$USER_PROXY_PASSWORD$").equals("")){
                              proxyUserNamePassword = id.substitute("$USER_PROXY_NAME$") + ":" + id.substitute("$USER_PROXY_PASSWORD$");
                            }

                            // Create the SOAP proxy util stuff with proxy settings enabled
                            ProxySettings proxyPass = new ProxySettings(true, id.substitute("$USER_PROXY_SERVER$"), id.substitute("$USER_PROXY_PORT$"), proxyUserNamePassword);
                            // Encode and store the password and set proxy values for http connection
                            encodedPassword = proxyPass.setEncodedPassword();
                            proxyPass.setProxySettings();
                      }
                      else{
                           // The non-proxy branch still calls setProxySettings, with proxy use
                           // disabled.
                           ProxySettings proxyPass = new ProxySettings(false);
                           encodedPassword = "";
                           proxyPass.setProxySettings();
                      }

                      WMIPKeyCheck pKeyCheck = new WMIPKeyCheck(purchaseCode, hostid, encodedPassword, productCode);
                        pKeyCheck.Activate();
                        // The response is parsed before the status check so that a fault message
                        // can be read on failure.
                        userInfo = new WMISOAPMessageParser( pKeyCheck.soapMessage.getSOAPResponse());

                      if(pKeyCheck.soapMessage.getResponseCode() != 200){

                          // Failure variables are set here, then the throw lands in the outer
                          // catch, which adds $ACTIVATE_FAILED_MESSAGE$.
                          id.setVariable("$ACTIVATE_FAILED$", "true");
                          WMISOAPMessageResponseCodes reason = new WMISOAPMessageResponseCodes(pKeyCheck.soapMessage.getResponseCode(), userInfo.getFaultMessage());
                          id.setVariable("$REASON_FAILED$", reason.reasonFailed());
                          throw new WMISimpleException(reason.responseMessage());
                      }

                      if(userInfo.whichServerMessage().equals("actpanel")){
                          // For a networked "actpanel" reply nothing is submitted; only
                          // $VALID_VERSION$ is set to "false".
                          if(userInfo.getNetworkSetting() == false){
                            panelAct2 = new iaActivationGUIPanel1(activationPath, userInfo, mapleFolder,hostid);
                                // Row 0 is the read-only purchase-code field, which the panel
                                // constructor leaves blank.
                                panelAct2.fields[0].setText(purchaseCode);
                              boolean requiredSet = false;
                              int q=0;
                                // Check for required values
                              for(q=0; q<(panelAct2.totalFields-0) && requiredSet==false; q++){
                                 if(panelAct2.fieldRequired[q] && !panelAct2.fieldName[q].equals("Users") && !panelAct2.fieldName[q].equals("PurchaseCode"))
                                 {
                                     requiredSet = true;
                                 }
                              }
                              if(requiredSet==true){
                                  id.setVariable("$REASON_FAILED$", "fieldrequired="+ panelAct2.fieldName[q-1]);
                                  id.setVariable("$ACTIVATE_FAILED$", "true");

                          return;
                              }

                                try{
                                    // run also stores HostID, Platform and Network at indexes
                                    // totalFields through totalFields+2, which valuesToFile prints
                                    // afterwards, so run must come first.
                                    panelAct2.run(encodedPassword);
                                    valuesToFile(id);
                                    id.setVariable("$ACTIVATE_FAILED$", "false");

                            return;

                                }catch(WMISimpleException b){
                                    // The readme is written on failure too, so the submitted
                                    // values are kept for a later attempt.
                                    valuesToFile(id);
                                    id.setVariable("$REASON_FAILED$", "couldnotactivate");
                                    id.setVariable("$ACTIVATE_FAILED$", "true");

                            return;
                                }
                          }else{

              id.setVariable("$VALID_VERSION$", "false");

                       }


                      }else if (userInfo.whichServerMessage().equals("license")){
                          try{
                                String licDir = activationPath + System.getProperty("file.separator") + "license" + System.getProperty("file.separator");
                                String licPath = licDir;
                                // An empty server file name falls back to the name in the
                                // activation.singleUserLicense property.
                                if(userInfo.getLicenseFilename().equals("")){
                                    licPath = licPath + System.getProperty("activation.singleUserLicense");
                                }else{
                                    licPath = licPath + userInfo.getLicenseFilename();
                                    // A name supplied by the server is used only if it resolves
                                    // inside the license folder; for example "../x.lic" resolves
                                    // outside it and is rejected.
                                    if(!isInsideFolder(licDir, licPath)){
                                        throw new WMISimpleException(System.getProperty("activation.error.NoLicenseFilePermissions"));
                                    }
                                }

                                WMITextWriter writeLic = new WMITextWriter(licPath, false);
                                writeLic.write(userInfo.getResponseMessage());
                              // Write the received license to the license folder
                                      id.setVariable("$ACTIVATE_FAILED$", "false");

                          }catch(WMISimpleException h){
                                // The new exception is caught by the outer catch, which records
                                // its permissions message as $ACTIVATE_FAILED_MESSAGE$.
                                id.setVariable("$ACTIVATE_FAILED$", "true");

                              // Report write license file issues
                              throw new WMISimpleException(System.getProperty("activation.error.NoLicenseFilePermissions"));
                          }
          }
          } catch (WMISimpleException e){
              // Every WMISimpleException raised during activation ends here, so install returns
              // normally and callers must check the variables.
              id.setVariable("$ACTIVATE_FAILED$", "true");
            id.setVariable("$ACTIVATE_FAILED_MESSAGE$", e.getErrorMessage());

          } // End activation
      }

      public void uninstall(UninstallerProxy uninstProxy) {}

      /**
       * Returns whether path lies under folder after both are made canonical, which resolves ".."
       * and links. The separator is added so that "/a/license" does not match "/a/licenseX/f". Any
       * IOException counts as outside.
       */
      private static boolean isInsideFolder(String folder, String path)
      {
            try{
                  String base = new File(folder).getCanonicalPath();
                  if(!base.endsWith(File.separator)){
                        base = base + File.separator;
                  }
                  return new File(path).getCanonicalPath().startsWith(base);
            }catch(IOException e){
                  return false;
            }
      }

      /**
       * Status message shown during installation.
       *
       * @return an empty string
       */
      public String getInstallStatusMessage()
      {
            return "";
      }


      /**
       * Status message shown during uninstallation.
       *
       * @return an empty string
       */
      public String getUninstallStatusMessage()
      {
            return "";
      }


      /*
       * Extra method to write out readme file
       */
      public void valuesToFile(InstallerProxy id){
        String installDir = "", activationPath = "";
        String useProxy = "";
        installDir = id.substitute("$USER_INSTALL_DIR$");
        // Picks the same activation root as install, so the readme lands beside the license folder
        // used there.
        if(!id.substitute("$MAPLE_ACTIVATION_DIR$").equals("")){
          activationPath = id.substitute("$MAPLE_ACTIVATION_DIR$");
        }else{
          activationPath = id.substitute("$USER_INSTALL_DIR$");
        }

        useProxy = id.substitute("$USER_PROXY_YES$");


        String fileSep = System.getProperty("file.separator");
      activationPath = activationPath + fileSep;
      PrintWriter bw = null;
        String readmeFile;
      // The readme file goes in <the activation location>/license

        readmeFile = activationPath + "license" + fileSep + "readme.txt";
        try {
            // FileWriter replaces any earlier readme.
            bw = new PrintWriter(new FileWriter(readmeFile));

            bw.println("If you did not successfully activate during installation, you");
            bw.println("will be prompted to activate when you start Standard Worksheet Maple.");

            bw.println("If you continue to have problems activating, please contact our");
            bw.println("customer service department and supply them with a file called");
            bw.println("soapfile.dat located in "+ activationPath +"license.");
            bw.println();
            bw.println("You can contact Examplecorp customer service using one of the methods listed below:");
            bw.println();
            bw.println("---------------------------");
            bw.println("Phone: 1-800-555-0100 (US & Canada) ext. 411");
            bw.println("Fax: +1 (555) 555-0199");
            bw.println("Mail: 100 Example Road, Sampletown, Canada A1A 1A1");
            bw.println("Email: support@vendor.example");
            bw.println("---------------------------");
            bw.println();
            bw.println("This is the information you entered during the activation");
            bw.println("process that was used to generate this soapfile.dat file:");
            bw.println();


            // Each line is "name=value"; valuesFromFile on the panel splits lines at the first "="
            // to prefill fields on a later run.
            int i=0;
            for(i=0; i<panelAct2.totalFields; i++){
                        bw.println(panelAct2.fieldName[i]+"="+panelAct2.fields[i].getText());
            }

            // These three entries are HostID, Platform and Network as set by run; valuesFromFile
            // skips these names when reading them back.
            bw.println(panelAct2.fieldName[panelAct2.totalFields]+"="+panelAct2.promptValue[panelAct2.totalFields]);
            bw.println(panelAct2.fieldName[panelAct2.totalFields+1]+"="+panelAct2.promptValue[panelAct2.totalFields+1]);
            bw.println(panelAct2.fieldName[panelAct2.totalFields+2]+"="+panelAct2.promptValue[panelAct2.totalFields+2]);

            bw.println();
        } catch (IOException e) {
            // A write failure is ignored and leaves activation results unchanged; the finally
            // block still closes the writer.
            return;
        } finally {
            if (bw != null){
                bw.close();
            }
        }

      }



}
