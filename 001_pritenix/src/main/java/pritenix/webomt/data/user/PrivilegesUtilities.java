package pritenix.webomt.data.user;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.framework.configuration.DefaultConfiguration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.avalon.framework.configuration.DefaultConfigurationSerializer;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import pritenix.tools.general.ToolClass;

/**
 * Utility class for handling user privileges. Initializes default privileges at the
 * first time being called and provides a method to retrieve each of them. Also provides
 * a method to calculate the entire user privileges from all its groups.
 */
public class PrivilegesUtilities
{

   //=== members ===============================================================
   /**
    * Config of the admin privileges
    */
   private static DefaultConfiguration Admin;

   /**
    * Config of the supervisor privileges
    */
   private static DefaultConfiguration Supervisor;

   /**
    * Config of the specialist privileges
    */
   private static DefaultConfiguration Specialist;

   /**
    * Config of the technican privileges
    */
   private static DefaultConfiguration Technican;

   /**
    * Config of the customer privileges
    */
   private static DefaultConfiguration Customer;


   //=== methods ===============================================================

   /**
    * Calculates the user's effective privileges over all its roles. It stores the privileges in the {@link UserInfo}
    * object that's passed, and returns a copy of that privileges config.
    * @param UserInfoObj   [I/O] UserInfo object for which the privileges have to be calculated
    * @return <b>DefaultConfiguration</b> - Reference to a copy of the privileges Config
    */
   public static DefaultConfiguration CalculateUserPrivileges(UserInfo UserInfoObj)
   {
      // Starting at -1, which equals UserConstants.CUSTOMER, so a user with an empty group array
      // ends up at customer level.
      int nRights = -1;
      DefaultConfiguration Config = null;
      UserGroup[] aGroups = UserInfoObj.getGroups();
      if (aGroups != null)
      {
         // A single database manager group decides everything: the admin defaults are used and the
         // stored privileges of all other groups are ignored.
         for (UserGroup CurrentGroup : aGroups)
         {
            if (CurrentGroup.getGroupType() == UserConstants.DBMANAGER)
            {
               Config = GetDefaultPrivileges(UserConstants.DBMANAGER);
               nRights = UserConstants.DBMANAGER;
               break;
            }
         }

         if (Config == null)
         {
            // Otherwise the first group's privileges become the base and each further group can
            // only switch leaves on, never off. Example: group types 0 and 2 give rights 2, and a
            // leaf disabled in the first group but enabled in the second ends up enabled.
            for (UserGroup CurrentGroup : aGroups)
            {
               int nCurrentRights = CurrentGroup.getGroupType();
               if (nCurrentRights > nRights)
               {
                  nRights = nCurrentRights;
               }
               DefaultConfiguration PrivilegeConfig = InitUserPrivileges(CurrentGroup);
               if (Config == null)
               {
                  Config = PrivilegeConfig;
               }
               else
               {
                  // SetPrivileges pairs children by position, not by name, so the merged configs
                  // need matching child order.
                  SetPrivileges(Config, PrivilegeConfig);
               }
            }
         }
      }
      else
      {
         // Null groups fall back to the customer defaults; nRights stays -1, the customer level.
         Config = GetDefaultPrivileges(UserConstants.CUSTOMER);
      }

      // With an empty group array Config is still null here, so the stored privileges string
      // becomes null.
      UserInfoObj.setRights(nRights);
      String szPrivileges = ConfigToXml(Config);
      UserInfoObj.setPrivileges(szPrivileges);

      return Config;
   }

