/*
 * Builds a frequency-marker tree from a FreqMarkerInfo. The root gets one group node for each
 * bearing, frequency-set or gear marker, and each group gets leaf nodes that carry derived
 * frequencies. All the work happens in the constructor, which dispatches on each marker's runtime
 * type to a Create...SubTree method. For gear markers a second dispatch on gear type picks a
 * Compute... method, which fills a HashMap from Float frequency to label through
 * CollectFreqMarkers. The info's speed, divided by 60, scales every derived frequency. Each
 * group's per-child visibility array is normalised and written back into its marker, and the
 * shared bAllVisible flag is ANDed across every node to set the root's visibility once the tree is
 * built.
 */
package pritenix.webomt.client.tools.frequencymarkers;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.SortedSet;
import java.util.TreeSet;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.tree.frequency.FrequencyData;
import pritenix.webomt.client.gui.tree.frequency.FrequencyMarkerTreeNode;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqMarker;
import pritenix.webomt.data.freqmarker.FreqMarkerInfo;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.freqmarker.Frequency;
import pritenix.webomt.data.freqmarker.GearInfo;
import pritenix.webomt.data.freqmarker.GearWheel;
import pritenix.webomt.data.freqmarker.WheelWheel;
import pritenix.webomt.data.template.GraphFreqMarker;

public class FrequencyMarkerReader
{
	/**
	 * Tree root built by the constructor; it stays null when the constructor returns early.
	 */
	private FrequencyMarkerTreeNode 	Root;
	/**
	 * Source description whose speed, node style and node colour are read by every subtree
	 * builder.
	 */
	private FreqMarkerInfo 				Info;
	/**
	 * Colour built once from the info and shared by every node in the tree.
	 */
	private Color							NodeColor;
	/**
	 * Running AND of the visibility of every group and leaf node added so far; it starts true and
	 * decides the root's marker visibility.
	 */
	private boolean						bAllVisible;
	
	// Resourcefile
	private final static String  LANG_RESOURCE = "language/webomt/freqmarker/FrequencyMarkerReaderBundle";
	

	/**
	 * FrequencyMarkerReader
	 * 
	 * @param Info
	 * 
	 */
	public FrequencyMarkerReader(FreqMarkerInfo Info, GraphFreqMarker[] aVisibleFreqMarkers)
	{
		// With no info or no marker array, no fields are set, so GetRoot returns null for this
		// reader.
		if (Info == null || Info.getFreqMarkers() == null)
			return;
		
		this.Info = Info;
		NodeColor = new Color(this.Info.getNodeColor());
		bAllVisible = true;
		
		FreqMarker[] AllMarkers = this.Info.getFreqMarkers();
			
		// The root carries frequency 0.0f, the label "root" and slot -1, the same slot value every
		// group node uses.
		Root = new FrequencyMarkerTreeNode(null, 
										   new FrequencyData( 0.0f, "root", this.Info.getSpeed()),
										   true,
										   this.Info.getNodeStyle(),
										   NodeColor,
										   -1);
				
		// Markers that are not a FreqSet, BearInfo or GearInfo are skipped and add no node.
		for(int nMarkerIndex = 0; nMarkerIndex < AllMarkers.length; nMarkerIndex++)
		{
			if (AllMarkers[nMarkerIndex] instanceof FreqSet)
			{
				FreqSet CurrentFreqSet = (FreqSet)AllMarkers[nMarkerIndex];
				
				CreateFreqSetSubTree(CurrentFreqSet, Root);
			}
			else if (AllMarkers[nMarkerIndex] instanceof BearInfo)
			{
				BearInfo CurrentBear = (BearInfo)AllMarkers[nMarkerIndex];
				
				CreateBearSubTree(CurrentBear, Root);
			}
			else if (AllMarkers[nMarkerIndex] instanceof GearInfo)
			{
				GearInfo Gear = (GearInfo)AllMarkers[nMarkerIndex];
				
				CreateGearSubTree(Gear, Root);
			}
		}
		
		// Runs after all subtrees have lowered bAllVisible, so the root shows as visible only if
		// every node added below it is visible.
		Root.SetMarkerVisible(bAllVisible);
	}
	
	/**
	 * GetRoot
	 * 
	 * @return - the root of the frequency tree
	 * 
	 */
	public FrequencyMarkerTreeNode GetRoot()
	{
		// Null if the constructor returned before building the tree.
		return Root;
	}
	
