/*
 * Reads a pt_setup XML file into a VibXpertDeviceSetupInfo in one pass run by the constructor. The
 * file is parsed into a JDOM document, the root name is checked, and attribute texts of the
 * common, device_depending and spezific children are converted and passed to setters on VXP; then
 * the input stream is closed. getJDOMDocument, correctFile, parseIt and close share the doc and
 * fily fields and must run in that order. An absent attribute leaves the matching property at the
 * value it had when VXP was constructed.
 */
package pritenix.webomt.data.setup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * parses a pt_setup xml-File into a VibXpertDeviceSetupInfo.
 * Parses the common, device depending and spezific tags.
 */

public class DeviceSetupParser
{

	/**
	 * All work happens here; afterwards getVXP returns the filled object, or an untouched freshly
	 * constructed one when the file is missing, unreadable or has another root. A null XMLfile
	 * throws NullPointerException at the exists call.
	 */
	public DeviceSetupParser(File XMLfile)
	{
		if(XMLfile.exists())
		{
			// On a read or parse failure this leaves doc null, which correctFile rejects, so
			// parseIt never works on a null document.
			getJDOMDocument(XMLfile);
			if(correctFile())
			{
				parseIt();
			}
			else
			{
				log
						.debug("Not a correct XML-file with the right root element. Nothing has been done");
			}
			// Runs whether or not the root matched, because getJDOMDocument may already have
			// opened fily.
			close();
		}
		else
		{
			log.debug("No correct file.");
		}
	}
	public VibXpertDeviceSetupInfo getVXP()
	{
		return VXP;
	}

