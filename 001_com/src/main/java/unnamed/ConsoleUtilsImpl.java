package unnamed;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Console implementation of the ConsoleUtils utilities.
 */

public class ConsoleUtilsImpl
implements ConsoleUtils
{

   /**
    * The one instance is built eagerly. The constructor is private, so getInstance is the only way
    * to get an instance.
    */
   private static ConsoleUtilsImpl instance = new ConsoleUtilsImpl();

   private ConsoleUtilsImpl()
   {
   }

   public static ConsoleUtilsImpl getInstance()
   {
      return instance;
   }

   /**
    * Promt the user with a prompt and return the value entered.
    *
    * @param prompt The prompt to be displayed.
    * @return The value entered by the user.
    */

   public String promptAndGetValue(String prompt) throws PreviousRequestException
   {
      // Passes required as true, so this overload never returns a blank answer.
      return this.promptAndGetValue(prompt, true);
   }

   /**
    * Promt the user with a prompt and return the value entered.
    *
    * @param prompt The prompt to be displayed.
    * @param required True if the user must enter a value and false otherwise.
    * @return The value entered or "" if blank was allowed.
    */

   public String promptAndGetValue(String prompt, boolean required)
            throws PreviousRequestException
   {

      // Check for null
      String value = "";
      if (prompt == null)
         prompt = "";

      // Create the prompt vector and list
      Vector vector = this.wrapPrompt(prompt, 76);

      // Create terminate loop flag
      boolean flag;

      // Whitespace-only input counts as blank and prompts again. The line is returned as typed,
      // untrimmed.
      if (required)
      {

         // If user input is required...
         //
         do
         {

            // Print prompt and read a line
            printLines(vector);
            value = ConsoleIO.in.readLine();

            // If line is not blank - exit
            //
            flag = value.trim().equals("");
         }
         while (flag);
      }
      else
      {

         // If user input is not required...
         //
         // Print the prompt and read a line
         printLines(vector);
         // Here an empty line is returned as is.
         value = ConsoleIO.in.readLine();
      }

      return value;
   }

   public void enterToContinue(String prompt) throws PreviousRequestException
   {
      // Input is optional, so pressing Enter alone returns. Whatever was typed is discarded.
      this.promptAndGetValue(prompt, false);
   }

   public void enterToContinue() throws PreviousRequestException
   {
      this.promptAndGetValue(IAResourceBundle.getString("ConsoleUtils.enterToContinue"), false);
   }

   /**
    * Repeats until the trimmed answer matches one of the trimmed options, ignoring case. It
    * returns the option as passed in, untrimmed, and optionOne wins if both match. Example: with
    * options "Y " and "N", the input " y" returns "Y ".
    */
   public String promptAndBilateralChoice(String prompt, String optionOne, String optionTwo)
   throws PreviousRequestException
   {
      // Trim the options
      String trimmedOne = optionOne.trim();
      String trimmedTwo = optionTwo.trim();

      String answer;

      // Keep looping through until answer is one of the options
      do
      {

         // Form and read in the answer
         answer = this.promptAndGetValue(prompt + " (" + trimmedOne + "/" + trimmedTwo + ")").trim().toUpperCase();
      }
      while (!( answer.equals(trimmedOne.toUpperCase())) && !( answer.equals(trimmedTwo.toUpperCase())));

      // Return the option entered
      if (answer.equals(trimmedOne.toUpperCase()) == true)
      {
         return optionOne;
      }
      else
      {
         return optionTwo;
      }
   }

   public boolean promptAndYesNoChoice(String prompt) throws PreviousRequestException
   {
      String yes = IAResourceBundle.getString("ConsoleUtils.yesChar");
      String no = IAResourceBundle.getString("ConsoleUtils.noChar");
      String choice = this.promptAndBilateralChoice(prompt, yes, no);

      // choice is one of the two strings passed in, so equals(yes) tells which one was picked.
      return choice.equals(yes);
   }

   public boolean isThisCorrectPrompt() throws PreviousRequestException
   {
      return this.promptAndYesNoChoice(IAResourceBundle.getString("ConsoleUtils.isThisCorrect"));
   }

   public int[] createChoiceList(Vector vector)
   {
      return this.createChoiceList(vector, -1);
   }

   public int[] createChoiceList(Vector vector, int defaultVal)
   {
      // Get a Vector of Strings, then pass a string array
      // to the other createChoiceList function
      //
      String[] strarray = new String[vector.size()];
      vector.copyInto(strarray);
      return this.createChoiceList(strarray, defaultVal);
   }

   // Overloaded method taking a String[] as a parameter,
   // since the other createChoiceList methods funnel down
   // to this one, just send them full steam ahead
   //

   public int[] createChoiceList(String[] list)
   {
      return this.createChoiceList(list, -1);
   }

   /**
    * Prints the non-blank entries numbered from 1 and returns a map from option number to list
    * index. Numbers are right-aligned to three columns. The entry whose list index equals
    * defaultVal is marked "->"; defaultVal is a list index, not an option number. Example: {"a",
    * null, "b"} prints "1- a", an empty line and "2- b", and returns {-1, 0, 2}.
    */
   public int[] createChoiceList(String[] list, int defaultVal)
   {

      // Counter to formulate array of integers
      int optionNumber = 1;
      // Starts at 1 to reserve element 0, so the length is the count of non-blank entries plus
      // one. Element 0 is always -1, so an answer of 0 maps to no entry.
      int optionCount = 1;

      // Formulate count of items in array
      for (int i = 0;i < list.length;i++)
         if (list[i] != null)
            if (!( list[i].trim().equals("")))
               ++optionCount;

      // Create integer array
      int[] array;

      array = new int[optionCount];
      if (array.length > 0)
         array[0] = -1;

      // Loop through the options
      for (int i = 0; i < list.length; i++)
      {
         // If the string is not blank...
         if ((list[i] != null) && (!(list[i].trim().equals(""))))
         {

            // If less than 10 - add space for tabbing
            if (optionNumber < 10)
               ConsoleIO.out.print("  ");
            else if (optionNumber < 100)
               ConsoleIO.out.print(" ");
            // Offset indicator that the installers sees
            if (i != defaultVal)
               ConsoleIO.out.print("  ");
            else
               ConsoleIO.out.print("->");

            // Print the line
            ConsoleIO.out.println(optionNumber + "- " + list[i]);

            // Write to the array
            array[optionNumber] = i;

            // Increment counter
            optionNumber++;
         }
         else
         {
            // Blank entries print an empty line but take no option number, so the numbers stay
            // consecutive.
            ConsoleIO.out.println();
         }// end if
      }// end for

      return array;
   }

   public int createChoiceListAndGetValue(String prompt, Vector vector)
            throws PreviousRequestException
   {
      return this.createChoiceListAndGetValue(prompt, vector, -1);
   }

   public int createChoiceListAndGetValue(String prompt, Vector vector, int defaultVal)
            throws PreviousRequestException
   {

      // Get a Vector of Strings, then pass a string array
      // to the other createChoiceListAndGetValue function
      //
      String[] strarray = new String[vector.size()];
      vector.copyInto(strarray);
      return this.createChoiceListAndGetValue(prompt, strarray, defaultVal);
   }

   // Overloaded method taking a String[] as a parameter,
   // since the other createChoiceListAndGetValue methods funnel down
   // to this one, just send them full steam ahead

   public int createChoiceListAndGetValue(String prompt, String[] list)
            throws PreviousRequestException
   {
      return this.createChoiceListAndGetValue(prompt, list, -1);
   }

   /**
    * Returns a list index, not the option number typed, and repeats until the answer maps to an
    * index within the list.
    */
   public int createChoiceListAndGetValue(String prompt, String[] list, int defaultVal)
            throws PreviousRequestException
   {

      // Counter to formulate array of integers
      int counter = 0;

      // Create array
      int[] allowedOptions = this.createChoiceList(list, defaultVal);

      // Prompt user's response
      ConsoleIO.out.println();
      int answer = -1;

      while ((answer < 0) || (answer > (list.length) - 1))
      {
         String promptAnswer = "";
         boolean defaultExists = false;

         // A default counts only if it indexes a non-blank entry. Input then becomes optional, and
         // an empty answer selects the default.
         if ((defaultVal > -1) && (defaultVal <= (list.length) - 1))
         {
            if ((list[defaultVal] != null) && (!(list[defaultVal].trim().equals(""))))
            {
               defaultExists = true;
            }
         }
         promptAnswer = this.promptAndGetValue(prompt, !(defaultExists));
         if ((defaultExists) && (promptAnswer.trim().equals("")))
         {
            answer = defaultVal;
         }
         else
         {
            try
            {
               // The answer is parsed without trimming, so surrounding spaces make it fail to
               // parse. Non-numbers, 0 (which maps to -1) and numbers past the last option all
               // leave answer at -1 and prompt again.
               answer = allowedOptions[Integer.parseInt(promptAnswer)];
            }
            catch (Exception e)
            {
               answer = -1;
            }
         }
      }

      // Return the option number entered
      return answer;
   }

   public int[] createChoiceListAndGetMultipleValues(String prompt, Vector vector)
            throws PreviousRequestException
   {

      // Get a Vector of Strings, then pass a string array
      // to the other createChoiceListAndGetMultipleValues function
      //

      String[] strarray = new String[vector.size()];
      vector.copyInto(strarray);
      return this.createChoiceListAndGetMultipleValues(prompt, strarray);
   }

   // Overloaded method taking a String[] as a parameter,
   // since the other createChoiceListAndGetMultipleValues methods funnel down
   // to this one, just send them full steam ahead

   public int[] createChoiceListAndGetMultipleValues(String prompt, String[] list)
            throws PreviousRequestException
   {

      // Inline variable declaration
      int[] values = null;

      // Create array of options
      int[] allowedOptions = this.createChoiceList(list);

      // Prompt user for multiple selections
      ConsoleIO.out.println();
      // Every comma-separated token must name a listed option, or the whole answer is discarded
      // and the prompt repeats. StringTokenizer skips empty tokens, so "1,,2" is accepted. An
      // answer with no tokens, such as ",", prompts again without the message. Duplicates are
      // kept. Example: with {"a", "", "b"}, "2, 1" returns {2, 0}.
      boolean stillFixing = false;

      do
      {
         stillFixing = false;
         values = null;

         String parsedString = "";
         String promptAnswer = this.promptAndGetValue(prompt, true);

         // Parse out possible multiple values by commas
         //
         StringTokenizer multipleValues = new StringTokenizer(promptAnswer, ",");

         // Create and populate array of item numbers
         //
         if (multipleValues != null)
         {

            // Create array
            int numberOfTokens = multipleValues.countTokens();

            values = new int[numberOfTokens];

            // Read and parse tokens
            //

            for (int counter = 0; counter < numberOfTokens; counter++)
            {
               int tempValue = 0;

               try
               {
                  tempValue = Integer.parseInt(multipleValues.nextToken().trim());
               }
               catch (Exception e)
               {
                  tempValue = 0;
               }// end try

               // The allowedOptions bound is the tighter one when the list has blank entries. 0
               // and unparsable tokens fail the first test.
               if ((tempValue >= 1) && (tempValue <= list.length) && (tempValue < allowedOptions.length))
               {
                  values[counter] = allowedOptions[tempValue];
                  stillFixing = true;
               }
               else
               {

                  ConsoleIO.out.println();
                  ConsoleIO.out.println(IAResourceBundle.getString("ConsoleUtils.invalidInput"));
                  ConsoleIO.out.println();
                  stillFixing = false;
                  break;
               }
            }
         }
      }
      while (!(stillFixing));

      return values;
   }

   public void wprint(String string)
   {
      // Wraps at 79 columns by default.
      this.wprint(string, 79);
   }

   public void wprint(String string, int charactersPerLine)
   {

      // Wrap the text
      Vector wrappedText = this.wrapText(string, charactersPerLine);

      // Print the lines
      int lastLine = wrappedText.size() - 1;

      // Empty text has no lines to print
      if (lastLine < 0)
      {
         return;
      }

      // Every line but the last ends with a newline. The last is left open so later output
      // continues on it.
      for (int i = 0; i < lastLine; i++)
      {
         ConsoleIO.out.println((String) wrappedText.elementAt(i));
      }

      // Print the final line without line terminator
      ConsoleIO.out.print((String) wrappedText.elementAt(lastLine));
   }

   public void wprintln(String string)
   {
      this.wprintln(string, 79);
   }

   public void wprintln(String string, int charactersPerLine)
   {
      // -1 turns paging off.
      this.wprintlnPaged(string, charactersPerLine, -1);
   }

   /**
    * linesPerPage must be -1 or positive, since it is used as a divisor. With paging on, output
    * pauses after every linesPerPage lines, including after a last full page.
    */
   public void wprintlnPaged(String string, int charactersPerLine, int linesPerPage)
   {

      // Wrap the text
      Vector wrappedText = this.wrapText(string, charactersPerLine);

      // Print the lines
      int lastLine = wrappedText.size();

      for (int i = 0; i < lastLine; i++)
      {
         ConsoleIO.out.println((String) wrappedText.elementAt(i));
         if (linesPerPage != -1)
         {
            if ((i + 1) % linesPerPage == 0)
            {
               try
               {
                  // A PreviousRequestException during the pause is swallowed, so printing carries
                  // on.
                  this.enterToContinue();
               }
               catch (PreviousRequestException e)
               {
               }
            }// end inline if
         }
      }// end for
   }

   /**
    * Wrap the text into a series of lines with the number character per line
    * specified.
    *
    * @param string The string to be word wrapped.
    * @param charactersPerLine The maximum number of characters allowed per line.
    */

   private Vector wrapText(String string, int charactersPerLine)
   {
      // Variables
      Vector wrappedLines = new Vector();
      int charactersPerLineMax;

      // A null or empty string gives no lines
      if ((string != null) && (string.length() != 0))
      {
         charactersPerLineMax = charactersPerLine;

         // Local variables
         String tokens;
         // Delimiters come back as tokens, so spaces are kept inside a line and every line break
         // is seen.
         StringTokenizer st;
         String analyzeToken = "";
         // Tracks a preceding "\r" so that "\r\n" gives one line break. A lone "\r" or "\n" also
         // breaks the line.
         boolean afterReturn = false;

         // Create a tokenizer
         st = new java.util.StringTokenizer(string, " \t\n\r", true);
         String line = "";

         // While more tokens exist...
         while (st.hasMoreTokens())
         {

            // Pick up the next token
            tokens = st.nextToken();

            // A line feed after a carriage return ends the same line
            if (tokens.equals("\n") && afterReturn)
            {
               afterReturn = false;
               continue;
            }
            afterReturn = tokens.equals("\r");

            // If line terminator, write out line and reset string buffer
            if ((tokens.equals("\n")) || (tokens.equals("\r")))
            {
               // Explicit breaks store the line trimmed and keep empty lines as "" entries.
               wrappedLines.addElement(line.trim());
               line = "";
               continue;
            }// end inline if

            // If the total of the line plus token is lass than max
            // Add the token to the buffer
            int currentLineLength = line.length();
            int tokenLength = tokens.length();

            // The limit is inclusive. A token that fits, a space included, is appended.
            if (currentLineLength + tokenLength <= charactersPerLineMax)
            {
               line = line + tokens;
            }
            else if (tokenLength > charactersPerLineMax)
            {

               // Pick off the first character of the over-long token
               analyzeToken = tokens.substring(0, 1);

               // Split the token over as many full lines as needed
               while (tokens.length() > charactersPerLineMax)
               {

                  // Fill the current line one character at a time
                  while (line.length() + 1 <= charactersPerLineMax)
                  {
                     line = line + analyzeToken;

                     // Get the next character
                     try
                     {
                        tokens = tokens.substring(1);
                        analyzeToken = tokens.substring(0, 1);
                     }
                     catch (StringIndexOutOfBoundsException ex)
                     {
                        // Ends the fill when the last character has been taken and there is no
                        // next one.
                        break;
                     }// end try
                  }// end while

                  // Example with max 5, line "ab " and token "abcdefgh": "ab ab" and "cdefg" are
                  // stored, and "h" starts the next line.
                  wrappedLines.addElement(line);
                  line = "";
               }// end while

               // The rest of the token starts the next line
               line = tokens;
            }// end if
            else
            {
               // A token that does not fit the current line flushes it untrimmed. A whitespace
               // token is then dropped so the next line does not start with it.
               if (!( line.equals("")))
               {
                  wrappedLines.addElement(line);
               }
               if ((tokens.trim().length() == 0) && (!(tokens.equals("\n")))
                        && (!(tokens.equals("\r"))))
               {
                  line = "";
               }
               else
               {
                  line = tokens;
               }// end if
            }// end if
         }// end while

         // The last line is always stored, even when empty, so text ending in a line break yields
         // a trailing "" entry: "a\n" gives {"a", ""}.
         wrappedLines.addElement(line);
      }// end if

      // Return the vector
      return wrappedLines;
   }

   /**
    * Continuation lines are indented three spaces, so at width 76 no line exceeds 79 characters.
    * ": " is appended to the last line when it is shorter than 59 characters; otherwise it goes on
    * a line of its own. An empty prompt becomes the single line ": ".
    */
   private Vector wrapPrompt(String prompt, int charactersPerLine)
   {
      Vector wrappedLines = this.wrapText(prompt, charactersPerLine);

      // An empty prompt still needs one line to end with ": "
      if (wrappedLines.isEmpty())
      {
         wrappedLines.addElement("");
      }

      Vector promptLines = new Vector();
      String lastLine;
      int lines = wrappedLines.size() - 1;

      lastLine = (String) wrappedLines.elementAt(lines);
      if (lines != 0)
      {
         promptLines.addElement((String) wrappedLines.elementAt(0));
         for (int i = 1; i < lines; i++)
         {
            promptLines.addElement(("   " + (String) wrappedLines.elementAt(i)));
         }
         if (lastLine.length() < 59)
         {
            promptLines.addElement(("   " + lastLine + ": "));
         }
         else
         {
            promptLines.addElement(("   " + lastLine));
            promptLines.addElement(("   : "));
         }// end if
      }
      else
      {
         if (lastLine.length() < 59)
         {
            promptLines.addElement(((String) wrappedLines.elementAt(0) + ": "));
         }
         else
         {
            promptLines.addElement(((String) wrappedLines.elementAt(0)));
            promptLines.addElement(("   : "));
         }// end if
      }// end if

      return promptLines;
   }

   private void printLines(Vector promptLines)
   {
      // Print the lines
      int lastLine = promptLines.size() - 1;
      // The last line is printed without a newline so input is typed right after the colon. An
      // empty vector prints nothing.
      if (lastLine == 0)
      {
         ConsoleIO.out.print((String) promptLines.elementAt(0));
      }// end if
      else if (lastLine > 0)
      {
         // Print the lines
         for (int i = 0; i < lastLine; i++)
         {
            ConsoleIO.out.println((String) promptLines.elementAt(i));
         }
         // Print the final line without carriage return
         ConsoleIO.out.print((String) promptLines.elementAt(lastLine));
      }
   }

   public void wprintlnWithBreaks(String string)
   throws PreviousRequestException
   {

      // Display 22 lines at a time.
      this.wprintlnWithBreaks(string, IAResourceBundle.getString("ConsoleUtils.enterToContinue"), 79, 22);
   }

   /**
    * Unlike in wprintlnPaged, a PreviousRequestException thrown during a pause reaches the caller.
    * linesPerPage must not be zero.
    */
   public void wprintlnWithBreaks(String string, String toContinuePrompt, int charactersPerLine,
            int linesPerPage) throws PreviousRequestException
   {

      // Wrap the text
      Vector wrappedText = this.wrapText(string, charactersPerLine);

      // Print the lines
      int lastLine = wrappedText.size();

      // The i > 0 test only matters when linesPerPage is 1: the first pause then comes after two
      // lines.
      for (int i = 0; i < lastLine; i++)
      {
         // Write the line
         ConsoleIO.out.println((String) wrappedText.elementAt(i));

         // Should we pause?
         if ((((i + 1) % linesPerPage) == 0) && (i > 0))
         {

            // Write an empty line
            ConsoleIO.out.println();

            // Tell the user we are pausing
            this.enterToContinue(toContinuePrompt);

            // Write an empty line
            ConsoleIO.out.println();
         }// end if
      }
   }
}
