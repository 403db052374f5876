/*
 * Forwards every SchedulerHandler call to a SchedulerTaskHandler instance. The constructor gets
 * that instance by reflection, loading the class by name and calling its static no-argument
 * GetInstance method. The delegate is fixed at construction and shared by all six forwarding
 * methods, which add no logic of their own.
 */
package pritenix.webomt.srv.scheduler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.user.DaoContext;

public class SchedulerDelegator implements SchedulerHandler {

	/**
	 * Each reflection failure, including a GetInstance result that isn't a SchedulerHandler, is
	 * only printed and leaves HandlerInstance null. The same happens when GetInstance returns
	 * null. In both cases construction ends in the NullPointerException below.
	 */
	public SchedulerDelegator() throws NullPointerException {

		// construct our delegate from the default handler class
		try {
			HandlerClass = Class.forName(DEFAULT_HANDLER);
			// The null parameter list selects a GetInstance that takes no arguments, and the null
			// invoke target relies on that method being static.
			Method GetInstance = HandlerClass.getMethod("GetInstance", null);
			HandlerInstance = (SchedulerHandler) GetInstance.invoke(null, null);
		} catch (ClassNotFoundException Exc) {
			Exc.printStackTrace();
		} catch (SecurityException Exc) {
			Exc.printStackTrace();
		} catch (NoSuchMethodException Exc) {
			Exc.printStackTrace();
		} catch (IllegalArgumentException Exc) {
			Exc.printStackTrace();
		} catch (IllegalAccessException Exc) {
			Exc.printStackTrace();
		} catch (InvocationTargetException Exc) {
			Exc.printStackTrace();
		} catch (ClassCastException Exc) {
			Exc.printStackTrace();
		}
		if (HandlerInstance == null) {
			throw new NullPointerException(
					"failed to construct scheduler handler delegate");
		}
	}

	@Override
	public int StartSchedulerTask(DaoContext Context, SchedulerTask Task) {
		return HandlerInstance.StartSchedulerTask(Context, Task);
	}

	@Override
	public int StopSchedulerTasks(String szContext) {
		return HandlerInstance.StopSchedulerTasks(szContext);
	}

	@Override
	public int StopSchedulerTask(String szContext, SchedulerTask Task) {
		return HandlerInstance.StopSchedulerTask(szContext, Task);
	}

	@Override
	public int UpdateSchedulerTask(String szContext, SchedulerTask Task) {
		return HandlerInstance.UpdateSchedulerTask(szContext, Task);
	}

	@Override
	public boolean IsSchedulerTaskRunning(String szContext, SchedulerTask Task) {
		return HandlerInstance.IsSchedulerTaskRunning(szContext, Task);
	}

	@Override
	public boolean IsSchedulerTaskRunning(String szContext) {
		return HandlerInstance.IsSchedulerTaskRunning(szContext);
	}

	private Class HandlerClass = null;
	private SchedulerHandler HandlerInstance = null;
	// default handler class name
	private final String DEFAULT_HANDLER = "pritenix.webomt.srv.scheduler.SchedulerTaskHandler";

}
