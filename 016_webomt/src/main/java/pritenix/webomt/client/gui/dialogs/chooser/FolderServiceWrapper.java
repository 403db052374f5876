package pritenix.webomt.client.gui.dialogs.chooser;

import java.rmi.RemoteException;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComException;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.report.CopyReportItemResult;
import pritenix.webomt.data.report.DocumentInfo;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.report.ReportItem;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.srv.session.SessionException;

/**
 *  This class runs service operations on folders and report items either against the container database
 *  or against the local DAO session.
 */

public class FolderServiceWrapper
{
	/**
	 * Chooses the backend for every operation and is fixed at construction: true uses ContainerDB,
	 * false uses SessionInfo.
	 */
	private boolean bContainerDBUsed = false;
	private DaoContext ContainerDB;
	private Session SessionInfo;
	private ReportSrvCom SrvCom;

	/**
	 *  constructor without session information
	 */
	public FolderServiceWrapper(boolean bContainer, DaoContext Container) throws SrvComException
	{
		this(bContainer, Container, null);
	}

	/**
	 *  constructor with session information for the local DAO
	 */

	public FolderServiceWrapper(boolean bContainer, DaoContext Container, Session SessionInfo) throws SrvComException
	{
		this.bContainerDBUsed = bContainer;
		this.ContainerDB = Container;
		this.SessionInfo = SessionInfo;

		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

		this.SrvCom = ComFactory.MakeReportSrvCom();
	}

	/**
	 * Returns the backend's error code: from the returned DocumentInfo in container mode, or
	 * directly from SaveCategory otherwise.
	 */
	public int NewFolder(Category Folder) throws SessionException, RemoteException
	{
		int nErrCode = 1;
		DocumentInfo DocInfo;

		if (this.bContainerDBUsed)
		{
			DocInfo = this.SrvCom.CreateFolder(Folder, ContainerDB);
			nErrCode = DocInfo.getErrorCode();
		}
		else
		{// we have a DAO service context here, and thus have to do it that way:
			nErrCode = this.SrvCom.SaveCategory(this.SessionInfo, Folder);
		}

		return nErrCode;
	}

	public int DeleteFolder(int nFolderId) throws SessionException, RemoteException
	{
		int nErrCode = 1;
		DocumentInfo DocInfo;

		if (this.bContainerDBUsed)
		{
			DocInfo = this.SrvCom.DeleteFolder(nFolderId, ContainerDB);
			nErrCode = DocInfo.getErrorCode();
		}
		else
		{// we have a DAO service context here, and thus have to do it that way:
			nErrCode = this.SrvCom.DeleteCategory(this.SessionInfo, nFolderId);
		}

		return nErrCode;
	}

	/**
	 * In container mode this always throws a RemoteException whose cause is an
	 * UnsupportedOperationException. Callers must handle it like a communication error.
	 */
	public int DeleteTemplate(int nTemplateId, boolean bImmediately) throws SessionException, RemoteException
	{
		int nErrCode = 1;

		if (this.bContainerDBUsed)
		{
			UnsupportedOperationException Exc = new UnsupportedOperationException("not implemented yet");
			throw new RemoteException("unsupported", Exc);

		}
		else
		{// we have a DAO service context here, and thus have to do it that way:
			nErrCode = this.SrvCom.DeleteTemplate(this.SessionInfo, nTemplateId, bImmediately);
		}

		return nErrCode;
	}

	/**
	 * Same rule as DeleteTemplate: container mode always throws RemoteException, and only the DAO
	 * path deletes.
	 */
	public int DeleteSequence(int nSequenceId, boolean bImmediately) throws SessionException, RemoteException
	{
		int nErrCode = 1;

		if (this.bContainerDBUsed)
		{
			UnsupportedOperationException Exc = new UnsupportedOperationException("not implemented yet");
			throw new RemoteException("unsupported", Exc);
		}
		else
		{// we have a DAO service context here, and thus have to do it that way:
			nErrCode = this.SrvCom.DeleteSequence(this.SessionInfo, nSequenceId, bImmediately);
		}

		return nErrCode;
	}