   /**
    * Calculates the user's effective rights level over all its roles. It stores the rights level in the {@link UserInfo}
    * object that's passed.
    * @param UserInfoObj   [I/O] UserInfo object for which the rights level has to be calculated
    */
   public static void CheckUserlevel(UserInfo UserInfoObj)
   {
      // A null UserInfo is ignored, and null or empty groups give -1, the customer level.
      int nRights = -1;
      if (UserInfoObj != null)
      {
         UserGroup[] aGroups = UserInfoObj.getGroups();
         if (aGroups != null)
         {
            // The maximum group type wins, which relies on the levels being ordered CUSTOMER <
            // SIMPLE < EXPERT < SUPERVISOR < DBMANAGER.
            for (UserGroup CurrentGroup : aGroups)
            {
               int nCurrentRights = CurrentGroup.getGroupType();
               if (nCurrentRights > nRights)
               {
                  nRights = nCurrentRights;
               }
            }
         }
         UserInfoObj.setRights(nRights);
      }
   }


   /**
    * Transforms the given Configuration object to an valid XML string representation.
    * @param Config   [I] the to be transformed <code>Configuration</code> object
    * @return <b>String</b> - representation of the configuration as a serialised XML
    * structure.
    */
   public static String ConfigToXml(Configuration Config)
   {
      String szXML = null;
      // Returns null both for a null config and when serialization fails; the failure is only
      // printed.
      if (Config != null)
      {
         try
         {
            DefaultConfigurationSerializer ConfigSerializer = new DefaultConfigurationSerializer();
            ConfigSerializer.setIndent(true);
            szXML = ConfigSerializer.serialize(Config);
         }
         catch (ConfigurationException ConfigEx)
         {
            ConfigEx.printStackTrace();
         }
         catch (SAXException SAXEx)
         {
            SAXEx.printStackTrace();
         }
      }

      return szXML;
   }

   /**
    * Transforms the given XML string to a valid representating <code>Configuration</code> Object.
    * @param szXml   [I] the to be transformed from XML
    * @param nRightsLevel   [I] The rights level of the concerned user to which this config will be assigned
    * @return <b>DefaultConfiguration</b> - an valid <code>Configuration</code> object
    */
   public static DefaultConfiguration XmlToConfig(String szXml, int nRightsLevel)
   {
      DefaultConfiguration DefConf = null;

      if (szXml != null)
      {
         // Surrounding whitespace is dropped so that a blank string counts as empty.
         szXml = szXml.trim();
      }

      // Null or blank input returns null without parsing; InitUserPrivileges takes null as the
      // signal to use the defaults.
      if ((szXml != null) && (szXml.equals("") == false))
      {
         try
         {
            // external entities are not resolved for the stored privileges XML
            SAXParserFactory ParserFactory = SAXParserFactory.newInstance();
            ParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            ParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The builder must get this reader, otherwise the entity features set above would not
            // apply.
            DefaultConfigurationBuilder ConfigBuilder = new DefaultConfigurationBuilder(ParserFactory.newSAXParser().getXMLReader());
            Reader XmlReader = new StringReader(szXml);
            DefConf = (DefaultConfiguration)ConfigBuilder.build(new InputSource(XmlReader));
            // Parsed privileges are normalized against the level's defaults, so a wrong root
            // yields the defaults and a partial tree is completed.
            DefConf = CheckPrivilegesFormat(DefConf, nRightsLevel);
         }
         catch (ConfigurationException ConfigEx)
         {
            // Any parse failure is printed and null is returned.
            ConfigEx.printStackTrace();
         }
         catch (SAXException SAXEx)
         {
            SAXEx.printStackTrace();
         }
         catch (IOException IOEx)
         {
            IOEx.printStackTrace();
         }
         catch (ParserConfigurationException ParserEx)
         {
            ParserEx.printStackTrace();
         }
      }
      return DefConf;
   }

