package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;

public interface OnlinePlotterDao extends Dao {

    public abstract int DeletePlotDiagram(int diagramId);

    public abstract int DeletePlotDiagram(int diagramId, int sensorId);

    /**
     * GetPlotDiagram is overloaded with and without a sensor id; both forms take the onlyRef flag.
     */
    public abstract PlotDiagram GetPlotDiagram(int id, int sid, boolean onlyRef);

    public abstract PlotDiagram GetPlotDiagram(int id, boolean onlyRef);

    public abstract PlotDiagram[] GetPlotDiagrams(int jobId, boolean onlyRef);

    /**
     * Diagrams and single plot channels are saved separately, and a diagram save also needs the
     * componentOnly flag.
     */
    public abstract int SavePlotDiagram(PlotDiagram diagram, boolean componentOnly);

    public abstract int SavePlotChannel(PlotChannel plotChannel);
}
