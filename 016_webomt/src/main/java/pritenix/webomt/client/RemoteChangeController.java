/*
 * Runs a background thread that blocks on the server for element-change notifications and turns
 * each batch into client updates. start() launches the thread unless the system property
 * pritenix.webomt.client.mode is standalone. run() then loops forever, parsing each notification
 * into change sets and sorting their changes into tree changes (element type 108) and user changes
 * (element type 109). After a batch it publishes a logout event, refreshes the site tree or a
 * report item, reloads the user's rights, or publishes an info event with the collected user
 * changes. Any failure is logged and the loop reconnects after 30 seconds.
 */
package pritenix.webomt.client;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.event.InsertPublisher;
import pritenix.tools.privilege.PrivilegeControl;
import pritenix.webomt.client.event.RemoteChangeControllerEvent;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.SiteTreeLoader;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.license.LicenseControl;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.tools.ElementChangesParser;
import pritenix.webomt.data.user.ElementChange;
import pritenix.webomt.data.user.ElementChangeInfo;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.srv.session.SessionException;

public class RemoteChangeController
   implements Runnable, InsertPublisher
{
 /**
  * Each non-standalone call creates a new thread and controller. The shared semaphore lets only
  * one of them run the wait loop at a time, and a thread that cannot get the permit returns from
  * run() without waiting.
  */
 public static void start()
 {
  String szAppMode;
  boolean bSingleUserMode;
  

  szAppMode = System.getProperty("pritenix.webomt.client.mode", "");
  // The comparison ignores case, so STANDALONE also disables the thread, while an unset property
  // gives the empty default and starts it.
  bSingleUserMode = szAppMode.equalsIgnoreCase("standalone");

  if (!bSingleUserMode)
  {
   String szThreadName;


   szThreadName = "RemoteChange-Controller";
   changeWaiterThread = new Thread(new RemoteChangeController(), szThreadName);
   changeWaiterThread.start();
  }
 }


 public void run()
 {
  // tryAcquire does not block: if another controller already holds the single permit, this run()
  // returns at once.
  if (requestPermission.tryAcquire())
  {
   boolean bRun = true;


   while (bRun)
   {
    try
    {
     MainSrvCom srvCom;
     SrvComFactory comFactory;


     // A fresh server connection is made on each pass of the outer loop, so after an error and the
     // retry sleep, waiting restarts on a new MainSrvCom.
     comFactory = AbstractSrvComFactory.GetSrvComFactory();
     srvCom     = comFactory.MakeMainSrvCom();
     
     while (true)
     {
      String szChanges;

      // Blocks until the server reports changes; a null result is logged as an error and the loop
      // simply waits again.
      szChanges = srvCom.WaitForElementChange();

      if (szChanges != null)
      {
       if ((logger != null) && (logger.isDebugEnabled()))
         logger.debug("New wait message: " + szChanges);

       List<ElementChangeInfo> changeList = new ArrayList<ElementChangeInfo>();

       // Collects user changes that should reach listeners in one INFO event instead of forcing a
       // logout.
       List<ElementChange> UserInfos      = new ArrayList<ElementChange>();

       try
       {
        ElementChangesParser parser;
        
        parser = new ElementChangesParser(szChanges);

        changeList = parser.GetElementChangeInfos();
       }
       catch (ParseException parseExc)
       {
        String szErr;

       // error occured whilst parsing, update complete site tree
        szErr = "failed to parse remote changes notification";

        if (logger != null)
          logger.error(szErr, parseExc);

        // Because the notification could not be read, the whole tree is reloaded, and continue
        // goes back to waiting for the next notification.
        SiteTreeLoader.UpdateSiteTree(1, false);

        continue;
       }

       if (!changeList.isEmpty())
       {
        // nNodeId and nCommand keep the values of the last type-108 change seen, and they only
        // drive a targeted update when exactly one tree change arrived. The defaults of 1 matter
        // only in form, since with no tree change nNumTreeChanges stays 0 and no tree branch runs.
        int  nNodeId  = 1;
        int  nCommand = 1;
        int  nNumTreeChanges = 0;

        boolean bUserLogout = false;
        boolean bUserRightsChanged = false;

        // stop evaluating further changesets once a logout is pending
        for (Iterator<ElementChangeInfo> changeIterator = changeList.iterator(); !bUserLogout && changeIterator.hasNext();)
        {
         ElementChangeInfo changeset = changeIterator.next();
         ElementChange[] changes = changeset.getChanges();

         if (changes == null)
         {
          String szErr;

          // this should not happen!!!
          szErr = "remote changes empty; check server logfile";

          if (logger != null)
            logger.error(szErr);

          continue;
         }

         for (int nChanges = 0; nChanges < changes.length; ++nChanges)
         {
          // Element types other than 108 and 109 are ignored. The logout flag on the outer loop
          // only stops later change sets, so the rest of the current array is still read.
          switch (changes[nChanges].getElemType())
          {
           case 108:
           {
            nNodeId  = changes[nChanges].getElemId();
            nCommand = changes[nChanges].getCmdType(); 
            ++nNumTreeChanges;
            break;
           }

           case 109:
           {
           // check user
            int nUserId = changes[nChanges].getElemId();
            int nCmd    = changes[nChanges].getCmdType();
            UserInfo CUser = UserHandler.GetHandler().GetUserLoggedIn();

            if ( CUser  == null )
                break; 

            // Only changes addressed to the logged-in user, or with a user ID of zero or less,
            // which covers every user, go on; any other change leaves the type-109 case here.
            if(  !(nUserId <= 0 || CUser.getUserId() == nUserId) )
                break ;

            switch(nCmd)
            {
                case 5:
                    bUserLogout = true;
                    break;

                case 6:
                    // Command 6 logs out when its time range is zero or negative; a positive range
                    // is passed on as user info instead.
                    if ( changes[nChanges].getTimeRange()<=0 )
                        bUserLogout = true;
                    else // lock with time range
                        UserInfos.add( changes[nChanges] );

                    break;

                case 7:
                    String szTmp = changes[nChanges].getComment();
                    if( szTmp != null && !szTmp.trim().equals("") )   // username
                        UserInfos.add( changes[nChanges] ); 

                    break;

                case 11:
                    bUserRightsChanged = true;
                    break;

                default:
                    break;
            }

            break;
            
           }
          } // switch

         } // for (int nChanges = 0 ...
        }

        // the logged-in user has to be logged out
        if (bUserLogout)
        {
          RemoteChangeControllerEvent Evt = new RemoteChangeControllerEvent(this, RemoteChangeControllerEvent.LOGOUT);
          InsertPublisher.PublisherInstance.Publish(Evt);
        } else if (nNumTreeChanges > 1)
          SiteTreeLoader.UpdateSiteTree(1, false);
        else if ((nNumTreeChanges == 1) && (nCommand == 13))
        {
         // Example: a batch with one change of type 108 and command 13 refreshes report item 7,
         // but only if the tree currently shows it. With two or more tree changes the full reload
         // above is used whatever the commands are.
         if (OMTTreeProvider.IsShowReportItem(7))
           ControlFrame.ProcessReportItems(true /*bRecreate*/,
                                           7,
                                           false /*bUserInformation*/);
        }          
        else if ((nNumTreeChanges == 1) && (nCommand == 14))
        {
         if (OMTTreeProvider.IsShowReportItem(2))
           ControlFrame.ProcessReportItems(true /*bRecreate*/,
                                           2,
                                           false /*bUserInformation*/);
        }          
        else if ((nNumTreeChanges == 1) && (nCommand == 15))
        {
         if (OMTTreeProvider.IsShowReportItem(4))
           ControlFrame.ProcessReportItems(true /*bRecreate*/,
                                           4,
                                           false /*bUserInformation*/);
        }          
        else if ((nNumTreeChanges == 1) && (nCommand != 3))
         SiteTreeLoader.UpdateSiteTree(1, nNodeId);
        
        else if (nNumTreeChanges == 1)
        {  
            // Reached only for a single tree change whose command is 3, which removes that node
            // instead of reloading it.
            SiteTreeLoader.notifyRemoveNode(nNodeId);
        }

        //=======================================
        //==        User Rights Change         ==
        //=======================================
        if( bUserRightsChanged && (bUserLogout == false) )
        {
           UpdateUserRights( srvCom );         
        }

        //===============================
        //==      User Update Info     ==
        //===============================
        if( bUserLogout == false && !(UserInfos.isEmpty()) )
        {         
            // The event carries the list itself, holding the accepted command 6 and 7 changes from
            // all change sets of the batch.
            RemoteChangeControllerEvent Evt = new RemoteChangeControllerEvent(this,
                                                                              RemoteChangeControllerEvent.INFO,
                                                                              UserInfos);
           InsertPublisher.PublisherInstance.Publish(Evt);
        }  // UserInfo update
       }
       else
       { // this should not happen!!!
        String szErr = "remote changes empty; please check server logfile";

        if (logger != null)
          logger.error(szErr);
       }
      }
      else
      { // this should not happen!!!
       String szErr = "remote changes are null; please check server logfile";

       if (logger != null)
         logger.error(szErr);
      }
     }
    }
    catch (Throwable thrown)
    {
     String szErr;
     int    nErrCode = 0;

     if (thrown instanceof SessionException)
     {
      // Only a session error with USER_NOT_LOGGED_IN publishes a logout; every other error is just
      // logged and retried.
      nErrCode = ((SessionException) thrown).GetErrorCode();
      if( nErrCode == ErrorCodes.USER_NOT_LOGGED_IN)
          {
          RemoteChangeControllerEvent Evt = new RemoteChangeControllerEvent(this, RemoteChangeControllerEvent.LOGOUT);
          InsertPublisher.PublisherInstance.Publish(Evt);
          }
     }
     szErr = "cannot wait for remote change notifications:will retry after 30 seconds";

     if (nErrCode != 0)
       szErr = szErr + " (" + nErrCode + ")";

     if (logger != null)
       logger.error(szErr, thrown);

  // wait for a few seconds before retrying
     try
     {
      int nMillisUntilRetry;

      nMillisUntilRetry = 30 * 1000;

      // After the sleep, or an interruption, which is ignored, bRun is still true, so the outer
      // loop reconnects.
      Thread.sleep(nMillisUntilRetry);
     }
     catch (InterruptedException iRExc)
     {
      // NOP
     }
    }
   }

   requestPermission.release();
  }
 }
 
 /**
  * Reloads the logged-in user's groups from the server, stores them on the user object, then
  * rebuilds privileges and re-evaluates privilege and license state, in that order so the later
  * steps see the new groups. Any exception, including one from a missing logged-in user, is logged
  * and swallowed so the wait loop keeps running.
  */
 private void UpdateUserRights(MainSrvCom MainCom)
 {
   try
    {
     UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();

     UserGroup[] GroupsForUser = MainCom.GetGroupsForUser(UserLoggedIn.getUserId(), false);

     UserLoggedIn.setGroups(GroupsForUser);

     if( logger != null && logger.isDebugEnabled() )
     {
        logger.debug( "Update user rights for user: "+UserLoggedIn.getUserName() );

        if( GroupsForUser != null )
            for( int nGroup=0; nGroup < GroupsForUser.length; nGroup++ )
            {
                UserGroup Tmp = GroupsForUser[nGroup];
                logger.debug( "User group: "+Tmp.getUserGroupName()+" privs: "+Tmp.getPrivileges() );
            }
     }
     UserHandler.InitUserPrivileges(UserLoggedIn);
     PrivilegeControl.ChangePrivilege();
     LicenseControl.ChangeLicense();
    }
    catch (Exception Exc)
    {
     if( logger != null )
         logger.error( "Update user rights failed cause: ", Exc );
    }
 }

 /**
  * Holds the most recently started waiter thread; each start() call overwrites it.
  */
 private static Thread changeWaiterThread;


 public RemoteChangeController()
 {
  super();
 } // RemoteChangeController()


 /**
  * One fair permit shared by all controllers, so at most one wait loop runs at a time across all
  * instances.
  */
 private static final Semaphore requestPermission
               = new Semaphore(1, /*fair*/true);

 private Log logger = LogFactory.getLog("omt");

} // class RemoteChangeController