   /**
    * Returns a clone of the default privileges Configuration for the given <i>RightsLevel</i>.
    * @param nRightsLevel   [I] Rights level, which default privileges should be returned
    * @return <b>DefaultConfiguration</b> - Copy of the default privilege Configuration
    */
   public static DefaultConfiguration GetDefaultPrivileges(int nRightsLevel)
   {
      // Admin doubles as the loaded marker. If loading fails before Admin is set, the next call
      // tries again; if it fails later, the remaining fields stay null and this method returns
      // null for their levels.
      if (Admin == null)
      {
         InitPrivileges();
      }

      DefaultConfiguration DefConf = null;
      DefaultConfiguration DefConfClone = null;
      // DBMANAGER maps to Admin, EXPERT to Specialist and SIMPLE to Technican.
      switch (nRightsLevel)
      {
         case UserConstants.DBMANAGER:
            DefConf = Admin;
            break;

         case UserConstants.SUPERVISOR:
            DefConf = Supervisor;
            break;

         case UserConstants.EXPERT:
            DefConf = Specialist;
            break;

         case UserConstants.SIMPLE:
            DefConf = Technican;
            break;

         case UserConstants.CUSTOMER:
            DefConf = Customer;
            break;

         // Any other value, for example 4, is logged and given the customer profile rather than
         // rejected.
         default:
         {
            String szLogMessage = "Illegal rights level, using customer level.";
            System.err.println(szLogMessage);

            DefConf = Customer;
            break;
         }
      }

      if (DefConf != null)
      {
         // The static profile is never handed out directly; CalculateUserPrivileges modifies the
         // returned object in place when merging groups.
         DefConfClone = (DefaultConfiguration)ToolClass.CloneBySerialization(DefConf);
      }
      return DefConfClone;
   }

   /**
    * Compares the given <i>UserPrivileges</i> Configuration with the default Configuration
    * for the given <i>nRightsLevel</i>:<br>
    * - <i>UserPrivileges</i> has the same root element as the default privileges
    *     :  the inner structure is checked against the default privileges
    * - <i>UserPrivileges</i> has not the same root element as the default privileges
    *     :  default privileges are returned
    * @param UserPrivileges   [I] The privileges to be checked
    * @param nRightsLevel   [I] The default privilege profile's rights level
    *
    * @return DefaultConfiguration [O] Returned Configuration, according to description.
    */
   public static DefaultConfiguration CheckPrivilegesFormat(DefaultConfiguration UserPrivileges, int nRightsLevel)
   {
      // A null input is returned as null without consulting the defaults.
      if (UserPrivileges != null)
      {
         DefaultConfiguration DefaultPrivilegeConfig = GetDefaultPrivileges(nRightsLevel);
         // Only the root names are compared here; a different root discards the user's whole tree
         // in favour of the defaults.
         if (UserPrivileges.getName().equals(DefaultPrivilegeConfig.getName()))
         {

            // Check the inner structure of the config. Different nodes have to be added or deleted
            UserPrivileges = CheckPrivileges(UserPrivileges, DefaultPrivilegeConfig);
         }
         else
         {
            UserPrivileges = DefaultPrivilegeConfig;
         }
      }

      return UserPrivileges;
   }

   //----------------------------------------------------------------------------
   // Internal Methods
   /***
    * Sets the enabled attribute in the MainConfig node, if the enabled attribute of
    * OtherConfig is true.<br/>Nodes with children are walked recursively, the enabled
    * attribute is only compared on leaves.
    * @param MainConfig
    * @param OtherConfig
    */
   private static void SetPrivileges(DefaultConfiguration MainConfig, DefaultConfiguration OtherConfig)
   {
      // Children are paired by index, so OtherConfig needs at least as many children as
      // MainConfig, in the same order; names are not compared.
      if (MainConfig != null)
      {
         if ((OtherConfig.getChildren() != null) && (OtherConfig.getChildCount() > 0))
         {
            Configuration[] aChildPrivileges = MainConfig.getChildren();
            Configuration[] aSourceChildPrivileges = OtherConfig.getChildren();
            for (int nChildNum = 0; nChildNum < aChildPrivileges.length; nChildNum++)
            {
               SetPrivileges((DefaultConfiguration)aChildPrivileges[nChildNum], (DefaultConfiguration)aSourceChildPrivileges[nChildNum]);
            }
         }
         else
         {
            // On leaves the merge is a logical OR: enabled wins over disabled, and a missing
            // attribute counts as Privileges.DEFAULT_ENABLED.
            String szSourceValue = MainConfig.getAttribute("enabled", Privileges.DEFAULT_ENABLED);
            String szValue = OtherConfig.getAttribute("enabled", Privileges.DEFAULT_ENABLED);
            // Boolean.parseBoolean treats anything other than "true", ignoring case, as false.
            boolean bSourceValue = Boolean.parseBoolean(szSourceValue);
            boolean bValue = Boolean.parseBoolean(szValue);
            if (bSourceValue == false && bValue == true)
            {
               MainConfig.setAttribute("enabled", szValue);
            }
         }
      }
      else
      {
         MainConfig = OtherConfig;
      }
   }
   ;

