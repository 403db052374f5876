/*
 * Unchecked exception signalling invalid user input, created with or without a message; because it
 * extends RuntimeException, callers need not declare it.
 */
package pritenix.webomt.client.gui.dialogs;

/*******************************************************************************
 * An exception, that indicates invalid user input.
 *******************************************************************************/
public class InvalidInputException
   extends RuntimeException
   {

   public InvalidInputException()
      {
      super();
      }


   public InvalidInputException(String szComment)
      {
      super(szComment);
      }
   
   }