	/**
	 * bImmediately reaches only the DAO path; the container delete ignores it.
	 */
	public int DeleteReport(Category ReportItem, boolean bImmediately) throws SessionException, RemoteException
	{
		int nErrCode = 1;
		DocumentInfo DocInfo;

		if (this.bContainerDBUsed)
		{// only the item types 7 and 4 can be deleted in the container database
			// Any other type throws RemoteException before the server is contacted.
			if ((ReportItem.getType() != CategoryTypes.LIVE_DOCUMENT) && (ReportItem.getType() != CategoryTypes.PDF_REPORT))
			{
				UnsupportedOperationException Exc = new UnsupportedOperationException("not implemented yet");
				throw new RemoteException("unsupported", Exc);
			}
			DocInfo = this.SrvCom.DeleteDocument(ReportItem.getIdNumber(), ContainerDB);
			nErrCode = DocInfo.getErrorCode();
		}
		else
		{// we have a DAO service context here, and thus have to do it that way:
			nErrCode = this.SrvCom.DeleteReport(this.SessionInfo, ReportItem.getIdNumber(), bImmediately);
		}

		return nErrCode;
	}

	/**
	 * In DAO mode a move is a plain SaveCategory, as in NewFolder. The target location must
	 * already be set on Folder before the call.
	 */
	public int MoveFolder(Category Folder) throws SessionException, RemoteException
	{
		int nErrCode = 1;
		DocumentInfo DocInfo;

		if (this.bContainerDBUsed)
		{
			DocInfo = this.SrvCom.ChangeFolder(Folder, ContainerDB);
			nErrCode = DocInfo.getErrorCode();
		}
		else
		{// we have a DAO service context here, and thus have to do it that way:
			nErrCode = this.SrvCom.SaveCategory(this.SessionInfo, Folder);
		}

		return nErrCode;
	}

	/**
	 * Container mode uses the generic MoveReportItem for templates, sequences and reports alike.
	 * The DAO path has a separate call per type.
	 */
	public int MoveTemplate(Template TemplateItem) throws SessionException, RemoteException
	{
		int nErrCode = 1;
		DocumentInfo DocInfo;

		if (this.bContainerDBUsed)
		{
			DocInfo = this.SrvCom.MoveReportItem(TemplateItem, ContainerDB);
			nErrCode = DocInfo.getErrorCode();
		}
		else
		{// we have a DAO service context here, and thus have to do it that way:
			nErrCode = this.SrvCom.MoveTemplate(this.SessionInfo, TemplateItem);
		}

		return nErrCode;
	}

	public int MoveSequence(Sequence SequenceItem) throws SessionException, RemoteException
	{
		int nErrCode = 1;
		DocumentInfo DocInfo;

		if (this.bContainerDBUsed)
		{
			DocInfo = this.SrvCom.MoveReportItem(SequenceItem, ContainerDB);
			nErrCode = DocInfo.getErrorCode();
		}
		else
		{// we have a DAO service context here, and thus have to do it that way:
			nErrCode = this.SrvCom.MoveSequence(this.SessionInfo, SequenceItem);
		}

		return nErrCode;
	}

	public int MoveReport(Report ReportItem) throws SessionException, RemoteException
	{
		int nErrCode = 1;
		DocumentInfo DocInfo;

		if (this.bContainerDBUsed)
		{
			DocInfo = this.SrvCom.MoveReportItem(ReportItem, ContainerDB);
			nErrCode = DocInfo.getErrorCode();
		}
		else
		{// we have a DAO service context here, and thus have to do it that way:
			nErrCode = this.SrvCom.MoveReport(this.SessionInfo, ReportItem);
		}

		return nErrCode;
	}

	/**
	 * Copies into the given Folder. Container mode always throws RemoteException, and the result
	 * object is reduced to its error code.
	 */
	public int CopyReportItems(Category Folder, ReportItem[] aItems) throws SessionException, RemoteException
	{
		int nErrCode = 1;
		CopyReportItemResult Result;
		if (this.bContainerDBUsed)
		{
			UnsupportedOperationException Exc = new UnsupportedOperationException("not implemented yet");
			throw new RemoteException("unsupported", Exc);
		}
		else
		{// we have a DAO service context here, and thus have to do it that way:
			Result = this.SrvCom.CopyReportItems(this.SessionInfo, Folder, aItems, null);
			nErrCode = Result.getErrorCode();
		}

		return nErrCode;
	}

	/**
	 * Overload without a target folder; it has the same container restriction as the folder
	 * variant.
	 */
	public int CopyReportItems(ReportItem[] aItems) throws SessionException, RemoteException
	{
		int nErrCode = 1;
		CopyReportItemResult Result;
		if (this.bContainerDBUsed)
		{
			UnsupportedOperationException Exc = new UnsupportedOperationException("not implemented yet");
			throw new RemoteException("unsupported", Exc);
		}
		else
		{// we have a DAO service context here, and thus have to do it that way:
			Result = this.SrvCom.CopyReportItems(this.SessionInfo, aItems, null);
			nErrCode = Result.getErrorCode();
		}

		return nErrCode;
	}
}