   /**
    * Retrieves the user privileges from a user group. The group's rights level is used to
    * check the user privileges for correctness. It will be compared with the default rights
    * level, if some node has to be replaced.
    * @param CurrentGroup   [I] The concerning User Group object
    * @return <b>DefaultConfiguration</b> - the User privileges represented as a <code>Configuration</code> object
    */
   private static DefaultConfiguration InitUserPrivileges(UserGroup CurrentGroup)
   {
      DefaultConfiguration PrivConfig = null;
      String szUserPrivileges = CurrentGroup.getPrivileges();

      szUserPrivileges = (szUserPrivileges != null ? szUserPrivileges.trim() : null);

      boolean bAdmin = (CurrentGroup.getGroupType() == UserConstants.DBMANAGER);
      boolean bUseDefaultPrivs = false;

      // Admin groups always get the admin defaults, whatever XML they store.
      if ((szUserPrivileges == null) || (szUserPrivileges.equals("") == true) || bAdmin)
      {
         bUseDefaultPrivs = true;
      }
      else
      {
         PrivConfig = XmlToConfig(szUserPrivileges, CurrentGroup.getGroupType());
         if (PrivConfig == null)
         {
            // Unparsable XML falls back to the defaults for the group's type instead of failing.
            bUseDefaultPrivs = true;
         }
      }

      if (bUseDefaultPrivs)
      {
         PrivConfig = GetDefaultPrivileges(CurrentGroup.getGroupType());
      }

      return PrivConfig;
   }

   /**
    * Checks the user Privileges. Adds or vanishes nodes according to the default Privileges
    * Configuration object.
    * @param UserPrivilege   [I] The user privileges which must be checked
    * @param DefaultPrivilege   [I] The default privileges profile
    * @return <b>DefaultConfiguration</b> - the updated User privilege Configuration object
    */
   private static DefaultConfiguration CheckPrivileges(DefaultConfiguration UserPrivilege, DefaultConfiguration DefaultPrivilege)
   {

      Configuration[] DefaultChilds = DefaultPrivilege.getChildren();
      boolean bDefaultPrivIsLeaf = ((DefaultChilds == null) || (DefaultChilds.length == 0));
      Configuration[] UserChilds = UserPrivilege.getChildren();
      boolean bUserPrivIsLeaf = ((UserChilds == null) || (UserChilds.length == 0));

      // The result follows the defaults' shape. Example: defaults {a, b} and user {b, c} give {a
      // from the defaults, b checked recursively}, and c is dropped. Two leaves keep the user node
      // unchanged, so its enabled value survives.
      if (bDefaultPrivIsLeaf && !bUserPrivIsLeaf)
      {
         // The default privilege config is a leaf, hence the node must have an enabled
         // attribute which has to be set from the default privilege config
         // Since a leaf can not become an internal node. It is practicable and valid
         // to remove all children.
         UserPrivilege = new DefaultConfiguration(UserPrivilege.getName());

         // Other attributes of the user node are not carried over.
         String szValue = DefaultPrivilege.getAttribute("enabled", Privileges.DEFAULT_ENABLED);
         UserPrivilege.setAttribute("enabled", szValue);
      }
      else if (!bDefaultPrivIsLeaf && bUserPrivIsLeaf)
      {
         // The default privileg config is not a leaf, but the user privileges is. The user
         // privileg config gets all children of the default privilege config.
         UserPrivilege = new DefaultConfiguration(UserPrivilege.getName());
         // The user's leaf setting is lost; the node takes the full default subtree.
         UserPrivilege.addAllChildren(DefaultPrivilege);
      }
      else if (!bDefaultPrivIsLeaf && !bUserPrivIsLeaf)
      {
         if (DefaultChilds != null)
         {
            // Only the name is kept from the user node; its own attributes are not copied to the
            // rebuilt node.
            DefaultConfiguration NewPrivilege = new DefaultConfiguration(UserPrivilege.getName());
            for (int nCount = 0; nCount < DefaultChilds.length; nCount++)
            {
               Configuration DefaultChild = DefaultChilds[nCount];
               // Matching is by name, so user children may appear in any order.
               Configuration FoundChild = UserPrivilege.getChild(DefaultChild.getName(), false);
               if (FoundChild != null)
               {
                  NewPrivilege.addChild(CheckPrivileges((DefaultConfiguration)FoundChild, (DefaultConfiguration)DefaultChild));
               }
               else
               {
                  // Children missing from the user config take the default subtree as it is.
                  NewPrivilege.addChild(DefaultChild);
               }
            }
            UserPrivilege = NewPrivilege;

         }
      }

      return UserPrivilege;
   }

