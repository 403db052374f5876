/*
 * Stand-in for Excalibur ThreadContext 1.0 (org.apache.excalibur.threadcontext), which the Phoenix 4.0.4 engine
 * (avalon-phoenix-engine) runs each application's phases in and Maven Central does not serve: a policy sets up a
 * thread for a context's values and takes it back.
 */
package org.apache.excalibur.threadcontext;

import java.util.Map;

public interface ThreadContextPolicy
{
    /** Sets the current thread up for the context's values. */
    void activate(Map context);

    /** Takes back what activate set. */
    void deactivate(Map context);
}
