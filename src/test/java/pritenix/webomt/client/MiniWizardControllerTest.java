package pritenix.webomt.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JFrame;

import org.junit.Test;

import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.srvcom.dao.DaoReportSrvCom;
import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.srv.session.SessionException;

/**
 * The standard-report wizard as ControlFrame makes it (its frame as the parent), on the database WebReport of
 * scripts/db-setup.sh.
 */
public class MiniWizardControllerTest {

	/** A server error while the template loads is reported as a template that cannot be loaded. */
	@Test
	public void ServerErrorWhileTheTemplateLoadsUnderAFrame() throws Exception {
		SrvComFactory Factory = DataLayerFixture.LayConfigFolderLikeMain();
		DataLayerFixture.LogInLikeMain("admin", "admin");
		MiniWizardController Wizard = new MiniWizardController(new JFrame());
		// the server's answer: the session has ended
		Field Cached = Factory.getClass().getDeclaredField("ReportCom");
		Cached.setAccessible(true);
		Object Real = Cached.get(Factory);
		Cached.set(Factory, new DaoReportSrvCom() {
			@Override
			public Template GetTemplate(int nTemplateId, boolean bBasic) throws SessionException {
				SessionException Exc = new SessionException();
				Exc.SetErrorCode(ErrorCodes.USER_NOT_LOGGED_IN);
				throw Exc;
			}
		});
		Method Load = MiniWizardController.class.getDeclaredMethod("LoadTemplate", int.class);
		Load.setAccessible(true);
		try {
			Load.invoke(Wizard, 1);
			fail("a template loaded");
		} catch (InvocationTargetException Exc) {
			assertEquals("TemplateCannotLoadedException", Exc.getCause().getClass().getSimpleName());
		} finally {
			Cached.set(Factory, Real);
		}
	}
}
