/*
 * Wraps a single LogicalConnector; HAEventData holds one Diagnosis per health event.
 */
package pritenix.osacbm.health;

import pritenix.osacbm.proposedEvent.LogicalConnector;

/**
 * Diagnosis data
 */
public class Diagnosis 
{
   public Diagnosis(LogicalConnector LogConnector)
   {
      this.LogConnector = LogConnector;
   }

   public LogicalConnector GetLogConnector() {return LogConnector;}
   
   private LogicalConnector LogConnector;
}