	/**
	 * Each text is converted with Integer, Float or Long valueOf; a non-numeric or out-of-range
	 * text, such as "2.5" for an integer attribute, throws NumberFormatException, which is not
	 * caught here and leaves the constructor. getChild only finds direct children of the root, and
	 * if a child name repeats only the first is read.
	 */
	private void parseIt()
	{
		log.debug("+++++++++++++++++++++Begin of parseIt+++++++++++++++++++++");

		// common
		Element eCommon = doc.getRootElement().getChild("common");
		// A missing common child skips all five common properties without error.
		if(eCommon != null)
		{
			if(eCommon.getAttribute("setup_number") != null)
			{
				// The Integer from valueOf is unboxed for the setter; for example
				// setup_number="456" sets 456.
				VXP.setSetupNumber(Integer.valueOf(eCommon
						.getAttributeValue("setup_number")));
			}
			if(eCommon.getAttribute("type") != null)
			{
				VXP.setType(Integer.valueOf(eCommon.getAttributeValue("type")));
			}

			if(eCommon.getAttribute("object") != null)
			{
				VXP.setObject(Integer.valueOf(eCommon
						.getAttributeValue("object")));
			}

			if(eCommon.getAttribute("quantity") != null)
			{
				VXP.setQuantity(Integer.valueOf(eCommon
						.getAttributeValue("quantity")));
			}

			if(eCommon.getAttribute("speed_range") != null)
			{
				VXP.setSpeedRange(Integer.valueOf(eCommon
						.getAttributeValue("speed_range")));
			}

		}

		// device depending
		eCommon = doc.getRootElement().getChild("device_depending");
		// eCommon is reused for each section; device is stored as text without conversion, version
		// and sub_version as ints.
		if(eCommon != null)
		{
			if(eCommon.getAttribute("device") != null)
			{
				VXP.setDeviceName(eCommon.getAttributeValue("device"));
			}
			if(eCommon.getAttribute("version") != null)
			{
				VXP.setVersion(Integer.valueOf(eCommon
						.getAttributeValue("version")));
			}
			if(eCommon.getAttribute("sub_version") != null)
			{
				VXP.setSubVersion(Integer.valueOf(eCommon
						.getAttributeValue("sub_version")));
			}
		}

		// spezific
		eCommon = doc.getRootElement().getChild("spezific");
		// Each spezific attribute maps to one setter, though names differ in places, for example
		// avg_overlapp goes to setOverlap and fft_lines to setFFTLines.
		if(eCommon != null)
		{
			if(eCommon.getAttribute("kind_of_measurement") != null)
			{
				VXP.setKindOfMeasurement(Integer.valueOf(eCommon
						.getAttributeValue("kind_of_measurement")));
			}
			if(eCommon.getAttribute("measurand") != null)
			{
				VXP.setMeasurand(Integer.valueOf(eCommon
						.getAttributeValue("measurand")));
			}
			if(eCommon.getAttribute("meas_duration") != null)
			{
				VXP.setMeasDuration(Float.valueOf(eCommon
						.getAttributeValue("meas_duration")));
			}
			if(eCommon.getAttribute("sample_frequency_index") != null)
			{
				VXP.setSampleFrequencyIndex(Integer.valueOf(eCommon
						.getAttributeValue("sample_frequency_index")));
			}
			if(eCommon.getAttribute("samples") != null)
			{
				VXP.setSamples(Integer.valueOf(eCommon
						.getAttributeValue("samples")));
			}
			if(eCommon.getAttribute("average_type") != null)
			{
				VXP.setAverageType(Integer.valueOf(eCommon
						.getAttributeValue("average_type")));
			}
			if(eCommon.getAttribute("averages") != null)
			{
				VXP.setAverages(Integer.valueOf(eCommon
						.getAttributeValue("averages")));
			}
			if(eCommon.getAttribute("avg_overlapp") != null)
			{
				// Read as a float although DeviceSetupWriter writes an int here; an integer text
				// such as "50" parses as 50.0.
				VXP.setOverlap(Float.valueOf(eCommon
						.getAttributeValue("avg_overlapp")));
			}
			if(eCommon.getAttribute("min_frequency") != null)
			{
				VXP.setMinFrequency(Integer.valueOf(eCommon
						.getAttributeValue("min_frequency")));
			}
			if(eCommon.getAttribute("max_frequency") != null)
			{
				VXP.setMaxFrequency(Integer.valueOf(eCommon
						.getAttributeValue("max_frequency")));
			}
			if(eCommon.getAttribute("fft_lines") != null)
			{
				VXP.setFFTLines(Integer.valueOf(eCommon
						.getAttributeValue("fft_lines")));
			}
			if(eCommon.getAttribute("window_type") != null)
			{
				VXP.setWindowType(Integer.valueOf(eCommon
						.getAttributeValue("window_type")));
			}
			if(eCommon.getAttribute("pulses_per_rpm") != null)
			{
				VXP.setPulsesPerRPM(Integer.valueOf(eCommon
						.getAttributeValue("pulses_per_rpm")));
			}
			if(eCommon.getAttribute("trigger_type") != null)
			{
				VXP.setTriggerType(Integer.valueOf(eCommon
						.getAttributeValue("trigger_type")));
			}
			if(eCommon.getAttribute("trigger_level") != null)
			{
				VXP.setTriggerLevel(Integer.valueOf(eCommon
						.getAttributeValue("trigger_level")));
			}
			if(eCommon.getAttribute("trigger_type") != null)
			{
				VXP.setTriggerType(Integer.valueOf(eCommon
						.getAttributeValue("trigger_type")));
			}
			if(eCommon.getAttribute("meas_range") != null)
			{
				VXP.setMeasRange(Integer.valueOf(eCommon
						.getAttributeValue("meas_range")));
			}
			if(eCommon.getAttribute("trigger_start") != null)
			{
				VXP.setTriggerStart(Integer.valueOf(eCommon
						.getAttributeValue("trigger_start")));
			}
			if(eCommon.getAttribute("lo_pass") != null)
			{
				// lo_pass, hi_pass and max_freq are parsed as long, so values beyond the int range
				// are accepted but a decimal point is not.
				VXP.setLoPass(Long.valueOf(eCommon
						.getAttributeValue("lo_pass")));
			}
			if(eCommon.getAttribute("hi_pass") != null)
			{
				VXP.setHiPass(Long.valueOf(eCommon
						.getAttributeValue("hi_pass")));
			}
			if(eCommon.getAttribute("max_freq") != null)
			{
				VXP.setMaxFreq(Long.valueOf(eCommon
						.getAttributeValue("max_freq")));
			}
			if(eCommon.getAttribute("ac_coupling") != null)
			{
				VXP.setAcCoupling(Integer.valueOf(eCommon
						.getAttributeValue("ac_coupling")));
			}
			if(eCommon.getAttribute("env_hp_freq") != null)
			{
				VXP.setEnvHpFreq(Integer.valueOf(eCommon
						.getAttributeValue("env_hp_freq")));
			}
			if(eCommon.getAttribute("env_lp_freq") != null)
			{
				VXP.setEnvLpFreq(Integer.valueOf(eCommon
						.getAttributeValue("env_lp_freq")));
			}
			if(eCommon.getAttribute("revolution_profile") != null)
			{
				VXP.setRevolutionProfile(Integer.valueOf(
						eCommon.getAttributeValue("revolution_profile"))
						.intValue());
			}
			if(eCommon.getAttribute("max_man_input_val") != null)
			{
				VXP.setMaxManInputVal(Float.valueOf(eCommon
						.getAttributeValue("max_man_input_val")));
			}
			if(eCommon.getAttribute("min_man_input_val") != null)
			{
				VXP.setMinManInputVal(Float.valueOf(eCommon
						.getAttributeValue("min_man_input_val")));
			}
			if(eCommon.getAttribute("sig_head_phone") != null)
			{
				VXP.setSigHeadPhone(Integer.valueOf(eCommon
						.getAttributeValue("sig_head_phone")));
			}
			if(eCommon.getAttribute("amp_vol") != null)
			{
				VXP.setAmpVol(Integer.valueOf(eCommon
						.getAttributeValue("amp_vol")));
			}
			if(eCommon.getAttribute("input_path") != null)
			{
				VXP.setInputPath(Integer.valueOf(eCommon
						.getAttributeValue("input_path")));
			}
			if(eCommon.getAttribute("env_down_sample_factor") != null)
			{
				VXP.setEnvDownSampleFactor(Integer.valueOf(eCommon
						.getAttributeValue("env_down_sample_factor")));
			}
			if(eCommon.getAttribute("envelope_on") != null)
			{
				VXP.setEnvelopeOn(Integer.valueOf(eCommon
						.getAttributeValue("envelope_on")));
			}
			if(eCommon.getAttribute("use_reso_filter") != null)
			{
				VXP.setUseResoFilter(Integer.valueOf(eCommon
						.getAttributeValue("use_reso_filter")));
			}
			if(eCommon.getAttribute("rpm_measure_mode") != null)
			{
				VXP.setRPMMeasureMode(Integer.valueOf(eCommon
						.getAttributeValue("rpm_measure_mode")));
			}
			if(eCommon.getAttribute("sensor_angle") != null)
			{
				VXP.setSensorAngle(Float.valueOf(eCommon
						.getAttributeValue("sensor_angle")));
			}
			if(eCommon.getAttribute("xch_phase_band_width_pct") != null)
			{
				VXP.setXchPhaseBandWidthPct(Integer.valueOf(eCommon
						.getAttributeValue("xch_phase_band_width_pct")));
			}
		}
	}

