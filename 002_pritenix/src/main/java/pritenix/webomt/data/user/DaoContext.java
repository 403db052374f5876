/*
 * Holds the settings for one database connection as a serializable bean and maps them to and from
 * XML through JiBX hooks. The int and boolean fields are attributes of the owning element.
 * JiBX_conf_bind_unmarshalAttr_1_0 reads them and JiBX_conf_bind_marshalAttr_1_0 writes them. The
 * string fields are child elements, handled by the two content hooks. The attribute hooks work on
 * the start tag and the content hooks on what follows it, so attributes are always handled before
 * child elements, both when reading and when writing.
 */
package pritenix.webomt.data.user;

import java.io.Serializable;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * Class contains info about database connection to user data
 */
public class DaoContext implements Serializable
{
  /**
   * The string fields are carried as child elements. Null means the element is absent, both when
   * it is read and when it is written.
   */
  private String AliasName;
  private String URL;
  private String Driver;
  private String Username;
  private String Password;
  private String ServerInstance;
  /**
   * DefaultContext, Port, ContextType and the two Disabled flags are carried as attributes. False
   * or 0 is the value assigned when an attribute is missing on read, and also the value for which
   * no attribute is written.
   */
  private boolean DefaultContext;
  private String ServerAddress;
  private int Port;
  private String DatabaseName;
  private int ContextType;
  private String BaseDir;
  private boolean SchedulersDisabled;
  private boolean OPCClientsDisabled;

  public DaoContext()
  {
  }

  public String getAliasName()
  {
    return AliasName;
  }

  public String getURL()
  {
    return URL;
  }

  public String getDriver()
  {
    return Driver;
  }

  public String getUsername()
  {
    return Username;
  }

  public String getPassword()
  {
    return Password;
  }

  public String getServerInstance()
  {
    return ServerInstance;
  }

  public boolean isDefaultContext()
  {
    return DefaultContext;
  }

  public String getServerAddress()
  {
    return ServerAddress;
  }

  public int getPort()
  {
    return Port;
  }

  public String getDatabaseName()
  {
    return DatabaseName;
  }

  public int getContextType()
  {
    return ContextType;
  }

  public String getBaseDir()
  {
    return BaseDir;
  }

  public boolean isSchedulersDisabled()
  {
    return SchedulersDisabled;
  }

  public boolean isOPCClientsDisabled()
  {
    return OPCClientsDisabled;
  }

  public void setAliasName(String aliasName)
  {
    AliasName = aliasName;
  }

  public void setURL(String URL)
  {
    this.URL = URL;
  }

  public void setDriver(String driver)
  {
    Driver = driver;
  }

  public void setUsername(String username)
  {
    Username = username;
  }

  public void setPassword(String password)
  {
    Password = password;
  }

  public void setServerInstance(String serverInstance)
  {
    ServerInstance = serverInstance;
  }

  public void setDefaultContext(boolean defaultContext)
  {
    DefaultContext = defaultContext;
  }

  public void setServerAddress(String serverAddress)
  {
    ServerAddress = serverAddress;
  }

  public void setPort(int port)
  {
    Port = port;
  }

  public void setDatabaseName(String databaseName)
  {
    DatabaseName = databaseName;
  }

  public void setContextType(int context_type)
  {
    ContextType = context_type;
  }

  public void setBaseDir(String baseDir)
  {
    BaseDir = baseDir;
  }

  public void setSchedulersDisabled(boolean schedulersDisabled)
  {
    SchedulersDisabled = schedulersDisabled;
  }

  public void setOPCClientsDisabled(boolean opcClientsDisabled)
  {
    OPCClientsDisabled = opcClientsDisabled;
  }

  // JiBX binding hooks
  public static DaoContext JiBX_conf_bind_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException
  {
    return new DaoContext();
  }

