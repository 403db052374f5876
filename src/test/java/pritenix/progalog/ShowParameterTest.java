package pritenix.progalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import org.junit.Test;

public class ShowParameterTest
{
	/** edits the given parameter and presses OK without touching any control */
	private static ProgalogParameter PressOk(ProgalogParameter Param) throws Exception
	{
		EventQueue.invokeAndWait(() -> {
			ShowParameter Dialog = new ShowParameter(Param, 400, 300);
			Dialog.actionPerformed(new ActionEvent(Dialog, ActionEvent.ACTION_PERFORMED, "OK"));
		});
		return Param;
	}

	/** a parameter of type fix keeps its type */
	@Test
	public void OkKeepsTheType() throws Exception
	{
		ProgalogParameter Param = new ProgalogParameter();
		Param.setType(ProgalogParameter.TYPE_FIX);
		assertEquals(ProgalogParameter.TYPE_FIX, PressOk(Param).nType);
	}

	/** an optional parameter stays optional */
	@Test
	public void OkKeepsTheOptionalFlag() throws Exception
	{
		ProgalogParameter Param = new ProgalogParameter();
		Param.setOptional(true);
		assertTrue(PressOk(Param).bOptional);
	}
}
