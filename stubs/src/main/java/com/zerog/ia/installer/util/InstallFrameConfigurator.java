// Stands in for InstallAnywhere's InstallFrameConfigurator: the install window's decoration and images (the step
// list's icons; no background images unless set).
package com.zerog.ia.installer.util;

public class InstallFrameConfigurator {
    private static final String IMAGES = "com/zerog/ia/installer/images";

    public String backgroundImagePath, backgroundImageName;
    public String labelBackgroundImagePath, labelBackgroundImageName;
    public String currentLabelIconPath = IMAGES, currentLabelIconName = "currentStep.gif";
    public String previousLabelIconPath = IMAGES, previousLabelIconName = "previousStep.gif";
    public String futureLabelIconPath = IMAGES, futureLabelIconName = "futureStep.gif";
    // 1 a bevel with the panel image, 2 step labels
    public int decorationType = 2;
    public boolean useBackgroundImage, useLabelBackgroundImage;
    public boolean fitBackgroundImageHorizontally = true, fitBackgroundImageVertically = true;
    // the decoration is drawn in a bevelled frame
    public boolean bevelDecoration = true;

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public String getBackgroundImageName() {
        return backgroundImageName;
    }

    public String getLabelBackgroundImagePath() {
        return labelBackgroundImagePath;
    }

    public String getLabelBackgroundImageName() {
        return labelBackgroundImageName;
    }

    public String getCurrentLabelIconPath() {
        return currentLabelIconPath;
    }

    public String getCurrentLabelIconName() {
        return currentLabelIconName;
    }

    public String getPreviousLabelIconPath() {
        return previousLabelIconPath;
    }

    public String getPreviousLabelIconName() {
        return previousLabelIconName;
    }

    public String getFutureLabelIconPath() {
        return futureLabelIconPath;
    }

    public String getFutureLabelIconName() {
        return futureLabelIconName;
    }

    public int getDecorationType() {
        return decorationType;
    }

    public boolean getUseBackgroundImage() {
        return useBackgroundImage;
    }

    public boolean getUseLabelBackgroundImage() {
        return useLabelBackgroundImage;
    }

    public boolean getFitBackgroundImageHorizontally() {
        return fitBackgroundImageHorizontally;
    }

    public boolean getFitBackgroundImageVertically() {
        return fitBackgroundImageVertically;
    }

    public boolean getBevelDecoration() {
        return bevelDecoration;
    }
}
