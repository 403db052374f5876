package com.pritenix.VXP;

public class Application {
	
	static public int nApplication = 1;				// Default VIBXPERT
	

}
