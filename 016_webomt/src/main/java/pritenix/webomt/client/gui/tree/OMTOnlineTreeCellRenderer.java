package pritenix.webomt.client.gui.tree;

import java.util.ArrayList;
import java.util.HashMap;

public class OMTOnlineTreeCellRenderer extends OmtTreeCellRenderer {
    private static OMTOnlineTreeCellRenderer SiteTreeRenderer;
        
    public OMTOnlineTreeCellRenderer() {
    }

    /**
     * Creates one shared instance on the first call, without synchronization, so every caller gets
     * the same configured object. Being static, it hides the parent's GetInstance instead of
     * overriding it.
     */
    public static OmtTreeCellRenderer GetInstance() {
        if (SiteTreeRenderer == null) {
            SiteTreeRenderer = new OMTOnlineTreeCellRenderer();

            // don't paint the alarm symbol in the renderer for the online environment
            SiteTreeRenderer.SetAlarmCheck(false);
            SiteTreeRenderer.SetAlarms(new HashMap<>());

            // don't paint the opc info symbol in the renderer for the online environment
            SiteTreeRenderer.SetOPCInfoCheck(false);
            SiteTreeRenderer.SetOPCInfos(new ArrayList<>());
        }
        return SiteTreeRenderer;
    }
}
