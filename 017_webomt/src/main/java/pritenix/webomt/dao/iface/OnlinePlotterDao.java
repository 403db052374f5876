package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;

public interface OnlinePlotterDao extends Dao {

    public abstract int DeletePlotDiagram(int diagramId);

    public abstract int DeletePlotDiagram(int refId, int refType);

    /**
     * GetPlotDiagram is overloaded with and without a reference type; both forms take the withChannels flag.
     */
    public abstract PlotDiagram GetPlotDiagram(int refId, int refType, boolean withChannels);

    public abstract PlotDiagram GetPlotDiagram(int id, boolean withChannels);

    public abstract PlotDiagram[] GetPlotDiagrams(int refType, boolean withChannels);

    /**
     * Diagrams and single plot channels are saved separately, and a diagram save also needs the
     * saveChannels flag.
     */
    public abstract int SavePlotDiagram(PlotDiagram diagram, boolean saveChannels);

    public abstract int SavePlotChannel(PlotChannel plotChannel);
}
