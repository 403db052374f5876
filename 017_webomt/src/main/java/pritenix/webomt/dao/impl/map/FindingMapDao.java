package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;
import com.pritenix.rcm.db.data.manrep.Action;
import com.pritenix.rcm.db.data.manrep.Finding;
import com.pritenix.rcm.db.data.manrep.Images;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.avalon.framework.logger.Logger;
import org.apache.avalon.framework.logger.NullLogger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.FindingDao;

/**
 * iBatis specific Dao implementation for the management of findings.
 */
public class FindingMapDao extends BaseSqlMapDao implements FindingDao, ErrorCodes
{

    public FindingMapDao (DaoManager manager, DaoContext context)
    {
        super ( manager, context );
    }

    /**
     * Retrieve all Findings from the DB.
     * 
     * @return findingList list of findings.
     */
    @Override
    public List<Finding> getFindings()
    {
        log.debug("FindingMapDao Entering getfindings" );
        List <Finding> findingList = new ArrayList<Finding> ( );

        try
        {
            // A DaoException here is logged and then rethrown, unlike most methods in this class,
            // which return an error code.
            findingList = queryForList ( "getFindings" );
            for (Iterator iterator = findingList.iterator (); iterator.hasNext ();)
            {
                Finding finding = (Finding) iterator.next ();
                
                Double findingKey = new Double (finding.getFindingKey());
                // Each finding costs two more queries, one for its actions and one for its images.
                finding.setActions ( (Action[]) queryForList ( "getActions",  findingKey) .toArray (new Action[0]));
                finding.setImages ( (Images[]) queryForList ( "getMRImages",  findingKey) .toArray (new Images[0]));
                
            }
        }
        catch (DaoException exc)
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( exc.getMessage () );
            
            throw exc;
        }
        log.debug("FindingMapDao leaving getfindings" );
        return findingList;
    }

    /**
     * Insert a finding object to the database and the related images und actions.
     * @param finding the finding object
     * @return <ul><li>a positive return value indicates success (the amount of rows affected, usually one),</li>
     *         <li>a negative return value indicates an error (if criteria for mandatory values were not met, check implementation of 
     *         {@link #addActions(Finding finding)} or {@link #addImages(Finding finding)} for details). </li></ul>
     * The exception is thrown when the criteria for mandatory values were not met.
     */
    @Override
    public int addFinding ( Finding finding )
    {
        log.debug("FindingMapDao Entering addFinding" );
        // There is no try block, so DaoException and IllegalStateException both reach the caller.
        int nReturn= 1;
            
            // set default values for values that are not set
            if( finding.getFindingKey() < 0.0 )
                finding.setFindingKey( System.currentTimeMillis() );
            // Only negative values count as unset. A key or date of 0 is kept as it is. The
            // reporting date is in seconds, the generated key in milliseconds.
            if( finding.getReportingDate() < 0 )
                finding.setReportingDate( (int)(System.currentTimeMillis()/1000 ));
            
            //same for nullValued Strings
            if( finding.getFaultDescription() == null ||  finding.getFaultDescription().isEmpty() )
            {
                finding.setFaultDescription("fault description dummy");
                if ( log != null && log.isWarnEnabled ())
                    log.warn ( "fault description was empty. Entered a dummy" );
            }

            // check if mandatory values are existing and valid
            // urgency must be between 1 and 10
            if ( !( finding.getUrgency() >= 1 && finding.getUrgency() <= 10 ))
            {
                // Checked after the defaults are filled in, so a bad urgency throws before
                // anything is written.
                throw new IllegalStateException( "Urgency must have a value between 1 and 10" );
            }
              
            // insert
            nReturn =  update ( "insertFinding", finding );
            // Anything other than exactly one inserted row aborts before images and actions are
            // added.
            if ( nReturn != 1 )
            {
                throw new IllegalStateException( "Error while trying to add a finding" );
            }
            // insert images and actions
            int nImages = addImages ( finding );
            // The value returned is the result of addActions, unless adding the images failed.
            // Images are inserted first.
            nReturn = addActions(finding);                            
            if ( nImages < 0 )
                nReturn = nImages;
        
            log.debug("FindingMapDao leaving addFinding" );
        return nReturn;
    }
    
    /**
     * Update a finding object in the database.
     * @param finding finding object, with the desired fields set.
     * @return : <ul><li>a positive return value indicates success (the amount of rows affected, usually one),</li>
     *         <li>a negative return value indicates an error (typically -101). </li></ul>
     */
    @Override
    public int updateFinding ( Finding finding )
    {
        log.debug("FindingMapDao Entering updateFinding" );
        int nReturn = 1;
        
        try
        {
            if ( finding.getFaultDescription() == null ||  finding.getFaultDescription().isEmpty() )
            {
                finding.setFaultDescription("fault description dummy");
                if ( log != null && log.isWarnEnabled ())
                    log.warn ( "fault description was empty. Entered a dummy" );
            }
            // getExtendedDescription() must not be null here. A NullPointerException is not caught
            // by the DaoException handler below.
            log.debug("Extended Description byte array of length; "+finding.getExtendedDescription().length );
            // The row count is not used. Success always returns 1.
            update ( "updateFinding", finding );
        }
        catch (DaoException exc)
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( exc.getMessage () );
            
            nReturn = ERROR_DAO;
        }
        log.debug("FindingMapDao leaving updateFinding" );
            
        return nReturn;
    }

    /**
     * Update an action object (and only one) in the database.
     * @param action a new one, which has the old actiondate set.
     * @return : <ul><li>a positive return value indicates success (the amount of rows affected, usually one),</li>
     *         <li>a negative return value indicates an error (typically -101). </li></ul>
     */
    @Override
    public int updateAction ( Action action )
    {
        log.debug("FindingMapDao Entering updateAction" );
        int nReturn = 1;
        
        // An empty description is replaced, as in addAction, so an update cannot store an empty
        // text.
        if (action.getActionDescription() == null ||  action.getActionDescription().length() < 1)
        {
            action.setActionDescription(ACTION_DESCRIPTION_DUMMY);
        }
        try
        {

            update ( "updateAction", action );
        }
        catch (DaoException exc)
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( exc.getMessage () );
            
            nReturn = ERROR_DAO;
        }
        log.debug("FindingMapDao leaving updateAction" );
            
        return nReturn;
    }

    /**
     * Update an Image object (and only one) in the database.
     * @param image the image to update.
     * @return : <ul><li>a positive return value indicates success (the amount of rows affected, usually one),</li>
     *         <li>a negative return value indicates an error (typically -101). </li></ul>
     */
    @Override
    public int updateImage ( Images image )
    {
        log.debug("FindingMapDao Entering updateImage" );
        int nReturn = 1;
        
        
        try
        {

            update ( "updateMRImage", image );
        }
        catch (DaoException exc)
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( exc.getMessage () );
            
            nReturn = ERROR_DAO;
        }
        log.debug("FindingMapDao leaving updateImage" );
            
        return nReturn;
    }

    /**
     * Add all the actions which are related to this finding.
     * @param finding finding object holding the actions.
     * @return <ul><li>a positive return value indicates success (the amount of rows affected, normally one),</li>
     *         <li> a negative value indicates an error (see error codes)</li></ul>
     * an exception is thrown if criteria for mandatory values are not met.
     * 
     */
    @Override
    public int addActions( Finding finding )
    {
        log.debug("FindingMapDao Entering addActions" );
        int nReturn = 1;
        Set<Integer> errorCodeSet = new HashSet<Integer>();
        Action [] actions = finding.getActions();
        
        if (actions == null || actions.length == 0)
        {
            // this means no action was reported (normally should be at least one.)
            return nReturn;
        }
        else
        {
            for( int i= 0;i<actions.length;i++)
            {
                // The finding's key is copied in first, so each action is linked to this finding.
                // Null entries are not skipped, unlike in addImages.
                actions[i].setFindingKey(finding.getFindingKey());
                
                // An IllegalStateException from addAction stops the loop, and the actions already
                // inserted stay in the database.
                errorCodeSet.add ( addAction ( actions[i] ) );
            }
            
            //cleanup returnCodes
            errorCodeSet.remove( 1 );
            // we return the first errorCode, so others will be ignored
            // but nobody will be informed either.
            if ( errorCodeSet.size() > 0 )
                nReturn = errorCodeSet.iterator().next();
        }
        log.debug("FindingMapDao leaving addActions" );
        return nReturn;
    }
    
    
    /**
     * Add an action to the database. The actiondate is the nominal primary key.
     * ActionStatus is considered NOT NULL and at least between Values of 1 and 10. 
     *
     * @param action to add.
     * @return: <ul><li>a positive return value indicates success (the amount of rows affected, usually one),</li>
     *         <li>a negative return value indicates an error (-8 if the insert failed). </li></ul>
     * the exception is thrown if mandatory values are not available or valid
     * <br>if the actiondate already exists, the return value will tell of the exception error code
     *         
     */
    @Override
    public int addAction( Action action )
    {
        
        log.debug("FindingMapDao Entering addAction" );
        int nReturn = 1;
        
        //assign non-Null values such as timestamp and empty strings,
        // which do not affect the data integrity.
        
        //if actiondate is not set, it is ok to set a new one
        if( action.getActionDate() <= 0.0)
        {
            // The action date is the key, so two actions generated in a row need different
            // millisecond values. The 42 ms pause after each generated date ensures this within
            // one thread.
            action.setActionDate( System.currentTimeMillis() );
            // wait so that the next generated actiondate differs
            try
            {
                Thread.sleep( 42 );
            }
            catch (InterruptedException e)
            {
            }
        }
        //same as above
        if (action.getActionDescription() == null || action.getActionDescription().length() < 1)
        {
            action.setActionDescription(ACTION_DESCRIPTION_DUMMY);
        }
        if ( action.getActionDescription().length() > 255 )
        {
            // Truncates to 254 characters, so a 300-character description is stored with 254.
            action.setActionDescription(action.getActionDescription().substring(0, 254));
            if ( log != null && log.isErrorEnabled ())
                log.warn ( "Actiondescription was shortened by DB module. This ought to be done by the UI!" );
        }
        if (action.getExternalID() == null)
        {
            action.setExternalID("");
        }
        
        if ( action.getExternalID().length() > 50 )
        {
            // Truncates to 49 characters, so a 60-character id keeps 49.
            action.setExternalID(action.getExternalID().substring(0,49));
            if ( log != null && log.isErrorEnabled ())
                log.warn ( "ExternalID was shortened by DB module. This ought to be done by the UI!" );
        }
        
        //check other mandatory values
        if (!( action.getActionState() >= 1 && action.getActionState() <= 10 ))
        {
            throw new IllegalStateException( "ActionState must have a value between 1 and 10" );
        }
        if (!( action.getSchedulePriority() >= 1 && action.getSchedulePriority() <= 10 ))
        {
            throw new IllegalStateException( "SchedulePriority must have a value between 1 and 10" );
        }
        
        try
        {
            nReturn = update ( "insertAction", action );
        }
        catch ( DaoException ex )
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( ex.getMessage () );
            
            // Any DaoException, including a duplicate action date, is reported as -8.
            nReturn = DAO_ERROR;
        }
        log.debug("FindingMapDao leaving addAction" );
        return nReturn;
    }

    
    @Override
    public int addImages(Finding finding )
    {
        log.debug("FindingMapDao Entering addImages" );
        int nReturn = 1;
        Set<Integer> errorCodeSet = new HashSet<Integer>();
        Images [] images = finding.getImages();
                
        if (images == null || images.length == 0)
        {
            // this means no images were attached
            return nReturn;
        }
        else
        {
            for( int i= 0;i<images.length;i++)
            {
                // Null entries are skipped here, so an array holding only nulls returns 1.
                if ( images[i] != null )
                {
                    images[i].setFindingKey ( finding.getFindingKey() );
                    errorCodeSet.add ( addImage ( images[i] ) );
                }
            }
            
            //cleanup returnCodes
            errorCodeSet.remove( 1 );
            // we return the first errorCode, so others will be ignored
            // but nobody will be informed either.
            if ( errorCodeSet.size() > 0 )
                nReturn = errorCodeSet.iterator().next();
        }
        log.debug("FindingMapDao leaving addImages" );
        return nReturn;
    }
    
    /**
     * Add an image to the database.
     * @param images the image to store. In fact, the path to image repository is stored. The image itself is not touched for storage.
     * @return <ul><li>a positive return value indicates success (the amount of rows affected, usually one),</li>
     *         <li>a negative return value indicates an error (check implementation for details). </li></ul>
     */
    @Override
    public Integer addImage (Images images)
    {
        log.debug("FindingMapDao Entering addImage" );
        int nReturn = 1;
        
        // A null path throws before any insert. Position 0 is allowed.
        if (images.getImagePath() == null || images.getImagePath().isEmpty())
        {
            throw new IllegalStateException("Images must have a valid Path!");
        }
        if ( images.getImagePosition() < 0 )
        {
            throw new IllegalStateException("Images must have a position >= 0!");
        }
        try
        {
            nReturn = update ( "insertMRImage", images );
        }
        catch ( DaoException ex )
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( ex.getMessage () );
            
            nReturn = DAO_ERROR;
        }
        
        log.debug("FindingMapDao leaving addImage" );
        return nReturn;
    }

    /** 
     * Return the finding with the given key. 
     * 
     * @param dFindingKey the unique key of the finding to retrieve.
     * @return the finding or <code>null</code> if no matches were found.
     */
    @Override
    public Finding getFinding( double dFindingKey )
    {
        log.debug("FindingMapDao Entering getFinding" );
        Finding finding = null;
        
        try
        {
            // Returns null if no finding has this key or the first query fails. If loading actions
            // or images fails, the finding is returned without them.
            finding = (Finding) queryForObject  ( "getFinding", new Double (dFindingKey) );
            if(finding == null)
            {
                return finding;
            }
            finding.setActions ( (Action[]) queryForList ( "getActions",  new Double(dFindingKey)) .toArray (new Action[0]));
            finding.setImages ( (Images[]) queryForList ( "getMRImages",  new Double(dFindingKey)) .toArray (new Images[0]));
            
        }
        catch (DaoException exc)
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( exc.getMessage () );
        }
        log.debug("FindingMapDao leaving getFinding" );
        return finding;
    }

    @Override
    public int deleteFinding( double dFindingKey )
    {
        log.debug("FindingMapDao Entering deleteFinding" );
        int nReturn = 1;
        
        try
        {
            // Images and actions are deleted before the finding row itself.
            delete ( "deleteMRImages", new Double( dFindingKey ));
            delete ( "deleteActions", dFindingKey );
            // Row counts are ignored. Success always returns 1.
            update ( "deleteFinding", new Double(dFindingKey ));
            
        }
        catch (DaoException exc)
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( exc.getMessage () );
            
            nReturn = ERROR_DAO;
        }
        log.debug("FindingMapDao leaving deleteFinding" );
        return nReturn;
    }
    
    @Override
    public int deleteImages ( double dFindingKey )
    {
        
        int nReturn = 1;
        
        try
        {
           update ( "deleteMRImages", new Double( dFindingKey ));                                                            
        }
        catch ( DaoException exc )
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( exc.getMessage () );
            
            nReturn = ERROR_DAO;
        }
        return nReturn;
    }
    
    @Override
    public Integer deleteImage ( Images images )
    {
        int nReturn = 1;
        
        try
        {
            // Unlike deleteImages, this returns the affected row count, so 0 means nothing
            // matched.
            nReturn =  update ( "deleteMRImage", images );                                                            
        }
        catch ( DaoException exc )
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( exc.getMessage () );
            
            nReturn = ERROR_DAO;
        }
        return nReturn;
    }

    /**
     * delete all actions related to a specific finding.
     * @param dFindingKey
     * @return a positive return value indicates success (the amount of rows affected, usually one),
     *         a negative return value indicates an error (typically -101). 
     */
    @Override
    public int deleteActions ( double dFindingKey )
    {
        
        int nReturn = 1;
        
        try
        {
           update ( "deleteActions", new Double( dFindingKey ));                                                            
        }
        catch ( DaoException exc )
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( exc.getMessage () );
            
            nReturn = ERROR_DAO;
        }
        return nReturn;
    }
    

    /**
     * delete a specific action
     * @param dPrimaryKey
     * @return a positive return value indicates success (the amount of rows affected, usually one),
     *         a negative return value indicates an error (typically -101). 
     */
    @Override
    public int deleteAction ( double dPrimaryKey )
    {
        
        int nReturn = 1;
        
        try
        {
           update ( "deleteAction", new Double( dPrimaryKey ));                                                            
        }
        catch ( DaoException exc )
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( exc.getMessage () );
            
            nReturn = ERROR_DAO;
        }
        return nReturn;
    }

    @Override
    public int startOfTransaction()
    {
        int nReturn = 1;
        try
        {
            // If starting fails, the transaction is ended at once and -8 is returned, so the
            // caller must not call endOfTransaction after this.
            DaoConfig.StartTransaction ( Context.getId() );
        }
        catch ( DaoException ex )
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( ex.getMessage () );
            nReturn = DAO_ERROR;
            DaoConfig.EndTransaction ( Context.getId() );
        }
        return nReturn;
    }
    
    @Override
    public int endOfTransaction()
    {
        int nReturn = 1;
        try
        {
            DaoConfig.HandleTransaction ( Context.getId(), 1 );
        }
        catch ( DaoException ex )
        {
            if ( log != null && log.isErrorEnabled ())
                log.error ( ex.getMessage () );
            nReturn = DAO_ERROR;
        }
        finally
        {
            // The transaction is ended even when HandleTransaction fails, so the context is never
            // left with an open transaction.
            DaoConfig.EndTransaction ( Context.getId() );
        }
        return nReturn;
    }

    /**
     * Copied once when the class loads. If the server logger is null then, a logger that
     * discards all output is used instead.
     */
    private static Logger log = DaoAccessComponent.ServerLogger != null ? DaoAccessComponent.ServerLogger : new NullLogger();
    /**
     * Stored in place of an empty action description.
     */
    private static final String ACTION_DESCRIPTION_DUMMY = "enter description" ;
}
