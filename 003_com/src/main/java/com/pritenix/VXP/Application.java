package com.pritenix.VXP;

public class Application {
	
	static public int nApplication = FixMembers.nVIBXPERT;				// Default VIBXPERT
	

}