	/**
	 * CreateBearSubTree
	 * 
	 * @param	CurrBearInfo
	 * @param Parent
	 */
	private void CreateBearSubTree(BearInfo CurrBearInfo, FrequencyMarkerTreeNode Parent)
	{
		// The bundle is looked up for the default locale; if it is missing, TextBundle stays null
		// and each label call passes null to LanguageLoader.GetText along with its built-in
		// default text.
		ResourceBundle TextBundle = null;
		
		try
		{
			Locale LangLocale = Locale.getDefault(); 
		
			TextBundle =  ResourceBundle.getBundle(LANG_RESOURCE, LangLocale); 	
		}
		catch (MissingResourceException Exc)
		{
		}	
		
		// A bearing always has exactly four children, in the order outer, inner, spin, cage. A
		// missing array or one of the wrong length is replaced by four copies of the bearing's own
		// visibility.
		boolean[] abChildVisible = CurrBearInfo.getChildsVisible();
		
		if (abChildVisible == null || abChildVisible.length != 4)
		{
			abChildVisible = new boolean[4];
			
			for (int nCount = 0; nCount < abChildVisible.length; nCount++)
				abChildVisible[nCount] = CurrBearInfo.isVisible();
		}
		
		// Writes the normalised array back so the marker and the tree agree on the child slots 0
		// to 3.
		CurrBearInfo.setChildsVisible(abChildVisible);
		
		
		// Group nodes carry frequency -1.0f and slot -1, unlike leaves, which carry real
		// frequencies and slots 0 and up.
		FrequencyData 				BearInfoData = new FrequencyData(-1.0f, CurrBearInfo.getName(), Info.getSpeed());
		FrequencyMarkerTreeNode 	TreeNodeBearInfo = new FrequencyMarkerTreeNode(CurrBearInfo, BearInfoData, true, Info.getNodeStyle(), NodeColor, -1);
		
		TreeNodeBearInfo.SetToolTipText(CurrBearInfo.getToolTip());
		TreeNodeBearInfo.SetMarkerVisible(CurrBearInfo.isVisible());
		bAllVisible &= CurrBearInfo.isVisible();
		Parent.add(TreeNodeBearInfo);
		
		// Shaft frequency per second. For example, a speed of 1500 gives 25.
		double fFactor = (Info.getSpeed() / 60.0f);
		double fInnerFreq = 0.0;
		double fOuterFreq = 0.0;
		double fSpinFreq  = 0.0;
		double fCageFreq  = 0.0;
							
		// With factors set, each frequency is the shaft frequency times its factor. For example,
		// 25 times an inner factor of 5.4 gives 135.
		if (CurrBearInfo.isUseFactors() == true)
		{
			fInnerFreq = fFactor * (CurrBearInfo.getInnerFF()); 
			fOuterFreq = fFactor * (CurrBearInfo.getOuterFF()); 
			fSpinFreq  = fFactor * (CurrBearInfo.getSpinFF()); 
			fCageFreq  = fFactor * (CurrBearInfo.getCageFF()); 
		}
		else 
		{
			//No factors given  calculate the frequencies
			if (CurrBearInfo.getPitchDiameter() != 0.0)
			{
				// Without factors, a pitch diameter of zero leaves all four frequencies at 0.0,
				// and the four leaves are still added. Otherwise half the shaft frequency is used
				// in the formulas below.
				fFactor /= 2.0;
						
				// The contact angle is given in degrees and converted to radians for Math.cos.
				double fPhi  = (CurrBearInfo.getContactAngle() / 180.0) * Math.PI;
				double fBdPd = CurrBearInfo.getElementDiameter() / CurrBearInfo.getPitchDiameter();
													
				// Worked example: speed 1500 gives a halved factor of 12.5. With 9 elements, Bd/Pd
				// 0.2 and angle 0, inner is 12.5*9*1.2 = 135 and outer is 12.5*9*0.8 = 90.
				fInnerFreq = (float)(fFactor * (float)CurrBearInfo.getNoOfElements()* (1.0 + fBdPd*Math.cos(fPhi)));
				fOuterFreq = (float)(fFactor * (float)CurrBearInfo.getNoOfElements()* (1.0 - fBdPd*Math.cos(fPhi)));
				// With the same numbers, spin is 2*12.5/0.2*(1-0.04) = 120 and cage is 12.5*0.8 =
				// 10.
				fSpinFreq  = (float)(2.0*fFactor / fBdPd * (1.0 - fBdPd*fBdPd * Math.cos(fPhi) * Math.cos(fPhi)));
				fCageFreq  = (float)(fFactor * (1.0 - fBdPd * Math.cos(fPhi)));
			}
		}
		
		// The last constructor argument is the child's slot in abChildVisible. Outer is 0, inner
		// 1, spin 2 and cage 3, and each leaf's visibility is read from that same slot.
		FrequencyData OuterFreqData = new FrequencyData((float)fOuterFreq, LanguageLoader.GetText(TextBundle, "label.marker.OuterRing","BPFO"), Info.getSpeed());
		FrequencyMarkerTreeNode TreeNodeOuterFreq = new FrequencyMarkerTreeNode(CurrBearInfo, OuterFreqData, true, Info.getNodeStyle(), NodeColor, 0);
		TreeNodeOuterFreq.SetToolTipText(CurrBearInfo.getToolTip());
		TreeNodeOuterFreq.SetMarkerVisible(abChildVisible[0]);
		bAllVisible &= abChildVisible[0];
		TreeNodeBearInfo.add(TreeNodeOuterFreq);
		
		FrequencyData InnerFreqData = new FrequencyData((float)fInnerFreq, LanguageLoader.GetText(TextBundle,"label.marker.InnerRing","BPFI"), Info.getSpeed());
		FrequencyMarkerTreeNode TreeNodeInnerFreq = new FrequencyMarkerTreeNode(CurrBearInfo, InnerFreqData, true, Info.getNodeStyle(), NodeColor, 1);
		TreeNodeInnerFreq.SetToolTipText(CurrBearInfo.getToolTip());
		TreeNodeInnerFreq.SetMarkerVisible(abChildVisible[1]);
		bAllVisible &= abChildVisible[1];
		TreeNodeBearInfo.add(TreeNodeInnerFreq);
		
		FrequencyData SpinFreqData  = new FrequencyData((float)fSpinFreq, LanguageLoader.GetText(TextBundle,"label.marker.BearingSpinFrequency","BSF"), Info.getSpeed());
		FrequencyMarkerTreeNode TreeNodeSpinFreq = new FrequencyMarkerTreeNode(CurrBearInfo, SpinFreqData, true, Info.getNodeStyle(), NodeColor, 2);
		TreeNodeSpinFreq.SetToolTipText(CurrBearInfo.getToolTip());
		TreeNodeSpinFreq.SetMarkerVisible(abChildVisible[2]);
		bAllVisible &= abChildVisible[2];
		TreeNodeBearInfo.add(TreeNodeSpinFreq);
		
		FrequencyData CageFreqData  = new FrequencyData((float)fCageFreq, LanguageLoader.GetText(TextBundle,"label.marker.CageFrequency","FTF"), Info.getSpeed());
		FrequencyMarkerTreeNode TreeNodeCageFreq = new FrequencyMarkerTreeNode(CurrBearInfo, CageFreqData, true, Info.getNodeStyle(), NodeColor, 3);
		TreeNodeCageFreq.SetToolTipText(CurrBearInfo.getToolTip());
		TreeNodeCageFreq.SetMarkerVisible(abChildVisible[3]);
		bAllVisible &= abChildVisible[3];
		TreeNodeBearInfo.add(TreeNodeCageFreq);
	}
	
