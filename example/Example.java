import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConfigEntry;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDDriver;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDManager;
import com.i2.explore.xdapi.XDObserverModeENC;
import com.i2.explore.xdapi.XDServerTypeENC;

/**
 * Uses the library as a caller does, against the in-memory stand-in server of stubs/: connects,
 * then prints the user, the root class and the first items of a query on the starting class.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		XDConfigEntry config = new XDConfigEntry("Catalog", XDServerTypeENC.EJBSERVER, "t3", "localhost", 7001, "STANDIN", null);
		XDDriver driver = XDManager.getXDDriver(config.getServerHost(), config.getServerPort(), config.getServerType());
		XDConnection conn = driver.connectToDB(config, "jsmith", "secret1", false, false);
		try
		{
			System.out.println("Connected as " + conn.getXDUser().getLabel() + " to server " + conn.getServerVersion());
			System.out.println("Root class: " + conn.getRootXDClass().getLabel());
			XDClass start = conn.getStartingXDClass();
			XDForm form = start.getDefaultXDForm();
			XDFormProperty name = form.getXDFormPropertyByDBName("PRT_NAME");
			XDItemSet items = form.getXDItemSet();
			int rows = items.executeQuery();
			System.out.println(rows + " items in " + start.getLabel());
			for (int row = 0; row < rows && row < 5; row++)
				System.out.println("  " + items.getXDItem(row).getObjectID() + "  " + items.getXDItem(row).getStringValue(name));
		}
		finally
		{
			conn.close();
		}
	}
}