   /**
    * Initializes all default privileges.
    */
   private static void InitPrivileges()
   {
      // Paths are resolved through the class loader, so the files must be on the classpath.
      String szAdminPrivileges        = "conf/omt/pri/pad.xml";
      String szSupervisorPrivileges   = "conf/omt/pri/psu.xml";
      String szSpecialistPrivileges   = "conf/omt/pri/psp.xml";
      String szTechnicanPrivileges    = "conf/omt/pri/pte.xml";
      String szCustomerPrivileges     = "conf/omt/pri/pcu.xml";

      try
      {
         ClassLoader Loader = PrivilegesUtilities.class.getClassLoader();
         // One builder is reused for all five files.
         DefaultConfigurationBuilder ConfigBuilder = new DefaultConfigurationBuilder();

         // Admin is assigned first; GetDefaultPrivileges uses it as the sign that loading has run.
         URL DefaultPrivileges = Loader.getResource(szAdminPrivileges);
         InputSource XmlSource = new InputSource(DefaultPrivileges.openStream());
         Admin = (DefaultConfiguration)ConfigBuilder.build(XmlSource);

         DefaultPrivileges = Loader.getResource(szSupervisorPrivileges);
         XmlSource = new InputSource(DefaultPrivileges.openStream());
         Supervisor = (DefaultConfiguration)ConfigBuilder.build(XmlSource);

         DefaultPrivileges = Loader.getResource(szSpecialistPrivileges);
         XmlSource = new InputSource(DefaultPrivileges.openStream());
         Specialist = (DefaultConfiguration)ConfigBuilder.build(XmlSource);

         DefaultPrivileges = Loader.getResource(szTechnicanPrivileges);
         XmlSource = new InputSource(DefaultPrivileges.openStream());
         Technican = (DefaultConfiguration)ConfigBuilder.build(XmlSource);

         DefaultPrivileges = Loader.getResource(szCustomerPrivileges);
         XmlSource = new InputSource(DefaultPrivileges.openStream());
         Customer = (DefaultConfiguration)ConfigBuilder.build(XmlSource);
      }
      catch (ConfigurationException ConfigEx)
      {
         // Errors are only printed; fields not yet assigned stay null.
         ConfigEx.printStackTrace();
      }
      catch (SAXException SAXEx)
      {
         SAXEx.printStackTrace();
      }
      catch (IOException IOEx)
      {
         IOEx.printStackTrace();
      }
   }
   ;

}