	/**
	 * CreateFreqSetSubTree
	 * 
	 * @param	CurrFrequencySet
	 * @param	Parent
	 */
	private void CreateFreqSetSubTree(FreqSet CurrFrequencySet, FrequencyMarkerTreeNode Parent)
	{
		// A null set or a null frequency array adds no node at all and leaves bAllVisible
		// unchanged.
		if (CurrFrequencySet == null || CurrFrequencySet.getFrequencies() == null)
			return;
		
		Frequency[] CurrentFrequencies = CurrFrequencySet.getFrequencies();
		
		boolean[] abChildVisible = CurrFrequencySet.getChildsVisible();
		
		// Slots follow the positions in the frequency array, null entries included. The array is
		// rebuilt from the set's visibility only when it is missing or its length differs.
		if (abChildVisible == null || abChildVisible.length != CurrentFrequencies.length)
		{
			abChildVisible = new boolean[CurrentFrequencies.length];
			
			for (int nCount = 0; nCount < abChildVisible.length; nCount++)
				abChildVisible[nCount] = CurrFrequencySet.isVisible();
		}
		
		CurrFrequencySet.setChildsVisible(abChildVisible);
	
		FrequencyData 	FrequencySetData = new FrequencyData(-1.0f, CurrFrequencySet.getName(), Info.getSpeed());
		FrequencyMarkerTreeNode TreeNodeSet = new FrequencyMarkerTreeNode(CurrFrequencySet, FrequencySetData, true, Info.getNodeStyle(), NodeColor, -1);	
		
		TreeNodeSet.SetToolTipText(CurrFrequencySet.getToolTip());
		TreeNodeSet.SetMarkerVisible(CurrFrequencySet.isVisible());
		bAllVisible &= CurrFrequencySet.isVisible();
		Parent.add(TreeNodeSet);
		
		// Null entries are skipped, but later entries keep their original array index as their
		// slot, so slots can have gaps.
		for(int nCurrentFreq = 0; nCurrentFreq < CurrentFrequencies.length; nCurrentFreq++)
		{
			if (CurrentFrequencies[nCurrentFreq] != null)
			{
				float fValue = CurrentFrequencies[nCurrentFreq].getValue();
				String szName = CurrentFrequencies[nCurrentFreq].getName();
				boolean bIsFix = CurrentFrequencies[nCurrentFreq].isFix();
				float fAbsoluteFrequency;
				
				// A fixed value is used as it is. Otherwise it is an order of the shaft speed. For
				// example, a value of 2 at speed 1500 gives 1500*2/60 = 50.
				if (bIsFix)
					fAbsoluteFrequency = fValue;
				else
					fAbsoluteFrequency = (Info.getSpeed() * fValue) / 60.0f;
		
				FrequencyData 			 CurrentFrequencyData = new FrequencyData(fAbsoluteFrequency, szName, Info.getSpeed());
				FrequencyMarkerTreeNode CurrentTreeNode = new FrequencyMarkerTreeNode(CurrFrequencySet, CurrentFrequencyData, false, Info.getNodeStyle(), NodeColor, nCurrentFreq);
				
				CurrentTreeNode.SetToolTipText(CurrFrequencySet.getToolTip());
				CurrentTreeNode.SetMarkerVisible(abChildVisible[nCurrentFreq]);
				bAllVisible &= abChildVisible[nCurrentFreq];
				
				// Only fixed entries are flagged, so the node can tell an absolute value from one
				// scaled by speed.
				if (bIsFix)
					CurrentTreeNode.SetMarkerFixed(true);
				
				TreeNodeSet.add(CurrentTreeNode);
			}
		}
	}
	
