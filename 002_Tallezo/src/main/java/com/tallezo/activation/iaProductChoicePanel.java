/*
 * Builds an installer panel where the user picks which products to install, and passes the choice
 * back to the installer as variables. setupUI decides whether to rebuild. Setup reads the product
 * code list, moves code 347 to the front, and sorts each code into a checked box (not installed
 * and in the default set) or a plain label (installed). getProductName and isInstalled supply the
 * display name and the on-disk check for each code. okToContinue later reads the boxes by the same
 * index as the split code list held in toolboxProducts, so Setup must run before it.
 */
package com.tallezo.activation;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class iaProductChoicePanel extends CustomCodePanel 
{
    /**
     * One box per product code, at the same index as that code in the split toolboxProducts list;
     * with 50 slots the list can hold at most 50 codes.
     */
    private JCheckBox[]         checkToolbox               = new JCheckBox[50];
    private ZGStandardDialog    zgDialog;
    private boolean             inited;
    /**
     * Comma-separated code list after the reorder in Setup; okToContinue splits it again, so its
     * order must not change between the two calls.
     */
    private String              toolboxProducts;
    /**
     * Number of codes in toolboxProducts; both loops in okToContinue run over this many boxes.
     */
    private int                 productCount               = 0;
    private boolean             isMapleSimProductInstaller = false;
    
    public boolean setupUI(CustomCodePanelProxy ccpp) 
    {
        // A panel built before is kept as is when the installer says not to reinitialise; Setup
        // itself writes "false" to this variable after a full build, so a later visit returns here
        // at once.
        if (inited && ccpp.substitute("$REINIT_PANEL$").trim().equals("false")){
            return true;
        }
       
        // On a requested rebuild the old components are dropped first; otherwise Setup would add a
        // second set of panels beside the first.
        if (ccpp.substitute("$REINIT_PANEL$").trim().equals("true")){
            this.removeAll();
        }
        // Runs with the installer's locale on every build, before Setup reads its prompt and
        // labels from system properties.
        new ResourceInit().init(ccpp.substitute("$INSTALLER_LOCALE$"));
        
        if (ccpp.substitute("$MAPLESIM_PRODUCT_INSTALLER$").equals("1")){
            isMapleSimProductInstaller = true;
        }
        // Set before Setup, so the panel counts as initialised even when Setup returns false.
        inited = true;
        return Setup();      
    }
    
    public boolean okToContinue() 
    {    
        // Stays 1 until a selected box is found; 1 after the loop means nothing was chosen, and
        // the user is stopped with an error dialog.
        int flag = 1;
        String toolboxSelected = "", toolboxNumbers = "";        
        int numbersForHP = 0;   
        // Split again so that productCode[i] matches checkToolbox[i], since both come from the
        // same list in Setup.
        String[] productCode = toolboxProducts.split(",");
        String windowTitle = System.getProperty("activation.windowTitle");
        
        // Every index below productCount has a box, because getProductName never returns an empty
        // string.
        for (int i=0; i<productCount; i++){
            if (checkToolbox[i].isSelected()){
                flag = 0;
            }
        }
        if (flag == 1) {
           zgDialog = new ZGStandardDialog(windowTitle, System.getProperty("activation.error.ProductSelectionError"), System.getProperty("activation.error.NoProductSelected"));
           zgDialog.setAlertLevel(64);
           zgDialog.show();
           return false;
        } 
        
        // Each code gets one entry in both strings: quoted when selected, empty quotes when not,
        // so positions line up with the code list. For codes "347,356" with only 347 checked, nu
        // ends as "\"347\",\"\"" once the trailing comma is cut, and the per-code flags become 1
        // for 347 and 0 for 356.
        int checked = 0;
        for (int i=0; i<productCount; i++){
            if (checkToolbox[i].isSelected()){
                toolboxSelected += "\"" + checkToolbox[i].getLabel() + "\",";
                toolboxNumbers += "\"" + productCode[i] + "\",";
                customCodePanelProxy.setVariable("$TOOLBOX_CHOSEN_" + productCode[i] + "$", "1");
                // The count passed on as $TOOLBOXES_CHOSEN$ leaves out code 347, so checking 347
                // alone gives 1 selected but 0 here.
                if (!productCode[i].equals("347")){
                    numbersForHP++;
                }
                checked++;
            } else  {
                toolboxSelected += "\"\",";
                toolboxNumbers += "\"\",";
                customCodePanelProxy.setVariable("$TOOLBOX_CHOSEN_" + productCode[i] + "$", "0");
            }
        }
        // Drops the trailing comma left by the loop; the loop always adds at least one entry
        // because a selection was found above.
        String ts = toolboxSelected.substring(0, toolboxSelected.lastIndexOf(","));
        String nu = toolboxNumbers.substring(0, toolboxNumbers.lastIndexOf(","));
        
        customCodePanelProxy.setVariable("$PRODUCT_CODES_SELECTED$", nu);
        customCodePanelProxy.setVariable("$TOOLBOX_SELECTED$", ts);
        customCodePanelProxy.setVariable("$NUMBER_TOOLBOXES_SELECTED$", Integer.toString(checked));
        customCodePanelProxy.setVariable("$TOOLBOXES_CHOSEN$", Integer.toString(numbersForHP));

        return true;
    }
    
    public String getTitle() 
    {
        return System.getProperty("activation.guiText.ProductChoicePanelTitle.Installer");
    }
    
    /**
     * Builds the panel content and sets $PRODUCTS_AVAILABLE$ and $MAPLE_AVAILABLE$; returns false
     * without adding any component when no product is offered or Maple is unavailable.
     */
    public boolean Setup() 
    {
        String defaultProducts;
        // An empty $DEFAULT_PRODUCT_CODE_SET$ falls back to the built-in list; the default list
        // decides which uninstalled products get a box.
        if(!customCodePanelProxy.substitute("$DEFAULT_PRODUCT_CODE_SET$").equals(""))
            defaultProducts = customCodePanelProxy.substitute("$DEFAULT_PRODUCT_CODE_SET$");
        else
            defaultProducts = "347,356,357,359";
            
        String[] defaultCode = defaultProducts.split(",");

        int n = defaultCode.length;
        // Every default code starts as not chosen, so codes that end up without a box still have a
        // defined flag; okToContinue overwrites the flags of listed codes.
        for (int i=0; i<n; i++) {
            customCodePanelProxy.setVariable("$TOOLBOX_CHOSEN_" + defaultCode[i] + "$", "0");
        }
        
        //   if Maple (347) is in the product code set, it is moved to the front of the list
        toolboxProducts = customCodePanelProxy.substitute("$PRODUCT_CODE_SET$");
   
        // The literal "none" means no list was given, and the default set is offered instead.
        if (toolboxProducts.equals("none")){
            toolboxProducts = defaultProducts;
        }
        
        // Every "347" substring is cut out, then one is put first and the empty slot closed up.
        // For "356,347,359": "356,,359", then "347,356,,359", then "347,356,359". For "359,347"
        // the result "347,359," has its trailing comma trimmed to "347,359".
        if (toolboxProducts.indexOf("347") != -1) {
            toolboxProducts = toolboxProducts.replaceAll("347","");
            toolboxProducts = "347," + toolboxProducts;
            toolboxProducts = toolboxProducts.replaceAll(",,", ",");
            if (toolboxProducts.endsWith(",")) {
                toolboxProducts = toolboxProducts.substring(0, toolboxProducts.lastIndexOf(","));
            }
        }
        
        // Each code must parse as an int in getProductName and isInstalled; Integer.parseInt
        // throws on anything else, such as a code with spaces.
        String[] productCode = toolboxProducts.split(",");   // all codes that are possibly listed in product installer.
       
        int selection = 0;
        String productList = "";
        boolean displayPreselected = false;
        productCount = productCode.length;
        int icount = 0, jcount = 0;              // icount ==> number of non-installed products offered for selection
        int iSelected = 0, jSelected = 0;        // jSelected ==> number of installed products listed
        
        
        String prompt = System.getProperty("activation.guiText.SelectProducts");
        JLabel pl = new JLabel(prompt);
        pl.setBackground(Color.white);
        
         
        // This first pass only counts the offered products, because the grid layouts below need
        // their row counts before any box is added.
        for (int i = 0; i < productCount; i++) {
            if (getProductName(productCode[i]).length() != 0){
                 if(isInstalled(productCode[i]) == false){
                     if (defaultProducts.indexOf(productCode[i]) != -1) {
                         icount++;
                    }
                 }
            }
        }    
        
        
        JPanel jp1  = new JPanel();
        // One row for the prompt plus one per offered box, 30 pixels each; with 3 offered products
        // the panel is fixed at 350 by 120.
        jp1.setLayout(new GridLayout(icount + 1, 1, 0, 15));
        jp1.setBackground(Color.white);
        jp1.setMaximumSize(new Dimension(350, 30 * (icount + 1)));
        jp1.setPreferredSize(new Dimension(350, 30 * (icount + 1)));
        jp1.setMinimumSize(new Dimension(350, 30 * (icount + 1)));
        jp1.add(pl);
        
        JPanel jp2  = new JPanel();
        // Sized for the heading plus every code not offered above, 25 pixels each; for 4 codes
        // with 3 offered that is 2 rows and 50 pixels.
        jp2.setLayout(new GridLayout(productCount - icount + 1, 1, 0, 10));
        jp2.setBackground(Color.white);
        jp2.setMaximumSize(new Dimension(350, 25 * (productCount - icount + 1)));
        jp2.setPreferredSize(new Dimension(350, 25 * (productCount - icount + 1)));
        jp2.setMinimumSize(new Dimension(350, 25 * (productCount - icount + 1)));
        jp2.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        String jcomp = System.getProperty("activation.guiText.ListProducts");
        JLabel jc = new JLabel(jcomp);
        jp2.add(jc);
        
        for (int i = 0; i < productCount; i++) {
            if (getProductName(productCode[i]).length() != 0){
               
                // A box is made for every code, but only offered ones are added to the panel; the
                // rest stay unselected, and okToContinue reports them as not chosen.
                checkToolbox[i] = new JCheckBox(getProductName(productCode[i]), false);
                if(isInstalled(productCode[i]) == false){
                    if (defaultProducts.indexOf(productCode[i]) != -1) {
                        checkToolbox[i].setSelected(true);
                        checkToolbox[i].setBackground(Color.white);
                        jp1.add(checkToolbox[i]);
                    }
                }
                else{
                    // Unknown codes count as installed but have the name "none", so this test
                    // keeps them off the installed list.
                    if(!getProductName(productCode[i]).equals("none")){
                        JLabel jl = new JLabel(getProductName(productCode[i]));
                        jp2.add(jl);
                        displayPreselected = true;
                        jSelected++;
                    }    
                }
            }
        }
        // With nothing to offer the panel is not built; $PRODUCTS_AVAILABLE$ lets the installer
        // act on that.
        if (icount == 0){
            customCodePanelProxy.setVariable("$PRODUCTS_AVAILABLE$","false");
           return false;
        }
        else{
            customCodePanelProxy.setVariable("$PRODUCTS_AVAILABLE$","true");
        }
        
        
        // MAPLE_FOLDER is none and product code 347 is not in the set, so Maple is not available
        
        if (toolboxProducts.indexOf("347")==-1 && customCodePanelProxy.substitute("$MAPLE_FOLDER$").equals("none")){
            customCodePanelProxy.setVariable("$MAPLE_AVAILABLE$","false");
            return false;
        }
        else{
            customCodePanelProxy.setVariable("$MAPLE_AVAILABLE$","true");
        }
        
        
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
       
        JPanel jp = new JPanel();
        jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));
        jp.setBackground(Color.white);
        
        jp.add(jp1);
        
        // The installed list is shown only when at least one installed product was found.
        if(displayPreselected){
            jp.add(jp2);
        }
        JPanel jp3  = new JPanel();
        jp3.setLayout(new BorderLayout());
        jp3.setBackground(Color.white);
        jp3.add(jp, BorderLayout.CENTER);
       
        // Installed products add one heading row on top of their own rows; when offered plus these
        // reach 9, the content goes into a scroll pane with an always-on vertical bar. For 5
        // offered and 3 installed, 5 + 4 = 9, so it scrolls.
        if(icount + (jSelected != 0 ? (jSelected + 1) : 0) < 9) {    
            this.add(jp3);
        } else {
            JScrollPane jscrollPane = new JScrollPane(jp3);
            jscrollPane.setBackground(Color.white);
            jscrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            jscrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            this.add(jscrollPane);
        }
        // Marks the build done, so setupUI returns early on the next visit unless the installer
        // sets this back to "true".
        customCodePanelProxy.setVariable("$REINIT_PANEL$", "false");
        return true;
    }
    
    /**
     * Maps a code to its display name; codes 258, 347, 356, 357 and 359 take the version from the
     * activation.productVersion property. Unknown codes give "none", never an empty string.
     */
    private String getProductName(String code)
    {
        String productName;
        switch (Integer.parseInt(code)) {
            case 258:productName="Financial Modeling Toolbox " + System.getProperty("activation.productVersion"); break;
            case 347:productName="Maple " + System.getProperty("activation.productVersion"); break;
            case 356:productName="BlockImporter " + System.getProperty("activation.productVersion"); break;
            case 357:productName="Global Optimization Toolbox " + System.getProperty("activation.productVersion"); break;
            case 359:productName="Grid Computing Toolbox " + System.getProperty("activation.productVersion"); break;
            
            case 350:productName="MapleSim 6"; break;
            case 351:productName="MapleSim 6 Connector"; break;
            case 353:productName="MapleSim 6 Control Design Toolbox"; break;
            case 354:productName="MapleSim 6 Tire Library"; break;
            case 355:productName="MapleSim 6 Connector for dSPACE Systems"; break;
            case 352:productName="MapleSim 6 Connector for LabVIEW and Veristand"; break;
            case 366:productName="MapleSim 6 Driveline Library"; break;
            case 367:productName="MapleSim 6 FMI Connector"; break;
            case 369:productName="MapleSim 6 Connector for B & R Automation Studio"; break;
            case 370:productName="MapleSim 6 Connector for VI-CarRealTime"; break;
            case 372:productName="MapleSim 6 Hydraulics Library From Modelon"; break;
            default:productName="none"; break;
        }
        return productName;
    }
    
    /**
     * Looks for a license/version.txt file in the product's folder under $MAPLE_FOLDER$. For codes
     * 258, 356 and 357, a copy under $USER_HOME$/maple/toolbox/<version>/<name>/license also
     * counts.
     */
    private boolean isInstalled(String code)
    {
        String  fs         = System.getProperty("file.separator"),
                mapleFolder= customCodePanelProxy.substitute("$MAPLE_FOLDER$");
        boolean result     = false;
        
        // With no Maple folder, every code reports not installed, unknown ones included.
        if (mapleFolder.equals("none"))
        {
              return false;
        }
        
        String  maplePath  = customCodePanelProxy.substitute("$USER_HOME$");
        
        switch (Integer.parseInt(code)) {
            case 258:result = (new File(mapleFolder+fs+"toolbox"+fs+"Finance"+fs+"license"+fs+"version.txt").exists() ||
                               new File(maplePath+fs+"maple"+fs+"toolbox"+fs+System.getProperty("activation.productVersion")+fs+"Finance"+fs+"license"+fs+"version.txt").exists() )?true:false;
                
                                break;
            case 347:result = (new File(mapleFolder+fs+"license"+fs+"version.txt").exists())?true:false;break;
            case 356:result = (new File(mapleFolder+fs+"toolbox"+fs+"BlockImporter"+fs+"license"+fs+"version.txt").exists() ||
                               new File(maplePath+fs+"maple"+fs+"toolbox"+fs+System.getProperty("activation.productVersion")+fs+"BlockImporter"+fs+"license"+fs+"version.txt").exists())?true:false;
                                
                                break;
            case 357:result = (new File(mapleFolder+fs+"toolbox"+fs+"GlobalOptimization"+fs+"license"+fs+"version.txt").exists() ||
                               new File(maplePath+fs+"maple"+fs+"toolbox"+fs+System.getProperty("activation.productVersion")+fs+"GlobalOptimization"+fs+"license"+fs+"version.txt").exists())?true:false;
                                break; 
                                
            case 359:result = (new File(mapleFolder+fs+"toolbox"+fs+"Grid"+fs+"license"+fs+"version.txt").exists())?true:false;
                                   break;  
            
            case 350:result = (new File(mapleFolder+fs+"toolbox"+fs+"MapleSim"+fs+"license"+fs+"version.txt").exists())?true:false;break;
            case 351:result = (new File(mapleFolder+fs+"toolbox"+fs+"MapleSimConnector"+fs+"license"+fs+"version.txt").exists())?true:false;break;
            case 353:result = (new File(mapleFolder+fs+"toolbox"+fs+"ControlDesign"+fs+"license"+fs+"version.txt").exists())?true:false;break;
            case 354:result = (new File(mapleFolder+fs+"toolbox"+fs+"TireComponentLibrary"+fs+"license"+fs+"version.txt").exists())?true:false;break;
            case 355:result = (new File(mapleFolder+fs+"toolbox"+fs+"dSPACEConnector"+fs+"license"+fs+"version.txt").exists())?true:false;break;
            case 352:result = (new File(mapleFolder+fs+"toolbox"+fs+"LabVIEWVeriStandConnector"+fs+"license"+fs+"version.txt").exists())?true:false;break;
            case 366:result = (new File(mapleFolder+fs+"toolbox"+fs+"DrivelineComponentLibrary"+fs+"license"+fs+"version.txt").exists())?true:false;break;
            case 367:result = (new File(mapleFolder+fs+"toolbox"+fs+"FMIConnector"+fs+"license"+fs+"version.txt").exists())?true:false;break;
            case 369:result = (new File(mapleFolder+fs+"toolbox"+fs+"BRConnector"+fs+"license"+fs+"version.txt").exists())?true:false;break;
            case 370:result = (new File(mapleFolder+fs+"toolbox"+fs+"CRTConnector"+fs+"license"+fs+"version.txt").exists())?true:false;break;
            case 372:result = (new File(mapleFolder+fs+"toolbox"+fs+"ModelonHydraulics"+fs+"license"+fs+"version.txt").exists())?true:false;break;
            
            // unknown codes count as installed
            default:result = true; break;
        }
        return result;
    }
}
