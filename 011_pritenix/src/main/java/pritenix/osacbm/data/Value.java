package pritenix.osacbm.data;

/**
 * Base class for values (like complex or complex array)
 */
public abstract class Value
{
}