	/**
	 * CreateGearSubTree
	 * It calls a special function for each allowed type 
	 * 
	 * @param	CurrGear
	 * @param 	Parent
	 */
	private  void CreateGearSubTree(GearInfo CurrGear, FrequencyMarkerTreeNode Parent)
	{	
		// Filled by the chosen Compute method with distinct Float frequencies as keys and their
		// joined labels as values.
		HashMap ComputedFrequencies = new HashMap();
		
		if (CurrGear == null || CurrGear.getGearWheels() == null || CurrGear.getWheelWheels() == null)
			return;
		
		// Type 0 is a tooth-wheel gear and type 2 is the same calculation with linkage-pass
		// markers added. Type 1 is a belt drive, type 3 a friction wheel and type 4 a planetary
		// gear. Any other value leaves the map empty, so the gear node gets no children.
		switch(CurrGear.getGearType())
		{
			case 0:
				ComputeToothWheelGear(CurrGear,ComputedFrequencies, Info.getSpeed(), false);
				break;
			case 1:
				ComputeBeltDrive(CurrGear,ComputedFrequencies, Info.getSpeed());
				break;
			case 2:
				ComputeToothWheelGear(CurrGear, ComputedFrequencies, Info.getSpeed(), true);
				break;
			case 3:
				ComputeFrictionWheelGear(CurrGear,ComputedFrequencies, Info.getSpeed());
				break;
			case 4:
				ComputePlanetaryGear(CurrGear,ComputedFrequencies, Info.getSpeed());
				break;
		}
		
		boolean[] abChildVisible = CurrGear.getChildsVisible();
		
		// The slot count equals the number of distinct nonzero frequencies. Any change in that
		// count, for example after a speed change merges two values, resets every slot to the
		// gear's own visibility.
		if (abChildVisible == null || abChildVisible.length != ComputedFrequencies.size())
		{
			abChildVisible = new boolean[ComputedFrequencies.size()];
			
			for (int nCount = 0; nCount < abChildVisible.length; nCount++)
				abChildVisible[nCount] = CurrGear.isVisible();  
		}
		 
		CurrGear.setChildsVisible(abChildVisible);
		
		FrequencyData 			 FqData = new FrequencyData(-1.0f, CurrGear.getName(), Info.getSpeed());
		FrequencyMarkerTreeNode TreeNodeGearbox = new FrequencyMarkerTreeNode(CurrGear , FqData, true, Info.getNodeStyle(), NodeColor, -1);
		
		TreeNodeGearbox.SetToolTipText(CurrGear.getToolTip());
		TreeNodeGearbox.SetMarkerVisible(CurrGear.isVisible());
		bAllVisible &= CurrGear.isVisible();
		Parent.add(TreeNodeGearbox);
		
		// Sorting the Float keys makes the children ascend by frequency, so slot nIndex is a
		// position in sorted order and not the order in which the frequencies were computed.
		SortedSet SortedFrequencies = new TreeSet();
		
		SortedFrequencies.addAll(ComputedFrequencies.keySet());

		Iterator FreqIterator = SortedFrequencies.iterator();
		
		int nIndex = 0;
		
		while (FreqIterator.hasNext())
		{
			Float  NextFrequency = (Float)FreqIterator.next();
			float  fFrequencyValue = NextFrequency.floatValue();
			// A merged label may read, for example, "1. Planet spin, 1. Ring pass" when two
			// calculations produced the same Float.
			String szMarkerLabel = (String)ComputedFrequencies.get(NextFrequency);
			
			FrequencyData 			 CurrentFrequencyData = new FrequencyData(fFrequencyValue, szMarkerLabel, Info.getSpeed());
			FrequencyMarkerTreeNode CurrentTreeNode = new FrequencyMarkerTreeNode(CurrGear, CurrentFrequencyData, false, Info.getNodeStyle(), NodeColor, nIndex);
			
			CurrentTreeNode.SetToolTipText(CurrGear.getToolTip());
			CurrentTreeNode.SetMarkerVisible(abChildVisible[nIndex]);
			bAllVisible &= abChildVisible[nIndex];
			
			TreeNodeGearbox.add(CurrentTreeNode);
			
			nIndex++;
		}
	}
	
	
	/**
	 * CollectFreqMarkers
	 * checks if there is already a freq marker with the given frequency.
	 * If there is the labeltext will be changed, otherwise a new one 
	 * will be added
	 * 
	 * @param	fKey
	 * @param	CurrHashMap
	 * @param	szStringToAttach
	 * 
	 */
	private void CollectFreqMarkers(Float fKey, HashMap CurrHashMap, String szStringToAttach)
	{
		String szMarkerLabelOld;
		String szMarkerLabelAttached;
		
		// Zero frequencies, which come from unset or fixed elements, never become markers. The
		// comparison also catches -0.0.
		if (fKey.floatValue() == 0)
			return;
		
		// Keys are compared with Float.equals, so only bit-identical values merge. Their labels
		// are joined with ", " in the order the calls were made.
		if (CurrHashMap.containsKey(fKey))
		{
			szMarkerLabelOld      = (String)CurrHashMap.get(fKey);
			szMarkerLabelAttached = szMarkerLabelOld + ", " + szStringToAttach;
			
			CurrHashMap.remove(fKey);
			CurrHashMap.put(fKey, szMarkerLabelAttached);
		}
		else
		{
			CurrHashMap.put(fKey, szStringToAttach);
		}
	}
	
	/**
	 * 
	 * @param	GearWheels
	 * @param	nWheelID
	 * @return - a gearwheel 
	 */
	private GearWheel GetGearWheelByID(GearWheel GearWheels[], int nWheelID)
	{
		// Linear search that returns the first wheel whose id matches, or null if none does.
		for (int nCurrIndex = 0; nCurrIndex < GearWheels.length; nCurrIndex++)
		{
			if (nWheelID == GearWheels[nCurrIndex].getId())
				return GearWheels[nCurrIndex];
		}
		
		return null;
	}
	
	/**
	* ComputeToothWheelGear 
	*
	*@param		 CurrGear
	*@param	ComputedFrequencies
	*@param				dSpeed    
	*@param			bIsLinkage
	*/ 	
	private void ComputeToothWheelGear(GearInfo CurrGear, HashMap ComputedFrequencies,
										double dSpeed, boolean bIsLinkage)
	{
		ResourceBundle TextBundle = null;
		
		try
		{
			Locale LangLocale = Locale.getDefault(); 
		
			TextBundle =  ResourceBundle.getBundle(LANG_RESOURCE, LangLocale); 	
		}
		catch (MissingResourceException Exc)
		{
		}	
		GearWheel[] CurrGearWheels = CurrGear.getGearWheels();
		WheelWheel[] CurrWheelWheels = CurrGear.getWheelWheels();
		
		CurrGear.getReferenceShaft();
	
		// Reference frequency per second. The first wheel in the array is taken as shaft 1,
		// whatever its id, and its RPM factor scales this value.
		double	fReferenceFrequency = dSpeed / 60;
		double	fFrequencyFirst; 
		double	fFrequencyOut;
		double	fMeshFrequency;
		double	fToothRepeatFrequency;
		double	fAssemblyPassFrequency;
		double  fLinkagePassFrequency;
		
		//The first wheel is the first shaft
		fFrequencyFirst = fReferenceFrequency * CurrGearWheels[0].getRPMFactor();
		// Label for the first shaft. Every shaft label has the form "1. Shaft n", and n comes from
		// the output wheel's shaft index in the loop below.
		String szMarkerLabelIn = "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.Shaft","Shaft") + " " + 1;
		
