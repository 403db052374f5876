package pritenix.webomt.data.finding;

import java.util.Enumeration;
import java.util.Properties;

/**
 * conversion of properties dictionary to bean array
 */
public class PropertiesConversion
{

    /**
     * transform an array of bean object to Java properties
     * @param beans     source
     * @return          historically grown properties dictionary 
     */
    public static Properties beanArray2Properties(Property[] beans)
    {
        // Null beans, null or empty names, and null values are skipped. With duplicate names, the
        // last bean wins. A null array gives an empty Properties.
        Properties props = new Properties();
        int nStopLoop = 0;
        if(beans != null) nStopLoop = beans.length;

        for (int nPropCount = 0; nPropCount < nStopLoop; nPropCount++)
        {
            if(beans[nPropCount] != null)
            {
                String szKey = beans[nPropCount].getPropName();
                if(szKey != null && ! szKey.equals( "" ))
                {
                    String szValue = beans[nPropCount].getPropValue();
                    if(szValue != null)
                    {
                        props.put( szKey, szValue ); // getValue is a string
                    } // end if
                } // end if
            } // end if
        } // end for
        return props;
    }

    
    /**
     * transform Java properties into a bean array
     * maps every entry to a new bean
     * @param props     keys and values of current definitions
     * @param type      finding bean type: may be null
     * @return          bean array ready for store loading
     */
    public static Property[] properties2beanArray(Properties props, FindingDefinitionHandler.DefinitionType type)
    {
        // A null props yields an empty array.
        if(props == null) props = new Properties();
        Property[] beans = new Property[props.size()];
        int nNewBeanCount = 0;
        Enumeration propsEnum = props.propertyNames();
        while (propsEnum.hasMoreElements())
        {
            String szKey = (String) propsEnum.nextElement();
            if(szKey != null && ! szKey.equals( "" ))
            {
                Property newBean = new Property();
                newBean.setPropName( szKey );
                // getProperty returns "unknown" for a value that is not a String. When type is
                // null, propType stays at its unset default.
                newBean.setPropValue( props.getProperty( szKey, "unknown" ) );
                if(type != null)
                {
                    newBean.setPropType( type.ordinal() );
                } // end if

                beans[nNewBeanCount++] = newBean;

            } // end if
        } // end while
        return beans;
    }

}