  public final DaoContext JiBX_conf_bind_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException
  {
    // Each read assigns its field outright, so a missing attribute resets the field to false or 0
    // rather than keeping a value set earlier on a reused instance.
    ctx.pushTrackedObject(this);
    DefaultContext = ctx.attributeBoolean(null, "default-context", false);
    Port = ctx.attributeInt(null, "port", 0);
    ContextType = ctx.attributeInt(null, "context-type", 0);
    SchedulersDisabled = ctx.attributeBoolean(null, "schedulers-disabled", false);
    OPCClientsDisabled = ctx.attributeBoolean(null, "opc-clients-disabled", false);
    ctx.popObject();
    return this;
  }

  public final DaoContext JiBX_conf_bind_unmarshal_1_0(UnmarshallingContext ctx) throws JiBXException
  {
    ctx.pushObject(this);
    // Elements are read in this fixed sequence, the same order JiBX_conf_bind_marshal_1_0 writes
    // them. Each one defaults to null, so an absent element sets its field to null.
    AliasName = ctx.parseElementText("http://pritenix.com/soap2", "alias-name", null);
    URL = ctx.parseElementText("http://pritenix.com/soap2", "url", null);
    Driver = ctx.parseElementText("http://pritenix.com/soap2", "driver", null);
    Username = ctx.parseElementText("http://pritenix.com/soap2", "username", null);
    Password = ctx.parseElementText("http://pritenix.com/soap2", "password", null);
    ServerInstance = ctx.parseElementText("http://pritenix.com/soap2", "server-instance", null);
    ServerAddress = ctx.parseElementText("http://pritenix.com/soap2", "server-address", null);
    DatabaseName = ctx.parseElementText("http://pritenix.com/soap2", "database-name", null);
    BaseDir = ctx.parseElementText("http://pritenix.com/soap2", "base-dir", null);
    ctx.popObject();
    return this;
  }

  public final void JiBX_conf_bind_marshalAttr_1_0(MarshallingContext ctx) throws JiBXException
  {
    ctx.pushObject(this);
    MarshallingContext context = ctx;
    // Attributes equal to their default are skipped, and the values still survive a round trip.
    // For example, Port 0 writes no port attribute, and reading that back assigns 0 again.
    if (DefaultContext) {
      context = context.attribute(0, "default-context", Utility.serializeBoolean(DefaultContext));
    }
    if (Port != 0) {
      context = context.attribute(0, "port", Utility.serializeInt(Port));
    }
    if (ContextType != 0) {
      context = context.attribute(0, "context-type", Utility.serializeInt(ContextType));
    }
    if (SchedulersDisabled) {
      context = context.attribute(0, "schedulers-disabled", Utility.serializeBoolean(SchedulersDisabled));
    }
    if (OPCClientsDisabled) {
      context.attribute(0, "opc-clients-disabled", Utility.serializeBoolean(OPCClientsDisabled));
    }
    ctx.popObject();
  }

  public final void JiBX_conf_bind_marshal_1_0(MarshallingContext ctx) throws JiBXException
  {
    ctx.pushObject(this);
    MarshallingContext context = ctx;
    // A null string writes no element, which mirrors the null default on read. A non-null empty
    // string is still written as an element.
    if (AliasName != null) {
      context = context.element(3, "alias-name", AliasName);
    }
    if (URL != null) {
      context = context.element(3, "url", URL);
    }
    if (Driver != null) {
      context = context.element(3, "driver", Driver);
    }
    if (Username != null) {
      context = context.element(3, "username", Username);
    }
    if (Password != null) {
      context = context.element(3, "password", Password);
    }
    if (ServerInstance != null) {
      context = context.element(3, "server-instance", ServerInstance);
    }
    if (ServerAddress != null) {
      context = context.element(3, "server-address", ServerAddress);
    }
    if (DatabaseName != null) {
      context = context.element(3, "database-name", DatabaseName);
    }
    if (BaseDir != null) {
      context.element(3, "base-dir", BaseDir);
    }
    ctx.popObject();
  }
}
