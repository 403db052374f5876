package pritenix.webomt.client.srvcom.dao;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComConfig;
import pritenix.webomt.client.srvcom.SrvComException;
import pritenix.webomt.client.srvcom.SrvComFactory;

public class DaoSrvComFactory implements SrvComFactory {
    public DaoSrvComFactory() {
    }

    /**
     * Erzeugt eine <code>MainSrvCom</code>.<br>
     * @return Ein <code>MainSrvCom</code> Client Objekt
     * @throws SrvComException
     */
    public MainSrvCom MakeMainSrvCom() throws SrvComException {
        // Created and configured only on the first call. Later calls return the same instance, so
        // configurations added afterwards are not passed to Configure again.
        if(MainCom == null) {
            MainCom = new DaoMainSrvCom();
            try {
                MainCom.Configure(this.ConfigList);
            }
            catch(MalformedURLException Exc) {
                // Wraps the URL error so callers only have to handle SrvComException.
                throw new SrvComException(Exc);
            }
        }
        return MainCom;
    }

    /**
     * Erzeugt einen <code>OnlineSrvCom</code>.<br>
     * @return Ein <code>OnlineSrvCom</code> Client Objekt
     * @throws SrvComException
     */
    public OnlineSrvCom MakeOnlineSrvCom() throws SrvComException {
        // Single lazily created instance, as in MakeMainSrvCom.
        if(OnlineCom == null) {
            OnlineCom = new DaoOnlineSrvCom();
            try {
                OnlineCom.Configure(this.ConfigList);
            }
            catch(MalformedURLException Exc) {
                //Fehler in MalformedURLException
                throw new SrvComException(Exc);
            }
        }
        return OnlineCom;
    }

    /**
     * Erzeugt einen <code>ReportSrvCom</code>.<br>
     * @return Ein <code>ReportSrvCom</code> Client Objekt
     * @throws SrvComException
     */
    public ReportSrvCom MakeReportSrvCom() throws SrvComException {
        if(ReportCom == null) {
            ReportCom = new DaoReportSrvCom();
            try {
                ReportCom.Configure(this.ConfigList);
            }
            catch(MalformedURLException Exc) {
                //Fehler in MalformedURLException
                throw new SrvComException(Exc);
            }
        }
        return ReportCom;
    }

    /**
     * Gibt ein AList mit <code>SrvComConfig</code> Elementen zurueck<br>
     * @return Liste mit <code>SrvComConfig</code> Elementen
     */
    public List GetSrvComConfigs() {
        // Returns the factory's own list rather than a copy, so changes made by the caller also
        // affect later Make calls and lookups.
        return this.ConfigList;
    }

    /**
     * Gibt das <code>SrvComConfig</code> des gesuchten <code>ComType</code> zurueck<br>
     * @param CTyp ComType Typ des Gesuchten SrvComConfigs
     * @return Das erste passende <code>SrvComConfig</code> oder <code>null</code>
     */
    public SrvComConfig GetSrvComConfig(ComType CTyp) {
        SrvComConfig FoundConfig = null;
        SrvComConfig Config;
        
        // Searches in insertion order. If several configurations share a ComType, the earliest one
        // added wins. No match gives null.
        for (int nSrvComConfig = 0; nSrvComConfig < this.ConfigList.size(); nSrvComConfig++) {
            Config = (SrvComConfig)this.ConfigList.get(nSrvComConfig);
            if (Config.GetComType().equals(CTyp)) {
                FoundConfig = Config;
                break;
            }
        }

        return FoundConfig;
    }

    /**
     * Fuegt der <code>ConfigList</code> ein weiteres <code>SrvComConfig</code> Objekt an.<br>
     * @param Config das anzuhaengende <code>SrvComConfig</code> Objekt
     */
    public void AddSrvComConfig(SrvComConfig Config) {
        // A null configuration is ignored silently. Duplicates are kept, but GetSrvComConfig only
        // ever finds the first of a type.
        if(Config != null)
        	this.ConfigList.add(Config);
    }

    /**
     * Ohne Wirkung, es werden keine Proxy-Informationen gehalten
     */
    public void ResetProxySettings() {
    }

    /**
     * Member
     */
    private List ConfigList = new ArrayList();
    private MainSrvCom    MainCom;
    private ReportSrvCom  ReportCom;
    private OnlineSrvCom  OnlineCom;
}
