package pritenix.webomt.client.report;

import pritenix.webomt.data.template.TimeFilter;

/**
 * Storage for report preferences
 */

public class ReportSettings
{
	/**
	 * Gets the instance of this class
	 * @return instance
	 */
	public static ReportSettings GetInstance()
	{
		// Created on first call. Every later call returns the same object, so filters set anywhere
		// are seen by all callers.
		if (Settings == null)
			Settings = new ReportSettings();
		return Settings;
	}
	
	/**
	 * Clears all filters
	 */
	public void Reset()
	{
		// After Reset, every getter returns null until SetTimeFilter is called.
		SpecFilter = null;
		SignalFilter = null;
		TrendFilter = null;
	}
	
	/**
	 * Sets the filters (time filters) for spectrums, signals and trends
	 * @param SpecFilter spectrum filter
	 * @param SignalFilter signal filter
	 * @param TrendFilter trend filter
	 */
	public void SetTimeFilter(TimeFilter SpecFilter, TimeFilter SignalFilter, TimeFilter TrendFilter)
	{
		// The filters are stored as given. Null is accepted and is returned unchanged by the
		// getters.
		this.SpecFilter = SpecFilter;
		this.SignalFilter = SignalFilter;
		this.TrendFilter = TrendFilter;
	}

	
	/**
	 * Gets the spectrum filter
	 * @return filter
	 */
	public TimeFilter GetSpecTimeFilter()
	{
		return SpecFilter;
	}

	/**
	 * Gets the signal filter
	 * @return filter
	 */
	public TimeFilter GetSignalTimeFilter()
	{
		return SignalFilter;
	}
	
	/**
	 * Gets the trend filter
	 * @return filter
	 */
	public TimeFilter GetTrendTimeFilter()
	{
		return TrendFilter;
	}

	
	/** spectrum filter */
	private TimeFilter SpecFilter; 
	/** signal filter */
	private TimeFilter SignalFilter;
	/** trend filter */
	private TimeFilter TrendFilter;
	/** instance */
  private static ReportSettings Settings; 
}
