/*
 * Classifies a serial string by the remainder of its integer value modulo 997. It returns one of
 * the shared label constants, FULL, MNET or INVALID, and callers compare the result by reference.
 */
package com.Tallezo.ia.Installer;

public class SerialNumbersCheck {
  public static final String INVALID = "Invalid";
  public static final String TRIAL = "Trial";
  public static final String FULL = "Full";
  public static final String MNET = "Maple Net";
  
  public String Check(String serial) {
    int divisor = 997;
    int remainder = 0;
    
    // Strings under 9 characters, non-integers and values beyond int range are INVALID. Leading
    // zeros count toward the length, so "000000001" passes this test, but its remainder of 1 is
    // still INVALID. Negative numbers give negative remainders and never match.
    if (serial.length() < 9)
      return INVALID;
    
    int serialNumber;
    
    try {
      serialNumber = Integer.parseInt(serial);
    } catch (NumberFormatException e) {
      return INVALID;
    }
    
    if (serialNumber % divisor == 216 ||
        serialNumber % divisor == 613 ||
        serialNumber % divisor == 43)
      return FULL;

    if (serialNumber % divisor == 709 ||
        serialNumber % divisor == 645 ||
        serialNumber % divisor == 372)
      return MNET;

    return INVALID;
  }
}
