/*
 * Supplies network credentials per remote host and remembers what the user typed, so later
 * requests for the same host need no prompt. getPasswordAuthentication looks the requesting
 * address up in three index-aligned vectors. A hit reuses the stored pair, while a miss or a
 * forced retry opens a modal SecurityDialog and stores its input on OK. The force flag is static,
 * set by ForceDialog and shared by every instance.
 */
package pritenix.dialogs;

import java.awt.Frame;
import java.net.InetAddress;
import java.net.PasswordAuthentication;
import java.util.Vector;

import pritenix.tools.security.SigmaAuthenticator;

public class PasswordAuthenticator extends SigmaAuthenticator {
	
/**
 * Über diese Vektoren finden die Paare Verbindungspartner/Passwort zusammen
 */          
	private Vector	InterMacList;
    /**
     * Index-aligned with InterMacList and InterMacPasswords: entry i of each vector belongs to the
     * same host, so all three are added to and removed from together.
     */
    private Vector	InterMacUsers;
    private Vector	InterMacPasswords;
    /**
     * Static, so ForceDialog affects every instance, and each new instance clears it.
     */
    private static boolean bForceDialog;
    
    public PasswordAuthenticator() {
        super("","");
        
        InterMacList	 	= new Vector(0,1);
		InterMacUsers 		= new Vector(0,1);
		InterMacPasswords 	= new Vector(0,1);
		PasswordAuthenticator.bForceDialog = false;
    }
    
    @Override
	protected PasswordAuthentication getPasswordAuthentication() {
    	PasswordAuthentication	PwdAuth = null;
    	InetAddress				InetRequest;
    	int						nListIndex;
    	boolean					bShowDialog;
    	
    	bShowDialog = false;
    	InetRequest = this.getRequestingSite();
    	nListIndex = getListPosition(InetRequest);
    	
    	if(nListIndex != -1) {
    		// The flag is consumed only here, for a listed host. While the requesting host is
    		// unknown the flag stays set, and it later discards the entry of the next listed host
    		// that asks.
    		if( bForceDialog == true ) {
    			InterMacList.removeElementAt(nListIndex);
    			InterMacUsers.removeElementAt(nListIndex);
    			InterMacPasswords.removeElementAt(nListIndex);
    			bShowDialog = true;
    			bForceDialog = false;
    		}
    		else {
    			setAuthentication((String)InterMacUsers.elementAt(nListIndex),(String)InterMacPasswords.elementAt(nListIndex));
    			PwdAuth = super.getPasswordAuthentication();
    			bShowDialog = false;
    		}
    	}
    	else {
    		bShowDialog = true;
    	}

    	if(bShowDialog == true) {
        	SecurityDialog 	PasswordGet = new SecurityDialog(new Frame(),"Username","Password","Ok","Beenden");
            PasswordGet.setTitle("Hallo");
            PasswordGet.setVisible(true);
            // Only OK stores the pair and returns credentials; cancel leaves PwdAuth null.
            if(PasswordGet.getButtonPressed() == SecurityDialog.OK_PRESSED) {
            	setAuthentication(PasswordGet.getUserName(),PasswordGet.getPassword());
            	PwdAuth = super.getPasswordAuthentication();
            	
            	InterMacList.addElement(InetRequest);
            	InterMacUsers.addElement(PasswordGet.getUserName());
            	InterMacPasswords.addElement(PasswordGet.getPassword());
            }            
    	}
    	return(PwdAuth);
    }
	
    public static void ForceDialog() {
    	PasswordAuthenticator.bForceDialog = true;
    }
    
 /**
  * liefert die Position des Verbindungspartners in der Liste, oder -1 wenn er nicht enthalten ist
  */
    private int getListPosition(InetAddress Adr)
    {
    	int		nIndex;
    	int		nPosition;
    	boolean	bFound;
    	
		bFound = false;
		nPosition = -1;
		nIndex = 0;
    	// Linear scan by equals that stops at the first match.
    	while(nIndex < InterMacList.size() && bFound == false) {
    		if (Adr.equals(InterMacList.elementAt(nIndex)) == true) {
        		bFound = true;
        		nPosition = nIndex;
    		}
    		nIndex++;
    	}
    	return(nPosition);
    }
}