	/**
	 * Called once at the end of the constructor; an IOException on closing is only logged and
	 * printed.
	 */
	private void close()
	{
		try
		{
			if(fily != null)
			{
				fily.close();
			}
		}
		catch(IOException e)
		{
			log.error("Error at closing FileInputStream");
			e.printStackTrace();
		}
	}

	private boolean correctFile()
	{
		// doc is checked for null first so a failed parse yields false instead of an exception;
		// the root name must be exactly pt_setup, case-sensitive.
		if(doc != null && doc.getRootElement().getName() != null
				&& doc.getRootElement().getName().equals("pt_setup"))
		{
			log.debug("Correct XML-file. Right root element.");
			return true;
		}
		log.debug("No correct XML-file. Wrong root element.");
		return false;
	}

	/**
	 * Sets builder, fily and doc as side effects; each caught exception is only printed and leaves
	 * doc null, and if opening fails fily stays null too.
	 */
	private void getJDOMDocument(File XMLfile)
	{
		try
		{
			builder = new SAXBuilder();
			// do not resolve external entities
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Also skips loading an external DTD named in a DOCTYPE, so parsing does not need that
			// DTD to be reachable.
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The stream is kept in a field rather than closed here so that close can release it
			// after the root check.
			fily = new FileInputStream(XMLfile);
			doc = builder.build(fily);
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch(JDOMException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Created together with the parser, so getVXP returns a non-null object even when nothing was
	 * parsed.
	 */
	private VibXpertDeviceSetupInfo VXP = new VibXpertDeviceSetupInfo();
	private Document doc = null;
	private SAXBuilder builder;
	private static Log log = LogFactory.getLog(DeviceSetupParser.class);
	/**
	 * Null when opening failed; close checks this before closing.
	 */
	FileInputStream fily = null;
}
