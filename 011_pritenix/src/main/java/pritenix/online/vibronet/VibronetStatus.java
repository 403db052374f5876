/*
 * Plain data holder for the values VibronetStatusDialog shows. Its fields are package-private, so
 * classes in this package set them directly; they start as false, zero and null.
 */
package pritenix.online.vibronet;

/**
 * Communication status shown in the status dialog.
 */

public class VibronetStatus
{
    /**
     * Construktor
     */
    public VibronetStatus()
    {
	bSocketOpen          = false;
	nSocketOpenTries     = 0;
	nSocketSendTries     = 0;
	szRequestFile        = null;
	szAnswerFile         = null;
	nSocketReceiveTimeout = 0;
    }

    boolean bSocketOpen;
    int     nSocketOpenTries;
    int     nSocketSendTries;
    String  szRequestFile;
    String  szAnswerFile;
    int     nSocketReceiveTimeout;
}
