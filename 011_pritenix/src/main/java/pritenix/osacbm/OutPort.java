package pritenix.osacbm;

import pritenix.osacbm.util.RemoteKey;
import pritenix.osacbm.util.Time;

public class OutPort extends AlgPort
{
    private Time LastUpdate;               // letzte Aktualisierung
    /**
     * DataEvent refers back to an OutPort itself, so both sides are set separately and need not
     * agree.
     */
    private DataEvent DataEvent;           // Datenereignis
    private Algorithm Algorithm;           // Algorithmus
    private MeasLocType PortType;          // Porttyp (z.B. Temperatur-Mess-Port)

    /**
     * The key comes last here but goes first to AlgPort; the other values are stored unchecked.
     */
    public OutPort( Time LastUpdate,
             DataEvent DataEvent,
             Algorithm Algorithm,
             MeasLocType PortType,
             RemoteKey Id )
    {
        super( Id );
        this.LastUpdate = LastUpdate;
        this.DataEvent = DataEvent;
        this.Algorithm = Algorithm;
        this.PortType    = PortType;
    }

    // Getter Methoden

    // Zeit der letzten Wertänderung
    public Time GetLastUpdate()
    {
        return LastUpdate;
    }

    // Datenereignis  = DataEvent
    public DataEvent GetDataEvent()
    {
        return DataEvent;
    }

    // Algorithmus der als Datenquelle dient
    public Algorithm GetAlgorithm()
    {
        return Algorithm;
    }

    // Typ dieses Ports
    public MeasLocType GetPortType()
    {
        return PortType;
    }
}
