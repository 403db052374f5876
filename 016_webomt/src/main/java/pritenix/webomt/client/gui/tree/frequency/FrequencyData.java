/*
 * Holds one frequency marker's name, frequency and speed. FrequencyMarkerTreeNode keeps an
 * instance as its tree user object. When scaling, it rewrites the frequency of unfixed leaves and
 * then stores the new speed here; the name has no setter.
 */
package pritenix.webomt.client.gui.tree.frequency;

/**
 * class is used for storing frequency-data for the
 * FrequencyMarkerTreeNode class
 */

public class FrequencyData{

	float fFrequency;
	float fSpeed;
    String szName;

    public FrequencyData(float fFrequency,
                         String szName,
                         float fSpeed){
        this.szName = szName;
        this.fFrequency = fFrequency;
        this.fSpeed = fSpeed;
    }

    public float GetFrequency(){
        return fFrequency;
    }

    public void SetFrequency(float fNewFrequency){
       fFrequency = fNewFrequency;
    }

    public String GetName(){
        return szName;
    }

	public float GetSpeed(){
		return fSpeed;
	}
	public void SetSpeed(float fSpeed){
		this.fSpeed = fSpeed;
	}
}
