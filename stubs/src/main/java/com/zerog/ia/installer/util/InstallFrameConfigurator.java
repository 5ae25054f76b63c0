// Stands in for InstallAnywhere's InstallFrameConfigurator: the install window's images (none are set here).
package com.zerog.ia.installer.util;

public class InstallFrameConfigurator {
    public String backgroundImagePath, backgroundImageName;
    public String labelBackgroundImagePath, labelBackgroundImageName;
    public String currentLabelIconPath, currentLabelIconName;
    public String previousLabelIconPath, previousLabelIconName;
    public String futureLabelIconPath, futureLabelIconName;
    // 1 a bevel with the panel image, 2 step labels
    public int decorationType = 1;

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
}