		CollectFreqMarkers(new Float(fFrequencyFirst), ComputedFrequencies, szMarkerLabelIn);
		
		int nWheelWheels = CurrWheelWheels.length;
		
		// Each wheel pair is one stage. Its input and output wheels are resolved by id, not by
		// array position.
		for (int nWheelWheelCount = 0; nWheelWheelCount < nWheelWheels; nWheelWheelCount++)
		{
			WheelWheel CurrWheelWheel = CurrWheelWheels[nWheelWheelCount];
			
			int nWheelInID = CurrWheelWheel.getGearWheelInID();
			int nWheelOutID = CurrWheelWheel.getGearWheelOutID();
			
			GearWheel GearWheelIn  = GetGearWheelByID(CurrGearWheels, nWheelInID);
			GearWheel GearWheelOut = GetGearWheelByID(CurrGearWheels, nWheelOutID);
			
			// The output shaft frequency comes from the reference frequency and the wheel's own
			// RPM factor, not from the input wheel of the pair.
			fFrequencyOut = GearWheelOut.getRPMFactor() * fReferenceFrequency;
			
			String szMarkerLabelOut = "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.Shaft","Shaft") + " " + GearWheelOut.getShaftIndex();
			
			CollectFreqMarkers(new Float(fFrequencyOut), ComputedFrequencies, szMarkerLabelOut);
			
			// Mesh frequency is the output shaft frequency times the output wheel's tooth count.
			// For example, 10 Hz with 50 teeth gives 500.
			fMeshFrequency = fFrequencyOut * GearWheelOut.getNoOfTeethOrDiameter();
			
