/*
 * Stand-in for Excalibur ThreadContext 1.0 (org.apache.excalibur.threadcontext), which the Phoenix 4.0.4 engine
 * (avalon-phoenix-engine) runs each application's phases in and Maven Central does not serve: the policy that makes
 * the context's class loader the thread's context class loader.
 */
package org.apache.excalibur.threadcontext.impl;

import java.util.Map;

import org.apache.excalibur.threadcontext.ThreadContextPolicy;

public class DefaultThreadContextPolicy implements ThreadContextPolicy
{
    public static final String CLASSLOADER = ClassLoader.class.getName();

    private final ThreadLocal m_previous = new ThreadLocal();

    public void activate(final Map context)
    {
        final ClassLoader loader = (ClassLoader)context.get(CLASSLOADER);
        if (loader != null)
        {
            m_previous.set(Thread.currentThread().getContextClassLoader());
            Thread.currentThread().setContextClassLoader(loader);
        }
    }

    public void deactivate(final Map context)
    {
        if (context.get(CLASSLOADER) != null)
        {
            Thread.currentThread().setContextClassLoader((ClassLoader)m_previous.get());
            m_previous.set(null);
        }
    }
}
