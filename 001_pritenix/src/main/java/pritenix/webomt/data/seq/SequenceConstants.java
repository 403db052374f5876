package pritenix.webomt.data.seq;

/**
 * Pipe states count up from PIPE_NONE. PIPE_OUT is 1, PIPE_IN is 2 and PIPE_OUT_JOBS_IN_ALARM is
 * 3. Every value above zero counts as connected, so new states must stay positive.
 */
public class SequenceConstants
{
  /**
   * <code>PIPE_NONE</code> must be zero. Connections with mailer constants
   * greater than zero are regarded as connected from intermediate or end 
   * sequence to start sequence. Pipe none means that regarding to the 
   * connections of the processes from intermediate or end sequence there 
   * are no relations to the job.
   */
  public final static int PIPE_NONE                 = 0;
  /**
   * Means that connections between processes from intermediate or end 
   * sequence and the job have been established by the monopipe process 
   * of the user that had created the jobs.
   */
  public final static int PIPE_OUT                  = PIPE_NONE + 1;
  /**
   * Means that connections between processes from intermediate or end 
   * sequence and the job have been established by the supplypipe process 
   * of other users.
   */
  public final static int PIPE_IN                   = PIPE_OUT + 1;
  /**
   * Means that the intermediate or end sequencehave been kept during the 
   * croppipe process because of the following criterias:
   * <br>- an alarm threshold is concerned within this job
   * <br>- the user had no rights for the parent tree!
   * <br>
   */
  public final static int PIPE_OUT_JOBS_IN_ALARM    = PIPE_IN + 1;
  
}