			String szMarkerLabelMeshFrequency = "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.Mesh","Mesh") + " " + GearWheelIn.getShaftIndex() + " " + LanguageLoader.GetText(TextBundle,"label.marker.StageShort","St.");
			
			CollectFreqMarkers(new Float(fMeshFrequency), ComputedFrequencies, szMarkerLabelMeshFrequency);
			
			int nNumberOfTeethIn = (int)GearWheelIn.getNoOfTeethOrDiameter();
			int nNumberOfTeethOut = (int)GearWheelOut.getNoOfTeethOrDiameter();
			
			// Tooth counts are truncated to int before they are passed to PrimeFactorization, and
			// the returned product feeds both formulas below.
			long nCommonPrimeFactorsProduct = PrimeFactorization.getPrimeFactorProduct(nNumberOfTeethIn, nNumberOfTeethOut);
				
			// Example: with a mesh of 500, 20 and 25 teeth and a product of 5, tooth repeat is
			// 5*500/(20*25) = 5 and assembly pass is 500/5 = 100.
			fToothRepeatFrequency = nCommonPrimeFactorsProduct * fMeshFrequency / (nNumberOfTeethIn * nNumberOfTeethOut);
			
			String szMarkerLabelToothRepeat = "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.ToothRepeat","Tooth repeat") + " " + GearWheelIn.getShaftIndex() + " St.";
			
			CollectFreqMarkers(new Float(fToothRepeatFrequency), ComputedFrequencies, szMarkerLabelToothRepeat);
			
			fAssemblyPassFrequency = fMeshFrequency / nCommonPrimeFactorsProduct;
			
			String szMarkerLabelAssemblyPassFrequency = "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.AssemblyPass","Assembly pass") + " " + GearWheelIn.getShaftIndex() + " " + LanguageLoader.GetText(TextBundle,"label.marker.StageShort", "St.");
			
			CollectFreqMarkers(new Float(fAssemblyPassFrequency), ComputedFrequencies, szMarkerLabelAssemblyPassFrequency);
			
			if (bIsLinkage)
			{
				// Added only for type 2. With a mesh of 500 and 100 linkage pieces it gives
				// 2*500/100 = 10.
				fLinkagePassFrequency = 2 * fMeshFrequency / CurrWheelWheel.getNoOfLinkagePieces();
				
				String szMarkerLabelLinkagePassFrequency = "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.LinkagePass","Linkage pass") + " " + GearWheelIn.getShaftIndex() + " " + LanguageLoader.GetText(TextBundle,"label.marker.StageShort","St.");
				
				CollectFreqMarkers(new Float(fLinkagePassFrequency), ComputedFrequencies, szMarkerLabelLinkagePassFrequency);
			}
		}
	}

	private void ComputeBeltDrive(GearInfo CurrGear, HashMap ComputedFrequencies, double dSpeed)
	{
		ResourceBundle TextBundle = null;
		
		try
		{
			Locale LangLocale = Locale.getDefault(); 
		
			TextBundle =  ResourceBundle.getBundle(LANG_RESOURCE, LangLocale); 	
		}
		catch (MissingResourceException Exc)
		{
		}	
		
		GearWheel[] CurrGearWheels = CurrGear.getGearWheels();
		WheelWheel[] CurrWheelWheels = CurrGear.getWheelWheels();
		
		CurrGear.getReferenceShaft();
	
		double	fFrequencyInput = dSpeed / 60;
		double	fFrequencyFirst;
		double	fFrequencyOut;
		double	fBeltPassFrequency;

		//The first wheel is the first shaft
		fFrequencyFirst = fFrequencyInput * CurrGearWheels[0].getRPMFactor();
		String szMarkerLabelIn = "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.Shaft","Shaft") + " " + 1;
		
		CollectFreqMarkers(new Float(fFrequencyFirst), ComputedFrequencies, szMarkerLabelIn);
		
		int nWheelWheels = CurrWheelWheels.length;
		
		for (int nWWheelCount = 0; nWWheelCount < nWheelWheels; nWWheelCount++)
		{
			WheelWheel CurrWheelWheel = CurrWheelWheels[nWWheelCount];
			
			int nWheelInID = CurrWheelWheel.getGearWheelInID();
			int nWheelOutID = CurrWheelWheel.getGearWheelOutID();
			
			GearWheel GearWheelIn  = GetGearWheelByID(CurrGearWheels, nWheelInID);
			GearWheel GearWheelOut = GetGearWheelByID(CurrGearWheels, nWheelOutID);
			
			fFrequencyOut = GearWheelOut.getRPMFactor() * fFrequencyInput;
			String szMarkerLabelOut = "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.Shaft","Shaft") + " " + GearWheelOut.getShaftIndex();
			
			CollectFreqMarkers(new Float(fFrequencyOut), ComputedFrequencies, szMarkerLabelOut);
			
			// Belt pass is the output rim speed divided by the belt length, so the diameter and
			// the length must use the same unit. For example, 2π*10*0.2/1.2566 gives about 10.
			fBeltPassFrequency = 2 * Math.PI * fFrequencyOut * GearWheelOut.getNoOfTeethOrDiameter() / CurrWheelWheel.getBeltLength();
			
			String szMarkerLabelBeltPassFrequency = "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.BeltPass","Belt pass") +  " " + GearWheelIn.getShaftIndex() + " " + LanguageLoader.GetText(TextBundle,"label.marker.StageShort","St.");
			
			CollectFreqMarkers(new Float(fBeltPassFrequency), ComputedFrequencies, szMarkerLabelBeltPassFrequency);
		}
	
	}
	
	private void ComputeFrictionWheelGear(GearInfo CurrGear, HashMap ComputedFrequencies, double dSpeed)
	{
		ResourceBundle TextBundle = null;
		
		try
		{
			Locale LangLocale = Locale.getDefault(); 
		
			TextBundle =  ResourceBundle.getBundle(LANG_RESOURCE, LangLocale); 	
		}
		catch (MissingResourceException Exc)
		{
		}
		
		GearWheel[] CurrGearWheels = CurrGear.getGearWheels();
		WheelWheel[] CurrWheelWheels = CurrGear.getWheelWheels();
		
		// The check on empty arrays guards the access to element 0 below. This gear type yields
		// only shaft frequencies.
		if (CurrGearWheels.length <= 0 || CurrWheelWheels.length <= 0)
			return;
		
		double	fFrequencyInput = dSpeed / 60;
		double	fFrequencyFirst;
		double	fFrequencyOut;
		
		//The first wheel is the first shaft
		fFrequencyFirst = fFrequencyInput * CurrGearWheels[0].getRPMFactor();
		String szMarkerLabelIn = "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.Shaft","Shaft") + " " + 1;
		
		CollectFreqMarkers(new Float(fFrequencyFirst), ComputedFrequencies, szMarkerLabelIn);
		
		int nWheelWheels = CurrWheelWheels.length;
		
		for (int nWheelWheelCount = 0; nWheelWheelCount < nWheelWheels; nWheelWheelCount++)
		{
			WheelWheel CurrWheelWheel = CurrWheelWheels[nWheelWheelCount];
			
			int nWheelInID = CurrWheelWheel.getGearWheelInID();
			int nWheelOutID = CurrWheelWheel.getGearWheelOutID();
			
			GetGearWheelByID(CurrGearWheels, nWheelInID);
			GearWheel GearWheelOut = GetGearWheelByID(CurrGearWheels, nWheelOutID);
			
			// Like the other gear types, each output shaft frequency is its RPM factor times the
			// input frequency.
			fFrequencyOut = GearWheelOut.getRPMFactor() * fFrequencyInput;
			String szMarkerLabelOut = "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.Shaft","Shaft") + " " + GearWheelOut.getShaftIndex();
			
			CollectFreqMarkers(new Float(fFrequencyOut), ComputedFrequencies, szMarkerLabelOut);
		}
	}
	private void ComputePlanetaryGear(GearInfo CurrGear, HashMap ComputedFrequencies, double dSpeed)
	{
		 ResourceBundle TextBundle = null;
		
		 try
		 {
			 Locale LangLocale = Locale.getDefault(); 
		
			 TextBundle =  ResourceBundle.getBundle(LANG_RESOURCE, LangLocale); 	
		 }
		 catch (MissingResourceException Exc)
		 {
		 }
		
		GearWheel[] CurrGearWheels = CurrGear.getGearWheels();
		WheelWheel[] CurrWheelWheels = CurrGear.getWheelWheels();
		int nNumberOfPlanets = CurrGear.getNoOfOrbitalWheels();

		 
		// Exactly three wheels (sun, planet, ring) and two wheel pairs are expected
		if (CurrGearWheels.length != 3 || CurrWheelWheels.length != 2)
			return;	
		
		// The wheels are taken by position, not by id, with sun first, then planet, then ring.
		GearWheel GearSun = CurrGearWheels[0];
		GearWheel GearPlanet = CurrGearWheels[1];
		GearWheel GearRing = CurrGearWheels[2];
		// Writes the absolute ring size back into the ring wheel, so every ring-based calculation
		// below uses a non-negative value.
		GearRing.setNoOfTeethOrDiameter(Math.abs(GearRing.getNoOfTeethOrDiameter()));
		
		float fPlanetSpin = 0.0f;
		
		float fSunSpin = 0.0f;
		
		float fCarrierSpin = 0.0f;
		
		float fPlanetPass = 0.0f;
		
		float fSunPass = 0.0f;
		
		float fRingSpin = 0.0f;
		
		float fRingPass = 0.0f;
		
		float fPlanetGearMesh = 0.0f;
		
		float fAssemblyPassRing = 0.0f;
		
		float fAssemblyPassSun = 0.0f;
		
		float fToothRepeatRing = 0.0f;
		
		float fToothRepeatSun = 0.0f;
		
		// Each case leaves one spin at 0.0: ring in case 0, sun in case 1 and carrier in case 2.
		// CollectFreqMarkers then drops that spin. Any other fixed-element value leaves every
		// value at zero, so no markers are added.
		switch(CurrGear.getFixedElement())
		{
			case 0: 
			{
				// Input element 2 is the carrier. Any other value makes the sun the input.
				if (CurrGear.getInputElement() == 2)
				{
					//Planet carrier is input
			
					fCarrierSpin = (float)dSpeed / 60;
					fPlanetSpin = (float)((fCarrierSpin * GearRing.getNoOfTeethOrDiameter()) / GearPlanet.getNoOfTeethOrDiameter());
					fSunSpin = (float)(fCarrierSpin * (1 + GearRing.getNoOfTeethOrDiameter() / GearSun.getNoOfTeethOrDiameter()));		
				}
				else	
				{
					//Sun is input
					fSunSpin = (float)dSpeed / 60;
					// Example with speed 1500, ring 60, sun 20 and planet 20: the sun turns at 25,
					// the carrier at 25/(1+3) = 6.25 and the planet at 6.25*60/20 = 18.75.
					fCarrierSpin = (float)(fSunSpin / (1 +  GearRing.getNoOfTeethOrDiameter() / GearSun.getNoOfTeethOrDiameter()));
					fPlanetSpin = (float)(fCarrierSpin * GearRing.getNoOfTeethOrDiameter() / GearPlanet.getNoOfTeethOrDiameter());
					
				}
				// Continuing the example with 3 planets, ring pass is 18.75 and planet pass is
				// 37.5. Ring pass equals planet spin, so the two labels merge into one marker.
				fRingPass = fCarrierSpin * nNumberOfPlanets;
				fPlanetPass = fPlanetSpin * 2;
				// Equal to the sun's speed relative to the carrier times the planet count. In the
				// example, 25*3*60/80 = 56.25, which matches (25-6.25)*3.
				fSunPass = fSunSpin * ((float)nNumberOfPlanets * (float)GearRing.getNoOfTeethOrDiameter() / (float)(GearSun.getNoOfTeethOrDiameter() + GearRing.getNoOfTeethOrDiameter()));
				
				fPlanetGearMesh = (float)(fPlanetSpin * GearPlanet.getNoOfTeethOrDiameter());
				
				// The same prime-factor products and formulas as in the tooth-wheel stages,
				// applied to the ring–planet and sun–planet pairs. In the example the mesh is
				// 18.75*20 = 375.
				int nRingTeeth = (int)GearRing.getNoOfTeethOrDiameter(); 
				int nPlanetTeeth = (int)GearPlanet.getNoOfTeethOrDiameter();
				long nRingPrimeFactorsProduct = PrimeFactorization.getPrimeFactorProduct(nRingTeeth, nPlanetTeeth);
				int nSunTeeth = (int)GearSun.getNoOfTeethOrDiameter();
				long nSunPrimeFactorsProduct = PrimeFactorization.getPrimeFactorProduct(nSunTeeth, nPlanetTeeth);
				fAssemblyPassRing = fPlanetGearMesh / nRingPrimeFactorsProduct;
				fAssemblyPassSun = fPlanetGearMesh / nSunPrimeFactorsProduct;
				fToothRepeatRing = (fPlanetGearMesh * nRingPrimeFactorsProduct / (nRingTeeth * nPlanetTeeth));
				fToothRepeatSun = (fPlanetGearMesh * nSunPrimeFactorsProduct / (nSunTeeth * nPlanetTeeth));
				
				break;	
			}
			case 1:
			{
				// Input element 2 is the carrier. Otherwise the ring is the input, and both
				// branches use the ratio 1 + sun/ring.
				if (CurrGear.getInputElement() == 2)
				{
					float fRatio = (float)(1 + (GearSun.getNoOfTeethOrDiameter() / GearRing.getNoOfTeethOrDiameter()));
					fCarrierSpin = (float)dSpeed / 60;
					fRingSpin = fCarrierSpin * fRatio;
					fPlanetSpin = (float)(fCarrierSpin * GearSun.getNoOfTeethOrDiameter() / GearPlanet.getNoOfTeethOrDiameter());
				}
				else
				{
					//Ring is input
					float fRatio = (float)(1 + (GearSun.getNoOfTeethOrDiameter() / GearRing.getNoOfTeethOrDiameter()));
					fRingSpin = (float)dSpeed / 60;
					fCarrierSpin = fRingSpin / fRatio;
					fPlanetSpin = (float)(fCarrierSpin * GearSun.getNoOfTeethOrDiameter() / GearPlanet.getNoOfTeethOrDiameter());
				}
				fSunPass = fCarrierSpin * nNumberOfPlanets;
				fPlanetPass = fPlanetSpin * 2;
				// Ring pass uses the ring's speed relative to the carrier.
				fRingPass = (fRingSpin - fCarrierSpin) * nNumberOfPlanets;
				
				fPlanetGearMesh = (float)(fPlanetSpin * GearPlanet.getNoOfTeethOrDiameter());
				
				int nRingTeeth = (int)GearRing.getNoOfTeethOrDiameter(); 
				int nPlanetTeeth = (int)GearPlanet.getNoOfTeethOrDiameter();
				long nRingPrimeFactorsProduct = PrimeFactorization.getPrimeFactorProduct(nRingTeeth, nPlanetTeeth);
				fAssemblyPassRing = fPlanetGearMesh / nRingPrimeFactorsProduct;
				int nSunTeeth = (int)GearSun.getNoOfTeethOrDiameter();
				long nSunPrimeFactorsProduct = PrimeFactorization.getPrimeFactorProduct(nSunTeeth, nPlanetTeeth);
				fAssemblyPassSun = fPlanetGearMesh / nSunPrimeFactorsProduct;
				fToothRepeatRing = (fPlanetGearMesh * nRingPrimeFactorsProduct / (nRingTeeth * nPlanetTeeth));
				fToothRepeatSun = (fPlanetGearMesh * nSunPrimeFactorsProduct / (nSunTeeth * nPlanetTeeth));
				
				break;
			}
			case 2:
			{
				// With the carrier fixed, input element 0 is the ring. Any other value makes the
				// sun the input.
				if (CurrGear.getInputElement() == 0)
				{
					//Ring is input
					fRingSpin = (float)dSpeed / 60;
					// Dividing by the sun/ring ratio gives the sun speed from the ring speed,
					// which is the inverse of the sun-input branch.
					fSunSpin = (float)(fRingSpin / (GearSun.getNoOfTeethOrDiameter() / GearRing.getNoOfTeethOrDiameter()));
					fPlanetSpin = (float)(fSunSpin * GearSun.getNoOfTeethOrDiameter() / GearPlanet.getNoOfTeethOrDiameter());
				}
				else
				{
					fSunSpin = (float)dSpeed / 60;
					fRingSpin = (float)(fSunSpin * GearSun.getNoOfTeethOrDiameter() / GearRing.getNoOfTeethOrDiameter());
					fPlanetSpin = (float)(fSunSpin * GearSun.getNoOfTeethOrDiameter() / GearPlanet.getNoOfTeethOrDiameter());	
				}
				fPlanetPass = fPlanetSpin * 2;
				fRingPass = fRingSpin * nNumberOfPlanets;
				fSunPass = fSunSpin * nNumberOfPlanets;
				fPlanetGearMesh = (float)(fPlanetSpin * GearPlanet.getNoOfTeethOrDiameter());
				
				int nRingTeeth = (int)GearRing.getNoOfTeethOrDiameter(); 
				int nPlanetTeeth = (int)GearPlanet.getNoOfTeethOrDiameter();
				long nRingPrimeFactorsProduct = PrimeFactorization.getPrimeFactorProduct(nRingTeeth, nPlanetTeeth);
				fAssemblyPassRing = fPlanetGearMesh / nRingPrimeFactorsProduct;
				int nSunTeeth = (int)GearSun.getNoOfTeethOrDiameter();
				long nSunPrimeFactorsProduct = PrimeFactorization.getPrimeFactorProduct(nSunTeeth, nPlanetTeeth);
				fAssemblyPassSun = fPlanetGearMesh / nSunPrimeFactorsProduct;
				fToothRepeatRing = (fPlanetGearMesh * nRingPrimeFactorsProduct / (nRingTeeth * nPlanetTeeth));
				fToothRepeatSun = (fPlanetGearMesh * nSunPrimeFactorsProduct / (nSunTeeth * nPlanetTeeth));
				
				break;
			}
		}
		
		// Order matters only for merged labels, because a later label is appended to the label
		// already stored under an equal frequency. Zero values are dropped.
		CollectFreqMarkers(new Float(fRingSpin), ComputedFrequencies, "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.RingSpin","Ring spin"));
		CollectFreqMarkers(new Float(fPlanetSpin), ComputedFrequencies, "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.PlanetSpin","Planet spin"));
		CollectFreqMarkers(new Float(fCarrierSpin), ComputedFrequencies, "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.CarrierSpin","Carrier spin"));
		CollectFreqMarkers(new Float(fSunSpin), ComputedFrequencies, "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.SunSpin","Sun spin"));
		CollectFreqMarkers(new Float(fRingPass), ComputedFrequencies, "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.PassRing","Ring pass"));
		CollectFreqMarkers(new Float(fSunPass), ComputedFrequencies,  "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.PassSun","Sun pass"));
		CollectFreqMarkers(new Float(fPlanetPass), ComputedFrequencies, "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.PassPlanet","Planet pass"));
		CollectFreqMarkers(new Float(fToothRepeatRing), ComputedFrequencies, "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.ToothRepeatRing","Tooth repeat ring"));
		CollectFreqMarkers(new Float(fToothRepeatSun), ComputedFrequencies, "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.ToothRepeatSun","Tooth repeat sun"));
		CollectFreqMarkers(new Float(fPlanetGearMesh), ComputedFrequencies, "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.GearMesh","Gear mesh"));
		CollectFreqMarkers(new Float(fAssemblyPassRing), ComputedFrequencies, "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.AssemblyPassRing","Assembly pass ring"));
		CollectFreqMarkers(new Float(fAssemblyPassSun), ComputedFrequencies, "" + 1 + ". " + LanguageLoader.GetText(TextBundle,"label.marker.AssemblyPassSun","Assembly pass sun"));
	}
	
	
	private boolean IsMarkerVisible(int nMarkerID, GraphFreqMarker[] aVisibleFreqMarkers)
	{
		return false;
	}
}
