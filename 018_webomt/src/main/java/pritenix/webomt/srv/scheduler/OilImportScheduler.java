/*
 * Runs a scheduled import of oil data for one oil scheduler task. InitScheduler checks that the
 * task is an OilSchedulerTask, opens the srvcom session connection and builds one import handler
 * per configured template. ProcessRun reads those handlers and the typed task that InitScheduler
 * stores in the fields, so it relies on initialization having succeeded first. ProcessRun locks
 * the element for the session and imports only when the lock state is 3. It then calls lockElement
 * again. IsEndTimeReached decides whether the time table's end time has passed, comparing in whole
 * seconds.
 */
package pritenix.webomt.srv.scheduler;

import java.util.ArrayList;
import java.util.List;

import pritenix.webomt.client.tools.oil.OilDataImportHandler;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.OilDao;
import pritenix.webomt.dao.tools.oil.OilImportHandler;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.oil.OilInfo;
import pritenix.webomt.oil.OilSchedulerTask;
import pritenix.webomt.oil.OilTemplate;
import pritenix.webomt.srv.session.SessionService;

public class OilImportScheduler extends Scheduler
{
    /**
     * Typed view of the inherited Task, assigned once in InitScheduler.
     */
    private OilSchedulerTask m_OilTask;
    /**
     * Holds only templates whose handler could be constructed; it is never empty after
     * InitScheduler returns normally.
     */
    private OilDataImportHandler[] m_ImportHandler;

    /**
     * Creates a new instance of OilImportScheduler
     */
    public OilImportScheduler(SchedulerTask Task,
        DaoContext Context)
        throws SchedulerException
    {
        super(Task, Context);
    }

    protected void InitScheduler()
        throws SchedulerException
    {
        // A wrong task type is treated as a programming error, so it raises
        // IllegalArgumentException instead of SchedulerException.
        if(!(Task instanceof OilSchedulerTask))
            throw new IllegalArgumentException("The scheduler task is no oil scheduler task!");

        m_OilTask = (OilSchedulerTask)Task;

        // init session connection from srvcom
        if(!InitSrvComModule()) {
            throw new SchedulerException("srvcom not initialized");
        }
        InitImportHandler();
    }

    protected void ProcessRun(int nSessionId)
    {
        SessionService Service = SchedulerTaskHandler.GetInstance().GetSessionService();
        int nElemState = LockElement(Service, nSessionId);
        switch(nElemState) {
            case 3:
                // set current time to time table
                nCurrentTime = (int)(System.currentTimeMillis() / 1000);
                Task.getTimeTable().setLastSchedule(nCurrentTime * 1000.0);

                // import oil data
                if(null != m_ImportHandler) {
                    for(int nTmp = 0; nTmp < m_ImportHandler.length; nTmp++) {
                        if(null != m_ImportHandler[nTmp]) {
                            // Each handler has its own try block, so an exception from one
                            // template is logged and the remaining handlers still run.
                            try {
                                OilInfo[] Info = m_ImportHandler[nTmp].getDataForImport();
                                OilImportHandler OH = new OilImportHandler(Context.getAliasName());

                                int nReturn = OH.importOilData(Info, m_OilTask.getGroups());
                                // A non-positive result is logged as an error id and the source
                                // file is kept; only a positive result deletes it.
                                if(nReturn <= 0) {
                                    if((null != Log) && Log.isErrorEnabled())
                                        Log.error("Import of oil data failed cause of error with id: " + nReturn);
                                }
                                else
                                    m_ImportHandler[nTmp].deleteSourceFile();
                            }
                            catch(Exception Exc) {
                                if((null != Log) && Log.isErrorEnabled())
                                    Log.error(Exc.getMessage());
                            }
                        }
                    }

                    // in client server mode refresh tree
                    if(Configuration.GetInstance().isClientServerMode())
                        ElemChanged(nSessionId, 4);
                }

                // This second lockElement call runs after the import even when every handler
                // failed.
                if(null != Service)
                    Service.lockElement(nSessionId, 0, 108, 1, false, true);
                break;

            // Any lock state other than 3 skips the import entirely and only logs.
            default:
                if((null != Log) && Log.isInfoEnabled()) {
                    Log.info("Oil import scheduler (" + m_OilTask.getName() +
                        "): couldn't processed because one or more tree nodes are locked " +
                        "by users!");
                }
                break;
        }
    }

    protected boolean IsEndTimeReached()
    {
        boolean bEndTimeReached = false;

        int nEndTime = Task.getTimeTable().getEndTime();
        // An end time of zero or less means no end time, so the result stays false.
        if(nEndTime > 0) {
            int nCurTime = (int)(System.currentTimeMillis() / 1000);
            // The comparison is inclusive; with an end time of 1000 and a current time of 1000,
            // the end is reached.
            bEndTimeReached = (nEndTime <= nCurTime);
        }

        return bEndTimeReached;
    }

    private void InitImportHandler()
        throws SchedulerException
    {
        // Cleared first so a repeated initialization never keeps handlers from an earlier run.
        m_ImportHandler = null;

        // get oil dao object
        OilDao Dao = (OilDao)DaoConfig.GetDao(Context.getAliasName(), OilDao.class);

        // get all templates
        int[] anIds = m_OilTask.getTemplateIDs();
        if(null != anIds) {
            List<OilDataImportHandler> Available = new ArrayList<OilDataImportHandler>();

            for(int templateId : anIds) {
                // get template from dao
                OilTemplate template = Dao.GetOilTemplate(templateId);

                // set the source path
                if(SchedulerTaskHandler.GetInstance().IsClientServer()) {
                    // In client-server mode the template's source path is replaced by the one
                    // DaoConfig resolves, before the handler is built from it.
                    String szPath = DaoConfig.GetOilDirectory(Context, template.getSourcePath(), false);
                    template.setSourcePath(szPath);
                }

                // create oil template handler for given template
                try {
                    // If the handler constructor throws, only that template is dropped; the others
                    // remain usable.
                    Available.add(new OilDataImportHandler(template));
                }
                catch(Exception Exc) {
                    if((null != Log) && Log.isErrorEnabled())
                        Log.error(Exc.getMessage());
                }
            }

            // now transform the available templates list into the array
            if(!Available.isEmpty()) {
                m_ImportHandler = new OilDataImportHandler[Available.size()];
                Available.toArray(m_ImportHandler);
            }
        }

        // The field is still null when the task has no template ids or when no handler could be
        // built, and either case aborts initialization.
        if(null == m_ImportHandler)
            throw new SchedulerException("No oil import template for oil import scheduler");
    }

}
