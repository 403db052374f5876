package scratch;
import org.junit.Test;
import pritenix.prorep.formats.*;
public class ScratchTest {
	@Test public void Load() throws Exception {
		for (String f : new String[]{"src/test/resources/station/C/EXT/A/P1/A0100001.12y","src/test/resources/dbspectra/fan.01y","src/test/resources/pritenix/autoimport/report/import/0011001/45/trend.dby"}) {
		InterMacFile M = new InterMacFile();
		System.out.println(f+" err=" + M.Load(f, false) + " fmt=" + M.GetFileFormat());
		Identity[][] I = M.getIdentity();
		if (I != null) for (Identity[] R : I) if (R != null) for (Identity X : R) System.out.println(" ident " + X.GetName() + " unit " + X.GetUnit());
		TimeFormat[][] T = M.getTime(); System.out.println(" times " + (T==null? "null" : T.length + "x" + (T[0]==null?0:T[0].length)));
		}
	}
}
