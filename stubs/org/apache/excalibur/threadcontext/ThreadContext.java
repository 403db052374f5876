/*
 * Stand-in for Excalibur ThreadContext 1.0 (org.apache.excalibur.threadcontext), which the Phoenix 4.0.4 engine
 * (avalon-phoenix-engine) runs each application's phases in and Maven Central does not serve: the context a thread
 * runs in, applied by its policy while it is set.
 */
package org.apache.excalibur.threadcontext;

import java.util.Map;

public final class ThreadContext
{
    private static final ThreadLocal c_current = new ThreadLocal();

    private final ThreadContextPolicy m_policy;

    private final Map m_context;

    public ThreadContext(final ThreadContextPolicy policy, final Map context)
    {
        m_policy = policy;
        m_context = context;
    }

    /** Makes the context current for this thread (null ends the current one). */
    public static void setThreadContext(final ThreadContext context)
    {
        final ThreadContext old = (ThreadContext)c_current.get();
        if (old != null)
        {
            old.m_policy.deactivate(old.m_context);
        }
        c_current.set(context);
        if (context != null)
        {
            context.m_policy.activate(context.m_context);
        }
    }
}
