// Stands in for InstallAnywhere's ConsoleUtils service: prompts on the terminal.
package com.zerog.ia.api.pub;

public interface ConsoleUtils {
    public void wprintln(String text);
    public String promptAndGetValue(String prompt) throws PreviousRequestException;
    public int[] createChoiceListAndGetMultipleValues(String prompt, String[] choices) throws PreviousRequestException;
}
