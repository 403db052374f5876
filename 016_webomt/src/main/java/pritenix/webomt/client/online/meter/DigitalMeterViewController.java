package pritenix.webomt.client.online.meter;

import java.awt.Window;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.online.OnlineViewController;
import pritenix.webomt.client.online.isl.IslJobNode;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.online.DigitalMeter;

/** This implementation of the OnlineViewController provides a
 *  controller for a digital meter view. The view is implemented in
 *  the class DigitalMeterPanel.
 */

public class DigitalMeterViewController extends OnlineViewController
{
	/** The underlying digital meter data.
	 */

	private DigitalMeter Meter;

	/** Create a new controller instance with the given digital meter data. The
	 *  new controller instance is initialized with the necessary global
	 *  IslOMTNode and the panel to show the data of the digital meter.
	 *
	 *  @param ParentWindow The parent of the online view screen.
	 *  @param Meter        The digital meter data.
	 *  @param RootIsl      The global IslOMTNode for the digital meter.
	 *
	 *  @pre                The parameter 'Meter' must not be null.
	 *
	 *  @exception IllegalArgumentException
	 *                      Will be thrown if the parameter requirements are not fulfilled.
	 */

	public DigitalMeterViewController(Window ParentWindow, DigitalMeter Meter, IslOMTNode RootIsl)
	{
		// InitLanguage must run before InitMeter, because InitMeter may show szNoChannels.
		super(ParentWindow, RootIsl);
		  if (Meter != null)
		  {
		     this.Meter = Meter;
			 InitLanguage(Locale.getDefault());
			 InitMeter();
		  }
		  else
		  {
			     throw new IllegalArgumentException("Invalid digital meter parameter");
		  }
	}

	/** Reload the texts for the new locale and pass the change on to the
	 *  view panel, which is repainted afterwards.
	 */

	public void LocaleHasChanged(Locale NewLocale)
	{
		// A null locale skips this class's own texts but is still passed on to the panel, which
		// ignores it.
		super.LocaleHasChanged(NewLocale);

		if(NewLocale != null)
		{
			InitLanguage(NewLocale);
		}

		// ViewPanel stays null when InitMeter found no IslJobNode.
		if(ViewPanel != null)
		{
			ViewPanel.LocaleHasChanged(NewLocale);
			ViewPanel.repaint();
		}
	}

	/** Update the attached view panel or save the digital meter data
	 *  depending on the type of the object sent by the observable instance (passed
	 *  via the 'Data' parameter). If an IslOMTNode instance has been sent via
	 *  'Data' the view panel will be repainted.
	 *
	 *  If the object sent by the observable instance is a digital meter data object
	 *  this object will be saved on the server.
	 *
	 *  @param ObservableObj
	 *                      The observable instance which has changed.
	 *
	 *  @param Data         The object which has been send by the observable instance.
	 *                      The object can reference either an IslOMTNode or a
	 *                      digital meter data object.
	 */

	public void update(Observable ObservableObj, Object Data)
	{
		super.update(ObservableObj, Data);

		// Node updates are ignored until a current node and its panel exist.
		if(Data instanceof IslOMTNode && CurrentIslOMTNode != null && ViewPanel != null)
		{
			ViewPanel.repaint();
		}
		else if(Data instanceof DigitalMeter)
		{
			// save the digital meter on the server
		try
		{
			// A failed save is only logged. The caller and the user get no notice.
			SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
			Com.SaveDigitalMeter((DigitalMeter)Data);
		}

		catch(Exception Exc)
		{
			if (Logger != null) if (Logger.isErrorEnabled()) Logger.error(getClass().getName(), Exc);
		}
		}
	}

   /**
    * May return null when no panel could be created.
    */
   public JPanel GetOnlineView()
   {
		return ViewPanel;
   }

	private void InitLanguage(Locale LangLocale)
	{
		ResourceBundle TextBundle = null;

		try
		{
			TextBundle = ResourceBundle.getBundle("language/webomt/online/OnlineStandardBundle", LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if (Logger != null) if (Logger.isWarnEnabled()) Logger.warn("Missing language file: ", Exc);
		}

		szNoChannels = LanguageLoader.GetText(TextBundle, "message.info.no_meter_channel", "No meas task selected for the digital meter.");
	}

	private void InitMeter()
	{
		// Set only when the node is created here. A node that already exists is not handed to
		// DataProvider again.
		boolean bStartDataProvider = false;
		boolean bNoChannels      = true;

		// CurrentIslOMTNode will be null, if the view controller has been created for the
		// first time. Create a new node.

		if(CurrentIslOMTNode == null)
		{
			bStartDataProvider = true;
			CurrentIslOMTNode = IslFactory.GetIslOMTNode(Meter);
		}

		// Only an IslJobNode gets a panel. A null node or any other node type leads to the message
		// below.
		if(CurrentIslOMTNode != null && CurrentIslOMTNode instanceof IslJobNode)
		{
			ViewPanel = new DigitalMeterPanel(Meter, (IslJobNode)CurrentIslOMTNode);

	   		if(ViewPanel != null)
			{
				bNoChannels = false;
				if(bStartDataProvider)
				{
					DataProvider.UpdateIslOMTNode(CurrentIslOMTNode);
				}
			}
		}

		// no meas task has been set for the current channel
		// we cannot continue

		if(bNoChannels)
		{
			JOptionPane.showMessageDialog(ParentWindow, szNoChannels, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private String szNoChannels;
	private DigitalMeterPanel ViewPanel;
}
