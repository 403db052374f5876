/*
 * Turns a VibXpertDeviceSetupInfo into pt_setup XML with common, device_depending and spezific
 * children, writes it to a temporary file in the working directory, zips that file and keeps the
 * zip bytes for getAbReturn. Everything happens in the constructor in that order, and the
 * temporary XML file is deleted at the end. The attribute names match those DeviceSetupParser
 * reads, except that the average settings and the overlap come from the extra arguments instead of
 * setupInfo.
 */
package pritenix.webomt.data.setup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * Writes the given VibXpertDeviceSetupInfo to an XML-File and returns it zipped in a bytearray.
 * 
 */
public class DeviceSetupWriter
{

	/**
	 * anAverages needs at least two entries, average type at index 0 and number of averages at
	 * index 1; a shorter array throws ArrayIndexOutOfBoundsException before any file is written.
	 */
	public DeviceSetupWriter(VibXpertDeviceSetupInfo setupInfo, int overlap,
			int[] anAverages)
	{

		// Returning here leaves abReturn null, so getAbReturn then yields null.
		if(setupInfo == null)
		{
			log.error("given Argument is null. Nothing to write");
			return;
		}

		// the body of the xml data
		// example:
		/*
		 * <?xml version="1.0" encoding="UTF-8"?> <pt_setup> <common
		 * setup_number="456" type="1" object="1" quantity="0" speed_range="2"/>
		 * <device_depending device="VIBXPERT" version="3" sub_version="4"/>
		 * <spezific kind_of_measurement="1" meas_duration="0.390625"
		 * sample_frequency_index="3" samples="1024" average_type="2"
		 * averages="1" avg_overlapp="0" min_frequency="0" max_frequency="25600"
		 * fft_lines="400" window_type="1" pulses_per_rpm="2" trigger_type="0"
		 * trigger_level="0" meas_range="1" trigger_start="0" lo_pass="0"
		 * hi_pass="100" max_freq="25600" ac_coupling="2" env_hp_freq="500"
		 * env_lp_freq="25000" revolution_profile="1" max_man_input_val="100"
		 * min_man_input_val="0" sig_head_phone="0" amp_vol="0" input_path="2"
		 * env_down_sample_factor="2" envelope_on="0" use_reso_filter="1"
		 * rpm_measure_mode="1" sensor_angle="0" xch_phase_band_width_pct="1"/>
		 * </pt_setup>
		 */

		Element eRoot = new Element("pt_setup");

		Element eCommon = new Element("common");
		// Values become text by string concatenation, so ints appear as plain decimals and floats
		// in Java's float format, such as 0.390625.
		eCommon.setAttribute("setup_number", "" + setupInfo.getSetupNumber());
		eCommon.setAttribute("type", "" + setupInfo.getType());
		eCommon.setAttribute("object", "" + setupInfo.getObject());
		eCommon.setAttribute("quantity", "" + setupInfo.getQuantity());
		eCommon.setAttribute("speed_range", "" + setupInfo.getSpeedRange());
		eRoot.addContent(eCommon);

		Element eDevice_Depending = new Element("device_depending");
		// The device name is always written as the fixed text VIBXPERT, not taken from setupInfo.
		eDevice_Depending.setAttribute("device", "VIBXPERT");
		eDevice_Depending.setAttribute("version", "" + setupInfo.getVersion());
		eDevice_Depending.setAttribute("sub_version", ""
				+ setupInfo.getSubVersion());
		eRoot.addContent(eDevice_Depending);

		Element eSpezific = new Element("spezific");
		eSpezific.setAttribute("kind_of_measurement", ""
				+ setupInfo.getKindOfMeasurement());
		eSpezific.setAttribute("meas_duration", ""
				+ setupInfo.getMeasDuration());
		eSpezific.setAttribute("sample_frequency_index", ""
				+ setupInfo.getSampleFrequencyIndex());
		eSpezific.setAttribute("samples", "" + setupInfo.getSamples());
		eSpezific.setAttribute("average_type", "" + anAverages[0]);
		eSpezific.setAttribute("averages", "" + anAverages[1]);
		eSpezific.setAttribute("avg_overlapp", "" + overlap);
		eSpezific.setAttribute("min_frequency", "" + setupInfo.getMinFrequency());
		eSpezific.setAttribute("max_frequency", "" + setupInfo.getMaxFrequency());
		eSpezific.setAttribute("fft_lines", "" + setupInfo.getFFTLines());
		eSpezific.setAttribute("window_type", "" + setupInfo.getWindowType());
		eSpezific.setAttribute("pulses_per_rpm", ""
				+ setupInfo.getPulsesPerRPM());
		eSpezific.setAttribute("trigger_type", "" + setupInfo.getTriggerType());
		eSpezific.setAttribute("trigger_level", ""
				+ setupInfo.getTriggerLevel());
		eSpezific.setAttribute("meas_range", "" + setupInfo.getMeasRange());
		eSpezific.setAttribute("trigger_start", ""
				+ setupInfo.getTriggerStart());
		eSpezific.setAttribute("lo_pass", "" + setupInfo.getLoPass());
		eSpezific.setAttribute("hi_pass", "" + setupInfo.getHiPass());
		eSpezific.setAttribute("max_freq", "" + setupInfo.getMaxFreq());
		eSpezific.setAttribute("ac_coupling", "" + setupInfo.getAcCoupling());
		eSpezific.setAttribute("env_hp_freq", "" + setupInfo.getEnvHpFreq());
		eSpezific.setAttribute("env_lp_freq", "" + setupInfo.getEnvLpFreq());
		eSpezific.setAttribute("revolution_profile", ""
				+ setupInfo.getRevolutionProfile());
		eSpezific.setAttribute("max_man_input_val", ""
				+ setupInfo.getMaxManInputVal());
		eSpezific.setAttribute("min_man_input_val", ""
				+ setupInfo.getMinManInputVal());
		eSpezific.setAttribute("sig_head_phone", ""
				+ setupInfo.getSigHeadPhone());
		eSpezific.setAttribute("amp_vol", "" + setupInfo.getAmpVol());
		eSpezific.setAttribute("input_path", "" + setupInfo.getInputPath());
		eSpezific.setAttribute("env_down_sample_factor", ""
				+ setupInfo.getEnvDownSampleFactor());
		eSpezific.setAttribute("envelope_on", "" + setupInfo.getEnvelopeOn());
		eSpezific
				.setAttribute("use_reso_filter", "" + setupInfo.getUseResoFilter());
		eSpezific.setAttribute("rpm_measure_mode", ""
				+ setupInfo.getRPMMeasureMode());
		eSpezific.setAttribute("sensor_angle", "" + setupInfo.getSensorAngle());
		eSpezific.setAttribute("xch_phase_band_width_pct", ""
				+ setupInfo.getXchPhaseBandWidthPct());
		eRoot.addContent(eSpezific);

		doc = new Document(eRoot);

		/*
		 * create the XML-File in the filesystem
		 */
		XMLOutputter outputter = new XMLOutputter();
		try
		{
			// Any old file with this name is removed first; createNewFile returning false is
			// ignored, and the FileOutputStream below truncates the file anyway.
			XMLFile.delete(); // make sure there's no old one, or at least try
			XMLFile.createNewFile();

			// If output throws, close is skipped and the exception goes to the catch below.
			FileOutputStream outi = new FileOutputStream(XMLFile);
			outputter.output(doc, outi);
			outi.close();
		}
		catch(IOException e)
		{
			log.error("IOException in writeIntoXMLFile.");
			e.printStackTrace();
		}
		// Runs even after a write failure was logged; IOTools.zipper gets whatever XMLFile holds
		// at that point.
		try
		{
			// zipping the file
			File zippedFile = IOTools.zipper(XMLFile);
			// When zipper returns null, abReturn stays null.
			if(zippedFile != null)
			{
				abReturn = IOTools.getBytesFromFile(zippedFile);
			}
		}
		catch (IOException e)
		{
			log.error("xml-File couldn't be converted to byte-array / blob. Possibly too large.");
			e.printStackTrace();
		}
		// delete file from fs
		XMLFile.delete();
	}
	
	/**
	 * Returns null when setupInfo was null or no zip could be made or read.
	 */
	public byte[] getAbReturn()
	{
		return abReturn;
	}

	private Document doc = null;
	private static Log log = LogFactory.getLog("DeviceSetupWriter.class");
	/**
	 * Math.random gives each instance a name such as DeviceSetupInfo_0.42...xml, so concurrent
	 * writers are unlikely to share a file; the relative path puts it in the process's working
	 * directory.
	 */
	private File XMLFile = new File("DeviceSetupInfo_" + Math.random() + 
			".xml");
	private byte[] abReturn = null;
}
